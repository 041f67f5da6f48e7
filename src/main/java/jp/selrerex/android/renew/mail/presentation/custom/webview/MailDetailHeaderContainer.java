/*
 * A RelativeLayout used as the header child of a MailWebView, which accepts touch events only
 * while that parent has flagged the current gesture as starting on the header bar. When the
 * gesture ends with ACTION_UP or ACTION_CANCEL, it clears the parent's flag so the parent judges
 * the next gesture afresh on ACTION_DOWN.
 */
package jp.selrerex.android.renew.mail.presentation.custom.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.RelativeLayout;

public class MailDetailHeaderContainer extends RelativeLayout {
    public MailDetailHeaderContainer(Context context) {
        super(context);
    }

    public MailDetailHeaderContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MailDetailHeaderContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns null unless the direct parent is a MailWebView.
     */
    private MailWebView getWebviewParent(){
        ViewParent parent = getParent();
        if(parent instanceof MailWebView){
            return (MailWebView)parent;
        }
        return null;
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        MailWebView webview = getWebviewParent();
        // Returning false leaves the event unconsumed, so no child of this header sees it unless
        // the parent routed the gesture here.
        if(webview == null){
            return false;
        }
        if(!webview.isTouchInHeaderBar()){
            return false;
        }
        switch (ev.getAction()){
            // The flag is cleared before the event is passed on, but the check above has already
            // passed, so the final event still reaches the children.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                webview.setTouchInHeaderBar(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
