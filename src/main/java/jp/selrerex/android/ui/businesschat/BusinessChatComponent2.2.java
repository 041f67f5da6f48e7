package jp.selrerex.android.ui.businesschat;

import java.util.Collections;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;
import jp.selrerex.android.android.app.combine.AndroidRenewApplicationMembersInjector;
import jp.selrerex.android.renew.addressbook.di.DetailAddressFragmentModule;
import jp.selrerex.android.renew.addressbook.di.EditContactActivityModule;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.edit.EditContactActivity;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.core.fetch.RequestTracker;
import jp.selrerex.msteam.di.AppModule;
import jp.selrerex.android.renew.memo.di.MemoRepositoryModule;
import jp.selrerex.android.renew.mail.di.AddressTreeActivityModule;
import jp.selrerex.android.renew.mail.di.AdvanceSearchFragmentModule;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.AddressTreeActivity;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragment;
import jp.selrerex.android.renew.task.di.TaskModifyRepositoryFactory;
import jp.selrerex.android.renew.task.usecase.UpdateTaskCompleteStatusUseCase;
import jp.selrerex.android.renew.task.usecase.UpdateTaskCompleteStatusUseCaseFactory;
import jp.selrerex.businesschat.api.RequestExecutor;
import jp.selrerex.msteam.di.AvatarRepositoryFactory;
import jp.selrerex.msteam.di.BusinessChatSpiceManagerFactory;
import jp.selrerex.msteam.di.ChannelListFragmentModule;
import jp.selrerex.msteam.di.CreateTeamFragmentModule;
import jp.selrerex.msteam.di.MSTChatRepositoryFactory;
import jp.selrerex.msteam.di.MSTMemberAddFragmentModule;
import jp.selrerex.msteam.di.MSTMemberFragmentModule;
import jp.selrerex.msteam.di.MSTMemberSearchFragmentModule;
import jp.selrerex.msteam.di.MSTRepositoryFactory;
import jp.selrerex.msteam.di.MSTeamNetworkModule;
import jp.selrerex.msteam.di.MemberRepositoryFactory;
import jp.selrerex.msteam.di.TeamRepositoryFactory;
import jp.selrerex.msteam.di.TeamsServiceFactory;
import jp.selrerex.msteam.api.MstApiService;
import jp.selrerex.msteam.remote.MSTChatRepository;
import jp.selrerex.msteam.remote.MSTRepository;
import jp.selrerex.msteam.remote.MemberRepository;
import jp.selrerex.msteam.remote.TeamRepository;
import jp.selrerex.msteam.usecase.DeleteMemberOfTeamUseCase;
import jp.selrerex.msteam.usecase.DeleteTeamUseCase;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.GetChannelOfTeamUseCase;
import jp.selrerex.msteam.usecase.GetChannelOfTeamUseCaseFactory;
import jp.selrerex.msteam.usecase.GetChannelOfTeamUseCaseMembersInjector;
import jp.selrerex.msteam.usecase.MemberRepositoryMembersInjector;
import jp.selrerex.msteam.usecase.MemberUseCase;
import jp.selrerex.msteam.usecase.MemberUseCaseFactory;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector;
import jp.selrerex.msteam.presentation.ui.member.MSTMemberFragment;
import jp.selrerex.msteam.presentation.ui.member.MSTMemberFragmentInjector;
import jp.selrerex.msteam.presentation.ui.member.MSTMemberPresenter;
import jp.selrerex.msteam.presentation.ui.member.MSTMemberPresenterFactory;
import jp.selrerex.msteam.presentation.ui.member.MSTMemberPresenterMembersInjector;
import jp.selrerex.msteam.presentation.ui.member.add.MSTMemberAddFragment;
import jp.selrerex.msteam.presentation.ui.member.add.MSTMemberAddFragment_MembersInjector;
import jp.selrerex.msteam.presentation.ui.member.add.MSTMemberAddPresenter;
import jp.selrerex.msteam.presentation.ui.member.add.MSTMemberAddPresenter_Factory;
import jp.selrerex.msteam.presentation.ui.member.add.MSTMemberAddPresenter_MembersInjector;
import jp.selrerex.msteam.presentation.ui.member.search.MSTMemberSearchFragment;
import jp.selrerex.msteam.presentation.ui.member.search.MSTMemberSearchFragment_MembersInjector;
import jp.selrerex.msteam.presentation.ui.member.search.MSTMemberSearchPresenter;
import jp.selrerex.msteam.presentation.ui.member.search.MSTMemberSearchPresenter_Factory;
import jp.selrerex.msteam.presentation.ui.member.search.MSTMemberSearchPresenter_MembersInjector;
import jp.selrerex.msteam.presentation.ui.teams.channellist.ChannelListFragment;
import jp.selrerex.msteam.presentation.ui.teams.channellist.ChannelListFragment_MembersInjector;
import jp.selrerex.msteam.presentation.ui.teams.channellist.ChannelListPresenter;
import jp.selrerex.msteam.presentation.ui.teams.channellist.ChannelListPresenter_Factory;
import jp.selrerex.msteam.presentation.ui.teams.createteam.CreateTeamFragment;

