/*
 * Gathers fixed values used across the mail code: direction keywords, a body format name, image
 * extensions, a default sequence value, a paging count and a two-value array.
 */
package jp.selrerex.android.renew.mail.util;

public class MailConstants {
    public static final String AFTER_DIRECTION = "after";
    public static final String BODY_TEXT_FORMAT = "text";
    public static final String DEFAULT_PREVENT_MISTRANSMISSION_SEQ = "1";
    public static final String JPEG_TYPE = "jpeg";
    public static final String JPG_TYPE = "jpg";
    public static final int[] RATE = new int[]{
            20,
            50
    };
    public static final int MORE_MAIL_COUNT = 10;
    public static final String INCLUDE_AFTER_DIRECTION = "includeafter";
}
