/*
 * Shows a bar-shaped dialog, docked at the top and full width by default, with a seek bar and a
 * page label for choosing one page out of a total. Callers set the total with setPageMax and then
 * the start page with setCurrentPage. Dragging updates the label through onProgressChanged.
 * Releasing the thumb snaps it to the page's slot and reports a changed page to
 * PageChangeListener. DPAD center commits the page last chosen by dragging. The bar always runs
 * from 0 to SEEK_MAX, and that range is mapped onto pages 1..mTotalPage. setGravity and setSize
 * keep the bar's thickness in the height for top or bottom gravity and in the width otherwise.
 */
package jp.selrerex.android.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;

public class PagerDialog extends Dialog {
	public interface PageChangeListener {
		/**
		 * ページ選択後に呼び出されます。
		 *
		 * @param pos  選択されたページ。
		 */
		public void onChanged(int pos);
	};

	/**
	 * Fixed seek range; page numbers are scaled onto 0..100 rather than setting the bar's max to
	 * the page count.
	 */
	private static final int SEEK_MAX = 100;

	private Window mWindow;
	private SeekBar mSeekBar;
	private TextView mPageView;
	/**
	 * Stays -1 until setPageMax; a value below 1 tells setPageMax that the bar's max has not been
	 * set yet.
	 */
	private int mTotalPage;
	/**
	 * The page under the thumb while dragging; it can differ from mCurrentPage, the last committed
	 * page, until release or DPAD center.
	 */
	private int mCurrentSelectedPage;
	private int mCurrentPage;
	private String mPageFormat;
	private PageChangeListener mPageListener;
	/**
	 * When false, the window is made non-focusable in initDocWindow.
	 */
	private boolean mGalaho;

	public PagerDialog(Context context) {
		super(context);
		// mGalaho must be assigned before initDocWindow, which reads it to choose the window
		// flags.
		mTotalPage = -1;
		mGalaho = false;
		mWindow = getWindow();
		mWindow.setContentView(AppResources.LayoutRes.svgt_pager);
		initDocWindow();
	}

	public PagerDialog(Context context, int theme) {
		super(context, theme);
		mTotalPage = -1;
		mGalaho = false;
		mWindow = getWindow();
		mWindow.setContentView(AppResources.LayoutRes.svgt_pager);
		initDocWindow();
	}

	public PagerDialog(Context context, int theme, boolean isGalaho) {
		super(context, theme);
		mTotalPage = -1;
		mGalaho = isGalaho;
		mWindow = getWindow();
		mWindow.setContentView(AppResources.LayoutRes.svgt_pager);
		initDocWindow();
	}

	/**
	 * Puts the thumb at the middle of the page's slot, with the first and last pages pinned to the
	 * ends; for example, 4 pages and page 2 give (3*100)/(4*2) = 37, and page 3 gives 62.
	 */
	private static void resetPtogress(SeekBar seekbar, int curPage, int maxPage) {
		int progress;

		if (curPage == 1) {
			progress = 0;
		} else if (curPage == maxPage) {
			progress = SEEK_MAX;	/* maxValue(==SEEK_MAX) */
			seekbar.setProgress(progress);
			return;
		} else {
			// Integer math: (2p-1)/(2n) of the range is the centre of page p's 1/n share.
			progress = ((curPage * 2) - 1) * SEEK_MAX / (maxPage * 2);
		}
		seekbar.setProgress(progress);
	}

	private void updatePageText(int curPage) {
		// The format string takes the current page and then the total.
		String pageText = String.format(mPageFormat, curPage, mTotalPage);
		mPageView.setText(pageText);
	}

	/**
	 * Returns the bar's thickness: the height for top or bottom gravity, otherwise the width.
	 */
	public int getSize() {
		WindowManager.LayoutParams attributes = getWindow().getAttributes();

		// Only the vertical part counts, so the initial TOP | FILL_HORIZONTAL is a bar at the top
		// and its height is returned.
		int vertical = attributes.gravity & Gravity.VERTICAL_GRAVITY_MASK;
		if (vertical == Gravity.TOP || vertical == Gravity.BOTTOM) {
			return attributes.height;
		} else {
			return attributes.width;
		}
	}

