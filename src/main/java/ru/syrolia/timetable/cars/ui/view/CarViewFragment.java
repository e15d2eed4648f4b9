/*
 * Shows one train car's seat scheme and order options, gathers the passenger's choices into a
 * TrainOrderParams and a PersonCount, and passes them to an OnPlacesAndParamsSelectedListener
 * obtained through getInstance once the buy button passes validation. onCreate injects
 * dependencies, keeps or creates the order params and picks a price calculator for the car;
 * onCreateView sets up each option widget from the car's order flags, starts the asynchronous
 * scheme load and sizes the buy button. Nearly every option change writes into orderParams and
 * then calls updateScheme to refresh which seats are allowed and recalculatePrice to refresh the
 * approximate price. The loaded Scheme is kept in a field that seat resolving, validation and
 * pricing all read; it stays null until a load succeeds.
 */
package ru.syrolia.timetable.cars.ui.view;

import javax.inject.Inject;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.disposables.Disposable;

import java.util.Set;

import dravolix.anotations.Extra;
import dravolix.anotations.InstanceState;
import dravolix.fragment.BaseBindingFragment;
import dravolix.ui.ViewUtils;

import ru.syrolia.R;
import ru.syrolia.databinding.CarViewFragmentBinding;
import ru.syrolia.models.Car;
import ru.syrolia.order.api.payment.preview.TrainOrderParams;
import ru.syrolia.order.persons.count.PersonCount;
import ru.syrolia.order.persons.count.strategy.Strategy;
import ru.syrolia.order.persons.count.strategy.StrategyResolver;
import ru.syrolia.order.persons.count.ui.PersonCountView;
import ru.syrolia.schemes.Scheme;
import ru.syrolia.schemes.SchemeRepository;
import ru.syrolia.schemes.SeatsResolver;
import ru.syrolia.schemes.ui.CarSchemeView;
import ru.syrolia.schemes.ui.SchemeLegendDialog;
import ru.syrolia.timetable.api.cars.RoutePolicy;
import ru.syrolia.timetable.api.trains.Train;
import ru.syrolia.timetable.cars.price.PriceCalculator;
import ru.syrolia.timetable.cars.price.PriceCalculatorFactory;
import ru.syrolia.ui.SeatNumberRange;

