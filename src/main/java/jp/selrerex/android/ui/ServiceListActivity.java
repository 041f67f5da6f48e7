/*
 * Lists the user's service accounts and opens the service setting screen for a tapped row, using
 * the row position as the request code. When that screen returns RESULT_OK for a position inside
 * the list, this screen finishes with RESULT_OK and puts the position under RESULT_POSITION_KEY,
 * telling the caller which entry changed. Any other result goes to the parent class's handler.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import jp.selrerex.android.res.AppResources.IdRes;
import jp.selrerex.android.res.AppResources.LayoutRes;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.android.ui.view.ServiceAccountListAdapter;
import jp.selrerex.common.data.preference.ServiceAccount;

/**
 * サービス設定一覧画面
 * 
 */
public class ServiceListActivity extends TimerBaseActivity {
    
    /** 設定更新された項目のポジション */
    public static final String RESULT_POSITION_KEY = "ResultUpdatePos";
    
    /** リストビュー */
    private ListView mListView;
    /** リストビューのアダプタクラス */
    private ServiceAccountListAdapter mAdapter;
    /** 契約情報リスト */
    private List<ServiceAccount> mAccountList;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.servicelist);
        
        // The list is fetched once and kept, because onActivityResult uses its size to check
        // request codes.
        mAccountList = getAccountList();
        
        // アダプターを生成。文字サイズのスケールを設定
        mAdapter = new ServiceAccountListAdapter(this, mAccountList);
        mAdapter.setScaleLevel(getScaleLevel());

        mListView = (ListView) findViewById(IdRes.ServiceList_ListView);
        // 一番下にパディング用のフッターを追加。
        mListView.addFooterView(new PaddingView(this), null, false);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // サービス設定画面を開く。結果は下記のonActivityResultで
                // リターンされるため、positionをrequestCodeとして識別する。

                Class<?> clazz = getSelrerexApplication().dispatchActivity(
                        SelrerexApplication.ActivityDestination.SERVICE_SETTING);
                Intent intent = new Intent(ServiceListActivity.this, clazz);
                intent.putExtra("ListPosition", position);
                startActivityForResult(intent, position);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 結果がOKでない場合、またはrequestCodeがリスト範囲外の場合は親クラスの処理に任せる。
        if (resultCode == RESULT_OK 
                && (requestCode >= 0 && requestCode < mAccountList.size())) {
            Intent intent = new Intent();
            intent.putExtra(RESULT_POSITION_KEY, requestCode);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
