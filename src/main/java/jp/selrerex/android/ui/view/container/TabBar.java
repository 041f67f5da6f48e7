/*
 * A horizontally scrolling strip of single-line text tabs with an indicator view. Tabs are
 * TextViews added to the track inside the inflated tab_track layout. Titles wider than a fixed
 * width are cut and end in an ellipsis, and pressing a cut tab shows the full title in a toast.
 * Callers drive the indicator with a tab position and a fractional offset. The indicator blends
 * between neighbouring tabs and can scroll the strip to keep itself in view.
 */
package jp.selrerex.android.ui.view.container;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;
import android.widget.Toast;

import jp.selrerex.android.res.AndroidResources;

public class TabBar extends HorizontalScrollView {
	private static final String TAG = "TabBar";

	/**
	 * Distance in dp, converted to pixels in the constructor, that the indicator is kept from the
	 * left edge when the strip scrolls.
	 */
	private static final int INDICATOR_OFFSET = 48;

	/**
	 * Sample text whose measured width sets both the maximum title width and each tab's minimum
	 * width.
	 */
	private static final String MAX_STRINGS = "123456789012345";

	private static final String TAIL_STRINGS = "...";

	/**
	 * Delay in milliseconds before the full-title toast is cancelled after the finger lifts.
	 */
	private static final int TOAST_CANCEL_TIME = 1000;

	public interface OnTabSelectedListener {
		boolean onTabSelected(String windowId);
	}

	private int mIndicatorOffset = INDICATOR_OFFSET;
	private OnTabSelectedListener mOnTabBarListener;
	private ViewGroup mTrack;

	private final float mMaxTitleWidth;
	private final float mTitleTailWidth;

	private final int mTextViewWidth;
	private final float mTextSize;
	private View mIndicator;
	/**
	 * Last position and offset applied, reused by updateTabBarItem to realign the indicator after
	 * a title change.
	 */
	private int indicatorPosition;
	private float indicatorPositionOffset;

	public TabBar(Context context) {
		this(context, null);
	}

	public TabBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		DisplayMetrics metrics = this.getResources().getDisplayMetrics();
		// Scales by density; the compound assignment truncates the float result back to int.
		mIndicatorOffset *= metrics.density;

		// A template item is inflated only to read the tab text size; mTrack is still null here,
		// so it is inflated without a parent.
		TextView textview = createItemView(context, 20);
		mTextSize = textview.getTextSize();
		Paint paint = new Paint();
		paint.setTextSize(mTextSize);
		mMaxTitleWidth = paint.measureText(MAX_STRINGS);
		mTitleTailWidth = paint.measureText(TAIL_STRINGS);
		mTextViewWidth = (int)mMaxTitleWidth;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(AndroidResources.LayoutRes.tab_track, this, false);
		addView(view);

