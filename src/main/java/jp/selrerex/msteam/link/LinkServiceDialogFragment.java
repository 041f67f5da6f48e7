/*
 * Builds a dialog that places an options view inside its root layout at a vertical offset given at
 * creation. newInstance stores the offset and the user in the fragment arguments. onCreateView
 * inflates the frame, adds the options view pinned to the right edge at that offset, and makes
 * viewDump dismiss the dialog when clicked.
 */
package jp.selrerex.msteam.link;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import jp.selrerex.core.resources.R;
import jp.selrerex.msteam.repository.ChatUser;

/**
 * Popup of a person's service actions, opened from the people lists at the tapped row's screen Y;
 * a tap outside the actions closes it.
 */
public class LinkServiceDialogFragment extends DialogFragment {
    private static final String ARGS_COORDINATE_Y = "ARGS_COORDINATE_Y";
    private static final String USER_PARAM = "USER_PARAM";

    RelativeLayout rlRoot;
    View viewDump;

    /**
     * The offset goes into the arguments rather than a field because arguments survive re-creation
     * of the fragment, and onCreateView reads it back from them.
     */
    public static LinkServiceDialogFragment newInstance(float y, ChatUser user) {
        Bundle args = new Bundle();
        args.putFloat(ARGS_COORDINATE_Y, y);
        args.putSerializable(USER_PARAM, user);
        LinkServiceDialogFragment dialog = new LinkServiceDialogFragment();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_link_service, container, false);
        ButterKnife.bind(this, view);
        // Passing rlRoot with attachToRoot false builds layout params that suit the future parent
        // without attaching the view yet. The view is added two steps later with its own params.
        View options = inflater.inflate(R.layout.dialog_service_option, rlRoot, false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Missing arguments give 0, negative offsets clamp to 0, and fractions are cut off. For
        // example, 340.7 becomes a 340 px top margin and -12.5 becomes 0.
        params.topMargin = Math.max(0, (int) (getArguments() == null ? 0 : getArguments().getFloat(ARGS_COORDINATE_Y)));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlRoot.addView(options, params);
        viewDump.setOnClickListener(v -> dismiss());
        return view;
    }
}
