/*
 * Looks up the pager view with id page_chat when constructed and assigns it to the fragment's
 * viewPager. unbind clears the field, and the binding can be cleared only once.
 */
package jp.selrerex.msteam.presentation.ui.chatpager;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.common.resources.AppResources;
import jp.selrerex.msteam.presentation.ui.custom.DisabledSwipeViewPager;

public class MSTChatPagerFragment_ViewBinding implements Unbinder {
    private MSTChatPagerFragment target;

    public MSTChatPagerFragment_ViewBinding(MSTChatPagerFragment target, View source) {
        this.target = target;
        // Throws if the view is missing or is not a DisabledSwipeViewPager. The quoted field name
        // appears in that error.
        target.viewPager = Utils.findRequiredViewAsType(source, AppResources.Id.page_chat, "field 'viewPager'", DisabledSwipeViewPager.class);
    }

    @Override
    public void unbind() {
        MSTChatPagerFragment target = this.target;
        // A second unbind call throws because target was nulled by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.viewPager = null;
        }
    }
}
