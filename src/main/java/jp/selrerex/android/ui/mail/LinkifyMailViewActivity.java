/*
 * Shows one mail body in a pull-to-refresh WebView and lets the user page through the body by
 * pulling at the top or the bottom. getBody reads the service URI, folder type and mail item from
 * the extras that createIntent writes, then renders either the HTML body or the escaped plain
 * text. A pull sends a MailListRequest with id 1. doNetAccess answers it through the MailService
 * found for serviceURI, and postNetAccess makes the returned page's item current. Id 910 saves
 * call history and then calls phoneCall.
 */
package jp.selrerex.android.ui.mail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.app.res.AppResources;
import jp.selrerex.android.ui.BaseLinkifyViewActivity;
import jp.selrerex.android.ui.task.ServiceRegistry;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.RequestCodes;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.ac.CallHistoryApi;
import jp.selrerex.common.data.ac.CallHistoryRequest;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MailListRequest;
import jp.selrerex.common.data.mail.MailPage;
import jp.selrerex.common.data.mail.MailService;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.util.TimeZoneUtil;

/**
 * 数字列をリンク化したWebViewによるメール本文の表示Activity
 * <p>
 * サーバーからメールを受信する際にPullToRefreshBase#Modeを使ってヘッダーまたはフッターをリストに追加と
 * 受信後のメールを画面に描画させる機能を持つ。
 * この他、電話リンク選択時に電話アプリを呼び出す機能を持つ。
 * </p>
 * 
 */
public class LinkifyMailViewActivity extends BaseLinkifyViewActivity {

	/**
	 * Same value as the request id 1 that requestMailBody sends and the case 1 branches handle.
	 */
	static final int MAIL_MORE = 1;
	/**
	 * Extra keys written by createIntent and read back in getBody.
	 */
	private static final String ServiceURITag = "ServiceURI";
	private static final String MenuIDTag = "MenuID";
	private static final String MailItemTag = "MailItem";

	/**
	 * Stays null until getBody reads it; each page response in postNetAccess replaces it.
	 */
	private MailItem mailItem = null;
	private FolderType menuID = null;
	private String serviceURI = null;

	protected PullToRefreshWebView view;

