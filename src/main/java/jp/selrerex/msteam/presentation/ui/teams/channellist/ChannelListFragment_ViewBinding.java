/*
 * Connects a channel list fragment to its layout. The constructor looks up four views by id,
 * stores them in the fragment's fields and wires the left icon to the fragment's back handler.
 * unbind undoes this and works only once per binding: it clears the stored target and throws if
 * that target is already gone.
 */
package jp.selrerex.msteam.presentation.ui.teams.channellist;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import jp.selrerex.common.resources.AppResources;

public class ChannelListFragment_ViewBinding implements Unbinder {
    private ChannelListFragment target;

    private View backView;

    public ChannelListFragment_ViewBinding(final ChannelListFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type, and names the
        // field in the message.
        target.appbarTitle = Utils.findRequiredViewAsType(source, AppResources.Id.tv_title, "field 'appbarTitle'", TextView.class);
        target.btCreateChannel = Utils.findRequiredViewAsType(source, AppResources.Id.iv_right, "field 'btCreateChannel'", AppCompatImageView.class);
        target.rvChannels = Utils.findRequiredViewAsType(source, AppResources.Id.rv_channels, "field 'rvChannels'", RecyclerView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, AppResources.Id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        // The back icon is kept in backView so unbind can detach its listener. The debouncing
        // listener swallows rapid repeat taps.
        view = Utils.findRequiredView(source, AppResources.Id.iv_left, "method 'onClickBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack();
            }
        });
    }

    @Override
    public void unbind() {
        ChannelListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appbarTitle = null;
        target.btCreateChannel = null;
        target.rvChannels = null;
        target.swipeRefresh = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
