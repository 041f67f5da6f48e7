package jp.selrerex.android.ui.businesschat;

import dagger.internal.Preconditions;
import java.util.Collections;
import jp.selrerex.android.renew.addressbook.di.builder.DetailContactActivityModule;
import jp.selrerex.android.renew.addressbook.di.IdentifyContactActivityModule;
import jp.selrerex.android.renew.addressbook.di.LinkServiceFragmentModule;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.identify.IdentifyContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServiceFragment;
import jp.selrerex.android.renew.core.base.BaseDialogFragment_MembersInjector;
import jp.selrerex.android.renew.core.base.BaseFragment_MembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.core.fetch.RequestTracker;
import jp.selrerex.android.renew.mail.di.AddressTreeActivityModule;
import jp.selrerex.android.renew.mail.di.AdvanceSearchFragmentModule;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.AddressTreeActivity;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragment;
import jp.selrerex.businesschat.api.RequestExecutor;
import jp.selrerex.msteam.di.MSTChatModeFragmentModule;
import jp.selrerex.msteam.di.MSTChatPrivateOrGroupFragmentModule;
import jp.selrerex.msteam.di.MSTeamNetworkModule;
import jp.selrerex.msteam.di.MSTeamNetworkModule_GetAvatarRepositoryFactory;
import jp.selrerex.msteam.di.MSTeamNetworkModule_GetPresenceRepositoryFactory;
import jp.selrerex.msteam.di.SelectionMentionDialogModule;
import jp.selrerex.msteam.di.UsersReactionDialogModule;
import jp.selrerex.msteam.remote.MSTRepository;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.domain.usecase.GetLastMessagesTeamsUseCase;
import jp.selrerex.msteam.domain.usecase.GetTeamsUseCase;
import jp.selrerex.msteam.domain.usecase.GetTeamsUseCase_Factory;
import jp.selrerex.msteam.domain.usecase.GetTeamsUseCase_MembersInjector;
import jp.selrerex.msteam.domain.usecase.GetUserOfTeamUseCase;
import jp.selrerex.msteam.domain.usecase.GetUserOfTeamUseCase_Factory;
import jp.selrerex.msteam.domain.usecase.GetUserOfTeamUseCase_MembersInjector;
import jp.selrerex.msteam.domain.usecase.GetUserPresenceUseCase;
import jp.selrerex.msteam.domain.usecase.GetUsersReactionUseCase;
import jp.selrerex.msteam.domain.usecase.GetUsersReactionUseCase_Factory;
import jp.selrerex.msteam.domain.usecase.GetUsersReactionUseCase_MembersInjector;
import jp.selrerex.msteam.usecase.SaveSettingNotifyUseCase;
import jp.selrerex.msteam.domain.usecase.SaveSettingNotifyUseCase_Factory;
import jp.selrerex.msteam.domain.usecase.SaveSettingNotifyUseCase_MembersInjector;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter_MembersInjector;
import jp.selrerex.msteam.presentation.ui.addmention.MSTSelectMentionPresenter;
import jp.selrerex.msteam.presentation.ui.addmention.MSTSelectMentionPresenterFactory;
import jp.selrerex.msteam.presentation.ui.addmention.MSTSelectionMentionDialog;
import jp.selrerex.msteam.presentation.ui.addmention.SelectMentionDialog_MembersInjector;
import jp.selrerex.msteam.presentation.ui.addmention.SelectMentionPresenter_MembersInjector;
import jp.selrerex.msteam.presentation.ui.chat_mode.ChatModeFragment_MembersInjector;
import jp.selrerex.msteam.presentation.ui.chat_mode.ChatModePresenterFactory;
import jp.selrerex.msteam.presentation.ui.chat_mode.MSTChatModeFragment;
import jp.selrerex.msteam.presentation.ui.chat_mode.MSTChatModePresenter;
import jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group.ChatPrivateOrGroupPresenterFactory;
import jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group.ChatPrivateOrGroupPresenter_MembersInjector;
import jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group.MSTChatPrivateOrGroupFragment;
import jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group.MSTChatPrivateOrGroupFragment_MembersInjector;
import jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group.MSTChatPrivateOrGroupPresenter;
import jp.selrerex.msteam.presentation.ui.reaction.MSTUsersReactionDialog;
import jp.selrerex.msteam.presentation.ui.reaction.MSTUsersReactionDialog_MembersInjector;
import jp.selrerex.msteam.presentation.ui.reaction.MSTUsersReactionPresenter;
import jp.selrerex.msteam.presentation.ui.reaction.MSTUsersReactionPresenterFactory;
import jp.selrerex.msteam.presentation.ui.reaction.MSTUsersReactionPresenter_MembersInjector;

