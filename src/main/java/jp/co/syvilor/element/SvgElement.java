/*
 * Base class for drawable SVG elements, holding shared state and helpers that subclasses use for
 * layout and drawing. Subclasses implement positioning, which is expected to fill the screen
 * bounds through setTransformedArea, and draw, which reads those bounds. The other helpers split
 * path and number tokens, turn color strings into painter colors, test regions for overlap, and
 * draw or reuse surfaces. The transform and the xLinkHref value are set once in the constructor or
 * init and then read by subclasses.
 */
package jp.co.syvilor.element;

import java.util.Date;
import java.util.Stack;

import jp.co.privivik.Painter;
import jp.co.privivik.Surface;

public abstract class SvgElement {

  /**
   * PLUS marks a lone "+" token that toArray drops, and SHARP and RGB are the prefixes getColor
   * checks.
   */
  private static final String PLUS  = "+";
  private static final String SHARP = "#";
  private static final String RGB   = "rgb";

  /**
   * デフォルトの色指定です。
   */
  public static int defaultColor   = -8355712;

  /**
   * Each row maps a lowercase color name to a "#rrggbb" string that getColor then parses like any
   * hex color.
   */
  private static final String[][] XHTML16COLOR = {
    { "white"  , "#ffffff" },
    { "black"  , "#000000" },
    { "red"    , "#ff0000" },
    { "green"  , "#008000" },
    { "blue"   , "#0000ff" },
    { "yellow" , "#ffff00" },
    { "gray"   , "#808080" },
    { "aqua"   , "#00ffff" },
    { "silver" , "#c0c0c0" },
    { "navy"   , "#000080" },
    { "lime"   , "#00ff00" },
    { "maroon" , "#800000" },
    { "purple" , "#800080" },
    { "olive"  , "#808000" },
    { "teal"   , "#008080" },
    { "fuchsia", "#ff00ff" },
  };

  /**
   * 要素の領域を保持します。
   */
  protected int      areaLeft   = -1;
  /**
   * The four area values stay -1 until setTransformedArea stores the box around the transformed
   * rectangle; right and bottom are edge coordinates, not sizes.
   */
  protected int      areaTop    = -1;
  protected int      areaRight  = -1;
  protected int      areaBottom = -1;

  /** Drawn range in screen coordinates. */
  int rx1 = -1, ry1 = -1, rx2 = -1, ry2 = -1;

  /**
   * 要素が表示する領域内にあるかどうかの判断情報です。
   */
  protected boolean  isVisible    = false;

  /**
   * 各要素の座標変換を保持します。
   */
  public Transform   transform;

  /**
   * 外部リンク参照情報を保持します。
   */
  protected String   xLinkHref;

  /**
   * コンストラクタです。
   */
  protected SvgElement(){
  }

  /**
   * 座標への移動量のヘルパー、外部参照ポイントを指定しコンストラクタです。
   * @param elementTransform 座標への移動量のヘルパー
   * @param href 外部参照ポイント
   */
  protected SvgElement(Transform elementTransform, String href){
    this.transform = elementTransform;
    this.xLinkHref = href;
  }

  /**
   * 各要素の初期化処理
   * @param elementTransform 座標への移動量のヘルパー
   * @param href 外部参照ポイント
   */
  protected void init(Transform elementTransform, String href){
    // Makes the same two assignments as the two-argument constructor, so an element built with the
    // empty constructor can be set up afterwards.
    this.transform = elementTransform;
    this.xLinkHref = href;
  }

  /**
   * 配列の末尾に要素を追加した新しい配列を返却します。
   * @param addedArray 追加元の配列
   * @param addValue 追加する要素
   * @return addedArray へ要素を追加した新しい配列
   */
  public static Object[] addArray(Object[] addedArray, Object addValue){
    // A null array yields a one-element array. Otherwise every call allocates a new array one
    // longer and copies the old one, so repeated appends cost time proportional to the current
    // length.
    if(addedArray == null){
      return new Object[]{ addValue };
    }
    Object[] array = addedArray;
    addedArray     = new Object[addedArray.length + 1];
    System.arraycopy(array, 0, addedArray, 0, array.length);
    addedArray[array.length] = addValue;
    return addedArray;
  }

