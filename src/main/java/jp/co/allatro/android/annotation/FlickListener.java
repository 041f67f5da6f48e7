/*
 * Callback for the four straight flick directions; FlickGestureListener calls exactly one method
 * per recognised fling, and AnnotationView relays these calls to its weakly held listener.
 */
package jp.co.allatro.android.annotation;

import java.util.EventListener;

public interface FlickListener extends EventListener {
    /**
     * 下から上へのフリックが行われた場合に呼び出されます.
     */
    public abstract void onFlickDownToUp();
 
    /**
     * 左から右へのフリックが行われた場合に呼び出されます.
     */
    public abstract void onFlickLeftToRight();
 
    /**
     * 右から左へのフリックが行われた場合に呼び出されます.
     */
    public abstract void onFlickRightToLeft();
 
    /**
     * 上から下へのフリックが行われた場合に呼び出されます.
     */
    public abstract void onFlickUpToDown();
}
