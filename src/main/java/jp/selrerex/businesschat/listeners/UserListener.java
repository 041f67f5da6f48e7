/*
 * Callbacks asking for a page of users by search text; the second limits them to given department
 * codes.
 */
package jp.selrerex.businesschat.listeners;

import java.util.List;

public interface UserListener {
    void getUsers(int page, String search, boolean refresh, boolean isSearch);

    void getUsersFromDepartment(int page, String search, boolean refresh, boolean isSearch, List<String> departmentCodes);
}
