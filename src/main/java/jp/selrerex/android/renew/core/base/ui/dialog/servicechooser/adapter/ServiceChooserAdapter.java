/*
 * RecyclerView adapter for service rows, each showing a name and an icon. The icon comes from a
 * ResourceStore keyed by the auth key when it yields a bitmap, which is scaled to a square of
 * SERVICE_ICON_SIZE; otherwise a fixed image resource is chosen from the item's URI. Row clicks
 * are registered through a guarded listener whose subscription goes into the caller's
 * CompositeDisposable when one is given.
 */
package jp.selrerex.android.renew.core.base.ui.dialog.servicechooser.adapter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import io.reactivex.disposables.CompositeDisposable;

import jp.selrerex.android.renew.core.R;
import jp.selrerex.android.renew.core.base.holder.BaseModelAdapter.ModelViewHolder;
import jp.selrerex.android.renew.core.base.holder.ModelListAdapter;
import jp.selrerex.android.ui.resource.ResourceStore;
import jp.selrerex.android.ui.util.ImageResourceIds;
import jp.selrerex.common.data.service.ServiceItem;

public class ServiceChooserAdapter extends ModelListAdapter<ServiceItem> {
    public ServiceChooserAdapter(String authKey, CompositeDisposable clicksDisposable) {
        this.authKey = authKey;
        this.clicksDisposable = clicksDisposable;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // Created on attach because it needs a Context; onBind relies on this having run before
        // any row is bound.
        resourceChooserHandler = new ResourceStore(recyclerView.getContext(), authKey);
    }

    @Override
    public ModelViewHolder<ServiceItem> onCreateViewHolder(ViewGroup parent, int viewType) {
        Holder holder = new Holder(parent);
        registerRootViewAsItemClick(holder);
        return holder;
    }

    @Override
    protected void registerRootViewAsItemClick(@NonNull ModelViewHolder<? extends ServiceItem> holder) {
        // With no disposable to own subscriptions, row clicks fall back to the base class
        // registration.
        if (clicksDisposable == null) {
            super.registerRootViewAsItemClick(holder);
            return;
        }

        // The listener must be set before holders are created, as the fragment does before setting
        // the adapter; holders created earlier get no click handling.
        if (itemClickListener == null)
            return;

        // Adding the subscription to the shared composite lets the fragment's onDestroy release
        // every row's click handling in one dispose.
        clicksDisposable.add(holder.setGuardItemClickListener(holder.itemView, itemClickListener));
    }

    public class Holder extends ModelViewHolder<ServiceItem> {
        Holder(ViewGroup parent) {
            super(parent, R.layout.item_file_service);
        }

        @Override
        protected void onBind(int position, ServiceItem model) {
            Bitmap bitmap = resourceChooserHandler.getBitmap(model.getIconId());
            if (bitmap != null) {
                Bitmap resizedBitmap = resize(
                        bitmap,
                        SERVICE_ICON_SIZE,
                        SERVICE_ICON_SIZE
                );
                imgFileIcon.setImageBitmap(resizedBitmap);
                // Safe to recycle because resize draws into a separate output bitmap and the view
                // receives that copy.
                bitmap.recycle();
            } else {
                int imageId = ImageResourceIds.getServiceImageResouceId(model.getUri());
                imgFileIcon.setImageResource(imageId);
            }

            tvServiceName.setText(model.getName());
        }

        @BindView(R.id.tv_service_name) TextView tvServiceName;
        @BindView(R.id.iv_thumbnail) ImageView imgFileIcon;
    }

    private static Bitmap resize(Bitmap bitmap, int expectedWidth, int expectedHeight) {
        // Example: a 100 by 100 source with a target of 50 gives both ratios 0.5 and a centre of
        // 25,25; the source is drawn from -25 to 75, and scaling by 0.5 about 25 maps it onto 0 to
        // 50.
        float ratioWidth = (float)expectedWidth / bitmap.getWidth();
        float ratioHeight = (float)expectedHeight / bitmap.getHeight();
        int px = expectedWidth >> 1; // / 2
        int py = expectedHeight >> 1;

        Matrix matrix = new Matrix();
        matrix.setScale(ratioWidth, ratioHeight, px, py);

        Bitmap output = Bitmap.createBitmap(expectedWidth, expectedHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        canvas.setMatrix(matrix);
        // Placing the source's centre on the pivot makes the scale about the pivot fill the output
        // exactly, whatever the source's aspect ratio.
        canvas.drawBitmap(
                bitmap,
                px - (bitmap.getWidth() >> 1),
                py - (bitmap.getHeight() >> 1),
                new Paint(Paint.FILTER_BITMAP_FLAG)
        );

        return output;
    }

    private String authKey;
    private ResourceStore resourceChooserHandler;
    private CompositeDisposable clicksDisposable;
    /**
     * Side in pixels of the square bitmap made for icons from the ResourceStore.
     */
    private static int SERVICE_ICON_SIZE = 50;
}
