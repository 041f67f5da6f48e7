/*
 * Shows a list holding a single group entry, built from the folder id and name passed in the
 * launching intent, and lets the user rename it. Tapping the entry opens a text-box modal
 * prefilled with the current name. When the modal returns OK, the new name goes out as a
 * save-group request through the base class's network access: startNetAccess with
 * STATUS_SAVE_GROUP, routed by doNetAccess to saveGroup. postNetAccess then handles the response,
 * closes the progress dialog and finishes with RESULT_OK. mTargetHolder carries the tapped node
 * from the tap to the modal's result.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.res.AppResources.IdRes;
import jp.selrerex.android.res.AppResources.LayoutRes;
import jp.selrerex.android.res.AppResources.StringRes;
import jp.selrerex.android.ui.util.RequestParam;
import jp.selrerex.android.ui.view.AddressHolderGroupAdapter;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.address2.AddressResult;
import jp.selrerex.common.data.address2.AddressService;
import jp.selrerex.common.data.address2.SaveGroupRequest;
import jp.selrerex.common.data.mss.FolderNode;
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

/**
 * 名刺のグループ一覧を表示するActivity<br>
 *
 */
public class AddressGroupListActivity extends TimerBaseActivity {


    /**
     *　通信の状態を表す（名刺のグループを保存する）
     */
    public static final int STATUS_SAVE_GROUP = 100;

    /**
     *　グループ名変更画面のリクエストコード
     */
    public static final int RESULT_FOR_MODIFY_GROUP_NAME = 300;

    /**
     *  Intent Extra Key値 ： プロバイダー番号
     */
    public static final String ACTION_PROVIDERNO_KEY = "providerNo";

    /**
     *  Intent Extra Key値 ： 名刺のフォルダーID
     */
    public static final String ACTION_FOLDERID_KEY = "folderId";

    /**
     *  Intent Extra Key値 ： 名刺のフォルダー名
     */
    public static final String ACTION_FOLDERNAME_KEY = "folderName";

    /**
     * 名刺のグループを表示するための変数
     */
    private AddressHolderGroupAdapter mAdapter;

    /**
     * 名刺のグループを表示するリスト
     */
    private ListView mListView;

    /**
     *  プロバイダー番号
     */
    private int mProviderNo;

    /**
     *  名刺のフォルダーID
     */
    private String mFolderId;

    /**
     *  名刺のフォルダー名
     */
    private String mFolderName;

    /**
     * 名前を変更する対象のグループ
     */
    private FolderNode mTargetHolder;

