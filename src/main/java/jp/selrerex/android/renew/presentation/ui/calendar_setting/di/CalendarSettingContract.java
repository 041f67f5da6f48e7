/*
 * Declares the two sides of the calendar settings screen: the presenter's three user actions and
 * the view callbacks. The callbacks show a choice list with a preselected index or report a theme
 * change. Presenter is tied to View2 through PresenterView.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_setting.di;

import java.util.ArrayList;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.android.renew.core.base.mvp.ViewContracts;
import jp.selrerex.android.ui.view.ChoiceItem;

public interface CalendarSettingContract {
    interface Presenter extends PresenterContracts.PresenterView<View2>{
        void pickTime();

        void changeTheme(String themeColorIdBig);

        void pickStartDayOfWeek();

    }

    interface View2 extends ViewContracts.ErrorView{
        void showPickTime(ArrayList<ChoiceItem> resourceHourOfDay, int checkedItem);

        void onChangeThemeSuccess(String themeColorId);

        void showPickUpStartDayOfWeek(ArrayList<ChoiceItem> resourceStartDayOfWeek, int position);
    }
}
