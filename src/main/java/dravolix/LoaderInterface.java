package dravolix;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import ru.syrolia.api.ApiAsyncTransformer;

/**
 * Threading for loads started from screens: the work is subscribed on the IO scheduler and its
 * results come back on the main thread. Progress is not shown here; callers add it themselves, e.g.
 * with doOnSubscribe(this::showProgressBar).
 */
public interface LoaderInterface {

    default <T> Single<T> loader(Single<T> single) {
        return single.compose(ApiAsyncTransformer.<T>single());
    }

    default Completable loader(Completable completable) {
        return completable.compose(ApiAsyncTransformer.completable());
    }

    default <T> Observable<T> loader(Observable<T> observable) {
        return observable.compose(ApiAsyncTransformer.<T>observable());
    }
}