  /**
   * 定数 XHTML16COLOR の16色から指定された色名に対応する色定義文字列を取得します。
   * @param colorName 色名
   * @return 色定義文字列
   */
  private String getXHTML16Color(String colorName) {
    // This is a linear, case-sensitive search: "White" finds no match, and null is returned for
    // any name not in the table.
    for (int i = 0; i < XHTML16COLOR.length; i++) {
      if (XHTML16COLOR[i][0].equals(colorName)) {
        return XHTML16COLOR[i][1];
      }
    }
    return null;
  }



  /**
   * 座標、幅、高さ、包括(true)/非包括(false)を指定し、含まれているか否かを判断します。
   * @param x 判定に使用する要素のX座標
   * @param y 判定に使用する要素のY座標
   * @param width 判定に使用する要素の幅
   * @param height 判定に使用する要素の高さ
   * @param includes 包括(true)/非包括(false)
   * @return trueの場合、含まれている。
   */
  public boolean isContainsRegion(int x, int y, int width, int height, boolean includes){

    // Tests the given region against this element's last drawn range, so the answer relies on
    // rx1..ry2 having been set by positioning.
    return isContainsRegion(x, y, width, height, rx1, ry1, rx2, ry2, includes);
  }


  /**
   * 対象領域に BaseArea が含まれているか否かを判断します。
   * @param baseX 判定する対象領域X座標
   * @param baseY 判定する対象領域Y座標
   * @param baseWidth 判定する対象領域の幅
   * @param baseHeight 判定する対象領域の高さ
   * @param targetX 判定する対象領域X座標
   * @param targetY 判定する対象領域Y座標
   * @param targetRight 判定する対象領域の右端
   * @param targetBottom 判定する対象領域の下端
   * @param includes 包括(true)/非包括(false)
   * @return trueの場合、含まれている。
   */
  public static boolean isContainsRegion(int baseX, int baseY, int baseWidth, int baseHeight, int targetX, int targetY, int targetRight, int targetBottom, boolean includes){

    // baseWidth and baseHeight are used as far edges, not sizes. Each product is positive only
    // when both differences share a sign, meaning the base range lies wholly on one side of the
    // target range. Example: base 0..10 and target 20..30 give (0-30)*(10-20)=300, so false.
    // Target 5..30 gives -150, so the test passes. Touching ranges such as target 10..30 give 0,
    // which counts as overlap only when includes is true.
    if(includes){
      if( (baseX - targetRight) * (baseWidth - targetX) > 0 ){
        return false;
      }
      if( (baseY - targetBottom) * (baseHeight - targetY) > 0 ){
        return false;
      }
    } else {
      if( (baseX - targetRight) * (baseWidth - targetX) >= 0 ){
        return false;
      }
      if( (baseY - targetBottom) * (baseHeight - targetY) >= 0 ){
        return false;
      }
    }
    return true;

  }

  /**
   * Prints the milliseconds elapsed since time, but only when fd begins with the fixed prefix
   * checked here; for any other fd it does nothing.
   */
  static void print(String fd, long time){
    if(!fd.startsWith("M1573,1434 l1,0")){
      return;
    }
    long now = new Date().getTime();
    System.out.println(now - time);
  }

  /**
   * Prints msg under the same fixed-prefix condition as the timing overload.
   */
  static void print(String fd, String msg){
    if(!fd.startsWith("M1573,1434 l1,0")){
      return;
    }
    System.out.println(msg);
  }

