/*
 * Serializable state for the mail list screen. It holds whether read flags may be set, the folder
 * list together with the service it was loaded for, and two flags recording that the overlay and
 * required-permission dialogs were already shown. The flags start as false and the references as
 * null until the setters run.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;
import java.util.List;

import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.service.ServiceItem;

public class MailListState implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 既読フラグ設定が可能か否か */
	protected boolean enableSetReadFlag = false;

	/** フォルダリスト */
	protected List<FolderItem> mFolderList = null;

	/** 対象サービス */
	protected ServiceItem mTargetService = null;

	/** オーバーレイ権限ダイアログ表示済みフラグ */
	protected boolean overlayPermissionDialogDisplayed = false;

	/** 必要なパーミッション許可ダイアログ表示済みフラグ */
	protected boolean requiredPermissionDialogDisplayed = false;

	/**
	 * Default constructor; all fields keep their declared initial values.
	 */
	public MailListState() {
		super();
	}

	public boolean getEnableSetReadFlg() {
		return enableSetReadFlag;
	}

	public List<FolderItem> getFolderList() {
		return mFolderList;
	}

	public boolean getOverlayPermissionDialogDisplayed() {
		return overlayPermissionDialogDisplayed;
	}

	public boolean getRequiredPermissionDialogDisplayed() {
		return requiredPermissionDialogDisplayed;
	}

	public ServiceItem getTargetService() {
		return mTargetService;
	}

	public void setEnableSetReadFlg(boolean enableFlag) {
		enableSetReadFlag = enableFlag;
	}

	/**
	 * フォルダ一覧と取得対象ServiceItemを設定する
	 *
	 * @param service 取得対象のServiceItem
	 * @param folderList フォルダリスト
	 */
	public void setFolderList(ServiceItem service, List<FolderItem> folderList) {
		this.mTargetService = service;
		this.mFolderList = folderList;
	}

	public void setOverlayPermissionDialogDisplayed(boolean displayed) {
		this.overlayPermissionDialogDisplayed = displayed;
	}

	public void setRequiredPermissionDialogDisplayed(boolean displayed) {
		this.requiredPermissionDialogDisplayed = displayed;
	}
}
