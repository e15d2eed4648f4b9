/*
 * Checks which document types, tariffs, genders, ages and countries ParamsResolver offers on the
 * person form. Offers are checked both with only a route policy and within an order with a
 * passenger count, a coupe gender and people already chosen. Map keys are compared as ordered
 * lists, so the tests also fix the display order.
 */
package ru.syrolia.persons.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.syrolia.R;
import ru.syrolia.order.persons.count.PersonCount;
import ru.syrolia.persons.models.Person;
import ru.syrolia.timetable.api.cars.RoutePolicy;
import ru.syrolia.ui.CountrySpinner;

@RunWith(RobolectricTestRunner.class)
public class ParamsResolverTest {

    /**
     * A fixed departure day keeps age-dependent results from changing with the day the tests run.
     */
    private static final LocalDate DEPARTURE = LocalDate.of(2030, 6, 1);

    private final Context context = RuntimeEnvironment.getApplication();

    private static Person withTariff(int tariff) {
        Person person = new Person();
        person.tariff = tariff;
        return person;
    }

    /**
     * The order gender is passed as a supplier returning the given value, and the chosen people go
     * in a mutable copy of the list.
     */
    private ParamsResolver forOrder(RoutePolicy policy, PersonCount count, int orderGender, Person... chosen) {
        List<Person> persons = new ArrayList<>(Arrays.asList(chosen));
        return ParamsResolver.forOrder(context, policy, DEPARTURE, count, () -> orderGender, persons);
    }

    @Test
    public void withoutAnOrderEveryTariffAndGenderIsOfferedWithTheRouteDocumentsInDisplayOrder() {
        ParamsResolver resolver = ParamsResolver.forRoutePolicy(context, RoutePolicy.FINLAND);
        // FINLAND offers documents 3 and 4 in that order; the map values are string resource ids.
        assertEquals(Arrays.asList(3, 4), new ArrayList<>(resolver.docTypes().keySet()));
        assertEquals(R.string.doc_type_foregin_document, (int) resolver.docTypes().get(4));
        assertEquals(Arrays.asList(1, 2, 3), new ArrayList<>(resolver.tariffs().keySet()));
        // Without an order, every tariff 1 to 3 and both genders are offered.
        assertEquals(Arrays.asList(1, 2), new ArrayList<>(resolver.genders().keySet()));
        assertEquals(17, resolver.ages().child());
    }

    @Test
    public void anOrderOffersOnlyTheTariffsStillFreeTheirDocumentsAndTheCoupeGender() {
        // One adult is already chosen, a child place is left: child tariff and child documents.
        ParamsResolver child = forOrder(RoutePolicy.INTERNAL, new PersonCount(1, 1), 2, withTariff(Person.TARIFF_FULL));
        // Only tariff 2 is left, with documents 3, 4, 6 and 11.
        assertEquals(Collections.singletonList(2), new ArrayList<>(child.tariffs().keySet()));
        assertEquals(Arrays.asList(3, 4, 6, 11), new ArrayList<>(child.docTypes().keySet()));
        // Children on internal routes may be of either gender whatever the coupe.
        assertEquals(Arrays.asList(1, 2), new ArrayList<>(child.genders().keySet()));

        // Two adult places and no one chosen: only tariff 1, and the coupe gender 2 is the only
        // gender offered. With gender 0 both are offered.
        ParamsResolver adults = forOrder(RoutePolicy.INTERNATIONAL, new PersonCount(2), 2);
        assertEquals(Collections.singletonList(1), new ArrayList<>(adults.tariffs().keySet()));
        assertEquals(Arrays.asList(3, 4, 5), new ArrayList<>(adults.docTypes().keySet()));
        assertEquals(Collections.singletonList(2), new ArrayList<>(adults.genders().keySet()));
        assertEquals(Arrays.asList(1, 2), new ArrayList<>(forOrder(RoutePolicy.INTERNATIONAL, new PersonCount(2), 0).genders().keySet()));

        // The single place is taken, so no tariff and no document remains to offer.
        ParamsResolver full = forOrder(RoutePolicy.INTERNAL, new PersonCount(1), 0, withTariff(Person.TARIFF_FULL));
        assertEquals(Collections.emptyList(), new ArrayList<>(full.tariffs().keySet()));
        assertEquals(Collections.emptyList(), new ArrayList<>(full.docTypes().keySet()));
    }

    @Test
    public void russianDocumentsOfferOnlyRussia() {
        // A Russian passport limits the country list to one entry, with id 114 and the Russia
        // name.
        List<CountrySpinner.Country> countries = ParamsResolver.forRoutePolicy(context, RoutePolicy.INTERNAL).counties(Person.DOC_TYPE_PASSPORT_RF);
        assertEquals(1, countries.size());
        assertEquals(114, countries.get(0).n);
        assertEquals(context.getString(R.string.country_russia), countries.get(0).v);
    }
}
