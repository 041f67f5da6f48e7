package jp.selrerex.android.data.params;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.selrerex.android.data.error.AuthException;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MailRequest;
import jp.selrerex.common.data.mail.MailService;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.exception.AuthorizationException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.util.StringUtil;

/**
 * 既読/未読の状態変更実行クラス
 * サービス毎に反映が行われる
 */
public class MailReadStatusUpdater {

    /**
     * メール情報
     */
    public class MailBatch implements Serializable {

        /**
         * 既読確認応答を送信するか
         */
        private boolean isSendingReadReceiptParams;

        /**
         * フォルダのID
         */
        private String mFolderId;

        /**
         * 更新対象が既読であるか
         */
        private boolean mRead;

        /**
         * メールIDごとの既読確認応答の送信情報
         */
        private HashMap<String, boolean[]> readSendingReadReceiptList;

        /**
         * 更新対象のメールIDリスト
         */
        private List<String> mMessageIdList = null;

        /**
         * フォルダのIDを取得する
         * @return フォルダのID
         */
        public String getFolderId() {
            return mFolderId;
        }

        /**
         * 更新対象のメールIDリストを取得する
         * @return 更新対象のメールIDリスト
         */
        public List<String> getMessageIdList() {
            return mMessageIdList;
        }

        /**
         * メールIDごとの既読確認応答の送信情報を取得する
         * @return メールIDごとの既読確認応答の送信情報
         */
        public HashMap<String, boolean[]> getReadSendingReadReceiptList() {
            return readSendingReadReceiptList;
        }

        /**
         * 更新対象が既読であるか判定する<BR>
         * 　　true:既読<BR>
         * 　　false:未読
         * @return 更新対象が既読であるか
         */
        public boolean isRead() {
            return mRead;
        }

        /**
         * 既読確認応答を送信するか判定する
         * @return 既読確認応答を送信するか
         */
        public boolean isSendingReadReceiptParams() {
            return isSendingReadReceiptParams;
        }

        /**
         * フォルダのIDを設定する
         * @param folderId フォルダのID
         */
        public void setFolderId(String folderId) {
            mFolderId = folderId;
        }

        /**
         * 更新対象が既読であるかを設定する
         * @param read 更新対象が既読であるか
         */
        public void setRead(boolean read) {
            mRead = read;
        }

        /**
         * 更新対象にフラグを加える
         * @param messageId 更新対象のメールID
         */
        private void addMessageId(String messageId) {
            // The list is created on the first add, so a batch made by registerMailToLast always
            // holds a non-null list.
            if(mMessageIdList == null) {
                mMessageIdList = createMessageIdList();
            }
            mMessageIdList.add(messageId);
        }

        /**
         * メールIDに対応する既読確認応答の送信情報を加える
         * @param messageId 更新対象のメールID
         * @param values 既読確認応答の送信情報
         */
        private void addReadSendingReadReceiptList(String messageId, boolean[] values) {
            // Stays null for batches whose first mail did not request a read receipt.
            if (readSendingReadReceiptList == null) {
                readSendingReadReceiptList = new HashMap<String, boolean[]>();
            }
            readSendingReadReceiptList.put(messageId, values);
        }

        /**
         * 更新対象のメールIDリストを作成する
         * @return 更新対象のメールIDリスト
         */
        private List<String> createMessageIdList() {
            // Each Vector operation locks the Vector itself. The queue code also holds the mMails
            // lock while editing these lists.
            return new Vector<String>();
        }

        /**
         * 既読確認応答を送信するかを設定する
         * @param isSendingReadReceiptParams 既読確認応答を送信するか
         */
        private void setSendingReadReceiptParams(boolean isSendingReadReceiptParams) {
            this.isSendingReadReceiptParams = isSendingReadReceiptParams;
        }

    }

    /**
     * プロバイダ番号ごとのインスタンス
     */
    private static Map<Integer , MailReadStatusUpdater> sInstances;

    /**
     * ログインセッションID
     */
    private static String sSessionId;

