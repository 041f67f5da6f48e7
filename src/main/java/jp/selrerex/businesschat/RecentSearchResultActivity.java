/*
 * Shows the messages in one chat that match a search text, loaded page by page through a
 * RequestExecutor. onCreate reads the intent extras and starts the first load. loadData asks for
 * the first page when nothing is loaded, or for the next page after the last loaded message. On
 * success it turns each returned message into its own Chat row in listChat. The first load builds
 * the adapter, and later pull-up loads pass the grown list to it. Tapping a row opens either the
 * chat or the thread that holds that message.
 */
package jp.selrerex.businesschat;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.octo.android.robospice.persistence.exception.SpiceException;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.businesschat.api.RequestExecutor;
import jp.selrerex.businesschat.api.request.chat.SearchChatRequest;
import jp.selrerex.businesschat.extendables.BaseActivity;
import jp.selrerex.businesschat.listeners.ItemClickListener;
import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.models.Message;
import jp.selrerex.businesschat.services.robospice.EmptyRequestListener;
import jp.selrerex.businesschat.settings.ChatSearchAdapter;
import jp.selrerex.businesschat.views.pulltorefresh.PullToRefreshBase;
import jp.selrerex.businesschat.views.pulltorefresh.PullToRefreshBase.Mode;
import jp.selrerex.businesschat.views.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import jp.selrerex.businesschat.views.pulltorefresh.PullToRefreshListView;
import jp.selrerex.core.resources.AppResources;

/**
 * Class represents the search result for specified chat room
 */
public class RecentSearchResultActivity extends BaseActivity implements ItemClickListener {

    private String searchTxt;
    private PullToRefreshListView mainListView;
    private List<Chat> listChat;
    private ChatSearchAdapter adapter;
    private String chatId;
    private String roomName;
    private int resultCount;
    private boolean fromChatActivity;
    private RequestExecutor spiceManager = new RequestExecutor();
    /**
     * Only a pull from the bottom does anything: it fetches the next page. A pull from the top is
     * ignored.
     */
    OnRefreshListener2 refreshListener2 = new OnRefreshListener2() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase result) {
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase result) {
            loadData(true);
        }
    };

    private void initDetailSearchResult() {
        // The adapter gets the same listChat instance, so rows added later show up after setData
        // or a refresh.
        adapter = new ChatSearchAdapter(spiceManager, this, listChat, false, true, searchTxt);
        adapter.setOnItemClickListener(this);
        adapter.setSpiceManager(spiceManager);
        mainListView.setAdapter(adapter);
        mainListView.setOnRefreshListener(refreshListener2);
    }

    private void loadData(final boolean isLoadMore) {
        SearchChatRequest request = null;
        // The list is empty only before the first page arrives. After that, the id of the last
        // row's message is used as the paging cursor.
        if (listChat.isEmpty()) {
            request = new SearchChatRequest(chatId, searchTxt);
        } else {
            // continue the search after the last loaded message
            String lastMessageId = String.valueOf(listChat.get(listChat.size() - 1).last_message.id);
            request = new SearchChatRequest(chatId, searchTxt, lastMessageId);
        }
        spiceManager.execute(request, new EmptyRequestListener<Chat>() {

            @Override
            public void onRequestFailure(SpiceException spiceException) {
                super.onRequestFailure(spiceException);
                // The pull indicator is also ended on failure, and the list keeps the rows it
                // already has.
                mainListView.onRefreshComplete();
            }

            @Override
            public void onRequestSuccess(Chat chat) {
                super.onRequestSuccess(chat);

                mainListView.onRefreshComplete();

                // Each matching message becomes a separate row. For example, a response with 3
                // messages adds 3 Chat copies that share the chat's data, each with its own
                // last_message.
                for (Message m : chat.messages) {
                    Chat c = new Chat();
                    c.copyChat(chat);
                    c.chat = chat.chat;
                    c.last_message = m;
                    Message msg = Message.decryptContent(RecentSearchResultActivity.this, m);
                    // c.last_message is the message object from the response, so this replaces its
                    // text with the decrypted text.
                    c.last_message.text = msg.text;
                    listChat.add(c);
                }

                // Example: total_count is 25. After a first page of 20, 20 < 25, so pulling from
                // the end stays on. After the next page brings 5 more, 25 >= 25 and pulling is
                // turned off.
                if (listChat.size() >= chat.total_count) {
                    mainListView.setMode(Mode.DISABLED);
                } else {
                    mainListView.setMode(Mode.PULL_FROM_END);
                }

                // isLoadMore is false only for the call from onCreate, so the adapter is built
                // once, on the first success.
                if (isLoadMore) {
                    adapter.setData(listChat);
                } else {
                    initDetailSearchResult();
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // The caller receives result code 1111 both from the back key and from the back button.
        setResult(1111);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout2.recent_search_result_layout);
        searchTxt = getIntent().getStringExtra("search");
        chatId = getIntent().getStringExtra("ChatID");
        resultCount = getIntent().getIntExtra("ResultCount", 0);
        fromChatActivity = getIntent().getBooleanExtra("from_chat", false);
        listChat = new ArrayList<>();
        loadData(false);

        roomName = getIntent().getStringExtra("ChatName");

        mainListView = (PullToRefreshListView) findViewById(AppResources.Id.mainListView);

        ListView lv = mainListView.getRefreshableView();

        // Stops one multi-touch gesture from being split across two rows at once.
        lv.setMotionEventSplittingEnabled(false);

        ((TextView) findViewById(AppResources.Id.title)).setText(roomName);

        ((TextView) findViewById(AppResources.Id.searchText)).setText(searchTxt);
        ((ImageButton) findViewById(AppResources.Id.backToSearchSummary)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onItemClick(int sectionId, int childPosition) {
        // childPosition is used directly as an index into listChat.
        Chat c = listChat.get(childPosition);
        // chatId must be a decimal integer string. Otherwise Integer.valueOf throws
        // NumberFormatException.
        c.id = Integer.valueOf(chatId);
        // A root_id of 0 marks a top-level message, which opens in the chat. Any other value opens
        // the thread rooted at that id.
        if (c.last_message.root_id == 0) {
            ChatActivity.startWithChatId(roomName, this, c, null, searchTxt);
        } else {
            ThreadsActivity.start(this, String.valueOf(c.last_message.root_id), c.last_message.getChat_id(), c.last_message.getId(), null, null, roomName, null, searchTxt);
        }
        // When opened from the chat screen, this activity stays on the back stack so the user can
        // return to the results.
        if (!fromChatActivity) {
            finish();
        }
    }

}
