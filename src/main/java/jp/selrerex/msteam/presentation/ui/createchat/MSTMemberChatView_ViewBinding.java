/*
 * ButterKnife binding for MSTMemberChatView: binds the name TextView and routes close-icon clicks,
 * debounced, to onRemoveMember; unbind clears both and can run only once.
 */
package jp.selrerex.msteam.presentation.ui.createchat;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import jp.selrerex.app.res.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MSTMemberChatView_ViewBinding implements Unbinder {
  private MSTMemberChatView target;

  private View ivCloseView;

  /**
   * The view is its own source, since its layout is inflated into itself.
   */
  public MSTMemberChatView_ViewBinding(MSTMemberChatView target) {
    this(target, target);
  }

  public MSTMemberChatView_ViewBinding(final MSTMemberChatView target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onRemoveMember'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onRemoveMember();
      }
    });
  }

  @Override
  public void unbind() {
    MSTMemberChatView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;

    // The close view's listener is removed so the view no longer calls the cleared target.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
