/*
 * Runs the bookmark feature of a browser screen. It decides whether to offer a bookmark toolbar
 * item and menu entries, fetches the bookmark list from the server through the host's network
 * access, and caches that list in the application under globalKeyBookmark. It also launches the
 * list and edit screens and handles their results. While mUnsafedBookmark is true, a user action
 * first records itself in mNeedBookmarkAction and starts a fetch, and postGetBookmarkList replays
 * that action once the list is stored. The host calls doNetAccess to perform a request and
 * postNetAccess with its response.
 */
package jp.selrerex.android.ui.bookmark;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.data.session.UrlSessionRegistry;
import jp.selrerex.android.ui.ActivityHost;
import jp.selrerex.android.ui.BookmarkEditActivity;
import jp.selrerex.android.ui.BookmarkListActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.fragment.NetAccessListener;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.ActionSheetItem;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.android.ui.view.OnActionFiredListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.android.ui.view.browser.BrowserUrlUtils;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.service3.BookmarkGroup;
import jp.selrerex.common.data.service3.BookmarkItem;
import jp.selrerex.common.data.service3.BookmarkListResponse;
import jp.selrerex.common.data.service3.BookmarkMoveRequest;
import jp.selrerex.common.data.service3.BookmarkTree;
import jp.selrerex.common.data.service3.WebService;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.McopException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.util.enums.IntEnumMap;
import jp.selrerex.common.util.enums.IntValued;

/**
 * ブラウザのブックマーク機能を扱うクラス
 */

public class BookmarkController implements NetAccessListener {

	/**
	 * Values stored in mNeedBookmarkAction to remember which user action to resume after a
	 * bookmark fetch; 0 means none.
	 */
	private final int BOOKMARKACTION_SHEET = 1;
	private final int BOOKMARKACTION_NEW = 2;
	private final int BOOKMARKACTION_LIST = 3;

	/**
	 * Host that supplies the application object, resources, dialogs, session id and network access
	 * used throughout.
	 */
	private final ActivityHost base;
	/**
	 * Set from outside and passed to the bookmark list screen as "UseTab".
	 */
	public boolean tabEnable;

	/**
	 * Pending action, set just before a fetch starts and reset to 0 once postGetBookmarkList has
	 * handled it.
	 */
	private int mNeedBookmarkAction = 0;
	/**
	 * True until updateBookmarkList stores a fetched list. It becomes true again when a fetch or
	 * add request starts, or when the list screen reports its loaded data as invalid.
	 */
	private boolean mUnsafedBookmark;

	/**
	 * Application内のブックマーク管理に使用するキー
	 */
	private String globalKeyBookmark;
	/**
	 * Intent extra name under which globalKeyBookmark is passed to the list and edit screens, so
	 * they read the same cached list.
	 */
	public static final String INTENT_GLOBAL_BOOKMARK_KEY = "IntentGlobalBookmarkKey";

	/**
	 * Sent in every request and used for session-expiry URL checks.
	 */
	private final int providerNo;
	private final UiEventHandler uiEventHandler;

	// セッション切れ判定用
	public UrlSessionRegistry sessionUrlManager;

	/**
	 * 指定のURLをウェブアクセスするためのActivity固有の処理やUI制御を実装する
	 */
	public interface UiEventHandler {
		/**
		 * URLをウェブアクセスする
		 * 
		 * @param url
		 *            ウェブアクセスに使うURL
		 * @param newtab
		 *            タブを新規作成してアクセスするならtrue
		 */
		public void loadUrl(String url, boolean newtab);

		/**
		 * canAddBookmark uses this URL to refuse bookmarking a session-expiry page.
		 */
		public String getCurrentWebUrl();

		/**
		 * Supplies the title and URL for a new bookmark; a null return makes showAddBookmarkEdit
		 * do nothing.
		 */
		public PageStatus getCurrentWebStatus();

