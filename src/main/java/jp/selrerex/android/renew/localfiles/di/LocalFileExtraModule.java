/*
 * Empty Dagger module, declaring no bindings or included modules.
 */
package jp.selrerex.android.renew.localfiles.di;

import dagger.Module;

@Module
public abstract class LocalFileExtraModule {
}
