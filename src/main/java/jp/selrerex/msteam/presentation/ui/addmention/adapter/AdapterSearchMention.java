/*
 * Shows team users in a RecyclerView as rows with a name, an avatar, a presence icon and an add
 * button whose selected state mirrors ChatUser.isSelected. The caller supplies the list through
 * setData and, if it wants them, an image loader, a mode flag and a title listener. A tap on the
 * add button flips that user's flag in the shared list, rebinds every row and, in show-selected
 * mode, asks the listener to update its title.
 */
package jp.selrerex.msteam.presentation.ui.addmention.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.businesschat.utils.DisplayUtils;
import jp.selrerex.common.res.AppResources;
import jp.selrerex.android.renew.core.widget.avatar.CircleFallbackLabelImageView;
import jp.selrerex.msteam.data.AvatarImageLoader;
import jp.selrerex.msteam.data.presence.PresenceManager;
import jp.selrerex.msteam.repository.ChatUser;

public class AdapterSearchMention extends RecyclerView.Adapter<AdapterSearchMention.MentionChat> {
    /**
     * This starts as an empty list, so getItemCount returns 0 until setData is called.
     */
    private List<ChatUser> listData = new ArrayList<>();
    /**
     * The value is passed to PresenceManager for each row together with the user's id.
     */
    private final String providerNo;
    private AvatarImageLoader imageLoaderManage;
    /**
     * This flag only decides whether onAddClick notifies the title listener. It does not change
     * what is bound.
     */
    private boolean isShowSelected;
    private OnTitleUpdateListener iAdapterSearchMention;

    public AdapterSearchMention(String providerNo) {
        this.providerNo = providerNo;
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    @Override
    public void onBindViewHolder(MentionChat holder, int position) {
        ChatUser chatUser = listData.get(position);
        holder.tvUserName.setText(chatUser.getNameDisplay());
        holder.btnAdd.setSelected(chatUser.isSelected());

        // Without a loader the avatar is left as it is and only a debug line is logged.
        if (imageLoaderManage != null) {
            DisplayUtils.displayImage(holder.imgUser, imageLoaderManage, chatUser.getAvatar());
        } else {
            Log.d("imageLoaderSpice", "imageLoaderSpice null");
        }

        // The tag pairs the view with the bound user, for example AdapterSearchMention42 for id
        // 42. A recycled holder therefore gets a new tag before the presence lookup.
        holder.ivPresence.setTag(getClass().getSimpleName() + chatUser.getId());
        PresenceManager.getInstance().displayPresence(holder.ivPresence, providerNo, String.valueOf(chatUser.getId()));
    }


    @Override
    public MentionChat onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MentionChat(LayoutInflater.from(parent.getContext()).inflate(AppResources.Layout2.mst_item_mention, parent, false));
    }

    /**
     * The list is kept by reference and no notify call is made. Rows change only when the caller
     * notifies, and toggles write into the caller's ChatUser objects.
     */
    public void setData(List<ChatUser> listData) {
        this.listData = listData;
    }


    public void setImageLoader(AvatarImageLoader imageLoaderManage) {
        this.imageLoaderManage = imageLoaderManage;
    }

    /**
     * The class is non-static so click handling can reach the adapter's listData, mode flag and
     * listener.
     */
    public class MentionChat extends RecyclerView.ViewHolder {
        @BindView(8313)
        public TextView tvUserName;
        @BindView(6434)
        public Button btnAdd;
        @BindView(6949)
        public CircleFallbackLabelImageView imgUser;
        @BindView(7080)
        public ImageView ivPresence;

        public MentionChat(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(6434)
        void onAddClick(View view) {
            // A holder that is not currently laid out has no row to toggle, so the tap is ignored.
            if (getLayoutPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // The flag is toggled on the model, and notifyDataSetChanged then rebinds all rows so
            // btnAdd.setSelected picks up the new state.
            listData.get(getLayoutPosition()).setSelected(!listData.get(getLayoutPosition()).isSelected());
            notifyDataSetChanged();

            if (isShowSelected && iAdapterSearchMention != null)
                iAdapterSearchMention.updateTitle();
        }
    }

    public void setMode(boolean isShowSelected) {
        this.isShowSelected = isShowSelected;
    }

    public void setInterface(OnTitleUpdateListener listener) {
        iAdapterSearchMention = listener;
    }

    public interface OnTitleUpdateListener {
        void updateTitle();
    }
}
