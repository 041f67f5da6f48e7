/*
 * Response describing a workspace: its id, entity id, a form view, a sitemap flag and an ordered
 * list of form area groups.
 */
package jp.selrerex.common.data.form;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.ApiResponse;

/**
 * サーバから取得できるワークスペースのデータです
 */
public class WorkspaceInfo extends ApiResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String mWorkspaceId;
	private String mEntityId;
	/**
	 * Created lazily by addGroup, so getGroupList returns null until addGroup or setGroupList
	 * runs.
	 */
	private List<FormArea> mGroupList;
	private Form mFormView;
	/**
	 * False until setSitemap is called.
	 */
	private boolean mIsSitemap = false;

	/**
	 * Recreates the list if it is null, including after setGroupList(null), then appends.
	 */
	public void addGroup(FormArea group) {
		if (mGroupList == null) { mGroupList = new Vector<FormArea>(); }
		mGroupList.add(group);
	}

	
	public String getEntityId() {
		return mEntityId;
	}

	public Form getFormView() {
		return mFormView;
	}

	public List<FormArea> getGroupList() {
		return mGroupList;
	}

	public String getWorkspaceId() {
		return mWorkspaceId;
	}

	public boolean isSitemap() {
		return mIsSitemap;
	}

	public void setEntityId(String entityId) {
		mEntityId = entityId;
	}

	public void setFormView(Form formView) {
		mFormView = formView;
	}

	public void setGroupList(List<FormArea> groupList) {
		mGroupList = groupList;
	}

	public void setSitemap(boolean isSitemap) {
		mIsSitemap = isSitemap;
	}

	public void setWorkspaceId(String workspaceId) {
		mWorkspaceId = workspaceId;
	}

	

}
