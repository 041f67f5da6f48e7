/*
 * Shows an array of ServiceItem values as list rows, each with the item's name and an icon.
 * getView reuses or inflates a row and builds a ResourceSetter from the item's icon id and the
 * activity's saved auth key. That setter decides between a stored icon and a built-in image chosen
 * from the item's URI. Every setter is registered with one shared sweeper, so a single close()
 * call closes what the bound rows registered.
 */
package jp.selrerex.android.ui.servicelist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import jp.selrerex.app.resources.AppResources;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.resource.ResourceSetter;
import jp.selrerex.android.ui.util.ImageResourceIds;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.task.CloseableSweeper;

public class ServiceItemAdapter extends ArrayAdapter<ServiceItem> {

    /**
     * Shared by every ResourceSetter that getView creates, so close() can close them together.
     */
    private CloseableSweeper sweeper = new CloseableSweeper();
    private LayoutInflater layoutInflater_;
    private Context mContext;

    public ServiceItemAdapter(Context context, int resourceId,
                              ServiceItem[] objects) {
        super(context, resourceId, objects);
        layoutInflater_ = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // getView casts this context to BaseActivity, so the adapter needs an activity of that
        // type to bind any non-null item.
        mContext = context;
    }

    /**
     * Recycles the bitmap behind the view only if it is a BitmapDrawable with a mutable bitmap;
     * immutable bitmaps and other drawables are left as they are, and a null view is ignored.
     */
    private static void recycle(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof BitmapDrawable && drawable != null) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                if (bitmap != null && bitmap.isMutable()) {
                    bitmap.recycle();
                }
            }
        }
    }

    /**
     * Closes everything registered through the sweeper by any row bound so far.
     */
    public void close() {
        sweeper.closeAll(null);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused; only when none is given is the layout inflated, with no
        // parent.
        View view = convertView;
        ServiceItem serviceItem = getItem(position);
        if (view == null) {
            view = layoutInflater_.inflate(
                    AppResources.LayoutResources.icontop_servicelist_item, null);
        }

        if (serviceItem != null) {
            ImageView mainImage = (ImageView) view.findViewById(
                    AppResources.IdResources.ServiceListItem_MainImage);
            TextView description = (TextView) view.findViewById(
                    AppResources.IdResources.ServiceListItem_Description);

            description.setText(serviceItem.getName());
            // The saved auth key comes from the hosting activity, so a context that is not a
            // BaseActivity throws ClassCastException here.
            ResourceSetter resourceSetter = new ResourceSetter(mContext,
                    serviceItem.getIconId(),
                    ((BaseActivity) mContext).getSavedAuthKey());
            resourceSetter.setSweeper(sweeper);
            // The stored icon is used when one exists for the item. Otherwise a stored icon that a
            // reused row still shows is recycled, and a built-in image is chosen from the item's URI.
            if (resourceSetter.isExistResource()) {
                resourceSetter.setServiceIconResource(mainImage);
            } else {
                recycle(mainImage);
                mainImage.setImageResource(ImageResourceIds.getServiceImageResouceId(serviceItem.getUri()));
            }
            return view;
        }
        // A null item yields no row view at all.
        return null;
    }
}
