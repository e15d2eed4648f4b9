package ru.syrolia.api.transformers;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.reactivex.CompletableTransformer;
import io.reactivex.Flowable;
import io.reactivex.Observer;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

import timber.log.Timber;

/**
 * For server operations that answer "not finished yet, wait" with an error of a known type (e.g.
 * AcceptOrderException, ElregException, RefundException, PaymentException): such an error does not
 * reach the subscriber. Its message goes to the waiting observer, if any, and the request is
 * repeated after a pause, until it succeeds or fails with an error of another type.
 */
public class SkipErrorTransformer {

    private static final long RETRY_DELAY_SECONDS = 5;

    public static CompletableTransformer skipError(Class<? extends Throwable> errorClass) {
        return upstream -> upstream.retryWhen(errors -> retries(errors, errorClass, null));
    }

    /**
     * waiting is raw so that callers holding a raw Observer keep the typed chain.
     */
    public static <T> SingleTransformer<T, T> skipError(Class<? extends Throwable> errorClass, Observer waiting) {
        return upstream -> upstream.retryWhen(errors -> retries(errors, errorClass, waiting));
    }

    @SuppressWarnings("unchecked")
    private static Publisher<Long> retries(
            Flowable<Throwable> errors,
            Class<? extends Throwable> errorClass,
            @Nullable Observer waiting
    ) {
        return errors.flatMap(error -> {
            if (!errorClass.isInstance(error)) {
                return Flowable.error(error);
            }
            if (waiting != null && error.getMessage() != null) {
                waiting.onNext(error.getMessage());
            }
            return Flowable.timer(RETRY_DELAY_SECONDS, TimeUnit.SECONDS);
        });
    }

    /**
     * An observer for skipError: each message is handed to onMessage on the main thread while the
     * owner fragment is added.
     */
    public static Observer<String> waitingObservable(Fragment owner, Consumer<String> onMessage) {
        PublishSubject<String> messages = PublishSubject.create();
        messages.observeOn(AndroidSchedulers.mainThread())
                .filter(message -> owner.isAdded())
                .subscribe(onMessage, Timber::e);
        return messages;
    }
}
