/*
 * Hosts the address-list fragment and, in layouts that have one, a detail fragment beside it, and
 * wires callbacks between the two. The AddressSelect extra switches to a simpler layout; picking
 * an address returns it to the caller as this screen's result. Showing an address uses the side
 * pane when present, otherwise it opens MssViewActivity, whose result is routed back to the list
 * fragment. The list fragment's state is kept in the application object across save and restore.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentManager;

import jp.selrerex.android.data.state.DataBag;
import jp.selrerex.android.resource.AppResources;
import jp.selrerex.android.ui.fragment.MssViewFragment;
import jp.selrerex.android.ui.fragment.PersonalAddressListFragment;

/**
 * 個人・共用のアドレス帳の一覧部分を表示するアクティビティです。
 * 
 *
 */
public class PersonalAddressListActivity extends TimerBaseActivity {
	
	private PersonalAddressListFragment mListFragment;
	
	private MssViewFragment mViewFragment;
	
    private static final String TAG = "PersonalAddressListActivity";
    
    /**
     * Request code for the detail activity. onActivityResult forwards results only for this code
     * to the list fragment.
     */
    public static final int RESULT_FOR_ADDERSS_VIEW = 30;
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (RESULT_FOR_ADDERSS_VIEW == requestCode) {
			// Only this request code reaches the list fragment; the base implementation is still
			// called for every code.
			mListFragment.onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		boolean select = intent.getBooleanExtra("AddressSelect", false);
		int layoutId = AppResources.LayoutRes.personaladdresslist;
		if (select) {
			layoutId = AppResources.LayoutRes.personaladdresslist_simple;
		}
		setContentView(layoutId);

		FragmentManager fm = getSupportFragmentManager();
		// The fragment comes from the inflated layout, so both layout variants must contain
		// PersonalAddressList_Fragment, or the next call fails.
		mListFragment = (PersonalAddressListFragment) fm.findFragmentById(AppResources.IdRes.PersonalAddressList_Fragment);
		mListFragment.setEnableToolbaControl(true);
		mListFragment.onDataRequest(intent);
		
		PersonalAddressListFragment.MailAddressSelector selecter = new PersonalAddressListFragment.MailAddressSelector() {
			
			@Override
			public void selectAddress(Intent intent) {
				// Returns the picked address intent to the caller with RESULT_OK and closes the
				// list.
				setResult(RESULT_OK, intent);
				finish();
			}
		};
		mListFragment.setMailAddressSelector(selecter);
		
		PersonalAddressListFragment.PersonalAddressListInterface ifs 
			= new PersonalAddressListFragment.PersonalAddressListInterface() {
				
				@Override
				public void showAddress(Intent data) {
					// The field is read when the callback fires, not when it is created. So the
					// value assigned further down in onCreate is the one seen here.
					if (mViewFragment == null) {
						data.setClass(PersonalAddressListActivity.this, MssViewActivity.class);
						startActivityForResult(data, RESULT_FOR_ADDERSS_VIEW);
					} else {
						mViewFragment.onDataRequest(data);
						mViewFragment.showContent();
					}
				}

				@Override
				public void updateAddress(Intent data) {
					if (mViewFragment != null) {
						mViewFragment.onDataRequest(data);
						mViewFragment.showContent();
					}
				}
			};
		mListFragment.setPersonalAddressListInterface(ifs);
		
		// Null when the chosen layout has no detail pane; showAddress then falls back to starting
		// MssViewActivity, and updateAddress does nothing.
		mViewFragment = (MssViewFragment) fm.findFragmentById(AppResources.IdRes.AddressView_Fragment);
		
		if (mViewFragment != null) {
			mViewFragment.setRightPane(true);
			MssViewFragment.AddressViewListener si = new MssViewFragment.AddressViewListener() {
				
				@Override
				public void showDetailContent(Intent data) {
					// Even from the side pane, the full detail opens as its own activity under the
					// same request code. Its result therefore also reaches the list fragment.
					data.setClass(PersonalAddressListActivity.this, MssViewActivity.class);
					startActivityForResult(data, RESULT_FOR_ADDERSS_VIEW);
				}

				@Override
				public void onListDataChanged() { }

			};
			mViewFragment.setAddressViewInterface(si);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		
        // Looks up the bag stored under this class by onSaveInstanceState. When none comes back,
        // the list fragment keeps its current state.
        DataBag dataBag = (DataBag)mApplication.restoreInstance(getClass());
        if (dataBag != null) {
        	// リストフラグメントの復帰
        	mListFragment.onRestoreInstance(dataBag.get(mListFragment.getFragmentId()));
        }
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
        DataBag dataBag = new DataBag();
        // The list state is stored under the fragment's own id, so restore can fetch it with the
        // same key.
        dataBag.put(mListFragment.getFragmentId(), mListFragment.onSaveInstance());
        
        mApplication.saveInstance(getClass(), dataBag);
		super.onSaveInstanceState(outState);
		
	}
	
	/* (非 Javadoc)
	 * @see android.app.Activity#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// リスト選択中はリスト処理フラグメントに処理させる
		if (mListFragment.onTouchEvent(event)) {
			// A true from the list fragment means it consumed the touch, so the activity's own
			// handling is skipped.
			return true;
		}
		return super.onTouchEvent(event);
	}

}
