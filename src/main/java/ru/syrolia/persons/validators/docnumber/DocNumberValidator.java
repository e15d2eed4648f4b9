/*
 * Marks validators that check a document number given as a String.
 */
package ru.syrolia.persons.validators.docnumber;

import dravolix.validation.Validator;

public interface DocNumberValidator extends Validator<String> {
}
