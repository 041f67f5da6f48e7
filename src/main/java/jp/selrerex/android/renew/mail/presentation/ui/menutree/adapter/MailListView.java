package jp.selrerex.android.renew.mail.presentation.ui.menutree.adapter;

import jp.selrerex.common.data.mail.MailItem;

/**
 * Callbacks from the mail list to the screen that hosts it; every method returns nothing.
 */
public interface MailListView {
    void changeSelectionAllIcon(boolean allSelection);
    void changeDisplaySelectedCount(int selectCount);
    void showMenuTree();
    void updateReadStatus(MailItem mailItem);
    void doGetMailList();
    void detectMailNum(int mailNum);

    void checkReloadState();
    void closeBulkMode(boolean changeMailType);
    void showNetworkError();
    void itemSelectionChanged();

    void showDeleteMailConfirm();
}
