package jp.selrerex.android.ui.businesschat;

import java.util.Collections;
import jp.selrerex.android.renew.addressbook.di.DetailCardFragmentModule;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardFragment;
import jp.selrerex.android.renew.core.base.BaseFragment_MembersInjector;
import jp.selrerex.android.renew.core.fetch.RequestTracker;
import jp.selrerex.android.renew.mail.di.AddressTreeActivityModule;
import jp.selrerex.android.renew.mail.di.AdvanceSearchFragmentModule;
import jp.selrerex.android.renew.mail.di.ExternalDomainCheckFragmentModule;
import jp.selrerex.android.renew.mail.di.LoadingMailListByMsgIdFragmentModule;
import jp.selrerex.android.renew.mail.di.LoadingMailListByPagingFragmentModule;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragment;
import jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.ExternalDomainCheckFragment;
import jp.selrerex.msteam.di.MSTChatGeneralFragmentModule;
import jp.selrerex.msteam.di.MSTChatTimeLineFragmentModule;
import jp.selrerex.msteam.di.MSTeamNetworkModule_GetAvatarRepositoryFactory;
import jp.selrerex.msteam.di.MSTeamNetworkModule_GetPresenceRepositoryFactory;
import jp.selrerex.msteam.di.MSTeamNetworkModule_ProvideMSTMessageManageFactory;
import jp.selrerex.msteam.di.TeamsFragmentModule;
import jp.selrerex.msteam.domain.usecase.GetChannelOfTeamUseCase_Factory;
import jp.selrerex.msteam.domain.usecase.GetChannelOfTeamUseCase_MembersInjector;
import jp.selrerex.msteam.domain.usecase.GetTeamsUseCase_Factory;
import jp.selrerex.msteam.domain.usecase.GetTeamsUseCase_MembersInjector;
import jp.selrerex.msteam.domain.usecase.GetUpdateMessagesUseCase_Factory;
import jp.selrerex.msteam.domain.usecase.GetUpdateMessagesUseCase_MembersInjector;
import jp.selrerex.msteam.domain.usecase.GetUserOfTeamUseCase_Factory;
import jp.selrerex.msteam.domain.usecase.GetUserOfTeamUseCase_MembersInjector;
import jp.selrerex.msteam.domain.usecase.SaveSettingPushUserCase_Factory;
import jp.selrerex.msteam.domain.usecase.SaveSettingPushUserCase_MembersInjector;
import jp.selrerex.msteam.domain.usecase.SendMessageUseCase_Factory;
import jp.selrerex.msteam.domain.usecase.SendMessageUseCase_MembersInjector;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter_MembersInjector;
import jp.selrerex.msteam.presentation.base.MSTNewBaseSendMessageFragment_MembersInjector;
import jp.selrerex.msteam.presentation.ui.chatgeneral.MSTChatGeneralFragment;
import jp.selrerex.msteam.presentation.ui.chatgeneral.MSTChatGeneralFragment_MembersInjector;
import jp.selrerex.msteam.presentation.ui.chatgeneral.MSTChatGeneralPresenter;
import jp.selrerex.msteam.presentation.ui.chatgeneral.MSTChatGeneralPresenter_Factory;
import jp.selrerex.msteam.presentation.ui.chatgeneral.MSTChatGeneralPresenter_MembersInjector;
import jp.selrerex.msteam.presentation.ui.chattimeline.MSTChatTimeLineFragment;
import jp.selrerex.msteam.presentation.ui.chattimeline.MSTChatTimeLineFragment_MembersInjector;
import jp.selrerex.msteam.presentation.ui.chattimeline.MSTChatTimeLinePresenter;
import jp.selrerex.msteam.presentation.ui.chattimeline.MSTChatTimeLinePresenter_Factory;
import jp.selrerex.msteam.presentation.ui.chattimeline.MSTChatTimeLinePresenter_MembersInjector;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsFragment;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsFragment_MembersInjector;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsPresenter;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsPresenter_Factory;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsPresenter_MembersInjector;

