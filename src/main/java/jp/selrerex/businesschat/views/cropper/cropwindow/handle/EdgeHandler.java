package jp.selrerex.businesschat.views.cropper.cropwindow.handle;

import android.graphics.Rect;

import jp.selrerex.businesschat.views.cropper.cropwindow.edge.CropEdge;

/** Moves the crop window's edges for a drag of one of its handles. */
abstract class EdgeHandler {
    private final CropEdge horizontalEdge;
    private final CropEdge verticalEdge;

    EdgeHandler(CropEdge horizontalEdge, CropEdge verticalEdge) {
        this.horizontalEdge = horizontalEdge;
        this.verticalEdge = verticalEdge;
    }

    /** Without an aspect ratio to keep, the handle's edges follow the touch point. */
    void updateCropWindow(float x, float y, Rect imageRect, float snapMargin) {
        if (horizontalEdge != null) {
            horizontalEdge.adjustCoordinate(x, y, imageRect, snapMargin, 1f);
        }
        if (verticalEdge != null) {
            verticalEdge.adjustCoordinate(x, y, imageRect, snapMargin, 1f);
        }
    }

    abstract void updateCropWindow(float x, float y, float targetAspectRatio, Rect imageRect, float snapMargin);
}
