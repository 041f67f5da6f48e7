/*
 * Fragment base that wires a layout, view binding and a request executor. onCreate passes any
 * arguments to the handleArguments hook, creates a new RequestExecutor for this fragment and gives
 * it to the presenter from getPresenter. onCreateView inflates getResourceLayout and binds views
 * with ButterKnife, and onDestroy drops the root view and unbinds.
 */
package jp.selrerex.msteam.presentation.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import jp.selrerex.businesschat.api.RequestExecutor;

public abstract class MSTBaseFragment extends Fragment {

    /**
     * Unbinds views in onDestroy.
     */
    private Unbinder unbinder;



    protected ViewGroup rootView;



    /**
     * Created in onCreate.
     */
    protected RequestExecutor spiceManager;



    protected abstract int getResourceLayout();

    protected abstract SpiceManagerInjection.SpiceManagerSetter getPresenter();

    protected void handleArguments(final Bundle arguments) {

    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = this.getArguments();
        if (arguments != null) {
            this.handleArguments(arguments);
        }

        // getPresenter is called during onCreate, after handleArguments. A null presenter is
        // skipped, but spiceManager is still created.
        SpiceManagerInjection.SpiceManagerSetter presenter = this.getPresenter();
        RequestExecutor executor = new RequestExecutor();
        this.spiceManager = executor;

        if (presenter != null) {
            presenter.setBusinessChatSpiceManager(executor);
        }
    }



    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup parent, final Bundle savedInstanceState) {
        // A layout id of 0 skips inflation and binding, so this returns null and unbinder stays
        // null.
        if (this.getResourceLayout() != 0) {
            this.rootView = (ViewGroup) inflater.inflate(this.getResourceLayout(), parent, false);
            // Bind views
            this.unbinder = ButterKnife.bind(this, this.rootView);
        }

        return this.rootView;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        this.rootView = null;
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
    }



    

    /**
     * Returns null when the fragment is not attached or its host activity is not an
     * MSTBaseActivity.
     */
    public MSTBaseActivity getMSTBaseActivity() {
        MSTBaseActivity activity = null;
        final FragmentActivity obtainedActivity = this.getActivity();
        if (obtainedActivity instanceof MSTBaseActivity) {
            activity = (MSTBaseActivity) obtainedActivity;
        }
        return activity;
    }


}
