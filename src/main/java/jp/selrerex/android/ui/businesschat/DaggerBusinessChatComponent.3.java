package jp.selrerex.android.ui.businesschat;

import java.util.Collections;
import javax.inject.Provider;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.Preconditions;
import jp.selrerex.android.renew.addressbook.di.DetailCardFragmentModule;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardFragment;
import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.core.fetch.RequestTracker;
import jp.selrerex.android.renew.calendar.di.CalendarByMonthItemFragmentModule;
import jp.selrerex.android.renew.calendar.di.CalendarByWeekGroupItemFragmentModule;
import jp.selrerex.android.renew.calendar.di.CalendarGroupListFragmentModule;
import jp.selrerex.android.renew.mail.di.AddressTreeActivityModule;
import jp.selrerex.android.renew.mail.di.AdvanceSearchFragmentModule;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.AddressTreeActivity;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByWeekGroupItemFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_group_list.CalendarGroupListFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item.CalendarByMonthItemFragment;
import jp.selrerex.businesschat.api.RequestExecutor;
import jp.selrerex.msteam.di.AppModule;
import jp.selrerex.msteam.di.AvatarRepositoryFactory;
import jp.selrerex.msteam.di.FileRepositoryFactory;
import jp.selrerex.msteam.di.MSTCodeSnippetActivityModule;
import jp.selrerex.msteam.di.MSTDetailChatModeActivityModule;
import jp.selrerex.msteam.di.MSTFileManageFactory;
import jp.selrerex.msteam.di.MSTFilesFragmentModule;
import jp.selrerex.msteam.di.MSTMoreFragmentModule;
import jp.selrerex.msteam.di.MSTNotificationSettingActivityModule;
import jp.selrerex.msteam.remote.MSTRepository;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.GetChannelOfTeamPushUseCase;
import jp.selrerex.msteam.usecase.GetChannelOfTeamPushUseCaseFactory;
import jp.selrerex.msteam.usecase.GetChannelOfTeamPushUseCaseMembersInjector;
import jp.selrerex.msteam.usecase.GetFilesUseCase;
import jp.selrerex.msteam.usecase.GetFilesUseCaseFactory;
import jp.selrerex.msteam.usecase.GetFilesUseCaseMembersInjector;
import jp.selrerex.msteam.usecase.GetMoreApplicationUseCase;
import jp.selrerex.msteam.usecase.GetMoreApplicationUseCaseFactory;
import jp.selrerex.msteam.usecase.GetMoreApplicationUseCaseMembersInjector;
import jp.selrerex.msteam.usecase.MstMemberUseCase;
import jp.selrerex.msteam.usecase.MstMemberUseCaseFactory;
import jp.selrerex.msteam.usecase.MstMemberUseCaseMembersInjector;
import jp.selrerex.msteam.usecase.SaveSettingPushUseCase;
import jp.selrerex.msteam.usecase.SaveSettingPushUseCaseFactory;
import jp.selrerex.msteam.usecase.SaveSettingPushUseCaseMembersInjector;
import jp.selrerex.msteam.usecase.TeamsPushUseCase;
import jp.selrerex.msteam.usecase.TeamsPushUseCaseFactory;
import jp.selrerex.msteam.usecase.TeamsPushUseCaseMembersInjector;
import jp.selrerex.msteam.usecase.UploadUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseActivityMembersInjector;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector;
import jp.selrerex.msteam.presentation.ui.codesnippet.MSTCodeSnippetActivity;
import jp.selrerex.msteam.presentation.ui.codesnippet.MSTCodeSnippetActivity_MembersInjector;
import jp.selrerex.msteam.presentation.ui.codesnippet.MSTCodeSnippetPresenter;
import jp.selrerex.msteam.presentation.ui.codesnippet.MSTCodeSnippetPresenter_Factory;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.MSTDetailChatModeActivity;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.MSTDetailChatModeActivity_MembersInjector;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.MSTDetailChatModePresenter;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.MSTDetailChatModePresenter_Factory;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.MSTDetailChatModePresenter_MembersInjector;
import jp.selrerex.msteam.presentation.ui.files.MSTFilesFragment;
import jp.selrerex.msteam.presentation.ui.files.MSTFilesFragmentMembersInjector;
import jp.selrerex.msteam.presentation.ui.files.MSTFilesPresenter;
import jp.selrerex.msteam.presentation.ui.files.MSTFilesPresenterFactory;
import jp.selrerex.msteam.presentation.ui.files.MSTFilesPresenterMembersInjector;
import jp.selrerex.msteam.presentation.ui.more.MSTMoreFragment;
import jp.selrerex.msteam.presentation.ui.more.MSTMoreFragment_MembersInjector;
import jp.selrerex.msteam.presentation.ui.more.MSTMorePresenter;
import jp.selrerex.msteam.presentation.ui.more.MSTMorePresenter_Factory;
import jp.selrerex.msteam.presentation.ui.more.MSTMorePresenter_MembersInjector;
import jp.selrerex.msteam.presentation.ui.notification_setting.MSTNotificationSettingActivity;
import jp.selrerex.msteam.presentation.ui.notification_setting.MSTNotificationSettingActivity_MembersInjector;
import jp.selrerex.msteam.presentation.ui.notification_setting.MSTNotificationSettingPresenter;
import jp.selrerex.msteam.presentation.ui.notification_setting.MSTNotificationSettingPresenterFactory;
import jp.selrerex.msteam.presentation.ui.notification_setting.MSTNotificationSettingPresenter_MembersInjector;

