/*
 * Connects a fragment to its layout. The constructor looks up each view in the given root, stores
 * it in the fragment's fields, and wires four click listeners that call toggle, pickSentDate,
 * pickReceivedDate and search. unbind reverses this by nulling every field and removing each
 * listener. The four click-target fields keep the clickable views so their listeners can still be
 * detached after the fragment's references are cleared.
 */
package jp.selrerex.android.renew.mail.presentation.ui.advance_search;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.mail.R;

public class AdvanceSearchFragment_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind, which is how a second unbind call is detected.
	 */
	private AdvanceSearchFragment target;

	private View ivToggleClickTarget;
	private View btnSentDateClickTarget;
	private View btnReceivedDateClickTarget;
	private View btSearchClickTarget;

	public AdvanceSearchFragment_ViewBinding(AdvanceSearchFragment target, View source) {
		this.target = target;

		// findRequiredViewAsType throws when the id is missing from the layout or the view has
		// another type, so a layout mismatch fails at bind time rather than at first use.
		target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_search, "field 'ivSearch'", ImageView.class);
		target.tvToolbarListTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarListTitle'", TextView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.iv_toggle, "field 'ivToggle' and method 'toggle'");
		target.ivToggle = Utils.castView(view, R.id.iv_toggle, "field 'ivToggle'", ImageView.class);
		ivToggleClickTarget = view;
		// DebouncingOnClickListener drops a click that closely follows another, so a quick double
		// tap does not open two pickers or run search twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				// The clicked view is cast to ImageView to match the parameter type of toggle.
				target.toggle(Utils.castParam(view, "doClick", 0, "toggle", 0, ImageView.class));
			}
		});
		target.edtSender = Utils.findRequiredViewAsType(source, R.id.edtAsSender, "field 'edtSender'", AppCompatAutoCompleteTextView.class);
		target.edtReceiver = Utils.findRequiredViewAsType(source, R.id.edtAsReceiver, "field 'edtReceiver'", AppCompatAutoCompleteTextView.class);
		target.edtSubject = Utils.findRequiredViewAsType(source, R.id.edtAsSubject, "field 'edtSubject'", EditText.class);
		target.edtContent = Utils.findRequiredViewAsType(source, R.id.edtAsContent, "field 'edtContent'", EditText.class);
		target.cbSentDate = Utils.findRequiredViewAsType(source, R.id.cbAsSentDate, "field 'cbSentDate'", CheckBox.class);
		target.cbReceivedDate = Utils.findRequiredViewAsType(source, R.id.cbAsReceivedDate, "field 'cbReceivedDate'", CheckBox.class);
		view = Utils.findRequiredView(source, R.id.btnAsSentDate, "field 'btnSentDate' and method 'pickSentDate'");
		target.btnSentDate = Utils.castView(view, R.id.btnAsSentDate, "field 'btnSentDate'", Button.class);
		btnSentDateClickTarget = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.pickSentDate();
			}
		});
		view = Utils.findRequiredView(source, R.id.btnAsReceivedDate, "field 'btnReceivedDate' and method 'pickReceivedDate'");
		target.btnReceivedDate = Utils.castView(view, R.id.btnAsReceivedDate, "field 'btnReceivedDate'", Button.class);
		btnReceivedDateClickTarget = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.pickReceivedDate();
			}
		});
		view = Utils.findRequiredView(source, R.id.btnAsSearch, "field 'btSearch' and method 'search'");
		target.btSearch = Utils.castView(view, R.id.btnAsSearch, "field 'btSearch'", Button.class);
		btSearchClickTarget = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.search();
			}
		});
		target.advanceSearchContainer = Utils.findRequiredViewAsType(source, R.id.advance_search_container, "field 'advanceSearchContainer'", LinearLayout.class);
	}

	@Override
	public void unbind() {
		AdvanceSearchFragment target = this.target;
		// Calling unbind a second time throws, because target was nulled by the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ivSearch = null;
		target.tvToolbarListTitle = null;
		target.ivToggle = null;
		target.edtSender = null;
		target.edtReceiver = null;
		target.edtSubject = null;
		target.edtContent = null;
		target.cbSentDate = null;
		target.cbReceivedDate = null;
		target.btnSentDate = null;
		target.btnReceivedDate = null;
		target.btSearch = null;
		target.advanceSearchContainer = null;

		// Listeners are removed through the stored click targets, because the fragment fields that
		// pointed to these views were just nulled.
		ivToggleClickTarget.setOnClickListener(null);
		ivToggleClickTarget = null;
		btnSentDateClickTarget.setOnClickListener(null);
		btnSentDateClickTarget = null;
		btnReceivedDateClickTarget.setOnClickListener(null);
		btnReceivedDateClickTarget = null;
		btSearchClickTarget.setOnClickListener(null);
		btSearchClickTarget = null;
	}
}
