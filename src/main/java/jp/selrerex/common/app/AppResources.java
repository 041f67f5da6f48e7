/*
 * Exposes the raw ringing_voice resource id from this package's R.
 */
package jp.selrerex.common.app;

public final class AppResources {
    public static final class RawResources {
        public static final int ringing_voice = R.raw.ringing_voice;
    }
}
