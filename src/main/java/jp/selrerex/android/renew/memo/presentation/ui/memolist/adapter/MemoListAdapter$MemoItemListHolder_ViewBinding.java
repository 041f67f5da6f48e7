/*
 * Binds the six view fields of a MemoListAdapter.MemoItemListHolder to child views of one inflated
 * row, looked up by MemoResources id, and clears them again on unbind. The constructor must
 * receive the row's root view. Once unbind has run, every bound field of the holder is null.
 */
package jp.selrerex.android.renew.memo.presentation.ui.memolist.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.core.custom.swipe_layout.SwipeLayout;
import jp.selrerex.android.renew.memo.MemoResources;

public class MemoListAdapter$MemoItemListHolder_ViewBinding implements Unbinder {
    private MemoListAdapter.MemoItemListHolder target;

    /**
     * @param target MemoListAdapter$MemoItemListHolder
     * @param source View
     */
    public MemoListAdapter$MemoItemListHolder_ViewBinding(MemoListAdapter.MemoItemListHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if no view has this id or the view is not of the given
        // class. The quoted field name appears in that error message.
        target.cardView = Utils.findRequiredViewAsType(source, MemoResources.IdRes.card_view, "field 'cardView'", CardView.class);
        target.tvCreatedDate = Utils.findRequiredViewAsType(source, MemoResources.IdRes.tv_created_date, "field 'tvCreatedDate'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, MemoResources.IdRes.tv_content, "field 'tv_content'", TextView.class);
        target.ivcheckBulkMode = Utils.findRequiredViewAsType(source, MemoResources.IdRes.iv_checkbox_bulk_mode, "field 'ivcheckBulkMode'", ImageView.class);
        target.rootView = Utils.findRequiredViewAsType(source, MemoResources.IdRes.rootView, "field 'rootView'", LinearLayout.class);
        target.swipeContainer = Utils.findRequiredViewAsType(source, MemoResources.IdRes.swipe_container, "field 'swipeContainer'", SwipeLayout.class);
    }

    @Override
    public void unbind() {
        MemoListAdapter.MemoItemListHolder target = this.target;
        // Clearing target before nulling the fields means a second unbind finds null here and
        // fails instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cardView = null;
        target.tvCreatedDate = null;
        target.tv_content = null;
        target.ivcheckBulkMode = null;
        target.rootView = null;
        target.swipeContainer = null;
    }
}
