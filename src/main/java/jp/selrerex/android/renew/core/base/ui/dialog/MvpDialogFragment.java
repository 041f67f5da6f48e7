/*
 * Base for dialog fragments that inflate an optional layout, bind its views with ButterKnife and
 * connect a presenter kept in a PresenterHolder ViewModel. onCreateView inflates and binds, then
 * reuses the held presenter or asks the subclass for a new one, attaches the fragment's lifecycle
 * and the fragment itself as view, and calls onPresenterCreated only for a new presenter.
 * onViewCreated then hands control to the subclass through onViewReady. onDestroy detaches the
 * presenter and clears the view bindings.
 */
package jp.selrerex.android.renew.core.base.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import dagger.android.support.DaggerAppCompatDialogFragment;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts.OAuthErrorView;
import jp.selrerex.android.renew.core.base.mvp.PresenterContracts.PresenterView;
import jp.selrerex.android.renew.core.base.viewmodel.PresenterHolder;

public abstract class MvpDialogFragment<VIEW extends OAuthErrorView, PRESENTER extends PresenterView<VIEW>>
        extends DaggerAppCompatDialogFragment
        implements OAuthErrorView {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = null;

        // A layout id of 0 means nothing is inflated: onCreateView returns null and unbinder stays
        // null, which onDestroy checks before unbinding.
        if (getResourceLayout() != 0) {
            view = inflater.inflate(getResourceLayout(), container, false);
            unbinder = ButterKnife.bind(this, view);
        }

        // The presenter is kept in a ViewModel so it survives configuration changes
        PresenterHolder holder = ViewModelProviders.of(this).get(PresenterHolder.class);

        boolean isNewCreated = false;
        // A new presenter is requested when the holder has none or the held one reports no view,
        // and only then is onPresenterCreated fired.
        if (holder.getPresenter() == null || holder.getPresenter().getView() == null) {
            isNewCreated = true;
            holder.setPresenter(initPresenter());
        }

        // Unchecked cast: the holder returns whatever initPresenter produced, so a subclass must
        // return a PRESENTER there.
        this.presenter = (PRESENTER) holder.getPresenter();
        this.presenter.attachLifecycle(getLifecycle());
        // Casting this to VIEW requires the subclass to implement its VIEW type, otherwise this
        // throws ClassCastException.
        this.presenter.attachView((VIEW) this);
        if (isNewCreated)
            this.presenter.onPresenterCreated();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the attach calls of onCreateView; the presenter itself stays in the holder for
        // the next onCreateView.
        presenter.detachLifecycle(getLifecycle());
        presenter.detachView();

        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        onViewReady(savedInstanceState);
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected PRESENTER presenter;

    protected abstract int getResourceLayout();

    protected abstract PRESENTER initPresenter();

    protected abstract void onViewReady(@Nullable Bundle savedInstanceState);

    private Unbinder unbinder;
}
