/*
 * Shows one address-book contact in either a short summary or a full detail form, and runs the
 * server calls this view needs: fetching full details, deleting the contact and placing a phone
 * call. The host passes data in through onDataRequest, which fills mMssItem, mMssHolder, mIsDetail
 * and mGroupList, and showContent then draws either setSimpleView or setDetailView from those
 * fields. Each server call is started with startNetAccess and a request code (45, 47 or 52).
 * doNetAccess maps the code to an MssService call, and postNetAccess applies the response and
 * reports to the AddressViewListener. Web-link requests are handed to a WebLinkActionHandler
 * before any of that routing, and saved state round-trips through MssItemState.
 */
package jp.selrerex.android.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.data.state.MssItemState;
import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.res.R;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.MssEditActivity;
import jp.selrerex.android.ui.MssListActivity;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.WebLinkActionHandler;
import jp.selrerex.android.ui.helper.action.LinkActionHelper;
import jp.selrerex.android.ui.helper.action.MailActionHelper;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.RequestCodes;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.android.ui.view.OnActionFiredListener;
import jp.selrerex.android.ui.view.SecureTextView;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.mss.ContactPage;
import jp.selrerex.common.data.mss.ContactPhone;
import jp.selrerex.common.data.mss.Contact;
import jp.selrerex.common.data.mss.FolderNode;
import jp.selrerex.common.data.mss.MssContactRequest;
import jp.selrerex.common.data.mss.MssGetResponse;
import jp.selrerex.common.data.mss.MssService;
import jp.selrerex.common.data.mss.PhoneCallResponse;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.service3.WebLinkActionRequest;
import jp.selrerex.common.exception.McopException;
import jp.selrerex.common.exception.NetworkException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.util.StringUtil;

/**
 * アドレス一覧画面 詳細部表示Fragment
 */
public class MssViewFragment extends BaseFragment implements NetAccessListener {
	/** アドレスホルダーのキー */
	public static final String ADDRESS_HOLDER_KEY = "AddressHolder";
	/** AddressItemのキー */
	public static final String ADDRESS_ITEM_KEY = "AddressItem";
	/**
	 * Intent extra key for the detail flag; onDataRequest reads it into mIsDetail, and
	 * postNetAccess sets it to true when it hands a freshly fetched contact to the listener.
	 */
	public static final String ADDRESS_SHOW_DETAIL = "ShowDetail";
	
	/**
	 * Layout inflated in onCreateView; it must contain every view id looked up there, because
	 * several of the results are used without a null check.
	 */
	protected int LAYOUT_ID = R.layout.cardview_detail_fragment;

	/** 自身が生成するResultカテゴリ */
	public static final int RESULT_FOR_SAVE_ADDRESS = 10;
    
    /**
     * Intent extra key read in onDataRequest and forwarded unchanged to the edit screen by
     * showEditAddress.
     */
    public final static String ADDRESS_SEARCH_TARGET = "AddressSearchTarget";
    public final static String ADDRESS_SEARCH_MODE = "AddressSearchMode";
    /** 検索対象(Title用) */
    private MssListActivity.AddressSearchTarget addressSearchTarget;

	// UIの現在表示項目を退避する
	private ScrollView mScrollView;
	/**
	 * These view fields are assigned only in onCreateView, so setSimpleView and setDetailView must
	 * not run before it; the kana views are null-checked wherever they are used.
	 */
	private SecureTextView mLastName;
	private ImageView mLastNameImage;
	private ViewGroup mSimpleCompanyContainer;
	private SecureTextView mSimpleCompanyName;
	private ViewGroup mNameContainer;
	private SecureTextView mLastNameKana;
	private SecureTextView mFirstName;
	private SecureTextView mFirstNameKana;
	private TextView mGroup;
	private ViewGroup mGroupContainer;
	private TextView mPhone1;
	private TextView mPhone2;
	private TextView mPhone3;
	private TextView mEmail1;
	private TextView mEmail2;
	private TextView mEmail3;
	private ViewGroup mViewMemberScheduleContainer;
	private TextView mViewDetailBtn;
	private ViewGroup mViewDetailContainer;
	private ViewGroup mDetailContainer;
	private SecureTextView mDisplayName;
	private SecureTextView mCompanyName;
	private SecureTextView mCompanyNameKana;
	private SecureTextView mDepartment;
	private SecureTextView mPosition;
	private SecureTextView mFax;
	private SecureTextView mPostalCode;
	private SecureTextView mState;
	private SecureTextView mCity;
	private SecureTextView mStreet;
	private TextView mUrl;
	private SecureTextView mMemo;
	
