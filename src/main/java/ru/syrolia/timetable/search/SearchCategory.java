/*
 * Lists the transport kinds shown on the search screen, each with a title string, an icon, an
 * enabled flag, an optional supplier of the fragment to show and an optional ask-text string. Only
 * TRAIN and RAILWAY are enabled and have a fragment supplier; the others carry an ask text
 * instead.
 */
package ru.syrolia.timetable.search;

import androidx.fragment.app.Fragment;

import ru.syrolia.R;
import ru.syrolia.common.function.Supplier;
import ru.syrolia.railways.search.RailwaySearchFragment;
import ru.syrolia.timetable.search.train.ui.TrainSearchFragment;

public enum SearchCategory {

    TRAIN(R.string.trains, R.drawable.ic_directions_subway_24px, true, TrainSearchFragment::newInstance, null),
    RAILWAY(R.string.railways, R.drawable.ic_directions_railway_filled_24px, true, RailwaySearchFragment::newInstance, null),
    AVIA(R.string.airplans, R.drawable.ic_flight_24px, false, null, R.string.airplans_functional_ask),
    BUS(R.string.buses, R.drawable.ic_directions_bus_filled_24px, false, null, R.string.buses_functional_ask),
    SHIP(R.string.ships, R.drawable.ic_directions_boat_24px, false, null, R.string.ships_functional_ask);

    /**
     * askText is boxed so it can be null for categories that open a fragment.
     */
    SearchCategory(int title, int icon, boolean enabled, Supplier<Fragment> fragmentFactory, Integer askText) {
        this.title = title;
        this.icon = icon;
        this.enabled = enabled;
        this.fragmentFactory = fragmentFactory;
        this.askText = askText;
    }

    public final int title;
    public final int icon;
    public final boolean enabled;
    public final Supplier<Fragment> fragmentFactory;
    public final Integer askText;
}
