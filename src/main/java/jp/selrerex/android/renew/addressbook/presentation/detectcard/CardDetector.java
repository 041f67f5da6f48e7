/*
 * Each static method wraps one OpenCV step in an Observable that runs when subscribed and returns
 * the same DetectionState with more fields filled. The steps must run in the order getRgbMat,
 * resize, getMonochromeMat, getContoursMat, getPath, because each reads what the one before wrote.
 * Corners are found on the small image and scaled to the full frame by state.resizeRatio to cut
 * the card, then scaled by state.cameraRatio to draw the outline. These ratios are read from the
 * state and not set here, and all stages write into one shared object.
 */
package jp.selrerex.android.renew.addressbook.presentation.detectcard;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.hardware.Camera;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

/**
 * Finds business cards in a camera preview frame with OpenCV, one stage per call: the frame as an
 * upright RGB image, a small copy, its edges, the four-cornered outlines, then each outline as a
 * path on the preview and as a straightened card bitmap.
 */
public class CardDetector {
    /** Outlines smaller than this share of the small image are not cards. */
    private static final double MIN_AREA_RATIO = 0.1;

    /**
     * The bytes are read as NV21: a full-height Y plane followed by half-height interleaved
     * chroma. A 640x480 preview therefore becomes a 720-row, 640-column single-channel Mat. After
     * the clockwise turn, the RGB frame is 480 wide and 640 high.
     */
    public static Observable<DetectionState> getRgbMat(DetectionState state, byte[] data, Camera camera) {
        return Observable.fromCallable(() -> {
            Camera.Size size = camera.getParameters().getPreviewSize();
            Mat yuv = new Mat(size.height + size.height / 2, size.width, CvType.CV_8UC1);
            yuv.put(0, 0, data);
            Mat rgb = new Mat();
            Imgproc.cvtColor(yuv, rgb, Imgproc.COLOR_YUV2RGB_NV21);
            Core.rotate(rgb, rgb, Core.ROTATE_90_CLOCKWISE);
            state.oriMat = rgb;
            return state;
        });
    }

    /** Scales the frame to fit width x height, keeping its aspect ratio. */
    public static Observable<DetectionState> resize(DetectionState state, int width, int height) {
        return Observable.fromCallable(() -> {
            // The smaller factor wins so both bounds hold: a 480x640 frame fitted into 240x240
            // gives min(0.5, 0.375) = 0.375 and a 180x240 image.
            double scale = Math.min((double) width / state.oriMat.width(), (double) height / state.oriMat.height());
            state.resizeMat = new Mat();
            Imgproc.resize(state.oriMat, state.resizeMat, new Size(state.oriMat.width() * scale, state.oriMat.height() * scale));
            return state;
        });
    }

    public static Observable<DetectionState> getMonochromeMat(DetectionState state) {
        return Observable.fromCallable(() -> {
            Mat gray = new Mat();
            Imgproc.cvtColor(state.resizeMat, gray, Imgproc.COLOR_RGB2GRAY);
            // The 5x5 blur smooths fine texture before Canny, which uses 50 and 150 as its
            // hysteresis thresholds. The dilate with the default 3x3 kernel closes small gaps so
            // card borders form closed outlines.
            Imgproc.GaussianBlur(gray, gray, new Size(5, 5), 0);
            state.monoChrome = new Mat();
            Imgproc.Canny(gray, state.monoChrome, 50, 150);
            Imgproc.dilate(state.monoChrome, state.monoChrome, new Mat());
            return state;
        });
    }

    /** Keeps the convex four-cornered outlines big enough to be a card, in small-image coordinates. */
    public static Observable<DetectionState> getContoursMat(DetectionState state) {
        return Observable.fromCallable(() -> {
            List<MatOfPoint> contours = new ArrayList<>();
            // RETR_EXTERNAL keeps only outermost contours, so print inside a card adds no
            // candidates of its own.
            Imgproc.findContours(state.monoChrome, contours, new Mat(), Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);
            // For a 180x240 small image the threshold is 0.1 * 43200 = 4320 square pixels.
            double minArea = MIN_AREA_RATIO * state.resizeMat.width() * state.resizeMat.height();
            // Cleared first so a reused state does not carry outlines over from the previous
            // frame.
            state.pointPathList.clear();
            for (MatOfPoint contour : contours) {
                MatOfPoint2f curve = new MatOfPoint2f(contour.toArray());
                MatOfPoint2f approx = new MatOfPoint2f();
                // The tolerance is 2% of the closed perimeter, so a 600-pixel outline is
                // simplified within 12 pixels, which lets a slightly rounded border reduce to four
                // corners.
                Imgproc.approxPolyDP(curve, approx, 0.02 * Imgproc.arcLength(curve, true), true);
                if (approx.total() == 4 && Math.abs(Imgproc.contourArea(approx)) > minArea
                        && Imgproc.isContourConvex(new MatOfPoint(approx.toArray()))) {
                    state.pointPathList.add(Arrays.asList(approx.toArray()));
                }
            }
            return state;
        });
    }

