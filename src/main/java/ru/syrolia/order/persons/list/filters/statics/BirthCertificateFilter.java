/*
 * Checks the birthdate against the departure date only for persons whose document type code is 6,
 * using the children-certificate birthdate rule; every other document type passes unchecked. A
 * person's birthdate is read only when that rule applies.
 */
package ru.syrolia.order.persons.list.filters.statics;

import java.time.LocalDate;

import dravolix.validation.filters.Filter;

import ru.syrolia.persons.models.Person;
import ru.syrolia.persons.validators.BirthdateValidator;

public class BirthCertificateFilter implements Filter<Person> {

    private final LocalDate departureDate;

    public BirthCertificateFilter(LocalDate departureDate) {
        this.departureDate = departureDate;
    }

    @Override
    public boolean isAccepted(Person object) {
        //false - не подходит
        //true - подходит

        if (object.docType != 6){
            return true;
        } else {
            return BirthdateValidator.isValidBirthdateForChildrenSertificate(object.getBirthdayDate(),
                    departureDate);
        }
    }
}
