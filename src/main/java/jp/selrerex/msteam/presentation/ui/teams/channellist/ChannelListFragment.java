/*
 * Shows the channels of the team chat given in its arguments and turns taps into either opening
 * the chat screen or a bottom sheet of channel actions. The final channels list is handed to the
 * adapter, and every later change, from fetch results, the create and edit callback, or delete and
 * leave results, edits it in place, re-sorts where needed with sortChannelsByAlphabetIgnoreGeneral
 * and calls notifyDataSetChanged. Fetching, deleting and leaving go through the presenter, and
 * results come back through the View2 methods. onCreate must set chat before the view methods run;
 * onViewCreated and onViewReady do nothing when it is null.
 */
package jp.selrerex.msteam.presentation.ui.teams.channellist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.businesschat.utils.FragmentUtils;
import jp.selrerex.businesschat.utils.SessionUtils;
import jp.selrerex.common.resources.AppResources;
import jp.selrerex.msteam.data.ChatChannel;
import jp.selrerex.msteam.presentation.base.MSTNewBaseFragmentV2;
import jp.selrerex.msteam.presentation.ui.chat.MSTChatActivity;
import jp.selrerex.msteam.presentation.ui.custom.bottomsheetoptions.BottomSheetOption;
import jp.selrerex.msteam.presentation.ui.custom.bottomsheetoptions.BottomSheetOptions;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;
import jp.selrerex.msteam.presentation.ui.member.MSTMemberFragment;
import jp.selrerex.msteam.presentation.ui.member.add.MSTMemberAddFragment;
import jp.selrerex.msteam.presentation.ui.teams.adapter.ChannelListAdapter;
import jp.selrerex.msteam.presentation.ui.teams.createteam.CreateTeamFragment;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.ChatUser;

