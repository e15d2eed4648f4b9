/*
 * Shows a scrollable month-by-month calendar starting today and returns the tapped date to the
 * caller as an activity result. onCreate picks a strategy from the "category" extra and works out
 * the end date and selected date. When a train search form is passed, it takes the route's
 * schedule dates from the cache or fetches them, showing a loader until render runs. render lays
 * out each month through renderMonth, which builds cells with createDayView; that method records
 * the selected cell so scrollToSelectedDate can scroll to it once, guarded by isScrolled.
 */
package ru.syrolia.timetable.search.train.ui.selectdate;

import javax.inject.Inject;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import io.reactivex.disposables.Disposable;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Set;

import dravolix.CDateValue;
import dravolix.activity.BaseBindingActivity;
import dravolix.anotations.Extra;
import dravolix.anotations.InstanceState;

import ru.syrolia.R;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.databinding.SelectDateActivityBinding;
import ru.syrolia.models.forms.SearchTrainForm;
import ru.syrolia.timetable.schedule.ScheduleCacheService;
import ru.syrolia.timetable.schedule.api.ScheduleRequest;
import ru.syrolia.timetable.schedule.api.ScheduleResponse;
import ru.syrolia.timetable.search.SearchCategory;
import ru.syrolia.utils.TimeUtils;

public class SelectDateActivity extends BaseBindingActivity<SelectDateActivityBinding> implements View.OnClickListener {

    /**
     * Request codes: openForRailway and openWithSchedule use SELECT_DATE, and
     * openIfDateNotSelected uses SELECT_DATE_AND_SEARCH, so the caller can tell the flows apart
     * when the result arrives.
     */
    public static final int SELECT_DATE = 101;
    public static final int SELECT_DATE_AND_SEARCH = 102;
    /**
     * Result extras: onClick puts the tapped day under RESULT_RESULT as a CDateValue and under
     * RESULT_DATE as a LocalDate.
     */
    public static final String RESULT_RESULT = "result";
    public static final String RESULT_DATE = "result_date";
    private static final String SCHEDULE_EXTRA = "scheduleForm";
    public static final String SELECTED_DATE_EXTRA = "selectedDate";
    @Inject ScheduleCacheService scheduleCacheService;
    @Inject ApiInterface api;
    @Extra
    public SearchTrainForm scheduleForm;
    /**
     * Null means no schedule is known; isAllowed treats null or empty as allowing every in-period
     * day.
     */
    @InstanceState
    public Set<LocalDate> scheduleDates = null;
    /**
     * Keeps the automatic scroll to the selected day to one run; onScheduleLoaded resets it after
     * the calendar is rebuilt.
     */
    @InstanceState
    public Boolean isScrolled = false;
    /**
     * Captured when the activity is constructed; the period check and the first rendered month
     * both start here.
     */
    private final LocalDate startDate = LocalDate.now();
    private PeriodHighligher periodHighligher;
    /**
     * Exclusive upper bound: startDate plus the strategy's allowedPeriod days.
     */
    private LocalDate endDate;
    private String[] monthsLabels;
    private int currentYear;
    private LocalDate selectedDate;
    /**
     * Set by createDayView while drawing the selected day, and stays null until render has run.
     */
    private View selectedDateView;
    private SelectDateStrategy strategy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(SelectDateActivityBinding::inflate, savedInstanceState);
        getInjector().inject(this);

        // Must come first, because the highlighter, endDate and the legend all read the strategy.
        strategy = resolveStrategy();

        binding().loadLayout.hintText(R.string.schedule_loading);

        periodHighligher = new PeriodHighligher(strategy.hightlights(this));
        endDate = startDate.plusDays(strategy.allowedPeriod());
        monthsLabels = getResources().getStringArray(R.array.months);
        currentYear = startDate.getYear();
        // A passed search form supplies the date; otherwise resolveSelectedDate reads the optional
        // extra or falls back to today.
        selectedDate = scheduleForm == null ? resolveSelectedDate() : TimeUtils.toLocalDate(scheduleForm.date);

