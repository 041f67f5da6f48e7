/*
 * Supplies a ViewPager with one image page per scanned card. instantiateItem inflates each page on
 * demand, decodes the card's bytes, rotates the bitmap by the degree read from the card's file
 * path, and shows it in a TouchImageView. Each page's key object is its inflated view, so
 * isViewFromObject compares by identity and destroyItem removes that view. In an activity whose
 * simple class name matches the IdentifyContactActivity key, zoom and touch are turned off.
 * Elsewhere, double-tap zoom up to 2x is allowed and a tap resets the zoom.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.showcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.renew.addressbook.AppResources;
import jp.selrerex.android.renew.addressbook.model.ScanCardChildModel;
import jp.selrerex.android.renew.addressbook.presentation.actions.AvatarImageUtil;
import jp.selrerex.android.renew.addressbook.presentation.actions.CardImageUtils;
import jp.selrerex.android.renew.addressbook.presentation.custom.TouchImageView;

public class ImageCardPagerAdapter extends PagerAdapter
{
    /**
     * Compared with the hosting context's simple class name, so the match goes by name and not by
     * type.
     */
    private static final String KEY_IDENTIFY_CONTACT_ACTIVITY = "IdentifyContactActivity";
    private LayoutInflater inflater;
    /**
     * The constructor replaces this with the caller's list by reference, and getCount reads that
     * list directly.
     */
    private List<ScanCardChildModel> displayList = new ArrayList<>();
    private Context context;

    public ImageCardPagerAdapter(final Context context, final List<ScanCardChildModel> displayList) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.displayList = displayList;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return displayList.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // Not attached on inflation; the view is added to the container explicitly before
        // returning.
        View view = inflater.inflate(AppResources.Layout2.item_image_pager, container, false);
        int rotate = 0;
        final ScanCardChildModel card = displayList.get(position);

        final TouchImageView imgCard = view.findViewById(AppResources.Id.imgIdentifyScan);
        // A card without bytes still gets a page, showing only the layout's default content.
        if (card.getBytes() != null) {
            // If the rotation can't be read, rotate stays 0 and the image is shown as decoded.
            try {
                rotate = CardImageUtils.getRotateDegree(card.getPathFile());
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A one-element array lets the posted Runnable reassign the bitmap, since captured
            // locals must be effectively final.
            final Bitmap[] bitmap = {AvatarImageUtil.convertByteToBitmap(card.getBytes())};
            bitmap[0] = CardImageUtils.rotateBitmap(bitmap[0], rotate);

            if (context.getClass().getSimpleName().equals(KEY_IDENTIFY_CONTACT_ACTIVITY) ) {
                final float ratioImage = CardImageUtils.getRatio(bitmap[0].getWidth(), bitmap[0].getHeight());
                // Posted so that the view height is known when resizing
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // The target width is the view's height times the ratio. For example, a
                        // height of 600 with a ratio of 1.5 gives 900 by 600.
                        bitmap[0] = CardImageUtils.getResizedBitmap(bitmap[0], (int) (imgCard.getHeight() * ratioImage), imgCard.getHeight());
                    }
                });
                // The image is shown statically here, with no zoom and no touch handling.
                imgCard.setZoomEnabled(false);
                imgCard.setEnabled(false);
            }
            else {
                imgCard.setMaxZoom(2f);
                imgCard.setDoubleTapScale(2f);
                imgCard.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // A tap only undoes an existing zoom; on an unzoomed image it does
                        // nothing.
                        if (imgCard.isZoomed()) {
                            imgCard.resetZoomAnimated();
                        }
                    }
                });
            }
            imgCard.setImageBitmap(bitmap[0]);
        }
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        return view == object;
    }

}
