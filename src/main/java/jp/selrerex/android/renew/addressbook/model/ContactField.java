/*
 * Enumerates the contact fields, each paired with a fixed string id that getId returns.
 */
package jp.selrerex.android.renew.addressbook.model;

public enum ContactField {
    lastname("lastname"),
    lastnameKana("lastnameKana"),
    firstname("firstname"),
    firstnameKana("firstnameKana"),
    group("group"),
    phone1("phone1"),
    phone2("phone2"),
    phone3("phone3"),
    email1("email1"),
    email2("email2"),
    email3("email3"),
    company("company"),
    companyKana("companyKana"),
    department("department"),
    position("position"),
    postalcode("postalcode"),
    state("state"),
    city("city"),
    street("street"),
    fax("fax"),
    url("url"),
    about("about"),
    displayName("displayName"),
    statusMessage("statusMessage"),
    imageId("imageId"),
    cardFrontSide("cardFrontSide"),
    cardBackSide("cardBackSide"),
    invalidItem("invalidItem"),
    /**
     * The id here is spelled bussinessChat, so code matching on getId must use that string, not
     * the constant name businessChat.
     */
    businessChat("bussinessChat");

    private String id;

    ContactField(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
