/*
 * Shows one address entry in a simple or a detail layout, for three data sources: cards, contacts
 * and the GAL phone book. The host hands in the mode, the item and the folder key through
 * onDataRequest, or restores them from onRestoreInstance, and onActivityCreated paints them
 * through showContent. Buttons and toolbar items start network work under the numeric codes
 * registered in onCreate. doNetAccess makes the service call for each code, and postNetAccess
 * turns the reply into one of three things: a detail Intent for the CardViewListener, global
 * schedule objects plus a calendar screen, or a refreshed card list and a delete notice. mMode,
 * mCardItem and mAction are shared by every step, and the contact, GAL and schedule paths read
 * mAction, so it must be set before any of those actions.
 */
package jp.selrerex.android.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.data.state.CardActionState;
import jp.selrerex.android.data.state.FolderKey;
import jp.selrerex.android.data.state.ScheduleViewMode;
import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.data.calendar.CalendarScheduleManager;
import jp.selrerex.android.data.calendar.CalendarUtils;
import jp.selrerex.android.data.calendar.WeekViewState;
import jp.selrerex.android.res.R;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.CardEditActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.WebLinkActionHandler;
import jp.selrerex.android.ui.helper.action.LinkActionHelper;
import jp.selrerex.android.ui.helper.action.MailActionHelper;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.RequestCodes;
import jp.selrerex.android.ui.view.ActionSheetItem;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.android.ui.view.OnActionFiredListener;
import jp.selrerex.android.ui.view.SecureTextView;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.card.CardGroup;
import jp.selrerex.common.data.card.CardItemConverter;
import jp.selrerex.common.data.card.CardService;
import jp.selrerex.common.data.card.ContactItem;
import jp.selrerex.common.data.card.ContactListResult;
import jp.selrerex.common.data.card.ContactQuery;
import jp.selrerex.common.data.mail.ExchangeService;
import jp.selrerex.common.data.mail.NotesService;
import jp.selrerex.common.data.schedule.ScheduleApi;
import jp.selrerex.common.data.schedule.SchedulesOutlineResponse;
import jp.selrerex.common.data.schedule2.Attendee;
import jp.selrerex.common.data.schedule2.CalendarDateUtils;
import jp.selrerex.common.data.schedule2.CalendarQuery;
import jp.selrerex.common.data.schedule2.RecurrenceType;
import jp.selrerex.common.data.schedule2.RegistrationType;
import jp.selrerex.common.data.schedule2.ScheduleGroup;
import jp.selrerex.common.data.schedule2.ScheduleGroupList;
import jp.selrerex.common.data.schedule2.UserCalendarList;
import jp.selrerex.common.data.service3.WebLinkActionRequest;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.NetworkTimeoutException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.helper.DefaultSettings;
import jp.selrerex.common.util.StringUtil;

/**
 * Implements NetAccessListener so the base fragment can send the codes registered in onCreate back
 * to doNetAccess and postNetAccess.
 */
public class CardViewFragment extends BaseFragment implements NetAccessListener {

	/**
	 * Request codes for startActivityForResult; onActivityResult reacts only to
	 * RESULT_FOR_CARD_NEW and RESULT_FOR_CARD_UPDATE, and RESULT_FOR_CARD_COPY is the code used by
	 * the copy action in the action sheet.
	 */
	public static final int RESULT_FOR_CARDVIEW = 20;
	public static final int RESULT_FOR_CARD_NEW = 10;
	public static final int RESULT_FOR_CARD_UPDATE = 30;
	public static final int RESULT_FOR_CARD_COPY = 40;

	/**
	 * モード判別用変数名
	 */
	public static final String DATA_MODE_KEY = "DataMode";

	/**
	 * カード情報表示モード：カード
	 */
	public static final int CARD_MODE = 1;

	/**
	 * カード情報表示モード：連絡先
	 */
	public static final int CONTACT_MODE = 2;
	
	/**
	 * カード情報表示モード：電話帳
	 */
	public static final int GALCONTACT_MODE = 3;

	/**
	 * ビューモード判別用変数名
	 */
	public static final String VIEW_MODE_KEY = "ViewMode";

	/**
	 * ビューモード：シンプル表示モード
	 */
	public static final int SIMPLE_VIEW_MODE = 1;

	/**
	 * ビューモード：詳細表示モード
	 */
	public static final int DETAIL_VIEW_MODE = 2;
	
	/**
	 * カードアイテム引き渡し用ID
	 */
	public static final String CARD_ITEM_KEY = "CardItem";
	
	/**
	 * action引き渡し用ID
	 */
	public static final String ACTION_KEY = "Action";

	/**
	 * Folder key giving the provider number, folder id, menu id and service url. onDataRequest
	 * reads it only outside card mode, so in card mode it keeps whatever value it held before.
	 */
	private FolderKey mAction;

	/**
	 * カード情報表示モード
	 */
	private int mMode;

	/**
	 * ビューモード
	 */
	private int mViewMode = SIMPLE_VIEW_MODE;

	/**
	 * シンプル表示：苗字のテキストビュー
	 */
	private SecureTextView mLastName;

	/**
	 * シンプル表示：名前のテキストビュー
	 */
	private SecureTextView mFirstName;

	/**
	 * 電話番号１のテキストビュー
	 */
	private TextView mPhone1;

	/**
	 * 電話番号２のテキストビュー
	 */
	private TextView mPhone2;

	/**
	 * 電話番号３のテキストビュー
	 */
	private TextView mPhone3;

	/**
	 * メールアドレス１のテキストビュー
	 */
	private TextView mEmail1;

	/**
	 * メールアドレス２のテキストビュー
	 */
	private TextView mEmail2;

	/**
	 * メールアドレス３のテキストビュー
	 */
	private TextView mEmail3;

	/**
	 * 姓（表示名）のアイコン画像
	 */
	private ImageView mLastNameImage;

	/**
	 * 苗字のふりがなのテキストビュー
	 */
	private SecureTextView mLastNameKana;

	/**
	 * 名前のふりがなのテキストビュー
	 */
	private SecureTextView mFirstNameKana;

	/**
	 * 表示名のテキストビュー
	 */
	private SecureTextView mDisplayName;

	/**
	 * 会社名のテキストビュー
	 */
	private SecureTextView mCompanyName;

	/**
	 * 会社名ふりがなのテキストビュー
	 */
	private SecureTextView mCompanyNameKana;

	/**
	 * 所属部署のテキストビュー
	 */
	private SecureTextView mDepartment;

