package ru.syrolia.tickets.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.pdf417.PDF417Writer;

import java.util.Collections;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Draws a code as a black-on-white PDF417 barcode bitmap.
 */
public class Pdf417Generator {

    /**
     * The barcode is built off the main thread and delivered on it. It is scaled up by a whole
     * factor to come close to width and height; at a size of 0 it comes at one pixel per module.
     * Ticket codes carry Cyrillic text (train numbers, names), so the code is encoded as UTF-8.
     * A code that can't be encoded, null included, ends in an error.
     */
    public Single<Bitmap> generate(Context context, String code, int width, int height) {
        return Single.fromCallable(() -> toBitmap(code, width, height))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static Bitmap toBitmap(String code, int width, int height) throws WriterException {
        BitMatrix matrix = new PDF417Writer().encode(code, BarcodeFormat.PDF_417, width, height,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        int matrixWidth = matrix.getWidth();
        int matrixHeight = matrix.getHeight();
        int[] pixels = new int[matrixWidth * matrixHeight];
        for (int y = 0; y < matrixHeight; y++) {
            for (int x = 0; x < matrixWidth; x++) {
                pixels[y * matrixWidth + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
    }
}
