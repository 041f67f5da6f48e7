/*
 * Declares a single Observable lookup that takes a BusinessChatUserFilter and emits
 * BusinessChatListData.
 */
package jp.selrerex.android.renew.addressbook.api2;

import io.reactivex.Observable;

import jp.selrerex.common.data.businesschat.BusinessChatListData;
import jp.selrerex.common.data.businesschat.BusinessChatUserFilter;

public interface BusinessChatDataSource {
    Observable<BusinessChatListData> getBusinessChatData(BusinessChatUserFilter request);
}
