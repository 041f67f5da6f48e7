/*
 * Repeat kinds for tasks, each carrying the display string that getType returns, for example Daily
 * for DAILY.
 */
package jp.selrerex.common.data.task;

public enum RepeatType {
    DAILY("Daily"),
    WEEKSLY("WeeksLy"),
    MONTHLY("Monthly"),
    YEARLY("Yearly"),
    NONE("None");

    private final String type;

    RepeatType(String type) {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }
}
