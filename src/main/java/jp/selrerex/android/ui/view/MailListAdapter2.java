/*
 * Binds MailItem entries to MailListItemLayout rows, drawing status icon, subject, sender or first
 * recipient, date, body preview, check box and signature and secrecy marks. Each row is tagged
 * with its mail's message id. Touch listeners on the move, trash and status parts map that tag
 * back to a position and call the registered ListButtonListener or ReadButtonListener. getView
 * stores the parent ListView, which update and putWithTag later use to find visible rows by tag
 * and redraw them in place. mDetailTargetPos marks the highlighted row and is reset to -1 whenever
 * the list is replaced.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.selrerex.android.resource.R;
import jp.selrerex.android.ui.async.StatusMail;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.android.ui.view.mail.MailListItemLayout;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.util.StringUtil;

/**
 * {@link MailItem} のリストを表示するためのリストアダプター
 */
public class MailListAdapter2 extends ArrayAdapter<MailItem>{

    protected List<MailItem> mList;
    protected LayoutInflater mInflater;
    protected TextScaler.FontSize mScaleLevel;

    private FolderType mFolderType;
    /**
     * Edit mode shows a check box on each ordinary mail row.
     */
    private boolean mEditList = false;
    /**
     * When true, rows inflated afterwards get a status-icon listener that toggles read state.
     */
    private boolean mRead = false;
    /**
     * These two flags decide whether a row inflated while they are set gets a trash or move
     * listener. updateCell also uses them for button visibility on every bind.
     */
    private boolean mDeleteMode = true;
    private boolean mMoveMode = true;
    private ListButtonListener mListBtnListener = null;
    private ReadButtonListener mReadBtnListener = null;
    /**
     * -1 means no row is highlighted.
     */
    private int mDetailTargetPos = -1;
    private ListView mListView;

    /**
     * 一覧でのリストボタン押下時の操作を定義するインターフェース
     */
    public interface ListButtonListener{
        void onMove(int pos);
        void onDelete(int pos);

        boolean isSwiping(int pos);
    }

    /**
     * 一覧での未読ボタン押下時の操作を定義するインターフェース
     * 実装クラスでは、未読/既読の変更が出来るようにリストのアイテムを取得する
     *
     */
    public interface ReadButtonListener{
        void onClick(MailItem item);
    }


    public MailListAdapter2(Context context, List<MailItem> address, FolderType type) {
        this(context, address, type, false);
    }

    public MailListAdapter2(Context context, List<MailItem> address, FolderType type, boolean bEdit){
        // getCount and getItem are overridden to read mList, so replacing mList below takes effect
        // without touching the list held by ArrayAdapter.
        super(context, R.layout.maillist_item, address);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mList = address;
        mFolderType = type;
        mEditList = bEdit;
    }

    public void setDeleteMode(boolean mDeleteMode){
        this.mDeleteMode = mDeleteMode;
        notifyDataSetChanged();
    }

    public void setMoveMode(boolean mMoveMode){
        // Unlike setDeleteMode this does not redraw, so visibility changes on the next bind.
        this.mMoveMode = mMoveMode;
    }


    boolean getEditList(){
        return mEditList;
    }


    /**
     * 指定したIDのMailItemのリスト内の位置を取得する
     *
     * @param messageId 判定条件のID
     * @return 同一のID のMailItemの位置 存在しない場合は -1
     */
    private int getPositionByMessageId(String messageId){
        // Searches linearly and returns the first match. Each item needs a non-null message id
        // here. StatusMail rows get a synthetic id in getView.
        if(mList == null) return -1;

        for(int i = 0; i < mList.size(); i++){
            MailItem mi = mList.get(i);
            if(mi.getMessageId().equals(messageId)){
                return i;
            }
        }
        return -1;
    }

    @Override
    public MailItem getItem(int position){
        // There is no bounds check, so a position outside the list throws from the list itself.
        if(mList == null) return null;
        return mList.get(position);
    }

