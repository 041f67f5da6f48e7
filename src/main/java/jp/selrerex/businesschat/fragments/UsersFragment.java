/*
 * Base fragment for a searchable, paged list of users, groups and rooms that can be selected,
 * leaving loading and counting to subclasses. A search (updateUserInfor), a pull-up or a tap on a
 * load-more row (pullToRefreshUser) asks the subclass for data, and the subclass hands results
 * back through setData. setData refreshes the adapter, the empty notice, the paging mode and the
 * total line. Each selection change arrives in onChange, which keeps the adapter's selection list,
 * informs the host's CheckBtnStatusListener and rebuilds the "selected" label. mCurrentIndex is
 * the shared page counter: pull-up and load-more taps raise it, while searches and resets set it
 * back to 0.
 */
package jp.selrerex.businesschat.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.view.SecureEditText;
import jp.selrerex.businesschat.ManageUsersActivity;
import jp.selrerex.businesschat.extendables.CustomFragment;
import jp.selrerex.businesschat.listeners.CheckBtnStatusListener;
import jp.selrerex.businesschat.listeners.ValueChangeListener;
import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.models.Group;
import jp.selrerex.businesschat.models.SearchItem;
import jp.selrerex.businesschat.models.Sort;
import jp.selrerex.businesschat.models.User;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;
import jp.selrerex.businesschat.settings.UsersAdapter;
import jp.selrerex.businesschat.utils.DisplayUtils;
import jp.selrerex.businesschat.utils.ViewConstants.ListMode;
import jp.selrerex.businesschat.views.pulltorefresh.PullToRefreshBase;
import jp.selrerex.businesschat.views.pulltorefresh.PullToRefreshListView;
import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.common.resources.R;

public abstract class UsersFragment extends CustomFragment implements AdapterView.OnItemClickListener, ValueChangeListener<SearchItem> {
    public static final String TAG = "UsersFragment";
    protected ImageView mSelectAll;
    private LinearLayout mLlTotal;
    private View mSeparatorTotal;
    private TextView mTvTotal;
    protected TextView txtUsers;
    public Sort currentSort;
    protected PullToRefreshListView mainListView;
    protected SecureEditText etSearchUsers;
    /**
     * Page index sent to the subclass; 0 means the first page.
     */
    public int mCurrentIndex = 0;
    /**
     * Compared with getCurrentCount(0) in isReachedEnd to decide whether paging should stop.
     */
    public int mTotalCount = 0;
    private TextView noItems;
    private ListMode mCurrentMode = ListMode.LIST;
    /**
     * Only stored and read through its accessors here; nothing in this class acts on it.
     */
    private boolean isPreviousRequestCancelled = false;
    private boolean isAutoLoading = false;
    protected String mSearchData = null;
    /**
     * Stays "0" unless the host is a ManageUsersActivity, which supplies the real id in
     * onViewCreated.
     */
    protected String mChatId = "0";
    protected CheckBtnStatusListener onCheckBoxChangeStatusListener;
    /**
     * Copy of the adapter's rows, refilled after every setData call.
     */
    protected List<SearchItem> allData = new ArrayList<>();

    public ListMode getCurrentMode() {
        return mCurrentMode;
    }

    public UsersAdapter getAdapter() {
        return adapter;
    }

    public boolean isPreviousRequestCancelled() {
        return isPreviousRequestCancelled;
    }

    public void setPreviousRequestCancelled(boolean isPreviousRequestCancelled) {
        this.isPreviousRequestCancelled = isPreviousRequestCancelled;
    }

    public boolean isAutoLoading() {
        return isAutoLoading;
    }

    public void setAutoLoading(boolean isAutoLoading) {
        this.isAutoLoading = isAutoLoading;
    }

    public String getSearchData() {
        return mSearchData;
    }

    public void setCurrentMode(ListMode currentMode) {
        this.mCurrentMode = currentMode;
    }

    public void setTotalCount(int total) {
        this.mTotalCount = total;
    }

