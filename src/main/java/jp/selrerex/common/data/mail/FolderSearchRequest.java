/*
 * Request for a folder search, built from a provider number with optional settings added through
 * setters. These settings are a search root, a nest level, a recursive flag, a folder select key
 * and three boolean flags. Each setter stores its value without checks. The getters return those
 * values, or the defaults when a setter was never called.
 */
package jp.selrerex.common.data.mail;

import jp.selrerex.common.data.ApiRequest;

public class FolderSearchRequest extends ApiRequest{
	
	/**
	 * These are name constants only, and nothing in this class reads them.
	 */
	public static final String PROVIDERNO_KEY = "providerNo";
	public static final String SEARCH_ROOT_KEY = "searchRoot";
	public static final String NEST_LEVEL_KEY = "nestLevel";
	public static final String IS_RECURSIVE_KEY = "isRecursive";

	public static final String FOLDER_SELECT_KEY = "folderSelectKey";
	public static final String IS_INCLUDE_FOLDER_TASK_KEY = "isIncludeFolderTask";
	public static final String IS_INCLUDE_FOLDER_MEMO_KEY = "isIncludeFolderMemo";
	
	private int mProviderNo;
	private String mSearchRoot;
	/**
	 * The flag is boxed, so setIsRecursive accepts null. isRecursive then returns null, and
	 * unboxing that into a boolean throws a NullPointerException.
	 */
	private Boolean mIsRecursive = true;
	/**
	 * Stays 0 unless setNestLevel is called, and no range is checked.
	 */
	private int mNestLevel = 0;
	
	private String folderSelectKey;
	private boolean isIncludeFolderTask;
	private boolean isIncludeFolderMemo;
	
	/**
	 * This flag has a getter and setter but, unlike the other two flags, no name constant.
	 */
	private boolean isSupportBizCardImage;
	
	/**
	 * Only the provider number is required. The search root and folder select key stay null, and
	 * the flags stay false, until their setters run.
	 */
	public FolderSearchRequest(String fn, int providerNo){
		super(fn);
		this.mProviderNo = providerNo;
	}

	public String getFolderSelectKey() {
		return folderSelectKey;
	}

	public int getNestLevel() {
		return mNestLevel;
	}

	public int getProviderNo() {
		return mProviderNo;
	}

	public String getSearchRoot() {
		return mSearchRoot;
	}

	public boolean isIncludeFolderMemo() {
		return isIncludeFolderMemo;
	}

	public boolean isIncludeFolderTask() {
		return isIncludeFolderTask;
	}

	public Boolean isRecursive() {
		return mIsRecursive;
	}

	public boolean isSupportBizCardImage() {
		return isSupportBizCardImage;
	}

	public void setFolderSelectKey(String folderSelectKey) {
		this.folderSelectKey = folderSelectKey;
	}
	
	public void setIncludeFolderMemo(boolean isIncludeFolderMemo) {
		this.isIncludeFolderMemo = isIncludeFolderMemo;
	}

	public void setIncludeFolderTask(boolean isIncludeFolderTask) {
		this.isIncludeFolderTask = isIncludeFolderTask;
	}

	public void setIsRecursive(Boolean isRecursive) {
		this.mIsRecursive = isRecursive;
	}

	public void setNestLevel(int nestLevel) {
		this.mNestLevel = nestLevel;
	}

	public void setSearchRoot(String searchRoot) {
		this.mSearchRoot = searchRoot;
	}

	public void setSupportBizCardImage(boolean isSupportBizCardImage) {
		this.isSupportBizCardImage = isSupportBizCardImage;
	}
}
