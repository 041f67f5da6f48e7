/*
 * Singleton holding an icon resource id per user id string. updatePresenceList, fed by
 * PresenceFetcher, stores icons and posts the map to LiveData only when something changed, which
 * wakes listeners added through setOnPresenceChange. displayPresence and the updatePresenceFor
 * methods read the map to set icons on views or model objects. presenceOnOff decides whether views
 * show presence at all and starts false.
 */
package jp.selrerex.msteam.data.presence;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.common.util.CollectionUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.msteam.presentation.ui.utils.AttachmentUtils;
import jp.selrerex.msteam.repository.ChatUser;
import jp.selrerex.msteam.repository.MSTPresence;
import jp.selrerex.msteam.repository.MSTThreadMessage;

public class PresenceManager {

   private static PresenceManager instance;
   /**
    * Values are icon resource ids from PresenceFetcher.getIconPresenceRes.
    */
   public Map<String, Integer> userPresenceList = Collections.synchronizedMap(new HashMap<>());
   public MutableLiveData<Map<String, Integer>> userPresenceListLiveData = new MutableLiveData<>();
   private boolean presenceOnOff;

   private PresenceManager() {
      // empty constructor
   }

   public static PresenceManager getInstance() {
      if (instance == null) {
         instance = new PresenceManager();
      }
      return instance;
   }

   /**
    * Replaces the LiveData, so observers on the old one get no further updates, and drops the
    * singleton.
    */
   public void cancelAll() {
      userPresenceListLiveData = new MutableLiveData<>();
      userPresenceList.clear();
      instance = null;
   }

   /**
    * While presence is off the icon is hidden; when on, an empty or unknown user id shows the
    * unknown-presence icon.
    */
   public void displayPresence(ImageView ivPresence, String status, String userId) {
      if (!presenceOnOff) {
         ivPresence.setVisibility(View.GONE);
      } else {
         ivPresence.setVisibility(View.VISIBLE);
         if (!TextUtils.isEmpty(userId) && userPresenceList.containsKey(userId)) {
            ivPresence.setImageResource(userPresenceList.get(userId));
         } else {
            ivPresence.setImageResource(AttachmentUtils.getPresenceIcon("PresenceUnknown"));
         }
      }
   }

   public boolean getPresenceOnOff() {
      return presenceOnOff;
   }

   /**
    * cancelAll already clears instance; the reassignment after it repeats that.
    */
   public void release() {
      if (instance != null) {
         instance.cancelAll();
         instance = null;
      }
   }

   /**
    * Observers bind to the current LiveData; after cancelAll they must register again on a new
    * instance.
    */
   public void setOnPresenceChange(LifecycleOwner lifecycleOwner, PresenceChangeListener presenceChangeEvent) {
      if (presenceChangeEvent != null && userPresenceListLiveData != null && lifecycleOwner != null) {
         userPresenceListLiveData.observe(lifecycleOwner, user -> presenceChangeEvent.onPresenceUpdate());
      }
   }

   public void setPresenceOnOff(boolean presenceOnOff) {
      this.presenceOnOff = presenceOnOff;
   }

   public void updateLivePresence() {
      userPresenceListLiveData.setValue(userPresenceList);
   }

   public void updatePresenceForMSTMessageList(List<MSTThreadMessage> listMessage) {
      if (CollectionUtils.isEmpty(listMessage)) {
         return;
      }
      for (MSTThreadMessage mstMessage : listMessage) {
         // Messages whose author has no stored presence keep their current icon.
         if (userPresenceList.containsKey(mstMessage.getUserId())) {
            mstMessage.presenceRes = userPresenceList.get(mstMessage.getUserId());
         }
      }
   }

   public void updatePresenceForMSTUserList(List<ChatUser> mstUserList) {
      if (CollectionUtils.isEmpty(mstUserList)) {
         return;
      }
      for (ChatUser mstUser : mstUserList) {
         String userId = String.valueOf(mstUser.getId());
         Integer presenceRes = userPresenceList.get(userId);
         if (presenceRes != null) {
            mstUser.presenceIcon = presenceRes;
         }
      }
   }

   public void updatePresenceList(List<MSTPresence> mstPresenceList) {
      if (CollectionUtils.isEmpty(mstPresenceList)) {
         return;
      }
      boolean isUpdateLiveData = false;
      for (MSTPresence mstPresence : mstPresenceList) {
         int presenceRes = PresenceFetcher.getIconPresenceRes(mstPresence);
         // Integer.equals compares values: stored 5 and new 5 leaves the map untouched, while a
         // new 7 or a new user id stores it and marks a change.
         if (!userPresenceList.containsKey(mstPresence.userId) ||
                 !userPresenceList.get(mstPresence.userId).equals(presenceRes)) {
            userPresenceList.put(mstPresence.userId, presenceRes);
            isUpdateLiveData = true;
         }
      }
      // LiveData fires once per batch, not once per changed user.
      if (isUpdateLiveData) {
         updateLivePresence();
      }
   }
}