/**
 * Holds the providers and the network module that every nested fragment subcomponent below reads
 * through BusinessChatComponent2.this. Each nested subcomponent therefore shares these fields with
 * the one outer instance and never owns copies.
 */
public final class BusinessChatComponent2 implements jp.selrerex.android.ui.businesschat.BusinessChatComponent {
    /**
     * Every .get() below goes back to these providers. Whether repeated calls return one shared
     * object or new ones depends on how each provider was bound, not on the callers here.
     */
    private javax.inject.Provider<jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError> provideDumpToIgnoreCompiledErrorProvider;

    private javax.inject.Provider<jp.selrerex.android.renew.core.fetch.RequestManager> provideFetcherProvider;

    /**
     * The module is held directly, not wrapped in a provider. Each avatar, presence or
     * message-manage request calls the module method again, and this component caches nothing in
     * between.
     */
    private jp.selrerex.msteam.di.MSTeamNetworkModule mSTeamNetworkModule;

    private javax.inject.Provider<jp.selrerex.msteam.remote.MSTRepository> provideMSTRepositoryProvider;

    private javax.inject.Provider<jp.selrerex.msteam.remote.MemberRepository> provideMemberRepositoryProvider;

    private javax.inject.Provider<jp.selrerex.msteam.remote.TeamRepository> getTeamRepositoryProvider;

    private javax.inject.Provider<jp.selrerex.msteam.remote.MSTChatRepository> provideMSTChatRepositoryProvider;

    /**
     * Seed-then-build contract shared by every builder below: seedInstance must be called with a
     * non-null instance before build().
     */
    private final class AddressTreeActivityBuilder extends AddressTreeActivityModule.AddressTreeActivitySubcomponent.Builder {
        private jp.selrerex.android.renew.mail.presentation.ui.address_tree.AddressTreeActivity seedInstance;

        @Override
        public void seedInstance(jp.selrerex.android.renew.mail.presentation.ui.address_tree.AddressTreeActivity addressTreeActivity) {
            // A null argument fails here at seeding time, so build() never sees an explicit null.
            this.seedInstance = dagger.internal.Preconditions.checkNotNull(addressTreeActivity);
        }

        @Override
        public jp.selrerex.android.renew.mail.di.AddressTreeActivityModule.AddressTreeActivitySubcomponent build() {
            // Building without ever seeding throws IllegalStateException. The message names the
            // expected class by its canonical name.
            if (seedInstance == null) {
                throw new IllegalStateException(jp.selrerex.android.renew.mail.presentation.ui.address_tree.AddressTreeActivity.class.getCanonicalName() + " must be set");
            }
            return new AddressTreeComponentImpl(this);
        }
    }

    private final class LoadingMailListByMsgIdComponentBuilder extends LoadingMailListByMsgIdFragmentModule.LoadingMailListByMsgIdFragmentSubcomponent.Builder {
        private jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByMsgIdFragment seedInstance;

        @Override
        public void seedInstance(jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByMsgIdFragment loadingMailListByMsgIdFragment) {
            this.seedInstance = dagger.internal.Preconditions.checkNotNull(loadingMailListByMsgIdFragment);
        }

