/*
 * A counter row for the person-count dialog: it shows a header, an optional hint and a number,
 * with minus and plus buttons. Button taps are passed on to whichever Listener was set last, and
 * setCount both shows the number and enables or disables minus. The child view fields are only
 * filled in onFinishInflate, so the setters work only after the layout has been inflated.
 */
package ru.syrolia.order.persons.count.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import dravolix.ui.ViewUtils;

import ru.syrolia.R;

public class PersonCountDialogItem extends LinearLayoutCompat {
    @BindView(R.id.header) TextView header;
    @BindView(R.id.hint) TextView hint;
    @BindView(R.id.count) TextView count;
    @BindView(R.id.minus) View minus;

    private Listener listener;

    public interface Listener {
        void onMinusClick();


        void onPlusClick();
    }

    public PersonCountDialogItem(final Context context) {
        super(context, null);
    }

    public PersonCountDialogItem(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public PersonCountDialogItem(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Binding has to wait for onFinishInflate because the child views exist only then;
        // setCount, setHeader or setHint called earlier would hit null fields.
        ButterKnife.bind(this, this);
    }

    @OnClick(R.id.minus)
    public void onMinusClick() {
        // A tap that arrives before setListener is dropped rather than failing.
        if (listener != null) {
            listener.onMinusClick();
        }
    }

    @OnClick(R.id.plus)
    public void onPlusClick() {
        if (listener != null) {
            listener.onPlusClick();
        }
    }

    public void setListener(final Listener listener) {
        this.listener = listener;
    }

    public void setCount(final int count) {
        this.count.setText(String.valueOf(count));
        // Minus is enabled only for a positive count, so 0 disables it and 1 enables it; plus is
        // never disabled here, so any upper limit is left to the listener's owner.
        minus.setEnabled(count > 0);
    }

    public void setHeader(final String header) {
        this.header.setText(header);
    }

    public void setHint(final String hint) {
        // A null hint hides the hint view and an empty string keeps it visible, so callers pass
        // null to mean no hint.
        ViewUtils.visible(this.hint, hint != null);
        this.hint.setText(hint);
    }
}
