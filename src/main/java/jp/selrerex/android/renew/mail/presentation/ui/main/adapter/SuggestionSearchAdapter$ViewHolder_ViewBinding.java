/*
 * Finds the four view fields of a SuggestionSearchAdapter row by id in the row view and clears
 * them again in unbind.
 */
package jp.selrerex.android.renew.mail.presentation.ui.main.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.mail.MailResources;

public class SuggestionSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SuggestionSearchAdapter.ViewHolder target;

    /**
     * Each lookup throws if its id is missing or has the wrong type, so the row layout must
     * contain all four ids.
     */
    public SuggestionSearchAdapter$ViewHolder_ViewBinding(SuggestionSearchAdapter.ViewHolder target,
                                                          View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, MailResources.Id.tvDisplayName, "field 'tvName'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, MailResources.Id.tvDisplayAddress, "field 'tvAddress'", TextView.class);
        target.frAvatar = Utils.findRequiredViewAsType(source, MailResources.Id.frAvatarContainer, "field 'frAvatar'", FrameLayout.class);
        target.lnContainer = Utils.findRequiredViewAsType(source, MailResources.Id.container, "field 'lnContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Calling unbind twice throws, because the first call sets target to null.
        SuggestionSearchAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvAddress = null;
        target.frAvatar = null;
        target.lnContainer = null;
    }
}
