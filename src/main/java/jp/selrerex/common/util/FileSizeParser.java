/*
 * Turns size text such as "1.5KB" or "2mb" into a byte count. parseByte matches the text against
 * REGEX_FILE_SIZE, splits it into amount and unit, looks the unit up in SizeUnit and multiplies by
 * that unit's weight. A mismatch, an unknown unit or a non-positive amount yields the caller's
 * default.
 */
package jp.selrerex.common.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 * ファイルサイズの解析ユーティリティ
 *
 */
public final class FileSizeParser {
    /** サイズに対する正規表現 */
    public static final String REGEX_FILE_SIZE = "^(-?\\d+(?:\\.\\d+)?)([a-zA-Z][Bb]|Byte)$";

    /**
     * Binary steps: each SizeUnit weight is the one before times 1024, so MB is 1048576 bytes.
     */
    public static final long CONVERSION_RATE = 1024l;

    private Pattern fileSizePattern = Pattern.compile(REGEX_FILE_SIZE);

    /**
     * string形式のファイルサイズをbyte単位のサイズに変換する。
     *
     * 例) 1KB -> 1024byte
     *
     * @param fileSizeString
     * @return 成功なら値、失敗なら0
     */
    public float parseByte(String fileSizeString) {
        return parseByte(fileSizeString, 0.0f);
    }

    /**
     * string形式のファイルサイズをbyte単位のサイズに変換する。
     *
     * 例) 1KB -> 1024byte
     *
     * @param fileSizeString
     * @param defaultValue
     * @return 成功なら値、失敗ならdefaultValue
     */
    public float parseByte(String fileSizeString, float defaultValue) {
        if (TextUtils.isEmpty(fileSizeString)) {
            return defaultValue;
        }

        Matcher m = fileSizePattern.matcher(fileSizeString);
        // The pattern needs digits with an optional fraction right before the unit, so "1 KB" or
        // "1KB " fails. The unit is either any letter followed by B or b, or exactly "Byte".
        if (m.matches()) {
            try {
                String amountString = m.group(1);
                String unitString = m.group(2);

                if (amountString == null || unitString == null) {
                    return defaultValue;
                }

                float amount;
                try {
                    amount = Float.parseFloat(amountString);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return defaultValue;
                }

                // Because the regex accepts any letter before B, a pair such as "XB" fails only
                // here, where fromIdentifier returns null. "0KB" and "-1KB" also give
                // defaultValue.
                SizeUnit unit = SizeUnit.fromIdentifier(unitString);
                if (amount <= 0 || unit == null) {
                    return defaultValue;
                }

                // Example: "1.5KB" gives 1.5 * 1024 = 1536.0, and "2mb" matches MB
                // case-insensitively for 2097152.0.
                return amount * unit.weight;
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * ファイルサイズの単位を表すEnum
     */
    public enum SizeUnit {
        /**
         * Order matters: each weight reads the weight of the constant above it, so Byte must stay
         * first.
         */
        Byte("Byte", 1L),
        Kilobytes("KB", Byte.weight * CONVERSION_RATE),
        Megabytes("MB", Kilobytes.weight * CONVERSION_RATE),
        Gigabytes("GB", Megabytes.weight * CONVERSION_RATE),
        Tetrabytes("TB", Gigabytes.weight * CONVERSION_RATE);

        public final String identifier;
        public final long weight;

        private SizeUnit(String identifier, long weight) {
            this.identifier = identifier;
            this.weight = weight;
        }

        static SizeUnit fromIdentifier(String identifier) {
            for (SizeUnit unit : SizeUnit.values()) {
                if (unit.identifier.equalsIgnoreCase(identifier)) {
                    return unit;
                }
            }
            return null;
        }

        /**
         * Expresses size, counted in unit, in this unit: Kilobytes.convert(2, Megabytes) = 2 *
         * 1048576 / 1024 = 2048.
         */
        public float convert(long size, SizeUnit unit) {
            return (float) (size * unit.weight) / (float) (weight);
        }
    }
}
