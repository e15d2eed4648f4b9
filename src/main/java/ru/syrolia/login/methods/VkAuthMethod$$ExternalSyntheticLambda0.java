package ru.syrolia.login.methods;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import ru.syrolia.R;
import ru.syrolia.api.ApiError;
import ru.syrolia.api.users.auth.AuthResponse;
import ru.syrolia.login.LoginFragment;

/**
 * Combines Consumer and Action. run() always hides progress, and accept dispatches on
 * switching_field.
 */
public final class VkAuthMethod$$ExternalSyntheticLambda0 implements Consumer, Action {
    public final int switching_field;
    public final LoginFragment fragment;

    public VkAuthMethod$$ExternalSyntheticLambda0(LoginFragment fragment, int i) {
        this.switching_field = i;
        this.fragment = fragment;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // 0 and 1 show progress for a Disposable. 3, 5 and 9 pass an AuthResponse to
        // onSuccessfulAuth. 6 shows the Throwable's message, and 7 shows RzdLoginFragment's
        // checking progress for a Disposable. Any other index, such as 2, 4 or 8, expects a
        // Throwable and takes the default branch, RzdLoginFragment's error handling.
        switch (this.switching_field) {
            case 0:
                this.fragment.showProgress(R.string.one_scond_please, (Disposable) obj);
                return;
            case 1:
                this.fragment.showProgress(R.string.one_scond_please, (Disposable) obj);
                return;
            case 3:
                this.fragment.onSuccessfulAuth((AuthResponse) obj);
                return;
            case 5:
                this.fragment.onSuccessfulAuth((AuthResponse) obj);
                return;
            case 6:
                this.fragment.showSnackError(((Throwable) obj).getMessage(), true, false);
                return;
            case 7:
                this.fragment.showProgress(R.string.checking, (Disposable) obj);
                return;
            case 9:
                this.fragment.onSuccessfulAuth((AuthResponse) obj);
                return;
            default:
                Throwable e = (Throwable) obj;
                this.fragment.showSnackError(e.getMessage(), !(e instanceof ApiError) || !"NO_LONGER_RZD_AUTH".equals(((ApiError) e).getCode()), true);
                return;
        }
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        this.fragment.hideProgress();
    }
}
