/*
 * Shows a horizontal header of reaction chips: an optional "all" chip with the total, then one
 * chip per reaction type with its icon and count. The chip matching the user's own reaction type
 * has a bold count. Taps move a single selection and report the tapped position to
 * OnItemClickListener, and toggleClick can suspend that.
 */
package jp.selrerex.msteam.presentation.ui.reaction.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.text.MessageFormat;
import java.util.List;

import jp.selrerex.common.res.AppResources;
import jp.selrerex.msteam.presentation.ui.reaction.adapter.viewholder.ReactionHeaderViewHolder;
import jp.selrerex.msteam.presentation.ui.utils.AttachmentUtils;
import jp.selrerex.msteam.repository.MessageReaction;

public class ReactionHeaderAdapter extends RecyclerView.Adapter<ReactionHeaderViewHolder> {
    private final OnItemClickListener iOnItemClick;
    private final List<MessageReaction> reactionList;
    private final int totalReaction;
    /**
     * Compared with equals while binding, so it must be non-null.
     */
    private final String userReactionType;
    /**
     * Starts at 0, so the first chip (the "all" chip, or the only reaction) is selected at first.
     */
    private int positionSelected = 0;
    private boolean enableClick = true;

    public ReactionHeaderAdapter(List<MessageReaction> reactionList, int totalReaction, String userReactionType, OnItemClickListener onItemClickListener) {
        this.reactionList = reactionList;
        this.totalReaction = totalReaction;
        this.userReactionType = userReactionType;
        this.iOnItemClick = onItemClickListener;
    }

    @Override
    public ReactionHeaderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(AppResources.Layout2.item_reaction_header, parent, false);

        return new ReactionHeaderViewHolder(view);
    }

    // With more than one reaction type, a leading "all" item is added
    @Override
    public int getItemCount() {
        if (reactionList == null) {
            return 0;
        } else {
            if (reactionList.size() == 1) {
                return 1;
            }
            // For example, 3 reaction types give 4 chips, while a single type gives just 1 chip
            // with no "all" chip.
            return reactionList.size() + 1;
        }
    }

    @Override
    public void onBindViewHolder(ReactionHeaderViewHolder holder, int position) {
        if (position == 0 && getItemCount() > 1) {
            holder.ivReaction.setVisibility(View.GONE);
            holder.tvCount.setVisibility(View.GONE);
            holder.tvAll.setVisibility(View.VISIBLE);
            // MessageFormat formats the total with locale number grouping, so 1234 shows as
            // "1,234" in an English locale, placed after the localized "all" label.
            holder.tvAll.setText(MessageFormat.format("{0} {1}",
                    holder.tvAll.getResources().getString(AppResources.StringRes.all),
                    this.totalReaction));
        } else {
            // Moves past the "all" chip: with 3 types, position 2 reads reactionList index 1. With
            // a single type there is no shift, and position 0 reads index 0.
            MessageReaction messageReaction = reactionList.get(
                    getItemCount() > 1 ? position - 1 : position);

            holder.ivReaction.setImageResource(AttachmentUtils.getReactionIcon(messageReaction.getReactionType()));
            // The count gets a leading space to separate it from the icon.
            holder.tvCount.setText(String.format(" %s", messageReaction.getCount()));

            holder.ivReaction.setVisibility(View.VISIBLE);
            holder.tvCount.setVisibility(View.VISIBLE);
            holder.tvAll.setVisibility(View.GONE);
            // Bold marks the reaction type the current user chose. All other chips get NORMAL
            // explicitly, because recycled holders may carry bold from an earlier bind.
            holder.tvCount.setTypeface(null, this.userReactionType.equals(messageReaction.getReactionType()) ? Typeface.BOLD : Typeface.NORMAL);
        }
        // Every bind resets the selected state, so recycled views never keep a stale highlight.
        holder.lnlRoot.setSelected(positionSelected == position);
        // The listener captures position at bind time. notifyDataSetChanged rebinds every holder,
        // so the captured values are refreshed after each selection change.
        holder.lnlRoot.setOnClickListener(view -> {
            // Tapping the chip that is already selected does nothing, and no callback fires.
            if (!view.isSelected()) {
                if (iOnItemClick != null) {
                    if (enableClick) {
                        positionSelected = position;
                        // Redraws the highlight before notifying the listener, so the new
                        // selection is shown even if the callback does slow work.
                        notifyDataSetChanged();
                        iOnItemClick.onClickItem(position);
                    }
                }
            }
        });
    }

    /**
     * While this is false, taps neither move the selection nor reach the listener.
     */
    public void toggleClick(boolean isEnable) {
        this.enableClick = isEnable;
    }
}
