/*
 * Base for screens that show a text body in a WebView after a background task has added links to
 * it. Subclasses supply the layout, the WebView and the body. onCreate wires a WebViewClient and
 * calls replacing, whose LinkifyTask is given the runner that loads the resulting HTML. Link taps
 * are intercepted: tel: and mailto: open action sheets, and other URLs go either to the web-link
 * delegate or to a browser, depending on server support and launch mode. The delegate also joins
 * the network cycle through doNetAccess and postNetAccess, and onNewIntent opens a mail editor for
 * an addr query parameter.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLDecoder;

import jp.selrerex.android.ui.helper.action.LinkActionHelper;
import jp.selrerex.android.ui.helper.action.MailActionHelper;
import jp.selrerex.android.ui.task.LinkifyTask;
import jp.selrerex.android.ui.task.RefreshRunner;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.view.OnActionFiredListener;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.service3.WebLinkActionRequest;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.util.StringUtil;

/**
 * Subclasses implement getContentViewId, getWebView and getBody; onCreate calls them in that
 * order, the last through replacing.
 */
public abstract class BaseLinkifyViewActivity extends TimerBaseActivity {

  /** providerNo。常に0です。 */
  protected final int providerNo = 0;

  /** WebView。サブクラスのgetWebView()で指定します。 */
  protected WebView mWebView = null;

  /** LinkifyTask タスク */
  protected LinkifyTask task = null;

  /** Weblinkのdelegate */
  private WebLinkActionHandler weblinkNetDelegate = null;

  /** リフレッシュランナー */
  private final RefreshRunner runner = new RefreshRunner() {

    @Override
    public void run() {
      PerfTimer.start();
      PerfTimer.debug("loadDataWithBaseURL:%s", replacingString);
      // Loads the linkified HTML as UTF-8 text/html with no base URL; replacingString is read from
      // the runner at the moment run is called.
      mWebView.loadDataWithBaseURL(null, replacingString, "text/html", "UTF-8", null);
    }
  };

  /** コンストラクタ */
  public BaseLinkifyViewActivity() {
    super();
  }

  /**
   * mailto: リンクのアクションシートを表示します。
   * 
   * @param url mailto: で始まるURL
   * @return 常にtrue
   */
  private boolean shouldOverrideUrlLoadingMail(final String url) {
    // 共通処理のダイアログ
    final String mailAddress = url.replaceAll("mailto:", "");
    // The address is the URL with every "mailto:" removed, and the mail intent is built only when
    // the user picks the action.
    MailActionHelper.showMailActionSheet(this, mailAddress, new OnActionFiredListener() {
      @Override
      public void onActionFired() {
        Intent intent = MailActionHelper.getPerformClickEmailIntent(BaseLinkifyViewActivity.this, mailAddress);
        startActivity(intent);
      }
    });
    return true;
  }

  /**
   * tel: リンクのアクションシートを表示します。
   * 
   * @param providerNo プロバイダ番号
   * @param tel tel: で始まるURL
   * @return 常にtrue
   */
  private boolean shouldOverrideUrlLoadingTel(final int providerNo, final String tel) {
    // 共通処理のダイアログ
    LinkActionHelper.showTelNoActionSheet(this, tel);
    // Returning true stops the WebView from loading the tel: URL itself.
    return true;
  }

  /**
   * URLをopenします。起動モードに応じてブラウザを選択します。
   * 
   * @param urlstr URL
   */
  private boolean shouldOverrideUrlLoadingURL(final String urlstr) {
    // openurl is passed only to the view-intent branch; the in-app browser branch gets the URL as
    // tapped.
    String openurl = LinkActionHelper.getURL(getSelrerexApplication(), urlstr);
    if(!mApplication.isMcForGwLanchMode()){
      WebLinkActionHandler.openURLWithSelrerexBrW(this, urlstr);
    }else{
      WebLinkActionHandler.openURLWithViewIntent(this, openurl);  
    }
    return true;
  }
  
