/*
 * Shows a bottom sheet dialog with a title and a list of menu options, and reports which row was
 * tapped by its position. newInstance stores the list and title in the arguments bundle. onCreate
 * reads them back into menuOptions and builds the adapter, and onViewCreated attaches that adapter
 * to the RecyclerView and sets the title. A row tap goes from the adapter to this fragment's
 * onClickOption, which dismisses the sheet and then forwards the position to the listener set
 * through setOnBottomSheetChatDetail; with no listener set, the tap only closes the sheet.
 */
package jp.selrerex.msteam.presentation.ui.custom.bottomsheetoptions;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

public class BottomSheetChatDetail extends BottomSheetDialogFragment implements OptionClickListener {

    @BindView(R2.id.root_view)
    ConstraintLayout rootView;
    @BindView(R2.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R2.id.rv_options)
    RecyclerView rvOption;

    private MenuChatDetailAdapter menusAdapter;
    /**
     * Filled once from the arguments and handed by reference to the adapter, so both read the same
     * list.
     */
    final List<BottomSheetOption> menuOptions = new ArrayList<>();
    private String title;

    /**
     * Outer listener, held only in this field and not in the arguments bundle; null until
     * setOnBottomSheetChatDetail is called.
     */
    private OptionClickListener onBottomSheetChatDetail;

    /**
     * The adapter is built whether or not arguments exist, so menusAdapter is set by the time
     * onViewCreated attaches it. If the value under the list key is not a List, the
     * ClassCastException is printed and skipped, leaving the title already read and the list
     * empty.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            try {
                title = bundle.getString("KEY_TITLE");
                // The cast only checks that the value is a List; the element type is not checked
                // here.
                menuOptions.addAll((List<BottomSheetOption>) bundle.getSerializable("KEY_MENU_OPTIONS_LIST"));
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
        menusAdapter = new MenuChatDetailAdapter(menuOptions, this);
    }

    /**
     * The keys written here must match the ones initData reads back. A null title is stored as
     * null and later shows as empty text.
     */
    public static BottomSheetChatDetail newInstance(ArrayList<BottomSheetOption> options, String title) {
        Bundle bundle = new Bundle();
        BottomSheetChatDetail bottomSheetChatDetail = new BottomSheetChatDetail();

        bundle.putSerializable("KEY_MENU_OPTIONS_LIST", options);
        bundle.putString("KEY_TITLE", title);
        bottomSheetChatDetail.setArguments(bundle);
        return bottomSheetChatDetail;
    }

    /**
     * dismiss runs before the listener call, so the listener receives the tapped row's position
     * after the sheet has been asked to close.
     */
    @Override
    public void onClickOption(int position) {
        dismiss();
        if (onBottomSheetChatDetail != null) {
            onBottomSheetChatDetail.onClickOption(position);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView and onViewCreated, which is what guarantees the
        // adapter exists when it is attached.
        initData();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_bottom_sheet_chat_detail, container, false);
        // Fills rootView, tvTitle and rvOption from the inflated view; onViewCreated relies on
        // them being bound already.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvOption.setLayoutManager(new LinearLayoutManager(view.getContext()));
        rvOption.setHasFixedSize(true);
        rvOption.setAdapter(menusAdapter);

        tvTitle.setText(title);
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        View contentView = View.inflate(getContext(), R.layout.view_bottom_sheet_chat_detail, null);
        dialog.setContentView(contentView);

        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // After setContentView the content has a parent inside the dialog, so the cast to View and
        // the call on it depend on that order.
        View parent = (View) contentView.getParent();
        parent.setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.transparent));
    }

    public void setOnBottomSheetChatDetail(OptionClickListener onBottomSheetChatDetail) {
        this.onBottomSheetChatDetail = onBottomSheetChatDetail;
    }

    /**
     * Uses the class's simple name as the fragment tag. Unlike BottomSheetOptions.show, it has no
     * guard against opening a second sheet.
     */
    public void show(@NonNull FragmentManager manager) {
        show(manager, BottomSheetChatDetail.class.getSimpleName());
    }

    //Adapter
    public static class MenuChatDetailAdapter extends RecyclerView.Adapter<MenuChatDetailAdapter.MenuChatDetailViewHolder> {

        /**
         * The same list instance as the fragment's menuOptions; a null list yields zero rows.
         */
        final List<BottomSheetOption> menuOptions;
        private final OptionClickListener onListener;

        public MenuChatDetailAdapter(List<BottomSheetOption> menuOptions, OptionClickListener onListener) {
            this.menuOptions = menuOptions;
            this.onListener = onListener;
        }

        @Override
        public int getItemCount() {
            return menuOptions != null ? menuOptions.size() : 0;
        }

        @Override
        public void onBindViewHolder(@NonNull MenuChatDetailViewHolder holder, int position) {
            BottomSheetOption menuOption = menuOptions.get(position);

            // An icon id of -1 marks an option without an icon; it is hidden with GONE so it takes
            // no space. Both branches set visibility because holders are reused for other rows.
            if (menuOption.getIconId() == -1) {
                holder.icon.setVisibility(View.GONE);
            } else {
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(menuOption.getIconId());
            }

            // Both branches are needed so a reused holder does not keep the previous row's check
            // mark.
            if (menuOption.isSelected()) {
                holder.ivSelected.setVisibility(View.VISIBLE);
            } else {
                holder.ivSelected.setVisibility(View.GONE);
            }

            holder.tvTitle.setText(menuOption.getTitle());

            // The second-to-last item shows the final divider instead of the regular one
            if (position < getItemCount() - 2) {
                holder.vLine.setVisibility(View.VISIBLE);
                holder.vLineFinal.setVisibility(View.INVISIBLE);
            } else if (position == getItemCount() - 2) {
                holder.vLine.setVisibility(View.INVISIBLE);
                holder.vLineFinal.setVisibility(View.VISIBLE);
            } else {
                holder.vLine.setVisibility(View.INVISIBLE);
                holder.vLineFinal.setVisibility(View.INVISIBLE);
            }

            // The lambda captures the position from this bind, and that index is what onListener,
            // the fragment, receives.
            holder.item.setOnClickListener(view -> {
                if (onListener != null) {
                    onListener.onClickOption(position);
                }
            });
        }

        @NonNull
        @Override
        public MenuChatDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_bottom_sheet_chat_detail, parent, false);
            return new MenuChatDetailViewHolder(view);
        }

        /**
         * ButterKnife.bind in the constructor fills the six fields once per holder;
         * onBindViewHolder only updates them.
         */
        static class MenuChatDetailViewHolder extends RecyclerView.ViewHolder {
            @BindView(R2.id.tv_title)
            AppCompatTextView tvTitle;
            @BindView(R2.id.icon)
            AppCompatImageView icon;
            @BindView(R2.id.item_bottom_sheet_option)
            ConstraintLayout item;

            @BindView(R2.id.vLine)
            View vLine;
            @BindView(R2.id.vLineFinal)
            View vLineFinal;
            @BindView(R2.id.iv_selected)
            ImageView ivSelected;

            public MenuChatDetailViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

}
