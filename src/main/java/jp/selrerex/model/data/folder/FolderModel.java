/*
 * Serializable holder of one FolderItem. convert returns the stored item unchanged, or null if
 * nothing was stored.
 */
package jp.selrerex.model.data.folder;

import java.io.Serializable;

import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.android.ui.util.Converter;

/**
 * 過去の形式で保存されたアイコントップの項目
 */
public class FolderModel implements Serializable, Converter {
	private static final long serialVersionUID = 1L;
	private FolderItem mItem;

	@Override
	public FolderItem convert() {
		return mItem;
	}
}
