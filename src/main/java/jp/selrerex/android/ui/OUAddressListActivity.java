/*
 * An address-list screen that reuses MssListActivity, changing only the layout resource set in its
 * constructor and timing onCreate with PerfTimer.
 */
package jp.selrerex.android.ui;

import android.os.Bundle;

import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.ui.util.PerfTimer;

public class OUAddressListActivity extends MssListActivity {
    public OUAddressListActivity() {
        layoutResourceId = AppResources.LayoutRes.ouaddresslist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        long startTime = PerfTimer.start();
        super.onCreate(savedInstanceState);
        PerfTimer.end(startTime);
    }

}
