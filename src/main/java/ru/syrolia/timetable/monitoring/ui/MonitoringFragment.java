/*
 * Shows a train's seat types as a checklist in which each checkbox turns push-notification
 * monitoring for that seat type on or off. On each resume it fetches the Firebase messaging token,
 * then subscribes to the hosting TrainViewActivity's monitoring stream and builds a new adapter
 * for every response. When the user changes a checkbox, the fragment asks for the notification
 * permission, updates the Monitoring model and sends its update form with the token to the API. If
 * the request fails, the model and the checkbox are rolled back.
 */
package ru.syrolia.timetable.monitoring.ui;

import javax.inject.Inject;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.messaging.FirebaseMessaging;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.observers.CallbackCompletableObserver;

import dravolix.anotations.InstanceState;
import dravolix.fragment.BaseFragment;
import dravolix.ui.SnackbarUtils;

import ru.syrolia.R;
import ru.syrolia.api.ApiAsyncTransformer;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.api.ApiResponse;
import ru.syrolia.common.recycler.BaseRecyclerAdapter;
import ru.syrolia.common.recycler.basic.TextObject;
import ru.syrolia.timetable.monitoring.models.Monitoring;
import ru.syrolia.timetable.trains.ui.TrainViewActivity;

public class MonitoringFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @Inject ApiInterface api;
    @InstanceState
    public String firebaseToken;

    /**
     * Setting a checkbox from code, whether on a rollback or when a recycled row is rebound, also
     * fires this listener. The isPressed check ignores those calls, so only a real tap sends a
     * request.
     */
    private void onMonitoringItemClick(CompoundButton compoundButton, boolean isChecked, Monitoring monitoring, Monitoring.AvaliableSeat seat) {
        if (!compoundButton.isPressed()) {
            return;
        }
        Disposable disposable = new RxPermissions(this)
                .request(Manifest.permission.POST_NOTIFICATIONS).subscribe(success -> {
                    // A denied permission blocks the change only when the app's notifications are
                    // also off. In that case the checkbox is flipped back and a snackbar explains
                    // why.
                    if (!success) {
                        Context context = requireContext();
                        boolean enabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
                        if (!enabled) {
                            compoundButton.setChecked(!isChecked);
                            SnackbarUtils.show(MonitoringFragment.this, getString(R.string.monitoring_need_permissons), true, R.string.ok, null);
                            return;
                        }
                    }
                    // The model is changed before the request, so toUpdateForm already carries the
                    // new state. The error callback below reverses both the model and the
                    // checkbox.
                    monitoring.watching(seat.type, isChecked);
                    Completable completable = api.updateMonitoring(monitoring.train.trainId, monitoring.toUpdateForm(firebaseToken)).compose(ApiAsyncTransformer.completable());
                    CallbackCompletableObserver completableObserver = new CallbackCompletableObserver(error -> {
                        monitoring.watching(seat.type, !isChecked);
                        toast(error);
                        compoundButton.setChecked(!isChecked);
                    }, () -> {
                    });
                    completable.subscribe(completableObserver);
                    // The observer is kept with the fragment's other subscriptions, so the request
                    // can be disposed together with them.
                    disposables.add(completableObserver);
                }, error -> {
                    toast(error);
                });
        disposables.add(disposable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getInjector().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(R.layout.template_recycerview_fragment, inflater);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        showProgressBar();
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            // The token can arrive after the fragment is detached; returning here avoids
            // requireActivity throwing.
            if (getActivity() == null) {
                return;
            }
            if (!task.isSuccessful()) {
                setError(R.string.monitoring_unavaluable);
                return;
            }
            firebaseToken = task.getResult();
            // The cast requires the fragment to be hosted in TrainViewActivity; any other host
            // throws ClassCastException.
            Disposable disposable = ((TrainViewActivity) requireActivity()).getMonitoringObservable().subscribe(response -> {
                renderMonitoring(response);
            }, this::showError);
            disposables.add(disposable);
        });
    }

    public void renderMonitoring(ApiResponse<Monitoring> response) {
        hideProgressBar();
        if (getView() != null) {
            getView().setBackgroundResource(R.color.background_0);
        }
        // Each response gets a new adapter, so every row reflects the latest monitoredSeats.
        recyclerView.setAdapter(new MonitringItemAdapter(response.data));
    }

    public class MonitringItemAdapter extends BaseRecyclerAdapter {
        /**
         * The list has two view types: one description header followed by one row for each
         * available seat.
         */
        private static final int TYPE_DESCRIPTION = 1254;
        private final Monitoring monitoring;
        private static final int TYPE_MONITORING = 1;

        public MonitringItemAdapter(Monitoring monitoring) {
            this.monitoring = monitoring;
            initType(TYPE_DESCRIPTION, R.layout.monitoring_description);
            initType(TYPE_MONITORING, R.layout.monitoring_seat_type_item, view -> new ViewHolder(view), this::renderMonitoring);
            // The header holds only a placeholder with empty text, so the description layout
            // appears once above the seat rows.
            data().add(TYPE_DESCRIPTION, new TextObject(""));
            data().addAll(TYPE_MONITORING, monitoring.avaliableSeats);
        }

        public void renderMonitoring(ViewHolder holder, Monitoring.AvaliableSeat seat) {
            holder.title.setText(seat.title);
            // The checked state is set before the new listener is attached, and the isPressed
            // guard keeps this call from sending an update.
            holder.checkBox.setChecked(monitoring.monitoredSeats.contains(seat.type));
            // With freeCount 3, the row shows the available-seats string formatted with 3 in
            // text_color_01. With 0 or less, it shows the no-free-seats text in text_color_03.
            if (seat.freeCount > 0) {
                holder.description.setTextColor(getResources().getColor(R.color.text_color_01));
                holder.description.setText(getResources().getString(R.string.monitoring_avaliable_seats, seat.freeCount));
            } else {
                holder.description.setTextColor(getResources().getColor(R.color.text_color_03));
                holder.description.setText(R.string.no_free_sears);
            }

            // The listener is replaced on every bind, so a recycled row reports the seat it
            // currently shows.
            holder.checkBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                onMonitoringItemClick(compoundButton, isChecked, monitoring, seat);
            });
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.description)
        TextView description;
        @BindView(R.id.checkbox)
        CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
