/*
 * Base class for every screen fragment: it keeps references to the hosting activity and forwards
 * network access, dialogs, toolbar, action sheet, input validation and shared-object calls to it.
 * onAttach stores the host as BaseActivity and, when it is one, as TimerBaseActivity; onDetach
 * clears both references. Every delegating method checks its reference first, so a detached
 * fragment, or one hosted by a plain BaseActivity for toolbar and timer calls, quietly does
 * nothing or returns a fixed default (null, false, empty string or SMALL). Subclasses supply
 * getFragmentId, which is OR-ed into request codes so the activity can keep requests from
 * different fragments apart.
 */
package jp.selrerex.android.ui.fragment;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.io.Serializable;
import java.util.List;

import javax.net.ssl.SSLException;

import jp.selrerex.android.ui.ActivityHost;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.util.RequestParam;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.ActionSheetItem;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.mail.MailService;
import jp.selrerex.common.data.mss.FolderNode;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.callback.Acceptor;

/**
 * 全Fragmentの基底クラス
 *
 */
public abstract class BaseFragment extends Fragment implements ActivityHost, NetAccessListener{

	private final String TAG = "BaseFragment";
	/**
	 * 成功時に返す結果コード
	 */
	public static final int RESULT_OK = Activity.RESULT_OK;

	/**
	 * キャンセル時に返す結果コード
	 */
	public static final int RESULT_CANCELED = Activity.RESULT_CANCELED;

	/**
	 * ページ種別のキー
	 */
	public static final String PAGE_TYPE_KEY = "PageType";

	/**
	 * BaseActivity
	 */
	private BaseActivity mBaseActivity = null;

	/**
	 * TimerBaseActivity
	 */
	private TimerBaseActivity mTimerBaseActivity = null;

	/**
	 * ツールバー制御フラグ
	 */
	private boolean mHasToolbarControl = false;

	/**
	 * Values set while the fragment is detached are dropped, because there is no activity to store
	 * them in.
	 */
	@Override
	public void setGlobalObject(String key, Object value) {
		if(mBaseActivity != null){
			mBaseActivity.setGlobalObject(key, value);
		}
	}

	/**
	 * Returns null both when detached and when the key is absent, so callers cannot tell the two
	 * cases apart; only the detached case is logged.
	 */
	public Object getGlobalObject(String key) {
		if(mBaseActivity != null){
			return mBaseActivity.getGlobalObject(key);
		}
		else{
			Log.v(getClass().getSimpleName(), " BaseActivity is null");
		}
		return null;
	}

	/**
	 * Reads from the activity's settings store, which is separate from the global object store,
	 * and falls back to null in the same way.
	 */
	public Object getGlobalSetting(String key) {
		if(mBaseActivity != null){
			return mBaseActivity.getGlobalSetting(key);
		}
		else{
			Log.v(getClass().getSimpleName(), " BaseActivity is null");
		}
		return null;
	}

	/**
	 * The fragment ID is OR-ed into the request code, e.g. ID 0x100 with request 0x2 gives 0x102.
	 * Distinct fragments and requests yield distinct codes only when their bits don't overlap. The
	 * method is final so subclasses cannot skip this combination.
	 */
	@Override
	public final void startNetAccess(int requestCode, ApiRequest request) {
		if(mBaseActivity != null){
			int code = (getFragmentId() | requestCode);
			mBaseActivity.startNetAccess(code, request);
		}
	}

	/**
	 * 通信完了通知を追加する
	 * @param requestCode   要求コード
	 * @param listener      通信完了通知リスナー
	 */
	public void addNetAccess(int requestCode, NetAccessListener listener) {
		// Builds the combined code the same way as startNetAccess, so the same requestCode used in
		// both places produces the same key.
		if (mBaseActivity != null) {
			int code = getFragmentId() | requestCode;
			mBaseActivity.addNetAccessMap(code, listener);
		}
	}

