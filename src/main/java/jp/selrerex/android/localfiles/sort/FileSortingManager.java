/*
 * Keeps one lazily created shared instance that holds the current SortingConditional and a font
 * scale level for the local file screens. Callers read and replace both through plain getters and
 * setters.
 */
package jp.selrerex.android.localfiles.sort;

import jp.selrerex.android.ui.util.TextScaler;

public final class FileSortingManager {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static FileSortingManager instance;
    private SortingConditional fileSortingConditional;
    private TextScaler.FontSize mScaleLevel;

    public static FileSortingManager getInstance() {
        if (instance == null) {
            instance = new FileSortingManager();
        }
        return instance;
    }

    public SortingConditional getFileSortingConditional() {
        return fileSortingConditional;
    }

    public void setFileSortingConditional(SortingConditional fileSortingConditional) {
        this.fileSortingConditional = fileSortingConditional;
    }

    /**
     * Flips the descending flag, which SortingConditional stores statically, so it affects every
     * instance; nothing happens while no conditional has been set.
     */
    public void revertConditional() {
        if (fileSortingConditional != null) {
            fileSortingConditional.setDescSorting(!SortingConditional.isDescSorting());
        }
    }

    /**
     * Sets the same date-download, descending condition that
     * SortingConditional.createDefaultSortingByDateDownload builds.
     */
    public void createDefaultSortingByDateDownload () {
        fileSortingConditional = new SortingConditional(SortingConditional.SortingType.SORT_BY_DATE_DOWNLOAD, true);
    }

    public TextScaler.FontSize getScaleLevel() {
        return mScaleLevel;
    }

    public void setScaleLevel(TextScaler.FontSize scaleLevel) {
        mScaleLevel = scaleLevel;
    }
}
