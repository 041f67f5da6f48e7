/*
 * Declares the contact operations: list, get, search, save, import, delete, groups, avatar and
 * business card images, business chat lookups, and the folder menu tree. Most operations return an
 * AddressResult, while the two image reads return an InputStream. Request types from this package
 * select the target. The eight-exception signatures separate account, communication, server,
 * request, resource, SSL, validation and session failures, and the rest declare McopException
 * instead.
 */
package jp.selrerex.common.data.address2;

import java.io.InputStream;
import jp.selrerex.common.data.businesschat.BusinessChatListData;
import jp.selrerex.common.data.businesschat.BusinessChatList;
import jp.selrerex.common.data.businesschat.BusinessChatUserFilter;
import jp.selrerex.common.data.businesschat.ProviderUserIds;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.McopException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;

public interface AddressService {
    /**
     * Interface constants are implicitly public, static and final, so this value is shared by
     * every implementation.
     */
    String ACTION_FILE = "Address.do";

    AddressResult deleteAddress(DeleteAddressRequest request) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;

    AddressResult deleteImageCard(ImageCardDeleteRequest arg) throws McopException;

    /**
     * Takes the same request type as getAvatarImage. That request's myAddress flag decides whether
     * getAction and getActionImage name the own-entry or the contact variant.
     */
    AddressResult getAddress(AddressGetRequest request) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;

    /**
     * Any AddressListRequest subclass can be passed here by type, including get, save and import
     * requests.
     */
    AddressResult getAddressList(AddressListRequest request) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;

    /**
     * Returns a stream rather than an AddressResult, so no success flag or error slot comes with
     * it.
     */
    InputStream getAvatarImage(AddressGetRequest arg) throws McopException;

    BusinessChatListData getBusinessChatInfo(BusinessChatUserFilter arg) throws McopException;

    BusinessChatList getGroupsChat(ProviderUserIds arg) throws McopException;

    InputStream getImageCard(ImageCardGetRequest arg) throws McopException;

    MenuTree getMenuTree(FolderSearchRequest request) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;

    AddressResult importAddress(ImportAddressRequest arg) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;

    /**
     * Shares AddressSaveRequest with saveBizCardAddress but declares the eight specific exceptions
     * instead of McopException.
     */
    AddressResult saveAddress(AddressSaveRequest request) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;

    AddressResult saveBizCardAddress(AddressSaveRequest arg) throws McopException;

    AddressResult saveGroup(SaveGroupRequest arg) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;

    AddressResult scanCard(ImageUploadRequest arg) throws McopException;

    /**
     * Declares the eight specific exceptions, while searchFieldAddress, which takes the same
     * condition type, declares only McopException.
     */
    AddressResult searchAddress(SearchCondition request) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;

    AddressResult searchFieldAddress(SearchCondition arg) throws McopException;

    AddressResult uploadAvatar(FolderImageRequest arg) throws McopException;

    AddressResult uploadImageCard(ContactImageRequest arg) throws McopException;
}
