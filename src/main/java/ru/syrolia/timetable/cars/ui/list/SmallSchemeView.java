/*
 * Draws a car's seat layout as a grid of square cells from a Base64 byte array. setData decodes
 * the array, takes the grid width and height from its first two bytes and asks for layout.
 * onMeasure sizes the view to width × height cells of SIZE pixels, and onDraw fills the background
 * and then paints each cell. A cell whose top bit is set is a seat, free or busy by bit 6; any
 * other value is an aisle shape code, drawn by aisleRect as a padded rectangle or by
 * aisleRectCorners as a rectangle with chosen rounded corners. init must run first, in every
 * constructor, because all drawing reads its paints and sizes.
 */
package ru.syrolia.timetable.cars.ui.list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;

import ru.syrolia.R;
import ru.syrolia.models.Car;

public class SmallSchemeView extends View {
    /**
     * Aisle shape codes compared in onDraw; seat bytes have bit 7 set, so they are negative as
     * Java bytes and never equal any of these.
     */
    private static final byte LINE = 3;
    private static final byte LINE_PADDING_LEFT = 4;
    private static final byte LINE_PADDING_RIGHT = 5;

    private static final byte CORNER_TOP_LEFT = 6;
    private static final byte CORNER_BOTTOM_LEFT = 7;
    private static final byte CORNER_TOP_RIGHT = 8;
    private static final byte CORNER_BOTTOM_RIGHT = 9;

    private static final byte PADDING_LEFT = 10;
    private static final byte PADDING_RIGHT = 11;
    private static final byte PADDING_TOP = 12;
    private static final byte PADDING_BOTTOM = 13;
    private static final byte FULL = 14;

    private static final byte LINE_VERT = 15;
    private static final byte LINE_VERT_PADDING_TOP = 16;
    private static final byte LINE_VERT_PADDING_BOTTOM = 17;

    /**
     * Cell sizes in whole pixels, set in init: SIZE is the cell side, PADDING is the inset from
     * the cell edge, and CORNER is the rounding radius.
     */
    private int PADDING, SIZE, SIZE_WITHOUT_PADDING, CORNER;

    private Paint emptyPaint, aislePaint, placePaint, busyPlacePaint;

    /**
     * Byte 0 holds the width, byte 1 the height, then one byte per cell row by row. Before setData
     * runs, width and height are 0, so onDraw paints only the background.
     */
    private byte[] data = null;
    private int width;
    private int height;

    public SmallSchemeView(Context context) {
        super(context);
        init();
    }

    public SmallSchemeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SmallSchemeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Draws the cell rectangle shrunk by the given insets; for example, LINE passes PADDING at top
     * and bottom, which leaves a horizontal strip across the whole cell.
     */
    private void aisleRect(
            Canvas canvas,
            int x,
            int y,
            int paddingLeft,
            int paddingTop,
            int paddingRight,
            int paddingBottom) {
        Rect rect = new Rect(
                x * SIZE + paddingLeft,
                y * SIZE + paddingTop,
                x * SIZE + SIZE - paddingRight,
                y * SIZE + SIZE - paddingBottom
        );

        canvas.drawRect(rect, aislePaint);
    }

    /**
     * Each flagged corner is rounded and insets both sides it touches by PADDING; for example,
     * top-left plus bottom-left insets left, top and bottom, which gives a strip with a rounded
     * left end.
     */
    private void aisleRectCorners(
            Canvas canvas,
            int x,
            int y,
            boolean topLeft,
            boolean bottomLeft,
            boolean topRight,
            boolean bottomRight) {
        int paddingLeft = topLeft || bottomLeft ? PADDING : 0;
        int paddingTop = topLeft || topRight ? PADDING : 0;
        int paddingRight = topRight || bottomRight ? PADDING : 0;
        int paddingBottom = bottomLeft || bottomRight ? PADDING : 0;

        int left = x * SIZE + paddingLeft;
        int top = y * SIZE + paddingTop;
        int right = x * SIZE + SIZE - paddingRight;
        int bottom = y * SIZE + SIZE - paddingBottom;

        canvas.drawRoundRect(new RectF(left, top, right, bottom), CORNER, CORNER, aislePaint);

        // drawRoundRect rounds all four corners, so each corner that is not flagged is filled back
        // to square with a CORNER by CORNER block.
        if (!topLeft) {
            canvas.drawRect(new Rect(left, top, left + CORNER, top + CORNER), aislePaint);
        }

        if (!topRight) {
            canvas.drawRect(new Rect(right - CORNER, top, right, top + CORNER), aislePaint);
        }

        if (!bottomLeft) {
            canvas.drawRect(new Rect(left, bottom - CORNER, left + CORNER, bottom), aislePaint);
        }

        if (!bottomRight) {
            canvas.drawRect(new Rect(right - CORNER, bottom - CORNER, right, bottom), aislePaint);
        }
    }

    /**
     * Takes a color resource id and returns an anti-aliased fill paint in that color.
     */
    private Paint createPaint(int textId) {
        int color = getContext().getResources().getColor(textId);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        return paint;
    }

