package jp.selrerex.businesschat;

import jp.selrerex.businesschat.extendables.BaseActivity;
import jp.selrerex.businesschat.models.SearchResponse;

public class ManageUsersActivity extends BaseActivity {
    public interface UserCallback {
        void onUsersResult(SearchResponse response);
    }
}
