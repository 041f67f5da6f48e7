package jp.selrerex.android.data.file;

import java.util.Locale;

/**
 * File size text for attachment lists.
 */
public class FileUtils {
    /** 512 gives "512 ", 1536 gives "1.5 K": callers append the "B". */
    public static String humanReadableByteCount(long bytes) {
        if (bytes < 1024) return bytes + " ";
        int exp = (int) (Math.log(bytes) / Math.log(1024));
        return String.format(Locale.US, "%.1f %c", bytes / Math.pow(1024, exp), "KMGTPE".charAt(exp - 1));
    }
}
