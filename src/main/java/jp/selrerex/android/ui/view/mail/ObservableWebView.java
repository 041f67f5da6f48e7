/*
 * Extends a web view with a pull-down offset, an embedded title bar and hand-laid-out scroll bars,
 * and reports scroll and tap events to listeners. During a touch, overScrollBy turns overscroll
 * past the top into a negative mScroll, which onDraw applies as a canvas shift. On release, a
 * SmoothScrollRunnable animates mScroll back to zero. onScrollChanged clamps the vertical position
 * to getScrollMaxHeight, which leaves out the 2000px bottom margin that setMarginBottom adds to
 * the page, then sizes the scroll bar thumbs. dispatchTouchEvent records where and when a press
 * began and uses that on release to tell a tap from a drag.
 */
package jp.selrerex.android.ui.view.mail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ZoomButtonsController;

import androidx.core.view.ViewCompat;

import java.lang.reflect.Field;

import jp.selrerex.android.ui.view.browser.WebMenuCtrlView;

public class ObservableWebView extends WebMenuCtrlView {
  private ZoomButtonsController  zoom_controll = null;
  private int mMarginTop = 0;

  /**
   * Runs whenever the title bar lays out. It centres the progress bar horizontally and places its
   * top 10px below the visible bottom edge of the title, so the bar rises as the page scrolls.
   * Example: a title 120 high with scrollY 50 puts the bar's top at 80.
   */
  ViewTreeObserver.OnGlobalLayoutListener
    mTitleLisner = new ViewTreeObserver.OnGlobalLayoutListener() {
      
      @Override
    public void onGlobalLayout() {
      if (null == mTitle) {
        return;
      }
      
      if (mProgressBar != null) {
        mProgressBar.layout((getWidth() - mProgressBar.getWidth()) / 2,
            mTitle.getHeight() - getScrollY() + 10,
            (getWidth() - mProgressBar.getWidth()) / 2
                + mProgressBar.getWidth(), mTitle.getHeight() - getScrollY()
                + mProgressBar.getHeight() + 10);
      }
      ObservableWebView.this.invalidate();
    }
  };
  private float scrolledY;
  private boolean mTouchEvent = false;
  private boolean touchInTitleBar;
  private boolean isScrolledTop = false;
  private OutsideTouchListener		 mOnTapedCallback;
  private ScrollCallback    mOnScrollChangedCallback;
  private ViewGroup mTitle;
  protected Handler mHandler;
  protected ProgressBar mProgressBar;
  
  // スクロール中に横幅が変わったとき、検知しないと現在位置がおかしくなる
  private boolean isZooming;
  private View mVerticalScrollBarView;
  private View mHorizentalScrollBarView;

  public interface ScrollCallback {
    public void onScroll(int l, int t);

    public void onScrollBottom(int l, int t);

    public void onScrollTop(int l, int t);

    public void onScrollAmount(int l, int t);
  }

  /**
   * Animates mScroll from fromY to toY over the duration, one step per animation frame. The first
   * run only records the start time. Each later run maps elapsed time to 0..1000, eases it through
   * the interpolator and reposts itself until mScroll reaches the target or stop is called.
   */
  final class SmoothScrollRunnable implements Runnable {
    private final long mDuration;
    private final Interpolator mInterpolator;
    private final int mScrollFromY;
    private final int mScrollToY;

    private boolean mContinueRunning = true;
    private long mStartTime = -1;
    private int mCurrentY = -1;

    public SmoothScrollRunnable(int fromY, int toY, long duration) {
      mScrollFromY = fromY;
      mScrollToY = toY;
      // The interpolator is read from the outer field at construction, so that field must already
      // be set; dispatchTouchEvent creates it just before building the runnable.
      mInterpolator = mScrollAnimationInterpolator;
      mDuration = duration;
    }