// Seed builders for several fragments and activities, and the component implementations that inject
// the MST files, more, detail chat mode, notification setting and code snippet screens. The members
// below are declared elsewhere in this class and are used here:
//   private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfFactoryOf()
//   private Provider<RequestExecutor> provideBusinessChatSpiceManagerProvider
//   private final class AdvanceSearchComponentImpl implements AdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent
//   private final class AddressTreeComponentImpl implements AddressTreeActivityModule.AddressTreeActivitySubcomponent
//   private final class DetailCardInjector
//   private final class CalendarByWeekGroupItemComponentImpl
//   private final class CalendarGroupListComponentImpl
//   private final class CalendarByMonthItemFragmentComponent
//   private final class MSTCodeSnippetSubcomponentBuilder
public final class DaggerBusinessChatComponent implements BusinessChatComponent {
    /**
     * Module instance handed to the static proxy methods that supply the file repository, avatar
     * repository and MST file manage objects for the screens below.
     */
    private AppModule mSTeamNetworkModule;
    /**
     * Each of these providers is read with get() on every injection, so whether screens share one
     * instance is decided by how the provider was set up, not by the code here.
     */
    private Provider<DumpToIgnoreCompiledError> provideDumpToIgnoreCompiledErrorProvider;
    private Provider<RequestManager> provideFetcherProvider;
    private Provider<MSTRepository> provideMSTRepositoryProvider;

    /**
     * Holds the fragment passed to seedInstance until build creates the subcomponent for it.
     */
    private final class AdvanceSearchFragmentBuilder extends AdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent.Builder {
        private AdvanceSearchFragment seedInstance;

        @java.lang.Override
        public AdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent build() {
            // build throws IllegalStateException unless seedInstance was called first.
            // seedInstance rejects null, so the field can be null here only when it was never set.
            if (this.seedInstance == null) {
                throw new IllegalStateException(AdvanceSearchFragment.class.getCanonicalName() + " must be set");
            } else {
                return new AdvanceSearchComponentImpl(this);
            }
        }

        @java.lang.Override
        public void seedInstance(AdvanceSearchFragment advanceSearchFragment) {
            // checkNotNull throws NullPointerException on null, so a null fragment fails here
            // rather than later in build.
            this.seedInstance = Preconditions.checkNotNull(advanceSearchFragment);
        }
    }

    /**
     * Same contract as AdvanceSearchFragmentBuilder: seedInstance must be called with a non-null
     * activity before build.
     */
    private final class AddressTreeActivityBuilder extends AddressTreeActivityModule.AddressTreeActivitySubcomponent.Builder {
        private AddressTreeActivity seedInstance;

