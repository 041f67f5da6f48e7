/*
 * Wraps one Android bitmap as a drawing surface, made blank at a given size, decoded from an image
 * byte array, or wrapped around an existing bitmap. GetDrawTarget then hands out a Painter whose
 * canvas draws into that bitmap. Decoding from bytes takes one of two routes: a downsampled,
 * fitted decode when the Java heap limit is small and the image is large, or else a full decode
 * converted to RGB_565 where possible. The bitmap is the only state; Release recycles it and
 * clears the field, so it must come last.
 */
package jp.co.privivik;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Log;

import jp.selrerex.android.ui.util.SystemMemoryUtil;

public class Surface {

	/********************************************************/
	/* インスタンス変数定義									*/
	/********************************************************/
	private android.graphics.Bitmap m_Bmp;

	/********************************************************/
	/* コンストラクタ										*/
	/********************************************************/

	/************************************/
	/***									/
	/***	Surfaceコンストラクタ		/
	/***									/
	/***	引数		：Bitmap			/
	/***	戻り値		：なし				/
	/***	例外		：なし				/
	/***	備考		：なし　			/
	/***									/
	/************************************/
	public Surface( final android.graphics.Bitmap bmp )
	{
		// The bitmap is kept by reference, not copied, and Release later recycles this same
		// object, so the caller should stop using it after that.
		m_Bmp = bmp;
	}

	/********************************************************/
	/* パブリックメソッド定義								*/
	/********************************************************/
	/************************************/
	/***									/
	/***	CreateSurfaceArea			/
	/***									/
	/***	引数		：幅,高さ			/
	/***	戻り値		：Surface			/
	/***	例外		：なし				/
	/***	備考		：なし　			/
	/***									/
	/************************************/
	public static Surface CreateSurfaceArea( final int iWidth, final int iHeight )
	{
		// ARGB_8888 keeps an alpha channel, so a new area starts fully transparent and can be
		// drawn into through GetDrawTarget.
		return new Surface( android.graphics.Bitmap.createBitmap( iWidth , iHeight , Bitmap.Config.ARGB_8888 ) );
	}

	/************************************/
	/***									/
	/***	CreateSurfaceFileOnMemory	/
	/***									/
	/***	引数		：画像データ		/
	/***				　最大幅,最大高さ	/
	/***	戻り値		：Surface			/
	/***	例外		：なし				/
	/***	備考		：なし　			/
	/***									/
	/************************************/
	public static Surface CreateSurfaceFileOnMemory( final byte [] buf , final int maxW, final int maxH )
	{
		// メモリが足りない場合は画像サイズを縮小する
		boolean isSampling = false;
		// Sampling is considered only when the heap limit is below 30 MB and the bounds-only
		// decode reports more than 1024×1024 pixels; otherwise the full-size route below is taken.
		final long size = SystemMemoryUtil.getJavaHeapMax();
		if( size < (30*1024 * 1024) ){
			final BitmapFactory.Options option = new BitmapFactory.Options();
			// With inJustDecodeBounds set, the decode allocates no pixels and only fills outWidth
			// and outHeight.
			option.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray( buf , 0, buf.length, option );
			if( (option.outWidth * option.outHeight) > (1024*1024) ){
				isSampling = true;
			}
		}

		if( isSampling ){
			final BitmapFactory.Options option = new BitmapFactory.Options();
			option.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray( buf , 0, buf.length, option );

			int inSampleSize = 1;
			if( (option.outWidth * option.outHeight) > (1024*1024) ){
				// The sample size is the square root of the pixel count over 1M, plus one,
				// truncated: a 2048×2048 image gives sqrt(4)+1 = 3, so each side is decoded at
				// about a third.
				inSampleSize = (int)(Math.sqrt(( option.outWidth * option.outHeight ) / (1024.0 * 1024.0)) + 1);
			}

			option.inJustDecodeBounds = false;
			option.inPurgeable = true;
			option.inSampleSize = inSampleSize;

			final Bitmap bmp = BitmapFactory.decodeByteArray( buf , 0, buf.length, option );

			// A null bitmap means the bytes could not be decoded, and the caller gets null instead
			// of a surface.
			if(bmp == null) return null;

			final int org_x = bmp.getWidth();
			final int org_y = bmp.getHeight();

			final int maxX;
			final int maxY;
			// A non-positive maximum leaves that side at the decoded size; with both non-positive,
			// getFitScale gets the bitmap's own size and returns 1.0.
			if(0 < maxW){
				maxX = maxW;
			} else {
				maxX = org_x;
			}
			if(0 < maxH){
				maxY = maxH;
			} else {
				maxY = org_y;
			}

			final float fFit = getFitScale(maxX, maxY, org_x, org_y);

			final Matrix matrix = new Matrix();
			matrix.postScale(fFit, fFit); // リサイズ

			// The true flag asks for filtered scaling when the matrix resizes the image.
			final Bitmap mdpiBmp = Bitmap.createBitmap( bmp, 0, 0, org_x, org_y, matrix, true);

			return new Surface( mdpiBmp );
		}

		// サイズのみを取得
		final Bitmap.Config config  = Bitmap.Config.ARGB_8888;
		final BitmapFactory.Options option = new BitmapFactory.Options();
		option.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray( buf , 0, buf.length, option );
		// Estimated bytes at two per pixel, as RGB_565 uses; the value is only logged.
		final long pxSize = (2 * option.outWidth * option.outHeight);
		Log.i("SystemMemoryUtil","bitmap.Width  : " + option.outWidth  );
		Log.i("SystemMemoryUtil","bitmap.Height : " + option.outHeight );
		Log.i("SystemMemoryUtil","pxSize        : " + SystemMemoryUtil.toSizeStringAutoUnit2(pxSize));
		Log.i("SystemMemoryUtil","isAlpha       : " + false);
		final Bitmap.Config tempconfig = Bitmap.Config.RGB_565;
		final BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPurgeable = true;
		Bitmap bmp = BitmapFactory.decodeByteArray(buf, 0, buf.length, opt);
		if(bmp == null) return null;
		// createBitmap(bmp) can return the same object, so the decoded original is recycled only
		// when a distinct bitmap came back.
		Bitmap tmpbmp = Bitmap.createBitmap(bmp);
		if(bmp != tmpbmp){
			bmp.recycle();
		}
		// RGB_565 halves the memory per pixel compared with ARGB_8888 but drops alpha; the copy is
		// immutable because isMutable is false.
		Bitmap returnbmp = tmpbmp.copy( tempconfig, false );

		// RGB_565へ変換できない場合は元の画像を使う
		if( returnbmp == null ){
			returnbmp = tmpbmp;
		}

		// The intermediate is recycled only when conversion produced a new bitmap, since otherwise
		// it is the one being returned.
		if( tmpbmp != returnbmp ){
			tmpbmp.recycle();
		}

		return new Surface( returnbmp );
	}

