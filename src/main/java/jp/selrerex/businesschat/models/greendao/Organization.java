/*
 * Entity of the ORGANIZATION table. EntityDao sets its private id and name by reflection and
 * creates it through the no-argument constructor.
 */
package jp.selrerex.businesschat.models.greendao;

public class Organization {
    private long id;
    private String name;

    public Organization() {
    }

    public Organization(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