/**
 * Application-level component. Repositories and services wrapped in DoubleCheck exist once here
 * and are shared by every nested subcomponent.
 */
public final class BusinessChatComponent2 implements BusinessChatComponent {
  private Provider<RequestExecutor> provideBusinessChatSpiceManagerProvider;

  private Provider<MSTRepository> provideMSTRepositoryProvider;

  /**
   * Kept so that subcomponents can request a new avatar repository from it on each use.
   */
  private MSTeamNetworkModule mSTeamNetworkModule;

  private Provider<MstApiService> getTeamsServiceProvider;

  private Provider<TeamRepository> getTeamRepositoryProvider;

  private Provider<MemberRepository> provideMemberRepositoryProvider;

  private Provider<MSTChatRepository> provideMSTChatRepositoryProvider;

  private AppModule appModule;

  private MemoRepositoryModule memoRepoModule;

  private Provider<CompositeDisposable> provideCompositeDisposableProvider;

  private Provider<DumpToIgnoreCompiledError> provideDumpToIgnoreCompiledErrorProvider;

  private Provider<RequestManager> provideFetcherProvider;

  private TaskModifyRepositoryFactory provideModifyTaskRepositoryProvider;

  private Provider<UpdateTaskCompleteStatusUseCase> updateTaskCompleteStatusUseCaseProvider;

  /**
   * Order matters here. The task repository factory is built before the use case that takes it,
   * and the teams service provider is assigned before the team repository factory that reads it.
   * provideCompositeDisposableProvider is passed by its current value, so it has to be set before
   * this method runs; assigning it later would not reach the use case factory.
   */
  private void initialize2(final BusinessChatComponentBuilder builder) {
    // The chained assignment keeps the same factory in both the field and a local, so the use case
    // below gets exactly the instance stored on the component.
    TaskModifyRepositoryFactory modifyTaskRepositoryFactory =
        this.provideModifyTaskRepositoryProvider =
            TaskModifyRepositoryFactory.create(builder.taskModule);
    // DoubleCheck.provider memoizes. The first get() creates the use case and later calls, from
    // any thread, return that same instance for the life of this component.
    this.updateTaskCompleteStatusUseCaseProvider =
        DoubleCheck.provider(
            UpdateTaskCompleteStatusUseCaseFactory.create(
                provideCompositeDisposableProvider, modifyTaskRepositoryFactory));
    this.appModule = builder.appModule;
    this.memoRepoModule = builder.memoRepoModule;
    this.provideBusinessChatSpiceManagerProvider =
        DoubleCheck.provider(BusinessChatSpiceManagerFactory.create(builder.mSTRepositoryModule));
    this.provideMSTChatRepositoryProvider =
        DoubleCheck.provider(MSTChatRepositoryFactory.create(builder.mSTRepositoryModule));
    this.provideMSTRepositoryProvider =
        DoubleCheck.provider(MSTRepositoryFactory.create(builder.mSTRepositoryModule));
    this.mSTeamNetworkModule = builder.mSTeamNetworkModule;
    this.getTeamsServiceProvider =
        DoubleCheck.provider(TeamsServiceFactory.create(builder.mSTeamNetworkModule));
    // getTeamsServiceProvider must already be assigned, because its current value is what the
    // factory receives. Both are wrapped in DoubleCheck, so every team repository shares one teams
    // service.
    this.getTeamRepositoryProvider =
        DoubleCheck.provider(
            TeamRepositoryFactory.create(builder.mSTeamNetworkModule, getTeamsServiceProvider));
    // Memoized once per component. Every member use case, delete-member use case and subcomponent
    // below receives this same repository instance.
    this.provideMemberRepositoryProvider =
        DoubleCheck.provider(MemberRepositoryFactory.create(builder.mSTRepositoryModule));
  }
  /**
   * Fills the application's three dispatching injectors in place and returns the same object it
   * was given.
   */
  private BusinessChatApplication injectBusinessChatApplication(BusinessChatApplication instance) {
    AndroidRenewApplicationMembersInjector.injectServiceInjector(
        instance, getDispatchingAndroidInjectorOfService());
    AndroidRenewApplicationMembersInjector.injectActivityInjector(
        instance, getDispatchingAndroidInjectorOfActivity());
    AndroidRenewApplicationMembersInjector.injectFragmentInjector(
        instance, getDispatchingAndroidInjectorOfFragment());
    // Runs after the service, activity and fragment injectors are set. Moving it earlier would
    // mark the instance before those injectors are in place.
    AndroidRenewApplicationMembersInjector.injectSetInjected(instance);
    return instance;
  }