	/**
	 * 役職のテキストビュー
	 */
	private SecureTextView mPosition;

	/**
	 * faxのテキストビュー
	 */
	private SecureTextView mFax;

	/**
	 * 郵便番号のテキストビュー
	 */
	private SecureTextView mPostalCode;

	/**
	 * 都道府県のテキストビュー
	 */
	private SecureTextView mState;

	/**
	 * 市区町村のテキストビュー
	 */
	private SecureTextView mCity;

	/**
	 * 以降の住所のテキストビュー
	 */
	private SecureTextView mStreet;

	/**
	 * URLのテキストビュー
	 */
	private TextView mUrl;

	/**
	 * メモのテキストビュー
	 */
	private SecureTextView mMemo;

	/**
	 * Im-ID
	 */
	private TextView mImId;

	/**
	 * 詳細表示ボタン
	 */
	private TextView mViewDetailBtn;

	/**
	 * 社員スケジュール表示ボタン
	 */
	private TextView mViewMemberScheduleBtn;

	/**
	 * シンプル表示コンテナ：会社名
	 */
	private ViewGroup mSimpleCompanyContainer;

	/**
	 * シンプル表示：会社名のテキストビュー
	 */
	private SecureTextView mSimpleCompanyName;

	/**
	 * シンプル表示コンテナ：姓名
	 */
	private ViewGroup mNameContainer;

	/**
	 * 詳細表示遷移ボタンコンテナ
	 */
	private ViewGroup mViewDetailContainer;

	/**
	 * 社員スケジュール遷移ボタンコンテナ
	 */
	private ViewGroup mViewMemberScheduleContainer;

	/**
	 * 詳細表示コンテナ
	 */
	private ViewGroup mDetailContainer;

	/**
	 * ImIDコンテナ
	 */
	private ViewGroup mImIdContainer;

	/**
	 * グループ表示コンテナ
	 */
	private ViewGroup mGroupContainer;

	/**
	 * グループ名テキスト
	 */
	private TextView mGroup;

	/**
	 * CardViewFragmentが表示すべきカード情報
	 */
	private ContactItem mCardItem = sCardItem;
	
	/**
	 * One empty item shared by the whole class, used whenever no item is supplied, so mCardItem is
	 * never null. Statics are set before any instance exists, so the mCardItem initializer above
	 * already receives this object.
	 */
	private static ContactItem sCardItem = new ContactItem();
	
	/**
	 * スクロールビュー
	 */
	private ScrollView mScrollView;
	
	/**
	 * 右ペインに表示されているかどうかを表すフラグ
	 */
	private boolean mIsRightPane = false;

	/**
	 * カード制御用のインターフェース
	 */
	public interface CardViewListener {
		/**
		 * Receives an Intent carrying DATA_MODE_KEY, VIEW_MODE_KEY set to DETAIL_VIEW_MODE,
		 * CARD_ITEM_KEY and, outside card mode, ACTION_KEY, which is ready to be fed back into
		 * onDataRequest.
		 */
		public void showDetailView(Intent intent);
		/**
		 * Called after a delete succeeds (code 38), and also when the edit screen returns
		 * RESULT_OK for a new or updated card.
		 */
		public void deleteFinish();
	}
	
	/**
	 * カード制御用インターフェースオブジェクト
	 */
	private CardViewListener mInterface;

	/**
	 * WebLinkアクションのデリゲート
	 */
	private WebLinkActionHandler weblinkdelegate = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The delegate is created before any view exists, because the URL row, doNetAccess and
		// postNetAccess all pass web-link work to it.
		weblinkdelegate = new WebLinkActionHandler(this);

