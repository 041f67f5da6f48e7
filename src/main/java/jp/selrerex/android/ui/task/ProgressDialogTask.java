/*
 * Base AsyncTask that shows a spinner progress dialog while the task runs: onPreExecute builds and
 * shows the dialog, and onPostExecute dismisses it. Subclasses supply the background work.
 */
package jp.selrerex.android.ui.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

import jp.selrerex.android.res.AppResources.StringRes;
import jp.selrerex.android.ui.util.PerfTimer;

public abstract class ProgressDialogTask<T1, T2, T3> extends AsyncTask<T1, T2, T3> {
	private final Activity owner;
	/**
	 * Null until onPreExecute runs; onPostExecute dismisses it, so a subclass that overrides
	 * onPreExecute must call super.
	 */
	protected ProgressDialog dialog = null;

	public ProgressDialogTask(Activity context) {
		this.owner = context;
	};

	@Override
	protected void onPostExecute(T3 result) {
		final long startTime = PerfTimer.start();
		dialog.dismiss();
		PerfTimer.end(startTime);
	}

	@Override
	protected void onPreExecute() {
		final long startTime = PerfTimer.start();
		dialog = new ProgressDialog(owner);
		String title = owner.getString(StringRes.CommonProgressTitle);
		String message = owner.getString(StringRes.CommonProgressMessage);
		dialog.setTitle(title);
		dialog.setMessage(message);
		// The back key does not close the dialog, so the Cancel button is the only way out.
		dialog.setCancelable(false);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		String cancelLabel = owner.getString(StringRes.NetDialog_CancelLabel);
		dialog.setButton(cancelLabel, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				// cancel(true) also asks AsyncTask to interrupt the background thread if it is
				// running.
				ProgressDialogTask.this.cancel(true);
			}
		});

		dialog.show();
		PerfTimer.end(startTime);
	}
}
