/*
 * Creates one DAO per entity type over a single database handle and registers each with the
 * greenDAO session under its entity class. Each DAO is built from its own copy of the DaoConfig
 * stored in the map under its DAO class, with an identity scope of the requested type. The getters
 * return these same final instances. Every DAO receives this session, which ChatDao passes on to
 * the chats it attaches.
 */
package jp.selrerex.businesschat.models.greendao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {
    private final CategoryDao categoryDao;
    private final GroupsDao groupsDao;
    private final OrganizationDao organizationDao;
    private final UserDao userDao;
    private final MessageDao messageDao;
    private final ChatDao chatDao;
    private final StickersDao stickersDao;
    private final UserDetailsDao userDetailsDao;
    private final ChatMembersDao chatMembersDao;

    /**
     * The map must hold a config for each of the nine DAO classes. For a missing one, map.get
     * returns null, clone then throws NullPointerException, and construction is aborted.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Each DAO's EntityDao constructor resolves its entity fields here, so a property name
        // with no matching entity field makes the matching line throw.
        categoryDao = register(Category.class, new CategoryDao(config(daoConfigMap, CategoryDao.class, type), this));
        groupsDao = register(Group.class, new GroupsDao(config(daoConfigMap, GroupsDao.class, type), this));
        organizationDao = register(Organization.class, new OrganizationDao(config(daoConfigMap, OrganizationDao.class, type), this));
        userDao = register(User.class, new UserDao(config(daoConfigMap, UserDao.class, type), this));
        messageDao = register(Message2.class, new MessageDao(config(daoConfigMap, MessageDao.class, type), this));
        chatDao = register(Chat2.class, new ChatDao(config(daoConfigMap, ChatDao.class, type), this));
        stickersDao = register(StickerEntity.class, new StickersDao(config(daoConfigMap, StickersDao.class, type), this));
        userDetailsDao = register(UserDetails.class, new UserDetailsDao(config(daoConfigMap, UserDetailsDao.class, type), this));
        chatMembersDao = register(ChatMembers.class, new ChatMembersDao(config(daoConfigMap, ChatMembersDao.class, type), this));
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map, Class<? extends AbstractDao<?, ?>> dao, IdentityScopeType type) {
        // Cloning gives this session its own config, so the identity scope set up next is not
        // shared through the map's stored config.
        DaoConfig c = map.get(dao).clone();
        // With IdentityScopeType.Session the copy gets a scope that caches loaded entities by key.
        // With None it gets no scope.
        c.initIdentityScope(type);
        return c;
    }

    /**
     * Records the DAO under its entity class so the session's generic calls by entity or class,
     * such as insert or load, reach it, then returns it for assignment to the final field.
     */
    private <T, D extends AbstractDao<T, ?>> D register(Class<T> entity, D dao) {
        registerDao(entity, dao);
        return dao;
    }

    public CategoryDao getCategoryDao() {
        return categoryDao;
    }

    public GroupsDao getGroupsDao() {
        return groupsDao;
    }

    public OrganizationDao getOrganizationDao() {
        return organizationDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public MessageDao getMessageDao() {
        return messageDao;
    }

    public ChatDao getChatDao() {
        return chatDao;
    }

    public StickersDao getStickersDao() {
        return stickersDao;
    }

    public UserDetailsDao getUserDetailsDao() {
        return userDetailsDao;
    }

    public ChatMembersDao getChatMembersDao() {
        return chatMembersDao;
    }
}
