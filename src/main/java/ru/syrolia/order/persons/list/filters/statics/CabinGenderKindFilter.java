/*
 * Keeps passengers whose gender code fits the cabin gender chosen for the order.
 */
package ru.syrolia.order.persons.list.filters.statics;

import dravolix.validation.filters.Filter;

import ru.syrolia.persons.models.Person;
import ru.syrolia.timetable.api.cars.RoutePolicy;
import ru.syrolia.timetable.api.cars.RoutePolicyInterface;

public class CabinGenderKindFilter implements Filter<Person> {

    private Integer cabinGender;
    private RoutePolicyInterface routePolicy;

    public CabinGenderKindFilter(Integer cabinGender, RoutePolicyInterface routePolicy) {
        this.cabinGender = cabinGender;
        this.routePolicy = routePolicy;
    }

    @Override
    public boolean isAccepted(Person object) {
        //false - не подходит
        //true - подходит

        if (cabinGender == null || cabinGender == 3 || cabinGender == 0){
            return true;
        } else {

            // On INTERNAL routes tariffs 2 and 3 pass whatever their gender; on other routes they
            // are checked like everyone else.
            if (routePolicy.is(RoutePolicy.INTERNAL)){
                if (object.tariff == 3 || object.tariff == 2){
                    return true;
                }
            }

            // Otherwise gender and cabinGender must both be 2 or both be 1: cabinGender 1 rejects
            // a person with gender 2 or 0.
            if (object.gender == 2 && cabinGender == 2){
                return true;
            }

            return object.gender == 1 && cabinGender == 1;
        }
    }
}
