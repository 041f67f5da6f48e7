/*
 * Supplies a ListView as the pull layout's refreshable view, adding hidden, unselectable progress
 * rows as its header and footer. Its scroll listener asks for an end pull when the footer comes on
 * screen. The base class ignores that while a refresh runs or when the mode allows no end pull, so
 * repeated scroll events start only one refresh.
 */
package jp.selrerex.businesschat.views.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * A list with a loading row above and below its items (so item positions start at 1); scrolling to the last item pulls
 * from the end.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {
    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = new ListView(context);
        list.addHeaderView(loading(context), null, false);
        list.addFooterView(loading(context), null, false);
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // total counts the header and footer, so total > 2 needs at least one item; first
                // + visible >= total means the footer is showing, e.g. first 8, visible 4, total
                // 12.
                if (visible > 0 && total > 2 && first + visible >= total) {
                    pull(false);
                }
            }
        });
        return list;
    }

    private static View loading(Context context) {
        ProgressBar p = new ProgressBar(context);
        p.setVisibility(View.GONE);
        return p;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }
}
