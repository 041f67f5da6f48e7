/*
 * Shows pinned chats in a RecyclerView, one row per Chat with a round avatar and the chat name.
 * The constructor stores the caller's list itself, not a copy, so later changes to that list show
 * up only after the adapter is notified. It also gives the ImageLoader the request executor before
 * any row is bound. Row taps go to an optional listener that can be set at any time.
 */
package jp.selrerex.businesschat.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.renew.core.widget.avatar.CircleFallbackLabelImageView;
import jp.selrerex.businesschat.api.RequestExecutor;
import jp.selrerex.businesschat.image.ImageLoader;
import jp.selrerex.businesschat.listeners.ItemClickListener;
import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.common.res.AppResources;

public class PinChatAdapter extends RecyclerView.Adapter<PinChatAdapter.PinChatViewHolder> {
    private List<Chat> data = new ArrayList<>();
    private ItemClickListener itemClickListener;

    private ImageLoader imageLoaderSpice;

    public PinChatAdapter(RequestExecutor executorService, Context context, List<Chat> data) {
        this.data = data;

        imageLoaderSpice = ImageLoader.getInstance(context);
        imageLoaderSpice.setSpiceManager(executorService);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(final PinChatViewHolder holder, final int position) {
        if (data.isEmpty()) {
            return;
        }

        // The listener field is read at click time, so a listener set after binding still gets
        // taps. getAdapterPosition is also read at click time, so the index is still right if rows
        // moved after this bind.
        holder.itemLayoutPinChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(holder.itemLayoutPinChat.getId(), holder.getAdapterPosition());
                }
            }
        });

        holder.bindView(data.get(position), imageLoaderSpice);
    }

    @Override
    public PinChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets the RecyclerView attach the row itself while still
        // using the parent's layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(AppResources.Layout2.item_pin_chat, parent, false);

        return new PinChatViewHolder(v);
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    static class PinChatViewHolder extends RecyclerView.ViewHolder {
        /**
         * Starts as NO_IMAGE and is replaced on every bind by the fallback for the bound chat's
         * type.
         */
        private int defaultImage = ImageLoader.NO_IMAGE;

        public LinearLayout itemLayoutPinChat;
        public CircleFallbackLabelImageView circleAvatar;
        public TextView txtName;

        public PinChatViewHolder(View itemView) {
            super(itemView);

            // The child views are looked up once per holder and reused each time the holder is
            // rebound.
            itemLayoutPinChat = (LinearLayout) itemView.findViewById(AppResources.Id.itemLayoutPinChat);
            circleAvatar = (CircleFallbackLabelImageView) itemView.findViewById(AppResources.Id.circleAvatar);
            txtName = (TextView) itemView.findViewById(AppResources.Id.txtName);
        }

        void bindView(Chat model, ImageLoader imageLoader) {
            // Type 1 chats fall back to the user image, all others to the group image
            defaultImage = model.type == 1 ? AppResources.DrawableRes.default_user_image : AppResources.DrawableRes.default_group_image;
            imageLoader.displayImage(circleAvatar, model.image_thumb, defaultImage);
            txtName.setText(model.chat_name);
        }
    }
}
