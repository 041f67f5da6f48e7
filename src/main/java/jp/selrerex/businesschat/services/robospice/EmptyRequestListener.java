/*
 * Generic RoboSpice listener for a request whose result and failure are both discarded without any
 * logging.
 */
package jp.selrerex.businesschat.services.robospice;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

/**
 * 何もしないリクエストリスナー
 */
public class EmptyRequestListener<T> implements RequestListener<T> {

    @Override
    public void onRequestFailure(SpiceException mSpiceException) {
    }

    @Override
    public void onRequestSuccess(T mResultList) {

    }
}
