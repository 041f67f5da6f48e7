/*
 * Shows ServiceListEntry values as list rows, each pairing a task id, an IconTopNode, a state id
 * and an optional thumbnail. getView binds a row by node type: service nodes show their service
 * icon as the main image, and folder nodes show a folder image with the service icon as a badge. A
 * thumbnail is clickable only while a ThumbnailClickListener is set, and a click reports the
 * entry's task and state ids. The row whose task id equals the current task id gets a background
 * color picked at construction; all other rows have their background cleared. Icon setters share
 * one sweeper that close() empties.
 */
package jp.selrerex.android.ui.servicelist;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Closeable;

import jp.selrerex.app.resources.AppResources;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.resource.ResourceSetter;
import jp.selrerex.android.ui.top.icontop.IconTopNode;
import jp.selrerex.android.ui.util.ImageResourceIds;
import jp.selrerex.common.task.CloseableSweeper;
import jp.selrerex.common.task.StateId;
import jp.selrerex.common.task.TaskId;

public class ServiceListAdapter extends ArrayAdapter<ServiceListAdapter.ServiceListEntry> implements Closeable {

    /**
     * Holds the values for one row; the fields are package-private and set only in the
     * constructor.
     */
    public static class ServiceListEntry {
        final TaskId taskId;
        final IconTopNode node;
        final StateId taskStateId;
        final Bitmap thumbnail;

        ServiceListEntry(final TaskId taskId, final IconTopNode node, final StateId taskStateId, final Bitmap thumbnail) {
            this.taskId = taskId;
            this.node = node;
            this.taskStateId = taskStateId;
            this.thumbnail = thumbnail;
        }
    }

    /**
     * Gets the adapter together with the task and state ids captured from the entry when its row
     * was bound.
     */
    interface ThumbnailClickListener {
        void onThumbnailClick(ServiceListAdapter adapter, TaskId taskId, StateId stateId);
    }

    private CloseableSweeper sweeper = new CloseableSweeper();
    private LayoutInflater layoutInflater_;
    private Context mContext;
    private ThumbnailClickListener thumbnailClickListener;
    private final TaskId currentTaskId;
    /**
     * Resolved once in the constructor from the current task id and canSave, then used for every
     * matching row.
     */
    private final int currentTaskColor;

    static final int usememorySpace = 1024 * 30;

    @SuppressWarnings("deprecation")
    public ServiceListAdapter(Context context, int resourceId, ServiceListEntry[] objects, final TaskId currentTaskId,
                              final boolean canSave) {
        super(context, resourceId, objects);
        layoutInflater_ = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
        this.currentTaskId = currentTaskId;
        Resources resources = context.getResources();
        // Transparent is kept when there is no current task; otherwise canSave picks between the
        // two task colors.
        int colorId = AppResources.ColorResources.serviceitemlist_transparent;
        if (currentTaskId != null) {
            colorId = canSave ?
                    AppResources.ColorResources.serviceitemlist_task_can_save :
                    AppResources.ColorResources.serviceitemlist_task_cannot_save;
        }
        // Before API 23 the one-argument getColor is used; from API 23 the overload that resolves
        // against the context's theme is used.
        currentTaskColor = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? resources.getColor(colorId) : resources.getColor(colorId, context.getTheme());
    }

