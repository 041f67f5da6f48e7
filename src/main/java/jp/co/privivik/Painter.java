package jp.co.privivik;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;

/**
 * Draws onto one Canvas. Every method that checks IsDraw does nothing once Release has dropped the
 * canvas. Each call builds its own Paint, so no style carries over from one call to the next.
 */
public class Painter {

	/********************************************************/
	/* 定数定義												*/
	/********************************************************/
	public final static int RED		= 0xffff0000;
	public final static int WHITE	= 0xffffffff;
	public final static int SILVER	= 0xffc0c0c0;

	/********************************************************/
	/* インスタンス変数定義									*/
	/********************************************************/
	private Canvas m_Canvas;

	/********************************************************/
	/* コンストラクタ										*/
	/********************************************************/

	/************************************/
	/***									/
	/***	Painterコンストラクタ		/
	/***									/
	/***	引数		：Canvas			/
	/***	戻り値		：なし				/
	/***	例外		：なし				/
	/***	備考		：なし　			/
	/***									/
	/************************************/
	Painter(final Canvas Canvas){
		// The constructor is package-private, so only classes in jp.co.privivik, such as
		// Surface.GetDrawTarget, can create painters. The canvas is not owned here: Release drops
		// the reference and leaves the bitmap behind it alone.
		m_Canvas = Canvas;
	}

	/********************************************************/
	/* パブリックメソッド定義								*/
	/********************************************************/
	/************************************/
	/***									/
	/***	GetColorARGB				/
	/***									/
	/***	引数		：ALPHAの値0～255	/
	/***				　REDの色0～255		/
	/***				　GREENの色0～255	/
	/***				　BLUEの色0～255	/
	/***	戻り値		：ARGBの色値		/
	/***	例外		：なし				/
	/***	備考		：なし　			/
	/***									/
	/************************************/
	public final static int GetColorARGB( final int nA , final int nR ,final int nG ,final int nB){
		// Each channel is masked to its low 8 bits, so an out-of-range value wraps instead of
		// spilling into the next channel. GetColorARGB(128, 255, 0, 0) gives 0x80FF0000, and a
		// channel of 256 contributes 0.
		return ( ( nA & 0xFF) << 24 ) | ( ( nR & 0xFF ) << 16 ) | ( ( nG & 0xFF ) << 8 ) | ( nB & 0xFF );
	}

	/************************************/
	/***									/
	/***	GetColorRGB					/
	/***									/
	/***	引数		：REDの色0～255		/
	/***				　GREENの色0～255	/
	/***				　BLUEの色0～255	/
	/***	戻り値		：不透明のARGBの色値	/
	/***	例外		：なし				/
	/***	備考		：なし　			/
	/***									/
	/************************************/
	public final static int GetColorRGB(final int nR , final int nG , final int nB){
		// Alpha is always 255, so GetColorRGB(0, 128, 255) gives 0xFF0080FF.
		return ( ( 255 << 24 ) | ( ( nR & 0xFF ) << 16 ) | ( ( nG & 0xFF ) << 8 ) | ( nB & 0xFF ) );
	}

	/************************************/
	/***									/
	/***	ClearBuffer					/
	/***									/
	/***	引数		：なし				/
	/***	戻り値		：なし				/
	/***	例外		：なし				/
	/***	備考		：なし　			/
	/***									/
	/************************************/
	public void ClearBuffer() {
		// CLEAR mode makes every pixel fully transparent, whatever color is passed.
		m_Canvas.drawColor( 0x00000000 , PorterDuff.Mode.CLEAR );
	}

	/************************************/
	/***									/
	/***	DrawFillColor				/
	/***									/
	/***	引数		：色				/
	/***	戻り値		：なし				/
	/***	例外		：なし				/
	/***	備考		：なし　			/
	/***									/
	/************************************/
	public void DrawFillColor( final int nColor ) {
		if( !IsDraw() ) return;
		m_Canvas.drawColor( nColor );
	}

