/*
 * Checks a person's gender against the cabin's gender restriction and adds errors to the gender
 * field on a mismatch. It only applies when gender, tariff and cabinGender are all set and
 * cabinGender is neither 0 nor 3. On INTERNAL routes, tariffs 2 and 3 are exempt.
 */
package ru.syrolia.persons.validators;

import dravolix.validation.ErrorsBundle;
import dravolix.validation.Validator;

import ru.syrolia.R;
import ru.syrolia.persons.models.Person;
import ru.syrolia.timetable.api.cars.RoutePolicy;
import ru.syrolia.timetable.api.cars.RoutePolicyInterface;

public class CabinGenderValidator implements Validator<Person> {

    private static final int GENDER_ERROR_FIELD = R.id.genderLayout;

    private final RoutePolicyInterface routePolicy;
    private final Integer cabinGender;

    public CabinGenderValidator(RoutePolicyInterface routePolicy, Integer cabinGender) {
        this.routePolicy = routePolicy;
        this.cabinGender = cabinGender;
    }

    @Override
    public void validate(Person model, ErrorsBundle errorsBundle) {
        // cabinGender != 0 unboxes the Integer, so the null checks must come first. Example:
        // cabinGender 2 with gender 1 adds the error for cabin 2.
        if(null != model.gender && null != model.tariff && null != cabinGender && cabinGender != 0 && cabinGender != 3) {
            if((routePolicy.is(RoutePolicy.INTERNAL) &&
                    (model.tariff == 2 || model.tariff == 3))) {
               return;
            }
            // Only cabinGender values 1 and 2 can add an error; any other value set here passes.
            if(cabinGender == 2 && model.gender != 2) {
                errorsBundle.addForField(GENDER_ERROR_FIELD, R.string.person_edit_error_allowd_only_man);
            }

            if(cabinGender == 1 && model.gender != 1) {
                errorsBundle.addForField(GENDER_ERROR_FIELD, R.string.person_edit_error_allowed_only_woman);
            }
        }
    }
}
