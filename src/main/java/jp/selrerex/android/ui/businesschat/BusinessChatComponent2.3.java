package jp.selrerex.android.ui.businesschat;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Preconditions;
import java.util.Collections;
import javax.inject.Provider;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactActivity;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.android.renew.core.network.fetcher.Fetcher;
import jp.selrerex.android.renew.core.fetch.RequestTracker;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.AddressTreeActivity;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_group_week.CalendarByGroupWeekFragment;
import jp.selrerex.android.renew.presentation.ui.main.CalendarActivity;
import jp.selrerex.msteam.di.AppModule;
import jp.selrerex.msteam.di.AvatarRepositoryModule_ProxyGetAvatarRepositoryFactory;
import jp.selrerex.msteam.di.MSTMessageManageFactory;
import jp.selrerex.msteam.di.PresenceRepositoryModule_ProxyGetPresenceRepositoryFactory;
import jp.selrerex.msteam.remote.MSTRepository;
import jp.selrerex.msteam.remote.TeamRepository;
import jp.selrerex.msteam.usecase.CreateChannelUseCase;
import jp.selrerex.msteam.usecase.CreateTeamUseCase;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.MstMemberUseCase;
import jp.selrerex.msteam.usecase.MstMemberUseCaseFactory;
import jp.selrerex.msteam.usecase.MstMemberUseCaseMembersInjector;
import jp.selrerex.msteam.usecase.SaveSettingNotifyUseCase;
import jp.selrerex.msteam.usecase.SaveSettingNotifyUseCaseFactory;
import jp.selrerex.msteam.usecase.SaveSettingNotifyUseCaseMembersInjector;
import jp.selrerex.msteam.usecase.UpdateChannelUseCase;
import jp.selrerex.msteam.usecase.UpdateTeamUseCase;
import jp.selrerex.msteam.usecase.UserPresenceUseCase;
import jp.selrerex.msteam.presentation.base.MSTNewBaseSendMessageFragmentMembersInjector;
import jp.selrerex.msteam.presentation.ui.chat.MSTChatActivity;
import jp.selrerex.msteam.presentation.ui.chatdetail.MSTChatDetailFragment;
import jp.selrerex.msteam.presentation.ui.chatdetail.MSTChatDetailFragmentMembersInjector;
import jp.selrerex.msteam.presentation.ui.chatdetail.MSTChatDetailPresenter;
import jp.selrerex.msteam.presentation.ui.chatdetail.MSTChatDetailPresenterMembersInjector;
import jp.selrerex.msteam.presentation.ui.chatdetail.MSTChatDetailPresenter_Factory;
import jp.selrerex.msteam.presentation.ui.chatdetail.member.MSTChatAllMemberFragment;
import jp.selrerex.msteam.presentation.ui.chatdetail.member.MSTChatAllMemberFragmentMembersInjector;
import jp.selrerex.msteam.presentation.ui.chatdetail.member.MSTChatAllMemberPresenter;
import jp.selrerex.msteam.presentation.ui.chatdetail.member.MSTChatAllMemberPresenterMembersInjector;
import jp.selrerex.msteam.presentation.ui.chatdetail.member.MSTChatAllMemberPresenter_Factory;
import jp.selrerex.msteam.presentation.ui.createchat.CreateChatPresenterFactory;
import jp.selrerex.msteam.presentation.ui.createchat.CreateChatPresenterMembersInjector;
import jp.selrerex.msteam.presentation.ui.createchat.MSTCreateChatFragment;
import jp.selrerex.msteam.presentation.ui.createchat.MSTCreateChatFragmentMembersInjector;
import jp.selrerex.msteam.presentation.ui.createchat.MSTCreateChatPresenter;
import jp.selrerex.msteam.presentation.ui.reaction.reaction_page.MSTReactionPageFragment;
import jp.selrerex.msteam.presentation.ui.reaction.reaction_page.MSTReactionPageFragmentMembersInjector;
import jp.selrerex.msteam.presentation.ui.reaction.reaction_page.MSTReactionPagePresenter;
import jp.selrerex.msteam.presentation.ui.reaction.reaction_page.MSTReactionPagePresenterMembersInjector;
import jp.selrerex.msteam.presentation.ui.reaction.reaction_page.MSTReactionPagePresenter_Factory;
import jp.selrerex.msteam.presentation.ui.teams.createteam.CreateTeamFragment;
import jp.selrerex.msteam.presentation.ui.teams.createteam.CreateTeamsPresenter;
import jp.selrerex.msteam.presentation.ui.teams.createteam.CreateTeamsPresenter_Factory;

