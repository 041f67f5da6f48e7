/*
 * Shows a floating panel of phone, video and talk buttons, right-aligned and placed vertically
 * near a y coordinate supplied at creation. newInstance stores the coordinate and user in the
 * arguments, and onCreate reads them back. onCreateView binds the root views, inflates the panel
 * and computes its top margin. It then enables each button from the chat feature config and the
 * private-chat flag. setPrivateChat must therefore be called before the view is created, while the
 * listener from setInterFace is only read when a button is clicked. Each enabled button notifies
 * that listener, if any, and dismisses; a tap on the dump view also dismisses.
 */
package jp.selrerex.businesschat.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.models.User;
import jp.selrerex.common.data.config.BusinessChatFeatures;
import jp.selrerex.resources.app.AppResources;

public class LinkServiceDialogFragment extends DialogFragment {
    private static final String ARGS_COORDINATE_Y = "ARGS_COORDINATE_Y";
    private static final String USER_PARAM = "USER_PARAM";

    /**
     * Vertical position from the arguments, 0 when absent; the panel's top margin is derived from
     * it.
     */
    private float coorY;

    private ServiceActionListener iLinkServiceDialog;

    private User user;

    // rl_root
    @BindView(7720)
    RelativeLayout rlRoot;

    // view_dump
    @BindView(8367)
    View viewDump;

    private boolean isPrivateChat;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, AppResources.StyleRes.AppTheme_Dialog_Custom);
        getBundle();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Anchoring to the top makes the computed top margin count down from the window's top
        // edge.
        dialog.getWindow().setGravity(Gravity.TOP);
        dialog.getWindow().setBackgroundDrawableResource(AppResources.Color.transparent);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(AppResources.Layout2.dialog_fragment_link_service, container, false);
        // Must run before calculatePositionDynamicView, which adds the panel into the bound root
        // layout.
        ButterKnife.bind(this, view);
        calculatePositionDynamicView();
        return view;
    }

    private void getBundle() {
        Bundle bundle = getArguments();
        // Reset first so a missing argument leaves 0 rather than an earlier value.
        coorY = 0;
        if (bundle != null) {
            if (bundle.containsKey(ARGS_COORDINATE_Y)) {
                coorY = bundle.getFloat(ARGS_COORDINATE_Y);
            }
            if (bundle.containsKey(USER_PARAM)) {
                user = (User) bundle.getSerializable(USER_PARAM);
            }
        }
    }

    public static LinkServiceDialogFragment newInstance(float y, User user) {
        Bundle args = new Bundle();
        LinkServiceDialogFragment dialogLinkService = new LinkServiceDialogFragment();
        args.putFloat(ARGS_COORDINATE_Y, y);
        args.putSerializable(USER_PARAM, user);
        dialogLinkService.setArguments(args);
        return dialogLinkService;
    }

    public static LinkServiceDialogFragment newInstance(float y, User user, Chat chat) {
        Bundle args = new Bundle();
        LinkServiceDialogFragment dialogLinkService = new LinkServiceDialogFragment();
        args.putFloat(ARGS_COORDINATE_Y, y);
        args.putSerializable(USER_PARAM, user);
        dialogLinkService.setArguments(args);
        return dialogLinkService;
    }

    /**
     * Display height in pixels minus one item height; coordinates beyond this value fall within
     * the last item height of the display. Needs an attached activity to reach the window manager.
     */
    private int getLimitOfItemHeightWindow() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics.heightPixels - getResources().getDimensionPixelSize(AppResources.Dimen.people_item_height);
    }

    private int getTopMargin() {
        int heightOfItem = getResources().getDimensionPixelSize(AppResources.Dimen.people_item_height);
        int limitOfItemWindow = getLimitOfItemHeightWindow();
        int margin;
        // Near the top the panel sits one item height above the coordinate; lower down it is
        // lifted further by the dimen_50 size. For example, with a 100 px item on a 2000 px
        // display the limit is 1900, so y 500 gives a margin of 400, while y 1950 gives 1850 minus
        // the dimen_50 size.
        if (coorY <= limitOfItemWindow) {
            margin = (int) coorY - heightOfItem;
        } else {
            margin = (int) (coorY - heightOfItem - getResources().getDimensionPixelSize(AppResources.Dimen.dimen_50));
        }
        return margin;
    }

    private void calculatePositionDynamicView() {
        final LayoutInflater inflater =
                LayoutInflater.from(getContext());
        // Inflated without a parent, so its size comes only from the params built below.
        View dynamicView = inflater.inflate(AppResources.Layout2.dialog_service_option, null);
        int topMargin = getTopMargin();
        final RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(
                        getResources().getDimensionPixelSize(AppResources.Dimen.width_of_services),
                        getResources().getDimensionPixelSize(AppResources.Dimen.height_of_services));
        params.topMargin = topMargin;
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlRoot.addView(dynamicView, params);
        bindView(dynamicView);
    }

    /**
     * A disabled button gets no click listener, so it cannot trigger an action or dismiss the
     * dialog.
     */
    private void setupImageView(View button, boolean status, View.OnClickListener listener) {
        button.setEnabled(status);
        if (status) {
            button.setOnClickListener(listener);
        }
    }

    private void bindView(View view) {
        Button ivPhone = view.findViewById(AppResources.Id.iv_phone);
        Button ivVideo = view.findViewById(AppResources.Id.iv_video);
        Button ivTalk = view.findViewById(AppResources.Id.iv_talk);
        BusinessChatFeatures businessChatFeatures = BusinessChatManager.INSTANCE.getBusinessChatConfig();

        // When no feature config is available, phone and video stay disabled; talk depends only on
        // the private-chat flag.
        setupImageView(ivPhone, businessChatFeatures != null && !businessChatFeatures.isPhoneCallDisable(), mClickPhone);
        setupImageView(ivVideo, businessChatFeatures != null && !businessChatFeatures.isVideoCallDisable(), mClickVideoCall);
        setupImageView(ivTalk, !isPrivateChat, mClickTalk);

        viewDump.setOnClickListener(v -> dismiss());
    }

    public void setInterFace(ServiceActionListener iLinkServiceDialog) {
        this.iLinkServiceDialog = iLinkServiceDialog;
    }

    /**
     * Each click handler tolerates a missing listener and dismisses either way.
     */
    private View.OnClickListener mClickPhone = view -> {
        if (null != iLinkServiceDialog) {
            iLinkServiceDialog.startPhone();
        }
        dismiss();
    };

    private View.OnClickListener mClickVideoCall = view -> {
        if (null != iLinkServiceDialog) {
            iLinkServiceDialog.startVideo();
        }
        dismiss();
    };

    private View.OnClickListener mClickTalk = view -> {
        if (null != iLinkServiceDialog) {
            iLinkServiceDialog.startTalk();
        }
        dismiss();
    };

    public void setPrivateChat(boolean privateChat) {
        isPrivateChat = privateChat;
    }

    public interface ServiceActionListener {
        void startPhone();

        void startVideo();

        void startTalk();
    }

}
