/*
 * Splits an attendee list into pages of at most five, spreading any shortfall over the last pages
 * so their sizes differ by at most one. getPageCount gives the page count,
 * calculatorSizeMemberOfPage gives each page's size, and calculatorSum turns those sizes into
 * start offsets. getSubListMember combines them into a map from page index to a sublist.
 */
package jp.selrerex.android.renew.presentation.utils;

import java.util.HashMap;
import java.util.List;

import jp.selrerex.common.data.schedule2.Attendee;

public class PageSplitter {
    /**
     * The shortfall, pages×5 minus the size, is always 0 to 4, and each case takes it from the
     * last pages. Examples: 6 gives [3,3], 7 gives [4,3], 11 gives [4,4,3], 12 gives [4,4,4] and
     * 16 gives [4,4,4,4]. A size of 5 or less, including 0, gives one page of that size.
     */
    public static int[] calculatorSizeMemberOfPage(int originSize) {
        int numberMemberOfPage = 5;

        if (originSize <= numberMemberOfPage) {
            return new int[]{originSize};
        }

        int pageNumber = getPageCount(originSize);
        int[] sizeList = new int[pageNumber];
        for (int i = 0; i < pageNumber; i++) {
            sizeList[i] = numberMemberOfPage;
        }

        switch (pageNumber * numberMemberOfPage - originSize) {
            case 1:
                sizeList[pageNumber - 1] = sizeList[pageNumber - 1] - 1;
                break;
            case 2:
                sizeList[pageNumber - 1] = sizeList[pageNumber - 1] - 1;
                sizeList[pageNumber - 2] = sizeList[pageNumber - 2] - 1;
                break;
            case 3:
                if (pageNumber < 3) {
                    sizeList[pageNumber - 1] = sizeList[pageNumber - 1] - 2;
                    sizeList[pageNumber - 2] = sizeList[pageNumber - 2] - 1;
                } else {
                    sizeList[pageNumber - 1] = sizeList[pageNumber - 1] - 1;
                    sizeList[pageNumber - 2] = sizeList[pageNumber - 2] - 1;
                    sizeList[pageNumber - 3] = sizeList[pageNumber - 3] - 1;
                }
                break;
            case 4:
                if (pageNumber < 3) {
                    sizeList[pageNumber - 1] = sizeList[pageNumber - 1] - 2;
                    sizeList[pageNumber - 2] = sizeList[pageNumber - 2] - 2;
                } else if (pageNumber < 4) {
                    sizeList[pageNumber - 1] = sizeList[pageNumber - 1] - 2;
                    sizeList[pageNumber - 2] = sizeList[pageNumber - 2] - 1;
                    sizeList[pageNumber - 3] = sizeList[pageNumber - 3] - 1;
                } else {
                    sizeList[pageNumber - 1] = sizeList[pageNumber - 1] - 1;
                    sizeList[pageNumber - 2] = sizeList[pageNumber - 2] - 1;
                    sizeList[pageNumber - 3] = sizeList[pageNumber - 3] - 1;
                    sizeList[pageNumber - 4] = sizeList[pageNumber - 4] - 1;
                }
                break;
        }

        return sizeList;
    }

    /**
     * Adds the sizes of the pages before fromPage, which is the start index of page fromPage.
     * Example: [4,4,3] with fromPage 2 gives 8.
     */
    public static int calculatorSum(int[] sizeList, int fromPage) {
        int sum = 0;
        for (int i = 0; i < fromPage; i++) {
            sum += sizeList[i];
        }
        return sum;
    }

    public static int getPageCount(int originSize) {
        int numberMemberOfPage = 5;
        // Rounds up the division by five, e.g. 11 gives (11+4)/5 = 3. Any size up to 5, including
        // 0, gives 1.
        return originSize <= numberMemberOfPage ? 1 : (originSize + numberMemberOfPage - 1) / numberMemberOfPage;
    }

    /**
     * An empty list gives an empty map. For 11 attendees the keys 0, 1 and 2 map to index ranges
     * [0,4), [4,8) and [8,11). The values are subList views backed by originList, so a later
     * structural change to originList invalidates them.
     */
    public static HashMap<Integer, List<Attendee>> getSubListMember(List<Attendee> originList) {
        HashMap<Integer, List<Attendee>> groupPage = new HashMap<>();

        if (!originList.isEmpty()) {
            int[] sizeList = calculatorSizeMemberOfPage(originList.size());
            int pageCount = getPageCount(originList.size());
            int sat;
            int eat;

            for (int i = 0; i < pageCount; i++) {
                sat = calculatorSum(sizeList, i);
                eat = sat + sizeList[i];
                groupPage.put(i, originList.subList(sat, eat));
            }
        }

        return groupPage;
    }
}
