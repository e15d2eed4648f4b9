/*
 * Implementers fill a bundle they are given, and the defaults wrap that call in a fresh bundle;
 * isValid and hasErrors each run validation again.
 */
package dravolix.validation;

public interface Validator<T> {

    default boolean isValid (T value) {
        return validate(value).isValid();
    }

    default boolean hasErrors(T value) {
        return !validate(value).isValid();
    }

    default ErrorsBundle validate(T value) {
        ErrorsBundle bundle = new ErrorsBundle();
        validate(value, bundle);
        return bundle;
    }

    void validate(T value, ErrorsBundle bundle);

}
