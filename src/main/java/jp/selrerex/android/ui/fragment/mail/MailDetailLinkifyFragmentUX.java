/*
 * Mail detail fragment that renders the body in a WebView and decides, for each tapped link,
 * whether the app acts on it and how. onCreate creates the web-link delegate, and onCreateView
 * installs the WebViewClient and caches the application object that every link-flag check reads.
 * Text bodies go through load, which runs a StringTask whose completion runner either rewrites
 * text in the loaded page or loads a new page; HTML bodies are loaded at once. Web-link queries
 * use net access id 53, which doNetAccess and postNetAccess route to the WebLinkActionHandler,
 * while other requests fall through to the base class.
 */
package jp.selrerex.android.ui.fragment.mail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.LinkifyBaseActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.WebLinkActionHandler;
import jp.selrerex.android.ui.fragment.NetAccessListener;
import jp.selrerex.android.ui.helper.action.LinkActionHelper;
import jp.selrerex.android.ui.task.RefreshRunner;
import jp.selrerex.android.ui.task.StringTask;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.SchemeUrls;
import jp.selrerex.android.ui.util.SchemeHelper;
import jp.selrerex.android.ui.util.RequestCodes;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.service3.WebLinkActionRequest;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.util.StringUtil;

public class MailDetailLinkifyFragmentUX extends MailDetailFragmentUx implements NetAccessListener {

    protected final int providerNo = 0;
    /**
     * Set in onCreateView; the flag helpers below dereference it, so they work only after that
     * point.
     */
    protected SelrerexApplication mApplication;

    private boolean isFolderFileLinkActionFlag() {
        return mApplication.isFolderFileLinkActionFlag();
    }
    
    private boolean isMailLinkActionFlag() {
        return mApplication.isMailLinkActionFlag();
    }

    /**
     * Returns true only when the app's tel-link flag is on and canCallPhone() allows it. In Mcfgw
     * mode it also needs an empty action URI, or exists050Application() to be true, or failing
     * both the app boot mode flag. For example, a non-empty URI, no 050 application and boot mode
     * false give false.
     */
    private boolean isTelLinkActionFlag() {
        final boolean ret;

        //　テルリンクフラグを判定
        if(mApplication.isTelLinkActionFlag() && canCallPhone()) {
            if(mApplication.isMcfgwMode()) {
                String url = mApplication.getZero50plusActionUri();
                boolean android5_y = mApplication.isAppBootMode();
                if(StringUtil.isEmpty(url)){
                    ret = true;
                }
                else if(((BaseActivity) getActivity()).exists050Application()){
                    ret = true;
                }
                else{
                    ret = android5_y;
                }
            }
            else{
                ret = true;
            }
        }
        else{
            ret = false;
        }

        return ret;
    }

    /**
     * With server query support, non-http(s) URLs are consumed and nothing is done with them.
     * http(s) URLs register net access 53 with this fragment as listener and are then queried
     * through the delegate, whose result goes back to the WebView. Without that support the local
     * LinkActionHelper decides.
     */
    private boolean shouldOverrideUrlLoadingURLNew(String url){
        final boolean ret;

        if(mApplication.isWeblinkQuerySupportServer()) {
            // httpまたはhttpsスキームのURLのみ新APIで問い合わせる
            if(!WebLinkActionHandler.isHttpOrHttpsScheme(url)){
                return true;
            }
            addNetAccess(53, this);
            ret= weblinkNetDelegate.doQueryWeblinkAction(getSessionId(), url);
        }else {
            ret= LinkActionHelper.shouldOverrideUrlLoadingURL(
                    (TimerBaseActivity) getActivity(), url, mApplication);
        }

        return ret;
    }


    @Override
    public void cancel() {
        super.cancel();

        // After the base cancel, any body-load task still running is also cancelled.
        if (task != null) {
            task.cancel(true);
        }
    }

