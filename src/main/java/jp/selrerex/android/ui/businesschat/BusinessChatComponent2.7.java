package jp.selrerex.android.ui.businesschat;

import java.util.Collections;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardFragment;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.AddressTreeActivity;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.CalendarByAgendaFragment;
import jp.selrerex.msteam.presentation.ui.codesnippet.MSTCodeSnippetActivity;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;
import jp.selrerex.msteam.presentation.ui.main.MSTMainPresenter;
import jp.selrerex.msteam.presentation.ui.teams.channellist.ChannelListFragment;
import jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatActivity;
import jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatPresenter;
import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfileActivity;
import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfilePresenter;

/**
 * Holds the modules and providers that every nested subcomponent below reads directly. They must
 * be assigned before any built subcomponent runs inject(), or the first get() or module call
 * fails.
 */
public final class BusinessChatComponent2 implements BusinessChatComponent {

    private jp.selrerex.android.renew.core.di.modules.AppModule apiModule;
    private jp.selrerex.msteam.di.AppModule mSTeamNetworkModule;
    private javax.inject.Provider<jp.selrerex.android.renew.core.fetch.RequestManager> provideFetcherProvider;
    private javax.inject.Provider<jp.selrerex.businesschat.api.RequestExecutor> provideBusinessChatSpiceManagerProvider;
    private javax.inject.Provider<jp.selrerex.msteam.remote.MSTRepository> provideMSTRepositoryProvider;

    /**
     * Each builder in this file follows the same rule. seedInstance must be called with a non-null
     * instance before build(), otherwise build() throws IllegalStateException naming the screen
     * class.
     */
    private final class CalendarByAgendaSubcomponentBuilder extends jp.selrerex.android.renew.calendar.di.CalendarByAgendaFragmentModule.CalendarByAgendaFragmentSubcomponent.CalendarByAgendaFragmentSubcomponentBuilder {
        private CalendarByAgendaFragment seedInstance;

