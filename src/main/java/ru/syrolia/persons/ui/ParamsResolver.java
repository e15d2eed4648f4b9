/*
 * Works out which countries, document types, tariffs and genders can be offered when a person's
 * details are edited, with each option held as a code mapped to a string resource id. The private
 * constructor fills the three country lists from the countries.json asset. One of two static
 * factories then fills the other fields. forOrder narrows tariffs, documents and genders by the
 * persons on the order, the route policy's documents and the order's gender. forRoutePolicy keeps
 * every tariff and gender, filters documents by the route policy only and uses today's date.
 * Callers read the results through the plain getters.
 */
package ru.syrolia.persons.ui;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dravolix.helpers.CFileHelper;
import dravolix.validation.Utils;

import ru.syrolia.R;
import ru.syrolia.models.responces.AgeStrategyInterface;
import ru.syrolia.order.persons.count.PersonCountInterface;
import ru.syrolia.order.persons.list.filters.dynamic.PersonCountFilter;
import ru.syrolia.order.preview.OrderParamsInterface;
import ru.syrolia.persons.models.Person;
import ru.syrolia.persons.validators.CountryValidator;
import ru.syrolia.persons.validators.TariffValidator;
import ru.syrolia.timetable.api.cars.RoutePolicy;
import ru.syrolia.timetable.api.cars.RoutePolicyInterface;
import ru.syrolia.ui.CountrySpinner;

public class ParamsResolver {
    /**
     * A one-element immutable list built in the constructor; it is also used as allCountries when
     * the asset cannot be loaded.
     */
    private final List<CountrySpinner.Country> onlyRusCountries;

    public List<CountrySpinner.Country> counties(Integer docType) {
        // The notRusDocTypes check runs first, so a document type found in both validator sets
        // gets withoutRusCountries. A type found in neither set gets the full list.
        if (CountryValidator.notRusDocTypes.contains(docType)) {
            return withoutRusCountries;
        } else if (CountryValidator.rusDocTypes.contains(docType)) {
            return onlyRusCountries;
        } else {
            return allCountries;
        }
    }

    /**
     * Holds document code to string resource id, filled in the static block below; its insertion
     * order is the order every filtered document map keeps.
     */
    public static final Map<Integer, Integer> ALL_DOCUMENTS = new LinkedHashMap<>();

    private static final Map<Integer, Integer> ALL_TARRIFS;
    private static final Map<Integer, Integer> ALL_GENDERS;
    private List<CountrySpinner.Country> allCountries;
    private List<CountrySpinner.Country> withoutRusCountries;
    private RoutePolicyInterface routePolicy;
    private LocalDate departureDate;
    private Map<Integer, Integer> tariffs;
    private Map<Integer, Integer> docTypes;
    private Map<Integer, Integer> genders;
    private AgeStrategyInterface ages;

    private ParamsResolver(Context context) {
        // 114 is the country code of Russia
        CountrySpinner.Country ru = new CountrySpinner.Country();
        ru.n = 114;
        ru.v = context.getString(R.string.country_russia);

        // Built before the try block so the catch below can fall back to it.
        onlyRusCountries = Collections.singletonList(ru);
        try {
            String json = CFileHelper.readStringFromAssets(context, "countries.json");
            allCountries = new Gson().fromJson(json, new TypeToken<List<CountrySpinner.Country>>(){}.getType());
            // A new list is built rather than removing from allCountries, so the full list stays
            // as parsed.
            withoutRusCountries = new ArrayList<>();
            for (CountrySpinner.Country country : allCountries) {
                if (country.n != 114) withoutRusCountries.add(country);
            }
        } catch (Throwable e) {
            allCountries = onlyRusCountries;
            withoutRusCountries = new ArrayList<>();
        }
    }

    public RoutePolicyInterface routePolicy() {
        return routePolicy;
    }

    public LocalDate departureDate() {
        return departureDate;
    }

    public Map<Integer, Integer> tariffs() {
        return tariffs;
    }

    public Map<Integer, Integer> docTypes() {
        return docTypes;
    }

    public Map<Integer, Integer> genders() {
        return genders;
    }

    public AgeStrategyInterface ages() {
        return ages;
    }

    /**
     * Walks the source map, not the key set, so the result keeps the source order and any key
     * missing from the map is dropped. For example, filter(ALL_TARRIFS, {3, 1}) gives 1 then 3.
     */
    private static Map<Integer, Integer> filter(Map<Integer, Integer> map, Set<Integer> keys) {
        Map<Integer, Integer> result = new LinkedHashMap<>();
        for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
            if (keys.contains(entry.getKey())) {
                result.put(entry.getKey(), entry.getValue());
            }
        }

