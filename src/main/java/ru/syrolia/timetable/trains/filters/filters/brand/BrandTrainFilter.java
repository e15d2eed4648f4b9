/*
 * A multi-choice filter on train brand. resolveTrainBrand trims and upper-cases a train's brand
 * text and maps it to a Brand constant. resolveSituableFilters offers one option per brand found,
 * passing the Brand itself as the option value. updateState stores the chosen brands by apiname in
 * a set that is saved to and restored from a Bundle, and isAccepted checks each train's resolved
 * brand against that set.
 */
package ru.syrolia.timetable.trains.filters.filters.brand;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import ru.syrolia.timetable.api.trains.Train;
import ru.syrolia.timetable.common.filters.FilterDescription;
import ru.syrolia.timetable.common.filters.ObjectFilter;

public class BrandTrainFilter implements ObjectFilter<Train> {

    /**
     * Holds apiname strings rather than Brand constants, so each lookup goes through apiname().
     */
    private HashSet<String> selectedBrands;

    public BrandTrainFilter() {
        selectedBrands = new HashSet<>();
    }

    private List<Brand> resolveBrands(List<Train> trains) {
        final HashSet<Brand> carTypes = new HashSet<>();
        for (Train train : trains) {
            final Brand brand = resolveTrainBrand(train);
            if (brand == null) continue;
            carTypes.add(brand);
        }
        final ArrayList<Brand> res = new ArrayList<>(carTypes);
        // Enum sorting follows declaration order, so SAPSAN is listed before LASTOCHKA.
        Collections.sort(res);
        return res;
    }

    private Brand resolveTrainBrand(Train train) {
        if (train.brand == null) return null;
        // Normalising lets brand text such as " Sapsan " match SAPSAN; an unrecognised text gives
        // null.
        final String code = train.brand.trim().toUpperCase();
        for (Brand brand : Brand.values()) {
            if (brand.apiname().equals(code)) {
                return brand;
            }
        }
        return null;
    }

    /**
     * Unlike the car-type filter, this offers options even when only one brand appears.
     */
    @Override
    public List<FilterDescription> resolveSituableFilters(Context context, List<Train> trains) {
        final ArrayList<FilterDescription> filters = new ArrayList<>();
        for (Brand brand : resolveBrands(trains)) {
            filters.add(new FilterDescription(context.getString(brand.label()), brand, selectedBrands.contains(brand.apiname())));
        }
        return filters;
    }

    @Override
    public void restoreFromInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null) return;
        final HashSet selectedTypes = (HashSet) savedInstanceState.getSerializable(getClass().getName() + "_selectedBrands");
        if (selectedTypes != null) {
            this.selectedBrands = selectedTypes;
        }
    }

    @Override
    public void saveToInstanceState(Bundle outState) {
        outState.putSerializable(getClass().getName() + "_selectedBrands", selectedBrands);
    }

    @Override
    public void updateState(Object filterValue, boolean checked) {
        if (!(filterValue instanceof Brand)) return;
        final Brand brand = (Brand) filterValue;
        if (checked) {
            selectedBrands.add(brand.apiname());
        } else {
            selectedBrands.remove(brand.apiname());
        }
    }

    @Override
    public boolean isAccepted(Train train) {
        if (selectedBrands.isEmpty()) return true;
        final Brand brand = resolveTrainBrand(train);
        // Once any brand is selected, a train with no brand or an unknown brand is hidden.
        if (brand == null) return false;
        return selectedBrands.contains(brand.apiname());
    }
}