	/**
	 * ダイアログ表示要求
	 *
	 * @param message
	 */
	@Override
	public void showNetDialog(String message) {
		// No dialog is shown while detached; dismissNetDialog is then also a no-op.
		if (mBaseActivity != null) {
			mBaseActivity.showNetDialog(message);
		}
	}

	/**
	 * Protected variant that adds a title; like the others, it forwards only while attached.
	 */
	protected void showNetDialog(String title, String message) {
		if (mBaseActivity != null) {
			mBaseActivity.showNetDialog(title, message);
		}
	}

	/**
	 * canCancel is passed through to the activity, which decides how cancellation is handled.
	 */
	public void showNetDialog(String title, String message, boolean canCancel) {
		if (mBaseActivity != null) {
			mBaseActivity.showNetDialog(title, message, canCancel);
		}
	}

	/**
	 * ダイアログ更新要求
	 */
	public void updateNetDialogMessage(String message) {
		if (mBaseActivity != null) {
			mBaseActivity.updateNetDialogMessage(message);
		}
	}

	/**
	 * ダイアログ更新要求
	 */
	public void updateNetDialogMessage(String title, String message) {
		if (mBaseActivity != null) {
			mBaseActivity.updateNetDialogMessage(title, message);
		}
	}

	/**
	 * ダイアログ消去要求
	 */
	@Override
	public void dismissNetDialog() {
		if (mBaseActivity != null) {
			mBaseActivity.dismissNetDialog();
		}
	}


	/**
	 * Empty default; subclasses that care about failed requests override it.
	 */
	@Override
	public void postNetAccessError(int accessId) {
	}

	/**
	 * Empty default for cancelled requests, overridden as needed.
	 */
	@Override
	public void postNetCanceled(int accessId) {
	}

	/**
	 * Fragment固有のIDを返す(要求コードとの論理和に利用)
	 */
	public abstract int getFragmentId();

    /**
     * 結果を設定して前の画面に戻る
     */
    public void onBackPressed(Intent data) {
        // The result is set before the back action runs, so it is already in place when the
        // activity leaves the screen; the result is always RESULT_OK.
        if (mBaseActivity != null) {
            mBaseActivity.setResult(RESULT_OK, data);
            mBaseActivity.onBackPressed();
        }
    }

	/**
	 * Pollingレスポンスの存在確認
	 * @param response 確認対象レスポンス
	 * @return true:応答あり, false:応答なし
	 */
	protected boolean existPollingResponse(ApiResponse response) {
		// Defaults to false when the host is not a TimerBaseActivity.
		boolean isExist = false;
		if(mTimerBaseActivity != null){
			isExist = mTimerBaseActivity.existPollingResponse(response);
		}
		return isExist;
	}

	/**
	 * ツールバー項目を登録する
	 * @param menuItems メニューアイテムオブジェクト
	 */
	protected void addToolbarItems(ToolbarItem[] menuItems) {
		// mTimerBaseActivity is only set for TimerBaseActivity hosts, so under any other host
		// every toolbar method below does nothing.
		if(mTimerBaseActivity != null){
			mTimerBaseActivity.addToolbarItems(menuItems);
		}
	}

	/**
	 * ツールバー項目を全再登録する
	 * @param menuItems メニューアイテムオブジェクト
	 */
	protected void replaceToolbarItems(ToolbarItem[] menuItems) {
		if(mTimerBaseActivity != null) {
			mTimerBaseActivity.replaceToolbarItems(menuItems);
		}
	}

	/**
	 * ツールバー項目を全削除する
	 */
	protected void resetToolbarItems() {
		if(mTimerBaseActivity != null) {
			mTimerBaseActivity.resetToolbarItems();
		}
	}

	/**
	 * ツールバーを有効にする
	 */
	protected void enableToolbar() {
		if(mTimerBaseActivity != null){
			mTimerBaseActivity.enableToolbar();
		}
	}

