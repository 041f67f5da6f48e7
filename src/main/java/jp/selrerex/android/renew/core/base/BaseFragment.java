package jp.selrerex.android.renew.core.base;

import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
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

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.viewmodel.PresenterHolder;
import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.android.renew.core.listener.OnClickAbleLinkListener;
import jp.selrerex.android.renew.core.task.HtmlConversionTask;
import jp.selrerex.android.ui.WebLinkActionHandler;
import jp.selrerex.android.ui.util.TextScaler;

/**
 * base class for fragments using Presenter (MVP Architecture)
 *
 * @param <V> the type of view of this presenter
 * @param <P> this fragment is being used Presenter class
 */
public abstract class BaseFragment<V extends PresenterContracts.OAuthErrorView, P extends PresenterContracts.PresenterView<V>>
        extends DaggerFragment implements Toolbar.OnMenuItemClickListener, PresenterContracts.OAuthErrorView {

    protected ViewGroup rootView;
    protected P presenter;
    private Unbinder unbinder;
    private HtmlConversionTask task;
    @Inject
    protected DumpToIgnoreCompiledError dumpToIgnoreCompiledError;

    protected abstract int getResourceLayout();

    protected abstract P initPresenter();

    /**
     * menu resource of the toolbar
     *
     * @return the resource id of menu, 0 for none
     */
    protected int getMenuResource() {
        return 0;
    }

    /**
     * called after the presenter is attached so that the toolbar menu can be set up
     */
    protected abstract void onSetMenuToolbar();

    /**
     * called once the view is created and the presenter is attached
     */
    protected abstract void onViewReady(Bundle savedInstanceState);

    /**
     * getting the scale level of the hosting activity
     *
     * @return the scale level of the activity, or SMALL when it is not a BaseActivity
     */
    public TextScaler.FontSize getScaleLevel() {
        // A detached fragment has no activity; instanceof is false for null, so SMALL is returned
        // then as well.
        FragmentActivity activity = getActivity();
        return activity instanceof BaseActivity ? ((BaseActivity) activity).getScaleLevel() : TextScaler.FontSize.SMALL;
    }

    /**
     * getting the URLSpan that contains clickable link from htmlString
     *
     * @param htmlString html-string for translating to text style
     * @return spanned-text that contains the clickable link
     */
    public SpannableStringBuilder getSpannableStringBuilder(final String htmlString, final OnClickAbleLinkListener listener) {
        // Each URLSpan from the HTML is swapped for a ClickableSpan, so taps reach the listener
        // with the link's URL. Text without links comes back unchanged.
        Spanned spanned = Html.fromHtml(htmlString);
        SpannableStringBuilder span = new SpannableStringBuilder(spanned);
        URLSpan[] urls = span.getSpans(0, spanned.length(), URLSpan.class);

        for (URLSpan url : urls) {
            makeLinkClickable(span, url, listener);
        }
        return span;
    }

    public void makeLinkClickable(SpannableStringBuilder builder, final URLSpan span, final OnClickAbleLinkListener onClickAbleLinkListener) {
        // Range and flags are read before the URLSpan is removed, because a removed span reports
        // -1. The new span takes the same range and flags, so it covers the same text.
        int start = builder.getSpanStart(span);
        int end = builder.getSpanEnd(span);
        int flags = builder.getSpanFlags(span);

        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                onClickAbleLinkListener.onClickAbleLink(span.getURL());
            }
        };

        builder.setSpan(clickable, start, end, flags);
        builder.removeSpan(span);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fragment arguments are handled first, then the host activity's intent extras. Both hooks
        // do nothing by default and are skipped when there is nothing to pass.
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
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        //        resourceLayout = 0 means the fragment doesn't inflate a view
        //        otherwise the layout is inflated and its views are bound
        if (getResourceLayout() != 0) {
            // With a layout of 0, nothing is inflated and null is returned, so onViewCreated is
            // not called for this fragment.
            rootView = (ViewGroup) inflater.inflate(getResourceLayout(), container, false);
            unbinder = ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The holder is a ViewModel scoped to this fragment and outlives configuration changes, so
        // the same presenter is reused after a rotation. initPresenter runs only when the holder
        // is empty.
        PresenterHolder presenterHolder = ViewModelProviders.of(this).get(PresenterHolder.class);
        boolean isNewPresenter = false;
        if (presenterHolder.getPresenter() == null) {
            P presenter = initPresenter();
            presenterHolder.setPresenter(presenter);
            isNewPresenter = true;
        }

        // The casts are unchecked: the subclass must implement V.
        this.presenter = (P) presenterHolder.getPresenter();
        this.presenter.attachLifecycle(getLifecycle());
        this.presenter.attachView((V) this);
        // onPresenterCreated runs once per presenter, but the lifecycle and view are attached
        // again for every new view. The menu is set up before onViewReady.
        if (isNewPresenter) this.presenter.onPresenterCreated();
        onSetMenuToolbar();
        onViewReady(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The presenter outlives the view in its holder, so it is detached here to stop it
        // reaching a destroyed view.
        if (this.presenter != null) {
            this.presenter.detachLifecycle(getLifecycle());
            this.presenter.detachView();
        }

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

    /**
     * Converts the given string in a task, cancelling the previous conversion if any
     *
     * @param from     the string to convert
     * @param callback receives the result of the conversion
     */
    protected void replaceStrToHtmlFormat(String from, HtmlConversionTask.Callback callback) {
        // Only one conversion is kept at a time; a new request cancels the previous one.
        if (this.task != null) {
            this.task.cancel(true);
        }

        // The host must be this package's BaseActivity, or the cast throws ClassCastException.
        this.task = new HtmlConversionTask((BaseActivity) getActivity(), callback, from);
        this.task.execute();
    }

    @Override
    public void showOAuthError(int errorCode, String errorMessage) {

        // Only a jp.selrerex.android.ui.BaseActivity host opens the OAuth URL. With any other
        // host, or none, the error is dropped.
        if (getActivity() instanceof jp.selrerex.android.ui.BaseActivity) {
            WebLinkActionHandler
                    .openOAuthURL((jp.selrerex.android.ui.BaseActivity) getActivity(),
                            errorCode, errorMessage);
        }
    }
}
