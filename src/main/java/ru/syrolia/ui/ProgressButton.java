/*
 * Turns a MaterialButton into a busy indicator. showProgress puts an indeterminate circular
 * drawable in the icon slot and widens the right padding, and hideProgress removes it and restores
 * the padding. The compose methods tie both, together with clickability, to the life of an Rx
 * Single or Completable.
 */
package ru.syrolia.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicatorSpec;
import com.google.android.material.progressindicator.IndeterminateDrawable;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import ru.syrolia.R;

public class ProgressButton extends MaterialButton {
    private int paddingRight;
    private int paddingLeft;
    private final CircularProgressIndicatorSpec spec;

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        spec = new CircularProgressIndicatorSpec(context, attrs);
        initSpec();
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spec = new CircularProgressIndicatorSpec(context, attrs, defStyleAttr);
        initSpec();
    }

    private void initSpec() {
        // The colour is read from the text colour once, at construction, so later text colour
        // changes do not reach the spinner.
        spec.indicatorColors = new int[]{getCurrentTextColor()};
        spec.indicatorSize = getResources().getDimensionPixelSize(R.dimen.progress_button_progress_size);
        spec.trackThickness = getResources().getDimensionPixelSize(R.dimen.progress_button_progress_thinkness);
    }

    /**
     * doFinally restores the button after success, after error or on disposal.
     */
    public <T> SingleSource<T> compose(Single<T> obs) {
        return obs
                .doOnSubscribe(disposable -> {
                    setClickable(false);
                    showProgress();
                })
                .doFinally(() -> {
                    hideProgress();
                    setClickable(true);
                });
    }

    /**
     * doOnTerminate runs on completion or error but not on disposal, unlike doFinally in the
     * Single overload.
     */
    public CompletableSource compose(Completable obs) {
        return obs
                .doOnSubscribe(disposable -> {
                    setClickable(false);
                    showProgress();
                })
                .doOnTerminate(() -> {
                    hideProgress();
                    setClickable(true);
                });
    }

    public ProgressButton hideProgress() {
        // The icon doubles as the busy flag: a null icon means no spinner, so a repeated call
        // returns early.
        if (getIcon() == null) {
            return this;
        }

        setIcon(null);
        setPadding(paddingLeft, getPaddingTop(), paddingRight, getPaddingBottom());
        return this;
    }

    public ProgressButton showProgress() {
        if (getIcon() != null) {
            return this;
        }

        // The paddings are saved only past the null-icon guard, so a second showProgress cannot
        // overwrite them with the widened value.
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();

        // The right padding grows by the left padding plus the spinner size to make room for the
        // icon. For example, 16, 16 and 24 give 56.
        setPadding(paddingLeft, getPaddingTop(), paddingRight + paddingLeft + spec.indicatorSize, getPaddingBottom());
        setIcon(IndeterminateDrawable.createCircularDrawable(getContext(), spec));
        return this;
    }
}