    /**
     * The seat is a rounded square inset by PADDING on every side, so neighbouring seats are 2 ×
     * PADDING apart.
     */
    private void drawPlace(Canvas canvas, byte data, int x, int y) {
        Paint paint = isBusyPlace(data) ? busyPlacePaint : placePaint;

        RectF rect = new RectF(
                x * SIZE + PADDING,
                y * SIZE + PADDING,
                x * SIZE + PADDING + SIZE_WITHOUT_PADDING,
                y * SIZE + PADDING + SIZE_WITHOUT_PADDING
        );

        canvas.drawRoundRect(rect, CORNER, CORNER, paint);
    }

    private void init() {
        emptyPaint = createPaint(R.color.small_scheme_empty_color);
        aislePaint = createPaint(R.color.small_scheme_aisle_color);
        placePaint = createPaint(R.color.small_scheme_place_color);
        busyPlacePaint = createPaint(R.color.small_scheme_place_busy_color);
        SIZE = (int) getContext().getResources().getDimension(R.dimen.smaill_scheme_cell_size);
        PADDING = (int) getContext().getResources().getDimension(R.dimen.smaill_scheme_cell_padding_size);
        // The cast to int truncates, so a dimension such as 0.75 px would become 0; the clamp
        // keeps at least a 1 px inset and corner.
        if (PADDING < 1) {
            PADDING = 1;
        }
        // Width of a seat square after the inset on both sides; for example, a 12 px cell with a 2
        // px inset gives 8 px.
        SIZE_WITHOUT_PADDING = SIZE - PADDING * 2;
        CORNER = (int) getContext().getResources().getDimension(R.dimen.smaill_scheme_cell_corner_radius_size);
        if (CORNER < 1) {
            CORNER = 1;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Fills the whole canvas in the empty color first, so cells with no shape show as
        // background.
        canvas.drawPaint(emptyPaint);

        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // +2 для отсеивания ширины и высоты
                byte item = data[(y * width) + x + 2];

                if (isPlace(item)) {
                    drawPlace(canvas, item, x, y);
                } else {
                    // Codes not listed here, such as 0, draw nothing and leave the background
                    // visible.
                    switch (item) {
                        case LINE:
                            aisleRect(canvas, x, y, 0, PADDING, 0, PADDING);
                            break;
                        case LINE_PADDING_LEFT:
                            aisleRectCorners(canvas, x, y, true, true, false, false);
                            break;
                        case LINE_PADDING_RIGHT:
                            aisleRectCorners(canvas, x, y, false, false, true, true);
                            break;
                        case CORNER_TOP_LEFT:
                            aisleRectCorners(canvas, x, y, true, false, false, false);
                            break;
                        case CORNER_BOTTOM_LEFT:
                            aisleRectCorners(canvas, x, y, false, true, false, false);
                            break;
                        case CORNER_TOP_RIGHT:
                            aisleRectCorners(canvas, x, y, false, false, true, false);
                            break;
                        case CORNER_BOTTOM_RIGHT:
                            aisleRectCorners(canvas, x, y, false, false, false, true);
                            break;
                        case PADDING_LEFT:
                            aisleRect(canvas, x, y, PADDING, 0, 0, 0);
                            break;
                        case PADDING_RIGHT:
                            aisleRect(canvas, x, y, 0, 0, PADDING, 0);
                            break;
                        case PADDING_TOP:
                            aisleRect(canvas, x, y, 0, PADDING, 0, 0);
                            break;
                        case PADDING_BOTTOM:
                            aisleRect(canvas, x, y, 0, 0, 0, PADDING);
                            break;
                        case LINE_VERT:
                            aisleRect(canvas, x, y, PADDING, 0, PADDING, 0);
                            break;
                        case FULL:
                            aisleRect(canvas, x, y, 0, 0, 0, 0);
                            break;
                        case LINE_VERT_PADDING_TOP:
                            aisleRectCorners(canvas, x, y, true, false, true, false);
                            break;
                        case LINE_VERT_PADDING_BOTTOM:
                            aisleRectCorners(canvas, x, y, false, true, false, true);
                            break;
                    }
                }
            }
        }
    }

    private boolean isBusyPlace(byte data) {
        // Bit 6 chooses the busy paint; it is read only for bytes that isPlace has accepted.
        return (data >> 6 & 1) == 1;
    }

    private boolean isPlace(byte data) {
        // Shifting a negative byte keeps its sign, so the lowest bit after >> 7 is 1 exactly when
        // bit 7 of the byte was set.
        return (data >> 7 & 1) == 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's measure specs are overridden: the size is always the grid size, for example
        // 20 × 4 cells at SIZE 12 give 240 × 48 px.
        setMeasuredDimension(width * SIZE, height * SIZE);
    }

    public void setData(Car.Scheme scheme) {
        if (scheme != null && scheme.small != null) {
            data = Base64.decode(scheme.small, Base64.DEFAULT);
            // The mask reads each count as unsigned, 0 to 255, so a stored 200 is not taken as
            // -56.
            width = data[0] & 0xFF;
            height = data[1] & 0xFF;
            setVisibility(VISIBLE);
            // A new grid can change the measured size, so a layout pass is requested. A grid of
            // the same size keeps the bounds, so the view is also redrawn.
            requestLayout();
            invalidate();
        } else {
            // A scheme without small data hides the view but keeps the old array, width and
            // height.
            setVisibility(GONE);
        }
    }
}