        if (scheduleForm != null) {
            // The cache is keyed by the from and to station codes; a null result means this route
            // has no cached schedule.
            scheduleDates = scheduleCacheService.get(scheduleForm.fromStation.code, scheduleForm.toStation.code);
        }

        // Fetch only when a form exists and nothing is cached; otherwise draw at once, and with no
        // form every in-period day counts as allowed.
        if (scheduleForm != null && scheduleDates == null) {
            binding().loadLayout.show();
            loadSchedule();
        } else {
            render();
        }
        // The legend does not depend on the schedule, so it is drawn even while loading.
        renderPeriodHightlights();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!isScrolled) {
            scrollToSelectedDate();
        }
    }

    /**
     * Builds one month as rows running Monday to Sunday, with monthDate being the first of the
     * month. If the month starts on a Wednesday (value 3), two stub cells are added first. After
     * the loop, day is the next month's first day; if that is not a Monday, a single trailing stub
     * is added. Each edge stub is passed to the highlighter with the date just outside the month
     * and the flag true.
     */
    public void renderMonth(LocalDate monthDate) {
        LayoutInflater inflater = getLayoutInflater();
        View monthHeader = inflater.inflate(R.layout.select_date_activity_month_header, binding().datesContainer, false);
        TableLayout monthView = monthHeader.findViewById(R.id.month);
        TextView headerTextView = monthHeader.findViewById(R.id.header);
        String header = getMonthLabel(monthDate);
        headerTextView.setText(header);

        ViewGroup row = new TableRow(this);
        monthView.addView(row);

        int startDayOfWeek = monthDate.getDayOfWeek().getValue();
        for (int i = 1; i < startDayOfWeek; i++) {
            View stub = getLayoutInflater().inflate(R.layout.select_date_activity_date_stub, row, false);
            if (i == startDayOfWeek - 1) {
                periodHighligher.apply(monthDate.minusDays(1L), stub, true);
            }
            row.addView(stub);
        }

        LocalDate day = monthDate;
        while (day.getMonthValue() == monthDate.getMonthValue()) {
            row.addView(createDayView(day, row));
            // Closes the row after Sunday; when the month ends on Sunday, day becomes a Monday and
            // the trailing stub is skipped.
            if (day.getDayOfWeek() == DayOfWeek.SUNDAY) {
                row = new TableRow(this);
                monthView.addView(row);
            }
            day = day.plusDays(1);
        }

        if (day.getDayOfWeek() != DayOfWeek.MONDAY) {
            View stub = getLayoutInflater().inflate(R.layout.select_date_activity_date_stub, row, false);
            periodHighligher.apply(day, stub, true);
            row.addView(stub);
        }

        binding().datesContainer.addView(monthHeader);
    }

    /**
     * Hides the legend container when the strategy has no periods; otherwise adds one entry per
     * period, with its description text and badge background.
     */
    public void renderPeriodHightlights() {
        ViewGroup container = findViewById(R.id.period_descriptions_container);
        if (strategy.hightlights(this).isEmpty()) {
            container.setVisibility(View.GONE);
        }
        for (Period period : strategy.hightlights(this)) {
            View desc = getLayoutInflater().inflate(R.layout.select_date_activity_period_description, container, false);
            ((TextView) desc.findViewById(R.id.description)).setText(period.descriptionResId());
            desc.findViewById(R.id.bage).setBackgroundResource(period.descriptionInconResId());
            container.addView(desc);
        }
    }

    /**
     * monthsLabels is indexed 0 to 11 by month value minus one; a month in a year other than the
     * current one gets that year appended.
     */
    private String getMonthLabel(LocalDate currentDate) {
        String monthLabel = monthsLabels[currentDate.getMonthValue() - 1];
        int currentDateYear = currentDate.getYear();
        if (currentDateYear != currentYear) {
            monthLabel += " " + currentDateYear;
        }
        return monthLabel;
    }

    /**
     * Counts the months from the current month through the month of the last allowed day (today
     * plus allowedPeriod minus 1), both ends included. For 120 days starting on the first of a
     * month, the last day falls in the fourth month for usual month lengths, so between gives 3
     * and the count is 4.
     */
    private int getMonthsCount() {
        LocalDate currentDate = LocalDate.now();
        LocalDate lastDate = LocalDate.now().plusDays(strategy.allowedPeriod() - 1);

        currentDate = currentDate.withDayOfMonth(1);
        lastDate = lastDate.withDayOfMonth(1);

        long months = ChronoUnit.MONTHS.between(currentDate, lastDate);
        months++; // 1 как минимум
        return (int) months;
    }

    /**
     * Chooses the cell layout: the selected day wins, then in-period days split into allowed and
     * not-allowed by the schedule, and days outside the period are forbidden. Only forbidden cells
     * get no tag or listener, so onClick always receives a view tagged with a LocalDate.
     */
    public View createDayView(LocalDate day, ViewGroup parent) {
        boolean isSelected = isSelectedDate(day);
        @LayoutRes int layout = isSelected
                ? R.layout.select_date_activity_date_selected
                : isInPeriodDate(day)
                        ? isAllowed(day)
                              ? R.layout.select_date_activity_date_allowed
                              : R.layout.select_date_activity_date_not_allowed
                        : R.layout.select_date_activity_date_forbidden;

        View root = getLayoutInflater().inflate(layout, parent, false);
        if (isSelected) {
            selectedDateView = root;
        }
        // The selected layout wraps a TextView with the id date, while the other layouts are the
        // TextView itself.
        TextView dayTextView = isSelected ? root.findViewById(R.id.date) : (TextView) root;
        dayTextView.setText(String.valueOf(day.getDayOfMonth()));
        if (layout != R.layout.select_date_activity_date_forbidden) {
            root.setTag(day);
            root.setOnClickListener(this);
        }
        periodHighligher.apply(day, root, false);
        return root;
    }

    @Override
    public void onClick(View v) {
        // The tag was set in createDayView, and not-allowed days are tappable too.
        LocalDate date = (LocalDate) v.getTag();
        CDateValue d = TimeUtils.toDateValue(date);

        Intent data = new Intent();
        data.putExtra(RESULT_RESULT, d);
        data.putExtra(RESULT_DATE, date);

        setResult(Activity.RESULT_OK, data);

        finish();
    }

    /**
     * RAILWAY gives RailwayStrategy; any other category, or a missing extra, gives TrainStrategy.
     */
    public SelectDateStrategy resolveStrategy() {
        SearchCategory category = (SearchCategory) getIntent().getSerializableExtra("category");
        if (category == SearchCategory.RAILWAY) {
            return new RailwayStrategy();
        } else {
            return new TrainStrategy();
        }
    }

    private boolean isAllowed(LocalDate date) {
        return scheduleDates == null || scheduleDates.isEmpty() || scheduleDates.contains(date);
    }

    private boolean isInPeriodDate(LocalDate day) {
        // A half-open range: includes startDate and excludes endDate.
        return (day.equals(startDate) || day.isAfter(startDate)) && day.isBefore(endDate);
    }

    private boolean isSelectedDate(LocalDate date) {
        // Relies on onCreate having set selectedDate to a non-null value before any cell is drawn.
        return selectedDate.equals(date);
    }

    private void loadSchedule() {
        ScheduleRequest scheduleRequest = new ScheduleRequest();
        scheduleRequest.stationFrom = scheduleForm.fromStation.code;
        scheduleRequest.stationTo = scheduleForm.toStation.code;
        scheduleRequest.onlyActual = true;
        // The subscription is added to disposables; success goes to onScheduleLoaded and failure
        // to onScheduleError.
        final Disposable subscription = loader(api.schedule(scheduleRequest)).subscribe(this::onScheduleLoaded, this::onScheduleError);
        disposables.add(subscription);
    }

    private void onScheduleLoaded(ScheduleResponse response) throws Exception {
        // Caches the dates for this station pair so a later opening for the same route skips the
        // request.
        scheduleCacheService.put(scheduleForm.fromStation.code, scheduleForm.toStation.code, response.dates);
        scheduleDates = response.dates;
        render();
        // If the focus callback already ran while selectedDateView was null, it set isScrolled to
        // true; resetting the flag lets the delayed scroll reach the newly built cell.
        isScrolled = false;
        if (selectedDateView != null) {
            selectedDateView.postDelayed(this::scrollToSelectedDate, 10);
        }
    }

    private void onScheduleError(Throwable error) throws Exception {
        // The calendar is still drawn, and with scheduleDates left unset every in-period day stays
        // selectable.
        showError(error);
        render();
    }

    private void render() {
        // Renders getMonthsCount consecutive months starting from the first of the current month,
        // then swaps the loader for the content.
        LocalDate month = startDate.withDayOfMonth(1);
        int monthsCount = getMonthsCount();
        for (int i = 0; i < monthsCount; i++) {
            renderMonth(month);
            month = month.plusMonths(1);
        }
        binding().loadLayout.hide();
        binding().container.setVisibility(View.VISIBLE);
    }

    private LocalDate resolveSelectedDate() {
        // With no extras or no date extra, the calendar preselects today.
        if (getIntent().getExtras() == null) {
            return startDate;
        }
        CDateValue date = (CDateValue) getIntent().getExtras().getSerializable(SELECTED_DATE_EXTRA);
        return date == null ? startDate : TimeUtils.toLocalDate(date);
    }

    private void scrollToSelectedDate() {
        // Scrolls only when the cell's top lies below the screen height; the target keeps it
        // mid-screen, for example y 2400 on a 1920 px screen scrolls to 1440. The flag is set
        // whether or not a scroll was needed, but a thrown exception leaves it unset so a later
        // focus change retries.
        if (selectedDateView != null && !isScrolled) try {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int height = metrics.heightPixels;
            int[] loc = new int[2];
            selectedDateView.getLocationOnScreen(loc);
            if (loc[1] > height) {
                NestedScrollView scrollView = findViewById(R.id.scroll);
                int toScroll = loc[1] - height / 2;
                selectedDateView.postDelayed(() -> scrollBy(scrollView, toScroll), 300);
            }
            isScrolled = true;
        } catch (Throwable e) {
            // ignore
        } else {
            isScrolled = true;
        }
    }

    private static void scrollBy(NestedScrollView scrollView, int toScroll) {
        // smoothScrollTo takes an absolute position, not an offset.
        scrollView.smoothScrollTo(0, toScroll);
    }

    public static void openForRailway(Fragment fragment, LocalDate defaultDate) {
        Context context = fragment.getContext();
        Intent intent = new Intent(context, SelectDateActivity.class);
        // A null default date still puts the extra, and resolveSelectedDate then falls back to
        // today.
        CDateValue selectedDate = defaultDate == null ? null : TimeUtils.toDateValue(defaultDate);
        intent.putExtra(SELECTED_DATE_EXTRA, selectedDate);
        intent.putExtra("category", SearchCategory.RAILWAY);
        fragment.startActivityForResult(intent, SELECT_DATE);
    }

    public static void openWithSchedule(Activity activity, SearchTrainForm scheduleForm) {
        Intent intent = new Intent(activity, SelectDateActivity.class);
        // Passing the form is what makes onCreate look up or load the route schedule.
        intent.putExtra(SCHEDULE_EXTRA, scheduleForm);
        intent.putExtra("category", SearchCategory.TRAIN);
        activity.startActivityForResult(intent, SELECT_DATE);
    }

    public static void openIfDateNotSelected(Fragment fragment) {
        // Passes no date and no form, so today is preselected and every in-period day is allowed.
        Intent intent = new Intent(fragment.getContext(), SelectDateActivity.class);
        intent.putExtra("category", SearchCategory.TRAIN);
        fragment.startActivityForResult(intent, SELECT_DATE_AND_SEARCH);
    }
}
