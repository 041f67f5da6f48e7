/*
 * Shows a bottom sheet of menu options where each row runs its own action and then closes the
 * sheet, with an optional title and subtitle above the list. The newInstance overloads pack the
 * options and display settings into the arguments bundle, writing the title, subtitle, colour and
 * max-lines entries only when they hold a value. onCreate reads them back and builds the adapter,
 * and onViewCreated applies them to the bound views. A static isShowing flag, set by show and
 * cleared by onDismiss, stops a second sheet from opening while one is up. A row tap goes first to
 * the option's own action and then to a callback that dismisses the sheet.
 */
package jp.selrerex.msteam.presentation.ui.custom.bottomsheetoptions;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.app.R;
import jp.selrerex.common.app.R2;

public class BottomSheetOptions extends BottomSheetDialogFragment {
    /**
     * Keys under which newInstance stores the sheet's settings in the arguments bundle and
     * initData reads them back.
     */
    public static final String KEY_MENU_OPTIONS_LIST = "key_menu_options_list";
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_SUBTITLE = "key_subtitle";
    public static final String KEY_SUBTITLE_COLOR = "key_subtitle_color";
    public static final String KEY_TITLE_MAX_LINE = "key_title_max_line";
    public static final String KEY_CENTER_TITLE = "key_center_title";
    public static final String KEY_TOP_RIGHT_ICON = "key_top_right_icon";

    public static final String KEY_CALLBACK = "key_callback";
    @BindView(R2.id.root_view)
    ConstraintLayout rootView;
    @BindView(R2.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R2.id.tv_subtitle)
    AppCompatTextView tvSubtitle;
    @BindView(R2.id.rv_options)
    RecyclerView rvOption;
    private MenusAdapter menusAdapter;
    final List<BottomSheetOption> menuOptions = new ArrayList<>();
    private String title;
    private String subtitle;
    private boolean isCenterTitle;
    /**
     * -1 means unset here and in titleMaxLine, so a colour whose int value is -1 cannot be
     * requested through this path.
     */
    private int subTitleColor;
    /**
     * -1 leaves the title view's own max-lines setting alone.
     */
    private int titleMaxLine = -1;
    // Shared across instances so that only one options sheet is shown at a time
    private static boolean isShowing;

