/*
 * Callback with no arguments, fired when stored presence icons change.
 */
package jp.selrerex.msteam.data.presence;

public interface PresenceChangeListener {
  void onPresenceUpdate();
}
