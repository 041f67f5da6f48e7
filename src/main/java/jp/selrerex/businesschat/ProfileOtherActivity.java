/*
 * Opens another user's profile for a result, building a minimal user when none is given.
 */
package jp.selrerex.businesschat;

import android.app.Activity;
import android.content.Intent;

import jp.selrerex.businesschat.models.User;
import jp.selrerex.businesschat.utils.SessionUtils;

/** The profile of another user, with the call buttons the chat settings allow. */
public class ProfileOtherActivity extends ProfileActivity {
    public static void openOtherProfile(Activity activity, int userId, String image, String name, User user, String chatId, String firstname, String lastname) {
        // With no user object, one is built from the loose values, and a null firstname falls back
        // to the display name.
        if (user == null) {
            user = new User();
            user.id = userId;
            user.image = image;
            user.firstname = firstname == null ? name : firstname;
            user.lastname = lastname;
        }
        // The call buttons are the negation of the session's disable switches, and the result
        // comes back under PROFILE_START_CHAT.
        activity.startActivityForResult(new Intent(activity, ProfileOtherActivity.class)
                .putExtra(KEY_USER, user)
                .putExtra(KEY_PHONE, !SessionUtils.isPhoneCallDisable())
                .putExtra(KEY_VIDEO, !SessionUtils.isVideoCallDisable())
                .putExtra(KEY_PRIVATE_CHAT, false), PROFILE_START_CHAT);
    }
}
