/*
 * Fills a RailwayCarHolder's six view fields from source and clears them on unbind. The
 * constructor throws if any id is missing or belongs to the wrong view class, and a second unbind
 * call throws because target is already null.
 */
package ru.syrolia.railways.timetable;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.syrolia.R;

public class RailwayCarHolder_ViewBinding implements Unbinder {
    private RailwayCarHolder target;

    public RailwayCarHolder_ViewBinding(RailwayCarHolder target, View source) {
        this.target = target;

        target.number = Utils.castView(Utils.findRequiredView(source, R.id.car_number, "field 'number'"), R.id.car_number, "field 'number'", TextView.class);
        target.carrier = Utils.castView(Utils.findRequiredView(source, R.id.carrier_name, "field 'carrier'"), R.id.carrier_name, "field 'carrier'", TextView.class);
        target.carrierLogo = Utils.castView(Utils.findRequiredView(source, R.id.carrier_logo, "field 'carrierLogo'"), R.id.carrier_logo, "field 'carrierLogo'", ImageView.class);
        target.price = Utils.castView(Utils.findRequiredView(source, R.id.price, "field 'price'"), R.id.price, "field 'price'", TextView.class);
        target.carType = Utils.castView(Utils.findRequiredView(source, R.id.car_type, "field 'carType'"), R.id.car_type, "field 'carType'", TextView.class);
        // places is only cast to ViewGroup, while RailwayCarsAdapter treats each of its children
        // as a Chip, which this cast does not check.
        target.places = Utils.castView(Utils.findRequiredView(source, R.id.places_container, "field 'places'"), R.id.places_container, "field 'places'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        RailwayCarHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields is what makes a repeated unbind fail at the check
        // above.
        this.target = null;

        target.number = null;
        target.carrier = null;
        target.carrierLogo = null;
        target.price = null;
        target.carType = null;
        target.places = null;
    }
}
