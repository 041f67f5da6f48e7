/*
 * Holds the settings for one border line. The style picks which edge or diagonal a border view
 * draws, color is the paint colour, and width is the stroke width.
 */
package jp.selrerex.businesschat.views.department_route;

public class BorderLine {
    private int style;
    /**
     * The stroke width defaults to 5 unless setWidth changes it; the triangle view draws diagonals
     * at this value minus 2.
     */
    private int width = 5;
    private int color;
    private int orientation;

    public BorderLine(int style, int color){
        this.style = style;
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getStyle() {
        return style;
    }

    public int getWidth() {
        return width;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
