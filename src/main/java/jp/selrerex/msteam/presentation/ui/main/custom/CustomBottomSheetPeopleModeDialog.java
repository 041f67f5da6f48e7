/*
 * Shows a bottom sheet where the user picks between the all and teams people modes. newInstance
 * stores the current mode in the arguments Bundle, and onCreateView inflates the layout and binds
 * the views. onViewCreated reads the mode back and marks the matching row with a check mark and
 * blue text, leaving only the other row clickable. Tapping a row dismisses the sheet and asks the
 * hosting MSTMainActivity to switch the people fragment to that mode.
 */
package jp.selrerex.msteam.presentation.ui.main.custom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import jp.selrerex.common.resources.R;
import jp.selrerex.common.resources.R2;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;

/**
 * Custom BottomSheetDialogFragment
 */
public class CustomBottomSheetPeopleModeDialog extends BottomSheetDialogFragment {

    public static final String TAG = CustomBottomSheetPeopleModeDialog.class.getSimpleName();

    /**
     * Host activity, captured in onViewCreated; both click handlers call into it, so they rely on
     * it being set before any tap.
     */
    private MSTMainActivity mstMainActivity;

    /**
     * Mode currently in effect, read from the arguments; onViewCreated styles the rows only for
     * "PEOPLE_MODE_ALL" or "PEOPLE_MODE_TEAMS".
     */
    private String peopleMode;

    /**
     * These fields are filled in by ButterKnife.bind in onCreateView; the two row layouts also
     * receive the click handlers declared below.
     */
    @BindView(R2.id.ll_bottom_sheet_all_mode) LinearLayout llBottomSheetAllMode;
    @BindView(R2.id.ll_bottom_sheet_teams_mode) LinearLayout llBottomSheetTeamsMode;
    @BindView(R2.id.checked_people_all_mode) ImageView checkedPeopleAllMode;
    @BindView(R2.id.checked_people_teams_mode) ImageView checkedPeopleTeamsMode;
    @BindView(R2.id.tv_bottom_sheet_all_mode) TextView tvAllMode;
    @BindView(R2.id.tv_bottom_sheet_teams_mode) TextView tvTeamMode;

    /**
     * Copies the mode out of the arguments; with no arguments, peopleMode keeps its previous
     * value, which is null on a fresh instance.
     */
    private void handleArgument(Bundle arguments) {
        if (arguments == null) {
            return;
        }

        this.peopleMode = arguments.getString("PEOPLE_MODE_KEY");
    }

    /**
     * Passes the mode through the arguments Bundle rather than a constructor parameter, because
     * the fragment framework keeps arguments when it recreates the fragment.
     */
    public static CustomBottomSheetPeopleModeDialog newInstance(String peopleMode) {

        Bundle args = new Bundle();
        args.putString("PEOPLE_MODE_KEY", peopleMode);

        CustomBottomSheetPeopleModeDialog fragment = new CustomBottomSheetPeopleModeDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.bottom_sheet_dialog_people_mode_layout, container, false);

        // Binding has to happen here, before onViewCreated reads or styles any of the annotated
        // fields.
        ButterKnife.bind(this, contentView);

        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // argument
        handleArgument(getArguments());

        // The cast throws ClassCastException if the sheet is shown from any activity other than
        // MSTMainActivity.
        this.mstMainActivity = (MSTMainActivity) getActivity();

        // peopleMode must be non-null here, because a switch on a null String throws
        // NullPointerException; any other unmatched value leaves the layout's default styling. For
        // "PEOPLE_MODE_ALL", the all row gets its check mark and blue text and is made
        // unclickable, so picking the current mode again does nothing, while the teams row stays
        // tappable.
        switch (peopleMode) {
            case "PEOPLE_MODE_ALL":
                this.checkedPeopleAllMode.setVisibility(View.VISIBLE);
                this.checkedPeopleTeamsMode.setVisibility(View.GONE);
                this.tvAllMode.setTextColor(getResources().getColor(R.color.default_blue));
                this.tvTeamMode.setTextColor(getResources().getColor(R.color.black));
                this.llBottomSheetAllMode.setClickable(false);
                this.llBottomSheetTeamsMode.setClickable(true);
                break;
            // Same styling as the case above with the two rows' roles swapped, so only the all row
            // can be tapped.
            case "PEOPLE_MODE_TEAMS":
                this.checkedPeopleAllMode.setVisibility(View.GONE);
                this.checkedPeopleTeamsMode.setVisibility(View.VISIBLE);
                this.tvAllMode.setTextColor(getResources().getColor(R.color.black));
                this.tvTeamMode.setTextColor(getResources().getColor(R.color.default_blue));
                this.llBottomSheetAllMode.setClickable(true);
                this.llBottomSheetTeamsMode.setClickable(false);
                break;
        }
    }

    /**
     * Closes the sheet first, then asks the activity to switch to the all mode.
     */
    @OnClick(R2.id.ll_bottom_sheet_all_mode)
    public void onAllModeButtonClick() {
        this.dismiss();
        this.mstMainActivity.performSwitchPeopleFragment("PEOPLE_MODE_ALL");
    }

    /**
     * Same flow as the all-mode handler, but requests "PEOPLE_MODE_TEAMS".
     */
    @OnClick(R2.id.ll_bottom_sheet_teams_mode)
    public void onTeamsModeButtonClick() {
        this.dismiss();
        this.mstMainActivity.performSwitchPeopleFragment("PEOPLE_MODE_TEAMS");
    }
}
