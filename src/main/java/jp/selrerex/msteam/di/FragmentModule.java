/*
 * Lists 21 fragment and dialog types, for the teams, chat, people, member, reaction, files and
 * more screens. Each is a parameterless, package-private abstract method marked with the project's
 * FragmentScoped annotation. The class holds no state and no method bodies. RootModule pulls it in
 * through its includes list, alongside AppModule.
 */
package jp.selrerex.msteam.di;

import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.addmention.MSTSelectionMentionDialog;
import jp.selrerex.msteam.presentation.ui.chat_mode.MSTChatModeFragment;
import jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group.MSTChatPrivateOrGroupFragment;
import jp.selrerex.msteam.presentation.ui.chatdetail.MSTChatDetailFragment;
import jp.selrerex.msteam.presentation.ui.chatdetail.member.MSTChatAllMemberFragment;
import jp.selrerex.msteam.presentation.ui.chatgeneral.MSTChatGeneralFragment;
import jp.selrerex.msteam.presentation.ui.chattimeline.MSTChatTimeLineFragment;
import jp.selrerex.msteam.presentation.ui.createchat.MSTCreateChatFragment;
import jp.selrerex.msteam.presentation.ui.files.MSTFilesFragment;
import jp.selrerex.msteam.presentation.ui.member.MSTMemberFragment;
import jp.selrerex.msteam.presentation.ui.member.add.MSTMemberAddFragment;
import jp.selrerex.msteam.presentation.ui.member.search.MSTMemberSearchFragment;
import jp.selrerex.msteam.presentation.ui.more.MSTMoreFragment;
import jp.selrerex.msteam.presentation.ui.people.MSTPeopleFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.MSTPeopleModeAllFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.MSTPeopleModeTeamsFragment;
import jp.selrerex.msteam.presentation.ui.reaction.MSTUsersReactionDialog;
import jp.selrerex.msteam.presentation.ui.reaction.reaction_page.MSTReactionPageFragment;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsFragment;
import jp.selrerex.msteam.presentation.ui.teams.channellist.ChannelListFragment;
import jp.selrerex.msteam.presentation.ui.teams.createteam.CreateTeamFragment;

@Module
public abstract class FragmentModule {

    /**
     * Each return type appears exactly once in the list. A new screen gets one more method of this
     * same shape, scope annotation included.
     */
    @FragmentScoped
    abstract MSTTeamsFragment mstTeamsFragment();

    @FragmentScoped
    abstract MSTChatTimeLineFragment mstChatTimeLineFragment();

    @FragmentScoped
    abstract MSTFilesFragment mstFilesFragment();

    @FragmentScoped
    abstract MSTUsersReactionDialog mstUsersReactionDialog();

    @FragmentScoped
    abstract MSTCreateChatFragment mstCreateChatFragment();

    @FragmentScoped
    abstract CreateTeamFragment createTeamFragment();

    /**
     * The method name here follows a create prefix while the return type is ChannelListFragment,
     * so search by type when locating this entry.
     */
    @FragmentScoped
    abstract ChannelListFragment createChannelListFragment();

    @FragmentScoped
    abstract MSTPeopleModeAllFragment mstPeopleModeAllFragment();

    @FragmentScoped
    abstract MSTPeopleModeTeamsFragment mstPeopleModeTeamsFragment();

    @FragmentScoped
    abstract MSTPeopleFragment mstPeopleFragment();

    @FragmentScoped
    abstract MSTMemberFragment mstMemberFragment();

    @FragmentScoped
    abstract MSTMemberSearchFragment mstMemberSearchFragment();

    @FragmentScoped
    abstract MSTReactionPageFragment mstReactionPageFragment();

    @FragmentScoped
    abstract MSTSelectionMentionDialog mstSelectionMentionDialog();

    @FragmentScoped
    abstract MSTMoreFragment mstMoreFragment();

    @FragmentScoped
    abstract MSTChatPrivateOrGroupFragment mstChatPrivateOrGroupFragment();

    @FragmentScoped
    abstract MSTChatDetailFragment mstChatDetailFragment();

    @FragmentScoped
    abstract MSTChatModeFragment mstChatModeFragment();

    @FragmentScoped
    abstract MSTChatGeneralFragment mstChatGeneralFragment();

    /**
     * This MSTChatAllMemberFragment comes from the chatdetail.member package, unlike
     * MSTMemberFragment, which is imported from the member package.
     */
    @FragmentScoped
    abstract MSTChatAllMemberFragment mstChatAllMemberFragment();

    @FragmentScoped
    abstract MSTMemberAddFragment mstMemberAddFragment();

}
