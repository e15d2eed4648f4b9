package com.google.android.gms.wallet;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Stand-in for com.google.android.gms.wallet.AutoResolveHelper (play-services-wallet, which the
 * package registry here does not serve): waits for a Google Pay task and hands its outcome to the
 * activity's onActivityResult under the given request code, through the activity's pending
 * result: RESULT_OK with the PaymentData in the intent, RESULT_CANCELED, or RESULT_ERROR with the
 * Status in the intent. Where the activity gets no pending result (a JVM host without an activity
 * manager, such as Robolectric), the outcome goes to its onActivityResult directly.
 */
public final class AutoResolveHelper {

    /** Result code of a task that failed; the intent holds the Status. */
    public static final int RESULT_ERROR = 1;

    private static final String TAG = "AutoResolveHelper";
    private static final String EXTRA_STATUS = "com.google.android.gms.common.api.AutoResolveHelper.status";

    private AutoResolveHelper() {
    }

    public static void resolveTask(Task<PaymentData> task, Activity activity, int requestCode) {
        task.addOnCompleteListener(activity, completed -> {
            Intent data = new Intent();
            int resultCode;
            if (completed.isCanceled()) {
                resultCode = Activity.RESULT_CANCELED;
            } else if (completed.isSuccessful()) {
                completed.getResult().putIntoIntent(data);
                resultCode = Activity.RESULT_OK;
            } else {
                Exception error = completed.getException();
                Status status = error instanceof ApiException
                        ? ((ApiException) error).getStatus()
                        : new Status(CommonStatusCodes.INTERNAL_ERROR, String.valueOf(error));
                data.putExtra(EXTRA_STATUS, status);
                resultCode = RESULT_ERROR;
            }
            deliver(activity, requestCode, resultCode, data);
        });
    }

    /** The Status of a RESULT_ERROR intent, or null when it holds none. */
    public static Status getStatusFromIntent(Intent data) {
        return data == null ? null : data.getParcelableExtra(EXTRA_STATUS);
    }

    private static void deliver(Activity activity, int requestCode, int resultCode, Intent data) {
        if (activity.isFinishing()) {
            return;
        }
        PendingIntent result = activity.createPendingResult(requestCode, data,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        if (result == null) {
            // No activity manager made a pending result (a JVM host such as Robolectric): the
            // result is handed to the activity's onActivityResult directly.
            handToActivity(activity, requestCode, resultCode, data);
            return;
        }
        try {
            result.send(resultCode);
        } catch (PendingIntent.CanceledException e) {
            Log.w(TAG, "Pending result of request " + requestCode + " was cancelled", e);
        }
    }

    private static void handToActivity(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, requestCode, resultCode, data);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.w(TAG, "Result " + resultCode + " of request " + requestCode + " could not be delivered", e);
        }
    }
}