    protected WebViewClient createWebViewClient() {
        WebViewClient ret = new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // The bottom margin is adjusted after each page load, then the page's body height
                // is passed to the script interface named MyApp.
                if (mBodyView != null) {
                    mBodyView.setMarginBottom();
                }

                view.evaluateJavascript("javascript:MyApp.onPageFinished(document.body.getBoundingClientRect().height)", null);

                // When isGalaho() is true and the body has children, an anchor with href '#' is
                // inserted as the body's first child.
                if (isGalaho()) {
                    view.evaluateJavascript("javascript:var body = document.body;if (body.childNodes != null && body.childNodes.length > 0){var atag = document.createElement('a');atag.setAttribute('href', '#');body.insertBefore(atag, body.childNodes[0]);}", null);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                final boolean ret;
                // Returning true tells the WebView not to load the URL itself. The checks run in
                // order: custom scheme, tel:, mailto:, folder file, then web links, so a URL
                // matching an earlier test never reaches a later one. A null URL, and any link
                // whose action flag is off, is consumed with no action.
                if(url != null){
                    if(SchemeUrls.isSchemeUrl(mApplication.getCustomSchemeUrl(), url) ) {
                        // カスタムURLスキーム処理
                        TimerBaseActivity tba = (TimerBaseActivity) getActivity();
                        // A valid scheme URL is stored and the hosting activity finished; an
                        // invalid one is consumed with nothing done.
                        if(SchemeHelper.isValid(tba.getServiceList(), tba.getAccountList(), mApplication.getCustomSchemeUrl(), url)) {
                            SchemeHelper.setUrlScheme(url);
                            getActivity().finish();
                        }
                        ret = true;
                    } else if(url.startsWith("tel:")) {
                        // tel:のURLの場合
                        if(isTelLinkActionFlag()) {
                            TimerBaseActivity a = (TimerBaseActivity) getActivity();
                            ret = LinkActionHelper.shouldOverrideUrlLoadingTel(url, a);
                        }
                        else{
                            ret = true;
                        }
                    } else if(url.startsWith("mailto:")) {
                        // mailto:のURLの場合
                        if(isMailLinkActionFlag()) {
                                TimerBaseActivity a = (TimerBaseActivity) getActivity();
                                ret = LinkActionHelper.shouldOverrideUrlLoadingMail(url, a);
                        }
                        else{
                            ret = true;
                        }
                    } else if(LinkActionHelper.isFolderFile(url)) {
                        // フォルダ便参照するファイルの場合
                        if(isFolderFileLinkActionFlag()) {
                            ret = ((LinkifyBaseActivity)getActivity()).shouldOverrideUrlLoadingFileLink(url);
                        }
                        else{
                            ret = true;
                        }
                    }
                    // フォルダ便参照ファイルのURLではない場合（http:またはhttps:のスキームで始まるもの）
                    else if(LinkActionHelper.isUrlLinkActionFlag(url, mApplication)) {
                            ret = shouldOverrideUrlLoadingURLNew(url);
                    }
                    else{
                        ret = true;
                    }
                }
                else{
                    ret = true;
                }
                return ret;
            }
        };

