/*
 * Checks one form field's text against its rules and keeps the message of the latest failure. The
 * limits are stored as strings: max and min are parsed as integers on each check and compared with
 * the text length, and mask is a regular expression, compiled case-insensitively, that must be
 * found somewhere in the text.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.edit;

import android.content.Context;

import java.util.regex.Pattern;

import jp.selrerex.android.renew.addressbook.AppResources;
import jp.selrerex.common.util.StringUtil;

public class FieldValidator {
    private String mask;
    private String max;
    private String min;
    private boolean req;
    private String title;
    
    /**
     * Holds the message from the latest failed isValid; a later passing check does not clear it.
     */
    private String errorMess = null;

    public FieldValidator(final String mask, final String max, final String min,
            final boolean req, final String title) {
        this.mask = mask;
        this.max = max;
        this.min = min;
        this.req = req;
        this.title = title;
    }

    public String getErrorMess() {
        return errorMess;
    }
    
    public String getInvalidMessage() {
        return errorMess;
    }

    public String getMask() {
        return mask;
    }

    public String getMax() {
        return max;
    }

    public String getMin() {
        return min;
    }

    public String getTitle() {
        return title;
    }

    public boolean isReq() {
        return req;
    }

    /**
     * Applies the rules in the order required, max length, min length, pattern, and stops at the
     * first failure; the length and pattern rules skip empty text, so an empty optional field
     * passes. Example: max "5" with text "abcdef" gives length 6 > 5 and the over-max message
     * formatted with 5.
     */
    public boolean isValid(final String text, final Context context) {
        if (req && StringUtil.isEmpty(text)) {
            errorMess = String.format(context.getString(
                    AppResources.ResString.EntityObjectForm_HasEmptyForRequired),
                    title);
            return false;
        } else if (max != null && !StringUtil.isEmpty(text)
                && text.length() > Integer.parseInt(max)) {
            errorMess = String.format(context.getString(
                    AppResources.ResString.NumericValidator_OverMaxValue),
                    Integer.parseInt(max));
            return false;
        } else if (min != null && !StringUtil.isEmpty(text)
                && text.length() < Integer.parseInt(min)) {
            errorMess = String.format(context.getString(
                    AppResources.ResString.NumericValidator_UnderMinValue),
                    Integer.parseInt(min));
            return false;
        } else if (mask != null && !StringUtil.isEmpty(text) && !Pattern
                .compile(mask, Pattern.CASE_INSENSITIVE).matcher(text).find()) {
            errorMess = context.getString(AppResources.ResString.PatternValidator_PatternError);
            return false;
        }

        return true;
    }

    public void setErrorMess(final String errorMess) {
        this.errorMess = errorMess;
    }

    public void setMask(final String mask) {
        this.mask = mask;
    }

    public void setMax(final String max) {
        this.max = max;
    }

    public void setMin(final String min) {
        this.min = min;
    }

    public void setReq(final boolean req) {
        this.req = req;
    }

    public void setTitle(final String title) {
        this.title = title;
    }
}
