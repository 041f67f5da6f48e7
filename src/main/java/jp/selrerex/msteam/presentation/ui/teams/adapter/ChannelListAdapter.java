/*
 * RecyclerView adapter that shows a flat list of chat channels, one row each, and passes taps and
 * long presses to a Callback. onCreateViewHolder inflates the row layout, and the ViewHolder
 * constructor fills its view fields through ButterKnife. onBindViewHolder then sets the row from
 * the channel at that position. The adapter keeps the list it was given, so later changes to that
 * list show only after the RecyclerView is notified.
 */
package jp.selrerex.msteam.presentation.ui.teams.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.Serializable;
import java.util.List;

import jp.selrerex.common.res.AppResources;
import jp.selrerex.msteam.data.ChatChannel;

public class ChannelListAdapter extends RecyclerView.Adapter<ChannelListAdapter.ViewHolder> {
  final List<ChatChannel> channels;
  final Callback callback;

  public ChannelListAdapter(List<ChatChannel> channels, Callback callback) {
    this.channels = channels;
    this.callback = callback;
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty, so no row is created and onBindViewHolder never reads from it.
    return channels != null ? channels.size() : 0;
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, final int position) {
    final ChatChannel channel = channels.get(position);
    Context context = holder.rootView.getContext();
    // A null entry skips all setup, so the holder keeps the text, colour and listeners from its
    // earlier binding.
    if (channel != null) {
      // The lock icon shows only for a channel that is neither public nor the general channel.
      holder.imgPrivate.setVisibility(channel.isPublic() || channel.isGeneralChannel() ? View.GONE : View.VISIBLE);
      holder.teamChildName.setText(channel.getChannelName());
      // The general channel is drawn in gray and every other channel in black.
      int color = ContextCompat.getColor(context,
              channel.isGeneralChannel() ? AppResources.Color.gray : AppResources.Color.black);
      holder.teamChildName.setTextColor(color);

      // The lambda captures the position and channel from this binding, so a tap reports those
      // values until the row is bound again.
      holder.rootView.setOnClickListener(view -> {
        if (callback != null) {
          callback.onClickItem(position, channel);
        }
      });

      holder.rootView.setOnLongClickListener(v -> {
        if (callback != null) {
          callback.onLongClickItem(position, channel);
        }
        // Returning true consumes the long press, so the click callback does not fire on release.
        return true;
      });

    }
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Context context = parent.getContext();
    View view = LayoutInflater.from(context)
            .inflate(AppResources.Layout.item_channel_list, parent, false);
    return new ViewHolder(view);
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(AppResources.Id.team_child_name)
    public TextView teamChildName;
    @BindView(AppResources.Id.ln_right_icons)
    public LinearLayout lnRightIcons;
    @BindView(AppResources.Id.img_private)
    public ImageView imgPrivate;
    @BindView(AppResources.Id.root_layout)
    public LinearLayout rootView;
    @BindView(AppResources.Id.img_more)
    public ImageView btMore;

    /**
     * Runs the generated ViewHolder binding, which assigns the five annotated fields from
     * itemView.
     */
    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  public interface Callback extends Serializable {
    void onClickItem(int position, ChatChannel channel);
    void onLongClickItem(int position, ChatChannel channel);
  }
}
