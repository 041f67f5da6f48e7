/*
 * A WebView that decides, from the application's copy-and-paste settings, whether text selection
 * opens its action menu and whether custom copy, cut, paste and select-all items replace it. Those
 * items run JavaScript in the page through loadUrl. Copy and cut send the selected text back
 * through the MyApp bridge into the application's clip data, and paste inserts that stored text at
 * the focus. mSelectionRequested links the menu to the bridge, and mActionModeCallback keeps the
 * last custom menu so finishActionMode can end it.
 */
package jp.selrerex.android.ui.view.browser;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import jp.selrerex.android.resource.AppResources;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.actionmode.CustomActionModeCallback;
import jp.selrerex.common.data.config.CopyAndPasteConfig;

public class WebMenuCtrlView extends WebView {
    private static String LOGTAG = "WebMenuCtrlView";
    
    /**
     * Set only when the view is built with an Activity context; startActionMode, the paste item
     * and the bridge read it.
     */
    private SelrerexApplication mApplication = null;
    private CustomActionModeCallback mActionModeCallback;
    // Set by the copy and cut items; the bridge stores one selection only while it is set.
    private volatile boolean mSelectionRequested = false;
    
    public WebMenuCtrlView(Context context) {
        super(context);
        init(context);
    }

    public WebMenuCtrlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WebMenuCtrlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        if(context instanceof Activity) {
            mApplication = (SelrerexApplication)((Activity)context).getApplication();
        }
        // Exposes ClipboardBridge to page JavaScript as the global object MyApp, which the copy
        // and cut scripts call.
        addJavascriptInterface(new ClipboardBridge(), "MyApp");
    }
    

    @Override
    public void dispatchSetSelected(boolean selected) {
        super.dispatchSetSelected(selected);
    }
    
    /**
     * Ends only a custom menu created by startActionMode for control 1.
     */
    public void finishActionMode() {
        if (mActionModeCallback != null) {
            mActionModeCallback.finishActionMode();
        }
    }
    

    /**
     * Public access to the view's protected vertical scroll range.
     */
    public int getComputeVerticalScrollRange() {
        return computeVerticalScrollRange();
    }
    
    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        ViewParent vParent = getParent();
        if (vParent == null) return null;
        // Control 0 suppresses the menu, 1 wraps the callback in the custom menu, and 2 or any
        // other value passes it on. The callback is also passed on when copy and paste is not
        // flagged as disabled. With no parent or a null pass-through callback, nothing starts.
        CopyAndPasteConfig copyAndPasteConfig = mApplication.getCopyAndPasteConfig();
        if(copyAndPasteConfig.isCopyAndPasteDisable) {
            switch (copyAndPasteConfig.copyAndPasteControl) {
                case 0: // Copy Paste Disabled
                    return null;
                case 1: // Custom copy and paste actions
                    // Below KitKat, control 1 starts no menu. A null callback is still wrapped, so
                    // only paste is left in the menu.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        mActionModeCallback = createCustomActionMode(callback);
                        return vParent.startActionModeForChild(this, mActionModeCallback);
                    } else {
                        return null;
                    }
                case 2: // Use the all original default implementation
                default:
                    if (callback == null) {
                        return null;
                    }
                    return vParent.startActionModeForChild(this, callback);
            }
        } else {
            if (callback == null) {
                return null;
            }
            return vParent.startActionModeForChild(this, callback);
        }
    }
    
    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        ViewParent vParent = getParent();
        if (vParent == null) return null;
        // Same choice for the typed overload, except that control 1 uses the custom menu on every
        // API level and the type goes to the parent.
        CopyAndPasteConfig copyAndPasteConfig = mApplication.getCopyAndPasteConfig();
        if(copyAndPasteConfig.isCopyAndPasteDisable) {
            switch (copyAndPasteConfig.copyAndPasteControl) {
                case 0: // Copy Paste Disabled
                    return null;
                case 1: // Custom copy and paste actions
                    mActionModeCallback = createCustomActionMode(callback);
                    return vParent.startActionModeForChild(this, mActionModeCallback, type);
                case 2: // Use the all original default implementation
                default:
                    if (callback == null) {
                        return null;
                    }
                    return vParent.startActionModeForChild(this, callback, type);
            }
        } else {
            if (callback == null) {
                return null;
            }
            return vParent.startActionModeForChild(this, callback, type);
        }
    }
    
    private CustomActionModeCallback createCustomActionMode(final ActionMode.Callback orgcallback) {
        final CustomActionModeCallback customActionModeCallback = new CustomActionModeCallback();
        customActionModeCallback.setListener(new CustomActionModeCallback.CustomActionModeListener() {
            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    // The flag is set before the script runs. The script descends into the
                    // innermost focused frame, reads its selection and hands it to
                    // MyApp.getSelection later, so the menu can close at once.
                    if (item.getItemId() == AppResources.IdRes.copy) {
                        mSelectionRequested = true;
                        WebMenuCtrlView.this.loadUrl("javascript:" + "(function getSelectedText() {var txt;var win = window;while(win.document.activeElement.contentWindow){win = win.document.activeElement.contentWindow;}txt = win.getSelection().toString();MyApp.getSelection(txt);})()");
                        mode.finish(); // Action picked, so close the CAB
                        return true;
                    } else if (item.getItemId() == AppResources.IdRes.cut) {
                        mSelectionRequested = true;
                        WebMenuCtrlView.this.loadUrl("javascript:" + "(function getSelectedText() {var txt;var win = window;while(win.document.activeElement.contentWindow){win = win.document.activeElement.contentWindow;}txt = win.getSelection().toString();MyApp.getSelection(txt);win.document.execCommand('delete', false, null);})()");
                        mode.finish(); // Action picked, so close the CAB
                        return true;
                    } else if (item.getItemId() == AppResources.IdRes.paste) {
                        String clipData = mApplication.getClipData();
                        // Backslashes are doubled before the \r and \n escapes are added; in the
                        // other order, the backslashes those escapes introduce would be doubled
                        // too.
                        if(clipData != null && clipData.length() > 0) {
                            // テキストとしてHTMLに挿入し、JavaScriptの文字列リテラルとして埋め込むためにエスケープする
                            String processedClip = TextUtils.htmlEncode(clipData).replace("\\", "\\\\").replace("'", "\\'")
                                    .replace("\r", "\\r").replaceAll("\n", "\\\\n");
                            // Example: a<b, a newline, then c\d becomes a&lt;b\nc\\d inside the
                            // quoted literal. The JavaScript literal turns that back into a
                            // newline and one backslash, and the text is inserted into the
                            // innermost focused frame.
                            String pastedTextEval = "(function getFocus() {var doc = document;while(doc.activeElement.contentDocument) {doc = doc.activeElement.contentDocument;}doc.execCommand('insertHTML', false, '"
                                    + processedClip + "');})()";
                            WebMenuCtrlView.this.loadUrl("javascript:" + pastedTextEval);
                            mode.finish(); // Action picked, so close the CAB
                        }
                        return true;
                    } else if (item.getItemId() == AppResources.IdRes.select_all) {
                        // Works in the innermost focused frame. If the focused element has a
                        // non-empty selection range, its whole value is selected; otherwise a
                        // range over the body replaces the current selection.
                        WebMenuCtrlView.this.loadUrl("javascript:" + "(function selectText() {var win = window;while(win.document.activeElement.contentWindow){win = win.document.activeElement.contentWindow;}var doc = win.document;var element = doc.activeElement;if (element && element.selectionEnd - element.selectionStart > 0) {element.select(0,element.value.length);} else {var element= doc.body;var rng = doc.createRange();rng.selectNodeContents(element);win.getSelection().removeAllRanges();win.getSelection().addRange(rng);}})()");
                        return true; // Action picked, but keep the CAB open
                    } else {
                        return false; // Action not picked, so let others handle it
                    }
            }
            
            @Override
            public void onDestroyActionMode(ActionMode mode) {
                // Lets the wrapped framework callback clean up when the custom menu ends.
                if(orgcallback != null) {
                    orgcallback.onDestroyActionMode(mode);
                }
            }
            
            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Without an original callback, copy, cut and select all are removed, leaving
                // paste as the only custom item.
                if(orgcallback == null) {
                    menu.removeItem(AppResources.IdRes.copy);
                    menu.removeItem(AppResources.IdRes.cut);
                    menu.removeItem(AppResources.IdRes.select_all);
                }
                return true;
            }
        });
        
        return customActionModeCallback;
    }
    
    /**
     * Called from page JavaScript. After a copy or cut request, getSelection replaces the
     * application's clip data, which the paste item then inserts.
     */
    class ClipboardBridge  {

        @JavascriptInterface
        public void getSelection(String text) {
            // JavaScript interface methods run off the UI thread, hence the volatile flag.
            // Clearing it before storing means one copy or cut request replaces the clip data at
            // most once, and unrequested calls from page script are ignored.
            if (!mSelectionRequested) {
                return;
            }
            mSelectionRequested = false;
            mApplication.setClipData(text);
        }
    }
}
