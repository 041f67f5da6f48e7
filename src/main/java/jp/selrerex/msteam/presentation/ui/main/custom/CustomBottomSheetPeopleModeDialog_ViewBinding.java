/*
 * Connects CustomBottomSheetPeopleModeDialog's annotated fields and click handlers to the views of
 * an inflated layout. The constructor looks up each view by id in the source view, casts it and
 * stores it on the target. It also hooks the two row layouts to the dialog's click methods, and
 * unbind reverses all of this. Every lookup is required, so a missing or wrongly typed view fails
 * at bind time with a message naming the field.
 */
package jp.selrerex.msteam.presentation.ui.main.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.common.resources.R;

public class CustomBottomSheetPeopleModeDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and that null is how a second unbind call is detected.
   */
  private CustomBottomSheetPeopleModeDialog target;

  /**
   * Kept so that unbind can remove the click listener from this row.
   */
  private View llBottomSheetAllModeView;

  private View llBottomSheetTeamsModeView;

  public CustomBottomSheetPeopleModeDialog_ViewBinding(CustomBottomSheetPeopleModeDialog target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_bottom_sheet_all_mode, "field 'llBottomSheetAllMode' and method 'onAllModeButtonClick'");
    target.llBottomSheetAllMode = Utils.castView(view, R.id.ll_bottom_sheet_all_mode, "field 'llBottomSheetAllMode'", LinearLayout.class);
    llBottomSheetAllModeView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one burst of taps
    // triggers one mode switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAllModeButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bottom_sheet_teams_mode, "field 'llBottomSheetTeamsMode' and method 'onTeamsModeButtonClick'");
    target.llBottomSheetTeamsMode = Utils.castView(view, R.id.ll_bottom_sheet_teams_mode, "field 'llBottomSheetTeamsMode'", LinearLayout.class);
    llBottomSheetTeamsModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTeamsModeButtonClick();
      }
    });
    target.checkedPeopleAllMode = Utils.findRequiredViewAsType(source, R.id.checked_people_all_mode, "field 'checkedPeopleAllMode'", ImageView.class);
    target.checkedPeopleTeamsMode = Utils.findRequiredViewAsType(source, R.id.checked_people_teams_mode, "field 'checkedPeopleTeamsMode'", ImageView.class);
    target.tvAllMode = Utils.findRequiredViewAsType(source, R.id.tv_bottom_sheet_all_mode, "field 'tvAllMode'", TextView.class);
    target.tvTeamMode = Utils.findRequiredViewAsType(source, R.id.tv_bottom_sheet_teams_mode, "field 'tvTeamMode'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomBottomSheetPeopleModeDialog target = this.target;
    // Calling unbind a second time throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the dialog's references into the view hierarchy.
    target.llBottomSheetAllMode = null;
    target.llBottomSheetTeamsMode = null;
    target.checkedPeopleAllMode = null;
    target.checkedPeopleTeamsMode = null;
    target.tvAllMode = null;
    target.tvTeamMode = null;

    // Removing the listeners drops the views' references back to the dialog.
    llBottomSheetAllModeView.setOnClickListener(null);
    llBottomSheetAllModeView = null;
    llBottomSheetTeamsModeView.setOnClickListener(null);
    llBottomSheetTeamsModeView = null;
  }
}