  /**
   * トークンをカンマやスペースで分解して、配列に格納します。
   * @param token 分解するトークン
   * @return 分割されたトークンを格納した配列
   */
  public static String[] toArray(String token){

    // Splits a path or number list into tokens. Digits and '.' build a number, and ',' or space
    // end it and are dropped. A '-' begins a new number, and any other character becomes a
    // one-character token. Example: "M10,-5L3" yields M, 10, -5, L, 3. Null or empty input returns
    // null, not an empty array.
    if(null == token || 0 == token.length()){
      return null;
    }

    Stack tokenStack = new Stack();
    int start = 0;
    for(int i = 0 ; i < token.length() ; ++i) {
      char ch = token.charAt(i);
      if ( Character.isDigit(ch) ||
           '.' == ch ) {
          continue;
      }
      // 整数・小数の取得
      if(start < i){
          // A number is pending, so it is pushed before the current character is handled.
          tokenStack.push( token.substring(start, i) );
          if ( ','==ch || ' '==ch ){
            start = i + 1;
            continue;
          } else if('E' == ch  || 'e' == ch){
            // 指数表記: 直前の数値に指数部を連結し、固定小数点数の文字列に変換する
            StringBuffer eBuffer = new StringBuffer();
            eBuffer.setLength(0);
            // The mantissa just pushed is popped so that the exponent digits and any '-' can be
            // appended to it. The combined text goes through FixedPoint and the resulting string
            // is pushed in its place.
            eBuffer.append(tokenStack.pop());
            while(true){
              eBuffer.append(ch);
              i++;
              if(i >= token.length()){
                break;
              }
              ch = token.charAt(i);
              if( ! Character.isDigit(ch) && '-'!=ch ){
                // Steps back so the character that ended the exponent is read again by the outer
                // loop. After the branch, start becomes i+1, just past the exponent.
                i--;
                break;
              }
            }
            tokenStack.push(FixedPoint.fpToString(FixedPoint.toFP(eBuffer.toString())));
          }else if ('-'==ch){
            // The minus sign is kept as the first character of the next number, as in "1-2", which
            // gives 1 and -2.
            start = i;
            continue;
          }else{
            start = i + 1;
            String sub = token.substring(i, start).trim();
            // Whitespace trims to empty and a lone "+" is skipped, so neither becomes a token.
            if (sub.length() > 0 && !sub.equals(PLUS)) {
              tokenStack.push(sub);
            }
            continue;
          }
      } else {
          // With no number pending, a '-' leaves start where it is, so the sign joins the digits
          // that follow.
          if ( '-'==ch ){
              continue;
          } else if ( ','!=ch ){
              String sub = token.substring(start, start+1).trim();
              if (sub.length() > 0 && !sub.equals(PLUS)) {
                tokenStack.push(sub);
              }
          }
      }

      start = i + 1;
    }
    // Pushes whatever trails the last separator, such as the final number.
    if ( start < token.length() ) {
      tokenStack.push(token.substring(start,token.length()));
    }

    final int size = tokenStack.size();
    final String[] retStr = new String[size];
    // The stack is emptied from the top into the highest index, so the array keeps the input
    // order.
    for(int i = size - 1;i >= 0;--i){
      retStr[i] = (String)tokenStack.pop();
    }
    return retStr;
  }



  /**
   * 構成する要素のリソースを破棄します。
   */
  public void dispose(){

  }


  /**
   * 要素を、指定されたサーフェス、描画オブジェクト、色情報からイメージリソースを作成して描画します。<br>
   * このメソッドは、要素を定義するすべてのサブクラスにより実装されます。<br>
   * @param surface 描画対象のサーフェス
   * @param painter 描画オブジェクト
   * @param color 矩形を描画する場合、inValid の場合などペイントする色を指定します。
   */
  public abstract void draw(Surface surface, Painter painter, int color, int startX, int startY, int nextX, int nextY);



  /**
   * 指定されたサーフェスの画像をクリアします。
   * @param color クリアする色
   * @param surface クリアするサーフェス
   */
  protected void clearImage(int color, Surface surface){
    // The painter is taken from the surface and released only when IsDraw reports it can draw.
    Painter painter = surface.GetDrawTarget();

    if(painter.IsDraw()){
      painter.DrawFillColor(color);
      painter.Release();
    }
  }

