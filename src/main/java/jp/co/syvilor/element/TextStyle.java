/*
 * Resolves the text style for one element from its own attribute strings and an optional parent
 * group style. Each of the five properties takes the element's value when given; otherwise it
 * takes the group's resolved value, or a fixed default when there is no group. The org* fields
 * keep the raw arguments, with null meaning the attribute was absent.
 */
package jp.co.syvilor.element;

/**
 * SVG パース情報クラス
 */
public class TextStyle {

    /** 線なしを示す定数 */
    public static final String NONE = "none";

    private static final String NONZERO = "nonzero";

    /** フォント、線の基本となる文字列データ */
    private static final String ONE = "1";
    private static final String FOUR = "4";

    private static final String BLACK = "black";
    private static final String START = "start";
    private static final String MEDIUM = "medium";

    public final String fontSize;     // 文字サイズ
    public final String stroke;       // 線色
    public final String strokeWidth;  // 線太さ
    public final String fill;         // 塗潰し色
    public final String textAnchor;   // テキストの基準位置

    public final String orgFontSize;     // Text要素から取得した物
    public final String orgStroke;       // Text要素から取得した物
    public final String orgStrokeWidth;  // Text要素から取得した物
    public final String orgFill;         // Text要素から取得した物
    public final String orgTextAnchor;   // Text要素から取得した物

    /**
     * コンストラクタ
     */
    public TextStyle(TextStyle group, String fontSize, String stroke, String strokeWidth
                    , String strokeOpacity, String fill, String fillOpacity, String textAnchor) {
        // The raw values are kept, nulls included, so that a given attribute can later be told
        // apart from an inherited one.
        this.orgStroke    = stroke;
        this.orgFill      = fill;
        this.orgStrokeWidth = strokeWidth;
        this.orgFontSize    = fontSize;
        this.orgTextAnchor = textAnchor;
        // Without a group the defaults are fontSize "medium", stroke "none", strokeWidth "1", fill
        // "black" and textAnchor "start".
        if(group == null){
            this.fontSize = fontSize==null ? MEDIUM : fontSize;
            this.stroke = stroke==null ? NONE : stroke;
            this.strokeWidth = strokeWidth==null ? ONE : strokeWidth;
            this.fill = fill==null ? BLACK : fill;
            this.textAnchor = textAnchor==null ? START : textAnchor;
        }else{
            // The group's fields are already resolved, so inheritance falls through a chain of
            // groups to the defaults; for example, a group fill of "red" and a null fill give fill
            // "red" and orgFill null.
            this.fontSize = fontSize==null ? group.fontSize : fontSize;
            this.stroke = stroke==null ? group.stroke : stroke;
            this.strokeWidth = strokeWidth==null ? group.strokeWidth : strokeWidth;
            this.fill = fill==null ? group.fill : fill;
            this.textAnchor = textAnchor==null ? group.textAnchor : textAnchor;
        }
    }

}