        @java.lang.Override
        public AddressTreeActivityModule.AddressTreeActivitySubcomponent build() {
            if (this.seedInstance == null) {
                throw new IllegalStateException(AddressTreeActivity.class.getCanonicalName() + " must be set");
            } else {
                return new AddressTreeComponentImpl(this);
            }
        }

        @java.lang.Override
        public void seedInstance(AddressTreeActivity addressTreeActivity) {
            this.seedInstance = Preconditions.checkNotNull(addressTreeActivity);
        }
    }

    /**
     * Same contract as the other builders: build fails until a non-null fragment has been seeded.
     */
    private final class DetailCardBuilder extends DetailCardFragmentModule.DetailCardSubcomponent.Builder {
        private DetailCardFragment seedInstance;

        @java.lang.Override
        public DetailCardFragmentModule.DetailCardSubcomponent build() {
            if (this.seedInstance == null) {
                throw new IllegalStateException(DetailCardFragment.class.getCanonicalName() + " must be set");
            } else {
                return new DetailCardInjector(this);
            }
        }

        @java.lang.Override
        public void seedInstance(DetailCardFragment detailCardFragment) {
            this.seedInstance = Preconditions.checkNotNull(detailCardFragment);
        }
    }

    /**
     * Same contract as the other builders: build fails until a non-null fragment has been seeded.
     */
    private final class CalendarByWeekGroupItemFragmentBuilder extends CalendarByWeekGroupItemFragmentModule.CalendarByWeekGroupItemFragmentSubcomponent.Builder {
        private CalendarByWeekGroupItemFragment seedInstance;

        @java.lang.Override
        public CalendarByWeekGroupItemFragmentModule.CalendarByWeekGroupItemFragmentSubcomponent build() {
            if (this.seedInstance == null) {
                throw new IllegalStateException(CalendarByWeekGroupItemFragment.class.getCanonicalName() + " must be set");
            } else {
                return new CalendarByWeekGroupItemComponentImpl(this);
            }
        }

        @java.lang.Override
        public void seedInstance(CalendarByWeekGroupItemFragment calendarByWeekGroupItemFragment) {
            this.seedInstance = Preconditions.checkNotNull(calendarByWeekGroupItemFragment);
        }
    }

    /**
     * Same contract as the other builders: build fails until a non-null fragment has been seeded.
     */
    private final class CalendarGroupListFragmentBuilder extends CalendarGroupListFragmentModule.CalendarGroupListFragmentSubcomponent.Builder {
        private CalendarGroupListFragment seedInstance;

        @java.lang.Override
        public CalendarGroupListFragmentModule.CalendarGroupListFragmentSubcomponent build() {
            if (this.seedInstance == null) {
                throw new IllegalStateException(CalendarGroupListFragment.class.getCanonicalName() + " must be set");
            } else {
                return new CalendarGroupListComponentImpl(this);
            }
        }

        @java.lang.Override
        public void seedInstance(CalendarGroupListFragment calendarGroupListFragment) {
            this.seedInstance = Preconditions.checkNotNull(calendarGroupListFragment);
        }
    }

    /**
     * Same contract as the other builders: build fails until a non-null fragment has been seeded.
     */
    private final class CalendarByMonthItemFragmentSubcomponentBuilder extends CalendarByMonthItemFragmentModule.CalendarByMonthItemFragmentSubcomponent.Builder {
        private CalendarByMonthItemFragment seedInstance;

        @java.lang.Override
        public CalendarByMonthItemFragmentModule.CalendarByMonthItemFragmentSubcomponent build() {
            if (this.seedInstance == null) {
                throw new IllegalStateException(CalendarByMonthItemFragment.class.getCanonicalName() + " must be set");
            } else {
                return new CalendarByMonthItemFragmentComponent(this);
            }
        }

        @java.lang.Override
        public void seedInstance(CalendarByMonthItemFragment calendarByMonthItemFragment) {
            this.seedInstance = Preconditions.checkNotNull(calendarByMonthItemFragment);
        }
    }

