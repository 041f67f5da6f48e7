/*
 * Declares one RxJava source of a MenuTree, taking a FolderSearchRequest and a ServiceItem.
 */
package jp.selrerex.android.renew.domain.repository;

import io.reactivex.Observable;

import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.data.service.ServiceItem;

public interface CalendarGetContactMenuRepository {

    Observable<MenuTree> getContactMenu(FolderSearchRequest folderRequest, ServiceItem service);
}