	@Override
	protected int getContentViewId() {
		return AppResources.LayoutResources.linkymailview;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		long startTime = PerfTimer.start();
		super.onCreate(savedInstanceState);
		// Pulling is only enabled when a mail item was loaded, since previewMode reads the field
		// directly.
		if (mailItem != null) {
			previewMode(mailItem);
		}

		// Pulling down asks for the previous page, pulling up for the next one.
		view.setOnRefreshListener(new OnRefreshListener2<WebView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
				long startTime = PerfTimer.start();
				requestHasPrevMailBody(mailItem);
				PerfTimer.end(startTime);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
				long startTime = PerfTimer.start();
				requestHasNextMailBody(mailItem);
				PerfTimer.end(startTime);
			}
		});

		PerfTimer.end(startTime);
	}

	@Override
	protected String getBody() {
		long startTime = PerfTimer.start();
		Intent intent = getIntent();
		// Extras are read only once; later calls reuse the fields, so a page response's item is
		// what gets rendered afterwards.
		if (mailItem == null) {
			try {
				serviceURI = (String) intent.getSerializableExtra(ServiceURITag);
				menuID = (FolderType) intent.getSerializableExtra(MenuIDTag);
				mailItem = (MailItem) intent.getSerializableExtra(MailItemTag);

				// A missing item goes to the same catch as a failed cast: a toast is shown, the
				// activity finishes, and null is returned below.
				if (mailItem == null)
					throw new Throwable();
			} catch (Throwable e) {
				PerfTimer.err(e);
				showToast(String.format("target mailitem is not avarable.¥n%s", e.getMessage()), Toast.LENGTH_SHORT);
				finish();
			}
		}
		PerfTimer.end(startTime);

		if (mailItem != null) {
			// The HTML body wins whenever it is present; the text body is used only otherwise.
			if (mailItem.getHTMLBody() != null) {
				return mailItem.getHTMLBody();
			} else {
				// Plain text is escaped before line breaks become tags, and CRLF is replaced
				// before LF so no stray CR is left, e.g. "a<b\r\nc" becomes "a&lt;b<br/>c".
				return "<html><body>" + "<pre>" + TextUtils.htmlEncode(mailItem.getTextBody()).replace("\r\n", "<br/>").replace("\n", "<br/>") + "</pre>"
						+ "</body></html>";
			}
		} else {
			return null;
		}
	}

	@Override
	protected WebView getWebView() {
		view = (PullToRefreshWebView) findViewById(AppResources.IdResources.LinkyfyMailView_Body);
		// Pulling stays off until previewMode chooses a mode for the loaded mail.
		view.setMode(Mode.DISABLED);
		return view.getRefreshableView();

	}

	/**
	 * Counterpart of getBody; both must use the same three keys.
	 */
	public static Intent createIntent(Activity activity, String serviceURI, FolderType menuId, MailItem mailItem) {
		long startTime = PerfTimer.start();
		Intent intent = new Intent(activity, LinkifyMailViewActivity.class);
		intent.putExtra(ServiceURITag, serviceURI);
		intent.putExtra(MenuIDTag, menuId);
		intent.putExtra(MailItemTag, mailItem);
		PerfTimer.end(startTime);
		return intent;
	}

	@Override
	public boolean postNetAccess(int requestId, ApiResponse response) {
		long startTime = PerfTimer.start();
		dismissNetDialog();
		// The request id is reduced to its interface id before dispatch, and that reduced id is
		// also what goes to super.
		int networkTag = RequestCodes.getNetInterfaceId(requestId);
		switch (networkTag) {
		// The page's mail item becomes current, so the next pull pages relative to it.
		case 1:
			PerfTimer.debug("MAIL_MORE");
			MailPage mailPage = (MailPage) response;
			mailItem = mailPage.getMailItem();
			replacing();
			break;
		case 910:
			phoneCall();
			break;
		default:
			super.postNetAccess(networkTag, response);
		}
		PerfTimer.end(startTime);
		// true is returned for every id, including those passed to super.
		return true;
	}

	@Override
	public ApiResponse doNetAccess(int nwWXifId, ApiRequest request) throws McopBaseException {
		long startTime = PerfTimer.start();
		int networkTag = RequestCodes.getNetInterfaceId(nwWXifId);
		ApiResponse response = null;
		switch (networkTag) {
		case 1:
			// Super's response is returned as is unless a MailService is found for serviceURI, in
			// which case its getMail result replaces it.
			response = super.doNetAccess(networkTag, request);

			List serviceClasses = new ArrayList();
			serviceClasses.add(MailService.class);
			// The checker lists MailService as the only class accepted for the lookup.
			ServiceRegistry.InstanceChecker instanceChecker = new ServiceRegistry.InstanceChecker(serviceClasses);
			Object service = ServiceRegistry.getServiceInstance(mApplication.getDataAccessController(), serviceURI, instanceChecker);
			if (service != null) {
				response = ((MailService) service).getMail((MailListRequest) request);
			}
			break;
		case 910:
			PerfTimer.debug("doNetAccess_SAVE_CALLHISTORY");
			// The response stays null when the request is not a CallHistoryRequest or no
			// CallHistoryApi is available.
			if (request instanceof CallHistoryRequest) {
				CallHistoryApi api = (CallHistoryApi) getDataAccessInstance(CallHistoryApi.class);
				if (api != null) {
					response = api.saveCallHistory((CallHistoryRequest) request);
				}
			}
			break;
		default:
			response = super.doNetAccess(networkTag, request);
		}
		PerfTimer.end(startTime);
		return response;
	}

	private void requestHasNextMailBody(MailItem mailItem) {
		long startTime = PerfTimer.start();
		PerfTimer.debug("next:[%d]", mailItem.getNext());
		// The next page number is sent as given; previewMode only enables pulling up when it is
		// above 0.
		requestMailBody(mailItem, mailItem.getNext());
		PerfTimer.end(startTime);
	}

	private void requestHasPrevMailBody(MailItem mailItem) {
		long startTime = PerfTimer.start();
		int prev = mailItem.getPrev();
		// The previous page is at least 1, e.g. prev 0 or -1 asks for page 1, while prev 3 stays
		// 3.
		prev = (prev <= 0) ? 1 : prev;
		PerfTimer.debug("prev:[%d]", prev);
		requestMailBody(mailItem, prev);
		PerfTimer.end(startTime);
	}

	private void requestMailBody(MailItem mailItem, int pageNo) {
		long startTime = PerfTimer.start();
		// メール取得
		MailListRequest req = new MailListRequest(getSessionId(), mailItem.getProviderNo(), mailItem.getFolderId(), menuID, mailItem.getMailType(),
				mailItem.getMessageId(), pageNo);

		// The device's default time zone is attached only when checkMailTimeZone allows it.
		if (checkMailTimeZone()) {
			req.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
		}

		showNetDialog(getString(AppResources.StringRes.NetDialog_GetMail));
		startNetAccess(1, req);
		PerfTimer.end(startTime);
	}

	protected void previewMode(MailItem mailItem) {
		long startTime = PerfTimer.start();

		// ヘッダーなら引っ張って更新,フッターなら画面を押し上げて更新
		Mode mode;
		// This reads the field, not the parameter. A next page above 0 enables both directions,
		// otherwise only pulling from the start.
		if (this.mailItem.getNext() > 0) {
			mode = Mode.BOTH;
		} else {
			mode = Mode.PULL_FROM_START;
		}
		view.setMode(mode);

		PerfTimer.end(startTime);
	}

}