    /**
     * Injects MSTFilesFragment. Nothing is cached, so each inject call builds a fresh presenter,
     * fresh use cases and a fresh RequestTracker.
     */
    private final class MSTFilesFragmentComponentImpl implements MSTFilesFragmentModule.MSTFilesFragmentSubcomponent {
        /**
         * The builder is not kept. Its seed instance plays no part in injection, which works only
         * on the instance passed to inject.
         */
        private MSTFilesFragmentComponentImpl(MSTFilesFragmentComponentBuilder builder) {
        }

        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            // A new dispatcher is built on each call. The other three arguments are empty maps, so
            // every factory it can use comes from getMapOfClassOfAndProviderOfFactoryOf on the
            // outer component.
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(DaggerBusinessChatComponent.this.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        private GetFilesUseCase getGetFilesUseCase() {
            // A new GetFilesUseCase is built on every call. The repository is passed to the
            // constructor here and set again by injectGetFilesUseCase, each through its own get()
            // call, so whether both are the same object depends on that provider's scope.
            return injectGetFilesUseCase(GetFilesUseCaseFactory.newGetFilesUseCase((MSTRepository) DaggerBusinessChatComponent.this.provideMSTRepositoryProvider.get()));
        }

        private MSTFilesPresenter getMSTFilesPresenter() {
            // The presenter receives a GetFilesUseCase in its constructor, and
            // injectMSTFilesPresenter then sets further fields on it.
            return injectMSTFilesPresenter(MSTFilesPresenterFactory.newMSTFilesPresenter(getGetFilesUseCase()));
        }

        private UploadUseCase getUploadFileUseCase() {
            // A new UploadUseCase is built on each call from the module's file repository. Unlike
            // the repository-backed use cases, no members injection follows.
            return new UploadUseCase(FileRepositoryFactory.proxyGetFileRepository(DaggerBusinessChatComponent.this.mSTeamNetworkModule));
        }

        private GetFilesUseCase injectGetFilesUseCase(GetFilesUseCase instance) {
            GetFilesUseCaseMembersInjector.injectBusinessChatRepository(instance, (MSTRepository) DaggerBusinessChatComponent.this.provideMSTRepositoryProvider.get());
            return instance;
        }

        private MSTFilesFragment injectMSTFilesFragment(MSTFilesFragment instance) {
            // Fragments receive their child fragment injector through this call. The activities
            // below receive theirs through
            // BaseActivityMembersInjector.injectSupportFragmentInjector instead.
            dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, (DumpToIgnoreCompiledError) DaggerBusinessChatComponent.this.provideDumpToIgnoreCompiledErrorProvider.get());
            MSTFilesFragmentMembersInjector.injectMstFileManage(instance, MSTFileManageFactory.proxyProvideMSTFileManage(DaggerBusinessChatComponent.this.mSTeamNetworkModule));
            // getMSTFilesPresenter builds the whole presenter graph on each call, so this fragment
            // gets a presenter no other screen holds.
            MSTFilesFragmentMembersInjector.injectMstTeamsPresenter(instance, getMSTFilesPresenter());
            return instance;
        }

        private MSTFilesPresenter injectMSTFilesPresenter(MSTFilesPresenter instance) {
            MSTBaseApiPresenterMembersInjector.injectFetcher(instance, (RequestManager) DaggerBusinessChatComponent.this.provideFetcherProvider.get());
            // getGetFilesUseCase runs again here, so this field receives a second GetFilesUseCase,
            // separate from the one passed to the presenter's constructor in getMSTFilesPresenter.
            MSTFilesPresenterMembersInjector.injectFilesApplicationUseCase(instance, getGetFilesUseCase());
            MSTFilesPresenterMembersInjector.injectUploadFileUseCase(instance, getUploadFileUseCase());
            // Each presenter gets its own RequestTracker. No other object here holds this
            // instance.
            MSTFilesPresenterMembersInjector.injectFetcherV2(instance, new RequestTracker());
            return instance;
        }

        @java.lang.Override
        public void inject(MSTFilesFragment mSTFilesFragment) {
            // Every call rebuilds the presenter and its use cases, so injecting the same fragment
            // twice assigns it a new presenter graph each time.
            injectMSTFilesFragment(mSTFilesFragment);
        }
    }