// Dagger component that builds the subcomponents injecting the chat, team, mail, address book
// and calendar screens.
public final class BusinessChatComponent2 implements BusinessChatComponent {
  /**
   * Shared by every subcomponent below. The presence, avatar and message-manage helpers are
   * fetched from it again on each injection.
   */
  private AppModule mSTeamNetworkModule;

  /**
   * Read by all inner subcomponents. get() is called anew for each injection, so whether instances
   * are reused depends on how each provider is bound.
   */
  private Provider<Fetcher> provideFetcherProvider;

  private Provider<MSTRepository> provideMSTRepositoryProvider;

  private Provider<TeamRepository> getTeamRepositoryProvider;

  private Provider<DumpToIgnoreCompiledError> provideDumpToIgnoreCompiledErrorProvider;

  private final class MSTChatActivityBuilder
      extends jp.selrerex.msteam.di.MSTChatActivityModule.MSTChatActivitySubcomponent.Builder {
    private MSTChatActivity seedInstance;

    @Override
    public jp.selrerex.msteam.di.MSTChatActivityModule.MSTChatActivitySubcomponent build() {
      // build() fails fast when seedInstance was never called, so seedInstance must come first.
      // The seed is only checked here; the subcomponent constructor does not keep the builder or
      // the seed.
      if (seedInstance == null) {
        throw new IllegalStateException(MSTChatActivity.class.getCanonicalName() + " must be set");
      }
      return new MSTChatActivityComponent(this);
    }

    @Override
    public void seedInstance(MSTChatActivity instance) {
      // A null instance is rejected here because Preconditions.checkNotNull throws. So build()
      // sees null only when seedInstance was skipped.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class AdvanceSearchFragmentBuilder
      extends jp.selrerex.android.renew.mail.di.AdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent.Builder {
    private AdvanceSearchFragment seedInstance;

    @Override
    public jp.selrerex.android.renew.mail.di.AdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AdvanceSearchFragment.class.getCanonicalName() + " must be set");
      }
      return new AdvanceSearchComponentImpl(this);
    }