        return result;
    }

    public static ParamsResolver forOrder(Context ctx, RoutePolicyInterface routePolicy, LocalDate departureDate, PersonCountInterface personCountInterface, OrderParamsInterface orderParamsInterface, List<Person> personList) {
        ParamsResolver ms = new ParamsResolver(ctx);
        ms.routePolicy = routePolicy;
        ms.departureDate = departureDate;
        // Age rules come straight from the route policy; the person list only affects tariffs,
        // documents and genders.
        ms.ages = routePolicy.ages();

        // The allowed tariff codes drive all three maps below, so this set is computed once and
        // shared.
        Set<Integer> personTarrifs = PersonCountFilter.calculateAllowedTarrifs(
                personList,
                personCountInterface
        );
        ms.tariffs = filter(ALL_TARRIFS, personTarrifs);
        ms.docTypes = resolveOrderDocTypes(personTarrifs, routePolicy.documents());
        ms.genders = resolveOrderGenders(personTarrifs, orderParamsInterface.gender(), routePolicy);

        return ms;
    }

    public static ParamsResolver forRoutePolicy(Context context, RoutePolicy routePolicy) {
        ParamsResolver ms = new ParamsResolver(context);
        ms.routePolicy = routePolicy;
        ms.docTypes = filter(ALL_DOCUMENTS, routePolicy.documents());
        ms.departureDate = LocalDate.now();
        // These are the shared static maps themselves, not copies, so callers must not modify
        // them.
        ms.tariffs = ALL_TARRIFS;
        ms.genders = ALL_GENDERS;
        ms.ages = routePolicy.ages();

        return ms;
    }

    // tariffs: 1 - full, 2 - children, 3 - baby
    private static Map<Integer, Integer> resolveOrderDocTypes(Set<Integer> personTarrifs, Set<Integer> routePolicyDocuments) {
        // Builds the union of documents allowed by each tariff present. An empty tariff set leaves
        // this empty and gives an empty result.
        Set<Integer> docs = new HashSet<>();
        if (personTarrifs.contains(1)) {
            docs.addAll(ALL_DOCUMENTS.keySet());
        }
        if (personTarrifs.contains(3) || personTarrifs.contains(2)) {
            docs.addAll(TariffValidator.childsDocTypes);
        }

        // Works on a copy so retainAll does not change the route policy's own set.
        Set<Integer> ress = new HashSet<>(routePolicyDocuments);
        ress.retainAll(docs);

        // Example: tariffs {1} make docs every ALL_DOCUMENTS key; route documents {3, 1, 9}
        // intersect to {1, 3}, returned in ALL_DOCUMENTS order as 1 then 3, while 9 is dropped
        // because it has no entry there.
        return filter(ALL_DOCUMENTS, ress);
    }

    // genders: 1 - woman, 2 - man
    private static Map<Integer, Integer> resolveOrderGenders(Set<Integer> tarrifs, Integer orderGender, RoutePolicyInterface routePolicyInterface) {
        // On an INTERNAL route, a child or baby tariff offers both genders whatever gender the
        // order holds.
        if (routePolicyInterface.is(RoutePolicy.INTERNAL)) {
            if (tarrifs.contains(2) || tarrifs.contains(3)) {
                return ALL_GENDERS;
            }
        }

        // orderGender is unboxed here, so it must be non-null. A value of 2 keeps only man, 1
        // keeps only woman, and any other value offers both.
        if (orderGender.intValue() == 2) {
            return filter(ALL_GENDERS, Utils.asSet(2));
        } else if (orderGender.intValue() == 1) {
            return filter(ALL_GENDERS, Utils.asSet(1));
        } else {
            return ALL_GENDERS;
        }
    }

    static {
        // Insertion order here is the display order for the document options.
        ALL_DOCUMENTS.put(1, R.string.doc_type_passport_rf);
        ALL_DOCUMENTS.put(2, R.string.doc_type_passport_ussr);
        ALL_DOCUMENTS.put(3, R.string.doc_type_passport_foregin);
        ALL_DOCUMENTS.put(4, R.string.doc_type_foregin_document);
        ALL_DOCUMENTS.put(5, R.string.doc_type_passport_sea);
        ALL_DOCUMENTS.put(6, R.string.doc_type_born);
        ALL_DOCUMENTS.put(7, R.string.doc_type_army_ticket);
        ALL_DOCUMENTS.put(11, R.string.doc_type_vnz);

        ALL_TARRIFS = new LinkedHashMap<>();
        ALL_TARRIFS.put(1, R.string.tariff_full);
        ALL_TARRIFS.put(2, R.string.tariff_children);
        ALL_TARRIFS.put(3, R.string.tariff_baby);

        ALL_GENDERS = new LinkedHashMap<>();
        ALL_GENDERS.put(1, R.string.gender_woman);
        ALL_GENDERS.put(2, R.string.gender_man);
    }
}
