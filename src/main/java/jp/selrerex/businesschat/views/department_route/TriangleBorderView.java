/*
 * A plain view that draws the border lines for the arrow-tip part of a route segment. Its styles
 * cover a top edge, a bottom edge, and two diagonals that run from the left corners to the middle
 * of the right edge and meet in a point. Every constructor needs layout params and applies them at
 * once. Borders are set afterwards and drawn in array order, with later lines painting over
 * earlier ones.
 */
package jp.selrerex.businesschat.views.department_route;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class TriangleBorderView extends View {
    public static final String TAG = "TriangleBorderView";

    public static final int LINE_TOP = 17;
    public static final int LINE_BOTTOM = 18;
    public static final int CROSS_LINE_TOP_RIGHT = 19;
    public static final int CROSS_LINE_BOTTOM_RIGHT = 20;
    private Paint paint = new Paint();
    private BorderLine[] borders;
    ViewGroup.LayoutParams params;
    Context context;

    /**
     * The params are both kept in a field and applied through init, so the caller controls the
     * size, such as the 60-pixel width used by DepartmentView.
     */
    public TriangleBorderView(Context context, ViewGroup.LayoutParams params) {
        super(context);
        this.params = params;
        init(context, params);
    }

    public TriangleBorderView(Context context, AttributeSet attrs, ViewGroup.LayoutParams params) {
        super(context, attrs);
        this.params = params;
        init(context, params);
    }

    public TriangleBorderView(Context context, AttributeSet attrs, int defStyleAttr,ViewGroup.LayoutParams params) {
        super(context, attrs, defStyleAttr);
        this.params = params;
        init(context, params);
    }

    private void init(Context context, ViewGroup.LayoutParams params){
        this.context = context;
        this.setLayoutParams(params);
    }

    public BorderLine[] getBorders() {
        return borders;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no borders set, nothing is drawn.
        if (borders == null)
            return;

        for (BorderLine border : borders){
            paint.setColor(border.getColor());
            // The width is reset from the border on each pass, so the reduction made for diagonals
            // does not carry over to the next line.
            paint.setStrokeWidth(border.getWidth());
            switch (border.getStyle()){
                case LINE_TOP:
                    Log.d(TAG, "draw top");
                    canvas.drawLine(0, 0, getWidth(), 0, paint);
                    break;
                case LINE_BOTTOM:
                    Log.d(TAG, "draw bottom");
                    canvas.drawLine(0, getHeight(), getWidth(), getHeight(), paint);
                    break;
                case CROSS_LINE_TOP_RIGHT:
                    // Diagonals are drawn 2 thinner than the border's width, so the default 5
                    // becomes 3.
                    paint.setStrokeWidth(border.getWidth() - 2);
                    Log.d(TAG, "draw CROSS_LINE_TOP_RIGHT");
                    // Example: at 60 by 40, the diagonals run from (0,0) to (60,20) and from
                    // (0,40) to (60,20). getHeight()/2 is integer division, so a height of 41 also
                    // meets at y 20.
                    canvas.drawLine(0, 0, getWidth(), getHeight()/2, paint);
                    break;
                case CROSS_LINE_BOTTOM_RIGHT:
                    paint.setStrokeWidth(border.getWidth() - 2);
                    Log.d(TAG, "draw CROSS_LINE_BOTTOM_RIGHT");
                    // Together with the top-right diagonal, this closes the tip at the middle of
                    // the right edge.
                    canvas.drawLine(0, getHeight(), getWidth(), getHeight()/2, paint);
                    break;
            }
        }
    }

    public void setBorders(BorderLine[] borders) {
        this.borders = borders;
    }
}
