/*
 * A tappable chip that toggles a checked state, shows it by swapping the text background and
 * color, and reports each change to a listener. It needs a child with id text, which
 * onFinishInflate finds, so the view must be inflated from a layout and finished inflating before
 * init is called.
 */
package ru.syrolia.timetable.common.filters.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import ru.syrolia.R;
import ru.syrolia.common.function.Consumer;

public class FilterCheckbox extends FrameLayout implements View.OnClickListener {

    private TextView textView;
    /**
     * Starts unchecked until init sets the state.
     */
    private boolean enabled = false;

    private Consumer<Boolean> listener;

    public FilterCheckbox(Context context) {
        super(context);
    }

    public FilterCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterCheckbox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(String title, boolean enabled, Consumer<Boolean> listener) {
        textView.setText(title);
        // init sets the state and look without calling any listener, and it stores the new
        // listener only afterwards.
        this.enabled = enabled;
        updateUiState(enabled);

        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // A tap flips the state through setState, so the listener hears about it.
        setState(!enabled);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        textView = findViewById(R.id.text);
        setOnClickListener(this);

        // Applies the unchecked look right after inflation.
        updateUiState(enabled);
    }

    public void setState(boolean enabled) {
        this.enabled = enabled;
        updateUiState(enabled);

        // The listener is null until init, so a state change before then only updates the look.
        if (listener != null) {
            listener.accept(enabled);
        }
    }

    /**
     * Checked shows the selected background with primary-colored text; unchecked shows the plain
     * background with white text.
     */
    public void updateUiState(boolean enabled) {
        if (enabled) {
            textView.setBackgroundResource(R.drawable.train_filter_background_selected);
            textView.setTextColor(getContext().getResources().getColor(R.color.color_primary));
        }
        else {
            textView.setBackgroundResource(R.drawable.train_filter_background);
            textView.setTextColor(getContext().getResources().getColor(R.color.white));
        }
    }
}
