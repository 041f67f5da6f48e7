package jp.selrerex.android.data.state;

import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.common.data.preference.PropertyItem;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.util.StringUtil;

/**
 * utilities for service account lists
 */
public class ServiceAccountUtil {

    /** find service account
     *
     * @param list account list
     * @param id id
     * @return serviceAccount
     */
    public static ServiceAccount find(List<ServiceAccount> list, int id) {
        // Returns the first account whose provider number matches. A null list gives null.
        if (list == null) {
            return null;
        }

        for (ServiceAccount e : list) {
            if (e.getProviderNo() == id) {
                return e;
            }
        }

        return null;
    }

    /**
     * find the item whose name equals the given name
     *
     * @param itemList List of items to search
     * @param targetfForirdName  Search Target Name
     * @return found name. If not found, returns null.
     */
    public static String findFromName(List<PropertyItem> itemList, String targetfForirdName) {
        // A null or empty name returns null before the list is read. Otherwise itemList must not
        // be null. The result equals the argument, so it works as a presence check.
        if (targetfForirdName == null || targetfForirdName.length() <= 0) {
            return null;
        }
        for (PropertyItem item : itemList) {
            if (targetfForirdName.equals(item.getName())) {
                return item.getName();
            }
        }

        return null;
    }

    /** get bool
     *
     * @param list list
     * @param id id
     * @param key key
     * @param defaultValue if value does not exist will return this value default
     * @return found text value. If value does not exist will return defaultValue.
     */
    public static boolean getBool(List<ServiceAccount> list, int id, String key,  boolean defaultValue) {
        PropertyItem item = getPropertyItem(list, id, key);
        if (item == null) {
            return defaultValue;
        }
        String text = item.getText();
        if (text == null) {
            return defaultValue;
        }

        // "1" and "0" are checked first. Other text goes to Boolean.valueOf, which is true only
        // for "true" in any case. So "yes" or "2" give false, not defaultValue.
        if ("1".equals(text)) {
            return true;
        }
        if ("0".equals(text)) {
            return false;
        }

        return Boolean.valueOf(text);
    }

    /** get int
     *
     * @param list list
     * @param id id
     * @param key key
     * @param defaultValue if value does not exist will return this value default
     * @return found text value. If value does not exist will return defaultValue.
     */
    public static int getInt(List<ServiceAccount> list, int id, String key,  int defaultValue) {
        PropertyItem item = getPropertyItem(list, id, key);
        if (item == null) {
            return defaultValue;
        }
        String text = item.getText();
        if (text == null) {
            return defaultValue;
        }

        // Text that is not a plain decimal int, such as "1.5", " 5" or a value beyond int range,
        // logs a warning and falls back to defaultValue.
        try {
            return  Integer.valueOf(text);
        } catch (NumberFormatException e) {
            Log.w("ServiceAccountUtil", e.toString());
        }

        return defaultValue;
    }

