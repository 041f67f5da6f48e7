/*
 * Fetches icon images from the server and turns the XML reply into a ResourceResponse. getResource
 * checks the request and reconfigures the shared HttpRequester as a POST to ACTION_FILE with the
 * getIcons action. It then adds the session id and one icon parameter per requested id, and
 * executes the request. A null reply becomes an exception carrying the HTTP status. Otherwise the
 * string overload parses the text with the injected parser and hands the document to the static
 * overload, which fills the common response fields and then appends one ResourceItem per icon
 * element. cancel reaches the requester only if it implements Cancelable.
 */
package jp.selrerex.common.data.resource;

import com.google.inject.Inject;

import java.util.List;

import jp.selrerex.android.ui.helper.codec.Base64Codec;
import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.HttpRequester;
import jp.selrerex.common.data.RequestChecker;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.service.ServiceRequest;
import jp.selrerex.common.data.xml.XmlDocument;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.McopException;
import jp.selrerex.common.util.StringUtil;

import org.xmlpull.v1.XmlPullParser;

/**
 * リソース保存、取得クラス。
 *
 */
public class ResourceLoader implements Cancelable, ResourceService {

    /**
     * Both collaborators are kept for the loader's lifetime and reused on every call, so each
     * getResource call overwrites the requester's settings from the previous one.
     */
    private XmlPullParser mParser;
    private HttpRequester mAccess;

    /**
     * コンストラクタ。
     *
     * @param parser
     *            Xmlパーサ
     * @param access
     *            ＨＴＴＰアクセスオブジェクト
     */
    @Inject
    public ResourceLoader(XmlPullParser parser, HttpRequester access) {
        mParser = parser;
        mAccess = access;
    }

    /**
     * レスポンス文字列をリソースレスポンスクラスに格納して返す。
     * @param xml
     *            XML文字列
     * @return リソースレスポンスクラス
     * @throws McopBaseException
     *             例外
     */
    private ResourceResponse convertToResourceList(String xml) throws McopBaseException {
        // Parsing with the injected parser is the only extra step on the string path; all mapping
        // happens in the static overload so a prepared XmlDocument can be mapped the same way.
        XmlDocument document = new XmlDocument(mParser, xml);

        return convertToResourceList(document);
    }

    /**
     * レスポンスデータから、オブジェクトへ格納する。
     *
     * @param xml
     *            XML
     * @return ResourceResponse レスポンスクラス
     * @throws McopBaseException 例外
     */
    public static ResourceResponse convertToResourceList(XmlDocument xml) throws McopBaseException {

        // XMLドキュメントのルート要素
        XmlElement root = xml.getXmlObject();

        // ResponseParser fills the fields shared by all API responses first; icon items are
        // appended afterwards.
        ResourceResponse response = new ResourceResponse();

        // レスポンスをオブジェクトに格納
        ResponseParser.xmlObject2Respose(root, response);

        // The mapping expects the path root, then response, then icons to be present in the reply.
        XmlElement resp = root.getElement("response");

        // ResourceListエレメントの取得
        XmlElement resourceList = resp.getElement("icons");

        // The loop has no upper bound and stops at the first index with no icon element. For
        // example, three icons add items for i = 0, 1 and 2, and i = 3 breaks. With no icons the
        // response has no items, and getResourceItem then returns null.
        for (int i = 0; true; i++) {
            // ResourceItemを取得
            XmlElement item = resourceList.getElement("icon", i);

            if (item == null) {
                break;
            }

            // Each item's Base64 decode, its size conversion (with 0 as the fallback, equal to
            // ResourceItem's UNDEFINED sizes) and setServiceItem's empty-id check all run here.
            // Any Throwable from these becomes a McopBaseException, so one bad icon aborts the
            // whole parse.
            try {
                // エンコード種別を取得
                String encoding = item.getAttribute("encoding");

                // ResourceIdを設定する。名称がserviceidだが、ほんとうはresourceidなので注意。
                response.setServiceItem(item.getAttribute("id"),
                        StringUtil.toInt(item.getAttribute("height"), 0), StringUtil
                                .toInt(item.getAttribute("width"), 0), encoding, Base64Codec
                                .decode(item.getText()));
            } catch (Throwable t) {
                throw new McopBaseException("");
            }
        }

        return response;
    }

    /**
     * リクエストをキャンセルする。
     */
    @Override
    public void cancel() {
        // If the requester does not implement Cancelable, cancel does nothing.
        if (mAccess instanceof Cancelable) {
            ((Cancelable) mAccess).cancel();
        }
    }

    /**
     * リクエストを開始する。
     *
     * @param request
     *            リクエストデータ
     * @throws McopBaseException
     */
    @Override
    public ResourceResponse getResource(ResourceRequest request) throws McopBaseException {

        // リクエストのパラメータチェック
        RequestChecker.checkRequest(request);

        String sessionId = request.getSessionId();

        mAccess.setMethod("POST");
        mAccess.setActionFile(ACTION_FILE);
        // アイコンを取得するAction
        mAccess.setAction("getIcons");

        // Parameters from a previous call are cleared before this request's session and icon
        // entries are added.
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(ServiceRequest.SESSIONID_KEY, sessionId);

        List<String> resources = request.getIconList();

        for (int i = 0; i < resources.size(); i++) {
            int reqSize;
            // A size of zero or less falls back to 200. For example, iconSize 0 gives 200 and
            // iconSize 48 gives 48; the value is the same on every iteration.
            if (request.getIconSize() > 0) {
                reqSize = request.getIconSize();
            } else {
                reqSize = 200;
            }
            String iconNmae = ResourceRequest.RESOURCE_KEY;

            // width と height に同じ値を指定する
            String param = "id:" + resources.get(i) + ",width:" + reqSize + ",height:" + reqSize;
            // Every id goes under the same key. For example, ids a and b at size 0 give
            // "id:a,width:200,height:200" and "id:b,width:200,height:200".
            mAccess.setRequestParameter(iconNmae, param);
        }

        // 通信実行
        String xml = mAccess.doExecute();

        // A null reply from doExecute is treated as an HTTP failure, and its status code goes into
        // the exception message.
        if (xml == null) {
            int statusCode = mAccess.getStatusCode();
            /* Http通信が失敗した場合は、HttpErrorコードを格納して例外をスローする。 */
            throw new McopException(String.format("Http Error : [%d]", statusCode));
        }

        return convertToResourceList(xml);
    }

}
