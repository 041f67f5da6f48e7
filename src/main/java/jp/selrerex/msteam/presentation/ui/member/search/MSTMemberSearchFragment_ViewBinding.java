/*
 * Connects MSTMemberSearchFragment to its inflated layout using ButterKnife. The constructor looks
 * up the list, search field and not-found label and stores them in the fragment's fields. It also
 * attaches a text watcher that forwards edits to onTextSearchChange and a click listener that
 * calls clickCancel. unbind reverses all of this once, so the views no longer reference the
 * fragment.
 */
package jp.selrerex.msteam.presentation.ui.member.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import jp.selrerex.common.res.R;

public class MSTMemberSearchFragment_ViewBinding implements Unbinder {
    private MSTMemberSearchFragment target;

    /**
     * The search field, its watcher and the cancel button are kept so that unbind can detach the
     * exact listeners it added.
     */
    private View viewEdtSearch;

    private TextWatcher viewEdtSearchTextWatcher;

    private View viewBtnCancel;

    public MSTMemberSearchFragment_ViewBinding(final MSTMemberSearchFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException when the id is missing from the layout;
        // the description string names the field in that message.
        target.rvMemberSearch = Utils.findRequiredViewAsType(source, R.id.rv_member_search, "field 'rvMemberSearch'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.edt_search, "field 'edtSearch' and method 'onTextSearchChange'");
        target.edtSearch = Utils.castView(view, R.id.edt_search, "field 'edtSearch'", EditText.class);
        viewEdtSearch = view;
        // Only afterTextChanged does any work; the other two callbacks are empty, so the fragment
        // sees each final text exactly once per edit.
        viewEdtSearchTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                target.onTextSearchChange(Utils.castParam(editable, "afterTextChanged", 0, "onTextSearchChange", 0, CharSequence.class));
            }
        };
        ((TextView) view).addTextChangedListener(viewEdtSearchTextWatcher);
        target.tvNotFound = Utils.findRequiredViewAsType(source, R.id.tv_not_found, "field 'tvNotFound'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'clickCancel'");
        viewBtnCancel = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // calls clickCancel once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickCancel();
            }
        });
    }

    @Override
    public void unbind() {
        MSTMemberSearchFragment target = this.target;
        // Clearing target first makes a second unbind call throw instead of touching views that
        // have already been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvMemberSearch = null;
        target.edtSearch = null;
        target.tvNotFound = null;

        ((TextView) viewEdtSearch).removeTextChangedListener(viewEdtSearchTextWatcher);
        viewEdtSearchTextWatcher = null;
        viewEdtSearch = null;

        viewBtnCancel.setOnClickListener(null);
        viewBtnCancel = null;
    }
}