    /**
     * A value under the list key that is not a List throws ClassCastException, which is printed
     * and skipped, so settings read before the cast are kept and the list stays empty. The adapter
     * and its callback are set up even when there are no arguments.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            try {

                title = bundle.getString(KEY_TITLE);
                subtitle = bundle.getString(KEY_SUBTITLE);
                isCenterTitle = bundle.getBoolean(KEY_CENTER_TITLE, false);
                subTitleColor = bundle.getInt(KEY_SUBTITLE_COLOR, -1);
                // The defaults of -1 match the values newInstance leaves out of the bundle, so an
                // omitted setting reads back as unset.
                titleMaxLine = bundle.getInt(KEY_TITLE_MAX_LINE, -1);

                menuOptions.addAll((List<BottomSheetOption>) bundle.getSerializable(KEY_MENU_OPTIONS_LIST));

            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
        menusAdapter = new MenusAdapter(menuOptions);
        // The method reference makes the fragment's dismiss the adapter's ClickCallback, so every
        // row tap ends by closing the sheet.
        menusAdapter.setCallBack(this::dismiss);
    }

    public static BottomSheetOptions newInstance(ArrayList<BottomSheetOption> options) {
        // No title, no centring, no colour and no line limit; with no title, onViewCreated hides
        // both text views.
        return newInstance(options, null, null, false, -1, -1);
    }

    public static BottomSheetOptions newInstance(ArrayList<BottomSheetOption> options, String title) {
        // This title-only overload centres the title, while the three-argument overload passes
        // false and does not.
        return newInstance(options, title, null, true, -1, -1);
    }

    public static BottomSheetOptions newInstance(ArrayList<BottomSheetOption> options, String title, String subtitle) {
        return newInstance(options, title, subtitle, false, -1, -1);
    }

    /**
     * A null or empty title or subtitle is not stored, so initData reads null for it.
     * isCenterTitle is always stored.
     */
    public static BottomSheetOptions newInstance(ArrayList<BottomSheetOption> options, String title, String subtitle, boolean isCenterTitle,
                                                 int subTitleColor, int titleMaxLine) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_MENU_OPTIONS_LIST, options);
        if (!TextUtils.isEmpty(title)) {
            bundle.putString(KEY_TITLE, title);
        }
        if (!TextUtils.isEmpty(subtitle)) {
            bundle.putString(KEY_SUBTITLE, subtitle);
        }
        if (subTitleColor != -1) {
            bundle.putInt(KEY_SUBTITLE_COLOR, subTitleColor);
        }
        if (titleMaxLine != -1) {
            bundle.putInt(KEY_TITLE_MAX_LINE, titleMaxLine);
        }

        bundle.putBoolean(KEY_CENTER_TITLE, isCenterTitle);
        BottomSheetOptions bottomSheetOptions = new BottomSheetOptions();
        bottomSheetOptions.setArguments(bundle);
        return bottomSheetOptions;
    }

    /**
     * The subtitle is shown only when it is non-empty; otherwise its visibility is not touched
     * here, and the layout's setting applies.
     */
    private void showDescription() {
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
        if (!TextUtils.isEmpty(subtitle)) {
            tvSubtitle.setVisibility(View.VISIBLE);
            tvSubtitle.setText(subtitle);
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden texts take no space above the list.
     */
    private void hideDescription() {
        tvTitle.setVisibility(View.GONE);
        tvSubtitle.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_bottom_sheet_options, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Clearing the shared flag here is the only way show can open a sheet again after this one
        // closes.
        isShowing = false;
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvOption.setLayoutManager(new LinearLayoutManager(view.getContext()));
        rvOption.setHasFixedSize(true);
        rvOption.setAdapter(menusAdapter);

        // Applied only when the caller passed a limit.
        if (titleMaxLine != -1) {
            tvTitle.setMaxLines(titleMaxLine);
        }
        if (isCenterTitle) {
            tvTitle.setGravity(Gravity.CENTER);
            tvSubtitle.setGravity(Gravity.CENTER);
        }
        if (subTitleColor != -1) {
            tvSubtitle.setTextColor(subTitleColor);
        }

        // Without a title, the subtitle is hidden as well even if one was given, and the padding
        // of the root and the list is set to zero.
        if (TextUtils.isEmpty(title)) {
            hideDescription();
            rootView.setPadding(0, 0, 0, 0);
            rvOption.setPadding(0, 0, 0, 0);
        } else {
            showDescription();
        }
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        View contentView = View.inflate(getContext(), R.layout.view_bottom_sheet_options, null);
        dialog.setContentView(contentView);
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View parent = (View) contentView.getParent();
        parent.setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.transparent));
    }

    /**
     * The flag is static, so while any instance is showing, a call on any instance returns without
     * showing. For example, two quick taps call show twice, and the second call returns at this
     * check.
     */
    public void show(@NonNull FragmentManager manager) {
        if (isShowing) return;
        isShowing = true;
        show(manager, BottomSheetOptions.class.getSimpleName());
    }

    //Adapter
    public static class MenusAdapter extends RecyclerView.Adapter<MenusAdapter.ViewHolder> {

        /**
         * The fragment's list, held by reference; null yields zero rows.
         */
        final List<BottomSheetOption> menuOptions;


        public MenusAdapter(List<BottomSheetOption> menuOptions) {
            this.menuOptions = menuOptions;
        }

        @Override
        public int getItemCount() {
            return menuOptions != null ? menuOptions.size() : 0;
        }

        /**
         * Returns the adapter's own list instance, the same one the fragment holds.
         */
        public List<BottomSheetOption> getMenuOptions() {
            return menuOptions;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            BottomSheetOption menuOption = menuOptions.get(position);

            holder.icon.setImageResource(menuOption.getIconId());
            holder.tvTitle.setText(menuOption.getTitle());
            if (TextUtils.isEmpty(menuOption.getDescription())) {
                holder.tvSubTitle.setVisibility(View.GONE);
            } else {
                // getDimension returns pixels as a float, which the cast truncates to int; only
                // the top padding of the title is set.
                int padding = (int) holder.icon.getContext().getResources().getDimension(R.dimen.dimen_7);
                holder.tvTitle.setPadding(0, padding, 0, 0);
                holder.tvSubTitle.setVisibility(View.VISIBLE);
                holder.tvSubTitle.setText(menuOption.getDescription());
            }
            // The icon and title colours are colour resource ids resolved through ContextCompat;
            // -1 keeps the view's current tint or text colour.
            if (menuOption.getIconColor() != -1) {
                int color = ContextCompat.getColor(holder.icon.getContext(), menuOption.getIconColor());
                holder.icon.setColorFilter(color);
            }
            if (menuOption.getTitleColor() != -1) {
                int color = ContextCompat.getColor(holder.icon.getContext(), menuOption.getTitleColor());
                holder.tvTitle.setTextColor(color);
            }
            // The option's own action runs first and then callBack, which initData sets to
            // dismiss, so an option without an action still closes the sheet.
            holder.item.setOnClickListener(view -> {
                if (menuOption.getOnAction() != null) {
                    menuOption.getOnAction().onClickOption();
                }
                if (callBack != null) {
                    callBack.onClickAction();
                }
            });
            // Only the last row hides its divider, using INVISIBLE so it keeps its space. With
            // three options, positions 0 and 1 show the line and position 2 does not.
            int visibility = position == menuOptions.size() - 1 ? View.INVISIBLE : View.VISIBLE;
            holder.vLine.setVisibility(visibility);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_bottom_sheet_options, parent, false);
            return new ViewHolder(view);
        }

        /**
         * Stays null until setCallBack is called; until then, a tap runs only the option's own
         * action.
         */
        private ClickCallback callBack;

        public void setCallBack(ClickCallback callBack) {
            this.callBack = callBack;
        }

        /**
         * Single-method interface so a method reference such as dismiss can be passed as the
         * callback.
         */
        interface ClickCallback {
            void onClickAction();
        }

        /**
         * ButterKnife.bind in the constructor fills the five fields once per holder, and
         * onBindViewHolder reuses them for each row it shows.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R2.id.tv_title)
            AppCompatTextView tvTitle;
            @BindView(R2.id.tv_subtitle)
            AppCompatTextView tvSubTitle;
            @BindView(R2.id.icon)
            AppCompatImageView icon;
            @BindView(R2.id.item_bottom_sheet_option)
            ConstraintLayout item;
            @BindView(R2.id.vLine)
            View vLine;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
