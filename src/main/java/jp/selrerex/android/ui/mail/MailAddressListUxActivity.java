/*
 * Lists the mail addresses passed in the intent and, on a tap, starts adding the tapped address in
 * one of three ways chosen by the AddTarget extra: as a card, as an address in a given holder, or
 * into an address-service tree. The tree path stores AddressTreeParams and requests the menu tree
 * with id 300. When the response arrives, it builds an AddressTreeFragment from those params, puts
 * it in the container laid over the list, and swaps in Back, menu and service-list toolbar items.
 * Back removes the fragment and restores the toolbar. The editors are started for a result, and
 * RESULT_OK closes this screen.
 */
package jp.selrerex.android.ui.mail;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.FragmentManager;

import java.util.List;

import jp.selrerex.app.res.AppResources;
import jp.selrerex.android.ui.CardEditActivity;
import jp.selrerex.android.ui.MailAddressListActivity;
import jp.selrerex.android.ui.MssEditActivity;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.address.AddressTreeFragment;
import jp.selrerex.android.ui.util.NameSplitter;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.android.ui.view.ServiceAccountAdapter;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.address2.AddressService;
import jp.selrerex.common.data.card.ContactItem;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MailItem.MailAddress;
import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.data.mss.Contact;
import jp.selrerex.common.data.mss.FolderNode;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.util.StringUtil;

/**
 * 
 * メールアドレス（コンタクト）リスト画面
 * 
 */
public class MailAddressListUxActivity extends MailAddressListActivity {
	/**
	 * Created only when a menu-tree response arrives, and removed again by closeAddressTree.
	 */
	private AddressTreeFragment addressTreeFragment;
	/**
	 * Set by startAddressTreeAddMailAddress, then read by startNetGetMenuTree and
	 * postNetGetMenuTree, so it must be set before either runs.
	 */
	private AddressTreeFragment.AddressTreeParams params;