    /**
     * Same contract as the other builders: build fails until a non-null fragment has been seeded.
     */
    private final class MSTFilesFragmentComponentBuilder extends MSTFilesFragmentModule.MSTFilesFragmentSubcomponent.Builder {
        private MSTFilesFragment seedInstance;

        @java.lang.Override
        public MSTFilesFragmentModule.MSTFilesFragmentSubcomponent build() {
            if (this.seedInstance == null) {
                throw new IllegalStateException(MSTFilesFragment.class.getCanonicalName() + " must be set");
            } else {
                return new MSTFilesFragmentComponentImpl(this);
            }
        }

        @java.lang.Override
        public void seedInstance(MSTFilesFragment mSTFilesFragment) {
            this.seedInstance = Preconditions.checkNotNull(mSTFilesFragment);
        }
    }

    /**
     * Injects MSTMoreFragment. Like the files component, it keeps no state between inject calls.
     */
    private final class MSTMoreFragmentComponentImpl implements MSTMoreFragmentModule.MSTMoreFragmentSubcomponent {
        private MSTMoreFragmentComponentImpl(MSTMoreFragmentComponentBuilder builder) {
        }

        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(DaggerBusinessChatComponent.this.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        private GetAvatarUseCase getGetAvatarUseCase() {
            // GetAvatarUseCase is built directly from the module's avatar repository, with no
            // members injection step. It is used only as a presenter field.
            return new GetAvatarUseCase(AvatarRepositoryFactory.proxyGetAvatarRepository(DaggerBusinessChatComponent.this.mSTeamNetworkModule));
        }

        private GetMoreApplicationUseCase getGetMoreApplicationUseCase() {
            // The repository goes to the constructor here and again through
            // injectGetMoreApplicationUseCase, each via its own get() call.
            return injectGetMoreApplicationUseCase(GetMoreApplicationUseCaseFactory.newGetMoreApplicationUseCase((MSTRepository) DaggerBusinessChatComponent.this.provideMSTRepositoryProvider.get()));
        }

        private MSTMorePresenter getMSTMorePresenter() {
            return injectMSTMorePresenter(MSTMorePresenter_Factory.newMSTMorePresenter(getGetMoreApplicationUseCase()));
        }

        private GetMoreApplicationUseCase injectGetMoreApplicationUseCase(GetMoreApplicationUseCase instance) {
            GetMoreApplicationUseCaseMembersInjector.injectBusinessChatRepository(instance, (MSTRepository) DaggerBusinessChatComponent.this.provideMSTRepositoryProvider.get());
            return instance;
        }

        private MSTMoreFragment injectMSTMoreFragment(MSTMoreFragment instance) {
            dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, (DumpToIgnoreCompiledError) DaggerBusinessChatComponent.this.provideDumpToIgnoreCompiledErrorProvider.get());
            MSTMoreFragment_MembersInjector.injectMstTeamsPresenter(instance, getMSTMorePresenter());
            return instance;
        }

        private MSTMorePresenter injectMSTMorePresenter(MSTMorePresenter instance) {
            MSTBaseApiPresenterMembersInjector.injectFetcher(instance, (RequestManager) DaggerBusinessChatComponent.this.provideFetcherProvider.get());
            // This field gets a new GetMoreApplicationUseCase, not the one given to the
            // presenter's constructor in getMSTMorePresenter.
            MSTMorePresenter_MembersInjector.injectMoreApplicationUseCase(instance, getGetMoreApplicationUseCase());
            MSTMorePresenter_MembersInjector.injectGetAvatarUseCase(instance, getGetAvatarUseCase());
            return instance;
        }

        @java.lang.Override
        public void inject(MSTMoreFragment mSTMoreFragment) {
            injectMSTMoreFragment(mSTMoreFragment);
        }
    }

    /**
     * Same contract as the other builders: build fails until a non-null fragment has been seeded.
     */
    private final class MSTMoreFragmentComponentBuilder extends MSTMoreFragmentModule.MSTMoreFragmentSubcomponent.Builder {
        private MSTMoreFragment seedInstance;

