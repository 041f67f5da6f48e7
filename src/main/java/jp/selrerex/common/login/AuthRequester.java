/*
 * Runs authentication-method requests away from the caller's thread. Each call queues one task on
 * this instance's single-thread executor, so requests run one at a time, in the order they were
 * submitted. The task gets AuthApi from the application, calls it and reports back through
 * Callback on the worker thread.
 */
package jp.selrerex.common.login;

import android.os.HandlerThread;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.auth.AuthApi;
import jp.selrerex.common.data.auth.AuthConfig;
import jp.selrerex.common.data.auth.AuthRequest;

public class AuthRequester {
    private String TAG = getClass().getSimpleName();
    private ExecutorService execService = Executors.newSingleThreadExecutor();

    public AuthApi getAuth() {
        final SelrerexApplication app = SelrerexApplication.getInstance();
        return app.getDataAccessController().getInstance(AuthApi.class);
    }

    public interface Callback<T> {
        void onRequestStart();
        void onRequestSuccess(T result);
        void onRequestError(Exception e);
    }

    public void fetchAuthMethod(final AuthRequest authRequest, final Callback<AuthConfig> listener) {
        try {
            // onRequestStart runs on the caller's thread, before the task is queued.
            listener.onRequestStart();
            final HandlerThread thread = new HandlerThread("http");
            thread.start();
            Runnable runTask = new Runnable() {
                @Override
                public void run() {
                    try {
                        AuthApi auth = getAuth();
                        AuthConfig result = auth.getAuthMethod(authRequest);
                        // If onRequestSuccess itself throws, the catch below passes that exception
                        // to onRequestError as well.
                        listener.onRequestSuccess(result);
                    } catch (Exception e) {
                        Log.d(TAG, e.getStackTrace().toString());
                        listener.onRequestError(e);
                    } finally {
                        thread.quitSafely();
                    }
                }
            };

            FutureTask<Integer> task = new FutureTask<Integer>(runTask, 0);
            execService.execute(task);
        } catch (Exception e) {
            Log.d(TAG, e.getStackTrace().toString());
            listener.onRequestError(e);
        }
    }

}