    @Override
    public void seedInstance(AdvanceSearchFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class AddressTreeActivityBuilder
      extends jp.selrerex.android.renew.mail.di.AddressTreeActivityModule.AddressTreeActivitySubcomponent.Builder {
    private AddressTreeActivity seedInstance;

    @Override
    public jp.selrerex.android.renew.mail.di.AddressTreeActivityModule.AddressTreeActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AddressTreeActivity.class.getCanonicalName() + " must be set");
      }
      return new AddressTreeComponentImpl(this);
    }

    @Override
    public void seedInstance(AddressTreeActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class DetailContactActivityBuilder
      extends jp.selrerex.android.renew.addressbook.di.DetailContactModule.DetailContactSubcomponent.Builder {
    private DetailContactActivity seedInstance;

    @Override
    public jp.selrerex.android.renew.addressbook.di.DetailContactModule.DetailContactSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(DetailContactActivity.class.getCanonicalName() + " must be set");
      }
      return new DetailContactSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DetailContactActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class CalendarByGroupWeekFragmentBuilder
      extends jp.selrerex.android.renew.calendar.di.CalendarByGroupWeekFragmentModule.CalendarByGroupWeekFragmentSubcomponent.Builder {
    private CalendarByGroupWeekFragment seedInstance;

    @Override
    public jp.selrerex.android.renew.calendar.di.CalendarByGroupWeekFragmentModule.CalendarByGroupWeekFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CalendarByGroupWeekFragment.class.getCanonicalName() + " must be set");
      }
      return new CalendarByGroupWeekComponentImpl(this);
    }

    @Override
    public void seedInstance(CalendarByGroupWeekFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class CalendarActivityBuilder
      extends jp.selrerex.android.renew.calendar.di.CalendarActivityModule.CalendarActivitySubcomponent.Builder {
    private CalendarActivity seedInstance;

    @Override
    public jp.selrerex.android.renew.calendar.di.CalendarActivityModule.CalendarActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CalendarActivity.class.getCanonicalName() + " must be set");
      }
      return new CalendarActivityComponent(this);
    }

    @Override
    public void seedInstance(CalendarActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class CreateTeamFragmentBuilder
      extends jp.selrerex.msteam.di.CreateTeamFragmentModule.CreateTeamFragmentSubcomponent.Builder {
    private CreateTeamFragment seedInstance;

    @Override
    public jp.selrerex.msteam.di.CreateTeamFragmentModule.CreateTeamFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CreateTeamFragment.class.getCanonicalName() + " must be set");
      }
      return new CreateTeamSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CreateTeamFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class CreateTeamSubcomponentImpl implements jp.selrerex.msteam.di.CreateTeamFragmentModule.CreateTeamFragmentSubcomponent {
    /**
     * Holds no state. Each getter builds new use cases and a new presenter, so every injected
     * fragment gets its own objects apart from what the shared providers return.
     */
    private CreateTeamSubcomponentImpl(CreateTeamFragmentBuilder builder) {

    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      // Only the first map carries entries; the other three are empty, so child fragments can be
      // injected only through the class-keyed factories. A new injector is built on every call, so
      // each injected fragment gets its own.
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private CreateChannelUseCase getCreateChannelUseCase() {
      // Each team and channel use case gets the repository through its constructor, one provider
      // read per use case.
      return new CreateChannelUseCase(getTeamRepositoryProvider.get());
    }

    private CreateTeamUseCase getCreateTeamUseCase() {
      return new CreateTeamUseCase(getTeamRepositoryProvider.get());
    }

    private UpdateChannelUseCase getUpdateChannelUseCase() {
      return new UpdateChannelUseCase(getTeamRepositoryProvider.get());
    }

    private UpdateTeamUseCase getUpdateTeamUseCase() {
      return new UpdateTeamUseCase(getTeamRepositoryProvider.get());
    }

    private CreateTeamsPresenter getCreateTeamsPresenter() {
      // Argument order must match the factory's parameters: create team, update team, create
      // channel, update channel. All four use cases read from the same team repository provider.
      return injectCreateTeamsPresenter(CreateTeamsPresenter_Factory.newCreateTeamsPresenter(getCreateTeamUseCase(), getUpdateTeamUseCase(), getCreateChannelUseCase(), getUpdateChannelUseCase()));
    }

    private CreateTeamFragment injectCreateTeamFragment(CreateTeamFragment instance) {
      // Fields are set parent class first: the child fragment injector, then the base fragment
      // field, then the screen's own presenter. The presenter is fully built, Fetcher included,
      // before the fragment receives it, so the fragment never holds a presenter with that field
      // still unset.
      DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      jp.selrerex.msteam.presentation.ui.teams.createteam.CreateTeamFragmentMembersInjector.injectCreateTeamsPresenter(instance, getCreateTeamsPresenter());
      return instance;
    }

    private CreateTeamsPresenter injectCreateTeamsPresenter(CreateTeamsPresenter instance) {
      // Fetcher is set after construction, so CreateTeamsPresenter cannot use it in its
      // constructor.
      jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      return instance;
    }

    @Override
    public void inject(CreateTeamFragment arg0) {
      // Fills the passed fragment in place; the returned instance is discarded.
      injectCreateTeamFragment(arg0);
    }
  }

  private final class MSTCreateChatFragmentBuilder
      extends jp.selrerex.msteam.di.MSTCreateChatFragmentModule.MSTCreateChatFragmentSubcomponent.Builder {
    private MSTCreateChatFragment seedInstance;

    @Override
    public jp.selrerex.msteam.di.MSTCreateChatFragmentModule.MSTCreateChatFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MSTCreateChatFragment.class.getCanonicalName() + " must be set");
      }
      return new MSTCreateChatSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MSTCreateChatFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class MSTCreateChatSubcomponentImpl implements jp.selrerex.msteam.di.MSTCreateChatFragmentModule.MSTCreateChatFragmentSubcomponent {
    /**
     * Holds no state. The presenter and its use cases are created fresh for each injected
     * fragment.
     */
    private MSTCreateChatSubcomponentImpl(MSTCreateChatFragmentBuilder builder) {

    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private MstMemberUseCase injectGetAllUserUseCase(MstMemberUseCase instance) {
      MstMemberUseCaseMembersInjector.injectMstRepository(instance, provideMSTRepositoryProvider.get());
      return instance;
    }

    private MstMemberUseCase getGetAllUserUseCase() {
      return injectGetAllUserUseCase(MstMemberUseCaseFactory.newGetAllUserUseCase(provideMSTRepositoryProvider.get()));
    }

    private UserPresenceUseCase getGetUserPresenceUseCase() {
      // A new presence use case is made on each call, so the create-chat, chat-detail and
      // all-member screens each hold their own.
      return new UserPresenceUseCase(
          PresenceRepositoryModule_ProxyGetPresenceRepositoryFactory.proxyGetPresenceRepository(mSTeamNetworkModule));
    }

    private MSTCreateChatPresenter injectMSTCreateChatPresenter(MSTCreateChatPresenter instance) {
      jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      // A new RequestTracker is made for each presenter, so request tracking is never shared
      // between two create-chat screens or with the other presenters.
      CreateChatPresenterMembersInjector.injectFetcherV2(instance, new RequestTracker());
      return instance;
    }

    private MSTCreateChatPresenter getMSTCreateChatPresenter() {
      return injectMSTCreateChatPresenter(CreateChatPresenterFactory.newMSTCreateChatPresenter(getGetAllUserUseCase(), getGetUserPresenceUseCase()));
    }

    /**
     * Base-class fields are set before the fragment's own presenter, and the presenter is complete
     * before it is handed over.
     */
    private MSTCreateChatFragment injectMSTCreateChatFragment(MSTCreateChatFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      // The message manager comes from the module on every injection rather than from a provider
      // field, so each fragment receives the result of a separate call.
      MSTNewBaseSendMessageFragmentMembersInjector.injectMstMessageManage(instance, MSTMessageManageFactory.proxyProvideMSTMessageManage(mSTeamNetworkModule));
      MSTCreateChatFragmentMembersInjector.injectPresenter(instance, getMSTCreateChatPresenter());
      return instance;
    }

    @Override
    public void inject(MSTCreateChatFragment arg0) {
      injectMSTCreateChatFragment(arg0);
    }
  }

  private final class MSTChatDetailFragmentBuilder
      extends jp.selrerex.msteam.di.MSTChatDetailFragmentModule.MSTChatDetailFragmentSubcomponent.Builder {
    private MSTChatDetailFragment seedInstance;

    @Override
    public jp.selrerex.msteam.di.MSTChatDetailFragmentModule.MSTChatDetailFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MSTChatDetailFragment.class.getCanonicalName() + " must be set");
      }
      return new MSTChatDetailSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MSTChatDetailFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class MSTChatDetailSubcomponentImpl implements jp.selrerex.msteam.di.MSTChatDetailFragmentModule.MSTChatDetailFragmentSubcomponent {
    /**
     * Holds no state. Each chat-detail fragment gets a new presenter with three new use cases.
     */
    private MSTChatDetailSubcomponentImpl(MSTChatDetailFragmentBuilder builder) {

    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private SaveSettingNotifyUseCase injectSaveSettingNotifyUseCase(SaveSettingNotifyUseCase instance) {
      SaveSettingNotifyUseCaseMembersInjector.injectMstRepository(instance, provideMSTRepositoryProvider.get());
      return instance;
    }

    private SaveSettingNotifyUseCase getSaveSettingNotifyUseCase() {
      return injectSaveSettingNotifyUseCase(SaveSettingNotifyUseCaseFactory.newSaveSettingNotifyUseCase(provideMSTRepositoryProvider.get()));
    }

    private MstMemberUseCase injectGetAllUserUseCase(MstMemberUseCase instance) {
      MstMemberUseCaseMembersInjector.injectMstRepository(instance, provideMSTRepositoryProvider.get());
      return instance;
    }

    private MstMemberUseCase getGetAllUserUseCase() {
      return injectGetAllUserUseCase(MstMemberUseCaseFactory.newGetAllUserUseCase(provideMSTRepositoryProvider.get()));
    }

    private UserPresenceUseCase getGetUserPresenceUseCase() {
      return new UserPresenceUseCase(
          PresenceRepositoryModule_ProxyGetPresenceRepositoryFactory.proxyGetPresenceRepository(mSTeamNetworkModule));
    }

    private MSTChatDetailPresenter injectMSTChatDetailPresenter(MSTChatDetailPresenter instance) {
      jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      // Each chat-detail presenter gets its own RequestTracker; none is shared.
      MSTChatDetailPresenterMembersInjector.injectFetcherV2(instance, new RequestTracker());
      return instance;
    }

    private MSTChatDetailPresenter getMSTChatDetailPresenter() {
      // Arguments follow the factory's parameter order: member lookup, notification setting, then
      // presence.
      return injectMSTChatDetailPresenter(MSTChatDetailPresenter_Factory.newMSTChatDetailPresenter(getGetAllUserUseCase(), getSaveSettingNotifyUseCase(), getGetUserPresenceUseCase()));
    }

    /**
     * The order matches the other screens: child injector, base field, then the presenter.
     */
    private MSTChatDetailFragment injectMSTChatDetailFragment(MSTChatDetailFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      MSTChatDetailFragmentMembersInjector.injectPresenter(instance, getMSTChatDetailPresenter());
      return instance;
    }

    @Override
    public void inject(MSTChatDetailFragment arg0) {
      injectMSTChatDetailFragment(arg0);
    }
  }

  private final class MSTChatAllMemberFragmentBuilder
      extends jp.selrerex.msteam.di.MSTChatAllMemberFragmentModule.MSTChatAllMemberFragmentSubcomponent.Builder {
    private MSTChatAllMemberFragment seedInstance;

    @Override
    public jp.selrerex.msteam.di.MSTChatAllMemberFragmentModule.MSTChatAllMemberFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MSTChatAllMemberFragment.class.getCanonicalName() + " must be set");
      }
      return new MSTChatAllMemberSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MSTChatAllMemberFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class MSTChatAllMemberSubcomponentImpl implements jp.selrerex.msteam.di.MSTChatAllMemberFragmentModule.MSTChatAllMemberFragmentSubcomponent {
    /**
     * Holds no state. Only the presence use case is built here; the presenter receives nothing
     * else through its constructor.
     */
    private MSTChatAllMemberSubcomponentImpl(MSTChatAllMemberFragmentBuilder builder) {

    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private UserPresenceUseCase getGetUserPresenceUseCase() {
      return new UserPresenceUseCase(
          PresenceRepositoryModule_ProxyGetPresenceRepositoryFactory.proxyGetPresenceRepository(mSTeamNetworkModule));
    }

    private MSTChatAllMemberPresenter injectMSTChatAllMemberPresenter(
        MSTChatAllMemberPresenter instance) {
      jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      // Like the other screens, the tracker is new per presenter and is set after Fetcher.
      MSTChatAllMemberPresenterMembersInjector.injectFetcherV2(instance, new RequestTracker());
      return instance;
    }

    private MSTChatAllMemberPresenter getMSTChatAllMemberPresenter() {
      return injectMSTChatAllMemberPresenter(MSTChatAllMemberPresenter_Factory.newMSTChatAllMemberPresenter(getGetUserPresenceUseCase()));
    }

    private MSTChatAllMemberFragment injectMSTChatAllMemberFragment(MSTChatAllMemberFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      MSTChatAllMemberFragmentMembersInjector.injectPresenter(instance, getMSTChatAllMemberPresenter());
      return instance;
    }

    @Override
    public void inject(MSTChatAllMemberFragment arg0) {
      injectMSTChatAllMemberFragment(arg0);
    }
  }

  private final class MSTReactionPageFragmentBuilder
      extends jp.selrerex.msteam.di.ReactionPageFragmentModule.ReactionPageFragmentSubcomponent.Builder {
    private MSTReactionPageFragment seedInstance;

    @Override
    public jp.selrerex.msteam.di.ReactionPageFragmentModule.ReactionPageFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MSTReactionPageFragment.class.getCanonicalName() + " must be set");
      }
      return new MSTReactionPageSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MSTReactionPageFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class MSTReactionPageSubcomponentImpl implements jp.selrerex.msteam.di.ReactionPageFragmentModule.ReactionPageFragmentSubcomponent {
    /**
     * Holds no state. A new avatar use case and presenter are made for each reaction-page
     * fragment.
     */
    private MSTReactionPageSubcomponentImpl(MSTReactionPageFragmentBuilder builder) {

    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private GetAvatarUseCase getGetAvatarUseCase() {
      // The avatar repository is fetched from the module on each call, not held in a field.
      return new GetAvatarUseCase(
          AvatarRepositoryModule_ProxyGetAvatarRepositoryFactory.proxyGetAvatarRepository(mSTeamNetworkModule));
    }

    private MSTReactionPagePresenter injectMSTReactionPagePresenter(
        MSTReactionPagePresenter instance) {
      jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      // The avatar use case goes in by member injection, not the constructor; see the factory call
      // below.
      MSTReactionPagePresenterMembersInjector.injectGetAvatarUseCase(instance, getGetAvatarUseCase());
      return instance;
    }

    private MSTReactionPagePresenter getMSTReactionPagePresenter() {
      // This presenter takes no constructor arguments. Fetcher and the avatar use case arrive only
      // through member injection afterward, so neither is available while its constructor runs.
      return injectMSTReactionPagePresenter(MSTReactionPagePresenter_Factory.newMSTReactionPagePresenter());
    }

    /**
     * The presenter handed to the fragment already has both Fetcher and the avatar use case set.
     */
    private MSTReactionPageFragment injectMSTReactionPageFragment(MSTReactionPageFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      MSTReactionPageFragmentMembersInjector.injectMstReactionPagePresenter(instance, getMSTReactionPagePresenter());
      return instance;
    }

    @Override
    public void inject(MSTReactionPageFragment arg0) {
      injectMSTReactionPageFragment(arg0);
    }
  }
}