	/**
	 * ツールバーを無効にする
	 */
	protected void disableToolbar() {
		if(mTimerBaseActivity != null){
			mTimerBaseActivity.disableToolbar();
		}
	}

	/**
	 * ツールバー初期化(setOnFocusChangeListener)
	 * @return OnFocusChangeListener
	 */
	protected View.OnFocusChangeListener handleToolbarListener() {
		// Returns null when there is no timer activity; passing that to setOnFocusChangeListener
		// leaves the view without a listener.
		if(mTimerBaseActivity != null){
			return mTimerBaseActivity.handleToolbarListener();
		}
		return null;
	}

	/**
	 * フォーカス取得をTimerBaseActivityに通知する
	 * @param view フォーカスを取得したView
	 */
	public void performOnGetForcus(View view) {
		// Focus changes reach the timer activity only while attached to one.
		if(mTimerBaseActivity != null){
			mTimerBaseActivity.performOnGetForcus(view);
		}
	}

	/**
	 * フォーカス喪失をTimerBaseActivityに通知する
	 * @param view フォーカスを失ったView
	 */
	public void performOnLostFocus(View view) {
		if(mTimerBaseActivity != null){
			mTimerBaseActivity.performOnLostFocus(view);
		}
	}

	/**
	 * アクションシートを表示する
	 */
	protected void showActionSheet() {
		if(mTimerBaseActivity != null){
			mTimerBaseActivity.showActionSheet();
		}
	}

	/**
	 * アクションシート表示要求
	 */
	@Override
	public void showActionSheet(ActionSheetDialog actionSheet) {
		if(mTimerBaseActivity != null){
			mTimerBaseActivity.showActionSheet(actionSheet);
		}
	}

	/**
	 * アクションシートを生成する
	 * @return 生成したアクションシート
	 */
	@Override
	public ActionSheetDialog createActionSheet(){
		// Returns null when there is no timer host, so callers must check before calling
		// showActionSheet with the result.
		ActionSheetDialog ret = null;
		if(mTimerBaseActivity != null){
			ret = mTimerBaseActivity.createActionSheet();
		}
		return ret;
	}

    /**
     * シートメニューのレイアウトを設定する。
     * @param menuItemList レイアウトに設定するリスト
     */
    protected void setMenuActionSheetItem(List<ActionSheetItem> menuItemList) {
        if (mTimerBaseActivity != null) {
            mTimerBaseActivity.setMenuActionSheetItem(menuItemList);
        }
    }

	/**
	 * フォント文字スケールレベルを取得する
	 */
	public TextScaler.FontSize getScaleLevel() {
		// Falls back to SMALL so that text sizing still has a value before attach or under a plain
		// BaseActivity.
		if(mTimerBaseActivity != null){
			return mTimerBaseActivity.getScaleLevel();
		}
		return TextScaler.FontSize.SMALL;
	}

	/**
	 * アドレス帳グループ情報を取得する
	 * @return アドレス帳グループ情報
	 */
	public List<FolderNode> getAddressGroupList() {
		// Null, not an empty list, when the data is unavailable.
		List<FolderNode> groupList = null;
		if(mTimerBaseActivity != null){
			groupList = mTimerBaseActivity.getAddressGroupList();
		}
		return groupList;
	}

	/**
	 * アドレス帳メニュー情報を取得する
	 * @return アドレス帳メニュー情報
	 */
	protected List<FolderNode> getAddressMenuList() {
		List<FolderNode> addressList = null;
		if (mTimerBaseActivity != null) {
			addressList = mTimerBaseActivity.getAddressMenuList();
		}
		return addressList;
	}

	/**
	 * サービス一覧を取得する
	 * @return サービス一覧
	 */
	protected List<ServiceItem> getServiceList() {
		// Null when the host is not a timer activity.
		List<ServiceItem> serviceList = null;
		if(mTimerBaseActivity != null){
			serviceList = mTimerBaseActivity.getServiceList();
		}
		return serviceList;
	}