  /**
   * URLをopenします。
   * 新しいクエリサポート版。サーバーがWEBLINKのクエリサービスをサポートすることが条件。
   * 
   * @param urlstr URL
   */
  private boolean shouldOverrideUrlLoadingURLNew(final String urlstr) {
    // The delegate handles the link only when the server supports web-link queries; otherwise the
    // older open logic is used.
    if(mApplication.isWeblinkQuerySupportServer()){
      // http/https以外は何もせず処理済みとする
      if(!WebLinkActionHandler.isHttpOrHttpsScheme(urlstr)){
        // Other schemes are swallowed: returning true tells the WebView the URL was handled, so
        // nothing loads.
        return true;
      }
      // Weblinkへ移譲
      boolean isOk = weblinkNetDelegate.doQueryWeblinkAction(this.getSessionId(), urlstr);
      // The delegate's answer is returned as is; false lets the WebView load the URL itself.
      return isOk;

    }else{
      return shouldOverrideUrlLoadingURL(urlstr);
    }
  }
  
  /** @return WebViewクライアント */
  protected WebViewClient createWebViewClient() {
    return new WebViewClient() {
      /**
       * URLロード時に呼ばれるメソッドです。<BR>
       * 
       * @param view URLロード後に表示するビューです。
       * @param url ロードするURLです。
       * @return アプリ側で処理した場合true/WebViewに任せる場合はfalse
       */
      @Override
      public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        boolean ret = false;
        // A null URL returns false and leaves loading to the WebView.
        if (url != null) {
          int providerNo = getProviderNo(getServiceList(), "UnifiedCom.do");
          // tel: and mailto: are matched first; everything else, including other schemes, goes to
          // shouldOverrideUrlLoadingURLNew.
          if (url.startsWith("tel:")) {
            ret = shouldOverrideUrlLoadingTel(providerNo, url);
          } else if (url.startsWith("mailto:")) {
            // URLがmailToの時はMailActionを表示
            ret = shouldOverrideUrlLoadingMail(url);
          } else {
            ret = shouldOverrideUrlLoadingURLNew(url);
          }
        }
        return ret;
      }
    };
  }

  /**
   * 画面生成時に呼び出されます。長押し時の複写・貼り付けを制御します。
   */
  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    long start = PerfTimer.start();
    super.onCreate(savedInstanceState);
    // Created before the layout and before replacing, since link handling and both network
    // callbacks dereference it.
    weblinkNetDelegate = new WebLinkActionHandler(this);


    // WebView準備
    setContentView(getContentViewId());
    // Called after setContentView so a subclass can look the view up in the inflated layout.
    mWebView = getWebView();
    
    // WebClient準備
    mWebView.setWebViewClient(createWebViewClient());

    // 長押し時の複写・貼り付け制御
    mWebView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(final View v) {
        // Returning true consumes the long press so the WebView's own handling does not run.
        return isEnableCopyAndPaste();
      }
    });

    // 置換タスク実行
    replacing();

    PerfTimer.end(start);
  }
  
  protected abstract int getContentViewId();
  
  protected abstract WebView getWebView();

  /**
   * 画面破棄時に呼ばれます。
   */
  @Override
  protected void onDestroy() {
    long start = PerfTimer.start();
    super.onDestroy();
    // アプリ作法：Activityを破棄⇒WebViewリークを防ぐ為、下記の処理を行う。
    if (mWebView != null) {
      mWebView.stopLoading();
      // dummyのURLを読み込む（loadUrl("about:blank") で dummyのHTMLを読み込む）
      mWebView.loadUrl("about:blank");
      // 登録していたコンテキストメニューを解除
      unregisterForContextMenu(mWebView);
      // 不要になったwebViewを削除する
      mWebView.removeAllViews();
      // Clearing both clients drops the WebView's references back into this activity.
      mWebView.setWebChromeClient(null);
      mWebView.setWebViewClient(null);
      mWebView.clearHistory();
      mWebView.clearCache(true);
      mWebView.clearView();
      // 内部データとキャッシュを削除する
      mWebView.freeMemory();
      // WebViewを取り除く
      mWebView.destroy();
      mWebView = null;

      try {
        Method m = Class.forName("android.webkit.WebView").getMethod("onPause", (Class[]) null);
        m.invoke(mWebView, (Object[]) null);
      } catch (Throwable t) {
        PerfTimer.err(t);
      }
      System.gc();
    }
    PerfTimer.end(start);
  }

  /** Intent受信時、URIがあれば処理します。 */
  @Override
  protected void onNewIntent(final Intent intent) {
    long start = PerfTimer.start();
    final Uri uri = intent.getData();
    if (uri != null) {
      // The URI is handled before the superclass sees the intent.
      onUriAction(uri);
    }
    super.onNewIntent(intent);
    PerfTimer.end(start);
  }

  /** URIのaddrパラメータを宛先として、メール作成画面を開きます。 */
  void onUriAction(final Uri uri) {
    // to stays empty when addr is missing, blank or fails to decode, and then no screen opens.
    String to = "";
    long start = PerfTimer.start();
    if (uri != null) {
      String to_temp = uri.getQueryParameter("addr");
      try {
        if (!StringUtil.isEmpty(to_temp)) {
          to = URLDecoder.decode(to_temp, "UTF-8");
        }

      } catch (UnsupportedEncodingException e) {
        PerfTimer.err(e);
      } catch (Exception e) {
        PerfTimer.err(e);
      }
      if (!StringUtil.isEmpty(to)) {
        Intent intentEdit =
            new Intent(BaseLinkifyViewActivity.this, mApplication.dispatchActivity(SelrerexApplication.ActivityDestination.MAIL_EDIT_ACTIVITY));
        if(mApplication.isMcfgwMode()){
          // In this mode the target account is fixed to provider 0.
          intentEdit.putExtra("TargetAccountProviderNo", 0);
        }
        // A fixed mode value and the single decoded address are passed to the mail editor.
        intentEdit.putExtra("ReplyFwdMode", 1000);
        intentEdit.putExtra("ToAddrSingle", to);
        startActivity(intentEdit);
      }
    }
    PerfTimer.end(start);
  }

  /**
   * POST処理です。<BR>
   * ダイアログを閉じ、Weblinkのdelegateに処理を委ねます。
   * 
   * @param result POST通信の処理状態です。
   * @param response POST通信の結果、返されるレスポンスです。
   */
  @Override
  public boolean postNetAccess(final int result, final ApiResponse response) {
    if (!super.postNetAccess(result, response)) {
      return false;
    }
    // The dialog closes for every handled response, and the delegate's result becomes the return
    // value.
    dismissNetDialog();
    return weblinkNetDelegate.postNetAccess(result, response);
  }

  /** 1. 引数のステータスがweblinkに一致するかをチェック 2. 一致したら処理する */
  @Override
  protected ApiResponse doNetAccess(final int holder, final ApiRequest request) throws McopBaseException {
    ApiResponse ret = null;
    // Routing goes by request type, not holder: any WebLinkActionRequest goes to the delegate.
    if (WebLinkActionHandler.isWebLinkRequest(request)) {
      ret = weblinkNetDelegate.doNetqueryWebLinkAction((WebLinkActionRequest)request);
    } else{
      ret = super.doNetAccess(holder, request);
    }
    return ret;
  }

  /**
   * Returns the raw body that replacing hands to the task.
   */
  protected abstract String getBody();
  
  /** 置換タスク実行 */
  protected void replacing() {
    // Any earlier task is cancelled before a new one starts, so repeated calls keep only one task
    // in this field.
    if (task != null) {
      task.cancel(true);
    }
    task = new LinkifyTask(this, runner);
    String body = getBody();
    PerfTimer.debug("Body:[%s]", body);
    // The body is the only argument passed to the task.
    task.execute(body);
  }
}
