/*
 * Plain entity for one stored row of user details: a numeric id and a details string, set through
 * either constructor or the setters.
 */
package jp.selrerex.businesschat.models.greendao;

public class UserDetails {
    private long id;
    private String details;

    public UserDetails() {
    }

    public UserDetails(long id, String details) {
        this.id = id;
        this.details = details;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }
}