	/**
	 * <p>
	 * アドレスツリーの非表示
	 * 
	 */
	protected void closeAddressTree() {
		FragmentManager fm = getSupportFragmentManager();
		fm.beginTransaction().remove(addressTreeFragment).commit();
		// Restores the toolbar that setAddressToolbarItem replaced.
		resetToolbarItems();
		updateToolbar();
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * メニューツリー取得処理を追加
	 * 
	 */
	@Override
	protected ApiResponse doNetAccess(int requestId, ApiRequest request) throws McopBaseException {
		// The AddressService is looked up on every call, even when the request id is handed to
		// super.
		AddressService api = (AddressService) getDataAccessInstance(AddressService.class);
		ApiResponse response = null;
		switch (requestId) {
		// Id 300 is the one startNetGetMenuTree sends.
		case 300:
			response = api.getMenuTree((FolderSearchRequest) request);
			break;
		default:
			response = super.doNetAccess(requestId, request);
		}
		return response;
	}

	/**
	 * {@inheritDoc}
	 * <ul>
	 * <li>メールアドレスタイプ本来のUIをレイアウトする。
	 * </ul>
	 */
	@Override
	protected void internal_onCreate() {
		setContentView(AppResources.LayoutResources.msslist);

		Intent intent = getIntent();
		List<MailAddress> mailAddresses = getAddrListFromIntent(intent);
		// AddTarget defaults to ADD_CARD and ProviderNo to 0; TargetAddressHolder is read only for
		// ADD_ADDRESS and is null otherwise.
		final int target = intent.getIntExtra("AddTarget", ADD_CARD);
		final Integer providerNo = intent.getIntExtra("ProviderNo", 0);
		final FolderNode targetAddressHolder = target == ADD_ADDRESS ? (FolderNode) intent.getSerializableExtra("TargetAddressHolder")
				: null;

		mAdapter = new ServiceAccountAdapter(this, mailAddresses);
		mAdapter.setScaleLevel(getScaleLevel());
		mListView = (ListView) findViewById(AppResources.IdResources.AddressList_ListView);
		// The footer is added as not selectable, and with no header, click positions map straight
		// onto adapter items.
		mListView.addFooterView(new PaddingView(this), null, false);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MailAddress mailAddress = (MailAddress) mAdapter.getItem(position);

				// The shown text falls back to the address when the name is empty. An entry whose
				// trimmed text is "..." is ignored, e.g. an empty name with address " ... ".
				String viewString = StringUtil.isEmpty(mailAddress.getName()) ? mailAddress.getAddress() : mailAddress.getName();
				if ("...".equals(viewString.trim())) {
					return;
				}
				// A target value outside the three cases does nothing.
				switch (target) {
				case ADD_ADDRESS:
					showAddAddress(mailAddress, targetAddressHolder);
					break;
				case ADD_CARD:
					showAddCard(mailAddress);
					break;
				case ADD_ADDRESSSERVICE:
					startAddressTreeAddMailAddress(providerNo, mailAddress);
					break;
				default:
					break;
				}
			}
		});
		mListView.setAdapter(mAdapter);

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(AppResources.LayoutResources.address_tree_container, null);
		// The tree container is laid over the whole list at full size; the fragment is put into it
		// only after the menu tree arrives.
		addContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * 登録完了時に画面を閉じる
	 * 
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any child returning RESULT_OK closes this screen; super still gets the result first in
		// its own call below.
		if (resultCode == RESULT_OK) {
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private List<MailAddress> getAddrListFromIntent(Intent intent) {
		// Unchecked cast; it gives null when the AddressList extra is absent.
		return (List<MailAddress>) intent.getSerializableExtra("AddressList");
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * Addressタブのフラグメント制御を追加
	 * 
	 */
	@Override
	protected boolean postNetAccess(int requestId, ApiResponse response) {
		// When super refuses, this returns at once and leaves the net dialog open.
		if (!super.postNetAccess(requestId, response)) {
			return false;
		}
		switch (requestId) {
		case 300:
			postNetGetMenuTree((MenuTree) response);
			break;
		default:
			break;
		}
		// The dialog is dismissed for every id once super has accepted the response.
		dismissNetDialog();
		return true;
	}

	/**
	 * フォルダーメニューツリー取得後処理
	 * 
	 * @param response
	 *            レスポンス
	 */
	protected void postNetGetMenuTree(MenuTree response) {
		// Depends on params having been set in startAddressTreeAddMailAddress.
		addressTreeFragment = AddressTreeFragment.getInstance(params);

		// 上層にレスポンスデータを渡しておく
		setGlobalObject("AddressResponse", response);
		FragmentManager fm = getSupportFragmentManager();
		// replace means a repeated fetch swaps out the previous fragment instead of stacking
		// another.
		fm.beginTransaction().replace(AppResources.IdResources.AddressFragment_Container, addressTreeFragment).commit();

		setAddressToolbarItem();
	}

	private void setAddressToolbarItem() {
		// The third slot is filled only when the user interface type is 1; otherwise it stays
		// null.
		ToolbarItem items[] = new ToolbarItem[3];

		items[0] = new ToolbarItem("Back", getResources().getDrawable(AppResources.DrawableIds.toolbar_ic_back));
		items[0].setActionListener(new ItemActionListener() {
			@Override
			public void onActionFired() {
				closeAddressTree();
			}
		});

		items[1] = TimerBaseActivity.createIcMenuToolbarItem(this);
		if (mApplication.getUserInterfaceType() == 1) {
			items[2] = TimerBaseActivity.createServiceListToolbarItem(this);
		}

		replaceToolbarItems(items);
		updateToolbar();
	}

	@Override
	protected void showAddCard(MailAddress mailAddress) {
		ContactItem item = new ContactItem();
		item.setEmail1(mailAddress.getAddress());
		// The first split part becomes the last name and the second, if any, the first name.
		String names[] = NameSplitter.getSplittedNames(mailAddress.getName());
		item.setLastName(names[0]);
		if (names.length > 1) {
			item.setFirstName(names[1]);
		}
		item.setGroupNo(0);
		item.setCardNo(-1);

		Intent intent = new Intent(this, CardEditActivity.class);
		intent.putExtra("CardItem", item);
		startActivityForResult(intent, RESULT_FOR_CARD_EDIT);
	}

	@Override
	protected void showAddAddress(MailAddress mailAddress, FolderNode currHolder) {
		Contact item = new Contact();
		item.setEmail1(mailAddress.getAddress());
		String names[] = NameSplitter.getSplittedNames(mailAddress.getName());
		item.setLastName(names[0]);
		if (names.length > 1) {
			item.setFirstName(names[1]);
		}
		item.setCardNo(-1);

		Intent intent = new Intent(this, MssEditActivity.class);
		intent.putExtra("AddressItem", item);
		// currHolder is passed even when null, as for targets other than ADD_ADDRESS.
		intent.putExtra("AddressHolder", currHolder);
		startActivityForResult(intent, RESULT_FOR_ADDRESS_EDIT);
	}

	/**
	 * A null name gives one empty part. Surrounding quotes are stripped only when longer than 2,
	 * so "\"\"" stays. The split limit of 2 turns "A B C" into "A" and "B C".
	 */
	private static String[] getSplittedNames(String mailName) {
		if (mailName == null) {
			return new String[] { "" };
		}
		// 始めと終わりが"で囲まれていた場合は取り除く
		if (mailName.startsWith("\"") && mailName.endsWith("\"") && mailName.length() > 2) {
			mailName = mailName.substring(1, mailName.length() - 1);
		}

		// 半角スペース、半角カンマ、全角スペースで分離
		return mailName.split("[, 　]", 2);
	}

	protected void startAddressTreeAddMailAddress(Integer providerNo, MailAddress mailAddr) {
		// The tree opens in add mode from mail, carrying the tapped address for the fragment to
		// use.
		params = new AddressTreeFragment.AddressTreeParams(providerNo, "Detail", 0);
		params.treeMode = "add";
		params.treeAddFrom = "mail";
		params.mailAddress = mailAddr;

		// The fetch must come after params is set, because the request and the later fragment both
		// read it.
		startNetGetMenuTree();
	}

	public void startNetGetMenuTree() {
		String sessionId = getSessionId();
		int networkTag = 300;

		// The provider number comes from params, not from the intent.
		FolderSearchRequest request = new FolderSearchRequest(sessionId, params.providerNo);

		String sendDataString = getString(AppResources.StringRes.NetDialog_GetMenuTree);
		showNetDialog(sendDataString);
		startNetAccess(networkTag, request);
	}
}
