package ru.syrolia.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import io.reactivex.disposables.Disposable;

import ru.syrolia.tickets.components.Pdf417Generator;

/**
 * Shows a code as a PDF417 barcode stretched to the view, which is three times wider than tall.
 * The barcode is made once the view has a size, and again when the size or the code changes.
 */
public class BarcodeImage extends AppCompatImageView {

    private static final Paint paint = new Paint();

    static {
        // Modules stay sharp when the bitmap is stretched.
        paint.setAntiAlias(false);
        paint.setFilterBitmap(false);
        paint.setDither(false);
    }

    private final Pdf417Generator generator = new Pdf417Generator();
    private String code;
    private Bitmap bitmap;
    private Disposable generation;

    public BarcodeImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCode(String code) {
        this.code = code;
        generate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        setMeasuredDimension(width, width / 3);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        generate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, getWidth(), getHeight()), paint);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (generation != null) {
            generation.dispose();
        }
    }

    /**
     * Waits for the first layout, because the barcode is made for the view's size. A code that
     * can't be drawn hides the view.
     */
    private void generate() {
        if (generation != null) {
            generation.dispose();
        }
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        generation = generator.generate(getContext(), code, getWidth(), getHeight())
                .subscribe(image -> {
                    bitmap = image;
                    setVisibility(VISIBLE);
                    invalidate();
                }, error -> setVisibility(GONE));
    }
}
