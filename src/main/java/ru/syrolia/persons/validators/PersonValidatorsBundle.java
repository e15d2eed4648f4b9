/*
 * Combines thirteen Person validators into one composite built from the constructor arguments. The
 * route policy goes to the name and cabin-gender validators, and the departure date to the
 * country, birth date, tariff and pupil validators. The age strategy goes to the tariff validator
 * and cabinGender to the cabin-gender validator. The remaining validators take no arguments.
 */
package ru.syrolia.persons.validators;

import java.time.LocalDate;

import dravolix.validation.CompositValidator;

import ru.syrolia.models.responces.AgeStrategyInterface;
import ru.syrolia.persons.models.Person;
import ru.syrolia.timetable.api.cars.RoutePolicyInterface;

public class PersonValidatorsBundle extends CompositValidator<Person> {

    public PersonValidatorsBundle(final RoutePolicyInterface routePolicy,
                                  final LocalDate departureDate,
                                  final AgeStrategyInterface ages,
                                  final Integer cabinGender) {
        add(new FioValidator(routePolicy),
            new DocumentTypeValidator(),
            new DocumentNumberValidator(),
            new CountryValidator(departureDate),
            new BirthdateValidator(departureDate),
            new GenderValidator(),
            new TariffValidator(ages, departureDate),
            new RzdBonusCardValidator(),
            new UniverslCardValidator(),
            new PupilValidator(departureDate),
            new CabinGenderValidator(routePolicy, cabinGender),
            new PhoneValidator(),
            new EmailValidator());
    }
}
