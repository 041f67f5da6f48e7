/*
 * Declares what helper code needs from the hosting screen: the session id, resources and content
 * access, alerts, yes/no dialogs and action sheets, starting and finishing activities, storing
 * shared objects, network access with its progress dialog, certificate prompts, a Handler and the
 * application objects.
 */
package jp.selrerex.android.ui;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Handler;

import javax.net.ssl.SSLException;

import jp.selrerex.android.ui.fragment.CertificateDialogFragment;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.util.callback.Acceptor;

public interface ActivityHost {
	/** セッションIDを取得します。 */
	String getSessionId();
	
	/** 文字列リソースを取得します。 */
	String getString(int stringRes);
	
	/** リソースオブジェクトを取得します。 */
	Resources getResources();
	
	/** コンテンツリゾルバを取得します。 */
	ContentResolver getContentResolver();
	
	/**
	 * The listener is the host screen's AlertAction type, so callers stay tied to BaseActivity's
	 * callback definitions.
	 */
	void showAlert(String title, String message, BaseActivity.AlertAction listener);
	
	void showYesNoDialog(String title, String message, BaseActivity.YesNoListener listener);
	
	void startActivity(Intent intent);
	
	void startActivityForResult(Intent intent, int requestCode);
	
	void finish();
	
	public boolean isFinishing();
	
	public void setGlobalObject(String key, Object value);
	
	public Object getDataAccessInstance(Class<?> clazz);
	
	/**
	 * Starts a network call described by a status code and an ApiRequest; the progress dialog is
	 * driven separately through showNetDialog and dismissNetDialog.
	 */
	public void startNetAccess(int status, ApiRequest request);
	
	void showNetDialog(String message);
	
	void dismissNetDialog();
	
	void showActionSheet(ActionSheetDialog dialog);

	/**
	 * Shows a prompt about a host whose SSL handshake failed, passing the server certificate text,
	 * and reports the chosen button through the callback.
	 */
	void showCertificateDialog(String hostName, SSLException error, String serverCertData,
			Acceptor<CertificateDialogFragment.ButtonEvent> callback);

	PackageManager getPackageManager();
	
	/**
	 * Gives helpers a Handler they can post delayed or thread-crossing work to.
	 */
	Handler getHandler();
	
	//SelrerexApplicationインスタンスを取得します
	SelrerexApplication getSelrerexApplication();

	//アプリケーションインスタンスを取得します
	public Application getApplication();

	ActionSheetDialog createActionSheet();

	/**
	 * Same arguments as showAlert and showYesNoDialog; the names indicate these variants show the
	 * dialog on the UI thread.
	 */
	void showAlertOnUiThread(String title, String message, BaseActivity.AlertAction listener);
	
	void showYesNoDialogOnUiThread(String title, String message, BaseActivity.YesNoListener yesLister);
}