	/**
	 * Called by every constructor after the content view is set, so findViewById can locate the
	 * pager views.
	 */
	public void initDocWindow() {
		WindowManager.LayoutParams attributes = mWindow.getAttributes();
		attributes.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
		attributes.gravity = Gravity.TOP | Gravity.FILL_HORIZONTAL;
		attributes.width = AndroidDeviceHelper.WM_MATCH_PARENT;
		mWindow.setAttributes(attributes);

		int outFlags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
				| WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
				;
		// FLAG_DIM_BEHIND is in the mask but not in outFlags, so setFlags clears any dimming.
		int mask = outFlags | WindowManager.LayoutParams.FLAG_DIM_BEHIND;

		// A non-focusable window does not take key events, so onKeyDown's DPAD handling can run
		// only when mGalaho is true.
		if (!mGalaho) {
			outFlags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			mask |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		}

		mWindow.setFlags(outFlags, mask);

		mPageView = (TextView) findViewById(AppResources.IdRes.SvgtPager_PageNum);

		mPageFormat = mWindow.getContext().getString(
				AppResources.StringRes.Svgt_PageView);

		mSeekBar = (SeekBar) findViewById(AppResources.IdRes.SvgtPager_SeekBar);

		mSeekBar.setOnSeekBarChangeListener( new SeekBar.OnSeekBarChangeListener() {

			// Maps progress to page; for 4 pages, progress 0 gives 1, 37 gives 148/100+1 = 2, 99
			// gives 4, and exactly 100 gives 4 through the first branch.
			int getPage(SeekBar seek_bar) {
				if (seek_bar.getProgress() / SEEK_MAX == 1) {
					return mTotalPage;
				}
				return ((mTotalPage * seek_bar.getProgress()) / SEEK_MAX) + 1;
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				/* not implemented */
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				int pos = getPage(seekBar);

				// Snaps the thumb to the centre of the chosen page's slot, so the bar shows where
				// the page really falls.
				resetPtogress(seekBar, pos, mTotalPage);

				// The listener fires only when the released page differs from the committed one.
				if (pos == mCurrentPage) { return ;}

				mCurrentPage = pos;

				if (mPageListener != null) {
					mPageListener.onChanged(mCurrentPage);
				}
			}

			@Override
			public void onProgressChanged(SeekBar seekBar,
					int progress, boolean fromUser) {
				// Only user drags change the label; the programmatic setProgress in resetPtogress
				// arrives with fromUser false.
				if (fromUser) {
					int  pos = getPage(seekBar);

					mCurrentSelectedPage = pos;
					updatePageText(pos);
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_CENTER:	/* DPAD center */
			// Returns false when nothing new was picked, letting the key pass on.
			if (mCurrentSelectedPage == mCurrentPage) {
				return false;
			}

			mCurrentPage = mCurrentSelectedPage;

			if (mPageListener != null) {
				mPageListener.onChanged(mCurrentSelectedPage);
			}

			return true;
		}

		return false;
	}

	/**
	 * 現在のページを設定します。
	 *
	 * @param page  ページ
	 */
	public void setCurrentPage(final int page) {
		// Pages below 1 become 1; setPageMax must already have set mTotalPage for the progress
		// math.
		int pos = (page < 1) ? 1 : page;

		mCurrentPage = pos;
		mCurrentSelectedPage = pos;

		resetPtogress(mSeekBar, pos, mTotalPage);

		updatePageText(pos);

		Log.d(getClass().getSimpleName(),
				"max:" + mTotalPage + " pos=" + mSeekBar.getProgress());
	}

	/**
	 * ドキュメントウィンドウの表示位置を指定します。
	 * @param gravity
	 */
	public void setGravity(int gravity) {
		WindowManager.LayoutParams attributes = getWindow().getAttributes();

		boolean isVertical = false;

		// Records whether the old gravity gave a horizontal bar (top or bottom) before the new
		// gravity replaces it.
		int vertical = attributes.gravity & Gravity.VERTICAL_GRAVITY_MASK;
		if (vertical == Gravity.TOP || vertical == Gravity.BOTTOM) { isVertical = true; }

		attributes.gravity = gravity;

		vertical = attributes.gravity & Gravity.VERTICAL_GRAVITY_MASK;
		boolean nowVertical = vertical == Gravity.TOP || vertical == Gravity.BOTTOM;

		// Switching between a top/bottom bar and a side bar swaps the dimensions, so a TOP bar
		// (MATCH_PARENT by 80) becomes a LEFT bar (80 by MATCH_PARENT).
		if (isVertical != nowVertical) {
			int tmp = attributes.width;
			attributes.width = attributes.height;
			attributes.height = tmp;
		}
		getWindow().setAttributes(attributes);
	}

	/**
	 * ページ選択の場合に呼び出されます。
	 *
	 * @param listener
	 */
	public void setOnPageChangeListener(PageChangeListener listener) {
		mPageListener = listener;
	}

	/**
	 * ページ数を設定します。
	 *
	 * @param page  ページ数
	 */
	public void setPageMax(final int page) {
		// Totals below 1 are ignored, and the previous total is kept.
		if (page < 1) { return; }

		// The bar's max is set once, on the first valid call, because it stays SEEK_MAX whatever
		// the page count.
		if (mTotalPage <  1) { mSeekBar.setMax(SEEK_MAX); }

		mTotalPage = page;

		Log.d(getClass().getSimpleName(), "max:" + mTotalPage);
	}

	/**
	 * ダイアログのサイズを指定します。
	 * 
	 * @param size
	 */
	public void setSize(int size) {
		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		int vertical = attributes.gravity & Gravity.VERTICAL_GRAVITY_MASK;

		// The given size becomes the bar's thickness, and the other dimension fills the parent.
		if (vertical == Gravity.TOP || vertical == Gravity.BOTTOM) {
			attributes.width = AndroidDeviceHelper.WM_MATCH_PARENT;
			attributes.height = size;
		} else {
			attributes.height = AndroidDeviceHelper.WM_MATCH_PARENT;
			attributes.width = size;
		}
		getWindow().setAttributes(attributes);
	}
}
