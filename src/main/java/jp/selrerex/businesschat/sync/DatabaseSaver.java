/*
 * Writes a batch of search results into the local database as an RxJava Completable, so no work
 * happens until something subscribes. On subscription it fetches six DAOs from the session once
 * and hands each item, with those DAOs, to SearchItemWriter.saveDatabase in list order. Disposal
 * stops the loop between items and suppresses completion.
 */
package jp.selrerex.businesschat.sync;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.businesschat.models.SearchItem;
import jp.selrerex.businesschat.models.greendao.CategoryDao;
import jp.selrerex.businesschat.models.greendao.ChatDao;
import jp.selrerex.businesschat.models.greendao.DaoSession;
import jp.selrerex.businesschat.models.greendao.GroupsDao;
import jp.selrerex.businesschat.models.greendao.MessageDao;
import jp.selrerex.businesschat.models.greendao.OrganizationDao;
import jp.selrerex.businesschat.models.greendao.UserDao;

public final class DatabaseSaver {

    public static Completable getCompletable(
            final DaoSession daoSession,
            final List<SearchItem> items) {

        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {

                // The loop runs over a copy taken at subscription time, so later changes to the
                // caller's list cannot disturb it.
                List<SearchItem> searchItems = new ArrayList<>(items);
                UserDao userDao = daoSession.getUserDao();
                CategoryDao categoryDao = daoSession.getCategoryDao();
                OrganizationDao organizationDao = daoSession.getOrganizationDao();
                MessageDao messageDao = daoSession.getMessageDao();
                ChatDao chatDao = daoSession.getChatDao();
                GroupsDao groupsDao = daoSession.getGroupsDao();

                for (SearchItem item : searchItems) {

                    // Checked before every item, so a disposed subscription stops further writes;
                    // items already written stay in the database.
                    if (emitter.isDisposed()) {
                        break;
                    }

                    // If this throws, the exception leaves subscribe and Completable.create turns
                    // it into an onError signal, skipping the remaining items.
                    SearchItemWriter.saveDatabase(
                            userDao, categoryDao, organizationDao, messageDao,
                            chatDao, groupsDao, item);
                }

                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
            }
        });
    }
}