	// 表示内容
	private static Contact sEmptyItem = new Contact();
	/**
	 * Folder the contact belongs to; when it is null, requests send an empty folder id, the New
	 * toolbar action is hidden and the group row is shown.
	 */
	private FolderNode mMssHolder;
	/**
	 * Starts as the shared static placeholder, and isEmptyItem tells the placeholder apart from a
	 * real contact by its contact id alone.
	 */
	private Contact mMssItem = sEmptyItem;
	/**
	 * Groups used by getGroupName to turn group ids into names; it is refreshed on every
	 * onDataRequest.
	 */
	private List<FolderNode> mGroupList;
	/**
	 * Chooses between the summary and the detail form in showContent, and is saved and restored
	 * with the contact.
	 */
	private boolean mIsDetail = false;
	/**
	 * Together with the two fields below, set in onDataRequest only when the application is in
	 * Mcfgw mode; otherwise the defaults stay.
	 */
	private boolean isTellink = false;
	private String txt050uri = null;
	private boolean appBootMode=false;
	// 詳細表示に切り替えたことを通知する
	private AddressViewListener mInterface;

	/**
	 * Created in onCreate; doNetAccess, postNetAccess and performClickBrowser dereference it, so
	 * they depend on onCreate having run.
	 */
	private WebLinkActionHandler weblinkdelegate = null;

	/** ログ出力 */
	private static final String TAG = "AddressViewFragment";
	/** 右ペインモードかどうか */
	private boolean mIsRightPane = false;
	
	
	/**
	 * Runs the delete through MssService; postNetAccess stores the returned ContactPage as the
	 * global list response.
	 */
	private ContactPage deleteAddress(MssContactRequest data) throws McopException, NetworkException {
		MssService manager = (MssService)getDataAccessInstance(MssService.class);
		return manager.deleteMss(data);
	}
	

	/**
	 * 電話コール
	 * @param addressItem
	 */
	private void doAdapterPhoneCall(Contact addressItem,String targetNumber) {
		// Every request builder first looks up the "Mss.do" service entry, whose provider number
		// identifies the service to the server; without the entry nothing is sent.
		final ServiceItem serviceItem =
				ServiceFilters.getServiceItem(getServiceList(),"Mss.do");
		if (serviceItem==null)return;
		final String sessionId		= getSessionId();
		final int serviceId			= serviceItem.getProviderNo();
		final String contactId		= addressItem.getContactId();
		// The call request carries the session, the provider number, the contact id and the chosen
		// number.
		ContactPhone data = new ContactPhone(
				sessionId,
				serviceId,
				contactId,
				targetNumber);
		//通信ダイアログ表示
		showNetDialog(getString(R.string.Address_MakePhoneCall));
		//通信開始
		startNetAccess(52,data);
	}

	/**
	 * アドレス削除処理を開始する
	 */
	private void doDeleteAddress(Contact item) {
		// アドレス削除通信
		final ServiceItem serviceItem = ServiceFilters.getServiceItem(getServiceList(),"Mss.do");
		if (serviceItem==null)return;
		final String sessionId = getSessionId();
		final int serviceId = serviceItem.getProviderNo();
		// The folder id falls back to an empty string when no holder has been supplied.
		final String folderId = mMssHolder != null ? mMssHolder.getFolderId() : "";
		final String contactId			= item.getContactId();
		MssContactRequest data = new MssContactRequest(
				sessionId,
				serviceId,
				folderId,
				contactId);
		//通信ダイアログ表示
		showNetDialog(getString(R.string.NetDialog_DeleteAddress));
		//通信開始
		startNetAccess(45,data);
	}

	/**
	 * アドレス詳細情報取得処理を開始する
	 * @param item 取得するアドレス
	 */
	private void doGetAddress(Contact item) {
		// アドレス詳細取得通信
		final ServiceItem serviceItem = ServiceFilters.getServiceItem(getServiceList(),"Mss.do");
		if (serviceItem==null){
			return;
		}
		final String sessionId = getSessionId();
		final int serviceId = serviceItem.getProviderNo();
		// The folder id and contact id are built the same way as for deletion; only the request
		// code and the dialog text differ.
		final String folderId = mMssHolder != null ? mMssHolder.getFolderId() : "";
		final String contactId			= item.getContactId();
		MssContactRequest data = new MssContactRequest(
				sessionId,
				serviceId,
				folderId,
				contactId);
		//通信ダイアログ表示
		showNetDialog(getString(R.string.NetDialog_GetAddress));
		//通信開始
		startNetAccess(47,data);
	}

