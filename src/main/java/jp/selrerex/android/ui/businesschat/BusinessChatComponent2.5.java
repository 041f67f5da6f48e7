package jp.selrerex.android.ui.businesschat;

import androidx.fragment.app.Fragment;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Preconditions;
import java.util.Collections;
import javax.inject.Provider;
import jp.selrerex.android.renew.addressbook.di.DetailCardFragmentModule;
import jp.selrerex.android.renew.addressbook.di.DetailContactModule;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardFragment;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.core.fetch.RequestTracker;
import jp.selrerex.android.renew.calendar.di.CalendarActivityBindingModule;
import jp.selrerex.android.renew.calendar.di.CalendarByAgendaFragmentModule;
import jp.selrerex.android.renew.calendar.di.CalendarSettingFragmentModule;
import jp.selrerex.android.renew.mail.di.AddressTreeActivityModule;
import jp.selrerex.android.renew.mail.di.AdvanceSearchFragmentModule;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.AddressTreeActivity;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.CalendarByAgendaFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_setting.CalendarSettingFragment;
import jp.selrerex.android.renew.presentation.ui.main.CalendarActivity;
import jp.selrerex.msteam.di.AppModule;
import jp.selrerex.msteam.di.AvatarRepositoryFactory;
import jp.selrerex.msteam.di.MSTPeopleFragmentModule;
import jp.selrerex.msteam.di.MSTPeopleModeAllFragmentModule;
import jp.selrerex.msteam.di.PeopleModeTeamsFragmentModule;
import jp.selrerex.msteam.di.PresenceRepositoryFactory;
import jp.selrerex.msteam.remote.MSTRepository;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.MstMemberUseCase;
import jp.selrerex.msteam.usecase.MstMemberUseCaseFactory;
import jp.selrerex.msteam.usecase.MstMemberUseCaseMembersInjector;
import jp.selrerex.msteam.usecase.TeamsUseCase;
import jp.selrerex.msteam.usecase.TeamsUseCaseFactory;
import jp.selrerex.msteam.usecase.TeamsUseCaseMembersInjector;
import jp.selrerex.msteam.usecase.UserOfTeamUseCase;
import jp.selrerex.msteam.usecase.UserOfTeamUseCaseFactory;
import jp.selrerex.msteam.usecase.UserOfTeamUseCaseMembersInjector;
import jp.selrerex.msteam.usecase.UserPresenceUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector;
import jp.selrerex.msteam.presentation.ui.people.MSTPeopleFragment;
import jp.selrerex.msteam.presentation.ui.people.MSTPeopleFragmentMembersInjector;
import jp.selrerex.msteam.presentation.ui.people.MSTPeoplePresenter;
import jp.selrerex.msteam.presentation.ui.people.MSTPeoplePresenter_Factory;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.MSTPeopleModeAllFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.MSTPeopleModeAllFragment_MembersInjector;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.MSTPeopleModeAllPresenter;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.MSTPeopleModeAllPresenter_Factory;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.MSTPeopleModeAllPresenter_MembersInjector;
import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.MSTPeopleModeTeamsFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.MSTPeopleModeTeamsFragment_MembersInjector;
import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.MSTPeopleModeTeamsPresenter;
import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.MSTPeopleModeTeamsPresenterFactory;
import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.MSTPeopleModeTeamsPresenterMembersInjector;

/**
 * Dagger component: builders and subcomponents that inject the people, mail, address book and
 * calendar screens.
 */
public final class BusinessChatComponent2 implements BusinessChatComponent {
  /**
   * The inner subcomponents read these fields without null checks. They must be assigned before
   * any subcomponent below injects, or injection fails with a NullPointerException.
   */
  private Provider<DumpToIgnoreCompiledError> provideDumpToIgnoreCompiledErrorProvider;

  private Provider<RequestManager> provideFetcherProvider;

  private AppModule mSTeamNetworkModule;

  private Provider<MSTRepository> provideMSTRepositoryProvider;

