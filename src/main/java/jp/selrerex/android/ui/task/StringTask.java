/*
 * A LinkifyTask that runs the parent's background work but returns null, and whose onPreExecute
 * does not call the parent's.
 */
package jp.selrerex.android.ui.task;

import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.util.PerfTimer;

public class StringTask extends LinkifyTask {
	public StringTask(BaseActivity owner, RefreshRunner runner) {
		super(owner, runner);
	}

	@Override
	protected Object doInBackground(String... params) {
		super.doInBackground(params);
		return null;
	}

	@Override
	protected void onPreExecute() {
		long startTime = PerfTimer.start();
		PerfTimer.end(startTime);
	}

}
