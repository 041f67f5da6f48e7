package jp.selrerex.common.data;

public enum CpuArch {
	/**
	 * ARM。
	 */
	ARM,
	/**
	 * MIPS。
	 */
	MIPS,
	/**
	 * x86。
	 */
	X86,
	/**
	 * 不明。
	 */
	UNKNOWN;

	/**
	 * value と等しい名前を持つ CpuArch 型の定数を返します。
	 * 該当するものがない場合は UNKNOWN を返します。
	 *
	 * @param value 名前
	 * @return value と等しい名前を持つ CpuArch。存在しない場合は UNKNOWN
	 */
	public static CpuArch getValueFromString(String value) {
		for (CpuArch osType : values()) {
			// Case-insensitive match on the constant name, so "arm" gives ARM. A null or unmatched
			// value gives UNKNOWN.
			if (osType.name().equalsIgnoreCase(value)) {
				return osType;
			}
		}

		return CpuArch.UNKNOWN;
	}
}
