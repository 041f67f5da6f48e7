/*
 * Gathers mail addresses into one HashMap kept in the shared MemoryCache under a fixed key,
 * mapping each address string to an AddressToken. The map is created empty on first access and the
 * same instance is returned afterward, so the save methods write straight into the cached map.
 * Saving an address that is already present replaces its token, so the last write wins. The
 * MailItem overloads pull To, Cc, Bcc, Reply-To and From; the string overload builds tokens from
 * bare addresses.
 */
package jp.selrerex.android.renew.mail.util;

import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.renew.mail.data.cache.MemoryCache;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.address.AddressToken;
import jp.selrerex.common.data.mail.MailItem;

public class MailAddressCache {
    /**
     * Get hashmap of email addresses
     */
    public static HashMap<String, AddressToken> getMailAddressCache() {
        if (!MemoryCache.getInstance().hasCacheFor("key_cache_mail_address")) {
            HashMap<String, AddressToken> addrCacheHashMap = new HashMap<>();
            MemoryCache.getInstance().put("key_cache_mail_address", addrCacheHashMap);
        }
        return (HashMap<String, AddressToken>) MemoryCache.getInstance().getCacheForKey("key_cache_mail_address");
    }

    /**
     * Run save an list of mail addresses to hashmap of email addresses
     */
    public static void performSaveToCache(HashMap<String, AddressToken> addrCacheHashMap, List<MailItem.MailAddress> mailAddrList) {
        // Null and empty lists do nothing; null entries inside a list are skipped below.
        if (mailAddrList == null || mailAddrList.size() < 1) {
            return;
        }

        for (MailItem.MailAddress mailAddress : mailAddrList) {
            if (mailAddress != null) {
                // Keyed by the address alone, so two entries with the same address but different
                // names keep only the later name.
                addrCacheHashMap.put(mailAddress.getAddress(), AddressToken.createAddressToken(mailAddress));
            }
        }
    }

    /**
     * Run save an mail address to hashmap of email addresses
     */
    public static void performSaveToCache(HashMap<String, AddressToken> addrCacheHashMap, MailItem.MailAddress mailAddress) {
        if (mailAddress == null) {
            return;
        }
        addrCacheHashMap.put(mailAddress.getAddress(), AddressToken.createAddressToken(mailAddress));
    }

    /**
     * saves the mail addresses from a list of mails to a hashmap of account addresses
     */
    public static void saveMailAddressesToCache(List<MailItem> mailItems) {
        if (mailItems == null || mailItems.size() < 1) {
            return;
        }

        HashMap<String, AddressToken> addrCacheHashMap = getMailAddressCache();
        // Elements of the list must not be null; their address getters are called directly.
        for (MailItem mailItem : mailItems) {
            performSaveToCache(addrCacheHashMap, mailItem.getToAddressList());
            performSaveToCache(addrCacheHashMap, mailItem.getCcAddressList());
            performSaveToCache(addrCacheHashMap, mailItem.getBccAddressList());
            performSaveToCache(addrCacheHashMap, mailItem.getReplyTo());
            // From is written last, so when it repeats an address from To, Cc, Bcc or Reply-To,
            // its token replaces theirs.
            performSaveToCache(addrCacheHashMap, mailItem.getFromAddress());
        }
    }

    /**
     * Save mail addresses to cache
     */
    public static void saveMailAddressesToCache(MailItem mailItem) {
        if (mailItem == null) {
            return;
        }
        HashMap<String, AddressToken> addrCacheHashMap = getMailAddressCache();
        performSaveToCache(addrCacheHashMap, mailItem.getToAddressList());
        performSaveToCache(addrCacheHashMap, mailItem.getCcAddressList());
        performSaveToCache(addrCacheHashMap, mailItem.getBccAddressList());
        performSaveToCache(addrCacheHashMap, mailItem.getReplyTo());
        performSaveToCache(addrCacheHashMap, mailItem.getFromAddress());
    }

    /**
     * Save sending addresses to cache
     */
    public static void saveSendingAddressToCache(List<String> sendingMail) {
        // Only a null list is rejected; entries are stored as given, with no empty-string check.
        if (sendingMail == null) {
            return;
        }

        HashMap<String, AddressToken> addrCacheHashMap = getMailAddressCache();
        for (String address : sendingMail) {
            addrCacheHashMap.put(address, AddressToken.createAddressToken(address));
        }
    }
}
