/*
 * Static helpers that choose an Android API or constant by the running SDK level: they read the
 * display size, scale dp values by the screen density, check a minimum SDK for Play services, and
 * classify a device as a tablet from its screen-layout size bits and density. The methods share no
 * state, and each uses only the Display, metrics or Context that the caller passes in.
 */
package jp.selrerex.android.ui.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;

/**
 * デバイス関連
 */
public final class AndroidDeviceHelper
{
    /**
     * Exposes Point's x as width and y as height, so getDisplaySize can fill it in place through
     * Point.set or Display.getSize.
     */
    public final static class Dimension extends Point {
        public int getHeight() {return this.y;}
        public int getWidth() {return this.x;}
    }

    /**
     * ディスプレイサイズを取得
     *
     * @param display ディスプレイ
     * @return ディスプレイサイズ
     */
    static public Dimension getDisplaySize(Display display)
    {
        Dimension point = new Dimension();
        // Below HONEYCOMB_MR2 the deprecated getWidth/getHeight pair is used; from that level up,
        // getSize writes straight into this Point subclass.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
            //noinspection deprecation
            point.set(display.getWidth(), display.getHeight());
        } else {
            display.getSize(point);
        }
        return point;
    }

    /**
     * dpからpxへ変換
     *
     * @param metrics ディスプレイメトリクス
     * @param dp 変換元のdp値
     * @return px値
     */
    static public int getDpiXPixel(DisplayMetrics metrics, float dp)
    {
        // The int cast truncates toward zero rather than rounding; for example, 10.5 dp at density
        // 1.5 gives 15.75, which returns 15.
        int dpiX  = (int)(dp * metrics.density);
        return dpiX;
    }

    /**
     * 端末上でGooglePlayServiceが利用可能か確認
     *
     * @return GooglePlayServiceが利用可能ならtrue
     */
    static public boolean isSuppoertedGooglePlayServices()
    {
        // This is only an SDK level check, true from FROYO upward.
        return (Build.VERSION_CODES.FROYO <= Build.VERSION.SDK_INT);
    }

    // 横幅がMATCH_PARENTの設定定義
    static public int WM_MATCH_PARENT = (Build.VERSION_CODES.FROYO <= Build.VERSION.SDK_INT)
            ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.FILL_PARENT;
    /**
     * All three constants are computed the same way once, at class load; MATCH_PARENT and
     * FILL_PARENT hold the same value, so the choice only picks the constant by SDK level.
     */
    static public int VG_MATCH_PARENT = (Build.VERSION_CODES.FROYO <= Build.VERSION.SDK_INT)
            ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.FILL_PARENT;
    static public int TR_MATCH_PARENT = (Build.VERSION_CODES.FROYO <= Build.VERSION.SDK_INT)
            ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.FILL_PARENT;

    /**
     * その端末がタブレットかどうかを判定する。
     */
    static public boolean isTabletDevice( Context context ){
	int xlargeBit = Configuration.SCREENLAYOUT_SIZE_XLARGE; // 4
	// Masking with SCREENLAYOUT_SIZE_MASK keeps only the size bits, so only the xlarge bucket
	// matches and large screens give false.
	boolean isTablet = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == xlargeBit;

	if( isTablet ){
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // An xlarge screen counts as a tablet only at one of the listed density buckets; any
            // other densityDpi, such as DENSITY_LOW, returns false.
            return  ( metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM ) ||
                    ( metrics.densityDpi == DisplayMetrics.DENSITY_HIGH ) ||
                    ( metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM ) ||
                    ( metrics.densityDpi == DisplayMetrics.DENSITY_TV ) ||
                    ( metrics.densityDpi == DisplayMetrics.DENSITY_XHIGH );
	}
	return isTablet;
    }
}
