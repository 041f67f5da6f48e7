/*
 * Callback that receives a copy of all cached users after the people cache changes.
 */
package jp.selrerex.msteam.data.people;

import java.util.List;

import jp.selrerex.msteam.repository.ChatUser;

public interface PeopleUpdateListener {
  void onPeopleUpdate(List<ChatUser> listUser);
}
