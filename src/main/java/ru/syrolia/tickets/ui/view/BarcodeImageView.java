/*
 * Draws a barcode bitmap, requested from the application injector's generator, stretched over the
 * whole view, with the view's height fixed at one third of its width. Callers pass the code text
 * to setCode together with a CompositeDisposable they own. The result arrives asynchronously, is
 * stored in the bitmap field, and is painted in onDraw once invalidate runs. A null code or a
 * failed generation hides the view.
 */
package ru.syrolia.tickets.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import io.reactivex.disposables.CompositeDisposable;

import ru.syrolia.App;

public class BarcodeImageView extends AppCompatImageView {

    /**
     * Shared by every instance; anti-aliasing, filtering and dithering are off so that scaling the
     * bitmap keeps hard pixel edges between bars.
     */
    private final static Paint paint = new Paint();

    static {
        paint.setAntiAlias(false);
        paint.setFilterBitmap(false);
        paint.setDither(false);
    }

    /**
     * Compared with each new code in setCode so that an equal code starts no new generation; reset
     * to null when the code is cleared.
     */
    private String currentCode = null;
    private Bitmap bitmap;

    @SuppressWarnings("UnusedDeclaration")
    public BarcodeImageView(Context context) {
        super(context, null);
    }

    @SuppressWarnings("UnusedDeclaration")
    public BarcodeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("UnusedDeclaration")
    public BarcodeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (bitmap != null) {
            // The bitmap is scaled to the full current bounds, and super draws any drawable over
            // it afterwards.
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, getWidth(), getHeight()), paint);
        }

        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Barcode is three times wider than tall
        int width = getMeasuredWidth();
        // Integer division truncates: a measured width of 600 gives a height of 200, and 601 also
        // gives 200.
        setMeasuredDimension(width, width / 3);
    }

    /**
     * A null code hides the view without clearing the bitmap, and an equal code does nothing.
     */
    public void setCode(CompositeDisposable compositeDisposable, String code) {
        if (code == null) {
            setVisibility(GONE);
            currentCode = null;
        } else if (!code.equals(currentCode)) {
            // The current laid-out size is what the generator is asked to fill.
            int width = getWidth();
            int height = getHeight();

            // The subscription joins the caller's CompositeDisposable, so disposing it stops any
            // pending image from being delivered.
            compositeDisposable.add(((App) getContext().getApplicationContext()).getInjector().pdf417Generator()
                    .generate(getContext(), code, width, height)
                    .subscribe(
                            image -> {
                                setVisibility(VISIBLE);
                                bitmap = image;
                                invalidate();
                            },
                            exception -> {
                                // On failure the view is hidden, but the previous bitmap stays in
                                // place.
                                setVisibility(GONE);
                            }
                    ));
        }
    }
}