    /**
     * item value
     *
     * @param item settings item
     * @return item value
     */
    public static String getItemValue(PropertyItem item) {
        if (item != null) {
            // Non-radio items return their text. A radio item returns its first checked value, or
            // null if none is checked.
            if (item.getType() != PropertyItem.PropertyType.RADIO) {
                return item.getText();
            } else {
                //Extract and return the value with the selected button.
                for (PropertyItem.PropertyValueItem val : item.getValueList()) {
                    if (val.isChecked()) {
                        return val.getValue();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Get the text of the property with the given key in the account of the given provider number
     * @param keyName  Search Key name
     * @param list  Setting value list
     * @param mainActivity unused
     * @param index provider number
     * @return found text. null if not found or on error
     */
    public static String getPrefixValue(String keyName,List<ServiceAccount> list, TimerBaseActivity mainActivity, int index) {

        // Any exception during the scan, including ones caused by null values, makes the method
        // return null.
        try {

            String targetStr = null;
            for (ServiceAccount account : list) {

                int cnt = account.getProviderNo();
                if (cnt == index) {
                    List<PropertyItem> property = account.getList();

                    for (PropertyItem item : property) {
                        if (keyName.equals(item.getKey())) {
                            targetStr = item.getText();
                            break;
                        }
                    }
                    // A non-empty text ends the search. An empty one lets a later account with the
                    // same provider number be tried.
                    if (!targetStr.isEmpty()) {

                        break;
                    }
                }
            }
            return targetStr;
        } catch (Exception e) {
            return null;
        }
    }


    /** get radio
     *
     * @param list list
     * @param id id
     * @param key key
     * @return checked value
     */
    public static String getRadio(List<ServiceAccount> list, int id, String key) {
        PropertyItem item = getPropertyItem(list, id, key);
        if (item == null) {
            return null;
        }
        // Non-radio items give null here even when they hold text. getItemValue handles both
        // kinds.
        if(item.getType()!=PropertyItem.PropertyType.RADIO){//If there is not a radio button
            return null;
        }
        List<PropertyItem.PropertyValueItem> itemList = item.getValueList();
        if (itemList == null) {
            return null;
        }

        for (PropertyItem.PropertyValueItem value : itemList) {
            if (value.isChecked()) {
                return value.getValue();
            }
        }

        return  null;
    }

    /**
     * get service account list
     *
     * @param activity application
     * @return found service account list
     */
    @SuppressWarnings("unchecked")
    public static List<ServiceAccount> getServiceAccountList(SelrerexApplication activity) {
        // Reads the shared object stored under "AccountList". The cast is unchecked, so a wrong
        // element type shows up only when an element is used.
        return (List<ServiceAccount>)activity.getGlobalObject("AccountList");
    }

    /**
     * get text from id
     *
     * @param list list
     * @param id id
     * @return item value. If not found, returns null;
     */
    public static String getTextFromId(List<PropertyItem> list, int id) {

        // Negative ids never match. For other ids, list must not be null.
        if (id < 0) {
            return null;
        }

        for (PropertyItem item : list) {
            if (item.getId() == id) {
                return getItemValue(item);
            }
        }

        return null;
    }

    /**
     * get property item
     *
     * @param list list
     * @param id id
     * @param key key group
     * @return found property item. If not found will return null.
     */
    public static PropertyItem getPropertyItem(List<ServiceAccount> list, int id, String key) {
        // The first property with an equal key wins. key must not be null once an account with a
        // property list is found.
        ServiceAccount account = find(list, id);

        if (account == null) {
            return null;
        }
        List<PropertyItem> propertyList = account.getList();

        if (propertyList == null) {
            return null;
        }

        for (PropertyItem e : propertyList) {
               if (key.equals(e.getKey()))
                   return e;
        }

        return null;
    }
    /**
     * get property item list
     *
     * @param list list
     * @param id id
     * @return found property item list is included. If not found will return null.
     */
    public static List<PropertyItem> getPropertyItems(List<ServiceAccount> list, int id) {
        // A missing account and a null property list both give null. Otherwise account.getList()
        // is returned as is.
        ServiceAccount account = find(list, id);

        if (account == null) {
            return null;
        }
        List<PropertyItem> propertyList = account.getList();

        if (propertyList == null) {
            return null;
        }

        return propertyList;
    }


    /**
     * convert to Map from item id and string of value
     *
     * @param propertyItemlist target PropertyList
     * @return Map(key,string)
     */
    public static Map<String, String> toStringMap(List<PropertyItem> propertyItemlist) {
        // Null items and items with empty keys are skipped. Checkbox items map to "true" or
        // "false", other items to their raw text, which may be null. When a key repeats, the last
        // item's value is kept.
        Map<String, String> strMap = new HashMap<>();
        for (PropertyItem item : propertyItemlist) {
            if (item != null) {
                if (!StringUtil.isEmpty(item.getKey())) {
                    if (item.getType() == PropertyItem.PropertyType.CHECKBOX) {
                        strMap.put(item.getKey(), String.valueOf(item.isChecked()));
                    } else {
                        strMap.put(item.getKey(), item.getText());
                    }
                }

            }
        }
        return strMap;
    }

}
