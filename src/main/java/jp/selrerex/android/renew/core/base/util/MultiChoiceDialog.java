/*
 * A multi-select option dialog built on OptionListDialog. Each tap toggles an option in the shared
 * listChosen list and recolors its text. The single action button is relabeled with the "ok"
 * string and closes the dialog. Every dismissal reports the current listChosen to the
 * MultiOptionListener with isSubmitted false.
 */
package jp.selrerex.android.renew.core.base.util;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.ResourceIds;
import jp.selrerex.android.ui.util.TextScaler;

public class MultiChoiceDialog extends OptionListDialog {

	private MultiOptionListener listener;
	/**
	 * Color resource id used to highlight chosen options. It is passed to the parent constructor
	 * and also kept here for use in the click listener.
	 */
	private int textHighlightColorId;

	public interface  MultiOptionListener {
		/**
		 * isSubmitted is false on every call made by this class. listChosen is the same list the
		 * dialog edited, not a copy.
		 */
		void onClickMultiOption(boolean isSubmitted, List<String> listChosen);
	}

	/**
	 * The List and array constructors differ only in the types passed on to OptionListDialog. Both
	 * use the transparent dialog theme.
	 */
	public MultiChoiceDialog(Context context, List<String> listOption, List<String> listChosen,
							 int textHighlightColorId, TextScaler.FontSize bodyFontSize, MultiOptionListener listener) {
		super(context, listOption, listChosen, ResourceIds.DialogThemeStyles.TransparentDialog,
				bodyFontSize, textHighlightColorId);
		this.listener = listener;
		this.textHighlightColorId = textHighlightColorId;
	}

	public MultiChoiceDialog(Context context, String[] listOption, String[] listChosen,
							 int textHighlightColorId, TextScaler.FontSize bodyFontSize, MultiOptionListener listener) {
		super(context, listOption, listChosen, ResourceIds.DialogThemeStyles.TransparentDialog,
				bodyFontSize, textHighlightColorId);
		this.listener = listener;
		this.textHighlightColorId = textHighlightColorId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout's cancel button is reused as the confirm action by giving it the "ok" label.
		TextView tvCancel = (TextView) findViewById(ResourceIds.Id.mTvCancel);
		tvCancel.setText(getContext().getString(ResourceIds.StringIds.ok));
		final FrameLayout cancelButton = (FrameLayout) findViewById(ResourceIds.Id.mRippleLayoutCancel);

		// When isGalaho() is true, the button can take focus in touch mode. Its background
		// switches between the focused color and white so the focused state stays visible.
		if (SelrerexRenewApplicationCore.getInstance().isGalaho()) {
			cancelButton.setFocusableInTouchMode(true);
			cancelButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						cancelButton.setBackgroundColor(getContext().getResources().getColor(
								ResourceIds.Color2.bg_focused_not_transparent));
					} else {
						cancelButton.setBackgroundColor(getContext().getResources().getColor(
								ResourceIds.Color2.white));
					}
				}
			});
		}
		cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
		// Set in onCreate, so the button, Back and outside taps all lead to the same callback.
		this.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				if (listener != null) {
					listener.onClickMultiOption(false, listChosen);
				}

			}
		});
	}

	@Override
	protected int getContentView() {
		return ResourceIds.Layout2.dialog_single_action_sheet;
	}

	@Override
	protected View.OnClickListener getClickListener(final int position, final TextView option) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listChosen != null) {
					String optionChosed = listOption.get(position);
					// A second tap on a chosen option removes it and restores the default color,
					// so each option is either in the list once or not at all.
					if (listChosen.contains(optionChosed)) {
						unHighLightChosenOption(optionChosed, option);
						listChosen.remove(optionChosed);
					} else {
						highLightChosenOption(optionChosed, option, textHighlightColorId);
						listChosen.add(optionChosed);
					}
				}
			}
		};
	}

	@Override
	protected void highLightChosenOption(String optionChosed, TextView option, int colorCode) {
		option.setTextColor(ContextCompat.getColor(option.getContext(), colorCode));
	}

	@Override
	protected void unHighLightChosenOption(String unChosenOption, TextView option) {
		// Unchosen options go back to ds_black, whatever their color was before.
		option.setTextColor(ContextCompat.getColor(option.getContext(), ResourceIds.Color2.ds_black));
	}
}
