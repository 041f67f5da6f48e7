/*
 * One shared holder for RxJava subscriptions, which dispose() cancels together; a later add()
 * starts a fresh container so new work is tracked again.
 */
package jp.selrerex.businesschat.utils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/** Holds background work that can be dropped all at once. */
public final class DisposableManager {
    private static CompositeDisposable disposables;

    private DisposableManager() {
    }

    public static synchronized void add(Disposable disposable) {
        // A disposed CompositeDisposable disposes anything added to it at once, so it must be
        // replaced after dispose().
        if (disposables == null || disposables.isDisposed()) disposables = new CompositeDisposable();
        disposables.add(disposable);
    }

    public static synchronized void dispose() {
        if (disposables != null) disposables.dispose();
    }
}
