/*
 * Adds a group name to the request id, provider number and folder id that go to the
 * AddressListRequest constructor; the name cannot change once built.
 */
package jp.selrerex.common.data.address2;

/**
 * グループ（フォルダ）保存要求
 */
public class SaveGroupRequest extends AddressListRequest {

    private final String groupName;

    public SaveGroupRequest(String requestId, int providerNo, String folderId, String groupName) {
        super(requestId, providerNo, folderId);
        this.groupName = groupName;
    }

    public String getGroupName() {
        return this.groupName;
    }
}