        @java.lang.Override
        public MSTMoreFragmentModule.MSTMoreFragmentSubcomponent build() {
            if (this.seedInstance == null) {
                throw new IllegalStateException(MSTMoreFragment.class.getCanonicalName() + " must be set");
            } else {
                return new MSTMoreFragmentComponentImpl(this);
            }
        }

        @java.lang.Override
        public void seedInstance(MSTMoreFragment mSTMoreFragment) {
            this.seedInstance = Preconditions.checkNotNull(mSTMoreFragment);
        }
    }

    /**
     * Injects MSTDetailChatModeActivity. Activities here also receive a RequestExecutor, which the
     * fragment components do not.
     */
    private final class MSTDetailChatModeActivityComponentImpl implements MSTDetailChatModeActivityModule.MSTDetailChatModeActivitySubcomponent {
        private MSTDetailChatModeActivityComponentImpl(MSTDetailChatModeActivityComponentBuilder builder) {
        }

        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(DaggerBusinessChatComponent.this.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        private MstMemberUseCase getGetAllUserUseCase() {
            // The factory method returns an MstMemberUseCase. The repository is set both through
            // the constructor and through injectGetAllUserUseCase.
            return injectGetAllUserUseCase(MstMemberUseCaseFactory.newGetAllUserUseCase((MSTRepository) DaggerBusinessChatComponent.this.provideMSTRepositoryProvider.get()));
        }

        private MSTDetailChatModePresenter getMSTDetailChatModePresenter() {
            return injectMSTDetailChatModePresenter(MSTDetailChatModePresenter_Factory.newMSTDetailChatModePresenter(getGetAllUserUseCase()));
        }

        private MstMemberUseCase injectGetAllUserUseCase(MstMemberUseCase instance) {
            MstMemberUseCaseMembersInjector.injectMstRepository(instance, (MSTRepository) DaggerBusinessChatComponent.this.provideMSTRepositoryProvider.get());
            return instance;
        }

        private MSTDetailChatModeActivity injectMSTDetailChatModeActivity(MSTDetailChatModeActivity instance) {
            // The activity receives the same kind of class-keyed dispatcher that the fragments
            // receive, through the activity base injector.
            BaseActivityMembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            // The RequestExecutor is read from the outer component's provider on each injection.
            MSTBaseActivityMembersInjector.injectSpiceManager(instance, (RequestExecutor) DaggerBusinessChatComponent.this.provideBusinessChatSpiceManagerProvider.get());
            MSTDetailChatModeActivity_MembersInjector.injectMstDetailChatModePresenter(instance, getMSTDetailChatModePresenter());
            return instance;
        }

        private MSTDetailChatModePresenter injectMSTDetailChatModePresenter(MSTDetailChatModePresenter instance) {
            MSTBaseApiPresenterMembersInjector.injectFetcher(instance, (RequestManager) DaggerBusinessChatComponent.this.provideFetcherProvider.get());
            // A second MstMemberUseCase is built for this field, separate from the one passed to
            // the presenter's constructor.
            MSTDetailChatModePresenter_MembersInjector.injectGetAllUserUseCase(instance, getGetAllUserUseCase());
            return instance;
        }

        @java.lang.Override
        public void inject(MSTDetailChatModeActivity mSTDetailChatModeActivity) {
            injectMSTDetailChatModeActivity(mSTDetailChatModeActivity);
        }
    }

    /**
     * Same contract as the other builders: build fails until a non-null activity has been seeded.
     */
    private final class MSTDetailChatModeActivityComponentBuilder extends MSTDetailChatModeActivityModule.MSTDetailChatModeActivitySubcomponent.Builder {
        private MSTDetailChatModeActivity seedInstance;

        @java.lang.Override
        public MSTDetailChatModeActivityModule.MSTDetailChatModeActivitySubcomponent build() {
            if (this.seedInstance == null) {
                throw new IllegalStateException(MSTDetailChatModeActivity.class.getCanonicalName() + " must be set");
            } else {
                return new MSTDetailChatModeActivityComponentImpl(this);
            }
        }

        @java.lang.Override
        public void seedInstance(MSTDetailChatModeActivity mSTDetailChatModeActivity) {
            this.seedInstance = Preconditions.checkNotNull(mSTDetailChatModeActivity);
        }
    }

