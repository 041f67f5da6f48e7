/*
 * Serializable node form like the record, but with the service part held as a
 * ServiceSettingSnapshot. convert() builds an IconTopNode with null first, converts whichever
 * parts are present, and carries over the manual-append and async flags; the transient mRootView
 * is not used.
 */
package jp.selrerex.android.ui.top.icontop;

import android.view.View;

import java.io.Serializable;

import jp.selrerex.android.ui.util.Converter;
import jp.selrerex.model.data.folder.FolderModel;
import jp.selrerex.model.data.servicesetting.ServiceSettingSnapshot;

/**
 * アイコントップノードスナップショット
 */
public class IconTopNodeSnapshot implements Serializable, Converter {
	private static final long serialVersionUID = 1L;
	private boolean mManuallyAppended;
	private transient View mRootView;
	private FolderModel mFolderItem;
	private ServiceSettingSnapshot mServiceItem;
	private boolean mAsyncMode;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public IconTopNode convert() {
		IconTopNode ret = new IconTopNode(
				  null
				, null == mServiceItem ? null : mServiceItem.convert()
				, null == mFolderItem ? null : mFolderItem.convert()
				, mManuallyAppended);
		ret.setAsyncMode(mAsyncMode);
		return ret;
	}

}
