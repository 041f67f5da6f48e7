/*
 * Fills the injectable fields of a CreateTeamFragment from three providers. The child fragment
 * injector and the DumpToIgnoreCompiledError field are set through the helper injectors of the
 * fragment's base classes, and the presenter field is set directly. Each injectMembers call
 * fetches a fresh value from every provider, so any sharing of instances depends on how those
 * providers are scoped.
 */
package jp.selrerex.msteam.presentation.ui.teams.createteam;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;

public final class CreateTeamFragmentMembersInjector implements MembersInjector<CreateTeamFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;

  private final Provider<CreateTeamsPresenter> createTeamsPresenterProvider;

  public CreateTeamFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<CreateTeamsPresenter> createTeamsPresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.createTeamsPresenterProvider = createTeamsPresenterProvider;
  }

  public static MembersInjector<CreateTeamFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<CreateTeamsPresenter> createTeamsPresenterProvider) {
    return new CreateTeamFragmentMembersInjector(
        childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, createTeamsPresenterProvider);
  }

  @Override
  public void injectMembers(CreateTeamFragment instance) {
    // Fields are filled from the outermost base class inward, ending with this fragment's own
    // presenter field.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    injectCreateTeamsPresenter(instance, createTeamsPresenterProvider.get());
  }

  public static void injectCreateTeamsPresenter(
      CreateTeamFragment instance, CreateTeamsPresenter createTeamsPresenter) {
    // This assigns the field directly, so createTeamsPresenter has to stay visible to this package
    // in CreateTeamFragment. The static form lets a caller inject a presenter by hand.
    instance.createTeamsPresenter = createTeamsPresenter;
  }
}
