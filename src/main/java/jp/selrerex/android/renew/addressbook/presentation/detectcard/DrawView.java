/*
 * Draws detection overlays: a green outline for one path, and a rainbow sweep-gradient ring for
 * each path in a list. onDraw rewrites each list path into a circle around its own bounds, with a
 * radius of 0.8 times half the longer side, so every redraw shrinks the rings again: a radius r
 * becomes 0.8r. clearCanvas(false) makes the next draw reset only the first list path and draw
 * nothing else.
 */
package jp.selrerex.android.renew.addressbook.presentation.detectcard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DrawView extends View{
    private Paint paint;

    private Paint paintMulti;
    /**
     * Seven colours at seven evenly spaced positions, starting and ending with red so the sweep
     * gradient has no visible seam.
     */
    int[] colorList = {Color.RED, Color.MAGENTA, Color.BLUE, Color.CYAN, Color.GREEN, Color.YELLOW, Color.RED};

    float[] positionList = {0f, .166f, .333f, .499f, .666f, .833f, .999f};
    private Path path;
    private List<Path> pathList;
    private boolean isDraw = true;
    public DrawView(Context context) {
        super(context);
        init();
    }
    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DrawView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    private void init() {
        paint = new Paint();
        paint.setColor(Color.GREEN);
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.STROKE);
        pathList = new ArrayList<>();
        paintMulti = new Paint();
        paintMulti.setAntiAlias(true);
        // ADD mode adds the ring colour onto whatever is already drawn beneath it.
        paintMulti.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
        paintMulti.setStrokeWidth(6);
        paintMulti.setStyle(Paint.Style.STROKE);
    }
    /**
     * Only sets the flag, with no invalidate, so it takes effect on the next redraw.
     */
    public void clearCanvas(boolean isDraw){
        this.isDraw = isDraw;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(isDraw) {

            RectF mRectF =new RectF();
            if(path != null) {
                canvas.drawPath(path, paint);
            }

            if(pathList.size()>0) {
                for(Path path1 : pathList) {
                    path1.computeBounds(mRectF, false);
                    // The path is reset after its bounds are read, then replaced by a circle. For
                    // bounds of 100x60 the radius is 100/2*0.8 = 40.
                    path1.reset();
                    float radius = mRectF.width() >= mRectF.height() ? mRectF.width() : mRectF.height();
                    radius = (float) (radius/2*0.8);
                    path1.addCircle(mRectF.centerX(), mRectF.centerY(), radius, Path.Direction.CW);
                    Shader shader = new SweepGradient(mRectF.centerX(), mRectF.centerY(), colorList, positionList);
                    paintMulti.setShader(shader);
                    canvas.drawPath(path1, paintMulti);
                }
            }
        } else {
            if(pathList.size()>0) {
                for(Path path1 : pathList) {
                    // Only the first path is reset because of the break; the rest keep their
                    // shapes.
                    isDraw = false;
                    path1.reset();
                    canvas.drawPath(path1, paintMulti);
                    break;
                }
            }
        }
    }
    public void setPath(Path path){
        this.path = path;
    }
    /**
     * Stores the caller's list itself, and onDraw changes those paths in place. A null list would
     * fail at size() in onDraw.
     */
    public void setPathList(List<Path> pathList){
        this.pathList = pathList;
    }
}
