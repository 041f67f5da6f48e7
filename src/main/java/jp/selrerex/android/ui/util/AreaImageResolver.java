/*
 * Maps area and sub-area names to drawable resource ids through one static lookup table that is
 * filled once at class load. getAreaImage matches three fixed area names, ignoring case, and reads
 * the table entry for each. getSubAreaImage trims an icon reference down to a bare key and looks
 * that key up directly. Both methods return UNKNOWN_IMAGE when nothing matches, so callers always
 * get an int id rather than null. The static block writes the table and the two lookups only read
 * it; the private constructor leaves static calls as the only way in.
 */
package jp.selrerex.android.ui.util;

import java.util.HashMap;
import java.util.Map;

import jp.selrerex.android.resource.AppResources.DrawableRes;
import jp.selrerex.common.util.StringUtil;

/**
 * エリア画像解決
 *
 */
public class AreaImageResolver {
    /**
     * Fallback id returned by both lookups. It is public and not final, so assigning it changes
     * the fallback for every later call.
     */
    public static int UNKNOWN_IMAGE = DrawableRes.tree_folderclose;
    /**
     * Table from key to drawable id. Keys are exact and case-sensitive, and several keys share one
     * id. Only the static block below writes to it.
     */
    private static Map<String, Integer> mResourceMap;

    static {
        mResourceMap = new HashMap<String, Integer>();

        //各エリアサイズのもの
        mResourceMap.put("workplace_24x24", DrawableRes.workplace);
        mResourceMap.put("sales_24x24", DrawableRes.sales);
        mResourceMap.put("services_24x24", DrawableRes.service);

        //個別に設定するもの
        mResourceMap.put("18_accts", DrawableRes.accts);
        mResourceMap.put("16_send", DrawableRes.send);
        mResourceMap.put("18_activities", DrawableRes.activities);
        mResourceMap.put("18_answers", DrawableRes.answer);
        mResourceMap.put("18_services", DrawableRes.services);
        mResourceMap.put("18_cases", DrawableRes.cases);
        mResourceMap.put("18_comps", DrawableRes.comps);
        // Both "18_conts" and "18_contacts" resolve to the same drawable.
        mResourceMap.put("18_conts", DrawableRes.contacts);
        mResourceMap.put("18_queues", DrawableRes.queues);
        mResourceMap.put("18_calendar", DrawableRes.calendar);
        mResourceMap.put("18_contracts", DrawableRes.contracts);
        mResourceMap.put("18_contacts", DrawableRes.contacts);
        mResourceMap.put("18_invoices", DrawableRes.invoices);
        mResourceMap.put("18_leads", DrawableRes.leads);
        mResourceMap.put("18_lists", DrawableRes.lists);
        mResourceMap.put("18_quotes", DrawableRes.quotes);
        mResourceMap.put("18_oppts", DrawableRes.oppts);
        mResourceMap.put("18_orders", DrawableRes.orders);
        mResourceMap.put("18_news", DrawableRes.news);
        mResourceMap.put("18_products", DrawableRes.products);
        mResourceMap.put("18_saleslit", DrawableRes.saleslit);


        // Keys with the "ico_" prefix are matched against whatever getSubAreaImage leaves after
        // trimming. For example, "ico_16_1.gif" reduces to "ico_16_1" and resolves to accts.
        mResourceMap.put("ico_16_1", DrawableRes.accts);
        mResourceMap.put("ico_16_2", DrawableRes.contacts);
        mResourceMap.put("ico_16_112", DrawableRes.cases);
        mResourceMap.put("ico_16_1024", DrawableRes.products);
        mResourceMap.put("ico_16_1090", DrawableRes.invoices);
        mResourceMap.put("ico_16_4", DrawableRes.oppts);
        mResourceMap.put("ico_18_126", DrawableRes.query);
        mResourceMap.put("ico_16_1084", DrawableRes.quotes);
        mResourceMap.put("ico_16_123", DrawableRes.comps);


        mResourceMap.put("ico_18_servicecal", DrawableRes.servicecal);
        mResourceMap.put("ico_16_1088", DrawableRes.orders);
        mResourceMap.put("ico_16_1010", DrawableRes.contracts);
        // This key resolves to the same drawable as "ico_16_1070" below.
        mResourceMap.put("ico_16_1038", DrawableRes.ico16_1070);

        mResourceMap.put("ico_16_1091", DrawableRes.ico16_1091);
        mResourceMap.put("ico_16_1089", DrawableRes.ico16_1089);
        mResourceMap.put("ico_16_1085", DrawableRes.ico16_1085);
        mResourceMap.put("ico_16_1083", DrawableRes.ico16_1083);
        mResourceMap.put("ico_16_1070", DrawableRes.ico16_1070);
        mResourceMap.put("ico_16_1071", DrawableRes.ico16_1071);

        mResourceMap.put("ico_16_1026", DrawableRes.ico16_1026);
        mResourceMap.put("ico_16_1011", DrawableRes.ico16_1011);


        mResourceMap.put("ico_16_4200", DrawableRes.activities);
        mResourceMap.put("ico_16_4300", DrawableRes.lists);
        mResourceMap.put("ico_16_4400", DrawableRes.ico16_4400);
        mResourceMap.put("ico_16_4401", DrawableRes.ico16_4401);
        mResourceMap.put("ico_16_4402", DrawableRes.ico16_4402);
        mResourceMap.put("ico_16_4503", DrawableRes.ico16_4503);

        // This key resolves to the same drawable as "ico_16_4503" above.
        mResourceMap.put("ico_16_4502", DrawableRes.ico16_4503);
        mResourceMap.put("ico_16_4406", DrawableRes.ico16_4406);

        mResourceMap.put("ico_16_3", DrawableRes.oppts);
        mResourceMap.put("ico_18_minicamps", DrawableRes.minicamps);
        mResourceMap.put("ico_18_history", DrawableRes.history);
    }

