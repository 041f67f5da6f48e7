/*
 * Three constants whose ordinal values follow the declaration order shown.
 */
package jp.selrerex.android.renew.smartbrowser.state;

public enum SmartBrowserState {
  STATE_NO_EVENT,
  STATE_LOADING,
  STATE_HAS_EVENTS;

}