    /**
     * 更新メール一覧オブジェクト
     */
    private volatile List<MailBatch> mMails;

    /**
     * 実行中ステータス
     */
    private boolean mSearching;

    /**
     * スレッド実行オブジェクト
     */
    private ExecutorService mExecutorService;

    /**
     * プロバイダ番号
     */
    private volatile int mProviderNo;

    /**
     * コンストラクタのプライベート化
     */
    private MailReadStatusUpdater(int providerNo) {
        mProviderNo = providerNo;
        mMails = new ArrayList<MailBatch>();
        // A new executor is created for each run in execute; until then destroy has nothing to
        // shut down.
        mExecutorService = null;
        mSearching = false;
    }

    /**
     * インスタンス取得<br>
     * 既読/未読の更新情報はサービスごとにアプリで保持される。
     * ログアウトで全サービスの更新情報が破棄される。
     * @param providerNo プロバイダ番号
     * @param sessionId ログインセッションID
     * @return インスタンス
     */
    public synchronized static MailReadStatusUpdater getInstance(String sessionId, int providerNo) {
        // An empty session ID is rejected before any shared state changes.
        if (StringUtil.isEmpty(sessionId)) {
            throw new IllegalArgumentException();
        }
        if(sInstances == null){
            sInstances = new HashMap<Integer, MailReadStatusUpdater>();
        }
        // A different session ID shuts down every updater of the old session and drops them all.
        // Pending read updates therefore never carry over to another login.
        if(!sessionId.equals(sSessionId)) {
            for (MailReadStatusUpdater updater : sInstances.values()) {
                updater.destroy();
            }
            sSessionId = sessionId;
            sInstances.clear();
        }
        MailReadStatusUpdater instance;
        // There is one updater per provider number within a session, and later calls with the same
        // number return the same object.
        if(sInstances.containsKey(providerNo)){
            instance = sInstances.get(providerNo);
        }else{
            instance = new MailReadStatusUpdater(providerNo);
            sInstances.put(providerNo, instance);
        }

        return instance;
    }

    /**
     * 更新対象のメールを空にする
     */
    private void clearMails() {
        synchronized (mMails) {
            mMails.clear();
        }
    }

    /**
     * 更新処理を開始する<br>
     * <br>
     * すでに更新処理が開始されている場合は、追加で更新リストにメールの状態を追加し、<br>
     * 実行中の全ての更新処理が終了後、リストの内容で既読/未読の状態変更が行われる。<br>
     * <br>
     * すでに更新処理が開始されていない場合は、<br>
     * 新規作成したスレッドで既読/未読の状態変更が行われる。<br>
     * @param action 実行対象サービスのAPI
     * @param param 更新対象のメール
     */
    private void execute(SelrerexApplication application, MailService action, String sessionId, MailItem param) {
        // The mSearching check and the enqueue share the lock the worker holds when it takes the
        // next batch and resets mSearching. This lets a running worker pick up mails added
        // meanwhile.
        synchronized(this) {
            if(mSearching){
                //すでに更新が行われている（未処理分だけ実行するようにしたいために同期をとる）
                registerMailToLast(application, param);
                return;
            }
        }

        // The mail is queued first so the new task finds it when it starts.
        registerMailToLast(application,param);
        // A fresh single-thread executor is used per run. Calling shutdown right after submit lets
        // the queued task finish while no further tasks are accepted.
        mExecutorService = Executors.newSingleThreadExecutor();
        try {
            //既読/未読の状態の変更がされたことがない場合は新しくスレッドを起動
            mExecutorService.submit(new ReadUpdateTask(application, action, sessionId, mProviderNo));
        } finally {
            mExecutorService.shutdown();
        }
    }

    /**
     * 更新対象メール数を取得する
     * @return 更新対象メール数
     */
    private int getMailsCount() {
        synchronized (mMails) {
            return mMails.size();
        }
    }