  /**
   * 指定された幅、高さで画像リソースを作成します。<br>
   * 既存のサーフェスが指定サイズより小さい場合は解放し、<br>
   * 既存サイズと指定サイズの大きい方で新規作成します。<br>
   * materialがnullの場合も、サーフェスを新規作成します。<br>
   * サーフェスを作成するのみなので、外でpainterを取得して、画像を作成してください。<br>
   * @param material 再利用するサーフェス
   * @param imageWidth 作成するサーフェスの幅
   * @param imageHeight 作成するサーフェスの高さ
   * @return 結果のイメージリソース
   */
  protected Surface createImage(Surface material, int imageWidth, int imageHeight){

    // A surface large enough in both dimensions is returned as is. Otherwise it is released and
    // replaced by one sized to the larger value in each dimension. Example: an existing 100x50
    // surface with a request of 80x60 becomes a new 100x60 surface.
    if( material != null && ( material.GetWidth() < imageWidth || material.GetHeight() < imageHeight ) ){
      imageWidth = (material.GetWidth() >= imageWidth)?material.GetWidth():imageWidth;
      imageHeight = (material.GetHeight() >= imageHeight)?material.GetHeight():imageHeight;
      material.Release();
      material = null;
    }

    return (null == material)?Surface.CreateSurfaceArea(imageWidth, imageHeight):material;
  }


  /**
   * 指定されたイメージを行列を使用し描画します。<br>
   * @param surface 描画に使用するサーフェス
   * @param painter 描画オブジェクト
   * @param matrix 行列計算に使用する配列
   * @param startX 平行移動量の計算に使用するX座標の始点
   * @param startY 平行移動量の計算に使用するY座標の始点
   * @param endX 平行移動量の計算に使用するX座標の終点
   * @param endY 平行移動量の計算に使用するY座標の終点
   */
  protected void drawRotateImage(Surface surface, Painter painter, int[] matrix, int startX, int startY, int endX, int endY){
    // Entries 2 and 5 of the caller's array are overwritten with the offsets multiplied by 4096,
    // so the array is changed in place before it is drawn.
    matrix[2] = (endX - startX) * 4096;
    matrix[5] = (endY - startY) * 4096;
    painter.DrawSurfaceMatrix(surface, matrix);
  }


  /**
   * 指定されたイメージを拡大縮小し、クリップ範囲内に描画します。<br>
   * @param surface 描画に使用するサーフェス
   * @param painter 描画オブジェクト
   * @param srcX 転送元のX座標
   * @param srcY 転送元のY座標
   * @param srcWidth 転送元の幅
   * @param srcHeight 転送元の高さ
   * @param dstX 描画時のX座標の始点
   * @param dstY 描画時のY座標の始点
   * @param dstWidth 描画時の幅
   * @param dstHeight 描画時の高さ
   * @param cliContainsWidth 描画先のクリップ幅
   * @param cliContainsHeight 描画先のクリップ高さ
   */
  protected void drawScaledImage(Surface surface, int srcX, int srcY, int srcWidth, int srcHeight,
      Painter painter, int dstX, int dstY, int dstWidth, int dstHeight, int cliContainsWidth, int cliContainsHeight){

    // Returning early here also prevents the divisions by dstWidth and dstHeight below.
    if(dstWidth == 0 || dstHeight == 0){
      return;
    }

    int sx = srcX;
    int sy = srcY;
    int drawX = dstX;
    int drawY = dstY;
    int cliWidth = dstWidth;
    int cliHeight = dstHeight;

    // 描画先が左端からはみ出す場合、転送元の開始位置をずらす
    if(dstX < 0){
      // Example: srcWidth 100, dstWidth 200, dstX -50 gives sx = 50*100/200 = 25, cliWidth 150 and
      // drawX 0. The left edge is clipped first because the right-edge check below uses the
      // updated drawX.
      sx = Math.abs(dstX) * srcWidth / dstWidth;
      cliWidth = dstWidth + dstX;
      drawX = 0;
    }

    if(dstX + dstWidth > cliContainsWidth){
      // Continuing the example with a clip width of 120: 0+200 > 120, so cliWidth = 120-0+1 = 121,
      // and dw = 121*100/200 = 60 source pixels.
      cliWidth = cliContainsWidth - drawX + 1;
    }

    int dw = cliWidth * srcWidth / dstWidth;

    // Integer division can round a small visible part down to zero source pixels, so at least one
    // is used.
    if(srcWidth > 0 && dw == 0){
      dw =  1;
    }

    // 描画先が上端からはみ出す場合、転送元の開始位置をずらす
    if(dstY < 0){
      cliHeight = dstHeight + dstY;
      sy = Math.abs(dstY) * srcHeight / dstHeight;
      drawY = 0;
    }

    if(dstY + dstHeight > cliContainsHeight){
      cliHeight = cliContainsHeight - drawY + 1;
    }

    int dh = cliHeight * srcHeight / dstHeight;
    if(srcHeight > 0 && dh == 0){
      dh = 1;
    }
    // A region that ends before the clip start gives negative sizes, and then nothing is drawn.
    if(cliWidth < 0 || cliHeight < 0 || dw < 0 || dh < 0){
      return;
    }

    painter.DrawSurface(surface, drawX, drawY, cliWidth, cliHeight, sx, sy, dw, dh);
  }


