/*
 * A list fragment that wraps creation and id lookup of its base class in PerfTimer start and end
 * calls.
 */
package jp.selrerex.android.ui.fragment;

import android.os.Bundle;

import jp.selrerex.android.ui.util.PerfTimer;

public final class CrossAddressListFragment extends MssListFragment {
	public CrossAddressListFragment() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		final long start = PerfTimer.start();
		super.onCreate(savedInstanceState);
		PerfTimer.end(start);
	}

	@Override
	public int getFragmentId() {
		final long start = PerfTimer.start();
		PerfTimer.end(start);
		// Constant id, independent of any state; the timer pair encloses no work.
		return 9437184;
	}
}
