/*
 * Fills a car list row from a CarItemWrapper. bind sets the number and carrier, then rebuilds the
 * seat counts, price, elreg marker, badges, small scheme and service icons. Tapping the service
 * info view opens a dialog built by showInfo, holding the description, the services and the
 * modifications rendered by renderCarMods. Row containers are cleared before they are refilled
 * because holders are recycled. Failures in the service section are swallowed, and dialog failures
 * are logged to Crashlytics, so the list itself keeps working.
 */
package ru.syrolia.timetable.cars.ui.list;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.time.LocalDateTime;

import dravolix.ui.ViewUtils;

import ru.syrolia.R;
import ru.syrolia.common.recycler.ViewBinder;
import ru.syrolia.models.Car;
import ru.syrolia.models.SeatsCount;
import ru.syrolia.models.Time;
import ru.syrolia.utils.TimeUtils;

public class CarItemBinder implements ViewBinder<CarItemHolder, CarItemWrapper> {

    /**
     * When false, the small scheme view is hidden on every row this binder fills.
     */
    private final boolean showSmallSchemes;
    /**
     * Decides which variant of the modification arrival time is shown in the dialog.
     */
    private final Time.Type timeType;

    public CarItemBinder(boolean showSmallSchemes, Time.Type timeType) {
        this.showSmallSchemes = showSmallSchemes;
        this.timeType = timeType;
    }

    /**
     * Uses the tapped view's context to build the dialog.
     */
    private void onServiceInfoClick(CarItemWrapper serviceWrapper, View view) {
        showInfo(view.getContext(), serviceWrapper.car());
    }

    /**
     * True only when modifications exist and carry an arrival time or at least one other entry; an
     * object with neither counts as nothing to show.
     */
    private boolean needShowMods(Car.Modifications modifications) {
        return modifications != null
                && !(modifications.arrivialTime == null
                && (modifications.others == null || modifications.others.isEmpty()));
    }

    /**
     * Old badges are removed first because a recycled holder still holds the previous car's views.
     * The primary trailed badge is added whenever modifications is non-null, even when
     * needShowMods would reject them.
     */
    private void renderBages(CarItemHolder holder, Car car, LayoutInflater inflater) {
        holder.bageLayout.removeAllViews();

        for (String bage : car.getBages()) {
            TextView textView = (TextView) inflater.inflate(R.layout.bage_gray, holder.bageLayout, false);
            textView.setText(bage);
            holder.bageLayout.addView(textView);
        }

        if (car.modifications != null) {
            TextView textView = (TextView) inflater.inflate(R.layout.bage_primary, holder.bageLayout, false);
            textView.setText(R.string.car_trailed);
            holder.bageLayout.addView(textView);
        }
    }

    /**
     * Writes into the dialog's modsLayout and hides it entirely when needShowMods fails; past that
     * return, m is known to be non-null.
     */
    private void renderCarMods(LayoutInflater inflater, final View dialogView, Car.Modifications m) {
        View modsLayout = dialogView.findViewById(R.id.modsLayout);
        if (!needShowMods(m)) {
            modsLayout.setVisibility(GONE);
            return;
        }

        modsLayout.setVisibility(VISIBLE);
        if (m.arrivialTime != null) {
            ViewUtils.setVisability(modsLayout, R.id.arrivalTimeLayout, true);
            // getPreffered picks the arrival moment for timeType; the date line joins the
            // lower-cased short-month date with a time description for the same type.
            LocalDateTime arrivialDateTime = m.arrivialTime.getPreffered(timeType);

            ViewUtils.setText(modsLayout, R.id.arrivalTime, TimeUtils.formatTime(arrivialDateTime));
            ViewUtils.setText(modsLayout, R.id.arrivalDate, arrivialDateTime.format(TimeUtils.formatterDateWithShortMonth).toLowerCase()
                    + ", " + TimeUtils.getTimeDescription(dialogView.getContext(), m.arrivialTime, timeType));
        } else {
            ViewUtils.setVisability(modsLayout, R.id.arrivalTimeLayout, false);
        }

        ViewGroup otherContainer = modsLayout.findViewById(R.id.modsOtherContainer);
        // New entries are appended without removing children; showInfo inflates a fresh dialog
        // layout on every call, so entries do not pile up across dialogs.
        if (m.others == null || m.others.isEmpty()) {
            otherContainer.setVisibility(GONE);
        } else {
            for (Car.Modifications.Other other : m.others) {
                View itemView = inflater.inflate(R.layout.car_mods_other_item, otherContainer, false);
                ViewUtils.setText(itemView, R.id.title, other.title + ":");
                ViewUtils.setText(itemView, R.id.value, other.value);
                otherContainer.addView(itemView);
            }
        }
    }

