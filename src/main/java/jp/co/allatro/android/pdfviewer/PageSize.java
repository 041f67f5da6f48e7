/*
 * Holds a width and a height that are set once in the constructor and only read afterwards.
 */
package jp.co.allatro.android.pdfviewer;

public class PageSize {

    private int mWidth;

    private int mHeight;

    public PageSize(final int width, final int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getWidth() {
        return mWidth;
    }

}