		/**
		 * Called instead of normal result handling when a launched screen reports a relogin.
		 */
		public void doPostReLogin();

		/**
		 * Called after every stored list update, so the toolbar can query
		 * ifNeedBookmarkToolbarItem again.
		 */
		public void onToolbarChanged();

		/**
		 * ブックマーク使用のためにActivityを起動する
		 * 
		 * @param clazz
		 *            起動するActivityクラス
		 * @param inputData
		 *            起動引数パラメータ
		 * @param requestCode
		 *            {@link jp.selrerex.android.ui.bookmark.BookmarkController.ResultCode}
		 *            の起動選択用数値
		 */
		public void startActivityForResult(Class<? extends Activity> clazz,
				Map<String, Serializable> inputData, int requestCode);
	};

	/**
	 * Snapshot of a WebView's title and URL; the title is filtered through
	 * BrowserUrlUtils.ignoreTitleFromWebView together with the URL.
	 */
	public static class PageStatus {
		String title;
		String url;

		public PageStatus(WebView wv) {
			String t = wv.getTitle();
			String u = wv.getUrl();
			this.title = BrowserUrlUtils.ignoreTitleFromWebView(t, u);
			this.url = u;
		}
	}

	/**
	 * Starts with no pending action and mUnsafedBookmark true, so the first bookmark action always
	 * triggers a fetch.
	 */
	public BookmarkController(ActivityHost base, int providerNo,
			UiEventHandler uiHandler, String globalKeyBookmark) {
		this.base = base;
		this.providerNo = providerNo;
		this.uiEventHandler = uiHandler;
		this.mNeedBookmarkAction = 0;
		this.mUnsafedBookmark = true;
		this.globalKeyBookmark = globalKeyBookmark;
	}

	/**
	 * Clears the shared list only when the key matches this controller's own key, leaving lists
	 * stored under other keys alone.
	 */
	public void dispose(String globalBookmarkKey) {
		if (globalKeyBookmark.equals(globalBookmarkKey)) {
			setGlobalBookmarkList(base.getSelrerexApplication(),
					globalKeyBookmark, null);
		}
	}

	/**
	 * Stores item at pos and returns pos + 1 while pos is below toIndex; otherwise leaves the
	 * array alone and returns -1 to mean no room. With toIndex 5, pos 4 stores and returns 5,
	 * while pos 5 returns -1.
	 */
	private static <X> int addItemAndReturnNextPos(X[] a, int toIndex, int pos,
			X item) {
		if (toIndex <= pos) {
			return -1;
		} else {
			a[pos] = item;
			return pos + 1;
		}
	}

	/**
	 * The button is still offered while the list is unloaded, because tapping it is what starts
	 * the fetch.
	 */
	public ToolbarItem ifNeedBookmarkToolbarItem() {
		if (!hasBookmarkService()) {
			return null;
		} else if (base.getSelrerexApplication().getBookmarkEnable()
				|| mUnsafedBookmark) {
			return createBookmarkToolbarItem();
		} else {
			return null;
		}
	}

	/**
	 * Tapping the item goes to firedBookmarkAction.
	 */
	public ToolbarItem createBookmarkToolbarItem() {
		ToolbarItem item = new ToolbarItem("Menu",
				base.getResources().getDrawable(
						AppResources.DrawableRes.toolbar_ic_bookmark));
		item.setActionListener(new ItemActionListener() {

			@Override
			public void onActionFired() {
				firedBookmarkAction();
			}
		});
		return item;
	}

	/**
	 * Puts at most one bookmark item into a, starting at pos. toIndex is the number of slots
	 * allowed from pos, capped at the array length. Example: length 5, pos 3, toIndex 4 gives size
	 * 5, stores at 3 and returns 4; pos 5 with toIndex 1 finds no room and returns 5.
	 */
	public int addToolbarItem(ToolbarItem[] a, int toIndex, int pos) {
		int size;
		ToolbarItem item;

		// A negative pos means an earlier step already ran out of room, so it is passed through
		// unchanged.
		if (pos < 0)
			return pos;

		size = Math.min(a.length, pos + toIndex);
		item = this.ifNeedBookmarkToolbarItem();
		if (item != null) {
			pos = addItemAndReturnNextPos(a, size, pos, item);
		}

		// Turns the -1 no-room signal into a.length, so callers see the array as full.
		if (pos < 0) {
			pos = a.length;
		}

		return pos;
	}

