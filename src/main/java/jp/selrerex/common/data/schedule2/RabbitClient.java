/*
 * Schedule client bound to the Rabbit action file. All behaviour is inherited from
 * ScheduleApiClient.
 */
package jp.selrerex.common.data.schedule2;

import com.google.inject.Inject;

import jp.selrerex.common.data.HttpRequester;

import org.xmlpull.v1.XmlPullParser;

/**
 * スケジュール照会＆登録クラス (Rabbit)。
 */
public class RabbitClient extends ScheduleApiClient {

    /**
     * コンストラクタ。
     *
     * @param parser
     *            Xmlパーサ
     * @param access
     *            HTTPアクセスオブジェクト
     */
    @Inject
    public RabbitClient(XmlPullParser parser, HttpRequester access) {
        // The same action file name as RabbitService.ACTION_FILE, passed as a literal.
        super(parser, access, "Rabbit.do");

    }
}
