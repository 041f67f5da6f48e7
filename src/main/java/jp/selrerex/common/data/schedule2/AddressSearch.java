/*
 * Attendee variant that also holds a search string and the field to search in. Both are plain
 * properties, null until set, with no validation.
 */
package jp.selrerex.common.data.schedule2;

/**
 * 検索条件を持つ、アドレス帳上の指定する参加者の指定。
 */
public class AddressSearch extends Attendee {
    /**
     * 検索文字列
     */
    private String addressSearchKey;

    /**
     * 検索項目
     */
    private String addressSearchField;

    /**
     * addressSearchField
     *
     * @return addressSearchField
     */
    public String getAddressSearchField() {
        return addressSearchField;
    }

    /**
     * addressSearchKey
     *
     * @return addressSearchKey
     */
    public String getAddressSearchKey() {
        return addressSearchKey;
    }

    /**
     * @param addressSearchField
     *            設定する addressSearchField
     */
    public void setAddressSearchField(String addressSearchField) {
        this.addressSearchField = addressSearchField;
    }

    /**
     * @param addressSearchKey
     *            設定する addressSearchKey
     */
    public void setAddressSearchKey(String addressSearchKey) {
        this.addressSearchKey = addressSearchKey;
    }
}
