/*
 * Response of a convert call; every field comes from BaseFileData.
 */
package jp.selrerex.common.data.convert;

/**
 * 変換レスポンス.
 */
public class ConvertResponse extends BaseFileData {
	private static final long serialVersionUID = -4721081013240232170L;

}
