package jp.selrerex.common.data.mss;

/**
 * フォルダ種別
 */
public enum FolderType2 {
  
  /** 組織フォルダ(組織内ユーザー情報) */
  ORGANIZATION,
  /** 共有フォルダ(組織内共有ユーザー情報) */
  SHARED,
  /** 個人フォルダ */
  PERSONAL,
  /** グループ管理情報*/
  GROUPHOLDER,
  /** グループ管理情報配下の各グループ情報 */
  GROUP,
  /** 発信CSVファイル */
  MAKE_PHONECALL,
  /** 不明 */
  UNKOWN
}
