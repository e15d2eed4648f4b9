/*
 * Reads its line limit and an optional description from XML attributes, then toggles between that
 * limit and no limit on each click. The expanded flag is the only state, and applyLines turns it
 * into a max line count.
 */
package com.fensanix.sdk.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.fensanix.sdk.R;

/**
 * Text that shows at most collapsedLines lines, ended with an ellipsis, until it is tapped; a tap
 * shows all of it, another collapses it again.
 */
public class ExpandableTextView extends AppCompatTextView {
    private final int collapsedLines;
    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        // With no collapsedLines attribute, the limit is 3 lines.
        collapsedLines = typedArray.getInt(R.styleable.ExpandableTextView_collapsedLines, 3);
        CharSequence expandText = typedArray.getText(R.styleable.ExpandableTextView_expandText);
        // The attribute values are copied out first, because the TypedArray must not be used after
        // recycle.
        typedArray.recycle();
        if (expandText != null) {
            // The expand text serves only as the content description, for accessibility.
            setContentDescription(expandText);
        }
        // Needed so that text cut at the limit ends with an ellipsis rather than being clipped.
        setEllipsize(TextUtils.TruncateAt.END);
        applyLines();
        setOnClickListener(v -> setExpanded(!expanded));
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        applyLines();
    }

    private void applyLines() {
        // Integer.MAX_VALUE lifts the limit, so the whole text shows.
        setMaxLines(expanded ? Integer.MAX_VALUE : collapsedLines);
    }
}