        @Override
        public jp.selrerex.android.renew.mail.di.LoadingMailListByMsgIdFragmentModule.LoadingMailListByMsgIdFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByMsgIdFragment.class.getCanonicalName() + " must be set");
            }
            return new LoadingMailListByMsgIdComponentImpl(this);
        }
    }

    private final class LoadingMailListByPagingComponentBuilder extends LoadingMailListByPagingFragmentModule.LoadingMailListByPagingFragmentSubcomponent.Builder {
        private jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByPagingFragment seedInstance;

        @Override
        public void seedInstance(jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByPagingFragment loadingMailListByPagingFragment) {
            this.seedInstance = dagger.internal.Preconditions.checkNotNull(loadingMailListByPagingFragment);
        }

        @Override
        public jp.selrerex.android.renew.mail.di.LoadingMailListByPagingFragmentModule.LoadingMailListByPagingFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByPagingFragment.class.getCanonicalName() + " must be set");
            }
            return new LoadingMailListByPagingComponentImpl(this);
        }
    }

    private final class AdvanceSearchFragmentBuilder extends AdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent.Builder {
        private AdvanceSearchFragment seedInstance;

        @Override
        public void seedInstance(AdvanceSearchFragment advanceSearchFragment) {
            this.seedInstance = dagger.internal.Preconditions.checkNotNull(advanceSearchFragment);
        }

        @Override
        public AdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(AdvanceSearchFragment.class.getCanonicalName() + " must be set");
            }
            return new AdvanceSearchComponentImpl(this);
        }
    }

    private final class ExternalDomainCheckFragmentBuilder extends ExternalDomainCheckFragmentModule.ExternalDomainCheckFragmentSubcomponent.Builder {
        private ExternalDomainCheckFragment seedInstance;

        @Override
        public void seedInstance(ExternalDomainCheckFragment externalDomainCheckFragment) {
            this.seedInstance = dagger.internal.Preconditions.checkNotNull(externalDomainCheckFragment);
        }

        @Override
        public ExternalDomainCheckFragmentModule.ExternalDomainCheckFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(ExternalDomainCheckFragment.class.getCanonicalName() + " must be set");
            }
            return new ExternalDomainCheckInjector(this);
        }
    }

    private final class DetailCardBuilder extends DetailCardFragmentModule.DetailCardSubcomponent.Builder {
        private DetailCardFragment seedInstance;

        @Override
        public void seedInstance(DetailCardFragment detailCardFragment) {
            this.seedInstance = dagger.internal.Preconditions.checkNotNull(detailCardFragment);
        }

        @Override
        public DetailCardFragmentModule.DetailCardSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(DetailCardFragment.class.getCanonicalName() + " must be set");
            }
            return new DetailCardInjector(this);
        }
    }

    private final class MSTTeamsFragmentSubcomponentBuilder extends TeamsFragmentModule.TeamsFragmentSubcomponent.Builder {
        private MSTTeamsFragment seedInstance;

        @Override
        public void seedInstance(MSTTeamsFragment mSTTeamsFragment) {
            this.seedInstance = dagger.internal.Preconditions.checkNotNull(mSTTeamsFragment);
        }

        @Override
        public TeamsFragmentModule.TeamsFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(MSTTeamsFragment.class.getCanonicalName() + " must be set");
            }
            return new MSTTeamsFragmentSubcomponent(this);
        }
    }

    /**
     * Injects an MSTTeamsFragment. It keeps no state of its own, so every getter builds a new
     * object graph on each call.
     */
    private final class MSTTeamsFragmentSubcomponent implements TeamsFragmentModule.TeamsFragmentSubcomponent {
        /**
         * Nothing is read from the builder; all dependencies come from the enclosing component.
         */
        private MSTTeamsFragmentSubcomponent(MSTTeamsFragmentSubcomponentBuilder builder) {
        }

        /**
         * The two use cases passed to the constructor come from separate getter calls.
         * injectMSTTeamsPresenter calls those getters again, so the presenter ends up with two
         * GetTeamsUseCase and two GetChannelOfTeamUseCase instances: one pair through the
         * constructor, one through the injected members.
         */
        private MSTTeamsPresenter getMSTTeamsPresenter() {
            return injectMSTTeamsPresenter(MSTTeamsPresenter_Factory.newMSTTeamsPresenter(getGetTeamsUseCase(), getGetChannelOfTeamUseCase()));
        }

        /**
         * A new dispatcher is made per call. Child fragments can only be resolved through the map
         * from getMapOfClassOfAndProviderOfFactoryOf(), because the three other maps are always
         * passed empty.
         */
        private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        private jp.selrerex.msteam.domain.usecase.SaveSettingPushUserCase getSaveSettingPushUserCase() {
            return injectSaveSettingPushUserCase(SaveSettingPushUserCase_Factory.newSaveSettingPushUserCase(BusinessChatComponent2.this.provideMSTRepositoryProvider.get()));
        }

        private jp.selrerex.msteam.domain.usecase.GetTeamsUseCase getGetTeamsUseCase() {
            return injectGetTeamsUseCase(GetTeamsUseCase_Factory.newGetTeamsUseCase(BusinessChatComponent2.this.provideMSTRepositoryProvider.get()));
        }

        /**
         * Runs after constructor injection, so the repository is set twice. The constructor and
         * the member each receive the result of their own provider call.
         */
        private jp.selrerex.msteam.domain.usecase.GetTeamsUseCase injectGetTeamsUseCase(jp.selrerex.msteam.domain.usecase.GetTeamsUseCase instance) {
            GetTeamsUseCase_MembersInjector.injectMstRepository(instance, BusinessChatComponent2.this.provideMSTRepositoryProvider.get());
            return instance;
        }

        private jp.selrerex.msteam.domain.usecase.SaveSettingPushUserCase injectSaveSettingPushUserCase(jp.selrerex.msteam.domain.usecase.SaveSettingPushUserCase instance) {
            SaveSettingPushUserCase_MembersInjector.injectMstRepository(instance, BusinessChatComponent2.this.provideMSTRepositoryProvider.get());
            return instance;
        }

        /**
         * The order is child injector, then base-fragment member, then presenter. Building the
         * presenter creates its whole use-case graph, so every repository provider is queried
         * during this last step.
         */
        private MSTTeamsFragment injectMSTTeamsFragment(MSTTeamsFragment instance) {
            // Goes first so the child fragment injector is set before any member that builds the
            // presenter.
            dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            BaseFragment_MembersInjector.injectDumpToIgnoreCompiledError(instance, BusinessChatComponent2.this.provideDumpToIgnoreCompiledErrorProvider.get());
            MSTTeamsFragment_MembersInjector.injectMstTeamsPresenter(instance, getMSTTeamsPresenter());
            return instance;
        }

        private jp.selrerex.msteam.usecase.GetAvatarUseCase getGetAvatarUseCase() {
            // The avatar repository comes straight from the module on each call, so each
            // GetAvatarUseCase may hold a different repository object.
            return new jp.selrerex.msteam.usecase.GetAvatarUseCase(MSTeamNetworkModule_GetAvatarRepositoryFactory.proxyGetAvatarRepository(BusinessChatComponent2.this.mSTeamNetworkModule));
        }

        private jp.selrerex.msteam.usecase.DeleteTeamUseCase getDeleteTeamUseCase() {
            // Built only by constructor; unlike the use cases above it gets no member injection
            // afterwards.
            return new jp.selrerex.msteam.usecase.DeleteTeamUseCase(BusinessChatComponent2.this.getTeamRepositoryProvider.get());
        }

        private jp.selrerex.msteam.usecase.GetChannelOfTeamUseCase injectGetChannelOfTeamUseCase(jp.selrerex.msteam.usecase.GetChannelOfTeamUseCase instance) {
            GetChannelOfTeamUseCase_MembersInjector.injectMstRepository(instance, BusinessChatComponent2.this.provideMSTRepositoryProvider.get());
            return instance;
        }

        private jp.selrerex.msteam.domain.usecase.DeleteMemberUserCase getDeleteMemberUserCase() {
            return new jp.selrerex.msteam.domain.usecase.DeleteMemberUserCase(BusinessChatComponent2.this.provideMemberRepositoryProvider.get());
        }

        private jp.selrerex.msteam.usecase.GetChannelOfTeamUseCase getGetChannelOfTeamUseCase() {
            return injectGetChannelOfTeamUseCase(GetChannelOfTeamUseCase_Factory.newGetChannelOfTeamUseCase(BusinessChatComponent2.this.provideMSTRepositoryProvider.get()));
        }

        private MSTTeamsPresenter injectMSTTeamsPresenter(MSTTeamsPresenter instance) {
            // The base-class fetcher is injected before the subclass members, matching the class
            // hierarchy. The later injects do not depend on it here.
            MSTBaseApiPresenter_MembersInjector.injectFetcher(instance, BusinessChatComponent2.this.provideFetcherProvider.get());
            // This replaces the GetTeamsUseCase given to the constructor with a freshly built one.
            // The same happens for GetChannelOfTeamUseCase on the next line.
            MSTTeamsPresenter_MembersInjector.injectGetTeamsUseCase(instance, getGetTeamsUseCase());
            MSTTeamsPresenter_MembersInjector.injectGetChannelOfTeamUseCase(instance, getGetChannelOfTeamUseCase());
            MSTTeamsPresenter_MembersInjector.injectSaveSettingPushUserCase(instance, getSaveSettingPushUserCase());
            // Each presenter gets its own RequestTracker. Trackers are never shared between
            // presenters or between fragments.
            MSTTeamsPresenter_MembersInjector.injectFetcherV2(instance, new RequestTracker());
            MSTTeamsPresenter_MembersInjector.injectGetAvatarUseCase(instance, getGetAvatarUseCase());
            MSTTeamsPresenter_MembersInjector.injectDeleteTeamUseCase(instance, getDeleteTeamUseCase());
            MSTTeamsPresenter_MembersInjector.injectDeleteMemberUserCase(instance, getDeleteMemberUserCase());
            return instance;
        }

        /**
         * Entry point for the fragment. Calling it again on the same fragment rebuilds and
         * replaces every injected member.
         */
        @Override
        public void inject(MSTTeamsFragment mSTTeamsFragment) {
            injectMSTTeamsFragment(mSTTeamsFragment);
        }
    }

    private final class MSTChatGeneralFragmentSubcomponentBuilder extends MSTChatGeneralFragmentModule.MSTChatGeneralFragmentSubcomponent.Builder {
        private MSTChatGeneralFragment seedInstance;

        @Override
        public void seedInstance(MSTChatGeneralFragment mSTChatGeneralFragment) {
            this.seedInstance = dagger.internal.Preconditions.checkNotNull(mSTChatGeneralFragment);
        }

        @Override
        public MSTChatGeneralFragmentModule.MSTChatGeneralFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(MSTChatGeneralFragment.class.getCanonicalName() + " must be set");
            }
            return new MSTChatGeneralFragmentSubcomponent(this);
        }
    }

    /**
     * Injects an MSTChatGeneralFragment. Like the teams subcomponent it keeps no state, and every
     * getter builds new objects per call.
     */
    private final class MSTChatGeneralFragmentSubcomponent implements MSTChatGeneralFragmentModule.MSTChatGeneralFragmentSubcomponent {
        /**
         * Nothing is read from the builder.
         */
        private MSTChatGeneralFragmentSubcomponent(MSTChatGeneralFragmentSubcomponentBuilder builder) {
        }

        /**
         * The constructor takes three use cases, all backed by the chat repository provider. The
         * avatar and presence use cases are added only afterwards, as members.
         */
        private MSTChatGeneralPresenter getMSTChatGeneralPresenter() {
            return injectMSTChatGeneralPresenter(MSTChatGeneralPresenter_Factory.newMSTChatGeneralPresenter(getGetUpdateMessagesUseCase(), getSendMessageUseCase(), getGetGeneralLastMessagesUseCase()));
        }

        private jp.selrerex.msteam.usecase.SendMessageUseCase getSendMessageUseCase() {
            return injectSendMessageUseCase(SendMessageUseCase_Factory.newSendMessageUseCase(BusinessChatComponent2.this.provideMSTChatRepositoryProvider.get()));
        }

        private jp.selrerex.msteam.domain.usecase.GetUpdateMessagesUseCase getGetUpdateMessagesUseCase() {
            // Constructor injection followed by member injection of the same repository type, so
            // the provider is queried twice for one use case.
            return injectGetUpdateMessagesUseCase(GetUpdateMessagesUseCase_Factory.newGetUpdateMessagesUseCase(BusinessChatComponent2.this.provideMSTChatRepositoryProvider.get()));
        }

        private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        private jp.selrerex.msteam.domain.usecase.GetUpdateMessagesUseCase injectGetUpdateMessagesUseCase(jp.selrerex.msteam.domain.usecase.GetUpdateMessagesUseCase instance) {
            GetUpdateMessagesUseCase_MembersInjector.injectMstRepository(instance, BusinessChatComponent2.this.provideMSTChatRepositoryProvider.get());
            return instance;
        }

        private jp.selrerex.msteam.usecase.GetAvatarUseCase getGetAvatarUseCase() {
            return new jp.selrerex.msteam.usecase.GetAvatarUseCase(MSTeamNetworkModule_GetAvatarRepositoryFactory.proxyGetAvatarRepository(BusinessChatComponent2.this.mSTeamNetworkModule));
        }

        /**
         * The message manager is set before the presenter. It comes directly from the module on
         * every injection and is not cached by this component.
         */
        private MSTChatGeneralFragment injectMSTChatGeneralFragment(MSTChatGeneralFragment instance) {
            dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            BaseFragment_MembersInjector.injectDumpToIgnoreCompiledError(instance, BusinessChatComponent2.this.provideDumpToIgnoreCompiledErrorProvider.get());
            MSTNewBaseSendMessageFragment_MembersInjector.injectMstMessageManage(instance, MSTeamNetworkModule_ProvideMSTMessageManageFactory.proxyProvideMSTMessageManage(BusinessChatComponent2.this.mSTeamNetworkModule));
            MSTChatGeneralFragment_MembersInjector.injectMstTeamsPresenter(instance, getMSTChatGeneralPresenter());
            return instance;
        }

        /**
         * Built only by constructor, with no member injection step.
         */
        private jp.selrerex.msteam.usecase.GetGeneralLastMessagesUseCase getGetGeneralLastMessagesUseCase() {
            return new jp.selrerex.msteam.usecase.GetGeneralLastMessagesUseCase(BusinessChatComponent2.this.provideMSTChatRepositoryProvider.get());
        }

        /**
         * Only the fetcher, the avatar and presence use cases and a new RequestTracker are set
         * here. The message use cases were already passed to the constructor.
         */
        private MSTChatGeneralPresenter injectMSTChatGeneralPresenter(MSTChatGeneralPresenter instance) {
            MSTBaseApiPresenter_MembersInjector.injectFetcher(instance, BusinessChatComponent2.this.provideFetcherProvider.get());
            MSTChatGeneralPresenter_MembersInjector.injectGetAvatarUseCase(instance, getGetAvatarUseCase());
            MSTChatGeneralPresenter_MembersInjector.injectGetUserPresenceUseCase(instance, getGetUserPresenceUseCase());
            // A new tracker per presenter instance.
            MSTChatGeneralPresenter_MembersInjector.injectFetcherV2(instance, new RequestTracker());
            return instance;
        }

        private jp.selrerex.msteam.domain.usecase.GetUserPresenceUseCase getGetUserPresenceUseCase() {
            // Taken directly from the module on each call, like the avatar repository.
            return new jp.selrerex.msteam.domain.usecase.GetUserPresenceUseCase(MSTeamNetworkModule_GetPresenceRepositoryFactory.proxyGetPresenceRepository(BusinessChatComponent2.this.mSTeamNetworkModule));
        }

        private jp.selrerex.msteam.usecase.SendMessageUseCase injectSendMessageUseCase(jp.selrerex.msteam.usecase.SendMessageUseCase instance) {
            SendMessageUseCase_MembersInjector.injectMstRepository(instance, BusinessChatComponent2.this.provideMSTChatRepositoryProvider.get());
            return instance;
        }

        /**
         * Each call creates a new presenter and its use cases for the given fragment.
         */
        @Override
        public void inject(MSTChatGeneralFragment mSTChatGeneralFragment) {
            injectMSTChatGeneralFragment(mSTChatGeneralFragment);
        }
    }

    private final class MSTChatTimeLineFragmentSubcomponentBuilder extends MSTChatTimeLineFragmentModule.MSTChatTimeLineFragmentSubcomponent.Builder {
        private MSTChatTimeLineFragment seedInstance;

        @Override
        public void seedInstance(MSTChatTimeLineFragment mSTChatTimeLineFragment) {
            this.seedInstance = dagger.internal.Preconditions.checkNotNull(mSTChatTimeLineFragment);
        }

        @Override
        public MSTChatTimeLineFragmentModule.MSTChatTimeLineFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(MSTChatTimeLineFragment.class.getCanonicalName() + " must be set");
            }
            return new MSTChatTimeLineFragmentSubcomponent(this);
        }
    }

    /**
     * Injects an MSTChatTimeLineFragment. Unlike the general chat subcomponent, its presenter also
     * needs team-user and badge-count use cases, which read the MSTRepository provider rather than
     * the chat repository provider.
     */
    private final class MSTChatTimeLineFragmentSubcomponent implements MSTChatTimeLineFragmentModule.MSTChatTimeLineFragmentSubcomponent {
        /**
         * Nothing is read from the builder.
         */
        private MSTChatTimeLineFragmentSubcomponent(MSTChatTimeLineFragmentSubcomponentBuilder builder) {
        }

        private jp.selrerex.msteam.usecase.GetAvatarUseCase getGetAvatarUseCase() {
            return new jp.selrerex.msteam.usecase.GetAvatarUseCase(MSTeamNetworkModule_GetAvatarRepositoryFactory.proxyGetAvatarRepository(BusinessChatComponent2.this.mSTeamNetworkModule));
        }

        private jp.selrerex.msteam.domain.usecase.GetUpdateMessagesUseCase getGetUpdateMessagesUseCase() {
            return injectGetUpdateMessagesUseCase(GetUpdateMessagesUseCase_Factory.newGetUpdateMessagesUseCase(BusinessChatComponent2.this.provideMSTChatRepositoryProvider.get()));
        }

        private jp.selrerex.msteam.usecase.GetGeneralLastMessagesUseCase getGetGeneralLastMessagesUseCase() {
            return new jp.selrerex.msteam.usecase.GetGeneralLastMessagesUseCase(BusinessChatComponent2.this.provideMSTChatRepositoryProvider.get());
        }

        private jp.selrerex.msteam.domain.usecase.BadgeCountUseCase getBadgeCountUseCase() {
            // Uses the MSTRepository provider, not the chat repository provider used by the
            // message use cases.
            return new jp.selrerex.msteam.domain.usecase.BadgeCountUseCase(BusinessChatComponent2.this.provideMSTRepositoryProvider.get());
        }

        /**
         * The constructor arguments are built left to right, each with its own provider calls. For
         * example, the update-messages and send-message use cases each query the chat repository
         * provider twice, once for the constructor and once for member injection.
         */
        private MSTChatTimeLinePresenter getMSTChatTimeLinePresenter() {
            return injectMSTChatTimeLinePresenter(MSTChatTimeLinePresenter_Factory.newMSTChatTimeLinePresenter(getGetUpdateMessagesUseCase(), getSendMessageUseCase(), getGetUserOfTeamUseCase(), getGetGeneralLastMessagesUseCase(), getBadgeCountUseCase()));
        }

        private jp.selrerex.msteam.usecase.SendMessageUseCase getSendMessageUseCase() {
            return injectSendMessageUseCase(SendMessageUseCase_Factory.newSendMessageUseCase(BusinessChatComponent2.this.provideMSTChatRepositoryProvider.get()));
        }

        private jp.selrerex.msteam.domain.usecase.GetUserPresenceUseCase getGetUserPresenceUseCase() {
            return new jp.selrerex.msteam.domain.usecase.GetUserPresenceUseCase(MSTeamNetworkModule_GetPresenceRepositoryFactory.proxyGetPresenceRepository(BusinessChatComponent2.this.mSTeamNetworkModule));
        }

        private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            // A new dispatcher per injection. Only the class-keyed map from
            // getMapOfClassOfAndProviderOfFactoryOf() can resolve child fragments, because the
            // other three maps are empty.
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        /**
         * Same order as the other fragments: child injector, base-fragment member, message
         * manager, then the presenter with its full use-case graph.
         */
        private MSTChatTimeLineFragment injectMSTChatTimeLineFragment(MSTChatTimeLineFragment instance) {
            dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            BaseFragment_MembersInjector.injectDumpToIgnoreCompiledError(instance, BusinessChatComponent2.this.provideDumpToIgnoreCompiledErrorProvider.get());
            MSTNewBaseSendMessageFragment_MembersInjector.injectMstMessageManage(instance, MSTeamNetworkModule_ProvideMSTMessageManageFactory.proxyProvideMSTMessageManage(BusinessChatComponent2.this.mSTeamNetworkModule));
            MSTChatTimeLineFragment_MembersInjector.injectMstTeamsPresenter(instance, getMSTChatTimeLinePresenter());
            return instance;
        }

        private jp.selrerex.msteam.domain.usecase.GetUserOfTeamUseCase getGetUserOfTeamUseCase() {
            // The repository is passed to the constructor and then injected again by
            // injectGetUserOfTeamUseCase.
            return injectGetUserOfTeamUseCase(GetUserOfTeamUseCase_Factory.newGetUserOfTeamUseCase(BusinessChatComponent2.this.provideMSTRepositoryProvider.get()));
        }

        /**
         * The five constructor use cases are not injected again here. Only the fetcher, avatar,
         * presence and a new RequestTracker are set.
         */
        private MSTChatTimeLinePresenter injectMSTChatTimeLinePresenter(MSTChatTimeLinePresenter instance) {
            MSTBaseApiPresenter_MembersInjector.injectFetcher(instance, BusinessChatComponent2.this.provideFetcherProvider.get());
            MSTChatTimeLinePresenter_MembersInjector.injectGetAvatarUseCase(instance, getGetAvatarUseCase());
            MSTChatTimeLinePresenter_MembersInjector.injectGetUserPresenceUseCase(instance, getGetUserPresenceUseCase());
            MSTChatTimeLinePresenter_MembersInjector.injectFetcherV2(instance, new RequestTracker());
            return instance;
        }

        private jp.selrerex.msteam.domain.usecase.GetUpdateMessagesUseCase injectGetUpdateMessagesUseCase(jp.selrerex.msteam.domain.usecase.GetUpdateMessagesUseCase instance) {
            GetUpdateMessagesUseCase_MembersInjector.injectMstRepository(instance, BusinessChatComponent2.this.provideMSTChatRepositoryProvider.get());
            return instance;
        }

        private jp.selrerex.msteam.usecase.SendMessageUseCase injectSendMessageUseCase(jp.selrerex.msteam.usecase.SendMessageUseCase instance) {
            SendMessageUseCase_MembersInjector.injectMstRepository(instance, BusinessChatComponent2.this.provideMSTChatRepositoryProvider.get());
            return instance;
        }

        private jp.selrerex.msteam.domain.usecase.GetUserOfTeamUseCase injectGetUserOfTeamUseCase(jp.selrerex.msteam.domain.usecase.GetUserOfTeamUseCase instance) {
            GetUserOfTeamUseCase_MembersInjector.injectMstRepository(instance, BusinessChatComponent2.this.provideMSTRepositoryProvider.get());
            return instance;
        }

        /**
         * Each call builds a new presenter for the given fragment.
         */
        @Override
        public void inject(MSTChatTimeLineFragment mSTChatTimeLineFragment) {
            injectMSTChatTimeLineFragment(mSTChatTimeLineFragment);
        }
    }
}
