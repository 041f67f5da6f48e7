/*
 * Gives the dialer screen the same in-activity address tree as the call history variant, but keeps
 * the provider number and request code in fields rather than a parameter object. startAddressTree
 * saves both and starts network method 300, and doNetAccess sends that to
 * AddressService.getMenuTree. postNetAccess passes the result to postNetGetMenuTree, which builds
 * AddressTreeParams from the saved fields and shows the fragment in the container. It also
 * installs address toolbar items whose Back item removes the fragment and restores the normal
 * toolbar.
 */
package jp.selrerex.android.ui.uc;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import jp.selrerex.app.resource.AppResources.DrawableIds;
import jp.selrerex.app.resource.AppResources.IdResources;
import jp.selrerex.app.resource.AppResources.LayoutResources;
import jp.selrerex.app.resource.AppResources.StringRes;
import jp.selrerex.android.ui.DialerActivity;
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

public class DialerUxActivity extends DialerActivity {
	private static final String TAG = "DialerUxActivity";

	// 電話帳（アドレスツリー取得など）
	private Integer providerNo;
	/**
	 * Passed to AddressTreeParams as its third argument when the fragment is built.
	 */
	private Integer requestCode;

	// アドレスツリーフラグメント
	private AddressTreeFragment addressTreeFragment;

	private void setAddressToolbarItem() {
		// The third slot stays null unless the user interface type is 1.
		ToolbarItem[] toolbarItem = new ToolbarItem[3];
		toolbarItem[0] = new ToolbarItem("Back", getResources().getDrawable(DrawableIds.toolbar_ic_back));
		toolbarItem[0].setActionListener(new ItemActionListener() {
			@Override
			public void onActionFired() {
				// 電話帳フラグメントを削除して、一覧を表示させるようにします
				getSupportFragmentManager()
				.beginTransaction()
				.remove(addressTreeFragment)
				.commit();
				// These three calls put the dialer's own toolbar back after the fragment is
				// removed.
				resetToolbarItems();
				setToolbarItem();
				updateToolbar();
			}
		});

		toolbarItem[1] = TimerBaseActivity.createIcMenuToolbarItem(this);
		if (mApplication.getUserInterfaceType() == 1) {
			toolbarItem[2] = TimerBaseActivity.createServiceListToolbarItem(this);
		}

		replaceToolbarItems(toolbarItem);
		updateToolbar();
	}

	@Override
	protected ApiResponse doNetAccess(int method, ApiRequest modelInfo) throws McopBaseException {
		AddressService addressService = (AddressService)getDataAccessInstance(AddressService.class);
		switch (method) {
			case 300:
				return addressService.getMenuTree((FolderSearchRequest)modelInfo);
			default:
				// 親クラスで処理を取得
				return super.doNetAccess(method, modelInfo);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = inflater.inflate(LayoutResources.address_tree_container, null);
		addContentView(rootView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}

	@Override
	protected boolean postNetAccess(int method, ApiResponse response) {
		boolean handled = true;

		// A false return from the parent skips the menu tree handling and leaves the net dialog
		// showing here.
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

		dismissNetDialog();

		return handled;
	}

	protected void postNetGetMenuTree(MenuTree response) {
		// フラグメント形成
		AddressTreeParams params = new AddressTreeParams(providerNo, "Detail", requestCode);
		addressTreeFragment = AddressTreeFragment.getInstance(params);

		// メニューツリー情報を一時オブジェクトとして保存
		setGlobalObject("AddressResponse", response);

		// このFragmentに電話帳画面を表示させる
		getSupportFragmentManager().beginTransaction().replace(IdResources.AddressFragment_Container, addressTreeFragment).commit();

		// ツールバーを設定
		setAddressToolbarItem();
	}

	@Override
	protected void startAddressTree(Integer providerNo, int requestCode) {
		// アドレスツリー取得用パラメータ
		this.providerNo = providerNo;
		this.requestCode = requestCode;

		// 通信開始
		startNetGetMenuTree();
	}

	public void startNetGetMenuTree()
	{
		String sessionId = getSessionId();

		// メニューツリー取得用パラメータ
		FolderSearchRequest info = new FolderSearchRequest(sessionId, providerNo);

		// リクエスト開始
		showNetDialog(getString(StringRes.NetDialog_GetMenuTree));
		startNetAccess(300, info);
	}
}
