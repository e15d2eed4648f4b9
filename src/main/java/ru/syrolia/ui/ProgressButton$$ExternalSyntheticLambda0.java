/*
 * Holds one ProgressButton and an int selector, classId, and serves either as a subscribe callback
 * through accept or as a completion action through run.
 */
package ru.syrolia.ui;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import ru.syrolia.order.ui.orderPreview.BaseOrderPreviewFragment;

public final class ProgressButton$$ExternalSyntheticLambda0 implements Consumer, Action {
    public final int classId;
    public final ProgressButton button;

    public ProgressButton$$ExternalSyntheticLambda0(ProgressButton button, int classId) {
        this.classId = classId;
        this.button = button;
    }

    @Override
    public final void accept(Object obj) {
        // The argument is cast before the switch, so a value that is not a Disposable throws even
        // in cases that never use it.
        Disposable disposable = (Disposable) obj;
        // Only id 1 delegates. Id 0 and every other id disable clicks and show progress, as
        // ProgressButton.compose does on subscribe.
        switch (classId) {
            case 0:
                button.setClickable(false);
                button.showProgress();
                return;
            case 1:
                BaseOrderPreviewFragment.$r8$lambda$1yOMkoXlrehxuEyIhuFqQZWiPSY(button, disposable);
                return;
            default:
                button.setClickable(false);
                button.showProgress();
                return;
        }
    }

    @Override
    public final void run() {
        // Only id 2 delegates. Every other id, 0 and 1 included, hides progress and re-enables
        // clicks.
        switch (classId) {
            case 2:
                BaseOrderPreviewFragment.$r8$lambda$0NcINIQGTLGaY7ApfbdqryYVzlM(button);
                return;
            case 3:
                button.hideProgress();
                button.setClickable(true);
                return;
            default:
                button.hideProgress();
                button.setClickable(true);
                return;
        }
    }
}
