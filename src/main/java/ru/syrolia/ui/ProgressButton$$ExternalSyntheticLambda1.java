/*
 * Wraps one captured object and implements four callback interfaces, each casting that object to a
 * different type: a ProgressButton2 for accept, a Class for apply, a Fragment for get and an
 * android.app.ProgressDialog for run.
 */
package ru.syrolia.ui;

import androidx.fragment.app.Fragment;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import ru.syrolia.api.transformers.SkipErrorTransformer;
import ru.syrolia.common.function.Supplier;
import ru.syrolia.common.ui.ProgressButton2;
import ru.syrolia.tickets.ui.view.TicketView;
import ru.syrolia.tickets.ui.view.TrainOrderViewActivity;

public final class ProgressButton$$ExternalSyntheticLambda1 implements Consumer, Supplier, Action, CompletableTransformer {
    /**
     * Only the method whose cast matches the captured object's real type can be called; the others
     * throw ClassCastException.
     */
    public final Object captured;

    public ProgressButton$$ExternalSyntheticLambda1(Object obj) {
        this.captured = obj;
    }

    @Override
    public void accept(Object obj) {
        TicketView.$r8$lambda$1EjCt_h3uOYV9j_7dBArfU9Ayek((ProgressButton2) this.captured, (Disposable) obj);
    }

    @Override
    public CompletableSource apply(Completable completable) {
        return SkipErrorTransformer.$r8$lambda$977ImG9rTpeXJaQ44uTURej_ECk((Class) this.captured, completable);
    }

    @Override
    public Object get() {
        return TrainOrderViewActivity.$r8$lambda$SGiFRVt_F92BtchDJ8FcogVebpg((Fragment) this.captured);
    }

    /**
     * Dismisses the platform ProgressDialog, not the dialog fragment of the same name in this
     * package.
     */
    @Override
    public void run() {
        ((android.app.ProgressDialog) this.captured).dismiss();
    }
}