		// Each code below has a matching case in doNetAccess and postNetAccess: 36 fetches a card,
		// 38 deletes one, 18 fetches a contact, 51 loads a week of schedules in one call and 54
		// loads a weekly outline through the calendar manager; 53 has no case of its own in those
		// switches.
		addNetAccess(36, this);
		addNetAccess(38, this);
		addNetAccess(18, this);
		addNetAccess(51, this);
		addNetAccess(54, this);
		addNetAccess(53, this);
	}

	/**
	 * Protected and not final, so a subclass can assign a different layout before onCreateView
	 * inflates it.
	 */
	protected int LAYOUT_ID = R.layout.cardview_detail_fragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View v = inflater.inflate(LAYOUT_ID, container, false);

		// The kana views are looked up only in a Japanese locale. Otherwise they stay null, and
		// setDetailView checks each one for null before writing to it.
		if (DefaultSettings.isJapanLocale()) {
			mLastNameKana = (SecureTextView) v.findViewById(R.id.CardView_LastNameKana);
			mFirstNameKana = (SecureTextView) v.findViewById(R.id.CardView_FirstNameKana);
			mCompanyNameKana = (SecureTextView) v.findViewById(R.id.CardView_CompanyNameKana);
		}
		
		mScrollView = (ScrollView) v.findViewById(R.id.CardView_ScrollView);
		mLastName = (SecureTextView) v.findViewById(R.id.CardView_LastName);
		mLastNameImage = (ImageView) v.findViewById(R.id.CardView_LastNameImg);
		mSimpleCompanyContainer = (ViewGroup) v.findViewById(R.id.CardView_SimpleCompanyNameContainer);
		mSimpleCompanyName = (SecureTextView) v.findViewById(R.id.CardView_SimpleCompanyName);
		mNameContainer = (ViewGroup) v.findViewById(R.id.CardDetail_NameContainer);
		mFirstName = (SecureTextView) v.findViewById(R.id.CardView_FirstName);
		mGroup = (TextView) v.findViewById(R.id.CardView_GroupName);
		mGroupContainer = (ViewGroup) v.findViewById(R.id.CardView_GroupContainer);
		mPhone1 = (TextView) v.findViewById(R.id.CardView_Phone1);
		mPhone2 = (TextView) v.findViewById(R.id.CardView_Phone2);
		mPhone3 = (TextView) v.findViewById(R.id.CardView_Phone3);

		mEmail1 = (TextView) v.findViewById(R.id.CardView_Email1);
		mEmail2 = (TextView) v.findViewById(R.id.CardView_Email2);
		mEmail3 = (TextView) v.findViewById(R.id.CardView_Email3);

		// All six rows share one click listener, which tells them apart by the id of the clicked
		// container through the two maps below.
		View[] phoneAndEmailContainers = {
				v.findViewById(R.id.CardView_Phone1Container),
				v.findViewById(R.id.CardView_Phone2Container),
				v.findViewById(R.id.CardView_Phone3Container),
				v.findViewById(R.id.CardView_Email1Container),
				v.findViewById(R.id.CardView_Email2Container),
				v.findViewById(R.id.CardView_Email3Container)
		};

		// The keys are container ids, not the ids of the text views, because the click arrives on
		// the container and the listener needs the matching text view to read the number or
		// address.
		final Map<Integer, TextView> phones = new HashMap<Integer, TextView>();
		phones.put(R.id.CardView_Phone1Container, mPhone1);
		phones.put(R.id.CardView_Phone2Container, mPhone2);
		phones.put(R.id.CardView_Phone3Container, mPhone3);
		final Map<Integer, TextView> mails = new HashMap<Integer, TextView>();
		mails.put(R.id.CardView_Email1Container, mEmail1);
		mails.put(R.id.CardView_Email2Container, mEmail2);
		mails.put(R.id.CardView_Email3Container, mEmail3);

		View.OnClickListener phoneOrEmailClickListener = new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// The finally block ends the timer on every return inside the try, including the
				// early ones.
				long sn = PerfTimer.start();
				
				try {
				FragmentActivity activity = getActivity();
				// Action sheets need a TimerBaseActivity host; under any other host a tap does
				// nothing.
				if (activity instanceof TimerBaseActivity == false) {
					return;
				}
				TimerBaseActivity timerBaseActivity = (TimerBaseActivity) activity;

				// Boxed to Integer so it can be used to look up the HashMap keys.
				Integer id = v.getId();
				TextView phone = phones.get(id);
				if (phone != null) {
					String phoneNumber = phone.getText().toString();
					PerfTimer.debug("phoneNumber:%s", phoneNumber);
					// An empty phone row opens nothing, but the method still returns here, so a
					// phone container never falls through to the mail lookup.
					if (!StringUtil.isEmpty(phoneNumber)) {
						LinkActionHelper.showTelNoActionSheet(timerBaseActivity, phoneNumber);
					}
					return;
				}
				TextView mail = mails.get(id);
				if (mail != null) {
					String mailAddress = mail.getText().toString();
					PerfTimer.debug("mailAddress:%s", mailAddress);
					if (StringUtil.isEmpty(mailAddress)) {
						return;
					}
					// The mail action is built now but runs only when the user picks it in the
					// sheet; setupIntent adds to the Intent before it is sent.
					final MailActionHelper.MailAction invoker = new MailActionHelper.MailAction(timerBaseActivity, mailAddress) {
						@Override
						protected void setupIntent(Intent intent) {
							// カード登録からのの場合はTargetAccountProviderNoを付加しない
							if (!isCardMode()) {
								// Outside card mode the provider number of mAction goes into the
								// Intent as TargetAccountProviderNo; this needs mAction to be
								// non-null in contact and GAL modes.
								intent.putExtra("TargetAccountProviderNo", mAction.getProviderNo());
							}
						}
					};
					MailActionHelper.showMailActionSheet(timerBaseActivity, mailAddress, new OnActionFiredListener() {
						@Override
						public void onActionFired() {
							invoker.execute();
						}
					});
				}
				
				} finally {
					PerfTimer.end(sn);
				}


			}
		};

		for (View containerView : phoneAndEmailContainers) {
			containerView.setOnClickListener(phoneOrEmailClickListener);
		}


		mViewDetailBtn = (TextView) v.findViewById(R.id.CardView_ViewDetailBtn);
		mViewDetailContainer = (ViewGroup) v.findViewById(R.id.CardView_ViewDetailContainer);
		// The detail row branches on the mode. Card mode fetches the full card by number (code
		// 36), contact mode fetches the contact (code 18), and GAL mode needs no fetch because the
		// item already held is shown as the detail.
		mViewDetailContainer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isCardMode()) {
					doGetCard();
				} else if (isContactListMode()) {
					doGetContact();
				} else if (isGALContactMode()) {
					// Wraps the current GAL item in a one-element result and copies the provider,
					// menu, folder and url from mAction, so showDetailView can build ACTION_KEY
					// from this result just as it does for a fetched one.
					ContactListResult gal = new ContactListResult();
					List<ContactItem> cardList = new ArrayList<ContactItem>();

					gal.setProviderNo(mAction.getProviderNo());
					gal.setMenuId(mAction.getMenuId());
					gal.setFolderId(mAction.getFolderId());
					gal.setUrl(mAction.getUrl());

					cardList.add(mCardItem);
					gal.setCardList(cardList);

					showDetailView(gal);
				}
			}

		});

		mViewMemberScheduleBtn = (TextView) v.findViewById(R.id.CardView_ViewMemberScheduleBtn);
		mViewMemberScheduleContainer = (ViewGroup) v.findViewById(R.id.CardView_ViewMemberScheduleContainer);
		mViewMemberScheduleContainer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the member's weekly schedule, using either the asynchronous code 54 path
				// or the one-shot code 51 path.
				doGetMemberScheduleWeek();
			}

		});

		mDetailContainer = (ViewGroup) v.findViewById(R.id.CardDetail_DetailContainer);
		mDisplayName = (SecureTextView) v.findViewById(R.id.CardView_DisplayName);
		mCompanyName = (SecureTextView) v.findViewById(R.id.CardView_CompanyName);
		mDepartment = (SecureTextView) v.findViewById(R.id.CardView_Department);
		mPosition = (SecureTextView) v.findViewById(R.id.CardView_Position);
		mFax = (SecureTextView) v.findViewById(R.id.CardView_Fax);
		mPostalCode = (SecureTextView) v.findViewById(R.id.CardView_PostalCode);
		mState = (SecureTextView) v.findViewById(R.id.CardView_State);
		mCity = (SecureTextView) v.findViewById(R.id.CardView_City);
		mStreet = (SecureTextView) v.findViewById(R.id.CardView_Street);
		mUrl = (TextView) v.findViewById(R.id.CardView_Url);
		ViewGroup urlContainer = (ViewGroup) v.findViewById(R.id.CardView_UrlContainer);
		urlContainer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hands the URL text view to performClickBrowser, which checks the text before
				// anything opens.
				performClickBrowser(mUrl);
			}

		});
		mMemo = (SecureTextView) v.findViewById(R.id.CardView_Memo);
		mImId = (TextView) v.findViewById(R.id.CardView_ImId);
		mImIdContainer = (ViewGroup) v.findViewById(R.id.CardView_ImIdContainer);

		return v;
	}

	/**
	 * Does nothing when the text is empty or is not an http or https address. Otherwise it asks
	 * the server to resolve the link, if the server supports that, or asks the user to confirm
	 * before opening the address in a browser.
	 */
	public void performClickBrowser(TextView view) {
		final String text = view.getText().toString();
		if (StringUtil.isEmpty(text)) {
			return;
		}
		
		// HTTP，HTTPS判定
		if (!WebLinkActionHandler.isHttpOrHttpsScheme(text)) {
			return;
		}
		
		// WEBリンク判定・表示処理
		SelrerexApplication application = ((BaseActivity) getActivity()).getSelrerexApplication();

		// Requests the delegate issues are picked up by the web-link checks at the top of
		// doNetAccess and postNetAccess and are handed back to it there.
		if (application.isWeblinkQuerySupportServer()) {
			// WEBリンクのクエリーが可能なサーバーの場合
			weblinkdelegate.doQueryWeblinkAction(getSessionId(), text);

		} else {
			// WEBリンクのクエリーが不可能なサーバーの場合
			BaseActivity.YesNoListener listener = new BaseActivity.YesNoListener() {
				public void performNo() {}
				public void performYes() {
					// Runs only after the user confirms the dialog; the raw text is parsed as the
					// Uri to view.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(text));
					startActivity(intent);
				}
			};

			String title = getString(R.string.YesNo_WebBrowserTitle);
			String message = getString(R.string.YesNo_WebBrowserMessage);
			showYesNoDialog(title, message, listener);

		}
	}



	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The views exist by now because onCreateView has run, so the right-pane styling and the
		// content can both be applied here.
		super.onActivityCreated(savedInstanceState);
		
		if (mIsRightPane) {
			// The right-pane background and horizontal padding come from resources; the vertical
			// padding is set to zero.
			mScrollView.setBackgroundDrawable(getResources().getDrawable(R.drawable.rightpane_background));
			mScrollView.setPadding(
					getResources().getDimensionPixelSize(R.dimen.RightPane_LeftPadding)
					, 0
					, getResources().getDimensionPixelSize(R.dimen.RightPane_RightPadding)
					, 0);
		}
		
		showContent();
	}


	/**
	 * Read only in onActivityCreated, so it must be called before that point to have any effect; a
	 * later call does not restyle the view.
	 */
	public void setRightPane(boolean isRightPane) {
		mIsRightPane = isRightPane;
	}

	/**
	 * 本Fragmentに紐づく数値コードを取得する。
	 */
	@Override
	public int getFragmentId() {
		// Fixed numeric code the base fragment uses for this fragment.
		return 327680;
	}




	// 表示状態を CardActionState に格納して返す
	@Override
	public Serializable onSaveInstance() {
		// Saves the four values that onRestoreInstance reads back, so the two methods must stay in
		// step when a field is added.
		CardActionState state = new CardActionState();
		state.setMode(mMode);
		state.setViewMode(mViewMode);
		state.setCardItem(mCardItem);
		state.setAction(mAction);

		return state;
	}


	/**
	 * カード情報の表示状態を復元する。<br>
	 * 詳細表示モードの場合は詳細表示を設定する。<br>
	 */
	@Override
	public void onRestoreInstance(Serializable serializable) {

		// A null state leaves every field as it is.
		CardActionState state = (CardActionState) serializable;
		if (state != null) {
			mMode = state.getMode();
			mViewMode = state.getViewMode();
			mCardItem = state.getCardItem();
			mAction = state.getAction();

			// Only the detail layout is painted here; the simple layout waits for showContent, and
			// onActivityCreated paints again in either case.
			if (mViewMode == DETAIL_VIEW_MODE) {
				setDetailView();
			}
		}
	}



	/**
	 * Intent経由で渡された表示モード・カード情報・アクションを保持する<br>
	 */
	public void onDataRequest(Intent intent) {
		// A missing mode falls back to CARD_MODE and a missing view mode falls back to
		// SIMPLE_VIEW_MODE.
		mMode = intent.getIntExtra(DATA_MODE_KEY, CARD_MODE); 
		mViewMode = intent.getIntExtra(VIEW_MODE_KEY, SIMPLE_VIEW_MODE);

		// A missing item falls back to the shared empty item, so later getters never see null.
		mCardItem = (ContactItem) intent.getSerializableExtra(CARD_ITEM_KEY);
		if (mCardItem == null) {
			mCardItem = sCardItem;
		}
		// In card mode ACTION_KEY is not read, which matches showDetailView leaving it out of the
		// Intent for cards.
		if (!isCardMode()) {
			mAction = (FolderKey) intent.getSerializableExtra(ACTION_KEY);
		}

	}

	/**
	 * ビューモードに応じてシンプル表示または詳細表示を設定する。<br>
	 */
	public void showContent() {
		// Any view mode other than SIMPLE_VIEW_MODE is painted as the detail layout.
		if (mViewMode == SIMPLE_VIEW_MODE) {
			setSimpleView();
		} else {
			setDetailView();
		}
	}

	/**
	 * シンプル表示を設定する。<br>
	 * 姓名・会社名・電話番号・メールアドレスを表示し、詳細表示と社員スケジュールへの遷移ボタンの表示を制御する。<br>
	 */
	private void setSimpleView() {
		// シンプル表示では姓名を結合して表示する
		String fullLastName = String.format(getString(R.string.CardList_Name), mCardItem.getFirstName(),
				mCardItem.getLastName());
		// The first name and then the last name are passed to the CardList_Name resource, which
		// decides their order and separator; the result is shown in the last-name field, and the
		// icon switches to the display-name image.
		mLastName.setText(fullLastName);
		// Drawableを表示名用に切り替え
		mLastNameImage.setImageResource(R.drawable.card_displayname);
		// 会社名表示のコンテナを表示する
		mSimpleCompanyContainer.setVisibility(View.VISIBLE);
		// 会社名のテキスト変更
		mSimpleCompanyName.setText(mCardItem.getCompanyName());
		// 姓名表示のコンテナを隠す
		mNameContainer.setVisibility(View.GONE);
		
		// The group row is never shown in the simple layout.
		mGroupContainer.setVisibility(View.GONE);

		mPhone1.setText(mCardItem.getPhone1());
		mPhone2.setText(mCardItem.getPhone2());
		mPhone3.setText(mCardItem.getPhone3());
		mEmail1.setText(mCardItem.getEmail1());
		mEmail2.setText(mCardItem.getEmail2());
		mEmail3.setText(mCardItem.getEmail3());

		// The button is first set visible and then decided by isEmptyItem below, so only that
		// check settles its final state. For example, a card whose number is -1 hides it.
		mViewDetailContainer.setVisibility(View.VISIBLE);
		mDetailContainer.setVisibility(View.GONE);
		
		if (isEmptyItem()) {
			mViewDetailContainer.setVisibility(View.GONE);
		} else {
			mViewDetailContainer.setVisibility(View.VISIBLE);
		}

		// The schedule button starts hidden and is shown only when the item has a valid user id
		// for schedules.
		mViewMemberScheduleContainer.setVisibility(View.GONE);

		if (mCardItem.isUserIDForScheduleValid()) {
			mViewMemberScheduleContainer.setVisibility(View.VISIBLE);
		}


	}

	/**
	 * 選択されたカードを詳細表示に設定する。<br>
	 * 表示用コンテナーの表示・非表示も同時に制御している。<br>
	 */
	private void setDetailView() {
		// 姓のテキスト変更
		mLastName.setText(mCardItem.getLastName());
		// Drawableを姓用に切り替え
		mLastNameImage.setImageResource(R.drawable.card_familyname);
		// 会社名表示のコンテナを非表示にする
		mSimpleCompanyContainer.setVisibility(View.GONE);
		// 姓名表示のコンテナを表示する
		mNameContainer.setVisibility(View.VISIBLE);

		// The kana views are null outside a Japanese locale, so they are written only when they
		// were found.
		if (mLastNameKana != null) {
			mLastNameKana.setText(mCardItem.getLastNameKana());
		}

		mFirstName.setText(mCardItem.getFirstName());
		if (mFirstNameKana != null) {
			mFirstNameKana.setText(mCardItem.getFirstNameKana());
		}

		// Group and IM-ID rows appear only for cards. The group name is looked up in the global
		// group list, and an unknown group number shows as an empty string.
		if (isCardMode()) {
			mGroupContainer.setVisibility(View.VISIBLE);
			mGroup.setText(getGroupName(mCardItem.getGroupNo()));
		} else {
			mGroupContainer.setVisibility(View.GONE);
		}

		// The phone and mail rows are filled the same way as in the simple layout, so their click
		// listeners read the current values in both layouts.
		mPhone1.setText(mCardItem.getPhone1());
		mPhone2.setText(mCardItem.getPhone2());
		mPhone3.setText(mCardItem.getPhone3());
		mEmail1.setText(mCardItem.getEmail1());
		mEmail2.setText(mCardItem.getEmail2());
		mEmail3.setText(mCardItem.getEmail3());

		// 詳細表示遷移ボタンを非表示にする
		mViewDetailContainer.setVisibility(View.GONE);
		// 社員スケジュール遷移ボタンを非表示にする
		mViewMemberScheduleContainer.setVisibility(View.GONE);
		// 詳細をもつコンテナを表示する
		mDetailContainer.setVisibility(View.VISIBLE);

		mDisplayName.setText(mCardItem.getDisplayName());
		mCompanyName.setText(mCardItem.getCompanyName());
		if (mCompanyNameKana != null) {
			mCompanyNameKana.setText(mCardItem.getCompanyNameKana());
		}
		mDepartment.setText(mCardItem.getDepartment());
		mPosition.setText(mCardItem.getPosition());
		mFax.setText(mCardItem.getFax());
		mPostalCode.setText(mCardItem.getPostalCode());
		mState.setText(mCardItem.getState());
		mCity.setText(mCardItem.getCity());
		mStreet.setText(mCardItem.getStreet());
		mUrl.setText(mCardItem.getUrl());
		mMemo.setText(mCardItem.getAbout());


		if (isCardMode()) {
			mImIdContainer.setVisibility(View.VISIBLE);
			mImId.setText(mCardItem.getImId());
		} else {
			mImIdContainer.setVisibility(View.GONE);
		}

		// The action sheet and toolbar are rebuilt each time the detail layout is painted; each
		// one returns early when it does not apply.
		prepareMenuActionSheet();
		prepareDetailToolbar();
	}

	/**
	 * グループ名を取得する
	 *
	 * @param groupNo
	 * @return　カードグループ名
	 */
	private String getGroupName(int groupNo) {
		// Resolves the name through the global group list; a group number with no match gives an
		// empty string rather than null.
		List<CardGroup> groupList = getGroupList();
		CardGroup group = CardItemConverter.getCardGroup(groupNo, groupList);

		if (group == null) {
			return "";

		} else {
			return group.getGroupName();
		}
	}

	/**
	 * グローバルに格納されたグループリストを取得する
	 */
	@SuppressWarnings("unchecked")
	private List<CardGroup> getGroupList() {
		// Reads the list stored globally under CardGroupList; the cast is unchecked, so the stored
		// object must really be a list of CardGroup.
		return (List<CardGroup>) getGlobalObject("CardGroupList");
	}

	/**
	 * 本画面（内部モード含む）がカードモードかどうかを判定する。
	 *
	 * @return カードモードの場合、true
	 */
	private boolean isCardMode() {
		return mMode == CARD_MODE;
	}

	/**
	 * 本画面（内部モード含む）が連絡先モードかどうかを判定する。
	 *
	 * @return 連絡先モードの場合、true
	 */
	private boolean isContactListMode() {
		return mMode == CONTACT_MODE;
	}

	/**
	 * 本画面（内部モード含む）が電話帳モードかどうかを判定する。
	 *
	 * @return 電話帳モードの場合、true
	 */
	private boolean isGALContactMode() {
		return mMode == GALCONTACT_MODE;
	}


	/**
	 * Fetches the full card by its number; the reply comes back in postNetAccess under code 36 and
	 * goes on to showDetailView.
	 */
	private void doGetCard() {
		ContactQuery query = new ContactQuery(getSessionId());
		query.setCardNo(mCardItem.getCardNo());

		showNetDialog(getString(R.string.NetDialog_GetCard));
		startNetAccess(36, query);
	}

	/**
	 * Builds the query from the session, the provider, the folder and the menu of mAction, plus
	 * the contact id of the current item; the reply is handled under code 18.
	 */
	private void doGetContact() {
		ContactQuery query = new ContactQuery(getSessionId(), mAction.getProviderNo(), mAction .getFolderId(), mAction.getMenuId());
		query.setContactId(mCardItem.getContactId());
		showNetDialog(getString(R.string.NetDialog_GetContact));
		startNetAccess(18, query);
	}

	private void doGetMemberScheduleWeek() {
		// Needs mAction to be set, even when this is reached from card mode through the schedule
		// button.
		int providerNo = mAction.getProviderNo();

		// Chooses the path from the service list. The asynchronous path stores a calendar manager
		// for code 54; the other path sends a ready-made weekly query as code 51.
		if (isTargetItemAsyncMode(providerNo)) {
			// 非同期スケジュール制御を利用する場合
			TimerBaseActivity activity = (TimerBaseActivity) getActivity();

			SelrerexApplication application = activity.getSelrerexApplication();
			// The new manager is stored globally under CalendarManager so that
			// getWeeklySchedulesOutline and the calendar screen opened afterwards share this
			// instance. Its cached weekly data is cleared, and any monthly outline load is
			// cancelled, before the fetch starts.
			CalendarScheduleManager manager = new CalendarScheduleManager(application, 0, providerNo, mAction.getFolderId(), mAction.getMenuId(), null);
			setGlobalObject("CalendarManager", manager);
			manager.clearWeeklySchedule();
			manager.cancelGetMonthlySchedulesOutline();

			showNetDialog(getString(R.string.NetDialog_GetSchedule_Week));
			// No request object is needed, because getWeeklySchedulesOutline builds the whole
			// query from mCardItem when code 54 runs.
			startNetAccess(54, null);
		} else {
			// 非同期スケジュール制御を利用しない場合
			Calendar targetDate = CalendarDateUtils.getBaseDate(2);
			
			String sessionId = getSessionId();

			CalendarQuery query = new CalendarQuery(sessionId, providerNo, "", targetDate, RecurrenceType.WEEKLY);
			// The schedule user id of the current item selects whose week is fetched.
			query.setUserID(mCardItem.getUserIdForSchedule());
			query.setStart("first");

			showNetDialog(getString(R.string.NetDialog_GetSchedule_Week));
			startNetAccess(51, query);

		}

	}

	/**
	 * Protected so a subclass can change how the asynchronous schedule path is chosen.
	 */
	protected boolean isTargetItemAsyncMode(int providerNo) {
		return ServiceFilters.isAvailableCalendarInterface2(getServiceList(), providerNo);
	}

	protected CalendarScheduleManager getCalendarManager() {
		// Reads the instance stored under CalendarManager by doGetMemberScheduleWeek; code 54
		// depends on that method having run first.
		CalendarScheduleManager manager = (CalendarScheduleManager) getGlobalObject("CalendarManager");
		return manager;
	}

	/**
	 * カードの詳細情報を設定する
	 * @param result
	 */
	private void showDetailView(ContactListResult result) {

		// Expects at least one item in the result; only the first one is shown.
		ContactItem contactItem = result.getCardList().get(0);
		// Without a listener set through setCardViewInterface, a fetched result is dropped
		// silently.
		if (null != mInterface) {
			Intent intent = new Intent();

			intent.putExtra(DATA_MODE_KEY, mMode);
			if (!isCardMode()) {
				intent.putExtra(ACTION_KEY, new FolderKey(result));
			}
			intent.putExtra(VIEW_MODE_KEY, DETAIL_VIEW_MODE);
			intent.putExtra(CARD_ITEM_KEY, contactItem);
			mInterface.showDetailView(intent);
		}
	}

	/**
	 * ActionSheetの設定をする
	 */
	private void prepareMenuActionSheet() {

		// Nothing is added when toolbar control is off or in card mode. Outside card mode the
		// sheet is built only when the Card.do service is active or the mode is GAL.
		if (!getEnableToolbarControl()) {
			return;
		}

		// カードモードではアクションシートを設定しない
		if (isCardMode()) {
			return;
		}
		
		// カードサービスがなく電話帳モードでもなければ何もしない
		if (!isServiceActive("Card.do")) {
			if (!isGALContactMode()) {
				return;
			}
		}
		
		// The list may end up holding two items; ArrayList grows past the initial capacity of one.
		// Contact mode with Card.do active gets only Copy, GAL mode without Card.do gets only the
		// member schedule, and GAL mode with Card.do active gets both.
		List<ActionSheetItem> menuItems = new ArrayList<ActionSheetItem>(1);
		// カード登録サービスがあれば、カードコピーを追加する
		if (isServiceActive("Card.do")) {

			String cardCopy = getString(R.string.CardView_CopyCardMenu);
			ActionSheetItem item = new ActionSheetItem(cardCopy);

			item.setActinListener(new OnActionFiredListener() {

				@Override
				public void onActionFired() {
					Intent intent = new Intent(getActivity(), CardEditActivity.class);
					// インテントにカード情報を格納する
					intent.putExtra(CardViewFragment.CARD_ITEM_KEY, mCardItem);
					// The copy opens the edit screen pre-filled with this item under
					// RESULT_FOR_CARD_COPY, a code onActivityResult does not act on.
					startActivityForResult(intent, RESULT_FOR_CARD_COPY);
				}
			});

			menuItems.add(item);
		}

		if (isGALContactMode()) {
			String memberScheduleLabel = getString(R.string.CardView_ViewMemberScheduleLabel);
			ActionSheetItem item = new ActionSheetItem(memberScheduleLabel);

			item.setActinListener(new OnActionFiredListener() {

				@Override
				public void onActionFired() {
					doGetMemberScheduleWeek();
				}
			});
			menuItems.add(item);
		}
		setMenuActionSheetItem(menuItems);
	}

	/**
	 * ツールバーを設定する
	 */
	private void prepareDetailToolbar() {
		
		if (!getEnableToolbarControl()) {
			return;
		}
		// The toolbar applies only to cards; contacts and GAL entries use the action sheet
		// instead.
		if (!isCardMode()) {
			return;
		}
		
		// There are three slots: edit, delete and new. For an empty item the first two are left
		// null, so only New is given an action.
		ToolbarItem[] toolbarItems = new ToolbarItem[3];
		
		if (isEmptyItem()) {
			toolbarItems[0] = null;
			toolbarItems[1] = null;
			
		} else {
			toolbarItems[0] = new ToolbarItem("Edit", getResources().getDrawable(R.drawable.toolbar_ic_cardedit));
			toolbarItems[0].setActionListener(new ItemActionListener() {
				public void onActionFired() {
					// 押された「編集」アイコンに応じた処理
					showCardEdit(RESULT_FOR_CARD_UPDATE, mCardItem);
				}
			});

			toolbarItems[1] = new ToolbarItem("Delete", getResources().getDrawable(R.drawable.toolbar_ic_delete));
			toolbarItems[1].setActionListener(new ItemActionListener() {
				public void onActionFired() {
					// 押された「削除」アイコンに応じた処理
					BaseActivity.YesNoListener listener = new BaseActivity.YesNoListener() {
						public void performYes() {
							// The delete query is built from the whole item. The reply comes back
							// as code 38, where postNetAccess replaces the global card list and
							// calls deleteFinish.
							ContactQuery query = new ContactQuery(getSessionId(), mCardItem);
							
							String title = getString(R.string.NetDialog_DeleteCard);
							showNetDialog(title);
							
							startNetAccess(38, query);
						}
						
						public void performNo() {}
					};
					
					String title = getString(R.string.CardView_Title);
					String message = getString(R.string.CardView_DeleteConfirm);
					showYesNoDialog(title, message, listener);
				}
			});
		}
		
		toolbarItems[2] = new ToolbarItem("New", getResources().getDrawable(R.drawable.toolbar_ic_new));
		toolbarItems[2].setActionListener(new ItemActionListener() {
			public void onActionFired() {
				// 押された「新規」アイコンに応じた処理
				showCardEdit(RESULT_FOR_CARD_NEW, null);
			}
		});

		addToolbarItems(toolbarItems);
	}
	
	/**
	 * Each mode has its own idea of empty. A card is empty when its number is -1, and a contact
	 * when StringUtil.isEmpty reports its id as empty. Any other mode, GAL included, is empty only
	 * when the contact id is null, so an empty string counts as a real item there.
	 */
	private boolean isEmptyItem() {
		if (isCardMode()) {
			return mCardItem.getCardNo() == -1;
		} else if (isContactListMode()) {
			if (StringUtil.isEmpty(mCardItem.getContactId())) {
				return true;
			} else {
				return false;
			}
		} else {
			return mCardItem.getContactId() == null;
		}
	}
	
	/**
	 * A null item adds no CARD_ITEM_KEY, which is how the New action opens a blank edit screen.
	 */
	private void showCardEdit(int resultId, ContactItem item) {
		Intent intent = new Intent(getActivity(), CardEditActivity.class);
		if (item != null) {
			intent.putExtra(CARD_ITEM_KEY, item);
		}
		startActivityForResult(intent, resultId);
	}

	/**
	 * カード編集画面から戻ったときの処理。<br>
	 * 新規・編集が完了した場合はインターフェース経由でdeleteFinishを呼び出す。<br>
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
		
		// Only RESULT_OK is acted on, and then only for the new and update codes; copy and every
		// other code reach the default case. The superclass is called in every case.
		if (resultCode == Activity.RESULT_OK) {

			switch (requestCode) {
			case RESULT_FOR_CARD_NEW:
			case RESULT_FOR_CARD_UPDATE:
				// 新規・編集から戻ったときはインターフェースに通知する
				if (null != mInterface) {
					mInterface.deleteFinish();
				}
				break;

			default:
				break;
			}

		}

		super.onActivityResult(requestCode, resultCode, resultIntent);
	}


	public void setCardViewInterface(CardViewListener cardViewInterface) {
		mInterface = cardViewInterface;
	}

	@Override
	public ApiResponse doNetAccess(int requestCode, ApiRequest request)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, NetworkTimeoutException, SessionException {

		ApiResponse response = null;
		// The request code is first reduced to the interface number with RequestCodes, and that
		// number is what the switch compares against the codes registered in onCreate.
		int interfaceNo = RequestCodes.getNetInterfaceId(requestCode);

		// webリンクへのアクセス
		if (WebLinkActionHandler.isWebLinkRequest(request)) {
			// Web-link requests are checked first and go to the delegate before any card service
			// is fetched.
			response = weblinkdelegate.doNetqueryWebLinkAction((WebLinkActionRequest) request);
			return response;
		}

		// カード情報へのアクセス
		CardService service = (CardService) getDataAccessInstance(CardService.class);

		switch (interfaceNo) {
		case 36:
			response = service.getCard((ContactQuery) request);
			break;

		case 38:
			response = service.deleteCard((ContactQuery) request);
			break;

		case 18:
			response = getContact((ContactQuery) request);
			break;

		case 51:
			response = getSchedule((CalendarQuery) request);
			break;
			
		case 54:
			response = getWeeklySchedulesOutline();
			break;
		}

		return response;
	}
	
	private SchedulesOutlineResponse getWeeklySchedulesOutline()
			throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, NetworkTimeoutException, SessionException {

		// The week runs from the Sunday-based start to the end of the week that holds the base
		// date. The only member is the person on this card, named with the same CardList_Name
		// format as the simple layout.
		Calendar targetDate = CalendarDateUtils.getBaseDate(2);

		String dispName = String.format(getString(R.string.CardList_Name), mCardItem.getFirstName(), mCardItem.getLastName());

		ScheduleGroup privateGroup = new ScheduleGroup();
		String userId = mCardItem.getUserIdForSchedule();

		List<Attendee> users = new ArrayList<Attendee>();
		Attendee user = new Attendee();
		user.setUserID(userId);
		user.setUserName(dispName);
		user.setEditable(true);
		user.setOwner(false);
		users.add(user);

		privateGroup.setGroupID("");
		privateGroup.setName(dispName);
		privateGroup.setGroupMember(users);

		ScheduleApi service = (ScheduleApi) getDataAccessInstance(ScheduleApi.class);

		Calendar weekFirst = CalendarUtils.createBeginningOfWeekBasedSunday(targetDate);
		Calendar weekEnd = CalendarUtils.createEndOfWeek(targetDate);
		// Cloned so the manager gets a separate Calendar object from weekFirst.
		Calendar baseTime = (Calendar) weekFirst.clone();

		// Relies on the manager stored by doGetMemberScheduleWeek; without it getCalendarManager
		// has nothing to return.
		SchedulesOutlineResponse response = getCalendarManager().getWeeklySchedulesOutline(service, getSessionId(), weekFirst, weekEnd, privateGroup, baseTime, 0, 0, null);
		return response;
	}

	private UserCalendarList getSchedule(CalendarQuery query)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		UserCalendarList result = null;
		// The service url of mAction picks the backend: Exchange.do or Notes.do. Any other url
		// returns null, and mAction with its url must be non-null.
		String url = mAction.getUrl();

		if (url.equals("Exchange.do")) {
			ExchangeService service = (ExchangeService) getDataAccessInstance(ExchangeService.class);
			result = service.getSchedule(query);

		} else if (url.equals("Notes.do")) {
			NotesService service = (NotesService) getDataAccessInstance(NotesService.class);
			result = service.getSchedule(query);

		}

		return result;
	}


	private ContactListResult getContact(ContactQuery query)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		ContactListResult result = null;
		// The same url switch as getSchedule: only Exchange.do and Notes.do are served, and any
		// other url gives a null result.
		String url = mAction.getUrl();

		if (url.equals("Exchange.do")) {
			ExchangeService service = (ExchangeService) getDataAccessInstance(ExchangeService.class);
			result = service.getContact(query);

		} else if (url.equals("Notes.do")) {
			NotesService service = (NotesService) getDataAccessInstance(NotesService.class);
			result = service.getContact(query);

		}

		return result;
	}

	@Override
	public boolean postNetAccess(int requestCode, ApiResponse response) {
		int interfaceNo = RequestCodes.getNetInterfaceId(requestCode);

		// Web-link replies go back to the delegate, and its return value is passed on as is.
		if (WebLinkActionHandler.isWebLinkRequest(interfaceNo)) {
			return weblinkdelegate.postNetAccess(interfaceNo, response);

		} else {
			switch (interfaceNo) {
			case 38:
				// カードリストを更新し、インターフェースに削除完了を通知する
				ContactListResult result = (ContactListResult) response;
				setGlobalObject("CardList", result.getCardList());
				if (null != mInterface) {
					mInterface.deleteFinish();
				}
				break;

			case 51:
				// Builds a one-member group for the card's person, registered as an attendee, and
				// stores it together with the fetched schedules, then opens the week screen on
				// group 0 in member view mode with FLAG_ACTIVITY_CLEAR_TOP.
				String dispName = String.format(getString(R.string.CardList_Name), mCardItem.getFirstName(), mCardItem.getLastName());
				String userId = mCardItem.getUserIdForSchedule();

				ScheduleGroupList groupList = new ScheduleGroupList();
				groupList.addCalendarRegistrationType(RegistrationType.ASATTENDEE.toString());

				List<ScheduleGroup> groups = new ArrayList<ScheduleGroup>();
				ScheduleGroup scheduleGroup = new ScheduleGroup();
				scheduleGroup.setGroupID("");
				scheduleGroup.setName(dispName);
				List<Attendee> users = new ArrayList<Attendee>();
				Attendee user = new Attendee();
				user.setUserID(userId);
				user.setUserName(dispName);
				user.setEditable(true);
				user.setOwner(false);
				users.add(user);
				scheduleGroup.setGroupMember(users);
				groups.add(scheduleGroup);

				groupList.setGroup(groups);

				setGlobalObject("ScheduleGroupList", groupList);

				setGlobalObject("ScheduleList", (UserCalendarList) response);

				Intent intent = new Intent(getActivity(), ((TimerBaseActivity) getActivity()).getSelrerexApplication()
						.dispatchActivity(SelrerexApplication.ActivityDestination.CALENDAR_WEEK_ACTIVITY));
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("ScheduleGroupIndex", 0);
				intent.putExtra("ScheduleViewMode", ScheduleViewMode.SCHEDULE_VIEWMODE_MEMBER);
				startActivity(intent);

				// 画面遷移するためネットダイアログは閉じない
				return true;

			// Rebuilds the same Sunday-based week as getWeeklySchedulesOutline, so the screen
			// opens on the week that was just loaded.
			case 54:
				Calendar targetDate = CalendarDateUtils.getBaseDate(2);

				Calendar weekFirst = CalendarUtils.createBeginningOfWeekBasedSunday(targetDate);
				String memberDispName = String.format(getString(R.string.CardList_Name), mCardItem.getFirstName(), mCardItem.getLastName());
				String memberUserId = mCardItem.getUserIdForSchedule();

				List<Attendee> members = new ArrayList<Attendee>();
				Attendee member = new Attendee();
				member.setUserID(memberUserId);
				member.setUserName(memberDispName);
				member.setEditable(true);
				member.setOwner(false);
				members.add(member);

				ScheduleGroup memberGroup = new ScheduleGroup();
				memberGroup.setGroupID("");
				memberGroup.setName(memberDispName);
				memberGroup.setGroupMember(members);

				WeekViewState weekViewState = new WeekViewState();
				weekViewState.setTargetWeek(weekFirst);
				weekViewState.setGroup(memberGroup);
				weekViewState.setFocusedMemberIndex(0);
				// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one gives a
				// 0-based index; a Wednesday, value 4, gives focused index 3.
				weekViewState.setFocusedDayOfWeek(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1);
				setGlobalObject("Calendar2WeekActivityData", weekViewState);
				// Stores the current manager again under the same key, so the calendar screen
				// reads the instance that already holds the loaded outline.
				setGlobalObject("CalendarManager", getCalendarManager());

				ScheduleGroupList memberGroupList = new ScheduleGroupList();
				List<ScheduleGroup> memberGroups = new ArrayList<ScheduleGroup>();
				memberGroups.add(memberGroup);
				memberGroupList.setGroup(memberGroups);
				// Unlike the code 51 path, this group list allows both the attendee and the
				// delegate registration types.
				memberGroupList.addCalendarRegistrationType(RegistrationType.ASATTENDEE.toString());
				memberGroupList.addCalendarRegistrationType(RegistrationType.BYDELEGATE.toString());

				setGlobalObject("ScheduleGroupList", memberGroupList);

				Intent calendar2WeekIntent = new Intent(getActivity(), ((TimerBaseActivity) getActivity()).getSelrerexApplication()
						.dispatchActivity(SelrerexApplication.ActivityDestination.CALENDER2_WEEK_ACTIVITY));
				calendar2WeekIntent.putExtra("ScheduleViewMode", ScheduleViewMode.SCHEDULE_VIEWMODE_MEMBER);
				calendar2WeekIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
				startActivity(calendar2WeekIntent);

				// 画面遷移するためネットダイアログは閉じない
				return true;

			case 36:
			case 18:
				// Card and contact fetches both end in showDetailView, which passes the first
				// returned item to the listener.
				showDetailView((ContactListResult) response);
				break;

			}
		}

		// Every path that does not open a new screen closes the progress dialog and then passes
		// the response to existPollingResponse.
		dismissNetDialog();
		existPollingResponse(response);
		return true;
	}
}