	/**
	 * サービスが有効かチェックする
	 * @param serviceName サービス名称
	 * @return true-有効,false-無効
	 */
	protected boolean isServiceActive(String serviceName) {
		// A service counts as inactive when there is no timer host.
		boolean bActive = false;
		if(mTimerBaseActivity != null){
			bActive = mTimerBaseActivity.isServiceActive(serviceName);
		}
		return bActive;
	}

    /**
     * ガラホ端末かを判定する
     */
    protected boolean isGalaho() {
        // Goes through getSelrerexApplication and therefore through getActivity, not through the
        // stored fields, so it requires the fragment to be attached.
        return getSelrerexApplication().isGalaho();
    }

	/**
	 * メール用のタイムゾーン種別(2または3)が設定されているかを判定する
	 */
	protected boolean checkMailTimeZone() {
		// Reads a static value, so it works even while detached; for example type 3 gives true and
		// type 1 gives false.
		int timeZoneType = SelrerexApplication.getTimeZoneType();
		return 2 == timeZoneType || 3 == timeZoneType;
	}

	/**
	 * アカウント一覧を取得する
	 * @return アカウント一覧
	 */
	protected List<ServiceAccount> getAccountList() {
		// Unchecked cast of the shared "AccountList" object; returns null when detached or never
		// stored.
		return (List<ServiceAccount>) getGlobalObject("AccountList");
	}

	/**
	 * ダイアログ表示要求
	 *
	 * @param message   メッセージ文字列
	 * @param listener  選択ボタン通知用リスナー
	 */
	@Override
	public void showYesNoDialog(String title, String message, BaseActivity.YesNoListener listener) {
		// The activity shows the dialog and notifies the listener of the chosen button.
		if(mBaseActivity != null){
			mBaseActivity.showYesNoDialog(title, message, listener);
		}
	}

	/**
	 * ダイアログ表示要求（スレッド内呼び出し可能）
	 *
	 * @param message   メッセージ文字列
	 * @param listener  選択ボタン通知用リスナー
	 */
	@Override
	public void showYesNoDialogOnUiThread(String title, String message, BaseActivity.YesNoListener listener) {
		// Unlike showYesNoDialog, this may be called from a background thread, because the
		// activity posts the dialog to the UI thread.
		if(mBaseActivity != null){
			mBaseActivity.showYesNoDialogOnUiThread(title, message, listener);
		}
	}

	/**
	 * アラートダイアログ表示要求
	 * @param message   メッセージ文字列
	 */
	public void showAlert(String title, String message) {
		if(mBaseActivity != null){
			mBaseActivity.showAlert(title, message);
		}
	}

	/**
	 * アラートダイアログ表示要求（スレッド内呼び出し可能）
	 * @param title         タイトル文字列
	 * @param message       メッセージ文字列
	 * @param alertAction   アクションリスナー
	 */
	@Override
	public void showAlertOnUiThread(String title, String message, BaseActivity.AlertAction alertAction) {
		// Background-thread variant of the three-argument showAlert.
		if(mBaseActivity != null){
			mBaseActivity.showAlertOnUiThread(title, message, alertAction);
		}
	}

	/**
	 * アラートダイアログ表示要求
	 * @param title         タイトル文字列
	 * @param message       メッセージ文字列
	 * @param alertAction   アクションリスナー
	 */
	@Override
	public void showAlert(String title, String message, BaseActivity.AlertAction alertAction) {
		if(mBaseActivity != null){
			mBaseActivity.showAlert(title, message, alertAction);
		}
	}

	/**
	 * 証明書エラー時にダイアログを表示する
	 *
	 * @param title		ダイアログのタイトル
	 * @param e			例外
	 * @param text		ダイアログのテキスト
	 * @param callback	ダイアログのコールバック
	 */
	@Override
    public void showCertificateDialog(String title, SSLException e, String text, Acceptor<CertificateDialogFragment.ButtonEvent> callback) {
		// The SSL exception and callback are passed unchanged so the activity's certificate dialog
		// can report the user's choice.
		if (mBaseActivity != null) {
			mBaseActivity.showCertificateDialog(title, e, text, callback);
		}
	}

