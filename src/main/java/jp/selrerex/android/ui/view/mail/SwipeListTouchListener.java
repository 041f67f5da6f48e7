/*
 * Turns left drags on ListView rows into a swipe that slides the row's display container left to
 * show the icon container behind it, with at most one row left open. onTouch locks each gesture to
 * horizontal or vertical on its first move and moves the row with the finger, up to the icons'
 * width. On release it opens the row fully or slides it back. An opened row is kept in
 * old_mDownView, and in mOpenedView once its animation ends. The next touch-down closes it and,
 * through mOpened, stops the item click and long click from firing. Widths are measured on the
 * first touch and cleared by reset.
 */
package jp.selrerex.android.ui.view.mail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import jp.selrerex.android.resources.AppResources;

public class SwipeListTouchListener implements View.OnTouchListener {

	/**
	 * enableSwipe can block a swipe row by row; the click hooks get the list's item clicks only
	 * when the touch-down did not close an open row.
	 */
	public interface SwipeListCallbacks {
		boolean enableSwipe(View current, int position);
		void OnClickListView(AdapterView<?> listView, View view, int position, long id);
		boolean OnLongClickListView(AdapterView<?> listView, View view, int position, long id);
	}

	private ListView mListView;
	private SwipeListCallbacks tcallbacks;

	// Cached ViewConfiguration and system-wide constant values
	private int mSlop;
	private int mMinFlingVelocity;
	private int mMaxFlingVelocity;
	private long mAnimationTime;

	/**
	 * 1 means not yet measured: onTouch measures again while mViewWidth is below 2 or textwidth2
	 * is 1.
	 */
	private int mViewWidth = 1;
	/**
	 * Drag distance a release must reach to open a row, one seventh of the list width: 100 for a
	 * 700-pixel list.
	 */
	private int smallWidth = 1;
	/**
	 * How far an opened row slides left. It is normally the cached textwidth2, but setSwipedState
	 * measures it from the row it opens.
	 */
	private int textwidth = 1;
	private int textwidth2 = 1;
	private int mDismissAnimationRefCount = 0;
	private static int Velocity_None = 0x01;
	private static int Velocity_X = 0x02;
	private static int Velocity_Y = 0x04;
	/**
	 * Direction lock for the current gesture: none until the first move, then X or Y until the up.
	 */
	private int mVelocityMode;

	private float mDownX;
	private float mDownY;
	private boolean mSwiping;
	private VelocityTracker mVelocityTracker;
	private ViewGroup mDownView;
	/**
	 * Row left open by openSwipeTrigger; the next touch-down, setSwipedState or reset slides it
	 * back and clears this field.
	 */
	private ViewGroup old_mDownView;
	public boolean moptionsDisplay = false;
	public boolean mOpened = false;
	private boolean mPaused;
	private ViewGroup mOpenedView;
	/**
	 * Last known offset of the swiped row, used as the start point of the next open animation.
	 */
	private int mDeletaX = 0;
	/**
	 * Set by setSwipedState; the next onTouch call returns false without handling the event.
	 */
	private boolean isSwipedState = false;
	Activity activity;

