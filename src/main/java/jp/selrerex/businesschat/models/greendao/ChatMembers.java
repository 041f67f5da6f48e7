/*
 * Plain data holder pairing a primitive long id with a single chatMembers string; it has no DAO
 * session hooks, so it cannot delete, refresh or update itself.
 */
package jp.selrerex.businesschat.models.greendao;

public class ChatMembers {

    private long id;
    private String chatMembers;

    public ChatMembers() {
    }

    public ChatMembers(long id) {
        this.id = id;
    }

    public ChatMembers(long id, String chatMembers) {
        this.id = id;
        this.chatMembers = chatMembers;
    }

    public String getChatMembers() {
        return chatMembers;
    }

    public long getId() {
        return id;
    }

    public void setChatMembers(String chatMembers) {
        this.chatMembers = chatMembers;
    }

    public void setId(long id) {
        this.id = id;
    }

}
