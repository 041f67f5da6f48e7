/*
 * Keeps, for each user id, a map of feature-name flags in SharedPreferences under one key, and
 * answers whether each feature is enabled. The maps for all users live in one nested HashMap that
 * SharedPrefUtil stores as a single object. Saving reads the whole object, replaces one user's
 * entry and writes it back. Each query reloads the stored object and picks out the user's map. A
 * feature counts as enabled only when its key is present and maps to Boolean true. clearAll drops
 * the stored object for every user.
 */
package jp.selrerex.android.data.state;

import android.content.SharedPreferences;

import java.util.HashMap;

import jp.selrerex.common.util.SharedPrefUtil;

/**
 * 利用可能機能
 *
 */
public class AvailableFunctions {

    //保存先のKey
    private final static String KEY_AVAILABLE_FUNCTION = "AVAILABLE_FUNCTION";

    //key
    private final static String KEY_CREATE_NEW_PRIVATE_OR_GROUP_CHAT = "createChat";

    /**
     * Feature keys looked up in each user's map; they must match the names in the map passed to
     * saveAvailableFunctions.
     */
    private final static String KEY_GET_ALL_CHATS = "getAllChats";
    private final static String KEY_GET_BADGE_COUNT = "getBadgeCount";
    private final static String KEY_RESET_ALL_BADGE_COUNT = "resetAllBadgeCount";
    private final static String KEY_SEND_MESSAGE_WITH_SUBJECT_AND_IMPORTANT = "sendMessageWithSubjectAndImportant";
    private final static String KEY_GET_REACTION_USERS = "getReactionUsers";

    /**
     * 利用可能機能保持
     * @param pPrefs 保存先
     * @param pUserId ユーザーID
     * @param pFunctions 利用可能機能
     */
    public static void saveAvailableFunctions(SharedPreferences pPrefs, String pUserId, HashMap<String, Boolean> pFunctions) {
        // Loads the entries of all users so that saving one user keeps the others.
        HashMap<String, HashMap<String, Boolean>> mAllAvailableFunctions = getAllAvailableFunctions(pPrefs);
        // Nothing stored yet: starts a new outer map.
        if (mAllAvailableFunctions == null) mAllAvailableFunctions = new HashMap<String, HashMap<String,Boolean>>();
        // Replaces any earlier map for the same user id; a null pFunctions is stored as given.
        mAllAvailableFunctions.put(pUserId, pFunctions);
        // The whole outer map is written back under the single key.
        SharedPrefUtil.saveObj(pPrefs, KEY_AVAILABLE_FUNCTION, mAllAvailableFunctions);
    }

    /**
     * 全ての利用可能機能情報を取得
     * @return 利用可能機能
     */
    private static HashMap<String, HashMap<String, Boolean>> getAllAvailableFunctions(SharedPreferences pPrefs){
        // The stored object is cast to HashMap; anything else stored under this key makes the cast
        // throw ClassCastException.
        return (HashMap<String, HashMap<String, Boolean>>) SharedPrefUtil.readObj(pPrefs, KEY_AVAILABLE_FUNCTION);
    }

    /**
     * 利用可能機能情報を取得
     * @param pPrefs 保存先
     * @param pUserId ユーザーID
     * @return 利用可能機能。未保存なら空のmap
     */
    private static HashMap<String, Boolean> getAvailableFunctions(SharedPreferences pPrefs, String pUserId){
        HashMap<String, HashMap<String, Boolean>> mAllAvailableFunctions = getAllAvailableFunctions(pPrefs);
        // An unknown user, or nothing stored at all, gives an empty map, so every flag for that
        // user reads false.
        if (mAllAvailableFunctions != null && mAllAvailableFunctions.containsKey(pUserId)) {
            return mAllAvailableFunctions.get(pUserId);
        } else {
            return new HashMap<String, Boolean>();
        }
    }

    /**
     * 指定キーのフラグ取得
     * @param pFunctions 利用可能機能
     * @param pKey 機能のキー
     * @return 利用可能ならtrue
     */
    private static boolean getValueOfFunction(HashMap<String, Boolean> pFunctions, String pKey) {
        // The presence and null checks come before unboxing; for example, {"getAllChats": null}
        // yields false instead of a NullPointerException.
        if (pFunctions != null && pFunctions.containsKey(pKey) && pFunctions.get(pKey) != null && pFunctions.get(pKey)){
            return true;
        }
        return false;
    }

    /** 個人・グループチャット作成利用可能 */
    public static boolean isCreaetePrivateOrGroupChat(SharedPreferences pPrefs, String pUserId) {
        // Each query reloads from preferences on every call, so it reflects the latest save.
        HashMap<String, Boolean> mFunctions = getAvailableFunctions(pPrefs, pUserId);
        return getValueOfFunction(mFunctions, KEY_CREATE_NEW_PRIVATE_OR_GROUP_CHAT);
    }

    /** WebAPIのgetAllChats が利用可能かどうか */
    public static boolean availableGetAllChats(SharedPreferences pPrefs, String pUserId) {
        HashMap<String, Boolean> mFunctions = getAvailableFunctions(pPrefs, pUserId);
        return getValueOfFunction(mFunctions, KEY_GET_ALL_CHATS);
    }

    /** WebAPIのgetBadgeCount が利用可能かどうか */
    public static boolean isGetBadgeCount(SharedPreferences pPrefs, String pUserId) {
        HashMap<String, Boolean> mFunctions = getAvailableFunctions(pPrefs, pUserId);
        return getValueOfFunction(mFunctions, KEY_GET_BADGE_COUNT);
    }

    /** WebAPIのresetAllBadgeCount が利用可能かどうか */
    public static boolean isResetAllBadgeCount(SharedPreferences pPrefs, String pUserId) {
        HashMap<String, Boolean> mFunctions = getAvailableFunctions(pPrefs, pUserId);
        return getValueOfFunction(mFunctions, KEY_RESET_ALL_BADGE_COUNT);
    }

    /** WebAPIのsendMessageWithSubjectAndImportant が利用可能かどうか */
    public static boolean availableSendMessageWithSubjectAndImportant(SharedPreferences pPrefs, String pUserId) {
        HashMap<String, Boolean> mFunctions = getAvailableFunctions(pPrefs, pUserId);
        return getValueOfFunction(mFunctions, KEY_SEND_MESSAGE_WITH_SUBJECT_AND_IMPORTANT);
    }

    /** WebAPIのgetReactionUsers が利用可能かどうか */
    public static boolean availableGetReactionUsers(SharedPreferences pPrefs, String pUserId) {
        HashMap<String, Boolean> mFunctions = getAvailableFunctions(pPrefs, pUserId);
        return getValueOfFunction(mFunctions, KEY_GET_REACTION_USERS);
    }

    /**
     * 消去
     * @param pPrefs 保存先
     */
    public static void clearAll(SharedPreferences pPrefs) {
        // Removes the stored flags of all users at once.
        SharedPrefUtil.removeObj(pPrefs, KEY_AVAILABLE_FUNCTION);
    }
}
