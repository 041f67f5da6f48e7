package jp.co.privivik;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

/**
 * Holds only a size. The typeface is one static default shared by every instance, and each
 * measuring call builds a fresh Paint from the two.
 */
public class Font {

	/********************************************************/
	/* インスタンス変数定義									*/
	/********************************************************/
	protected float m_fFontSize = 0.0f;
	public final static Typeface m_Typeface = Typeface.DEFAULT;

	/********************************************************/
	/* 生成													*/
	/********************************************************/

	/************************************/
	/***									/
	/***	CreateFont					/
	/***									/
	/***	引数		：フォントサイズ		/
	/***	戻り値		：Font				/
	/***	例外		：なし				/
	/***	備考		：なし　			/
	/***									/
	/************************************/
	public static Font CreateFont( final float fFontSize ){
		final Font font = new Font();
		// The size is stored unchecked. A Font made with new Font() keeps size 0.
		font.m_fFontSize = fFontSize;
		return font;
	}

	/********************************************************/
	/* パブリックメソッド定義								*/
	/********************************************************/
	/************************************/
	/***									/
	/***	GetAscent					/
	/***									/
	/***	引数		：なし				/
	/***	戻り値		：int 				/
	/***	例外		：なし				/
	/***	備考		：なし　			/
	/***									/
	/************************************/
	public int GetAscent(){
		final Paint paint = new Paint( Paint.ANTI_ALIAS_FLAG );
		paint.setTypeface( m_Typeface );
		paint.setTextSize( m_fFontSize );
		// Ascent lies above the baseline, so the metrics give it as a negative value; this returns
		// its height above the baseline. The cast truncates toward zero: -11.6 becomes 11.
		return (int)-paint.getFontMetrics().ascent;
	}

	/************************************/
	/***									/
	/***	GetBBoxHeight				/
	/***									/
	/***	引数		：文字列			/
	/***	戻り値		：int 				/
	/***	例外		：なし				/
	/***	備考		：なし　			/
	/***									/
	/************************************/
	public int GetBBoxHeight( final String sText ){
		final Paint paint = new Paint( Paint.ANTI_ALIAS_FLAG );
		final int nLength = sText.length();
		final Rect bounds = new Rect();

		paint.setTypeface( m_Typeface );
		paint.setTextSize( m_fFontSize );
		// bounds is the tight ink box of this particular string, so its size varies with the
		// characters. sText must not be null, and an empty string gives 0.
		paint.getTextBounds(sText, 0, nLength, bounds);

		return bounds.height();
	}

	/************************************/
	/***									/
	/***	GetBBoxWidth				/
	/***									/
	/***	引数		：文字列			/
	/***	戻り値		：int 				/
	/***	例外		：なし				/
	/***	備考		：なし　			/
	/***									/
	/************************************/
	public int GetBBoxWidth( final String sText ){
		final Paint paint = new Paint( Paint.ANTI_ALIAS_FLAG );
		final int nLength = sText.length();
		final Rect bounds = new Rect();

		paint.setTypeface( m_Typeface );
		paint.setTextSize( m_fFontSize );
		paint.getTextBounds(sText, 0, nLength, bounds);

		return bounds.width();
	}

	/************************************/
	/***									/
	/***	GetFontSize					/
	/***									/
	/***	引数		：なし				/
	/***	戻り値		：フォントサイズ		/
	/***	例外		：なし				/
	/***	備考		：なし　			/
	/***									/
	/************************************/
	public float GetFontSize(){
		return m_fFontSize;
	}

	/************************************/
	/***									/
	/***	GetHeight					/
	/***									/
	/***	引数		：なし				/
	/***	戻り値		：フォントサイズ		/
	/***	例外		：なし				/
	/***	備考		：なし　			/
	/***									/
	/************************************/
	public int GetHeight(){
		// Truncates the size, so 12.9 gives 12. Unlike GetBBoxHeight, the result does not depend
		// on any text.
		return (int)m_fFontSize;
	}
}
