package jp.selrerex.android.ui.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * チャットの種類
 */
@Retention(RetentionPolicy.SOURCE)
public @interface TypeChatPush {
    /**
     * ビジネスチャット
     */
    int BIZ_CHAT = 0;

    /**
     * Microsoft Teams
     */
    int MSTEAMS = 1;
}
