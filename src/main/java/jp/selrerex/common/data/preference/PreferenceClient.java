/*
 * Calls the server's Preference.do actions to list accounts, save an account and save a password,
 * and turns each XML reply into a response object. Every public call resets the shared
 * HttpRequester's method, action file, action and parameters before it executes, so calls on one
 * instance must not overlap, and cancel stops whichever call is running if the requester is
 * Cancelable. Account replies are parsed by static methods that read child elements by index until
 * none is left. All exceptions leave through rethrow unchanged, including checked ones that are
 * not declared.
 */
package jp.selrerex.common.data.preference;

import com.google.inject.Inject;

import java.util.Enumeration;

import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.HttpRequester;
import jp.selrerex.common.data.RequestChecker;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.xml.XmlDocument;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlUtil;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.McopException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.util.PreferenceStore;
import jp.selrerex.common.util.StringUtil;

import org.xmlpull.v1.XmlPullParser;

public class PreferenceClient implements Cancelable, PreferenceService {

	private HttpRequester mAccess;
	/**
	 * The same parser instance is reused for every reply this client converts.
	 */
	private XmlPullParser mParser;

	@Inject
	public PreferenceClient(XmlPullParser parser, HttpRequester access) {
		mParser = parser;
		mAccess = access;
	}

	/**
	 * Fills only the common response fields from the root element; the password reply is given no
	 * other data.
	 */
	private PreferenceBase convert2PasswordResponse(String source) {

		XmlElement e = XmlUtil.getRoot(mParser, source);
		PreferenceBase res = new PreferenceBase();
		ResponseParser.xmlObject2Respose(e, res);
		return res;
	}

	/**
	 * Wraps the reply text in an XmlDocument built with the shared parser and passes it to the
	 * static overload.
	 */
	private AccountListResponse convert2SeviceAccountList(String source) {
		XmlDocument xml = new XmlDocument(mParser, source);
		return convert2SeviceAccountList(xml);
	}

	// コレクション形式
	public static AccountListResponse convert2SeviceAccountList(XmlDocument xml) {
		AccountListResponse res = null;

		XmlElement root = xml.getXmlObject();
		res = new AccountListResponse();
		ResponseParser.xmlObject2Respose(root, res);

		// On a non-200 code only the status fields are filled and the account list stays empty, so
		// getServiceAccountList returns null.
		if (res.getCode() != 200) {
			// エラー時リターン
			return res;
		}

		// A 200 reply is expected to contain response and accounts elements; if either is missing,
		// the next getElement call is made on null.
		XmlElement responseElem = root.getElement("response");
		XmlElement accountsElem = responseElem.getElement("accounts");
		// Accounts are read by index 0, 1, 2 and so on, stopping at the first missing one; for
		// example, three account elements end the loop when the index reaches 3.
		int elemIndex = 0;
		while (true) {
			XmlElement mailAddressElem = accountsElem.getElement("account", elemIndex++);
			if (mailAddressElem == null) {
				break;
			}
			ServiceAccount account = convertAccountItem(mailAddressElem);
			res.addServiceAccount(account);
		}
		return res;
	}

	// アカウント項目
	public static ServiceAccount convertAccountItem(XmlElement e) {
		// Delegates with copyMode false.
		return convertAccountItem(e, false);
	}

