/*
 * Accepts broadcasts delivered to it and discards each one, because onReceive is empty.
 */
package jp.selrerex.common.data.updateapk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PackageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context ctxt, Intent intent) {
        // 受信時の処理はない
    }
}