	/**
	 * Fills a caller-supplied menu list rather than a dialog. The list entry is offered even while
	 * the list is unloaded, because showBookmarkList fetches first.
	 */
	public void addMenuActionSheet(List<ActionSheetItem> list) {
		// ブックマーク機能自体がなければ抜ける
		if (!hasBookmarkService())
			return;

		// The new-bookmark entry needs a loaded list, because canAddBookmark counts items in the
		// cached list.
		if (!mUnsafedBookmark
				&& base.getSelrerexApplication().getBookmarkEditable()
				&& canAddBookmark()) {
			String menuItemStr;
			menuItemStr = base.getString(AppResources.StringRes.Bookmark_Actionsheet_New);
			ActionSheetItem newItem = new ActionSheetItem(menuItemStr);
			newItem.setActinListener(new OnActionFiredListener() {
				@Override
				public void onActionFired() {
					showAddBookmarkEdit();
				}
			});
			list.add(newItem);
		}

		if (mUnsafedBookmark || base.getSelrerexApplication().getBookmarkEnable()) {
			String menuItemStr;
			menuItemStr = base.getString(AppResources.StringRes.Bookmark_Actionsheet_List);
			ActionSheetItem listItem = new ActionSheetItem(menuItemStr);
			listItem.setActinListener(new OnActionFiredListener() {
				@Override
				public void onActionFired() {
					showBookmarkList();
				}
			});
			list.add(listItem);
		}
	}

	/**
	 * With an unloaded list, records the sheet as pending and fetches; postGetBookmarkList then
	 * shows the sheet.
	 */
	private void firedBookmarkAction() {
		if (mUnsafedBookmark) {
			mNeedBookmarkAction = BOOKMARKACTION_SHEET;
			startGetBookmark();
		} else {
			showBookmarkActionSheet();
		}
	}

	/**
	 * ブックマーク登録・一覧選択のアクションシートを表示する
	 */
	private void showBookmarkActionSheet() {
		// Reached only with a loaded list, which is why the list entry is added without checking
		// getBookmarkEnable, unlike addMenuActionSheet.
		String menuItemStr;
		ActionSheetDialog sheetDialog = base.createActionSheet();
		List<ActionSheetItem> sheetList = new ArrayList<ActionSheetItem>();
		if (base.getSelrerexApplication().getBookmarkEditable()
				&& canAddBookmark()) {
			menuItemStr = base.getString(AppResources.StringRes.Bookmark_Actionsheet_New);
			ActionSheetItem newItem = new ActionSheetItem(menuItemStr);
			newItem.setActinListener(new OnActionFiredListener() {
				@Override
				public void onActionFired() {
					showAddBookmarkEdit();
				}
			});
			sheetList.add(newItem);
		}

		menuItemStr = base.getString(AppResources.StringRes.Bookmark_Actionsheet_List);
		ActionSheetItem listItem = new ActionSheetItem(menuItemStr);
		listItem.setActinListener(new OnActionFiredListener() {
			@Override
			public void onActionFired() {
				showBookmarkList();
			}
		});
		sheetList.add(listItem);
		sheetDialog.setActionSheetItems(sheetList);
		sheetDialog.setLogoutButtonEnable(false);
		base.showActionSheet(sheetDialog);
	}

