/*
 * Identifies a service folder by provider number, folder ID, folder type and name. Instances come
 * only from the nested Builder, whose values the private constructor copies once. The setters can
 * still change a built folder afterwards. Builder fields never set stay null, or 0 for the
 * provider number.
 */
package jp.selrerex.common.data;

import java.io.Serializable;

/**
 * サービスフォルダ（メール・カレンダー・連絡先などのフォルダ）が保持する情報です。
 * サービスフォルダを一意にする情報を持っています。
 * 
 *
 */
public class ServiceFolder implements Serializable{
	public static final String KEY_PARAMS = "service_params";

	private String folderId;
	private int    providerNo;
	private FolderType folderType;
	private String folderName;
	
	/**
	 * Copies the builder's current values, so changing the builder after build() leaves this
	 * instance unaffected.
	 */
	private ServiceFolder(Builder builder) {
		this.providerNo = builder.providerNo;
		this.folderId   = builder.folderId;
		this.folderType = builder.folderType;
		this.folderName = builder.folderName;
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
	
	public void setFolderId(String folderId) {
		this.folderId = folderId;
	}
	
	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}
	
	public void setFolderType(FolderType folderType) {
		this.folderType = folderType;
	}
	public void setProviderNo(int providerNo) {
		this.providerNo = providerNo;
	}

	
	public static class Builder {
		private int    providerNo;
		private String folderId;
		private FolderType folderType;
		private String folderName;

		public Builder() {
		}

		/**
		 * Each call returns a new ServiceFolder, so one builder can produce several folders with
		 * the values it holds at each call.
		 */
		public ServiceFolder build() {
			return new ServiceFolder(this);	
		}

		public Builder setFolderId(String folderId) {
			this.folderId = folderId;
			return this;
		}

		public Builder setFolderName(String folderName) {
			this.folderName = folderName;
			return this;
		}

		public Builder setFolderType(FolderType folderType) {
			this.folderType = folderType;
			return this;
		}

		public Builder setProviderNo(int providerNo) {
			this.providerNo = providerNo;
			return this;
		}
		
	}
}
