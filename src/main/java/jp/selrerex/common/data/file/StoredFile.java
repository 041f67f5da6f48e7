/*
 * Plain holder for a stored file's path, name, int size and provider number. It extends
 * ApiResponse and overrides the providerNo getter and setter so they read and write this class's
 * own field.
 */
package jp.selrerex.common.data.file;

import jp.selrerex.common.data.ApiResponse;

public class StoredFile extends ApiResponse {

	int providerNo;

	String path;

	String name;

	int size;

	public StoredFile() {

	}

	public StoredFile(String path, String name, int size, int providerNo){
		this.path = path;
		this.name = name;
		this.size = size;
		this.providerNo = providerNo;
	}

	public String getName(){
		return name;
	}

	public String getPath(){
		return path;
	}

	@Override
	public int getProviderNo(){
		return providerNo;
	}

	public int getSize(){
		return size;
	}

	public void setName(String name){
		this.name = name;
	}

	public void setPath(String path){
		this.path = path;
	}

	@Override
	public void setProviderNo(int providerId){
		this.providerNo = providerId;
	}

	public void setSize(int size){
		this.size = size;
	}
}
