/*
 * File-manager folder tree that keeps nothing in global storage: getGlobalObject returns null and
 * setGlobalObject discards its value. Because of this, setMenuTree looks up the service by
 * providerNo and starts a fresh network fetch instead of reading a stored tree.
 */
package jp.selrerex.android.ui.address;

import android.os.Bundle;

import jp.selrerex.android.data.state.ServiceFilters;

/**
 * ネットワーク の ホルダーツリー 表示クラス
 */
public class UploadableFolderManagerTreeFragment extends FolderManagerTreeFragment {

    public static UploadableFolderManagerTreeFragment getInstance(Integer providerNo, String sessionId) {

        AddressTreeParams params = new AddressTreeParams(providerNo, sessionId, null);

        UploadableFolderManagerTreeFragment result = new UploadableFolderManagerTreeFragment();
        Bundle args = new Bundle();
        args.putSerializable("params", params);
        result.setArguments(args);

        return result;
    }

    @Override
    public Object getGlobalObject(String key) {
    	return null;
    }

    @Override
    public void setGlobalObject(String key, Object value) {
        // 保持しない
    }


    @Override
    protected void setMenuTree() {

        // mTargetService must be set before the fetch starts, because getMenuTree reads its URI.
        mTargetService = ServiceFilters.getServiceItem(this.getServiceList(), params.providerNo);
        startNetGetMenuTree();
    }
}