	/************************************/
	/***									/
	/***	getFitScale					/
	/***									/
	/***	引数		：最大幅,最大高さ	/
	/***				　画像の幅,高さ		/
	/***	戻り値		：拡大率			/
	/***	例外		：なし				/
	/***	備考		：なし　			/
	/***									/
	/************************************/
	public static float getFitScale(final int maxW, final int maxH, final int bmpW, final int bmpH)
	{
		final float scale;

		// Fits the image inside maxW×maxH keeping its aspect ratio: it first matches the side that
		// looks tighter and switches to the other side if that overshoots. For maxW 100, maxH 200
		// and a 300×400 image, scale is 200/400 = 0.5, the width 150 exceeds 100, so 100/300 ≈
		// 0.333 is returned. Results above 1 enlarge small images.
		if (maxW < maxH)  // maxWの方が小さい場合
		{
			if( bmpW < bmpH ) {
				scale = maxH / (float)bmpH; // maxHにフィットするように拡大
				if(maxW < (scale * bmpW)){ // 幅がmaxWを超える場合は幅に合わせる
					return maxW / (float)bmpW;
				}
			} else {
				scale = maxW / (float)bmpW; // maxWにフィットするように拡大
			}
		}
		else // maxHの方が小さい場合
		{
			if( bmpW >= bmpH ) {
				scale = maxW / (float)bmpW; // maxWにフィットするように拡大
				if(maxH < (scale * bmpH)){
					return maxH / (float)bmpH;
				}
			} else {
				scale = maxH / (float)bmpH; // maxHにフィットするように拡大
			}
		}

		return scale;
	}

	/************************************/
	/***									/
	/***	GetDrawTarget				/
	/***									/
	/***	引数		：なし				/
	/***	戻り値		：Painter			/
	/***	例外		：なし				/
	/***	備考		：なし　			/
	/***									/
	/************************************/
	public Painter GetDrawTarget(){
		// Each call makes a new Canvas over the same bitmap, so all painters share its pixels;
		// Canvas.setBitmap requires a mutable bitmap, such as one from CreateSurfaceArea.
		final Canvas canvas = new Canvas();
		canvas.setBitmap( m_Bmp );
		return new Painter( canvas );
	}

	/************************************/
	/***									/
	/***	GetHeight					/
	/***									/
	/***	引数		：なし				/
	/***	戻り値		：高さ				/
	/***	例外		：なし				/
	/***	備考		：なし　			/
	/***									/
	/************************************/
	public int GetHeight( ){
		return m_Bmp.getHeight();
	}

	/************************************/
	/***									/
	/***	GetSurfaceData				/
	/***									/
	/***	引数		：なし				/
	/***	戻り値		：Bitmap			/
	/***	例外		：なし				/
	/***	備考		：なし　			/
	/***									/
	/************************************/
	public android.graphics.Bitmap GetSurfaceData()
	{
		return m_Bmp;
	}

	/************************************/
	/***									/
	/***	GetWidth					/
	/***									/
	/***	引数		：なし				/
	/***	戻り値		：幅				/
	/***	例外		：なし				/
	/***	備考		：なし　			/
	/***									/
	/************************************/
	public int GetWidth( ){
		return m_Bmp.getWidth();
	}

	/************************************/
	/***									/
	/***	Release						/
	/***									/
	/***	引数		：なし				/
	/***	戻り値		：なし				/
	/***	例外		：なし				/
	/***	備考		：なし　			/
	/***									/
	/************************************/
	public void Release()
	{
		// After this the field is null, so GetWidth and GetHeight must not be called; a second
		// Release does nothing because of the null check.
		if( m_Bmp != null )
			m_Bmp.recycle();

		m_Bmp = null;
	}
}
