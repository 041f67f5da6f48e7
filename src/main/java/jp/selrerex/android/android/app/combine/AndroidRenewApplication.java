/*
 * Serves as the application object: on first creation it builds a component that fills the three
 * dispatching injectors, then initialises Joda-Time with this context. The dagger.android lookups
 * for services, activities and fragments read those fields through the three accessor methods.
 * dispatchActivity maps destination enum values to concrete activity classes and leaves every
 * other value to the superclass. Injection is guarded by needToInject, which only setInjected
 * clears, and the member injector calls setInjected after the three fields are assigned.
 */
package jp.selrerex.android.android.app.combine;

import android.app.Activity;
import android.app.Fragment;
import android.app.Service;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasFragmentInjector;
import dagger.android.HasServiceInjector;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.edit.EditContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.menulist.ContactMenuListActivity;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.localfiles.presentation.ui.main.LocalFileActivity;
import jp.selrerex.android.renew.mail.presentation.ui.main.MailActivity;
import jp.selrerex.android.renew.memo.presentation.ui.main.MemoActivity;
import jp.selrerex.android.renew.presentation.ui.main.CalendarActivity;
import jp.selrerex.android.renew.smartbrowser.SmartBrowserActivity;
import jp.selrerex.android.renew.task.presentation.ui.main.TaskActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.setting.ServiceSetting2Activity;

import net.danlew.android.joda.JodaTimeAndroid;

public class AndroidRenewApplication extends SelrerexRenewApplicationCore
        implements dagger.android.HasActivityInjector, HasFragmentInjector, HasServiceInjector {
    @Inject DispatchingAndroidInjector<Service> serviceInjector;
    @Inject DispatchingAndroidInjector<Activity> activityInjector;
    @Inject DispatchingAndroidInjector<Fragment> fragmentInjector;
    /**
     * Volatile so the unlocked first read in injectIfNecessary sees a false written by another
     * thread inside the synchronized block.
     */
    private volatile boolean needToInject = true;

    /**
     * Runs after field injection, so once the flag is false all three injector fields have been
     * assigned.
     */
    @Inject
    void setInjected() {
        this.needToInject = false;
    }

    @Override public void onCreate() {
        super.onCreate();
        injectIfNecessary();
        // Comes after injection; JodaTimeAndroid.init sets up Joda-Time's time zone data using
        // this context.
        JodaTimeAndroid.init(this);
    }

    private void injectIfNecessary() {
        if (needToInject) { // we check outside the synchronized block also to avoid unnecessary locking
            synchronized (this) {
                if (needToInject) { // and then we check inside to ensure there is no race condition
                    applicationInjector();
                    // The flag is still true if the component never called setInjected on this
                    // instance, so startup fails here rather than continuing with null injectors.
                    if (needToInject) {
                        throw new IllegalStateException("The AndroidInjector returned from "
                                + "applicationInjector() did not inject the DaggerApplication");
                    }
                }
            }
        }
    }

    /**
     * Protected, so a subclass can swap in another component, but the override must inject this
     * exact instance or injectIfNecessary throws.
     */
    protected void applicationInjector(){
        // Builds a fresh component on each call and binds this object as the Application; the flag
        // guard means this normally happens once per process.
        CombineComponentImpl.builder().application(this).build().inject(this);
    }

    /**
     * Returns null if called before onCreate has run injection.
     */
    @Override public AndroidInjector<Service> serviceInjector() {
        return serviceInjector;
    }

    @Override
    public DispatchingAndroidInjector<Activity> activityInjector() {
        return activityInjector;
    }

    @Override
    public DispatchingAndroidInjector<Fragment> fragmentInjector() {
        return fragmentInjector;
    }

    /**
     * Example: CONTACT_EDIT_ACTIVITY returns EditContactActivity.class, while any constant not
     * listed here takes the default branch to the superclass mapping.
     */
    @Override
    public Class<? extends Activity> dispatchActivity(SelrerexApplication.ActivityDestination destination) {
        switch (destination) {
            case CALENDER_MODERN_UI_ACTIVITY:
                return CalendarActivity.class;
            case CONTACT_LIST_ACTIVITY:
                return ListContactActivity.class;
            case CONTACT_MENU_LIST_ACTIVITY:
                return ContactMenuListActivity.class;
            case CONTACT_DETAIL_ACTIVITY:
                return DetailContactActivity.class;
            case CONTACT_EDIT_ACTIVITY:
                return EditContactActivity.class;
            case SMART_BROWSER:
                return SmartBrowserActivity.class;
            case SERVICE_SETTING:
                return ServiceSetting2Activity.class;
            case MAIL_RENEW_ACTIVITY:
                return MailActivity.class;
            case TASK_ACTIVITY:
                return TaskActivity.class;
            case MEMO_ACTIVITY:
                return MemoActivity.class;
            case FILE_LOCAL_ACTIVITY:
                return LocalFileActivity.class;
            default:
                return super.dispatchActivity(destination);
        }
    }
}
