package jp.selrerex.businesschat.views.cropper.util;

/** Sides of a rectangle of a given aspect ratio (width / height). */
public final class CropCalculator {
    private CropCalculator() {
    }

    public static float calculateWidth(float top, float bottom, float aspectRatio) {
        return (bottom - top) * aspectRatio;
    }

    public static float calculateHeight(float left, float right, float aspectRatio) {
        return (right - left) / aspectRatio;
    }
}
