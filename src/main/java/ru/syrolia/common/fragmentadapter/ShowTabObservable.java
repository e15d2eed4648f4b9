/*
 * Turns "page tabIndex became visible" into a one-shot Observable that emits the index once and
 * then completes. Because of cache(), the upstream runs only on the first subscription: it
 * registers a page listener and emits at once if that page is already current. Later subscribers
 * get the cached value. Page selections made before the first subscription are not seen, since
 * emitter is still null then.
 */
package ru.syrolia.common.fragmentadapter;

import androidx.viewpager.widget.ViewPager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class ShowTabObservable {

    private int tabIndex;
    private Observable<Integer> observable;
    private ObservableEmitter emitter;

    public ShowTabObservable(final ViewPager viewPager, final int tabIndex) {
        Observable observable = Observable.create(emitter -> subscribe(viewPager, tabIndex, emitter));
        this.tabIndex = tabIndex;
        this.observable = observable.cache();
    }

    private void emitOpen() {
        if (emitter != null) {
            emitter.onNext(tabIndex);
            // Completing means later reselections of this page produce nothing more.
            emitter.onComplete();
        }
    }

    private void subscribe(final ViewPager viewPager, final int tabIndex, ObservableEmitter emitter) throws Exception {
        this.emitter = emitter;
        viewPager.addOnPageChangeListener(new OnPageChangeListener());
        if (viewPager.getCurrentItem() == tabIndex) {
            emitOpen();
        }
    }

    public Observable<Integer> getObservable() {
        return observable;
    }

    public class OnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            if (position == tabIndex) {
                emitOpen();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) { }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
    }
}
