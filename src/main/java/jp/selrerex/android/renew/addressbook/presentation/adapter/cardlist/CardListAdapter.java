/*
 * Shows one row per side of a scanned business card in a RecyclerView. The owner fills the list
 * with setDisplayList, switches edit mode with checkEditable and receives clicks through the
 * callback from setCardListAdapterCallback; both setters redraw every row. onBindViewHolder turns
 * each side's bytes into a rotated, resized bitmap. It shows the camera, add-side and edit
 * controls only when the adapter was built for editing (isEditCard) and editing is switched on
 * (isEditable).
 */
package jp.selrerex.android.renew.addressbook.presentation.adapter.cardlist;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.renew.addressbook.AppResources;
import jp.selrerex.android.renew.addressbook.model.ScanCardChildModel;
import jp.selrerex.android.renew.addressbook.presentation.actions.AvatarImageUtil;
import jp.selrerex.android.renew.addressbook.presentation.actions.CardImageUtils;

public class CardListAdapter extends RecyclerView.Adapter {

    private List<ScanCardChildModel> displayList;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Fixed at construction: whether this screen may edit cards at all; the editing controls also
     * need isEditable to be true.
     */
    private boolean isEditCard;
    /**
     * Current edit mode, changed only through checkEditable; it starts false, so the editing
     * controls stay hidden until it is turned on.
     */
    private boolean isEditable;
    private CardListAdapterCallback cardListAdapterCallback;

    public CardListAdapter(Context context, boolean isEditCard) {
        this.displayList = new ArrayList<>();
        this.isEditCard = false;
        this.isEditable = false;
        this.context = context;
        this.isEditCard = isEditCard;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardListHolder(inflater.inflate(AppResources.Layout2.item_address_business_card, parent, false));
    }

    @Override
    public int getItemCount() {
        return displayList.size();
    }

    public void setCardListAdapterCallback(CardListAdapterCallback cardListAdapterCallback) {
        this.cardListAdapterCallback = cardListAdapterCallback;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CardListHolder) {
            CardListHolder cardListHolder = (CardListHolder) holder;
            final ScanCardChildModel scanCardChildModel = displayList.get(position);
            if (scanCardChildModel == null) {
                return;
            }
            cardListHolder.mRlImageCard.setVisibility(View.VISIBLE);

            byte[] data = scanCardChildModel.getBytes();
            if (data != null) {
                // If the rotation lookup throws, orientation stays 0 and the image is shown
                // unrotated.
                int orientation = 0;
                try {
                    orientation = CardImageUtils.getRotateDegree(scanCardChildModel.getPathFile());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Bitmap avatar = AvatarImageUtil.convertByteToBitmap(data);
                avatar = CardImageUtils.rotateBitmap(avatar, orientation);

                int height = 0;
                int width = 0;
                // The target size comes from dimension resources, with a separate pair for
                // tablets, and the bitmap is fitted to that height and width before it is
                // displayed.
                if (CardImageUtils.isTabletAddressBook(context)) {
                    // tablet
                    height = (int) context.getResources().getDimension(AppResources.Dimen.business_view_card_height);
                    width = (int) context.getResources().getDimension(AppResources.Dimen.business_view_card_width);
                } else {
                    // phone
                    height = (int) context.getResources().getDimension(AppResources.Dimen.business_card_height);
                    width = (int) context.getResources().getDimension(AppResources.Dimen.business_card_width);
                }
                avatar = CardImageUtils.scaleCenterCrop(avatar, height, width);
                cardListHolder.ivCard.setImageBitmap(avatar);
            }
            if(isEditable && isEditCard) {
                // Offer adding the other side while only one side exists
                if (displayList.size() != 2) {
                    cardListHolder.lnAddCard.setVisibility(View.VISIBLE);
                    // Side 0 is treated as the front, so its row offers the back and any other
                    // value offers the front. For example, a list holding only side 0 in edit mode
                    // shows the add row labelled back side; once the list holds two entries the
                    // row is hidden.
                    if (scanCardChildModel.getSideCard() == 0)
                        cardListHolder.tvCardSide.setText(context.getString(AppResources.ResString.back_side));
                    else
                        cardListHolder.tvCardSide.setText(context.getString(AppResources.ResString.front_side));

                } else {
                    cardListHolder.lnAddCard.setVisibility(View.GONE);
                }
            } else {
                cardListHolder.lnAddCard.setVisibility(View.GONE);
            }

            // Rows without image bytes, such as the blank entry from setDisplayList, hide the
            // image area; in edit mode they show the camera icon instead.
            cardListHolder.lnListCard.setVisibility((scanCardChildModel.getBytes() == null) ? View.GONE : View.VISIBLE);

            if(isEditCard && isEditable) {
                cardListHolder.ivCamera.setVisibility((scanCardChildModel.getBytes() == null) ? View.VISIBLE : View.GONE);
            } else {
                cardListHolder.ivCamera.setVisibility(View.GONE);
            }

            // The camera icon reports a new card with a null model, while the add row passes the
            // side already present. Listeners are set again on every bind and capture this bind's
            // position. The callback must be set before any click, because none of these listeners
            // checks it for null.
            cardListHolder.ivCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cardListAdapterCallback.onAddCardClick(v, null, position);
                }
            });
            cardListHolder.ivEditCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cardListAdapterCallback.onEditCardClick(view, scanCardChildModel, position);
                }
            });
            cardListHolder.lnAddCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cardListAdapterCallback.onAddCardClick(v, scanCardChildModel, position);
                }
            });
            // Tapping the row hands over the whole list together with the current edit mode, not
            // just the tapped model.
            cardListHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cardListAdapterCallback.onSelectCard(displayList, position, isEditable);
                }
            });
            cardListHolder.ivEditCard.setVisibility((isEditCard && isEditable) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The given list itself is kept, not copied, so later changes the caller makes to it appear
     * after the next redraw.
     */
    public void setDisplayList(List<ScanCardChildModel> bank) {
        // An empty list still gets one blank card so the camera slot can show
        if (bank.isEmpty()) {
            displayList = new ArrayList<>();
            displayList.add(new ScanCardChildModel());
        } else
            displayList = bank;
        notifyDataSetChanged();
    }

    public List<ScanCardChildModel> getDisplayList() {
        return displayList;
    }

    /**
     * Redraws every row so the camera, add and edit controls follow the new mode.
     */
    public void checkEditable(boolean isEditable) {
        this.isEditable = isEditable;
        notifyDataSetChanged();
    }
}