    /**
     * 更新対象の先頭のメール情報を取得する
     * @return 更新対象の先頭のメール情報
     */
    private MailBatch getMailsFromFirst() {
        synchronized (mMails) {
            if(mMails.size()>0) {
                // Removes and returns the head, so each batch goes to the worker exactly once.
                // Null means the queue is empty.
                MailBatch params = mMails.get(0);
                mMails.remove(0);
                return params;
            }else{
                return null;
            }
        }
    }

    /**
     * 更新対象メールに最新の既読/未読状態を追加する
     * @param application アプリケーション
     * @param mailItem 更新対象のメール
     */
    private void registerMailToLast(SelrerexApplication application, MailItem mailItem) {
        synchronized (mMails) {

            // Scans from the newest batch to the oldest for a pending entry of the same message in
            // the same folder.
            for (int i = mMails.size() -1; i >= 0; i--)
            {
                MailBatch params = mMails.get(i);
                if(!params.getFolderId().equals(mailItem.getFolderId())) {
                    continue;
                }
                List<String> ids = params.getMessageIdList();
                int messageIdIndex = ids.indexOf(mailItem.getMessageId());
                if(messageIdIndex == -1) {
                    //MessageId含まれてなかったら次のEntryを見る
                    continue;
                } else {
                    //MessageId含まれた Read→Unread Unread→Readに変更(未処理であれば)
                    if(params.isRead() != mailItem.isRead()) {
                        // A pending opposite change is withdrawn, and the loop below then queues
                        // the new state. Example: a mail queued as read and then marked unread
                        // before sending is removed from the read batch and added to an unread
                        // batch.
                        ids.remove(messageIdIndex);

                        // A batch left with no IDs is dropped so that no empty request is sent.
                        if(ids.size() ==0) {
                            //すべてのメールIDが削除されたジョブを削除
                            mMails.remove(i);

                            if(mailItem.isSendingReadReceiptParams()) {
                                HashMap<String, boolean[]> readReceiptParams = params.getReadSendingReadReceiptList();
                                if(readReceiptParams.containsKey(mailItem.getMessageId())) {
                                    readReceiptParams.remove(mailItem.getMessageId());
                                }
                            }
                        }
                        break;
                    } else{
                        //すでに登録処理済みなので何もしない
                        return;
                    }
                }
            }

            // Appends to the newest batch with the same folder and read state, keeping requests
            // grouped by folder and state.
            for (int i = mMails.size() -1; i >= 0; i--)
            {
                MailBatch params = mMails.get(i);
                if(params.getFolderId().equals(mailItem.getFolderId())
                        && params.isRead() == mailItem.isRead()) {
                    List<String> messageIdList = params.getMessageIdList();
                    String messageId = mailItem.getMessageId();
                    messageIdList.add(messageId);

                    if(mailItem.isSendingReadReceiptParams()) {
                        HashMap<String, boolean[]> readReceiptParams = params.getReadSendingReadReceiptList();
                        readReceiptParams.put(messageId, readReceiptParams.get(messageId));
                    }
                    return;
                }
            }

            //JOB自体が存在しないので 新たに作成
            MailBatch nowParams = new MailBatch();
            // No matching batch exists, so a new one is added at the tail. Batches are sent in
            // insertion order.
            nowParams.setFolderId(mailItem.getFolderId());
            nowParams.setRead(mailItem.isRead());
            String messageId = mailItem.getMessageId();
            nowParams.addMessageId(messageId);

            nowParams.setSendingReadReceiptParams(mailItem.isSendingReadReceiptParams());
            // Receipt data is read from the application once, when the batch is created. The
            // mail's receipt-requested flag is then cleared.
            if(mailItem.isSendingReadReceiptParams()) {
                nowParams.addReadSendingReadReceiptList(messageId, application.getValueReadSendingReadReceiptList(mailItem));
                //初期値のとき
                mailItem.setReadReceiptRequested(false);
            }
            mMails.add(nowParams);
        }
    }

    /**
     * 更新対象メールの先頭の情報を削除する
     */
    private void removeMailsFromFirst() {
        synchronized (mMails) {
            // Unlike getMailsFromFirst, this assumes a non-empty queue; on an empty list remove(0)
            // throws IndexOutOfBoundsException.
            mMails.remove(0);
        }
    }

