/*
 * Binds the add-member fragment's views to its fields and connects its input events, and unbind
 * reverses all of it. The constructor looks up each view by id in the source view, stores it on
 * the target and hooks the search box, done button and back button to the fragment's handlers.
 * References to the three hooked views and the text watcher are kept here so unbind can detach
 * exactly those listeners. Unbind works only once per binding and clears every field the
 * constructor set.
 */
package jp.selrerex.msteam.presentation.ui.member.add;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.chip.ChipGroup;

import jp.selrerex.common.resource.R;
import jp.selrerex.msteam.presentation.ui.main.custom.MaxHeightNestedScrollView;

public class MSTMemberAddFragment_ViewBinding implements Unbinder {
    private MSTMemberAddFragment target;

    private View viewEdtInput;

    private TextWatcher viewEdtInputTextWatcher;

    private View viewIbDone;

    private View viewIbBack;

    /**
     * Each findRequiredView call throws when its id is absent from source, and the quoted
     * description names the field or method in the error, so the layout must contain every id used
     * here.
     */
    public MSTMemberAddFragment_ViewBinding(final MSTMemberAddFragment target, View source) {
        this.target = target;

        View view;
        target.cgMember = Utils.findRequiredViewAsType(source, R.id.cg_member, "field 'cgMember'", ChipGroup.class);
        view = Utils.findRequiredView(source, R.id.edt_input, "field 'edtInput' and method 'onTextSearchChange'");
        target.edtInput = Utils.castView(view, R.id.edt_input, "field 'edtInput'", EditText.class);
        viewEdtInput = view;
        // Only afterTextChanged forwards to the fragment, so onTextSearchChange receives the full
        // text after each edit, not the changed range.
        viewEdtInputTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.onTextSearchChange(Utils.castParam(s, "afterTextChanged", 0, "onTextSearchChange", 0, CharSequence.class));
            }
        };
        ((TextView) view).addTextChangedListener(viewEdtInputTextWatcher);
        target.rvMemberSuggestion = Utils.findRequiredViewAsType(source, R.id.rv_member_suggestion, "field 'rvMemberSuggestion'", RecyclerView.class);
        target.svMemberTag = Utils.findRequiredViewAsType(source, R.id.sv_member_tag, "field 'svMemberTag'", MaxHeightNestedScrollView.class);
        view = Utils.findRequiredView(source, R.id.ib_done, "field 'ibDone' and method 'clickDone'");
        target.ibDone = Utils.castView(view, R.id.ib_done, "field 'ibDone'", AppCompatImageButton.class);
        viewIbDone = view;
        // The debouncing listener ignores clicks that follow one another too quickly, so a fast
        // double tap does not run clickDone twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickDone();
            }
        });
        target.tvNotFound = Utils.findRequiredViewAsType(source, R.id.tv_not_found, "field 'tvNotFound'", TextView.class);
        target.tvSuggestion = Utils.findRequiredViewAsType(source, R.id.tv_suggestion, "field 'tvSuggestion'", TextView.class);
        // The back button gets no field on the fragment; it is looked up only to attach clickBack.
        view = Utils.findRequiredView(source, R.id.ib_back, "method 'clickBack'");
        viewIbBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBack();
            }
        });
    }

    @Override
    public void unbind() {
        MSTMemberAddFragment target = this.target;
        // A second unbind throws because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cgMember = null;
        target.edtInput = null;
        target.rvMemberSuggestion = null;
        target.svMemberTag = null;
        target.ibDone = null;
        target.tvNotFound = null;
        target.tvSuggestion = null;

        ((TextView) viewEdtInput).removeTextChangedListener(viewEdtInputTextWatcher);
        viewEdtInputTextWatcher = null;
        viewEdtInput = null;
        // Clearing the click listeners stops the two buttons from calling into the fragment after
        // its fields are nulled.
        viewIbDone.setOnClickListener(null);
        viewIbDone = null;
        viewIbBack.setOnClickListener(null);
        viewIbBack = null;
    }
}
