/*
 * Shows the address-book folder tree as nested rows and acts on a tapped folder: it opens another
 * screen, asks for a phone number to call, or fetches the folder's contact list. Each network call
 * is queued with startNetAccess and an access id. doNetAccess maps that id to a service call, and
 * postNetAccess handles the result, either filling the expandable list on this screen or starting
 * PersonalAddressListActivity. mTargetHolder records the folder last clicked and is read by the
 * response handler, onResume and the list listeners. A fetched page is also kept in the global
 * object "AddressListResponse"; onResume rebuilds the list from it, and leaving the screen clears
 * it.
 */
package jp.selrerex.android.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.android.data.state.AddressListHelper;
import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.res.R;
import jp.selrerex.android.ui.util.ExpandableItemHolder;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.view.CardListExpandableAdapter;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.android.ui.view.SecureEditText;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.mss.ContactPage;
import jp.selrerex.common.data.mss.ContactPhone;
import jp.selrerex.common.data.mss.PhoneCallResponse;
import jp.selrerex.common.data.mss.ListQuery;
import jp.selrerex.common.data.mss.FolderType2;
import jp.selrerex.common.data.mss.SearchTarget;
import jp.selrerex.common.data.mss.FolderNode;
import jp.selrerex.common.data.mss.Contact;
import jp.selrerex.common.data.mss.MssService;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.StringUtil;

public class MssTopActivity extends TimerBaseActivity {

    /** アドレス帳の一覧取得. */
    public static final int STATUS_GET_ADDRESS_LIST = 100;

    private ExpandableListView mListView;                                       // treeViewのListView

    private CardListExpandableAdapter mAdapter;                                 // treeViewの内容データ

    private LayoutInflater mInflater;                                           // treeView表示用のModelレイアウト
    private ViewGroup mTopContainer;                                            // treeViewの表示場所
    /**
     * Set only when a list-fetching folder button is clicked, before its request starts, and stays
     * null until then; onResume skips rebuilding the list while it is null.
     */
    private FolderNode mTargetHolder;                                             // treeViewの注目アイテム

    /**
     * After the tree is built this holds the child container of the last node with children in
     * depth-first order, because addHolder overwrites it at every such node; updateGroupName
     * relabels the rows inside it.
     */
    private ViewGroup mGroupHolderView;                                                // 更新するグループ名

    /** 取得したアドレスのリスト. */
    private ContactPage mAddressListData;

