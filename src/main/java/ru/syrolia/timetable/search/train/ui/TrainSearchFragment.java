/*
 * Runs the train search form: departure and arrival stations, a date, and a list of past searches.
 * The form's state lives in TrainSearchService. The fragment restores it in onCreate and saves it
 * in onSaveInstanceState. Each change from a picker, the swap button or a history tap goes into
 * the service first, and updateForm then copies it to the three text fields. Station pickers
 * answer through onActivityResult with request codes 1 and 2, and the date picker answers through
 * a result launcher registered in onCreate. A search validates the form; if it is valid, the
 * search stores a clone in history, logs analytics and opens the train list.
 */
package ru.syrolia.timetable.search.train.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import javax.inject.Inject;

import dravolix.CDateValue;
import dravolix.CHistory;
import dravolix.fragment.BaseFragment;
import dravolix.validation.ErrorsBundle;
import dravolix.validation.ValidationViewUtils;

import ru.syrolia.R;
import ru.syrolia.models.Station;
import ru.syrolia.models.forms.SearchTrainForm;
import ru.syrolia.services.TrainAnalitycsService;
import ru.syrolia.timetable.search.SearchFragment;
import ru.syrolia.timetable.search.train.FormValidator;
import ru.syrolia.timetable.search.train.TrainSearchService;
import ru.syrolia.timetable.search.train.ui.selectdate.SelectDateActivity;
import ru.syrolia.timetable.search.train.ui.selectdate.SelectDateActivityResultContract;
import ru.syrolia.timetable.trains.ui.TrainListActivity;
import ru.syrolia.utils.TimeUtils;

public class TrainSearchFragment extends BaseFragment {
    /**
     * Holds the same string as DATE_RESULT, which causes no clash because each result intent is
     * read under one key only, chosen by its request code.
     */
    private static final String STATION_RESULT = "result";
    
    private static final String DATE_RESULT = "result";

	@BindView(R.id.fromStation)
    public TextView fromStation;
    
    @BindView(R.id.toStation)
    public TextView toStation;
    
    @BindView(R.id.date)
    public TextView dateEdit;
    
    @BindView(R.id.history)
    public LinearLayout historyLayout;
    
    @BindView(R.id.formContainer)
    public View formContainer;
    
    @Inject
    TrainSearchService searchService;
    
    @Inject
    TrainAnalitycsService analitycs;
    
    @Inject
    CHistory<SearchTrainForm> history;
    
    /**
     * Takes the current form date as input and hands the picked CDateValue to onSelectDate.
     */
    private ActivityResultLauncher selectDateActivityLauncher;
    
    
    public static Fragment newInstance() {
        return new TrainSearchFragment();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before restoreFromInstanceState, because searchService stays null until
        // injection fills it.
        getInjector().inject(this);
        searchService.restoreFromInstanceState(savedInstanceState);
        
        // Result launchers must be registered before the fragment reaches the started state, which
        // is why this happens in onCreate and not in a click handler.
        selectDateActivityLauncher = registerForActivityResult(new SelectDateActivityResultContract(), this::onSelectDate);
    }
    
