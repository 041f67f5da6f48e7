/*
 * Common base for the app's presenter-driven dialog fragments, injected by Dagger through
 * DaggerAppCompatDialogFragment. onCreate passes the fragment arguments and then the host
 * activity's intent extras to overridable hooks, and onCreateView inflates and binds the subclass
 * layout. onViewCreated takes the presenter from a fragment-scoped PresenterHolder and attaches it
 * before calling onSetMenuToolbar and onViewReady. onDestroyView detaches the presenter while the
 * holder keeps it for the next view, and onDestroy unbinds the views. The class also runs HTML
 * conversion tasks, reads the host's font scale and forwards OAuth errors to the host.
 */
package jp.selrerex.android.renew.core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import dagger.android.support.DaggerAppCompatDialogFragment;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts.OAuthErrorView;
import jp.selrerex.android.renew.core.base.mvp.PresenterContracts.PresenterView;
import jp.selrerex.android.renew.core.base.viewmodel.PresenterHolder;
import jp.selrerex.android.renew.core.task.HtmlConversionTask;
import jp.selrerex.android.ui.WebLinkActionHandler;
import jp.selrerex.android.ui.util.TextScaler;

/**
 * アプリケーション内のFragmentを共通化するための基底クラス
 */

public abstract class BaseDialogFragment<V extends OAuthErrorView,
        P extends PresenterView<V>>
        extends DaggerAppCompatDialogFragment
        implements Toolbar.OnMenuItemClickListener, OAuthErrorView {

    @Inject protected DumpToIgnoreCompiledError dumpToIgnoreCompiledError;

    /**
     * Stays null when getResourceLayout returns 0, in which case onCreateView returns null.
     */
    protected ViewGroup rootView;

    private Unbinder unbinder;

    /**
     * The latest conversion started by replaceStrToHtmlFormat, kept so that a newer call can
     * cancel it.
     */
    private HtmlConversionTask task;

    protected P presenter;

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Returns false so the toolbar treats the click as unhandled unless a subclass overrides
        // this.
        return false;
    }

    /**
     * 利用するPresenterを返却します。
     *
     * @return {@link V}を実装し、{@link P}によってバインドされたFragmentから
     * 利用されるPresenterクラスを返却してください。
     */
    @NonNull protected abstract P initPresenter();

    protected abstract void onSetMenuToolbar();

    /**
     * 必要な初期化処理を行います。
     *
     * @param savedInstanceState InstanceStateから生成されるBundle
     */
    protected abstract void onViewReady(Bundle savedInstanceState);

    protected int getMenuResource() {
        return 0;
    }

    @Override public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are handed over before the host's extras, and each hook runs only when its
        // bundle is non-null; both hooks do nothing by default.
        Bundle arguments = getArguments();
        if (arguments != null) {
            handleArguments(arguments);
        }
        // Reads the host activity's intent, so every fragment in that activity sees the same
        // extras.
        if (getActivity() != null && getActivity().getIntent() != null
                && getActivity().getIntent().getExtras() != null) {
            handleExtras(getActivity().getIntent().getExtras());
        }
    }

    @Override public View onCreateView(
            final LayoutInflater inflater, @Nullable final ViewGroup container, final Bundle savedInstanceState) {
        // With layout 0, nothing is inflated and null is returned; the framework then skips
        // onViewCreated, so no presenter gets attached.
        if (getResourceLayout() != 0) {
            rootView = (ViewGroup) inflater.inflate(getResourceLayout(), container, false);
            unbinder = ButterKnife.bind(this, rootView);
        }

        return rootView;
    }

    @SuppressWarnings("unchecked")
    @CallSuper @Override public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewModelProvider provider = ViewModelProviders.of(this);

        // Unlike BaseActivity, a stored presenter is reused whatever its view, so it survives
        // destruction and recreation of this fragment's view.
        PresenterHolder holder = provider.get(PresenterHolder.class);

        boolean newPresenter = false;

        if (holder.getPresenter() == null) {
            holder.setPresenter(initPresenter());
            newPresenter = true;
        }

        presenter = (P) holder.getPresenter();
        // Attached before onSetMenuToolbar and onViewReady so both can already use the presenter.
        presenter.attachLifecycle(getLifecycle());
        presenter.attachView((V) this);

        if (newPresenter) {
            // Presenterが生成された場合に1度だけ行う処理
            presenter.onPresenterCreated();
        }


        onSetMenuToolbar();
        onViewReady(savedInstanceState);
    }

    protected void handleArguments(Bundle bundle) {

    }

    protected void handleExtras(Bundle bundle) {

    }

    @Override public void onDestroyView() {
        super.onDestroyView();

        // The null check covers a fragment whose view was never created and so never received a
        // presenter.
        if (presenter != null) {
            presenter.detachLifecycle(getLifecycle());
            presenter.detachView();
        }
    }

    @CallSuper
    @Override public void onDestroy() {
        super.onDestroy();
        // Views are unbound only here, after onDestroyView has already detached the presenter.
        if (rootView != null) {
            rootView = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
        }

    }

    @LayoutRes protected abstract int getResourceLayout();

    protected void replaceStrToHtmlFormat(String body,
                                          HtmlConversionTask.Callback callback) {
        // Any task started earlier by this fragment is cancelled, with interruption allowed,
        // before the next one starts.
        if (task != null) {
            task.cancel(true);
        }
        // The host activity must be this package's BaseActivity, or this cast throws.
        task = new HtmlConversionTask((BaseActivity) getActivity(),
                callback, body);
        task.execute();
    }

    public TextScaler.FontSize getScaleLevel() {
        FragmentActivity activity = getActivity();
        // A detached fragment (null activity) or a host of any other type falls back to SMALL.
        if (activity instanceof BaseActivity) {
            return ((BaseActivity) activity).getScaleLevel();
        }
        return TextScaler.FontSize.SMALL;
    }


    @Override
    public void showOAuthError(int code, String realmOAuth) {
        // Only a jp.selrerex.android.ui.BaseActivity host opens the OAuth URL; otherwise the error
        // is ignored.
        if (getActivity() instanceof jp.selrerex.android.ui.BaseActivity) {
            WebLinkActionHandler.openOAuthURL((jp.selrerex.android.ui.BaseActivity) getActivity(), code, realmOAuth);
        }
    }
}
