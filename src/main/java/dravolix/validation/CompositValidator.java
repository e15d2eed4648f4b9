/*
 * Validator that runs a list of validators, built up through chained add calls, against one value
 * and one shared bundle.
 */
package dravolix.validation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CompositValidator<T> implements Validator<T> {

    private final List<Validator<T>> validators = new ArrayList<>();

    public static <T> CompositValidator<T> create() {
        return new CompositValidator<>();
    }

    @SafeVarargs
    public final CompositValidator<T> add(Validator<T>... validators) {
        this.validators.addAll(Arrays.asList(validators));
        return this;
    }


    @Override
    public void validate(T value, ErrorsBundle bundle) {
        // Runs each validator in insertion order with no early exit, so errors from all of them
        // collect; with none added, the bundle is left unchanged.
        for (Validator<T> validator : validators) {
            validator.validate(value, bundle);
        }
    }

}