    /**
     * Injects MSTNotificationSettingActivity. Its presenter needs three repository-backed use
     * cases plus the avatar use case.
     */
    private final class MSTNotificationSettingActivityComponentImpl implements MSTNotificationSettingActivityModule.MSTNotificationSettingActivitySubcomponent {
        private MSTNotificationSettingActivityComponentImpl(MSTNotificationSettingActivityComponentBuilder builder) {
        }

        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(DaggerBusinessChatComponent.this.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        private GetAvatarUseCase getGetAvatarUseCase() {
            return new GetAvatarUseCase(AvatarRepositoryFactory.proxyGetAvatarRepository(DaggerBusinessChatComponent.this.mSTeamNetworkModule));
        }

        private GetChannelOfTeamPushUseCase getGetChannelOfTeamPushUseCase() {
            return injectGetChannelOfTeamPushUseCase(GetChannelOfTeamPushUseCaseFactory.newGetChannelOfTeamPushUseCase((MSTRepository) DaggerBusinessChatComponent.this.provideMSTRepositoryProvider.get()));
        }

        private TeamsPushUseCase getGetTeamsPushUseCase() {
            // The factory method returns a TeamsPushUseCase. The repository is set through the
            // constructor and again through injectGetTeamsPushUseCase.
            return injectGetTeamsPushUseCase(TeamsPushUseCaseFactory.newGetTeamsPushUseCase((MSTRepository) DaggerBusinessChatComponent.this.provideMSTRepositoryProvider.get()));
        }

        private MSTNotificationSettingPresenter getMSTNotificationSettingPresenter() {
            // Arguments are evaluated left to right, so the teams, channel and save use cases are
            // each built once for the constructor and then again in
            // injectMSTNotificationSettingPresenter.
            return injectMSTNotificationSettingPresenter(MSTNotificationSettingPresenterFactory.newMSTNotificationSettingPresenter(getGetTeamsPushUseCase(), getGetChannelOfTeamPushUseCase(), getSaveSettingPushUserCase()));
        }

        private SaveSettingPushUseCase getSaveSettingPushUserCase() {
            // The repository is set through the constructor and again through
            // injectSaveSettingPushUserCase, each via a separate get() call.
            return injectSaveSettingPushUserCase(SaveSettingPushUseCaseFactory.newSaveSettingPushUserCase((MSTRepository) DaggerBusinessChatComponent.this.provideMSTRepositoryProvider.get()));
        }

        private GetChannelOfTeamPushUseCase injectGetChannelOfTeamPushUseCase(GetChannelOfTeamPushUseCase instance) {
            GetChannelOfTeamPushUseCaseMembersInjector.injectMstRepository(instance, (MSTRepository) DaggerBusinessChatComponent.this.provideMSTRepositoryProvider.get());
            return instance;
        }

        private TeamsPushUseCase injectGetTeamsPushUseCase(TeamsPushUseCase instance) {
            TeamsPushUseCaseMembersInjector.injectMstRepository(instance, (MSTRepository) DaggerBusinessChatComponent.this.provideMSTRepositoryProvider.get());
            return instance;
        }

        private MSTNotificationSettingActivity injectMSTNotificationSettingActivity(MSTNotificationSettingActivity instance) {
            BaseActivityMembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            MSTBaseActivityMembersInjector.injectSpiceManager(instance, (RequestExecutor) DaggerBusinessChatComponent.this.provideBusinessChatSpiceManagerProvider.get());
            MSTNotificationSettingActivity_MembersInjector.injectNotificationSettingPresenter(instance, getMSTNotificationSettingPresenter());
            return instance;
        }

        private MSTNotificationSettingPresenter injectMSTNotificationSettingPresenter(MSTNotificationSettingPresenter instance) {
            MSTBaseApiPresenterMembersInjector.injectFetcher(instance, (RequestManager) DaggerBusinessChatComponent.this.provideFetcherProvider.get());
            // The three use-case fields below get new instances, separate from the ones passed to
            // the constructor. Only GetAvatarUseCase arrives solely through a field.
            MSTNotificationSettingPresenter_MembersInjector.injectGetTeamsPushUseCase(instance, getGetTeamsPushUseCase());
            MSTNotificationSettingPresenter_MembersInjector.injectGetChannelOfTeamPushUseCase(instance, getGetChannelOfTeamPushUseCase());
            MSTNotificationSettingPresenter_MembersInjector.injectSaveSettingPushUserCase(instance, getSaveSettingPushUserCase());
            // GetAvatarUseCase is built from the module's avatar repository, in the same way as in
            // the more component.
            MSTNotificationSettingPresenter_MembersInjector.injectGetAvatarUseCase(instance, getGetAvatarUseCase());
            return instance;
        }

        private SaveSettingPushUseCase injectSaveSettingPushUserCase(SaveSettingPushUseCase instance) {
            SaveSettingPushUseCaseMembersInjector.injectMstRepository(instance, (MSTRepository) DaggerBusinessChatComponent.this.provideMSTRepositoryProvider.get());
            return instance;
        }

        @java.lang.Override
        public void inject(MSTNotificationSettingActivity mSTNotificationSettingActivity) {
            injectMSTNotificationSettingActivity(mSTNotificationSettingActivity);
        }
    }

