/*
 * Reads the user's default mail provider number from a userSettings XML element. parse records
 * whether the attribute was present separately from its numeric value. setDefaultMailProviderNo
 * can replace the number later.
 */
package jp.selrerex.common.data.config;

import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.util.StringUtil;

/**
 * ユーザ設定におけるメーラーの設定値を保持するクラス。
 */
public class DefaultMailConfig {
	public static final String USER_SETTING = "userSettings";
	public static final String DEFAULT_MAIL_PROVIDER = "defaultMailProviderNo";
	public static final String NO_SETTTING_DEFAULT_MAIL = "none";
	/** 未定義の設定。 */
	public static final int UNDEFINED_PROVIDER_NO = -1;
	/** 無視する*/
	public static final int IGNORE_MOVE_CODE = -1;
	/** 設定からラジオプロバイダmodal画面に遷移する*/
	public static final int MOVE_TO_RADIO_MODAL_FROM_SETTING = 0;
	/** メール編集からラジオプロバイダmodal画面に遷移する*/
	public static final int MOVE_TO_RADIO_MODAL_FROM_EDIT_MAIL = 1;

	private int defaultMailProviderNo;
	/**
	 * True only when the defaultMailProviderNo attribute existed, even if its text did not convert
	 * to a number.
	 */
	private boolean defaultMailProviderNoEnable;

	public DefaultMailConfig(boolean isEnable, int defaultMailProviderNo) {
		this.defaultMailProviderNo = defaultMailProviderNo;
		this.defaultMailProviderNoEnable = isEnable;
	}

	public static DefaultMailConfig parse(XmlElement element) {
		// Any element not named userSettings, ignoring case, counts as missing and yields a
		// disabled setting with UNDEFINED_PROVIDER_NO.
		if (element != null && !USER_SETTING.equalsIgnoreCase(element.getName())) {
			element = null;
		}

		String mailProviderStr = null;
		int mailProviderNo = UNDEFINED_PROVIDER_NO;
		boolean defaultMailProviderNoEnable = false;
		if (element != null) {
			mailProviderStr = element.getAttribute(DEFAULT_MAIL_PROVIDER);
			if (mailProviderStr != null)
			{
				defaultMailProviderNoEnable = true;
				// UNDEFINED_PROVIDER_NO is passed as the fallback for text that toInt cannot
				// convert, so an enabled setting may still carry -1.
				mailProviderNo = StringUtil.toInt(mailProviderStr, UNDEFINED_PROVIDER_NO);
			}


		}
		return new DefaultMailConfig(defaultMailProviderNoEnable,mailProviderNo);
	}

	/**
	 * デフォルトメーラーの設定値を取得する。
	 *
	 * @return
	 */
	public int getDefaultMailProviderNo() {
		return defaultMailProviderNo;
	}

	/**
	 * defaultMailProviderNoEnableを取得する。
	 *
	 * @return
	 */
	public boolean isDefaultMailProviderNoEnable() {
		return this.defaultMailProviderNoEnable;
	}

	public void setDefaultMailProviderNo(int prb)
	{
		this.defaultMailProviderNo = prb;
	}
}
