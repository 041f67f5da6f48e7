/*
 * Names the keys used for request parameters. toString returns the key string, which for some
 * constants differs from the constant name: svgtPageMax gives "svgt_page_max" and addrsearch_any
 * gives "address_search_any". Code that builds requests should therefore use toString() rather
 * than name().
 */
package jp.selrerex.android.ui.util;

public enum RequestParam
{
    /**
     * Each constant's argument is the exact key sent as the parameter name.
     */
    authKey("authKey")
    , userName("userName")
    , password("password")
    , name("name")
    , servItemAscii("servItemAscii")
    , servItemAll("servItemAll")
    // mail
    , subject("subject")
    , to("to")
    , cc("cc")
    , bcc("bcc")
    , body("body")
    , fromAddr("fromAddr")
    , toAddr("toAddr")
    , ccAddr("ccAddr")
    , allAddr("allAddr")
    , mail_address_max("mail_address_max")
    , draft_max("draft_max")
    , keyword("keyword")
    , card_max("card_max")
    // address and card
    , groupName("groupName")
    , lastname("lastname")
    , lastnameKana("lastnameKana")
    , firstname("firstname")
    , firstnameKana("firstnameKana")
    , displayName("displayName")
    , company("company")
    , companyKana("companyKana")
    , department("department")
    , position("position")
    , phone1("phone1")
    , phone2("phone2")
    , phone3("phone3")
    , fax("fax")
    , postalcode("postalcode")
    , state("state")
    , city("city")
    , street("street")
    , email1("email1")
    , email2("email2")
    , email3("email3")
    , url("url")
    , about("about")
    , imID("imID")
    // schedule
    , scheduleSubject("scheduleSubject")
    // schedule
    , schedulePlace("schedulePlace")
    // schedule
    , scheduleMemo("scheduleMemo")
    , svgtPageMax("svgt_page_max")
    // group
    , address_groupName("address_groupName")
    // search address
    , addrsearch_any("address_search_any")
    , addrsearch_name("address_search_name")
    , addrsearch_kana("address_search_kana")
    , addrsearch_department("address_search_department")
    , addrsearch_tel_prefix("address_search_tel_prefix")
    , addrsearch_tel_suffix("address_search_tel_suffix")
    , servItemNumber("servItemNumber")
    , servItemPassword("servItemPassword")
    // CRM
    , crmAnnotationSubject("crm_annotation_subject")
    , crmAnnotationNoteText("crm_annotation_notetext")
    // bookmark
    , bookmarkName("bookmark_name")
    , bookmarkUrl("bookmark_url")
    , inputValidation("inputValidation")
    , notCheck("notCheck")
    ;

    /**
     * Set once in the constructor and never changed afterwards.
     */
    private String mKey;

    private RequestParam(String key) {
        mKey = key;
    }

    /**
     * Overrides Enum.toString, which would otherwise return the constant name. String
     * concatenation therefore yields the key; for example, bookmarkUrl becomes "bookmark_url".
     */
    @Override
    public String toString() {
        return mKey;
    }
}
