/*
 * Gathers the calendar, address book, mail, smart browser, task, memo and local file modules, plus
 * core and support-injection modules, into one module for AppComponent. The class has no bindings
 * of its own, so its include list alone decides what the component can provide. Adding a screen's
 * module here makes its bindings reachable from the application's dispatching injectors, and
 * removing one drops them.
 */
package jp.selrerex.android.android.app.combine;

import dagger.Module;
import dagger.android.support.AndroidSupportInjectionModule;

import jp.selrerex.android.renew.calendar.di.CalendarActivityModule;
import jp.selrerex.android.renew.calendar.di.CalendarFragmentModule;
import jp.selrerex.android.renew.calendar.di.CalendarRepositoryModule;
import jp.selrerex.android.renew.addressbook.di.CardFragmentsModule;
import jp.selrerex.android.renew.addressbook.di.ContactActivityModule;
import jp.selrerex.android.renew.addressbook.di.FragmentProvidersModule;
import jp.selrerex.android.renew.addressbook.di.ListGlobalFragmentProvidersModule;
import jp.selrerex.android.renew.addressbook.di.ListGlobalRepositoryModule;
import jp.selrerex.android.renew.addressbook.di.NetworkModule;
import jp.selrerex.android.renew.addressbook.di.RepositoryModule;
import jp.selrerex.android.renew.addressbook.di.ScheduleAndCardRepositoryModule;
import jp.selrerex.android.renew.addressbook.di.UploadCardServiceModule;
import jp.selrerex.android.renew.core.di.modules.ContextModule;
import jp.selrerex.android.renew.core.di.modules.CoreModule;
import jp.selrerex.android.renew.mail.di.ActivityContributorModule;
import jp.selrerex.android.renew.mail.di.BackgroundMailWorkerModule;
import jp.selrerex.android.renew.mail.di.FragmentContributorModule;
import jp.selrerex.android.renew.mail.di.MailRepositoryModule;
import jp.selrerex.android.renew.smartbrowser.SmartBrowserActivityModule;

/**
 * The core module is written with its full package name because its simple name, AppModule, is the
 * same as this class. AndroidSupportInjectionModule supplies the multibound injector maps that the
 * DispatchingAndroidInjector fields are built from.
 */
@Module(includes = {
        ContextModule.class,
        AndroidSupportInjectionModule.class,
        jp.selrerex.android.renew.core.di.modules.AppModule.class,
        CoreModule.class,
        CalendarActivityModule.class,
        CalendarFragmentModule.class,
        CalendarRepositoryModule.class,
        ContactActivityModule.class,
        FragmentProvidersModule.class,
        CardFragmentsModule.class,
        ListGlobalFragmentProvidersModule.class,
        ListGlobalRepositoryModule.class,
        RepositoryModule.class,
        NetworkModule.class,
        ScheduleAndCardRepositoryModule.class,
        SmartBrowserActivityModule.class,
        UploadCardServiceModule.class,
        ActivityContributorModule.class,
        FragmentContributorModule.class,
        MailRepositoryModule.class,
        BackgroundMailWorkerModule.class,
        jp.selrerex.android.renew.task.di.TaskActivityModule.class,
        jp.selrerex.android.renew.task.di.TaskFragmentsModule.class,
        jp.selrerex.android.renew.task.di.TaskRepositoryModule.class,
        jp.selrerex.android.renew.memo.di.MemoActivityBindingModule.class,
        jp.selrerex.android.renew.memo.di.MemoFragmentsModule.class,
        jp.selrerex.android.renew.memo.di.MemoRepositoryModule.class,
        jp.selrerex.android.renew.localfiles.di.LocalFileBaseModule.class,
        jp.selrerex.android.renew.localfiles.di.LocalFileExtraModule.class,
        jp.selrerex.android.localfile.di.LocalFileModule.class
})
public class AppModule {
}