		mTrack = (ViewGroup)findViewById(AndroidResources.IdRes.track);
		mIndicator = findViewById(AndroidResources.IdRes.indicator);
	}

	private TextView createItemView(Context context, int width) {
		LayoutInflater inflater = LayoutInflater.from(context);
		TextView textview = (TextView)inflater.inflate(AndroidResources.LayoutRes.tab_item, mTrack, false);
		textview.setMinWidth(width);
		textview.setLines(1);
		return textview;
	}

  /**
   * Shows the shortened title. A touch listener is attached only when shortening changed the text;
   * otherwise any earlier listener is cleared with null.
   */
  private void setTitle(TextView textview, final String title) {
		String ellipsedTitle = shortenTitle(title);
		textview.setText(ellipsedTitle);
			textview.setOnTouchListener(((title != null) && !title.equals(ellipsedTitle)) ? new OnTouchListener() {
				Toast toast = null;
				@Override
				public boolean onTouch(View v, MotionEvent event) {
				switch (event.getActionMasked()) {
				// Each press cancels a toast that is still showing before it shows the full title,
				// so rapid presses do not queue toasts.
				case MotionEvent.ACTION_DOWN:
					if (toast != null) {
						toast.cancel();
					}

					toast = Toast.makeText(getContext(), title, Toast.LENGTH_SHORT);
					toast.show();
					break;
				// On release the toast is cancelled after TOAST_CANCEL_TIME rather than at once,
				// and the field is cleared so the next press starts a fresh toast.
				case MotionEvent.ACTION_UP:
					if (toast != null) {
						final Toast t = toast;
						v.postDelayed(new Runnable() {
							@Override
							public void run() {
								t.cancel();
							}
						}, TOAST_CANCEL_TIME);
						toast = null;
					}
					break;
				}

				// Returning false leaves the event to the view, so the tab's click listener still
				// fires.
				return false;
				}
			} : null);
		}

	/**
	 * Caps the title at 15 characters, then drops characters until the kept text plus the ellipsis
	 * fits within the sample width; null stays null.
	 */
	private String shortenTitle(String titleText) {
		if (titleText == null) {
			return null;
		}

		int length = Math.min(titleText.length(), MAX_STRINGS.length());
		Paint paint = new Paint();
		paint.setTextSize(mTextSize);

		float width = paint.measureText(titleText, 0, length);
		// The first measurement omits the ellipsis, so text whose first 15 characters just fit is
		// cut to those 15 plus "...". For example, a 20-digit title measures equal to the sample,
		// the loop is skipped, and 15 digits plus the ellipsis are shown.
		while (width > mMaxTitleWidth) {
			--length;
			width = paint.measureText(titleText, 0, length) + mTitleTailWidth;
		}
		if (length == titleText.length()) {
			return titleText;
		}
		return titleText.substring(0, length) + TAIL_STRINGS;
	}


	public void addTabBarItem(int index, String title, final String windowId) {
		TextView textview = createItemView(getContext(), mTextViewWidth);
		setTitle(textview, title);
		textview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnTabBarListener != null) {
					// A listener that returns false removes the clicked tab from the track; with
					// no listener, clicks do nothing.
					if (!mOnTabBarListener.onTabSelected(windowId)) {
						mTrack.removeView(v);
					}
				}
			}
		});

		// An index outside 0 to the child count appends the tab at the end instead of failing.
		if ((index < 0) || (index > mTrack.getChildCount())) {
			Log.d(TAG, "addTabBarItem: count error");
			mTrack.addView(textview);
		} else {
			mTrack.addView(textview, index);
		}
	}

	public void removeTabBarItem(int index) {
		// Out-of-range indexes are logged and ignored.
		if ((index < 0) || (index >= mTrack.getChildCount())) {
			Log.d(TAG, "removeTabBarItem: count error");
		} else {
			mTrack.removeViewAt(index);
		}
	}

	public void setOnTabBarListener(OnTabSelectedListener listener) {
		mOnTabBarListener = listener;
	}

	public void updateIndicatorPosition(final int position, final float positionOffset, final boolean scrollBase) {
		// Posted to the view's queue so the indicator is measured against tabs that have been laid
		// out; the values are stored only when the runnable runs.
		post(new Runnable() {
			@Override
			public void run() {
				indicatorPosition = position;
				indicatorPositionOffset = positionOffset;
				updateIndicatorPositionInner(position, positionOffset, scrollBase);
			}
		});
	}

	private void updateIndicatorPositionInner(int position, float positionOffset, boolean scrollBase) {
		if (mTrack.getChildCount() == 0) {
			mIndicator.setVisibility(View.INVISIBLE);
			return;
		} else {
			mIndicator.setVisibility(View.VISIBLE);
		}

		// A position past the last tab is clamped to the last tab with no offset, so the indicator
		// stays on an existing tab.
		if (position >= mTrack.getChildCount()) {
			position = mTrack.getChildCount() - 1;
			positionOffset = 0.0f;
		}

		View currentView = mTrack.getChildAt(position);
		View nextView = (position == (mTrack.getChildCount() - 1)) ?
				null : mTrack.getChildAt(position + 1);

		int indicatorLeft = currentView.getLeft();
		int indicatorWidth = currentView.getWidth();
		int nextWidth = (nextView == null) ? indicatorWidth : nextView.getWidth();

		// indicatorRight holds the left margin, moved across the current tab by the offset, while
		// the width blends the current and next widths. Example: left 100, width 200, next width
		// 300 and offset 0.25 give a margin of 150 and a width of 225.
		int indicatorRight = (int)(indicatorLeft + indicatorWidth * positionOffset);
		int indicatorMergedWidth = (int)((1.0f - positionOffset) * indicatorWidth + positionOffset * nextWidth);

		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)mIndicator.getLayoutParams();
		lp.width = indicatorMergedWidth;
		lp.setMargins(indicatorRight, 0, 0, 0);
		mIndicator.setLayoutParams(lp);

		// When scrollBase is set, scrolls so the indicator sits mIndicatorOffset pixels from the
		// left edge.
		if (scrollBase) {
			smoothScrollTo(indicatorRight - mIndicatorOffset, 0);
		}
	}

	/**
	 * Ignores out-of-range indexes. After retitling, it reapplies the stored indicator state
	 * without scrolling, since the tab's width may have changed.
	 */
	public void updateTabBarItem(int index, String title) {
		if ((index < 0) || (index >= mTrack.getChildCount())) {
			return;
		}

		View view = mTrack.getChildAt(index);
		if (view instanceof TextView) {
      setTitle((TextView)view, title);
		}

		updateIndicatorPosition(indicatorPosition, indicatorPositionOffset, false);
	}
}
