/*
 * Single DialogInterface.OnClickListener whose classId selects which handler receives the click. 0
 * calls the DateEdit date handler, 1 calls the PersonEditActivity handler, and any other value
 * calls the CountrySpinner handler. receiver is typed as KeyEvent.Callback because both views and
 * activities implement it. arg carries the DatePicker or adapter that the chosen handler expects.
 */
package ru.syrolia.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.DatePicker;

import ru.syrolia.persons.ui.PersonEditActivity;

public final /* synthetic */ class DateEdit$$ExternalSyntheticLambda0 implements DialogInterface.OnClickListener {
    public final /* synthetic */ int classId;
    public final /* synthetic */ KeyEvent.Callback receiver;
    public final /* synthetic */ Object arg;

    public /* synthetic */ DateEdit$$ExternalSyntheticLambda0(KeyEvent.Callback receiver, Object arg, int classId) {
        this.classId = classId;
        this.receiver = receiver;
        this.arg = arg;
    }

    public final void onClick(DialogInterface dialog, int which) {
        int id = this.classId;
        Object argument = this.arg;
        KeyEvent.Callback callback = this.receiver;
        // A mismatched classId makes the cast for that case throw ClassCastException when the
        // click arrives.
        switch (id) {
            case 0:
                DateEdit.$r8$lambda$0lNYnoPZHvtfQEuYftOnj1wlcCs((DateEdit) callback, (DatePicker) argument, dialog, which);
                return;
            case 1:
                PersonEditActivity.$r8$lambda$EI7HjfWZ9RoFI4ITr7BKDQCfhvQ((PersonEditActivity) callback, (DatePicker) argument, dialog, which);
                return;
            default:
                CountrySpinner.$r8$lambda$OxJ_ov_Spo0Iabb2iKXYGSzwUhM((CountrySpinner) callback, (CountrySpinner.Adapter) argument, dialog, which);
                return;
        }
    }
}
