/*
 * Loads the stored bitmap for one icon id and scales it to a fixed dp size: 50 for a service icon,
 * 20 for a badge and 40 for a tree row. The scaled bitmap is set on an ImageView, and the decoded
 * original is recycled at once. When a sweeper has been set, recycling the scaled bitmap is
 * registered with it, keyed by the view.
 */
package jp.selrerex.android.ui.resource;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.util.Log;
import android.widget.ImageView;

import java.io.Closeable;

import jp.selrerex.common.task.CloseableSweeper;

public class ResourceSetter {
	private static final String TAG = "ResourceSetterHandler";
	/**
	 * Sizes in dp; each is cast to int before conversion to pixels.
	 */
	private static float SERVICEICONSIZE = 50;
	private static float SERVICEBADGESIZE = 20;
	private static float TREEICONSIZE = 40;

	private Context context;

	private String iconId;

	private String authKey;

	private ResourceStore chooser;

	private CloseableSweeper sweeper;

	public ResourceSetter(Context context, String iconId, String authKey) {
		this.context = context;
		this.iconId = iconId;
		this.authKey = authKey;

		chooser = new ResourceStore(context, authKey);
	}

	private int convDpSize(int size) {
		// dpからピクセルに変換
		Resources r = context.getResources();
		// Adding 0.5 and truncating rounds half up: 50 dp at density 2.0 is 100.5, which gives
		// 100, and 20 dp at density 1.5 is 30.5, which gives 30.
		return (int) (size * r.getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Bitmapのリサイクルをスイーパに登録する。
	 * @param bitmap
	 */
	private static void reserveRecycleAction(CloseableSweeper sweeper, ImageView icon, final Bitmap bitmap) {
		sweeper.addResource(icon, new Closeable() {
			@Override
			public void close() {
				// Tolerates a bitmap that was already recycled elsewhere, so closing twice does no
				// harm.
				if (bitmap.isRecycled()) {
					Log.d(TAG, bitmap + " is already recycled.");
				} else {
					Log.d(TAG, bitmap + " is recycled by sweeper.");
					bitmap.recycle();
				}
			}
		});

	}

	/**
	 * 拡大縮小
	 * 
	 * @param bg
	 * @param scaleWidth
	 * @param scaleHeight
	 * @return `bg`をscaleWidth×scaleHeightにリサイズする。
	 */
	private static Bitmap resize(Bitmap bg, int scaleWidth, int scaleHeight) {

		// 中心を基準に縦横それぞれ指定サイズへ拡大縮小する
		float scaleX = (float) scaleWidth / (float) bg.getWidth();
		float scaleY = (float) scaleHeight / (float) bg.getHeight();
		float tx = scaleWidth / 2.0f;
		float ty = scaleHeight / 2.0f;

		// 変形マトリックス
		Matrix matrix = new Matrix();
		// Scaling is about the target's center, and the source is drawn with its center there, so
		// each axis stretches on its own with no aspect-ratio preservation.
		matrix.setScale(scaleX, scaleY, tx, ty);

		// The output is always ARGB_8888, whatever the source's config.
		Bitmap result = Bitmap.createBitmap(scaleWidth, scaleHeight,
				Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(result);
		c.setMatrix(matrix);
		// Example: a 200x100 source into 100x100 gives scale 0.5 by 1 and is drawn at (-50, 0);
		// about (50, 50) that x span of -50..150 maps to 0..100.
		c.drawBitmap(bg, tx - bg.getWidth() / 2, ty - bg.getHeight() / 2,
				new Paint(Paint.FILTER_BITMAP_FLAG));
		return result;

	}

	/**
	 * リソースが有効かつ存在するかを判定します。
	 * 
	 * @return 有効ならtrue
	 */
	public boolean isExistResource() {
		// Tests existence by decoding the whole file, not by checking the path.
		return !(iconId == null || chooser.getBitmap(iconId) == null);
	}

	/**
	 * iconIdから画像を取得し、指定のサイズの画像をimageViewに設定する。
	 * 
	 * @param icon
	 * @param width
	 * @param height
	 */
	public void setIconResource(ImageView icon, int width, int height) {
		// When no file exists, the view is left untouched.
		Bitmap bmp = chooser.getBitmap(iconId);
		if (bmp != null) {
			Bitmap resizedBitmap = resize(bmp, width, height);
			// The original is recycled right after scaling, so only the resized copy stays alive.
			bmp.recycle();
			icon.setImageBitmap(resizedBitmap);

			if (sweeper != null) {
				reserveRecycleAction(sweeper, icon, resizedBitmap);
			} else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
				Log.w(TAG,
						"icon resource may leak. bitmap may not recycled.");
			}
		}
	}

	public void setServiceBadgeResource(ImageView icon) {
		setIconResource(icon, convDpSize((int) SERVICEBADGESIZE),
				convDpSize((int) SERVICEBADGESIZE));
	}

	public void setServiceIconResource(ImageView icon) {
		setIconResource(icon, convDpSize((int) SERVICEICONSIZE),
				convDpSize((int) SERVICEICONSIZE));
	}

	/**
	 * @param sweeper アイコンに設定したBitmapの破棄を登録するスイーパー。
	 */
	public void setSweeper(CloseableSweeper sweeper) {
		this.sweeper = sweeper;
	}

	public void setTreeResource(ImageView icon) {
		setIconResource(icon, convDpSize((int) TREEICONSIZE),
				convDpSize((int) TREEICONSIZE));
	}
}
