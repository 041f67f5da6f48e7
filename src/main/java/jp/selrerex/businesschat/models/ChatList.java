/*
 * Jackson-mapped holder for a list of chats plus a total count; unknown JSON keys are ignored.
 */
package jp.selrerex.businesschat.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatList {
    public List<Chat> chats = new ArrayList<>();
    public int total_count;
}