    public void run() {
      long normalizedTime;

      /**
       * Only set mStartTime if this is the first time we're starting,
       * else actually calculate the Y delta
       */
      if (mStartTime == -1) {
        mStartTime = System.currentTimeMillis();
      } else {

        /**
         * We do do all calculations in long to reduce software float
         * calculations. We use 1000 as it gives us good accuracy and
         * small rounding errors
         */
        normalizedTime = (1000 * (System.currentTimeMillis() - mStartTime)) / mDuration;
        // Clamping to 1000 makes a late frame land exactly on the target, which is what ends the
        // reposting.
        normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);
        // Example with the DecelerateInterpolator, from -120 to 0 over 200ms: at 100ms
        // normalizedTime is 500, the curve gives 0.75, deltaY is round(-120 * 0.75) = -90 and
        // mCurrentY becomes -30.
        final int deltaY = Math.round((mScrollFromY - mScrollToY)
            * mInterpolator.getInterpolation(normalizedTime / 1000f));
        mCurrentY = mScrollFromY - deltaY;
        mScroll = mCurrentY;
      }

      // If we're not at the target Y, keep going...
      if (mContinueRunning && mScrollToY != mCurrentY) {
        // On the first run mCurrentY is still -1, so the runnable reposts unless the target is
        // exactly -1.
        ViewCompat.postOnAnimation(ObservableWebView.this, this);
      }
    }

