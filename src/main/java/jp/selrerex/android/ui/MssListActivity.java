/*
 * Hosts an address list fragment and, when the layout contains one, an address detail fragment
 * shown as a right pane. layoutResourceId starts at -1 and must hold a real layout before onCreate
 * calls setContentView. The list fragment reports back through listener objects: a detail request
 * is drawn in the right pane when it is attached, or else opens MssViewActivity, and a chosen mail
 * address becomes this activity's result. The list fragment's state is saved into and restored
 * from the application object, keyed by this class, instead of the Bundle. Touch events go to the
 * list fragment first.
 */
package jp.selrerex.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentManager;

import jp.selrerex.android.data.state.DataBag;
import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.ui.fragment.MssListFragment;
import jp.selrerex.android.ui.fragment.MssViewFragment;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.data.mss.FolderNode;
import jp.selrerex.common.data.mss.SearchTarget;

public class MssListActivity extends TimerBaseActivity {

	public static final String ADDRESS_SEARCH_MODE = "AddressSearchMode";
	public static final String ADDRESS_SEARCH_TARGET = "AddressSearchTarget";
	public static final String ADDRESS_HOLDER_KEY = "AddressHolder";

	public static final int RESULT_FOR_ADDRESS_VIEW = 30;

	/**
	 * -1 is not a valid layout; the field is protected so another value can be set before onCreate
	 * uses it.
	 */
	protected int layoutResourceId = -1;
	protected int addressListFragmentResourceId = AppResources.IdRes.AddressList_Fragment;
	protected int addressViewFragmentResourceId = AppResources.IdRes.AddressView_Fragment;

	public enum AddressSearchTarget {
		Parent, // デフォルト：上部組織から検索
		Child // 配下の組織から検索
	};

	/**
	 * 前のアクティビティで選択されたメニューの情報を保持した状態で
	 * 次のアクティビティを生成して返却する処理.
	 */
	public static Intent createIntent(Context context,
			Class<?> targetClass,
			AddressSearchTarget addressSearchTarget,
			SearchTarget searchMode,
			FolderNode addressHolder) {

		long startTime = PerfTimer.start();
		Intent result = new Intent(context, targetClass);
		// The three extras are stored under the public key constants, which is how readers of this
		// intent must look them up.
		result.putExtra(ADDRESS_SEARCH_MODE, searchMode);
		result.putExtra(ADDRESS_SEARCH_TARGET, addressSearchTarget);
		result.putExtra(ADDRESS_HOLDER_KEY, addressHolder);

		PerfTimer.end(startTime);
		return result;
	}

	/**
	 * Defaults: search any target, starting from the parent organization.
	 */
	protected SearchTarget searchMode = SearchTarget.ANY;
	protected AddressSearchTarget addressSearchTarget = AddressSearchTarget.Parent;
	protected MssListFragment mListFragment;
	protected MssViewFragment mViewFragment;
	protected FolderNode mssHolder;

	/**
	 * Makes the intent from the list fragment this activity's OK result, then closes the activity.
	 */
	private MssListFragment.MailAddressSelector mailSelector = new MssListFragment.MailAddressSelector() {

		@Override
		public void selectAddress(Intent intent) {
			setResult(RESULT_OK, intent);
			finish();
		}
	};

	/** アドレス詳細Fragmentからの要求を処理 */
	private MssViewFragment.AddressViewListener addressModule = new MssViewFragment.AddressViewListener() {

		@Override
		public void showDetailContent(Intent intent) {
			long startTime = PerfTimer.start();
			// The incoming intent is reused; setClass sends it to MssViewActivity, whatever
			// component it named before.
			intent.setClass(MssListActivity.this, MssViewActivity.class);
			startActivityForResult(intent, RESULT_FOR_ADDRESS_VIEW);

			PerfTimer.end(startTime);
		}

		@Override
		public void onListDataChanged() {
		};

	};

