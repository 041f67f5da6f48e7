/*
 * Holds one chat row's fields and lazily resolves the chat's linked user, category and message,
 * plus its list of messages, through a DaoSession. Each to-one getter compares the current foreign
 * key with the key it last resolved and reloads only when they differ. Each to-one setter stores
 * the object, uses its id as the foreign key and records that id as the resolved key in one step.
 * Relation getters and delete, refresh and update need the entity to be attached with
 * __setDaoSession first, or they throw DaoException.
 */
package jp.selrerex.businesschat.models.greendao;

import de.greenrobot.dao.DaoException;

import java.util.List;

public class Chat2 {

    /**
     * Primitive primary key, 0 when built with the no-argument constructor; getMessageList queries
     * messages by this value.
     */
    private long id;
    private String chat_name;
    private String seen_by;
    private Integer total_count;
    private String image_thumb;
    private String image;
    private String admin_id;
    private Integer is_active;
    private Integer type;
    private Integer is_private;
    private String password;
    private String unread;
    private Integer is_member;
    private Long modified;
    private Boolean isRecent;
    /**
     * Foreign key read by getCategory; changing it through setCategoryId makes the next
     * getCategory reload.
     */
    private Long categoryId;
    /**
     * Foreign key read by getUser.
     */
    private Long userIdProperty;
    /**
     * Foreign key read by getMessage.
     */
    private Long messageIdProperty;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ChatDao myDao;

    private User user;
    /**
     * Value of userIdProperty the cached user was loaded for; while it is null, getUser looks the
     * user up again on every call.
     */
    private Long user__resolvedKey;

    private Category category;
    /**
     * Value of categoryId the cached category was loaded for, compared on each getCategory call.
     */
    private Long category__resolvedKey;

    private Message2 message;
    /**
     * Value of messageIdProperty the cached message was loaded for, compared on each getMessage
     * call.
     */
    private Long message__resolvedKey;

    public Integer getIsPinChat() {
        return isPinChat;
    }

    public void setIsPinChat(Integer isPinChat) {
        this.isPinChat = isPinChat;
    }

    private Integer isPinChat;
    private int read_count;

    /**
     * Cached to-many result; null until getMessageList loads it, and null again after
     * resetMessageList.
     */
    private List<Message2> messageList;