    /**
     * Ends further steps and drops any pending post; mScroll stays where the last step left it.
     */
    public void stop() {
      mContinueRunning = false;
      ObservableWebView.this.removeCallbacks(this);
    }
  }

  public ObservableWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.init(context);
  }

  public ObservableWebView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.init(context);
  }

  public ObservableWebView(Context context) {
    super(context);
    this.init(context);
  }

  
  
  /**
   * Turns on overview and wide-viewport loading for zooming, enables JavaScript, and switches off
   * the built-in scroll bars because the views passed to setEmbeddedScrollBar are laid out
   * instead.
   */
  private void init(Context context) {
    mHandler = new Handler();

    _gestureDetector = new ScaleGestureDetector(context, _simpleListener);

		/* 拡大・縮小のため */
    this.getSettings().setLoadWithOverviewMode(true);
    this.getSettings().setUseWideViewPort(true);
    this.getSettings().setJavaScriptEnabled(true);
    this.setHorizontalScrollbarOverlay(true);

    // スクロールバー用
    this.overlayHorizontalScrollbar();
    this.overlayVerticalScrollbar();
    this.setVerticalScrollbarOverlay(true);
    this.setVerticalScrollBarEnabled(false);
    this.setHorizontalScrollBarEnabled(false);
    
    this.setWebViewClient(new WebViewClient() {
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
      }
    });

    
  }

  /**
   * Fades the view from opaque to transparent over 500ms and keeps it transparent afterwards.
   * onScrollChanged calls this on every scroll step, so the bar shows fully again and restarts its
   * fade each time.
   */
  private void animationScrollbar(View v) {
    if (v == null) {
      return;
    }
    AlphaAnimation a = new AlphaAnimation(1, 0);
    a.setDuration(500);
    a.setFillAfter(true);
    v.startAnimation(a);
  }

  /**
   * Returns the straight-line distance between two points, converted from pixels to dp. Example:
   * points 18px and 24px apart on the two axes are 30px apart, which at density 2 is 15dp, just
   * too far for a tap.
   */
  private float distance(Context context, float x1, float y1, float x2,
      float y2) {
    float x_diff = x1 - x2;
    float y_diff = y1 - y2;
    return pxToDp(context, (float) Math.sqrt(x_diff * x_diff + y_diff * y_diff));
  }

  /* 拡大・縮小のため(コード） */
  private ScaleGestureDetector _gestureDetector;
  /**
   * isZooming is true from the start to the end of a pinch. While it is set, the amount, bottom
   * and top callbacks, the mScroll updates and the bottom clamp in onScrollChanged are skipped.
   */
  private ScaleGestureDetector.SimpleOnScaleGestureListener _simpleListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
      isZooming = true;
      return super.onScaleBegin(detector);
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
      super.onScaleEnd(detector);
      isZooming = false;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
      return true;
    }
  };

  private float pxToDp(Context context, float px) {
    return (px / context.getResources().getDisplayMetrics().density);
  }

  /**
   * A release counts as a tap only if it comes under 200ms after the press and under 15dp from it.
   */
  private static final int MAX_CLICK_DURATION = 200;
  private static final int MAX_CLICK_DISTANCE = 15;
  private static final int MAX_SCROLL_FOOTER = 2000;
  private static final int MAX_SCROLL_HEADER = 100000;
  private long pressStartTime;
  private float pressedX;
  private float pressedY;

  public View getEmbeddedTitleBar() {
    return mTitle;
  }
  
  public void removeEmbeddedTitleBar() {
    if(mTitle != null){
      mTitle.getViewTreeObserver().removeGlobalOnLayoutListener(mTitleLisner);
      mTitle = null;
    }
  }
  
  /**
   * Only the first title bar is kept. Later calls are ignored until removeEmbeddedTitleBar clears
   * it and unregisters the layout listener.
   */
  public void setEmbeddedTitleBar(final ViewGroup v) {
    if (null == mTitle) {
      mTitle = v;
      mTitle.getViewTreeObserver().addOnGlobalLayoutListener(mTitleLisner);
    }
  }

  public void setEmbeddedProgressBar(ProgressBar progress) {
    mProgressBar = progress;
  }

  /**
   * Added to the top margins of both scroll bar tracks in scrollWebView.
   */
  public void setMarginTop(int marginTop) {
    mMarginTop = marginTop;
  }

  /**
   * Each view must be a ViewGroup whose first child is the thumb. Both must be set before the
   * first scroll change, since scrollWebView reads their sizes unconditionally.
   */
  public void setEmbeddedScrollBar(View vertical, View horizontal) {
    mVerticalScrollBarView = vertical;
    mHorizentalScrollBarView = horizontal;
  }

  /**
   * The part of the title still on screen. It goes negative once the page has scrolled past the
   * title, and then no press counts as a title bar touch.
   */
  private int visibleTitleHeight() {
    return (mTitle != null ? mTitle.getHeight() - getScrollY() : 0);
  }

  private int getScrollMinHeight() {
    int titleHeight = mTitle != null ? mTitle.getHeight() : 0;
    return (int) (100000 * getScale()) - titleHeight;
  }

  /**
   * Lays out the tracks along the bottom and right edges, 3px in from the edges. It then sizes and
   * places each thumb in proportion to viewport over content. Vertical example: height 1000 and
   * range 5000 give rate 200, a 194px thumb (never under 12) with top margin t / 5 + 3. A range
   * that fits within the view gives a zero-size thumb.
   */
  private void scrollWebView(int l, int t, int computeHorizontalScrollRange,
      int computeVerticalScrollRange) {
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.getWidth()
            - mVerticalScrollBarView.getWidth() - 3, mHorizentalScrollBarView.getHeight());
    params.setMargins(0,
            this.getHeight() - mHorizentalScrollBarView.getHeight() - 3 + mMarginTop, 0, 0);
    mHorizentalScrollBarView.setLayoutParams(params);
    
    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(mVerticalScrollBarView.getWidth(),
            this.getHeight() - 6);
    params2.setMargins(0, 3 + mMarginTop, 0, 0);
    mVerticalScrollBarView.setLayoutParams(params2);
    
 // 横スクロール set margin
    if (mHorizentalScrollBarView != null) {
      if(computeHorizontalScrollRange> this.getWidth()) {
        // Example: width 1000 and range 4000 give rate 250, so the thumb is 250 minus 3 minus the
        // vertical bar width wide, with left margin l / 4 + 3.
        int rate = this.getWidth() * this.getWidth() / computeHorizontalScrollRange;
        
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
            rate - 3 - mVerticalScrollBarView.getWidth(), mHorizentalScrollBarView.getHeight());
        params3.setMargins((int) (l * ( rate / (float) this.getWidth())) + 3, 0, 0,
            0);
        ((ViewGroup) mHorizentalScrollBarView).getChildAt(0).setLayoutParams(params3);
      } else {
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
            0, mHorizentalScrollBarView.getHeight());
        ((ViewGroup) mHorizentalScrollBarView).getChildAt(0).setLayoutParams(params3);
      }
    }
    
    

    // 縦スクロール set margin
    if (mVerticalScrollBarView != null) {
      if(computeVerticalScrollRange > this.getHeight()) {
        int rate = this.getHeight() * this.getHeight() / computeVerticalScrollRange;
        int height = rate - 6;
        height = height <= 12 ? 12 : height;

        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(mVerticalScrollBarView.getWidth(),
            height);
        params3.setMargins(0, (int) (t * (rate / (float) this.getHeight())) + 3, 0,
            0);
        ((ViewGroup) mVerticalScrollBarView).getChildAt(0).setLayoutParams(params3);
      } else {
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(mVerticalScrollBarView.getWidth(),
            0);
        ((ViewGroup) mVerticalScrollBarView).getChildAt(0).setLayoutParams(params3);
      }
    }
  }

  /**
   * Content height minus the 2000px bottom margin scaled by zoom, so scrolling stops where the
   * real page ends. When the parent has more than two children, the height of its first child is
   * added back. Example: range 6000 at scale 1.5 gives 3000. The parent must be a ViewGroup.
   */
  public int getScrollMaxHeight() {
    ViewGroup parent = (ViewGroup) getParent();
    if (parent.getChildCount() <= 2) {
      return computeVerticalScrollRange() - (int) (2000 * getScale());
    } else {
      View v = parent.getChildAt(0);
      return computeVerticalScrollRange() - (int) (2000 * getScale())
          + v.getHeight();
    }
  }

  @Override
  public int getComputeVerticalScrollRange() {
    return computeVerticalScrollRange();
  }
  
  public int getVerticalScrollRange() {
    return computeVerticalScrollRange();
  }

  public int getHorizontalScrollRange() {
    return computeHorizontalScrollRange();
  }

  /**
   * Records each press, reports long drags while mScroll is zero, and classifies the release as a
   * tap or a drag. It then springs the pull-down offset back before passing the event to the web
   * view.
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    if (zoom_controll != null) {
      zoom_controll.setVisible(false);
    }
    // Whether the touch that just ended had started in the title bar
    boolean releasedInTitleBar = false;
    switch (event.getActionMasked()) {
    case MotionEvent.ACTION_DOWN:
      // TODO ここの値をちゃんと算出できるように、文字のライン数とかで指定したい
      if (event.getY() <= visibleTitleHeight()) {
        touchInTitleBar = true;
      } else {
        touchInTitleBar = false;
      }
      // The release compares its time and position against the values kept here.
      pressStartTime = System.currentTimeMillis();
      pressedX = event.getX();
      pressedY = event.getY();
      scrolledY = getScrollY();
      // Reset on every press, so onScrollTop fires at most once per gesture.
      isScrolledTop = false;
      
      mTouchEvent = true;
      break;
      
      
    case MotionEvent.ACTION_MOVE:
      // The threshold is a twelfth of the view height when the page is taller than the view, else
      // a twenty-fourth; downward drags are reported only for a tall page. Example: height 1200
      // gives 100px, so an upward drag of 150px with mScroll at 0 calls onScrollAmount.
      int scale = 12;
      if(getScrollMaxHeight() > this.getHeight()) {
        scale = 12;
      } else {
        scale = 24;
      }
      
      if ((pressedY - event.getY()) < 0 && scale  == 12 ) {
        if ( (-(getHeight() / scale)) > (pressedY - event.getY()) ) {
          if (mScroll == 0) {
            // 先頭にいた際のアクション
            if(mOnScrollChangedCallback != null && !isZooming) {
              mOnScrollChangedCallback.onScrollAmount(getScrollX(), getScrollY());
            }
          }
        }
      } else if ((getHeight() / scale) < pressedY - event.getY() ) {
        if ((pressedY - event.getY()) > 0) {
          if (mScroll == 0) {
            // 先頭にいた際のアクション
            if(mOnScrollChangedCallback != null && !isZooming) {
              mOnScrollChangedCallback.onScrollAmount(getScrollX(), getScrollY());
            }
          }
        }
      }

      break;
      
    case MotionEvent.ACTION_CANCEL:
    case MotionEvent.ACTION_UP:
        releasedInTitleBar = touchInTitleBar;
        touchInTitleBar = false;
        
        if ((System.currentTimeMillis() - pressStartTime) < MAX_CLICK_DURATION
            && distance(getContext(), pressedX, pressedY, event.getX(), event.getY()) < MAX_CLICK_DISTANCE
                ) {
          // Either way the listener is cleared straight after, so it receives one event and must
          // be set again for the next touch.
          if (mOnTapedCallback != null) {
            mOnTapedCallback.onTouch(event);
          }
        } else {
          
          if (mOnTapedCallback != null) {
            mOnTapedCallback.onTouchOutSide(event);
          }

        }

        // スクロール解除
        removeOnTapedCallback();
        
        if (mScrollAnimationInterpolator == null) {
          // Default interpolator is a decelerate interpolator
          mScrollAnimationInterpolator = new DecelerateInterpolator();
        }
        // Springs the pull-down offset back to zero over 200ms. When mScroll is already 0, the
        // runnable ends after two steps.
        mCurrentSmoothScrollRunnable = new SmoothScrollRunnable(mScroll, 0,
            200);
        post(mCurrentSmoothScrollRunnable);
       
        
        mTouchEvent = false;
        break;
    }
    // For a touch that began in the title bar, the events, including its release, are shifted down
    // by scrollY before they reach the web view.
    if (touchInTitleBar || releasedInTitleBar) {
      if (getChildAt(0) != null) {
        event.offsetLocation(0,getScrollY());
      }
    }
    return super.dispatchTouchEvent(event);
  }
  
  /**
   * Lets callers fire onScroll with the current position without any scroll having happened.
   */
  public void execScroll(){
    if(mOnScrollChangedCallback != null) {
      mOnScrollChangedCallback.onScroll(getScrollX(), getScrollY());
    }
  }
  

  /**
   * With a title bar present, the clip covers the visible area plus the still-visible part of the
   * title, and the canvas is shifted by -mScroll, so a negative mScroll draws the page lower.
   * Example: scrollY 30, title 100 and mScroll -60 extend the clip 70px below the view and draw
   * the page 60px down. Without a title, no shift is applied.
   */
  @Override
  protected void onDraw(Canvas canvas) {
    canvas.save();
    if (mTitle != null) {
      final int scrollY = getScrollY();
      final int scrollX = getScrollX();
      int titleHeight = this.mTitle.getHeight();
      titleHeight = titleHeight < 0 ? 0 : titleHeight;
      int heightDelta = titleHeight - scrollY;
      heightDelta = heightDelta >= 0 ? heightDelta : 0;
      mClipBounds.left = scrollX;
      mClipBounds.top = scrollY;
      mClipBounds.right = mClipBounds.left + getWidth();
      mClipBounds.bottom = mClipBounds.top + getHeight()
          + ((heightDelta >= 0) ? heightDelta : 0);
      canvas.clipRect(mClipBounds);
      canvas.translate(0, -mScroll);
    }

    super.onDraw(canvas);
    canvas.restore();
  }

  /**
   * Always intercepting keeps every touch, including touches over child views, in this view's own
   * handling.
   */
  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    return true;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  /**
   * fit is the largest allowed scrollY. Within 40px of it, onScrollBottom fires, possibly on each
   * step. At or past it, the position passed on is clamped to fit and onScroll is not called.
   * Example: max height 3000 and view 1000 give fit 2000; t 1970 fires bottom then onScroll, and t
   * 2010 fires bottom and reports 2000.
   */
  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt) {

    animationScrollbar(mVerticalScrollBarView);
    animationScrollbar(mHorizentalScrollBarView);

    int vertical = getScrollMaxHeight();
    int fit = vertical - getHeight();
    int horizontal = computeHorizontalScrollRange();
    
    if(fit > 0 && (fit - 40) <= t && !isZooming) {
      if (mOnScrollChangedCallback != null) {
        mOnScrollChangedCallback.onScrollBottom(l, t);
      }
    }
    if(fit <= t && !isZooming) {
      if (fit <= 0) {
        fit = 0;
      }
      super.onScrollChanged(l, fit, oldl, oldt);
      scrollWebView(l,fit,horizontal,vertical);
      return;
    }
    
    super.onScrollChanged(l, t, oldl, oldt);
    scrollWebView(l,t,horizontal,vertical);
    if(mOnScrollChangedCallback != null) {
      mOnScrollChangedCallback.onScroll(l, t);
    }
  }

  /**
   * While a finger is down, upward deltas eat into a negative mScroll, and a delta that would go
   * above the top is added at density/4 strength; mScroll never goes above 0. Example: density 2
   * and deltaY -40 add -20. deltaY is then cut so scrollY stays at or below fit.
   */
  @Override
  protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
      int scrollY, int scrollRangeX, int scrollRangeY,
      int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
    
    int fit = getScrollMaxHeight() - getHeight();
    if (fit <= 0) {
      fit = 0;
    }
    final float density = this.getResources().getDisplayMetrics().density;
    if(mTouchEvent && !isZooming) {
      if (deltaY > 0) {
        mScroll += deltaY;
      } else if (scrollY + deltaY <= 0) {
        mScroll += deltaY / ((1f / density) * 4);
      } 
      if (mScroll > 0) {
        mScroll = 0;
      }
    }
    

 // ページ下限に達した時のオーバースクロールを防ぐ
    if ((scrollY + deltaY) > fit) {
      deltaY = fit - scrollY;
    } else if (fit == 0) {
      deltaY = 0;
    } 
    
    // 画面を下に戻す場合のモーション
    final int dis = - ( (getHeight() / 9) );


    // Past a ninth of the view height, for example -200 in an 1800px view, onScrollTop fires once
    // per press with mScroll and fit.
    if (mScroll <= dis && !isZooming) {
      if (mTouchEvent) {
        if (mOnScrollChangedCallback != null && !isScrolledTop) {
          isScrolledTop = true;
          mOnScrollChangedCallback.onScrollTop(mScroll, fit);
        }
      }
    }
    
    boolean retval = super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
        scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);

    // Only on KitKat and older, reaching the bottom limit calls flingScroll with zero velocity.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
      if (fit <= scrollY && !isZooming) {
        flingScroll(0, 0);
      }
    }

    return retval;
  }
  

	/**
	 * Created on the first release and reused by every later SmoothScrollRunnable.
	 */
	private Interpolator mScrollAnimationInterpolator;
	private SmoothScrollRunnable mCurrentSmoothScrollRunnable;

	/**
	 * The visible title height, with a negative scroll treated as zero and the result floored at
	 * 0; mTitle must not be null.
	 */
	protected int getVisibleTitleHeightCompat() {
		return Math.max(mTitle.getHeight() - Math.max(0, getScrollY()), 0);
	}

  private Rect mClipBounds = new Rect(); // optimization

  /**
   * The pull-down offset: 0 at rest and negative while the page is dragged below its top.
   * overScrollBy and SmoothScrollRunnable write it, and onDraw applies it.
   */
  public int mScroll = 0;

  public OutsideTouchListener getOnTapedCallback() {
    return mOnTapedCallback;
  }

  public void setOnTapedCallback(OutsideTouchListener onTapedCallback) {
   this.mOnTapedCallback = onTapedCallback;
  }
  
  /**
   * 項目をタップ時の処理を無効にする
   */
  public void removeOnTapedCallback() {
    mOnTapedCallback = null;
  }
  
  public ScrollCallback getOnScrollChangedCallback() {
    return mOnScrollChangedCallback;
  }

  public void setOnScrollChangedCallback(ScrollCallback scrollChanged) {
    mOnScrollChangedCallback = scrollChanged;
  }
	
	/**
	 * On releases without setDisplayZoomControls, the settings object's private field is set by
	 * reflection; if that fails, built-in zoom is turned off altogether.
	 */
	public void setZoomControll(boolean visible) {
	  this.getSettings().setBuiltInZoomControls(visible);
	  this.getSettings().setSupportZoom(visible);
	  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	    this.getSettings().setDisplayZoomControls(false);
	  } else {
	    try {
	      Field mBuiltInZoomControls = this.getSettings().getClass().getDeclaredField("mBuiltInZoomControls");
	      mBuiltInZoomControls.setAccessible(true);
	      mBuiltInZoomControls.set(this.getSettings(), false);
	    } catch (Exception e) {
	      e.printStackTrace();
	      this.getSettings().setBuiltInZoomControls(false);
	    }
	    
	  }
	}

  /**
   * Explicitly clears the webView
   */
  public void clear() {

    // Loading an empty HTML document replaces whatever page was shown.
    this.loadDataWithBaseURL(null, "", "text/html", "utf-8",  null);
  }
  
  public void setMarginBottom() {
    // Resets the html and body heights and adds a 2000px bottom margin to the body.
    // getScrollMaxHeight subtracts the same amount, scaled by zoom, so this padding lies beyond
    // the scroll limit.
    String js = "javascript:document.getElementsByTagName('html')[0].style.height='initial';document.body.style.height='initial';document.body.style.marginBottom='2000px';";
    this.evaluateJavascript(js, null);
  }
  
}
