/*
 * Turns the screen's create and update requests into calls on four use cases and reports the
 * results to the attached view. Each request method returns at once if no view is attached, then
 * hands the request to the inherited fetch. Its callback shows loading on start, treats response
 * code 2000 as success and any other code as an error, and hides loading at the end. A successful
 * create builds a local team or channel object from the response and the input; for channels this
 * reads teamName, so setTeamName has to be called first.
 */
package jp.selrerex.msteam.presentation.ui.teams.createteam;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.fetch.RequestCallback;
import jp.selrerex.msteam.data.ChatChannel;
import jp.selrerex.msteam.usecase.CreateChannelUseCase;
import jp.selrerex.msteam.usecase.CreateTeamUseCase;
import jp.selrerex.msteam.usecase.UpdateChannelUseCase;
import jp.selrerex.msteam.usecase.UpdateTeamUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.settings.MemberSettingEntry;
import jp.selrerex.msteam.repository.team.ChatPrivacy;

public class CreateTeamsPresenter extends MSTBaseApiPresenter<CreateTeamContract.View2> implements CreateTeamContract.Presenter {

    private final CreateTeamUseCase createTeamUseCase;
    private final UpdateTeamUseCase updateTeamUseCase;
    private final CreateChannelUseCase createChannelUseCase;
    private final UpdateChannelUseCase updateChannelUseCase;
    /**
     * Prefix for the channel names that cloneNewChannel builds; it stays null until setTeamName is
     * called.
     */
    private String teamName;

    @Inject
    public CreateTeamsPresenter(CreateTeamUseCase createTeamUseCase,
                                UpdateTeamUseCase updateTeamUseCase,
                                CreateChannelUseCase createChannelUseCase,
                                UpdateChannelUseCase updateChannelUseCase) {
        this.createTeamUseCase = createTeamUseCase;
        this.updateTeamUseCase = updateTeamUseCase;
        this.createChannelUseCase = createChannelUseCase;
        this.updateChannelUseCase = updateChannelUseCase;
    }

    /**
     * Builds the local channel from a create-channel response. The chat id and description come
     * from the server's chat. The name is teamName, then "/", then the typed name, so "Sales" and
     * "Q3" give "Sales/Q3". The channel is marked active and owned.
     */
    private ChatChannel cloneNewChannel(MSTChat newChat, String channelName, ChatPrivacy chatPrivacy) {
        ChatChannel chatChannel = new ChatChannel();
        chatChannel.setChatId(newChat.chat.chatId);
        chatChannel.setName(teamName + "/" + channelName);
        chatChannel.setDescription(newChat.chat.getDescription());
        chatChannel.setVisibility(chatPrivacy.name());
        chatChannel.setIs_activte("1");
        chatChannel.isOwner = true;
        return chatChannel;
    }

    /**
     * Updates the response's chat in place and returns it. The name, description and visibility
     * are overwritten with the values that were sent. The channel list becomes just the general
     * channel, and one default member setting is attached.
     */
    private MSTChat cloneTeam(MSTChat data, String name, String description, ChatPrivacy chatType) {
        MSTChat newChat = data.chat;
        newChat.setChatName(name);
        newChat.setDescription(description);
        newChat.setVisibility(chatType.name());
        newChat.setLoadded(true);
        ChatChannel generalChannel = data.generalChannel;
        // A general channel that the server left unnamed is named after the team, so "Sales" gives
        // "Sales/General".
        if (TextUtils.isEmpty(generalChannel.getName())) {
            generalChannel.setName(name + String.format("/%s", "General"));
        }
        List<ChatChannel> chatChannels = new ArrayList<>();
        chatChannels.add(generalChannel);
        newChat.setChannelList(chatChannels);
        newChat.isOwner = true;
        newChat.chatGroupSettings = Collections.singletonList(MemberSettingEntry.createMemberSetting());
        return newChat;
    }

