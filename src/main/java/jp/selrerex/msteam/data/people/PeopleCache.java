/*
 * Process-wide cache of chat users keyed by integer id, reached through a lazily created
 * singleton. updateUserList merges users into a synchronized map and pushes that map into
 * LiveData, which wakes observers registered through setOnPeopleChange; each observer gets a fresh
 * list copy. release() drops the map, the LiveData and the singleton, so the next getInstance
 * builds an empty cache.
 */
package jp.selrerex.msteam.data.people;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.msteam.repository.ChatUser;

public class PeopleCache {

   private static PeopleCache instance;
   /**
    * Keyed by user id; a later user with the same id replaces the earlier one.
    */
   private Map<Integer, ChatUser> mstUserList = Collections.synchronizedMap(new HashMap<>());
   private MutableLiveData<Map<Integer, ChatUser>> mstUserListLiveData = new MutableLiveData<>();

   private PeopleCache() {
      // empty constructor
   }

   public static PeopleCache getInstance() {
      if (instance == null) {
         instance = new PeopleCache();
      }
      return instance;
   }

   /**
    * Returns null, not an empty list, when nothing is cached.
    */
   public List<ChatUser> getAllMstUser() {
      if (mstUserList.isEmpty()) {
         return null;
      }

      List<ChatUser> mstUserListReset = new ArrayList<>();
      for (ChatUser mstUser : mstUserList.values()) {
         // Clears the selection flag on the cached objects themselves, so every holder of those
         // objects sees the reset.
         mstUser.isSelectedUser = false;
         mstUserListReset.add(mstUser);
      }
      return mstUserListReset;
   }

   public Map<Integer, ChatUser> getMstUserList() {
      return mstUserList;
   }

   public List<ChatUser> getMstUserListValue() {
      // A new list each call, so callers may change it without touching the cache.
      return new ArrayList(mstUserList.values());
   }

   public boolean hasPeopleData() {
      return mstUserList != null && !CollectionUtils.isEmpty(mstUserList.values());
   }

   /**
    * After this, fields of this object are null, so only a fresh getInstance() result should be
    * used.
    */
   public void release() {
      mstUserList.clear();
      mstUserList = null;
      mstUserListLiveData = null;
      instance = null;
   }

   /**
    * Registers only if users are already cached; calling before the first updateUserList registers
    * nothing. The observer ignores the emitted map and reads the current one.
    */
   public void setOnPeopleChange(LifecycleOwner lifecycleOwner, PeopleUpdateListener peopleEvent) {
      if (peopleEvent != null && mstUserListLiveData != null && lifecycleOwner != null
              && getMstUserList() != null && !CollectionUtils.isEmpty(getMstUserList().values())) {
         mstUserListLiveData.observe(lifecycleOwner, users -> {
            peopleEvent.onPeopleUpdate(new ArrayList<>(getMstUserList().values()));
         });
      }
   }

   public void updateUserList(List<ChatUser> users) {
      if (CollectionUtils.isEmpty(users)) {
         return;
      }
      for (ChatUser mstUser : users) {
         mstUserList.put(mstUser.getId(), mstUser);
      }
      // LiveData.setValue must run on the main thread, so callers of updateUserList must be on it.
      mstUserListLiveData.setValue(mstUserList);
   }
}