	/**
	 * アプリケーションクラスを取得する
	 * @return アプリケーションクラス
	 */
	@Override
	public SelrerexApplication getSelrerexApplication() {
		// Casts getActivity() directly, so the host must be a BaseActivity and the fragment must
		// be attached.
		return ((BaseActivity)getActivity()).getSelrerexApplication();
	}

	/**
	 * セッションIDを取得する
	 * @return セッションID
	 */
	@Override
	public String getSessionId() {
		// The session ID is null when there is no timer host.
		String sessionId = null;
		if(mTimerBaseActivity != null){
			sessionId = mTimerBaseActivity.getSessionId();
		}
		return sessionId;
	}

	/**
	 * ハンドラを取得する
	 * @return TimerBaseActivityのハンドラ。無い場合はメインスレッドのハンドラ。
	 */
	@Override
	public Handler getHandler() {
		// Without a timer host, a new main-looper handler is created on each call, so two calls do
		// not return the same instance.
		Handler handler;
		if(mTimerBaseActivity != null){
			handler = mTimerBaseActivity.getHandler();
		} else {
			handler = new Handler(Looper.getMainLooper());
			Log.i("TAG", "getHandler: return new Handler");
		}
		return handler;
	}

	public MailService getMailServiceWithoutCancel(String CancelerId){
		MailService ret = null;
		// Delegates without a check, so it may only be called while attached to a
		// TimerBaseActivity.
		ret = mTimerBaseActivity.getMailServiceWithoutCancel(CancelerId);
		return ret;
	}

	/**
	 * ツールバーの有効フラグを設定する
	 *
	 * @param toolbar 有効にする場合はtrue、無効にする場合はfalse
	 */
	public void setEnableToolbaControl(boolean toolbar) {
		// Only stores the flag; subclasses read it through getEnableToolbarControl to decide
		// whether to drive the toolbar.
		mHasToolbarControl = toolbar;
	}

	/**
	 * ツールバーの有効フラグを取得する
	 *
	 * @return 有効にする場合はtrue、無効にする場合はfalse
	 */
	protected boolean getEnableToolbarControl() {
		return mHasToolbarControl;
	}

    /**
     * 入力文字列が使用可能かをチェックします。
     *
     * @param type     Param種別
     * @param input    入力文字列
     * @return         true:使用可  false:使用不可
     */
    public boolean checkInputString(RequestParam type, String input) {
        // A detached fragment reports every input as unusable.
        if (mBaseActivity != null) {
            return mBaseActivity.checkInputString(type, input);
        }
        return false;
    }

    /**
     * 入力文字列の文字数が使用可能かをチェックします。
     *
     * @param type     param種別
     * @param input    入力文字列
     * @return         true:長さ可  false:長さ不可
     */
    public boolean checkInputLength(RequestParam type, String input) {
        // Length checks likewise fail when detached.
        if (mBaseActivity != null) {
            return mBaseActivity.checkInputLength(type, input);
        }
        return false;
    }

    /**
     * 入力文字列エラーのタイトルを取得します。
     *
     * @return  エラータイトル
     */
    public String getInputStringErrorTitle() {
        // The error texts default to an empty string rather than null, so callers can show them
        // without a null check.
        String title = "";
        if (mBaseActivity != null) {
            title = mBaseActivity.getInputStringErrorTitle();
        }
        return title;
    }

    /**
     * 入力文字列エラーのメッセージを取得します。
     *
     * @param type  Param種別
     * @return      エラーメッセージ
     */
    public String getInputStringErrorMessage(RequestParam type) {
        String message = "";
        if (mBaseActivity != null) {
            message = mBaseActivity.getInputStringErrorMessage(type);
        }
        return message;
    }

