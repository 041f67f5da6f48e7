/*
 * Declares the week group screen's contract: the presenter's one entry point loads a group's
 * schedules for a session ID, and the view is called back for each Attendee with lists of
 * DailySchedules.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_day.di;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.android.renew.core.base.mvp.ViewContracts;
import jp.selrerex.common.data.schedule2.Attendee;
import jp.selrerex.common.data.schedule2.DailySchedules;

/**
 * カレンダー 1週間分画面のコントラクト
 */
public interface CalendarWeekGroupContract {

    /**
     * In CalendarByWeekGroupItemPresenter, onGetListScheduleSuccess can arrive several times for
     * one member with the growing unmerged list, and onGetAllSchedule arrives once for each member
     * with the merged result.
     */
    interface View2 extends ViewContracts.ErrorView {

        /**
         * 全スケジュールデータを取得完了した時に呼ばれるメソッド
         * @param member グループのメンバの情報
         * @param scheduleList 全スケジュールデータ
         */
        void onGetAllSchedule(Attendee member, List<DailySchedules> scheduleList);

        /**
         * スケジュールデータが取得完了した時に呼ばれるメソッド
         * @param member グループのメンバの情報
         * @param scheduleList スケジュールデータリスト
         */
        void onGetListScheduleSuccess(Attendee member, List<DailySchedules> scheduleList);
    }

    interface Presenter extends PresenterContracts.PresenterView<View2> {

        /**
         * グループのスケジュールデータを取得
         * @param userId セッションID
         */
        void getDataAllUserOfGroup(final String userId);
    }
}
