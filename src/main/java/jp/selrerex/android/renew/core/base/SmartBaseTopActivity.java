/*
 * Base top-level activity that wires dependency injection, an optional ButterKnife-bound layout
 * and an MVP presenter that outlives configuration changes. onCreate injects first, then inflates
 * the layout the subclass names. It then reuses or builds the presenter held in a PresenterHolder
 * ViewModel, attaches it to the lifecycle and to this activity as its view, and only then calls
 * onViewReady. onDestroy reverses both attachments and releases the bindings.
 */
package jp.selrerex.android.renew.core.base;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.android.renew.core.base.viewmodel.PresenterHolder;
import jp.selrerex.android.ui.BaseTopActivity;

public abstract class SmartBaseTopActivity<V extends PresenterContracts.OAuthErrorView,
        P extends PresenterContracts.PresenterView<V>> extends BaseTopActivity implements HasSupportFragmentInjector, PresenterContracts.OAuthErrorView {


    protected P presenter;

    protected abstract int getResourceLayout();

    protected abstract P initPresenter();

    protected abstract void onViewReady(Bundle savedInstanceState);

    @Inject
    DispatchingAndroidInjector<Fragment> supportFragmentInjector;

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return supportFragmentInjector;
    }

    public FragmentManager getBaseFragmentManager() {
        return super.getSupportFragmentManager();
    }

    private Unbinder unbinder;

    @Override
    public void onBackPressed() {
        // Each back press pops one fragment. The activity itself handles back only when the stack
        // is empty, and the toolbar home button follows the same path.
        if (getBaseFragmentManager().getBackStackEntryCount() > 0) {
            getBaseFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the injected fields are ready before any fragments that
        // the superclass restores ask for injection.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        // A layout id of 0 means no layout. Nothing is inflated and unbinder stays null, which
        // onDestroy checks for.
        if (getResourceLayout() != 0) {
            setContentView(getResourceLayout());
            unbinder = ButterKnife.bind(this);
        }
        // The presenter survives configuration changes inside the ViewModel
        PresenterHolder presenterHolder = ViewModelProviders.of(this).get(PresenterHolder.class);
        boolean isNew = false;
        if (presenterHolder.getPresenter() == null) {
            presenterHolder.setPresenter(initPresenter());
            isNew = true;
        }
        presenter = (P) presenterHolder.getPresenter();
        presenter.attachLifecycle(getLifecycle());
        presenter.attachView((V) this);
        // onPresenterCreated fires only for a freshly built presenter. After a rotation it is
        // skipped, but the lifecycle and view are still reattached above.
        if (isNew) {
            presenter.onPresenterCreated();
        }
        onViewReady(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachLifecycle(getLifecycle());
        presenter.detachView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
