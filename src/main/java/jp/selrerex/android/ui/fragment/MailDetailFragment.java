/*
 * Shows one mail in a fragment: a collapsible header with status, subject, sender, date,
 * recipients, attachment and meeting-request rows, and a body rendered in a WebView. The list
 * result is read from the global object "MailList", and the shown item is mTargetItem, which each
 * fetch replaces. Fetches use request id 6 (mail or body continuation) and 15 (asynchronous body),
 * either through a MailBodyTaskQueue or through the net-access callbacks, and both paths end in
 * recivedMail or recivedMailBody, which re-render the header and body. Without arguments the
 * fragment runs in xlarge mode and waits for onDataRequest_ForXlarge; otherwise onCreate reads its
 * arguments before onCreateView builds the views. Reply and forward first make sure the full body
 * is present and then open the editor with request code 10.
 */
package jp.selrerex.android.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.selrerex.android.config.AppConstants;
import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.data.params.MailReadStatusUpdater;
import jp.selrerex.android.data.state.MailActionParams;
import jp.selrerex.android.data.state.MeetingResponse;
import jp.selrerex.android.data.state.SearchCondition;
import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.LinkifyTextViewActivity;
import jp.selrerex.android.ui.MailDetailActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.async.StatusMail;
import jp.selrerex.android.ui.task.LinkifyTask;
import jp.selrerex.android.ui.task.MailBodyTaskQueue;
import jp.selrerex.android.ui.util.MailDetailUtil;
import jp.selrerex.android.ui.util.MailDetailUtil.MailAction;
import jp.selrerex.android.ui.util.MailDetailUtil.ViewMode;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.RequestCodes;
import jp.selrerex.android.ui.util.VersionUtils;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.ActionSheetItem;
import jp.selrerex.android.ui.view.OnActionFiredListener;
import jp.selrerex.android.ui.view.mail.MailHeaderContainer;
import jp.selrerex.android.ui.view.mail.MailStatusView;
import jp.selrerex.android.ui.view.mail.ObservableWebView;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.MailViewController;
import jp.selrerex.common.data.mail.ExchangeService;
import jp.selrerex.common.data.mail.ImapMailApi;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MailItem.MailAddress;
import jp.selrerex.common.data.mail.MailListRequest;
import jp.selrerex.common.data.mail.MailListResult;
import jp.selrerex.common.data.mail.MailPage;
import jp.selrerex.common.data.mail.MailService;
import jp.selrerex.common.data.mail.MeetingResponseType;
import jp.selrerex.common.data.mail.MessageIdListRequest;
import jp.selrerex.common.data.mail.NotesService;
import jp.selrerex.common.data.mail.PopActions;
import jp.selrerex.common.data.mail.SvgtMailConstants;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.util.StringUtil;
import jp.selrerex.common.util.TimeZoneUtil;

/**
 * Acts as its own NetAccessListener: doNetAccess runs a request off the screen flow, and
 * postNetAccess, postNetAccessError or postNetCanceled then update the views.
 */
public class MailDetailFragment extends BaseFragment implements NetAccessListener {

	/**
	 * Mode values for getMailBodyRequest: MORE fetches the rest of the current body, while NEXT
	 * and PREV pick the neighbouring index stored on the item when getNext is true.
	 */
	protected static final int GET_MAIL_MORE = 1;
	protected static final int GET_MAIL_NEXT = 2;
	protected static final int GET_MAIL_PREV = 4;
	public static final int MODE_NEXT = 20;
	public static final int MODE_PREV = 10;
	public static final int SHOW_DELETE = 30;

	public static final int SHOW_PREVIOUS = 20;
	public static final int SHOW_NEXT = 10;

	/**
	 * Argument key for the fragment number that getFragmentId reads when arguments exist.
	 */
	public static final String FRAGMENT_ID = "fragmentId";
	public static final String MESSAGE_ID = "messageId";
	public static final String SEARCH_CONDITION_KEY = "SearchCondition";
	public static final String HTML_MAIL_INTERFACE_KEY = "HtmlMailInterface";
	/**
	 * Still read by onDataRequest_ForXlarge, which falls back to 0 when the extra is missing.
	 */
	@Deprecated public static final String CURRENT_INDEX_KEY = "CurrentIndex";