	private MssListFragment.AddressListener module = new MssListFragment.AddressListener() {

		@Override
		public void showAddress(Intent intent) {
			long startTime = PerfTimer.start();

			// 選択アドレス詳細を表示する
			if ((null != mViewFragment) && (null != mViewFragment.getActivity())) {
				// 右ペインのFragmentが生成済みであれば直接描画
				mViewFragment.onDataRequest(intent);
				mViewFragment.showContent();
			} else {
				// No attached right pane, either because the layout has none or because it is
				// detached, so the details open as a separate activity whose result comes back as
				// RESULT_FOR_ADDRESS_VIEW.
				intent.setClass(MssListActivity.this, MssViewActivity.class);
				startActivityForResult(intent, RESULT_FOR_ADDRESS_VIEW);
			}

			PerfTimer.end(startTime);
		}

		// Refreshes only the right pane; in a single-pane layout this call has no visible effect.
		@Override
		public void updateAddress(Intent intent) {
			long startTime = PerfTimer.start();

			// 選択アドレス詳細を表示する
			if ((null != mViewFragment) && (null != mViewFragment.getActivity())) {
				// 右ペインのFragmentに詳細を表示
				mViewFragment.onDataRequest(intent);
				mViewFragment.showContent();
			}

			PerfTimer.end(startTime);

		};
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		long startTime = PerfTimer.start();

		// Results from the detail screen are passed on to the list fragment; every result also
		// reaches the base class below.
		if (requestCode == RESULT_FOR_ADDRESS_VIEW) {
			// アドレス詳細画面からの処理を受け継ぐ
			mListFragment.onActivityResult(requestCode, resultCode, data);
		}

		super.onActivityResult(requestCode, resultCode, data);

		PerfTimer.end(startTime);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		long startTime = PerfTimer.start();

		super.onCreate(savedInstanceState);
		setContentView(layoutResourceId);

		Intent intent = getIntent();

		FragmentManager manager = getSupportFragmentManager();
		// The list fragment must exist in the layout; the calls on it below do not check for null.
		mListFragment = (MssListFragment)manager.findFragmentById(addressListFragmentResourceId);
		mListFragment.onDataRequest(intent);
		mListFragment.setMailAddressSelectorInterface(mailSelector);
		mListFragment.setAddressListInterface(module);

		// Null here means a single-pane layout; the listeners then open MssViewActivity instead.
		mViewFragment = (MssViewFragment)manager.findFragmentById(addressViewFragmentResourceId);

		if (null != mViewFragment) {
			PerfTimer.debug("mViewFragment is not null");
			mViewFragment.setRightPane(true);
			mViewFragment.setAddressViewInterface(addressModule);
		} else {
			PerfTimer.debug("mViewFragment is null");
		}

		PerfTimer.end(startTime);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		long startTime = PerfTimer.start();

		// 左Fragmentから画面復帰時に情報保持のため
		DataBag data = new DataBag();
		// The fragment's state is stored in a DataBag under its fragment id and kept by the
		// application per activity class, not in outState.
		data.put(mListFragment.getFragmentId(), mListFragment.onSaveInstance());
		mApplication.saveInstance(getClass(), data);

		super.onSaveInstanceState(outState);

		PerfTimer.end(startTime);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		long startTime = PerfTimer.start();

		super.onRestoreInstanceState(savedInstanceState);

		// Null when nothing was saved for this class; the fragment is then left as it is.
		DataBag data = (DataBag)mApplication.restoreInstance(getClass());
		if (data != null) {
			mListFragment.onRestoreInstance(data.get(mListFragment.getFragmentId()));
		}

		PerfTimer.end(startTime);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		long startTime = PerfTimer.start();

		// The fragment gets the event first; the base class handles it only when the fragment
		// returns false.
		boolean ret = mListFragment.onTouchEvent(event);
		if (!ret) {
			ret = super.onTouchEvent(event);
		}

		PerfTimer.end(startTime);
		return ret;
	}

}
