/*
 * Shows one PDF page as a bitmap from the rendering service client, optionally overlaid by a
 * sharper bitmap of the part visible while zoomed, with a spinning progress image while the full
 * page loads. drawBlankImage and drawFullImage pick the page. drawFullImage fits the page into the
 * main view size and renders it on a background task, while drawZoomedImage renders the visible
 * part of the current bounds and places it over the full image. Each bitmap field owns its bitmap
 * and recycles the old one when it is replaced. onMeasure and onLayout size the child views, and
 * the zoomed image is dropped once the view's size no longer matches it.
 */
package jp.co.allatro.android.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import jp.co.allatro.android.pdfrenderingservice.PDFRenderingServiceClient;
import jp.selrerex.android.resources.R;

public class PdfViewerPageView extends ViewGroup {

    private final Context mContext;

    private final PDFRenderingServiceClient mServiceClient;

    /**
     * Size of the area the view is shown in, fixed at construction; both the full-page fit and the
     * zoom crop area are computed against it.
     */
    private final PageSize mMainViewSize;

    private int mPage;

    /**
     * Pixel size of the full-page render; initialize falls back to mMainViewSize when none is set
     * yet, and onMeasure uses it when the parent leaves a dimension unspecified.
     */
    private PageSize mFullImageSize;

    private ImageView mFullImageView;

    private Bitmap mFullImageBitmap;

    private AsyncTask<Void, Void, Bitmap> mFullImageDrawTask;

    /**
     * Together with mZoomedImageArea, records the view size and the view-local crop rectangle that
     * the shown zoomed bitmap was rendered for; both are null while no zoomed image is shown.
     */
    private PageSize mZoomedImageSize;

    private Rect mZoomedImageArea;

    private Bitmap mZoomedImageBitmap;

    private AsyncTask<Void, Void, Bitmap> mZoomedImageDrawTask;

    private ImageView mZoomedImageView;

    private ImageView mProgressImageView;

    /**
     * Created on the constructing thread, so posted progress starts and stops run there in the
     * order they were posted.
     */
    private final Handler mHandler = new Handler();

    public PdfViewerPageView(final Context context, final PDFRenderingServiceClient serviceClient,
            final PageSize mainViewSize) {
        super(context);
        mContext = context;
        mServiceClient = serviceClient;
        mMainViewSize = mainViewSize;
        // Opaque white until a page bitmap arrives.
        setBackgroundColor(0xFFFFFFFF);
    }

