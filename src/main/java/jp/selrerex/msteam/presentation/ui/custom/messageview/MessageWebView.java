/*
 * Shows message HTML in a WebView that runs JavaScript and hands each navigation request to a
 * LinkClickListener instead of loading it. It also caps its own height unless it is expanded.
 * Every constructor runs initDefaultSetting, which finds the application object that
 * startActionMode later reads for the copy-and-paste configuration. That configuration decides
 * whether the selection menu is blocked, given a script-based copy and cut, or left as the
 * platform menu.
 */
package jp.selrerex.msteam.presentation.ui.custom.messageview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.selrerex.android.resources.UiResources;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.actionmode.CustomActionModeCallback;
import jp.selrerex.common.data.config.CopyAndPasteConfig;
import jp.selrerex.core.resources.AppResources;

public class MessageWebView extends WebView {
    private boolean expanded;
    private LinkClickListener iMessageWebView;
    /**
     * Updated as a side effect of each getContentHeight call.
     */
    public int rawContentHeight = 0;
    private SelrerexApplication mApplication = null;
    public MessageWebView(Context context) {
        super(context);
        this.initDefaultSetting(context);
    }

    public MessageWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initDefaultSetting(context);
    }

    public MessageWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initDefaultSetting(context);
    }

    public MessageWebView(
            final Context context,
            final AttributeSet attrs,
            final int defStyleAttr,
            final int defStyleRes
    ) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.initDefaultSetting(context);
    }

    /**
     * Wraps the selection menu so that copy and cut go through page JavaScript. orgcallback is the
     * callback passed to startActionMode and may be null.
     */
    private CustomActionModeCallback createCustomActionMode(final ActionMode.Callback orgcallback) {
        CustomActionModeCallback callback = new CustomActionModeCallback();
        callback.setListener(new CustomActionModeCallback.CustomActionModeListener() {
            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                if (item.getItemId() == UiResources.IdRes.copy ||
                    item.getItemId() == UiResources.IdRes.cut) {
                    String methodName = "getSelectedText";
                    // The script follows the active element's contentWindow down through nested
                    // frames, so it reads the selection from the innermost focused document. It
                    // then passes the text to AndroidFunction.getSelection.
                    String js = "(" +
                            "function " + methodName + "() {" +
                                    "   var txt;" +
                                    "   var win = window;" +
                                    "   while(win.document.activeElement.contentWindow){" +
                                    "win = win.document.activeElement.contentWindow;" +
                                    "}" +
                                    "   txt = win.getSelection().toString();" +
                                    "   AndroidFunction.getSelection(txt);" +
                                    "})()";

                    loadUrl("javascript:" + js);
                    // Closes the menu and returns true, so the platform does not run its own copy
                    // or cut for the item.
                    mode.finish();
                    return true;
                }
                return false;
            }
            @Override
            public boolean onPrepareActionMode(final ActionMode mode, final Menu menu) {
                // When there is no original callback, the copy, cut and select-all items are
                // removed from the menu.
                if (orgcallback == null) {
                    menu.removeItem(UiResources.IdRes.copy);
                    menu.removeItem(UiResources.IdRes.cut);
                    menu.removeItem(UiResources.IdRes.select_all);
                }
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                if (orgcallback != null) {
                    orgcallback.onDestroyActionMode(mode);
                }
            }
        });

        return callback;
    }

    private void initDefaultSetting(Context context) {
        // mApplication comes from the Activity's application, or from the application context when
        // that is a SelrerexApplication. Otherwise it stays null.
        if(context instanceof Activity) {
            mApplication = (SelrerexApplication) ((Activity)context).getApplication();
        } else if (context.getApplicationContext() instanceof SelrerexApplication) {
            mApplication = (SelrerexApplication) context.getApplicationContext();
        }
        // 0 is a fully transparent color, so the parent's background shows behind pages that set
        // no background, such as getStyle output without a color.
        this.setBackgroundColor(0);

        WebSettings settings = this.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        );
        this.setWebChromeClient(new WebChromeClient());
        settings.setAppCacheEnabled(false);
        // Lets the viewport meta tag that HtmlTemplates includes set the layout width.
        settings.setUseWideViewPort(true);
        // Both overloads, the request-based one on newer platforms and the older string one,
        // return true, so the WebView never navigates itself. The URL only reaches the listener
        // and is dropped when no listener is set.
        this.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(
                    final WebView view,
                    final WebResourceRequest request
            ) {
                if (iMessageWebView != null) {
                    iMessageWebView.clickLinkInWebView(request.getUrl().toString());
                }

                return true;
            }
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                if (iMessageWebView != null) {
                    iMessageWebView.clickLinkInWebView(url);
                }

                return true;
            }
        });
    }

    @Override
    public int getContentHeight() {
        // Returns the vertical scroll range in pixels instead of the base value and caches it in
        // rawContentHeight.
        rawContentHeight = super.computeVerticalScrollRange();
        return rawContentHeight;
    }

    public void load(String html){
        // The string goes to loadUrl unchanged, so it is treated as a URL, such as a data or
        // javascript URL, not as raw markup.
        this.loadUrl(html);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Cap the height at max_height_web_view unless the view is expanded
        int overrideHeight = (int) getContext().getResources().getDimension(AppResources.Dimen.max_height_web_view);
        // With a 300px cap, AT_MOST 800 becomes AT_MOST 300, UNSPECIFIED becomes AT_MOST 300, and
        // EXACTLY 200 stays EXACTLY 200. An expanded view passes the parent's spec through
        // unchanged.
        int finalHeight = heightMeasureSpec;
        if(!expanded) {
            int specSize = MeasureSpec.getSize(heightMeasureSpec);
            int specMode = MeasureSpec.getMode(heightMeasureSpec);
            switch (specMode) {
                case MeasureSpec.AT_MOST:
                    finalHeight = MeasureSpec.makeMeasureSpec(
                            Math.min(specSize, overrideHeight),
                            MeasureSpec.AT_MOST
                    );
                    break;
                case MeasureSpec.UNSPECIFIED:
                    finalHeight = MeasureSpec.makeMeasureSpec(
                            overrideHeight,
                            MeasureSpec.AT_MOST
                    );
                    break;
                case MeasureSpec.EXACTLY:
                    finalHeight = MeasureSpec.makeMeasureSpec(
                            Math.min(specSize, overrideHeight),
                            MeasureSpec.EXACTLY
                    );
                    break;
            }
        }
        super.onMeasure(widthMeasureSpec, finalHeight);
    }


    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setInterface(LinkClickListener linkClickListener) {
        iMessageWebView = linkClickListener;
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        // If the disable flag is set, control 0 gives no action mode and control 1 gives the
        // custom copy and cut menu. Any other control value, or a cleared flag, uses the platform
        // callback, and a null callback yields no action mode.
        CopyAndPasteConfig copyAndPasteConfig = mApplication.getCopyAndPasteConfig();
        if(copyAndPasteConfig.isCopyAndPasteDisable) {
            if (copyAndPasteConfig.copyAndPasteControl == 0) {
                return null;
            } else if (copyAndPasteConfig.copyAndPasteControl == 1) {
                CustomActionModeCallback customAction = createCustomActionMode(callback);
                return super.startActionMode(customAction, type);
            } else if (callback == null) {
                return null;
            } else {
                return super.startActionMode(callback, type);
            }
        } else if (callback == null) {
            return null;
        } else {
            return super.startActionMode(callback, type);

        }
    }
}