public class ChannelListFragment
    extends MSTNewBaseFragmentV2<
        ChannelListContract.View2, ChannelListContract.Presenter
        >
    implements ChannelListContract.View2 {
  @BindView(7756)
  RecyclerView rvChannels;
  /**
   * Returned by initPresenter, so it must be injected before the base class asks for the
   * presenter.
   */
  @Inject
  ChannelListPresenter channelListPresenter;
  @BindView(7092)
  AppCompatImageView btCreateChannel;
  @BindView(8276)
  TextView appbarTitle;
  private ChannelListAdapter channelListAdapter;

  @BindView(7896)
  SwipeRefreshLayout swipeRefresh;
  /**
   * Read from the arguments in onCreate; stays null when the fragment is created without
   * newInstance.
   */
  private MSTChat chat;
  /**
   * Final and never replaced: it is refilled with clear and addAll so the list handed to the
   * adapter in onViewReady stays the same object.
   */
  private final List<ChatChannel> channels = new ArrayList<>();
  /**
   * Set in onCreateView and released in onDestroy.
   */
  private Unbinder unbinder;

  /**
   * Given to CreateTeamFragment both when creating and when editing, so one object patches the
   * local list after either screen succeeds.
   */
  private final CreateTeamFragment.CreateChannelCallback createChanelCallback =
      new CreateTeamFragment.CreateChannelCallback() {
        @Override
        public void onCreateChannelSuccess(ChatChannel channel) {
          // The new channel is appended and the whole list re-sorted, so where it ends up depends
          // only on its name.
          channels.add(channel);
          ChannelListPresenter.sortChannelsByAlphabetIgnoreGeneral(channels);
          // The chat's cached list is replaced only when it already had one, so a chat that never
          // held a channel list does not gain one here.
          if (chat != null && chat.getChannelList() != null) {
            chat.setChannelList(channels);
          }
          if (channelListAdapter != null) {
            channelListAdapter.notifyDataSetChanged();
          }

          // Public channels open at once. Private ones open only after the member picker, and only
          // when channel membership is enabled; otherwise nothing opens.
          if (channel.isPublic()) {
            goToChatScreen(channel);
          } else {
            boolean enableTeamChannelMember = getMSTMainActivity().isEnableTeamChannelMember();
            if (!enableTeamChannelMember) {
              return;
            }
            // The current user's id is preselected in the picker; LinkedHashSet keeps insertion
            // order and drops duplicates.
            LinkedHashSet<Integer> contactIds = new LinkedHashSet<>();
            contactIds.add(SessionUtils.getMSTUser().getId());
            FragmentUtils.add(
                getParentFragmentManager(),
                AppResources.Id.mst_container,
                MSTMemberAddFragment.newInstance(
                    String.valueOf(chat.getId()),
                    String.valueOf(channel.getChatId()),
                    contactIds,
                    true,
                    new MSTMemberAddFragment.Callback() {
                      // Both a successful add and backing out of the picker open the new channel;
                      // an add error does nothing here.
                      @Override
                      public void onAddMemberSuccess(List<ChatUser> users) {
                        goToChatScreen(channel);
                      }

                      @Override
                      public void onAddMemberError() {}

                      @Override
                      public void onBackAction() {
                        goToChatScreen(channel);
                      }
                    }));
          }
        }

        @Override
        public void onUpdateChannelSuccess(ChatChannel channel) {
          // Finds the edited channel by chat id. When found, the entry is swapped in place; when
          // the index is -1 the list keeps its old entries but is still re-sorted and pushed to
          // the chat.
          int index =
              channelListPresenter.getIndexChannelInList(channel.getChatId(), channels);
          if (index != -1) {
            channels.remove(index);
            channels.add(index, channel);
          }
          ChannelListPresenter.sortChannelsByAlphabetIgnoreGeneral(channels);
          if (chat != null && chat.getChannelList() != null) {
            chat.setChannelList(channels);
          }
          if (channelListAdapter != null) {
            channelListAdapter.notifyDataSetChanged();
          }
        }
      };

  /**
   * Names follow the list's current sorted order; an empty list gives an empty array. The array
   * goes to CreateTeamFragment on each create or edit.
   */
  private String[] getChannelNames() {
    String[] channelNames = new String[channels.size()];
    for (int i = 0; i < channelNames.length; i++) {
      channelNames[i] = channels.get(i).getChannelName();
    }
    return channelNames;
  }

  /**
   * Does nothing when the fragment has no context or the channel is null. It reads the chat name,
   * so chat must be non-null when this runs.
   */
  private void goToChatScreen(ChatChannel channel) {
    // go to chat screen
    Context context = getContext();
    if (context != null && channel != null) {
      Intent intent = new Intent(context, MSTChatActivity.class);
      intent.putExtra("MST_CHANNEL", channel);
      intent.putExtra("MST_GROUP_NAME", chat.getChatName());
      context.startActivity(intent);
    }
  }

  /**
   * Stores the chat under the key chat, which onCreate reads back.
   */
  public static ChannelListFragment newInstance(MSTChat chat) {
    Bundle args = new Bundle();
    args.putSerializable("chat", chat);
    ChannelListFragment fragment = new ChannelListFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * General channels go straight to the chat screen, every other channel gets the action sheet,
   * and a null channel is ignored.
   */
  private void onTabChannel(ChatChannel channel) {
    if (channel == null) {
      return;
    }

    if (channel.isGeneralChannel()) {
      goToChatScreen(channel);
    } else {
      performChannelClick(channel);
    }
  }

  /**
   * All five options are built up front but only some are added. The order is view channel, then
   * for private channels members and leave when membership is enabled, with edit between them for
   * non-owners, then edit for public channels or owners, then delete.
   */
  private void performChannelClick(final ChatChannel channel) {
    boolean enableTeamChannelMember = getMSTMainActivity().isEnableTeamChannelMember();
    boolean isPublic = channel.isPublic();

    ArrayList<BottomSheetOption> options = new ArrayList<>();
    BottomSheetOption viewChannel =
        new BottomSheetOption(
            getString(AppResources.StringRes.view_channel),
            AppResources.DrawableRes.ic_manager_channel_mst,
            () -> goToChatScreen(channel));
    // Owners of a private channel see the manage label and everyone else sees the view label; both
    // run performOpenManageMember.
    String strViewListMember =
        getString(
            !isPublic && channel.isOwner
                ? AppResources.StringRes.manage_members
                : AppResources.StringRes.view_members);
    BottomSheetOption viewListMember =
        new BottomSheetOption(
            strViewListMember,
            AppResources.DrawableRes.ic_members,
            () -> performOpenManageMember(channel));

    BottomSheetOption leaveChannel =
        new BottomSheetOption(
            getString(AppResources.StringRes.leave_channel),
            AppResources.DrawableRes.ic_leave,
            () -> performLeaveChannel(channel));

    // Decides both the edit label and whether performEditChannel opens the editable form. Example:
    // a public channel in a chat that allows create and update gives true even for a non-owner,
    // while a private channel gives true only for its owner.
    boolean isCreateChannel = (isPublic && chat.isAllowCreateUpdateChannels()) || channel.isOwner;
    String strEditChannel =
        isCreateChannel
            ? getString(AppResources.StringRes.edit_channel)
            : getString(AppResources.StringRes.view_detail_channels);
    BottomSheetOption editChannel =
        new BottomSheetOption(
            strEditChannel,
            AppResources.DrawableRes.ic_edit,
            () -> performEditChannel(channel, isCreateChannel));

    BottomSheetOption deleteChannel =
        new BottomSheetOption(
            getString(AppResources.StringRes.delete_channel),
            AppResources.DrawableRes.ic_white_trash,
            () -> performDeleteChannel(channel));
    deleteChannel.setIconColor(AppResources.ColorRes.black);

    options.add(viewChannel);
    if (!isPublic) {
      if (enableTeamChannelMember) {
        options.add(viewListMember);
      }
      if (!channel.isOwner) {
        options.add(editChannel);
      }
      if (enableTeamChannelMember) {
        options.add(leaveChannel);
      }
    }

    // Private owners get edit here after leave, and private non-owners already got it above, so
    // edit is added exactly once in every case.
    if (isPublic || channel.isOwner) {
      options.add(editChannel);
    }

    // When isDeleteChannel ends true, the delete option is left out. It starts true for private
    // channels the user does not own. For public or owned channels it becomes true only when chat
    // is known, forbids deletion and the user is not the owner. Example: a public channel, a
    // non-owner, deletion allowed and membership enabled gives false, so delete is shown; with
    // deletion forbidden it gives true. Owners get delete whenever membership is enabled.
    boolean isDeleteChannel = !(isPublic || channel.isOwner);
    if (!isDeleteChannel) {
      isDeleteChannel =
          (chat != null) && !chat.isAllowDeleteChannels() && !channel.isOwner;
    }

    if (!isDeleteChannel && enableTeamChannelMember) {
      options.add(deleteChannel);
    }

    String desc =
        isPublic
            ? getString(AppResources.StringRes.public_channel_subtitle)
            : getString(AppResources.StringRes.private_channel_subtitle);
    FragmentActivity activity = getActivity();

    // Uses the gray colour from resources, or -1 when the fragment has no activity.
    int colorWhite = activity != null ? ContextCompat.getColor(activity, AppResources.ColorRes.gray) : -1;
    BottomSheetOptions.newInstance(
            options,
            channel.getChannelName(),
            desc,
            true,
            colorWhite,
            1)
        .show(getChildFragmentManager());
  }

  /**
   * Asks for confirmation only when hosted by MSTMainActivity; with any other host nothing
   * happens. Yes passes the channel to presenter.deleteChannel; onDeleteChannelSuccess and
   * onDeleteChannelError below are the View2 methods for the outcome.
   */
  private void performDeleteChannel(final ChatChannel channel) {
    FragmentActivity activity = getActivity();
    if (activity instanceof MSTMainActivity) {
      String title = getString(AppResources.StringRes.mst_delete_channel_title);
      String message = getString(AppResources.StringRes.mst_delete_channel_message);
      ((MSTMainActivity) activity)
          .showYesNoDialog(
              title,
              message,
              new BaseActivity.YesNoListener() {
                @Override
                public void performYes() {
                  presenter.deleteChannel(channel);
                }

                @Override
                public void performNo() {}
              });
    }
  }

  /**
   * When isCreateChannel is true it opens the editable form with the current names and
   * createChanelCallback, so onUpdateChannelSuccess can patch the list. Otherwise it opens a
   * read-only detail view with no callback.
   */
  private void performEditChannel(final ChatChannel channel, final boolean isCreateChannel) {
    FragmentUtils.add(
        getParentFragmentManager(),
        AppResources.Id.mst_container,
        isCreateChannel
            ? CreateTeamFragment.newInstance(channel, getChannelNames(), createChanelCallback)
            : CreateTeamFragment.newViewDetailChannelInstance(channel));
  }

  /**
   * Same flow as delete: it confirms only under MSTMainActivity and Yes calls
   * presenter.leaveChannel; onLeaveChannelSuccess and onLeaveChannelError below are the matching
   * View2 methods.
   */
  private void performLeaveChannel(final ChatChannel channel) {
    FragmentActivity activity = getActivity();
    if (activity instanceof MSTMainActivity) {
      String title = getString(AppResources.StringRes.mst_leave_channel_title);
      String message = getString(AppResources.StringRes.mst_leave_channel_message);
      ((MSTMainActivity) activity)
          .showYesNoDialog(
              title,
              message,
              new BaseActivity.YesNoListener() {
                @Override
                public void performYes() {
                  presenter.leaveChannel(channel);
                }

                @Override
                public void performNo() {}
              });
    }
  }

  /**
   * The chat id is sent as a string, so chat must be non-null here.
   */
  private void performOpenManageMember(final ChatChannel channel) {
    FragmentUtils.add(
        getParentFragmentManager(),
        AppResources.Id.mst_container,
        MSTMemberFragment.newInstance(String.valueOf(chat.getId()), channel));
  }

  @NonNull
  @Override
  protected ChannelListContract.Presenter initPresenter() {
    return channelListPresenter;
  }

  @Override
  protected int getResourceLayout() {
    return AppResources.Layout2.fragment_mst_create_team;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    if (args != null) {
      this.chat = (MSTChat) args.getSerializable("chat");
    }
  }

  @NonNull
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Clones the inflater with the blue app theme, so this layout's views use that theme whatever
    // theme the activity has.
    ContextThemeWrapper contextThemeWrapper =
        new ContextThemeWrapper(getActivity(), AppResources.StyleRes.AppTheme_Blue);
    LayoutInflater themedInflater = inflater.cloneInContext(contextThemeWrapper);
    View view = themedInflater.inflate(AppResources.Layout2.fragment_channel_list, container, false);
    // The Unbinder is kept so onDestroy can clear the bound view fields.
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (chat == null) {
      return;
    }
    if (!CollectionUtils.isEmpty(chat.getChannelList())) {
      channels.clear();
      channels.addAll(chat.getChannelList());

      ChannelListPresenter.sortChannelsByAlphabetIgnoreGeneral(channels);
      presenter.getChannels(chat.getChatId(), true);
    } else {
      presenter.getChannels(chat.getChatId(), false);
    }
  }

  @Override
  protected void onViewReady(Bundle savedInstanceState) {
    if (chat == null) {
      return;
    }
    appbarTitle.setText(chat.getChatName());

    channelListAdapter =
        new ChannelListAdapter(
            channels,
            new ChannelListAdapter.Callback() {
              @Override
              public void onClickItem(int position, ChatChannel channel) {
                // Tap and long press both route to onTabChannel, so they behave the same.
                onTabChannel(channel);
              }

              @Override
              public void onLongClickItem(int position, ChatChannel channel) {
                onTabChannel(channel);
              }
            });

    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
    rvChannels.setLayoutManager(layoutManager);
    // Lets RecyclerView skip re-measuring itself when the adapter's contents change.
    rvChannels.setHasFixedSize(true);
    rvChannels.setAdapter(channelListAdapter);
    // Pull-to-refresh always fetches with false, as the no-cache path in onViewCreated does.
    swipeRefresh.setOnRefreshListener(() -> presenter.getChannels(chat.chatId, false));

    setupCreateTeamButton();
  }

  private void setupCreateTeamButton() {
    // The button is shown and wired only when team channels are enabled and the user owns the chat
    // or the chat allows creating channels; otherwise its visibility and listener stay as the
    // layout set them.
    boolean enableTeamChannel = getMSTMainActivity().isEnableTeamChannel();
    if (enableTeamChannel
        && chat != null
        && (chat.isOwner || chat.isAllowCreateUpdateChannels())) {
      btCreateChannel.setImageResource(AppResources.DrawableRes.create_room);
      btCreateChannel.setVisibility(View.VISIBLE);
      btCreateChannel.setOnClickListener(
          (view) -> {
            // Clicks are ignored until at least one channel is loaded.
            if (CollectionUtils.isEmpty(channels)) {
              return;
            }
            FragmentUtils.add(
                getParentFragmentManager(),
                AppResources.Id.mst_container,
                CreateTeamFragment.newInstance(chat, getChannelNames(), createChanelCallback));
          });
    }
  }

  @Override
  public void onGetChannelsSuccess(List<ChatChannel> channels) {
    swipeRefresh.setRefreshing(false);
    if (CollectionUtils.isEmpty(channels) || chat == null || channelListAdapter == null) {
      return;
    }
    chat.setChannelList(channels);
    chat.setLoadded(true);

    this.channels.clear();
    this.channels.addAll(channels);
    ChannelListPresenter.sortChannelsByAlphabetIgnoreGeneral(this.channels);
    channelListAdapter.notifyDataSetChanged();
  }

  @Override
  public void onGetChannelsFail() {
    swipeRefresh.setRefreshing(false);
  }

  @Override
  public void onDeleteChannelSuccess(ChatChannel channel) {
    if (channelListAdapter == null) {
      return;
    }
    channels.remove(channel);
    chat.getChannelList().remove(channel);
    channelListAdapter.notifyDataSetChanged();
  }

  @Override
  public void onDeleteChannelError() {}

  @Override
  public void onLeaveChannelSuccess(ChatChannel channel) {
    if (channelListAdapter == null) {
      return;
    }
    channels.remove(channel);
    chat.getChannelList().remove(channel);
    channelListAdapter.notifyDataSetChanged();
  }

  @Override
  public void onLeaveChannelError(int code, String message, String userName) {
    String errorTitle = getString(AppResources.StringRes.error);
    String errorMessage = getString(AppResources.StringRes.mst_leave_team_error);
    switch (code) {
      case 1024:
        errorMessage = getString(AppResources.StringRes.mst_member_not_found_error);
        break;
      case 1025:
        errorMessage =
            getString(AppResources.StringRes.mst_leave_team_last_owner_error, userName);
        break;
      case 1026:
        errorMessage =
            getString(AppResources.StringRes.mst_leave_channel_last_owner_error, userName);
        break;
      case 1031:
        errorMessage =
            getString(
                AppResources.StringRes.mst_leave_team_but_user_is_last_owner_channel_error);
        break;
    }
    showAlert(errorTitle, errorMessage);
    hideProgressBarFragment();
  }

  @OnClick(7058)
  void onClickBack() {
    FragmentUtils.popBackStack(getParentFragmentManager());
  }

  @Override
  public void showLoading() {
    showProgressBarFragment();
  }

  @Override
  public void hideLoading() {
    hideProgressBarFragment();
  }

  @Override
  public void showRefreshing() {
    swipeRefresh.setRefreshing(true);
  }

  @Override
  public void hideRefreshing() {
    swipeRefresh.setRefreshing(false);
  }

  @Override
  public void onStop() {
    super.onStop();
    // broadcast that new data may be available
    if (getActivity() != null) {
      Intent intent = new Intent("action_new_data");
      LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }
  }

  @Override
  public void onDestroy() {
    if (unbinder != null) {
      unbinder.unbind();
    }
    super.onDestroy();
  }
}
