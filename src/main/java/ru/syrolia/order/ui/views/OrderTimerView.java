/*
 * A countdown view that shows how much time is left to pay for an order, plus a dialog action for
 * when that time runs out. start takes the allowed seconds and a creation timestamp, draws the
 * remaining time at once, then runs a once-a-second TimerTask on a background thread that posts
 * each redraw to the UI thread. When the delay reaches zero, the task posts the timeout listener
 * at most once per view and cancels its own Timer. deattach stops the ticking and drops the
 * listener, so it should be called when the screen goes away.
 */
package ru.syrolia.order.ui.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.ImageViewCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;

import java.util.Timer;
import java.util.TimerTask;

import ru.syrolia.R;
import ru.syrolia.order.BaseOrderActivity;
import ru.syrolia.order.api.payment.preview.BaseOrderPreviewResponse;

public class OrderTimerView extends FrameLayout {

    private int allowedSeconds;
    private long sinceTimestamp;
    /**
     * Set the first time the timeout listener is posted, so a later tick that also sees zero does
     * not post it again.
     */
    private boolean timeoutFiered = false;
    private Runnable timeoutListener;
    private TextView textView;
    private Timer timer;


    private static final int MINUTE = 60 * 1000;
    private static final int SECOND = 1000;

    /**
     * Remaining milliseconds until the deadline sinceTimestamp + allowedSeconds*1000, clamped at
     * zero. For example, a start 30 s ago with 600 allowed seconds gives 570000.
     */
    private long getDelay() {
        long now = System.currentTimeMillis();
        long delay = sinceTimestamp + allowedSeconds * 1000 - now;
        return delay < 0 ? 0 : delay;
    }

    private String getTimerText(long delay) {
        String str = null;
        // Above one minute the count is shown in whole minutes, rounded up by the +1. For example,
        // 90000 ms gives 1+1 = 2 minutes. Exactly 60000 ms falls to the seconds branch and shows
        // 60.
        if (delay > MINUTE) {
            int mins = (int) (delay / MINUTE + 1);
            str = getContext().getString(R.string.order_payment_time_left, getResources().getQuantityString(R.plurals.minutes, mins, mins));
        } else if (delay == 0) {
            str = getContext().getString(R.string.order_payment_time_finish);
        } else {
            // Integer division drops the fraction, so 59999 ms shows 59 seconds.
            int secs = (int) (delay / SECOND);
            str = getContext().getString(R.string.order_payment_time_left, getResources().getQuantityString(R.plurals.secondes, secs, secs));
        }

        return str;
    }

    private void init(@Nullable AttributeSet attrs) {
        inflate(getContext(), R.layout.component_order_timer, this);
        textView = findViewById(R.id.text);

        if (attrs != null) {
            // Reads the first OrderTimerView attribute as a color, defaulting to white, and
            // applies it to both the text and the icon tint. The TypedArray is recycled once read.
            TypedArray style = getContext().obtainStyledAttributes(attrs, R.styleable.OrderTimerView);
            int color = style.getColor(0, Color.WHITE);
            textView.setTextColor(color);
            ImageView icon = findViewById(R.id.icon);
            ImageViewCompat.setImageTintList(icon, ColorStateList.valueOf(color));
            style.recycle();
        }
    }

    private void updateView(long delay) {
        textView.setText(getTimerText(delay));
    }

    /**
     * Cancelling the Timer stops future ticks. Clearing the listener means a tick still running
     * finds it null and posts no timeout.
     */
    public void deattach() {
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        timeoutListener = null;
    }

    public OrderTimerView setTimeoutListener(Runnable timeoutListener) {
        this.timeoutListener = timeoutListener;
        return this;
    }

    public OrderTimerView(Context context) {
        super(context);
        init(null);
    }

    public OrderTimerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public OrderTimerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }


    public OrderTimerView start(BaseOrderPreviewResponse.TimeToPay timeToPay) {
        allowedSeconds = timeToPay.timeToPay;
        // createTimestamp is in seconds and is scaled to milliseconds to match
        // System.currentTimeMillis in getDelay.
        sinceTimestamp = timeToPay.createTimestamp.intValue() * 1000L;
        updateView(getDelay());

        // The task keeps this Timer in a local, so it cancels the Timer that runs it even if the
        // field is later changed.
        final Timer current = new Timer();
        timer = current;

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                long delay = getDelay();
                // TimerTask runs off the UI thread, so view updates and the listener are handed to
                // the UI thread with post.
                post(() -> updateView(delay));

                if (delay == 0 && !timeoutFiered && timeoutListener != null) {
                    post(timeoutListener);
                    timeoutFiered = true;
                }

                if (delay == 0) {
                    current.cancel();
                }
            }
        };
        // Delay 0 makes the first tick run right away, then it repeats every SECOND.
        timer.schedule(task, 0, SECOND);

        return this;
    }

    /**
     * Runnable meant as a timeout listener. It shows a "payment time finished" dialog. With finish
     * set, the dialog cannot be dismissed, and its button cancels the order and closes the
     * activity.
     */
    public static class FinishAction implements Runnable {

        private final Activity activity;
        private final boolean finish;

        public FinishAction(Activity activity, boolean finish) {
            this.activity = activity;
            this.finish = finish;
        }

        /**
         * Does nothing unless the activity is a BaseOrderActivity. Success and error of the cancel
         * request are both ignored by empty handlers. Its subscription is handed to the activity's
         * disposables, and anything thrown while setting it up is reported to Crashlytics.
         */
        @SuppressLint("CheckResult")
        private void cancelOrder() {
            final Activity activity = this.activity;
            if (!(activity instanceof BaseOrderActivity)) {
                return;
            }
            try {
                // если мы на экране с заказом, то заказ необходимо отменить
                final BaseOrderActivity orderActivity = (BaseOrderActivity) activity;
                // закрываем этот заказ
                Completable completable = orderActivity.loader(orderActivity.factoryOrderCancelCompletable());
                Disposable disposable = completable.subscribe(
                        () -> {
                        },
                        err -> {
                        }
                );
                orderActivity.disposables().add(disposable);
            } catch (Throwable err) {
                FirebaseCrashlytics.getInstance().recordException(err);
            }
        }

        @Override
        public void run() {
            final AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setTitle(R.string.pay_time_finish)
                    .setMessage(R.string.pay_time_finish_description)
                    .setCancelable(!finish)
                    .setNegativeButton(R.string.ok, (d, w) -> {
                        if (finish) {
                            cancelOrder();
                            activity.finish();
                        }
                    })
                    .create();

            dialog.show();
        }
    }

}
