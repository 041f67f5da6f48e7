package jp.selrerex.android.renew.core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import dagger.android.support.DaggerFragment;

import jp.selrerex.android.renew.core.base.viewmodel.PresenterHolder;
import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.android.ui.WebLinkActionHandler;
import jp.selrerex.android.ui.util.TextScaler;

/**
 * Base class for fragments using Presenter (MVP Architecture).
 * The root view is created once and reused when the view is created again.
 *
 * @param <V> the type of view of this presenter
 * @param <P> this fragment is being used Presenter class
 */
public abstract class BaseStateFragment<V extends PresenterContracts.OAuthErrorView, P extends PresenterContracts.PresenterView<V>>
        extends DaggerFragment
        implements Toolbar.OnMenuItemClickListener, PresenterContracts.OAuthErrorView {

    protected ViewGroup rootView;
    protected P presenter;
    private Unbinder unbinder;

    protected abstract int getResourceLayout();

    protected abstract P initPresenter();

    /**
     * Called once the root view is created and the presenter is attached.
     */
    protected abstract void onViewReady(Bundle savedInstanceState);

    /**
     * Menu resource of the toolbar.
     *
     * @return the resource id of menu, 0 for none
     */
    protected int getMenuResource() {
        return 0;
    }

    /**
     * Getting the scale level of the hosting activity.
     *
     * @return the scale level of the activity, or SMALL when it is not a BaseActivity
     */
    public TextScaler.FontSize getScaleLevel() {
        FragmentActivity activity = getActivity();
        // With no host activity, instanceof is false and SMALL is returned.
        return activity instanceof BaseActivity ? ((BaseActivity) activity).getScaleLevel() : TextScaler.FontSize.SMALL;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            handleArguments(arguments);
        }

        if(getActivity() != null && getActivity().getIntent() != null
                && getActivity().getIntent().getExtras() != null) {
            handleExtras(getActivity().getIntent().getExtras());
        }
    }

    protected void handleExtras(Bundle bundle) {
    }

    protected void handleArguments(Bundle arguments) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The root view is inflated once per fragment instance and returned again on later calls.
        // Binding and presenter setup in createRootView therefore happen only the first time;
        // rootView is cleared in onDestroy. The presenter detached in onDestroyView is attached
        // again when the kept root view is returned.
        if (this.rootView != null) {
            this.presenter.attachLifecycle(getLifecycle());
            this.presenter.attachView((V) this);
        }
        return this.rootView == null ? this.createRootView(inflater, container, savedInstanceState) : this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter lives in a ViewModel holder and outlives the view, so it is detached
        // whenever the view is destroyed.
        this.presenter.detachLifecycle(getLifecycle());
        this.presenter.detachView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        this.rootView = null;
        if (this.unbinder != null) this.unbinder.unbind();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    private View createRootView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Unlike BaseFragment, a layout of 0 is not treated as "no view"; a real layout is
        // expected.
        this.rootView = (ViewGroup) inflater.inflate(getResourceLayout(), container, false);
        this.unbinder = ButterKnife.bind(this, this.rootView);

        // The ViewModel-scoped holder keeps the presenter across configuration changes.
        // initPresenter runs only when the holder is empty, and onPresenterCreated only for a new
        // presenter.
        PresenterHolder presenterHolder = ViewModelProviders.of(this).get(PresenterHolder.class);
        boolean isNewPresenter = false;
        if (presenterHolder.getPresenter() == null) {
            P presenter = this.initPresenter();
            presenterHolder.setPresenter(presenter);
            isNewPresenter = true;
        }

        // The casts are unchecked: the subclass must implement V.
        this.presenter = (P) presenterHolder.getPresenter();
        this.presenter.attachLifecycle(getLifecycle());
        this.presenter.attachView((V) this);
        if (isNewPresenter) this.presenter.onPresenterCreated();

        // onViewReady runs only when the root view is first built, not when a kept root view is
        // returned.
        this.onViewReady(savedInstanceState);
        return this.rootView;
    }

    @Override
    public void showOAuthError(int errorCode, String errorMessage) {
        if (getActivity() instanceof jp.selrerex.android.ui.BaseActivity) {
            WebLinkActionHandler
                    .openOAuthURL((jp.selrerex.android.ui.BaseActivity) getActivity(),
                            errorCode, errorMessage);
        }
    }
}
