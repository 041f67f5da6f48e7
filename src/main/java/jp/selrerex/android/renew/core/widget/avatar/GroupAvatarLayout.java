/*
 * A square ConstraintLayout that draws its children clipped to a centered circle with an optional
 * ring border, and passes a list of IAvatar items to an AvatarViewAdapter together with itself.
 * Style attributes give the border color, the border width and whether clipping is on. onMeasure
 * and onSizeChanged both rebuild the clip and border paths, and dispatchDraw hands drawing to one
 * of two dispatchers chosen once by SDK level. Callers set the avatars and then call
 * notifyDataSetChanged.
 */
package jp.selrerex.android.renew.core.widget.avatar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.renew.core.R;

public class GroupAvatarLayout extends ConstraintLayout {

    private Paint borderPaint;

    private Paint circlePaint;

    private int borderWidth;

    /**
     * Never null: setAvatars swaps a null argument for an empty list.
     */
    private List<IAvatar> avatars;

    private AvatarViewAdapter avatarViewAdapter;

    private Path clipPath;

    private Path borderPath;

    /**
     * When false, both dispatchers draw the children unclipped and skip the border.
     */
    private boolean clippingCircle = true;

    private DrawDispatcher drawDispatcher;

    public GroupAvatarLayout(Context context) {
        super(context);
        avatarViewAdapter = new DefaultAvatarViewAdapter();
        initialize(context, null, 0);
    }

    public GroupAvatarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        avatarViewAdapter = new DefaultAvatarViewAdapter();
        initialize(context, attrs, 0);
    }

    public GroupAvatarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        avatarViewAdapter = new DefaultAvatarViewAdapter();
        initialize(context, attrs, defStyleAttr);
    }

    /**
     * Fits the circle inside the padded area: for 100x100 with 10px padding on every side the
     * content is 80x80, giving radius 40 centered at (50, 50).
     */
    private void initClippingPath(int w, int h) {
        int height = h - getPaddingTop() - getPaddingBottom();
        int width = w - getPaddingLeft() - getPaddingRight();

        int diameter = Math.min(height, width);

        int radius = diameter >> 1;
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int centerX = paddingLeft + (width >> 1);
        int centerY = paddingTop + (height >> 1);

        clipPath = new Path();
        clipPath.addCircle(centerX, centerY, radius, Path.Direction.CW);
        clipPath.close();

        borderPath = new Path();
        // Inset by half the stroke width so the stroke stays inside the clip: a width of 4 gives
        // radius 38, painting from 36 to 40.
        borderPath.addCircle(centerX, centerY, radius - (borderWidth >> 1), Path.Direction.CW);
        borderPath.close();
    }

    private void initialize(Context context, AttributeSet attrs, int defStyleAttr) {
        int borderColor = Color.TRANSPARENT;
        borderWidth = 0;

        // Without attrs the border stays transparent and 0 wide, and clipping keeps its true
        // default.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GroupAvatarLayout, defStyleAttr, 0);
            borderColor = a.getColor(R.styleable.GroupAvatarLayout_borderColor, Color.TRANSPARENT);
            borderWidth = a.getDimensionPixelSize(R.styleable.GroupAvatarLayout_borderWidth, 0);
            clippingCircle = a.getBoolean(R.styleable.GroupAvatarLayout_clippingCircle, true);

            a.recycle();
        }

        this.borderPaint = new Paint();
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setAntiAlias(true);

        this.circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        this.avatars = new ArrayList<>();

        // API 25 and above clip with canvas.clipPath; older levels mask through an offscreen
        // layer.
        drawDispatcher = Build.VERSION.SDK_INT > Build.VERSION_CODES.N ? new NewDrawDispatcher() : new LegacyDrawDispatcher();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        drawDispatcher.onDispatchDraw(canvas);
    }

    public void notifyDataSetChanged() {
        // Only this call hands the avatars to the adapter; setAvatars and setAvatarViewAdapter
        // just store values.
        avatarViewAdapter.generateChildView(GroupAvatarLayout.this, avatars);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forces a square of the smaller spec size, so a 300x200 request measures 200x200.
        int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        initClippingPath(size, size);
        super.onMeasure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initClippingPath(w, h);
    }

    public void setAvatarViewAdapter(AvatarViewAdapter avatarViewAdapter) {
        // A null adapter is ignored and the current one is kept.
        if (avatarViewAdapter != null) {
            this.avatarViewAdapter = avatarViewAdapter;
        }
    }

    public void setAvatars(List<IAvatar> avatars) {
        // Keeps the caller's list object itself, so later changes to it show up at the next
        // notifyDataSetChanged.
        this.avatars = (avatars == null) ? new ArrayList<>() : avatars;
    }

    private interface DrawDispatcher {
        void onDispatchDraw(Canvas canvas);
    }

    private class LegacyDrawDispatcher implements DrawDispatcher {

        @Override
        public void onDispatchDraw(Canvas canvas) {
            if (clippingCircle) {
                final int layerId;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Children are drawn into an offscreen layer so the mask below affects only
                    // them.
                    layerId = canvas.saveLayer(new RectF(0.0F, 0.0F, getWidth(), getHeight()), null);
                } else {
                    layerId = canvas.saveLayer(0.0F, 0.0F, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
                }

                GroupAvatarLayout.super.dispatchDraw(canvas);

                if (clipPath != null) {
                    // DST_IN keeps child pixels only where the white circle is drawn, turning
                    // everything outside it transparent.
                    canvas.drawPath(clipPath, circlePaint);
                }

                // Drawn after the mask, so the ring is not cut away.
                canvas.drawPath(borderPath, borderPaint);
                canvas.restoreToCount(layerId);
            } else {
                GroupAvatarLayout.super.dispatchDraw(canvas);
            }
        }
    }

    private class NewDrawDispatcher implements DrawDispatcher {

        @Override
        public void onDispatchDraw(Canvas canvas) {
            if (clippingCircle) {
                int count = canvas.save();

                if (clipPath != null) {
                    // Clips before the children are drawn, so nothing outside the circle is
                    // painted.
                    canvas.clipPath(clipPath);
                }

                GroupAvatarLayout.super.dispatchDraw(canvas);

                canvas.restoreToCount(count);
                // Drawn after restore, outside the clip, so the full stroke shows.
                canvas.drawPath(borderPath, borderPaint);
            } else {
                GroupAvatarLayout.super.dispatchDraw(canvas);
            }
        }
    }
}
