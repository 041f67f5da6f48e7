/*
 * Looks up five views of one attachment row by id in the row's root view and stores them in a
 * MemoAttachFileAdapter.ViewHolder, then clears them on unbind.
 */
package jp.selrerex.android.renew.memo.presentation.ui.detail.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.memo.MemoResources;

public class MemoAttachFileAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MemoAttachFileAdapter.ViewHolder target;

    public MemoAttachFileAdapter$ViewHolder_ViewBinding(MemoAttachFileAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or, for the typed lookups, when the view has a
        // different class; the quoted text names the field in the message.
        target.ivThumbnail = Utils.findRequiredViewAsType(source, MemoResources.IdRes.iv_thumbnail, "field 'ivThumbnail'", ImageView.class);
        target.tvFileName = Utils.findRequiredViewAsType(source, MemoResources.IdRes.tv_file_name, "field 'tvFileName'", TextView.class);
        target.tvFileSize = Utils.findRequiredViewAsType(source, MemoResources.IdRes.tv_file_size, "field 'tvFileSize'", TextView.class);
        // divideLine is a plain View, so this lookup has no class check.
        target.divideLine = Utils.findRequiredView(source, MemoResources.IdRes.divide_line, "field 'divideLine'");
        target.llContainer = Utils.findRequiredViewAsType(source, MemoResources.IdRes.ll_container, "field 'llContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MemoAttachFileAdapter.ViewHolder target = this.target;
        // A second unbind throws, since target is nulled just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivThumbnail = null;
        target.tvFileName = null;
        target.tvFileSize = null;
        target.divideLine = null;
        target.llContainer = null;
    }
}
