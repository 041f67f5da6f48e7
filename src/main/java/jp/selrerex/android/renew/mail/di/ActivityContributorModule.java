/*
 * Declares, in a Dagger module, abstract accessors for the mail activity and the address-tree
 * activity, each marked with the activity scope.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.AddressTreeActivity;
import jp.selrerex.android.renew.mail.presentation.ui.main.MailActivity;

@Module public abstract class ActivityContributorModule {
  @ActivityScope
  abstract MailActivity mailActivity();

  @ActivityScope
  abstract AddressTreeActivity addressTreeActivity();


}
