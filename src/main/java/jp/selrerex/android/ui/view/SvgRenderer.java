/*
 * Renders SVG content into an offscreen ARGB_8888 bitmap. SetSvgtData parses a stream into
 * elements handed to the view controller, DrawSvgImage draws them into the bitmap, and GetBitmap
 * returns the bitmap for display. Methods that draw, resize, scroll, zoom, load or dispose hold
 * SvgViewController.DrawLock.Lock, so these steps do not interleave across threads. destroy
 * recycles the bitmap and nulls it, after which DrawSvgImage does nothing.
 */
package jp.selrerex.android.ui.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import jp.co.syvilor.element.FixedMath;
import jp.co.syvilor.element.FixedPoint;
import jp.co.syvilor.element.SvgElement;
import jp.co.syvilor.element.SvgViewController;
import jp.co.privivik.Surface;
import jp.co.quabetor.parser.SvgParser;

import org.xmlpull.v1.XmlPullParserException;

public class SvgRenderer {
	private static final Bitmap.Config mBitmapConfig = Bitmap.Config.ARGB_8888;

	/**
	 * Replaced by SetScreenSize; null after destroy.
	 */
	Bitmap m_Offscreen;
	int mRestoreWidth;
	int mRestoreHeight;
	/**
	 * Null until a parse succeeds; isLoad and viewDidDisappear depend on it.
	 */
	ArrayList<SvgElement> m_ElementList;
	SvgViewController m_ViewCtrl = null;
	SvgParser m_Viewer = null;

	// /////////////////////////////////////////////
	// コンストラクタ
	// /////////////////////////////////////////////
	public SvgRenderer(int width, int height) {
		// The bitmap is created before the controller exists; SetScreenSize does not touch
		// m_ViewCtrl.
		SetScreenSize(width, height);
		m_ViewCtrl = new SvgViewController(0, 0, width, height, 0xffffff);
		m_Viewer = new SvgParser();
	}

	// /////////////////////////////////////////////
	// 白紙ページ描画
	// /////////////////////////////////////////////
	public void DrawBlankDocument() {
		Canvas temp = new Canvas();
		int sx, width, height;

		// Leaves a 20-pixel margin on every side; a 480x800 screen gives a white rectangle from
		// (20,20) to (460,780).
		sx = 20;
		// The page size comes from the controller's screen size, not from the bitmap's.
		width = GetViewCtrl().GetScreenWidth() - (sx * 2);
		height = GetViewCtrl().GetScreenHeight() - (sx * 2);
		android.graphics.Rect rect = new android.graphics.Rect();
		rect.set(sx, sx, sx + width, sx + height);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(0xffffffff);
		paint.setStyle(Paint.Style.FILL);
		synchronized (SvgViewController.DrawLock.Lock) {
			temp.setBitmap(m_Offscreen);
			// The whole buffer is cleared to transparent first, so only the white page remains.
			temp.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
			temp.drawRect(rect, paint);
		}
	}

	// /////////////////////////////////////////////
	// SVG画像描画
	// /////////////////////////////////////////////
	public void DrawSvgImage() {
		synchronized (SvgViewController.DrawLock.Lock) {
			// Does nothing after destroy, or after a size with no bitmap.
			if (m_Offscreen == null) {
				return;
			}
			m_ViewCtrl.drawElements(new Surface(m_Offscreen));
		}
	}

	// /////////////////////////////////////////////
	// バッファの取得
	// /////////////////////////////////////////////
	public Bitmap GetBitmap() {
		synchronized (SvgViewController.DrawLock.Lock) {
			return (m_Offscreen);
		}
	}

	public float GetScaleRate() {
		return (FixedMath.toFloat(m_ViewCtrl.getWRate()));
	}

	public SvgViewController GetViewCtrl() {
		return (m_ViewCtrl);
	}

	// /////////////////////////////////////////////
	// 表示位置を取得するメソッド
	// /////////////////////////////////////////////
	public Rect GetViewRect() {
		return (m_ViewCtrl.getViewRect());
	}

