/*
 * Names the conversion formats and maps a string to one of them, ignoring case, with UNKNOWN as
 * the fallback.
 */
package jp.selrerex.common.data.convert;

/**
 * 変換タイプ.
 */
public enum ConvertMethod {
	/** PDF変換. */
	PDF,
	/** JPEG変換. */
	JPEG,
	/** SVGTモード変換. */
	SVGT,

	/** 未定義. */
	UNKNOWN;

	public static ConvertMethod getValueFromString(String name) {
		for (ConvertMethod value : ConvertMethod.values()) {
			if (value.name().equalsIgnoreCase(name)) {
				return value;
			}
		}

		// Null or unmatched input, for example "png", ends here.
		return UNKNOWN;
	}

	@Override
	public String toString() {
		return name();
	}
}
