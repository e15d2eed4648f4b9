/*
 * Checks SkipErrorTransformer.skipError: a Single failing with the named exception type is
 * resubscribed after a delay, each such error's message goes to the given subject, and other
 * errors pass through unchanged. A TestScheduler supplies virtual time so the delays run
 * instantly.
 */
package ru.syrolia.api;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import io.reactivex.Single;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;

import ru.syrolia.api.transformers.SkipErrorTransformer;
import ru.syrolia.order.api.accept.AcceptOrderException;

public class SkipErrorTransformerTest {

    private final TestScheduler time = new TestScheduler();

    @After
    public void reset() {
        // The scheduler handler is global to the JVM; resetting it keeps later tests on the real
        // schedulers.
        RxJavaPlugins.reset();
    }

    @Test
    public void theNamedErrorIsRetriedEveryFiveSecondsAndOthersPassThrough() {
        // The retry delay is timed on the computation scheduler, which is replaced here by the
        // test clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> time);
        AtomicInteger calls = new AtomicInteger();
        // The first two subscriptions fail with an AcceptOrderException read from JSON, so its
        // message is set as a server answer would set it; the third succeeds.
        Single<String> accept = Single.defer(() -> calls.incrementAndGet() < 3
                ? Single.<String>error(new Gson().fromJson("{\"errorMessage\":\"Оплата ещё идёт\"}", AcceptOrderException.class))
                : Single.just("accepted"));
        PublishSubject<String> waiting = PublishSubject.create();
        TestObserver<String> messages = waiting.test();

        TestObserver<String> result = accept.compose(SkipErrorTransformer.skipError(AcceptOrderException.class, waiting)).test();
        result.assertNoValues().assertNoErrors();
        assertEquals(1, calls.get());

        // Each five-second step runs one retry: call 2 after 5 s, then call 3 after 10 s, which
        // succeeds.
        time.advanceTimeBy(5, TimeUnit.SECONDS);
        assertEquals(2, calls.get());
        time.advanceTimeBy(5, TimeUnit.SECONDS);
        result.assertValue("accepted");
        // One message per failed attempt, so two in all.
        messages.assertValues("Оплата ещё идёт", "Оплата ещё идёт");

        // An error of another type is not retried and reaches the subscriber as it is.
        IllegalStateException other = new IllegalStateException("declined");
        Single.<String>error(other)
                .compose(SkipErrorTransformer.skipError(AcceptOrderException.class, waiting))
                .test()
                .assertError(other);
    }
}
