/*
 * Binds one mention row's views into an AdapterSearchMention.MentionChat holder and routes taps on
 * the add button to onAddClick. The constructor looks up each required view by id, and the lookup
 * fails if a view is missing or has the wrong type. unbind reverses every assignment.
 */
package jp.selrerex.msteam.presentation.ui.addmention.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.core.widget.avatar.CircleFallbackLabelImageView;
import jp.selrerex.common.res.AppResources;

public class AdapterSearchMention$MentionChat_ViewBinding implements Unbinder {
  private AdapterSearchMention.MentionChat target;

  private View btnAddView;

  public AdapterSearchMention$MentionChat_ViewBinding(AdapterSearchMention.MentionChat target,
      View source) {
    this.target = target;

    View view;
    target.imgUser = Utils.findRequiredViewAsType(source, AppResources.Id.img_user_mention, "field 'imgUser'", CircleFallbackLabelImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, AppResources.Id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.ivPresence = Utils.findRequiredViewAsType(source, AppResources.Id.iv_presence, "field 'ivPresence'", ImageView.class);
    // btn_add is fetched as a plain View first because it is both a field and a click target. The
    // raw view is kept in btnAddView so that unbind can detach its listener.
    view = Utils.findRequiredView(source, AppResources.Id.btn_add, "field 'btnAdd' and method 'onAddClick'");
    target.btnAdd = Utils.castView(view, AppResources.Id.btn_add, "field 'btnAdd'", Button.class);
    btnAddView = view;
    // The debouncing listener ignores further clicks until its reset runs on the main thread, so a
    // quick double tap toggles selection only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAddClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AdapterSearchMention.MentionChat target = this.target;
    // Unbinding works only once; a second call throws instead of silently clearing fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUser = null;
    target.tvUserName = null;
    target.ivPresence = null;
    target.btnAdd = null;

    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}
