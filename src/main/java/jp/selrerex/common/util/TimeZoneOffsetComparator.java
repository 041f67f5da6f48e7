/*
 * Sorts ChoiceItems by ascending standard UTC offset of the zone their value names; daylight
 * saving is ignored.
 */
package jp.selrerex.common.util;

import java.util.Comparator;
import java.util.TimeZone;

import jp.selrerex.android.ui.view.ChoiceItem;

/**
 * オフセット値による昇順ソート用のクラス<br>
 *
 */
class TimeZoneOffsetComparator implements Comparator<ChoiceItem> {

    @Override
    public int compare(ChoiceItem lhs, ChoiceItem rhs) {

        // TimeZone.getTimeZone returns GMT for unknown IDs, so such items sort as offset 0.
        int leftOffset = TimeZone.getTimeZone(TimeZoneUtil.getID(lhs.getValue())).getRawOffset();
        int rightOffset = TimeZone.getTimeZone(TimeZoneUtil.getID(rhs.getValue())).getRawOffset();

        if (leftOffset < rightOffset) {
            return -1;
        } else if (leftOffset == rightOffset) {
            return 0;
        }
        return 1;
    }
}
