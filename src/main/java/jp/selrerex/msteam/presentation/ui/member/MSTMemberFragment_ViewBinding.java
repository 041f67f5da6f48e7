/*
 * Connects MSTMemberFragment's view fields and click handlers to an inflated view hierarchy, and
 * undoes that connection. The constructor finds each view by id and stores it in the fragment's
 * field. For the two tabs, add, search and back, it attaches a debouncing listener that calls the
 * matching fragment method and keeps its own reference to that view. unbind works once after
 * construction: it clears the fragment fields and detaches the listeners, and a second call
 * throws.
 */
package jp.selrerex.msteam.presentation.ui.member;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.resources.app.R;

public class MSTMemberFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private MSTMemberFragment target;

  /**
   * Kept so unbind can detach listeners after the fragment's own fields have been cleared.
   */
  private View tvAllView;
  private View tvOwnerView;
  private View ibAddView;
  private View ibSearchView;
  /**
   * The back button has no fragment field, so this is the only handle for removing its listener.
   */
  private View ibBackView;

  public MSTMemberFragment_ViewBinding(final MSTMemberFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw with the quoted field description when the id is missing from source.
    target.rvMember = Utils.findRequiredViewAsType(source, R.id.rv_member, "field 'rvMember'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'clickTabAll'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", Button.class);
    tvAllView = view;
    // The debouncing listener drops rapid repeat clicks before they reach the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTabAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_owner, "field 'tvOwner' and method 'clickTabOwner'");
    target.tvOwner = Utils.castView(view, R.id.tv_owner, "field 'tvOwner'", Button.class);
    tvOwnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTabOwner();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_add, "field 'ibAdd' and method 'clickAdd'");
    target.ibAdd = Utils.castView(view, R.id.ib_add, "field 'ibAdd'", AppCompatImageButton.class);
    ibAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_search, "field 'ibSearch' and method 'clickSearch'");
    target.ibSearch = Utils.castView(view, R.id.ib_search, "field 'ibSearch'", AppCompatImageButton.class);
    ibSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSearch();
      }
    });
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'clickBack'");
    ibBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    MSTMemberFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMember = null;
    target.tvTitle = null;
    target.tvAll = null;
    target.tvOwner = null;
    target.ibAdd = null;
    target.ibSearch = null;
    target.srlRefresh = null;

    // Detaching the listeners stops the views from holding the fragment through the anonymous
    // listener classes.
    tvAllView.setOnClickListener(null);
    tvAllView = null;
    tvOwnerView.setOnClickListener(null);
    tvOwnerView = null;
    ibAddView.setOnClickListener(null);
    ibAddView = null;
    ibSearchView.setOnClickListener(null);
    ibSearchView = null;
    ibBackView.setOnClickListener(null);
    ibBackView = null;
  }
}
