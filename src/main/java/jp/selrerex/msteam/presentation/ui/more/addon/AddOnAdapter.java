/*
 * Shows a list of User entries as tappable rows, each with either a loaded avatar image or a
 * coloured two-character text badge, plus the display name. The constructor takes the list and a
 * click listener, and setImageLoader supplies the loader. onCreateViewHolder inflates a row and
 * caches its views in AddOnViewHolder, and onBindViewHolder fills them. A tap on a row hands that
 * row's User back through OnItemClickListener.
 */
package jp.selrerex.msteam.presentation.ui.more.addon;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.selrerex.common.resources.AppResources;
import jp.selrerex.msteam.data.AvatarImageLoader;
import jp.selrerex.msteam.repository.User;

public class AddOnAdapter extends RecyclerView.Adapter<AddOnAdapter.AddOnViewHolder>{

    /**
     * Held by reference, not copied, so the row count and each bound row are read straight from
     * it.
     */
    private List<User> mstAddOnList;
    private OnItemClickListener iOnClickItemMore;
    /**
     * Only set through setImageLoader; binding a row that has a thumbnail URL calls it, so it has
     * to be set before such a row is bound.
     */
    private AvatarImageLoader imageLoaderManage;

    @Override
    public int getItemCount() {
        return mstAddOnList.size();
    }

    public AddOnAdapter(List<User> list, OnItemClickListener onItemClickListener) {
        this.mstAddOnList = list;
        this.iOnClickItemMore = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull AddOnViewHolder holder, int position) {
        User addOn = mstAddOnList.get(position);
        String avatarURL = addOn.getImageThumb();
        String displayName = addOn.getDisplayName();
        if (avatarURL == null || avatarURL.isEmpty()) {
            // No thumbnail: show the first two characters of the name on a random background
            holder.ivAddon.setVisibility(View.GONE);
            holder.tv_addon_default_thumbnail.setVisibility(View.VISIBLE);
            // Names longer than two characters are cut to their first two, so "Alice" gives "Al",
            // while "Al" or "A" are shown whole.
            holder.tv_addon_default_thumbnail.setText(displayName.length() > 2 ? displayName.substring(0, 2) : displayName);
            // Each channel falls in 0 to 254 and is drawn again on every bind, so a rebound row
            // can get a different colour.
            int red = (int) ((Math.random() * (255)));
            int green = (int) ((Math.random() * (255)));
            int blue = (int) ((Math.random() * (255)));
            holder.tv_addon_default_thumbnail.setBackgroundColor(Color.rgb(red, green, blue));
        } else {
            holder.ivAddon.setVisibility(View.VISIBLE);
            holder.tv_addon_default_thumbnail.setVisibility(View.GONE);
            imageLoaderManage.displayImage(holder.ivAddon, avatarURL, AvatarImageLoader.DEFAULT_USER_IMAGE);
        }
        holder.addonName.setText(displayName);

        // A new listener is set on each bind so a recycled holder reports the User at its current
        // position.
        holder.llContainerAddon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iOnClickItemMore.onItemClick(addOn);
            }
        });
    }

    @NonNull
    @Override
    public AddOnViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params apply.
        View view = inflater.inflate(AppResources.Layout2.mst_addon_view_item, viewGroup, false);
        return new AddOnViewHolder(view);
    }

    public interface OnItemClickListener {
        void onItemClick(User addon);
    }

    public void setImageLoader(AvatarImageLoader avatarImageLoader) {
        this.imageLoaderManage = avatarImageLoader;
    }

    public class AddOnViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivAddon;
        private TextView addonName;
        private TextView tv_addon_default_thumbnail;
        private LinearLayout llContainerAddon;

        AddOnViewHolder(View myView) {
            super(myView);
            ivAddon = myView.findViewById(AppResources.Id.iv_addon);
            addonName = myView.findViewById(AppResources.Id.addon_name);
            tv_addon_default_thumbnail = myView.findViewById(AppResources.Id.tv_addon_default_thumbnail);
            llContainerAddon = myView.findViewById(AppResources.Id.ll_container_addon);
        }
    }
}
