/*
 * Wires MSTSelectionMentionDialog into dagger.android. A fragment-scoped subcomponent using
 * MentionPresenterModule is declared here, and its builder is added to the AndroidInjector factory
 * map under the dialog's class. At injection time the builder from that map entry creates the
 * subcomponent that fills in the dialog.
 */
package jp.selrerex.msteam.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.addmention.MSTSelectionMentionDialog;
import jp.selrerex.msteam.presentation.ui.addmention.di.MentionPresenterModule;

/**
 * Dagger module that binds the injector factory for MSTSelectionMentionDialog.
 */
@Module(subcomponents = SelectionMentionDialogModule.SelectionMentionDialogSubcomponent.class)
public abstract class SelectionMentionDialogModule {

    @Subcomponent(modules = MentionPresenterModule.class)
    @FragmentScoped
    public interface SelectionMentionDialogSubcomponent extends AndroidInjector<MSTSelectionMentionDialog> {

        @Subcomponent.Builder
        abstract class SelectionMentionDialogSubcomponentBuilder extends AndroidInjector.Builder<MSTSelectionMentionDialog> {
        }
    }

    /**
     * The constructor is private, so the module cannot be created, and only its abstract binding
     * method is read.
     */
    private SelectionMentionDialogModule() {}

    /**
     * The map key must be MSTSelectionMentionDialog.class to match the builder's type argument.
     * Two entries with the same key in the factory map would make the map invalid.
     */
    @Binds @IntoMap
    @ClassKey(MSTSelectionMentionDialog.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SelectionMentionDialogSubcomponent.SelectionMentionDialogSubcomponentBuilder builder);

}
