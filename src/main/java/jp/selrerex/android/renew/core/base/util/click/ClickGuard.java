/*
 * Turns a view's clicks into an Rx stream of timestamps and throttles it so a click listener runs
 * at most once per window. guard subscribes a ClickObservable, which installs its own
 * OnClickListener on the view and so replaces any listener set earlier. Disposing the returned
 * Disposable, directly or through a CompositeDisposable, removes that listener again. Subscription
 * must happen on the main thread; otherwise the stream ends with an error instead of listening.
 */
package jp.selrerex.android.renew.core.base.util.click;

import android.os.Looper;
import android.util.Log;
import android.view.View;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * It guards View.OnClickListener.onClick(View view) from rapid click events in Rx way.
 */
public final class ClickGuard {
    /**
     * Window used by the overloads that take no duration.
     */
    private static final long DEFAULT_THROTTLE_MS = 500;

    private ClickGuard() {
    }

    public static Disposable guard(View view, final View.OnClickListener l) {
        return guard(view, l, DEFAULT_THROTTLE_MS);
    }

    /**
     * Other errors are retried by resubscribing, but the thread-check IllegalStateException passes
     * on to onErrorReturn, which logs it and emits -1, a value the subscriber skips because real
     * timestamps are positive. throttleFirst keeps the first click and drops the rest of its
     * window: with 500 ms, clicks at 0, 200 and 600 ms run the listener at 0 and 600.
     */
    public static Disposable guard(View view, final View.OnClickListener l, final long ms) {
        return new ClickObservable(view)
                .retry(error -> !(error instanceof IllegalStateException))
                .throttleFirst(ms, TimeUnit.MILLISECONDS)
                .onErrorReturn(error -> {
                    Log.e(ClickGuard.class.getSimpleName(), "click guard onError " + error.getMessage());
                    return -1L;
                })
                .subscribe(v -> {
                    if (v < 0) {
                        return;
                    }
                    l.onClick(view);
                });
    }

    public static void guard(CompositeDisposable composite, View view, final View.OnClickListener l) {
        composite.add(guard(view, l, DEFAULT_THROTTLE_MS));
    }

    public static void guard(CompositeDisposable composite, View view, final View.OnClickListener l, final long ms) {
        composite.add(guard(view, l, ms));
    }

    /**
     * Signals the error after an empty Disposable because Rx requires onSubscribe before any other
     * signal.
     */
    private static boolean isCalledFromMainThread(Observer<?> observer) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            observer.onSubscribe(Disposables.empty());
            observer.onError(new IllegalStateException(
                    "Observer of view onClick events should be called on mainthread"));
            return false;
        }
        return true;
    }

    private static class ClickObservable extends Observable<Long> {
        private final View view;

        public ClickObservable(View view) {
            this.view = Objects.requireNonNull(view);
        }

        @Override
        protected void subscribeActual(Observer<? super Long> observer) {
            if (!isCalledFromMainThread(observer)) {
                return;
            }

            // onSubscribe comes before the listener is installed, so no click can reach the
            // observer before it holds its disposable.
            ClickListenerDisposable disposable = new ClickListenerDisposable(view, observer);
            observer.onSubscribe(disposable);
            view.setOnClickListener(disposable);
        }

        private static class ClickListenerDisposable extends MainThreadDisposable
                implements View.OnClickListener {
            private final View view;
            private final Observer<? super Long> sourceEmitter;

            ClickListenerDisposable(View view, Observer<? super Long> sourceEmitter) {
                this.view = view;
                this.sourceEmitter = sourceEmitter;
            }

            @Override
            public void onClick(View view) {
                // Drops clicks that arrive after disposal but before onDispose has cleared the
                // listener.
                if (!isDisposed()) {
                    sourceEmitter.onNext(System.currentTimeMillis());
                }
            }

            @Override
            protected void onDispose() {
                // Clears whatever listener the view has at that moment, even one set after this
                // subscription.
                view.setOnClickListener(null);
            }
        }
    }
}
