/*
 * Maps each service type to an ordered list of activity classes that support it. The map is built
 * once in a static initializer and exposed read-only. POP maps to the two mail list activities,
 * and Exchange maps to the icon top activity followed by those same two.
 */
package jp.selrerex.android.data.supported;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.ui.MailListActivity;
import jp.selrerex.android.ui.mail.MailListUxActivity;
import jp.selrerex.android.ui.top.icontop.IconTopActivity;
import jp.selrerex.common.task.ViewStateOwner;
import jp.selrerex.common.task.ServiceType;

/**
 * サービスタイプ別の対応Activity一覧を提供する。
 */
public class SupportedActivityRegistry {

    /** POPサービス用 */
    private final static List<Class<? extends ViewStateOwner>> POP_SUPPORTED_ACTIVITIES;

    /** Exchangeサービス用 */
    private final static List<Class<? extends ViewStateOwner>> EXCHANGE_SUPPORTED_ACTIVITIES;

    /**
     * サービスタイプ別の対応Activity一覧<br>
     */
    private static final Map<ServiceType, List<Class<? extends ViewStateOwner>>> type2supported;

    static {
        // Each list is filled in a mutable buffer and then wrapped, so calling add or remove on
        // the published list throws UnsupportedOperationException.
        List<Class<? extends ViewStateOwner>> pops = new ArrayList<>();
        pops.add(MailListActivity.class);
        pops.add(MailListUxActivity.class);
        POP_SUPPORTED_ACTIVITIES = Collections.unmodifiableList(pops);

        List<Class<? extends ViewStateOwner>> exchanges = new ArrayList<>();
        exchanges.add(IconTopActivity.class);
        exchanges.add(MailListActivity.class);
        exchanges.add(MailListUxActivity.class);
        EXCHANGE_SUPPORTED_ACTIVITIES = Collections.unmodifiableList(exchanges);

        // Pop and Exchange are the only keys, so looking up any other service type returns null.
        Map<ServiceType, List<Class<? extends ViewStateOwner>>> buffer = new HashMap<>();
        buffer.put(ServiceType.Pop, POP_SUPPORTED_ACTIVITIES);
        buffer.put(ServiceType.Exchange, EXCHANGE_SUPPORTED_ACTIVITIES);
        type2supported = Collections.unmodifiableMap(buffer);
    }

    /**
     * Returns the same unmodifiable map on every call, and its lists cannot be changed either.
     */
    public static Map<ServiceType, List<Class<? extends ViewStateOwner>>> getType2supported() {
        return type2supported;
    }
}