  /**
   * Every builder here keeps the same contract. seedInstance rejects null at once through
   * Preconditions.checkNotNull. build throws IllegalStateException if seedInstance was never
   * called. A second seedInstance call replaces the first.
   */
  private final class AddressTreeActivitySubcomponentBuilder
      extends AddressTreeActivityModule.AddressTreeActivitySubcomponent.Builder {
    private AddressTreeActivity seedInstance;

    @Override
    public AddressTreeActivityModule.AddressTreeActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            AddressTreeActivity.class.getCanonicalName() + " must be set");
      }
      return new AddressTreeActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AddressTreeActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  private final class AdvanceSearchFragmentSubcomponentBuilder
      extends AdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent.Builder {
    private AdvanceSearchFragment seedInstance;

    @Override
    public AdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            AdvanceSearchFragment.class.getCanonicalName() + " must be set");
      }
      return new AdvanceSearchFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AdvanceSearchFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  private final class MSTPeopleSubcomponentBuilder
      extends MSTPeopleFragmentModule.MSTPeopleFragmentSubcomponent.Builder {
    private MSTPeopleFragment seedInstance;

    @Override
    public MSTPeopleFragmentModule.MSTPeopleFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            MSTPeopleFragment.class.getCanonicalName() + " must be set");
      }
      return new MSTPeopleSubcomponent(this);
    }

    @Override
    public void seedInstance(MSTPeopleFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * This is an inner class, so it reads the enclosing component's providers directly. Each inject
   * call builds a fresh presenter for the fragment.
   */
  private final class MSTPeopleSubcomponent
      implements MSTPeopleFragmentModule.MSTPeopleFragmentSubcomponent {
    private MSTPeopleSubcomponent(MSTPeopleSubcomponentBuilder builder) {}

    /**
     * The fragment's fields are filled in place. The child fragment injector comes first, then the
     * base fragment field, then a newly built presenter.
     */
    private MSTPeopleFragment injectMSTPeopleFragment(MSTPeopleFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance,
          provideDumpToIgnoreCompiledErrorProvider.get());
      MSTPeopleFragmentMembersInjector.injectPresenter(instance, getMSTPeoplePresenter());
      return instance;
    }

    /**
     * A new DispatchingAndroidInjector is built on each injection of this fragment. Only the first
     * map carries entries; the other three are always empty here.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<Fragment>newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(),
          Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * The presenter is built with no arguments. It receives its RequestManager only through the
     * field injection that follows.
     */
    private MSTPeoplePresenter getMSTPeoplePresenter() {
      return injectMSTPeoplePresenter(MSTPeoplePresenter_Factory.newMSTPeoplePresenter());
    }

    private MSTPeoplePresenter injectMSTPeoplePresenter(MSTPeoplePresenter instance) {
      // provideFetcherProvider is asked once per presenter. Whether presenters share one
      // RequestManager depends on that provider's scope.
      MSTBaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      return instance;
    }

    /**
     * Fills the given fragment in place and returns nothing. Calling it twice replaces the
     * presenter with a new one.
     */
    @Override
    public void inject(MSTPeopleFragment fragment) {
      injectMSTPeopleFragment(fragment);
    }
  }

  private final class MSTPeopleModeAllSubcomponentBuilder
      extends MSTPeopleModeAllFragmentModule.MSTPeopleModeAllFragmentSubcomponent.Builder {
    private MSTPeopleModeAllFragment seedInstance;

    @Override
    public MSTPeopleModeAllFragmentModule.MSTPeopleModeAllFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            MSTPeopleModeAllFragment.class.getCanonicalName() + " must be set");
      }
      return new MSTPeopleModeAllSubcomponent(this);
    }

    @Override
    public void seedInstance(MSTPeopleModeAllFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Injects the all-users people mode: the fragment, its presenter, and the member, presence and
   * avatar use cases that presenter needs.
   */
  private final class MSTPeopleModeAllSubcomponent
      implements MSTPeopleModeAllFragmentModule.MSTPeopleModeAllFragmentSubcomponent {
    private MSTPeopleModeAllSubcomponent(MSTPeopleModeAllSubcomponentBuilder builder) {}

    private MstMemberUseCase getGetAllUserUseCase() {
      return injectGetAllUserUseCase(
          MstMemberUseCaseFactory.newGetAllUserUseCase(provideMSTRepositoryProvider.get()));
    }

    /**
     * The repository is supplied twice: once to the factory and once here. Whether both are the
     * same object depends on how provideMSTRepositoryProvider is scoped.
     */
    private MstMemberUseCase injectGetAllUserUseCase(MstMemberUseCase instance) {
      MstMemberUseCaseMembersInjector.injectMstRepository(
          instance, provideMSTRepositoryProvider.get());
      return instance;
    }

    /**
     * This goes through mSTeamNetworkModule rather than a provider, so every call wraps whatever
     * presence repository the proxy returns in a new use case.
     */
    private UserPresenceUseCase getGetUserPresenceUseCase() {
      return new UserPresenceUseCase(
          PresenceRepositoryFactory.proxyGetPresenceRepository(mSTeamNetworkModule));
    }

    /**
     * Same as the presence use case: a new GetAvatarUseCase on every call, built from
     * mSTeamNetworkModule.
     */
    private GetAvatarUseCase getGetAvatarUseCase() {
      return new GetAvatarUseCase(
          AvatarRepositoryFactory.proxyGetAvatarRepository(mSTeamNetworkModule));
    }

    /**
     * The child fragment injector and the DumpToIgnoreCompiledError value are set before the
     * presenter. None of these steps reads what an earlier one set.
     */
    private MSTPeopleModeAllFragment injectMSTPeopleModeAllFragment(
        MSTPeopleModeAllFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance,
          provideDumpToIgnoreCompiledErrorProvider.get());
      MSTPeopleModeAllFragment_MembersInjector.injectPresenter(instance, getMSTPeopleModeAllPresenter());
      return instance;
    }

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<Fragment>newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(),
          Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * The all-users presenter takes the member and presence use cases in its constructor. The
     * avatar use case and the RequestTracker arrive only through field injection.
     */
    private MSTPeopleModeAllPresenter getMSTPeopleModeAllPresenter() {
      return injectMSTPeopleModeAllPresenter(
          MSTPeopleModeAllPresenter_Factory.newMSTPeopleModeAllPresenter(getGetAllUserUseCase(),
              getGetUserPresenceUseCase()));
    }

    /**
     * The presenter is built with one member use case and one presence use case, and then the
     * field injection below calls the getters again. UserPresenceUseCase and GetAvatarUseCase are
     * created with new on every call. So the presence use case given to the constructor and the
     * one injected here are separate objects.
     */
    private MSTPeopleModeAllPresenter injectMSTPeopleModeAllPresenter(
        MSTPeopleModeAllPresenter instance) {
      MSTBaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      MSTPeopleModeAllPresenter_MembersInjector.injectGetAllUserUseCase(
          instance, getGetAllUserUseCase());
      // A new RequestTracker is made on each injection, so no two presenters built here hold the
      // same tracker.
      MSTPeopleModeAllPresenter_MembersInjector.injectFetcherV2(instance, new RequestTracker());
      MSTPeopleModeAllPresenter_MembersInjector.injectGetUserPresenceUseCase(
          instance, getGetUserPresenceUseCase());
      MSTPeopleModeAllPresenter_MembersInjector.injectGetAvatarUseCase(
          instance, getGetAvatarUseCase());
      return instance;
    }

    @Override
    public void inject(MSTPeopleModeAllFragment fragment) {
      // Fills the fragment in place. Each call builds a new presenter and new use cases.
      injectMSTPeopleModeAllFragment(fragment);
    }
  }

  private final class MSTPeopleModeTeamsSubcomponentBuilder
      extends PeopleModeTeamsFragmentModule.PeopleModeTeamsFragmentSubcomponent.Builder {
    private MSTPeopleModeTeamsFragment seedInstance;

    @Override
    public PeopleModeTeamsFragmentModule.PeopleModeTeamsFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            MSTPeopleModeTeamsFragment.class.getCanonicalName() + " must be set");
      }
      return new MSTPeopleModeTeamsSubcomponent(this);
    }

    @Override
    public void seedInstance(MSTPeopleModeTeamsFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Injects the teams people mode. Its presenter takes the teams and user-of-team use cases in its
   * constructor and gets the presence and avatar use cases only by field.
   */
  private final class MSTPeopleModeTeamsSubcomponent
      implements PeopleModeTeamsFragmentModule.PeopleModeTeamsFragmentSubcomponent {
    private MSTPeopleModeTeamsSubcomponent(MSTPeopleModeTeamsSubcomponentBuilder builder) {}

    private GetAvatarUseCase getGetAvatarUseCase() {
      return new GetAvatarUseCase(
          AvatarRepositoryFactory.proxyGetAvatarRepository(mSTeamNetworkModule));
    }

    private UserPresenceUseCase getGetUserPresenceUseCase() {
      return new UserPresenceUseCase(
          PresenceRepositoryFactory.proxyGetPresenceRepository(mSTeamNetworkModule));
    }

    private MSTPeopleModeTeamsFragment injectMSTPeopleModeTeamsFragment(
        MSTPeopleModeTeamsFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance,
          provideDumpToIgnoreCompiledErrorProvider.get());
      MSTPeopleModeTeamsFragment_MembersInjector.injectPresenter(instance, getMSTPeopleModeTeamsPresenter());
      return instance;
    }

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<Fragment>newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(),
          Collections.emptyMap(), Collections.emptyMap());
    }

    private MSTPeopleModeTeamsPresenter getMSTPeopleModeTeamsPresenter() {
      return injectMSTPeopleModeTeamsPresenter(
          MSTPeopleModeTeamsPresenterFactory.newMSTPeopleModeTeamsPresenter(getGetTeamsUseCase(),
              getGetUserOfTeamUseCase()));
    }

    /**
     * As in the all-users mode, the teams and user-of-team use cases are fetched once for the
     * constructor and again for field injection. Each getter call asks
     * provideMSTRepositoryProvider for a repository afresh.
     */
    private MSTPeopleModeTeamsPresenter injectMSTPeopleModeTeamsPresenter(
        MSTPeopleModeTeamsPresenter instance) {
      MSTBaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      MSTPeopleModeTeamsPresenterMembersInjector.injectGetTeamsUseCase(
          instance, getGetTeamsUseCase());
      MSTPeopleModeTeamsPresenterMembersInjector.injectGetUserOfTeamUseCase(
          instance, getGetUserOfTeamUseCase());
      MSTPeopleModeTeamsPresenterMembersInjector.injectGetUserPresenceUseCase(
          instance, getGetUserPresenceUseCase());
      MSTPeopleModeTeamsPresenterMembersInjector.injectGetAvatarUseCase(
          instance, getGetAvatarUseCase());
      // Same as the all-users mode: a fresh RequestTracker per presenter, kept apart from the
      // RequestManager injected as the fetcher.
      MSTPeopleModeTeamsPresenterMembersInjector.injectFetcherV2(instance, new RequestTracker());
      return instance;
    }

    private TeamsUseCase getGetTeamsUseCase() {
      return injectGetTeamsUseCase(
          TeamsUseCaseFactory.newGetTeamsUseCase(provideMSTRepositoryProvider.get()));
    }

    private UserOfTeamUseCase getGetUserOfTeamUseCase() {
      return injectGetUserOfTeamUseCase(
          UserOfTeamUseCaseFactory.newGetUserOfTeamUseCase(provideMSTRepositoryProvider.get()));
    }

    /**
     * Supplies the repository again after construction, mirroring the member use case in the
     * all-users mode.
     */
    private TeamsUseCase injectGetTeamsUseCase(TeamsUseCase instance) {
      TeamsUseCaseMembersInjector.injectMstRepository(instance, provideMSTRepositoryProvider.get());
      return instance;
    }

    private UserOfTeamUseCase injectGetUserOfTeamUseCase(UserOfTeamUseCase instance) {
      UserOfTeamUseCaseMembersInjector.injectMstRepository(
          instance, provideMSTRepositoryProvider.get());
      return instance;
    }

    @Override
    public void inject(MSTPeopleModeTeamsFragment fragment) {
      // Fills the fragment in place. Each call builds a new presenter, new use cases and a new
      // RequestTracker.
      injectMSTPeopleModeTeamsFragment(fragment);
    }
  }

  /**
   * Follows the same null contract as the other builders. The order of the two methods here has no
   * effect on how callers must use them.
   */
  private final class DetailCardBuilder extends DetailCardFragmentModule.DetailCardSubcomponent.Builder {
    private DetailCardFragment seedInstance;

    @Override
    public void seedInstance(DetailCardFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }

    @Override
    public DetailCardFragmentModule.DetailCardSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(DetailCardFragment.class.getCanonicalName() + " must be set");
      }
      return new DetailCardInjector(this);
    }
  }

  /**
   * Activity builder with the same contract: build fails with IllegalStateException until a
   * non-null activity has been seeded.
   */
  private final class DetailContactSubcomponentBuilder
      extends DetailContactModule.DetailContactSubcomponent.Builder {
    private DetailContactActivity seedInstance;

    @Override
    public void seedInstance(DetailContactActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }

    @Override
    public DetailContactModule.DetailContactSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(DetailContactActivity.class.getCanonicalName() + " must be set");
      }
      return new DetailContactSubcomponentImpl(this);
    }
  }

  /**
   * The calendar activity must be seeded before build. Null is rejected at seedInstance, not at
   * build.
   */
  private final class CalendarActivityBuilder
      extends CalendarActivityBindingModule.CalendarActivitySubcomponent.Builder {
    private CalendarActivity seedInstance;

    @Override
    public CalendarActivityBindingModule.CalendarActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            CalendarActivity.class.getCanonicalName() + " must be set");
      }
      return new CalendarActivityComponent(this);
    }

    @Override
    public void seedInstance(CalendarActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  private final class CalendarSettingSubcomponentBuilder
      extends CalendarSettingFragmentModule.CalendarSettingSubcomponent.Builder {
    private CalendarSettingFragment seedInstance;

    @Override
    public CalendarSettingFragmentModule.CalendarSettingSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            CalendarSettingFragment.class.getCanonicalName() + " must be set");
      }
      return new CalendarSettingSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CalendarSettingFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  private final class CalendarByAgendaSubcomponentBuilder
      extends CalendarByAgendaFragmentModule.CalendarByAgendaFragmentSubcomponent.Builder {
    private CalendarByAgendaFragment seedInstance;

    @Override
    public CalendarByAgendaFragmentModule.CalendarByAgendaFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            CalendarByAgendaFragment.class.getCanonicalName() + " must be set");
      }
      return new CalendarByAgendaSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CalendarByAgendaFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

}
