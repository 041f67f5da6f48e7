/*
 * Static helper that writes one search result into the local database by its type: a user, a
 * group, or a room chat together with that chat's user. Each case loads any existing row by id,
 * passes it with the model to ModelConverter, then calls insertOrReplace, so saving the same item
 * again overwrites the row.
 */
package jp.selrerex.businesschat.sync;

import jp.selrerex.businesschat.data.converters.ModelConverter;
import jp.selrerex.businesschat.models.SearchItem;
import jp.selrerex.businesschat.models.greendao.CategoryDao;
import jp.selrerex.businesschat.models.greendao.ChatDao;
import jp.selrerex.businesschat.models.greendao.GroupsDao;
import jp.selrerex.businesschat.models.greendao.MessageDao;
import jp.selrerex.businesschat.models.greendao.OrganizationDao;
import jp.selrerex.businesschat.models.greendao.UserDao;

/** Keeps one search hit in the local database: its user, group or chat (and the chat's other user). */
final class SearchItemWriter {
    private SearchItemWriter() {
    }

    static void saveDatabase(UserDao userDao, CategoryDao categoryDao, OrganizationDao organizationDao, MessageDao messageDao,
                             ChatDao chatDao, GroupsDao groupsDao, SearchItem item) {
        switch (item.type) {
            case 1:
                // The int id is widened to long as the load key; load returns null when the user
                // is not stored yet.
                userDao.insertOrReplace(ModelConverter.convertUserModelToUserDao(userDao.load((long) item.user.id), item.user));
                break;
            case 2:
                groupsDao.insertOrReplace(ModelConverter.convertGroupModelToGroupDao(groupsDao.load((long) item.group.id), item.group));
                break;
            case 3:
                // A room chat without a user skips the user write and only stores the chat.
                if (item.chat.user != null) {
                    userDao.insertOrReplace(ModelConverter.convertUserModelToUserDao(userDao.load((long) item.chat.user.id), item.chat.user));
                }
                // The chat is stored with 0, 0, 0 and false as the converter's extra arguments.
                chatDao.insertOrReplace(ModelConverter.convertChatModelToChatDao(chatDao.load((long) item.chat.getId()), item.chat, 0, 0, 0, false));
                break;
            default:
                break;
        }
    }
}
