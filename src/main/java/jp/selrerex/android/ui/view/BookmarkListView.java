/*
 * Drag-and-drop reordering for a bookmark list in edit mode. The adapter arms a trigger for a row
 * through onSortDragStart, and the next ACTION_DOWN on that same row starts a drag. The drag
 * copies the row into a bitmap and shows it as a translucent overlay window that follows the
 * finger. Moves update the overlay and auto-scroll near the edges, ACTION_UP reports the from and
 * to positions, and cancel or outside events report a cancel. The view never reorders data itself:
 * it only notifies the SortItemListener, and setEditMode ends any drag in progress.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.EventListener;

public class BookmarkListView extends ListView {

	/** DragBitmap Config（ドラッグ中にImageViewとして配置するBitmapのConfig） */
	private static final Bitmap.Config DRAG_BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
	/** ドラッグ時のスクロールスピード（低速） */
	private static final int SCROLL_SPEED_SLOW = 8;
	/** ドラッグ時のスクロールスピード（高速） */
	private static final int SCROLL_SPEED_FAST = 25;

	/**
	 * Kept from setAdapter so the sort-drag callback stays registered on the adapter being shown.
	 */
	private BookmarkListAdapter mAdapter;
	private boolean mEditMode;		// 編集モード
	/**
	 * Set by onMoveTrigger and used once by DownEvent, whether or not the press matches.
	 */
	private boolean mMoveTrigger;	// 移動トリガー
	private int mTriggerPos;		// トリガー開始位置
	private boolean mMoving;		// 移動中
	private int mFromPosition;		// 移動開始位置
	private long mStartTime;
	private MotionEvent mStartEvent;
	// MoveMode WindowManager
	private WindowManager.LayoutParams mLayoutParams = null;
	private ImageView mDragImageView;
	private Bitmap mDragBitmap;

	public BookmarkListView(Context context) {
		super(context);
	}

	public BookmarkListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 指先ターゲットのポジションを得る<br>
	 *
	 * @param event MotionEvent
	 * @return -1: INVALID_POSITION
	 */
	private int PositionFromEvent(MotionEvent event) {
		// Event coordinates are relative to the view, as pointToPosition expects; the result is
		// INVALID_POSITION (-1) when no row is under the point.
		int Is_X = (int)event.getX();
		int Is_Y = (int)event.getY();
		return pointToPosition(Is_X, Is_Y);
	}

	/**
	 * ドラッグ 座標更新
	 * @param y
	 */
	private void updateLayoutParams(int y) {
		// y is a raw screen coordinate, and the overlay is placed 64 px above the finger so the
		// finger does not hide the row image; for example rawY 500 gives y 436.
		mLayoutParams.y = y;
		mLayoutParams.y -= 64; // 指先からのオフセット
	}

	/**
	 * ドラッグ つかんだアイテムのレイアウトパラメーター 初期化
	 */
	private void initLayoutParams() {
		// The params are built once and reused across drags; afterwards only y changes.
		if (mLayoutParams != null) {
			return;
		}

		mLayoutParams = new WindowManager.LayoutParams();
		mLayoutParams.gravity = Gravity.TOP;
		// - ドラッグ中に指の移動に合わせて動かす View のレイアウト設定
		mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		// Because the overlay is neither focusable nor touchable, it never takes input, and the
		// list keeps receiving the drag's touch events.
		mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
		                    | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
		                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
		                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		mLayoutParams.format = PixelFormat.TRANSLUCENT;
		mLayoutParams.windowAnimations = 0;
		// a WindowManager.LayoutParams initially has x=0 and y=0, meaning the view will be drawn in its upper left-hand corner.
		mLayoutParams.x = getLeft();
		mLayoutParams.y = getTop();
	}


	/**
	 * ドラッグ開始<br>
	 * ドラッグバーを表示<br>
	 *
	 * @param from_position
	 * @param moveEvent
	 */
	private void MoveStart(int from_position, MotionEvent moveEvent) {
		// valueholder
		mFromPosition = from_position;
		mMoving = true;
		mStartEvent = moveEvent;
		mStartTime = moveEvent.getDownTime();
		// drag bitmap
		View dragView = getChildAt(from_position - getFirstVisiblePosition());
		Canvas canvas = new Canvas();
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		mDragBitmap = Bitmap.createBitmap(dragView.getWidth(), dragView.getHeight(), DRAG_BITMAP_CONFIG);
		canvas.setBitmap(mDragBitmap);
		dragView.draw(canvas);
		// Removes any overlay left from an earlier drag so that only one is attached to the window
		// manager.
		if (mDragImageView != null)
			wm.removeView(mDragImageView);
		// drag layoutparams
		initLayoutParams();
		// drag view
		mDragImageView = new ImageView(getContext());
		mDragImageView.setImageBitmap(mDragBitmap);
		// Alpha 180 out of 255 keeps the rows under the dragged image partly visible.
		mDragImageView.setAlpha(180);
		updateLayoutParams((int)moveEvent.getRawY());
		// updateLayoutParams runs before addView so the overlay first appears at the finger rather
		// than at the top of the list.
		wm.addView(mDragImageView, mLayoutParams);
		// return
		if (mSortItemListener != null) {
			mSortItemListener.Bookmark_SortStart(mFromPosition);
		}
	}

	/**
	 * ドラッグバーを更新<br>
	 * バーの位置を変更し、ListView位置も移動する<br>
	 *
	 * @param moveEvent MotionEvent
	 * @return boolean
	 */
	private boolean MoveTo(MotionEvent moveEvent) {
		// Returning false hands the move to normal ListView scrolling when no drag is active.
		if ( mMoving == false || mDragImageView == null ) {
			return false;
		}

		final int Id_X = (int)moveEvent.getX();
		final int Id_Y = (int)moveEvent.getY();

		int adjust = 0;
		// Edge auto-scroll starts only after 500 ms have passed since the finger went down.
		boolean act = (moveEvent.getEventTime() - moveEvent.getDownTime() >= 500);

		if ( act ) {
			final int height = getHeight();
			// With height 900, off_child is 100 and off_grandchild is 225. So Y 50 gives -25, Y
			// 150 gives -8, Y 700 gives 8 and Y 850 gives 25, while anything between 225 and 675
			// does not scroll.
			final int off_child = height/9;
			final int off_grandchild = height/4;

			if ( Id_Y < off_grandchild ) {
				adjust = ( Id_Y < off_child )? -SCROLL_SPEED_FAST : -SCROLL_SPEED_SLOW;
			} else if ( Id_Y > (height-off_grandchild) ) {
				adjust = ( Id_Y > height-off_child )? SCROLL_SPEED_FAST : SCROLL_SPEED_SLOW;
			}

			if ( adjust != 0 ) {
				// Anchors on the row at the middle of the list; if the middle falls in a divider
				// gap, it checks again one divider height plus 64 px lower.
				final int from_position_temp = pointToPosition(0, height/2);
				int from_position = ( from_position_temp == AdapterView.INVALID_POSITION )? pointToPosition(0, height/2 + getDividerHeight() + 64) : from_position_temp;
				if ( from_position != AdapterView.INVALID_POSITION ) {
					final View v = getChildAt(from_position - getFirstVisiblePosition());
					if ( v != null ) {
						int pos = v.getTop();
						// Moving the anchor row adjust pixels higher scrolls the content, and a
						// negative adjust moves it down to show earlier rows.
						setSelectionFromTop(from_position, pos - adjust);
					}
				}
			}
		}

		updateLayoutParams((int)moveEvent.getRawY());

		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		wm.updateViewLayout(mDragImageView, mLayoutParams);

		// return
		if (mSortItemListener != null) {
			mSortItemListener.Bookmark_SortMoving();
		}
		return true;
	}

	/**
	 * ドラッグ終了<br>
	 * ドラッグバーを削除<br>
	 *
	 * @param moveEvent MotionEvent
	 * @param commit boolean
	 * @return boolean
	 */
	private boolean MoveStop(MotionEvent moveEvent, boolean commit) {
		if ( mMoving )
		{
			// Read before the overlay is removed; releasing over no row yields INVALID_POSITION,
			// which is passed to Bookmark_SortTo unchanged.
			final int to_position = PositionFromEvent(moveEvent);
			mMoving = false;
			// drag view
			if (mDragImageView != null) {
				Context context = getContext();
				WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
				wm.removeView(mDragImageView);
				mDragImageView = null;
				mDragBitmap = null;
				mStartEvent = null;
			}
			// return
			if (mSortItemListener != null) {
				if (commit) {
					mSortItemListener.Bookmark_SortTo(mFromPosition, to_position);
				} else {
					mSortItemListener.Bookmark_SortCancel();
				}
			}
			return true;
		}
		// With no drag active, onTouchEvent lets ListView handle the up or cancel.
		return false;
	}

	/**
	 * ドラッグ開始イベント検出
	 * @param moveEvent
	 */
	private boolean DownEvent(MotionEvent moveEvent) {
		boolean result = false;
		// A drag starts only on a press at exactly the armed row, and the trigger is used up
		// either way, so the next press needs a new trigger.
		if ( mMoving==false && mEditMode && mMoveTrigger ) {
			final int from_position	= PositionFromEvent(moveEvent);
			if ( from_position == mTriggerPos ) {
				MoveStart(from_position, moveEvent);
				mMoveTrigger = false;
				result = true;
			} else {
				mMoveTrigger = false;
			}
		}
		return result;
	}

	/**
	 * ドラッグ開始トリガーをセット<br>
	 *
	 * @param position
	 */
	private void onMoveTrigger(int position) {
		if (mEditMode && !mMoving) {
			mTriggerPos = position;
			mMoveTrigger = true;
		}
	}

	/**
	 * ドラッグオンリー
	 */
	@Override
	public boolean onTouchEvent(MotionEvent moveEvent) {
		// Outside edit mode the view behaves as a plain ListView.
		if ( mEditMode == false ) {
			return super.onTouchEvent(moveEvent);
		}

		// 編集モード 判定タッチイベント実行
		boolean result = false;
		switch( moveEvent.getAction() ) {
		case MotionEvent.ACTION_DOWN:
			result = DownEvent(moveEvent);
			break;
		case MotionEvent.ACTION_MOVE:
			result = MoveTo(moveEvent);
			break;
		case MotionEvent.ACTION_UP:
			result = MoveStop(moveEvent, true);
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
			result = MoveStop(moveEvent, false);
			break;
		}
		// Events the drag logic does not consume go on to ListView, so taps and scrolling still
		// work in edit mode when no drag is active.
		if ( result==false ) {
			result = super.onTouchEvent(moveEvent);
		}
		return result;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// The adapter must be a BookmarkListAdapter, or this cast throws ClassCastException.
		mAdapter = (BookmarkListAdapter) adapter;
		mAdapter.setSortDragListener(new BookmarkListAdapter.SortDragListener() {
			@Override
			public void onSortDragStart(int position) {
				onMoveTrigger(position);
			}
		});
	}

	public void setEditMode(boolean flag) {
		// Switching mode during a drag removes the overlay and reports a cancel, so the listener
		// is never left with an unfinished sort.
		if (mMoving) {
			if (mDragImageView != null) {
				WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
				wm.removeView(mDragImageView);
				mDragImageView = null;
				mDragBitmap = null;
				mStartEvent = null;
			}
			if (mSortItemListener != null) {
				mSortItemListener.Bookmark_SortCancel();
			}
		}
		mEditMode = flag;
		mMoveTrigger = false;
		mMoving = false;
	}

	/* SortItemListener EventListener */
	public interface SortItemListener extends EventListener {
		/**
		 * Callbacks arrive as Bookmark_SortStart once, Bookmark_SortMoving on each move, and then
		 * either Bookmark_SortTo or Bookmark_SortCancel.
		 */
		public void Bookmark_SortStart(int position);
		public void Bookmark_SortMoving();
		public void Bookmark_SortTo(int from, int to);
		public void Bookmark_SortCancel();
	}

	private SortItemListener mSortItemListener;

	public void setSortItemListener(SortItemListener l) {
		mSortItemListener = l;
	}

}
