/*
 * Runs the channel list screen's server calls and passes their results to the attached view. Each
 * action returns at once when no view is attached. Otherwise it gives a use-case request to fetch
 * with a callback whose start, success and error hooks drive the view. Delete and leave use the
 * loading indicator and treat only code 2000 as success. Loading channels uses the refresh
 * indicator instead. Only the error hooks check for a missing view before using it.
 */
package jp.selrerex.msteam.presentation.ui.teams.channellist;

import com.google.android.gms.common.util.CollectionUtils;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.fetch.RequestCallback;
import jp.selrerex.businesschat.extendables.BaseResponse;
import jp.selrerex.businesschat.utils.SessionUtils;
import jp.selrerex.msteam.data.ChatChannel;
import jp.selrerex.msteam.usecase.DeleteMemberOfTeamUseCase;
import jp.selrerex.msteam.usecase.DeleteTeamUseCase;
import jp.selrerex.msteam.usecase.GetChannelOfTeamUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;
import jp.selrerex.msteam.repository.channelpush.ChannelSearchResponse;

public class ChannelListPresenter extends MSTBaseApiPresenter<ChannelListContract.View2> implements ChannelListContract.Presenter {

    private final GetChannelOfTeamUseCase getChannelOfTeamUseCase;
    private final DeleteTeamUseCase deleteUseCase;
    private final DeleteMemberOfTeamUseCase deleteMemberUserCase;

    @Inject
    public ChannelListPresenter(GetChannelOfTeamUseCase getChannelOfTeamUseCase, DeleteTeamUseCase deleteUseCase, DeleteMemberOfTeamUseCase deleteMemberUserCase) {
        this.getChannelOfTeamUseCase = getChannelOfTeamUseCase;
        this.deleteUseCase = deleteUseCase;
        this.deleteMemberUserCase = deleteMemberUserCase;
    }

    /**
     * Reorders the list in place, keeping element 0 first and sorting the rest by name, ignoring
     * case. For example, [General, beta, Alpha] becomes [General, Alpha, beta]. A null or empty
     * list is left alone, and every channel name has to be non-null for the comparison.
     */
    public static void sortChannelsByAlphabetIgnoreGeneral(List<ChatChannel> channelList) {
        if (CollectionUtils.isEmpty(channelList)) {
            return;
        }

        // The first channel stays on top; the others are sorted by name.
        final ChatChannel generalChannel = channelList.get(0);
        // Removal is by object, not index, so this takes out the first element equal to the saved
        // channel.
        channelList.remove(generalChannel);

        Collections.sort(channelList, (left, right) -> left.getChannelName().compareToIgnoreCase(right.getChannelName()));
        channelList.add(0, generalChannel);
    }

    @Override
    public void deleteChannel(final ChatChannel channel) {
        if (!isViewAttached()) {
            return;
        }

        // The request takes the channel's chat id as a string.
        fetch(deleteUseCase.execute(channel.getChatId() + ""), new RequestCallback<BaseResponse>() {
            @Override
            public void onRequestError(Throwable throwable) {
                if (getView() == null) {
                    return;
                }

                getView().onDeleteChannelError();

                getView().hideLoading();
            }

            @Override
            public void onRequestStart() {
                getView().showLoading();
            }

            @Override
            public void onRequestSuccess(BaseResponse response) {
                // 2000 is the success code of the API
                if (response.code == 2000) {
                    getView().onDeleteChannelSuccess(channel);
                } else {
                    getView().onDeleteChannelError();
                }

                getView().hideLoading();
            }
        });
    }

    @Override
    public void getChannels(int teamId, final boolean isLoadInBackground) {
        if (!isViewAttached()) {
            return;
        }

        fetch(getChannelOfTeamUseCase.getTeams(teamId), new RequestCallback<ChannelSearchResponse>() {
            @Override
            public void onRequestError(Throwable throwable) {
                if (getView() == null) {
                    return;
                }

                getView().onGetChannelsFail();

                getView().hideRefreshing();
            }

            @Override
            public void onRequestStart() {
                // A background load leaves the refresh indicator hidden at start, but success and
                // error still call hideRefreshing.
                if (!isLoadInBackground) {
                    getView().showRefreshing();
                }
            }

            @Override
            public void onRequestSuccess(ChannelSearchResponse response) {
                // The view gets the list exactly as the response holds it; the general-first sort
                // is not applied here.
                getView().onGetChannelsSuccess(response.getChannelsList());
                getView().hideRefreshing();
            }
        });
    }

    /**
     * Scans from the front and returns the position of the first channel whose chat id equals
     * channelId. Returns -1 for a null or empty list or when nothing matches. For example, id 7 in
     * ids [3, 7, 7] gives 1.
     */
    public int getIndexChannelInList(int channelId, List<ChatChannel> list) {
        if (CollectionUtils.isEmpty(list)) {
            return -1;
        }
        int size = list.size();

        for (int i = 0; i < size; ++i) {
            if (channelId == list.get(i).getChatId()) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public void leaveChannel(final ChatChannel myChannel) {
        if (!isViewAttached()) {
            return;
        }

        // Sends the channel's chat id and the session's current user id to the member-removal use
        // case. The other arguments are passed exactly as written.
        fetch(deleteMemberUserCase.execute(3, String.valueOf(myChannel.getChatId()), SessionUtils.getUserId(), null, null), new RequestCallback<BaseResponse>() {
            @Override
            public void onRequestError(Throwable throwable) {
                if (getView() == null) {
                    return;
                }

                // A failed request has no server code, so the view gets 0 and an empty message
                // with the channel name.
                getView().onLeaveChannelError(0, "", myChannel.getChannelName());

                getView().hideLoading();
            }

            @Override
            public void onRequestStart() {
                getView().showLoading();
            }

            @Override
            public void onRequestSuccess(BaseResponse response) {
                if (response.code == 2000) {
                    getView().onLeaveChannelSuccess(myChannel);
                } else {
                    // A server-side rejection passes the response's own code and message through,
                    // so the view can report them.
                    getView().onLeaveChannelError(response.code, response.message, myChannel.getChannelName());
                }

                getView().hideLoading();
            }
        });
    }
}
