/*
 * Describes one option offered after a file is chosen: an AttachAction plus optional lists of edit
 * targets and conversion methods, and a flag for direct browser display. Each constructor sets the
 * action and only the parts it takes, leaving the rest null or false, and the setters can fill
 * them in later.
 */
package jp.selrerex.common.data.mail;

import java.io.Serializable;
import java.util.List;

import jp.selrerex.common.data.convert.ConvertMethodInfo;
import jp.selrerex.common.data.fileedit.EditTarget;

/**
 * ファイルの選択後に表示されるオプション選択用のBean
 */
public class AttachOptions implements Serializable {

	/** オプションの種類 */
	private AttachAction type;

	/** 利用可能な編集対象を格納する */
	private List<EditTarget> availableFileEditMethods;

	/** 利用可能な変換対象を格納する */
	private List<ConvertMethodInfo> availableFileConvertMethods;

	/** 直接ブラウザで表示可能かどうか */
	private boolean directBrowseAvailable;

	/**
	 * 単一の選択肢でのオブジェクトを生成
	 * @param p_type 選択したAttachAction
	 */
	public AttachOptions(AttachAction p_type) {

		// Only the action is set, so both lists stay null and directBrowseAvailable stays false;
		// callers of the getters must handle null.
		type = p_type;
	}

	/**
	 * <code>AttachOptions</code>
	 *
	 * 編集対象付きのオブジェクト作成
	 *
	 * @param availableFileEditMethods
	 * @param p_type
	 */
	public AttachOptions(List<EditTarget> availableFileEditMethods, AttachAction p_type) {

		type = p_type;
		// The caller's list is kept by reference, so later changes to it show through
		// getAvailableFileEditMethods.
		this.availableFileEditMethods = availableFileEditMethods;
	}

	/**
	 * <code>AttachOptions</code>
	 *
	 * 変換対象付きのオブジェクト作成
	 *
	 * @param p_type
	 * @param availableFileConvertMethods
	 */
	public AttachOptions(AttachAction p_type, List<ConvertMethodInfo> availableFileConvertMethods) {

		type = p_type;
		// Leaves the edit list null and directBrowseAvailable false.
		this.availableFileConvertMethods = availableFileConvertMethods;
	}

	/**
	 * Sets all four fields at once, and nothing here rejects a null list.
	 */
	public AttachOptions(AttachAction p_type, List<ConvertMethodInfo> availableFileConvertMethods, List<EditTarget> availableFileEditMethods, boolean directBrowseAvailable) {

		type = p_type;
		this.availableFileConvertMethods = availableFileConvertMethods;
		this.directBrowseAvailable = directBrowseAvailable;
		this.availableFileEditMethods = availableFileEditMethods;
	}

	/**
	 * @return availableFileConvertMethods
	 */
	public List<ConvertMethodInfo> getAvailableFileConvertMethods() {

		// Returns null when the object came from a constructor that does not take conversion
		// methods and no setter has run.
		return availableFileConvertMethods;
	}

	/**
	 * @return availableFileEditMethods
	 */
	public List<EditTarget> getAvailableFileEditMethods() {
		return availableFileEditMethods;
	}

	/**
	 * オプションの種類を取得
	 *
	 * @return オプションの種類
	 */
	public AttachAction getType() {

		return type;
	}

	/**
	 * 直接ブラウザで表示可能か取得
	 *
	 * @return 直接ブラウザで表示可能か
	 */
	public boolean isDirectBrowseAvailable() {

		return directBrowseAvailable;
	}

	/**
	 * @param p_availableFileConvertMethods
	 *            セットする availableFileConvertMethods
	 */
	public void setAvailableFileConvertMethods(List<ConvertMethodInfo> p_availableFileConvertMethods) {

		availableFileConvertMethods = p_availableFileConvertMethods;
	}

	/**
	 * <code>setAvailableFileEditMethods</code>
	 *
	 * @param availableFileEditMethods
	 */
	public void setAvailableFileEditMethods(List<EditTarget> availableFileEditMethods) {
		this.availableFileEditMethods = availableFileEditMethods;
	}

	/**
	 * 直接ブラウザで表示可能かを設定
	 *
	 * @param p_directBrowseAvailable
	 *            直接ブラウザで表示可能か
	 */
	public void setDirectBrowseAvailable(boolean p_directBrowseAvailable) {

		directBrowseAvailable = p_directBrowseAvailable;
	}

	/**
	 * オプションの種類を設定
	 *
	 * @param p_type
	 *            オプションの種類
	 */
	public void setType(AttachAction p_type) {

		type = p_type;
	}
}
