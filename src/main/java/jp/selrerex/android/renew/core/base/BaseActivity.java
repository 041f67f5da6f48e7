/*
 * Common base for the app's presenter-driven activities. It injects dependencies with Dagger,
 * inflates and binds the layout a subclass names, and attaches a presenter kept in a
 * PresenterHolder view model so that the presenter can outlive activity recreation. onCreate runs
 * injection, layout binding, presenter attachment and scale-level recording in that order, then
 * hands control to onViewReady; onDestroy detaches the presenter and unbinds the views. Network
 * sequence 910 saves call history, and the phone call is placed only after that succeeds. Back
 * presses pop fragment back stack entries before the activity itself handles back.
 */
package jp.selrerex.android.renew.core.base;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts.OAuthErrorView;
import jp.selrerex.android.renew.core.base.mvp.PresenterContracts.PresenterView;
import jp.selrerex.android.renew.core.base.util.ScaleLevelHolder;
import jp.selrerex.android.renew.core.base.viewmodel.PresenterHolder;
import jp.selrerex.android.ui.LinkifyBaseActivity;
import jp.selrerex.android.ui.WebLinkActionHandler;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.ac.CallHistoryApi;
import jp.selrerex.common.data.ac.CallHistoryRequest;
import jp.selrerex.common.exception.McopBaseException;

/**
 * アプリケーション内の各Activityを共通化するための基底クラス
 */
public abstract class BaseActivity<V extends OAuthErrorView,
        P extends PresenterView<V>>
        extends LinkifyBaseActivity
        implements HasSupportFragmentInjector, OAuthErrorView {

    /**
     * Filled by AndroidInjection.inject in onCreate and handed out by supportFragmentInjector, so
     * Dagger-injected fragments hosted here get their dependencies from this activity's component.
     */
    @Inject DispatchingAndroidInjector<Fragment> supportFragmentInjector;

    /**
     * Null when getResourceLayout returns 0, because nothing is bound then; onDestroy checks for
     * that.
     */
    private Unbinder unbinder;

    /**
     * Set in onCreate from the PresenterHolder and non-null from then on, which onDestroy relies
     * on.
     */
    protected P presenter;

    public FragmentManager getBaseFragmentManager() {
        return super.getSupportFragmentManager();
    }

    /**
     * Handles only sequence 910, saving a CallHistoryRequest through the CallHistoryApi
     * data-access instance. Another request type or a missing instance yields null, and every
     * other sequence goes to the superclass.
     */
    @Override protected ApiResponse doNetAccess(final int sequence, ApiRequest request)
            throws McopBaseException {
        switch (sequence) {
            case 910:
                // 通話履歴の保存
                if (request instanceof CallHistoryRequest) {
                    CallHistoryApi action = (CallHistoryApi) getDataAccessInstance(CallHistoryApi.class);
                    if (action != null) { return action.saveCallHistory((CallHistoryRequest) request); }
                }
                return null;
            default:
                return super.doNetAccess(sequence, request);
        }
    }

    @Override
    protected boolean postNetAccess(int sequence, final ApiResponse response) {
        // Success is decided by the superclass first, and only a successful 910 runs phoneCall, so
        // the call is placed after the history save reports success.
        boolean success = super.postNetAccess(sequence, response);
        if (success && sequence == 910) {
            phoneCall();
        }
        return success;
    }

    @Override public void onBackPressed() {
        // Pops one fragment per back press and lets the superclass handle back only once the stack
        // is empty.
        if (getBaseFragmentManager().getBackStackEntryCount() > 0) {
            //Fragmentを重ねていた場合はFragmentを戻す。
            getBaseFragmentManager().popBackStack();
        }
        else {
            super.onBackPressed();
        }
    }

    /**
     * Return 0 to skip setContentView and ButterKnife binding.
     */
    protected abstract int getResourceLayout();

    /**
     * 利用するPresenterを返却します。
     *
     * @return {@link V}を実装し、{@link P}によってバインドされたアクティビティから
     * 利用されるPresenterクラスを返却してください。
     */
    @NonNull protected abstract P initPresenter();

    /**
     * 必要な初期化処理を行います。
     *
     * @param savedInstanceState InstanceStateから生成されるBundle
     */
    protected abstract void onViewReady(Bundle savedInstanceState);

    /**
     * Injection comes before super.onCreate because fragments restored there may already ask this
     * activity for supportFragmentInjector.
     */
    @SuppressWarnings("unchecked")
    @CallSuper @Override protected void onCreate(Bundle savedInstanceState) {
        // 依存性注入
        AndroidInjection.inject(this);
        // Androidデフォルトの処理系
        super.onCreate(savedInstanceState);

        if (getResourceLayout() != 0) {
            setContentView(getResourceLayout());
            unbinder = ButterKnife.bind(this);
        }

        // The holder is scoped to this activity through ViewModelProviders, so it survives
        // recreation. A stored presenter is reused only while its getView() is non-null; otherwise
        // initPresenter builds a replacement, and onPresenterCreated runs once for it.
        ViewModelProvider provider = ViewModelProviders.of(this);
        boolean newPresenter = false;
        PresenterHolder holder = provider.get(PresenterHolder.class);
        if (holder.getPresenter() == null || holder.getPresenter().getView() == null) {
            holder.setPresenter(initPresenter());
            newPresenter = true;
        }
        // Both casts are unchecked, so the concrete subclass itself must implement V.
        presenter = (P) holder.getPresenter();
        presenter.attachLifecycle(getLifecycle());
        presenter.attachView((V) this);
        if (newPresenter) {
            // Presenterが生成された場合に1度だけ行う処理
            presenter.onPresenterCreated();
        }

        // Recorded in the ScaleLevelHolder instance before onViewReady, so code run from there
        // sees this activity's level.
        ScaleLevelHolder.getInstance().setScaleLevel(getScaleLevel());

        onViewReady(savedInstanceState);
    }

    @CallSuper
    @Override protected void onDestroy() {
        // onCreate always sets presenter, so it needs no null check here; unbinder can still be
        // null when no layout was set.
        super.onDestroy();
        presenter.detachLifecycle(getLifecycle());
        presenter.detachView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The action bar home button goes through onBackPressed, so it pops fragments exactly as
        // the back key does.
        if (item.getItemId() == android.R.id.home) {
            // アクションバーの戻るボタン
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showOAuthError(int code, String realmOAuth) {
        // Only a jp.selrerex.android.ui.BaseActivity opens the OAuth URL; any other activity
        // ignores the error.
        if (this instanceof jp.selrerex.android.ui.BaseActivity) {
            WebLinkActionHandler.openOAuthURL(this, code, realmOAuth);
        }
    }

    @Override public AndroidInjector<Fragment> supportFragmentInjector() {
        return supportFragmentInjector;
    }

    public interface BackPressHandler {
        boolean canBackPressed();
    }
}
