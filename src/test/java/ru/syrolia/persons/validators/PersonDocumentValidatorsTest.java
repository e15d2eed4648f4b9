/*
 * Checks DocumentTypeValidator, DocumentNumberValidator and CountryValidator under Robolectric. A
 * bare Person carries only the fields under test, and the error set reported for one layout id is
 * compared with a set of strings resolved from resource ids. A rejected number is reported as two
 * messages: a shared label plus one text naming either the expected format or the broken rule.
 * Country checks also depend on the birthdate, counted against DEPARTURE.
 */
package ru.syrolia.persons.validators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.time.LocalDate;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dravolix.validation.ErrorsBundle;
import ru.syrolia.R;
import ru.syrolia.persons.models.Person;

@RunWith(RobolectricTestRunner.class)
public class PersonDocumentValidatorsTest {

    /**
     * Departure day that CountryValidator counts ages from.
     */
    private static final LocalDate DEPARTURE = LocalDate.of(2030, 6, 1);

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Unlike the age tests, the birthdate is passed as raw text, so the validator parses exactly
     * the string given.
     */
    private static Person person(Integer docType, String docNumber, Integer country, String birthdate) {
        Person person = new Person();
        person.docType = docType;
        person.docNumber = docNumber;
        person.country = country;
        person.birthdate = birthdate;
        return person;
    }

    /**
     * Validates a person holding only a document type and number, and returns the messages filed
     * under the number layout.
     */
    private Set<String> numberErrors(Integer docType, String docNumber) {
        return new DocumentNumberValidator().validate(person(docType, docNumber, null, null)).getErrors(context, R.id.docNumberLayout);
    }

    /**
     * Builds the expected set. HashSet makes message order irrelevant, and the strings are fetched
     * without format arguments.
     */
    private Set<String> messages(int... resIds) {
        Set<String> result = new HashSet<>();
        for (int resId : resIds) {
            result.add(context.getString(resId));
        }
        return result;
    }

    @Test
    public void aDocumentTypeMustBeChosenAndItsNumberGiven() {
        assertEquals(messages(R.string.person_edit_error_select_doc_type),
                new DocumentTypeValidator().validate(person(null, null, null, null)).getErrors(context, R.id.docTypeLayout));
        // With no document type chosen, the number check passes, leaving the missing choice to the
        // type validator.
        assertTrue(new DocumentNumberValidator().isValid(person(null, null, null, null)));
        // An empty number for a chosen type gives the 'enter number' message, not a format error.
        assertEquals(messages(R.string.person_edit_error_enter_doc_number), numberErrors(1, ""));
    }

    @Test
    public void eachDocumentTypeHasItsNumberFormatReportedUnderOneLabel() {
        // Valid numbers for three types give no messages at all.
        assertTrue(numberErrors(1, "12 34 567890").isEmpty());
        assertTrue(numberErrors(6, "IV-АБ 123456").isEmpty());
        assertTrue(numberErrors(7, "АБ1234567").isEmpty());
        // Wrong digit grouping for type 1 gives the label plus the passport hint that shows the
        // expected form.
        assertEquals(messages(R.string.person_edit_error_eron_doc_number_label, R.string.person_edit_number_passport_hint),
                numberErrors(1, "1234 56789"));
        // For type 6 the hint is the birth certificate one.
        assertEquals(messages(R.string.person_edit_error_eron_doc_number_label, R.string.person_edit_number_born_certificate_hint),
                numberErrors(6, "XIVXX-АБ-123456"));
        // Type 3 is answered with the foreign passport hint.
        assertEquals(messages(R.string.person_edit_error_eron_doc_number_label, R.string.person_edit_number_foergin_passport_hint),
                numberErrors(3, "12345678"));
    }

    @Test
    public void foreignDocumentNumbersAreCheckedRuleByRule() {
        // For type 4 the number is checked rule by rule, each rule with its own message beside the
        // shared label; letters, a hyphen and digits pass.
        assertTrue(numberErrors(4, "AB-12345").isEmpty());
        // A space, like the underscore on the next line, gets the generic wrong-format message.
        assertEquals(messages(R.string.person_edit_error_eron_doc_number_label, R.string.person_edit_error_wrong_format), numberErrors(4, "AB 123"));
        assertEquals(messages(R.string.person_edit_error_eron_doc_number_label, R.string.person_edit_error_wrong_format), numberErrors(4, "AB_12345"));
        // Seventeen characters exceed the 16-character maximum.
        assertEquals(messages(R.string.person_edit_error_eron_doc_number_label, R.string.person_edit_error_max_lenght_of_foregin_document_16_symbols),
                numberErrors(4, "12345678901234567"));
        // Four letters fall short of the 5-to-16 range that the message names.
        assertEquals(messages(R.string.person_edit_error_eron_doc_number_label, R.string.person_edit_error_if_chars_not_less_5_symbols_and_not_more_than_16_symnols),
                numberErrors(4, "ABCD"));
        // A trailing hyphen is refused by its own rule.
        assertEquals(messages(R.string.person_edit_error_eron_doc_number_label, R.string.person_edit_error_defis_cant_be_on_start_or_finish),
                numberErrors(4, "1234-"));
    }

    @Test
    public void citizenshipMustFitTheDocument() {
        CountryValidator validator = new CountryValidator(DEPARTURE);
        assertEquals(messages(R.string.person_edit_error_need_enter_citizenship),
                validator.validate(person(1, null, null, null)).getErrors(context, R.id.countryLayout));
        // Type 11 with Belarus and type 1 with Russia both pass.
        assertTrue(validator.isValid(person(11, null, CountryValidator.COUNTRY_BELARUS, null)));
        assertTrue(validator.isValid(person(1, null, CountryValidator.COUNTRY_RU, null)));
        // A foreign document of a Russian citizen is accepted only under 14 years and 2 months.
        assertTrue(validator.isValid(person(4, null, CountryValidator.COUNTRY_RU, "02.04.2016")));

        // The texts are not compared: they name the document by its resource id.
        ErrorsBundle notRussian = validator.validate(person(1, null, CountryValidator.COUNTRY_BELARUS, null));
        // Type 1 with Belarusian citizenship is refused with exactly one message.
        assertEquals(1, notRussian.getErrors(context, R.id.countryLayout).size());
        // This birthdate is one day earlier than the accepted one above, which puts it at the
        // 14-years-2-months limit, and the foreign document is refused.
        ErrorsBundle tooOld = validator.validate(person(4, null, CountryValidator.COUNTRY_RU, "01.04.2016"));
        assertEquals(1, tooOld.getErrors(context, R.id.countryLayout).size());
        // The bundle holds errors for the country layout and for no other field.
        assertEquals(Collections.singleton(R.id.countryLayout), tooOld.getBundle().keySet());
    }
}
