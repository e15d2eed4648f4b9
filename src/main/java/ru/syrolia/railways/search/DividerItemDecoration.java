/*
 * Draws a drawable as a horizontal divider under the rows of a RecyclerView. The drawable is
 * resolved once in the constructor. getItemOffsets reserves its intrinsic height below each item,
 * and onDraw paints it into that space for each attached child except the last. The divider spans
 * the parent's width, inset by padding when the parent clips to padding. A drawable that resolves
 * to null reserves no space and draws nothing.
 */
package ru.syrolia.railways.search;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    /**
     * A single reused buffer into which each child's decorated bounds are read, so drawing
     * allocates no Rect per child.
     */
    private final Rect mBounds = new Rect();

    public DividerItemDecoration(Context context, @DrawableRes int drawableId) {
        mDivider = ResourcesCompat.getDrawable(context.getResources(), drawableId, context.getTheme());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            outRect.set(0, 0, 0, 0);
        } else {
            // Space is reserved under every item, including the last one, which drawVertical
            // leaves blank.
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() == null || mDivider == null) {
            return;
        }

        drawVertical(c, parent);
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        // Saving the canvas and restoring it afterwards keeps the padding clip from affecting
        // later drawing.
        canvas.save();
        final int left;
        final int right;
        // When clipping to padding, the divider covers only the padded content width and is
        // clipped out of the top and bottom padding; otherwise it runs the full width.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        // no divider after the last child
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            // Adding translationY keeps the divider with a child while it animates; a child whose
            // decorated bottom is 300 with a 2-pixel divider gets a divider from 298 to 300.
            final int bottom = mBounds.bottom + Math.round(child.getTranslationY());
            final int top = bottom - mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
        canvas.restore();
    }

    public Drawable getDrawable() {
        return mDivider;
    }
}