    /**
     * Once the loaded count reaches the total, pull-up paging is turned off, so later pulls no
     * longer fire onPullUpToRefresh. For example, with 40 loaded and mTotalCount 40 this disables
     * paging and returns true. onSearchOnline turns paging back on through checkServerSupport.
     */
    public boolean isReachedEnd() {
        int currentCount = getCurrentCount(0);
        Log.d(TAG, "current: " + currentCount + ",total : " + mTotalCount);
        if (currentCount >= mTotalCount) {
            mainListView.setMode(PullToRefreshBase.Mode.DISABLED);
            return true;
        }
        return false;
    }

    public void showNetDialog() {
        // The cast requires the host activity to extend BaseActivity.
        BaseActivity baseActivity = (BaseActivity) getActivity();
        baseActivity.showNetDialog(getActivity().getResources().getString(R.string.NetDialog_NetTitle));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // When the host does not implement the listener, the field stays null and onChange skips
        // the check-button update.
        if (!(context instanceof CheckBtnStatusListener)) {
            Log.d(TAG, "Listener is not Implementation.");
        } else {
            onCheckBoxChangeStatusListener = (CheckBtnStatusListener) context;
        }
    }

    /**
     * Only pull-up does anything: it moves to the next page before asking the subclass for more
     * rows. Pull-down is ignored.
     */
    PullToRefreshBase.OnRefreshListener2 refreshListener2 = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            mCurrentIndex++;
            pullToRefreshUser();
        }
    };

    public abstract String getMessageForConfirmDialog();

    public abstract void pullToRefreshUser();

    protected abstract void updateUserInfor();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (view != null) {
            // The adapter starts empty and is given this fragment twice, once for each listener
            // interface the fragment implements.
            adapter = new UsersAdapter(spiceManager, getActivity(), new ArrayList<SearchItem>(), this, this);

            this.noItems = (TextView) view.findViewById(R.id.noItems);
            setDefaultTextColorToViewIfSet(this.noItems);
            this.txtUsers = (TextView) view.findViewById(R.id.invitedPeople);
            setDefaultTextColorToViewIfSet(this.txtUsers);
            this.txtUsers.setMovementMethod(new ScrollingMovementMethod());
            mLlTotal = (LinearLayout) view.findViewById(R.id.llTotal);
            mSeparatorTotal = view.findViewById(R.id.separatorTotal);
            mSelectAll = (ImageView) view.findViewById(R.id.iv_select_all);
            mTvTotal = (TextView) view.findViewById(R.id.tvTotal);
            etSearchUsers = (SecureEditText) view.findViewById(R.id.etSearchUsers);
            etSearchUsers.setVisibility(View.VISIBLE);
            // Returns true for every editor action, so the field consumes them all. Only the
            // search action hides the keyboard, trims the field's own text and runs an online
            // search.
            etSearchUsers.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(etSearchUsers.getWindowToken(), 0);

                        v.setText(v.getText().toString().trim());
                        onSearchOnline(v.getText().toString());
                    }
                    return true;
                }
            });
            mainListView = (PullToRefreshListView) view.findViewById(R.id.main_list_view);
            mainListView.setAdapter(adapter);
            mainListView.setOnRefreshListener(refreshListener2);
            mainListView.setOnItemClickListener(this);
            // Other hosts keep the default chat id "0".
            if (getActivity() instanceof ManageUsersActivity) {
                mChatId = ((ManageUsersActivity) getActivity()).getChatId();
            }
            setInitialTextToTxtUsers();
            checkServerSupport();
        }
        // Without arguments, the select-all icon keeps the visibility set in the layout.
        if (getArguments() != null) {
            mSelectAll.setVisibility(getArguments().getBoolean("is_show_checkbox_total", false) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Servers that support departments get no pull-up paging (DISABLED). All other servers may
     * load further pages by pulling from the end of the list.
     */
    private void checkServerSupport() {
        boolean isBcServerSupportDepartment = BusinessChatManager.INSTANCE.isBusinessChatServerSupportDepartment();
        mainListView.setMode(isBcServerSupportDepartment ? PullToRefreshBase.Mode.DISABLED : PullToRefreshBase.Mode.PULL_FROM_END);
    }

    /**
     * A search always starts again from page 0, and an empty query is stored as null. Paging is
     * re-enabled here because an earlier isReachedEnd may have disabled it. The subclass is asked
     * to show progress and to replace the data rather than append it.
     */
    public void onSearchOnline(String searchData) {
        mCurrentIndex = 0;
        mSearchData = TextUtils.isEmpty(searchData) ? null : searchData;
        checkServerSupport();
        updateUserInfor(mCurrentIndex, mSearchData, true, false);
    }

    protected abstract void updateUserInfor(int index, String searchData, boolean isShowProgress,
                                            boolean isLoadMore);

    public void setData(List<SearchItem> data) {
        setData(data, true);
    }

    /**
     * With removeDataNow true, the list is replaced and scrolled to the top; with false, the rows
     * are appended. In both cases the refresh animation ends, the empty notice follows the adapter
     * count, paging may be stopped, allData is refreshed and the total shows the number of rows
     * now held.
     */
    public void setData(List<SearchItem> data, boolean removeDataNow) {
        try {
            // Hands the size of the incoming batch to the subclass's counter before the adapter
            // changes.
            getCurrentCount(data.size());
            if (removeDataNow) {
                //Reset LIST
                adapter.setData(data);
            } else {

                // A trailing row whose isGlobalModel is false is the load-more row. It is dropped
                // before new rows are appended, so it does not end up in the middle of the list.
                if (isGallaho() && adapter.getCount() > 0
                        && (adapter.getData().get(adapter.getCount() - 1).isGlobalModel == false)) {
                    // Remove the trailing load-more item before appending.
                    adapter.getData().remove(adapter.getCount() - 1);
                }

                adapter.addData(data);
            }
            if (removeDataNow) {
                mainListView.getRefreshableView().setSelection(0);
            }
            mainListView.onRefreshComplete();
            if (adapter.getCount() == 0) {
                noItems.setVisibility(View.VISIBLE);
            } else {
                noItems.setVisibility(View.GONE);
            }
            isReachedEnd();
            allData.clear();
            allData.addAll(adapter.getData());
            setTotalView(adapter.getData().size());
        } catch (Exception ex) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_invite_users, container, false);
    }

    /**
     * The adapter index is one less than the clicked position. A row whose isGlobalModel is false
     * works as load-more: it advances the page, shows the network dialog and asks for more rows.
     * Any other row goes to onItemClickedByGallaho.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<SearchItem> data = adapter.getData();
        if (data.get(position - 1).isGlobalModel == false) {
            mCurrentIndex++;
            showNetDialog();
            pullToRefreshUser();
        } else {
            onItemClickedByGallaho(position - 1, view);
        }
    }

    /**
     * Looks the item up by id in the adapter's selection list. If it is already there and checked
     * again, nothing changes. If it is there and unchecked, it is removed. If it is not there, it
     * is appended. The label is then rebuilt from the whole list.
     */
    @Override
    public void onChange(SearchItem item, boolean checked) {
        boolean isContainItem = false;
        int itemIndex = 0;
        // itemIndex ends as the position of the match. It is only used when a match is found.
        for (SearchItem i : adapter.getUsersForString()) {
            if (i.getId() == item.getId()) {
                isContainItem = true;
                break;
            }
            itemIndex++;
        }
        if (isContainItem) {
            if (checked) {
                return;
            }
            adapter.removeFromUsersForString(itemIndex);
        } else {
            adapter.addUsersForString(item);
        }
        if (onCheckBoxChangeStatusListener != null) {
            onCheckBoxChangeStatusListener.changeStatusForCheckBtn(!adapter.getUsersForString().isEmpty());
        }
        StringBuilder betweenComma = new StringBuilder();
        // Type 2 adds a group name, type 3 a room name and type 1 a user's joined first and last
        // names. Other types add no text but still get a separator. For example, a group "Sales"
        // followed by a room "Ops" gives "Sales, Ops".
        for (int i = 0; i < adapter.getUsersForString().size(); i++) {
            if (adapter.getUsersForString().get(i).type == 2) {
                String grouptName = ((Group) adapter.getUsersForString().get(i).getModel()).getGroupName();
                betweenComma.append(grouptName);

            } else if (adapter.getUsersForString().get(i).type == 3) {
                String roomName = ((Chat) adapter.getUsersForString().get(i).getModel()).chat_name;
                betweenComma.append(roomName);
            } else if (adapter.getUsersForString().get(i).type == 1) {
                String concatDisplayName = DisplayUtils.concatDisplayName(((User) adapter.getUsersForString().get(i).getModel()).getFirstName(), " ", ((User) adapter.getUsersForString().get(i).getModel()).getLastName());
                betweenComma.append(concatDisplayName);
            }
            if (i != adapter.getUsersForString().size() - 1) {
                betweenComma.append(", ");
            }
        }
        String invited_peopl_label = getActivity().getString(R.string.selected_users);
        Spannable invited_people = new SpannableString(invited_peopl_label + betweenComma.toString());
        // Only the label prefix is coloured; the names after it keep the view's colour.
        invited_people.setSpan(new ForegroundColorSpan(getResources().getColor(
                R.color.devil_gray)), 0, invited_peopl_label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Select-all shows as selected only when the number of selected users equals the number of
        // adapter rows.
        mSelectAll.setSelected(adapter.getCount() == adapter.getUsersSelected().size());
        txtUsers.setText(invited_people);
    }

    protected abstract int getCurrentCount(int countTmp);

    protected void setInitialTextToTxtUsers() {
        String invited_peopl_label = getActivity().getString(R.string.selected_users);
        SpannableString sub1 = new SpannableString(invited_peopl_label);
        sub1.setSpan(new ForegroundColorSpan(getResources().getColor(
                R.color.devil_gray)), 0, invited_peopl_label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtUsers.setText(sub1);
    }

    public abstract BusinessChatSpiceRequest<Chat> getUpdateUserRequest(String id);

    /**
     * Returns true only when all five selection lists in the adapter are empty.
     */
    public boolean isExistUserSelected() {
        return adapter.getUsersSelected().isEmpty() && adapter.getGroupsSelected().isEmpty()
                && adapter.getRoomsSelected().isEmpty() && adapter.getRoomsAllSelected().isEmpty()
                && adapter.getGroupsAllSelected().isEmpty();
    }

    public void resetCurrentIndex() {
        mCurrentIndex = 0;
    }

    /**
     * Does nothing unless the server supports departments and the total view exists. A total of -1
     * hides the total row. A total of 0 writes "0" only while the adapter is empty and otherwise
     * leaves the previous text. Any other value is written as is.
     */
    public void setTotalView(int total) {
        boolean isBcServerSupportDepartment = BusinessChatManager.INSTANCE.isBusinessChatServerSupportDepartment();
        if (isBcServerSupportDepartment && mTvTotal != null) {
            if (total == -1) {
                mLlTotal.setVisibility(View.GONE);
                mSeparatorTotal.setVisibility(View.GONE);
            } else {
                mLlTotal.setVisibility(View.VISIBLE);
                mSeparatorTotal.setVisibility(View.VISIBLE);
                if (total == 0) {
                    if (adapter.getData().size() == 0) {
                        mTvTotal.setText(getString(R.string.total_users, String.valueOf(0)));
                    }
                } else {
                    mTvTotal.setText(getString(R.string.total_users, String.valueOf(total)));
                }
            }
        }
    }

    public void resetMember() {
        mCurrentIndex = 0;
        adapter.clearData();
    }

    /**
     * After a successful update, this clears paging, rows, the label, the selection and the search
     * field, then reloads through the no-argument updateUserInfor.
     */
    public void userUpdateSucess() {
        mCurrentIndex = 0;
        adapter.clearData();
        setInitialTextToTxtUsers();
        adapter.resetSelected();
        etSearchUsers.setText("");
        updateUserInfor();
    }

    /**
     * Clears the query without reloading; the next request made by a subclass runs unfiltered.
     */
    public void clearSearch() {
        etSearchUsers.setText("");
        mSearchData = null;
    }


}