    /**
     * Same contract as the other builders: build fails until a non-null activity has been seeded.
     */
    private final class MSTNotificationSettingActivityComponentBuilder extends MSTNotificationSettingActivityModule.MSTNotificationSettingActivitySubcomponent.Builder {
        private MSTNotificationSettingActivity seedInstance;

        @java.lang.Override
        public MSTNotificationSettingActivityModule.MSTNotificationSettingActivitySubcomponent build() {
            if (this.seedInstance == null) {
                throw new IllegalStateException(MSTNotificationSettingActivity.class.getCanonicalName() + " must be set");
            } else {
                return new MSTNotificationSettingActivityComponentImpl(this);
            }
        }

        @java.lang.Override
        public void seedInstance(MSTNotificationSettingActivity mSTNotificationSettingActivity) {
            this.seedInstance = Preconditions.checkNotNull(mSTNotificationSettingActivity);
        }
    }

    /**
     * Injects MSTCodeSnippetActivity. Its builder, MSTCodeSnippetSubcomponentBuilder, is declared
     * elsewhere in this class, and the constructor ignores it.
     */
    private final class MSTCodeSnippetActivityComponentImpl implements MSTCodeSnippetActivityModule.MSTCodeSnippetActivitySubcomponent {
        private MSTCodeSnippetActivityComponentImpl(MSTCodeSnippetSubcomponentBuilder builder) {
        }

        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(DaggerBusinessChatComponent.this.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        private MSTCodeSnippetPresenter getMSTCodeSnippetPresenter() {
            // The presenter takes no constructor arguments. Its only dependency is the fetcher set
            // in injectMSTCodeSnippetPresenter.
            return injectMSTCodeSnippetPresenter(MSTCodeSnippetPresenter_Factory.newMSTCodeSnippetPresenter());
        }

        private MSTCodeSnippetActivity injectMSTCodeSnippetActivity(MSTCodeSnippetActivity instance) {
            BaseActivityMembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            MSTBaseActivityMembersInjector.injectSpiceManager(instance, (RequestExecutor) DaggerBusinessChatComponent.this.provideBusinessChatSpiceManagerProvider.get());
            // Each inject call builds a new presenter for the activity.
            MSTCodeSnippetActivity_MembersInjector.injectPresenter(instance, getMSTCodeSnippetPresenter());
            return instance;
        }

        private MSTCodeSnippetPresenter injectMSTCodeSnippetPresenter(MSTCodeSnippetPresenter instance) {
            // The fetcher is the only field this presenter receives. Unlike the files presenter,
            // it gets no RequestTracker.
            MSTBaseApiPresenterMembersInjector.injectFetcher(instance, (RequestManager) DaggerBusinessChatComponent.this.provideFetcherProvider.get());
            return instance;
        }

        @java.lang.Override
        public void inject(MSTCodeSnippetActivity mSTCodeSnippetActivity) {
            injectMSTCodeSnippetActivity(mSTCodeSnippetActivity);
        }
    }

}
