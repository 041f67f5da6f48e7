/*
 * Holds one mail recipient: an address, an optional display name, an avatar bitmap and a
 * validation status whose enum carries the color resource used to show it. Equality and hashing
 * use only address and name, null-safely, so status and bitmap never affect set or map lookups.
 * The bitmap is transient, so it is null after Java deserialization.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_composition.address;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.renew.mail.MailResources;
import jp.selrerex.common.data.mail.MailItem;

/**
 * メールアドレスデータ
 */
public class AddressToken implements Serializable {

    /**
     * メールアドレスの状態
     */
    public enum MailStatus {
        /**
         * Each status keeps a color resource id returned by getColor. INVALID_MAIL is the only
         * status that makes isValid false.
         */
        INVALID_MAIL(MailResources.Color2.red),
        LOST_DOMAIN_MAIL(MailResources.Color2.theme_amber_primary_dark),
        VALID_MAIL(MailResources.Color2.gray_slight);

        private int color;

        MailStatus(int color) {
            this.color = color;
        }

        public int getColor() {
            return color;
        }
    }

    // アドレス
    private String address;

    // 表示名
    private String name;

    // 画像データ
    private transient Bitmap bitmap;

    // メールアドレスの状態
    private MailStatus mailStatus = MailStatus.VALID_MAIL;

    public AddressToken() {
    }

    public AddressToken(String address) {
        this.address = address;
    }

    public AddressToken(String address, String name) {
        this.address = address;
        this.name = name;
    }

    /**
     * Null-safe string equality: null matches only null, and anything else uses String.equals.
     */
    public static boolean compare(String first, String second) {
        if (first == null) {
            return second == null;
        } else {
            return first.equals(second);
        }
    }

    /**
     * Never returns null; null or empty input gives an empty list. Each string becomes a token
     * with that address and a null name.
     */
    public static List<AddressToken> createAddressDataFromAddresses(List<String> addressList) {
        List<AddressToken> addressTokenList = new ArrayList<>();
        if (addressList != null && !addressList.isEmpty()) {
            for (String s : addressList) {
                AddressToken addressToken = AddressToken.createAddressToken(s);
                addressTokenList.add(addressToken);
            }
        }
        return addressTokenList;
    }

    public static AddressToken createAddressToken(String address) {
        return new AddressToken(address);
    }

    public static AddressToken createAddressToken(String address, String name) {
        return new AddressToken(address, name);
    }

    /**
     * A null MailAddress gives a token whose address and name are both null, rather than null.
     */
    public static AddressToken createAddressToken(MailItem.MailAddress mailAddress) {
        if (mailAddress == null) {
            return new AddressToken();
        } else {
            return new AddressToken(mailAddress.getAddress(), mailAddress.getName());
        }
    }

    @Override
    public boolean equals(Object obj) {
        boolean ret = false;
        // The instanceof test also rejects null before the cast.
        if (!(obj instanceof AddressToken)) return false;
        if (obj == this) {
            return true;
        }
        AddressToken addressData = (AddressToken) obj;
        ret = compare(this.address, addressData.getAddress()) && compare(this.name, addressData.getName());
        return ret;
    }

    public String getAddress() {
        return address;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public MailStatus getMailStatus() {
        return mailStatus;
    }

    public String getName() {
        return name;
    }

    /**
     * Sums the hash codes of the non-null parts, which agrees with equals because both use only
     * address and name. Tokens with both null hash to 0. ("a","b") and ("b","a") get the same hash
     * but are not equal.
     */
    @Override
    public int hashCode() {
        int hashCode = 0;
        if (address != null) {
            hashCode = hashCode + address.hashCode();
        }
        if (name != null) {
            hashCode = hashCode + name.hashCode();
        }
        return hashCode;
    }

    /**
     * LOST_DOMAIN_MAIL still counts as valid here; only INVALID_MAIL does not.
     */
    public boolean isValid() {
        return mailStatus != MailStatus.INVALID_MAIL;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setMailStatus(MailStatus mailStatus) {
        this.mailStatus = mailStatus;
    }

    public void setName(String name) {
        this.name = name;
    }
}
