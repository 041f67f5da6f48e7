/*
 * Shows one page of stickers as 64 dp square image tiles whose pictures come from the image
 * loader. A tap stores the tile's position and redraws every tile so only that one is drawn 1.2
 * times larger. It then tells the click listener the page number and the emoji listener the
 * sticker, in that order. The enlarged tile stays until resetSizeForClickedWebview runs or another
 * tile is tapped.
 */
package jp.selrerex.businesschat.views.emoji;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.selrerex.businesschat.api.RequestExecutor;
import jp.selrerex.businesschat.image.ImageLoader;
import jp.selrerex.businesschat.models.EmojiSticker;

/** One page of stickers; a tap picks the sticker and tells the pager which page it came from. */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.Holder> {
    /**
     * Receives the number given to setPageNumber, not the position of the tapped sticker.
     */
    public interface StickerClickListener {
        void onClickedListener(int pageIndex);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(ImageView image) {
            super(image);
            this.image = image;
        }
    }

    private final Context context;
    private final List<EmojiSticker> stickers;
    private final OnEmojiListener listener;
    private final ImageLoader imageLoader;
    private StickerClickListener clickListener;
    private int pageNumber;
    private boolean gallaho;
    /**
     * Position of the last tapped tile, or -1 when no tile is enlarged.
     */
    private int clicked = -1;

    public StickerAdapter(Context context, List<EmojiSticker> stickers, OnEmojiListener listener, RequestExecutor spiceManager) {
        this.context = context;
        this.stickers = stickers;
        this.listener = listener;
        imageLoader = ImageLoader.getInstance(context);
        imageLoader.setSpiceManager(spiceManager);
    }

    public void setStickerClickedListener(StickerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setGallaho(boolean gallaho) {
        this.gallaho = gallaho;
    }

    /** Shows every sticker of the page at its normal size again. */
    public void resetSizeForClickedWebview() {
        clicked = -1;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView v = new ImageView(context);
        // Read only when a tile is created, so only tiles made after setGallaho take the new
        // value.
        v.setFocusable(gallaho);
        // 64 dp in pixels with the fraction dropped: on a density 2.75 screen that is 176 px.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        v.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        EmojiSticker sticker = stickers.get(position);
        // Scale is set on every bind because a recycled view keeps whatever scale it had for its
        // previous item.
        holder.image.setScaleX(position == clicked ? 1.2f : 1f);
        holder.image.setScaleY(position == clicked ? 1.2f : 1f);
        imageLoader.displayImage(holder.image, sticker.getUrl(), ImageLoader.NO_IMAGE);
        holder.image.setOnClickListener(v -> {
            // The position is read at tap time, and the full refresh shrinks whichever tile was
            // enlarged before.
            clicked = holder.getAdapterPosition();
            notifyDataSetChanged();
            if (clickListener != null) {
                clickListener.onClickedListener(pageNumber);
            }
            if (listener != null) {
                listener.onStickerClicked(sticker);
            }
        });
    }

    @Override
    public int getItemCount() {
        return stickers == null ? 0 : stickers.size();
    }
}
