/*
 * Holds one badge entry's counters and its raw type text, exposing the type as a FolderType2 value
 * that is resolved on each read.
 */
package jp.selrerex.common.data.home;

public class BadgeModel {

    private int count;
    private int total;
    /**
     * Raw type text kept exactly as set; only getType converts it.
     */
    private String type;
    private int unReadCount;


    public int getCount() {
        return count;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Resolves on every call and never returns null, because an unknown or null type falls back to
     * normal.
     */
    public FolderType2 getType() {
        return FolderType2.fromValue(this.type);
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public enum FolderType2 {
        inbox("selected_inbox"),
        normal("selected");

        String folderSelected;

        FolderType2(String folderSelected) {
            this.folderSelected = folderSelected;
        }

        /**
         * Linear scan over the constants with exact, case-sensitive matching: "selected_inbox"
         * gives inbox and "selected" gives normal; anything else, including null, also gives
         * normal.
         */
        static public FolderType2 fromValue(String folderSelected) {
            for (FolderType2 folderType : values()) {
                if (folderType.getFolderSelected().equals(folderSelected)) {
                    return folderType;
                }
            }
            return normal;
        }

        public String getFolderSelected() {
            return folderSelected;
        }
    }
}
