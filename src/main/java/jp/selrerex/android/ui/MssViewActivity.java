/*
 * Hosts MssViewFragment, which shows one contact's details, and passes it the Intent built by
 * createIntent. A listener lets the fragment load another contact in place, or close the screen
 * with RESULT_OK when the list data changes. Access id 910 saves a call history through
 * CallHistoryApi, and phoneCall runs only after the base class accepts that response. The
 * fragment's state is saved in the application object under this class rather than in the Bundle,
 * and is restored from there.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import jp.selrerex.android.data.state.DataBag;
import jp.selrerex.android.res.R;
import jp.selrerex.android.ui.fragment.MssViewFragment;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.ac.CallHistoryApi;
import jp.selrerex.common.data.ac.CallHistoryRequest;
import jp.selrerex.common.data.mss.Contact;
import jp.selrerex.common.data.mss.FolderNode;
import jp.selrerex.common.data.mss.SearchTarget;

/**
 * 担当者の詳細画面を表示するActivity.
 */
public class MssViewActivity extends TimerBaseActivity {

    private static final String TAG = "AddressViewActivity";

    /** Intentを作成する.
     * @param holder アドレス帳のフォルダデータ（FolderNode）
     * @param searchMode 検索モード(AddressSearchMode)
     * @param target アドレス一覧の取得対象（AddressSearchTarget）
     * @param addressItem 詳細画面の表示用アドレス帳Item
     * @return 作成したIntent
     */
    public static Intent createIntent(
            FolderNode holder, SearchTarget searchMode, MssListActivity.AddressSearchTarget target,
            Contact addressItem) {
        long timeStart = PerfTimer.start();
        // The Intent has no component or action set; the four arguments go in under the key
        // constants below.
        Intent intent = new Intent();
        intent.putExtra(ADDRESS_SEARCH_MODE, searchMode);
        intent.putExtra(ADDRESS_SEARCH_TARGET, target);
        intent.putExtra(ADDRESS_HOLDER_KEY, holder);
        intent.putExtra(ADDRESS_ITEM_KEY, addressItem);

        PerfTimer.end(timeStart);

        return intent;
    }

    public static final String ADDRESS_HOLDER_KEY = "AddressHolder";                // 検索対象のFolderNode
    public static final String ADDRESS_SEARCH_MODE = "AddressSearchMode";           // 検索モード
    public static final String ADDRESS_SEARCH_TARGET = "AddressSearchTarget";        // 検索対象
    /** 詳細画面へ遷移する際に使用するKey. */
    public static final String ADDRESS_ITEM_KEY = "AddressItem";                    // 詳細表示データ

    /** 詳細画面へ遷移するためのアクション定義. */
    public static final String ADDRESS_SHOW_DETAIL = "ShowDetail";

    /** 表示部分. */
    private MssViewFragment mViewFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        long timeStart = PerfTimer.start();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mssview);

        mViewFragment = (MssViewFragment)getSupportFragmentManager()
                .findFragmentById(R.id.AddressView_Fragment);
        // Toolbar control is enabled on the fragment before it receives the launching Intent.
        mViewFragment.setEnableToolbaControl(true);
        mViewFragment.onDataRequest(getIntent());

        // コールバック.
        MssViewFragment.AddressViewListener listener =
            new MssViewFragment.AddressViewListener() {
            @Override
            public void showDetailContent(Intent intent) {
                // Another contact is shown by reloading this same fragment with the new Intent
                // rather than starting another activity.
                mViewFragment.onDataRequest(intent);
                mViewFragment.showContent();
            }
            @Override
            public void onListDataChanged() {
                // 担当者一覧の内容が変更されたので、結果を返して画面を閉じる.
                setResult(Activity.RESULT_OK);
                // The result is set before finish so the calling screen receives RESULT_OK.
                finish();
            }
        };
        mViewFragment.setAddressViewInterface(listener);

        PerfTimer.end(timeStart);
    }

    @Override
    protected ApiResponse doNetAccess(int accessId, ApiRequest request)
            throws McopBaseException {
        ApiResponse response = null;
        switch (accessId) {
        case 910:
            // A request of any other type leaves the response null and no service is called; a
            // null service gives the same result.
            if (!(request instanceof CallHistoryRequest)) {
                break;
            }
            CallHistoryApi service = (CallHistoryApi)getDataAccessInstance(CallHistoryApi.class);
            if (service != null) {
                response = service.saveCallHistory((CallHistoryRequest)request);
            }
            break;
        default:
            response = super.doNetAccess(accessId, request);
            break;
        }

        return response;
    }

    @Override
    protected boolean postNetAccess(int accessId, ApiResponse response)  {
        boolean ret = super.postNetAccess(accessId, response);

        // phoneCall runs only for id 910 and only when the base class accepts the response.
        if (ret) {
            switch (accessId) {
            case 910:
                // 電話発信する.
                phoneCall();
                break;
            default:
                // NOP
                break;
            }
        }

        return ret;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        long timeStart = PerfTimer.start();
        super.onActivityResult(requestCode, resultCode, data);

        PerfTimer.end(timeStart);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        long timeStart = PerfTimer.start();
        DataBag state = new DataBag();
        // The fragment's saved data is stored under its fragment id in a DataBag kept by the
        // application under this class; outState gets nothing extra.
        state.put(mViewFragment.getFragmentId(), mViewFragment.onSaveInstance());
        mApplication.saveInstance(getClass(), state);
        super.onSaveInstanceState(outState);

        PerfTimer.end(timeStart);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        long timeStart = PerfTimer.start();
        super.onRestoreInstanceState(savedInstanceState);
        DataBag state =
            (DataBag)mApplication.restoreInstance(getClass());
        // When nothing was saved for this class the fragment is left as onCreate set it up.
        if(state != null) { 
	        mViewFragment.onRestoreInstance(state.get(mViewFragment.getFragmentId()));
        }
        PerfTimer.end(timeStart);
    }
}
