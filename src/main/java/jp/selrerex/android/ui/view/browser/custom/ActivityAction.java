/*
 * Base for actions that start another activity and handle its result; the overload runs an
 * AsyncTask with the given arguments, or with none when the array is null.
 */
package jp.selrerex.android.ui.view.browser.custom;

import android.content.Intent;
import android.os.AsyncTask;

import jp.selrerex.android.ui.util.PerfTimer;

public abstract class ActivityAction {

	abstract public Intent createIntent();
	abstract public void doActivityResult(int requestCode, int resultCode, Intent data);

	public void doActivityResult(AsyncTask task, Object ... Objects) {
		final long execute = PerfTimer.start();
		if (Objects != null) {
			task.execute(Objects);
		} else {
			task.execute();
		}
		PerfTimer.end(execute);
	}

}