    private AreaImageResolver() {
    }

    /**
     * 名前からエリア画像を解決します。
     *
     * @param areaName
     *            名前
     * @return 解決された画像を返します。
     */
    public static int getAreaImage(String areaName) {
        // id stays null when no name matches, including a null areaName, because equalsIgnoreCase
        // on a constant returns false for null.
        Integer id = null;

        // The comparison ignores case, so "workplace", "WORKPLACE" and "Workplace" all reach the
        // same entry.
        if ("Workplace".equalsIgnoreCase(areaName)) {
            id = mResourceMap.get("workplace_24x24");
        } else if ("SFA".equalsIgnoreCase(areaName)) {
            id = mResourceMap.get("sales_24x24");
        } else if ("CS".equalsIgnoreCase(areaName)) {
            id =  mResourceMap.get("services_24x24");
        }

        // This check also covers a matched name whose key is absent from the table.
        if (id != null) {
            return id;
        }

        return AreaImageResolver.UNKNOWN_IMAGE;
    }

    /**
     * 名前からサブエリア画像を解決します。
     *
     * @param name
     *            名前
     * @return 解決された画像を返します。
     */
    public static int getSubAreaImage(String name) {
        // ret starts at the fallback, so every exit that finds nothing returns UNKNOWN_IMAGE.
        int ret = AreaImageResolver.UNKNOWN_IMAGE;

        // Returns early when StringUtil.isEmpty reports the name empty, before any indexing below.
        if (StringUtil.isEmpty(name)) {
            return ret;
        }
        // Cuts at the last dot to drop the extension, so "img/ico_16_1.gif" becomes
        // "img/ico_16_1".
        int dotPos = name.lastIndexOf('.');
        if (dotPos != -1) {
            name = name.substring(0, dotPos);
        }

        // Drops everything up to and including the first slash, so "img/ico_16_1" becomes
        // "ico_16_1". With two slashes only the first segment goes: "a/b/ico_16_1" leaves
        // "b/ico_16_1", which matches no key.
        int slashPos = name.indexOf('/');
        if (slashPos != -1) {
            name = name.substring(slashPos + 1);
        }

        // The lookup is exact and case-sensitive. An unknown key leaves ret at the fallback.
        Integer id = mResourceMap.get(name);
        if (id != null) {
            ret = id;
        }
        return ret;
    }

}
