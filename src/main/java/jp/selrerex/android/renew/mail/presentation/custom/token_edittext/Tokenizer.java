/*
 * Contract for finding token ranges in a span of text, wrapping a value for insertion, and
 * spotting a terminator. It extends Parcelable, so implementations can be written to a Parcel.
 */
package jp.selrerex.android.renew.mail.presentation.custom.token_edittext;

import android.os.Parcelable;

import java.util.List;

public interface Tokenizer extends Parcelable{
    List<TokenRange> findTokenRanges(CharSequence text, int start, int end);

    CharSequence wrapTokenValue(CharSequence value);

    boolean containsTokenTerminator(CharSequence subtext);
}
