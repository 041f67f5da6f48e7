/*
 * Declares outgoing-mail operations: sending and forwarding an OutgoingMail, loading address menu
 * trees and contact lists, and preparing attachments from device files. getFileInfor takes an
 * Android Context, a content Uri and a session ID and emits an AttachFileInfo. compressFile emits
 * a List of AttachFileInfo for one input.
 */
package jp.selrerex.android.renew.mail.repository;

import android.content.Context;
import android.net.Uri;

import io.reactivex.Observable;

import java.util.List;

import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.mail.AttachFileInfo;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.data.mail.OutgoingMail;
import jp.selrerex.common.data.service.ServiceItem;

public interface MailSendRepository {
    Observable<ApiResponse> sendMail(OutgoingMail param);

    Observable<ApiResponse> forwardMail(OutgoingMail param);

    Observable<MenuTree> getMenuTreeForAddress(String action, int providerNo);

    Observable<MenuTree> getContactList(FolderSearchRequest param, ServiceItem serviceItem);

    Observable<AttachFileInfo> getFileInfor(Context context, Uri fileUri, String sessionId);

    Observable<List<AttachFileInfo>> compressFile(Context context, AttachFileInfo fileinfor);
}
