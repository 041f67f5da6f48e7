/*
 * Maps a numeric chat server error code to a localized message from string resources. Codes 1000
 * to 1019 each have their own text, except 1004 and 1008. Every other code falls back to a generic
 * message, including 0 and negative codes.
 */
package jp.selrerex.businesschat.utils;

import android.content.Context;

import jp.selrerex.android.mss.R;

/** The text of a chat server error code. */
public final class ErrorUtils {
    private ErrorUtils() {
    }

    public static String errorDescriptions(Context context, int code) {
        int id;
        switch (code) {
            case 1000: id = R.string.businesschat_invalid_token; break;
            case 1001: id = R.string.businesschat_expired_token; break;
            case 1002: id = R.string.businesschat_dir_not_writable_on_the_server; break;
            case 1003: id = R.string.businesschat_invalid_login; break;
            case 1005: id = R.string.businesschat_not_chat_member; break;
            case 1006: id = R.string.businesschat_chat_inactive; break;
            case 1007: id = R.string.businesschat_has_been_deleted; break;
            case 1009: id = R.string.businesschat_you_are_not_a_group_admin; break;
            case 1010: id = R.string.businesschat_email_missing; break;
            case 1011: id = R.string.businesschat_temp_password_is_not_valid; break;
            case 1012: id = R.string.businesschat_login_with_temp_password; break;
            case 1013: id = R.string.businesschat_username_not_exist; break;
            case 1014: id = R.string.businesschat_invalid_temp_password; break;
            case 1015: id = R.string.businesschat_password_already_in_use; break;
            case 1016: id = R.string.businesschat_room_limit_exceeded; break;
            case 1017: id = R.string.businesschat_file_limit_exceeded; break;
            case 1018: id = R.string.businesschat_organization_suspended; break;
            case 1019: id = R.string.businesschat_organization_deleted; break;
            // Unlisted codes, for example 1004, 1008 or 2000, land here rather than failing.
            default: id = R.string.businesschat_something_went_wrong; break;
        }
        // The text is resolved through the given context, so it follows that context's locale; a
        // null context throws here.
        return context.getString(id);
    }
}
