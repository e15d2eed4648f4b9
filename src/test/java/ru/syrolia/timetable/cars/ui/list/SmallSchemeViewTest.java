/*
 * Checks that SmallSchemeView redraws when it is handed a second small scheme with a grid of the
 * same size, as a recycled list row is.
 */
package ru.syrolia.timetable.cars.ui.list;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.syrolia.models.Car;

@RunWith(RobolectricTestRunner.class)
public class SmallSchemeViewTest {

    /**
     * Each int is cut to a byte, and the bytes are Base64-encoded into the scheme's small field,
     * the form that setData reads.
     */
    private static Car.Scheme scheme(int... bytes) {
        byte[] data = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            data[i] = (byte) bytes[i];
        }
        Car.Scheme scheme = new Car.Scheme();
        scheme.small = Base64.encodeToString(data, Base64.DEFAULT);
        return scheme;
    }

    /** A recycled row gets another car whose grid has the same size: its seats are drawn anew. */
    @Test
    public void aNewSchemeOfTheSameSizeIsRedrawn() {
        SmallSchemeView view = new SmallSchemeView(RuntimeEnvironment.getApplication());
        view.setData(scheme(2, 1, 0x80, 0x80));
        // Clearing the flag means only an invalidation caused by the second setData can pass the
        // check.
        shadowOf(view).clearWasInvalidated();
        // Only the third value differs from the first scheme.
        view.setData(scheme(2, 1, 0xC0, 0x80));
        assertTrue(shadowOf(view).wasInvalidated());
    }
}