	/**
	 * ブックマーク情報の取得を始める
	 */
	public void startGetBookmark() {
		if (!hasBookmarkService())
			return;

		// Carries only the session id and provider number; the add request also carries a bookmark
		// item.
		BookmarkMoveRequest req = new BookmarkMoveRequest(base.getSessionId());
		req.providerNo = providerNo;
		// The list counts as unloaded from here until postGetBookmarkList stores the response.
		this.mUnsafedBookmark = true;

		base.showNetDialog(base
				.getString(AppResources.StringRes.NetDialog_GetBookmark));
		// The request code routes the work back to this listener's doNetAccess and postNetAccess.
		base.startNetAccess(NetRequestCode.WBROWSER_GETBOOKMARKLIST.toInt(), req);
	}

	/**
	 * The feature exists only when both the count limit and the depth limit are positive; either
	 * one at 0 hides the toolbar item and menus and blocks fetches.
	 */
	private boolean hasBookmarkService() {
		return base.getSelrerexApplication().getBookmarkCountMax() > 0
				&& base.getSelrerexApplication().getBookmarkDepthMax() > 0;
	}

	/**
	 * ブックマーク一覧画面へ遷移
	 */
	private void showBookmarkList() {
		if (mUnsafedBookmark) {
			mNeedBookmarkAction = BOOKMARKACTION_LIST;
			startGetBookmark();
		} else {
			// Passes the provider number, tab flag and global key to the list screen.
			Map<String, Serializable> inputData;
			inputData = new HashMap<String, Serializable>();
			inputData.put("ProviderNo", providerNo);
			inputData.put("UseTab", tabEnable);
			inputData.put(BookmarkController.INTENT_GLOBAL_BOOKMARK_KEY,
					globalKeyBookmark);
			uiEventHandler.startActivityForResult(BookmarkListActivity.class, inputData,
					ResultCode.RESULT_FOR_BOOKMARKLIST.toInt());
		}
	}

	/**
	 * ブックマークの新規作成
	 */
	private void showAddBookmarkEdit() {
		if (mUnsafedBookmark) {
			mNeedBookmarkAction = BOOKMARKACTION_NEW;
			startGetBookmark();
		} else {
			PageStatus status = uiEventHandler.getCurrentWebStatus();

			if (status == null)
				return;

			// On a session-expiry page no editor is opened. Otherwise the editor gets a new item
			// filled with the page's title and URL, marked with "EditForNew".
			if (!isUrlForSession(providerNo, status.url)) {
				Map<String, Serializable> inputData;
				inputData = new HashMap<String, Serializable>();
				inputData.put("EditForNew", true);
				{
					BookmarkItem item = new BookmarkItem(status.title);
					item.urlString = status.url;
					inputData.put("EditInitialItem", item);
				}
				inputData.put(BookmarkController.INTENT_GLOBAL_BOOKMARK_KEY,
						globalKeyBookmark);
				uiEventHandler.startActivityForResult(BookmarkEditActivity.class,
						inputData, ResultCode.RESULT_FOR_ADDBOOKMARK.toInt());
			}
		}
	}

	/**
	 * URLがセッション切れを示すURLであるかを判断する
	 */
	private boolean isUrlForSession(int providerNo, String urlString) {
		// セッション切れ判定
		if (sessionUrlManager != null) {
			if (sessionUrlManager.isUrlForSession(providerNo, urlString)) {
				// URLが含まれていたらセッション切れ
				return true;
			}
		}

		// Also reached when sessionUrlManager is unset, so without a registry no URL counts as a
		// session-expiry page.
		return false;
	}

	/**
	 * True only when a list is cached, the PERSONAL items number fewer than getBookmarkCountMax,
	 * and the current page is not a session-expiry URL. With a limit of 20, twenty personal items
	 * give false; items of other groups do not count.
	 */
	private boolean canAddBookmark() {
		List<BookmarkItem> bookmarkList = getGlobalBookmarkList(
				base.getSelrerexApplication(), globalKeyBookmark);
		if (bookmarkList == null)
			return false;

		int count = 0;
		for (BookmarkItem item : bookmarkList) {
			if (item.group == BookmarkGroup.PERSONAL) {
				count++;
			}
		}
		if (count >= base.getSelrerexApplication().getBookmarkCountMax())
			return false;
		String urlString = uiEventHandler.getCurrentWebUrl();
		if (isUrlForSession(providerNo, urlString))
			return false;

		return true;
	}