  /**
   * 指定された色情報からRGBに変換します。<br>
   * 例：#aaaaaa なら  Painter.GetColorRGB()に変換します。<br>
   * 例：rgb(11,22,33) なら  Painter.GetColorRGB()に変換します。<br>
   * 上記形式以外の場合は、defaultcolorのグレーで対応をしています。<br>
   * @param colorToken 変換する色定義文字列
   * @return 変換後の色情報
   */
  public int getColor(String colorToken) {

    int color = -1;

    if(null == colorToken){
      return defaultColor;
    }

    // Table names are swapped for their hex form first, so "red" is handled by the '#' branch.
    String convertedColor = this.getXHTML16Color(colorToken);
    if (convertedColor != null) {
      colorToken = convertedColor;
    }

    // #    : XXXXXX形式、三桁対応
    // rgb( : XXX,XXX,XXX
    if ( colorToken.startsWith(SHARP) ) {
      String colorCd = colorToken.substring(1);
      // Three digits are each doubled: "#abc" becomes aa, bb, cc. Any other length reads only the
      // first six digits.
      if( colorCd.length() == 3 ){
          int red, green, blue;
          red = Integer.parseInt( colorCd.substring(0, 1) + colorCd.substring(0, 1), 16 );
          green = Integer.parseInt( colorCd.substring(1, 2) + colorCd.substring(1, 2), 16 );
          blue = Integer.parseInt( colorCd.substring(2, 3) + colorCd.substring(2, 3), 16 );
          return Painter.GetColorRGB(red, green, blue);
      }else{
          return Painter.GetColorRGB(
                  Integer.parseInt( colorCd.substring(0, 2), 16 ),
                  Integer.parseInt( colorCd.substring(2, 4), 16 ),
                  Integer.parseInt( colorCd.substring(4,6), 16 )
                  );
      }

    } else if(colorToken.startsWith(RGB)){
      // Only integer components are accepted. A component such as "50%" falls back to the
      // default color.
      try {
      // Each component is the trimmed text between '(' and ',', between the two commas, and
      // between the last comma and ')'. Example: "rgb(11, 22,33)" gives 11, 22, 33.
      int start = colorToken.indexOf('(');
      int end = colorToken.indexOf(',', start + 1);
      int r = Integer.parseInt(colorToken.substring(start + 1, end ).trim());
      start = end + 1;
      end = colorToken.indexOf(',',start);
            int g = Integer.parseInt(colorToken.substring(start, end ).trim());
      start = end + 1;
      end = colorToken.indexOf(')',start);
            int b = Integer.parseInt(colorToken.substring(start, end ).trim());
            return Painter.GetColorRGB(r, g, b);
      } catch (NumberFormatException e) {
        color = defaultColor;
      }
    }else{
      color = defaultColor;
    }

    return color;

  }

