/*
 * An image element whose picture bytes come from a stream, a Base64 string or another SvgImage,
 * and are decoded into a Surface. The raw bytes stay in mData, so viewDidDisappear can release the
 * surface and draw can rebuild it later. positioning computes the screen box and, for rotated
 * images, a drawing matrix and origin. draw then uses either that matrix or a clipped, scaled
 * copy, so positioning has to run before draw.
 */
package jp.co.syvilor.element;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;

import jp.co.privivik.Painter;
import jp.co.privivik.Surface;

public class SvgImage extends SvgElement {
  /**
   * x, y, width and height are the screen box that positioning takes from setTransformedArea.
   */
  private int      x;
  private int      y;
  private int      width;
  private int      height;
  /**
   * dx and dy hold the transformed image origin, set by positioning only when isRotate is true.
   */
  private int      dx;
  private int      dy;
  private Surface  m_Surface;
  private byte[] mData = null;
  /**
   * The fp values are in fixed point. The width and height rates are the target size divided by
   * the decoded pixel size.
   */
  private final int fpX;
  private final int fpY;
  private final int fpWidth;
  private final int fpHeight;
  private final int fpWidthRate;
  private final int fpHeightRate;

  /**
   * imageの座標をセットした行列配列を保持します。<br>
   */
  private int[]    matrix;
  private final boolean isRotate;
  
  public SvgImage(DataInputStream dis,Transform elementTransform, String href) throws IOException
  {
      super(elementTransform,href);
      
      // The read order must match the writer: x, y, width, height, width rate and height rate as
      // ints, then the rotate flag, then the length-prefixed bytes. The bytes are kept in mData
      // so that draw can rebuild a released surface.
      fpX = dis.readInt(); 
      fpY = dis.readInt(); 
      
      fpWidth = dis.readInt();
      fpHeight = dis.readInt(); 
      
      fpWidthRate = dis.readInt(); 
      fpHeightRate = dis.readInt(); 
      
      isRotate = dis.readBoolean();
      
      // A decode failure below leaves the surface null but keeps the bytes, so draw tries again.
      byte[] dst = mData = readImageData(dis);
      
      try {
          m_Surface = Surface.CreateSurfaceFileOnMemory(dst,-1,-1);
      } catch (Exception e) {
          System.out.println(e.getMessage());        
          m_Surface = null;
      }      
  }

