/*
 * Sends three kinds of Service.do call (service list, adapter properties and logout) through one
 * injected HttpRequester, and turns each XML reply into a ServiceResponse. Each public call first
 * resets the requester's method, action file, action and parameters, then runs doExecute. So if
 * two calls on one instance were interleaved, their settings would mix. A null body becomes an
 * McopException carrying the HTTP status code. Any other body is parsed by a convert method that
 * uses the shared XmlPullParser. cancel passes on to the requester when it can be cancelled.
 */
package jp.selrerex.common.data.service;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.FunctionInfo;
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
import jp.selrerex.common.util.StringUtil;

import org.xmlpull.v1.XmlPullParser;

/**
 * MCOP-ServiceApi
 */

public class ServiceApi2 implements Cancelable,ServiceApi {

	/**
	 * Mutable requester shared by every public method; each call overwrites its method, action and
	 * parameters before executing.
	 */
	private HttpRequester mAccess;
	/**
	 * Parser reused by every conversion that starts from a response string.
	 */
	private XmlPullParser mParser;

	@Inject
	public ServiceApi2(XmlPullParser parser,HttpRequester access) {
		this.mParser  = parser;
		this.mAccess  = access;
	}

	/**
	 * xmlデータをServiceListに変換
	 */
	private ServiceResponse convertToServiceList(String resData){
		// Wraps the raw body in an XmlDocument so the static overload can do the actual mapping.
		XmlDocument doc = new XmlDocument(this.mParser, resData);
		return convertToServiceList(doc);
	}

	/**
	 * Fills the common status through ResponseParser, then adds one ServiceItem per service
	 * element under response/services. The response and services elements are dereferenced without
	 * a null check, so they must be present.
	 */
	public static ServiceResponse convertToServiceList(XmlDocument doc){
		XmlElement element = doc.getXmlObject();

		ServiceResponse res = new ServiceResponse();
		ResponseParser.xmlObject2Respose(element, res);
		element = element.getElement("response").getElement("services");
		XmlElement service = null;
		// Index-based scan that stops at the first index where getElement returns null; for
		// example, three service elements give indexes 0 to 2, and index 3 ends the loop.
		for (int index = 0;(service = element.getElement("service", index)) != null;index++ ){
			// setServiceItem throws IllegalArgumentException for an item with an empty url or
			// name, so one such entry aborts the whole list.
			res.setServiceItem(convertToSeviceItem(service));
		}
		return res;
	}

