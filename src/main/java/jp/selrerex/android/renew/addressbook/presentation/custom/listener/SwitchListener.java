package jp.selrerex.android.renew.addressbook.presentation.custom.listener;

import jp.selrerex.android.renew.addressbook.presentation.custom.ToggleableView;

/**
 * トーグル状態の変化を受け取るイベントハンドラ
 */
public interface SwitchListener {
    /**
     * 新しい選択状態を受け取る
     *
     * @param view 状態が変化したView
     * @param selected 新しい選択状態
     */
    void onSwitched(ToggleableView view, boolean selected);
}