public class CarViewFragment extends BaseBindingFragment<CarViewFragmentBinding> implements SeatNumberRange.Listener,
        CarSchemeView.Listener, PersonCountView.Listener {

    /**
     * newInstance stores its arguments under keys that equal these field names.
     */
    @Extra
    public Car car;

    @Extra
    public Train train;

    @Extra
    public RoutePolicy routePolicy;

    @Extra
    public String buyButtonText;

    @Extra
    public PersonCount personCountReadOnly;

    /**
     * Starts from personCountReadOnly when nothing was restored, and is replaced on each
     * passenger-count change.
     */
    @InstanceState
    public PersonCount personsCount;

    /**
     * Created in onCreate only when no saved instance supplied one; every selection on this screen
     * is written into it.
     */
    @InstanceState
    public TrainOrderParams orderParams;

    /**
     * Held so initBuyButtonPosition can unregister the previous listener, because that method runs
     * again after the scheme initialises or fails.
     */
    private ViewTreeObserver.OnScrollChangedListener buttonScrollListener;
    private PriceCalculator priceCalculator;
    private Scheme scheme;
    /**
     * Makes seat clicks alternate between starting a new range and closing it; see onSeatClick.
     */
    private boolean isFirstClickOnSeat = true;

    public static CarViewFragment newInstance(final Car car,
            final Train train,
            final RoutePolicy routePolicy,
            final boolean needContacts,
            final String buyButtonText,
            final PersonCount personCountReadOnly) {

        final Bundle args = new Bundle();
        args.putSerializable("car", car);
        args.putSerializable("train", train);
        args.putSerializable("routePolicy", routePolicy);
        args.putSerializable("needContacts", needContacts);
        args.putSerializable("buyButtonText", buyButtonText);
        args.putSerializable("personCountReadOnly", personCountReadOnly);

        CarViewFragment fragment = new CarViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Heights are read inside scroll.post so they are taken after layout has measured the views
     * rather than as zero before it.
     */
    private void initBuyButtonPosition(final View root) {
        final NestedScrollView scroll = (NestedScrollView)root.findViewById(R.id.scroll);
        View container = root.findViewById(R.id.container);
        final FrameLayout buyButtonLayout = (FrameLayout)root.findViewById(R.id.buyButtonLayout);

        scroll.post(() -> {
            try {
                final int scrollHeight = scroll.getHeight();
                final int containerHeight = container.getHeight();
                // When the content fits without scrolling there is nothing to animate, so the
                // button is simply docked at the bottom.
                if (containerHeight <= scrollHeight) {
                    showBuyButtonByDefaultPosition(root);
                    return;
                }

                // Height of the button area at scroll position zero: the space left in the
                // viewport below the content minus its container, never below the minimum
                // dimension; with scroll 1000, container 1100 and a 200 container dimension this
                // gives 1000 - 900 = 100, unless the minimum is larger.
                final int buttonLayoutShownHeight = Math.max(
                        scrollHeight - (containerHeight - root.getContext().getResources().getDimensionPixelSize(
                                R.dimen.car_activity_buy_button_container_height)),
                        root.getContext().getResources().getDimensionPixelSize(
                                R.dimen.car_activity_buy_button_min_height));
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        buttonLayoutShownHeight);

                lp.gravity = Gravity.BOTTOM;
                buyButtonLayout.setLayoutParams(lp);

                // Positive here because the fitting case returned earlier, so the listener's
                // division by it never divides by zero.
                final int scrollRange = containerHeight - scrollHeight;
                // Extra height the area must gain so that at full scroll it equals the button's
                // own height plus its bottom margin.
                final int buttonHeightChange =
                        ((CarViewFragmentBinding)binding()).buyButton.getHeight() + ((FrameLayout.LayoutParams)((CarViewFragmentBinding)binding()).buyButton
                                .getLayoutParams()).bottomMargin - buttonLayoutShownHeight;

                // Without this, every re-run would stack another listener on the same scroll view.
                if (buttonScrollListener != null) {
                    scroll.getViewTreeObserver().removeOnScrollChangedListener(buttonScrollListener);
                }

                // The buy button area grows in proportion to how far the content is scrolled
                buttonScrollListener = () -> {
                    try {
                        // With scrollRange 400 and scrollY 100 the percent is 0.25; with a shown
                        // height of 100 and a change of 80 the area becomes 100 + 20 = 120,
                        // reaching 180 at scrollY 400.
                        float scrollPercent = (float)scroll.getScrollY() / scrollRange;
                        final int currentButtonHeight =
                                buttonLayoutShownHeight + (int)(buttonHeightChange * scrollPercent);
                        FrameLayout.LayoutParams lp1 =
                                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, currentButtonHeight);
                        lp1.gravity = Gravity.BOTTOM;
                        buyButtonLayout.setLayoutParams(lp1);
                    } catch (Throwable e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        showBuyButtonByDefaultPosition(root);
                    }
                };
                scroll.getViewTreeObserver().addOnScrollChangedListener(buttonScrollListener);

                // The area is made visible only after its height is set, so it never appears at a
                // stale size.
                buyButtonLayout.setVisibility(View.VISIBLE);
            } catch (Throwable e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                showBuyButtonByDefaultPosition(root);
            }
        });
    }

    /**
     * Docks the button area at the bottom with its natural height and makes it visible; used when
     * content fits or when sizing fails.
     */
    private void showBuyButtonByDefaultPosition(View root) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
        FrameLayout buyButtonLayout = (FrameLayout)root.findViewById(R.id.buyButtonLayout);
        buyButtonLayout.setLayoutParams(lp);
        buyButtonLayout.setVisibility(View.VISIBLE);
    }

    /**
     * After the error text replaces the scheme, the content height changes, so the button sizing
     * is computed again.
     */
    private void displaySchemeError(Throwable e) {
        binding().scheme.setError(e.getMessage());
        initBuyButtonPosition(requireView());
    }

    /**
     * The scheme is stored before rendering, so seat resolving and pricing can still use it when
     * rendering throws and only the error text is shown.
     */
    private void displayScheme(Scheme scheme) {
        this.scheme = scheme;
        try {
            binding().scheme.showScheme(scheme, car, this);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            binding().scheme.setError(R.string.scheme_error_rendering);
        }
    }

    @Inject SchemeRepository schemeRepository;

    /**
     * Results arrive through onSchemeLoaded or onSchemeError; an exception while building the
     * request itself is caught here and shown as a load error.
     */
    private void loadScheme() {
        try {
            Disposable disposable = loader(schemeRepository.loadScheme(car.schemeId))
                    .subscribe(
                            scheme -> onSchemeLoaded(scheme),
                            throwable -> onSchemeError(throwable));
            disposables.add(disposable);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            binding().scheme.setError(getString(R.string.error_load_car_scheme));
        }
    }

    public CarViewFragment() {
    }

    /**
     * Injection runs first because loadScheme later needs schemeRepository.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getInjector().inject(this);

        // A restored orderParams is kept, so selections survive recreation.
        if (orderParams == null) {
            orderParams = new TrainOrderParams();
        }

        priceCalculator = new PriceCalculatorFactory().create(car);

        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.car_activity, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The information item opens the scheme legend; a failure is recorded and shown as a toast,
     * and the item counts as handled either way.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_information) {
            try {
                SchemeLegendDialog.show(getActivity());
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
                toast(R.string.error_hapens);
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The steps below depend on order: personsCount must be settled before passCount is
        // initialised, and passCount before refreshUpDownItems reads its value.
        CarViewFragmentBinding root = createView(inflater, CarViewFragmentBinding::inflate);

        Strategy strategy = new StrategyResolver().resolve(car);
        if (personsCount == null) {
            personsCount = personCountReadOnly;
        }

        // The last argument is true only when a preset passenger count was supplied to
        // newInstance.
        root.passCount.init(this, routePolicy.ages(), strategy, personsCount, personCountReadOnly != null);

        // Cars that cannot use a seat range hide the widget; onSeatClick checks getIsInit before
        // touching it.
        if (SeatNumberRange.isUsable(car)) {
            root.range.init(car, orderParams,this);
        } else {
            root.range.setVisibility(View.GONE);
        }

        root.notice.setText(car.notice);
        root.notice.setVisibility(TextUtils.isEmpty(car.notice) ? View.GONE : View.VISIBLE);

        if (!car.orderFlags.isCarGender) {
            root.gender.setVisibility(View.GONE);
        } else {
            root.gender.setItems(R.array.order_gender, R.array.order_gender_values)
                    .setListener((value, name) -> onGenderChange(value, name));
        }

        if (car.orderFlags.isUpDown) {
            refreshUpDownItems();
            // Zero is the empty choice, which validate treats as nothing selected when up/down is
            // required.
            binding().upDown.emptyValue(0).setListener((value, name) -> onUpDownChange(value, name));
        } else {
            root.upDown.setVisibility(View.GONE);
        }

        if (!car.orderFlags.isComposition) {
            root.composition.setVisibility(View.GONE);
        } else {
            root.composition.emptyValue(0).setItems(R.array.order_comp, R.array.order_comp_values)
                    .setListener((value, name) -> onCompositionChange(value, name));
        }

        if (car.orderFlags.isBedding) {
            Car.Bedding bedding = car.bedding;
            root.bedding.setOnCheckedChangeListener(getBeddingListener());
            // Defaults are applied only on a fresh start so a restored choice is not overwritten;
            // orderParams is set directly as well as through the checkbox.
            if (savedInstanceState == null) {
                boolean isChecked = bedding != null && bedding.defaultEnabled;
                root.bedding.setChecked(isChecked);
                orderParams.bedding = isChecked;
            }
            if (bedding == null) {
                root.beddingDescription.setVisibility(View.GONE);
            } else {
                root.beddingDescription.setText(getResources().getString(R.string.bedding_description, ViewUtils.foramtCurrency(bedding.cost)));
            }
        } else {
            root.beddingLayout.setVisibility(View.GONE);
        }

        if (car.orderFlags.isOnecoupe) {
            root.onecoupe.setOnCheckedChangeListener(getOnecoupeListener());
        } else {
            root.onecoupe.setVisibility(View.GONE);
        }

        // The first price is computed before the scheme arrives, so the calculator sees a null
        // scheme at this point.
        loadScheme();
        recalculatePrice();
        initBuyButtonPosition(root.getRoot());

        binding().buyButton.setText(buyButtonText);
        binding().buyButton.setOnClickListener(v -> onBuyButtonClick(v));

        return root.getRoot();
    }

    /**
     * Does nothing until the scheme view reports it is initialised; any failure is recorded and
     * swallowed so an option change cannot crash the screen.
     */
    public void updateScheme() {
        try {
            if (binding().scheme.getIsInit()) {
                // Passing false asks the resolver for its non-strict seat set, unlike the strict
                // check in validate.
                Set<Integer> allowedSeats = new SeatsResolver(scheme, car, orderParams, binding().passCount.getValue()).resolveAllowedSeats(false);
                binding().scheme.setSeatsStates(allowedSeats, orderParams.minSeatNumber, orderParams.maxSeatNumber);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Results may arrive after the fragment has left its activity, so they are dropped then and
     * otherwise moved to the UI thread.
     */
    private void onSchemeError(Throwable throwable) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> displaySchemeError(throwable));
    }

    private void onSchemeLoaded(Scheme result) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> displayScheme(result));
    }

    /**
     * Invoked by the scheme view once drawn: the current selections are applied to its seats and
     * the button is re-sized for the new content height.
     */
    @Override
    public void onSchemeInit() {
        updateScheme();
        initBuyButtonPosition(requireView());
    }

    /**
     * With one place and a minimum of one, each click picks a single seat; otherwise, for two
     * places, clicking 12 gives 12-12, then 15 gives 12-15, then 20 starts again at 20-20.
     */
    @Override
    public void onSeatClick(int number) {

        if (binding().passCount.getValue().placesCount() == 1 && car.orderMinPlaces == 1) {
            orderParams.setRange(number, number);
            isFirstClickOnSeat = false;
        } else {
            if (isFirstClickOnSeat) {
                orderParams.setRange(number, number);
            } else {
                orderParams.setRangeMax(number);
            }
            isFirstClickOnSeat = !isFirstClickOnSeat;
        }
        // Keeps the range widget in step with the scheme when the widget is in use.
        if (binding().range.getIsInit()) {
            binding().range.setRange(orderParams.minSeatNumber, orderParams.maxSeatNumber);
        }

        updateScheme();
        recalculatePrice();
    }

    /**
     * A failed validation has already shown its errors, so nothing is sent.
     */
    public void onBuyButtonClick(View view) {
        if (!validate()) {
            return;
        }
        onPlaceAndParamsSelected();
    }

    public void onPlaceAndParamsSelected() {
        getInstance(OnPlacesAndParamsSelectedListener.class).onPlacesAndParamsSelectedListener(orderParams, binding().passCount.getValue());
    }

    public void onGenderChange(Integer value, String name) {
        orderParams.gender = value;
        updateScheme();
        recalculatePrice();
    }

    public void onCompositionChange(Integer value, String name) {
        orderParams.composition = value;
        updateScheme();
        recalculatePrice();
    }

    /**
     * Up/down choices depend on the number of places, so the old choice is cleared and the item
     * list rebuilt before seats and price refresh.
     */
    @Override
    public void onPasagerCountChange(PersonCount personCount) {
        personsCount = personCount;
        orderParams.upDown = 0;
        binding().upDown.reset();
        refreshUpDownItems();
        updateScheme();
        recalculatePrice();
    }

    @Override
    public void onSeatRangeChange(int minSeatNumber, int maxSeatNumber) {
        orderParams.minSeatNumber = minSeatNumber;
        orderParams.maxSeatNumber = maxSeatNumber;
        updateScheme();
        recalculatePrice();
    }

    /**
     * Only one to four places have item lists; any other count leaves the existing items in place.
     */
    public void refreshUpDownItems() {
        switch (binding().passCount.getValue().placesCount()) {
            case 1:
                binding().upDown.setItems(R.array.order_updown_1, R.array.order_updown_1_value);
                break;
            case 2:
                binding().upDown.setItems(R.array.order_updown_2, R.array.order_updown_2_value);
                break;
            case 3:
                binding().upDown.setItems(R.array.order_updown_3, R.array.order_updown_3_value);
                break;
            case 4:
                binding().upDown.setItems(R.array.order_updown_4, R.array.order_updown_4_value);
                break;
        }
    }

    public void onUpDownChange(Integer value, String name) {
        orderParams.upDown = value;
        updateScheme();
        recalculatePrice();
    }

    /**
     * A null price from the calculator hides the price line in showPrice.
     */
    private void recalculatePrice() {
        Float price = priceCalculator.calculate(scheme, orderParams, binding().passCount.getValue());
        showPrice(price);
    }

    /**
     * Checks keep going after a failure so every invalid field shows its error at once; an
     * exception is recorded and the method returns true, letting the order continue.
     */
    public boolean validate() {
        try {

            boolean valid = true;
            if (car.orderFlags.isCarGender && orderParams.gender == 0) {
                binding().gender.setError(R.string.error_order_gender);
                valid = false;
            }

            if (car.orderFlags.isUpDownRequired && orderParams.upDown == 0) {
                binding().upDown.setError(R.string.error_order_gender);
                valid = false;
            }

            // The seat-count check needs a loaded scheme and a car that allows single-place
            // orders; it fails when fewer strictly allowed seats exist than places requested.
            if (scheme != null) {
                if (car.orderMinPlaces == 1 && new SeatsResolver(
                                scheme,
                                car,
                                orderParams,
                                binding().passCount.getValue()).resolveAllowedSeats(true)
                        .size() < binding().passCount.getValue().placesCount()) {
                    AlertDialog.Builder dlg = new AlertDialog.Builder(requireActivity());
                    dlg.setTitle(R.string.error);
                    dlg.setMessage(R.string.error_order_pasager_count);
                    dlg.setNegativeButton(R.string.close, null);
                    dlg.show();

                    valid = false;
                }
            }

            return valid;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return true;
    }

    /**
     * The "~ " prefix marks the figure as approximate.
     */
    private void showPrice(@Nullable final Float price) {
        if (price == null) {
            binding().priceApproxLayout.setVisibility(View.GONE);
            return;
        }


        final String priceString = "~ " + ViewUtils.foramtCurrency(price);
        binding().priceApproximate.setText(priceString);
        binding().priceApproxLayout.setVisibility(View.VISIBLE);
    }

    public CompoundButton.OnCheckedChangeListener getBeddingListener() {
        return (buttonView, isChecked) -> {
            orderParams.bedding = isChecked;
            recalculatePrice();
        };
    }

    /**
     * Checking the box sets composition to 1 and unchecking sets it to 0, overwriting any value
     * chosen in the composition selector.
     */
    public CompoundButton.OnCheckedChangeListener getOnecoupeListener() {
        return (buttonView, isChecked) -> {
            orderParams.composition = isChecked ? 1 : 0;

            updateScheme();
            recalculatePrice();
        };
    }
}
