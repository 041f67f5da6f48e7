/*
 * Collects user ids from chats, messages and user lists, and fetches presence for a fixed id list.
 * The static helpers turn each source into an id list in first-seen order with duplicates dropped
 * through LinkedHashSet. getPresence sends the constructor's ids through the use case to the
 * RequestTracker; on success the result is first stored in PresenceManager, then passed with the
 * caller's position to the listener. Errors are only printed.
 */
package jp.selrerex.msteam.data.presence;

import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import jp.selrerex.android.renew.core.fetch.RequestCallback;
import jp.selrerex.android.renew.core.fetch.RequestTracker;
import jp.selrerex.businesschat.models.User;
import jp.selrerex.businesschat.utils.SessionUtils;
import jp.selrerex.msteam.usecase.UserPresenceUseCase;
import jp.selrerex.msteam.presentation.ui.utils.AttachmentUtils;
import jp.selrerex.msteam.repository.ChatUser;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.MSTPresence;
import jp.selrerex.msteam.repository.MSTThreadMessage;
import jp.selrerex.msteam.repository.PresenceResponse;

public class PresenceFetcher {

   private final UserPresenceUseCase getUserPresenceUserCase;
   private final RequestTracker fetcherV2;
   private final PresenceListener presenceEvent;
   private final String providerNo;
   private final List<String> ids;

   public PresenceFetcher(UserPresenceUseCase getUserPresenceUserCase, RequestTracker fetcherV2, String providerNo, List<String> ids, PresenceListener presenceEvent) {
      this.getUserPresenceUserCase = getUserPresenceUserCase;
      this.fetcherV2 = fetcherV2;
      this.presenceEvent = presenceEvent;
      this.ids = ids;
      this.providerNo = providerNo;
   }

   /**
    * Prefers the activity icon; when it maps to -1 the availability icon is used. Example: an
    * activity with no icon (-1) plus a known availability gives the availability icon.
    */
   public static int getIconPresenceRes(MSTPresence mstPresence) {
      int img = AttachmentUtils.getPresenceIcon(mstPresence.getActivity());
      if (img == -1) {
         return AttachmentUtils.getPresenceIcon(mstPresence.getAvailability());
      }
      return img;
   }

   /**
    * Takes the author of each message and of its latest child reply, so one pass covers both
    * thread levels.
    */
   public static List<String> getIdsFromMSTChat(MSTChat chat) {
      Set<String> ids = new LinkedHashSet<>();
      if (chat != null && !CollectionUtils.isEmpty(chat.getMessages())) {
         for (MSTThreadMessage message : chat.getMessages()) {
            ids.add(message.getUserId());
            if (message.getChildMessageLatest() != null) {
               ids.add(message.getChildMessageLatest().getUserId());
            }
         }
      }
      return new ArrayList<>(ids);
   }

   public static List<String> getIdsFromMSTChatList(List<MSTChat> chat) {
      Set<String> ids = new LinkedHashSet<>();
      if (!CollectionUtils.isEmpty(chat)) {
         ChatUser loginUser = SessionUtils.getMSTUser();
         for (MSTChat c : chat) {
            // The logged-in user is read only when the list is non-empty; for each chat only the
            // other participant's id is kept.
            ChatUser otherUser = c.getOtherUser(loginUser.getId());
            if (otherUser != null) {
               ids.add(String.valueOf(otherUser.getId()));
            }
         }
      }
      return new ArrayList<>(ids);
   }

   public static List<String> getIdsFromMSTMessage(MSTThreadMessage message) {
      Set<String> ids = new LinkedHashSet<>();
      if (message != null) {
         ids.add(message.getUserId());
      }
      return new ArrayList<>(ids);
   }

   public static List<String> getIdsFromMSTMessageList(List<MSTThreadMessage> listMessage) {
      Set<String> ids = new LinkedHashSet<>();
      if (!CollectionUtils.isEmpty(listMessage)) {
         for (MSTThreadMessage message : listMessage) {
            // Reads the id from the message's user object, unlike getIdsFromMSTChat, which uses
            // the message's user id string.
            ids.add(String.valueOf(message.getUser().getId()));
         }
      }
      return new ArrayList<>(ids);
   }

   public static List<String> getIdsFromMSTUser(List<ChatUser> mstUsers) {
      Set<String> ids = new LinkedHashSet<>();
      if (!CollectionUtils.isEmpty(mstUsers)) {
         for (ChatUser mstUser : mstUsers) {
            ids.add(String.valueOf(mstUser.getId()));
         }
      }
      return new ArrayList<>(ids);
   }

   public static List<String> getIdsFromUser(List<User> users) {
      Set<String> ids = new LinkedHashSet<>();
      if (!CollectionUtils.isEmpty(users)) {
         for (User user : users) {
            ids.add(String.valueOf(user.getId()));
         }
      }
      return new ArrayList<>(ids);
   }

   /**
    * A single-item mutable list, with no duplicate removal needed.
    */
   public static List<String> getIdsFromUserId(String userId) {
      List<String> ids = new ArrayList<>();
      ids.add(userId);
      return ids;
   }

   /**
    * Position -1 tells the listener the update is not tied to a row.
    */
   public void getPresence() {
      getPresence(-1);
   }

   public void getPresence(int position) {

      // With no ids, no request is made and neither the manager nor the listener is called.
      if (CollectionUtils.isEmpty(ids)) {
         return;
      }

      fetcherV2.fetch(getUserPresenceUserCase.getUserPresence(providerNo, ids), new RequestCallback<PresenceResponse>() {
         @Override
         public void onRequestError(Throwable throwable) {
            throwable.printStackTrace();
         }

         @Override
         public void onRequestStart() {
            // do noting
         }

         @Override
         public void onRequestSuccess(PresenceResponse presenceResponse) {
            // The manager is updated before the listener, so a listener reading PresenceManager
            // already sees the new icons.
            PresenceManager.getInstance().updatePresenceList(presenceResponse.presences);
            if (presenceEvent != null) {
               presenceEvent.onPresenceUpdate(position, presenceResponse.presences);
            }
         }

      });
   }
}
