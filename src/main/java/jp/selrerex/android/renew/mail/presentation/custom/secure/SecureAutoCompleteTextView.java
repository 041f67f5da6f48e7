/*
 * An auto-complete text field whose copy, cut and paste can be routed through the application
 * object instead of the platform, depending on the application's copy-and-paste configuration.
 * init finds the hosting Activity to reach that application and installs a text selection
 * action-mode callback. onTextContextMenuItem reads the configuration on every menu action and
 * picks a branch. getSelection and paste do the text splicing those branches need.
 */
package jp.selrerex.android.renew.mail.presentation.custom.secure;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import jp.selrerex.android.renew.mail.MailResources;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.actionmode.TextSelectionActionModeCallback;
import jp.selrerex.common.data.config.CopyAndPasteConfig;

public class SecureAutoCompleteTextView extends AppCompatAutoCompleteTextView {
    private TextSelectionActionModeCallback mActionModeCallback;
    private SelrerexApplication mApplication;

    public SecureAutoCompleteTextView(Context context) {
        super(context);
        init(context);
    }

    public SecureAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SecureAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Orders the two selection ends because a selection can run backwards; for example, "hello"
     * with start 4 and end 1 gives "ell". With no selection it gives the empty string.
     */
    private String getSelection() {
        if (hasSelection()) {
            int min = Math.min(getSelectionStart(), getSelectionEnd());
            int max = Math.max(getSelectionStart(), getSelectionEnd());
            String selectedText = getText().toString();
            return selectedText.substring(min, max);
        }
        return "";
    }

    /**
     * Unwraps at most one ContextWrapper layer to find the Activity. If none is found,
     * mApplication stays null and every menu action gets default handling.
     */
    private void init(Context context) {
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else if (context instanceof ContextWrapper) {
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            if (baseContext instanceof Activity) {
                activity = (Activity) baseContext;
            }
        }

        if (activity != null) {
            mApplication = (SelrerexApplication) activity.getApplication();
        }
        mActionModeCallback = new TextSelectionActionModeCallback(this, 0);
        setCustomSelectionActionModeCallback(mActionModeCallback);
    }

    /**
     * Replaces the selection, or inserts at the cursor when both ends are equal, by rebuilding the
     * whole text, then puts the cursor just after the inserted part. For example, "abcdef" with
     * selection 2..4 and sentence "X" gives "abXef" with the cursor at 3; cut calls this with ""
     * to delete.
     */
    private void paste(String sentence) {

        int min = Math.min(getSelectionStart(), getSelectionEnd());
        int max = Math.max(getSelectionStart(), getSelectionEnd());

        String text = getText().toString();
        String textBeforeSelection = text.substring(0, min);

        setText(textBeforeSelection + sentence + text.substring(max, text.length()));
        setSelection(textBeforeSelection.length() + sentence.length());
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (mApplication == null) {
            return super.onTextContextMenuItem(id);
        }
        CopyAndPasteConfig config = mApplication.getCopyAndPasteConfig();
        if (!config.isCopyAndPasteDisable) {
            return super.onTextContextMenuItem(id);
        }
        // This is reached only when the configuration disables copy and paste.
        switch (config.copyAndPasteControl) {

            // Value 0 consumes every action, so copy, cut, paste and select all all do nothing.
            case 0:
                return true;
            // Value 1 stores copied or cut text with the application's setClipData and pastes from
            // getClipData, never passing these actions to the platform. Both the app's own and the
            // platform menu ids are matched.
            case 1:
                if (id == MailResources.Id.copy || id == android.R.id.copy) {
                    String selection = getSelection();
                    if (selection.length() > 0) {
                        mApplication.setClipData(selection);
                    }
                    if (mActionModeCallback != null) {
                        mActionModeCallback.finishActionMode();
                    }
                    return true;
                }
                if (id == MailResources.Id.cut || id == android.R.id.cut) {
                    String selection = getSelection();
                    if (selection.length() > 0) {
                        mApplication.setClipData(selection);
                        paste("");
                    }
                    if (mActionModeCallback != null) {
                        mActionModeCallback.finishActionMode();
                    }
                    return true;
                }
                if (id == MailResources.Id.paste || id == android.R.id.paste) {
                    String cacheCopy = mApplication.getClipData();
                    // Empty stored clip data leaves the text unchanged, but the action mode is
                    // still closed.
                    if (cacheCopy.length() > 0) {
                        paste(cacheCopy);
                    }
                    if (mActionModeCallback != null) {
                        mActionModeCallback.finishActionMode();
                    }
                    return true;
                }
                if (id == android.R.id.selectAll) {
                    selectAll();
                    return true;
                }
                // Any other menu id under value 1 is reported as not handled, without calling
                // super.
                return false;
            default:
                return super.onTextContextMenuItem(id);
        }
    }
}