	/**
	 * Used with matches(), so the whole string must fit: any text, a <body ...> tag, content,
	 * </body>, any text; DOTALL lets bodies span lines. For example "<html><body>x</body></html>"
	 * matches, while a bare "x" does not and is wrapped by getTextBody.
	 */
	private static final Pattern BODY_PATTERN = Pattern.compile(".*?<body.*?>(.*?)</body>.*?", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
	/**
	 * Captures one whole <img ...> tag whose attributes contain an inline data:image/...;base64
	 * source; used only by convBody on old platforms.
	 */
	private static final Pattern IMG_PATTERN = Pattern.compile("(<img.*?data:image/.*?;base64,.*?>)", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
	/**
	 * Captures the text of a double-quoted alt attribute inside one matched image tag.
	 */
	private static final Pattern ALT_PATTERN = Pattern.compile("alt=\"(.*?)\"", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
	// Put ahead of an HTML mail (after its doctype): the sender's scripts, plugins and frames do not run beside the MyApp bridge,
	// while the app's own evaluateJavascript calls are not bound by the page's policy.
	private static final String HTML_MAIL_POLICY = "<meta http-equiv=\"Content-Security-Policy\" content=\"script-src 'none'; object-src 'none'; frame-src 'none'\">";

	/**
	 * Taken from the global "MailList" object; supplies url, session id, provider number, folder
	 * id and menu id for every request and check here.
	 */
	protected MailListResult mData;
	protected SearchCondition mSearchCondition;
	protected String messageId = null;
	/**
	 * Stays -1 until onDataRequest_ForXlarge reads the index from its intent.
	 */
	private int currentIndexForListActivity = -1;

	// UI Views
	private ImageButton headerIcon;
	protected MailHeaderContainer mMailHeaderContainer;
	protected ScrollView mHeaderView;
	protected MailStatusView mMailStatusView;
	protected TextView mSubjectView;
	protected ImageView mFromImage;
	protected Button mFromView;
	protected ViewGroup mSentDateContainer;
	protected TextView mSentDateView;
	protected ViewGroup mAddrContainer;
	protected ImageButton mAddrExpandBtn;
	protected ObservableWebView mBodyView;
	protected View mFooterView;
	protected Button mPrevBtn;
	protected ViewGroup mAttachContainer;
	protected ImageButton mAttachBtn;

	protected ViewGroup mMeetingresponseContainer;
	protected ImageButton mMeetingResponseBtn;

	protected ProgressBar mProgressBar;
	protected ViewGroup mErrorContainer;
	protected ViewGroup mCancelContainer;
	protected View mVerticalScrollBarView;
	protected View mHorizentalScrollBarView;

	/**
	 * The mail on screen; recivedMail and recivedMailBody replace it with the fetched item, and
	 * setBody also reassigns it.
	 */
	public MailItem mTargetItem = null;

	protected LayoutInflater mInflater;
	protected GestureDetector mFlickDetector;

	// フラグ
	protected boolean mNeedGetMail = true;
	/**
	 * Inside this class it is only set to true, by onDataRequest, when the item was already read
	 * at display time.
	 */
	public boolean mReadFlg = false;

	/** リンク表示画面を開いているか */
	private boolean mShowLinkedView = false;

	/** 返信時に本文を引用するか */
	private boolean mNeedQuote = false;
	/**
	 * Starts as GET_MAIL; doReplyMail stores a reply or forward mode so that postNetAccess opens
	 * the editor once the body arrives, and postNetAccess always resets it to NONE afterwards.
	 */
	protected MailAction mMailMode = MailAction.GET_MAIL;

	protected MailReadStatusUpdater mMailReadUpdater;

	/**
	 * Set by a meeting-response choice and passed to the editor as the "MeetingResponse" extra;
	 * replyMail clears it only when given a mode it does not handle.
	 */
	private MeetingResponse mMeetingResponseData = null;

	/**
	 * RESTRICT_VIEW hides header buttons, routes touches to the listener and turns off isMore;
	 * FULL_VIEW is required by showLinkedDetailView.
	 */
	protected ViewMode mViewMode;

	/**
	 * When set, read toggles and editor results go through it; when null, the read toggle talks to
	 * the read updater directly.
	 */
	protected MailDetailListener mInterface = null;

	/**
	 * When true, isMore and isNext both answer false, so the body is fetched whole with
	 * GET_MAIL_MORE instead of in parts from scrolling.
	 */
	protected boolean htmlMailInterFaceFlag = false;
	/**
	 * True when the fragment was created without arguments; its data then arrives through
	 * onDataRequest_ForXlarge instead of onCreate.
	 */
	protected boolean xlargeFlag = false;
	protected LinkifyTask task = null;
	/**
	 * Created once in internal_onCreateView for the list's url and kept when the view is rebuilt;
	 * cancel() empties it.
	 */
	private MailBodyTaskQueue queue = null;

	/**
	 * WebViewから呼び出されるJavaScriptインターフェース
	 */
	class JsBridge {
		/**
		 * Called from page script with the selected text and stores it in the application
		 * clipboard; WebView calls interface methods on its own background thread, not the UI
		 * thread.
		 */
		@JavascriptInterface
		public void getSelection(String text){
			// コピー処理
			getSelrerexApplication().setClipData(text);
		}

		/**
		 * Receives the top offset of the loading marker in CSS pixels and switches to the UI
		 * thread before touching views. The offset is scaled by screen density and rounded: 300 at
		 * density 2.0 gives 600; if the WebView is 1200 px high the marker lies within the first
		 * screen, so the next part is fetched at once. Longer bodies rely on onScrollBottom
		 * instead.
		 */
		@JavascriptInterface
		public void onDisplayed(float displayed){
			// 表示位置特定
			getActivity().runOnUiThread(
					new Runnable() {
						@Override
						public void run() {

							if( getActivity() == null ) {
								return;
							}
							// The id check drops callbacks that belong to a page other than the
							// one currently displayed.
							final String idStr = getDisplayedMessageId();
							// IDがnullの場合は表示できない。
							if( idStr != null && idStr.equals(mTargetItem.getMessageId() ) ) {
								float scale = getResources().getDisplayMetrics().density;
								// 表示位置(px)
								int next_top = (int) (displayed * scale + 0.5f);
								// 次表示をよびだす
								if( next_top < mBodyView.getHeight() ) {
									getNextMail();
								}
							}
						}
					}
					);
		}

		/**
		 * When there is more text or a next mail and no error is shown, reveals the moco_next
		 * loading block and reports its offsetTop back through MyApp.onDisplayed, so the Java side
		 * learns where the marker landed.
		 */
		@JavascriptInterface
		public void onPageFinished(final float offset){
			// WebView完了後処理
			getActivity().runOnUiThread(
					new Runnable() {
						@Override
						public void run() {
							if( mBodyView != null && (isMore(mTargetItem) || isNext(mTargetItem)) && mErrorContainer.getVisibility() != View.VISIBLE	) {
								// 読み込み中表示を出し、その位置を通知する
								mBodyView.evaluateJavascript("javascript:"+
										"document.getElementById('moco_next').style.display='block';" +
										"MyApp.onDisplayed(document.getElementById('moco_next').offsetTop);",
										null);
							}
						}
					}
					);
		}
	}

	/**
	 * Adds one inflated row per address to mAddrContainer, labelled with the display name or, when
	 * empty, the address; a null list adds nothing. Tapping a row, its icon or its label opens the
	 * mail editor addressed to that single address under the shown mail's provider.
	 */
	protected void addAddrView( List<MailAddress> list, int iconId ) {
		if( list == null ) {
			return;
		}

		for( final MailAddress addr : list ) {
			String name;
			if( ! StringUtil.isEmpty(addr.getName()) ) {
				name = addr.getName();
			} else {
				name = addr.getAddress();
			}

			// Inflated with attachToRoot false so the container's layout parameters apply, and
			// added only at the end after its listeners are set.
			final ViewGroup addrView = (ViewGroup) mInflater.inflate( AppResources.layout.maildetail_addr, mAddrContainer, false );
			ImageView image = (ImageView) addrView.findViewById( AppResources.id.MailDetailAddr_Image );
			Button label = (Button) addrView.findViewById( AppResources.id.MailDetailAddr_Address );
			label.setText( name );
			image.setImageResource( iconId );

			// "..."表示の場合は処理は実行しない
			if( ! "...".equals(name.trim()) ) {
				OnClickListener listener = new OnClickListener() {
					@Override
					public void onClick( View v ) {
						Intent intent = new Intent( getActivity(), getSelrerexApplication().dispatchActivity( jp.selrerex.android.ui.SelrerexApplication.ActivityDestination.MAIL_EDIT_ACTIVITY ) );
						intent.putExtra( "TargetAccountProviderNo", mTargetItem.getProviderNo() );
						intent.putExtra( "ToAddrSingle", addr.getAddress() );
						startActivity( intent );
					}
				};

				addrView.setOnClickListener( listener );
				image.setOnClickListener( listener );
				label.setOnClickListener( listener );
			}

			mAddrContainer.addView( addrView );
		}
	}

	/**
	 * Checked before every getInterface call, since that method casts the hosting activity without
	 * checking.
	 */
	protected boolean canCallInterface(){
		return getActivity() instanceof MailViewController;
	}

	/**
	 * Stops the current page load and cancels every task still waiting in the body queue.
	 */
	public void cancel(){
		if( mBodyView != null ) {
			mBodyView.stopLoading();
		}
		if( queue != null ){
			queue.cancelAllTask(true);
		}
	}

	public void closeHeader(){
		if( headerIcon.isFocused() ){
			// フォーカス時のみ非表示
			if( mMailHeaderContainer.isOpened() ){
				mMailHeaderContainer.closeHeader();
			}
		}
	}

	/**
	 * Below Honeycomb, replaces each inline base64 image tag with "[alt]" or removes it when there
	 * is no alt; otherwise returns the body unchanged. The matcher walks the original string while
	 * replaceFirst edits the copy, and since earlier tags are already gone, each replacement hits
	 * the tag just found. For example, two images with alt "a" and none become "[a]" and "".
	 */
	public String convBody( String body ) {
		if( Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ) {
			/* Android3.0未満ではbase64画像をalt文字列に置き換える */
			Matcher m = IMG_PATTERN.matcher(body);

			while( m.find() ) {
				String text = m.group(1);

				Matcher mm = ALT_PATTERN.matcher(text);
				String target = "";

				final boolean hasAlt = mm.find();
				if( hasAlt ) {
					target = mm.group(1);
				}

				body = body.replaceFirst("(<img.*?data:image/.*?;base64,.*?>)", hasAlt ? "[" + target + "]" : "");
			}
		}

		return body;
	}

	/**
	 * Wraps already escaped text in a full HTML page with a viewport tag and styles. The text goes
	 * in the moco_text div, followed by the hidden moco_next block with the loading image;
	 * JsBridge and the scroll callbacks rely on that id to show progress and trigger the next
	 * fetch.
	 */
	protected String convHTMLBody(String body) {
		StringBuilder sb = new StringBuilder();

		sb.append( "<html><head><meta name=\"viewport\" id=\"viewport\" content=\"initial-scale=1\">");
		sb.append("<style type=\"text/css\">");
		sb.append("body {font-family: Helvetica Neue;font-size: 17px;word-wrap: break-word;-webkit-text-size-adjust:none;-webkit-nbsp-mode: space;}");
		sb.append(".moco_text {font-family: Helvetica Neue;white-space: pre-wrap;}</style>");
		sb.append("</head>");sb.append("<body>");
		sb.append("<div id='moco_text'>");
		sb.append(body);
		sb.append("</div>");
		sb.append("<div id='moco_next' style='width:100%;height:40px;background-color: #fbfbff;display:none;text-align:center;'>");
		sb.append("<img style='margin-top:10px;' src='file:///android_asset/Loading.gif'/>");
		sb.append("</div>");
		sb.append( "</body></html>" );

		return sb.toString();
	}

	/**
	 * Prefers the HTML body, then the text body, and uses "" when there is no item; the provider
	 * number is added only in the mode checked here, with -1 for a missing item.
	 */
	protected Intent createLinkifyMailActivityIntent(MailItem item) {
		Intent intent = new Intent(getActivity(), LinkifyTextViewActivity.class);

		String body = (item != null ? (item.getHTMLBody() != null ? item.getHTMLBody() : item.getTextBody()) : "");
		intent.putExtra("Mail_Body", body);
		SelrerexApplication app = getSelrerexApplication();
		if( app.isMcfgwMode() ) {
			intent.putExtra( "ProviderNo", (item != null) ? item.getProviderNo() : -1 );
		}

		return intent;
	}

	/**
	 * 本文取得（分割或いは次メール先読み）
	 */
	public void doGetMail( boolean getNext, int mode ) {
		// Clears any error or cancel panel first so a new result is not hidden behind it; id 6
		// sends the response through the queue listener to recivedMail.
		prepareGetMail();

		MailListRequest request = getMailBodyRequest(getNext, mode);
		// 6: メール取得
		startNetAccessForMailBody( 6, request );
	}

	/**
	 * Asks for the body of the current message alone through a message-id list request with id 15,
	 * whose result goes to recivedMailBody.
	 */
	protected void doGetMailBody() {
		long t = PerfTimer.start();
		// Status placeholder items have no server message to fetch.
		if( mTargetItem instanceof StatusMail) {
			return;
		}

		List<String> list = new ArrayList<>();
		list.add( mTargetItem.getMessageId());
		MessageIdListRequest request = new MessageIdListRequest( getSessionId(), mData.getProviderNo(), mData.getFolderId(), mData.getMenuId(), MailType.UNKNOWN, null);
		request.setMessageIds(list);
		// The device time zone is attached only when checkMailTimeZone allows it; the same rule
		// holds in getMailBodyRequest.
		if(checkMailTimeZone()){
			request.setmTimeZone( TimeZoneUtil.getDefaultTimeZone() );
		}
		// 15: メール本文取得
		startNetAccessForMailBody(15, request);
		PerfTimer.end(t);
	}

	/**
	 * 本文追加取得
	 */
	public void doGetMailMore( boolean getNext, int mode ) {
		// Unlike doGetMail, this shows a blocking dialog and goes through startNetAccess, so the
		// result arrives via doNetAccess and postNetAccess rather than the body queue.
		showNetDialog( getString( AppResources.string.NetDialog_GetMail ) );
		prepareGetMail();

		MailListRequest request = getMailBodyRequest(getNext, mode);
		startNetAccess( 6, request );
	}

	/**
	 * Only request id 6 is served here; any other id, including 15, gives null because the body
	 * fetch runs only through the queue.
	 */
	@Override
	public ApiResponse doNetAccess( int netInterfaceId, ApiRequest request ) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
		switch( RequestCodes.getNetInterfaceId(netInterfaceId) ) {
		case 6:
			return getMail( (MailListRequest) request );
		default:
			return null;
		}
	}

	/**
	 * Saves the reply mode so postNetAccess opens the editor after the rest of the body arrives.
	 * The request has no next index, so it fetches the remainder of the current message, and
	 * public folders show a different dialog text.
	 */
	protected void doReplyMail( MailAction mode ) {
		mMailMode = mode;

		FolderType menuId = mData.getMenuId();

		MailListRequest request = getMailBodyRequest(false, -1);

		showNetDialog( getString( menuId == FolderType.PUBLIC ? AppResources.string.NetDialog_GetItem : AppResources.string.NetDialog_GetMail ) );
		startNetAccess( 6, request );
	}

	/**
	 * Gives null when no service is resolved for the list's url, instead of making a request.
	 */
	private MailPage getMail( MailListRequest request ) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
		MailService service = getMailService( mData.getUrl() );
		return service != null ? service.getMail(request) : null;
	}

	/**
	 * Builds a request for the current item's provider, folder, type and message id. The next
	 * argument is -1 for a continuation of the same body; with getNext, PREV uses the item's
	 * previous index and any other mode its next index. For example, getNext true with
	 * GET_MAIL_NEXT on an item whose next is 5 sends 5.
	 */
	private MailListRequest getMailBodyRequest( boolean getNext, int mode ) {
		int providerNo = mTargetItem.getProviderNo();
		String folderId = mTargetItem.getFolderId();
		FolderType menuId = mData.getMenuId();
		MailType mailType = mTargetItem.getMailType();
		String messageId = mTargetItem.getMessageId();

		final int next;
		if( getNext ) {
			// 次のメールの取得
			if( mode == GET_MAIL_NEXT  ) {
				next = mTargetItem.getNext();
			} else if( mode == GET_MAIL_PREV ) {
				next = mTargetItem.getPrev();
			} else {
				next = mTargetItem.getNext();
			}
		} else {
			// 本文追加取得
			next = -1;
		}

		MailListRequest request = new MailListRequest( getSessionId(), providerNo, folderId, menuId, mailType, messageId, next );

		if(checkMailTimeZone()){
			request.setmTimeZone( TimeZoneUtil.getDefaultTimeZone() );
		}

		return request;
	}

//	サービス接続先判定用メソッド
	public MailService getMailService( String url ) {
		// Resolves the data-access object registered for the class that the url maps to.
		return (MailService) getDataAccessInstance(getcls(url));
	}

//	サービス接続先判定用メソッド
	private Class<?> getcls(String url){
		// Exact, case-sensitive comparisons against the five action names; any other url leaves
		// cls null, which is what reaches getDataAccessInstance.
		Class<?> cls = null;
		if(url.equals("Pop.do")){
			cls = PopActions.class;
		}
		if(url.equals("Exchange.do")){
			cls = ExchangeService.class;
		}
		if(url.equals("Imap.do")){
			cls = ImapMailApi.class;
		}
		if(url.equals("Notes.do")){
			cls = NotesService.class;
		}
		if(url.equals("Svgt.do")){
			cls = SvgtMailConstants.class;
		}
		return cls;
	}
	/**
	 * Statuses 0 and 2 give the closed-envelope icon, and every other status gives the open one.
	 */
	protected int getMailState( MailItem mail ) {
		final int state = mail.getMailStatus();

		if( state == 0 || state == 2 ) {
			return AppResources.drawable.mail_close;
		}
		return AppResources.drawable.mail_open;
	}

	public String getMessageId() {
		return messageId;
	}

	/**
	 * Escapes a plain-text body for HTML and turns each newline into "<br />"; null becomes "".
	 * The ampersand is replaced first so the entities added afterwards are not escaped twice. For
	 * example "a<b\n" becomes "a&lt;b<br />".
	 */
	protected String getReplacedBody( String body ) {
		if( body == null ) {
			body = "";
		}

		body = body.replaceAll( "&", "&amp;" );
		body = body.replaceAll( "'", "&#39;" );
		body = body.replaceAll( "<", "&lt;" );
		body = body.replaceAll( ">", "&gt;" );
		body = body.replaceAll( "\"", "&quot;" );
		body = Pattern.compile("\n").matcher(body).replaceAll("<br />");
		return body;
	}

	/**
	 * Layout id for the root view; overriding it lets a subclass supply another layout with the
	 * same view ids.
	 */
	protected int getRootViewId(){
		long t = PerfTimer.start();
		int layoutResId = AppResources.layout.maildetail_fragment;
		PerfTimer.end(t);
		return layoutResId;
	}

	/**
	 * Picks the body to render. HTML mails that are not drafts are wrapped in a body tag when
	 * needed and get the content policy inserted; otherwise the text body is used, or "" when
	 * there is neither. Drafts always take the text path, even when an HTML body exists.
	 */
	protected String getTextBody( MailItem item ) {
		String body;

		if( item.getHTMLBody() != null && ! isDraft() ) {
			body = item.getHTMLBody();
			if( ! matchBody(body) ) {
				body = "<body>" + body + "</body>";
			}
			// The doctype group is optional, so the pattern always matches at the start:
			// "<!DOCTYPE html><body>" becomes the doctype, then the policy tag, then the body;
			// without a doctype the policy tag is simply placed first.
			body = body.replaceFirst( "^(?i)(\\s*<!DOCTYPE[^>]*>)?", "$1" + HTML_MAIL_POLICY );
		} else if( item.getTextBody() != null ) {
			SelrerexApplication app = getSelrerexApplication();
			final boolean isGateWayLaunchMode = app.isMcForGwLanchMode();

			body = item.getTextBody();
			// For servers that support UTF-8 the text is re-encoded through UTF-8; a failure is
			// only logged and the body is used unchanged.
			if( VersionUtils.isUTF8CharsetSupportedServer(app.getServerVersion(), isGateWayLaunchMode) ) {
				try {
					body = new String( body.getBytes("UTF-8"), "UTF-8" );
				} catch( UnsupportedEncodingException e ) {
					PerfTimer.err(e);
				}
			}
		} else {
			body = "";
		}

		return body;
	}

	/**
	 * In HTML-interface mode the whole body is fetched once, and only while the item is not marked
	 * as complete.
	 */
	public void getMailBody() {
		if( htmlMailInterFaceFlag && ! mTargetItem.isGotAll() ) {
			doGetMail( false, GET_MAIL_MORE );
		}
	}

	/**
	 * Empty hook that runs at the start of recivedMail; subclasses can override it to react to a
	 * received mail.
	 */
	public void gotMailBody(){}

	/**
	 * Looks the id up in the host activity's global list; gives null when the host is not a
	 * MailViewController or the id is not found.
	 */
	protected MailItem getMailItem(String messageId) {
		MailItem mail = null;
		if( canCallInterface() ) {
			mail = getInterface().getMailItemOnGlobalList(messageId);
		}
		return mail;
	}

	/**
	 * Looks up every view and installs the header, scroll and focus behaviour; it must run before
	 * onDataRequest or setContents, since they use these fields.
	 */
	protected void initilizeLayout( View view ) {
		mMailHeaderContainer = (MailHeaderContainer) view.findViewById( AppResources.id.Mail_Header_Container );
		headerIcon = (ImageButton) mMailHeaderContainer.findViewById( AppResources.id.MailDetail_ShowBtn );

		mHeaderView = (ScrollView) mMailHeaderContainer.findViewById( AppResources.id.MailDetail_Header );
		// Header contents are inflated without a parent and then placed inside the header scroll
		// view.
		LinearLayout headerContents = (LinearLayout) mInflater.inflate( AppResources.layout.maildetail_header_contents, null );
		mHeaderView.addView( headerContents );
		mMailStatusView = (MailStatusView) view.findViewById( AppResources.id.MailDetail_MailStatus );
		// This if has no braces, so it guards only the setOnClickListener call below; the read
		// toggle exists only when the global flag reads as "true", ignoring case.
		if( Boolean.valueOf( getGlobalObject( "enableSetReadUnread" ).toString() ) )
		mMailStatusView.setOnClickListener( new OnClickListener() {
			@Override
			public void onClick( View view ) {
				// Flips the read state locally and updates the icon, then sends the change through
				// the listener when one is set, or straight to the read updater with the flag
				// re-read at click time.
				final boolean isRead = ! mTargetItem.isRead();

				mTargetItem.setRead( isRead );
				mMailStatusView.setImageResource( getMailState( mTargetItem ) );

				if( mInterface != null ){
					mInterface.updateReadState( mTargetItem );
				}else{
					final boolean isPolling = Boolean.valueOf( getGlobalObject( "enableSetReadUnread" ).toString() );
					final String url = mData.getUrl();
					MailService service = getMailServiceWithoutCancel( url );
					mMailReadUpdater.update( getSelrerexApplication(), service, mData.getSessionId(), ServiceFilters.getServiceItem( getServiceList(), mData.getProviderNo() ), isPolling, mTargetItem );
				}
			}
		} );
		mSubjectView = (TextView) view.findViewById( AppResources.id.MailDetail_Subject );
		mFromImage = (ImageView) view.findViewById( AppResources.id.MailDetail_From_Image );
		mFromView = (Button) view.findViewById( AppResources.id.MailDetail_From );
		mSentDateContainer = (ViewGroup) view.findViewById( AppResources.id.MailDetail_SentDateContainer );
		mSentDateView = (TextView) view.findViewById( AppResources.id.MailDetail_SentDate );
		mAddrContainer = (ViewGroup) view.findViewById( AppResources.id.MailDetail_AddrContainer );
		// The recipient list starts hidden; the date row and the expand button toggle it.
		mAddrContainer.setVisibility( View.GONE );

		mAddrExpandBtn = (ImageButton) view.findViewById( AppResources.id.MailDetail_AddrExpandBtn );
		mBodyView = (ObservableWebView) view.findViewById( AppResources.id.MailDetail_Body );
		mFooterView = view.findViewById( AppResources.id.MailDetail_Footer );
		mPrevBtn = (Button) view.findViewById( AppResources.id.MailDetail_PrevBtn );
		mAttachContainer = (ViewGroup) view.findViewById( AppResources.id.MailDetail_AttachContainer );
		mAttachBtn = (ImageButton) view.findViewById( AppResources.id.MailDetail_AttachListBtn );

		mMeetingresponseContainer = (ViewGroup) view.findViewById( AppResources.id.MailDetail_MeetingResponseContainer );
		mMeetingResponseBtn = (ImageButton) view.findViewById( AppResources.id.MailDetail_MeetingResponseBtn );

		mVerticalScrollBarView = view.findViewById( AppResources.id.Mail_ScrollBar ).findViewById( AppResources.id.Mail_VScrollBar );
		mHorizentalScrollBarView = view.findViewById( AppResources.id.Mail_ScrollBar ).findViewById( AppResources.id.Mail_HScrollBar );

		mProgressBar = (ProgressBar) view.findViewById( AppResources.id.MailDetail_Progressbar );
		mErrorContainer = (ViewGroup) view.findViewById( AppResources.id.MailDetail_ErrorContainer );
		mCancelContainer = (ViewGroup) view.findViewById( AppResources.id.MailDetail_CancelContainer );

		// 埋め込みビューのセット
		mBodyView.setEmbeddedProgressBar( mProgressBar );
		mBodyView.setEmbeddedTitleBar( mHeaderView );
		mBodyView.setEmbeddedScrollBar(mVerticalScrollBarView, mHorizentalScrollBarView);
		// Page script reaches JsBridge under the name "MyApp", which matches the calls built in
		// JsBridge.onPageFinished.
		mBodyView.addJavascriptInterface(new JsBridge(), "MyApp");

		final BaseActivity activity = (BaseActivity) getActivity();
		// The returned value decides whether the long press counts as consumed, which by the View
		// contract also decides whether the WebView's own long-press handling runs.
		mBodyView.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return ((TimerBaseActivity) getActivity()).isEnableCopyAndPaste();
			}
		});

		// Reaching the bottom fetches the continuation or the next mail, reaching the top toggles
		// the header, and any scroll amount closes it; plain scroll events do nothing.
		mBodyView.setOnScrollChangedCallback(new ObservableWebView.ScrollCallback() {
			@Override
			public void onScroll(int dx, int dy) {
			}
			@Override
			public void onScrollBottom(int x, int y) {
				final Activity activity = getActivity();
				if( activity == null ) {
					return;
				}
				// 末尾に到達したら続きを取得する
				activity.runOnUiThread(
						new Runnable() {
							@Override
							public void run() {
								if( getActivity() != null ) {
									getNextMail();
								}
							}
						}
						);
			}

			@Override
			public void onScrollTop(int x, int y) {
				if(mMailHeaderContainer.isOpened() == false){
					// ヘッダが閉じていれば開く
					mMailHeaderContainer.openHeader();
				}else{
					// ヘッダが開いていれば閉じる
					mMailHeaderContainer.closeHeader();
				}
			}

			@Override
			public void onScrollAmount(int dx, int dy) {
				// スクロール時はヘッダを閉じる
				mMailHeaderContainer.closeHeader();
			}
		});

		mMailHeaderContainer.setHeaderStateListener(new MailHeaderContainer.HeaderStateListener() {
			@Override
			public boolean isOpen() {
				// The stored header state is a string, converted with true as the fallback
				// argument.
				boolean lastIsOpen = StringUtil.toBoolean( (String) getGlobalObject("htmlmail_header_state") , true );

				// The result sets the initial header state: open whenever the host cannot control
				// it, closed when the last stored state was closed, and otherwise open only when a
				// mail is shown.
				if( !canCallInterface() || !getInterface().enableOpen() ) {
					// 開閉を制御できない場合は開いた状態とする
					return true;
				} else if( ! lastIsOpen ) {
					// 前回Closeなので
					return false;
				} else if( mTargetItem != null  ){
					return true;
				}
				return false;
			}

			@Override
			public void open() {
				if( mBodyView != null ) {
					// An open header takes focus away from the body and a closed one gives it
					// back, and the host activity is told of each change.
					mBodyView.setFocusable( false );
				}
				if( canCallInterface() ) {
					getInterface().open();
				}
			}

			@Override
			public void close() {
				if( mBodyView != null ) {
					mBodyView.setFocusable( true );
				}
				if( canCallInterface() ) {
					getInterface().close();
				}
			}
		});

		// 本文のフォーカス状態設定
		setBodyFocusStatus();
		mMailHeaderContainer.resize();

		// Header->WebViewへのフォーカス移動
		headerIcon.setNextFocusDownId( mBodyView.getId() );
		mBodyView.setNextFocusUpId( AppResources.id.MailDetail_ShowBtn );
		mBodyView.setNextFocusRightId( AppResources.id.MailDetail_ShowBtn );
		mBodyView.setNextFocusLeftId( AppResources.id.MailDetail_ShowBtn );
	}

	/**
	 * Inflates the layout, then reads the list result, creates the queue and the read updater;
	 * these must exist before the first fetch. In normal mode the mail is looked up and shown at
	 * once, and header and footer are hidden when it is not in the list. Xlarge mode leaves the
	 * display to onDataRequest_ForXlarge.
	 */
	protected View internal_onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		mInflater = inflater;

		View view = mInflater.inflate( getRootViewId() , container, false );
		initilizeLayout(view);


		mData = (MailListResult) getGlobalObject( "MailList" );
		// An existing queue is kept, so tasks queued before a view rebuild stay in the same queue.
		queue = queue == null ? MailBodyTaskQueue.createTaskQueue(getActivity(), getSelrerexApplication().getDataAccessController(), mData.getUrl()) : queue;
		mMailReadUpdater = MailReadStatusUpdater.getInstance( mData.getSessionId(), mData.getProviderNo() );

		if( ! xlargeFlag ) {

			mTargetItem = getMailItem(messageId);
			onDataRequest();
			if( mTargetItem == null ){
				mHeaderView.setVisibility(View.GONE);
				mFooterView.setVisibility(View.GONE);
			}
		}
		// 6: メール取得, 15: メール本文取得
		addNetAccess( 6, this );
		addNetAccess( 15, this );

		return view;
	}

	/**
	 * Both draft folder kinds count; without list data nothing is a draft.
	 */
	protected boolean isDraft() {
		if( mData == null ) {
			return false;
		} else if( mData.getMenuId() == FolderType.SERVICEDRAFT || mData.getMenuId() == FolderType.DRAFT ) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * True only outside restricted view, outside HTML-interface mode, and when the item still has
	 * unread body parts.
	 */
	public boolean isMore( MailItem item ) {
		if( mViewMode == MailDetailUtil.ViewMode.RESTRICT_VIEW ) {
			return false;
		} else if( item != null && item.hasMore() && ! htmlMailInterFaceFlag ) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * True when the body is complete, is plain text, the item has a next index above 0, and
	 * HTML-interface mode is off; a next index of 0 gives false.
	 */
	public boolean isNext( MailItem item ) {
		final boolean isStillMore = item != null && item.hasMore();

		if( ! htmlMailInterFaceFlag && ! isStillMore && item != null && item.getTextBody() != null && item.getNext() > 0 ) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Applies only to the mail folder on the Exchange and Notes actions: a sender address starting
	 * with the localized skip key or the fixed error text marks the mail for a full fetch.
	 */
	public boolean isSkipMail(MailItem item){
		long t = PerfTimer.start();
		if( mData != null ){
			String url = mData.getUrl();
			if( mData.getMenuId() == FolderType.MAIL && (url.equals("Exchange.do") || url.equals("Notes.do")) ){
				// Fromアドレスがスキップ対象のキーワードで始まる場合
				String addr = item.getFromAddress().getAddress();
				if(addr.startsWith( getString( AppResources.string.MailList_SkipMailKey ) ) || addr.startsWith( "An error occurred by e-Mail Address acquisition" ) ){
					return true;
				}
			}
		}
		PerfTimer.end(t);
		return false;
	}

	/**
	 * Hides the progress bar and loads the escaped text inside the page built by convHTMLBody,
	 * with no base URL.
	 */
	protected void load( String body ) {
		showProgressBar( false );
		mBodyView.loadDataWithBaseURL( null, convHTMLBody(getReplacedBody(body)), "text/html", "UTF-8", null );
	}

	public boolean matchBody( String body ) {
		Matcher m = BODY_PATTERN.matcher(body);
		return m.matches();
	}

	/**
	 * Xlarge mode always shows the error; otherwise only when the displayed message is the one
	 * this fragment holds, so a failed fetch for another page leaves the screen as it is.
	 */
	public void netError( boolean isCanceled ) {
		if( xlargeFlag || ((BaseActivity) getActivity() != null && getDisplayedMessageId() != null && getDisplayedMessageId().equals(mTargetItem.getMessageId())) ) {
			handlingError( isCanceled );
		}
	}

	private void prepareGetMail() {
		if( mErrorContainer != null ) mErrorContainer.setVisibility( View.GONE );
		if( mCancelContainer != null ) mCancelContainer.setVisibility( View.GONE );
	}

	/**
	 * A cancel shows the cancel panel and any other failure shows the error panel.
	 */
	private void handlingError( boolean isCanceled ) {
		showProgressBar( false );
		setErrorCancelState( ! isCanceled );
	}

	@Override
	public void onActivityCreated( Bundle savedInstanceState ) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Request 10 is the editor opened by replyMail; a "RefreshList" result is passed up as
	 * RESULT_OK, and the fragment is finished either way, but only when a listener is set and data
	 * came back.
	 */
	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent data ) {
		// 10: 返信・転送の編集画面
		if( mInterface != null && requestCode == 10 && data != null ) {
			boolean result = data.getBooleanExtra("RefreshList", false);
			if( result ) {
				mInterface.setActivityResult( Activity.RESULT_OK, data );
			}
			mInterface.finishFragment();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		long t = PerfTimer.start();
		super.onCreate(savedInstanceState);

		final Bundle args = getArguments();
		xlargeFlag = args == null ? true : false;
		if( ! xlargeFlag ) {
			// xlarge以外の場合はこっち Xlargeは引数に何も設定されない
			messageId = args.getString(MESSAGE_ID);
			mSearchCondition = (SearchCondition) args.get(SEARCH_CONDITION_KEY);
			htmlMailInterFaceFlag = args.getBoolean( HTML_MAIL_INTERFACE_KEY );
		}
		PerfTimer.end(t);
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		return internal_onCreateView( inflater, container, savedInstanceState );
	}

	/**
	 * Resets the error and cancel panels, installs the listeners for the current view mode, then
	 * fills the header through setContents.
	 */
	protected void onDataRequest() {
		mErrorContainer.setVisibility( View.GONE );
		mCancelContainer.setVisibility( View.GONE );

		if( mTargetItem != null && mTargetItem.isRead() ) {
			mReadFlg = true;
		}

		if( mViewMode == MailDetailUtil.ViewMode.RESTRICT_VIEW ) {
			mPrevBtn.setVisibility( View.GONE );
			mAddrExpandBtn.setVisibility( View.GONE );
			mAttachBtn.setVisibility( View.GONE);
			mMeetingResponseBtn.setVisibility(View.GONE);
			// In restricted view the first touch is not forwarded; once a listener exists it swaps
			// in a handler that passes every later event to that listener and consumes it. Without
			// a listener, the check simply runs again on the next touch.
			mBodyView.setOnTouchListener( new OnTouchListener() {
				@Override
				public boolean onTouch( View v, MotionEvent event ) {
					if( mInterface != null ) {
						mBodyView.setOnTouchListener( new OnTouchListener() {
							@Override
							public boolean onTouch(View v, MotionEvent event) {
								mInterface.onTouchEvent(event);
								return true;
							}
						});
					}
					return false;
				}
			});
		} else {
			// Tapping the sender's name or image opens the editor addressed to the sender.
			OnClickListener listener = new OnClickListener() {
				@Override
				public void onClick( View view ) {
					Intent intent = new Intent(getActivity(), getSelrerexApplication().dispatchActivity(jp.selrerex.android.ui.SelrerexApplication.ActivityDestination.MAIL_EDIT_ACTIVITY));
					intent.putExtra( "TargetAccountProviderNo", mTargetItem.getProviderNo() );
					intent.putExtra( "ToAddrSingle", mTargetItem.getFromAddress().getAddress() );
					startActivity(intent);
				}
			};
			mFromView.setOnClickListener( listener );
			mFromImage.setOnClickListener( listener );
			// Both the date row and the expand button flip the recipient list and its icon, then
			// resize the header to fit the new height.
			mSentDateContainer.setOnClickListener( new OnClickListener() {
				@Override
				public void onClick( View v ) {
					if( mAddrContainer.getVisibility() == View.VISIBLE) {
						mAddrExpandBtn.setImageResource( AppResources.drawable.mail_expand );
						mAddrContainer.setVisibility( View.GONE );
					} else {
						mAddrExpandBtn.setImageResource( AppResources.drawable.mail_collapse );
						mAddrContainer.setVisibility( View.VISIBLE);
					}
					mMailHeaderContainer.resize();
				}
			} );

			mAddrExpandBtn.setOnClickListener( new OnClickListener() {
				@Override
				public void onClick( View v ) {
					if( mAddrContainer.getVisibility() == View.VISIBLE) {
						mAddrExpandBtn.setImageResource( AppResources.drawable.mail_expand );
						mAddrContainer.setVisibility( View.GONE );
					} else {
						mAddrExpandBtn.setImageResource( AppResources.drawable.mail_collapse );
						mAddrContainer.setVisibility( View.VISIBLE);
					}
					mMailHeaderContainer.resize();
				}
			} );

			// The attachment list is requested only when the host is MailDetailActivity; other
			// hosts ignore the tap.
			mAttachBtn.setOnClickListener( new OnClickListener() {
				@Override
				public void onClick( View v ) {
					FragmentActivity activity = getActivity();
					if( activity instanceof MailDetailActivity ) {
						((MailDetailActivity) activity).doGetAttachList();
					}
				}
			} );

			mAttachContainer.setOnClickListener( new OnClickListener() {
				@Override
				public void onClick( View v ) {
					FragmentActivity activity = getActivity();
					if( activity instanceof MailDetailActivity ) {
						((MailDetailActivity) activity).doGetAttachList();
					}
				}
			} );

			// The meeting-response sheet is rebuilt on each tap from the response types in the
			// list data.
			mMeetingResponseBtn.setOnClickListener( new OnClickListener() {
				@Override
				public void onClick( View v ) {
					showActionSheet( prepareMeetinResponseActionSheet() );
				}
			});

			mMeetingresponseContainer.setOnClickListener( new OnClickListener() {
				@Override
				public void onClick( View v ) {
					showActionSheet( prepareMeetinResponseActionSheet() );
				}
			});
		}

		setContents( mTargetItem );
	}

	/**
	 * Cancels the activity's running work and clears the WebView before switching to the mail
	 * named in the intent. When the mail is not in the list it returns with the progress bar still
	 * showing. Otherwise it renders the cached part first and then, in order of preference,
	 * fetches the whole body for HTML-interface mode, the asynchronous body, or the full body of a
	 * skip-target mail.
	 */
	public void onDataRequest_ForXlarge( Intent intent ) {
		BaseActivity activity = (BaseActivity) getActivity();
		activity.doCancel();

		mBodyView.stopLoading();
		mBodyView.clear();

		showProgressBar(true);

		// インテントから表示に必要なデータを取得するようにする
		currentIndexForListActivity = intent.getIntExtra( CURRENT_INDEX_KEY, 0 );
		messageId = intent.getStringExtra( MESSAGE_ID );
		mSearchCondition = (SearchCondition) intent.getSerializableExtra( SEARCH_CONDITION_KEY );
		mData = (MailListResult) getGlobalObject( "MailList" );
		mTargetItem = getMailItem(messageId);
		if( mTargetItem == null ) {
			return;
		}

		// Read only after the lookup succeeds, so a missing mail keeps the previous flag value.
		htmlMailInterFaceFlag = intent.getBooleanExtra( HTML_MAIL_INTERFACE_KEY, false );

		xlargeFlag = true;
		onDataRequest();
		setBody(mTargetItem);

		if( (htmlMailInterFaceFlag && ! mTargetItem.isGotAll()) ) {
			// アイテムを取得しなくてはいけないか。
			showProgressBar(true);
			doGetMail( false, GET_MAIL_MORE );
		} else if( mTargetItem.isAsyncBody() ) {
			// アイテムを取得しなくてはいけないか。
			showProgressBar(true);
			doGetMailBody();
		} else if( isSkipMail( mTargetItem ) ) {
			// スキップ対象のメールの場合は本文を取得する
			showProgressBar(true);
			doGetMail( false, GET_MAIL_MORE );
		}
	}

	@Override
	public void onDestroy() {
		long t = PerfTimer.start();

		super.onDestroy();

		// Unhooks the header, stops loading and blanks the page, then clears the clients, history
		// and cache before destroy(); the field is nulled because no WebView call is valid after
		// destroy().
		if( mBodyView != null ) {
			mBodyView.removeEmbeddedTitleBar();
			mBodyView.stopLoading();
			mBodyView.loadUrl( "about:blank" );

			unregisterForContextMenu( mBodyView );
			mBodyView.removeAllViews();
			mBodyView.setWebChromeClient(null);
			mBodyView.setWebViewClient(null);
			mBodyView.clearHistory();
			mBodyView.clearCache( true );
			mBodyView.clearView();
			mBodyView.freeMemory();
			mBodyView.destroy();
			mBodyView = null;

			try {
				Method method = Class.forName( "android.webkit.WebView" ).getMethod( "onPause", (Class[]) null );
				method.invoke( mBodyView, (Object[]) null );
			} catch( Throwable e ) {
				PerfTimer.err(e);
			}

			System.gc();
		}
		PerfTimer.end(t);
	}

	@Override
	public void onDestroyView() {
		long t = PerfTimer.start();
		super.onDestroyView();
		// The header container is released with the view, and resizeHeader and setHeaderView check
		// it for null afterwards.
		if( mMailHeaderContainer != null ) {
			mMailHeaderContainer.destroy();
			mMailHeaderContainer = null;
		}
		PerfTimer.end(t);
	}

	@Override
	public void onRestoreInstance( Serializable instance ) {
		// Restores the fields written by onSaveInstance; a null state changes nothing, and a
		// restored state also turns toolbar control back on.
		final MailActionParams changed = (MailActionParams) instance;

		if( changed != null ) {
			messageId = changed.getMessageId();
			mSearchCondition = changed.getCondition();
			mTargetItem = changed.getMailItem();
			mNeedGetMail = changed.isNeedGetMail();

			setEnableToolbaControl( true );
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		mHeaderView.invalidate();
		// Returning to this screen lets showLinkedDetailView open the linked view again.
		mShowLinkedView = false;
	}

	@Override
	public Serializable onSaveInstance() {
		// Saves only the message id, search condition, shown item and fetch flag; other flags are
		// rebuilt from arguments or intents.
		MailActionParams params = new MailActionParams();

		params.setMessageId( messageId );
		params.setCondition( mSearchCondition );
		params.setMailItem( mTargetItem );
		params.setNeedGetMail( mNeedGetMail );

		return params;
	}

	@Override
	public boolean onTouchEvent( MotionEvent event ) {
		// The flick detector gets the event first; only events it does not consume reach the base
		// handling.
		if( mFlickDetector.onTouchEvent(event) )
			return true;

		return super.onTouchEvent( event );
	}

	@Override
	public boolean postNetAccess( int netInterfaceId, ApiResponse response ) {
		// Handles results from startNetAccess. After a mail arrives, a pending reply or forward
		// opens the editor with the saved quote choice; for example Reply with quote on an
		// incomplete mail ends in replyMail(REPLY, true), which sends mode 1101. The mode is then
		// reset to NONE, which also replaces the GET_MAIL value replyMail sets.
		switch( RequestCodes.getNetInterfaceId(netInterfaceId) ) {
		case 6:
			recivedMail( response );
			break;
		default:
			break;
		}

		dismissNetDialog();
		mAddrExpandBtn.requestFocus();	// フォーカスをアドレス展開ボタンに当てる

		// 返信・転送の場合は本文取得後に編集画面を開く
		switch( mMailMode ) {
		case REPLY:
		case REPLY_ALL:
		case FORWARD:
			replyMail( mMailMode, mNeedQuote );
		default:
			break;
		}
		mMailMode = MailAction.NONE;

		return true;
	}

	@Override
	public void postNetAccessError( int netInterfaceId ) {
		long t = PerfTimer.start();
		// Shows the error panel when the failed request belongs to the displayed mail, then closes
		// the dialog.
		netError( false );
		dismissNetDialog();
		super.postNetAccessError( netInterfaceId );
		PerfTimer.end(t);
	}

	@Override
	public void postNetCanceled( int netInterfaceId ) {
		long t = PerfTimer.start();
		// A cancel only closes the dialog here; the cancel panel is shown only through
		// setCancelState.
		dismissNetDialog();
		super.postNetCanceled( netInterfaceId );
		PerfTimer.end(t);
	}

	/**
	 * Builds the reply, reply-all and forward items; each one leads to showQuoteAlert and does
	 * nothing when no mail is shown.
	 */
	protected ActionSheetDialog prepareMailActionSheet() {
		long t = PerfTimer.start();
		ActionSheetDialog dialog = createActionSheet();

		final List<ActionSheetItem> items = new ArrayList<>(3);

		ActionSheetItem reply = new ActionSheetItem( getResources().getString(AppResources.string.MailDetail_Reply) );
		reply.setActinListener( new OnActionFiredListener() {
			@Override
			public void onActionFired() {
				if( mTargetItem != null ) {
					showQuoteAlert( MailAction.REPLY );
				}
			}
		} );
		items.add(reply);

		ActionSheetItem replyAll = new ActionSheetItem( getResources().getString(AppResources.string.MailDetail_ReplyAll) );
		replyAll.setActinListener( new OnActionFiredListener() {
			@Override
			public void onActionFired() {
				if( mTargetItem != null ) {
					showQuoteAlert( MailAction.REPLY_ALL );
				}
			}
		} );
		items.add(replyAll);

		ActionSheetItem forward = new ActionSheetItem( getResources().getString(AppResources.string.MailDetail_Forward) );
		forward.setActinListener( new OnActionFiredListener() {
			@Override
			public void onActionFired() {
				if( mTargetItem != null ) {
					showQuoteAlert( MailAction.FORWARD );
				}
			}
		} );
		items.add(forward);

		dialog.setActionSheetItems(items);
		dialog.setLogoutButtonEnable(false);

		PerfTimer.end(t);

		return dialog;
	}

	/**
	 * Adds one item per response type in the list data; picking one stores the response and starts
	 * a reply without quoting.
	 */
	protected ActionSheetDialog prepareMeetinResponseActionSheet() {
		long t = PerfTimer.start();
		ActionSheetDialog dialog = createActionSheet();
		final List<ActionSheetItem> items = new ArrayList<>(3);

		for(final MeetingResponseType responseType  : mData.getMeetingResponseTypeList() ){
			ActionSheetItem action = new ActionSheetItem( responseType.getDisplayName() );
			action.setActinListener(new OnActionFiredListener() {
				@Override
				public void onActionFired() {
					if( mTargetItem != null ) {
						mMeetingResponseData = new MeetingResponse( mTargetItem.getMessageId(), responseType );
						replyMail( MailAction.REPLY, false );
					}
				}
			});
			items.add(action);
		}

		dialog.setActionSheetItems(items);
		dialog.setLogoutButtonEnable(false);

		PerfTimer.end(t);

		return dialog;
	}

	/**
	 * Maps the mode to the editor code: reply 1101 with quote and 1100 without, reply-all 1151 and
	 * 1150, forward 1200 whatever the quote flag. Any other mode clears the meeting response and
	 * returns. The mail must be found in the host's global list, or nothing opens.
	 */
	protected void replyMail( MailAction mode, boolean isQuote ) {
		final int replyFwdMode;

		switch( mode ) {
		// 返信・転送
		case REPLY:
			replyFwdMode = isQuote ? 1101 : 1100;
			break;
		case REPLY_ALL:
			replyFwdMode = isQuote ? 1151 : 1150;
			break;
		case FORWARD:
			replyFwdMode = 1200;
			break;
		default:
			mMeetingResponseData = null;
			return;
		}

		mMailMode = MailAction.GET_MAIL;

		MailItem item = mTargetItem;
		// Stays -1 when the host is not a MailViewController, which also stops the reply.
		int cuurentIndex = -1;

		if( canCallInterface() ) {
			cuurentIndex = getInterface().getMailIndexOnGlobalList( item.getMessageId() );
		}

		if( cuurentIndex < 0 ) {
			return;
		}

		SelrerexApplication app = getSelrerexApplication();

		Intent intent = new Intent(getActivity(), app.dispatchActivity(jp.selrerex.android.ui.SelrerexApplication.ActivityDestination.MAIL_EDIT_ACTIVITY));
		intent.putExtra( "TargetAccountProviderNo", item.getProviderNo() );
		intent.putExtra( "ReplyFwdMode", replyFwdMode );
		intent.putExtra( "MenuId", mData.getMenuId() );
		intent.putExtra( "CurrentIndex", cuurentIndex );
		intent.putExtra( "MeetingResponse", mMeetingResponseData );

		startActivityForResult( intent, 10 );
	}

	public void resizeHeader() {
		if( mMailHeaderContainer != null ) {
			mMailHeaderContainer.resize();
		}
	}

	/**
	 * HTML bodies that are not drafts load as they are, with zoom on; text bodies are escaped and
	 * loaded, but in HTML-interface mode only once the item is complete. With no body at all only
	 * the progress bar is hidden.
	 */
	public void setBody( MailItem item ) {
		mTargetItem = item;
		String body = getTextBody(item);

		if( item.getHTMLBody() != null && ! isDraft() ) {
			showProgressBar(false);
			mBodyView.setZoomControll(true);
			mBodyView.loadDataWithBaseURL( null, body, "text/html", "UTF-8", null );
		} else if(item.getTextBody() != null ) {
			if( ! htmlMailInterFaceFlag || mTargetItem.isGotAll() ) {
				mBodyView.setZoomControll(false);
				load(body);
			}
		} else {
			showProgressBar(false);
		}
	}

	public void setBodyFocusStatus(){
		// A stored value of true, or the true fallback when nothing is stored, leaves the body
		// non-focusable.
		final boolean isHeaderClosed = StringUtil.toBoolean( (String) getGlobalObject("htmlmail_header_state") , true );
		if( mBodyView != null ) {
			// ヘッダが開いている場合は、本文のフォーカスをFalseにする
			mBodyView.setFocusable(!isHeaderClosed ); // Fragmentのfocusableの操作ではなくWebViewを操作する
		}
	}

	public void setCancelState() {
		setErrorCancelState( false );
	}


	/**
	 * Fills the header from the item; it does nothing without an item or before the views exist. A
	 * sent date longer than 16 characters keeps its first 16, with dashes turned into slashes, so
	 * "YYYY-MM-DD hh:mm:ss" shows as "YYYY/MM/DD hh:mm". Recipient rows are rebuilt from scratch
	 * each time, so repeated calls do not duplicate them.
	 */
	public void setContents( MailItem item ) {
		if( item == null || mMailStatusView == null) {
			return;
		}

		mMailStatusView.setImageResource( getMailState(item) );
		mMailStatusView.setDegitalSigned( item.isDegitalSigned() );
		mMailStatusView.setSecretMail( item.isSecretMail() );

		mSubjectView.setText(
				StringUtil.isEmpty(item.getSubject()) ? "" : item.getSubject()
		);

		final MailAddress from = item.getFromAddress();
		mFromView.setText(
				! StringUtil.isEmpty(from.getName()) ? from.getName() : from.getAddress()
		);

		String sentDate = item.getSentDate();

		if( 16 < sentDate.length() ) {
			sentDate = sentDate.substring( 0, 16 ).replace( '-', '/' );
		}

		mSentDateView.setText( sentDate );
		mAddrContainer.removeAllViews();

		addAddrView( item.getToAddressList(), AppResources.drawable.mail_to );
		addAddrView( item.getCcAddressList(), AppResources.drawable.mail_cc );
		addAddrView( item.getBccAddressList(), AppResources.drawable.mail_bcc );


		final int state = item.getMailStatus();

		// Statuses 0 and 1 hide the attachment row, and any other status shows it.
		if( state == 0 || state == 1 ) {
			mAttachContainer.setVisibility( View.GONE);
		} else {
			mAttachContainer.setVisibility( View.VISIBLE);
		}

		if( mAddrContainer.getVisibility() == View.VISIBLE) {
			mAddrContainer.setVisibility( View.VISIBLE);
		} else {
			mAddrContainer.setVisibility( View.GONE );
		}

		if(item.isMeetingRequest()){
			mMeetingresponseContainer.setVisibility( View.VISIBLE );
		}else{
			mMeetingresponseContainer.setVisibility( View.GONE );
		}

		mPrevBtn.setVisibility(View.GONE);

		// Only xlarge mode resizes the header here, since its content changes without the view
		// being rebuilt.
		if( xlargeFlag && mMailHeaderContainer != null ) {
			mMailHeaderContainer.resize();
		}

	}

	/**
	 * Shows either the error or the cancel panel and wires that panel's retry button, which
	 * switches to full view and fetches the rest of the body. It then renders whatever body is
	 * cached, or sets mNeedGetMail when there is no text. Nothing happens before the panels exist.
	 */
	private void setErrorCancelState( final boolean isError ) {
		if( mErrorContainer == null || mCancelContainer == null ) {
			return;
		}

		ViewGroup viewGroup;

		// レイヤーの表示切替
		if( isError ) {
			mErrorContainer.setVisibility( View.VISIBLE );
			mCancelContainer.setVisibility( View.GONE );

			viewGroup = mErrorContainer;
		} else {
			mErrorContainer.setVisibility( View.GONE );
			mCancelContainer.setVisibility( View.VISIBLE );

			viewGroup = mCancelContainer;
		}
		mMailHeaderContainer.resize();

		// 再取得ボタンの処理
		ImageButton reget = (ImageButton) viewGroup.getChildAt(1);
		reget.setOnClickListener( new OnClickListener() {
			@Override
			public void onClick( View v ) {
				if( mTargetItem != null ) {
					showProgressBar( true );

					mMailHeaderContainer.resize();
					setViewMode( ViewMode.FULL_VIEW );
					doGetMail( false, GET_MAIL_MORE );
				}
			}
		} );
		// 本文の表示処理
		showProgressBar(false);
		String body = getTextBody(mTargetItem);


		if( mTargetItem.getHTMLBody() != null && ! isDraft() ) {
			mBodyView.setZoomControll(true);
			mBodyView.loadDataWithBaseURL( null, body, "text/html", "UTF-8", null );
		} else if(mTargetItem.getTextBody() != null ) {
			mBodyView.setZoomControll(false);
			load(body);
		} else if( mTargetItem.getTextBody() == null ) {
			mNeedGetMail = true;
		}
	}

	/**
	 * Queues the request and attaches the result listener only when at least one task was created.
	 * Success is ignored once the view is gone; status 6 goes to recivedMail and 15 to
	 * recivedMailBody, and errors follow the same path as postNetAccessError.
	 */
	private void startNetAccessForMailBody(final int status, MailListRequest request){
		if( queue.initilizeCreateTasks(request, null) > 0 ){
			queue.executeTask(AppConstants.SettingsLimits.AsyncTaskExecuteMode());
			queue.setMailBodyListner(queue.new MailBodyListener() {
				@Override
				public void onCancel(ApiRequest req) {
				}
				@Override
				public void onError( ApiRequest req,
						McopBaseException error) {
					postNetAccessError(status);
				}

				@Override
				public void onSucessfull(ApiRequest req, ApiResponse item) {
					if( getView() == null ) {
						return;
					}

					switch( status ) {
					case 6:
						// メール取得
						recivedMail( item );
						break;
					case 15:
						// メール本文取得
						recivedMailBody( item );
						break;
					}
					mAddrExpandBtn.requestFocus();
					existPollingResponse(item);
				}
			});
		}
	}

	/**
	 * Applies a fetched mail only when its id matches the shown one. A continuation, where the
	 * prev index is above 0, is appended to the existing text: "ABC" plus a part "DEF" gives
	 * "ABCDEF". The item is marked complete and keeps the old selection and read state, while the
	 * server's read flag decides whether setReadStatus marks it read. The parent list, header,
	 * body and menu are then refreshed.
	 */
	private void recivedMail( ApiResponse response ) {
		gotMailBody();
		MailPage data = (MailPage) response;
		MailItem item = data.getMailItem();

		// mNeedGetMail is based on the item held before this response, not on the new one.
		if( mTargetItem != null && item.getMessageId().equals( mTargetItem.getMessageId() ) ) {
			if( mTargetItem.getTextBody() == null ) {
				mNeedGetMail = true;
			} else {
				mNeedGetMail = false;
			}

			// 続きの取得の場合は本文を連結する
			if( item.getPrev() > 0 ) {
				String body = mTargetItem.getTextBody() + item.getTextBody();
				item.setTextBody(body);
			}

			item.setGotAll( true );
			item.setSelected( mTargetItem.isSelected() );
			// 取得前の既読状態を引き継ぐ
			final boolean isRead = item.isRead();
			item.setRead(mTargetItem.isRead());

			// HTMLbodyがNullではない場合のみ変換
			if( item.getHTMLBody() != null ) {
				item.setHTMLBody(convBody(item.getHTMLBody()));
			}

			// 未読状態から既読に
			if( ! isRead ) {
				setReadStatus( item );
			}

			// 親のメールアイテムを上書きする
			updateParentMailItem( item );

			mTargetItem = item;
			setContents( mTargetItem );
			setBody( mTargetItem );

			if( canCallInterface() ){
				getInterface().prepareMenuActionSheet();
			}
		}
	}

	/**
	 * Only the first item of the returned list is used, and only when its id matches the shown
	 * mail; the selection state is carried over.
	 */
	private void recivedMailBody(ApiResponse response) {
		MailListResult result = (MailListResult) response;
		MailItem item = result.getMailItemList().get(0);

		if( mTargetItem != null && item.getMessageId().equals( mTargetItem.getMessageId() ) ) {
			// 選択状態を引き継いで上書きする
			item.setSelected( mTargetItem.isSelected() );
			updateParentMailItem(item);

			mTargetItem = item;
			setContents(mTargetItem);
			setBody( mTargetItem );
		}
	}

	/**
	 * 親画面のMailItemを上書きする
	 *
	 * @param item メールアイテム
	 */
	private void updateParentMailItem( MailItem item ) {
		if( canCallInterface() ) {
			getInterface().updateMailItem( item );
		}
	}


	/**
	 * 未読状態から既読に
	 */
	public void setReadStatus( final MailItem item ) {
		// Acts only with list data, outside xlarge mode, once the whole body is loaded and when
		// the global read flag exists. It marks the item read locally, sends the change through
		// the read updater and updates the icon on the UI thread.
		final Object o = getGlobalObject( "enableSetReadUnread" );
		if( mData != null && ! xlargeFlag && ! item.hasMore() && o != null) {
			final boolean isPolling = Boolean.valueOf( o.toString() );
			final String url = mData.getUrl();

			MailService service = getMailServiceWithoutCancel( url );
			item.setRead(true);
			mMailReadUpdater.update( getSelrerexApplication(), service, mData.getSessionId(), ServiceFilters.getServiceItem( getServiceList(), mData.getProviderNo() ), isPolling, item );

			getActivity().runOnUiThread( new Runnable() {
				@Override
				public void run() {
					mMailStatusView.setImageResource( getMailState( item ) );
				}
			} );
		}
	}

	public void setErrorState() {
		setErrorCancelState( true );
	}

	public void setHeaderView() {
		if( mMailHeaderContainer != null ) {
			mMailHeaderContainer.setHeaderView();
		}
	}

	public void setMailDetailInterface( MailDetailListener mInterface ) {
		this.mInterface = mInterface;
	}

	public void setMailStatusView( final MailItem editedItem ) {
		// Copies the read state of an edited mail onto the shown one when the ids match, then
		// refreshes the icon on the UI thread.
		if( mTargetItem.getMessageId().equals( editedItem.getMessageId() ) ) {

			mTargetItem.setRead( editedItem.isRead() );

			getActivity().runOnUiThread( new Runnable() {
				@Override
				public void run() {
					mMailStatusView.setImageResource( getMailState( mTargetItem ) );
				}
			} );
		}
	}

	public void setViewMode( ViewMode mode ) {
		mViewMode = mode;
	}

	/**
	 * Opens the link view only in full view, and only once until onResume clears the flag.
	 */
	public void showLinkedDetailView() {
		if( mViewMode == ViewMode.FULL_VIEW ) {
			if( mShowLinkedView ) {
				return;
			}

			MailItem item = mTargetItem;
			mShowLinkedView = true;
			Intent intent = createLinkifyMailActivityIntent(item);
			startActivity(intent);
		}
	}

	/**
	 * プログレスバー処理
	 *
	 * @param show (true:表示/false:非表示)
	 */
	public void showProgressBar(final boolean show) {
		// Posts the change to the UI thread so worker callbacks can call it; when detached it does
		// nothing.
		if( getActivity() != null ) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(mProgressBar != null) {
						mProgressBar.setVisibility( show ? View.VISIBLE : View.GONE );
					}
				}
			});
		}
	}

	/**
	 * 引用符を入れたまま返信・全員に返信メールを続行するためのアラートダイアログを表示します。
	 *
	 * @param mode MailDetailUtil.MailAction
	 */
	protected void showQuoteAlert( final MailAction mode ) {
		// Reply and reply-all ask whether to quote. Yes fetches the rest of the body first when
		// incomplete, and the stored mNeedQuote carries the choice to postNetAccess. No fetches
		// first only for reply-all, while a plain reply opens the editor at once. Forward asks
		// nothing and fetches when incomplete.
		if( mode == MailAction.REPLY || mode == MailAction.REPLY_ALL ) {
			final String title = getString( mode == MailAction.REPLY ? AppResources.string.MailDetail_Reply : AppResources.string.MailDetail_ReplyAll );
			String message = getString( AppResources.string.MailDetail_QuoteMessage );

			showYesNoDialog( title, message, new BaseActivity.YesNoListener() {
				@Override
				public void performNo() {
					// すでに本文取得済みか
					if( mode == MailDetailUtil.MailAction.REPLY_ALL && ! mTargetItem.isGotAll() ) {
						// 未だ本文を取得していない場合　再取得して返信
						doReplyMail(mode);
						mNeedQuote = false;
					} else {

					replyMail( mode, false );
					}
				}

				@Override
				public void performYes() {

					if(  ! mTargetItem.isGotAll()  ) {
						doReplyMail(mode);
						mNeedQuote = true;
					} else {
						replyMail( mode, true );
					}

				}
			} );
		} else if( mode == MailAction.FORWARD ) {

			if(  ! mTargetItem.isGotAll()  ) {
				doReplyMail(mode);
				mNeedQuote = true;
			} else {
				replyMail( mode, true );
			}
		}
	}

	/**
	 * Empty hook; subclasses can override it to refresh toolbar state.
	 */
	public void updateToolBar() {

	}

	public void zoomIn() {
		mBodyView.zoomIn();
	}

	public void zoomOut() {
		mBodyView.zoomOut();
	}

	/**
	 * Runs only while the activity has no network access in progress and no error is shown; a
	 * continuation of the current body comes before moving to the next mail.
	 */
	private void getNextMail(){
		if(!((BaseActivity) getActivity()).getOnNetAccess()){
			if( mErrorContainer.getVisibility() != View.VISIBLE ){
				// 次
				if( isMore(mTargetItem) ) {
					doGetMail( false, GET_MAIL_MORE );
				} else if( isNext(mTargetItem) ) {
					doGetMail( true, GET_MAIL_NEXT );
				}
			}
		}
	}

	/**
	 * メール詳細画面からの通知を受けるリスナー
	 */
	public static interface MailDetailListener {
		/**
		 * Fragmentを終了させる
		 */
		public void finishFragment();
		/**
		 * Receives touches on the body in restricted view once forwarding is enabled.
		 */
		public void onTouchEvent( MotionEvent event );

		/**
		 * Called with RESULT_OK when the editor asks for a list refresh.
		 */
		public void setActivityResult( int result, Intent intent );

		/**
		 * MailItemに対する操作の結果を渡す。
		 */
		public void updateReadState( MailItem editedItem );

	}

	/**
	 * Index read from the xlarge intent; -1 when that path has not run.
	 */
	@Deprecated
	public int getCurrentIndexForListActivity(){
		return currentIndexForListActivity;
	}

	/**
	 * Looks up the message id held in the field; gives null when the host is not a
	 * MailViewController or the id is not in its list. Callbacks compare it with the shown mail to
	 * ignore stale results.
	 */
	@Deprecated
	protected String getDisplayedMessageId(){
		MailItem item = null;
		if(canCallInterface()){
			item = getInterface().getMailItemOnGlobalList(messageId);
		}

		final String idStr = item != null ? item.getMessageId() : null;
		return idStr;
	}
	/**
	 * Xlarge mode always returns the fixed value; otherwise the argument is used, with the same
	 * value as default.
	 */
	@Override
	public int getFragmentId() {
		return xlargeFlag ? 196608 : getArguments().getInt(FRAGMENT_ID, 196608);
	}

	/**
	 * Unchecked cast of the host activity; every caller in this class checks canCallInterface
	 * first.
	 */
	protected MailViewController getInterface(){
		return (MailViewController) getActivity();
	}

}
