/*
 * Matches persons whose last name followed by first name contains the supplier's current text,
 * ignoring case.
 */
package ru.syrolia.order.persons.list.filters.dynamic;

import android.text.TextUtils;

import dravolix.validation.filters.Filter;

import ru.syrolia.common.function.Supplier;
import ru.syrolia.persons.models.Person;

public class SearchFilter implements Filter<Person> {

    private final Supplier<CharSequence> textProvider;

    public SearchFilter(Supplier<CharSequence> textProvider) {
        this.textProvider = textProvider;
    }

    @Override
    public boolean isAccepted(Person object) {
        //false - не подходит
        //true - подходит

        String query = textProvider.get().toString();
        // The text is fetched on every check, so the filter follows live edits; an empty query
        // accepts everyone.
        if (TextUtils.isEmpty(query)) {
            return true;
        } else {
            // Trimming comes after the empty check, so a query of only spaces trims to empty and
            // matches every name. Names are joined without a space: "thjo" matches last name
            // "Smith" with first name "John".
            query = query.trim();

            return (object.lastName + object.firstName)
                    .toUpperCase()
                    .contains(query.toUpperCase());
        }
    }
}