  /**
   * ストリームから長さ付きの画像データを読み込みます。
   * @param dis 読み込み元のストリーム
   * @return 画像データ
   * @throws IOException 読み込みに失敗した場合、または長さが不正な場合
   */
  private static byte[] readImageData(DataInputStream dis) throws IOException {
      int length = dis.readInt();
      // A negative length is rejected before any allocation. readFully throws if the stream ends
      // before the declared count.
      if (length < 0) {
          throw new IOException("Invalid image data length: " + length);
      }
      // The initial capacity is capped, so a large declared length does not reserve memory before
      // the bytes arrive.
      ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, 8192));
      byte[] buffer = new byte[8192];
      int remaining = length;
      while (remaining > 0) {
          int n = Math.min(remaining, buffer.length);
          dis.readFully(buffer, 0, n);
          out.write(buffer, 0, n);
          remaining -= n;
      }
      return out.toByteArray();
  }

  /**
   * コンストラクタです。
   * @param elementTransform 座標への移動量のヘルパー
   * @param ref 外部参照ポイント
   * @param fpX 始点のX座標 実数は、固定小数点数の整数値で設定
   * @param fpY 始点のY座標 実数は、固定小数点数の整数値で設定
   * @param fpWidth 領域の幅 実数は、固定小数点数の整数値で設定
   * @param fpHeight 領域の高さ 実数は、固定小数点数の整数値で設定
   * @param contents Base64のエンコードされたイメージ情報
   */
  public SvgImage(Transform elementTransform, String ref, 
          int fpX, 
          int fpY, 
          int fpWidth,
          int fpHeight,
          String contents){
    super(elementTransform, ref);
    this.fpWidth = fpWidth;
    this.fpHeight = fpHeight;
    // With a zero width or height, nothing is decoded, the surface stays null, and positioning and
    // draw do nothing.
    if(fpWidth == 0 || fpHeight == 0){
        this.fpX = 0;
        this.fpY = 0;
        this.fpWidthRate = 0;
        this.fpHeightRate = 0;
        isRotate = false;
        return;
    }
    
    this.fpX = fpX;
    this.fpY = fpY;

    byte[] imageByte = null;

    //ベース64
    imageByte = mData = Base64Decoder.decode(contents);
    
    try {
      m_Surface = Surface.CreateSurfaceFileOnMemory(imageByte,-1,-1);
    } catch (Exception e) {
      e.printStackTrace();
      if(m_Surface != null){
        m_Surface.Release();
      }
      m_Surface = null;
    }

    if(m_Surface != null){
        // Example: a target width of 200 in fixed point over a 100-pixel image gives a rate of 2
        // in fixed point. If decoding fails, both rates become 1.
        this.fpWidthRate = FixedMath.Div(fpWidth, FixedMath.intToFP(m_Surface.GetWidth()));
        this.fpHeightRate = FixedMath.Div(fpHeight, FixedMath.intToFP(m_Surface.GetHeight()));
    }else{
        this.fpWidthRate = this.fpHeightRate = FixedMath.intToFP(1);
    }
    
    isRotate = elementTransform.isRotate(); 
  }

  /**
   * コンストラクタです。
   * @param source コピー元のSvgImageオブジェクト
   * @param elementTransform 座標への移動量のヘルパー
   * @param ref 外部参照ポイント
   */
  public SvgImage(SvgImage source, Transform elementTransform, String ref){
    super(elementTransform, ref);
    this.fpX = source.fpX;
    this.fpY = source.fpY;


    this.fpWidth = source.fpWidth;
    this.fpHeight = source.fpHeight;
    // The bytes are shared with source, but this image builds its own surface from them.
    this.mData = source.mData;
    if (this.mData != null) {
      try {
        this.m_Surface = Surface.CreateSurfaceFileOnMemory(this.mData,-1,-1);
      } catch (Exception e) {
        e.printStackTrace();
        this.m_Surface = null;
      }
    }

    // The rates are copied rather than recomputed, while isRotate comes from the new transform.
    this.fpWidthRate = source.fpWidthRate;
    this.fpHeightRate = source.fpHeightRate;

    this.isRotate = elementTransform.isRotate();
  }


  /**
   * サーフェスを解放します。
   */
  @Override
  public void dispose(){
    if(this.m_Surface != null){
      this.m_Surface.Release();
      this.m_Surface = null;
    }
  }

  /**
   * 基本要素を、指定されたサーフェス、描画オブジェクト、色情報からイメージリソースを作成して描画します。<br>
   */
  @Override
  public void draw(Surface g, Painter p, int color, int startX, int startY, int nextX, int nextY){
    
    // The surface is rebuilt from the kept bytes after viewDidDisappear or dispose has released
    // it.
    if (m_Surface == null) {
      if (mData != null) {
        try {
          m_Surface = Surface.CreateSurfaceFileOnMemory(mData,-1,-1);
        } catch (Exception e) {
            e.printStackTrace();
          if(m_Surface != null){
            m_Surface.Release();
          }
          m_Surface = null;
        }
      }
    }
    
    if(m_Surface == null){
      return;
    }

    if( isEnabled() == true ){

      if(isRotate){
          // P900i/P900iVでは幅または高さが1pxの画像を回転描画しない
          String platform = System.getProperty("microedition.platform");
          if(platform == null){
              platform = "unkown";
          }
          
          // On the platform names listed here, rotated drawing is skipped when the image is one
          // pixel wide or high.
          if((platform.equals("P900i") || platform.equals("P900iV")) && (m_Surface.GetHeight() == 1 || m_Surface.GetWidth() == 1) ){
              
          }else{
              // Passing dx and dy as end points makes the matrix translation equal to the
              // transformed origin minus the view start.
              drawRotateImage(m_Surface, p, matrix, startX, startY, dx, dy);
          }
      }else{
        // The whole surface is the source and the screen box is the target, clipped to nextX by
        // nextY.
        drawScaledImage(m_Surface, 0, 0, m_Surface.GetWidth(), m_Surface.GetHeight(), p, 
          x - startX, 
          y - startY, width,height,
          nextX, nextY);
      }
    }else{
      drawInvalidateImage(p, color, x - startX, y - startY, width, height);
    }
  }

  /**
   * このクラスの画像情報が壊れている場合、描画処理を行います。
   * @param painter 描画オブジェクト
   * @param color 色
   * @param aX 描画情報のX座標
   * @param aY 描画情報のY座標
   * @param width 描画する領域の幅
   * @param height 描画する領域の高さ
   */
  protected void drawInvalidateImage(Painter painter, int color, int aX, int aY, int width, int height) {
      // Draws the box outline with both diagonals, forming a crossed rectangle.
      painter.DrawRect(aX, aY, width, height, color);
      painter.DrawLine(aX, aY, width + aX, height + aY, color);
      painter.DrawLine(width + aX, aY, aX, height + aY, color);
  }


  /**
   * 要素イメージオブジェクトが有効であるかどうかを調べます。
   */
  public boolean isEnabled(){
    return m_Surface != null;
  }

  /**
   * @see jp.co.syvilor.element.SvgElement#positioning(int, int)
   */
  @Override
  public void positioning(int scaleX, int scaleY) {
    // isVisible is cleared first, so every early return leaves the element hidden.
    this.isVisible = false;
    if(m_Surface == null){
      return;
    }
    
    if(fpWidth == 0 || fpHeight == 0){
        return;
    }

    // The work happens on a fresh Transform built from transform, with the zoom scale applied
    // before the corners are mapped.
    Transform elementTransform = new Transform();
    elementTransform.init(transform);

    elementTransform.scale(scaleX, scaleY);
    elementTransform.mulScale(scaleX, scaleY);
    
    if(isRotate){
        int[] point = new int[2];
        elementTransform.transform(fpX, fpY, point);
        this.dx = FixedMath.toInt(point[0]);
        this.dy = FixedMath.toInt(point[1]);
    }

    setTransformedArea(elementTransform, this.fpX, this.fpY, this.fpWidth, this.fpHeight);

    this.x = areaLeft;
    this.y = areaTop;

    this.width = areaRight - areaLeft;
    this.height = areaBottom - areaTop;

    // A box under one pixel leaves isVisible false and keeps the previous matrix.
    if(width < 1 || height < 1){
      return;
    }


    this.isVisible = true;
    // 画像の実サイズに合わせた拡大率を適用する
    elementTransform.scale(this.fpWidthRate, this.fpHeightRate);
    elementTransform.mulScale(this.fpWidthRate, this.fpHeightRate);

    // 描画用の行列を保持する
    matrix = elementTransform.toArray();

  }

  /**
   * 表示時に呼び出されます。
   */
  @Override
  public void viewDidAppear() {
    super.viewDidAppear();
  }

  /**
   * 非表示時に呼び出され、サーフェスを解放します。
   */
  @Override
  public void viewDidDisappear() {
    super.viewDidDisappear();
    //ライフサイクルでSurfaceを解放します。
    if(m_Surface != null){
      m_Surface.Release();
      m_Surface = null;
    }
    //mDataは破棄せず、次回描画時にSurfaceを再作成する。

    Log.i("SystemMemoryUtil",  "**** SvgtImageRestore **************");
  }

}
