/*
 * Declares a Dagger module with no bindings; installing it adds nothing to a component.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Module;

@Module
public abstract class EmptyModule {
}
