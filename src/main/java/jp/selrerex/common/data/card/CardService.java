/*
 * Declares the card service: fetching, listing, searching, saving and deleting contacts through
 * ContactQuery, and listing or saving card groups through CardGroupRequest. Contact operations
 * return ContactListResult, while group operations return CardGroupResponse. The two search
 * methods declare McopException and NetworkException instead of the longer exception list the
 * other methods share.
 */
package jp.selrerex.common.data.card;

import jp.selrerex.common.exception.McopException;
import jp.selrerex.common.exception.NetworkException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;

public interface CardService {
	/**
	 * As an interface field this is implicitly static and final, so every implementing class sees
	 * it without qualification.
	 */
	public static final String ACTION_FILE = "Card.do";
	
	public ContactListResult getCard(ContactQuery request)					//名刺・法人情報の取得
		  throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;
	public ContactListResult getCardList(ContactQuery request)					//名刺・法人一覧情報の取得
		throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;
	/**
	 * Callers of this method and searchFieldCard must handle McopException and NetworkException
	 * rather than the specific exception list declared elsewhere.
	 */
	public ContactListResult searchCard(ContactQuery request)				//名刺・法人を検索する(サーバ検索)
		  throws McopException, NetworkException;
	public ContactListResult searchFieldCard(ContactQuery request)					// 名刺を検索する(サーバ検索 フィールド名)
	  throws McopException, NetworkException;
	public ContactListResult saveCard(ContactQuery request)					//名刺・法人情報登録・変更
		  throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;
	public ContactListResult deleteCard(ContactQuery request)				//名刺・法人情報削除
		  throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;
	/**
	 * The request's group number defaults to UNDEFINED_GROUP_NO, and its group name reads as an
	 * empty string when none was given.
	 */
	public CardGroupResponse getCardGroupList(CardGroupRequest request)				//名刺・法人グループ一覧情報の取得
		  throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;
	public CardGroupResponse saveCardGroup(CardGroupRequest request)				//名刺・法人グループ情報登録・変更・削除
		  throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;
}