	/**
	 * Maps the attributes of one service element onto a new ServiceItem; -1 is the default passed
	 * to StringUtil.toInt for every numeric attribute.
	 */
	public static ServiceItem convertToSeviceItem(XmlElement service){
		String uri = service.getAttribute("url");
		String name = service.getAttribute("name");
		String visibleservice = service.getAttribute("visibleservice");
		boolean visible = true;
		// The service counts as visible unless the attribute is exactly "false"; a missing
		// attribute or "FALSE" leaves it true.
		if (!StringUtil.isEmpty(visibleservice) && visibleservice.equals("false")) {
			visible = false;
		}
		int providerNo = StringUtil.toInt(service.getAttribute("providerNo"),-1);
		int serviceID = StringUtil.toInt(service.getAttribute("serviceID"),-1);
		int maxRecipient = StringUtil.toInt(service.getAttribute("maxRecipients"),-1);
		int mailProviderNo = StringUtil.toInt(service.getAttribute("mailProviderNo"),-1);
		int annpuncePN = StringUtil.toInt(service.getAttribute("announceProviderNo"),-1);
		int schedulePN = StringUtil.toInt(service.getAttribute("scheduleProviderNo"),-1);
		int bizCardImageMaxUploadFilesizeRaw = StringUtil.toInt(service.getAttribute("bizCardImageMaxUploadFilesize"),-1);
		String enableOCR = service.getAttribute("enableOCR");
		String enableImportBizCardImage = service.getAttribute("enableImportBizCardImage");
		boolean enablePrivateGroup = StringUtil.toBoolean(service.getAttribute("enablePrivateGroup"),false);
		String iconId = service.getAttribute("iconID");
		String mailAddress = service.getAttribute("mailAddress");
		Map<String,String> params =	parseParamsElement(service);
		boolean enableBadge = false;
		try {
			// Boolean.parseBoolean gives true only for "true" in any case, and false for null or
			// any other text.
			enableBadge = Boolean.parseBoolean(service.getAttribute("enableBadge"));
		} catch (Exception e) {
			// 取得できない場合は false のまま
		}
		
		// The default -1 is replaced with 5120; a missing attribute gives 5120 and "2048" gives
		// 2048, and an explicit "-1" also gives 5120.
		int bizCardImageMaxUploadFilesize = (bizCardImageMaxUploadFilesizeRaw == -1 ) ? 5120 : bizCardImageMaxUploadFilesizeRaw;

		int chatMessagesPageSize = StringUtil.toInt(service.getAttribute("chatMessagesPageSize"),-1);
		int latestMessagesChatsCount = StringUtil.toInt(service.getAttribute("latestMessagesChatsCount"),-1);
		boolean enableLatestMessages = StringUtil.toBoolean(service.getAttribute("enableLatestMessages"),false);
		int privateGroupChatsPageSize = StringUtil.toInt(service.getAttribute("privateGroupChatsPageSize"),-1);
		boolean manageChatMemberOnOff = StringUtil.toBoolean(service.getAttribute("manageChatMember_onOff"), false);
		int channelChatsPageSize = StringUtil.toInt(service.getAttribute("channelChatsPageSize"),-1);
		int channelRepliesChatsCount = StringUtil.toInt(service.getAttribute("channelRepliesChatsCount"),-1);
		int channelRepliesPageSize = StringUtil.toInt(service.getAttribute("channelRepliesPageSize"),-1);
		boolean enableTeamChannelMember = StringUtil.toBoolean(service.getAttribute("enableTeamChannelMember"),false);
		// The attribute read is enableTeamChannelCRUD, though the value ends up in
		// setEnableTeamChannel.
		boolean enableTeamChannel = StringUtil.toBoolean(service.getAttribute("enableTeamChannelCRUD"),false);
		// Kept as an int rather than a boolean, so a missing attribute yields -1 here, not false.
		int enableFileUpload = StringUtil.toInt(service.getAttribute("enableFileUpload"),-1);
		int byteSizePerUpload = StringUtil.toInt(service.getAttribute("byteSizePerUpload"),-1);

		// The constructor takes the core fields; every other value is applied through the setters
		// below.
		ServiceItem item = new ServiceItem(uri,name,providerNo,serviceID,params,visible);
		item.setIconId(iconId);
		item.setMailAddress(mailAddress);
		item.setMaxRecipient(maxRecipient);
		item.setEnableBadge(enableBadge);
		item.setAnnounceProviderNo(annpuncePN);
		item.setMailProviderNo(mailProviderNo);
		item.setScheduleProviderNo(schedulePN);
		item.setBizCardImageMaxUploadFilesize(bizCardImageMaxUploadFilesize);
		item.setEnableOCR(enableOCR);
		item.setEnablePrivateGroup(enablePrivateGroup);
		item.setEnableMemberManager(manageChatMemberOnOff);
		item.setEnableImportBizCardImage(enableImportBizCardImage);

		item.setChatMessagesPageSize(chatMessagesPageSize);
		item.setLatestMessagesChatsCount(latestMessagesChatsCount);
		item.setEnableLatestMessage(enableLatestMessages);
		item.setPrivateGroupChatsPageSize(privateGroupChatsPageSize);
		item.setChannelChatsPageSize(channelChatsPageSize);
		item.setChannelRepliesChatsCount(channelRepliesChatsCount);
		item.setChannelRepliesPageSize(channelRepliesPageSize);
		item.setEnableFileUpload(enableFileUpload);
		item.setByteSizePerUpload(byteSizePerUpload);
		item.setEnableTeamChannelMember(enableTeamChannelMember);
		item.setEnableTeamChannel(enableTeamChannel);
		return item;
	}

	/**
	 * xmlデータをStatusに変換
	 */
	private ServiceResponse convertToStatus(String resData){
		// Reads only the common status fields that ResponseParser fills from the root element;
		// used for logout, whose reply has no other payload.
		XmlElement element = XmlUtil.getRoot(mParser, resData);
		ServiceResponse res = new ServiceResponse();
		ResponseParser.xmlObject2Respose(element, res);
		return res;
	}

	/**
	 * After the common parse, overwrites code and text from response/status. Integer.parseInt
	 * throws NumberFormatException if the code attribute is missing or not numeric.
	 */
	private ServiceResponse convertToStatus2(String resData){
		XmlElement doc = XmlUtil.getRoot(mParser, resData);
		ServiceResponse res = new ServiceResponse();
		ResponseParser.xmlObject2Respose(doc, res);
		XmlElement response = doc.getElement("response");
		XmlElement statusElement = response.getElement("status");
		res.setCode(Integer.parseInt(statusElement.getAttribute("code")));
		res.setText(statusElement.getText());
		XmlElement functions = response.getElement("availableFunctions");
		// availableFunctions is optional; when it is absent, the response's function list stays
		// null.
		if(functions != null){

			List<FunctionInfo> infos = new ArrayList<FunctionInfo>();
			final int functionCount = functions.getElementCount("function");
			for(int i = 0; i < functionCount; i ++){
				// One FunctionInfo is added per function element, even when that element has no
				// name, so the list size always equals the element count.
				FunctionInfo info = new FunctionInfo();
				XmlElement function = functions.getElement("function", i);
				XmlElement nameElement = function.getElement("name");
				if(nameElement != null){
					String functionName = nameElement.getText();
					if(functionName != null){
						info.setName(functionName);
					}
				}
				infos.add(info);
			}
			res.setAvailableFunctions(infos);
		}
		return res;
	}