	// 選択されたブックマークのURLを開く
	private void goBookmark(int bookmarkId, boolean newtab) {
		// Looks the id up in the cached list; an id that is not found opens nothing.
		BookmarkItem item = BookmarkTree.getItem(getGlobalBookmarkList(
				base.getSelrerexApplication(), globalKeyBookmark), bookmarkId);
		if (item == null)
			return;
		uiEventHandler.loadUrl(item.urlString, newtab);
	}

	// ブックマークの追加をサーバーへ要求する
	private void startAddBookmark(BookmarkItem newItem) {
		// Uses the same request type as the fetch, plus the new item. The server's reply is a full
		// list that replaces the cache in postAddBookmark.
		BookmarkMoveRequest req = new BookmarkMoveRequest(base.getSessionId());
		req.bookmarkItem = newItem;
		req.providerNo = this.providerNo;
		this.mUnsafedBookmark = true;

		base.showNetDialog(base
				.getString(AppResources.StringRes.NetDialog_UpdateBookmark));
		base.startNetAccess(NetRequestCode.WBROWSER_ADDBOOKMARK.toInt(), req);
	}

	/**
	 * Stores the list under the key and marks it loaded. The enable flag comes from the list
	 * having any bookmarks, the editable flag from it having personal ones, and then the UI is
	 * told to rebuild its toolbar.
	 */
	private void updateBookmarkList(List<BookmarkItem> list) {
		setGlobalBookmarkList(base.getSelrerexApplication(),
				globalKeyBookmark, list);
		this.mUnsafedBookmark = false;
		base.getSelrerexApplication().setBookmarkEnable(BookmarkTree.hasBookmarks(list));
		base.getSelrerexApplication().setBookmarkEditable(BookmarkTree.hasPersonalBookmark(list));
		this.uiEventHandler.onToolbarChanged();
	}

	/**
	 * Reports both network codes, 30 and 31, as belonging to this controller.
	 */
	public Set<Integer> getNetStatusList() {
		return NetRequestCode.getIntValues();
	}

	/**
	 * True only for the two screen result codes, 10 and 11.
	 */
	public boolean isResponsibleUIRequestCode(int requestCode) {
		return ResultCode.getIntValues().contains(requestCode);
	}

	/**
	 * A relogin flag in the returned data overrides all other handling. An unknown request code
	 * throws, and result codes other than OK and CANCELED are accepted without any action.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		/*
		 * RESULT_CANCELEDの場合、dataはnullとなることがある。
		 */

		ResultCode code = ResultCode.toEnum(requestCode);

		if (code == null)
			throw new IllegalArgumentException("requestCode " + requestCode
					+ " is not responsible");

		if (data != null && data.getBooleanExtra("Result-Relogin", false)) {
			/*
			 * セッション切れからの再ログイン
			 */
			uiEventHandler.doPostReLogin();
			return;
		}

		boolean implemented = false;

