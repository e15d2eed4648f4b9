/*
 * Shows an alert dialog explaining that a car cannot be bought, with the car's notice as the
 * message and its seat scheme below. newInstance stores the car, onCreate injects SchemeRepository
 * and reads the car back, and onCreateDialog builds the dialog. Loading the scheme starts only
 * once the dialog is shown, and the result or error returns through callbacks that switch to the
 * UI thread and write into the bound CarSchemeView.
 */
package ru.syrolia.timetable.cars.ui.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import dravolix.anotations.Extra;
import dravolix.fragment.BaseDialogFragment;

import ru.syrolia.R;
import ru.syrolia.models.Car;
import ru.syrolia.schemes.Scheme;
import ru.syrolia.schemes.SchemeRepository;
import ru.syrolia.schemes.ui.CarSchemeView;

public class NotBuyableCarDialogFragment extends BaseDialogFragment {

    public static final String TAG = "NotBuyableCarDialogFragment";
    private static final String ARG_CAR = "car";
    @BindView(R.id.scheme)
    CarSchemeView carSchemeView;

    @Inject
    SchemeRepository schemeRepository;
    @Extra
    private Car car;

    public static NotBuyableCarDialogFragment newInstance(Car car) {
        NotBuyableCarDialogFragment fragment = new NotBuyableCarDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_CAR, car);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getInjector().inject(this);
        // The car is read from the arguments each time the fragment is created, so it comes back
        // after recreation when newInstance was used.
        car = (Car) getArguments().getSerializable(ARG_CAR);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        // The layout is inflated without a parent because AlertDialog attaches it through setView.
        View view = getLayoutInflater().inflate(R.layout.dialog_not_bayable_car, null);
        bindView(view);


        String notice = car.notice;
        // A car without its own notice gets the generic not-buyable message.
        if (notice == null) {
            notice = getString(R.string.train_seats_not_bayable_car_message);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setMessage(notice);
        builder.setView(view);
        builder.setNegativeButton(R.string.close, null);
        Dialog dialog = builder.create();
        // The scheme request waits for onShow, so the scheme view is on screen before it receives
        // any result.
        dialog.setOnShowListener(this::onDialogShow);
        return dialog;
    }

    private void onDialogShow(DialogInterface dialog) {
        try {
            Disposable disposable = loader(schemeRepository.loadScheme(car.schemeId))
                    .subscribe(
                            scheme -> {
                                FragmentActivity activity = getActivity();
                                // If the fragment has been detached by the time the callback runs,
                                // the result is dropped.
                                if (activity == null) {
                                    return;
                                }
                                // The view is updated on the UI thread, whatever thread the
                                // subscription delivers on.
                                activity.runOnUiThread(() -> showScheme(scheme));
                            },
                            throwable -> {
                                FragmentActivity activity = getActivity();
                                if (activity == null) {
                                    return;
                                }
                                activity.runOnUiThread(() -> showLoadError(throwable));
                            });
            // The subscription is added to the fragment's disposables collection instead of being
            // left unreferenced.
            disposables.add(disposable);
        } catch (Exception e) {
            // A failure while building or subscribing to the request is recorded in Crashlytics
            // and shown as a load error.
            FirebaseCrashlytics.getInstance().recordException(e);
            carSchemeView.setError(R.string.error_load_car_scheme);
        }
    }

    private void showScheme(Scheme scheme) {
        try {
            // The view can already be unbound when the posted task runs, hence the null check.
            if (carSchemeView != null) {
                carSchemeView.showScheme(scheme, car, null);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            if (carSchemeView != null) {
                carSchemeView.setError(R.string.scheme_error_rendering);
            }
        }
    }

    private void showLoadError(Throwable throwable) {
        if (carSchemeView != null) {
            carSchemeView.setError(throwable.getMessage());
        }
    }
}