/**
 * Root graph for the business chat screens. It holds the shared providers and the network module,
 * and the nested builder and subcomponent classes reach them through BusinessChatComponent2.this.
 * Every subcomponent therefore draws on the same provider objects.
 */
public final class BusinessChatComponent2 implements BusinessChatComponent {
  /**
   * Handed only to MSTUsersReactionDialog in this file, as its spice manager.
   */
  private javax.inject.Provider<RequestExecutor> provideBusinessChatSpiceManagerProvider;

  private javax.inject.Provider<DumpToIgnoreCompiledError> provideDumpToIgnoreCompiledErrorProvider;

  private javax.inject.Provider<RequestManager> provideFetcherProvider;

  private javax.inject.Provider<MSTRepository> provideMSTRepositoryProvider;

  /**
   * Read directly by the presence and avatar proxy calls, with no provider in between. Nothing in
   * this class keeps the repository a call returns; each use case gets whatever the module yields
   * on that call.
   */
  private MSTeamNetworkModule mSTeamNetworkModule;

  /**
   * Each builder must receive seedInstance before build(). Calling build() first throws
   * IllegalStateException naming the missing class, rather than producing a subcomponent without
   * its target.
   */
  private final class AddressTreeActivityBuilder extends AddressTreeActivityModule.AddressTreeActivitySubcomponent.Builder {
    private AddressTreeActivity seedInstance;

