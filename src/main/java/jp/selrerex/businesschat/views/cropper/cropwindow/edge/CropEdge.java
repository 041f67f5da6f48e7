package jp.selrerex.businesschat.views.cropper.cropwindow.edge;

import android.graphics.Rect;

import jp.selrerex.businesschat.views.cropper.util.CropCalculator;

/** The four edges of the crop window, each holding its coordinate (x for LEFT/RIGHT, y for TOP/BOTTOM). */
public enum CropEdge {
    LEFT, TOP, RIGHT, BOTTOM;

    /** The smallest side the crop window may have, in pixels. */
    public static final int MIN_CROP_LENGTH_PX = 40;

    private float coordinate;

    public float getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(float coordinate) {
        this.coordinate = coordinate;
    }

    public void offset(float distance) {
        coordinate += distance;
    }

    private boolean horizontal() {
        return this == LEFT || this == RIGHT;
    }

    /** Moves the edge to the touch point, kept inside the image (within the snap margin) and off the opposite edge. */
    public void adjustCoordinate(float x, float y, Rect imageRect, float snapMargin, float aspectRatio) {
        switch (this) {
            case LEFT:
                coordinate = Math.min(Math.max(x < imageRect.left + snapMargin ? imageRect.left : x, imageRect.left), RIGHT.coordinate - MIN_CROP_LENGTH_PX);
                break;
            case RIGHT:
                coordinate = Math.max(Math.min(x > imageRect.right - snapMargin ? imageRect.right : x, imageRect.right), LEFT.coordinate + MIN_CROP_LENGTH_PX);
                break;
            case TOP:
                coordinate = Math.min(Math.max(y < imageRect.top + snapMargin ? imageRect.top : y, imageRect.top), BOTTOM.coordinate - MIN_CROP_LENGTH_PX);
                break;
            default:
                coordinate = Math.max(Math.min(y > imageRect.bottom - snapMargin ? imageRect.bottom : y, imageRect.bottom), TOP.coordinate + MIN_CROP_LENGTH_PX);
                break;
        }
    }

    /** Moves the edge so the window has the aspect ratio (width / height), the other edges staying. */
    public void adjustCoordinate(float aspectRatio) {
        switch (this) {
            case LEFT:
                coordinate = RIGHT.coordinate - CropCalculator.calculateWidth(TOP.coordinate, BOTTOM.coordinate, aspectRatio);
                break;
            case RIGHT:
                coordinate = LEFT.coordinate + CropCalculator.calculateWidth(TOP.coordinate, BOTTOM.coordinate, aspectRatio);
                break;
            case TOP:
                coordinate = BOTTOM.coordinate - CropCalculator.calculateHeight(LEFT.coordinate, RIGHT.coordinate, aspectRatio);
                break;
            default:
                coordinate = TOP.coordinate + CropCalculator.calculateHeight(LEFT.coordinate, RIGHT.coordinate, aspectRatio);
                break;
        }
    }

    /** Whether the edge lies beyond the image or within the snap margin of its border. */
    public boolean isOutsideMargin(Rect rect, float margin) {
        switch (this) {
            case LEFT: return coordinate - rect.left < margin;
            case TOP: return coordinate - rect.top < margin;
            case RIGHT: return rect.right - coordinate < margin;
            default: return rect.bottom - coordinate < margin;
        }
    }

    /** Whether keeping the aspect ratio after snapping the given edge would push this edge out of the image. */
    public boolean isNewRectangleOutOfBounds(CropEdge snapped, Rect imageRect, float aspectRatio) {
        float border = snapped.borderOf(imageRect);
        float left = LEFT.coordinate, top = TOP.coordinate, right = RIGHT.coordinate, bottom = BOTTOM.coordinate;
        switch (snapped) {
            case LEFT: left = border; break;
            case RIGHT: right = border; break;
            case TOP: top = border; break;
            default: bottom = border; break;
        }
        if (horizontal()) {
            float width = CropCalculator.calculateWidth(top, bottom, aspectRatio);
            return this == LEFT ? right - width < imageRect.left : left + width > imageRect.right;
        }
        float height = CropCalculator.calculateHeight(left, right, aspectRatio);
        return this == TOP ? bottom - height < imageRect.top : top + height > imageRect.bottom;
    }

    private float borderOf(Rect rect) {
        switch (this) {
            case LEFT: return rect.left;
            case TOP: return rect.top;
            case RIGHT: return rect.right;
            default: return rect.bottom;
        }
    }

    /** Puts the edge on the image's border; the distance moved (old minus new coordinate). */
    public float snapToRect(Rect rect) {
        float old = coordinate;
        coordinate = borderOf(rect);
        return old - coordinate;
    }
}
