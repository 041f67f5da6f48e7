/*
 * Copies fields between the in-memory user, group and chat models and their local database rows,
 * in both directions. The row-to-model methods return null for a null row and read null numeric
 * columns as 0. The model-to-row methods update the row they are given, or create one keyed by the
 * model's id, so one call serves both insert and update. A chat row refers to its user and last
 * message only by id, and turning it back into a model loads the user through the given user DAO.
 */
package jp.selrerex.businesschat.data.converters;

import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.models.Group;
import jp.selrerex.businesschat.models.User;
import jp.selrerex.businesschat.models.greendao.Chat2;
import jp.selrerex.businesschat.models.greendao.UserDao;

/** Between the chat's models and the rows of its local database. A null row gives a null model. */
public final class ModelConverter {
    private ModelConverter() {
    }

    public static User convertDaoUserToUserModel(jp.selrerex.businesschat.models.greendao.User row) {
        if (row == null) {
            return null;
        }
        User u = new User();
        // The row's id is narrowed to int to fit the model.
        u.id = (int) row.getId();
        u.firstname = row.getFirstname();
        u.lastname = row.getLastname();
        u.image = row.getImage();
        u.image_thumb = row.getImage_thumb();
        // A null membership column reads as 0.
        u.is_member = row.getIs_member() == null ? 0 : row.getIs_member();
        u.department_name = row.getDepartment_name();
        return u;
    }

    public static jp.selrerex.businesschat.models.greendao.User convertUserModelToUserDao(jp.selrerex.businesschat.models.greendao.User row, User u) {
        if (row == null) {
            row = new jp.selrerex.businesschat.models.greendao.User();
            // The id is set only on a new row; an existing row keeps its own id even if the
            // model's id differs.
            row.setId(u.id);
        }
        row.setFirstname(u.firstname);
        row.setLastname(u.lastname);
        row.setImage(u.image);
        row.setImage_thumb(u.image_thumb);
        row.setIs_member(u.is_member);
        row.setDepartment_name(u.department_name);
        return row;
    }

    public static Group convertDaoGroupToGroupModel(jp.selrerex.businesschat.models.greendao.Group row) {
        if (row == null) {
            return null;
        }
        Group g = new Group();
        g.id = (int) row.getId();
        g.groupname = row.getGroupname();
        g.image = row.getImage();
        g.image_thumb = row.getImage_thumb();
        g.is_member = row.getIs_member() == null ? 0 : row.getIs_member();
        return g;
    }

    public static jp.selrerex.businesschat.models.greendao.Group convertGroupModelToGroupDao(jp.selrerex.businesschat.models.greendao.Group row, Group g) {
        if (row == null) {
            // A new group row is created with the model's id; a given row keeps its own id.
            row = new jp.selrerex.businesschat.models.greendao.Group(g.id);
        }
        row.setGroupname(g.groupname);
        row.setImage(g.image);
        row.setImage_thumb(g.image_thumb);
        row.setIs_member(g.is_member);
        return row;
    }

    public static Chat convertDaoChatToChatModel(Chat2 row, UserDao userDao) {
        if (row == null) {
            return null;
        }
        Chat c = new Chat();
        c.id = (int) row.getId();
        // chat_id mirrors id, because the row stores only one id.
        c.chat_id = c.id;
        c.chat_name = row.getChat_name();
        c.image = row.getImage();
        c.image_thumb = row.getImage_thumb();
        // Null type, membership, pin, modified time and total count columns all read as 0.
        c.type = row.getType() == null ? 0 : row.getType();
        c.is_member = row.getIs_member() == null ? 0 : row.getIs_member();
        c.is_pin_chat = row.getIsPinChat() == null ? 0 : row.getIsPinChat();
        c.modified = row.getModified() == null ? 0 : row.getModified();
        c.total_count = row.getTotal_count() == null ? 0 : row.getTotal_count();
        c.admin_id = row.getAdmin_id();
        // The user is loaded only when the row holds a user id; if no user row matches, the chat's
        // user is null.
        if (row.getUserIdProperty() != null) {
            c.user = convertDaoUserToUserModel(userDao.load(row.getUserIdProperty()));
        }
        return c;
    }

    /** The chat's values onto its row (a new row when there is none); the counters are kept unless given. */
    public static Chat2 convertChatModelToChatDao(Chat2 row, Chat c, int unread, int totalCount, int readCount, boolean keepCounts) {
        if (row == null) {
            // A missing row is created keyed by the model's getId().
            row = new Chat2(c.getId());
        }
        row.setChat_name(c.chat_name);
        row.setImage(c.image);
        row.setImage_thumb(c.image_thumb);
        row.setType(c.type);
        row.setIs_member(c.is_member);
        row.setIsPinChat(c.is_pin_chat);
        row.setModified(c.modified);
        row.setAdmin_id(c.admin_id);
        // Only ids are stored for the linked user and last message, and a missing link is stored
        // as null. The linked rows themselves are not written here.
        row.setUserIdProperty(c.user == null ? null : (long) c.user.id);
        row.setMessageIdProperty(c.last_message == null ? null : (long) c.last_message.id);
        // With keepCounts true, the stored unread and total counts stay as they are. Otherwise
        // unread is stored as text (for example, 3 becomes "3") along with the total count.
        if (!keepCounts) {
            row.setUnread(String.valueOf(unread));
            row.setTotal_count(totalCount);
        }
        return row;
    }
}