	// /////////////////////////////////////////////
	// 表示位置をスクロールするメソッド
	// /////////////////////////////////////////////
	public void SetPos(int iY) {
		synchronized (SvgViewController.DrawLock.Lock) {
			m_ViewCtrl.scroll(iY);
		}
	}

	// /////////////////////////////////////////////
	// 表示位置を設定するメソッド
	// /////////////////////////////////////////////
	public void SetPos(int iX, int iY) {
		synchronized (SvgViewController.DrawLock.Lock) {
			m_ViewCtrl.SetViewPos(iX, iY);
		}
	}

	// /////////////////////////////////////////////
	// スクリーンサイズを設定
	// /////////////////////////////////////////////
	public void SetScreenSize(int dwWidth, int dwHeight) {
		synchronized (SvgViewController.DrawLock.Lock) {
			// The old buffer is recycled and collected before the new one is allocated, so both
			// are not held at once.
			if (m_Offscreen != null) {
				m_Offscreen.recycle();
			}
			System.gc();
			m_Offscreen = Bitmap.createBitmap(dwWidth, dwHeight, mBitmapConfig);
			Canvas temp = new Canvas();
			temp.setBitmap(m_Offscreen);
			// A new buffer starts fully transparent.
			temp.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
		}
	}

	// ////////////////////////////////////////////
	//
	//
	// xmlデータ取り込み
	//
	//
	// ////////////////////////////////////////////
	public void SetSvgtData(InputStream is) {
		synchronized (SvgViewController.DrawLock.Lock) {
			// The previous elements are cleared and dropped before parsing, so their memory can be
			// freed first.
			if (m_ElementList != null) {
				m_ElementList.clear();
			}
			m_ElementList = null;
			System.gc();
			try {
				m_ElementList = m_Viewer.parseSVG(m_ViewCtrl, is);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
			m_ViewCtrl.setSVGTElements(m_ElementList);
			// fullScreen is applied after every load, whether the parse succeeded or failed.
			m_ViewCtrl.fullScreen();
			System.gc();
		}
	}

	// ////////////////////////////////////////////
	//
	//
	// 表示位置をセット
	//
	//
	// ////////////////////////////////////////////
	public void SetViewRect(Rect rt) {
		synchronized (SvgViewController.DrawLock.Lock) {
			m_ViewCtrl.setView(rt.left, rt.top, rt.right, rt.bottom);
		}
	}

	// /////////////////////////////////////////////
	// 文書の表示倍率を設定するメソッド
	// /////////////////////////////////////////////
	public void SetZoom(float percent) {
		synchronized (SvgViewController.DrawLock.Lock) {
			// The percent goes through its string form into the fixed-point value, and the same
			// value is applied to both axes.
			int fxp = FixedPoint.toFP(String.valueOf(percent));
			m_ViewCtrl.zoom(fxp, fxp);
		}
	}

	public void UpdateBuffer() {
		synchronized (SvgViewController.DrawLock.Lock) {

		}
	}

	// ////////////////////////////////////////////
	//
	//
	// svgt開放
	//
	//
	// ////////////////////////////////////////////
	public void destroy() {
		// Disposes the controller's elements and frees the bitmap under the lock, so no draw can
		// use them halfway.
		synchronized (SvgViewController.DrawLock.Lock) {
			if (m_ViewCtrl != null) {
				m_ViewCtrl.disposeSVGTElements();
			}
			if (m_Offscreen != null) {
				m_Offscreen.recycle();
			}
			m_Offscreen = null;
		}
	}

	public int getScrXIncrement() {
		return m_ViewCtrl.getScrXIncrement();
	}

	public int getScrYIncrement() {
		return m_ViewCtrl.getScrYIncrement();
	}

	/**
	 * True only after a parse has produced an element list.
	 */
	public boolean isLoad() {
		if (m_ElementList != null) {
			return true;
		}
		return false;
	}

	public void viewDidAppear() {

	}

	public void viewDidDisappear() {
		if (m_ElementList == null) {
			return;
		}
		// Stops at the first null element, so elements after it are not notified.
		for (SvgElement se : m_ElementList) {
			if (se == null) {
				return;
			}
			se.viewDidDisappear();
		}
	}
}
