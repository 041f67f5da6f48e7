/*
 * Binds an AddressEntry to a contact row. Up to three lines of its formatted value go into the
 * text lines. The avatar is decoded from a file path cached under the entry's image id, with a
 * default picture as the fallback.
 */
package jp.selrerex.android.renew.addressbook.presentation.adapter.contact;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.content.ContextCompat;

import jp.selrerex.android.renew.addressbook.AppResources;
import jp.selrerex.android.renew.addressbook.model.ContactField;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.BaseContactItem;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.FabActionListener;
import jp.selrerex.android.renew.core.cache.ObjectCache;
import jp.selrerex.common.data.address2.AddressEntry;
import jp.selrerex.common.data.address2.AddressItem;
import jp.selrerex.common.util.StringUtil;

public class ContactItem extends BaseContactItem<AddressEntry> {

    public ContactItem(String id, AddressEntry item, FabActionListener<AddressEntry> actionListener) {
        super(id, item, actionListener);
    }

    @Override
    protected void bindDataToView(ContactViewHolder holder, int position, AddressEntry item) {
        if (item == null) {
            return;
        }
        String avatarID = null;

        // Text is set only when both the formatted value and its format are non-empty; otherwise
        // the lines stay blank, as the base class cleared them.
        if (!StringUtil.isEmpty(item.getFormattedValue()) && !StringUtil.isEmpty(item.getFormat())) {
            // Each newline-separated part fills one line and parts past the third are dropped; for
            // example, "A\nB" sets line1 and line2 and leaves line3 empty.
            String[] lines = item.getFormattedValue().split("\n");
            if (lines.length > 0) {
                holder.line1.setText(lines[0]);
            }
            if (lines.length > 1) {
                holder.line2.setText(lines[1]);
            }
            if (lines.length > 2) {
                holder.line3.setText(lines[2]);

                // The third line is dark gray when the format contains the status message field
                // id, and black otherwise.
                boolean isStatusMsg = item.getFormat().contains(ContactField.statusMessage.getId());
                int textColor = isStatusMsg
                        ? AppResources.Color2.ds_gray_dark
                        : AppResources.Color2.black;

                holder.line3.setTextColor(ContextCompat.getColor(holder.getContentView().getContext(), textColor));
            }
        }

        if (item.getItems() != null) {
            // Takes the text of the first child item whose id matches the image field.
            for (AddressItem child : item.getItems()) {
                if (ContactField.imageId.getId().equals(child.getId())) {
                    avatarID = child.getTextValue();
                    break;
                }
            }
        }

        if (avatarID != null) {
            // The cache holds the avatar's file path under this prefixed key.
            String key = "key_cache_list_avatar_" + avatarID;
            if (ObjectCache.getInstance().hasCacheFor(key)) {
                String path = (String) ObjectCache.getInstance().getCacheForKey(key);
                // A path that fails to decode falls through to the default image.
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                if (bitmap != null) {
                    holder.mImgAva.setImageBitmap(bitmap);
                    return;
                }
            }
        }

        // This line is reached when there is no avatar id, no cache entry or no decodable file, so
        // a recycled view does not keep another contact's picture.
        holder.mImgAva.setImageResource(AppResources.ResDrawable.default_user_image);
    }
}
