package jp.selrerex.businesschat.sync;

import jp.selrerex.businesschat.models.UserDetail;

public class UserDetails {
    /** Told when a user's stored details change. */
    public interface UserDetailsListener {
        void onUserGetDetailsDBChanged(UserDetail userDetail);
    }
}