    /**
     * A null or zero minimum hides the price. Equal minimum and maximum show a single currency
     * value; otherwise the minimum is shown as a plain number, then a dash, then the maximum with
     * currency, as in 1500 - 3200 with its currency mark.
     */
    private void renderPrice(CarItemHolder holder, Car car) {
        if (car.priceMin != null && car.priceMin != 0) {
            String priceText;
            if (car.priceMin.equals(car.priceMax)) {
                priceText = ViewUtils.foramtCurrency(car.priceMin);
            } else {
                priceText = ViewUtils.foramtNumber(car.priceMin) + " - " + ViewUtils.foramtCurrency(car.priceMax);
            }
            holder.price.setVisibility(VISIBLE);
            holder.price.setText(priceText);
        } else {
            holder.price.setVisibility(GONE);
        }
    }

    /**
     * Adds one table row per SeatsCount. A missing label falls back to the seat_types string array
     * indexed by c.type, so type must be a valid index into that array.
     */
    private void renderSeatsCount(CarItemHolder holder, Car car, Context context, LayoutInflater inflater) {
        holder.seatsTable.removeAllViews();

        View itemView;
        for (SeatsCount c : car.seatsCount) {
            itemView = inflater.inflate(R.layout.train_cars_item_counts, holder.seatsTable, false);
            String label = c.label;
            if (label == null) {
                label = context.getResources().getStringArray(R.array.seat_types)[c.type];
            }

            ViewUtils.setText(itemView, R.id.label, label + ":");
            ViewUtils.setText(itemView, R.id.count, c.count.toString());

            holder.seatsTable.addView(itemView);
        }
    }

    /**
     * The service icons are fixed children of carServiceContainer, and child i is shown only when
     * the wrapper maps one of the car's services to index i. Without services the click listener
     * is cleared, so a recycled row cannot open the dialog for its previous car. An exception
     * leaves the section as far as it got.
     */
    private void renderServices(CarItemHolder holder, CarItemWrapper wrapper) {
        try {
            if (!wrapper.hasServices()) {
                holder.carServiceInfo.setOnClickListener(null);
                holder.carServiceLayout.setVisibility(GONE);
                return;
            }
            int childCount = holder.carServiceContainer.getChildCount();
            View view;
            for (int i = 0; i < childCount; i++) {
                view = holder.carServiceContainer.getChildAt(i);
                view.setVisibility(wrapper.hasServiceByIndex(i) ? VISIBLE : GONE);
            }
            holder.carServiceLayout.setVisibility(VISIBLE);
            // The lambda captures this wrapper; each bind replaces the listener, so taps always
            // refer to the current car.
            holder.carServiceInfo.setOnClickListener(clickedView -> onServiceInfoClick(wrapper, clickedView));
        } catch (Throwable ignored) {
        }
    }

    /**
     * Builds a new dialog on each call: it inflates the layout with no parent, fills in the
     * description, one row per service and the modifications, then shows the dialog titled with
     * the car number. Any failure is logged to Crashlytics and no dialog appears.
     */
    private void showInfo(Context context, Car item) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            ViewGroup v = (ViewGroup) inflater.inflate(R.layout.train_cars_info_dialog, null);
            ViewGroup container = v.findViewById(R.id.container);

            TextView txt = v.findViewById(R.id.text);
            if (item.description != null) {
                txt.setText(item.description);
            } else {
                txt.setVisibility(GONE);
            }

            if (item.services != null) {
                for (Car.Service service : item.services) {
                    // v is passed only for layout parameters, with attach set to false; the row is
                    // then added to container.
                    View serviceView = inflater.inflate(R.layout.train_cars_info_dialog_service_item, v, false);
                    ImageView image = serviceView.findViewById(R.id.image);
                    TextView title = serviceView.findViewById(R.id.title);

                    Car.ServiceType type = service.type;
                    // A service without a type keeps the layout's default image.
                    if (type != null) {
                        image.setImageResource(type.getImageResId());
                    }
                    // The title is the name, followed by ": description" when a description is
                    // present.
                    String titleText = service.name;
                    if (service.description != null) {
                        titleText += ": " + service.description;
                    }

                    title.setText(titleText);

                    container.addView(serviceView);
                }
            }

            renderCarMods(inflater, v, item.modifications);

            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle(context.getString(R.string.car_seats_title, item.number))
                    .setView(v)
                    .setNegativeButton(R.string.close, null)
                    .create();

            dialog.show();
        } catch (Throwable e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void bind(CarItemHolder holder, CarItemWrapper wrapper) {
        Car car = wrapper.car();
        Context context = holder.itemView.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        holder.carNumber.setText(car.number);

        holder.carrier.setVisibility(car.carrier != null ? VISIBLE : GONE);
        // setText runs even for a null carrier; the view is hidden in that case.
        holder.carrier.setText(car.carrier);

        renderSeatsCount(holder, car, context, inflater);
        renderPrice(holder, car);

        holder.elreg.setVisibility(!car.elreg ? GONE : VISIBLE);

        renderBages(holder, car, inflater);
        // showSmallSchemes is fixed for the binder, so no row it fills ever needs the scheme view
        // switched back to visible.
        if (showSmallSchemes) {
            holder.carSmallScheme.setData(car.scheme);
        } else {
            holder.carSmallScheme.setVisibility(GONE);
        }

        renderServices(holder, wrapper);
    }

}
