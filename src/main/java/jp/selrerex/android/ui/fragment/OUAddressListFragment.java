/*
 * A MssListFragment subclass that only supplies a fixed fragment id and forwards onCreate to its
 * parent, wrapping each of the two methods in a PerfTimer start/end pair.
 */
package jp.selrerex.android.ui.fragment;

import android.os.Bundle;

import jp.selrerex.android.ui.util.PerfTimer;

public final class OUAddressListFragment extends MssListFragment {
	@Override
	public int getFragmentId() {
		final long time = PerfTimer.start();
		final int ret = (16 * 16 * 16 * 16 * 6);
		PerfTimer.end(time);
		return ret;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		final long time = PerfTimer.start();
		super.onCreate(savedInstanceState);
		PerfTimer.end(time);
	}

}