		if (resultCode == Activity.RESULT_OK) {
			switch (code) {
			case RESULT_FOR_BOOKMARKLIST: {
				implemented = true;
				/*
				 * 読み込み済みのブックマークが無効になっていれば再取得が必要
				 */
				boolean enableLoadedData = data.getBooleanExtra(
						"Result-Condition", true);
				// The list screen reported the cached data as invalid, so the next action fetches
				// again instead of opening a bookmark.
				if (!enableLoadedData) {
					mUnsafedBookmark = true;
					/*
					 * 例外フラグを立てたら処理を終わる
					 */
					break;
				}

				// Defaults to 0 when the extra is missing; goBookmark opens nothing if that id is
				// not in the list.
				int bookmarkId = data.getIntExtra("Result-Bookmark", 0);
				boolean newtab = data.getBooleanExtra("Result-OpenTab", false);
				goBookmark(bookmarkId, newtab);
				break;
			}

			case RESULT_FOR_ADDBOOKMARK: {
				implemented = true;
				// ブックマーク追加
				BookmarkItem item = (BookmarkItem) data
						.getSerializableExtra("Result-Bookmark");
				// The cached list and the toolbar are refreshed in postAddBookmark when the server
				// replies.
				startAddBookmark(item);
				// !!! このあとpostAddBookmarkでリスト更新し、toolbarも更新 !!!
				break;
			}

			default:
				break;
			}
		} else if (resultCode == Activity.RESULT_CANCELED) {
			/*
			 * キャンセルされた
			 */
			switch (code) {
			case RESULT_FOR_BOOKMARKLIST:
			case RESULT_FOR_ADDBOOKMARK:
				// キャンセル時は何もしない
				implemented = true;
				break;

			default:
				break;
			}
		}else{
			implemented=true;
		}