    /**
     * Cancels pending renders and drops both bitmaps and the zoom state, so a reused view starts
     * clean; an existing mFullImageSize is kept so the view measures as before.
     */
    private void initialize() {
        if (mFullImageDrawTask != null) {
            mFullImageDrawTask.cancel(true);
            mFullImageDrawTask = null;
            // Posted so it runs after any start the cancelled task has already posted.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    stopProgressAnimation();
                }
            });
        }
        if (mZoomedImageDrawTask != null) {
            mZoomedImageDrawTask.cancel(true);
            mZoomedImageDrawTask = null;
        }

        mPage = 0;
        if (mFullImageSize == null) {
            mFullImageSize = mMainViewSize;
        }
        setFullImage(null);
        setZoomedImage(null);
        mZoomedImageSize = null;
        mZoomedImageArea = null;
    }

    private void setFullImage(final Bitmap fullImage) {
        if (mFullImageView != null) {
            // The image view is switched first so it no longer references the old bitmap by the
            // time that bitmap is recycled; passing the bitmap already held skips the recycle.
            mFullImageView.setImageBitmap(fullImage);
        }
        if (mFullImageBitmap != null && mFullImageBitmap != fullImage) {
            mFullImageBitmap.recycle();
            mFullImageBitmap = null;
            System.gc();
        }
        mFullImageBitmap = fullImage;
    }

    /**
     * Same ownership rule as setFullImage, applied to the zoomed overlay.
     */
    private void setZoomedImage(final Bitmap zoomedImage) {
        if (mZoomedImageView != null) {
            mZoomedImageView.setImageBitmap(zoomedImage);
        }
        if (mZoomedImageBitmap != null && mZoomedImageBitmap != zoomedImage) {
            mZoomedImageBitmap.recycle();
            mZoomedImageBitmap = null;
            System.gc();
        }
        mZoomedImageBitmap = zoomedImage;
    }

    /**
     * A second call while a spinner is shown does nothing, so repeated posts add only one child
     * view.
     */
    private synchronized void startProgressAnimation() {
        if (mProgressImageView != null) {
            return;
        }
        mProgressImageView = new ImageView(mContext);
        mProgressImageView.setImageResource(R.drawable.progress);
        mProgressImageView.setScaleType(ScaleType.CENTER);
        // Rotates about the image's own centre, one full turn per second, repeating until
        // stopProgressAnimation clears it.
        final RotateAnimation animation = new RotateAnimation(0.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        addView(mProgressImageView);
        mProgressImageView.startAnimation(animation);
    }

    private synchronized void stopProgressAnimation() {
        if (mProgressImageView == null) {
            return;
        }
        mProgressImageView.clearAnimation();
        removeView(mProgressImageView);
        mProgressImageView = null;
    }

    /**
     * Resets the view and records the page without starting any render, so getPage already reports
     * the new page while its size is fetched.
     */
    public void drawBlankImage(final int page) {
        initialize();
        mPage = page;
        setBackgroundColor(0xFFFFFFFF);
    }

    public void drawFullImage(final int page, final PageSize pageSize) {
        // Cancelling the earlier render means only the latest page's bitmap is delivered; a
        // cancelled AsyncTask does not call onPostExecute.
        if (mFullImageDrawTask != null) {
            mFullImageDrawTask.cancel(true);
            mFullImageDrawTask = null;
        }
        mPage = page;

        if (mFullImageView == null) {
            mFullImageView = new ImageView(mContext);
            mFullImageView.setScaleType(ScaleType.FIT_CENTER);
            addView(mFullImageView);
        }

        // Fits the page inside the main view keeping its aspect ratio, e.g. main 1080x1920 and
        // page 612x792 give scales 1.7647 and 2.4242, so the smaller one yields 1080x1397 after
        // truncation.
        final float widthScale = (float) mMainViewSize.getWidth() / (float) pageSize.getWidth();
        final float heightScale = (float) mMainViewSize.getHeight() / (float) pageSize.getHeight();
        final float scale = Math.min(widthScale, heightScale);
        mFullImageSize = new PageSize(
                (int) (pageSize.getWidth() * scale),
                (int) (pageSize.getHeight() * scale));

        setFullImage(null);
        (mFullImageDrawTask = new AsyncTask<Void, Void, Bitmap>() {

            @Override
            protected Bitmap doInBackground(final Void... params) {
                // Reads mPage and mFullImageSize on the worker thread when the task runs, not the
                // values captured at creation.
                return mServiceClient.drawPage(
                        mPage,
                        mFullImageSize.getWidth(), mFullImageSize.getHeight(),
                        0, 0, mFullImageSize.getWidth(), mFullImageSize.getHeight());
            }

            @Override
            protected void onPostExecute(final Bitmap fullImage) {
                // Posting the stop queues it after the start posted by onPreExecute, so the
                // spinner cannot be started after it is stopped.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        stopProgressAnimation();
                    }
                });
                setFullImage(fullImage);
                setBackgroundColor(0x00000000);
            }

            @Override
            protected void onPreExecute() {
                setBackgroundColor(0xFFFFFFFF);
                setFullImage(null);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        startProgressAnimation();
                    }
                });
            };

        }).execute();

        // Needed so a newly added mFullImageView is measured and placed.
        requestLayout();
    }

    /**
     * Renders, at the view's current bounds size, only the part of the page that falls inside the
     * main view area. For bounds (-500,-300)-(1660,2494) and main 1080x1920, the overlap
     * (0,0)-(1080,1920) shifts to (500,300)-(1580,2220) in view coordinates.
     */
    public void drawZoomedImage() {
        final PageSize zoomedImageSize;
        final Rect zoomedImageArea;

        final Rect zoomableImageRect = new Rect(getLeft(), getTop(), getRight(), getBottom());
        // Bounds equal to the full-image size mean the view is not scaled, so the full bitmap is
        // already sharp.
        if (zoomableImageRect.width() == mFullImageSize.getWidth() &&
                zoomableImageRect.height() == mFullImageSize.getHeight()) {
            return;
        }
        zoomedImageSize = new PageSize(zoomableImageRect.width(), zoomableImageRect.height());
        zoomedImageArea = new Rect(0, 0, mMainViewSize.getWidth(), mMainViewSize.getHeight());
        // intersect shrinks zoomedImageArea to the overlap in place; false means the view lies
        // wholly outside the main area.
        if (!zoomedImageArea.intersect(zoomableImageRect)) {
            return;
        }
        // Converts the overlap from parent coordinates to view-local coordinates for cropping and
        // child layout.
        zoomedImageArea.offset(-zoomableImageRect.left, -zoomableImageRect.top);
        if (zoomedImageArea.equals(mZoomedImageArea) && zoomedImageSize.equals(mZoomedImageSize)) {
            return;
        }

        if (mZoomedImageDrawTask != null) {
            mZoomedImageDrawTask.cancel(true);
            mZoomedImageDrawTask = null;
        }

        if (mZoomedImageView == null) {
            mZoomedImageView = new ImageView(mContext);
            mZoomedImageView.setScaleType(ScaleType.FIT_CENTER);
            addView(mZoomedImageView);
        }

        (mZoomedImageDrawTask = new AsyncTask<Void, Void, Bitmap>() {

            @Override
            protected Bitmap doInBackground(final Void... params) {
                return mServiceClient.drawPage(
                        mPage,
                        zoomedImageSize.getWidth(), zoomedImageSize.getHeight(),
                        zoomedImageArea.left, zoomedImageArea.top,
                        zoomedImageArea.width(), zoomedImageArea.height());
            }

            @Override
            protected void onPostExecute(final Bitmap zoomedImage) {
                // A null result leaves the previous zoom state untouched; the fields change only
                // on success, so onLayout always describes the bitmap shown.
                if (zoomedImage != null) {
                    mZoomedImageSize = zoomedImageSize;
                    mZoomedImageArea = zoomedImageArea;
                    setZoomedImage(zoomedImage);
                    // Placed directly because no layout pass is requested for the new bitmap.
                    mZoomedImageView.layout(
                            mZoomedImageArea.left, mZoomedImageArea.top,
                            mZoomedImageArea.right, mZoomedImageArea.bottom);
                    invalidate();
                }
            }

        }).execute();

    }

    /**
     * Cancels any pending zoom render and clears the overlay, leaving the full image visible.
     */
    public void removeZoomedImage() {
        if (mZoomedImageDrawTask != null) {
            mZoomedImageDrawTask.cancel(true);
            mZoomedImageDrawTask = null;
        }
        mZoomedImageSize = null;
        mZoomedImageArea = null;
        if (mZoomedImageView != null) {
            setZoomedImage(null);
        }
    }

    public int getPage() {
        return mPage;
    }

    @Override
    public boolean isOpaque() {
        return true;
    }

    /**
     * The full image fills the view, while the zoomed overlay is kept only if the view still has
     * the size it was rendered for, since otherwise its crop no longer lines up.
     */
    @Override
    protected void onLayout(final boolean changed, final int left, final int top,
            final int right, final int bottom) {

        final int width = right - left;
        final int height = bottom - top;

        if (mFullImageView != null) {
            mFullImageView.layout(0, 0, width, height);
        }

        if (mZoomedImageSize != null) {
            if (mZoomedImageSize.getWidth() == width &&
                    mZoomedImageSize.getHeight() == height) {
                mZoomedImageView.layout(
                        mZoomedImageArea.left, mZoomedImageArea.top,
                        mZoomedImageArea.right, mZoomedImageArea.bottom);
            }
            else {
                mZoomedImageSize = null;
                mZoomedImageArea = null;
                if (mZoomedImageView != null) {
                    setZoomedImage(null);
                }
            }
        }

        // Centres the spinner, e.g. width 1080 and measured 100 give left 490 and right 590.
        if (mProgressImageView != null) {
            final int progressWidth = mProgressImageView.getMeasuredWidth();
            final int progressHeight = mProgressImageView.getMeasuredHeight();
            mProgressImageView.layout(
                    (width - progressWidth) / 2,
                    (height - progressHeight) / 2,
                    (width + progressWidth) / 2,
                    (height + progressHeight) / 2);
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {

        // A constrained dimension (EXACTLY or AT_MOST) takes the parent's size, and only an
        // unspecified one falls back to the fitted full-image size.
        final int measuredWidth = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED ?
                MeasureSpec.getSize(widthMeasureSpec) : mFullImageSize.getWidth();
        final int measuredHeight = MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED ?
                MeasureSpec.getSize(heightMeasureSpec) : mFullImageSize.getHeight();
        setMeasuredDimension(measuredWidth, measuredHeight);

        if (mProgressImageView != null) {
            // Caps the spinner at half the main view's shorter side, e.g. 540 for 1080x1920.
            final int max = Math.min(mMainViewSize.getWidth(), mMainViewSize.getHeight()) / 2;
            mProgressImageView.measure(
                    MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST));
        }
    }

    public void release() {
        initialize();
        // initialize only posts a stop when a render was pending, so the direct call also removes
        // a spinner right away.
        stopProgressAnimation();
    }

}