        @Override
        public jp.selrerex.android.renew.calendar.di.CalendarByAgendaFragmentModule.CalendarByAgendaFragmentSubcomponent build() {
            if(seedInstance == null) {
                throw new IllegalStateException(CalendarByAgendaFragment.class.getCanonicalName() + " must be set");
            }
            return new CalendarByAgendaSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(CalendarByAgendaFragment instance) {
            // checkNotNull rejects null at seeding time, so a null instance fails here rather than
            // at build().
            this.seedInstance = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    private final class AdvanceSearchFragmentBuilder extends jp.selrerex.android.renew.mail.di.AdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent.Builder {
        private AdvanceSearchFragment seedInstance;

        @Override
        public jp.selrerex.android.renew.mail.di.AdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent build() {
            if(seedInstance == null) {
                throw new IllegalStateException(AdvanceSearchFragment.class.getCanonicalName() + " must be set");
            }
            return new AdvanceSearchComponentImpl(this);
        }

        @Override
        public void seedInstance(AdvanceSearchFragment instance) {
            seedInstance = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    private final class DetailCardBuilder extends jp.selrerex.android.renew.addressbook.di.DetailCardFragmentModule.DetailCardSubcomponent.Builder {
        private DetailCardFragment seedInstance;

        @Override
        public jp.selrerex.android.renew.addressbook.di.DetailCardFragmentModule.DetailCardSubcomponent build() {
            if(seedInstance == null) {
                throw new IllegalStateException(DetailCardFragment.class.getCanonicalName() + " must be set");
            }
            return new DetailCardInjector(this);
        }

        @Override
        public void seedInstance(DetailCardFragment instance) {
            this.seedInstance = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    private final class DetailContactSubcomponentBuilder extends jp.selrerex.android.renew.addressbook.di.DetailContactModule.DetailContactSubcomponent.Builder {
        private DetailContactActivity seedInstance;

        @Override
        public jp.selrerex.android.renew.addressbook.di.DetailContactModule.DetailContactSubcomponent build() {
            if(seedInstance == null) {
                throw new IllegalStateException(DetailContactActivity.class.getCanonicalName() + " must be set");
            }
            return new DetailContactSubcomponent(this);
        }

        @Override
        public void seedInstance(DetailContactActivity instance) {
            this.seedInstance = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    private final class AddressTreeActivityBuilder extends jp.selrerex.android.renew.mail.di.AddressTreeActivityModule.AddressTreeActivitySubcomponent.Builder {
        private AddressTreeActivity seedInstance;

        @Override
        public jp.selrerex.android.renew.mail.di.AddressTreeActivityModule.AddressTreeActivitySubcomponent build() {
            if(this.seedInstance == null) {
                throw new IllegalStateException(AddressTreeActivity.class.getCanonicalName() + " must be set");
            }
            return new AddressTreeComponentImpl(this);
        }

        @Override
        public void seedInstance(AddressTreeActivity instance) {
            this.seedInstance = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    private final class MSTUserProfileSubcomponentBuilder extends jp.selrerex.msteam.di.MSTUserProfileActivityModule.MSTUserProfileActivitySubcomponent.Builder {
        private MSTUserProfileActivity seedInstance;

        @Override
        public jp.selrerex.msteam.di.MSTUserProfileActivityModule.MSTUserProfileActivitySubcomponent build() {
            if(seedInstance == null) {
                throw new IllegalStateException(MSTUserProfileActivity.class.getCanonicalName() + " must be set");
            }
            return new MSTUserProfileSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(MSTUserProfileActivity instance) {
            this.seedInstance = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    private final class MSTCodeSnippetSubcomponentBuilder extends jp.selrerex.msteam.di.MSTCodeSnippetActivityModule.MSTCodeSnippetActivitySubcomponent.Builder {
        private MSTCodeSnippetActivity seedInstance;

        @Override
        public jp.selrerex.msteam.di.MSTCodeSnippetActivityModule.MSTCodeSnippetActivitySubcomponent build() {
            if(seedInstance == null) {
                throw new IllegalStateException(MSTCodeSnippetActivity.class.getCanonicalName() + " must be set");
            }
            return new MSTCodeSnippetActivityComponentImpl(this);
        }

        @Override
        public void seedInstance(MSTCodeSnippetActivity instance) {
            this.seedInstance = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    private final class ChannelListComponentBuilder extends jp.selrerex.msteam.di.ChannelListFragmentModule.ChannelListFragmentSubcomponent.Builder {
        private ChannelListFragment seedInstance;

        @Override
        public jp.selrerex.msteam.di.ChannelListFragmentModule.ChannelListFragmentSubcomponent build() {
            if(seedInstance == null) {
                throw new IllegalStateException(ChannelListFragment.class.getCanonicalName() + " must be set");
            }
            return new ChannelListComponentImpl(this);
        }

        @Override
        public void seedInstance(ChannelListFragment instance) {
            this.seedInstance = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    private final class MSTUserProfileSubcomponentImpl implements jp.selrerex.msteam.di.MSTUserProfileActivityModule.MSTUserProfileActivitySubcomponent {

        /**
         * The builder is accepted but never read. The seed only gates build(), and the activity to
         * fill arrives later through inject().
         */
        private MSTUserProfileSubcomponentImpl(MSTUserProfileSubcomponentBuilder builder) {
        }

        /**
         * A new injector is made on every call. Only the class-keyed factory map is filled and the
         * other three maps are empty, so a fragment type missing from that first map cannot be
         * injected through it.
         */
        private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                getMapOfClassOfAndProviderOfFactoryOf(),
                Collections.emptyMap(),
                Collections.emptyMap(),
                Collections.emptyMap()
            );
        }
        /**
         * Returns a new ProfileUseCase on every call. The repository goes in twice, once through
         * the factory constructor and again through member injection.
         */
        private jp.selrerex.msteam.usecase.ProfileUseCase getGetProfileUserUseCase() {
            return injectGetProfileUserUseCase(jp.selrerex.msteam.usecase.ProfileUseCaseFactory.newGetProfileUserUseCase(provideMSTRepositoryProvider.get()));
        }

        private jp.selrerex.msteam.usecase.GetAvatarUseCase getGetAvatarUseCase() {
            // The avatar repository comes straight from mSTeamNetworkModule on each call, not from
            // a provider field.
            return new jp.selrerex.msteam.usecase.GetAvatarUseCase(jp.selrerex.msteam.di.AvatarRepositoryFactory.proxyGetAvatarRepository(mSTeamNetworkModule));
        }

        private jp.selrerex.msteam.usecase.UserPresenceUseCase getGetUserPresenceUseCase() {
            return new jp.selrerex.msteam.usecase.UserPresenceUseCase(jp.selrerex.msteam.di.PresenceRepositoryFactory.proxyGetPresenceRepository(mSTeamNetworkModule));
        }

        /**
         * The constructor takes the profile and presence use cases. Member injection afterwards
         * sets those fields again with fresh instances.
         */
        private MSTUserProfilePresenter getMSTUserProfilePresenter() {
            return injectMSTUserProfilePresenter(jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfilePresenter_Factory.newMSTUserProfilePresenter(getGetProfileUserUseCase(), getGetUserPresenceUseCase()));
        }

        private jp.selrerex.msteam.usecase.ProfileUseCase injectGetProfileUserUseCase(jp.selrerex.msteam.usecase.ProfileUseCase instance) {
            jp.selrerex.msteam.usecase.ProfileUseCaseMembersInjector.injectMstRepository(instance, provideMSTRepositoryProvider.get());
            return instance;
        }

        private MSTUserProfilePresenter injectMSTUserProfilePresenter(MSTUserProfilePresenter instance) {
            // The base presenter's member is set first, then the presenter's own members,
            // following the class hierarchy.
            jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
            // This call builds a second ProfileUseCase, separate from the one passed to the
            // constructor.
            jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfilePresenter_MembersInjector.injectGetProfileUserUseCase(instance, getGetProfileUserUseCase());
            // Each presenter gets its own new RequestTracker, so trackers are never shared between
            // screens or injections.
            jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfilePresenter_MembersInjector.injectFetcherV2(instance, new jp.selrerex.android.renew.core.fetch.RequestTracker());
            jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfilePresenter_MembersInjector.injectGetUserPresenceUseCase(instance, getGetUserPresenceUseCase());
            jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfilePresenter_MembersInjector.injectGetAvatarUseCase(instance, getGetAvatarUseCase());
            return instance;
        }

        /**
         * Members are set in hierarchy order: BaseActivity, then MSTBaseActivity, then the
         * activity's own presenter.
         */
        private MSTUserProfileActivity injectMSTUserProfileActivity(MSTUserProfileActivity instance) {
            jp.selrerex.android.renew.core.base.BaseActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            jp.selrerex.msteam.presentation.base.MSTBaseActivity_MembersInjector.injectSpiceManager(instance, provideBusinessChatSpiceManagerProvider.get());
            jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfileActivity_MembersInjector.injectPresenter(instance, getMSTUserProfilePresenter());
            return instance;
        }

        /**
         * Fills the given activity in place. Every call builds a complete new presenter graph, so
         * injecting the same activity twice replaces its presenter.
         */
        @Override
        public void inject(MSTUserProfileActivity activity) {
            injectMSTUserProfileActivity(activity);
        }
    }

    /**
     * Injects MSTMainActivity. Its presenter is built from the badge count use case alone, and all
     * other use cases arrive through member injection.
     */
    private final class MSTMainSubcomponentImpl implements jp.selrerex.msteam.di.MSTMainActivityModule.MSTMainActivitySubcomponent {

        private MSTMainSubcomponentImpl(MSTMainSubcomponentBuilder builder) {
        }

        private jp.selrerex.android.renew.core.domain.usecase.AvailableFunctionUseCase getAvailableFunctionUseCase() {
            // This is the only place in this class that reads apiModule. The menu tree repository
            // is taken from it on each call.
            return new jp.selrerex.android.renew.core.domain.usecase.AvailableFunctionUseCase(jp.selrerex.android.renew.core.di.modules.MenuTreeDataRepositoryFactory.proxyProvideMenuTreeDataRepository(apiModule));
        }

        private jp.selrerex.msteam.usecase.BadgeCountUseCase getBadgeCountUseCase() {
            return new jp.selrerex.msteam.usecase.BadgeCountUseCase(provideMSTRepositoryProvider.get());
        }

        private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                getMapOfClassOfAndProviderOfFactoryOf(),
                Collections.emptyMap(),
                Collections.emptyMap(),
                Collections.emptyMap()
            );
        }

        private jp.selrerex.msteam.usecase.GetAllUserUseCase getGetAllUserUseCase() {
            return injectGetAllUserUseCase(jp.selrerex.msteam.usecase.GetAllUserUseCaseFactory.newGetAllUserUseCase(provideMSTRepositoryProvider.get()));
        }

        private jp.selrerex.msteam.usecase.GetAvatarUseCase getGetAvatarUseCase() {
            return new jp.selrerex.msteam.usecase.GetAvatarUseCase(jp.selrerex.msteam.di.AvatarRepositoryFactory.proxyGetAvatarRepository(mSTeamNetworkModule));
        }

        private jp.selrerex.msteam.usecase.UserPresenceUseCase getGetUserPresenceUseCase() {
            return new jp.selrerex.msteam.usecase.UserPresenceUseCase(jp.selrerex.msteam.di.PresenceRepositoryFactory.proxyGetPresenceRepository(mSTeamNetworkModule));
        }

        private MSTMainPresenter getMSTMainPresenter() {
            // Only BadgeCountUseCase goes through the constructor. The remaining use cases are set
            // afterwards in injectMSTMainPresenter.
            return injectMSTMainPresenter(jp.selrerex.msteam.presentation.ui.main.MSTMainPresenter_Factory.newMSTMainPresenter(getBadgeCountUseCase()));
        }

        private jp.selrerex.msteam.usecase.GetAllUserUseCase injectGetAllUserUseCase(jp.selrerex.msteam.usecase.GetAllUserUseCase instance) {
            // Sets the repository again on an instance that already received it through its
            // factory constructor.
            jp.selrerex.msteam.usecase.GetAllUserUseCaseMembersInjector.injectMstRepository(instance, provideMSTRepositoryProvider.get());
            return instance;
        }

        private MSTMainActivity injectMSTMainActivity(MSTMainActivity instance) {
            jp.selrerex.android.renew.core.base.BaseActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            jp.selrerex.msteam.presentation.base.MSTBaseActivity_MembersInjector.injectSpiceManager(instance, provideBusinessChatSpiceManagerProvider.get());
            jp.selrerex.msteam.presentation.ui.main.MSTMainActivity_MembersInjector.injectPresenter(instance, getMSTMainPresenter());
            return instance;
        }

        private MSTMainPresenter injectMSTMainPresenter(MSTMainPresenter instance) {
            // The fetcher from the base presenter is set before the main presenter's own members.
            jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
            jp.selrerex.msteam.presentation.ui.main.MSTMainPresenter_MembersInjector.injectGetUserPresenceUseCase(instance, getGetUserPresenceUseCase());
            jp.selrerex.msteam.presentation.ui.main.MSTMainPresenter_MembersInjector.injectFetcherV2(instance, new jp.selrerex.android.renew.core.fetch.RequestTracker());
            jp.selrerex.msteam.presentation.ui.main.MSTMainPresenter_MembersInjector.injectGetAvatarUseCase(instance, getGetAvatarUseCase());
            jp.selrerex.msteam.presentation.ui.main.MSTMainPresenter_MembersInjector.injectGetAllUserUseCase(instance, getGetAllUserUseCase());
            jp.selrerex.msteam.presentation.ui.main.MSTMainPresenter_MembersInjector.injectAvailableFunctionUseCase(instance, getAvailableFunctionUseCase());
            return instance;
        }

        @Override
        public void inject(MSTMainActivity activity) {
            injectMSTMainActivity(activity);
        }
    }

    private final class MSTMainSubcomponentBuilder extends jp.selrerex.msteam.di.MSTMainActivityModule.MSTMainActivitySubcomponent.Builder {
        private MSTMainActivity seedInstance;

        @Override
        public jp.selrerex.msteam.di.MSTMainActivityModule.MSTMainActivitySubcomponent build() {
            if(seedInstance == null) {
                throw new IllegalStateException(MSTMainActivity.class.getCanonicalName() + " must be set");
            }
            return new MSTMainSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(MSTMainActivity instance) {
            this.seedInstance = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Injects MSTThreadReplyChatActivity. Message and thread use cases are built on
     * provideMSTChatRepositoryProvider, while the user-of-team and badge use cases use
     * provideMSTRepositoryProvider.
     */
    private final class MSTThreadReplyChatSubcomponentImpl implements jp.selrerex.msteam.di.MSTThreadReplyChatActivityModule.MSTThreadReplyChatActivitySubcomponent {

        private MSTThreadReplyChatSubcomponentImpl(MSTThreadReplyChatSubcomponentBuilder builder) {
        }

        private jp.selrerex.msteam.usecase.BadgeCountUseCase getBadgeCountUseCase() {
            return new jp.selrerex.msteam.usecase.BadgeCountUseCase(provideMSTRepositoryProvider.get());
        }

        private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                getMapOfClassOfAndProviderOfFactoryOf(),
                Collections.emptyMap(),
                Collections.emptyMap(),
                Collections.emptyMap()
            );
        }

        private jp.selrerex.msteam.usecase.GetAvatarUseCase getGetAvatarUseCase() {
            return new jp.selrerex.msteam.usecase.GetAvatarUseCase(jp.selrerex.msteam.di.AvatarRepositoryFactory.proxyGetAvatarRepository(mSTeamNetworkModule));
        }

        /**
         * GetMessagesDetailUseCase never goes through the presenter constructor. The presenter
         * receives it only through member injection.
         */
        private jp.selrerex.msteam.usecase.GetMessagesDetailUseCase getGetMessagesDetailUseCase() {
            return injectGetMessagesDetailUseCase(jp.selrerex.msteam.usecase.GetMessagesDetailUseCaseFactory.newGetMessagesDetailUseCase(provideMSTChatRepositoryProvider.get()));
        }

        private jp.selrerex.msteam.usecase.GetThreadUseCase getGetThreadUseCase() {
            return injectGetThreadUseCase(jp.selrerex.msteam.usecase.GetThreadUseCaseFactory.newGetThreadUseCase(provideMSTChatRepositoryProvider.get()));
        }

        private jp.selrerex.msteam.usecase.GetUpdateMessagesUseCase getGetUpdateMessagesUseCase() {
            return injectGetUpdateMessagesUseCase(jp.selrerex.msteam.usecase.GetUpdateMessagesUseCaseFactory.newGetUpdateMessagesUseCase(provideMSTChatRepositoryProvider.get()));
        }

        private jp.selrerex.msteam.usecase.GetUserOfTeamUseCase getGetUserOfTeamUseCase() {
            return injectGetUserOfTeamUseCase(jp.selrerex.msteam.usecase.GetUserOfTeamUseCaseFactory.newGetUserOfTeamUseCase(provideMSTRepositoryProvider.get()));
        }

        private jp.selrerex.msteam.usecase.UserPresenceUseCase getGetUserPresenceUseCase() {
            return new jp.selrerex.msteam.usecase.UserPresenceUseCase(jp.selrerex.msteam.di.PresenceRepositoryFactory.proxyGetPresenceRepository(mSTeamNetworkModule));
        }

        private MSTThreadReplyChatPresenter getMSTThreadReplyChatPresenter() {
            // Arguments follow the factory's parameter order: update messages, send, thread, badge
            // count, user of team. Reordering them would pass use cases into the wrong parameters.
            return injectMSTThreadReplyChatPresenter(jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatPresenter_Factory.newMSTThreadReplyChatPresenter(getGetUpdateMessagesUseCase(), getSendMessageUseCase(), getGetThreadUseCase(), getBadgeCountUseCase(), getGetUserOfTeamUseCase()));
        }

        private jp.selrerex.msteam.usecase.SendMessageUseCase getSendMessageUseCase() {
            return injectSendMessageUseCase(jp.selrerex.msteam.usecase.SendMessageUseCaseFactory.newSendMessageUseCase(provideMSTChatRepositoryProvider.get()));
        }

        private jp.selrerex.msteam.usecase.GetMessagesDetailUseCase injectGetMessagesDetailUseCase(jp.selrerex.msteam.usecase.GetMessagesDetailUseCase instance) {
            jp.selrerex.msteam.usecase.GetMessagesDetailUseCaseMembersInjector.injectMstRepository(instance, provideMSTChatRepositoryProvider.get());
            return instance;
        }

        private jp.selrerex.msteam.usecase.GetThreadUseCase injectGetThreadUseCase(jp.selrerex.msteam.usecase.GetThreadUseCase instance) {
            // Here the member injector for this use case is named injectRepository, not
            // injectMstRepository.
            jp.selrerex.msteam.usecase.GetThreadUseCaseMembersInjector.injectRepository(instance, provideMSTChatRepositoryProvider.get());
            return instance;
        }

        private jp.selrerex.msteam.usecase.GetUpdateMessagesUseCase injectGetUpdateMessagesUseCase(jp.selrerex.msteam.usecase.GetUpdateMessagesUseCase instance) {
            jp.selrerex.msteam.usecase.GetUpdateMessagesUseCaseMembersInjector.injectMstRepository(instance, provideMSTChatRepositoryProvider.get());
            return instance;
        }

        private jp.selrerex.msteam.usecase.GetUserOfTeamUseCase injectGetUserOfTeamUseCase(jp.selrerex.msteam.usecase.GetUserOfTeamUseCase instance) {
            jp.selrerex.msteam.usecase.GetUserOfTeamUseCaseMembersInjector.injectMstRepository(instance, provideMSTRepositoryProvider.get());
            return instance;
        }

        private MSTThreadReplyChatActivity injectMSTThreadReplyChatActivity(MSTThreadReplyChatActivity instance) {
            // Hierarchy order again: base activity members first, then MSTBaseActivity, then this
            // activity's own fields.
            jp.selrerex.android.renew.core.base.BaseActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            jp.selrerex.msteam.presentation.base.MSTBaseActivity_MembersInjector.injectSpiceManager(instance, provideBusinessChatSpiceManagerProvider.get());
            jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatActivity_MembersInjector.injectPresenter(instance, getMSTThreadReplyChatPresenter());
            // The message manager is obtained from mSTeamNetworkModule on each injection rather
            // than through a provider.
            jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatActivity_MembersInjector.injectMstMessageManage(instance, jp.selrerex.msteam.di.MSTMessageManageFactory.proxyProvideMSTMessageManage(mSTeamNetworkModule));
            return instance;
        }

        /**
         * Every getter here builds new use cases, so the instances set on the fields are separate
         * from those passed to the constructor.
         */
        private MSTThreadReplyChatPresenter injectMSTThreadReplyChatPresenter(MSTThreadReplyChatPresenter instance) {
            jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
            jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatPresenter_MembersInjector.injectGetUpdateMessagesUseCase(instance, getGetUpdateMessagesUseCase());
            jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatPresenter_MembersInjector.injectGetDetailMessagesUseCase(instance, getGetMessagesDetailUseCase());
            jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatPresenter_MembersInjector.injectSendMessageUseCase(instance, getSendMessageUseCase());
            jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatPresenter_MembersInjector.injectGetThreadUseCase(instance, getGetThreadUseCase());
            jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatPresenter_MembersInjector.injectGetAvatarUseCase(instance, getGetAvatarUseCase());
            jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatPresenter_MembersInjector.injectGetUserPresenceUseCase(instance, getGetUserPresenceUseCase());
            // A fresh RequestTracker per presenter, as in the other subcomponents.
            jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatPresenter_MembersInjector.injectFetcherV2(instance, new jp.selrerex.android.renew.core.fetch.RequestTracker());
            jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatPresenter_MembersInjector.injectGetUserOfTeamUseCase(instance, getGetUserOfTeamUseCase());
            return instance;
        }

        private jp.selrerex.msteam.usecase.SendMessageUseCase injectSendMessageUseCase(jp.selrerex.msteam.usecase.SendMessageUseCase instance) {
            jp.selrerex.msteam.usecase.SendMessageUseCaseMembersInjector.injectMstRepository(instance, provideMSTChatRepositoryProvider.get());
            return instance;
        }

        @Override
        public void inject(MSTThreadReplyChatActivity activity) {
            injectMSTThreadReplyChatActivity(activity);
        }
    }

    /**
     * Same contract as the other builders: a non-null seed is required before build().
     */
    private final class MSTThreadReplyChatSubcomponentBuilder extends jp.selrerex.msteam.di.MSTThreadReplyChatActivityModule.MSTThreadReplyChatActivitySubcomponent.Builder {
        private MSTThreadReplyChatActivity seedInstance;

        @Override
        public jp.selrerex.msteam.di.MSTThreadReplyChatActivityModule.MSTThreadReplyChatActivitySubcomponent build() {
            if(seedInstance == null) {
                throw new IllegalStateException(MSTThreadReplyChatActivity.class.getCanonicalName() + " must be set");
            }
            return new MSTThreadReplyChatSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(MSTThreadReplyChatActivity instance) {
            this.seedInstance = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }
}
