/*
 * Holds users plus a total_count. users starts empty, so it stays non-null when the JSON omits
 * that key.
 */
package jp.selrerex.businesschat.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserList {
    public List<User> users = new ArrayList<>();
    public int total_count;
}
