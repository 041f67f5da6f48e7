/*
 * Prepares data for the reaction dialog. initialData counts every reaction and finds the current
 * user's own type, sizes the layout and reports back. getReactionDataCache builds per-type user
 * lists from the reactions' own users, filled in with names and images from PeopleCache.
 * getUsersReaction requests details for every reacting user id, updates PeopleCache, starts a
 * presence lookup and returns the users grouped by reaction type. totalItem and context are set in
 * initialData and read by resizeLayout.
 */
package jp.selrerex.msteam.presentation.ui.reaction;

import android.content.Context;

import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.util.ScreenMetrics;
import jp.selrerex.android.renew.core.fetch.RequestCallback;
import jp.selrerex.android.renew.core.fetch.RequestTracker;
import jp.selrerex.businesschat.utils.SessionUtils;
import jp.selrerex.common.resources.R;
import jp.selrerex.msteam.data.people.PeopleCache;
import jp.selrerex.msteam.data.presence.PresenceFetcher;
import jp.selrerex.msteam.data.presence.PresenceManager;
import jp.selrerex.msteam.usecase.UserPresenceUseCase;
import jp.selrerex.msteam.usecase.UsersReactionUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;
import jp.selrerex.msteam.repository.ChatUser;
import jp.selrerex.msteam.repository.MessageReaction;
import jp.selrerex.msteam.repository.ReactionUser;
import jp.selrerex.msteam.repository.teampush.UserSearchResponse;