	/************************************/
	/***									/
	/***	DrawFillPolygon				/
	/***									/
	/***	引数		：X座標の配列		/
	/***				　Y座標の配列		/
	/***				　点の数			/
	/***				　色				/
	/***	戻り値		：なし				/
	/***	例外		：なし				/
	/***	備考		：なし　			/
	/***									/
	/************************************/
	public void DrawFillPolygon( final float x[] , final float y[] , final int nCount , final int nColor )
	{
		if( !IsDraw() ) return;
		int i;
		Path path;
		final Paint paint = new Paint( Paint.ANTI_ALIAS_FLAG );

		paint.setColor( nColor );
		paint.setStyle( Paint.Style.FILL );

		//最初点と最後の点が異なる場合
		if(  x[0] != x[nCount-1] || y[0] != y[nCount-1] )
		{
			// 閉じる処理は path.close() で行う
		}

		// Any exception while building or drawing the path is swallowed, and nothing is drawn.
		try
		{
			path = new Path();
			for( i = 0 ; i < nCount ; i++ )
			{
				if( i == 0 ) path.moveTo( x[i] , y[i] );
				else path.lineTo( x[i] , y[i] );
			}
			// close() joins the last point back to the first, so callers need not repeat the first
			// point.
			path.close();
			// A 0.5 px stroke is centered on the outline and extends the fill by 0.25 px on each
			// side. Adjacent polygons that share an edge therefore overlap slightly.
			paint.setStyle( Paint.Style.FILL_AND_STROKE );
			final float fStroke = paint.getStrokeWidth();
			paint.setStrokeWidth( 0.5f );
			m_Canvas.drawPath( path , paint );
			paint.setStrokeWidth( fStroke );
		}
		catch( final Exception e )
		{
			return;
		}
	}

	/************************************/
	/***									/
	/***	DrawLine					/
	/***									/
	/***	引数		：始点X,Y			/
	/***				　終点X,Y			/
	/***				　色				/
	/***	戻り値		：なし				/
	/***	例外		：なし				/
	/***	備考		：なし　			/
	/***									/
	/************************************/
	public void DrawLine( final int nSrcX, final int nSrcY, final int nDistX, final int nDistY, final int nColor ) {
		if( !IsDraw() ) return;
		final Paint paint = new Paint( Paint.ANTI_ALIAS_FLAG );

		paint.setStyle( Paint.Style.STROKE);
		paint.setColor( nColor );


		// The 0.5 offset puts the line through pixel centers. A default-width stroke on integer
		// coordinates then covers whole pixels instead of straddling two.
		m_Canvas.drawLine((float) nSrcX + 0.5f , (float) nSrcY + 0.5f , (float) nDistX + 0.5f , (float) nDistY + 0.5f , paint);
	}

	/**
	 * Float coordinates are used as given, with no half-pixel shift. stroke is the line width in
	 * pixels.
	 */
	public void DrawPathLine(final float x1 , final float y1 , final float x2 , final float y2 , final float stroke , final int nColor  )
	{
		if( !IsDraw() ) return;
		final Paint paint = new Paint( Paint.ANTI_ALIAS_FLAG );
		paint.setStrokeWidth( stroke );
		paint.setColor( nColor );
		m_Canvas.drawLine( x1,y1, x2,y2 , paint );
	}
	/************************************/
	/***									/
	/***	DrawPixel					/
	/***									/
	/***	引数		：X,Y				/
	/***				　色				/
	/***	戻り値		：なし				/
	/***	例外		：なし				/
	/***	備考		：なし　			/
	/***									/
	/************************************/
	public void DrawPixel( final int nX, final int nY, final int nColor )
	{
		if( !IsDraw() ) return;
		final Paint paint = new Paint( Paint.ANTI_ALIAS_FLAG );

		paint.setColor( nColor );
		m_Canvas.drawPoint(nX, nY , paint);
	}