	// アカウント項目
	public static ServiceAccount convertAccountItem(XmlElement e, boolean copyMode) {
		ServiceAccount account = null;

		// アカウント情報
		int providerNo = StringUtil.toInt(e.getAttribute("providerNo"), -1);
		String accountName = e.getAttribute("name");
		boolean newCheck = StringUtil.toBoolean(e.getAttribute("new"), false);
		// A missing or unparsable providerNo falls back to -1, and a missing new flag to false,
		// which are the defaults passed to StringUtil.
		account = new ServiceAccount(providerNo, accountName, newCheck);

		// 編集不可能属性
		boolean readOnly = StringUtil.toBoolean(e.getAttribute("readonly"), false);
		account.setReadOnly(readOnly);

		// Properties are read by index in the same way as accounts and added in document order.
		int propIndex = 0;
		while (true) {

			XmlElement propElem = e.getElement("property", propIndex++);
			if (propElem == null) {
				break;
			}

			PropertyItem prop = null;

			// Unparsable or absent numeric and flag attributes take the defaults given here: id
			// becomes -1 and each flag becomes false.
			int id = StringUtil.toInt(propElem.getAttribute("id"), -1);
			String key = propElem.getAttribute("key");
			String name = propElem.getAttribute("name");
			String type = propElem.getAttribute("type");
			String text = propElem.getText();
			boolean require = StringUtil.toBoolean(propElem.getAttribute("require"), false);
			boolean checked = StringUtil.toBoolean(propElem.getAttribute("checked"), false);
			boolean rdOnly = StringUtil.toBoolean(propElem.getAttribute("readonly"), false);
			boolean hide = StringUtil.toBoolean(propElem.getAttribute("hide"), false);

			// プロパティ項目
			prop = new PropertyItem(id, key, name, type, require, checked, rdOnly, text, hide);

			// The value children of a property become its selectable items in document order, each
			// with its own checked flag and text.
			int valueIndex = 0;
			while (true) {
				// 選択項目
				XmlElement valueElem = propElem.getElement("value", valueIndex++);
				if (valueElem == null) {
					break;
				}
				String valueName = valueElem.getAttribute("name");
				String vCheckStr = valueElem.getAttribute("checked");
				boolean vChecked = StringUtil.toBoolean(vCheckStr, false);
				String path = valueElem.getText();
				prop.addValueItem(valueName, vChecked, path);
			}

			// 選択済みフォルダ
			XmlElement selectedFoldersElem = propElem.getElement("selectedFolders");
			// selectedFolders is optional, but each folder inside it must have both an id child
			// and a name child, because both are read without a null check.
			if (selectedFoldersElem != null) {
				int indexFolder = 0;
				while (true) {
					XmlElement folderElem = selectedFoldersElem.getElement("folder", indexFolder++);
					if (folderElem == null) {
						break;
					}

					String folderId = folderElem.getElement("id").getText();
					String folderName = folderElem.getElement("name").getText();
					prop.addSelectedFolder(folderId, folderName);
				}
			}

			// プロパティ登録
			account.addProperty(prop);
		}
		return account;
	}

	/**
	 * Used only by savePassword; the account calls run doExecute directly. It has to run after the
	 * caller has cleared and set the parameters, or the clear would drop warningOverTimeID.
	 */
	private String preferenceExecute() throws AccountException, CommunicationException,
			ServerException, RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		// 前の保存期間超過検出時のIDが保持されていれば指定する。
		String warningOverTimeId = PreferenceStore.getInstance().get("warning_over_time_id",
				String.class);

		// An ID is sent only when one was stored earlier under warning_over_time_id and is not
		// empty.
		if (!StringUtil.isEmpty(warningOverTimeId)) {
			mAccess.setRequestParameter("warningOverTimeID", warningOverTimeId);
		}

