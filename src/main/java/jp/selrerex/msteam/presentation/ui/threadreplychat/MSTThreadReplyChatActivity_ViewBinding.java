/*
 * Binds the thread reply screen's views to fields of MSTThreadReplyChatActivity and routes taps on
 * the reload and back views to clickRefresh and clickBack. Each lookup throws if its id is missing
 * from the layout. unbind undoes all of this once, clearing the fields and detaching the listeners
 * so the binding no longer holds the view tree.
 */
package jp.selrerex.msteam.presentation.ui.threadreplychat;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.common.res.R;
import jp.selrerex.msteam.presentation.ui.custom.MSTInputView;

public class MSTThreadReplyChatActivity_ViewBinding implements Unbinder {
  private MSTThreadReplyChatActivity target;

  /**
   * The clickable views are kept here because unbind must detach their listeners, and btnReload on
   * the activity is cleared before that happens.
   */
  private View viewButtonReload;

  private View viewImgBack;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public MSTThreadReplyChatActivity_ViewBinding(MSTThreadReplyChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MSTThreadReplyChatActivity_ViewBinding(final MSTThreadReplyChatActivity target, View source) {
    this.target = target;

    View view;
    target.rvThreadReply = Utils.findRequiredViewAsType(source, R.id.rv_thread_reply, "field 'rvThreadReply'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.sw_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.tvTeamChannel = Utils.findRequiredViewAsType(source, R.id.tv_team_channel, "field 'tvTeamChannel'", TextView.class);
    target.mstInputView = Utils.findRequiredViewAsType(source, R.id.mst_input_view, "field 'mstInputView'", MSTInputView.class);
    // The reload view is first looked up as a plain View for the click handler and then cast for
    // the field; a wrong widget type fails at the cast, with the field name in the message.
    view = Utils.findRequiredView(source, R.id.button_reload, "field 'btnReload' and method 'clickRefresh'");
    target.btnReload = Utils.castView(view, R.id.button_reload, "field 'btnReload'", AppCompatImageButton.class);
    viewButtonReload = view;
    // The debouncing listener drops taps that arrive in quick succession, so rapid taps do not
    // start repeated refreshes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRefresh();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'clickBack'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    MSTThreadReplyChatActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvThreadReply = null;
    target.swipeLayout = null;
    target.tvTeamChannel = null;
    target.mstInputView = null;
    target.btnReload = null;

    viewButtonReload.setOnClickListener(null);
    viewButtonReload = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
