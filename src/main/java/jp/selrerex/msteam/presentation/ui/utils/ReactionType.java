/*
 * Reaction names kept as compile-time String constants. SOURCE retention drops the annotation
 * after compiling.
 */
package jp.selrerex.msteam.presentation.ui.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Reaction type
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ReactionType {
    String LIKE = "like";
    String HEART = "heart";
    String SURPRISED = "surprised";
    String LAUGH = "laugh";
    String SAD = "sad";
    String ANGRY = "angry";
}
