/*
 * Shows a grouped, fully expanded list of templates taken from the SearchResult in the launching
 * intent, titled with the name of the PartyIdItem also passed in. Tapping a template builds a
 * TemplateObjectRef, shows a progress dialog and starts network access with
 * STATUS_GET_TEMPLATE_VALUE. doNetAccess maps that number to a CrmService call, and postNetAccess
 * returns the resulting PresentationInfo to the caller under TEMPLATE_VALUE with RESULT_OK, then
 * finishes. The back button returns RESULT_CANCELED instead, and the done button and toolbar are
 * removed.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import jp.selrerex.android.res.AppResources.IdRes;
import jp.selrerex.android.res.AppResources.LayoutRes;
import jp.selrerex.android.res.AppResources.StringRes;
import jp.selrerex.android.ui.view.TemplateListAdapter;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.form.CrmService;
import jp.selrerex.common.data.form.EntityRecord;
import jp.selrerex.common.data.form.LookupControl;
import jp.selrerex.common.data.form.PresentationInfo;
import jp.selrerex.common.data.form.SearchResult;
import jp.selrerex.common.data.form.TemplateObjectRef;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;

public class TemplateListActivity extends TimerBaseActivity {

    /**
     * The list view and adapter are both assigned in onCreate, and expandAllGroups and the
     * child-click listener rely on them being set.
     */
    private ExpandableListView mListView;

    private TemplateListAdapter mAdapter;
    
    /**
     * Template search result from the intent; it feeds the adapter and supplies the provider
     * number for each template request.
     */
    private SearchResult mData;
    
    /**
     * Target party read from the intent; its name fills the title and its type becomes the object
     * name in each request.
     */
    private LookupControl.PartyIdItem mPartyIdItem;
    
    /**
     * Object id from the intent, sent unchanged as the object id of every template request.
     */
    private String mObjectId;

    /** ネットワークアクセスの機能番号：テンプレートの中身 */
    public static final int STATUS_GET_TEMPLATE_VALUE = 501;
    
    /** Intentで渡すデータのキー：リスト */
    public static final String TEMPLATE_LIST_DATA_KEY = "EntityObjectsResponse";
    /** Intentで渡すデータのキー：オブジェクト */
    public static final String TEMPLATE_LIST_OBJECT_ID_KEY = "objectId";
    /** Intentで渡すデータのキー：PartyIdItem */
    public static final String TEMPLATE_LIST_PARTYID_KEY = "PartyIdItem";
    
    /** 結果のキー：テンプレートの値 */
    public static final String TEMPLATE_VALUE = "TemplateValue";
    
    /**
     * リストを全て開く
     */
    private void expandAllGroups() {
        // Reads the count from the adapter, so this must run after the adapter is attached; an
        // empty result expands nothing.
        int groupCount = mAdapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            mListView.expandGroup(i);
        }
    }
    
    /**
     * Request the template value from the server
     * 
     * @param data the object that Request includes
     * @return the object template value retrieved from server
     */
    private PresentationInfo getTemplateValue(TemplateObjectRef data)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {
        // Looks up the CrmService data-access instance by class and delegates the request to it;
        // any of the declared exceptions propagates to doNetAccess's caller.
        CrmService crmService = (CrmService) getDataAccessInstance(CrmService.class);
        return crmService.getTemplateValue(data);
    }
    
    @Override
    protected ApiResponse doNetAccess(int funcNo, ApiRequest param)
            throws McopBaseException {
        ApiResponse result;
        switch (funcNo) {
        case STATUS_GET_TEMPLATE_VALUE:
            // The cast holds because the child-click handler is the only place that passes this
            // number, and it always passes a TemplateObjectRef.
            result = getTemplateValue((TemplateObjectRef) param);
            break;
        default:
            // Any other function number is left to the base class.
            result = super.doNetAccess(funcNo, param);
            break;
        }

        return result;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.templatelist);
        
        Intent intent = getIntent();
        mData = (SearchResult) intent.getSerializableExtra(TEMPLATE_LIST_DATA_KEY);
        mObjectId = intent.getStringExtra(TEMPLATE_LIST_OBJECT_ID_KEY);
        // Both extras are cast without a null check, and the title setup dereferences
        // mPartyIdItem, so callers must supply them.
        mPartyIdItem = (LookupControl.PartyIdItem) intent.getSerializableExtra(TEMPLATE_LIST_PARTYID_KEY);
        // タイトル設定
        String title = getString(StringRes.TemplateList_Title);
        ((TextView)findViewById(IdRes.TemplateList_Title)).setText(String.format(title, mPartyIdItem.getName()));
        mAdapter = new TemplateListAdapter(this, mData, getScaleLevel());
        
        mListView = (ExpandableListView)findViewById(IdRes.TemplateList_ExpandableList);
        mListView.setAdapter(mAdapter);

        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            
            public boolean onChildClick(ExpandableListView parent, View v,
                    int groupPosition, int childPosition, long id) {
                // 選択したアイテムからObjectIdを取得
                EntityRecord itemData = (EntityRecord) mAdapter.getChild(groupPosition, childPosition);
                // Only a non-null child starts a request; a null child is ignored.
                if (itemData != null) {
                    // ButtonLinkGetTemplateValueRequestを作成
                    String sessionId = getSessionId();
                    int providerNo = mData.getProviderNo();
                    String objectName = mPartyIdItem.getType();
                    String objectId = mObjectId;
                    String templateObjectId = itemData.getObjectId();
                    // Example: tapping the second template of the first group (group 0, child 1)
                    // sends the current session id, mData's provider number, the party's type,
                    // mObjectId and that template's own object id.
                    TemplateObjectRef data = new TemplateObjectRef(sessionId, providerNo, objectName, objectId, templateObjectId);

                    // ネットダイアログを起動
                    showNetDialog(getString(StringRes.NetDialog_GetTemplateValue));
                    // サービス実行
                    startNetAccess(STATUS_GET_TEMPLATE_VALUE, data);
                }
                // Returning false reports the click as not consumed, so the list view still
                // applies its default click handling.
                return false;
            }
        });
        
        // ナビバーのコントロール実装
        Button backButton = (Button)findViewById(IdRes.TemplateList_Navigation).findViewById(IdRes.Navigation_BackBtn);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // キャンセルを返却
                setResult(RESULT_CANCELED);
                // 自画面の終了
                finish();
            }
        });
        
        // 完了ボタンを非表示に
        Button doneButton = (Button)findViewById(IdRes.TemplateList_Navigation).findViewById(IdRes.Navigation_DoneBtn);
        // The done button is hidden because a selection is made by tapping a template rather than
        // by confirming.
        doneButton.setVisibility(View.GONE);

        // Toolbar使わないので消しておく
        killToolbar();
        
        // リストを全て展開
        expandAllGroups();
   }
    
    @Override
    protected boolean postNetAccess(int requestCode, ApiResponse result) {
        // If the base class rejects the response, this returns at once without delivering a result
        // or closing the progress dialog here.
        if (!super.postNetAccess(requestCode, result)) {
            return false;
        }
        
        switch (requestCode) {
        case STATUS_GET_TEMPLATE_VALUE:
            // 結果の返却
            PresentationInfo data = (PresentationInfo) result;
            Intent newIntent = new Intent();
            newIntent.putExtra(TEMPLATE_VALUE, data);            
            setResult(RESULT_OK, newIntent);            
            // finish() returns normally, so execution continues to the dialog dismissal below.
            finish();
            break;
        }

        // ネットダイアログを閉じる
        dismissNetDialog();
        
        // True tells the caller the response was handled here; other function numbers fall through
        // the switch and only close the dialog.
        return true;
    }
}
