/*
 * Hosts the icon grid and handles taps, drag-and-drop reordering and deletion. Draw installs the
 * adapter. A long press either shows a delete dialog (when mGalaho is set), or copies the pressed
 * cell into a floating ImageView window and shows a name balloon. onInterceptTouchEvent tracks the
 * touch point, moves the floating image, auto-scrolls near the top or bottom edge with
 * self-reposting Runnables, and on release calls drop to remove, move or append the node and save
 * the list. The context must be castable to Activity, BaseActivity and IconTopActivity.
 */
package jp.selrerex.android.ui.top.icontop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import jp.selrerex.app.res.AppResources;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.util.PerfTimer;

/**
 * アイコントップ表示
 */
public class IconTopSortableGridView extends LinearLayout implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	/**
	 * Preference key for the wallpaper choice, read in redrawWallpaper with a default of 1.
	 */
	public static final String UI_SETTING_TILEINDEX= "TileIndex";
	
	
	private Context mContext;
	private WindowManager mWm;
	/**
	 * Floating copy of the dragged cell. It is created lazily, added to the window on the first
	 * moveDragItem and removed in drop.
	 */
	private ImageView mImage;
	private TextView mBalloon;
	/**
	 * Window showing the pressed node's name. Any earlier balloon is removed before a new one is
	 * added.
	 */
	private IconTopBalloonContainer mBalloonView;
	/**
	 * One LayoutParams object shared by the floating image and the balloon windows.
	 */
	private WindowManager.LayoutParams mParams;
	
	private AbsListView mListView;
	
	/**
	 * True from the long press until drop. It makes moveDragItem update the window instead of
	 * adding it again.
	 */
	private boolean isDrag = false;
	private int mDragPos = -1;
	private PointF mPoint = new PointF();
	private IconTopNodeAdapter mAdapter;
	
	//for ListView(API Level 8未満)
	private int mScrollOffset = 0;
	
	/**
	 * While true, each scroll Runnable reposts itself; clearing it ends the chain after the run
	 * already queued.
	 */
	private boolean isLoop = false;
	/**
	 * Scrolls up by 100 pixels over 400 ms on API 8 and later, otherwise by 10 pixels at once
	 * while tracking the offset.
	 */
	private Runnable prevScroll = new Runnable() {

		@Override
		public void run() {
			long st = PerfTimer.start();
			if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.FROYO  ) {
				getListView().smoothScrollBy(-100, 400);
			} else {
				getListView().scrollBy(0, -10);
				mScrollOffset -= 10;
			}

			if (isLoop) {
				startPrevScroll();
			}

			PerfTimer.end(st);
		}
		
	};
	
	/**
	 * Downward counterpart of prevScroll.
	 */
	private Runnable nextScroll = new Runnable() {

		@Override
		public void run() {
			long st = PerfTimer.start();
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				getListView().smoothScrollBy(100, 400);
			} else {
				getListView().scrollBy(0, getListView().getTop() + 10);
				mScrollOffset += 10;
			}

			if (isLoop) {
				startNextScroll();
			}

			PerfTimer.end(st);
		}
		
	};
	
	private boolean mGalaho;//ギャルほモードのフラグ
	
	public IconTopSortableGridView(Context context) {
		super(context, null);
		long st = PerfTimer.start();
			mContext = context;
		PerfTimer.end(st);
	}

	public IconTopSortableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		long st = PerfTimer.start();
			mContext = context;
		PerfTimer.end(st);
	}
	
	/**
	 * Ends a drag. A drop on the trash icon removes the node only if it was appended manually. A
	 * drop on another cell moves the node there; e.g. from 2 to 5, removing it first shifts later
	 * cells back before inserting at 5. A drop on no cell appends it to the end. The node list is
	 * saved in every case.
	 */
	private void drop() {
		long st = PerfTimer.start();
		((Activity)mContext).findViewById(AppResources.IdResources.IconTopMenu).setVisibility(View.INVISIBLE);
		((IconTopActivity) mContext).enableToolbar();
		getWM().removeView(getDragItem());
		AbsListView list = getListView();
		View trash = ((Activity)mContext).findViewById(AppResources.IdResources.trash_icon);
		Rect r = new Rect();
		trash.getGlobalVisibleRect(r);
		if (r.contains((int)mPoint.x, (int)mPoint.y)) {
			IconTopNode node = mAdapter.getItem(mDragPos);
			if (node.getManuallyAppended()) {
				mAdapter.remove(node);
				Toast.makeText(getContext(), AppResources.StringRes.IconTop_DeleteIcon, Toast.LENGTH_SHORT).show();
			}
		} else if (mDragPos < mAdapter.getCount() && mDragPos >= 0) {
			int pos = getListView().pointToPosition((int)mPoint.x, (int)mPoint.y);
			if (pos < mAdapter.getCount() && pos >= 0) {
				IconTopNode node = mAdapter.getItem(mDragPos);
				mAdapter.remove(node);
				mAdapter.insert(node, pos);
			} else if (pos == -1) {
				IconTopNode node = mAdapter.getItem(mDragPos);
				mAdapter.remove(node);
				mAdapter.add(node);
			}
		}
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
			getListView().scrollTo(0, 0);
			mScrollOffset = 0;
		}
		isDrag = false;
		list.invalidateViews();
		
		((IconTopActivity) mContext).saveNodeList();
		
		PerfTimer.end(st);
	}
	
	private ImageView getDragItem() {
		long st = PerfTimer.start();
		if (mImage == null) {
			mImage = new ImageView(getContext());
		}
		PerfTimer.end(st);
		return mImage;
	}
	
	private AbsListView getListView() {
		long st = PerfTimer.start();
		if (mListView == null) {
			mListView = (AbsListView)findViewById(AppResources.IdResources.IconTopSortableGridViewContents);
		}
		PerfTimer.end(st);
		return mListView;
	}
	
	private WindowManager.LayoutParams getParams() {
		long st = PerfTimer.start();
		if (mParams == null) {
			mParams = new WindowManager.LayoutParams();
			mParams.gravity = Gravity.LEFT | Gravity.TOP;
			mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
			// Not touchable, so touches pass to the grid and this view keeps receiving the moves
			// that drive the drag.
			mParams.flags =
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
					| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
					| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
			mParams.format = PixelFormat.TRANSLUCENT;
			mParams.windowAnimations = 0;
			
			mParams.x = 0;
			mParams.y = 0;
		}
		PerfTimer.end(st);
		return mParams;
	}
	
	private WindowManager getWM() {
		long st = PerfTimer.start();
		if (mWm == null) {
			mWm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
		}
		PerfTimer.end(st);
		return mWm;
	}
	
	/**
	 * Centers the floating image on the touch point; e.g. point (300, 400) with a 120 by 140 image
	 * gives (240, 330).
	 */
	private void moveDragItem() {
		long st = PerfTimer.start();
		getParams().x = (int)mPoint.x - getDragItem().getWidth() / 2;
		getParams().y = (int)mPoint.y - getDragItem().getHeight() / 2;
		if (!isDrag) {
			getWM().addView(getDragItem(), getParams());
		} else {
			getWM().updateViewLayout(getDragItem(), getParams());
		}
		PerfTimer.end(st);
	}
	
	private void setBalloonView() {
		
	}
	
	/**
	 * Clears both pending directions so only one scroll is queued, then posts after 200 ms.
	 * getHandler needs the view to be attached.
	 */
	private void startNextScroll() {
		long st = PerfTimer.start();
		getHandler().removeCallbacks(prevScroll);
		getHandler().removeCallbacks(nextScroll);
		getHandler().postDelayed(nextScroll, 200);
		PerfTimer.end(st);
	}
	
	private void startPrevScroll() {
		long st = PerfTimer.start();
		getHandler().removeCallbacks(nextScroll);
		getHandler().removeCallbacks(prevScroll);
		getHandler().postDelayed(prevScroll, 200);
		PerfTimer.end(st);
	}
	
	/**
	 * Only clears the flag, so an already posted scroll still runs once.
	 */
	private void stopScroll() {
		long st = PerfTimer.start();
		isLoop = false;
		PerfTimer.end(st);
	}
	/**
	 * アイコンを描画する
	 * @param data アイコンデータ
	 */
	public void Draw(ArrayList<IconTopNode> data) {
		long st = PerfTimer.start();
			BaseActivity activity = (BaseActivity) mContext;
			mAdapter = new IconTopNodeAdapter(mContext, data, activity.getSavedAuthKey());

			((GridView) getListView()).setAdapter(mAdapter);
			getListView().setOnItemLongClickListener(this);
			
			// 壁紙設定
			redrawWallpaper();

		PerfTimer.end(st);
	}
	
	/**
	 * リストデータ変更
	 */
	public void notifyDataChanged() {
			// Requires Draw to have been called, since mAdapter is created there.
			mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Always returns the superclass result, so the grid still gets the events and this method only
	 * observes them.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		long st = PerfTimer.start();
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				mPoint.x = ev.getX();
				mPoint.y = ev.getY();
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				if (mBalloonView != null) {
					mBalloonView.hideView();
				}
				mPoint.x = ev.getX();
				mPoint.y = ev.getY();
	
				if (isDrag) {
					// After FROYO, auto-scroll starts when the image's half-height crosses the top
					// or bottom of this view.
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
						moveDragItem();
						if (mPoint.y - getDragItem().getHeight() / 2 < 0) {
							if (!isLoop) {
								isLoop = true;
								startPrevScroll();
							}
						} else if (mPoint.y + getDragItem().getHeight() / 2 > getHeight()) {
							if (!isLoop) {
								isLoop = true;
								startNextScroll();
							}
						} else {
							stopScroll();
						}
					} else {
						// Estimates content height from rows: e.g. 18 nodes in a tall view gives
						// 18/4+1 = 5 rows times the image height. Downward scrolling then
						// continues only while the image's lower edge is above that height minus
						// the offset already scrolled.
						int item = getWidth() > getHeight() ? mAdapter.getCount() / 5 : mAdapter.getCount() / 4;
						item++;
						int max_height = item * getDragItem().getHeight();
						Log.v("test", "mPoint.y=" + String.valueOf(mPoint.y) + " " + String.valueOf(getDragItem().getHeight() / 2) + " " + String.valueOf(max_height - mScrollOffset));
						moveDragItem();
						if (mPoint.y - getDragItem().getHeight() / 2 < 0) {
							if (!isLoop) {
								isLoop = true;
								startPrevScroll();
							}
						} else if (mPoint.y + getDragItem().getHeight() / 2 > getHeight() && mPoint.y + getDragItem().getHeight() / 2 < max_height - mScrollOffset) {
							if (!isLoop) {
								isLoop = true;
								startNextScroll();
							}
						} else {
							stopScroll();
						}
					}
				}
				break;
			}
			case MotionEvent.ACTION_UP: {
				if (mBalloonView != null) {
					mBalloonView.hideView();
				}
				mPoint.x = ev.getX();
				mPoint.y = ev.getY();
	
				if (isDrag) {
					stopScroll();
					drop();
				} else {
					// A release without a drag acts as a tap, clicking the node's root view with
					// the position as its tag.
					int pos = getListView().pointToPosition((int)mPoint.x, (int)mPoint.y);
					if (mAdapter.getCount() > pos && pos >= 0) {
						IconTopNode node = mAdapter.getItem(pos);
						node.getRootView().setTag(pos);
						node.getRootView().performClick();
					}
				}
	
				break;
			}
	
			default:
				break;
	
		}
		PerfTimer.end(st);
		return super.onInterceptTouchEvent(ev);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mAdapter.getCount() > position && position >= 0) {
			IconTopNode node = mAdapter.getItem(position);
			node.getRootView().setTag(position);
			node.getRootView().performClick();
		}
	}
	
	/**
	 * Always returns true, so a long press is consumed in both modes.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
		long st = PerfTimer.start();
		// In this mode a long press never starts a drag. It only offers deletion, and only for
		// manually appended nodes.
		if (mGalaho) {
			final IconTopNode node = (IconTopNode)parent.getItemAtPosition(position);
			if (node.getManuallyAppended()) {
				String title = mContext.getString(AppResources.StringRes.IconTop_delFolder_title);
				String message = mContext.getString(AppResources.StringRes.IconTop_delFolder_message);
				String positive = mContext.getString(AppResources.StringRes.YesNo_YesBtnLabel);
				String negative = mContext.getString(AppResources.StringRes.YesNo_NoBtnLabel);
				AlertDialog.Builder preAlert = new AlertDialog.Builder(mContext);
				preAlert.setTitle(title);
				preAlert.setMessage(message);
				preAlert.setPositiveButton(positive, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mAdapter.remove(node);
						getListView().invalidateViews();
						
						((IconTopActivity) mContext).saveNodeList();
					}
				});
				preAlert.setNegativeButton(negative, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				});
				preAlert.create().show();
			}
		} else {
			// Snapshots the cell's drawing cache into the floating image and lightens it with a
			// translucent grey filter.
			view.setDrawingCacheEnabled(true);
			view.buildDrawingCache();
			getDragItem().setImageBitmap(view.getDrawingCache());
			getDragItem().setColorFilter(Color.argb(0x77, 0x77, 0x77, 0x77), PorterDuff.Mode.LIGHTEN);
			// Called while isDrag is still false, so this adds the floating window; later moves
			// update it.
			moveDragItem();
	
			mDragPos = position;
			isDrag = true;
	
			final IconTopNode node = (IconTopNode)parent.getItemAtPosition(position);
			// The menu area holding the trash target is shown only for nodes that drop can delete.
			// drop hides it again.
			if (node.getManuallyAppended()) {
				((Activity)mContext).findViewById(AppResources.IdResources.IconTopMenu).setVisibility(View.VISIBLE);
			}
	
			LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (mBalloonView != null) {
				getWM().removeView(mBalloonView);
				mBalloonView = null;
			}
	
			mBalloonView = (IconTopBalloonContainer)inflater.inflate(AppResources.LayoutResources.icontop_balloon, null);
			TextView balloonText = (TextView)mBalloonView.findViewById(AppResources.IdResources.IconTopBalloon);
	
			String text = "";
			switch (node.getNodeType()) {
			case NODE_FOLDER:
				text = node.getFolderItem().getName();
				break;
				
			default:
				text = node.getServiceItem().getName();
				break;
			}
			balloonText.setText(text);
			mBalloonView.setOnBalloonCallback(new IconTopBalloonContainer.BalloonCallback() {
	
				@Override
				public void onComplete(boolean async_mode) {
					// The balloon removes itself on completion unless the callback reports async
					// mode.
					if (mBalloonView != null && !async_mode) {
						getWM().removeView(mBalloonView);
						mBalloonView = null;
					}
				}
	
			});
	
			final int width = mBalloonView.getDesiredWidth();
			final int parent_width = getWidth();
			final FrameLayout _item = (FrameLayout)((LinearLayout)view).getChildAt(0);
			// Caps the balloon width at the parent width minus 10 dp; e.g. a desired 500 in a
			// 480-wide parent with 10 dp = 20 gives 460.
			final int balloon_width = ( width > parent_width - mBalloonView.convDpi(10) ) ? parent_width - mBalloonView.convDpi(10) : width;
			balloonText.setWidth(balloon_width);
			// Positions the balloon once its height is known, then removes the listener so it runs
			// only once.
			mBalloonView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

				@Override
				public void onGlobalLayout() {
					WindowManager.LayoutParams p = getParams();
	
					// Centers the balloon over the cell; e.g. left 240, width 120 and balloon
					// width 200 gives 200. It is then kept 5 dp inside each side.
					int dest_x = view.getLeft() + view.getWidth() / 2 - balloon_width / 2;
					if (dest_x < mBalloonView.convDpi(5)) {
						dest_x = mBalloonView.convDpi(5);
					}
					if (dest_x + balloon_width > parent_width - mBalloonView.convDpi(5)) {
						dest_x = parent_width - mBalloonView.convDpi(5) - balloon_width;
					}
	
					p.x = dest_x;
	
					// Places the balloon 1 dp above the cell's first child, but never closer than
					// 5 dp to the top.
					int dest_y = view.getTop() + _item.getTop() - mBalloonView.getHeight() - mBalloonView.convDpi(1);
					if (dest_y < mBalloonView.convDpi(5)) {
						dest_y = mBalloonView.convDpi(5);
					}
	
					p.y = dest_y;
	
					getWM().updateViewLayout(mBalloonView, getParams());
	
					mBalloonView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
	
			});
	
			// Added at the shared params' current position; the layout listener above then moves
			// it.
			getWM().addView(mBalloonView, getParams());
			mBalloonView.showView();
			((IconTopActivity) mContext).disableToolbar();
			PerfTimer.end(st);
		}
		return true;
	}
	/**
	 * A preference of 1 or 2 selects the matching background; any other value selects the third.
	 */
	public void redrawWallpaper() {
		long st = PerfTimer.start();
			int style = ((BaseActivity) mContext).getSelrerexApplication().getAppPreferences().getInt(UI_SETTING_TILEINDEX, 1);
			int bg;
			PerfTimer.debug("wallpeper:[%d]", style);
			switch (style) {
			case 1:
				bg = AppResources.DrawableIds.background_bitmap1;
				break;
			case 2:
				bg = AppResources.DrawableIds.background_bitmap2;
				break;
			default:
				bg = AppResources.DrawableIds.background_bitmap3;
				break;
			}
			((FrameLayout) ((BaseActivity) mContext).findViewById(AppResources.IdResources.IconTopBackground)).setBackgroundResource(bg);
		PerfTimer.end(st);
	}
	/**
	 * Turns on mGalaho and registers item clicks. From then on, a long press shows the delete
	 * dialog instead of starting a drag.
	 */
	public void setOnClickListener() {
		mGalaho = true;
		getListView().setOnItemClickListener(this);
	}
	}
