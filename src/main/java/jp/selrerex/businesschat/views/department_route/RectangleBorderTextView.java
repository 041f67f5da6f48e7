/*
 * A text view that draws chosen straight lines along its own edges after the normal text
 * rendering. Each BorderLine picks an edge through its style (one of the four LINE constants) and
 * supplies a colour and stroke width. One Paint is reused and reset for each line. Padding comes
 * from dimension resources so the text keeps its distance from the lines.
 */
package jp.selrerex.businesschat.views.department_route;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import jp.selrerex.common.resources.AppResources;

public class RectangleBorderTextView extends AppCompatTextView {
    public static final String TAG = "RectangleBorderTextView";
    /**
     * Values 1 to 4 don't overlap TriangleBorderView's 17 to 20, so styles meant for one view draw
     * nothing in the other.
     */
    public static final int LINE_TOP = 1;
    public static final int LINE_LEFT = 2;
    public static final int LINE_BOTTOM = 3;
    public static final int LINE_RIGHT = 4;

    private Paint paint = new Paint();
    private BorderLine[] borders;
    private Context context;

    public RectangleBorderTextView(Context context) {
        super(context);
        init(context);
    }

    public RectangleBorderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RectangleBorderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        this.context = context;
        // getDimension returns pixels as a float and the int cast truncates, so 12.7 becomes 12.
        this.setPadding((int) context.getResources().getDimension(AppResources.Dimen.rect_border_tv_padding_left),
                (int) context.getResources().getDimension(AppResources.Dimen.rect_border_tv_padding_top),
                (int) context.getResources().getDimension(AppResources.Dimen.rect_border_tv_padding_right),
                (int) context.getResources().getDimension(AppResources.Dimen.rect_border_tv_padding_bottom));

        paint.setStyle(Paint.Style.STROKE);
        // The red colour and width 4 last only until onDraw, which overwrites both for every
        // border; the STROKE style stays.
        paint.setColor(Color.RED);
        paint.setStrokeWidth(4);
    }

    public BorderLine[] getBorders() {
        return borders;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no borders set, or after setBorders(null), only the text is drawn.
        if (borders == null)
            return;

        for (BorderLine border : borders){
            paint.setColor(border.getColor());
            paint.setStrokeWidth(border.getWidth());
            // Styles that match none of the four constants draw nothing.
            switch (border.getStyle()){
                case LINE_TOP:
                    // Coordinates are local to the view, from (0,0) to (getWidth(), getHeight()).
                    canvas.drawLine(0, 0, getWidth(), 0, paint);
                    break;
                case LINE_LEFT:
                    canvas.drawLine(0, 0, 0, getHeight(), paint);
                    break;
                case LINE_BOTTOM:
                    canvas.drawLine(0, getHeight(), getWidth(), getHeight(), paint);
                    break;
                case LINE_RIGHT:
                    canvas.drawLine(getWidth(), 0, getWidth(), getHeight(), paint);
                    break;
            }
        }

    }

    public void setBorders(BorderLine[] borders) {
        this.borders = borders;
    }
}
