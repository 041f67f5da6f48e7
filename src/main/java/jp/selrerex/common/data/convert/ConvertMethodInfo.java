package jp.selrerex.common.data.convert;

import java.util.List;
import java.util.Locale;

import jp.selrerex.common.util.StringUtil;

/**
 * 変換タイプの情報.
 */
public class ConvertMethodInfo {
	/** 変換タイプ. */
	private ConvertMethod mMethod = null;

	/** 変換タイプ名（日本語）. */
	private String mNameJa = null;

	/** 変換タイプ名（英語）. */
	private String mNameEn = null;

	/** 変換対象拡張子. */
	private List<String> mTargetExtensions = null;

	/** 画質. */
	private int mQuality = -1;

	/**
	 * 変換タイプを取得する.
	 * 
	 * @return 変換タイプ.
	 */
	public ConvertMethod getMethod() {
		return mMethod;
	}

	/**
	 * 変換タイプ名を取得する.
	 * 
	 * @return 変換タイプ名.
	 */
	public String getName() {
		// The Japanese name is used only when the default locale string is exactly "ja" or "ja_JP"
		// and that name is non-empty. Otherwise the English name is used, and "" when that is
		// empty too. Other Japanese locale variants get English.
		String lang = Locale.getDefault().toString();
		if (lang.equals(Locale.JAPANESE.toString())
				|| lang.equals(Locale.JAPAN.toString())) {
			if (!StringUtil.isEmpty(mNameJa)) {
				return mNameJa;
			}
		}
		if (!StringUtil.isEmpty(mNameEn)) {
			return mNameEn;
		}

		return "";
	}

	/**
	 * 画質を取得する.
	 * 
	 * @return 画質.
	 */
	public int getQuality() {
		return mQuality;
	}

	/**
	 * 変換対象拡張子を取得する.
	 * 
	 * @return 変換対象拡張子.
	 */
	public List<String> getTargetExtensions() {
		return mTargetExtensions;
	}

	/**
	 * 変換タイプを設定する.
	 * 
	 * @param method
	 *            変換タイプ.
	 */
	public void setMethod(ConvertMethod method) {
		mMethod = method;
	}

	/**
	 * 変換タイプ名（英語）を設定する.
	 * 
	 * @param nameEn
	 *            変換タイプ名（英語）.
	 */
	public void setNameEn(String nameEn) {
		mNameEn = nameEn;
	}

	/**
	 * 変換タイプ名（日本語）を設定する.
	 * 
	 * @param nameJa
	 *            変換タイプ名（日本語）.
	 */
	public void setNameJa(String nameJa) {
		mNameJa = nameJa;
	}

	/**
	 * 画質を設定する.
	 * 
	 * @param quality
	 *            画質.
	 */
	public void setQuality(int quality) {
		mQuality = quality;
	}

	/**
	 * 変換対象拡張子を設定する.
	 * 
	 * @param extensions
	 *            変換対象拡張子.
	 */
	public void setTargetExtensions(List<String> extensions) {
		mTargetExtensions = extensions;
	}
}
