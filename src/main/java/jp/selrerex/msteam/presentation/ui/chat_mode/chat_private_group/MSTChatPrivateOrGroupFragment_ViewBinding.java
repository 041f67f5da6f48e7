/*
 * Connects the fragment's three view fields to views found by id in the given root, and sends
 * clicks on the load-more view to onButtonLoadMore through a debouncing listener. unbind clears
 * these references and the click listener.
 */
package jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.resources.app.AppResources;

public class MSTChatPrivateOrGroupFragment_ViewBinding implements Unbinder {
  private MSTChatPrivateOrGroupFragment target;

  private View loadMoreView;

  public MSTChatPrivateOrGroupFragment_ViewBinding(MSTChatPrivateOrGroupFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing from the layout or the view has the wrong type,
    // naming the field in the message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, AppResources.Id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.rcvChatList = Utils.findRequiredViewAsType(source, AppResources.Id.rcv_chat_list, "field 'rcvChatList'", RecyclerView.class);
    view = Utils.findRequiredView(source, AppResources.Id.tv_load_more, "field 'btnLoadMore' and method 'onButtonLoadMore'");
    target.btnLoadMore = Utils.castView(view, AppResources.Id.tv_load_more, "field 'btnLoadMore'", TextView.class);
    // Kept so that unbind can detach the click listener from the same view.
    loadMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonLoadMore();
      }
    });
  }

  @Override
  public void unbind() {
    MSTChatPrivateOrGroupFragment target = this.target;
    // The target is cleared first, so a second unbind throws instead of running twice. Removing
    // the listener stops the view from calling back into the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rcvChatList = null;
    target.btnLoadMore = null;

    loadMoreView.setOnClickListener(null);
    loadMoreView = null;
  }
}
