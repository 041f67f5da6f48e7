/*
 * Lets a detail screen hand off opening a business chat for a selected service item.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.detail.basedetail;

import jp.selrerex.common.data.service.ServiceItem;

public interface BusinessChatNavigator {
    void openBusinessChat(ServiceItem businessChatData);
}