    private void onSelectDate(CDateValue date) {
        // A null result leaves the stored date and the shown text as they were.
        if (date == null) return;
        searchService.setDepartureDate(date);
        // Clears any date error left by an earlier failed search, now that a date exists.
        dateEdit.setError(null);
        updateForm();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(R.layout.fragment_train_search_form, inflater);
        // updateForm writes into the bound text views, so it can only run once the layout has been
        // created.
        updateForm();
        return view;
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        searchService.saveToInstanceState(outState);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a result other than RESULT_OK, and the form stays as it was.
        if (resultCode != Activity.RESULT_OK) return;
        
        switch (requestCode) {
            // departure station selected
            case 1:
                // Request code 1 matches the code passed in onSelectFromStationClick, and code 2
                // matches onSelectToStationClick.
                searchService.setFromStation((Station) data.getSerializableExtra(STATION_RESULT));
                fromStation.setError(null);
                updateForm();
                break;
            // arrival station selected
            case 2:
                searchService.setToStation((Station) data.getSerializableExtra(STATION_RESULT));
                toStation.setError(null);
                updateForm();
                break;
            // date selected from the search flow, continue searching
            case 102:
                // Storing the date before calling onSearchBtnClick lets the date pass validation,
                // while the other fields are checked again.
                searchService.setDepartureDate((CDateValue) data.getSerializableExtra(DATE_RESULT));
                dateEdit.setError(null);
                updateForm();
                onSearchBtnClick();
                break;
            default:
                break;
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        setTitle(R.string.trains);
        // Refreshes the fields and history on every return to this screen, since the service and
        // history may have changed while another activity was in front.
        updateForm();
        renderHistory();
    }
    
    @OnClick(R.id.search)
    public void onSearchBtnClick() {
        FormValidator validator = new FormValidator();
        ErrorsBundle bundle = validator.validate(searchService.form());
        
        if (bundle.hasErrors()) {
            // If the date is the only missing field, the fragment opens the date picker instead of
            // showing errors, and the return skips the error rendering.
            if (validator.onlyDateEmpty(searchService.form())) {
                SelectDateActivity.openIfDateNotSelected(this);
                return;
            }
    
            // Marks the failing fields inside formContainer; a date error is also shown as a
            // toast.
            ValidationViewUtils.renderErrors(formContainer, bundle);
            if (bundle.hasErrorsForField(R.id.date)) {
                toast(bundle.getErrorsForFieldOneLine(requireContext(), R.id.date));
            }
        } else {
            // The history gets a clone, so later edits to the live form leave the stored entry
            // unchanged.
            history.add(searchService.form().clone());
            renderHistory();
    
            analitycs.search(searchService.form());
            
            Intent intent = new Intent(getActivity(), TrainListActivity.class);
            startActivity(intent);
        }
        
    }
    
    @OnClick(R.id.fromStationLayout)
    public void onSelectFromStationClick() {
        // The number 1 is the request code that onActivityResult's first case handles.
        SelectStationActivity.openForTrain(this, 1);
    }
    
    @OnClick(R.id.toStationLayout)
    public void onSelectToStationClick() {
        SelectStationActivity.openForTrain(this, 2);
    }
    
    @OnClick(R.id.dateLayout)
    public void onSelectDateClick() {
        // Passes the current date, which may be null, so the picker can start from it.
        selectDateActivityLauncher.launch(searchService.form().date);
    }
    
    @OnClick(R.id.swith)
    public void onSwithBtnClick() {
        searchService.swithStations();
        updateForm();
    }
    
    public void updateForm() {
        SearchTrainForm form = searchService.form();
        // A null station sets the text to null, which empties the field.
        fromStation.setText(form.fromStation != null ? form.fromStation.name : null);
        toStation.setText(form.toStation != null ? form.toStation.name : null);
        dateEdit.setText(form.date != null ? TimeUtils.formatForTrainSearch(form.date) : null);
    }
    
    public void renderHistory() {
        List<SearchTrainForm> items = history.getData();
        
        int itemsCount = items.size();
        if (itemsCount > 0) {
            historyLayout.setVisibility(View.VISIBLE);
            // Clearing the rows first keeps repeated calls (every resume and every successful
            // search) from adding duplicate rows.
            historyLayout.removeAllViews();
    
            // A one-based position that finds the last row: with 3 items, the third row has count
            // == 3 == itemsCount and hides its divider.
            int count = 0;
            for (SearchTrainForm item: items) {
                count++;
                
                ViewGroup layout = (ViewGroup) getLayoutInflater().inflate(R.layout.fragment_train_search_form_history_item, historyLayout, false);
                TextView tvFrom = layout.findViewById(R.id.textFrom);
                TextView tvTo = layout.findViewById(R.id.textTo);
           
                // Reads both station names without a null check, so every history entry needs both
                // stations set.
                tvFrom.setText(item.fromStation.name);
                tvTo.setText(item.toStation.name);

                if (count == itemsCount) layout.findViewById(R.id.divider).setVisibility(View.GONE);
                
                historyLayout.addView(layout);
                
                // One shared handler serves all rows; it finds which entry was tapped by the row's
                // index rather than by captured data.
                layout.setOnClickListener(this::onHistoryItemClick);
            }
        } else {
            historyLayout.setVisibility(View.GONE);
        }
    }
    
    public void onHistoryItemClick(View item) {
        // The row index equals the list index, because renderHistory adds one row per entry in
        // list order after removing all older rows.
        int position = historyLayout.indexOfChild(item);
        SearchTrainForm form = history.getData().get(position);
        searchService.applyHistory(form);
        updateForm();
        
        fromStation.setError(null);
        toStation.setError(null);
        
        // Scrolls the parent search screen back to the top so the form that was just filled in is
        // visible.
        NestedScrollView scroll = getInstance(SearchFragment.class).getScroll();
        scroll.smoothScrollTo(0, 0);
    }

}
