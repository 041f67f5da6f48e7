/*
 * Defines the two sides of the calendar event edit screen: the presenter takes user actions and
 * the view shows the results. Each pick call on the presenter is answered by the matching show
 * call on the view, which gets the choice list and the index currently checked. The resource and
 * user group pickers also get the current registration type. modifyEvent ends in
 * onAddEventSuccess, onUpdateEventSuccess or showValidateError. resetGroupAndUserTags lets the
 * presenter clear the view's group selections when the registration type changes.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_modify.di;

import java.util.ArrayList;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.android.renew.core.base.mvp.ViewContracts;
import jp.selrerex.android.ui.view.ChoiceItem;
import jp.selrerex.common.data.schedule.ScheduleRegisterResponse;
import jp.selrerex.common.data.schedule.ScheduleUpdateResponse;
import jp.selrerex.common.data.schedule2.RegistrationType;
import jp.selrerex.common.data.schedule2.ScheduleItem;

public interface CalendarModifyContract {

    interface View2 extends ViewContracts.ErrorView {
        void fillData(ScheduleItem data);

        void onAddEventSuccess(ScheduleRegisterResponse data);

        void onUpdateEventSuccess(ScheduleUpdateResponse data);

        void resetGroupAndUserTags(RegistrationType data);

        void showPickClassifyOption(ArrayList<ChoiceItem> dataSource, int checkedPosition);

        void showPickDateTime(int headerTextId, boolean isStartDate);

        /**
         * checkedPosition indexes dataSource; the presenter passes -1 to either time-zone picker
         * until a zone has been chosen.
         */
        void showPickEndTimezone(ArrayList<ChoiceItem> dataSource, int checkedPosition);

        void showPickRegisterType(ArrayList<ChoiceItem> dataSource, int checkedPosition);

        void showPickResourceGroup(ArrayList<ChoiceItem> dataSource, int checkedPosition,
                                   RegistrationType currentRegisterType);

        void showPickStartTimezone(ArrayList<ChoiceItem> dataSource, int checkedPosition);

        void showPickUserGroup(ArrayList<ChoiceItem> dataSource, int checkedPosition,
                               RegistrationType currentRegisterType);

        void showValidateError(String title, String message);
    }

    interface Presenter extends PresenterContracts.PresenterView<View2> {
        void initData(ScheduleItem data);

        void modifyEvent(String startTime, String ownerId);

        void pickClassifyOption();

        void pickDateTime(int headerTextId, boolean isStartDate);

        void pickEndTimezone();

        void pickRegisterType();

        void pickResourceGroup();

        void pickStartTimezone();

        void pickUserGroup();
    }
}
