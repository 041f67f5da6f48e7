/*
 * Names the three channels of the HSV color model.
 */
package jp.selrerex.android.renew.addressbook.presentation.detectcard;

enum HsvChannel {
    HUE,
    SATURATION,
    VALUE
}
