/*
 * Translates a key through two parallel string-array resources, returning the
 * profile_detail_values entry at the key's position in profile_detail_keys, or the key itself when
 * absent.
 */
package jp.selrerex.businesschat.utils;

import android.content.Context;

import jp.selrerex.core.app.R;

public class ProfileDetailMapper {

    public static String mapToKey(String facilityItemsetKey, Context context) {
        String[] values = context.getResources().getStringArray(R.array.profile_detail_keys);
        String[] keys = context.getResources().getStringArray(R.array.profile_detail_values);
        boolean check = false;
        int index = -1;
        // the last matching entry wins
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(facilityItemsetKey)) {
                index = i;
                check = true;
            }
        }

        // Index stays -1 unless a match set check, so keys[-1] is never read.
        if (check) {
            return keys[index];
        }
        return facilityItemsetKey;
    }
}
