package jp.selrerex.common.data.schedule2;

/**
 * スケジュール照会＆登録サービス インターフェイス(Rabbit)。
 */
public interface RabbitService extends ScheduleService {

    /** スケジュールRequestAction名 */
    public static final String ACTION_FILE = "Rabbit.do";

}
