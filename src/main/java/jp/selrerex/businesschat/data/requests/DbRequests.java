/*
 * Three requests that read, delete or overwrite one stored user, group or chat row, chosen by the
 * type code and a numeric id. Each one reaches the tables through the DAO session of the activity
 * it was built with, and does nothing when that activity is not a BaseActivity. Each
 * loadDataFromNetwork reads or writes only local tables; only the load request returns data,
 * wrapped in a SearchItem, while the delete and save requests return null.
 */
package jp.selrerex.businesschat.data.requests;

import android.app.Activity;

import jp.selrerex.businesschat.data.converters.ModelConverter;
import jp.selrerex.businesschat.extendables.BaseActivity;
import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.models.SearchItem;
import jp.selrerex.businesschat.models.greendao.Chat2;
import jp.selrerex.businesschat.models.greendao.ChatDao;
import jp.selrerex.businesschat.models.greendao.Group;
import jp.selrerex.businesschat.models.greendao.GroupsDao;
import jp.selrerex.businesschat.models.greendao.User;
import jp.selrerex.businesschat.models.greendao.UserDao;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

// Type codes used below: 1 = user, 2 = group, 3 = chat.
public class DbRequests {

	/**
	 * Reads one row by id and type and returns it as a SearchItem with just the matching field
	 * set; id, type and activity are fixed by the constructor.
	 */
	public static class LoadFromDbRequest extends BusinessChatSpiceRequest<SearchItem> {
		private int id;
		private Activity activity;
		private int type;

		public LoadFromDbRequest(Activity activity, int id, int type) {
			super(SearchItem.class);
			this.activity = activity;
			this.id = id;
			this.type = type;
		}

		@Override
		public SearchItem loadDataFromNetwork() {
			// A non-BaseActivity yields null, but an unknown type code such as 4 yields an empty
			// SearchItem with no field set.
			if (activity instanceof BaseActivity) {
				SearchItem entry = new SearchItem();
				if (type == 1) {
					UserDao userDao = ((BaseActivity) activity).getDaoSession().getUserDao();
					// The int id is widened to long because the DAO keys are long.
					entry.user = ModelConverter.convertDaoUserToUserModel(userDao.load((long) id));
				} else if (type == 2) {
					entry.group = ModelConverter.convertDaoGroupToGroupModel(((BaseActivity) activity).getDaoSession().getGroupsDao().load((long) id));
				} else if (type == 3) {
					UserDao userDao = ((BaseActivity) activity).getDaoSession().getUserDao();
					Chat2 dbChat = ((BaseActivity) activity).getDaoSession().getChatDao().load((long) id);
					// A missing chat row leaves entry.chat unset instead of reaching the
					// converter, which also receives the user DAO.
					if (dbChat != null) {
						entry.chat = ModelConverter.convertDaoChatToChatModel(dbChat, userDao);
					}
				}
				return entry;
			}
			return null;
		}
	}

	/**
	 * Removes one row by key from the table picked by the type code; an unknown code deletes
	 * nothing.
	 */
	public static class DeleteFromDbRequest extends BusinessChatSpiceRequest<SearchItem> {
		private int id;
		private Activity activity;
		private int type;

		public DeleteFromDbRequest(Activity activity, int id, int type) {
			super(SearchItem.class);
			this.activity = activity;
			this.id = id;
			this.type = type;
		}

		@Override
		public SearchItem loadDataFromNetwork() {
			if (activity instanceof BaseActivity) {
				if (type == 1) {
					((BaseActivity) activity).getDaoSession().getUserDao().deleteByKey((long) id);
				} else if (type == 2) {
					((BaseActivity) activity).getDaoSession().getGroupsDao().deleteByKey((long) id);
				} else if (type == 3) {
					((BaseActivity) activity).getDaoSession().getChatDao().deleteByKey((long) id);
				}
			}
			// Null is returned in every case, so the result never tells the caller whether a row
			// was deleted.
			return null;
		}
	}

	/**
	 * Writes the model held in entry back over an existing row of the table picked by the type
	 * code.
	 */
	public static class SaveChatToDbRequest extends BusinessChatSpiceRequest<Chat> {
		private Activity activity;
		private int type;
		private SearchItem entry;

		public SaveChatToDbRequest(Activity activity, int type, SearchItem entry) {
			super(Chat.class);
			this.activity = activity;
			this.type = type;
			this.entry = entry;
		}

		@Override
		public Chat loadDataFromNetwork() {

			if (activity instanceof BaseActivity) {
				if (type == 3) {
					ChatDao chatDao = ((BaseActivity) activity).getDaoSession().getChatDao();
					// The entry field for the chosen type must be set, since its id is read
					// without a null check.
					Chat2 chatDb = chatDao.load((long) entry.chat.getId());
					// The converter merges the model into the loaded row; update runs only when it
					// returns a row, so no new row is ever inserted here.
					chatDb = ModelConverter.convertChatModelToChatDao(chatDb, entry.chat, 0, 0, 0, true);
					if (chatDb != null) {
						chatDao.update(chatDb);
					}
				} else if (type == 2) {
					GroupsDao groupsDao = ((BaseActivity) activity).getDaoSession().getGroupsDao();
					Group groupDb = groupsDao.load((long) entry.group.getId());
					groupDb = ModelConverter.convertGroupModelToGroupDao(groupDb, entry.group);
					if (groupDb != null) {
						groupsDao.update(groupDb);
					}
				} else if (type == 1) {
					UserDao usersDao = ((BaseActivity) activity).getDaoSession().getUserDao();
					User userDb = usersDao.load((long) entry.user.getId());
					userDb = ModelConverter.convertUserModelToUserDao(userDb, entry.user);
					if (userDb != null) {
						usersDao.update(userDb);
					}
				}
			}
			// The declared Chat result is always null, even after a successful update.
			return null;
		}
	}
}
