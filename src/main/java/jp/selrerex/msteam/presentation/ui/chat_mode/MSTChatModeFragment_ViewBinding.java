/*
 * Binds and releases MSTChatModeFragment's pager field for ButterKnife.
 */
package jp.selrerex.msteam.presentation.ui.chat_mode;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.common.res.AppResources;
import jp.selrerex.msteam.presentation.ui.custom.DisabledSwipeViewPager;

public class MSTChatModeFragment_ViewBinding implements Unbinder {
  private MSTChatModeFragment target;

  public MSTChatModeFragment_ViewBinding(MSTChatModeFragment target, View source) {
    this.target = target;

    // Throws if source holds no view with the chat_view_pager id, or if that view is not a
    // DisabledSwipeViewPager.
    target.chatViewPager = Utils.findRequiredViewAsType(source, AppResources.Id.chat_view_pager, "field 'chatViewPager'", DisabledSwipeViewPager.class);
  }

  @Override
  public void unbind() {
    MSTChatModeFragment target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatViewPager = null;
  }
}