    /** Turns each outline into a preview path and a card bitmap cut from the full frame. */
    public static Observable<DetectionState> getPath(DetectionState state) {
        return Observable.fromCallable(() -> {
            state.cameraPathList.clear();
            state.bitmaps.clear();
            for (List<Point> points : state.pointPathList) {
                // Corners are scaled to full-frame coordinates first. warp then samples oriMat at
                // full resolution, while the path multiplies those same scaled corners by
                // cameraRatio.
                Point[] corners = order(points, state.resizeRatio);
                Path path = new Path();
                for (int i = 0; i < corners.length; i++) {
                    float x = (float) corners[i].x * state.cameraRatio;
                    float y = (float) corners[i].y * state.cameraRatio;
                    if (i == 0) {
                        path.moveTo(x, y);
                    } else {
                        path.lineTo(x, y);
                    }
                }
                // Closing joins the last corner back to the first, so the drawn outline has all
                // four sides.
                path.close();
                state.cameraPathList.add(path);
                // cameraPathList and bitmaps are filled in step, so index i in both refers to the
                // same outline.
                state.bitmaps.add(warp(state.oriMat, corners));
            }
            return state;
        });
    }

    /** Corners scaled to the full frame, ordered top-left, top-right, bottom-right, bottom-left. */
    private static Point[] order(List<Point> points, float ratio) {
        // Top-left has the smallest x+y and bottom-right the largest; top-right has the smallest
        // y−x and bottom-left the largest. For (10,10), (110,20), (100,80), (5,70) the sums 20,
        // 130, 180, 75 give TL (10,10) and BR (100,80). The differences 0, −90, −20, 65 give TR
        // (110,20) and BL (5,70). On a tie, the point seen first keeps the slot.
        Point[] c = new Point[4];
        for (Point p : points) {
            Point q = new Point(p.x * ratio, p.y * ratio);
            double sum = q.x + q.y;
            double diff = q.y - q.x;
            c[0] = c[0] == null || sum < c[0].x + c[0].y ? q : c[0];
            c[2] = c[2] == null || sum > c[2].x + c[2].y ? q : c[2];
            c[1] = c[1] == null || diff < c[1].y - c[1].x ? q : c[1];
            c[3] = c[3] == null || diff > c[3].y - c[3].x ? q : c[3];
        }
        return c;
    }

    private static Bitmap warp(Mat source, Point[] c) {
        // Width is the longer of the top and bottom edges, and height the longer of the left and
        // right, so the side foreshortened by perspective does not shrink the card: edges of 100
        // and 90 give width 100.
        double width = Math.max(Math.hypot(c[1].x - c[0].x, c[1].y - c[0].y), Math.hypot(c[2].x - c[3].x, c[2].y - c[3].y));
        double height = Math.max(Math.hypot(c[3].x - c[0].x, c[3].y - c[0].y), Math.hypot(c[2].x - c[1].x, c[2].y - c[1].y));
        Mat transform = Imgproc.getPerspectiveTransform(new MatOfPoint2f(c),
                new MatOfPoint2f(new Point(0, 0), new Point(width, 0), new Point(width, height), new Point(0, height)));
        Mat card = new Mat();
        Imgproc.warpPerspective(source, card, transform, new Size(width, height));
        // The bitmap takes its size from the warped Mat, because matToBitmap needs both to match.
        // ARGB_8888 is one of the configs it accepts.
        Bitmap bitmap = Bitmap.createBitmap(card.cols(), card.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(card, bitmap);
        return bitmap;
    }
}
