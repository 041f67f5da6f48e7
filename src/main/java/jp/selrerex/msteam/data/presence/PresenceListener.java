/*
 * Callback receiving the position given to getPresence together with the fetched presence entries.
 */
package jp.selrerex.msteam.data.presence;

import java.util.List;

import jp.selrerex.msteam.repository.MSTPresence;

public interface PresenceListener {
  void onPresenceUpdate(int position, List<MSTPresence> listPresence);
}
