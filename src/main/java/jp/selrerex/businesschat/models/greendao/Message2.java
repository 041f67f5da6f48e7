/*
 * Row of the MESSAGE table, read and written by MessageDao through EntityDao's reflection on these
 * private fields. id is a primitive long, while the other numeric fields are boxed, so a NULL
 * column leaves them null rather than 0. created is the sort key of MessageDao's per-chat query.
 */
package jp.selrerex.businesschat.models.greendao;

public class Message2 {
    private long id;
    private Long chat_id;
    private Long user_id;
    private Integer type;
    private String text;
    private Long created;

    public Message2() {
    }

    /**
     * Sets all six fields in the order of MessageDao's properties.
     */
    public Message2(long id, Long chat_id, Long user_id, Integer type, String text, Long created) {
        this.id = id;
        this.chat_id = chat_id;
        this.user_id = user_id;
        this.type = type;
        this.text = text;
        this.created = created;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Long getChat_id() {
        return chat_id;
    }

    public void setChat_id(Long chat_id) {
        this.chat_id = chat_id;
    }

    public Long getUser_id() {
        return user_id;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Long getCreated() {
        return created;
    }

    public void setCreated(Long created) {
        this.created = created;
    }
}
