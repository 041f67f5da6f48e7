/*
 * Handles a launch that carries a JSON announcement. It parses the announce extra into a Bundle
 * and stores the provider number, action id and message id as the app-wide service action item. It
 * then finishes, and when it is the root of its task it first clears the session and starts the
 * login screen. The item is therefore stored before login starts.
 */
package jp.selrerex.android.ui;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import jp.selrerex.android.ui.util.WebSocketUtil;
import jp.selrerex.common.data.service2.ServiceActionItem;
import jp.selrerex.common.data.service2.ServiceActionUtil;
import jp.selrerex.common.util.StringUtil;

/**
 * サービスアクション用アクティビティ
 * 
 * インテントで受け取ったお知らせ情報から、以下の処理を行う。
 * 
 * <ul>
 *     <li>サービスアクション情報を保持する。</li>
 *     <li>タスクのルートであればセッションをクリアしてログイン画面を起動し、自分自身を破棄する。</li>
 * </ul>
 */
public class ServiceActionActivity extends TimerBaseActivity {

    /** サービスアクション時お知らせ情報 */
    public static final String ANNOUNCE = "announce";
    
    /** サービスアクション時 プロバイダ番号キー */
    public static final String ANNOUNCE_PROVIDERNO = "providerno";
    /** サービスアクション時 メッセージIDキー */
    public static final String ANNOUNCE_MESSAGEID = "messageid";
    /** サービスアクション時 アクションIDキー */
    public static final String ANNOUNCE_ACTIONID = "actionid";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // サービスアクションからのアプローチかチェックし、サービスアクションの内容を取得。
        String announce = getIntent().getStringExtra(ANNOUNCE);
        // A missing or empty extra, or JSON that fails to parse, skips storing an item, but the
        // activity still finishes below.
        if (StringUtil.isEmpty(announce) == false) {
            Bundle bundle = getAnnounceBundle(announce);
            if (bundle != null) {
                // 情報を取り出す。
                int providerno = StringUtil.toInt(
                        bundle.getString(ANNOUNCE_PROVIDERNO), -1);
                String msgid = bundle.getString(ANNOUNCE_MESSAGEID);
                String actid = bundle.getString(ANNOUNCE_ACTIONID);
                
                // アプリ共通のサービスアクション引継ぎ情報にセットする。
                ServiceActionItem item = new ServiceActionItem(providerno, actid, msgid);
                ServiceActionUtil.setServiceActionItem(item);
            }
        }
        
        // The activity finishes on both branches; the session is cleared and login started only in
        // the task-root case.
        if (superIsTaskRoot() == false) {
            // タスクのルートでなければそのまま終了する
            finish();
        } else {
            // タスクのルートの場合はセッションをクリアしてログイン画面を起動する
            mApplication.clearSession();
            startLoginActivity();
            finish();
        }
    }
    
    /**
     * JSON形式のお知らせ情報からバンドルデータを作成する。
     * 
     * @param announce  お知らせ情報
     * @return バンドルオブジェクト。JSONの解析に失敗した場合はnull
     */
    private Bundle getAnnounceBundle(String announce) {
        Bundle bundle = null;
        
        try {
            // Malformed JSON throws JSONException, which is caught, so the method returns null and
            // onCreate skips storing the item.
            JSONObject jsonObj = new JSONObject(announce);
            
            bundle = WebSocketUtil.toBundle(jsonObj);
        } catch (JSONException e) {
            // bundle はnullのまま返す。
        }
        
        return bundle;
    }
}