	/**
	 * XmlElementからサービスパラメータを抽出する。<br>
	 */
	private static Map<String,String> parseParamsElement(XmlElement parent){

		// Always returns a mutable map, never null; a missing params element gives an empty map.
		Map<String,String> params = new HashMap<String, String>();
		XmlElement paramsElement = parent.getElement("params");

		if(paramsElement == null){
			return params;
		}

		// Ends at the first index without a param element. Params with no key, or an empty key,
		// are skipped. A missing value is stored as "". A repeated key keeps the last value.
		for(int index = 0; true ;index ++){
			XmlElement param = paramsElement.getElement("param",index);
			if(param == null){
				break;
			}
			XmlElement keyElem = param.getElement("key");
			if(keyElem == null){
				continue;
			}
			String key = keyElem.getText();
			if(StringUtil.isEmpty(key)){
				continue;
			}
			String value = null;
			XmlElement valueElem = param.getElement("value");
			if(valueElem != null){
				value = valueElem.getText();
			}
			if(value == null){
				value = "";
			}
			params.put(key, value);
		}

		return params;
	}

	/**
	 * サービス一覧取得
	 */
	@Override
	public ServiceResponse getServiceList(ServiceRequest request) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException{
		// RequestChecker validates the request before its session id is read.
		RequestChecker.checkRequest(request);
		String sessionId = request.getSessionId();

		this.mAccess.setMethod("POST");
		this.mAccess.setActionFile("Service.do");
		this.mAccess.setAction("getServiceList");
		// Clears parameters left on the shared requester by an earlier call before adding this
		// call's session id.
		this.mAccess.clearRequestParameter();
		this.mAccess.setRequestParameter(ServiceRequest.SESSIONID_KEY, sessionId);
		String ret = this.mAccess.doExecute();

		// A null body counts as an HTTP failure; for example, status 500 gives the message "Http
		// Error : [500]".
		if(ret == null){
			int code = this.mAccess.getStatusCode();
			throw new McopException(String.format("Http Error : [%d]", code));
		}

		return convertToServiceList(ret);
	}
	
	@Override
	public ServiceResponse getAvailableFunctions(ServiceRequest request)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
        // Validates inline: a null request throws NullPointerException and an empty session id
        // throws IllegalArgumentException, both before the requester is touched.
        String sessionId = null;
        {
            Objects.requireNonNull(request, "Request parameter is null.");
            sessionId = request.getSessionId();
            if (StringUtil.isEmpty(sessionId)) {
                throw new IllegalArgumentException("SessionId is null.");
            }
        }

        this.mAccess.setMethod("POST");
        this.mAccess.setActionFile("Service.do");
        // The action sent is getAdapterProperties; convertToStatus2 reads availableFunctions from
        // its reply.
        this.mAccess.setAction("getAdapterProperties");
        this.mAccess.clearRequestParameter();
        this.mAccess.setRequestParameter(ServiceRequest.SESSIONID_KEY, sessionId);
        // Sent as a decimal string; it is 0 unless setmProviderNo was called, because the field is
        // an int.
        this.mAccess.setRequestParameter("providerNo",Integer.toString(request.getmProviderNo()));
        String ret = this.mAccess.doExecute();

        if(ret == null){
            int code = this.mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", code));
        }

        return convertToStatus2(ret);
	}

	/**
	 * ログアウト
	 */
	@Override
	public ServiceResponse logoutUser(ServiceRequest request) throws McopException{
        String sessionId = null;
        {
            Objects.requireNonNull(request, "Request parameter is null.");
            sessionId = request.getSessionId();
            if (StringUtil.isEmpty(sessionId)) {
                throw new IllegalArgumentException("SessionId is null.");
            }
        }

		this.mAccess.setMethod("POST");
		this.mAccess.setActionFile("Service.do");
		this.mAccess.setAction("logoutUser");
		this.mAccess.clearRequestParameter();
		this.mAccess.setRequestParameter(ServiceRequest.SESSIONID_KEY, sessionId);
		String ret = this.mAccess.doExecute();

		if(ret == null){
			int code = this.mAccess.getStatusCode();
			throw new McopException(String.format("Http Error : [%d]", code));
		}

		// The logout reply is mapped to status fields only.
		return convertToStatus(ret);
	}

	@Override
	public void cancel() {
		// Only a requester that implements Cancelable can be stopped; for any other requester,
		// cancel does nothing.
		HttpRequester access = this.mAccess;
		if (access instanceof Cancelable) {
			((Cancelable) access).cancel();
		}
	}
}