public class MSTUsersReactionPresenter
        extends MSTBaseApiPresenter<ReactionContract.ReactionView>
        implements ReactionContract.ReactionPresenter {
  private int totalItem = 0;
  private String userReactionType = "";
  private Context context;
  /**
   * Passed to PresenceFetcher in getUserPresence.
   */
  @Inject RequestTracker fetcherV2;
  /* use case */ @Inject UsersReactionUseCase getUsersReactionUseCase;
  /* use case */ @Inject UserPresenceUseCase getUserPresenceUseCase;

  @Override public void getUsersReaction(final String providerNo, final List<MessageReaction> mstReactions, final boolean hasCache) {
    fetch(getUsersReactionUseCase.getUserOfTeam(providerNo, getUserIds(mstReactions)), new RequestCallback<UserSearchResponse>() {
      @Override
      public void onRequestStart() {
        // hasCache only suppresses the loading indicator; success and error still call
        // hideLoading.
        if (isViewAttached() && !hasCache) {
          getView().showLoading();
        }
      }

      @Override
      public void onRequestSuccess(UserSearchResponse data) {
        // The cache update and presence lookup happen before the view check, so they still run if
        // the dialog has been dismissed.
        PeopleCache.getInstance().updateUserList(data.getUserList());
        getUserPresence(providerNo, data.getUserList());
        if (isViewAttached()) {
          LinkedHashMap<String, List<ChatUser>> datalist = normalizationDataResponse(mstReactions, data);
          getView().getUsersReactionSuccess(datalist);
          getView().hideLoading();
        }
      }

      @Override
      public void onRequestError(Throwable error) {
        if (isViewAttached()) {
          getView().hideLoading();
          getView().getUsersReactionFailure();
        }
      }
    });
  }

  /**
   * Creates one entry per reaction, in list order, and adds each server user whose id matches one
   * of that reaction's users. Example: "like" with ids 1 and 3, and the server returns users 1, 2,
   * 3, gives "like" -> [user 1, user 3]. A user in two reactions is the same ChatUser object in
   * both lists, and its reaction type ends up as the later one.
   */
  private LinkedHashMap<String, List<ChatUser>> normalizationDataResponse(List<MessageReaction> mstReactions, UserSearchResponse data) {
    LinkedHashMap<String, List<ChatUser>> datalist = new LinkedHashMap<>();
    for (MessageReaction reaaction : mstReactions) {
      datalist.put(reaaction.getReactionType(), new ArrayList<ChatUser>());
      for (ChatUser user : data.getUserList()) {
        List<ChatUser> userReaction = new ArrayList<>();
        for (ReactionUser user1 : reaaction.getUsers()) {
          // Ids are compared as strings because the reaction side holds them as strings.
          if (user1.getUserId().equals(String.valueOf(user.getId()))) {
            user.setReactionType(reaaction.getReactionType());
            userReaction.add(user);
          }
        }
        datalist.get(reaaction.getReactionType()).addAll(userReaction);
      }
    }
    return datalist;
  }

  @Inject public MSTUsersReactionPresenter(UsersReactionUseCase getUsersReactionUseCase) {
    this.getUsersReactionUseCase = getUsersReactionUseCase;
  }

  /**
   * Example: "like" by A and B and "love" by C, with C as the session user, gives totalItem 3 and
   * userReactionType "love". Each reaction's getUsers() must be non-null here, unlike in
   * getUserIds.
   */
  public void initialData(Context context, List<MessageReaction> mstReactions) {
    this.context = context;
    for (MessageReaction reaction : mstReactions) {
      totalItem += reaction.getUsers().size();
      for (ReactionUser user : reaction.getUsers()) {
        if (user.getUserId().equals(String.valueOf(SessionUtils.getMSTUser().getId()))) {
          userReactionType = reaction.getReactionType();
        }
      }
    }
    if (isViewAttached()) {
      resizeLayout();
      getView().onInitDataSuccess(totalItem, userReactionType);
    }
  }

  /**
   * Reactions with a null user list are skipped. A user who appears under several reactions is
   * listed once per reaction.
   */
  public List<String> getUserIds(List<MessageReaction> mstReactions) {
    List<String> userIds = new ArrayList<>();
    if (mstReactions == null) {
      return userIds;
    }
    for (MessageReaction reaction : mstReactions) {
      if (reaction.getUsers() == null) {
        continue;
      }
      for (ReactionUser user : reaction.getUsers()) {
        userIds.add(user.getUserId());
      }
    }
    return userIds;
  }

  /**
   * Example with assumed sizes of 100 px per row, a 120 px footer, 3 users and a 2000 px screen.
   * The card is 300 px, which is below half the screen, so the header is 420 px. The percent is 1
   * - 0.21 = 0.79, which floors to 0.79 and minus 0.01 gives 0.78. If the card reaches half the
   * screen, the guideline stays at 0.5. Unlike the other callbacks, getView() is not checked here.
   */
  public void resizeLayout() {
    if (context == null) {
      return;
    }
    float guidePercent = 0.5f;
    float heightCard = totalItem * context.getResources().getDimension(R.dimen.reaction_padding_54);
    float heightScreen = ScreenMetrics.getScreenHeightInPx();
    float heightFooter = context.getResources().getDimension(R.dimen.reaction_padding_64);
    float heightHeaderAfterResize = heightFooter + heightCard;
    if ((heightScreen / 2) > heightCard) {
      float percent = (1f - (heightHeaderAfterResize / heightScreen));
      guidePercent = (float) (Math.floor(percent * 100.0) / 100.0) - 0.01f;
    }
    // A computed result of exactly 0 falls back to the default 0.5.
    if (guidePercent == 0)
      guidePercent = 0.5f;
    getView().onResizeLayout(guidePercent);
  }

  /**
   * Returns one entry per reaction type in input order, or an empty map for a null or empty list.
   * The lists are copies, but the ChatUser objects in them are updated in place.
   */
  public LinkedHashMap<String, List<ChatUser>> getReactionDataCache(List<MessageReaction> mstReactions) {
    LinkedHashMap<String, List<ChatUser>> resultMap = new LinkedHashMap<>();
    if (CollectionUtils.isEmpty(mstReactions)) {
      return resultMap;
    }

    List<ChatUser> peopleCache = new ArrayList<>(PeopleCache.getInstance().getMstUserList().values());
    for (MessageReaction reaction : mstReactions) {
      List<ChatUser> cacheList = new ArrayList<>(reaction.getMSTUserList());
      if (PeopleCache.getInstance().hasPeopleData()) {
        for (ChatUser user : cacheList) {
          // With an empty people cache there is nothing to copy, so every user keeps its own
          // fields.
          if (CollectionUtils.isEmpty(peopleCache)) {
            continue;
          }
          for (ChatUser userCache : peopleCache) {
            if (userCache.getId() == user.getId()) {
              user.lastName = userCache.lastName;
              user.firstName = userCache.firstName;
              user.image = userCache.image;
              user.imageThumb = userCache.imageThumb;
              user.initialAvatar();
            }
          }
        }
      }
      // A repeated reaction type replaces the earlier entry, keeping the later list.
      resultMap.put(reaction.getReactionType(), cacheList);
    }
    return resultMap;
  }

  public void getUserPresence(final String providerNo, List<ChatUser> userList) {
    // Nothing is requested while presence is switched off. The callback given to PresenceFetcher
    // is empty, so no result comes back to the view.
    if (!PresenceManager.getInstance().getPresenceOnOff()) {
      return;
    }
    List<String> ids = PresenceFetcher.getIdsFromMSTUser(userList);
    PresenceFetcher presenceFetcher = new PresenceFetcher(getUserPresenceUseCase, fetcherV2, providerNo, ids,
            (request, data) -> {});
    presenceFetcher.getPresence();
  }
}
