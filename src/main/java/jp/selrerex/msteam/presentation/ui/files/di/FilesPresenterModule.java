/*
 * Lets Dagger supply MSTFilesPresenter wherever MSTFilesContract.Presenter is injected, with one
 * instance per fragment scope.
 */
package jp.selrerex.msteam.presentation.ui.files.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.files.MSTFilesContract;
import jp.selrerex.msteam.presentation.ui.files.MSTFilesPresenter;

@Module
public abstract class FilesPresenterModule {

    @FragmentScoped
    @Binds
    abstract MSTFilesContract.Presenter provideFilesPresenter(MSTFilesPresenter presenter);
}
