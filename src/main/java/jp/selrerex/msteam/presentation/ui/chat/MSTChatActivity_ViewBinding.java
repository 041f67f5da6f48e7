/*
 * Binds MSTChatActivity's pager, tab buttons, mode toggle, header texts and back icon, and wires
 * the four clickable views to the activity's click methods. Every lookup is required, so a missing
 * id or a wrong view type fails at bind time. Each clickable view is kept in its own field so
 * unbind can remove its listener after it clears the activity's fields. Unbinding is allowed only
 * once.
 */
package jp.selrerex.msteam.presentation.ui.chat;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.common.res.AppResources;
import jp.selrerex.msteam.presentation.ui.custom.DisabledSwipeViewPager;

public class MSTChatActivity_ViewBinding implements Unbinder {
  private MSTChatActivity target;

  private View tabChatView;

  private View tabFilesView;

  private View tabMoreView;

  private View imgBackView;

  /**
   * For an activity, the decor view is used as the root for every id lookup.
   */
  public MSTChatActivity_ViewBinding(MSTChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MSTChatActivity_ViewBinding(MSTChatActivity target, View source) {
    this.target = target;

    View view;
    target.vpChannel = Utils.findRequiredViewAsType(source, AppResources.Id.vp_detail_channel, "field 'vpChannel'", DisabledSwipeViewPager.class);
    // tv_chat is fetched as a plain View because it is both the tabChat field and a click target.
    // The same pattern repeats for the files tab, the more tab and the back icon.
    view = Utils.findRequiredView(source, AppResources.Id.tv_chat, "field 'tabChat' and method 'clickChat'");
    target.tabChat = Utils.castView(view, AppResources.Id.tv_chat, "field 'tabChat'", Button.class);
    tabChatView = view;
    // The debouncing listener drops repeated taps until its reset runs, so a double tap switches
    // pages only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickChat();
      }
    });
    view = Utils.findRequiredView(source, AppResources.Id.tv_files, "field 'tabFiles' and method 'clickFiles'");
    target.tabFiles = Utils.castView(view, AppResources.Id.tv_files, "field 'tabFiles'", Button.class);
    tabFilesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickFiles();
      }
    });
    view = Utils.findRequiredView(source, AppResources.Id.tv_more, "field 'tabMore' and method 'clickMores'");
    target.tabMore = Utils.castView(view, AppResources.Id.tv_more, "field 'tabMore'", Button.class);
    tabMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickMores();
      }
    });
    // Views without click handlers are looked up and cast in a single step.
    target.swModeChat = Utils.findRequiredViewAsType(source, AppResources.Id.sw_mode, "field 'swModeChat'", ToggleButton.class);
    target.tvChannel = Utils.findRequiredViewAsType(source, AppResources.Id.tv_general, "field 'tvChannel'", TextView.class);
    target.tvGroup = Utils.findRequiredViewAsType(source, AppResources.Id.tv_team, "field 'tvGroup'", TextView.class);
    view = Utils.findRequiredView(source, AppResources.Id.img_back, "field 'imgBack' and method 'clickBack'");
    target.imgBack = Utils.castView(view, AppResources.Id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // A tap here goes through clickBack into onBackPressed, so it follows the same fragment-aware
    // back rules as the hardware back key.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    MSTChatActivity target = this.target;
    // After the first unbind, target is null, so a repeated call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpChannel = null;
    target.tabChat = null;
    target.tabFiles = null;
    target.tabMore = null;
    target.swModeChat = null;
    target.tvChannel = null;
    target.tvGroup = null;
    target.imgBack = null;

    // Listeners are removed through the stored views, because the activity's own fields were
    // already nulled above.
    tabChatView.setOnClickListener(null);
    tabChatView = null;
    tabFilesView.setOnClickListener(null);
    tabFilesView = null;
    tabMoreView.setOnClickListener(null);
    tabMoreView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
