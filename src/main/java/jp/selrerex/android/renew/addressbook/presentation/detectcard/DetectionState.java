/*
 * Holds the data for one detection pass: three OpenCV matrices, a camera ratio and a resize ratio,
 * and lists of point paths, Android paths and bitmaps, all created empty. copy() shares the
 * matrices and list elements with the source. It gives the copy new lists, so adding to or
 * removing from one object's lists leaves the other's unchanged.
 */
package jp.selrerex.android.renew.addressbook.presentation.detectcard;

import android.graphics.Bitmap;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

import org.opencv.core.Mat;
import org.opencv.core.Point;

public class DetectionState {
    public Mat oriMat;
    public Mat monoChrome;
    public Mat resizeMat;
    public float cameraRatio;
    public float resizeRatio;
    public List<List<Point>> pointPathList;
    public List<Path> cameraPathList;
    public List<Bitmap> bitmaps;

    public DetectionState() {
        pointPathList = new ArrayList<>();
        cameraPathList = new ArrayList<>();
        bitmaps = new ArrayList<>();
    }

    public DetectionState copy() {
        final DetectionState copy = new DetectionState();

        copy.resizeMat = resizeMat;
        copy.monoChrome = monoChrome;
        copy.oriMat = oriMat;
        copy.resizeRatio = resizeRatio;
        copy.cameraRatio = cameraRatio;

        copy.pointPathList = new ArrayList<>(pointPathList);
        copy.cameraPathList = new ArrayList<>(cameraPathList);
        copy.bitmaps = new ArrayList<>(bitmaps);

        return copy;
    }
}
