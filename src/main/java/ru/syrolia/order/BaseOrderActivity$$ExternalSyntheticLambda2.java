/*
 * Dialog click listener that holds one object and an integer id, and passes each click, with its
 * dialog and button, to a handler chosen by the id: cancelOrder on a BaseOrderActivity for 0, a
 * static PreferencesFragment method for 1, and a static OrderTimerView.FinishAction method for any
 * other id.
 */
package ru.syrolia.order;

import android.content.DialogInterface;

import ru.syrolia.main.preferences.PreferencesFragment;
import ru.syrolia.order.ui.views.OrderTimerView;

public final /* synthetic */ class BaseOrderActivity$$ExternalSyntheticLambda2 implements DialogInterface.OnClickListener {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object f$0;

    public /* synthetic */ BaseOrderActivity$$ExternalSyntheticLambda2(Object obj, int i) {
        this.$r8$classId = i;
        this.f$0 = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.$r8$classId;
        // f$0 is typed Object so one class can serve all three targets; the object given at
        // construction must have the type that its id's case casts to, or the click throws
        // ClassCastException.
        Object obj = this.f$0;
        switch (i2) {
            case 0:
                ((BaseOrderActivity) obj).cancelOrder(dialogInterface, i);
                return;
            case 1:
                PreferencesFragment.$r8$lambda$YddiVtKH_ieOHKI_VaOonOiEAvw((PreferencesFragment) obj, dialogInterface, i);
                return;
            default:
                OrderTimerView.FinishAction.$r8$lambda$xT2PW2StAY0PmZ4nPFD0_TyzobI((OrderTimerView.FinishAction) obj, dialogInterface, i);
                return;
        }
    }
}