		if (implemented == false) {
			throw new IllegalArgumentException("requestCode " + requestCode
					+ " is not implemented");
		}
	}

	@Override
	public ApiResponse doNetAccess(int requestCode, ApiRequest requestObject)
			throws McopException {
		/*
		 * 通信一覧のエントリの中から自分自身の通信のみを処理する
		 */
		NetRequestCode code = NetRequestCode.toEnum(requestCode);
		// Codes that belong to other listeners get null.
		if (code == null )
			return null;

		switch (code) {

		case WBROWSER_GETBOOKMARKLIST: {
			// The cast holds because startGetBookmark and startAddBookmark both send a
			// BookmarkMoveRequest.
			return doGetBookmarkList(requestCode,(BookmarkMoveRequest) requestObject);
		}

		case WBROWSER_ADDBOOKMARK: {
			return doAddBookmark(requestCode,(BookmarkMoveRequest) requestObject);
		}

		default:
			return null;
		}
	}

	@Override
	public boolean postNetAccess(int requestCode, ApiResponse response) {
		// Returns true only for the two bookmark codes, after handling the response.
		NetRequestCode code=NetRequestCode.toEnum(requestCode);
		if(code==null){
			return false;
		}

		switch(code){
		case WBROWSER_GETBOOKMARKLIST:{
			postGetBookmarkList(requestCode, (BookmarkListResponse)response);
			return true;
		}
		case WBROWSER_ADDBOOKMARK:{
			postAddBookmark(requestCode, (BookmarkListResponse)response);
			return true;
		}
		default:
			return false;
		}
	}

	/**
	 * Nothing is reset, so mUnsafedBookmark stays true and the next user action fetches again.
	 */
	@Override
	public void postNetAccessError(int requestCode) {//implement nothing
	}

	@Override
	public void postNetCanceled(int requestCode) {//implement nothing
	}

	private ApiResponse doGetBookmarkList(int requestCode,
			BookmarkMoveRequest req) throws AccountException,
			CommunicationException, ServerException, RequestException,
			ResourceException, SslConnectionException, ValidationException, SessionException {
		// The data access object is taken from the host on each call.
		WebService s = (WebService) base.getDataAccessInstance(WebService.class);
		return s.getBookmarkList(req);
	}

	/*
	 * ブックマーク受信終了後の後処理を行う
	 */
	private void postGetBookmarkList(int requestCode,
			BookmarkListResponse response) {
		// Stores the list and then replays the pending action against the new flags. For example,
		// a pending NEW opens the editor only if the list now holds personal bookmarks.
		base.dismissNetDialog();
		updateBookmarkList(response.getBookmarkList());
		switch (mNeedBookmarkAction) {
		case BOOKMARKACTION_SHEET:
			showBookmarkActionSheet();
			break;

		case BOOKMARKACTION_NEW:
			if (base.getSelrerexApplication().getBookmarkEditable()) {
				this.showAddBookmarkEdit();
			}
			break;

		case BOOKMARKACTION_LIST:
			if (base.getSelrerexApplication().getBookmarkEnable()) {
				this.showBookmarkList();
			}
			break;
		}
		// Reset so that a later fetch started without a user action does not replay an old one.
		mNeedBookmarkAction = 0;
	}

	private ApiResponse doAddBookmark(int requestCode, BookmarkMoveRequest req) throws McopException {
		WebService s = (WebService) base.getDataAccessInstance(WebService.class);
		return s.addBookmark(req);
	}

	private void postAddBookmark(int requestCode,
			BookmarkListResponse blistResponse) {
		// Stores the list and refreshes the toolbar, but replays no pending action, unlike
		// postGetBookmarkList.
		updateBookmarkList(blistResponse.getBookmarkList());
		base.dismissNetDialog();
	}

	/**
	 * アプリケーションのグローバルスコープ上で指定のキーに一致するブックマークのリストを取得する
	 * 
	 * @param myapp
	 *            アプリケーション
	 * @param key
	 *            グローバルブックマークのキー
	 * @return 検索結果のブックマークリスト
	 */
	public static List<BookmarkItem> getGlobalBookmarkList(
			SelrerexApplication myapp, String key) {
		// Unchecked cast of whatever the application holds under the key. A list cleared by
		// dispose is stored as null, which canAddBookmark treats as no list.
		return (List<BookmarkItem>) myapp.getGlobalObject(key);
	}

	/**
	 * アプリケーションのグローバルスコープ上に指定のキーでブックマークのリストを登録する
	 * 
	 * @param myapp
	 *            アプリケーション
	 * @param key
	 *            グローバルブックマークのキー
	 * @param list
	 *            登録するブックマークリスト
	 */
	public static void setGlobalBookmarkList(SelrerexApplication myapp,
			String key, List<BookmarkItem> list) {
		// dispose passes null here to drop the cached list.
		myapp.setGlobalObject(key, list);
	}

	/**
	 * アクセス通信通番定義
	 */
	static public enum NetRequestCode implements IntValued {
		/**
		 * Integer codes that identify this controller's network requests to the host.
		 */
		WBROWSER_GETBOOKMARKLIST(30), // webBrowser ブックマークリスト取得
		WBROWSER_ADDBOOKMARK(31),
		;

		/**
		 * Maps each constant's toInt value back to the constant; doNetAccess and postNetAccess
		 * treat a null lookup as a code belonging to someone else.
		 */
		static final IntEnumMap<NetRequestCode> intEnumMap = new IntEnumMap<NetRequestCode>(
				NetRequestCode.class);

		private int value;

		private NetRequestCode(int i) {
			value = i;
		}

		public int toInt() {
			return value;
		}

		static public Set<Integer> getIntValues() {
			return intEnumMap.keySet();
		}

		static public NetRequestCode toEnum(int value) {
			return intEnumMap.getEnum(value);
		}
	}

	/**
	 * ブラウザモジュールとして直接Activityから他アクティビティを呼び出して発生する値
	 */
	static public enum ResultCode implements IntValued {
		/**
		 * Request codes for the launched screens, kept apart from the network codes 30 and 31.
		 */
		RESULT_FOR_BOOKMARKLIST(10),
		RESULT_FOR_ADDBOOKMARK(11),
		;

		static final IntEnumMap<ResultCode> intEnumMap = new IntEnumMap<ResultCode>(
				ResultCode.class);

		private int value;

		private ResultCode(int i) {
			value = i;
		}

		public int toInt() {
			return value;
		}

		static public Set<Integer> getIntValues() {
			return intEnumMap.keySet();
		}

		/**
		 * onActivityResult throws when this returns null.
		 */
		static public ResultCode toEnum(int value) {
			return intEnumMap.getEnum(value);
		}
	}
}
