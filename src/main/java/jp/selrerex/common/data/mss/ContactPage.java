package jp.selrerex.common.data.mss;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.ApiResponse;

/**
 * 連絡先取得要求のレスポンスデータ
 * 
 */
public class ContactPage extends ApiResponse implements Serializable {

  /** Serializable　ID */
  private static final long serialVersionUID = 1L;

  /** 参照のみ/編集可能,true-参照のみ/false-編集可能 */
  private boolean mIsReadOnly = false;

  /** 連絡先一覧 最後か否か */
  private boolean mIsOver = false;

  /** ラインAPIのオフセットのオーバーフラッグ */
  private boolean mOverOffset = false;

  /**
   * 次要求OFFSET
   */
  private int mNextOffset = 0;

  /**
   * 非同期応答が対応されたかどうかのフラッグ
   */
  private boolean mAsyncSupport = false;

  /**
   * ライン拡張システム上の連絡先一覧
   */
  private List<Contact> mMssList = new Vector<Contact>();

  /**
   * 連絡先項目を設定<br>
   * 連絡先一覧への追加用
   * 
   * @param contact 連絡先項目
   */
  public void addMssItem(Contact contact) {
    // A null contact is dropped without error, so the list never holds null entries added through
    // this method.
    if (contact != null) {
      mMssList.add(contact);
    }
  }

  /**
   * ライン拡張システム上の連絡先一覧を取得
   * 
   * @return ライン拡張システム上の連絡先一覧
   */
  public List<Contact> getMssList() {
    // Returns the internal list, not a copy. Changes made through it change this page.
    return mMssList;
  }

  /**
   * 次要求OFFSET
   * 
   * @return 次要求OFFSET
   */
  public int getNextOffset() {
    // Stays 0 until setNextOffset is called.
    return mNextOffset;
  }

  /**
   * 非同期応答が対応されたかどうかのフラッグを取得
   * 
   * @return the asyncSupport 非同期応答が対応されたかどうかのフラッグ true 非同期
   */
  public boolean isAsyncSupport() {
    return mAsyncSupport;
  }

  /**
   * 連絡先一覧 最後か否か
   * 
   * @return true-最後/false-最後ではない
   */
  public boolean isOver() {
    // Defaults to false, so a page that never has setOver called reads as not being the last one.
    return mIsOver;
  }

  /**
   * ラインAPIのオフセットのオーバーフラッグを取得
   * 
   * @return ラインAPIのオフセットのオーバーフラッグ
   */
  public boolean isOverOffset() {
    // Kept apart from isOver. Nothing here derives one flag from the other.
    return mOverOffset;
  }

  /**
   * 参照のみ/編集可能
   * 
   * @return the true-参照のみ/false-編集可能
   */
  public boolean isReadOnly() {
    return mIsReadOnly;
  }

  /**
   * 非同期応答が対応されたかどうかのフラッグを設定
   * 
   * @param asyncSupport the asyncSupport 非同期応答が対応されたかどうかのフラッグ true 非同期
   */
  public void setAsyncSupport(boolean asyncSupport) {
    mAsyncSupport = asyncSupport;
  }

  /**
   * 次要求OFFSET
   * 
   * @param nextOffset 次要求OFFSET
   */
  public void setNextOffset(int nextOffset) {
    mNextOffset = nextOffset;
  }

  /**
   * 連絡先一覧 最後か否か
   * 
   * @param isOver true-最後/false-最後ではない
   */
  public void setOver(boolean isOver) {
    mIsOver = isOver;
  }

  /**
   * ラインAPIのオフセットのオーバーフラッグを設定
   * 
   * @param overOffset ラインAPIのオフセットのオーバーフラッグ
   */
  public void setOverOffset(boolean overOffset) {
    mOverOffset = overOffset;
  }

  /**
   * 参照のみ/編集可能,true-参照のみ/false-編集可能
   * 
   * @param isReadOnly 参照のみ/編集可能
   */
  public void setReadOnly(boolean isReadOnly) {
    mIsReadOnly = isReadOnly;
  }

}
