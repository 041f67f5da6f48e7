/*
 * Binds the fragment's layout views to its fields and wires their events. The back, done and both
 * privacy views forward clicks to the fragment, and every text change in the name field calls
 * onEdtNameChange. The constructor looks each view up by resource id and throws if a required one
 * is missing or has the wrong type. unbind reverses this once: it clears the fragment's view
 * fields, detaches each listener and drops the references kept for that purpose.
 */
package jp.selrerex.msteam.presentation.ui.teams.createteam;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.core.widget.avatar.GroupAvatarLayout;
import jp.selrerex.common.res.R;

public class CreateTeamFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind and used as the marker that the bindings were already cleared.
     */
    private CreateTeamFragment target;
    /**
     * Each view that gets a listener is kept here so unbind can detach that listener later.
     */
    private View backButtonView;
    private View doneButtonView;
    private View edtNameView;
    private TextWatcher edtNameTextWatcher;
    private View tvPrivacyView;
    private View tvPrivacyLabelView;

    public CreateTeamFragment_ViewBinding(final CreateTeamFragment target, View source) {
        this.target = target;
        View view;

        target.appbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'appbarTitle'", TextView.class);
        target.tvNameLabel = Utils.findRequiredViewAsType(source, R.id.tv_name_label, "field 'tvNameLabel'", TextView.class);
        // backButton stays a plain View, so no cast is done, unlike doneButton, which must be an
        // ImageView.
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'backButton' and method 'onClickBack'");
        target.backButton = view;
        backButtonView = view;
        // DebouncingOnClickListener ignores clicks on any debounced view until the main thread
        // runs its pending re-enable, so a quick double tap triggers only one action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_right, "field 'doneButton' and method 'onClickDone'");
        target.doneButton = Utils.castView(view, R.id.iv_right, "field 'doneButton'", ImageView.class);
        doneButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDone();
            }
        });
        target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'imgAvatar'", GroupAvatarLayout.class);
        view = Utils.findRequiredView(source, R.id.edt_name, "field 'edtName' and method 'onEdtNameChange'");
        target.edtName = Utils.castView(view, R.id.edt_name, "field 'edtName'", EditText.class);
        edtNameView = view;
        // Only onTextChanged forwards, so onEdtNameChange runs on every edit, including text set
        // from code; the other two callbacks do nothing.
        edtNameTextWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onEdtNameChange();
            }
        };
        ((TextView) view).addTextChangedListener(edtNameTextWatcher);
        target.edtDescription = Utils.findRequiredViewAsType(source, R.id.edt_description, "field 'edtDescription'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_privacy, "field 'tvPrivacy' and method 'onClickPrivacy'");
        target.tvPrivacy = Utils.castView(view, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
        tvPrivacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPrivacy();
            }
        });
        target.privacyGroup = Utils.findRequiredView(source, R.id.privacy_group, "field 'privacyGroup'");
        // The privacy label is not stored in the fragment. It only shares the onClickPrivacy
        // handler with tvPrivacy, so a tap on either view calls the same method.
        view = Utils.findRequiredView(source, R.id.tv_privacy_label, "method 'onClickPrivacy'");
        tvPrivacyLabelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPrivacy();
            }
        });
    }

    @Override
    public void unbind() {
        CreateTeamFragment target = this.target;
        // A second call to unbind throws instead of repeating the cleanup.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.appbarTitle = null;
        target.tvNameLabel = null;
        target.backButton = null;
        target.doneButton = null;
        target.imgAvatar = null;
        target.edtName = null;
        target.edtDescription = null;
        target.tvPrivacy = null;
        target.privacyGroup = null;

        // Detaching the listeners stops the views from holding the fragment through the anonymous
        // listener classes.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        doneButtonView.setOnClickListener(null);
        doneButtonView = null;
        ((TextView) edtNameView).removeTextChangedListener(edtNameTextWatcher);
        edtNameTextWatcher = null;
        edtNameView = null;
        tvPrivacyView.setOnClickListener(null);
        tvPrivacyView = null;
        tvPrivacyLabelView.setOnClickListener(null);
        tvPrivacyLabelView = null;
    }
}