    @Override
    public void close() {
        sweeper.closeAll(null);
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ServiceListEntry item = getItem(position);
        if (view == null) {
            // A recycled row is reused; only when none is given is the layout inflated, with no
            // parent.
            view = layoutInflater_.inflate(AppResources.LayoutResources.icontop_servicelist_item, null);
        }

        if (item != null) {
            IconTopNode node = item.node;
            ImageView mainImage = (ImageView) view.findViewById(
                    AppResources.IdResources.ServiceListItem_MainImage);
            ImageView badgeImage = (ImageView) view.findViewById(
                    AppResources.IdResources.ServiceListItem_BadgeImage);
            TextView description = (TextView) view.findViewById(
                    AppResources.IdResources.ServiceListItem_Description);
            ImageView thumbnail = (ImageView) view.findViewById(
                    AppResources.IdResources.ServiceListItem_Thumbnail);

            ResourceSetter resourceSetter;
            // Node types other than service and folder return null without binding the row.
            switch (item.node.getNodeType()) {
                case NODE_SERVICE:
                    description.setText(node.getServiceItem().getName());

                    resourceSetter = new ResourceSetter(mContext,
                            node.getServiceItem().getIconId(),
                            ((BaseActivity) mContext).getSavedAuthKey());
                    resourceSetter.setSweeper(sweeper);
                    // The stored icon is used when one exists; otherwise a built-in image is
                    // picked from the service's URI.
                    if (resourceSetter.isExistResource()) {
                        resourceSetter.setServiceIconResource(mainImage);
                    } else {
                        mainImage.setImageResource(
                                ImageResourceIds.getServiceImageResouceId(node.getServiceItem().getUri()));
                    }
                    // The badge is hidden because a reused row may still show a folder row's
                    // badge.
                    badgeImage.setVisibility(View.INVISIBLE);
                    break;
                case NODE_FOLDER:
                    description.setText(node.getFolderItem().getName());
                    // The row position is stored as the description's tag.
                    description.setTag(position);
                    mainImage.setImageResource(
                            ImageResourceIds.getFolderImageResouceId(node.getFolderItem().getFolderType()));

                    // The badge icon comes from the folder node's service item, through the same
                    // stored-or-built-in choice as the main image of a service row.
                    resourceSetter = new ResourceSetter(mContext,
                            node.getServiceItem().getIconId(),
                            ((BaseActivity) mContext).getSavedAuthKey());
                    resourceSetter.setSweeper(sweeper);
                    if (resourceSetter.isExistResource()) {
                        resourceSetter.setServiceBadgeResource(badgeImage);
                        badgeImage.setVisibility(View.VISIBLE);
                    } else {
                        badgeImage.setImageResource(
                                ImageResourceIds.getServiceImageResouceId(node.getServiceItem().getUri()));
                    }
                    break;
                default:
                    return null;
            }

            // The listener is removed as well as the view hidden, so a reused row does not keep a
            // click handler for an earlier entry.
            if (item.thumbnail == null) {
                thumbnail.setVisibility(View.GONE);
                thumbnail.setOnClickListener(null);
            } else {
                thumbnail.setVisibility(View.VISIBLE);
                // The bitmap is wrapped with the context's resources so it is drawn for the
                // display's density.
                thumbnail.setImageDrawable(new BitmapDrawable(this.getContext().getResources(), item.thumbnail));
                if (thumbnailClickListener != null) {
                    // The ids are copied into finals so the click reports this entry's values even
                    // after the row is rebound.
                    final TaskId taskId = item.taskId;
                    final StateId taskStateId = item.taskStateId;
                    thumbnail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            thumbnailClickListener.onThumbnailClick(ServiceListAdapter.this, taskId, taskStateId);
                        }
                    });
                } else {
                    thumbnail.setOnClickListener(null);
                }
            }

            // A reused row may still carry the highlight, so every non-current row has its
            // background cleared.
            if (currentTaskId != null && currentTaskId.equals(item.taskId)) {
                view.setBackgroundColor(currentTaskColor);
            } else {
                // Before API 16 only the deprecated setBackgroundDrawable exists.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    view.setBackgroundDrawable(null);
                } else {
                    view.setBackground(null);
                }
            }
            return view;
        }
        return null;
    }

    /**
     * The listener is read when a row is bound, so rows bound before it is set stay unclickable
     * until they are bound again.
     */
    void setThumbnailClickListener(ThumbnailClickListener thumbnailClickListener) {
        this.thumbnailClickListener = thumbnailClickListener;
    }
}