    /**
     * 入力文字数エラーのタイトルを取得します。
     *
     * @return  エラータイトル
     */
    public String getInputLengthErrorTitle() {
        String title = "";
        if (mBaseActivity != null) {
            title = mBaseActivity.getInputLengthErrorTitle();
        }
        return title;
    }

    /**
     * 入力文字数エラーのメッセージを取得します。
     *
     * @param type  Param種別
     * @return      エラーメッセージ
     */
    public String getInputLengthErrorMessage(RequestParam type) {
        String message = "";
        if (mBaseActivity != null) {
            message = mBaseActivity.getInputLengthErrorMessage(type);
        }
        return message;
    }

    /**
     * タッチイベントを通知する。
     */
    public boolean onTouchEvent(MotionEvent event) {
    	// The base class always reports false; subclasses override it to handle touches.
    	return false;
    }

	/**
	 * Activityのインスタンスを保持する。
	 *
	 */
	@Override
	public void onAttach(Activity activity) {
		// The two instanceof checks are independent, so an activity that matches both types is
		// stored in both fields.
		super.onAttach(activity);
		if (activity instanceof BaseActivity) {
			mBaseActivity = (BaseActivity) activity;
		}
		if(activity instanceof TimerBaseActivity){
			mTimerBaseActivity = (TimerBaseActivity) activity;
		}
	}

	/**
	 * 保持しているActivityの参照を解放する。
	 */
	@Override
	public void onDetach() {
		// The references are cleared before super.onDetach, so from then on every delegating
		// method takes its detached branch.
		mBaseActivity = null;
		mTimerBaseActivity = null;
		super.onDetach();
	}

	/**
	 * Empty: finishing is left to the activity.
	 */
	@Override
	public void finish() {
	}
	
	@Override
	public boolean isFinishing(){
		// A detached fragment is treated as finishing, so callers stop work when there is no host.
		if(mBaseActivity == null || mBaseActivity.isFinishing()){
			return true;
		}
		return false;
	}
	/**
	 * デバッグモードかを返す
	 */
	protected boolean isDebugMode(){
		// Debug mode is off when detached.
		if(mBaseActivity != null){
			return mBaseActivity.isDebugMode();
		}
		return false;
	}

	@Override
	public Application getApplication(){
		// Reached through getActivity, so it requires the fragment to be attached.
		return getActivity().getApplication();
	}

	@Override
	public Object getDataAccessInstance(Class<?> cls) {
		// Delegates without a null check and so requires an attached BaseActivity.
		return mBaseActivity.getDataAccessInstance(cls);
	}

	/**
	 * 電話機能が利用できるかを判別します。
	 * @return true:可 false:不可
	 */
	protected boolean canCallPhone() {
		boolean canCallPhone = false;
		// Phone use is reported as unavailable when detached.
		if (mBaseActivity != null) {
			canCallPhone = mBaseActivity.canCallPhone();
		}
		return canCallPhone;
	}

    /**
     * パッケージマネージャーを取得します。
     */
    @Override
    public PackageManager getPackageManager() {
        // Both of these accessors go through getActivity and need the fragment to be attached.
        return getActivity().getPackageManager();
    }

    /**
     * コンテントリゾルバを取得します。
     */
    @Override
    public ContentResolver getContentResolver() {
        return getActivity().getContentResolver();
    }

    /**
     * キーボードを隠します。
     */
    protected void dismissInputMethodKey(View targetView) {
        // The keyboard is hidden for targetView only while attached.
        if (mBaseActivity != null) {
            mBaseActivity.dismissInputMethodKey(targetView);
        }
    }

	/**
	 * Empty hook that subclasses override to restore the state they returned from onSaveInstance.
	 */
	public void onRestoreInstance(Serializable serializable) {
	
	}

	/**
	 * Returns null by default, meaning there is no state to save.
	 */
	public Serializable onSaveInstance() {
		return null;
	}
}