  /**
   * 要素の高さを取得します。
   * @return 要素の高さ
   */
  public int getHeight(){
    // Both getHeight and getWidth give 0 until setTransformedArea runs, because all four bounds
    // start at -1.
    return ry2 - ry1;
  }

  /**
   * 要素の幅を取得します。
   * @return 要素の幅
   */
  public int getWidth(){
    return rx2 - rx1;
  }


  /**
   * 要素のX座標を取得します。
   * @return X座標
   */
  public int getX(){
    return rx1;
  }

  /**
   * 外部リンク参照情報を取得します。
   * @return 外部リンク参照情報
   */
  public String getXLinkHref() {
    return xLinkHref;
  }

  /**
   * 要素のY座標を取得します。
   * @return Y座標
   */
  public int getY(){
    return ry1;
  }

  /**
   * 各要素の座標を求めます。
   * @param scaleX ズーム時の拡張比率 (通常1)
   * @param scaleY ズーム時の拡張比率 (通常1)
   */
  public abstract void positioning(int scaleX, int scaleY);


    /**
     * 引数にあるTransformを適用後の領域を設定します。
     * @param elementTransform 適用するトランスフォーム
     * @param aX 対象Xに座標の始点
     * @param aY 対象Yに座標の始点
     * @param width 座標計算に使用する幅
     * @param height 座標計算に使用する高さ
     */
    protected void setTransformedArea(Transform elementTransform, int aX, int aY, int width, int height){

      // Each corner is mapped into domPoint and converted with FixedMath.toInt. The first corner
      // seeds all four bounds, and the other three only widen them.
      int[] domPoint = new int[2];

      int[][] oldPoints = new int[3][2];

        // 矩形の4頂点を変換し、それらを包む領域を求める
        elementTransform.transform(aX, aY, domPoint);

        areaLeft = FixedMath.toInt(domPoint[0]);
        areaRight = areaLeft;
        areaTop = FixedMath.toInt(domPoint[1]);
        areaBottom = areaTop;

        elementTransform.transform(aX, aY + height, domPoint);
        oldPoints[0][0] = FixedMath.toInt(domPoint[0]);
        oldPoints[0][1] = FixedMath.toInt(domPoint[1]);

        elementTransform.transform(aX + width, aY + height, domPoint);
        oldPoints[1][0] = FixedMath.toInt(domPoint[0]);
        oldPoints[1][1] = FixedMath.toInt(domPoint[1]);

        elementTransform.transform(aX + width, aY, domPoint);
        oldPoints[2][0] = FixedMath.toInt(domPoint[0]);
        oldPoints[2][1] = FixedMath.toInt(domPoint[1]);

      // Example: corners mapping to (10,5), (10,25), (40,25) and (40,5) give left 10, right 40,
      // top 5 and bottom 25.
      for(int j = 0 ; j < oldPoints.length ; j++){
        if( areaLeft > oldPoints[j][0] ){
          areaLeft = oldPoints[j][0];
        }
        if( areaRight < oldPoints[j][0]){
          areaRight = oldPoints[j][0];
        }
        if (areaTop > oldPoints[j][1]){
          areaTop = oldPoints[j][1];
        }
        if( areaBottom < oldPoints[j][1] ){
          areaBottom = oldPoints[j][1];
        }
      }
      // Copies the box into the drawn range used by the getters and by isContainsRegion.
      rx1 = areaLeft; ry1 = areaTop; rx2 = areaRight; ry2 = areaBottom;

    }

    /**
     * 表示時に呼び出されます。
     */
    public void viewDidAppear(){

    }

    /**
     * キャンバスが隠れた場合に呼び出されます。
     */
    public void viewDidDisappear(){

    }
}