    @Override
    public int getCount() {
        if(mList == null) return 0;
        return mList.size();
    }

    public List<MailItem> getSelectedItem(){

        long elapsed = PerfTimer.start();

        List<MailItem> result = new ArrayList<MailItem>();

        if(mList != null){
            for(MailItem m : mList){
                // Selection is kept on the MailItem objects themselves, so it survives redraws of
                // their rows.
                if(m.isSelected()) result.add( m );
            }
        }
        // Sorts only when every id is numeric, descending. For example, ids "5", "12", "7" come
        // back as 12, 7, 5. If any id is null or non-numeric, the list order is kept.
        result = sortDescendingByMessageId(result);
        PerfTimer.end(elapsed);
        return result;
    }

    private boolean isNumberId(List<MailItem> items){
        for (MailItem item : items){
            // An empty list passes, and sorting it changes nothing.
            if(item.getMessageId() == null || !StringUtil.isNumeric(item.getMessageId())){
                return  false;
            }
        }
        return  true;
    }

    private List<MailItem> sortDescendingByMessageId(List<MailItem> items){
        if(isNumberId(items)){
            Collections.sort(items, new MessageIdComparator());
        }
        return items;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    /*
     * 開封、未開封、添付有る、添付無し、選択済み アイコンドロワブル取得は
     * 一律の為ここで実装
     */
    protected int getResouceId(MailItem mailItem){

        // Status 0, 1, 2 and 3 pick the closed, open, closed-with-attachment and
        // open-with-attachment icons. 256 picks the nil drawable and 512 the progress drawable.
        // Any other value falls back to the open icon. Meeting requests use the mtg variants of
        // the same table.
        int mail_status = mailItem.getMailStatus();
        int id = 0;

        if (mailItem.isMeetingRequest()) {
            if( mail_status == 0 ) {
                id = R.drawable.mail_mtg_close;
            } else if( mail_status == 1 ) {
                id = R.drawable.mail_mtg_open;
            } else if( mail_status == 2 ) {
                id = R.drawable.mail_mtg_close_attach;
            } else if( mail_status == 3 ) {
                id = R.drawable.mail_mtg_open_attach;
            } else if( mail_status == 256 ) {
                id = R.drawable.nil;
            } else if( mail_status == 512 ) {
                id = R.drawable.progress;
            } else {
                id = R.drawable.mail_mtg_open;
            }
        } else {
            if( mail_status == 0 ) {
                id = R.drawable.mail_close;
            } else if( mail_status == 1 ) {
                id = R.drawable.mail_open;
            } else if( mail_status == 2 ) {
                id = R.drawable.mail_close_attach;
            } else if( mail_status == 3 ) {
                id = R.drawable.mail_open_attach;
            } else if( mail_status == 256 ) {
                id = R.drawable.nil;
            } else if( mail_status == 512 ) {
                id = R.drawable.progress;
            } else {
                id = R.drawable.mail_open;
            }
        }

        return id;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Assumes the adapter is attached to a ListView. The stored reference is what update and
        // putWithTag work with, so update does nothing until a row has been drawn.
        mListView = (ListView) parent;
        MailListItemLayout view = null;

        if (convertView == null) {
            view = view = (MailListItemLayout) mInflater.inflate(R.layout.maillist_item, parent,false);
            // Listeners are bound only when a row is inflated. They look up the position from the
            // touched row's message-id tag at touch time, because a recycled row shows a different
            // mail later.
            if(mMoveMode) {
                view.setMoveListener(new MailListItemLayout.MailItemTouchListener() {

                    @Override
                    public boolean onTouch(View view, MotionEvent event, String tag) {
                        if (mListBtnListener != null && tag != null) {
                            int position = getPositionByMessageId(tag);
                            mListBtnListener.onMove(position);
                        }
                        return false;
                    }
                });
            }
            if(mDeleteMode) {
                view.setTrashListener(new MailListItemLayout.MailItemTouchListener() {

                    @Override
                    public boolean onTouch(View view, MotionEvent event, String tag) {
                        if (mListBtnListener != null && tag != null) {
                            int position = getPositionByMessageId(tag);
                            mListBtnListener.onDelete(position);
                        }
                        return false;
                    }
                });
            }
            if ( getRead() ){
                final MailListItemLayout mailLayout = view;
                view.setStatusListener(new MailListItemLayout.MailItemTouchListener(){

                    @Override
                    public boolean onTouch(View view, MotionEvent event, String tag) {
                    
                        // タッチ開始時のみ既読/未読を切り替える
                        if (event.getAction() == MotionEvent.ACTION_DOWN){
                            if (mReadBtnListener != null && tag != null) {
                                int position = getPositionByMessageId(tag);
                                MailItem mail = (position >= 0) ? getItem(position) : null;
                                // StatusMail placeholder rows are never toggled.
                                if (mail != null && !(mail instanceof StatusMail)) {
                                    boolean draftStatus = (false);
                                    boolean readStatus = false;
                                    // The state is flipped, then the icon and bold style of this
                                    // row are updated directly without a full redraw. Bold is on
                                    // only for unread mail outside the draft folder. For example,
                                    // tapping an unread inbox mail makes it read and clears the
                                    // bold. The listener is told last.
                                    mail.setRead(!mail.isRead());
                                    readStatus = mail.isRead();
                                    mailLayout.setStatusImage(getResouceId(mail));
                                    draftStatus = (mFolderType == FolderType.DRAFT);
                                    boolean mailStatus = !readStatus && !draftStatus;
                                    mailLayout.setBold(mailStatus);
                                    mReadBtnListener.onClick(mail);
                                }
                            }
                        }
                        // Every event reaching the status part is reported as consumed.
                        return true;
                    }
                });
            }
        } else {

            view = (MailListItemLayout) convertView;
        }
        // mScaleLevel stays null until setScaleLevel is called.
        TextScaler.setScalableViewSize(view, mScaleLevel);

        //
        // ここからは、View側の設定
        //
        MailItem item = this.getItem(position);

        // A null item comes only from a null list, and the row is then returned unbound.
        if(item == null) return view;

        updateCell(view, item);
        view.setTextSize();

        // 一覧画面であれば、詳細画面に表示中のメールは、ハイライト
        boolean change = (position == mDetailTargetPos);

        // A StatusMail row gets the id "dummy_" plus its position (for example "dummy_4"), so the
        // tag and id lookups have a value to match.
        if(item instanceof StatusMail){
            item.setMessageId("dummy_" + position);
        }

        view.setFontColor(change);
        // The message-id tag is what findViewWithTag in update and putWithTag, and the touch
        // listeners, rely on.
        view.setTag(item.getMessageId());

        View container = view.findViewById(R.id.list_display_view_container);
        // The highlighted row uses the activated drawable and the others alternate. With
        // mDetailTargetPos 3, position 3 is activated, 2 is even and 5 is odd.
        int bgColor = (position == mDetailTargetPos ? R.drawable.crmlist_activated :
                                                      (position % 2 == 0) ? R.drawable.crmlist_even :
                                                                            R.drawable.crmlist_odd);
        container.setBackgroundResource(bgColor);

        return view;
    }

    /**
     * リスト項目とModelを関連付ける
     * @param view Viewオブジェクト
     * @param mail 関連付けるModelオブジェクト
     */
    protected void updateCell(MailListItemLayout view, MailItem mail){

        if(mail == null) return;

        // The layout keeps the message id it reports as the tag to the touch listeners.
        view.setMessageId(mail.getMessageId());
        int mail_status = mail.getMailStatus();
        boolean draftStatus = (mFolderType == FolderType.DRAFT);
        boolean mailStatus = !mail.isRead() && !draftStatus;

        view.setStatusImage(getResouceId(mail));
        // Animation runs only for status 512, the same value that selects the progress drawable.
        view.startAnimation( mail_status == 512 );

        String subject = mail.getSubject();
        // An empty subject is replaced by a resource text read through mListView, which getView
        // sets before calling here.
        subject = StringUtil.isEmpty(subject)? mListView.getResources().getString(R.string.MailItem_NoSubject) : subject;
        view.setSubject(subject);

        String sentDate = mail.getSentDate();
        // Values longer than 11 characters have every '-' replaced with '/'. Values of 11 or fewer
        // characters are shown unchanged. sentDate must be non-null.
        if( 11 < sentDate.length() ){
            sentDate = mail.getSentDate().replace('-', '/');
        }
        view.setSentDate(sentDate);

        MailItem.MailAddress addr = null;
        // Sent and draft folders show the first To recipient and other folders the sender. A name
        // falls back to the bare address when empty, and the field is blank when no address
        // exists.
        if( mFolderType == FolderType.SENT || draftStatus ) {
            List<MailItem.MailAddress> sendto = mail.getToAddressList();
            addr = (sendto != null && !sendto.isEmpty()) ? sendto.get(0) : null;
        } else {
            addr = mail.getFromAddress();
        }
        String from = "";
        if(addr != null) {
            from = StringUtil.isEmpty(addr.getName())? addr.getAddress() : addr.getName();
        }
        view.setFrom(from);

        String body = mail.getTextBody();
        boolean visible = !StringUtil.isEmpty(body);
        view.setBodyVisivility(visible);
        if( visible )
        {
            // The preview is cut to 100 characters before line feeds become spaces, so it never
            // exceeds 100. For example, a 250-character body shows its first 100.
            if( body.length() > 100 ) {
                body = body.substring(0, 100);
            }
            body = body.replaceAll("\n", " ");
            view.setBody(body);
        }

        boolean isStatusMail = (mail instanceof StatusMail);
        // The check box shows only in edit mode and never on StatusMail rows.
        visible = mEditList && !isStatusMail;
        view.setCheckVisivility(visible);
        if( visible ){
            view.setCheck( mail.isSelected() );
        }

        view.setBold( mailStatus );
        // The read/unread indicator is always hidden here.
        view.setReadunreadVisivility(false);
        view.setTrashVisivility(mDeleteMode);
        view.setMoveVisivility(mMoveMode);

        view.setDegitalSigned(mail.isDegitalSigned());
        view.setSecretMail(mail.isSecretMail());

    }

    protected void setBold( TextView textView ) {
        int color = textView.getCurrentTextColor();
        // Draws a same-coloured shadow offset by one pixel, which thickens the text.
        textView.setShadowLayer( 1f, 1f, 1f, color );
    }

    public void put(int position, MailItem ai){

        long elapsed = PerfTimer.start();

        if(mList != null){
            // Replaces only within the current size. With 5 items, positions 0 to 4 are replaced
            // and 5 is ignored. No redraw is requested, so callers refresh through update or a
            // notify.
            if(mList.size() - 1 >= position){
            	PerfTimer.debug("poition:%d MailItem:%s",position, ai.toString());
                mList.set(position, ai);
            }
        }

        PerfTimer.end(elapsed);
    }

    /**
     * Moves the old mail's tag on a visible row to the new id before storing, so a later update
     * finds the row by the new id. This needs mListView set and a position inside the list.
     */
    public void putWithTag(int position, MailItem ai){
        // old
        MailItem old = mList.get(position);

        MailListItemLayout layout =
                (MailListItemLayout )mListView.findViewWithTag(old.getMessageId());

        if(layout != null){
            layout.setTag(ai.getMessageId());
        }
        put(position, ai);
    }

    public void setMailList(List<MailItem> list){
        mList = list;
        mDetailTargetPos = -1;
        notifyDataSetChanged();
    }

    public void setMailList(List<MailItem> list, FolderType type){
        mList = list;
        mDetailTargetPos = -1;
        mFolderType = type;
        notifyDataSetChanged();
    }

    /**
     * 一覧でのリストボタン押下時の操作に対応するための、リスナーを設定する
     *
     * @param listener
     */
    public void setOnListButtonListener(ListButtonListener listener){
        mListBtnListener = listener;
    }

    /**
     * 一覧での未読ボタン押下時の操作に対応するための、リスナーを設定する
     *
     * @param listener
     */
    public void setOnReadButtonListener(ReadButtonListener listener){
        mReadBtnListener = listener;
    }

    /**
     * A null list makes the view show zero rows and clears the highlight.
     */
    public void removeAll() {
        mList = null;
        mDetailTargetPos = -1;
        notifyDataSetChanged();
    }

    public void setScaleLevel(TextScaler.FontSize scaleLevel){
        mScaleLevel = scaleLevel;
    }

    void setEditList(boolean on){
        mEditList = on;
    }

    /**
     * Clears selection without redrawing, and the list must not be null.
     */
    public void resetItemSelected()
    {
        for (MailItem item : mList)
        {
            item.setSelected(false);
        }
    }

    public void setItemSelected(int position)
    {
        if (mList == null) return;
        // Out-of-range positions are ignored. Otherwise the item's selection is toggled and rows
        // redraw.
        if ((position < 0) || (position >= mList.size())) return;

        MailItem ai = mList.get(position);
        ai.setSelected(!ai.isSelected());
        notifyDataSetChanged();
    }

    public void setChoiceDetailMail(int position){

        long elapsed = PerfTimer.start();

        mDetailTargetPos = position;
        notifyDataSetChanged();

        PerfTimer.end(elapsed);
    }

    public void update(){
        if(mListView != null){
            // Rebinds only the rows currently on screen, found by message-id tag. Rows scrolled in
            // later are bound through getView.
            int firstPos = mListView.getFirstVisiblePosition();
            int lastPos  = mListView.getLastVisiblePosition();
            for(;firstPos <= lastPos; firstPos++){
                MailItem item = (MailItem)mListView.getItemAtPosition(firstPos);
                if(item != null){
                    MailListItemLayout view = (MailListItemLayout)mListView.findViewWithTag(item.getMessageId());
            
                    if(view != null){
                        updateCell(view, item);
                    }
                }
            }
        }
    }

    /**
     * Replaces the list and rebinds visible rows, but issues no notifyDataSetChanged. The ListView
     * therefore learns of a changed length only at a later notify.
     */
    public void updateMailList(List<MailItem> list) {
        mList = list;
        mDetailTargetPos = -1;

        update();
    }
    private boolean getRead(){
        return mRead;
    }
    public void setRead(boolean mRead){
        // Affects only rows inflated after the call, since the status listener is attached at
        // inflation.
        this.mRead = mRead;
    }
    public void setReadState(){
        long elapsed = PerfTimer.start();
        notifyDataSetChanged();
        PerfTimer.end(elapsed);
    }

    /**
     * Orders by numeric message id, largest first. Both branches give the same order. For example,
     * comparing 12 with 7 returns a negative value, so 12 comes first. A non-numeric id counts as
     * -1, though getSelectedItem sorts only all-numeric lists.
     */
    private static class MessageIdComparator implements Comparator<MailItem> {
        private int noFoundNumber = -1;

        @Override
        public int compare(MailItem o1, MailItem o2) {
            int num1 = StringUtil.toInt(o1.getMessageId(), noFoundNumber);
            int num2 = StringUtil.toInt(o2.getMessageId(), noFoundNumber);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                // 降順
                return Integer.compare(num2, num1);
            } else {
                if(num1 > num2) return -1;
                else if(num1 < num2) return 1;
                else return 0;
            }
        }
    }
}