		return mAccess.doExecute();
	}

	@Override
	public void cancel() {
		// Does nothing when the requester cannot be cancelled.
		if (mAccess instanceof Cancelable) {
			((Cancelable) mAccess).cancel();
		}
	}

	@Override
	public AccountListResponse getAccountList(AccountRequest request) throws AccountException,
			CommunicationException, ServerException, RequestException, ResourceException,
			SslConnectionException, ValidationException, SessionException {
		try {
			// リクエストチェック
			RequestChecker.checkRequest(request);

			String sessionID = request.getSessionId();

			String res = null;
			// The parameters are cleared before the session ID is set, so values left from an
			// earlier call on the shared requester are not sent.
			mAccess.setMethod("POST");
			mAccess.setActionFile("Preference.do");
			mAccess.setAction("getAccountList");
			mAccess.clearRequestParameter();
			mAccess.setRequestParameter(AccountRequest.SESSIONID_KEY, sessionID);
			res = mAccess.doExecute();

			// A null body is treated as an HTTP failure and reported with the requester's status,
			// for example "Http Error : [500]".
			if (res == null) {
				int statusCode = mAccess.getStatusCode();
				throw new McopException(String.format("Http Error : [%d]", statusCode));
			}

			// A reply with a non-200 code comes back as a response without accounts instead of an
			// exception.
			return this.convert2SeviceAccountList(res);
		} catch (Throwable thrown) {
			// rethrow never returns; the throw written before it only lets Java accept the catch
			// block as the end of the method.
			throw rethrow(thrown);
		}
	}

	@Override
	public AccountListResponse saveAccount(AccountRequest request) throws AccountException,
			CommunicationException, ServerException, RequestException, ResourceException,
			SslConnectionException, ValidationException, SessionException {
		try {
			// リクエストチェック
			RequestChecker.checkRequest(request);

			String sessionID = request.getSessionId();
			String name = request.getName();
			// The provider number and the new-arrival flag are sent as decimal text and as "true"
			// or "false".
			String providerNo = Integer.toString(request.getProviderNo());
			String newCheckStr = Boolean.toString(request.isNewCheck());

			Enumeration<String> keys = request.keys();
			String res = null;

			mAccess.setMethod("POST");
			mAccess.setActionFile("Preference.do");
			mAccess.setAction("saveAccount");

			mAccess.clearRequestParameter();
			mAccess.setRequestParameter(AccountRequest.SESSIONID_KEY, sessionID);
			mAccess.setRequestParameter(AccountRequest.NAME_KEY, name);
			mAccess.setRequestParameter(AccountRequest.PROVIDER_NO_KEY, providerNo);
			mAccess.setRequestParameter(AccountRequest.NEW_CHECK_KEY, newCheckStr);

			// Each stored property is sent under its own key after the fixed fields, in the
			// Hashtable's enumeration order. The values are never null, because setPropertyData
			// stores null as an empty string.
			for (; keys.hasMoreElements(); ) {
				String key = keys.nextElement();
				String value = request.getPropertyData(key);
				mAccess.setRequestParameter(key, value);
			}
			res = mAccess.doExecute();

			if (res == null) {
				int statusCode = mAccess.getStatusCode();
				throw new McopException(String.format("Http Error : [%d]", statusCode));
			}

			// The reply to a save is parsed as an account list, in the same way as getAccountList.
			return this.convert2SeviceAccountList(res);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	@Override
	public PreferenceBase savePassword(PasswordSetting passwordSetting) throws AccountException,
			CommunicationException, ServerException, RequestException, ResourceException,
			SslConnectionException, ValidationException, SessionException {
		try {
			// リクエストチェック
			RequestChecker.checkRequest(passwordSetting);

			String sessionID = passwordSetting.getSessionId();
			String password = passwordSetting.getPassword();
			String confirm = passwordSetting.getConfirm();

			String res = null;
			mAccess.setMethod("POST");
			mAccess.setActionFile("Preference.do");
			mAccess.setAction("savePassword");
			mAccess.clearRequestParameter();
			mAccess.setRequestParameter(PasswordSetting.SESSIONID_KEY, sessionID);
			// password and password2 carry the new password and its confirmation exactly as
			// entered.
			mAccess.setRequestParameter("password", password);
			mAccess.setRequestParameter("password2", confirm);
			// Unlike the account calls, this goes through preferenceExecute, so a stored
			// warningOverTimeID is added to the request.
			res = preferenceExecute();

			if (res == null) {
				int statusCode = mAccess.getStatusCode();
				throw new McopException(String.format("Http Error : [%d]", statusCode));
			}

			// Only the status fields are read from the reply.
			return this.convert2PasswordResponse(res);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	// 宣言されていない例外をそのまま再送出する
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so thrown is thrown as it is, whatever its type, and
		// the declared RuntimeException return value is never produced.
		throw (T) thrown;
	}
}
