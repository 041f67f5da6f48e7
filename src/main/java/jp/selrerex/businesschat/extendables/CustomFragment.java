package jp.selrerex.businesschat.extendables;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import jp.selrerex.android.data.HttpRequestClient;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.mss.R;
import jp.selrerex.businesschat.api.RequestExecutor;
import jp.selrerex.businesschat.models.SearchItem;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceManager;
import jp.selrerex.businesschat.services.robospice.OkHttpService;
import jp.selrerex.businesschat.settings.UsersAdapter;

/**
 * Base of the chat's fragments: a chat request executor, the list of users a picker shows, and row clicks (which tick
 * the row on a device without touch, and otherwise open it).
 */
public class CustomFragment extends Fragment {
    protected final RequestExecutor spiceManager = new BusinessChatSpiceManager(OkHttpService.class);
    protected UsersAdapter adapter;

    /** A device driven by keys instead of touch. */
    public boolean isGallaho() {
        return getActivity() != null && ((SelrerexApplication) getActivity().getApplication()).isGalaho();
    }

    public void onItemClickedByGallaho(int position, View view) {
        if (isGallaho() && adapter != null) {
            SearchItem item = adapter.getItem(position);
            item.setSelected(!item.getSelected());
            adapter.notifyDataSetChanged();
        } else {
            moveToActivityWhenItemClicked(position);
        }
    }

    /** Opens what a row stands for; nothing by default. */
    public void moveToActivityWhenItemClicked(int position) {
    }

    public void setDefaultTextColorToViewIfSet(TextView view) {
        String color = SpikaEnterpriseApp.getColorPreferences().getDefaultColor();
        if (view != null && !TextUtils.isEmpty(color)) {
            view.setTextColor(Color.parseColor(color));
        }
    }

    /** A gateway client of the screen's session, for the chat's XML calls (Spika.do). */
    protected HttpRequestClient createHttpClient(BaseActivity activity) {
        SelrerexApplication app = (SelrerexApplication) activity.getApplication();
        HttpRequestClient client = new HttpRequestClient(activity.getString(R.string.client_language), app.getContentCharset(),
                app.getAppVersion(), app.isMcForGwLanchMode(), app.getServerVersion());
        client.setContextUri(app.getContextUri());
        client.setRequestParameter("businesschatToken", SpikaEnterpriseApp.getSharedPreferences().getToken());
        return client;
    }
}