    /**
     * The match ignores case, so "general" matches "General". Nothing is trimmed, so " General"
     * does not match. A null list or an empty name gives false.
     */
    public boolean checkChannelNameExist(String[] listChannelNames, String name) {
        if (listChannelNames == null || name.length() == 0)
            return false;
        for (String channelName : listChannelNames) {
            if (name.equalsIgnoreCase(channelName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void createChannel(int teamId, final String name, String description, ChatPrivacy chatPrivacy) {
        if (!isViewAttached())
            return;

        // Standard privacy is sent as Public for channels, and the channel built on success
        // records the mapped value too.
        if (chatPrivacy == ChatPrivacy.Standard) {
            chatPrivacy = ChatPrivacy.Public;
        }

        // A final copy lets the callback read the mapped value, since chatPrivacy is reassigned
        // above and cannot be captured.
        final ChatPrivacy privacy = chatPrivacy;
        fetch(createChannelUseCase.execute(String.valueOf(teamId), name, description, chatPrivacy), new RequestCallback<MSTChat>() {
            @Override
            public void onRequestStart() {
                getView().showLoading();
            }

            @Override
            public void onRequestSuccess(MSTChat data) {
                if (data.code == 2000) {
                    ChatChannel channel = cloneNewChannel(data, name, privacy);
                    getView().onCreateChannelSuccess(channel);
                } else {
                    getView().onCreateChannelError(data.code);
                }
                getView().hideLoading();
            }

            @Override
            public void onRequestError(Throwable error) {
                // On a failed request the view may already be gone, so this returns early.
                // Otherwise the error is reported with code 0, which carries no server detail.
                if (!isViewAttached())
                    return;
                getView().onCreateChannelError(0);
                getView().hideLoading();
            }
        });
    }

    @Override
    public void createTeam(final String name, final String description, final ChatPrivacy chatType) {
        if (!isViewAttached())
            return;
        fetch(createTeamUseCase.execute(name, description, chatType), new RequestCallback<MSTChat>() {
            @Override
            public void onRequestStart() {
                getView().showLoading();
            }

            @Override
            public void onRequestSuccess(MSTChat data) {
                // The create-team error callback takes no code, so non-2000 responses and failed
                // requests look the same to the view.
                if (data.code == 2000) {
                    MSTChat newChat = cloneTeam(data, name, description, chatType);
                    getView().onCreateTeamSuccess(newChat);
                } else {
                    getView().onCreateTeamError();
                }
                getView().hideLoading();
            }

            @Override
            public void onRequestError(Throwable error) {
                if (!isViewAttached())
                    return;
                getView().onCreateTeamError();
                getView().hideLoading();
            }
        });
    }

    /**
     * Gives true when the trimmed name ends in ".", as in "team. ". A null or empty name gives
     * false.
     */
    public boolean isChannelNameEndWithDot(String channelName) {
        return !TextUtils.isEmpty(channelName) && channelName.trim().endsWith(".");
    }

    /**
     * This checks for a leading "." or "-" after trimming. Null or empty names give false.
     */
    public boolean isChannelNameStartWithDotOrHyphen(String channelName) {
        return !TextUtils.isEmpty(channelName) && (channelName.trim().startsWith(".")
                || channelName.trim().startsWith("-"));
    }

    /**
     * Must be called before a createChannel success is handled, because cloneNewChannel reads
     * teamName.
     */
    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    @Override
    public void updateChannel(int channelId, String channelName, String description, ChatPrivacy chatPrivacy) {
        if (!isViewAttached())
            return;

        // Unlike createChannel, the privacy is sent as given, with no Standard-to-Public mapping.
        fetch(updateChannelUseCase.execute(channelId, channelName, description, chatPrivacy), new RequestCallback<MSTChat>() {
            @Override
            public void onRequestStart() {
                getView().showLoading();
            }

            @Override
            public void onRequestSuccess(MSTChat data) {
                if (data.code == 2000) {
                    // A success echoes the sent name and description back; only the response's
                    // code is read.
                    getView().onUpdateChannelSuccess(channelName, description);
                } else {
                    getView().onUpdateChannelError(data.code);
                }
                getView().hideLoading();
            }

            @Override
            public void onRequestError(Throwable error) {
                if (!isViewAttached())
                    return;
                getView().onUpdateChannelError(0);
                getView().hideLoading();
            }
        });
    }

    @Override
    public void updateTeam(int teamId, String name, String description, ChatPrivacy publicTypePosition) {
        if (!isViewAttached())
            return;

        fetch(updateTeamUseCase.execute(String.valueOf(teamId), name, description, publicTypePosition),
                new RequestCallback<MSTChat>() {
                    @Override
                    public void onRequestStart() {
                        getView().showLoading();
                    }

                    @Override
                    public void onRequestSuccess(MSTChat data) {
                        if (data.code == 2000) {
                            // The view gets the values that were sent, plus the thumbnail path
                            // from the response's chat.
                            getView().onUpdateTeamSuccess(name, description, publicTypePosition, data.chat.imageThumb);
                        } else {
                            getView().onUpdateTeamError(data.code);
                        }
                        getView().hideLoading();
                    }

                    @Override
                    public void onRequestError(Throwable error) {
                        if (!isViewAttached())
                            return;
                        getView().onUpdateTeamError(0);
                        getView().hideLoading();
                    }
                });
    }
}
