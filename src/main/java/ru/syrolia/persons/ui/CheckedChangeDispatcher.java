/*
 * Routes each check-state change of a CompoundButton to one of four handlers, chosen by the stored
 * integer kind, and passes the stored target object along with the event. Kind 1 treats the target
 * as a Chip. It first updates the helper held by the chip's internal checkable listener, calling
 * onCheckedStateChanged only when checkInternal or uncheckInternal returns true. It then forwards
 * the event to the chip's own listener. Kinds 2 and 3 hand the event to static methods on a
 * payment options fragment and an order preview fragment, and every other kind goes to a checkbox
 * view.
 */
package ru.syrolia.persons.ui;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.google.android.material.internal.MaterialCheckable$OnCheckedChangeListener;
import com.google.common.base.MoreObjects$ToStringHelper;
import com.google.gson.FieldAttributes;

import ru.quasavia.sdk.ui.dialogs.PaymentOptionsFragment;
import ru.syrolia.order.ui.orderPreview.BaseOrderPreviewFragment;
import ru.syrolia.tickets.ui.view.claimrefund.formview.CheckboxView;

public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {
    /**
     * Picks the branch in onCheckedChanged. Any value other than 1, 2 or 3 falls to the default
     * branch, so the target must be of the class cast for its kind or a ClassCastException is
     * thrown.
     */
    public final int kind;
    public final Object target;

    public CheckedChangeDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 1:
                Chip chip = (Chip) obj;
                MaterialCheckable$OnCheckedChangeListener listenerInternal = chip.onCheckedChangeListenerInternal;
                if (listenerInternal != null) {
                    FieldAttributes fieldAttributes = (FieldAttributes) listenerInternal;
                    MoreObjects$ToStringHelper helper = (MoreObjects$ToStringHelper) fieldAttributes.field;
                    // A checked event calls checkInternal and an unchecked event calls
                    // uncheckInternal with the helper's omitEmptyValues flag. Either way,
                    // onCheckedStateChanged fires only when that call returns true.
                    if (isChecked) {
                        if (helper.checkInternal(chip)) {
                            ((MoreObjects$ToStringHelper) fieldAttributes.field).onCheckedStateChanged();
                        }
                    } else if (helper.uncheckInternal(chip, helper.omitEmptyValues)) {
                        ((MoreObjects$ToStringHelper) fieldAttributes.field).onCheckedStateChanged();
                    }
                }
                // The chip's own listener runs after the internal update, and it runs even when
                // there is no internal listener. When it is null, the event ends here.
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = chip.onCheckedChangeListener;
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
                    return;
                }
                return;
            case 2:
                PaymentOptionsFragment.$r8$lambda$yJXahCKQFRpLuHR6beVhCQViyqg((PaymentOptionsFragment) obj, buttonView, isChecked);
                return;
            case 3:
                BaseOrderPreviewFragment.$r8$lambda$9ed1CYfH4Fd7z4EM3YhnLWoSd6s((BaseOrderPreviewFragment) obj, buttonView, isChecked);
                return;
            default:
                CheckboxView.$r8$lambda$VAQTimAk_m7_KNamOMZxJS4H_yo((CheckboxView) obj, buttonView, isChecked);
                return;
        }
    }
}
