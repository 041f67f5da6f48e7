/*
 * Lists privacy levels, each with a plain title string plus string resource ids for a display
 * title and an explanatory message, resolved against an Android Context. Each lookup returns an
 * empty string rather than throwing when the resource cannot be read.
 */
package jp.selrerex.msteam.repository.team;

import android.content.Context;

import java.io.Serializable;

import jp.selrerex.core.res.AppResources;

public enum ChatPrivacy implements Serializable {
    Private("Private", AppResources.StringRes.mst_private, AppResources.StringRes.private_privacy_messgae),
    Public("Public", AppResources.StringRes.public_channel_subtitle, AppResources.StringRes.standard_team_privacy_messgae),
    Standard("Standard", AppResources.StringRes.mst_standard, AppResources.StringRes.standard_privacy_messgae),
    /**
     * Shares the title "Private" and its title resource with Private, so only the message resource
     * tells the two apart.
     */
    PrivateChannel("Private", AppResources.StringRes.mst_private, AppResources.StringRes.private_channel_privacy_messgae);

    String title;
    int titleResId;
    int messageResId;

    ChatPrivacy(String privacy, int titleRes, int messageRes) {
        title = privacy;
        messageResId = messageRes;
        titleResId = titleRes;
    }

    public String getMessage(Context context) {
        try {
            // A null context or an unknown id throws inside the try and ends in the empty string
            // below.
            return context.getResources().getString(messageResId);
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Looks up the given resource id instead of this constant's own message, so the result does
     * not depend on which constant it is called on.
     */
    public String getMessage(Context context, int messageRes) {
        try {
            return context.getResources().getString(messageRes);
        } catch (Exception e) {
        }
        return "";
    }

    public String getTitle() {
        return title;
    }


    public String getTitleRes(Context context) {
        try {
            return context.getResources().getString(titleResId);
        } catch (Exception e) {
        }
        return "";
    }
}