    /**
     * リソースを解放する<br>
     */
    public void destroy() {
        // shutdownNow interrupts the running task, which stops between batches. The queue is then
        // emptied so nothing is left to send.
        if(mExecutorService != null) {
            mExecutorService.shutdownNow();
        }

        clearMails();
    }

    /**
     * 既読/未読の状態を変化させる。<br>
     * 既読/未読の状態を更新する実行メソッドはトランザクションをとることは難しいため、<br>
     * 内部的には2回の連続実行でも重複した実行とみなされ最後以外は処理されないようにする。<br>
     * @param serviceItem サービスのItem
     * @param isRead 既読/未読
     * @param mailItem 更新対象のMailItem
     */
    public void update(SelrerexApplication application, MailService mailService, String sessionId, ServiceItem serviceItem, boolean isRead, MailItem mailItem){
        // All arguments except application are required. The provider numbers of the service, the
        // mail and this updater must all match, otherwise IllegalArgumentException is thrown.
        if (mailService == null || StringUtil.isEmpty(sessionId) || serviceItem == null || mailItem == null) {
            throw new IllegalArgumentException();
        }
        if (mProviderNo != serviceItem.getProviderNo() || mProviderNo != mailItem.getProviderNo()) {
            throw new IllegalArgumentException();
        }
        //既読の場合のみ処理を行う

        if(!MailUtils.needUpdateToRead(serviceItem, isRead, mailItem)) {
            // Only changes to read are queued, because needUpdateToRead returns false for unread
            // or null input.
            return;
        }

        // Receipt sending is decided on each call from the provider setting, and is on only when
        // that setting equals "send".
        mailItem.setSendingReadReceiptParams(application.getSendingReadReceiptValue(mailItem.getProviderNo()).equals("send"));

        execute(application, mailService, sessionId, mailItem);
    }

    /**
     * 更新メール既読処理スレッド
     */
    private class ReadUpdateTask extends Thread {

        /**
         * メールのアクション（アプリ）
         */
        private MailService mAction;

        /**
         * ログインセッションID
         */
        private String mSessionId;

        private SelrerexApplication mApplication;

        private int mProviderNo;

        /**
         * Submitted to an executor as a Runnable, so it runs on the executor's thread and is never
         * started as its own thread.
         */
        private ReadUpdateTask(SelrerexApplication application, MailService action, String sessionId, int providerNo) {
            mApplication = application;
            mAction = action;
            mSessionId = sessionId;
            mProviderNo = providerNo;
        }

        /**
         * メールに対して既読/未読の状態更新命令を行う<br>
         * <br>
         * 実行パラメータのリストを1つずつ処理を行う。<br>
         * 既読/未読処理実行中は他のスレッドから処理は実行されないように<br>
         * mSearchingをtrueにする。<br>
         */
        @Override
        public void run() {

            mSearching = true;

            MailBatch params = getMailsFromFirst();

            // Interruption is checked only between batches, so a request already sent runs to
            // completion.
            while (!Thread.currentThread().isInterrupted() && params != null) {
                try {
                    //既読化
                    updateMailsToRead(params);

                } catch(AuthorizationException e) {
                    // On an authorization or session failure the rest of the queue is discarded,
                    // since every later request would carry the same session ID.
                    synchronized (MailReadStatusUpdater.this) {
                        clearMails();
                    }
                    Log.w(getClass().getSimpleName(), "InvalidSessionException occurred.");
                    mSearching = false;
                    return;

                }catch(AuthException e) {
                    synchronized (MailReadStatusUpdater.this) {
                        clearMails();
                    }
                    Log.w(getClass().getSimpleName(), "SessionException occurred.");
                    mSearching = false;
                    return;
                } catch (Exception e) {
                    //エラーログを出力して次の更新対象の処理へ進む
                    Log.w(getClass().getSimpleName(), "Exception occurred. " + e.getMessage());
                }

                // Taking the next batch and updating mSearching under the instance lock pairs with
                // the check in execute.
                synchronized (MailReadStatusUpdater.this) {
                    params = getMailsFromFirst();
                    //更新対象が残っている間だけ実行中とする
                    mSearching = params != null;
                }

            }
        }

