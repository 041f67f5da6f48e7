/*
 * Binds the people fragment's pager field to its view in a layout and clears it again on unbind.
 */
package jp.selrerex.msteam.presentation.ui.people;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.common.ui.R;
import jp.selrerex.msteam.presentation.ui.custom.DisabledSwipeViewPager;

public class MSTPeopleFragment_ViewBinding implements Unbinder {
  private MSTPeopleFragment target;

  public MSTPeopleFragment_ViewBinding(MSTPeopleFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id, or if that view is not a
    // DisabledSwipeViewPager.
    target.peopleViewPager = Utils.findRequiredViewAsType(source, R.id.people_view_pager, "field 'peopleViewPager'", DisabledSwipeViewPager.class);
  }

  @Override
  public void unbind() {
    MSTPeopleFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.peopleViewPager = null;
  }
}
