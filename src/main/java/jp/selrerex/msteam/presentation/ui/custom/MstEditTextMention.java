/*
 * An EditText that keeps the caret out of mention ranges and can route copy, cut and paste through
 * an app-level clipboard instead of the system one. Each constructor calls init, which looks for
 * the hosting Activity to reach the application object and installs a selection action-mode
 * callback. When the application's copy-and-paste config disables the system clipboard,
 * onTextContextMenuItem either swallows every menu action or handles copy, cut, paste and
 * select-all itself. It reads text through getSelection and writes it through paste. Mentions come
 * in through setMentionList, and every selection change is checked against them.
 */
package jp.selrerex.msteam.presentation.ui.custom;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;

import java.util.List;

import jp.selrerex.android.resources.AppResources;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.actionmode.TextSelectionActionModeCallback;
import jp.selrerex.common.data.config.CopyAndPasteConfig;
import jp.selrerex.msteam.repository.Mention;

public class MstEditTextMention extends EditText {
    /**
     * Set from outside through setMentionList; null or empty turns off the caret check.
     */
    private List<Mention> listMention;
    private Context my_context = null;
    /**
     * Stays null when no Activity is found, and then the context menu keeps the default EditText
     * behaviour.
     */
    private SelrerexApplication mApplication = null;
    TextSelectionActionModeCallback mActionModeCallback;

    public MstEditTextMention(Context context) {
        super(context);
        init(context);
    }

    public MstEditTextMention(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MstEditTextMention(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Returns the selected text whether the selection was made forwards or backwards, and an empty
     * string when nothing is selected. Example: start 5 and end 2 on "abcdefg" give "cde".
     */
    private String getSelection() {
        String selection = "";
        if (this.hasSelection()) {
            int selStart = Math.min(this.getSelectionStart(), this.getSelectionEnd());
            int selEnd = Math.max(this.getSelectionStart(), this.getSelectionEnd());
            String body = this.getText().toString();
            selection = body.substring(selStart, selEnd);
        }

        return selection;
    }

    /**
     * Context取得
     * コンテキスト設定
     *
     * @param context コンテキスト
     */
    private void init(Context context) {

        my_context = context;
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
            // The application class must be SelrerexApplication; any other class makes this cast
            // throw ClassCastException.
            mApplication = (SelrerexApplication) (activity).getApplication();
        }

        // The custom selection callback is installed only on API level 11 and later, so
        // mActionModeCallback can be null and is checked before each use.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mActionModeCallback = new TextSelectionActionModeCallback(this, 0);
            setCustomSelectionActionModeCallback(mActionModeCallback);
        }
    }

    /**
     * テキストをペースト
     */
    private void paste(String text) {
        // Replaces the current selection with text and puts the cursor right after it. Example:
        // "abcdef" with 2..4 selected and text "XY" gives "abXYef" with the cursor at 4. paste("")
        // deletes the selection.
        int selStart = Math.min(this.getSelectionStart(), this.getSelectionEnd());
        int selEnd = Math.max(this.getSelectionStart(), this.getSelectionEnd());
        String body = this.getText().toString();
        String buffer = body.substring(0, selStart) + text
                + body.substring(selEnd, body.length());

        // setText replaces the whole content with a plain string, so the caret has to be placed
        // again afterwards.
        this.setText(buffer);
        this.setSelection(selStart + text.length());
    }


    // カーソルがメンション内にある場合はメンションの末尾へ移動
    private void updateSelection(int selectionStart, int selectionEnd) {
        // Only a collapsed caret is moved; a range selection is left alone, so the user can still
        // select across mentions.
        if (listMention == null || listMention.isEmpty() || selectionStart != selectionEnd) {
            return;
        }
        for (Mention mention : listMention) {
            try {
                final int start = mention.getStart();
                final int end = start + mention.getLength();
                if (selectionStart == selectionEnd) {
                    // The bounds are strict, so only a caret strictly inside a mention moves.
                    // Example: start 3 and length 5 give the range 3 to 8; a caret at 5 jumps to
                    // 8, while a caret at 3 or 8 stays put.
                    if (start < selectionStart && selectionStart < end) {
                        // setSelection fires onSelectionChanged again, which re-enters this method
                        // with the caret at end, where this mention's strict check no longer
                        // matches.
                        setSelection(end);
                    }
                }
            } catch (Exception e) {
                Log.e("MstEditTextMention", e.toString());
            }
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Runs on every selection change, including those caused by typing, paste or setText.
        updateSelection(selStart, selEnd);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Without the application object there is no config to consult, so the menu behaves as in
        // a normal EditText.
        if (mApplication == null) {
            return super.onTextContextMenuItem(id);
        }

        CopyAndPasteConfig copyAndPasteConfig = mApplication.getCopyAndPasteConfig();

        if (copyAndPasteConfig.isCopyAndPasteDisable) {
            // Only control values 0 and 1 are handled; any other value falls through to the
            // default handling at the end.
            switch (copyAndPasteConfig.copyAndPasteControl) {
                // 全て禁止
                case 0:
                    // Returning true marks the action as handled, so nothing is copied, cut or
                    // pasted.
                    return true;
                // アプリ内クリップボード経由でコピー・カット・ペースト
                case 1:
                    String clipText = "";
                    // Both the app's own menu ids and the platform ids are accepted, since the
                    // menu item may come from either.
                    if (id == AppResources.IdRes.copy || id == android.R.id.copy) {
                        clipText = getSelection();
                        // An empty selection leaves the app clipboard unchanged rather than
                        // clearing it.
                        if (clipText.length() > 0) {
                            mApplication.setClipData(clipText);
                        }
                        if (mActionModeCallback != null) {
                            mActionModeCallback.finishActionMode();
                        }
                        return true;
                    } else if (id == AppResources.IdRes.cut || id == android.R.id.cut) {
                        clipText = getSelection();
                        if (clipText.length() > 0) {
                            mApplication.setClipData(clipText);
                            // Pasting an empty string deletes the selected text, which completes
                            // the cut.
                            paste("");
                        }
                        if (mActionModeCallback != null) {
                            mActionModeCallback.finishActionMode();
                        }
                        return true;
                    } else if (id == AppResources.IdRes.paste || id == android.R.id.paste) {
                        clipText = mApplication.getClipData();
                        if (clipText.length() > 0) {
                            // The clip replaces the current selection, or is inserted at the caret
                            // when nothing is selected.
                            paste(clipText);
                        }
                        if (mActionModeCallback != null) {
                            mActionModeCallback.finishActionMode();
                        }
                        return true;
                    } else if (id == android.R.id.selectAll) {
                        this.selectAll();
                        return true;
                    }
                    // Any other menu item is reported as not handled and skips the default
                    // handling.
                    return false;
            }
        }

        return super.onTextContextMenuItem(id);
    }

    public void setMentionList(List<Mention> listMention) {
        this.listMention = listMention;
    }
}
