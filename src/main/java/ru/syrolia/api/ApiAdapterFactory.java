/*
 * Wraps Retrofit's RxJava2 call adapter so failures on Observable, Single and Completable
 * endpoints surface as an ApiError built by ApiErrorFactory instead of the raw exception. Type
 * matching is left to RxJava2CallAdapterFactory, and whatever adapter it returns is wrapped. On
 * each call the wrapper keeps the delegate's response type and attaches an error-mapping operator
 * to the stream the delegate produces.
 */
package ru.syrolia.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ApiAdapterFactory extends CallAdapter.Factory {

    private final ApiErrorFactory errorFactory;
    private final RxJava2CallAdapterFactory original;

    public ApiAdapterFactory(ApiErrorFactory errorFactory) {
        this.errorFactory = errorFactory;
        this.original = RxJava2CallAdapterFactory.create();
    }
    @Nullable
    @Override
    public CallAdapter<?, ?> get(
            @NonNull Type returnType,
            @NonNull Annotation[] annotations,
            @NonNull Retrofit retrofit
    ) {
        // Returning null when the RxJava2 factory does not handle this return type lets Retrofit
        // try the next registered adapter factory.
        CallAdapter<?, ?> original = this.original.get(returnType, annotations, retrofit);
        if (original == null) {
            return null;
        }
        // Unchecked cast, which works because the wrapper only passes values through and never
        // inspects their types.
        return new ApiCallAdapter<>((CallAdapter<Object, Object>) original, errorFactory);
    }

    public static class ApiCallAdapter<R> implements CallAdapter<R, Object> {

        private final CallAdapter<R, Object> wrapped;
        private final ApiErrorFactory errorFactory;

        public ApiCallAdapter(CallAdapter<R, Object> wrapped, ApiErrorFactory errorFactory) {
            this.wrapped = wrapped;
            this.errorFactory = errorFactory;
        }

        @Override
        public Type responseType() {
            return wrapped.responseType();
        }

        @Override
        public Object adapt(Call<R> call) {

            // The delegate builds the reactive stream; only its error path is replaced, and
            // success values pass through untouched.
            Object response = wrapped.adapt(call);

            if (response instanceof Observable) {
                return ((Observable<?>) response).onErrorResumeNext((Throwable throwable) -> Observable.error(errorFactory.factory(throwable)));
            } else if (response instanceof Single) {
                return ((Single<?>) response).onErrorResumeNext((Throwable throwable) -> Single.error(errorFactory.factory(throwable)));
            } else if (response instanceof Completable) {
                return ((Completable) response).onErrorResumeNext((Throwable throwable) -> Completable.error(errorFactory.factory(throwable)));
            }

            // Any other type the delegate returns, such as Flowable or Maybe, reaches this throw
            // each time that endpoint is called.
            throw new RuntimeException("Unknown call type " + response.getClass().toString());
        }
    }
}
