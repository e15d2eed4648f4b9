package ru.syrolia.debug;

import android.app.Application;

import androidx.annotation.Nullable;

import ru.syrolia.api.ApiInterface;
import timber.log.Timber;

/**
 * Logs the steps of an order's purchase and payment, each with the order's saleOrderId, so the
 * steps of one order can be followed in the log.
 */
public class DebugService {

    public DebugService(Application application, ApiInterface api) {
    }

    public void debug(int saleOrderId, String tag, @Nullable String message) {
        Timber.d("order %d: %s: %s", saleOrderId, tag, message);
    }

    public void debug(int saleOrderId, String tag) {
        Timber.d("order %d: %s", saleOrderId, tag);
    }
}