    /**
     * 初期化処理<br>
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.cardgrouplist);

        Intent intent = getIntent();

        // A missing provider extra yields 0. A missing folder id or name extra leaves that field
        // null, and the single list node is built from those values.
        mProviderNo = intent.getIntExtra(ACTION_PROVIDERNO_KEY, 0);
        mFolderId = intent.getStringExtra(ACTION_FOLDERID_KEY);
        mFolderName = intent.getStringExtra(ACTION_FOLDERNAME_KEY);

        // Always exactly one node, so the list shows only the folder passed in the intent.
        List<FolderNode> list = createAddressHolderList();

        mAdapter = new AddressHolderGroupAdapter(this, list, getScaleLevel());

        mListView = (ListView) findViewById(IdRes.CardGroupList);
        // The footer is added with isSelectable false, so taps on the padding never reach the
        // click listener below; it is also added before setAdapter, which older ListView versions
        // require.
        mListView.addFooterView(new PaddingView(this), null, false);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            /**
             * 選択されたリストの処理
             */
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // No header views are added, so the click position indexes the adapter directly.
                FolderNode item = (FolderNode) mAdapter.getItem(position);
                actionModifyGroupName(item);

            }

        });

         mListView.setAdapter(mAdapter);
    }

    /**
     * 選択されたグループの名前を変更する画面を開く
     * @param holder
     */
    private void actionModifyGroupName(FolderNode holder) {
        // A null item means there is nothing to rename, so no modal is opened.
        if (holder == null) {
            return;
        }

        Intent setNameActivity = new Intent(this, TextBoxModalActivity.class);
        setNameActivity.putExtra("TitleLabel",
                getString(StringRes.AddressList_ModifyGroupName));
        setNameActivity.putExtra("InitialValue", holder.getName());
        // notCheck is passed as the property type for the modal's input.
        setNameActivity.putExtra("PropertyType", RequestParam.notCheck);

        // Stored so onActivityResult can pass the tapped node on to doSaveGroup; this is the only
        // place the field is set.
        mTargetHolder = holder;
        startActivityForResult(setNameActivity, RESULT_FOR_MODIFY_GROUP_NAME);

    }

    // ------------------------------------------------------------------------
    // Activity のメソッドをオーバーライド
    // ------------------------------------------------------------------------

    @Override
    protected ApiResponse doNetAccess(int status, ApiRequest request) throws McopBaseException {

        // The status is the tag given to startNetAccess in doSaveGroup; any other status falls
        // through to the base class.
        switch (status) {
            case STATUS_SAVE_GROUP:
                return saveGroup((SaveGroupRequest) request);
            default:
                return super.doNetAccess(status, request);
        }
    }

    /**
     * 他のアクティビティの戻り値を受け取るメソッド
     * 入力された新しい名前でグループを保存する
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled modal sends nothing, so the group keeps its old name.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // グループ名の編集結果
                case RESULT_FOR_MODIFY_GROUP_NAME:
                    // The modal returns the entered text under the "Result-String" key.
                    String newName = data.getStringExtra("Result-String");
                    doSaveGroup(mTargetHolder, newName);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * グループ名を保存する
     * @param target
     * @param name
     */
    private void doSaveGroup(final FolderNode target, final String name) {
        // No target or an empty name means no request is built and no progress dialog appears.
        if (target == null) {
            return;
        }

        if (StringUtil.isEmpty(name)) {
            return;
    }

    String sessionId = getSessionId();
    int providerno = mProviderNo;
    String folderId = mFolderId;

    // The folder id sent comes from the intent extra, together with the session id, the provider
    // number and the new name.
    SaveGroupRequest saveGroupRequest = new SaveGroupRequest(sessionId, providerno, folderId, name);

    // The dialog is shown before the request starts so it is visible while the request runs;
    // postNetAccess dismisses it after a successful base check.
    showNetDialog(getString(StringRes.NetDialog_AddressSaveGroup));
    startNetAccess(STATUS_SAVE_GROUP, saveGroupRequest);
}

    @Override
    protected boolean postNetAccess(int status, ApiResponse response) {

        // When the base class returns false, this method also returns false and leaves the dialog
        // to the base class's handling.
        if (!super.postNetAccess(status, response)) {
            return false;
        }

        dismissNetDialog();

        // After a successful save, the caller receives RESULT_OK and this screen closes.
        if (status == STATUS_SAVE_GROUP) {
        	setResult(Activity.RESULT_OK);
			finish();
        }

        String mesId = null;
        String defauleMes = null;

        if (!StringUtil.isEmpty(mesId) && !StringUtil.isEmpty(defauleMes)) {
            showAlert(mesId, defauleMes);
        }

        return true;
    }

    /**
     * サーバーにグループを保存する<br>
     */
	private AddressResult saveGroup(SaveGroupRequest request) throws AccountException, CommunicationException, ServerException, RequestException,
	ResourceException, SslConnectionException, ValidationException, SessionException {
    // The service instance is looked up through the base class by its class token and then used
    // for the save call.
    AddressService addressService =
                            (AddressService) getDataAccessInstance(AddressService.class);

    return addressService.saveGroup(request);
}

    /**
     * 名刺のグループを表示するリストを作成する
     */
    private List<FolderNode> createAddressHolderList() {
        // The node allows new entries, search and group editing and is visible, so the adapter can
        // treat it as an editable group.
        List<FolderNode> addressHolderList = new ArrayList<FolderNode>();

        FolderNode node = new FolderNode();
        node.setFolderId(mFolderId);
        node.setMenuId(mFolderId);
        node.setName(mFolderName);
        node.setCanNew(true);
        node.setCanSearch(true);
        node.setCanEditGroup(true);
        node.setVisible(true);

        addressHolderList.add(node);

        return addressHolderList;
    }
}
