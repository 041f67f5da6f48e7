/*
 * Unchecked exception for presenter failures, built from a message, a cause, or both.
 */
package jp.selrerex.android.renew.core.base.mvp;

/**
 * プレゼンター内で発生する異常系
 *
 */

public class PresenterException extends RuntimeException {

    public PresenterException(String msg) {
        super(msg);
    }

    public PresenterException(Throwable ex) {
        super(ex);
    }

    public PresenterException(String s, Throwable ex) {
        super(s, ex);
    }

}
