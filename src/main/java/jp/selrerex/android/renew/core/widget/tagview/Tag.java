/*
 * Holds one tag's id, text, flags and colours for TagView, which reads these public fields again
 * each time it rebuilds its labels.
 */
package jp.selrerex.android.renew.core.widget.tagview;

/**
 * One label shown by TagView. Colours are colour resource ids.
 */
public class Tag {

    public String id;
    public String text;
    public boolean isDeletable;
    public boolean isChoosable;
    public boolean isGalaho;
    public int layoutColorRes;
    public int textColorRes;
    public int borderColorRes;

    /**
     * Gives a plain tag: not deletable, not choosable, white text, and a border in the background
     * colour.
     */
    public Tag(String id, String text, int layoutColorRes) {
        this(id, text, false, layoutColorRes, false);
    }

    /**
     * Text colour defaults to white and the border copies the background colour; isChoosable keeps
     * its default of false.
     */
    public Tag(String id, String text, boolean isDeletable, int layoutColorRes, boolean isGalaho) {
        this.id = id;
        this.text = text;
        this.isDeletable = isDeletable;
        this.layoutColorRes = layoutColorRes;
        this.borderColorRes = layoutColorRes;
        this.textColorRes = android.R.color.white;
        this.isGalaho = isGalaho;
    }

    /**
     * Starts from the constructor above with isDeletable false, then replaces the text and border
     * colours and sets isChoosable. No constructor makes a tag both deletable and choosable.
     */
    public Tag(String id, String text, int layoutColorRes, int textColorRes, int borderColorRes, boolean isGalaho, boolean isChoosable) {
        this(id, text, false, layoutColorRes, isGalaho);
        this.textColorRes = textColorRes;
        this.borderColorRes = borderColorRes;
        this.isChoosable = isChoosable;
    }
}
