/*
 * Fills a fragment's injected fields from three providers. injectMembers sets the child fragment
 * injector first, then the DumpToIgnoreCompiledError instance, then the presenter, and calls get()
 * on each provider every time it runs. create is a static factory. injectAdvanceSearchPresenter
 * writes the package-visible field directly, so this class must stay in the fragment's package.
 */
package jp.selrerex.android.renew.mail.presentation.ui.advance_search;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.di.AdvanceSearchPresenter;

public final class AdvanceSearchFragmentMembersInjector implements MembersInjector<AdvanceSearchFragment> {
	private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;
	private final Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;
	private final Provider<AdvanceSearchPresenter> advanceSearchPresenterProvider;

	public AdvanceSearchFragmentMembersInjector(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider, Provider<AdvanceSearchPresenter> advanceSearchPresenterProvider) {
		this.childFragmentInjectorProvider = childFragmentInjectorProvider;
		this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
		this.advanceSearchPresenterProvider = advanceSearchPresenterProvider;
	}

	public static MembersInjector<AdvanceSearchFragment> create(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider, Provider<AdvanceSearchPresenter> advanceSearchPresenterProvider) {
		return new AdvanceSearchFragmentMembersInjector(childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, advanceSearchPresenterProvider);
	}

	/**
	 * A plain field assignment with no null check; the value stored here is what the fragment's
	 * initPresenter returns.
	 */
	public static void injectAdvanceSearchPresenter(AdvanceSearchFragment instance, AdvanceSearchPresenter advanceSearchPresenter) {
		instance.advanceSearchPresenter = advanceSearchPresenter;
	}

	@Override
	public void injectMembers(AdvanceSearchFragment instance) {
		// The base-class members are set before the fragment's own presenter.
		DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
		BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
		injectAdvanceSearchPresenter(instance, advanceSearchPresenterProvider.get());
	}
}
