/*
 * Accepts only persons whose document type code is in the route's allowed set.
 */
package ru.syrolia.order.persons.list.filters.statics;

import java.util.Set;

import dravolix.validation.filters.Filter;

import ru.syrolia.persons.models.Person;

public class DocumentTypeFilter implements Filter<Person> {

    /**
     * Comes from routePolicy.documents(); an empty set rejects every person.
     */
    private Set<Integer> allowedDocuments;

    public DocumentTypeFilter(Set<Integer> allowedDocuments) {
        this.allowedDocuments = allowedDocuments;
    }

    @Override
    public boolean isAccepted(Person object) {
        //false - не подходит
        //true - подходит
        return allowedDocuments.contains(object.docType);
    }
}