    /** ツリー用ListItemのViewを作成する.
     * @param parent 新しいViewを追加するViewGroup（treeViewツリー）
     */
    private ViewGroup inflateTreeItem(ViewGroup parent) {
    	long timeStart = PerfTimer.start();
        // Inflating with attachToRoot false gives the row layout params for parent without adding
        // it, so the caller chooses where to add it with addView.
        final ViewGroup container = (ViewGroup)mInflater.inflate(R.layout.treeview_item, parent, false);
        final ImageButton expander =
            (ImageButton)container.findViewById(R.id.TreeViewItem_ExpandBtn);
        expander.setImageResource(R.drawable.tree_expand);
        ImageView itemImage =
            (ImageView)container.findViewById(R.id.TreeViewItem_ItemImage);
        final Button itemText =
            (Button)container.findViewById(R.id.TreeViewItem_ItemText);
        TextView mailNum =
            (TextView)container.findViewById(R.id.TreeViewItem_MailNum);
        mailNum.setVisibility(View.GONE);
        final ViewGroup child =
            (ViewGroup)container.findViewById(R.id.TreeViewItem_ChildContainer);
        // Every new row starts collapsed, with the expand icon and its child container hidden.
        child.setVisibility(View.GONE);
        expander.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing also runs collapseChildTree on this row so every nested subtree
                // closes too; expanding reveals one level only, since nested containers stay
                // hidden until their own expander is tapped.
                if (child.getVisibility() == View.VISIBLE) {
                    expander.setImageResource(R.drawable.tree_expand);
                    child.setVisibility(View.GONE);
                    collapseChildTree(container);
                } else {
                    expander.setImageResource(R.drawable.tree_collapse);
                    child.setVisibility(View.VISIBLE);
                }
            }
        });
        // Kept as the view tag so addHolder, collapseChildTree and updateGroupName reach the row's
        // parts through getTag instead of looking them up again.
        ExpandableItemHolder holder = new ExpandableItemHolder(
            expander, itemImage, itemText, mailNum, child);
        container.setTag(holder);

        PerfTimer.end(timeStart);

        return container;
    }

    /** フォルダの階層を展開する.
     * ローカルのフォルダツリーを作成する
     * @param parent 新しいViewを追加するViewGroup（treeViewツリー）
     * @param holder 展開対象のフォルダのFolderNodeクラス
     * フォルダの構造がFolderNodeクラスでツリー化されている。
     * フォルダの中にFolderNodeクラスフォルダのリストがある。
     */
    private void addHolder(ViewGroup parent, final FolderNode holder) {
    	// Adds one row for holder under parent, then recurses into its children depth-first; a
    	// node that is not visible returns here, so its whole subtree is left out as well.
    	long timeStart = PerfTimer.start();
        // 表示対象でないholderは配置しない.
        if (holder.isVisible() == false) {
            return;
        }
        ViewGroup container = inflateTreeItem(parent);
        parent.addView(container);
        ExpandableItemHolder vh = (ExpandableItemHolder)container.getTag();

        ImageButton expander = vh.getExpanderButton();
        // The expander is shown only for nodes with children, so leaf rows cannot be expanded.
        if (holder.hasChild() == false) {
            expander.setVisibility(View.GONE);
        } else {
            expander.setVisibility(View.VISIBLE);
        }
        vh.getItemImage().setVisibility(View.VISIBLE);
        int imageResId;
        // ORGANIZATION, SHARED and PERSONAL share the business-card icon, MAKE_PHONECALL has its
        // own icon, and every other type gets the contact-card icon.
        switch (holder.getType()) {
        case ORGANIZATION:
        case SHARED:
        case PERSONAL:
            imageResId = R.drawable.tree_businesscard;
            break;
        case MAKE_PHONECALL:
            imageResId = R.drawable.direct;
            break;
        default:
            imageResId = R.drawable.tree_contactcard;
            break;
        }
        vh.getItemImage().setImageResource(imageResId);
        Button itemButton = vh.getItemButton();
        itemButton.setText(holder.getName());
        View.OnClickListener listener;
        // The button's action depends on the type: ORGANIZATION opens OUAddressListActivity,
        // GROUPHOLDER gets no action, MAKE_PHONECALL asks for a number, and any other type fetches
        // the folder's contact list.
        if (holder.getType() == FolderType2.ORGANIZATION) {
            listener = new View.OnClickListener() {
                public void onClick(View v) {
                    // レスポンスデータををクリアして次の画面へ遷移.
                   setGlobalObject("AddressListResponse", null);

                   // Intentに検索設定を渡す
                   Intent newIntent = new Intent(MssTopActivity.this, OUAddressListActivity.class);
                   // The clicked folder goes to the next screen as the "AddressHolder" extra;
                   // putExtra accepts it only as a Serializable or Parcelable value.
                   newIntent.putExtra("AddressHolder", holder);
                   startActivity(newIntent);
                }
            };
            itemButton.setOnClickListener(listener);
        } else if (holder.getType() == FolderType2.GROUPHOLDER) {
            // No listener is built on this path, which is why setOnClickListener is called only in
            // the other branches.
            itemButton.setClickable(false);
        } else {
            if (holder.getType() == FolderType2.MAKE_PHONECALL) {
                final MssTopActivity thisActivity = this;
                listener = new View.OnClickListener() {
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(thisActivity);
                        builder.setTitle(getString(R.string.Address_ManualMakePhoneCallTitle));
                        builder.setMessage(R.string.Address_ManualMakePhoneCallMessage);
                        // The dialog's only input is a phone-type field; its text is read when the
                        // positive button is pressed.
                        final EditText editView = new SecureEditText(thisActivity);
                        editView.setInputType(InputType.TYPE_CLASS_PHONE);
                        builder.setView(editView);
                        builder.setPositiveButton(
                                getString(R.string.MakePhoneCall),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The typed text is passed on as it is, including when it
                                        // is empty.
                                        String mTelePhoneNumber = editView.getText().toString();
                                        doAdapterPhoneCall(mTelePhoneNumber);
                                    }
                                });
                        builder.setNegativeButton(
                                getString(R.string.Cancel),
                                new DialogInterface.OnClickListener() {
                                    // Cancel has no action of its own; the dialog just closes.
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                        builder.show();
                    }
                };
            } else {
                listener = new View.OnClickListener() {
                    public void onClick(View v) {
                        // Without a service item for "Mss.do" the click does nothing: no request
                        // is sent and mTargetHolder keeps its old value.
                        ServiceItem mssService = ServiceFilters.getServiceItem(getServiceList(), "Mss.do");
                        if (mssService == null) {
                            return;
                        }
                        // Recorded before the request so postNetAccess and the list listeners know
                        // which folder the result belongs to.
                        mTargetHolder = holder;

                        // アドレス帳の一覧の取得.
                        String sessionId = getSessionId();
                        int providerNo = mssService.getProviderNo();
                        String folderId = holder.getFolderId();
                        ListQuery request = new ListQuery(sessionId, providerNo, folderId);
                        // The async options are applied to the request for this provider before it
                        // is queued.
                        jp.selrerex.android.ui.async.AddressListHelper.setupAsyncOption(request, MssTopActivity.this, providerNo);
                        // postNetAccess closes this progress dialog after the base class accepts
                        // the response.
                        showNetDialog(getString(R.string.NetDialog_GetAddressList));
                        // doNetAccess sends this id to getAddressList, and the returned page
                        // reaches postNetAccess under the same id.
                        startNetAccess(STATUS_GET_ADDRESS_LIST, request);
                    }
                };
            }
            itemButton.setOnClickListener(listener);
        }
        if (holder.hasChild()) {
        	// Set before recursing, so a descendant with children overwrites it later.
        	mGroupHolderView = vh.getChild();
            for (FolderNode childHolder : holder.getChildList()) {
                // Children go into this row's hidden child container, so they appear only after
                // the row is expanded.
                addHolder(vh.getChild(), childHolder);
            }
        }

        PerfTimer.end(timeStart);
    }

    /**
     * Gathers the ORGANIZATION, SHARED and PERSONAL roots under a new FolderNode; if there is at
     * least one, it adds a single search row to mTopContainer that opens CrossAddressListActivity
     * searching SearchTarget.ANY over those folders. Other types fall through the switch and are
     * skipped.
     */
    private void addSearchAddressHolder(List<FolderNode> holders) {
        long timeStart = PerfTimer.start();
        // ALL担当者
        final FolderNode searchHolder = new FolderNode();
        for (FolderNode holder : holders) {
            switch (holder.getType()) {
            case ORGANIZATION:
            case SHARED:
            case PERSONAL:
                searchHolder.addChild(holder);
                break;
            }
        }

        // With no matching folder, no search row is added.
        if (searchHolder.getChildList().size() > 0) {
            ViewGroup container = inflateTreeItem(mTopContainer);
            mTopContainer.addView(container);
            ExpandableItemHolder vh = (ExpandableItemHolder)container.getTag();

            // The search row has no subtree, so its expander is hidden.
            vh.getExpanderButton().setVisibility(View.GONE);
            vh.getItemImage().setVisibility(View.VISIBLE);
            vh.getItemImage().setImageResource(R.drawable.query);
            Button itemButton = vh.getItemButton();
            itemButton.setText(
                getString(R.string.AddressTopActivity_Search_AllAddressBook));
            itemButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // レスポンスデータををクリアして次の画面へ遷移.
                    setGlobalObject("AddressListResponse", null);

                    // Intentで設定を渡す
                    Intent newIntent = MssListActivity.createIntent(
                            getApplicationContext(),
                            CrossAddressListActivity.class,
                            MssListActivity.AddressSearchTarget.Child,
                            SearchTarget.ANY,
                            searchHolder);
                    startActivity(newIntent);
                }
            });
        }

        PerfTimer.end(timeStart);
    }

    /** TreeViewの子を隠す.
     * parentを隠し、parentの子を再帰的に呼ぶ
     * @param parent 展開対象
     */
    private void collapseChildTree(ViewGroup parent) {
    	long timeStart = PerfTimer.start();
        // A null view or one without an ExpandableItemHolder tag ends the recursion.
        if (parent == null) {
            return;
        }
        ExpandableItemHolder holder = (ExpandableItemHolder)parent.getTag();
        if (holder == null) {
            return;
        }
        // 子アイテムをすべて閉じる
        ViewGroup subChild = holder.getChild();
        int childCount = subChild.getChildCount();
        // Only rows with child rows are collapsed and recursed into; leaf rows are left as they
        // are, so recursion depth equals tree depth.
        if (childCount > 0) {
            holder.getExpanderButton().setImageResource(R.drawable.tree_expand);
            subChild.setVisibility(View.GONE);
            for (int i = 0; i < childCount; i++) {
                collapseChildTree((ViewGroup)subChild.getChildAt(i));
            }
        }

        PerfTimer.end(timeStart);
    }

    /**
     * Builds a ContactPhone request carrying the entered number and a null third argument, then
     * queues it under access id 52; doNetAccess sends that id to makePhoneCall, and postNetAccess
     * shows any returned message. Without a "Mss.do" service item nothing is sent.
     */
    private void doAdapterPhoneCall(String mTelePhoneNumber) {
        // リクエスト作成.
        ServiceItem mssService = ServiceFilters.getServiceItem(getServiceList(), "Mss.do");
        if (mssService == null) {
            return;
        }
        String sessionId = getSessionId();
        int providerNo = mssService.getProviderNo();
        ContactPhone request = new ContactPhone(sessionId, providerNo, null, mTelePhoneNumber);
        showNetDialog(getString(R.string.Address_MakePhoneCall));
        startNetAccess(52, request);
    }

    /** 電話を発信する.
     * @param request 電話発信の詳細情報を設定したリクエスト
     * @return PhoneCallResponseデータ
     * @throws SessionException セッションタイムアウトを検出
     * @throws CommunicationException 通信障害を検出
     * @throws RequestException リクエスト条件が不正
     * @throws ServerException レスポンスの結果情報にエラーが含まれている
     * @throws ValidationException レスポンスの結果エントリにエラーが含まれている
     * @throws ResourceException レスポンスの結果エントリが０件だった
     * @throws SslConnectionException レスポンスの参照する情報にエラーが含まれている
     */
    private PhoneCallResponse makePhoneCall(ContactPhone request)
            throws SessionException, RequestException, CommunicationException,
            ServerException, ValidationException, ResourceException,
            SslConnectionException, AccountException  {
        // The service's result is returned as it is; its exceptions propagate out of doNetAccess.
        MssService service = (MssService)getDataAccessInstance(MssService.class);
        PhoneCallResponse response = service.makePhoneCall(request);
        return response;
    }

    @Override
    protected ApiResponse doNetAccess(int accessId, ApiRequest request) throws McopBaseException  {
        long timeStart = PerfTimer.start();
        ApiResponse response = null;
        // Each cast relies on the request type queued with that id: a ListQuery for
        // STATUS_GET_ADDRESS_LIST and a ContactPhone for 52. Any other id goes to the base class.
        switch (accessId) {
        case STATUS_GET_ADDRESS_LIST:
            response = getAddressList((ListQuery)request);
            break;
        case 52:
            response = makePhoneCall((ContactPhone)request);
            break;
        default:
            response = super.doNetAccess(accessId, request);
            break;
        }
        PerfTimer.end(timeStart);
        return response;
    }

    /** ActivityのViewにあわせて幅を設定する.
     * Activityのwidthとフォルダ一覧表示の割合設定にあわせて、幅を設定する
     */
    private void setViewWidth() {
        long timeStart = PerfTimer.start();

        // The tree root holds the folder tree and, when the layout has one, the expandable list as
        // weighted children.
        LinearLayout treeRootView = (LinearLayout)findViewById(R.id.AddressTreeRoot);
        PerfTimer.debug("child view count of RootView [%d]", treeRootView.getChildCount());

        // フォルダ一覧のサイズをあわせる
        Display disp = getWindowManager().getDefaultDisplay();
        int width = disp.getWidth();
        // When the list exists and the root has at least two children, the tree gets the first
        // child's share of the total weight; otherwise it gets the full display width.
        if (treeRootView.getChildCount() >= 2 && mListView != null) {
            float totalWeight = 0;
            for (int i = 0; i < treeRootView.getChildCount(); i++) {
                LayoutParams params = (LayoutParams)treeRootView.getChildAt(i).getLayoutParams();
                totalWeight += params.weight;
            }
            LayoutParams params = (LayoutParams)treeRootView.getChildAt(0).getLayoutParams();
            // Example: width 1080 with weights 1 and 2 gives totalWeight 3 and 1080 * (1 / 3) =
            // 360.
            width = (int)(width * (params.weight / totalWeight));
            mTopContainer.setMinimumWidth(width);
        } else {
            mTopContainer.setMinimumWidth(width);
        }

        PerfTimer.end(timeStart);
    }

    /**
     *  アドレスグループ名を更新する.
     */
    private void updateGroupName() {
    	long timeStart = PerfTimer.start();
    	// Nothing to relabel when no node with children was built.
    	if(mGroupHolderView == null) {
    		return;
    	}
    	List<FolderNode> holders = getAddressGroupList();
    	if(holders == null) {
    		return;
    	}
    	int holdersCount = holders.size();

    	// holders_の数がchild_->getChildCount_と一致しないので反復回数は少ない方（holders_）で済ませる
    	for (int i = 0, max = mGroupHolderView.getChildCount(); i < max && i < holdersCount; i++) {
    		ViewGroup child = (ViewGroup)mGroupHolderView.getChildAt(i);
    		ExpandableItemHolder vh = (ExpandableItemHolder)child.getTag();
    		FolderNode holder = holders.get(i);
    		vh.getItemButton().setText(holder.getName());
    	}

        PerfTimer.end(timeStart);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	long timeStart = PerfTimer.start();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msstree);

        // インスタンス保存のためのデータ名を登録する
        setInstanceDataName();

        // 各データ設定.
        mInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);

        View treeView = findViewById(R.id.Address_Tree);
        // The top container sits inside the Address_Tree view, and all folder rows and padding are
        // added to it.
        mTopContainer = (ViewGroup)treeView.findViewById(R.id.Tree_TopContainer);
        mListView = (ExpandableListView)findViewById(
            R.id.AddressTree_ExpandableList);
        // The expandable list may be absent from the layout; then mAdapter stays null and
        // postNetAccess opens PersonalAddressListActivity instead of showing the list here.
        if (mListView != null) {
            mAdapter = new CardListExpandableAdapter(this, getScaleLevel());
            mListView.setAdapter(mAdapter);
            mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                public boolean onChildClick(ExpandableListView parent,
                        View v, int groupPosition, int childPosition, long id) {
                    // A contact tap opens PersonalAddressListActivity with the current folder and
                    // the tapped group and child positions.
                    Intent newIntent = new Intent(
                        MssTopActivity.this, PersonalAddressListActivity.class);
                    // Intentに検索設定を渡す
                    newIntent.putExtra("AddressHolder", mTargetHolder);
                    newIntent.putExtra("SelectGroupPos", groupPosition);
                    newIntent.putExtra("SelectAddressPos", childPosition);
                    startActivity(newIntent);
                    return false;
                }
            });
            mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                public boolean onGroupClick(ExpandableListView parent, View v,
                    int groupPosition, long id) {
                    // For a folder where canNew holds and the adapter has fewer than 2 groups, a
                    // group tap opens PersonalAddressListActivity and returns true to consume the
                    // click; returning false lets the list expand or collapse the group as usual.
                    if (mTargetHolder.canNew() && mAdapter.getGroupCount() < 2) {
                        Intent newIntent = new Intent(
                            MssTopActivity.this, PersonalAddressListActivity.class);
                        newIntent.putExtra("AddressHolder", mTargetHolder);
                        startActivity(newIntent);
                        return true;
                    }
                    return false;
                }
            });
        } else {
			mAdapter = null;
		}

		// Called after mListView is looked up, because setViewWidth chooses its branch by whether
		// the list exists.
		setViewWidth();

        // A header-height padding row goes first and a plain padding row last, around the folder
        // rows.
        PaddingView padding = new PaddingView(this);
        int height = getResources().getDimensionPixelSize(R.dimen.ActivityHeaderPadding);
        padding.setMinimumHeight(height);
        mTopContainer.addView(padding);

        // フォルダを用意する.
        List<FolderNode> holders = getAddressMenuList();
        // Each root folder is added with addHolder, which builds its whole subtree.
        for(FolderNode subHolder : holders) {
            addHolder(mTopContainer, subHolder);
        }

        mTopContainer.addView(new PaddingView(this));

        PerfTimer.debug("holderList.length:%d", holders.size());

        PerfTimer.end(timeStart);
    }

    @Override
    protected boolean postNetAccess(int accessId, ApiResponse response)  {
        long timeStart = PerfTimer.start();

        // When the base class rejects the response, the method returns at once, so neither this
        // method's dialog dismissal nor its alert runs.
        if (!super.postNetAccess(accessId, response)) {
            return false;
        }
        String msg = null;
        String title = null;
        switch(accessId) {
        // The call result is shown only when it carries a message; a null message shows nothing.
        case 52:
            // 電話発信する.
            PhoneCallResponse callResponse = (PhoneCallResponse) response;
            String message = callResponse.getMessage();
            if (message != null) {
                showAlert(getString(R.string.YesNo_PhoneCallTitle), message);
            }
            break;
        case STATUS_GET_ADDRESS_LIST:
            // 一覧表示に成功.
            ContactPage page = (ContactPage)response;
            List<Contact> list = page.getMssList();
            // An empty page is still shown, or its screen opened, when the clicked folder allows
            // canNew; otherwise it yields the no-result alert below.
            if (list == null || list.size() == 0) {
                if (mTargetHolder.canNew()) {
                    // These steps match the non-empty branch: store the page globally, then fill
                    // the list here or open the list screen.
                    mAddressListData = (ContactPage)response;
                    setGlobalObject("AddressListResponse", page);
                    if (mListView != null) {
                        // The adapter status is reset before createAddressList50 refills it from
                        // the page's contacts, and then the async helper is started for the list.
                        mAdapter.setStatus(0);
                        AddressListHelper.createAddressList50(mAddressListData.getMssList(), mAdapter);
                        mListView.setVisibility(View.VISIBLE);
                        jp.selrerex.android.ui.async.AddressListHelper.start(this, mListView, mAdapter, page);
                    } else {
                        // Intentに検索設定を渡す
                        Intent newIntent = new Intent(
                            MssTopActivity.this, PersonalAddressListActivity.class);
                        newIntent.putExtra("AddressHolder", mTargetHolder);
                        startActivity(newIntent);
                    }
                } else {
                    title = getString(R.string.AddressList_AlertTitle);
                    msg = getString(R.string.AddressList_NoResult);
                }
            } else {
                mAddressListData = (ContactPage)response;
                setGlobalObject("AddressListResponse", page);
                if (mListView != null) {
                    mAdapter.setStatus(0);
                    AddressListHelper.createAddressList50(mAddressListData.getMssList(), mAdapter);
                    mListView.setVisibility(View.VISIBLE);
                    jp.selrerex.android.ui.async.AddressListHelper.start(this, mListView, mAdapter, page);
                } else {
                    // Intentに検索設定を渡す
                    Intent newIntent = new Intent(
                        MssTopActivity.this, PersonalAddressListActivity.class);
                    newIntent.putExtra("AddressHolder", mTargetHolder);
                    startActivity(newIntent);
                }
            }
            break;
        default:
            break;
        }
        // title and msg are set only in the empty, non-canNew case, so that is the only case that
        // shows an alert, after the progress dialog closes.
        dismissNetDialog();
        if (!StringUtil.isEmpty(title) && !StringUtil.isEmpty(msg)) {
            showAlert(title, msg);
        }

        PerfTimer.end(timeStart);

        return true;
    }

    @Override
    protected void onResume() {
        long timeStart = PerfTimer.start();
        super.onResume();

        // The list is rebuilt from the stored page only after a folder has been clicked; when the
        // page is missing or its menu id equals FolderType.COMPANY_CONTACTS, the list is hidden
        // instead.
        if (mListView != null && mTargetHolder != null) {
            mAddressListData = (ContactPage)getGlobalObject("AddressListResponse");
            if(mAddressListData != null && mAddressListData.getMenuId() != FolderType.COMPANY_CONTACTS) {
                AddressListHelper.createAddressList50(mAddressListData.getMssList(), mAdapter);
                mListView.setVisibility(View.VISIBLE);
                jp.selrerex.android.ui.async.AddressListHelper.start(this, mListView, mAdapter, mAddressListData);
            } else {
                mListView.setVisibility(View.GONE);
            }
        }
        // Group names are refreshed on every resume from getAddressGroupList.
        updateGroupName();

        PerfTimer.end(timeStart);
    }

    /** 担当者一覧の取得.
     * @param request 担当者一覧の取得用リクエストデータ
     * @return ContactPageデータ
     * @throws SessionException セッションタイムアウトを検出
     * @throws CommunicationException 通信障害を検出
     * @throws RequestException リクエスト条件が不正
     * @throws ServerException レスポンスの結果情報にエラーが含まれている
     * @throws ValidationException レスポンスの結果エントリにエラーが含まれている
     * @throws ResourceException レスポンスの結果エントリが０件だった
     * @throws SslConnectionException レスポンスの参照する情報にエラーが含まれている
     */
    private ContactPage getAddressList(ListQuery request)
            throws SessionException, RequestException, CommunicationException,
            ServerException, ValidationException, ResourceException,
            SslConnectionException, AccountException {
        long timeStart = PerfTimer.start();
        // The service's page is returned as it is; its exceptions propagate to doNetAccess.
        MssService service = (MssService)getDataAccessInstance(MssService.class);
        ContactPage response = service.getMssList(request);

        PerfTimer.end(timeStart);
        return response;
    }

    @Override
    protected boolean onBackActionFired() {
        long timeStart = PerfTimer.start();

        // Activity終了時にレスポンスデータをクリアする.
        setGlobalObject("AddressListResponse", null);

        boolean handled = super.onBackActionFired();

        PerfTimer.end(timeStart);

        return handled;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        long timeStart = PerfTimer.start();

        // The back key clears the stored page before the base class handles the key; other keys
        // pass through unchanged.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setGlobalObject("AddressListResponse", null);
        }
        boolean ret = super.onKeyDown(keyCode, event);

        PerfTimer.end(timeStart);

        return ret;
    }

}
