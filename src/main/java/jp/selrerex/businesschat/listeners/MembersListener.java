/*
 * Callback asking for a page of members by search text, with profile-origin and progress flags.
 */
package jp.selrerex.businesschat.listeners;

public interface MembersListener {
    void getMembers(int page, String search, boolean isFromProfile, boolean showProgress);
}
