/*
 * An immutable pair of a meeting reply type code and the text shown for it, both set once in the
 * constructor.
 */
package jp.selrerex.common.data.mail;

import java.io.Serializable;

/**
 * 会議出欠依頼の返信種別
 */
public class MeetingResponseType implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 返信種別 */
	private final String mType;
	/** 表示名 */
	private final String mDisplayName;

	public MeetingResponseType(String type, String displayName) {
		mType = type;
		mDisplayName = displayName;
	}

	public String getType() {
		return mType;
	}

	public String getDisplayName() {
		return mDisplayName;
	}
}
