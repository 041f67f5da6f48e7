package jp.selrerex.businesschat.extendables;

import android.content.Context;
import android.os.AsyncTask;

import jp.selrerex.android.ui.BaseActivity;

/** A background task of a chat screen; with showProgress the screen's progress dialog is shown while it runs. */
public abstract class BaseAsyncTask<P, G, R> extends AsyncTask<P, G, R> {
    protected final Context context;
    private final boolean showProgress;

    public BaseAsyncTask(Context context, boolean showProgress) {
        this.context = context;
        this.showProgress = showProgress;
    }

    @Override
    protected void onPreExecute() {
        if (showProgress && context instanceof BaseActivity) {
            ((BaseActivity) context).showNetDialog();
        }
    }

    @Override
    protected void onPostExecute(R result) {
        if (showProgress && context instanceof BaseActivity) {
            ((BaseActivity) context).dismissNetDialog();
        }
    }
}
