/*
 * Supplies compose() transformers that do an Rx source's subscription work on the io scheduler and
 * deliver its events on the Android main thread. Each factory method returns a new instance of the
 * matching nested class. Their private constructors leave these methods as the only way to get
 * one. The four variants differ only in the Rx type they accept.
 */
package ru.syrolia.api;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

public class ApiAsyncTransformer {

    public static <T> ObservableTransformer<T, T> observable() {
        return new ObservableApiAsyncTransformer<T>();
    }

    /**
     * Raw return type, so callers get an unchecked FlowableTransformer rather than
     * FlowableTransformer<T, T>.
     */
    public static <T> FlowableTransformer flowable() {
        return new FlowableApiAsyncTransformer<T>();
    }

    public static CompletableTransformer completable() {
        return new CompletableApiAsyncTransformer();
    }

    public static <T> SingleTransformer<T, T> single() {
        return new SingleApiAsyncTransformer<T>();
    }

    public static class ObservableApiAsyncTransformer<T> implements ObservableTransformer<T, T> {

        private ObservableApiAsyncTransformer() {}

        @Override
        public ObservableSource<T> apply(Observable<T> upstream) {
            // subscribeOn moves subscription and upstream work off the caller's thread. observeOn
            // then moves emissions, errors and completion to the main thread, so subscribers can
            // update views.
            return upstream
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    public static class FlowableApiAsyncTransformer<T> implements FlowableTransformer<T, T> {

        private FlowableApiAsyncTransformer() {}

        @Override
        public Publisher<T> apply(Flowable<T> upstream) {
            // The true argument also routes downstream request calls onto the io worker, so
            // backpressure requests are issued on the same worker as the subscription.
            return upstream.subscribeOn(Schedulers.io(), true)
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    public static class CompletableApiAsyncTransformer implements CompletableTransformer {

        private CompletableApiAsyncTransformer() {}

        @Override
        public CompletableSource apply(Completable upstream) {
            return upstream
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    public static class SingleApiAsyncTransformer<T> implements SingleTransformer<T, T> {

        private SingleApiAsyncTransformer() {}

        @Override
        public io.reactivex.SingleSource<T> apply(Single<T> upstream) {
            return upstream
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }
}
