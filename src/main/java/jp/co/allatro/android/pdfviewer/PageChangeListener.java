/*
 * Callback that receives the number of the page now current.
 */
package jp.co.allatro.android.pdfviewer;

public interface PageChangeListener {

    void pageChanged(int page);

}