	/************************************/
	/***									/
	/***	DrawRect					/
	/***									/
	/***	引数		：X,Y,幅,高さ		/
	/***				　色				/
	/***	戻り値		：なし				/
	/***	例外		：なし				/
	/***	備考		：なし　			/
	/***									/
	/************************************/
	public void DrawRect( final int nX, final int nY, final int nW, final int nH , final int nColor )
	{
		if( !IsDraw() ) return;
		// A non-positive width or height draws nothing.
		if( nW <= 0 ) return;
		if( nH <= 0 ) return;
		final Rect rect = new Rect();
		// Rect takes right and bottom edges, not sizes: (10, 20, 5, 3) gives right 15 and bottom
		// 23.
		rect.set(nX, nY, nW + nX, nH + nY);
		final Paint paint = new Paint( Paint.ANTI_ALIAS_FLAG );

		paint.setStyle( Paint.Style.STROKE);
		paint.setColor( nColor );
		m_Canvas.drawRect(rect, paint);
	}

	/************************************/
	/***									/
	/***	DrawSurface					/
	/***									/
	/***	引数		：描画元サーフェス	/
	/***				　描画先X,Y,幅,高さ	/
	/***				　描画元X,Y,幅,高さ	/
	/***	戻り値		：なし				/
	/***	例外		：なし				/
	/***	備考		：なし　			/
	/***									/
	/************************************/
	public void DrawSurface( final Surface src , final int nDX , final int nDY , final int nDW , final int nDH , final int nSX , final int nSY , final int nSW , final int nSH ) {
		if( !IsDraw() ) return;
		// A non-positive size on either the source or the destination side draws nothing.
		if( nSW <= 0 ) return;
		if( nSH <= 0 ) return;
		if( nDW <= 0 ) return;
		if( nDH <= 0 ) return;

		final Rect destArea = new Rect();
		final Rect srcArea = new Rect();
		final Bitmap bitmap = src.GetSurfaceData();

		destArea.set(nDX, nDY, nDW + nDX, nDH + nDY);
		srcArea.set(nSX, nSY, nSW + nSX, nSH + nSY);

		// The source area is stretched to fit the destination area. For example, a 10x10 source
		// drawn into 20x40 is scaled 2x horizontally and 4x vertically. A null paint draws with
		// default settings.
		m_Canvas.drawBitmap(bitmap, srcArea, destArea, null);
	}

	public void DrawSurfaceMatrix( final Surface src , int nMatrix[] )
	{
		final Matrix matrix = new Matrix();
		final float fMatrix[] = new float[9];
		// A new Matrix is the identity, so entries past the end of nMatrix keep their identity
		// values. nMatrix may hold at most nine entries, in Matrix.getValues order.
		matrix.getValues( fMatrix );

		// 固定小数点(4096 = 1.0)から変換
		for( int i = 0 ;i < nMatrix.length ;i++  )
			fMatrix[i] = ( (float)nMatrix[i] / 4096.0f );
		matrix.setValues( fMatrix );

		m_Canvas.drawBitmap( src.GetSurfaceData() , matrix , null );
	}

	/************************************/
	/***									/
	/***	DrawText					/
	/***									/
	/***	引数		：フォント			/
	/***				　文字列			/
	/***				　X,Y				/
	/***				　色				/
	/***	戻り値		：なし				/
	/***	例外		：なし				/
	/***	備考		：なし　			/
	/***									/
	/************************************/
	public void DrawText( final Font font , final String sText , final float fX , final float fY , final int nColor )
	{
		if( !IsDraw() ) return;
		// Null or empty text is skipped.
		if( sText == null || sText.equals("") ) return;
		final Paint paint = new Paint( Paint.ANTI_ALIAS_FLAG );

		paint.setStyle( Paint.Style.FILL );
		// The typeface is the static one shared by all fonts; only the size comes from font.
		paint.setTypeface( Font.m_Typeface );
		paint.setTextSize( font.GetFontSize() );
		paint.setColor( nColor );

		// GetAscent is the height above the baseline, so the baseline passed to drawText lies that
		// far below the top fY. With fY 100 and ascent 11, the baseline is 111.
		m_Canvas.drawText( sText , fX, fY + font.GetAscent() , paint);
	}

	/************************************/
	/***									/
	/***	IsDraw						/
	/***									/
	/***	引数		：なし				/
	/***	戻り値		：描画可能ならtrue	/
	/***	例外		：なし				/
	/***	備考		：なし　			/
	/***									/
	/************************************/
	public boolean IsDraw(){
		if( m_Canvas != null ) return true;
		return false;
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
	public void Release(){
		m_Canvas = null;
	}
}
