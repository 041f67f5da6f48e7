/*
 * Shows address suggestions in a RecyclerView and filters them against a saved list. The caller
 * sets the full list with setSavedMailAddressList, and getFilter builds an AddressFilter over that
 * list that reports matches back through addressFiltered. That callback replaces the displayed
 * list and refreshes every row. Each row shows a name, an address and an avatar, and a tap hands
 * the row's current token to the click listener.
 */
package jp.selrerex.android.renew.mail.presentation.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.renew.core.base.listener.ItemClickListener;
import jp.selrerex.android.renew.mail.MailResources;
import jp.selrerex.android.renew.mail.presentation.base.filter.AddressFilter;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.address.AddressToken;
import jp.selrerex.android.renew.mail.util.MailUtils;
import jp.selrerex.android.renew.mail.util.MenuTreeState;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.common.util.StringUtil;

public class SuggestionSearchAdapter extends RecyclerView.Adapter<SuggestionSearchAdapter.ViewHolder> implements Filterable, AddressFilter.AddressFilteredListener {

    private ItemClickListener<AddressToken> onRecyclerViewItemClick;
    private Context context;
    /**
     * The list currently displayed; it starts empty and is replaced only by addressFiltered.
     */
    private List<AddressToken> mailAddressListToShow = new ArrayList<>();
    /**
     * The full list that filtering searches; it is never displayed directly.
     */
    private List<AddressToken> savedMailAddressList = new ArrayList<>();

    public SuggestionSearchAdapter(ItemClickListener<AddressToken> onRecyclerViewItemClick,
                                   Context context) {
        this.onRecyclerViewItemClick = onRecyclerViewItemClick;
        this.context = context;
    }

    /**
     * Inner, not static, so each holder belongs to one adapter instance.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(MailResources.Id.tvDisplayName) TextView tvName;
        @BindView(MailResources.Id.tvDisplayAddress) TextView tvAddress;
        @BindView(MailResources.Id.frAvatarContainer) FrameLayout frAvatar;
        @BindView(MailResources.Id.container) LinearLayout lnContainer;


        public ViewHolder(View itemView) {
            super(itemView);
            // Binding runs before scaling, because lnContainer is null until ButterKnife.bind sets
            // it.
            ButterKnife.bind(this, itemView);
            TextScaler.setTextSizeForTextView(lnContainer,
                    MenuTreeState.getInstance().getScaleLevel());
        }
    }

    @Override
    public void addressFiltered(List<AddressToken> mailAddressListToShow) {
        // The list is replaced by reference rather than copied, and all rows are redrawn, since
        // the changed positions are not known.
        this.mailAddressListToShow = mailAddressListToShow;
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        // A new filter is made on each call with the saved list current at that moment, so a later
        // setSavedMailAddressList affects only filters created after it.
        return new AddressFilter(savedMailAddressList, this);
    }

    @Override
    public int getItemCount() {
        return mailAddressListToShow.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        AddressToken item = mailAddressListToShow.get(position);
        String name = item.getName();
        String address = item.getAddress();
        holder.tvName.setText(StringUtil.isEmpty(name) ? address : name);
        holder.tvAddress.setText(address);
        MailUtils.setupAvatarForFrame(holder.frAvatar, address, name, context);
        holder.lnContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind time, so the tap
                // resolves against the list as it stands when the click happens.
                onRecyclerViewItemClick.onItemClick(v, mailAddressListToShow.get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching lets the row use the parent's layout
        // params while RecyclerView adds the view itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(MailResources.Layout2.item_mail_address_suggestion, parent, false);
        return new ViewHolder(v);
    }

    public void setSavedMailAddressList(List<AddressToken> savedMailAddressList){
        // Storing the list neither filters nor refreshes the rows; the display changes only after
        // a filter run calls addressFiltered.
        this.savedMailAddressList = savedMailAddressList;
    }



}
