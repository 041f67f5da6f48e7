/*
 * Describes one avatar for GroupAvatarLayout: which content type to show, the image and label
 * strings, and, through default methods, its avatar type and background color. The nested
 * annotations hold those ints to their constants at compile time only, since they have source
 * retention.
 */
package jp.selrerex.android.renew.core.widget.avatar;

import android.graphics.Color;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * {@link GroupAvatarLayout}のオプション画像などをHolding可能なインターフェース
 */
public interface IAvatar {

    /**
     * アバターによって表示するView
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ContentType.TEXT, ContentType.IMAGE, ContentType.BLANK})
    @interface ContentType {
        /** only {@link android.widget.TextView} as a content */
        int TEXT = 0;
        /** only {@link android.widget.ImageView} as a content. */
        int IMAGE = 1;
        /** nothing */
        int BLANK = 2;
    }

    /**
     * アバターの種別
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({AvatarType.USER, AvatarType.GROUP})
    @interface AvatarType {
        int USER = 0;
        int GROUP = 1;
    }

    @ContentType
    int getContentType();

    String getImageContent();

    String getLabelContent();

    /**
     * Unless overridden, every avatar is a user avatar with a transparent background.
     */
    @AvatarType
    default int getAvatarType() {
        return AvatarType.USER;
    }

    default int getBackgroundColor() {
        return Color.TRANSPARENT;
    }
}