  @Override
  public void inject(BusinessChatApplication businessChatApplication) {
    injectBusinessChatApplication(businessChatApplication);
  }

  private final class CreateTeamFragmentBuilder
      extends CreateTeamFragmentModule.CreateTeamFragmentSubcomponent.Builder {
    private CreateTeamFragment seedInstance;

    @Override
    public CreateTeamFragmentModule.CreateTeamFragmentSubcomponent build() {
      // A subcomponent cannot be built until a fragment has been seeded. Calling build() first
      // throws IllegalStateException naming the fragment class.
      if (seedInstance == null) {
        throw new IllegalStateException(
            CreateTeamFragment.class.getCanonicalName() + " must be set");
      }
      return new CreateTeamSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CreateTeamFragment instance) {
      // Null is rejected here, so a non-null seed is the only way past the check in build().
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class MSTMemberFragmentBuilder
      extends MSTMemberFragmentModule.MSTMemberFragmentSubcomponent.Builder {
    private MSTMemberFragment seedInstance;

    @Override
    public MSTMemberFragmentModule.MSTMemberFragmentSubcomponent build() {
      // Same rule as the other builders: seedInstance must be called with a non-null fragment
      // before build().
      if (seedInstance == null) {
        throw new IllegalStateException(MSTMemberFragment.class.getCanonicalName() + " must be set");
      }
      return new MSTMemberFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MSTMemberFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Per-fragment subcomponent. Its objects are created on every inject call, while repositories
   * come from the enclosing component's memoized providers.
   */
  private final class MSTMemberFragmentSubcomponentImpl
      implements MSTMemberFragmentModule.MSTMemberFragmentSubcomponent {
    private MSTMemberFragmentSubcomponentImpl(MSTMemberFragmentBuilder builder) {}

    @Override
    public void inject(MSTMemberFragment mstMemberFragment) {
      injectMSTMemberFragment(mstMemberFragment);
    }

    /**
     * A new dispatching injector is built on every call. Only the class-keyed factories from
     * getMapOfClassOfAndProviderOfFactoryOf() are present, and the other three maps are always
     * empty.
     */
    private DispatchingAndroidInjector<androidx.fragment.app.Fragment>
        getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(),
          Collections.emptyMap(),
          Collections.emptyMap());
    }

    /**
     * Creates the presenter with no constructor arguments. All of its dependencies arrive through
     * field injection.
     */
    private MSTMemberPresenter getMSTMemberPresenter() {
      return injectMSTMemberPresenter(MSTMemberPresenterFactory.newMSTMemberPresenter());
    }

    private MemberUseCase getMemberUseCase() {
      return injectMemberUseCase(
          MemberUseCaseFactory.newMemberUseCase(provideMemberRepositoryProvider.get()));
    }

    /**
     * Not memoized. Each call asks the stored network module for an avatar repository and wraps it
     * in a new use case.
     */
    private GetAvatarUseCase getGetAvatarUseCase() {
      return new GetAvatarUseCase(
          AvatarRepositoryFactory.proxyGetAvatarRepository(mSTeamNetworkModule));
    }

    /**
     * Fills the presenter's fields in a fixed order: the base fetcher first, then the avatar use
     * case, the member use case and the second fetcher.
     */
    private MSTMemberPresenter injectMSTMemberPresenter(MSTMemberPresenter instance) {
      MSTBaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      MSTMemberPresenterMembersInjector.injectGetAvatarUseCase(instance, getGetAvatarUseCase());
      MSTMemberPresenterMembersInjector.injectMemberUseCase(instance, getMemberUseCase());
      // Each presenter gets its own new RequestTracker, so trackers are never shared between
      // presenters or between injections.
      MSTMemberPresenterMembersInjector.injectFetcherV2(instance, new RequestTracker());
      return instance;
    }

    /**
     * The repository was already passed to the constructor. It is set again here as a field, and
     * both come from the memoized provider, so they are the same instance.
     */
    private MemberUseCase injectMemberUseCase(MemberUseCase instance) {
      MemberRepositoryMembersInjector.injectMemberRepository(
          instance, provideMemberRepositoryProvider.get());
      return instance;
    }

    /**
     * Sets the child fragment injector and the base fragment field before the presenter. A new
     * presenter is built on every inject call.
     */
    private MSTMemberFragment injectMSTMemberFragment(MSTMemberFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
          instance, provideDumpToIgnoreCompiledErrorProvider.get());
      MSTMemberFragmentInjector.injectMstMemberPresenter(instance, getMSTMemberPresenter());
      return instance;
    }
  }

  /**
   * Per-fragment subcomponent for the channel list. Its presenter and use cases are rebuilt on
   * every inject call.
   */
  private final class ChannelListComponentImpl
      implements ChannelListFragmentModule.ChannelListFragmentSubcomponent {
    private ChannelListComponentImpl(ChannelListComponentBuilder builder) {}

    @Override
    public void inject(ChannelListFragment channelListFragment) {
      injectChannelListFragment(channelListFragment);
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment>
        getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(),
          Collections.emptyMap(),
          Collections.emptyMap());
    }

    /**
     * Wraps the shared team repository in a new use case on every call.
     */
    private DeleteTeamUseCase getDeleteTeamUseCase() {
      return new DeleteTeamUseCase(getTeamRepositoryProvider.get());
    }

    /**
     * Builds three new use cases for each presenter. Only the repositories behind them are shared,
     * because they come from memoized providers.
     */
    private ChannelListPresenter getChannelListPresenter() {
      return injectChannelListPresenter(ChannelListPresenter_Factory.newChannelListPresenter(
          getGetChannelOfTeamUseCase(), getDeleteTeamUseCase(), getDeleteMemberUserCase()));
    }

    /**
     * The MST repository is passed to the constructor and then injected again as a field. Both
     * come from the same memoized provider.
     */
    private GetChannelOfTeamUseCase getGetChannelOfTeamUseCase() {
      return injectGetChannelOfTeamUseCase(
          GetChannelOfTeamUseCaseFactory.newGetChannelOfTeamUseCase(
              provideMSTRepositoryProvider.get()));
    }

    private GetChannelOfTeamUseCase injectGetChannelOfTeamUseCase(GetChannelOfTeamUseCase instance) {
      GetChannelOfTeamUseCaseMembersInjector.injectMstRepository(
          instance, provideMSTRepositoryProvider.get());
      return instance;
    }

    /**
     * Wraps the shared member repository in a new use case on every call.
     */
    private DeleteMemberOfTeamUseCase getDeleteMemberUserCase() {
      return new DeleteMemberOfTeamUseCase(provideMemberRepositoryProvider.get());
    }

    /**
     * Only the fetcher is field-injected here. The use cases were already supplied through the
     * constructor.
     */
    private ChannelListPresenter injectChannelListPresenter(ChannelListPresenter instance) {
      MSTBaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      return instance;
    }

    /**
     * Each call to inject builds a new presenter and a new child fragment injector for this
     * fragment.
     */
    private ChannelListFragment injectChannelListFragment(ChannelListFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
          instance, provideDumpToIgnoreCompiledErrorProvider.get());
      ChannelListFragment_MembersInjector.injectChannelListPresenter(
          instance, getChannelListPresenter());
      return instance;
    }
  }

  private final class ChannelListComponentBuilder
      extends ChannelListFragmentModule.ChannelListFragmentSubcomponent.Builder {
    private ChannelListFragment seedInstance;

    @Override
    public ChannelListFragmentModule.ChannelListFragmentSubcomponent build() {
      // build() fails with IllegalStateException until a non-null ChannelListFragment has been
      // seeded.
      if (seedInstance == null) {
        throw new IllegalStateException(
            ChannelListFragment.class.getCanonicalName() + " must be set");
      }
      return new ChannelListComponentImpl(this);
    }

    @Override
    public void seedInstance(ChannelListFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class AddressTreeActivityBuilder
      extends AddressTreeActivityModule.AddressTreeActivitySubcomponent.Builder {
    private AddressTreeActivity seedInstance;

    @Override
    public AddressTreeActivityModule.AddressTreeActivitySubcomponent build() {
      // build() fails with IllegalStateException until a non-null AddressTreeActivity has been
      // seeded.
      if (seedInstance == null) {
        throw new IllegalStateException(
            AddressTreeActivity.class.getCanonicalName() + " must be set");
      }
      return new AddressTreeComponentImpl(this);
    }

    @Override
    public void seedInstance(AddressTreeActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class AdvanceSearchFragmentBuilder
      extends AdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent.Builder {
    private AdvanceSearchFragment seedInstance;

    @Override
    public AdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent build() {
      // build() fails with IllegalStateException until a non-null AdvanceSearchFragment has been
      // seeded.
      if (seedInstance == null) {
        throw new IllegalStateException(
            AdvanceSearchFragment.class.getCanonicalName() + " must be set");
      }
      return new AdvanceSearchComponentImpl(this);
    }

    @Override
    public void seedInstance(AdvanceSearchFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class MSTMemberSearchFragmentBuilder
      extends MSTMemberSearchFragmentModule.MSTMemberSearchFragmentSubcomponent.Builder {
    private MSTMemberSearchFragment seedInstance;

    @Override
    public MSTMemberSearchFragmentModule.MSTMemberSearchFragmentSubcomponent build() {
      // build() fails with IllegalStateException until a non-null MSTMemberSearchFragment has been
      // seeded.
      if (seedInstance == null) {
        throw new IllegalStateException(
            MSTMemberSearchFragment.class.getCanonicalName() + " must be set");
      }
      return new MSTMemberSearchFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MSTMemberSearchFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Per-fragment subcomponent for member search. Its presenter and avatar use case are rebuilt on
   * every inject call.
   */
  private final class MSTMemberSearchFragmentSubcomponentImpl
      implements MSTMemberSearchFragmentModule.MSTMemberSearchFragmentSubcomponent {
    private MSTMemberSearchFragmentSubcomponentImpl(MSTMemberSearchFragmentBuilder builder) {}

    @Override
    public void inject(MSTMemberSearchFragment mstMemberSearchFragment) {
      injectMSTMemberSearchFragment(mstMemberSearchFragment);
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment>
        getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(),
          Collections.emptyMap(),
          Collections.emptyMap());
    }

    private MSTMemberSearchPresenter getMSTMemberSearchPresenter() {
      return injectMSTMemberSearchPresenter(
          MSTMemberSearchPresenter_Factory.newMSTMemberSearchPresenter());
    }

    private GetAvatarUseCase getGetAvatarUseCase() {
      return new GetAvatarUseCase(
          AvatarRepositoryFactory.proxyGetAvatarRepository(mSTeamNetworkModule));
    }

    /**
     * Only the fetcher and a new avatar use case are injected. This presenter receives no member
     * use case.
     */
    private MSTMemberSearchPresenter injectMSTMemberSearchPresenter(
        MSTMemberSearchPresenter instance) {
      MSTBaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      MSTMemberSearchPresenter_MembersInjector.injectGetAvatarUseCase(
          instance, getGetAvatarUseCase());
      return instance;
    }

    /**
     * Same order as the other fragments: the child injector first, then the base field, then a
     * newly built presenter.
     */
    private MSTMemberSearchFragment injectMSTMemberSearchFragment(
        MSTMemberSearchFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
          instance, provideDumpToIgnoreCompiledErrorProvider.get());
      MSTMemberSearchFragment_MembersInjector.injectMstMemberSearchPresenter(
          instance, getMSTMemberSearchPresenter());
      return instance;
    }
  }

  private final class DetailAddressBuilder
      extends DetailAddressFragmentModule.DetailAddressFragmentSubcomponent.Builder {
    private DetailAddressFragment seedInstance;

    @Override
    public DetailAddressFragmentModule.DetailAddressFragmentSubcomponent build() {
      // build() fails with IllegalStateException until a non-null DetailAddressFragment has been
      // seeded.
      if (seedInstance == null) {
        throw new IllegalStateException(
            DetailAddressFragment.class.getCanonicalName() + " must be set");
      }
      return new DetailAddressSubcomponent(this);
    }

    @Override
    public void seedInstance(DetailAddressFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class EditContactActivityBuilder
      extends EditContactActivityModule.EditContactActivitySubcomponent.Builder {
    private EditContactActivity seedInstance;

    @Override
    public EditContactActivityModule.EditContactActivitySubcomponent build() {
      // build() fails with IllegalStateException until a non-null EditContactActivity has been
      // seeded.
      if (seedInstance == null) {
        throw new IllegalStateException(
            EditContactActivity.class.getCanonicalName() + " must be set");
      }
      return new EditContactSubcomponent(this);
    }

    @Override
    public void seedInstance(EditContactActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }
  private final class MSTMemberAddFragmentBuilder
      extends MSTMemberAddFragmentModule.MSTMemberAddFragmentSubcomponent.Builder {
    private MSTMemberAddFragment seedInstance;

    @Override
    public MSTMemberAddFragmentModule.MSTMemberAddFragmentSubcomponent build() {
      // build() fails with IllegalStateException until a non-null MSTMemberAddFragment has been
      // seeded.
      if (seedInstance == null) {
        throw new IllegalStateException(
            MSTMemberAddFragment.class.getCanonicalName() + " must be set");
      }
      return new MSTMemberAddFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MSTMemberAddFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Per-fragment subcomponent for adding members. It is wired like the member fragment
   * subcomponent.
   */
  private final class MSTMemberAddFragmentSubcomponentImpl
      implements MSTMemberAddFragmentModule.MSTMemberAddFragmentSubcomponent {
    private MSTMemberAddFragmentSubcomponentImpl(MSTMemberAddFragmentBuilder builder) {}

    @Override
    public void inject(MSTMemberAddFragment mstMemberAddFragment) {
      injectMSTMemberAddFragment(mstMemberAddFragment);
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment>
        getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(),
          Collections.emptyMap(),
          Collections.emptyMap());
    }

    private MSTMemberAddPresenter getMSTMemberAddPresenter() {
      return injectMSTMemberAddPresenter(MSTMemberAddPresenter_Factory.newMSTMemberAddPresenter());
    }

    private MemberUseCase getMemberUseCase() {
      return injectMemberUseCase(
          MemberUseCaseFactory.newMemberUseCase(provideMemberRepositoryProvider.get()));
    }

    private GetAvatarUseCase getGetAvatarUseCase() {
      return new GetAvatarUseCase(
          AvatarRepositoryFactory.proxyGetAvatarRepository(mSTeamNetworkModule));
    }

    private MSTMemberAddPresenter injectMSTMemberAddPresenter(MSTMemberAddPresenter instance) {
      MSTBaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      MSTMemberAddPresenter_MembersInjector.injectGetAvatarUseCase(instance, getGetAvatarUseCase());
      MSTMemberAddPresenter_MembersInjector.injectMemberUseCase(instance, getMemberUseCase());
      // A fresh RequestTracker per presenter, as in the member fragment subcomponent.
      MSTMemberAddPresenter_MembersInjector.injectFetcherV2(instance, new RequestTracker());
      return instance;
    }

    /**
     * Same double wiring as in the member fragment: constructor argument and field both receive
     * the one memoized member repository.
     */
    private MemberUseCase injectMemberUseCase(MemberUseCase instance) {
      MemberRepositoryMembersInjector.injectMemberRepository(
          instance, provideMemberRepositoryProvider.get());
      return instance;
    }

    /**
     * Same order as the other fragments: the child injector first, then the base field, then a
     * newly built presenter.
     */
    private MSTMemberAddFragment injectMSTMemberAddFragment(MSTMemberAddFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
          instance, provideDumpToIgnoreCompiledErrorProvider.get());
      MSTMemberAddFragment_MembersInjector.injectMstMemberAddPresenter(
          instance, getMSTMemberAddPresenter());
      return instance;
    }
  }
}
