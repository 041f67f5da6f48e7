/*
 * Trims the system's text selection menu down to copy, cut, select all and paste. In PASTE_ONLY
 * mode it also removes copy and select all. The menu itself comes from the system; this callback
 * only removes items in onPrepareActionMode. It also keeps the mode so finishActionMode can close
 * it.
 */
package jp.selrerex.android.ui.actionmode;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import jp.selrerex.android.res.AppResources;

public class TextSelectionActionModeCallback implements ActionMode.Callback {

    // -- inner class -----------------------------------------------
    public interface ActionItemClickListener {
        public void onActionItemClicked(ActionMode mode, MenuItem item);
    }

    /**
     * Values for the constructor's type argument; only PASTE_ONLY changes behaviour, in
     * onPrepareActionMode.
     */
    public static final int DEF_STANDERD = 0;
    public static final int PASTE_ONLY = 1;

    private ActionItemClickListener mCustomActionModeLisner = null;
    private TextView mTextView = null;

    private ActionMode mActionMode;

    /**
     * Starts as DEF_STANDERD but is always replaced by the constructor's argument.
     */
    private int mType = DEF_STANDERD;

    public TextSelectionActionModeCallback(TextView view, int type) {
        mTextView = view;
        mType = type;
    }

    public void finishActionMode() {
        if (null != mActionMode) {
            mActionMode.finish();
        }
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Returning false reports the click as not handled here, so copy, cut and paste keep the
        // system's own handling.
        return false;
    }
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Stored so finishActionMode can end this mode later.
        mActionMode = mode;
        // Returning true starts the mode with the menu the system supplied; nothing is inflated
        // here.
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // 不要なメニュー項目を削除
        for(int i = menu.size()-1; i > 0; i--) {
            // Walking from the highest index down means a removal only shifts items that were
            // already visited.
            int id = menu.getItem(i).getItemId();

            if( id != android.R.id.copy &&
                    id != android.R.id.cut &&
                    id != android.R.id.selectAll &&
                    id != android.R.id.paste){
                // Removal goes by item id, not by position.
                menu.removeItem(id);
            }
        }
        if (PASTE_ONLY == mType) {
            // 貼り付けのみの場合はコピーと全選択も削除
            menu.removeItem(AppResources.IdRes.copy);
            menu.removeItem(AppResources.IdRes.select_all);
        }

        return false;
    }

    // --------------------------------------------------------------
    public void setListener(ActionItemClickListener CustomActionModeLisner) {
        mCustomActionModeLisner = CustomActionModeLisner;
    }
}
