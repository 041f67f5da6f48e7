/*
 * An immutable start and end pair marking one token's place in text, which rejects reversed bounds
 * and compares by value.
 */
package jp.selrerex.android.renew.mail.presentation.custom.token_edittext;

import java.util.Locale;

public class TokenRange {
    public final int start;
    public final int end;

    TokenRange(int start, int end) {
        // Equal bounds are allowed and give length 0; for example, (5, 3) throws.
        if (start > end)
            throw new IllegalArgumentException(
                    String.format(Locale.ENGLISH,
                            "Start (%d) cannot be greater than end (%d)", start, end));

        this.start = start;
        this.end = end;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TokenRange)) return false;
        TokenRange orange = (TokenRange) o;
        return orange.start == start && orange.end == end;
    }

    public int length() {
        return end - start;
    }

    @Override
    public String toString() {
        // For example, start 2 and end 7 print as "[2..7]".
        return String.format(Locale.US, "[%d..%d]", start, end);
    }
}
