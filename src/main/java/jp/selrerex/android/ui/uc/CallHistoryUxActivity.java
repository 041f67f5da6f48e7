/*
 * Extends the call history screen with an address tree that opens inside the same activity.
 * startAddressTree or startAddressTreeAddPhone stores tree parameters and starts network method
 * 300. doNetAccess routes that method to AddressService.getMenuTree, and postNetAccess hands the
 * result to postNetGetMenuTree. That method places an AddressTreeFragment by container id and
 * swaps in address toolbar items. Closing the tree, by the Back item or by an OK result for
 * request code 110, removes the fragment and restores the normal toolbar.
 */
package jp.selrerex.android.ui.uc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import jp.selrerex.app.resource.AppResources.DrawableIds;
import jp.selrerex.app.resource.AppResources.IdResources;
import jp.selrerex.app.resource.AppResources.LayoutResources;
import jp.selrerex.app.resource.AppResources.StringRes;
import jp.selrerex.android.ui.CallHistoryActivity;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.address.AddressTreeFragment;
import jp.selrerex.android.ui.address.AddressTreeFragment.AddressTreeParams;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.address2.AddressService;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.exception.McopBaseException;

public class CallHistoryUxActivity extends CallHistoryActivity {
	private static final String TAG = "CallHistoryUxActivity";

	// 電話帳（アドレスツリー取得など）
	private AddressTreeParams params;

	// アドレスツリーフラグメント
	private AddressTreeFragment addressTreeFragment;

	private void setAddressToolbarItem() {
		// The third slot stays null unless the user interface type is 1, and the array goes to
		// replaceToolbarItems with that slot empty.
		ToolbarItem[] toolbarItem = new ToolbarItem[3];
		toolbarItem[0] = new ToolbarItem("Back", getResources().getDrawable(DrawableIds.toolbar_ic_back));
		toolbarItem[0].setActionListener(new ItemActionListener() {
			@Override
			public void onActionFired() {
				// 電話帳フラグメントを削除して、一覧を表示させるようにします
				closeAddressTree();
			}
		});

		toolbarItem[1] = TimerBaseActivity.createIcMenuToolbarItem(this);
		if (mApplication.getUserInterfaceType() == 1) {
			toolbarItem[2] = TimerBaseActivity.createServiceListToolbarItem(this);
		}

		replaceToolbarItems(toolbarItem);
		updateToolbar();
	}

	/**
	 * Relies on addressTreeFragment having been set by postNetGetMenuTree; the toolbar calls then
	 * swap the address items back for the screen's own.
	 */
	protected void closeAddressTree() {
		getSupportFragmentManager()
		.beginTransaction()
		.remove(addressTreeFragment)
		.commit();
		resetToolbarItems();
		setToolbarItem();
		updateToolbar();
	}

	@Override
	protected ApiResponse doNetAccess(int method, ApiRequest modelInfo) throws McopBaseException {
		AddressService addressService = (AddressService)getDataAccessInstance(AddressService.class);
		// Method 300 sends the request built in startNetGetMenuTree to AddressService.
		switch (method) {
			case 300:
				return addressService.getMenuTree((FolderSearchRequest)modelInfo);
			default:
				// 親クラスで処理を取得
				return super.doNetAccess(method, modelInfo);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Masking keeps the low 16 bits, so a request code with higher bits added, as the support
		// library does for fragment-started activities, still matches 110.
		switch (requestCode & 0xFFFF) {
		case 110:
			if (resultCode == RESULT_OK) {
				// アドレスツリーを閉じる
				closeAddressTree();

				// -1 is what providerNo holds when the extra is absent; it is passed on unchanged.
				int providerNo = data.getIntExtra("contactProviderId", -1);
				String phoneNumber = data.getStringExtra("otherPhoneNum");

				// 通話履歴の表示名を更新
				doCallHistoryUpdateDisplayName(providerNo, phoneNumber);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Adds a full-size layer over the screen's existing content instead of replacing it.
		View rootView = inflater.inflate(LayoutResources.address_tree_container, null);
		addContentView(rootView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}

	@Override
	protected boolean postNetAccess(int method, ApiResponse response) {
		boolean handled = true;

		// If the parent rejects the response, this returns false without handling method 300 or
		// dismissing the dialog.
		if (!super.postNetAccess(method, response)) {
			handled = false;
			return handled;
		}

		switch (method) {
			case 300:
				postNetGetMenuTree((MenuTree)response);
				break;
			default:
		}

		// Runs for every method the parent accepted, not only 300.
		dismissNetDialog();

		return handled;
	}

	protected void postNetGetMenuTree(MenuTree response) {
		// 電話帳フラグメント形成
		addressTreeFragment = AddressTreeFragment.getInstance(params);

		// メニューツリー情報を一時オブジェクトとして保存
		setGlobalObject("AddressResponse", response);

		// このFragmentに電話帳画面を表示させる
		getSupportFragmentManager().beginTransaction().replace(IdResources.AddressFragment_Container, addressTreeFragment).commit();

		// ツールバーを設定
		setAddressToolbarItem();
	}

	@Override
	protected void startAddressTree(Integer contactProviderId, int actionType) {
		// アドレスツリーパラメータ
		params = new AddressTreeParams(contactProviderId, "Detail", actionType);

		// 処理モードを[一覧]に設定
		params.treeMode = "list";

		// 通信開始
		startNetGetMenuTree();
	}

	@Override
	protected void startAddressTreeAddPhone(Integer contactProviderId, int actionType, String phoneNumber) {
		// アドレスツリーパラメータ
		params = new AddressTreeParams(contactProviderId, "Detail", actionType);

		// 処理モードを[追加]に設定
		params.treeMode = "add";
		// 追加要求元を「通話履歴」に設定
		params.treeAddFrom = "history";
		// 追加要求の電話番号を設定
		params.phoneNumber = phoneNumber;

		// 通信開始
		startNetGetMenuTree();
	}

	/**
	 * Must follow startAddressTree or startAddressTreeAddPhone, since it reads params.providerNo
	 * from the params they set.
	 */
	public void startNetGetMenuTree()
	{
		String sessionId = getSessionId();

		// メニューツリー取得用パラメータ
		FolderSearchRequest info = new FolderSearchRequest(sessionId, params.providerNo);

		// リクエスト開始
		showNetDialog(getString(StringRes.NetDialog_GetMenuTree));
		startNetAccess(300, info);
	}
}
