/*
 * Lifecycle listener: start, then a success response or an error.
 */
package jp.selrerex.android.renew.core.fetch;

public interface RequestCallback<T> {
    void onRequestStart();
    void onRequestSuccess(T response);
    void onRequestError(Throwable e);
}
