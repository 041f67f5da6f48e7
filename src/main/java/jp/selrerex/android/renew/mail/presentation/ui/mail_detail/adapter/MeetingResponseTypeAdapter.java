/*
 * Lists meeting response choices as tappable text rows, each showing the type's display name on a
 * background themed through MailViewHelper. A tap passes the tapped view and its
 * MeetingResponseType to the ItemClickListener given at construction. The list is kept as passed
 * and is not changed here.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_detail.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.selrerex.android.renew.core.base.listener.ItemClickListener;
import jp.selrerex.android.renew.mail.MailResources;
import jp.selrerex.android.renew.mail.util.MailViewHelper;
import jp.selrerex.common.data.mail.MeetingResponseType;

public class MeetingResponseTypeAdapter extends RecyclerView.Adapter<MeetingResponseTypeAdapter.ResponseActionViewHolder> {

    private List<MeetingResponseType> meetingResponseTypes;
    private Context mContext;
    private ItemClickListener<MeetingResponseType> onRecyclerViewItemClick;

    public MeetingResponseTypeAdapter(Context context, List<MeetingResponseType> meetingResponseTypes, ItemClickListener<MeetingResponseType> onRecyclerViewItemClick) {
        this.meetingResponseTypes = meetingResponseTypes;
        mContext = context;
        this.onRecyclerViewItemClick = onRecyclerViewItemClick;
    }

    public class ResponseActionViewHolder extends RecyclerView.ViewHolder {
        TextView tvDisplay;

        public ResponseActionViewHolder(View itemView) {
            super(itemView);
            // The row layout's root must itself be a TextView because the whole item view is cast.
            // Any other root throws ClassCastException when holders are created.
            tvDisplay = (TextView) itemView;
        }

    }

    @Override
    public int getItemCount() {
        return meetingResponseTypes.size();
    }

    @Override
    public ResponseActionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(MailResources.Layout2.item_response_action, parent, false);

        return new ResponseActionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ResponseActionViewHolder holder, int position) {
        final MeetingResponseType meetingResponseType = meetingResponseTypes.get(position);
        // The row's current background drawable goes to the helper on every bind, so a recycled
        // row is themed again before its text is replaced.
        Drawable background = holder.tvDisplay.getBackground();
        MailViewHelper.setThemeForRectDrawable(holder.tvDisplay.getContext(), background);
        holder.tvDisplay.setText(meetingResponseType.getDisplayName());

        // The listener captures the type bound at this position, so a recycled row reports the
        // type it was last bound to.
        holder.tvDisplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRecyclerViewItemClick.onItemClick(v, meetingResponseType);
            }
        });

    }

}
