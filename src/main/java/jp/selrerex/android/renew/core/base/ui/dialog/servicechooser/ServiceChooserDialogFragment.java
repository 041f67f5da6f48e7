/*
 * Full-screen dialog that lists services supplied by the presenter and reports the chosen service
 * or a cancel to a listener. The presenter arrives by field injection and is handed to the base
 * class through initPresenter; once it calls onServiceLoaded, an adapter is built from the auth
 * key and the list. Item clicks and the cancel button share clicksDisposable, which is created in
 * onCreate and disposed in onDestroy. On tablets the container is resized when the view is ready
 * and again on every configuration change.
 */
package jp.selrerex.android.renew.core.base.ui.dialog.servicechooser;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.R;
import jp.selrerex.android.renew.core.base.ui.dialog.MvpDialogFragment;
import jp.selrerex.android.renew.core.base.ui.dialog.servicechooser.adapter.ServiceChooserAdapter;
import jp.selrerex.android.renew.core.base.ui.dialog.servicechooser.contract.ServiceChooserContract;
import jp.selrerex.android.renew.core.base.util.click.ClickGuard;
import jp.selrerex.android.renew.core.widget.decoration.SpacingItemDecoration;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.WebLinkActionHandler;
import jp.selrerex.common.data.service.ServiceItem;

public class ServiceChooserDialogFragment
        extends MvpDialogFragment<ServiceChooserContract.ServiceChooserViewContract, ServiceChooserContract.ServiceChooserPresenterContract>
        implements ServiceChooserContract.ServiceChooserViewContract {

    /**
     * Callback for the dialog's result; onCanceled has an empty default, so implementers only need
     * to handle a choice.
     */
    public interface ServiceChooserListener {
        void onServiceChosen(ServiceItem item);
        default void onCanceled() {}
    }

    /**
     * The listener goes into a field rather than the arguments bundle; only the tablet flag is
     * stored in arguments.
     */
    public static ServiceChooserDialogFragment newInstance(ServiceChooserListener listener, boolean isTablet){
        ServiceChooserDialogFragment dialogFragment = new ServiceChooserDialogFragment();
        dialogFragment.listener = listener;

        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_TABLET, isTablet);
        dialogFragment.setArguments(bundle);

        return dialogFragment;
    }

    @Override
    protected int getResourceLayout() { return R.layout.dialog_service_chooser;  }

    @Override
    protected ServiceChooserContract.ServiceChooserPresenterContract initPresenter() {
        // Returns the injected field; MvpDialogFragment stores it in the holder only when no
        // usable presenter is held there already.
        return presenter;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        calculateContainerArea();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here because ClickGuard in onViewReady and the adapter in onServiceLoaded both
        // register their subscriptions on it.
        clicksDisposable = new CompositeDisposable();

        this.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppThemeDialog_FullScreen);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (clicksDisposable != null && !clicksDisposable.isDisposed())
            clicksDisposable.dispose();

        // After this an adapter built later would receive null and fall back to the base class's
        // click registration.
        clicksDisposable = null;
    }

    @Override
    public void onServiceLoaded(String authKey, List<ServiceItem> services) {
        // Each load builds a new adapter that replaces the previous one on the RecyclerView.
        adapter = new ServiceChooserAdapter(authKey, clicksDisposable);
        // After reporting the item the dialog closes; the state-loss variant lets dismissal go
        // ahead even after the host's state has been saved.
        adapter.setItemClickListener((viewId, view, item) -> {
            if (listener != null)
                listener.onServiceChosen(item);

            dismissAllowingStateLoss();
        });
        adapter.setDataList(services);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onViewReady(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null)
            isTablet = bundle.getBoolean(IS_TABLET);

        // The listener is cleared after onCanceled, so the cancel path reports to the listener at
        // most once.
        ClickGuard.guard(clicksDisposable, btnCancel, v -> {
            if (listener != null)
                listener.onCanceled();

            listener = null;
            dismissAllowingStateLoss();
        });
        recyclerView.addItemDecoration(new SpacingItemDecoration(
                getContext(),
                R.dimen.dimen_5,
                R.dimen.dimen_5
        ));

        calculateContainerArea();
    }

    @Override
    public void showOAuthError(int code, String message) {
        // The OAuth URL is opened only when the host activity is a BaseActivity; in any other case
        // the error is dropped.
        if (getActivity() instanceof BaseActivity)
            WebLinkActionHandler.openOAuthURL((BaseActivity) getActivity(), code, message);
    }

    // On tablets the dialog takes three fifths of the visible window in each direction
    private void calculateContainerArea(){
        // Posted to a Handler so the measurement runs after the current message; for example, a
        // visible frame of 1200 by 800 gives a container of 720 by 480.
        if (isTablet && getDialog().getWindow() != null) {
            Handler handler = new Handler();
            handler.post(() -> {
                Rect rect = new Rect();
                getDialog().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dialogContainer.getLayoutParams();
                params.width = rect.width() * 3 / 5;
                params.height = rect.height() * 3 / 5;
                dialogContainer.setLayoutParams(params);
            });
        }
    }

    private ServiceChooserListener listener;

    @BindView(R.id.recycler) RecyclerView recyclerView;
    @BindView(R.id.btn_cancel) View btnCancel;
    @BindView(R.id.dialog_container) ConstraintLayout dialogContainer;

    /**
     * Hides the base class's presenter field; initPresenter returns this one, and the base class
     * then keeps its own reference.
     */
    @Inject ServiceChooserContract.ServiceChooserPresenterContract presenter;

    private CompositeDisposable clicksDisposable;

    private boolean isTablet;

    /**
     * Arguments key for the tablet flag written in newInstance and read in onViewReady.
     */
    private static String IS_TABLET = "IS_TABLET";
    private ServiceChooserAdapter adapter;
}