        /**
         * セッションが有効か判定する</br>
         * trueのときスレッドの処理を続行</br>
         * falseのときスレッドの処理を中断</br>
         * @return boolean true:続行 false:中断
         */
        private boolean validateSession() {
            // Returns false when there is no application, no current login session, or a session
            // different from the one the task started with.
            if(mApplication == null) {
                return false;
            }
            String currentSession = mApplication.getLoginSession();
            if(StringUtil.isEmpty(currentSession)){
                return false;
            }
            if(!mSessionId.equals(currentSession)){
                return false;
            }
            return true;
        }

        /**
         * メールに対して既読/未読の状態更新命令を行う
         * @param params 実行パラメータ
         */
        private void updateMailsToRead(MailBatch params)
                throws AccountException, CommunicationException, ServerException,	RequestException, ResourceException, SslConnectionException, ValidationException,  SessionException {

            MailRequest request = createRequest(params);
            try {
                mAction.setReadUnreadMail(request);
            } catch (McopBaseException e) {
                Log.w(getClass().getSimpleName(), "Exception occurred. updateMailsToRead() th try failed. " + e.getMessage());
                throw e;
            }
        }

        /**
         * 実行パラメータクラスの生成<br>
         * 実行パラメータの情報を元に同一のフォルダで同一の既読/未読のものを実行パラメータに追加する。<br>
         * <br>
         * 即ち、以下のパターンはそれぞれ新規の実行パラメータオブジェクトとなる。<br>
         * <br>
         *  1. フォルダが異なる場合<br>
         *  2. フォルダが同一で既読/未読の状態が異なる場合<br>
         * @param params 実行パラメータ
         * @return 生成されたオブジェクト
         */
        private MailRequest createRequest(MailBatch params) {

            // One request covers a whole batch: one folder, one read state and any number of
            // message IDs.
            MailRequest request = new MailRequest(mSessionId);
            request.setProviderNo(mProviderNo);
            request.setFolderId(params.getFolderId());
            request.setReadFlag(params.isRead());
            List<String> ids = params.getMessageIdList();
            HashMap<String, boolean[]> readReceiptParamsList = params.getReadSendingReadReceiptList();

            // A null or empty ID list yields a request with no message IDs and no receipt entries.
            if(ids != null && !ids.isEmpty()) {
                for(String id : params.getMessageIdList()) {
                    if(StringUtil.isEmpty(id)) {
                        continue;
                    }
                    request.addMessageId(id);
                }

                // Receipt entries are added only when the batch was created with receipt sending
                // on and its map holds entries.
                if(params.isSendingReadReceiptParams() && readReceiptParamsList != null && !readReceiptParamsList.isEmpty()){
                    for(Map.Entry<String, boolean[]> entry : readReceiptParamsList.entrySet()) {
                        //メールIDに対応する既読確認応答の送信情報を設定
                        String id = entry.getKey();
                        boolean[] value = entry.getValue();
                        if(StringUtil.isEmpty(id)) {
                            continue;
                        }
                        request.addReadSendingReadReceiptList(id, value);
                    }
                }
            }

            return request;
        }

        /**
         * フォルダIDで分別
         * @param mails メール一覧
         * @return フォルダIDごとのメール一覧
         */
        private Map<String, List<MailItem>> splitMailsByFolderId(List<MailItem> mails) {
            // The LinkedHashMap keeps folders in first-seen order. Mails with an empty folder ID
            // are skipped.
            Map<String, List<MailItem>> map = new LinkedHashMap<String, List<MailItem>>();
            for (MailItem item : mails) {
                if (StringUtil.isEmpty(item.getFolderId())) {
                    continue;
                }
                if (!map.containsKey(item.getFolderId())) {
                    map.put(item.getFolderId(), new ArrayList<MailItem>());
                }
                map.get(item.getFolderId()).add(item);
            }
            return map;
        }
    }

}
