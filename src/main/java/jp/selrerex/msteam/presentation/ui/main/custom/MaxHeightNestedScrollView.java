/*
 * Scroll container whose height can be capped at a maximum, read from the maxHeightSetting
 * attribute or set in code. During measurement, a positive cap replaces the parent's height spec
 * with an AT_MOST spec of that size, so content taller than the cap scrolls instead of growing the
 * view. A cap of zero or less keeps normal NestedScrollView measuring.
 */
package jp.selrerex.msteam.presentation.ui.main.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import jp.selrerex.common.resources.R;

public class MaxHeightNestedScrollView extends NestedScrollView {

    //MaxHeight
    private int maxHeight = -1;

    /**
     * 디폴트 생성자
     * @param context
     */
    public MaxHeightNestedScrollView(Context context) {
        this(context,null);
    }

    /**
     * xml 호출 생성자
     * @param context
     * @param attrs
     */
    public MaxHeightNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * defStyleAttr를 받는 생성자
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public MaxHeightNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Reads from the NestedScrollView styleable in the shared resources; when the view is
        // built from code, attrs is null and the default of 0 below applies.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NestedScrollView, defStyleAttr,0);

        //maxHeight 초기화
        this.maxHeight = typedArray.getDimensionPixelSize(R.styleable.NestedScrollView_maxHeightSetting,0);

        // A TypedArray must be recycled after use so it can be reused.
        typedArray.recycle();
    }

    public int getMaxHeight(){
        return maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: with maxHeight 400px and content 900px tall, the spec becomes AT_MOST 400, so
        // the view measures 400px and scrolls; with content 250px tall it measures 250px. A
        // maxHeight of 0 or -1 passes the parent's spec through unchanged.
        int maxHeightSpec = (maxHeight > 0)?MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST):heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, maxHeightSpec);
    }

    /**
     * The value is in pixels and takes effect the next time the view is measured.
     */
    public void setMaxHeight(int height){
        this.maxHeight = height;
    }
}
