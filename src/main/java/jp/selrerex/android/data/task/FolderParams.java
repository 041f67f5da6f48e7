/*
 * Carries a folder's provider number, ID, type and name as one Serializable object. Instances can
 * only be made through the nested Builder: chain its setters, then call build, which copies the
 * builder's four current values into a new object. After building, the outer setters can still
 * change each field, and the builder can be reused, with each later build copying whatever values
 * it holds then.
 */
package jp.selrerex.android.data.task;

import java.io.Serializable;

import jp.selrerex.common.data.FolderType;

/**
 * フォルダ情報の設定を行うクラスです。
 * 
 */
public class FolderParams implements Serializable {
	/**
	 * A fixed key string that this class defines but never reads itself.
	 */
	public static final String TASK_PARAMS = "task_params";
	private int				providerNo;
	private String			folderId;
	private FolderType				folderType;
	private String			folderName;

	/**
	 * Private, so Builder.build is the only way to create an instance; values are copied, so later
	 * changes to the builder do not reach this object.
	 */
	private FolderParams(Builder builder) {
		super();
		providerNo = builder.providerNo;
		folderId = builder.folderId;
		folderType = builder.folderType;
		folderName = builder.folderName;
	}

	public String getFolderId() {
		return folderId;
	}

	public String getFolderName() {
		return folderName;
	}

	public FolderType getFolderType() {
		return folderType;
	}

	public int getProviderNo() {
		return providerNo;
	}

	/**
	 * フォルダIDを設定します。
	 * 
	 * @param folderId
	 */
	public void setFolderId(String folderId) {
		this.folderId = folderId;
	}

	/**
	 * フォルダ名を設定します。
	 * 
	 * @param folderName
	 */
	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}

	/**
	 * フォルダタイプを設定します。
	 * 
	 * @param folderType フォルダタイプ
	 */
	public void setFolderType(FolderType folderType) {
		this.folderType = folderType;
	}

	/**
	 * プロバイダ識別子を設定します。
	 * 
	 * @param providerNo プロバイダ識別子
	 */
	public void setProviderNo(int providerNo) {
		this.providerNo = providerNo;
	}

	
	/**
	 * フォルダ情報を設定するためのビルダクラスです。
	 *
	 */
	public static  class Builder {
		/**
		 * Any field left unset reaches the built object as 0 or null, because build does no
		 * checks.
		 */
		private int				providerNo;
		private String			folderId;
		private FolderType				folderType;
		private String			folderName;
		
		/**
		 * コンストラクタ
		 */
		public Builder() {
		}

		/**
		 * フォルダ情報を作成します。
		 * @return フォルダ情報。
		 */
		public FolderParams build(){
			return new FolderParams(this);
		}

		/**
		 * フォルダIDを設定します。
		 * 
		 * @param folderId
		 */
		public Builder	setFolderId(String folderId)
		{
			this.folderId = folderId;
			// Returns the builder so calls can be chained, as in new
			// Builder().setProviderNo(1).setFolderId(id).build().
			return this;
		}
		/**
		 * フォルダ名を設定します。
		 * 
		 * @param folderName
		 */
		public Builder 	setFolderName(String folderName)
		{
			this.folderName = folderName;
			return this;
		}
		/**
		 * フォルダタイプを設定します。
		 * 
		 * @param folderType フォルダタイプ
		 */
		public Builder 	setFolderType(FolderType folderType)
		{
			this.folderType = folderType;
			return this;
		}
		/**
		 * プロバイダ識別子を設定します。
		 * 
		 * @param providerNo プロバイダ識別子
		 */
		public Builder 	setProviderNo(int providerNo)
		{
			this.providerNo = providerNo;
			return this;
		}
	}
}
