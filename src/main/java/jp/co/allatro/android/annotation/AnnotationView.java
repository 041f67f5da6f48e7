/*
 * Draws finger-following annotations over other content. Each touch event first goes to a flick
 * detector. In line mode, each move segment is then stroked into an off-screen bitmap, and every
 * touch event copies that bitmap onto a transparent, top-most surface. A laser-pointer image may
 * be drawn 100 px above the finger, and it appears only after the finger has stayed down for a
 * delay. The bitmap and its canvas exist only between surfaceCreated and surfaceDestroyed of the
 * inner paint surface. Flicks are passed on to a listener that is held by weak reference.
 */
package jp.co.allatro.android.annotation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class AnnotationView extends ViewGroup implements SurfaceHolder.Callback {

	/**
	 * Offset added to every touch position before drawing; init sets it to (0, -100), so a touch
	 * at (200, 400) is drawn at (200, 300).
	 */
	private final Point _pointerAdjustment = new Point();
	private Bitmap _pointerBitmap;
	/**
	 * Cleared on ACTION_DOWN and ACTION_UP and set only by the delayed runnable, so the pointer
	 * stays hidden during the first part of each press.
	 */
	private boolean _pointerVisible;
	/**
	 * Holds the listener weakly, so a listener with no other reference may be collected and flicks
	 * are then dropped; it starts as an empty reference, so forwarding does nothing until a
	 * listener is set.
	 */
	private WeakReference<FlickListener> _callback;
	/**
	 * Off-screen copy of every stroke drawn so far, sized to the paint surface in surfaceCreated;
	 * every repaint copies it onto the surface.
	 */
	private Bitmap _canvasBuffer;
	private float _pointerHeight;
	private float _pointerWidth;
	/**
	 * Milliseconds between ACTION_DOWN and the pointer appearing.
	 */
	private int _pointerVisibleDelayMillis = 600;
	private SurfaceView mTempPaintView;
	private Handler _handler = new Handler();
	/**
	 * Draws into _canvasBuffer; it is null while the surface does not exist, and clearCanvas and
	 * line drawing check for that.
	 */
	private Canvas _workingCanvas;
	private int _lineColor = Color.BLUE;
	/**
	 * True once the current press has a previous point; reset on ACTION_UP so the next press
	 * starts a new segment instead of joining the last one.
	 */
	private boolean isInitialized;
	/**
	 * When true, touch movement is stroked into the buffer.
	 */
	public boolean isLineMode;
	/**
	 * When true, the laser pointer is drawn at the adjusted touch position.
	 */
	public boolean isCursorMode = true;

	private SurfaceView mPaintView;

	private SurfaceView mUIPartsLayer;

	private Bitmap mButton;

	private Rect bRect;
	
	GestureDetector _flickDetector;
	ScaleGestureDetector _scaleDetector;

	public AnnotationView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
		this.init(context);
	}
	
	public AnnotationView(final Context context) {
		super(context);
		this.init(context);
	}

	public AnnotationView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		this.init(context);
	}
	
	/**
	 * Builds a transparent square bitmap holding a radial glow: pale pink at the centre, mostly
	 * opaque red at a quarter of the radius, fading to fully transparent at the edge. The centre
	 * uses integer division, so a diameter of 60 gives 30, and 61 also gives 30.
	 */
	public static final Bitmap createBitmapForLaserPointer(final int diameter) {
		
		final Bitmap bmp = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
		final Canvas can = new Canvas(bmp);
		can.drawARGB(0, 0, 0, 0);
		final float center = diameter / 2;
		
		final int[] colors = new int[] { 0xffffd0d0, 0xd0ff0000, 0x00800000 };
		final float[] offsets = { 0.0f, 0.25f, 1.0f }; 

		final RadialGradient grad = new RadialGradient(center, center, center, colors, offsets, Shader.TileMode.CLAMP);
		final Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setShader(grad);
		can.drawCircle(center, center, center, paint);
		
		return bmp;
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		Log.d("Test", "onAttachedToWindow");
		
		// 以下のように subview にリスナを設定。
		mTempPaintView.getHolder().addCallback(this);
		
		// Children are added on attach and removed on detach, so the surfaces exist only while
		// this view is in a window.
		addView(mTempPaintView);
		addView(mUIPartsLayer);
	}

	@Override
	protected void onDetachedFromWindow() {
		mTempPaintView.getHolder().removeCallback(this);
		removeView(mTempPaintView);
		removeView(mUIPartsLayer);
		super.onDetachedFromWindow();
	}

	
	private void drawButton(Canvas canvas, boolean isPenMode) {
		
		int x = bRect.left;
		int y = bRect.top;
		if(isPenMode)
		{
			y += 20;
		}

		
		canvas.drawBitmap(mButton, x, y, null);

	}
	
	
	/**
	 * With the default 60 px pointer and a cursor at (200, 300), the bitmap is drawn at (170,
	 * 270).
	 */
	private void drawCursor(final Canvas can, final int cursorX, final int cursorY) {
		
		// ポインター画像の大きさを取得しておく。
		final int width = _pointerBitmap.getWidth();
		final int height = _pointerBitmap.getHeight();

		// ポインター画像の中心がカーソル位置に来るように描画する。
		can.drawBitmap(_pointerBitmap, cursorX - (width / 2), cursorY - (height / 2), null);
	}

	/**
	 * Strokes one 20 px wide segment in the current line colour; the round caps let segments from
	 * successive touch events join without visible gaps.
	 */
	private void drawLine(final Canvas can, final int fromX, final int fromY, final int untilX, final int untilY) {
		final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(_lineColor);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(20f);
		paint.setStrokeCap(Paint.Cap.ROUND);
		can.drawLine(fromX, fromY, untilX, untilY, paint);
	}

	/**
	 * Creates both transparent child surfaces, sets the pointer offset and a 60 px laser pointer,
	 * and wires the flick detector so each direction is forwarded to the weakly held listener.
	 */
	private void init(final Context context) {
		
		mTempPaintView = new SurfaceView(context);
		mTempPaintView.getHolder().setFormat(PixelFormat.TRANSPARENT);
		mTempPaintView.setZOrderOnTop(true);
		
		mUIPartsLayer = new SurfaceView(context);
		mUIPartsLayer.getHolder().setFormat(PixelFormat.TRANSPARENT);
		mUIPartsLayer.setZOrderOnTop(true);

		_pointerAdjustment.x = 0;
		// ポインターを指先にあわせるために上へ。
		_pointerAdjustment.y = -100;
		this.setCursorResource(createBitmapForLaserPointer(60));
		_callback = new WeakReference<FlickListener>(null);

		// Flickジェスチャーの処理はこの部分で初期化すればOK.
		final FlickGestureListener flickGestureListener = new FlickGestureListener();
		// Each callback reads the weak reference again when the flick happens, so a listener set
		// later through setWeakEventListener is picked up.
		flickGestureListener.setOnPerform(new FlickListener() {
			@Override
			public void onFlickDownToUp() {
				final FlickListener callback = _callback.get();
				if (callback != null) {
					callback.onFlickDownToUp();
				}
			}

			@Override
			public void onFlickLeftToRight() {
				final FlickListener callback = _callback.get();
				if (callback != null) {
					callback.onFlickLeftToRight();
				}
			}

			@Override
			public void onFlickRightToLeft() {
				final FlickListener callback = _callback.get();
				if (callback != null) {
					callback.onFlickRightToLeft();
				}
			}

			@Override
			public void onFlickUpToDown() {
				final FlickListener callback = _callback.get();
				if (callback != null) {
					callback.onFlickUpToDown();
				}
			}
		});
		_flickDetector = new GestureDetector(context, flickGestureListener);
	}

	/**
	 * キャンバスをクリアする。
	 */
	public void clearCanvas() {
		// Nothing to clear before surfaceCreated or after surfaceDestroyed.
		if (_workingCanvas == null) {
			return;
		}
		// CLEAR mode zeroes every pixel, alpha included, so the buffer becomes fully transparent
		// instead of being painted over.
		_workingCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		refleshCanvas(false);
	}

	/**
	 * Tags the delayed pointer runnable so that ACTION_UP can cancel just that runnable.
	 */
	private final Object _tokenPointerVisible = new Object();
	/**
	 * Last adjusted touch position: the start of the next line segment and the place where
	 * refleshCanvas draws the pointer.
	 */
	int px0;
	int py0;

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		
		// Only the paint surface is laid out, filling this view in its own coordinates.
		mTempPaintView.layout(0, 0, right - left, bottom - top);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Uses the sizes from both specs whatever their mode.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
				MeasureSpec.getSize(heightMeasureSpec));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		boolean isTouched = false;
		// Every event reaches the flick detector first, apart from the drawing below, and its
		// result is ignored.
		_flickDetector.onTouchEvent(event);

		final int action = event.getActionMasked();
		int index = event.getActionIndex();
		event.getPointerId(index);

		// ACTION_DOWN and every other action except ACTION_UP count as touches and are drawn;
		// ACTION_UP only cancels the pending pointer and repaints without it.
		switch (action) {

		case MotionEvent.ACTION_DOWN:
			
			if(isCursorMode)
			{
				_pointerVisible = false;
				
				// 時間差でカーソルを表示する
				_handler.postAtTime(new Runnable(){

					@Override
					public void run() {
						_pointerVisible = true;
						refleshCanvas(true);
					}
					
				}, _tokenPointerVisible, SystemClock.uptimeMillis() + _pointerVisibleDelayMillis);
			}
			isTouched = true;

			break;
		case MotionEvent.ACTION_UP:
			_handler.removeCallbacksAndMessages(_tokenPointerVisible);
			_pointerVisible = false;
			isInitialized = false;

			break;
		default:
			isTouched = true;
			break;
		}

		if (isTouched) {
			// getX and getY read the first pointer, so additional fingers do not add their own
			// points.
			final float touchX = event.getX();
			final float touchY = event.getY();
			int posX = (int) touchX + _pointerAdjustment.x;
			int posY = (int) touchY + _pointerAdjustment.y;
			
			if(isLineMode)
			{
				// The first event of a press only records the start point; after that, each event
				// draws from the previous point (px0, py0) to the current one.
				if (isInitialized) {
					if (_workingCanvas != null) {
						drawLine(_workingCanvas, px0, py0, posX, posY);
					}
				} else {
					isInitialized = true;
				}
			}

			// Updated after drawing, so the segment above runs from the previous point.
			px0 = posX;
			py0 = posY;
			
			SurfaceHolder holder = mTempPaintView.getHolder();
			// lockCanvas gives null when the surface is not available, and the frame is then
			// skipped.
			final Canvas can = holder.lockCanvas();
			if (can != null) {
			// The surface is cleared and rebuilt from the buffer each time, so a pointer drawn on
			// an earlier frame leaves no trail.
			can.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			can.drawBitmap(_canvasBuffer, 0f, 0f, null);
			
			if (isCursorMode && _pointerVisible) {
				drawCursor(can, posX, posY);
			}
			
			holder.unlockCanvasAndPost(can);
			}
			
		} else {
			// 力強く書き直す。
			refleshCanvas(false);
		}

		return true;

	}
	/**
	 * Repaints the surface from the stroke buffer, with the pointer at (px0, py0) when asked;
	 * clearCanvas, ACTION_UP and the delayed pointer runnable use it.
	 */
	public void refleshCanvas(boolean isCursorVisible) {
		SurfaceHolder holder = mTempPaintView.getHolder();
		final Canvas can = holder.lockCanvas();
		if(can == null)
		{
			return;
		}
		// 描画済みのバッファを表面に復帰。
		
		can.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		can.drawBitmap(_canvasBuffer, 0f, 0f, null);
		
		if (isCursorVisible)
			drawCursor(can, px0, py0);
		
		holder.unlockCanvasAndPost(can);

	}
	/**
	 * ポインター画像を設定する。
	 * @param cursorBitmap ポインター画像
	 */
	final public void setCursorResource(final Bitmap cursorBitmap) {
		_pointerBitmap = cursorBitmap;
	}
	/**
	 * ポインターとして使用する画像をリソースから読み込む。
	 * @param resourceID リソースID
	 * @return 読み込みに成功した場合に真
	 */
	public boolean setCursorResource(final int resourceID) {
		// リソースのビットマップ読み込み。
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), resourceID);
		// The decoded result is stored even when it is null, and the return value reports whether
		// decoding produced a bitmap.
		this.setCursorResource(bmp);

		return (bmp != null);
	}

	/**
	 * イベントを受け取るリスナーを設定
	 * 
	 * @param callback リスナー
	 */
	public void setWeakEventListener(FlickListener callback) {
		_callback = new WeakReference<FlickListener>(callback);
	}

	@Override
	public boolean shouldDelayChildPressedState() {
		// Returning false tells the framework that this container does not scroll, so children
		// show their pressed state without delay.
		return false;
	}
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		// The surface is locked only to read its size from the clip bounds; the buffer takes that
		// size and the surface is unlocked without drawing.
		Canvas can = holder.lockCanvas();
		Rect rect = can.getClipBounds();
		_canvasBuffer = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
		_workingCanvas = new Canvas(_canvasBuffer);
		holder.unlockCanvasAndPost(can);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Frees the bitmap's pixels; nulling the working canvas makes clearCanvas and line drawing
		// skip until the next surfaceCreated.
		if (_canvasBuffer != null) {
			_canvasBuffer.recycle();
			_canvasBuffer = null;
		}
		_workingCanvas = null;
		
	}

}
