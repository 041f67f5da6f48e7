/*
 * Gson model for a badge-count reply. The "result" array becomes a list of BadgeCount entries,
 * each pairing an int type with its count, and callers read them through getBadgeCountList. Both
 * the outer reply and each entry extend BaseResponse.
 */
package jp.selrerex.msteam.repository;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import jp.selrerex.businesschat.extendables.BaseResponse;

public class GetBadgeCountResponse extends BaseResponse {

    /**
     * Stays null when the reply has no "result" key, because Gson leaves unmatched fields
     * untouched.
     */
    @SerializedName("result")
    private List<BadgeCount> badgeCounts;

    public GetBadgeCountResponse() {
    }

    public GetBadgeCountResponse(List<BadgeCount> badgeCounts) {
        this.badgeCounts = badgeCounts;
    }

    public List<BadgeCount> getBadgeCountList() {
        return badgeCounts;
    }

    @Override
    public String toString() {
        return "GetBadgeCountResponse{" +
                "badgeCounts=" + badgeCounts +
                '}';
    }

    public static class BadgeCount extends BaseResponse {
        /**
         * Has no annotation, so Gson matches it to the JSON key "type" by field name.
         */
        int type;
        @SerializedName("badge_count")
        int badgeCount;

        public BadgeCount(int type, int badgeCount) {
            this.type = type;
            this.badgeCount = badgeCount;
        }

        public int getBadgeCount() {
            return badgeCount;
        }

        public int getType() {
            return type;
        }

        @Override
        public String toString() {
            return "BadgeCount{" +
                    "type=" + type +
                    ", badgeCount=" + badgeCount +
                    '}';
        }
    }
}
