/*
 * Glide AppGlideModule subclass with no options or registrations of its own.
 */
package jp.selrerex.android.renew.presentation.utils;

public class DefaultAppGlideModule extends com.bumptech.glide.module.AppGlideModule {

}