    /** Used to resolve relations */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null, so delete, refresh and update
        // throw, and the relation getters throw because daoSession is null.
        myDao = daoSession != null ? daoSession.getChatDao() : null;
    }

    public Chat2() {
    }

    public Chat2(long id) {
        this.id = id;
    }

    /**
     * Takes every stored column in order, ending with isPinChat; messageList and the cached
     * related objects start empty, so relations load on first access.
     */
    public Chat2(long id, String chat_name, String seen_by, Integer total_count, String image_thumb, String image, String admin_id, Integer is_active, Integer type, Integer is_private, String password, String unread, Integer is_member, Long modified, Boolean isRecent, Long categoryId, Long userIdProperty, Long messageIdProperty, Integer isPinChat) {
        this.id = id;
        this.chat_name = chat_name;
        this.seen_by = seen_by;
        this.total_count = total_count;
        this.image_thumb = image_thumb;
        this.image = image;
        this.admin_id = admin_id;
        this.is_active = is_active;
        this.type = type;
        this.is_private = is_private;
        this.password = password;
        this.unread = unread;
        this.is_member = is_member;
        this.modified = modified;
        this.isRecent = isRecent;
        this.categoryId = categoryId;
        this.userIdProperty = userIdProperty;
        this.messageIdProperty = messageIdProperty;
        this.isPinChat = isPinChat;
    }

    public void delete() {
        // Throws instead of silently doing nothing when no session was attached via
        // __setDaoSession.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    public String getAdmin_id() {
        return admin_id;
    }

    /** To-one relationship, resolved on first access. */
    public Category getCategory() {
        Long __key = this.categoryId;
        // Reloads when nothing has been resolved yet or when categoryId has changed. For example,
        // a resolved key of 5 followed by setCategoryId(7) fails equals, so category 7 is loaded.
        // A null categoryId leaves the resolved key null, so every call repeats the lookup.
        if (category__resolvedKey == null || !category__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CategoryDao targetDao = daoSession.getCategoryDao();
            // The load runs outside the lock; only publishing the result and its key is
            // synchronized, so both fields always change together.
            Category categoryNew = targetDao.load(__key);
            synchronized (this) {
                category = categoryNew;
                category__resolvedKey = __key;
            }
        }
        return category;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public String getChat_name() {
        return chat_name;
    }

    public long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getImage_thumb() {
        return image_thumb;
    }

    public Boolean getIsRecent() {
        return isRecent;
    }

    public Integer getIs_active() {
        return is_active;
    }

    public Integer getIs_member() {
        return is_member;
    }

    public Integer getIs_private() {
        return is_private;
    }

    /** To-one relationship, resolved on first access. */
    public Message2 getMessage() {
        Long __key = this.messageIdProperty;
        // Same resolution rule as getCategory, keyed on messageIdProperty.
        if (message__resolvedKey == null || !message__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MessageDao targetDao = daoSession.getMessageDao();
            Message2 messageNew = targetDao.load(__key);
            synchronized (this) {
                message = messageNew;
                message__resolvedKey = __key;
            }
        }
        return message;
    }

    public Long getMessageIdProperty() {
        return messageIdProperty;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<Message2> getMessageList() {
        if (messageList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Loads the messages that reference this chat's id; the query runs outside the lock.
            List<Message2> messageList2 = daoSession.getMessageDao()._queryChat_MessageList(id);
            synchronized (this) {
                // Checks again under the lock so that when two threads race, the first list stored
                // is kept and both callers get it.
                if(messageList == null) {
                    messageList = messageList2;
                }
            }
        }
        return messageList;
    }

    public Long getModified() {
        return modified;
    }

    public String getPassword() {
        return password;
    }

    public String getSeen_by() {
        return seen_by;
    }

    public Integer getTotal_count() {
        return total_count;
    }

    public Integer getType() {
        return type;
    }

    public String getUnread() {
        return unread;
    }

    /** To-one relationship, resolved on first access. */
    public User getUser() {
        Long __key = this.userIdProperty;
        // Same resolution rule as getCategory, keyed on userIdProperty.
        if (user__resolvedKey == null || !user__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserDao targetDao = daoSession.getUserDao();
            User userNew = targetDao.load(__key);
            synchronized (this) {
                user = userNew;
                user__resolvedKey = __key;
            }
        }
        return user;
    }

    public Long getUserIdProperty() {
        return userIdProperty;
    }

    /** Convenient call for ChatDao's refresh. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Hands this object to ChatDao's refresh; the cached relations reload afterwards only if
        // their foreign keys differ from the resolved keys.
        myDao.refresh(this);
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetMessageList() {
        // Only clears the cache; the next getMessageList runs a fresh query, so call this after
        // the messages for this chat change.
        messageList = null;
    }

    public void setAdmin_id(String admin_id) {
        this.admin_id = admin_id;
    }

    /** To-one relationship; also updates {@link #getCategoryId()}. */
    public void setCategory(Category category) {
        synchronized (this) {
            this.category = category;
            // Keeps the object, the foreign key and the resolved key in step, so the next
            // getCategory returns this object without a lookup; passing null clears both keys.
            categoryId = category == null ? null : category.getId();
            category__resolvedKey = categoryId;
        }
    }

    public void setCategoryId(Long categoryId) {
        // Changes only the key and not category__resolvedKey, so the next getCategory loads the
        // category for the new id.
        this.categoryId = categoryId;
    }

    public void setChat_name(String chat_name) {
        this.chat_name = chat_name;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImage_thumb(String image_thumb) {
        this.image_thumb = image_thumb;
    }

    public void setIsRecent(Boolean isRecent) {
        this.isRecent = isRecent;
    }

    public void setIs_active(Integer is_active) {
        this.is_active = is_active;
    }

    public void setIs_member(Integer is_member) {
        this.is_member = is_member;
    }

    public void setIs_private(Integer is_private) {
        this.is_private = is_private;
    }

    /** To-one relationship; also updates {@link #getMessageIdProperty()}. */
    public void setMessage(Message2 message) {
        synchronized (this) {
            this.message = message;
            // Same pairing as setCategory, applied to the message relation.
            messageIdProperty = message == null ? null : message.getId();
            message__resolvedKey = messageIdProperty;
        }
    }

    public void setMessageIdProperty(Long messageIdProperty) {
        // Leaves message__resolvedKey unchanged, so the next getMessage reloads for the new id.
        this.messageIdProperty = messageIdProperty;
    }

    public void setModified(Long modified) {
        this.modified = modified;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSeen_by(String seen_by) {
        this.seen_by = seen_by;
    }

    public void setTotal_count(Integer total_count) {
        this.total_count = total_count;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUnread(String unread) {
        this.unread = unread;
    }

    /** To-one relationship; also updates {@link #getUserIdProperty()}. */
    public void setUser(User user) {
        synchronized (this) {
            this.user = user;
            // Same pairing as setCategory, applied to the user relation.
            userIdProperty = user == null ? null : user.getId();
            user__resolvedKey = userIdProperty;
        }
    }

    public void setUserIdProperty(Long userIdProperty) {
        // Leaves user__resolvedKey unchanged, so the next getUser reloads for the new id.
        this.userIdProperty = userIdProperty;
    }

    /** Convenient call for ChatDao's update. */
    public void update() {
        // Needs an attached session, like delete, and hands this object with its current field
        // values to ChatDao's update.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

}
