/*
 * Custom view that draws a centred row of pincodeCount circles and fills the first inputCount of
 * them to show how many digits have been typed. Callers set the radius with setCircleWidth and the
 * slot count with setCount. addNumber only stores the count, which shows on the view's next draw.
 */
package jp.selrerex.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;

/**
 * ＜概要＞<br>
 * パスコード数値表示枠をカスタムViewで描画<br>
 * 
 */
public class PincodeNumberView extends View {

	private int inputCount;
	private int pincodeCount;
	private int circleWidth;

	/**
	 * Outline width in pixels, used for both filled and empty circles.
	 */
	private static int STROKE = 4;
	/**
	 * コンストラクタ
	 * @param context
	 */
	public PincodeNumberView(Context context) {
		super(context);
	}
	/**
	 * コンストラクタ
	 * @param context
	 * @param attrs
	 */
	public PincodeNumberView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	/**
	 * ＜概要＞<br>
	 * 入力済みの数値の数をセット<br>
	 * @param count int
	 */
	public void addNumber(int count) {
		inputCount = count;
	}
	/**
	 * ＜概要＞<br>
	 * 数値入力枠（カスタムView）描画<br>
	 * @param canvas Canvas
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		float x = circleWidth * 2;
		float y = getHeight() / 2;
		// 長さの取得
		float width = getMeasuredWidth();
		float margin = circleWidth / 1.5f;

		float hole  = margin * 2;
		// rest is half the width left over after all circles and gaps, which centres the row.
		// Example: width 600, radius 25, count 4 gives margin 16.67, hole 33.33, and rest = (600 -
		// (200 + 133.33)) / 2 = 133.33.
		float rest  = (width - ((circleWidth * 2 * pincodeCount) + (hole * pincodeCount))) / 2;

		// 円の描画
		Paint paint = new Paint();
		paint.setColor( Color.argb(240, 0x00, 0x7b, 0xc8));
		paint.setStrokeWidth(STROKE);
		paint.setAntiAlias(true);

		float left = rest - (margin / 4);
		for (int i = 1; i <= pincodeCount; i++) {
			// Circles 1 to inputCount are filled; the rest are outlines. An inputCount of 0 leaves
			// every circle empty.
			if (inputCount > 0 && i <= inputCount) {
				paint.setStyle( Paint.Style.FILL_AND_STROKE );
			} else {
				paint.setStyle( Paint.Style.STROKE );
			}
			canvas.drawCircle(x + left, y, circleWidth, paint);
			// Each step advances one diameter plus one gap. In the example above, the centres fall
			// at about 179, 262, 346 and 429.
			x = x + circleWidth * 2 + hole;
		}

	}

	/**
	 * ＜概要＞<br>
	 * 数値入力枠（カスタムView）に円の枠を設定<br>
	 * @param size int
	 */
	public void setCircleWidth(int size) {
		// The radius is half the given size, capped at 25. For example, size 80 gives 25 and size
		// 30 gives 15.
		circleWidth = size / 2;

		if(circleWidth > 25){
			circleWidth = 25;
		}
	}
	/**
	 * ＜概要＞<br>
	 * パスコード入力位置数をセット<br>
	 * @param count int
	 */
	public void setCount(int count) {
		pincodeCount = count;
	}

	/**
	 * ＜概要＞<br>
	 * アニメーション 開始<br>
	 */
	public void startAnimation() {
		// Slides the view from its own position to one full measured width to the right over 1000
		// ms.
		TranslateAnimation translateAnimation = new TranslateAnimation(0, (float) getMeasuredWidth(), 0, 0);
		translateAnimation.setDuration(1000);
		super.startAnimation(translateAnimation);
	}
}