    @Override
    public AddressTreeActivityModule.AddressTreeActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AddressTreeActivity.class.getCanonicalName() + " must be set");
      }
      return new AddressTreeComponentImpl(this);
    }

    @Override
    public void seedInstance(AddressTreeActivity instance) {
      // A null instance fails here through checkNotNull, so the later null check in build() only
      // catches a builder whose seedInstance was never called.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class IdentifyContactActivitySubcomponentBuilder extends IdentifyContactActivityModule.IdentifyContactActivitySubcomponent.Builder {
    private IdentifyContactActivity seedInstance;

    @Override
    public IdentifyContactActivityModule.IdentifyContactActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(IdentifyContactActivity.class.getCanonicalName() + " must be set");
      }
      return new IdentifyContactComponentImpl(this);
    }

    @Override
    public void seedInstance(IdentifyContactActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class DetailContactSubcomponentBuilder extends DetailContactActivityModule.DetailContactActivitySubcomponent.Builder {
    private DetailContactActivity seedInstance;

    @Override
    public DetailContactActivityModule.DetailContactActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(DetailContactActivity.class.getCanonicalName() + " must be set");
      }
      return new DetailContactSubcomponent(this);
    }

    @Override
    public void seedInstance(DetailContactActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class LinkServiceBuilder extends LinkServiceFragmentModule.LinkServiceFragmentSubcomponent.Builder {
    private LinkServiceFragment seedInstance;

    @Override
    public LinkServiceFragmentModule.LinkServiceFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LinkServiceFragment.class.getCanonicalName() + " must be set");
      }
      return new LinkServiceSubcomponent(this);
    }

    @Override
    public void seedInstance(LinkServiceFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class AdvanceSearchFragmentBuilder extends AdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent.Builder {
    private AdvanceSearchFragment seedInstance;

    @Override
    public AdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AdvanceSearchFragment.class.getCanonicalName() + " must be set");
      }
      return new AdvanceSearchFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AdvanceSearchFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Subcomponent for one MSTUsersReactionDialog. It keeps no state of its own, so every getter
   * below builds a fresh object graph on each call.
   */
  private final class MSTUsersReactionDialogSubcomponentImpl implements UsersReactionDialogModule.UsersReactionDialogSubcomponent {
    private MSTUsersReactionDialogSubcomponentImpl(MSTUsersReactionDialogSubcomponentBuilder builder) {}

    /**
     * A new injector is made on each call. It uses the parent's class-keyed factory map, and the
     * other three maps are passed empty, so the dialog's child fragments can only resolve against
     * the parent's entries.
     */
    private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment(
        ) {
      return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(BusinessChatComponent2.this.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private GetUserPresenceUseCase getGetUserPresenceUseCase() {
      return new GetUserPresenceUseCase(MSTeamNetworkModule_GetPresenceRepositoryFactory.proxyGetPresenceRepository(BusinessChatComponent2.this.mSTeamNetworkModule));
    }

    private GetUsersReactionUseCase getGetUsersReactionUseCase() {
      // The same repository provider feeds both the constructor here and the member injection in
      // injectGetUsersReactionUseCase. Whether both receive one object depends on that provider.
      return injectGetUsersReactionUseCase(GetUsersReactionUseCase_Factory.newGetUsersReactionUseCase(BusinessChatComponent2.this.provideMSTRepositoryProvider.get()));
    }

    private MSTUsersReactionPresenter getMSTUsersReactionPresenter() {
      return injectMSTUsersReactionPresenter(MSTUsersReactionPresenterFactory.newMSTUsersReactionPresenter(getGetUsersReactionUseCase()));
    }

    private GetUsersReactionUseCase injectGetUsersReactionUseCase(
        GetUsersReactionUseCase instance) {
      GetUsersReactionUseCase_MembersInjector.injectMstRepository(instance, BusinessChatComponent2.this.provideMSTRepositoryProvider.get());
      return instance;
    }

    /**
     * The steps run in this order: child fragment injector, the base-class field, then the
     * dialog's own fields. Each step only sets a field, and the presenter graph is built during
     * the third step.
     */
    private MSTUsersReactionDialog injectMSTUsersReactionDialog(MSTUsersReactionDialog instance) {
      dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseDialogFragment_MembersInjector.injectDumpToIgnoreCompiledError(instance, BusinessChatComponent2.this.provideDumpToIgnoreCompiledErrorProvider.get());
      MSTUsersReactionDialog_MembersInjector.injectMstUsersReactionPresenter(instance, getMSTUsersReactionPresenter());
      MSTUsersReactionDialog_MembersInjector.injectSpiceManager(instance, BusinessChatComponent2.this.provideBusinessChatSpiceManagerProvider.get());
      return instance;
    }

    private MSTUsersReactionPresenter injectMSTUsersReactionPresenter(
        MSTUsersReactionPresenter instance) {
      MSTBaseApiPresenter_MembersInjector.injectFetcher(instance, BusinessChatComponent2.this.provideFetcherProvider.get());
      // This is a second getGetUsersReactionUseCase call. The field set here and the use case
      // given to the presenter's constructor come from separate factory calls, not one shared
      // result.
      MSTUsersReactionPresenter_MembersInjector.injectGetUsersReactionUseCase(instance, getGetUsersReactionUseCase());
      MSTUsersReactionPresenter_MembersInjector.injectGetUserPresenceUseCase(instance, getGetUserPresenceUseCase());
      // Each presenter gets its own RequestTracker. Trackers are never shared between presenters
      // or dialogs.
      MSTUsersReactionPresenter_MembersInjector.injectFetcherV2(instance, new RequestTracker());
      return instance;
    }

    @Override
    public void inject(MSTUsersReactionDialog fragment) {
      injectMSTUsersReactionDialog(fragment);
    }
  }

  /**
   * Builder for the reaction dialog subcomponent. It follows the same seed rule as the other
   * builders.
   */
  private final class MSTUsersReactionDialogSubcomponentBuilder extends UsersReactionDialogModule.UsersReactionDialogSubcomponent.Builder {
    private MSTUsersReactionDialog seedInstance;

    @Override
    public UsersReactionDialogModule.UsersReactionDialogSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MSTUsersReactionDialog.class.getCanonicalName() + " must be set");
      }
      return new MSTUsersReactionDialogSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MSTUsersReactionDialog instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Subcomponent for one MSTSelectionMentionDialog. Its getters, like the reaction dialog's,
   * rebuild their objects on every call.
   */
  private final class MSTSelectionMentionDialogSubcomponentImpl implements SelectionMentionDialogModule.SelectionMentionDialogSubcomponent {
    private MSTSelectionMentionDialogSubcomponentImpl(
        MSTSelectionMentionDialogSubcomponentBuilder builder) {}

    private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment(
        ) {
      return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(BusinessChatComponent2.this.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * This avatar use case is built separately from the one in the private/group chat
     * subcomponent. The two subcomponents do not share it.
     */
    private GetAvatarUseCase getGetAvatarUseCase() {
      return new GetAvatarUseCase(MSTeamNetworkModule_GetAvatarRepositoryFactory.proxyGetAvatarRepository(BusinessChatComponent2.this.mSTeamNetworkModule));
    }

    private GetUserOfTeamUseCase getGetUserOfTeamUseCase() {
      return injectGetUserOfTeamUseCase(GetUserOfTeamUseCase_Factory.newGetUserOfTeamUseCase(BusinessChatComponent2.this.provideMSTRepositoryProvider.get()));
    }

    private MSTSelectMentionPresenter getMSTSelectMentionPresenter() {
      return injectMSTSelectMentionPresenter(MSTSelectMentionPresenterFactory.newMSTSelectMentionPresenter(getGetUserOfTeamUseCase()));
    }

    private GetUserOfTeamUseCase injectGetUserOfTeamUseCase(GetUserOfTeamUseCase instance) {
      GetUserOfTeamUseCase_MembersInjector.injectMstRepository(instance, BusinessChatComponent2.this.provideMSTRepositoryProvider.get());
      return instance;
    }

    private MSTSelectMentionPresenter injectMSTSelectMentionPresenter(
        MSTSelectMentionPresenter instance) {
      MSTBaseApiPresenter_MembersInjector.injectFetcher(instance, BusinessChatComponent2.this.provideFetcherProvider.get());
      // The user-of-team use case is fetched again here. The presenter's constructor argument and
      // this field come from separate getter calls.
      SelectMentionPresenter_MembersInjector.injectGetUserOfTeamUseCase(instance, getGetUserOfTeamUseCase());
      SelectMentionPresenter_MembersInjector.injectGetAvatarUseCase(instance, getGetAvatarUseCase());
      return instance;
    }

    /**
     * Unlike the reaction dialog, this dialog gets no spice manager or RequestTracker.
     */
    private MSTSelectionMentionDialog injectMSTSelectionMentionDialog(
        MSTSelectionMentionDialog instance) {
      dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseDialogFragment_MembersInjector.injectDumpToIgnoreCompiledError(instance, BusinessChatComponent2.this.provideDumpToIgnoreCompiledErrorProvider.get());
      SelectMentionDialog_MembersInjector.injectMstSelectMentionPresenter(instance, getMSTSelectMentionPresenter());
      return instance;
    }

    @Override
    public void inject(MSTSelectionMentionDialog fragment) {
      injectMSTSelectionMentionDialog(fragment);
    }
  }

  private final class MSTSelectionMentionDialogSubcomponentBuilder extends SelectionMentionDialogModule.SelectionMentionDialogSubcomponent.Builder {
    private MSTSelectionMentionDialog seedInstance;

    @Override
    public SelectionMentionDialogModule.SelectionMentionDialogSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MSTSelectionMentionDialog.class.getCanonicalName() + " must be set");
      }
      return new MSTSelectionMentionDialogSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MSTSelectionMentionDialog instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Subcomponent for MSTChatModeFragment. Its presenter graph is the smallest here, needing only
   * the shared fetcher.
   */
  private final class MSTChatModeFragmentSubcomponentImpl implements MSTChatModeFragmentModule.MSTChatModeFragmentSubcomponent {
    private MSTChatModeFragmentSubcomponentImpl(MSTChatModeFragmentSubcomponentBuilder builder) {}

    private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment(
        ) {
      return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(BusinessChatComponent2.this.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private MSTChatModePresenter getMSTChatModePresenter() {
      // The presenter is created with no arguments. The fetcher, set right after, is its only
      // dependency from this graph.
      return injectMSTChatModePresenter(ChatModePresenterFactory.newMSTChatModePresenter());
    }

    /**
     * Fragments use BaseFragment_MembersInjector where the dialogs above use
     * BaseDialogFragment_MembersInjector. Both set the same DumpToIgnoreCompiledError field name
     * from the shared provider.
     */
    private MSTChatModeFragment injectMSTChatModeFragment(MSTChatModeFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragment_MembersInjector.injectDumpToIgnoreCompiledError(instance, BusinessChatComponent2.this.provideDumpToIgnoreCompiledErrorProvider.get());
      ChatModeFragment_MembersInjector.injectMstChatPresenter(instance, getMSTChatModePresenter());
      return instance;
    }

    private MSTChatModePresenter injectMSTChatModePresenter(MSTChatModePresenter instance) {
      MSTBaseApiPresenter_MembersInjector.injectFetcher(instance, BusinessChatComponent2.this.provideFetcherProvider.get());
      return instance;
    }

    @Override
    public void inject(MSTChatModeFragment fragment) {
      injectMSTChatModeFragment(fragment);
    }
  }

  private final class MSTChatModeFragmentSubcomponentBuilder extends MSTChatModeFragmentModule.MSTChatModeFragmentSubcomponent.Builder {
    private MSTChatModeFragment seedInstance;

    @Override
    public MSTChatModeFragmentModule.MSTChatModeFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MSTChatModeFragment.class.getCanonicalName() + " must be set");
      }
      return new MSTChatModeFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MSTChatModeFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Subcomponent for MSTChatPrivateOrGroupFragment. It builds the largest presenter graph in this
   * class: four repository-backed use cases plus the avatar and presence use cases.
   */
  private final class MSTChatPrivateOrGroupFragmentSubcomponentImpl implements MSTChatPrivateOrGroupFragmentModule.MSTChatPrivateOrGroupFragmentSubcomponent {
    private MSTChatPrivateOrGroupFragmentSubcomponentImpl(
        MSTChatPrivateOrGroupFragmentSubcomponentBuilder builder) {}

    private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment(
        ) {
      return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(BusinessChatComponent2.this.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private GetAvatarUseCase getGetAvatarUseCase() {
      return new GetAvatarUseCase(MSTeamNetworkModule_GetAvatarRepositoryFactory.proxyGetAvatarRepository(BusinessChatComponent2.this.mSTeamNetworkModule));
    }

    private GetLastMessagesTeamsUseCase getGetLastMessagesTeamsUseCase() {
      // This is the only repository-backed use case here that gets the repository through its
      // constructor alone, with no member injection step.
      return new GetLastMessagesTeamsUseCase(BusinessChatComponent2.this.provideMSTRepositoryProvider.get());
    }

    private GetTeamsUseCase getGetTeamsUseCase() {
      // The repository reaches GetTeamsUseCase twice, once through the factory and once through
      // injectGetTeamsUseCase.
      return injectGetTeamsUseCase(GetTeamsUseCase_Factory.newGetTeamsUseCase(BusinessChatComponent2.this.provideMSTRepositoryProvider.get()));
    }

    private GetUserPresenceUseCase getGetUserPresenceUseCase() {
      return new GetUserPresenceUseCase(MSTeamNetworkModule_GetPresenceRepositoryFactory.proxyGetPresenceRepository(BusinessChatComponent2.this.mSTeamNetworkModule));
    }

    private MSTChatPrivateOrGroupPresenter getMSTChatPrivateOrGroupPresenter() {
      // The presenter starts with no constructor dependencies. Everything it needs is set field by
      // field in injectMSTChatPrivateOrGroupPresenter.
      return injectMSTChatPrivateOrGroupPresenter(ChatPrivateOrGroupPresenterFactory.newMSTChatPrivateOrGroupPresenter());
    }

    private SaveSettingNotifyUseCase getSaveSettingNotifyUseCase() {
      return injectSaveSettingNotifyUseCase(SaveSettingNotifyUseCase_Factory.newSaveSettingNotifyUseCase(BusinessChatComponent2.this.provideMSTRepositoryProvider.get()));
    }

    private GetTeamsUseCase injectGetTeamsUseCase(GetTeamsUseCase instance) {
      GetTeamsUseCase_MembersInjector.injectMstRepository(instance, BusinessChatComponent2.this.provideMSTRepositoryProvider.get());
      return instance;
    }

    private MSTChatPrivateOrGroupFragment injectMSTChatPrivateOrGroupFragment(
        MSTChatPrivateOrGroupFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragment_MembersInjector.injectDumpToIgnoreCompiledError(instance, BusinessChatComponent2.this.provideDumpToIgnoreCompiledErrorProvider.get());
      MSTChatPrivateOrGroupFragment_MembersInjector.injectPresenter(instance, getMSTChatPrivateOrGroupPresenter());
      return instance;
    }

    private MSTChatPrivateOrGroupPresenter injectMSTChatPrivateOrGroupPresenter(
        MSTChatPrivateOrGroupPresenter instance) {
      MSTBaseApiPresenter_MembersInjector.injectFetcher(instance, BusinessChatComponent2.this.provideFetcherProvider.get());
      ChatPrivateOrGroupPresenter_MembersInjector.injectSaveSettingNotifyUseCase(instance, getSaveSettingNotifyUseCase());
      // The GetTeamsUseCase is stored through injectGetChatPrivateUseCase. The field name on the
      // presenter differs from the use case type.
      ChatPrivateOrGroupPresenter_MembersInjector.injectGetChatPrivateUseCase(instance, getGetTeamsUseCase());
      ChatPrivateOrGroupPresenter_MembersInjector.injectGetLastMessagesTeamsUseCase(instance, getGetLastMessagesTeamsUseCase());
      // The two trackers are separate objects, so the general request state and the last-message
      // request state are tracked independently on the same presenter.
      ChatPrivateOrGroupPresenter_MembersInjector.injectFetcherV2(instance, new RequestTracker());
      ChatPrivateOrGroupPresenter_MembersInjector.injectFetcherLastMessage(instance, new RequestTracker());
      // The avatar and presence use cases are built last, each from a direct module call, one per
      // presenter.
      ChatPrivateOrGroupPresenter_MembersInjector.injectGetAvatarUseCase(instance, getGetAvatarUseCase());
      ChatPrivateOrGroupPresenter_MembersInjector.injectGetUserPresenceUseCase(instance, getGetUserPresenceUseCase());
      return instance;
    }

    private SaveSettingNotifyUseCase injectSaveSettingNotifyUseCase(
        SaveSettingNotifyUseCase instance) {
      SaveSettingNotifyUseCase_MembersInjector.injectMstRepository(instance, BusinessChatComponent2.this.provideMSTRepositoryProvider.get());
      return instance;
    }

    @Override
    public void inject(MSTChatPrivateOrGroupFragment fragment) {
      injectMSTChatPrivateOrGroupFragment(fragment);
    }
  }

  /**
   * Builder for the private/group chat fragment subcomponent. build() refuses to run until a
   * non-null fragment has been seeded.
   */
  private final class MSTChatPrivateOrGroupFragmentSubcomponentBuilder extends MSTChatPrivateOrGroupFragmentModule.MSTChatPrivateOrGroupFragmentSubcomponent.Builder {
    private MSTChatPrivateOrGroupFragment seedInstance;

    @Override
    public MSTChatPrivateOrGroupFragmentModule.MSTChatPrivateOrGroupFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MSTChatPrivateOrGroupFragment.class.getCanonicalName() + " must be set");
      }
      return new MSTChatPrivateOrGroupFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MSTChatPrivateOrGroupFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }
}
