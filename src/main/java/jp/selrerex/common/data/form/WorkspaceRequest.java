/*
 * Provider request that adds a workspace id, fixed at construction, with WORKSPACEID_KEY as its
 * matching key constant.
 */
package jp.selrerex.common.data.form;

public class WorkspaceRequest extends ProviderRequest {

	private String mWorkspaceId;
	
	public static final String WORKSPACEID_KEY = "workspaceid";
	
	public WorkspaceRequest(String action, int providerNo, String workspaceId ) {
		super( action, providerNo);
		mWorkspaceId = workspaceId;
	}

	public String getWorkspaceId() {
		return mWorkspaceId;
	}
}
