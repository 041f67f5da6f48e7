/*
 * Fetches the update list and individual APK files over HTTP and turns the list XML into an
 * ApkInfoList. Both fetch methods fully reconfigure the one shared HttpRequester before executing:
 * method, path, cleared parameters, action and zip=false. This keeps a previous call's settings
 * from carrying into the next, and cancel forwards to that same requester. The list XML is wrapped
 * in an XmlDocument built on the injected parser and then walked element by element.
 */
package jp.selrerex.common.data.updateapk;

import com.google.inject.Inject;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.HttpRequester;
import jp.selrerex.common.data.xml.XmlDocument;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.McopException;
import jp.selrerex.common.exception.NetworkException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;

import org.xmlpull.v1.XmlPullParser;

/**
 * apkinfoリストデータ取得<br>
 *
 */
public class XmlApkSource implements Cancelable, ApkSource {

    /** XmlPullParser */
    private XmlPullParser mParser;

    /** HttpRequester */
    private HttpRequester mAccess;

    /**
     * コンストラクタ
     * @param parser XmlPullParser
     * @param access HttpRequester
     */
    @Inject
    public XmlApkSource(XmlPullParser parser, HttpRequester access) {
        // Both are supplied by Guice injection, and the parser is reused for every list
        // conversion.
        mParser = parser;
        mAccess = access;
    }

    /**
     * Has an effect only when the requester implements Cancelable; otherwise a running request
     * goes on to completion.
     */
    @Override
    public void cancel() {
        // キャンセル可能ならキャンセルする
        if (mAccess instanceof Cancelable) {
            ((Cancelable) mAccess).cancel();
        }
    }

    @Override
    public ApkFile getApk(ApkDownloadRequest container) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        // apkをダウンロード
        mAccess.setMethod("GET");
        // The APK URL from the request is used as the action file path.
        mAccess.setActionFile(container.getApkUrl());
        mAccess.clearRequestParameter();
        mAccess.setAction("dummy");
        mAccess.setRequestParameter("zip", "false");

        // Raw bytes are read instead of a decoded string, because the body is a binary archive.
        byte[] apk = mAccess.doExecuteRow();
        int errorCode = mAccess.getStatusCode();
        // A missing body is an error that carries the status, for example Http Error : [404]; a
        // body with any status other than 200 returns null instead.
        if (apk == null) {
            throw new McopException(String.format("Http Error : [%d]", Integer.valueOf(errorCode)));
        }
        if (errorCode == HttpURLConnection.HTTP_OK) {
            // The file is named after the APK name plus .apk, for example httpproxyservice.apk for
            // that key.
            ApkFile file = new ApkFile();
            file.setCode(HttpURLConnection.HTTP_OK);
            file.setFileId(container.getApkName());
            file.setFileName(container.getApkName() + ".apk");
            file.setRaw(apk);
            return file;
        } else {
            return null;
        }
    }
    @Override
    public ApkInfoList getApkInfos() {
        // Httpリクエスト発行
        mAccess.setMethod("GET");
        // The list always comes from /apkinfo.xml on the requester's configured server.
        mAccess.setActionFile("/apkinfo.xml");
        mAccess.clearRequestParameter();
        mAccess.setAction("dummy");
        mAccess.setRequestParameter("zip", "false");

        ApkInfoList dataObject = null;

        // A null body or any McopException from the request yields null, so callers see a failed
        // request and a missing list the same way.
        try {
            String xml = mAccess.doExecute();
            if (xml == null) {
                return null;
            }
            dataObject = convertTo(xml);
        } catch (McopException e) {
            return null;
        }

        return dataObject;
    }

    /**
     * ApkInfoXMLをDataObjectに変換する
     * @param xml xml
     * @return ApkInfoList
     */
    private ApkInfoList convertTo(String xml) {
        XmlDocument document = new XmlDocument(mParser, xml);
        return convertTo(document);
    }

    /**
     * XmlDocumentをDataObjectに変換する
     * @param document document
     * @return ApkInfoList
     */
    private ApkInfoList convertTo(XmlDocument document) {
        XmlElement parentelement = document.getXmlObject();
        ApkInfoList dataObject = new ApkInfoList();

        // Without apkinfolist, a NetworkException is raised instead of returning an empty list.
        XmlElement element = parentelement.getElement("apkinfolist");
        if (element == null) {
            // レスポンスタグが見つからない（仕様が違うのでエラー）
            throw new NetworkException("cannot find response tag.");
        }

        List<ApkInfo> apkinfos = new Vector<ApkInfo>();
        int count = 0;
        // Reads apkinfo children by index 0, 1, 2 and so on, stopping at the first missing index;
        // entries keep document order, and an empty apkinfolist gives an empty list.
        elemLoop: while (true) {
            XmlElement item = element.getElement("apkinfo", count++);
            if (item == null) {
                break elemLoop;
            }

            ApkInfo apkInfo = new ApkInfo();
            apkInfo.setStoreUrl(item.getAttribute("storeurl"));
            apkInfo.setApkUrl(item.getAttribute("apkurl"));
            apkInfo.setVersionName(item.getAttribute("versionname"));
            apkInfo.setVersionCode(item.getAttribute("versioncode"));
            apkInfo.setId(item.getAttribute("id"));
            apkinfos.add(apkInfo);
        }
        dataObject.setApkInfos(apkinfos);
        return dataObject;
    }
}