        return ret;
    }

    @Override
    public ApiResponse doNetAccess(int requestId, ApiRequest request)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {
        final ApiResponse ret;

        // Web-link requests are served by the delegate; every other request goes to the base
        // implementation.
        if(WebLinkActionHandler.isWebLinkRequest(request)){
            ret = weblinkNetDelegate.doNetqueryWebLinkAction((WebLinkActionRequest)request);
        }else {
            ret = super.doNetAccess(requestId, request);
        }

        return ret;
    }

    @Override
    protected View internal_onCreateView(LayoutInflater inflater,
                                         ViewGroup container, Bundle savedInstanceState) {
        final View ret = super.internal_onCreateView(inflater, container, savedInstanceState);

        // Once the base view exists, the host interface is told which item this fragment shows,
        // but only when canCallInterface() allows it.
        if (canCallInterface()) {
            getInterface().onCreateFragment(mTargetItem);
        }

        return ret;
    }


    /**
     * Holds the latest body-load task so that load and cancel can stop it.
     */
    protected StringTask task = null;

    /**
     * HTMLデータをWebViewに読み込む
     * ・WebViewの読み込みを行う
     * ・ProgressBarの表示制御を行う
     *
     * @param body 読み込むHTMLデータ
     */
    @Override
    protected void load(final String body) {
        // 既にAsyncTaskが実行中の場合はキャンセルする
        if(task != null) {
            // Only the newest body is rendered: a previous task is cancelled before a new one
            // starts with the shared runner.
            task.cancel(true);
        }
        
        task = new StringTask((BaseActivity) getActivity(), runner);
        task.execute(body);
    }
    
    /**
     * AsyncTaskによる読み込み後処理
     */
    private final RefreshRunner runner = new RefreshRunner() {
        @Override
        public void run() {
            // Runs when a StringTask completes and reads the replacingString field rather than a
            // parameter.
            PerfTimer.debug("loadDataWithBaseURL:%s", replacingString);

            // 本文のViewが無い場合には何もしない
            if(mBodyView == null) {
                return;
            }

            // 全文の場合（詳細メール）
            if (!mNeedGetMail) {
                // With mNeedGetMail false, the page already in the WebView is kept and only its
                // moco_text element is rewritten, so this relies on that page containing the
                // moco_next and moco_text elements.
                showProgressBar(false);
                // 一部の場合（続きを読むボタン表示）
                if (mTargetItem.getNext() > 0) {
                    // The next element is shown when getNext() is above zero; for example 1 shows
                    // it and 0 hides it.
                    mBodyView.evaluateJavascript(
                            "javascript:document.getElementById('moco_next').style.display='block';document.getElementById('moco_text').innerHTML='" + replacingString + "';",
                            null);
                } else {
                    mBodyView.evaluateJavascript(
                            "javascript:document.getElementById('moco_next').style.display='none';document.getElementById('moco_text').innerHTML='" + replacingString + "';",
                            null);
                }
            } else {
                // With mNeedGetMail true, a whole new page is built from the text with
                // convHTMLBody.
                showProgressBar(false);
                mBodyView.loadDataWithBaseURL(null, convHTMLBody(replacingString), "text/html", "UTF-8", null);
            }
        }
    };    

    @Override
    public void setBody(MailItem item) {
        if(mBodyView == null) {
            return;
        }

        // 表示中のアイテムと比較し、同じ場合（または未表示の場合）のみ処理開始
        String itemId = getDisplayedMessageId();
        // A null displayed id counts as empty. The item is applied only when nothing is displayed
        // yet or its message id matches the displayed one; for example, displayed "A" with item
        // "B" returns early, while nothing displayed with item "B" proceeds.
        if(itemId == null) {
            itemId = "";
        }

        if(!itemId.equals(item.getMessageId()) && itemId.length() != 0) {
            return;
        }

        // The target item is replaced before rendering, so the runner and the toolbar read the new
        // item.
        mTargetItem = item;

        // HTMLデータに変換
        final String html = getTextBody(item);

        // HTML形式の本文が存在する場合
        if (item.getHTMLBody() != null && !isDraft()) {
            // An HTML body is loaded directly with zoom enabled unless isDraft() is true; drafts
            // fall through to the text path.
            showProgressBar(false);
            mBodyView.setZoomControll(true);
            mBodyView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        } else {
            // TEXT形式の本文が存在する場合
            if (item.getTextBody() != null) {

                // HTMLメールインタフェースでない、または全文取得済みの場合
                if (!htmlMailInterFaceFlag || mTargetItem.isGotAll()) {
                    // Text bodies go through the asynchronous load with zoom off, but only when
                    // the HTML mail interface is off or the full body has been fetched; otherwise
                    // this call renders nothing.
                    mBodyView.setZoomControll(false);
                    load(html);
                }
            } else {
                // With neither body present, an empty converted page is shown and the progress bar
                // hidden.
                mBodyView.loadDataWithBaseURL(null, convHTMLBody(""), "text/html", "UTF-8", null);
                showProgressBar(false);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        long start = PerfTimer.start();
        super.onCreate(savedInstanceState);

        // The delegate is given this fragment, and it exists before any link tap or net access id
        // 53 can reach it.
        weblinkNetDelegate = new WebLinkActionHandler(this);

        PerfTimer.end(start);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = super.onCreateView(inflater, container, savedInstanceState);

        // The WebViewClient is attached to the body view that the base onCreateView created.
        mBodyView.setWebViewClient(createWebViewClient());

        mApplication = ((BaseActivity) getActivity()).getSelrerexApplication();

        return ret;
    }

    @Override
    public void onDestroy() {
        // Pending loads are cancelled before the base teardown.
        cancel();

        super.onDestroy();
    }

    private WebLinkActionHandler weblinkNetDelegate = null;

    @Override
    public boolean postNetAccess(int requestId, ApiResponse response) {
        final boolean ret;

        // The interface id is extracted from the request id. Id 53 goes to the delegate with that
        // extracted id, while any other id passes the full request id to the base class.
        int id = RequestCodes.getNetInterfaceId(requestId);
        switch(id){
            case 53:
                ret = weblinkNetDelegate.postNetAccess(id, response);
                break;

            default:
                ret = super.postNetAccess(requestId, response);
                break;
        }

        return ret;
    }


}