	public SwipeListTouchListener(ListView listView, SwipeListCallbacks sl, Activity activity) {
		ViewConfiguration vc = ViewConfiguration.get(listView.getContext());
		mSlop = vc.getScaledTouchSlop();
		// The platform minimum is multiplied by 16, so ACTION_UP counts only a much faster flick
		// as a fling.
		mMinFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
		mMaxFlingVelocity = vc.getScaledMaximumFlingVelocity();

		this.mListView = listView;
		this.activity = activity;
		tcallbacks = sl;

		GetResourcesValues();

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
				View listContainer = view.findViewById(AppResources.IdRes.list_display_view_container);
				// Rows without the swipe container are always clickable; other rows only when the
				// touch-down did not close an open row.
				if (!mOpened || listContainer == null) {
					tcallbacks.OnClickListView(listView, view, position, id);
				}
			}
		});

		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> listView, View view, int position, long id) {
				if (!mOpened) {
					return tcallbacks.OnLongClickListView(listView, view, position, id);
				}
				return false;
			}
		});
	}

	private void GetResourcesValues() {
		mAnimationTime = mListView.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
	}

	private void FullSwipeTrigger() {
		Log.d("FUll Swipe trigger call", "Works**********************" + mDismissAnimationRefCount);
		openSwipeTrigger(true);
	}

	private void clearFlgs() {
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
		}
		mVelocityTracker = null;
		mDownX = 0;
		mDownView = null;
		mSwiping = false;
		mVelocityMode = Velocity_None;
		mOpened = false;
		textwidth2 = 1;
		mViewWidth = 1;
	}

	private void closeList(boolean animate) {
		if (mDownView != null) {
			closeSwipeTrigger(mDownView, animate);
		}
	}

	private void closeOldList(boolean animate) {
		if (old_mDownView != null) {
			closeSwipeTrigger(old_mDownView, animate);
			old_mDownView = null;
		}
	}

	private interface SwipeAction {
		void exec();
	}

	/**
	 * From Honeycomb on, ViewPropertyAnimator starts at the current translation, so from is used
	 * only by the older TranslateAnimation, whose fillAfter keeps the row at its end position.
	 * listner runs when either animation ends.
	 */
	private void doAnimation(final View view, int from, int to, int duration, final SwipeAction listner) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			view.animate().translationX(to).setDuration(duration).setListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					listner.exec();
				}
			});
		} else {
			TranslateAnimation animation = new TranslateAnimation(from, to, 0, 0);
			animation.setFillAfter(true);
			animation.setDuration(duration);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					listner.exec();
				}
			});
			view.startAnimation(animation);
		}
	}

	/**
	 * Applies the same move at once and runs listner before returning.
	 */
	private void doNotAnimation(View view, int from, int to, final SwipeAction listner) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			view.setTranslationX(to);
		} else {
			TranslateAnimation animation = new TranslateAnimation(from, to, 0, 0);
			animation.setFillAfter(true);
			animation.setDuration(0);
			view.startAnimation(animation);
		}
		listner.exec();
	}

	/**
	 * Slides the row back to offset 0, taking 100 ms when animated, and then marks no row as open.
	 */
	private void closeSwipeTrigger(View view, boolean animate) {

		SwipeAction listner = new SwipeAction() {
			@Override
			public void exec() {
				mDeletaX = 0;
				moptionsDisplay = false;
				mOpenedView = null;
			}
		};

		if (animate) {
			doAnimation(view, 0, 0, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) ? 100 : 0, listner);
		} else {
			doNotAnimation(view, 0, 0, listner);
		}
	}

	/**
	 * Starts at 1 and adds each visible child's width, so two visible 80-pixel icons give 161.
	 * With no visible icon the result stays 1, the unmeasured value, and onTouch then skips
	 * swiping.
	 */
	private int getTextWidth(ViewGroup icon_container) {
		int width = 1;
		int size = icon_container.getChildCount();
		for (int i = 0; i < size; i++) {
			View view = icon_container.getChildAt(i);
			if (view != null) {
				int viewVisibility = view.getVisibility();
				if (viewVisibility == View.VISIBLE) {
					width = width + view.getWidth();
				}
			}
		}
		return width;
	}

	/**
	 * Slides mDownView left from mDeletaX to -textwidth; mDownView must be set, as it is when
	 * ACTION_UP and setSwipedState call this.
	 */
	private void openSwipeTrigger(boolean animate) {
		Log.d("FUll Swipe trigger call", "Works**********************" + mDismissAnimationRefCount);
		old_mDownView = mDownView;

		SwipeAction listner = new SwipeAction() {
			@Override
			public void exec() {
				mDeletaX = -textwidth;
				moptionsDisplay = true;
				mOpenedView = old_mDownView;
			}
		};

		if (animate) {
			doAnimation(mDownView, mDeletaX, -textwidth, 100, listner);
		} else {
			doNotAnimation(mDownView, mDeletaX, -textwidth, listner);
		}
	}

	/** Returns the row holding the opened cell, or null. */
	public ViewGroup getOpendCell() {
		if (mOpenedView != null) {
			return (ViewGroup) mOpenedView.getParent();
		}

		return null;
	}

	/**
	 * Maps an adapter position to a visible child: with first visible position 10 and 5 children,
	 * positions 10 to 14 give children 0 to 4, and any other position gives null.
	 */
	public View getViewByPosition(int pos) {
		final int firstListItemPosition = mListView.getFirstVisiblePosition();
		final int lastListItemPosition = firstListItemPosition + mListView.getChildCount() - 1;

		if ((pos < firstListItemPosition) || (pos > lastListItemPosition)) {
			return null;
		} else {
			return mListView.getChildAt(pos - firstListItemPosition);
		}
	}

	public boolean isSwiping(int position) {
		ViewGroup child = (ViewGroup) mListView.getChildAt(position + mListView.getHeaderViewsCount() - mListView.getFirstVisiblePosition());
		if (child != null) {
			View listContainer = child.findViewById(AppResources.IdRes.list_display_view_container);
			if (listContainer == mOpenedView) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Gives each visible icon the row's height and keeps its current width, using LinearLayout
	 * parameters.
	 */
	private void setIconHeight(ViewGroup listDisplay) {
		ViewGroup rightIcons = (ViewGroup) listDisplay.findViewById(AppResources.IdRes.list_display_icon_container);
		if (rightIcons != null) {
			for (int i = 0; i < rightIcons.getChildCount(); i++) {
				ViewGroup rightIcon = (ViewGroup) rightIcons.getChildAt(i);
				if (rightIcon != null) {
					if (rightIcon.getVisibility() == View.VISIBLE) {
						int layoutHeight = listDisplay.getHeight();
						rightIcon.setLayoutParams(new LinearLayout.LayoutParams(rightIcon.getWidth(), layoutHeight));
					}
				}
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The first row after the headers must be a ViewGroup; otherwise, for example with an
		// empty list, every event goes to the list unhandled.
		if (!(mListView.getChildAt(mListView.getHeaderViewsCount()) instanceof ViewGroup)) {
			return false;
		}

		if (isSwipedState) {
			isSwipedState = false;
			return false;
		}

		mListView.requestFocus();

		// The icon width is measured from the first row after the headers, and the open threshold
		// from the list width.
		if (mViewWidth < 2 || textwidth2 == 1) {
			ViewGroup child = (ViewGroup) mListView.getChildAt(mListView.getHeaderViewsCount());
			if (child != null && textwidth2 == 1) {
				ViewGroup rightIcons = (ViewGroup) child.findViewById(AppResources.IdRes.list_display_icon_container);
				if (rightIcons != null) {
					textwidth2 = getTextWidth(rightIcons);
				}
			}

			mViewWidth = mListView.getWidth();
			smallWidth = mViewWidth / 7;

			textwidth = textwidth2;
		}

		// No measurable icons means no swipe, so the list gets the event.
		if (textwidth2 == 1) {
			return false;
		}

		int rightFullLimit = smallWidth;

		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN: {
				if (mPaused) {
					return false;
				}
				mVelocityMode = Velocity_None;
				mDownView = null;

				// Find the child view that was touched (perform a hit test)
				Rect rect = new Rect();
				int childCount = mListView.getChildCount();
				int[] listViewCoordinates = new int[2];
				mListView.getLocationOnScreen(listViewCoordinates);
				// Raw screen coordinates minus the list's screen position give list coordinates,
				// which match its children's hit rectangles.
				int x = (int) event.getRawX() - listViewCoordinates[0];
				int y = (int) event.getRawY() - listViewCoordinates[1];

				for (int i = 0; i < childCount; i++) {
					if (mListView.getChildAt(i) instanceof ViewGroup) {

						ViewGroup child1 = (ViewGroup) mListView.getChildAt(i);
						child1.getHitRect(rect);

						View listDisplay = child1.findViewById(AppResources.IdRes.list_display_view_container);
						if (rect.contains(x, y)) {
							if (listDisplay != null) {
								mDownView = (ViewGroup) listDisplay;
								if (!tcallbacks.enableSwipe(listDisplay, i + mListView.getFirstVisiblePosition())) {
									closeOldList(true);
									mOpened = false;
									return false;
								}

								/** icon height set to row height */
								setIconHeight(child1);

								// A touch-down while another row is open only closes that row.
								// Returning false lets the view handle the event, and mOpened then
								// stops the item click.
								mOpened = (old_mDownView != null);
								if (old_mDownView != null) {
									closeOldList(true);
									return false;
								}
								break;
							}
						}
					}
				}

				if (mDownView != null) {
					mDownX = event.getRawX();
					mDownY = event.getRawY();
					mVelocityTracker = VelocityTracker.obtain();
					mVelocityTracker.addMovement(event);
				} else if (mVelocityTracker != null) {
					// A tracker left by a gesture that ended without an up would let the moves
					// below reach the null row, so it is dropped.
					mVelocityTracker.recycle();
					mVelocityTracker = null;
				}
				// The down is passed to v's own handler so a press can still be tracked; returning
				// true stops it from being delivered a second time.
				v.onTouchEvent(event);
			}
			return true;

			case MotionEvent.ACTION_UP: {
				if (mVelocityTracker == null) {
					break;
				}

				// Only a gesture locked to horizontal opens or closes a row; a vertical one only
				// resets the state below.
				if (mVelocityMode == Velocity_X) {
					float deltaX = event.getRawX() - mDownX;
					mVelocityTracker.addMovement(event);
					// A unit of 1000 gives pixels per second, the same unit as the fling limits
					// from ViewConfiguration.
					mVelocityTracker.computeCurrentVelocity(1000);
					float velocityX = mVelocityTracker.getXVelocity();
					float absVelocityX = Math.abs(velocityX);
					float absVelocityY = Math.abs(mVelocityTracker.getYVelocity());
					boolean dismiss = false;
					boolean dismissRight = false;
					// Beyond rightFullLimit the distance alone decides; a shorter drag counts only
					// as a fling that is fast, mostly horizontal and in the drag's direction.
					if (Math.abs(deltaX) > rightFullLimit) {
						dismiss = true;
						dismissRight = deltaX > 0;
					} else if (mMinFlingVelocity <= absVelocityX && absVelocityX <= mMaxFlingVelocity && absVelocityY < absVelocityX) {
						dismiss = (velocityX < 0) == (deltaX < 0);
						dismissRight = mVelocityTracker.getXVelocity() > 0;
					}
					if (deltaX < 0 && dismiss) {
						mListView.setDrawSelectorOnTop(false);
						// Only a left drag of at least rightFullLimit opens the row: with a limit
						// of 100, a release at -120 opens it, and a fast fling ending at -60
						// closes it.
						if (dismiss && !dismissRight && deltaX <= -rightFullLimit) {
							FullSwipeTrigger();
						} else {
							closeList(true);
						}
					} else {
						closeList(true);
					}
				}
				// Gesture state is cleared on every up, but old_mDownView keeps the opened row for
				// the next touch-down.
				mVelocityTracker.recycle();
				mVelocityTracker = null;
				mDownX = 0;
				mDownView = null;
				mSwiping = false;

				mVelocityMode = Velocity_None;

				break;
			}

			case MotionEvent.ACTION_MOVE: {
				if (mVelocityTracker == null || mPaused) {
					break;
				}

				float deltaX = event.getRawX() - mDownX;
				float deltaY = event.getRawY() - mDownY;

				// Right drags are ignored here; the row closes on release or on the next
				// touch-down.
				if (deltaX > 0) {
					break;
				}

				if (mVelocityMode == Velocity_Y) {
					break;
				}

				// The first move fixes the direction: a mostly vertical move locks to Y and leaves
				// scrolling to the list.
				if (mVelocityMode == Velocity_None) {
					if (Math.abs(deltaX) < Math.abs(deltaY)) {
						mVelocityMode = Velocity_Y;
						break;
					} else {
						mVelocityMode = Velocity_X;
					}
				}

				mVelocityTracker.addMovement(event);

				// Beyond the slop, parents may no longer intercept, and the list gets a cancel
				// that drops the press highlight and any pending click.
				if (Math.abs(deltaX) > mSlop) {
					mSwiping = true;
					mListView.requestDisallowInterceptTouchEvent(true);
					// Cancel ListView's touch (un-highlighting the item)
					MotionEvent cancelEvent = MotionEvent.obtain(event);
					cancelEvent.setAction(MotionEvent.ACTION_CANCEL | (event.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
					mListView.onTouchEvent(cancelEvent);
					cancelEvent.recycle();
				}

				if (mSwiping && deltaX < 0) {
					// The row follows the finger only up to textwidth; a longer drag leaves it at
					// its last position.
					if (-deltaX < textwidth) {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
							mDownView.setTranslationX(deltaX);
						} else {
							mDeletaX = (int) deltaX;
							TranslateAnimation animation = new TranslateAnimation(deltaX, deltaX, 0, 0);
							animation.setFillAfter(true);
							animation.setDuration(0);
							mDownView.startAnimation(animation);
						}
					}
				} else if (mSwiping) {
					// Reached only when the finger is back at the start X, because positive deltaX
					// left this case earlier.
					closeList(true);
					return false;
				}
			}
			break;
		}
		return false;
	}

	/**
	 * Closes the previously opened row and the current one, then clears gesture state; widths
	 * reset to 1 are measured again on the next touch.
	 */
	public void reset() {
		closeOldList(true);
		closeList(true);
		clearFlgs();
	}

	public void resetWithOutAnimation() {
		closeOldList(false);
		closeList(false);
		clearFlgs();
	}

	public void setEnabled(boolean enabled) {
		// While paused, touch-downs return false and moves are ignored, but an up still ends a
		// gesture that is already being tracked.
		mPaused = !enabled;
	}

	/**
	 * Opens the row at an adapter position without animation, after closing any other open row;
	 * rows not on screen are ignored.
	 */
	public void setSwipedState(int position) {
		ViewGroup child = (ViewGroup) getViewByPosition(position);
		if (child == null) {
			return;
		}

		setIconHeight(child);

		isSwipedState = true;
		closeOldList(false);
		mDownView = (ViewGroup) child.findViewById(AppResources.IdRes.list_display_view_container);
		ViewGroup rightIcons = (ViewGroup) child.findViewById(AppResources.IdRes.list_display_icon_container);
		textwidth = getTextWidth(rightIcons);
		openSwipeTrigger(false);
	}
}
