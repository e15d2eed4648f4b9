/*
 * Adapts three different calls to one Consumer, picking the call by the index fixed at
 * construction and casting both the stored target and the accepted object to the types that call
 * needs.
 */
package ru.syrolia.login;

import android.os.Bundle;

import java.util.function.Consumer;

import dravolix.validation.ErrorsBundle;

import ru.syrolia.login.methods.AuthMethodInterface;
import ru.syrolia.persons.validators.DocumentNumberValidator;
import ru.syrolia.timetable.common.filters.BaseFilterManager;
import ru.syrolia.timetable.common.filters.ObjectFilter;

public final class MainLoginFragment$$ExternalSyntheticLambda0 implements Consumer {
    public final int switching_field;
    public final Object target;

    public MainLoginFragment$$ExternalSyntheticLambda0(Object target, int i) {
        this.switching_field = i;
        this.target = target;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // Index 0 treats the target as the fragment and obj as an auth method, 1 goes to the
        // validator, and any other value, such as 2 or -1, goes to the filter manager; an object
        // of the wrong runtime type fails with ClassCastException.
        switch (this.switching_field) {
            case 0:
                ((AuthMethodInterface) obj).onCreate((MainLoginFragment) this.target);
                return;
            case 1:
                DocumentNumberValidator.$r8$lambda$0ztO2zD2QB80MvLBX3aq_XrWCh8((ErrorsBundle) this.target, (ErrorsBundle.ErrorItem) obj);
                return;
            default:
                BaseFilterManager.$r8$lambda$a2hyyIaSKiT3rwEhVUQV42WFrh0((Bundle) this.target, (ObjectFilter) obj);
                return;
        }
    }
}