	/**
	 * アドレス詳細情報を取得する
	 * @param data リクエストデータ
	 * @return アドレス詳細情報
	 * @throws AccountException
	 * @throws CommunicationException
	 * @throws ServerException
	 * @throws RequestException
	 * @throws ResourceException
	 * @throws SslConnectionException
	 * @throws ValidationException
	 * @throws SessionException
	 */
	private MssGetResponse getAddress(MssContactRequest data) throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		// Returns the full contact record, which postNetAccess unpacks with getMssItem.
		MssService manager = (MssService)getDataAccessInstance(MssService.class);
		return manager.getMss(data);
	}

	/**
	 * 電話をかける
	 * @param data 電話情報
	 * @return 検索結果
	 */
	private PhoneCallResponse makePhoneCall(ContactPhone data) throws AccountException, CommunicationException,
			ServerException, RequestException, ResourceException,
			SslConnectionException, ValidationException, SessionException {
		// The server's reply may include a message, which postNetAccess shows as an alert when it
		// is not null.
		MssService manager = (MssService)getDataAccessInstance(MssService.class);
		return manager.makePhoneCall(data);
	}

	/**
	 * グループIDからグループ名を取得する
	 */
	private String getGroupName(String groupId) {
		// Returns null for an empty id, for a missing or empty group list, or when no group
		// matches. For example, id "g2" against [g1 "Sales", g2 "Dev"] returns "Dev".
		if(StringUtil.isEmpty(groupId)) {
			return null;
		}
		if (mGroupList == null || 0 == mGroupList.size()) {
			return null;
		}
		for (FolderNode data : mGroupList) {
			if (groupId.equals(data.getFolderId())) {
				return data.getName();
			}
		}
		return null;
	}
	
	/**
	 * 空のアイテムかどうか確認する
	 * @return true 空のアイテム、false 運用アイテム
	 */
	private boolean isEmptyItem() {
		// Only the contact id is checked; an item with a name but an empty id still counts as
		// empty.
		if(StringUtil.isEmpty(mMssItem.getContactId())){
			return true;
		}
		return false;
	}
	

	/**
	 * 詳細タブの表示項目を準備する
	 */
	private void prepareDetailToolbar() {
		// When the base class disables toolbar control, no toolbar items are added at all.
		if (!getEnableToolbarControl()) {
			return;
		}

		// アドレス編集
		ToolbarItem editItem = null;
		// Edit is offered only for writable contacts and opens the edit screen with the current
		// item.
		if (mMssItem != null && !mMssItem.isReadOnly()) {
			editItem = new ToolbarItem("Edit", getResources().getDrawable(R.drawable.toolbar_ic_cardedit));
			editItem.setActionListener(new ItemActionListener() {

				@Override
				public void onActionFired() {
					showEditAddress(mMssItem);
				}
			});
		}

		// アドレス削除
		ToolbarItem deleteItem = null;
		// Delete asks for confirmation first; the Yes handler reads mMssItem when tapped, so it
		// deletes whichever contact is shown at that moment.
		if (mMssItem != null && mMssItem.canDelete()) {
			deleteItem = new ToolbarItem("Delete", getResources().getDrawable(R.drawable.toolbar_ic_delete));
			deleteItem.setActionListener(new ItemActionListener() {

				@Override
				public void onActionFired() {
					BaseActivity.YesNoListener l = new BaseActivity.YesNoListener() {
						@Override
						public void performYes() {
							doDeleteAddress(mMssItem);
						}
						@Override
						public void performNo() {
						}
					};
					String title = getString(R.string.AddressList_AlertTitle);
					String msg = getString(R.string.AddressList_DeleteConfirm);
					showYesNoDialog(title, msg, l);
				}
			});
		}

		// アドレス新規登録
		ToolbarItem newItem = null;
		// New depends on the folder, not the contact, and passes null so the edit screen receives
		// no item extra.
		if (mMssHolder != null && mMssHolder.canNew()) {
			newItem = new ToolbarItem("New", getResources().getDrawable(R.drawable.toolbar_ic_new));
			newItem.setActionListener(new ItemActionListener() {

				@Override
				public void onActionFired() {
					showEditAddress(null);
				}
			});
		}
		// The order is fixed as Edit, Delete, New, and slots for actions that are not allowed stay
		// null.
		addToolbarItems(new ToolbarItem[] { editItem, deleteItem, newItem });
	}

	/**
	 * 詳細情報を設定する
	 */
	private void setDetailView() {
		// Verbose log, written only in debug mode.
		if (isDebugMode()) {
			Log.v(TAG, "setDetailView");
		}

		// 氏名
		mLastName.setText(mMssItem.getLastName());
		// The detail form shows separate last and first names with the family-name icon, and hides
		// the one-line company row used by the summary.
		mLastNameImage.setImageResource(R.drawable.card_familyname);
		mSimpleCompanyContainer.setVisibility(View.GONE);
		mNameContainer.setVisibility(View.VISIBLE);
		if(mLastNameKana != null)
			mLastNameKana.setText(mMssItem.getLastNameKana());
		mFirstName.setText(mMssItem.getFirstName());
		if(mFirstNameKana != null)
			mFirstNameKana.setText(mMssItem.getFirstNameKana());

		// グループ
		String groupDescription = mMssItem.getGroupDescription();
		// The group row is shown when there is no folder, when the folder allows group editing, or
		// when the contact already has a group description.
		if ((mMssHolder == null || mMssHolder.canEditGroup()) || groupDescription != null) {
			// どのフォルダでもグループ変更可能、またはいずれかのグループに所属
			mGroupContainer.setVisibility(View.VISIBLE);
			StringBuilder sb = new StringBuilder();
			// A server-supplied description wins over resolving ids locally.
			if (groupDescription != null) {
				sb.append(groupDescription);
			} else {
				// Unknown ids are skipped and names are joined with newlines; for example, ids [a,
				// x, b] with a="Sales" and b="Dev" give "Sales\nDev".
				List<String> groupList = mMssItem.getGroupList();
				if (groupList != null) {
					for (String groupId : groupList) {
						String groupName = getGroupName(groupId);
						if (groupName != null) {
							if (sb.length() > 0)
								sb.append("\n");
							sb.append(groupName);
						}
					}
				}
			}
			// If no group resolves, the row stays visible with empty text.
			mGroup.setText(sb.toString());
		} else {
			// どのフォルダでもグループ変更不可
			mGroupContainer.setVisibility(View.GONE);
		}

		// 電話番号
		mPhone1.setText(mMssItem.getPhone1());
		mPhone2.setText(mMssItem.getPhone2());
		mPhone3.setText(mMssItem.getPhone3());

		// メールアドレス
		mEmail1.setText(mMssItem.getEmail1());
		mEmail2.setText(mMssItem.getEmail2());
		mEmail3.setText(mMssItem.getEmail3());

		// スケジュール確認
		mViewMemberScheduleContainer.setVisibility(View.GONE);



		// 詳細情報
		mViewDetailContainer.setVisibility(View.GONE);
		mDetailContainer.setVisibility(View.VISIBLE);
		mDisplayName.setText(mMssItem.getDisplayName());
		mCompanyName.setText(mMssItem.getCompanyName());
		if(mCompanyNameKana != null)
			mCompanyNameKana.setText(mMssItem.getCompanyNameKana());
		mDepartment.setText(mMssItem.getDepartment());
		mPosition.setText(mMssItem.getPosition());
		mFax.setText(mMssItem.getFax());
		mPostalCode.setText(mMssItem.getPostalCode());
		mState.setText(mMssItem.getState());
		mCity.setText(mMssItem.getCity());
		mStreet.setText(mMssItem.getStreet());
		mUrl.setText(mMssItem.getUrl());
		mMemo.setText(mMssItem.getAbout());

		// The toolbar is rebuilt only in the detail form; setSimpleView does not touch it.
		prepareDetailToolbar();
	}

	/**
	 * 簡易情報を設定する
	 */
	private void setSimpleView() {
		// 氏名
		String name = String.format(getString(R.string.CardList_Name),
				mMssItem.getFirstName(), mMssItem.getLastName());
		// The CardList_Name resource decides how first and last name are combined, since both are
		// passed as format arguments in that order.
		mLastName.setText(name);
		// The summary puts this formatted full name in the last-name view with the display-name
		// icon; the phone click handler later reads it back from this view.
		mLastNameImage.setImageResource(R.drawable.card_displayname);
		mSimpleCompanyContainer.setVisibility(View.VISIBLE);
		mSimpleCompanyName.setText(mMssItem.getCompanyName());
		mNameContainer.setVisibility(View.GONE);

		// グループ
		mGroupContainer.setVisibility(View.GONE);

		// 電話番号
		mPhone1.setText(mMssItem.getPhone1());
		mPhone2.setText(mMssItem.getPhone2());
		mPhone3.setText(mMssItem.getPhone3());

		// メールアドレス
		mEmail1.setText(mMssItem.getEmail1());
		mEmail2.setText(mMssItem.getEmail2());
		mEmail3.setText(mMssItem.getEmail3());

		// 詳細情報
		mViewDetailContainer.setVisibility(View.VISIBLE);
		mDetailContainer.setVisibility(View.GONE);

		// This overrides the VISIBLE set just above, so the placeholder gets no detail button that
		// could start a fetch for an item without a contact id.
		if(isEmptyItem()) {
			// アイテム無し
			mViewDetailContainer.setVisibility(View.GONE);
		} else {
			// アイテム有り
			mViewDetailContainer.setVisibility(View.VISIBLE);
		}

		// スケジュール確認
		mViewMemberScheduleContainer.setVisibility(View.GONE);

	}

	/**
	 * アドレス編集画面を表示する
	 */
	private void showEditAddress(Contact item) {
		// The holder and search target are always passed, and the item only when editing; the
		// result comes back to onActivityResult under RESULT_FOR_SAVE_ADDRESS.
		Intent intent = new Intent(getActivity(), MssEditActivity.class);
		intent.putExtra(ADDRESS_HOLDER_KEY, mMssHolder);
        intent.putExtra(ADDRESS_SEARCH_TARGET, addressSearchTarget);
		if (item != null) {
			intent.putExtra(ADDRESS_ITEM_KEY, item);
		}
		startActivityForResult(intent, RESULT_FOR_SAVE_ADDRESS);
	}

	/** {@inheritDoc} */
	@Override
	public ApiResponse doNetAccess(int requestCode, ApiRequest request) throws McopException, NetworkException {
		// The request code is reduced to an interface id by RequestCodes; web-link requests are
		// recognised from the request object and bypass the switch.
		int netInterfaceId = RequestCodes.getNetInterfaceId(requestCode);
		if(WebLinkActionHandler.isWebLinkRequest(request)){
			return this.weblinkdelegate.doNetqueryWebLinkAction((WebLinkActionRequest)request);
		}
		// These ids match those given to startNetAccess and registered in onCreate.
		switch (netInterfaceId) {
			case 45:
				// アドレス削除
				return deleteAddress((MssContactRequest)request);
			case 47:
				// アドレス詳細取得
				return getAddress((MssContactRequest)request);
			case 52:
				// 電話コール
				return makePhoneCall((ContactPhone)request);
		}
		// Any other interface id returns null.
		return null;
	}

	// 右ペインモードフラグを設定
	public void setRightPane(boolean isRightPane) {
		mIsRightPane = isRightPane;
	}
	
	
	/** {@inheritDoc} */
	@Override
	public int getFragmentId() {
		return 524288;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// mScrollView exists only after onCreateView, and setRightPane must be called before this
		// callback for the right-pane styling to apply.
		super.onActivityCreated(savedInstanceState);

		// 右ペインの場合、背景を変更
		if (mIsRightPane) {
			mScrollView.setBackgroundDrawable(
					getResources().getDrawable(R.drawable.rightpane_background));
			mScrollView.setPadding(
					getResources().getDimensionPixelSize(R.dimen.RightPane_LeftPadding), 0,
					getResources().getDimensionPixelSize(R.dimen.RightPane_RightPadding), 0);
		}
		
		// Draws the current state once the activity exists, since showContent returns early
		// without one.
		showContent();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only the edit screen's result is handled here, and the list is told to reload only on
		// RESULT_OK.
		switch (requestCode) {
			case RESULT_FOR_SAVE_ADDRESS:
				// アドレス編集からの戻り
				if (resultCode == Activity.RESULT_OK) {
					// 変更ありの場合のみ、リスト画面へ通知する
					if (mInterface != null) {
						mInterface.onListDataChanged();
					}
				}
				break;
		}


		// The base class still receives every result after the local handling.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** {@inheritDoc} */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Creates the web-link delegate and registers this fragment for each request code before
		// any request can be started.
		super.onCreate(savedInstanceState);
		this.weblinkdelegate = new WebLinkActionHandler(this);
		addNetAccess(47, this);
		addNetAccess(45, this);
		addNetAccess(52, this);
		addNetAccess(53, this);
	}

	/** {@inheritDoc} */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
		View view = inflater.inflate(LAYOUT_ID, container, false);
		view.getContext();
		mScrollView = (ScrollView)view.findViewById(R.id.CardView_ScrollView);
		
		mLastName = (SecureTextView)view.findViewById(R.id.CardView_LastName);
		mLastNameImage = (ImageView)view.findViewById(R.id.CardView_LastNameImg);
		mSimpleCompanyContainer = (ViewGroup)view.findViewById(R.id.CardView_SimpleCompanyNameContainer);
		mSimpleCompanyName = (SecureTextView)view.findViewById(R.id.CardView_SimpleCompanyName);
		mNameContainer = (ViewGroup)view.findViewById(R.id.CardDetail_NameContainer);
		mLastNameKana = (SecureTextView)view.findViewById(R.id.CardView_LastNameKana);
		mFirstName = (SecureTextView)view.findViewById(R.id.CardView_FirstName);
		mFirstNameKana = (SecureTextView)view.findViewById(R.id.CardView_FirstNameKana);
		mGroup = (TextView)view.findViewById(R.id.CardView_GroupName);
		mGroupContainer = (ViewGroup)view.findViewById(R.id.CardView_GroupContainer);
		// Container ids are mapped to their text views so that one listener can tell a phone tap
		// from a mail tap by the tapped container's id.
		final View phone1Container = view.findViewById( R.id.CardView_Phone1Container );
		final View phone2Container = view.findViewById( R.id.CardView_Phone2Container );
		final View phone3Container = view.findViewById( R.id.CardView_Phone3Container );
		mPhone1 = (TextView)view.findViewById(R.id.CardView_Phone1);
		mPhone2 = (TextView)view.findViewById(R.id.CardView_Phone2);
		mPhone3 = (TextView)view.findViewById(R.id.CardView_Phone3);
		final Map<Integer,TextView> phones = new HashMap<Integer,TextView>();
		phones.put( R.id.CardView_Phone1Container, mPhone1);
		phones.put( R.id.CardView_Phone2Container, mPhone2);
		phones.put( R.id.CardView_Phone3Container, mPhone3);
		final View email1Container = view.findViewById( R.id.CardView_Email1Container );
		final View email2Container = view.findViewById( R.id.CardView_Email2Container );
		final View email3Container = view.findViewById( R.id.CardView_Email3Container );
		mEmail1 = (TextView)view.findViewById(R.id.CardView_Email1);
		mEmail2 = (TextView)view.findViewById(R.id.CardView_Email2);
		mEmail3 = (TextView)view.findViewById(R.id.CardView_Email3);
		final Map<Integer,TextView> mails = new HashMap<Integer,TextView>();
		mails.put( R.id.CardView_Email1Container, mEmail1);
		mails.put( R.id.CardView_Email2Container, mEmail2);
		mails.put( R.id.CardView_Email3Container, mEmail3);
		// The listener below is attached to all six containers.
		final View[] views = { phone1Container,phone2Container,phone3Container,
				email1Container,email2Container,email3Container };
		final View.OnClickListener phoneMailClickListener = new View.OnClickListener() {
			// Joins last and first name with no separator, or uses whichever is non-empty; for
			// example, "Yamada" and "Taro" give "YamadaTaro", and two empty names give "".
			private String getCallHistoryName (String lastName, String firstName) {
				PerfTimer.debug("lastName=" + lastName + " firstName=" + firstName);
				String name = "";
				if (!StringUtil.isEmpty(lastName) && !StringUtil.isEmpty(firstName)) {
					name = lastName + firstName;
				} else if (!StringUtil.isEmpty(lastName)) {
					name = lastName;
				} else if (!StringUtil.isEmpty(firstName)) {
					name = firstName;
				}
				return name;
			}

			@Override
			public void onClick(View v) {
				// The timer is ended in finally, so it is closed on every early return too.
				long start = PerfTimer.start();
				try {
					FragmentActivity tempActivity = getActivity();
					// Taps do nothing unless the hosting activity is a TimerBaseActivity.
					if( tempActivity instanceof TimerBaseActivity ) {
						final TimerBaseActivity activity = (TimerBaseActivity)tempActivity;
						Integer idKey = v.getId();
						String number = null;
						String mailAddress = null;
						{//電話番号の場合
							// Phone containers are checked first; a phone tap is fully handled and
							// returns before the mail lookup.
							TextView phoneView = phones.get(idKey);
							if( phoneView != null ) {
								number = phoneView.getText().toString();
								PerfTimer.debug("phoneNumber:%s",number);
								// Empty numbers are ignored.
								if( StringUtil.isEmpty(number) ) {
									return;
								}
								// Names are read back from the displayed views through the
								// activity rather than from mMssItem, so they reflect whichever
								// form is on screen.
								SecureTextView lastNameTmp = (SecureTextView)activity.findViewById( R.id.CardView_LastName );
								SecureTextView firstNameTmp = (SecureTextView)activity.findViewById( R.id.CardView_FirstName );
								String lastName = lastNameTmp.getText().toString();
								String firstName = firstNameTmp.getText().toString();
								String name = getCallHistoryName(lastName,firstName);
								String contactId = mMssItem.getContactId();
								// The provider number comes from the same "Mss.do" service entry
								// used by the request builders.
								Integer providerNo = ServiceFilters.getServiceItem(getServiceList(),"Mss.do").getProviderNo();
								PerfTimer.debug( " name=" + name + " contactId=" + contactId );
								LinkActionHelper.showTelNoActionSheet(activity, number, name, contactId, providerNo);
								return;
							}
						}
						{//メールアドレスの場合
							TextView mailAddTextView = mails.get(idKey);
							// A tapped id that is in neither map is ignored.
							if( mailAddTextView == null ) {
								return;
							}
							mailAddress = mailAddTextView.getText().toString();
							PerfTimer.debug( "mailAddress:%s",mailAddress );
							if( StringUtil.isEmpty(mailAddress) ) {
								return;
							}
							// A final copy lets the anonymous listener capture the address.
							final String fMailAddress = mailAddress;
							// Shows the mail action sheet; choosing its action builds a mail
							// intent for the address and starts it.
							MailActionHelper.showMailActionSheet( activity, mailAddress, new OnActionFiredListener() {
								@Override
								public void onActionFired() {
									Intent intent = MailActionHelper.getPerformClickEmailIntent(activity, fMailAddress);
									activity.startActivity(intent);
								}
						    } );
							return;
						}
					}
				} finally {
					PerfTimer.end(start);
				}
			}
		};
		for(View contactContainer: views ) {
			contactContainer.setOnClickListener( phoneMailClickListener );
		}

		mViewMemberScheduleContainer = (ViewGroup)view.findViewById(R.id.CardView_ViewMemberScheduleContainer);
		mViewDetailBtn = (TextView)view.findViewById(R.id.CardView_ViewDetailBtn);
		mViewDetailContainer = (ViewGroup)view.findViewById(R.id.CardView_ViewDetailContainer);
		// Tapping "view detail" fetches the full contact with code 47 instead of switching the
		// view directly.
		mViewDetailContainer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doGetAddress(mMssItem);
			}
		});

		mDetailContainer = (ViewGroup)view.findViewById(R.id.CardDetail_DetailContainer);
		mDisplayName = (SecureTextView)view.findViewById(R.id.CardView_DisplayName);
		mCompanyName = (SecureTextView)view.findViewById(R.id.CardView_CompanyName);
		mCompanyNameKana = (SecureTextView)view.findViewById(R.id.CardView_CompanyNameKana);
		mDepartment = (SecureTextView)view.findViewById(R.id.CardView_Department);
		mPosition = (SecureTextView)view.findViewById(R.id.CardView_Position);
		mFax = (SecureTextView)view.findViewById(R.id.CardView_Fax);
		mPostalCode = (SecureTextView)view.findViewById(R.id.CardView_PostalCode);
		mState = (SecureTextView)view.findViewById(R.id.CardView_State);
		mCity = (SecureTextView)view.findViewById(R.id.CardView_City);
		mStreet = (SecureTextView)view.findViewById(R.id.CardView_Street);
		mUrl = (TextView)view.findViewById(R.id.CardView_Url);
		final ViewGroup urlContainer = (ViewGroup)view.findViewById(R.id.CardView_UrlContainer);
		// The URL row goes through performClickBrowser, which ignores empty or non-web URLs.
		urlContainer.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				performClickBrowser(mUrl);
			}
		});
		mMemo = (SecureTextView)view.findViewById(R.id.CardView_Memo);

		ViewGroup imIdContainer = (ViewGroup)view.findViewById(R.id.CardView_ImIdContainer);
		// The IM row is always hidden.
		imIdContainer.setVisibility(View.GONE);
		return view;
	}

	/**
	 * Reads the host's Intent into the fields but does not redraw; showContent must be called
	 * afterwards.
	 */
	public void onDataRequest(Intent requestData) {
		long start = PerfTimer.start();
		// リクエストデータを取り出す
		mGroupList = getAddressGroupList();
		// This can be null when the extra is missing; it is replaced by the placeholder only when
		// an activity is attached, and otherwise showContent's null check skips drawing.
		mMssItem = (Contact)requestData.getSerializableExtra(ADDRESS_ITEM_KEY);
		mIsDetail = requestData.getBooleanExtra(ADDRESS_SHOW_DETAIL, false);
		Serializable rawAddressSearchTarget = requestData.getSerializableExtra(ADDRESS_SEARCH_TARGET);
        // When the extra is missing, the search target defaults to Parent.
        addressSearchTarget = rawAddressSearchTarget != null
                ? (MssListActivity.AddressSearchTarget)rawAddressSearchTarget
                : MssListActivity.AddressSearchTarget.Parent;
		BaseActivity activity = (BaseActivity)getActivity();

		if(activity != null){
			SelrerexApplication application = (SelrerexApplication)activity.getApplication();
			if( application.isMcfgwMode() ) {
				this.isTellink = application.isTelLinkActionFlag();
				this.txt050uri = application.getZero50plusActionUri();
				this.appBootMode = application.isAppBootMode();
			}
			if( mMssItem == null ) {
				mMssItem=sEmptyItem;
			}
			// The holder is replaced only when the extra really is a FolderNode; otherwise the
			// previous holder stays.
			Serializable object = requestData.getSerializableExtra(ADDRESS_HOLDER_KEY);
			if (object instanceof FolderNode) {
				PerfTimer.debug("object instanceof AddressHolder");
				mMssHolder = (FolderNode)object;
			}
		}
		PerfTimer.end(start);
	}

	/** {@inheritDoc} */
	@Override
	public void onRestoreInstance(Serializable savedInstanceObject) {
		// Restores only the contact and the detail flag, then redraws; any Throwable during the
		// redraw is logged and swallowed, and a null state does nothing.
		MssItemState state = (MssItemState)savedInstanceObject;
		if( state != null )
		{
			try {
				mMssItem = state.getMssItem();
				mIsDetail = state.isDetail();
				
				showContent();
			} catch (Throwable e) {
				PerfTimer.err(e);
			}
		}
	}

	/** {@inheritDoc} */
	@Override
	public Serializable onSaveInstance() {
		// Saves only the contact and the detail flag, which is exactly what onRestoreInstance
		// reads back.
		MssItemState state = new MssItemState();
		state.setMssItem(mMssItem);
		state.setDetail(mIsDetail);
		return state;
	}

	public void performClickBrowser(TextView view) {
		// Empty text and text without an http or https scheme are ignored.
		final String text = view.getText().toString();
		if(StringUtil.isEmpty(text)){
			return;
		}
		if(!WebLinkActionHandler.isHttpOrHttpsScheme(text)){
			return;
		}
		SelrerexApplication app = ((BaseActivity)getActivity()).getSelrerexApplication();
		// A server that supports web-link queries is asked through the delegate with the session
		// id; otherwise the user confirms and the URL opens with ACTION_VIEW.
		if(app.isWeblinkQuerySupportServer()){
			this.weblinkdelegate.doQueryWeblinkAction(this.getSessionId(), text);
		}else{
			BaseActivity.YesNoListener l = new BaseActivity.YesNoListener(){
				@Override
				public void performYes() {
					// ブラウザの起動
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(text));
					startActivity(intent);
				}
				@Override
				public void performNo()
				{
					// 何もしない
				}
			};
			showYesNoDialog( getString(R.string.YesNo_WebBrowserTitle),
					getString(R.string.YesNo_WebBrowserMessage), l );
		}
	}

	/** {@inheritDoc} */
	@Override
	public boolean postNetAccess(int requestCode, ApiResponse response) {
		int netInterfaceId = RequestCodes.getNetInterfaceId(requestCode);
		// Here web-link responses are recognised by interface id, whereas doNetAccess checks the
		// request object.
		if(WebLinkActionHandler.isWebLinkRequest(netInterfaceId)){
			return this.weblinkdelegate.postNetAccess(netInterfaceId, response);
		}
		
		switch (netInterfaceId) {
			case 45: {
				// アドレス削除
				ContactPage data = (ContactPage)response;
				// The new list is stored under a global key before the list screen is told its
				// data changed.
				setGlobalObject("AddressListResponse", data);
				if(mInterface != null) {
					mInterface.onListDataChanged();
				}
				break;
			}
			case 47: {
				// アドレス詳細取得
				MssGetResponse data = (MssGetResponse)response;
				// The fetched contact replaces mMssItem, but this fragment does not redraw itself;
				// the listener gets an Intent with the same keys that onDataRequest reads, with
				// the detail flag set to true.
				mMssItem = data.getMssItem();
				if(mInterface != null) {
					Intent intent = new Intent();
					intent.putExtra(ADDRESS_ITEM_KEY, mMssItem);
					intent.putExtra(ADDRESS_HOLDER_KEY, mMssHolder);
					intent.putExtra(ADDRESS_SHOW_DETAIL, true);
					mInterface.showDetailContent(intent);
				}
				break;
			}
			case 52: {
				// 電話コール
				PhoneCallResponse data = (PhoneCallResponse)response;
				String message = data.getMessage();
				// An alert appears only when the server returned a message.
				if (message != null) {
					showAlert(getString(R.string.YesNo_PhoneCallTitle), message);
				}
				break;
			}
		}
		
		// Dismisses the network dialog for every handled id; web-link responses return earlier and
		// never reach this line.
		dismissNetDialog();
		return true;
	}

	/**
	 * アドレスビューの各種リスナを設定する
	 * @param inf
	 */
	public void setAddressViewInterface(AddressViewListener inf) {
		// May be null; every use of the listener in this class is null-checked.
		mInterface = inf;
	}

	/**
	 * 表示データを更新するリスナーインターフェイス
	 */
	public interface AddressViewListener {
		/**
		 * 詳細情報を表示する
		 * @param requestData リクエストデータ
		 */
		void showDetailContent(Intent requestData);
		/**
		 * リストデータの変更を通知する
		 */
		void onListDataChanged();
	}

	/**
	 * Does nothing when detached or without an item; otherwise mIsDetail picks the form, which
	 * relies on the views from onCreateView.
	 */
	public void showContent() {
		if(getActivity() == null) {
			return;
		}
		
		// 表示する
		if(mMssItem == null) {
			return;
		}
		if(mIsDetail == false){
			setSimpleView();
		} else {
			setDetailView();
		}
	}
	
}
