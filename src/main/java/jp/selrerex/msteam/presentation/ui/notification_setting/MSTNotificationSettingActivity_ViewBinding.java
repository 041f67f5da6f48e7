/*
 * Binds MSTNotificationSettingActivity's views with ButterKnife. The constructor looks up the
 * swipe refresh layout, the team list and the check button by resource id and stores them in the
 * activity's fields. It also attaches debounced click listeners that call onCheckButtonClick and
 * onBackButtonClick. unbind reverses this by clearing those fields and both listeners.
 */
package jp.selrerex.msteam.presentation.ui.notification_setting;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.common.resources.AppResources;

public class MSTNotificationSettingActivity_ViewBinding implements Unbinder {
    private MSTNotificationSettingActivity target;

    private View checkButtonView;
    private View backButtonView;

    public MSTNotificationSettingActivity_ViewBinding(MSTNotificationSettingActivity target) {
        // Without an explicit root view, the lookup searches the activity's whole window decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    public MSTNotificationSettingActivity_ViewBinding(final MSTNotificationSettingActivity target, View source) {
        this.target = target;

        target.swipeRefresh = Utils.findRequiredViewAsType(source, AppResources.Id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        target.rvTeamList = Utils.findRequiredViewAsType(source, AppResources.Id.rv_team_list, "field 'rvTeamList'", RecyclerView.class);
        // findRequiredView fails with this description if the id is missing, and the description
        // names both the field and the click method bound to the view.
        View check = Utils.findRequiredView(source, AppResources.Id.image_button_check, "field 'ibCheck' and method 'onCheckButtonClick'");
        target.ibCheck = Utils.castView(check, AppResources.Id.image_button_check, "field 'ibCheck'", AppCompatImageButton.class);
        // Kept so unbind can remove the listener later.
        checkButtonView = check;

        check.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCheckButtonClick();
            }
        });

        View back = Utils.findRequiredView(source, AppResources.Id.image_button_back, "method 'onBackButtonClick'");

        backButtonView = back;

        back.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onBackButtonClick();
            }
        });
    }

    @Override
    public void unbind() {
        MSTNotificationSettingActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.swipeRefresh = null;
        target.rvTeamList = null;
        target.ibCheck = null;

        checkButtonView.setOnClickListener(null);
        checkButtonView = null;

        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
