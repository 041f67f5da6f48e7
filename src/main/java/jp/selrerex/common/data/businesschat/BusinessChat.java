/*
 * A serializable id and name pair for a chat group, with plain getters and setters and no checks
 * on either value.
 */
package jp.selrerex.common.data.businesschat;

import java.io.Serializable;

/**
 * 統合チャットのグループ（ID・名前）
 */
public class BusinessChat implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
