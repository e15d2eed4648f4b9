/*
 * Turns any Throwable from an API call into an ApiError whose message can be shown to the user. An
 * IOException becomes a no-internet error. An HTTP error with a body is parsed with the shared
 * Gson and re-parsed into the subclass chosen by its error code. A failure while reading or
 * parsing is logged to Crashlytics and returned as a generic error wrapping that failure. Other
 * throwables get a generic message built from their own text.
 */
package ru.syrolia.api;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

import ru.syrolia.R;
import ru.syrolia.api.exceptions.BadAccessException;
import ru.syrolia.api.exceptions.WaitException;
import ru.syrolia.order.api.accept.AcceptOrderException;
import ru.syrolia.order.api.payment.PaymentException;
import ru.syrolia.tickets.exceptions.ClaimRefundException;
import ru.syrolia.tickets.exceptions.ElregException;
import ru.syrolia.tickets.exceptions.RefundException;
import ru.syrolia.timetable.trains.exceptions.NoDirectTrainsException;
import ru.syrolia.timetable.trains.exceptions.NoTrainsInSelectedDateException;
import ru.syrolia.timetable.trains.exceptions.TavriaException;
import ru.syrolia.timetable.transfers.exceptions.NoTransfersInSelectedDateException;

public class ApiErrorFactory {

    private final Gson gson;
    private final Context context;

    public ApiErrorFactory(
            Context context,
            Gson gson
    ) {
        this.gson = gson;
        this.context = context;
    }

    /**
     * Maps a server error code to the ApiError subclass to deserialize into. A null code, or any
     * code not listed, falls back to ApiError, so unknown codes still yield a usable error.
     */
    private Class<? extends ApiError> resolveExceptionClass(String code) {

        if (code == null) {
            return ApiError.class;
        }

        switch (code) {
            case "CLAIM_REFUND_ERROR":
                return ClaimRefundException.class;

            case "WAIT_EXCEPTION":
                return WaitException.class;

            case "ACCEPT_ORDER_ERROR":
                return AcceptOrderException.class;

            case "ELREG_ERROR":
                return ElregException.class;

            case "PAYMENT_EXCEPTION":
                return PaymentException.class;

            case "REFUND_ERROR":
                return RefundException.class;

            case "BAD_ACCESS_ERROR":
                return BadAccessException.class;

            case "NO_TRANSFERS_IN_SELECTED_DATE":
                return NoTransfersInSelectedDateException.class;

            case "TAVRIA_NOT_BUYABLE":
                return TavriaException.class;

            case "NO_TRAINS_IN_SELECTED_DATE":
                return NoTrainsInSelectedDateException.class;

            case "NO_DIRECT_TRAINS":
                return NoDirectTrainsException.class;

            default:
                return ApiError.class;
        }
    }

    public ApiError factory(Throwable throwable) {
        // Connectivity failures, including timeouts raised as IOException, keep the original
        // exception as cause under a localized no-internet message.
        if (throwable instanceof IOException) {
            IOException ioe = (IOException) throwable;
            return new ApiError(context.getString(R.string.error_no_internet), ioe);
        } else if (throwable instanceof HttpException) {
            // thr starts as the original exception and is replaced by whatever the parsing block
            // throws. The code after the try runs only when that block throws, because each normal
            // path inside it returns.
            Throwable thr = throwable;
            // Declared outside the try so the response summary and raw body, when reached, can
            // still be logged after a parsing failure.
            String errResponse = null;
            String errData = null;
            try {
                HttpException httpException = (HttpException) throwable;
                Response response = httpException.response();

                errResponse = null;
                if (response != null) {
                    errResponse = response.toString();
                }

                errData = null;

                ResponseBody body = response.errorBody();
                if (body != null) {
                    // string() consumes the body, so errData is the only copy left for both parses
                    // and for the log.
                    errData = body.string();

                    ApiError errorContainer = gson.fromJson(errData, ApiError.class);
                    // Gson's first parse always yields exactly ApiError, so the re-parse runs for
                    // every listed code. Example: errorCode REFUND_ERROR resolves to
                    // RefundException, and the same text is parsed again into that class.
                    Class<? extends ApiError> cls = resolveExceptionClass(errorContainer.getCode());

                    // Re-parse the body as the specific error type named by its code
                    if (!errorContainer.getClass().equals(cls)) {
                        errorContainer = gson.fromJson(errData, cls);
                    }
                    return errorContainer;
                }

                // An HTTP error without an error body gets a generic unknown-error message and no
                // cause.
                return new ApiError(context.getString(R.string.error_unknown));
            } catch (Throwable rethrownThr) {
                thr = rethrownThr;
            }
            String message;
            // The logged message comes from the original HTTP exception, while the recorded
            // exception and the returned text come from the parsing failure held in thr.
            if (throwable.getMessage() != null) {
                message = throwable.getMessage();
            } else {
                message = throwable.toString();
            }

            FirebaseCrashlytics.getInstance().log(message);

            if (errResponse != null) {
                FirebaseCrashlytics.getInstance().log(errResponse);
            }

            if (errData != null) {
                FirebaseCrashlytics.getInstance().log(errData);
            }

            FirebaseCrashlytics.getInstance().recordException(thr);

            String errorMessage = context.getString(R.string.unknown_error_with_message, thr.getMessage());
            return new ApiError(errorMessage, thr);
        }

        // Any other throwable gets a generic message containing its own text and no cause.
        return new ApiError(context.getString(R.string.error_with_message, throwable.getMessage()));
    }
}
