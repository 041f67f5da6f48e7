/*
 * Shows a list screen built on MssListActivity using the crossaddresslist layout, which is set in
 * the constructor, and times onCreate with PerfTimer.
 */
package jp.selrerex.android.ui;

import android.os.Bundle;

import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.ui.util.PerfTimer;

public class CrossAddressListActivity extends MssListActivity {
	
    public CrossAddressListActivity() {
		super();
		// The layout ID is set before onCreate so the base class can use it there.
		this.layoutResourceId = AppResources.LayoutRes.crossaddresslist;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        long start = PerfTimer.start();
		super.onCreate(savedInstanceState);
		
        PerfTimer.end(start);
	}

}
