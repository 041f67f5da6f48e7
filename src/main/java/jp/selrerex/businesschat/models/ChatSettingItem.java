package jp.selrerex.businesschat.models;

/** One entry of a chat's settings menu. */
public class ChatSettingItem {
    private String name;

    public ChatSettingItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
