/*
 * Loads the sticker list for the chat emoji drawer from two sources. The caller gets the stickers
 * already stored in the StickersDao right away, while a page request goes to the server. Whatever
 * the server answers, a StickersSyncRequest is queued; it merges the result into the database on a
 * single-thread executor and reports to a StickersDBChangeListener on the UI thread. Database
 * writes happen only while the activity is a BaseChatActivity whose emoji drawer is opening. The
 * static execService field is shared between the sync task and handleNewData.
 */
package jp.selrerex.businesschat.sync;

import android.app.Activity;
import android.text.TextUtils;

import com.octo.android.robospice.persistence.exception.SpiceException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import jp.selrerex.businesschat.api.RequestExecutor;
import jp.selrerex.businesschat.request.StickerRequests.StickerListRequest;
import jp.selrerex.businesschat.extendables.BaseActivity;
import jp.selrerex.businesschat.extendables.BaseChatActivity;
import jp.selrerex.businesschat.models.EmojiHolder;
import jp.selrerex.businesschat.models.EmojiSticker;
import jp.selrerex.businesschat.models.greendao.StickerEntity;
import jp.selrerex.businesschat.models.greendao.StickersDao;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;
import jp.selrerex.businesschat.services.robospice.EmptyRequestListener;
import jp.selrerex.businesschat.utils.DisplayUtils;
import jp.selrerex.common.resources.AppResources;

public class StickersLoader {

    /**
     * Page value that selects full replacement of the stored stickers instead of a page-wise
     * merge.
     */
    private static final int NOT_SERVER_PAGE = -1;
    private static final int EMOJI_LOAD_FAILED_VALUE = -1;

    /**
     * Executor of the most recently started sync; handleNewData shuts it down and clears it when
     * it writes nothing.
     */
    private static ExecutorService execService;

    /**
     * Returns stored stickers sorted by id, highest first; a non-BaseActivity or a null query
     * result yields a holder with an empty list rather than null.
     */
    private static EmojiHolder getDBData(final Activity activity)
    {
        List<EmojiSticker> emojiDatas = new ArrayList<EmojiSticker>();
        if(activity instanceof BaseActivity)
        {
            List<StickerEntity> stickerEntities = ((BaseActivity)activity).getDaoSession().getStickersDao().queryBuilder()
                    .orderDesc(StickersDao.Properties.Id)
                    .build()
                    .list();
            if(stickerEntities != null) {
                for (StickerEntity stickerEntity : stickerEntities) {
                    EmojiSticker emojiSticker = handleOldData(stickerEntity);
                    emojiDatas.add(emojiSticker);
                }
            }
        }
        EmojiHolder result = new EmojiHolder();
        result.setStickersList(emojiDatas);
        return result;
    }

    /**
     * Returns only the cached database data; the server result arrives later through the
     * listeners. Every outcome (transport failure, non-success code, success) ends by queuing a
     * StickersSyncRequest for the same page.
     */
    public static EmojiHolder getData(final Activity activity,
                                       final RequestExecutor spiceManager,
                                       final StickersDBChangeListener onDBChangeListener,
                                       final StickersNetworkListener onNetworkListener,
                                       final int pageIndex)
    {
        EmojiHolder emojiData = getDBData(activity);
        spiceManager.execute(new StickerListRequest(pageIndex), new EmptyRequestListener<EmojiHolder>() {
            @Override
            public void onRequestFailure(final SpiceException spiceException) {
                super.onRequestFailure(spiceException);
                DisplayUtils.onFailedUniversal(null, activity);
                // Failure is reported to the listener here, and the sync queued next with an empty
                // holder reports again, so the listener can be called twice for one load.
                noticeOnDBChangeListener(false, activity, onDBChangeListener, null);
                StickersSyncRequest stickersSyncRequest = new StickersSyncRequest(activity, new EmojiHolder(), onDBChangeListener, pageIndex);
                spiceManager.execute(stickersSyncRequest, null);
            }

            @Override
            public void onRequestSuccess(final EmojiHolder emojiStickerAudioStickerHolder) {
                super.onRequestSuccess(emojiStickerAudioStickerHolder);
                String unexpectedErrorMsg = activity.getResources().getString(AppResources.StringRes.e_something_went_wrong);

                // Any code other than 2000 takes the failure path; the server's message is shown
                // when non-empty, otherwise the generic error string.
                if (emojiStickerAudioStickerHolder.getCode() != 2000) {
                    DisplayUtils.onFailedUniversal(!TextUtils.isEmpty(emojiStickerAudioStickerHolder.getMessage()) ? emojiStickerAudioStickerHolder.getMessage() :
                            unexpectedErrorMsg, activity, emojiStickerAudioStickerHolder.getCode(), false);
                    noticeOnDBChangeListener(false, activity, onDBChangeListener, null);
                    StickersSyncRequest stickersSyncRequest = new StickersSyncRequest(activity, new EmojiHolder(), onDBChangeListener, pageIndex);
                    spiceManager.execute(stickersSyncRequest, null);
                } else {
                    // The network listener fires only for a successful response, before the
                    // database merge is queued.
                    if(onNetworkListener != null)
                        onNetworkListener.onStickersNetworkResult();
                    StickersSyncRequest stickersSyncRequest = new StickersSyncRequest(activity, emojiStickerAudioStickerHolder, onDBChangeListener, pageIndex);
                    spiceManager.execute(stickersSyncRequest, null);
                }

            }
        });

        return emojiData;
    }

    private static EmojiSticker handleOldData(final StickerEntity stickerEntity)
    {
        EmojiSticker emojiSticker = new EmojiSticker(stickerEntity);
        return emojiSticker;
    }

    /**
     * Returns true only when it wrote to the stickers table; pages hold 16 stickers, so page p
     * covers stored positions p*16 to p*16+15. A non-BaseActivity returns false here without
     * touching the executor.
     */
    private static boolean handleNewData(final Activity activity,
                                      final List<EmojiSticker> stickers,
                                         final int serverPage){
        if(!(activity instanceof BaseActivity))
            return false;

        if(serverPage == NOT_SERVER_PAGE) {
            // With the drawer not opening, nothing is written and control falls through to the
            // executor shutdown and a false result.
            if(activity instanceof BaseChatActivity && ((BaseChatActivity)activity).isDrawerEmojiOpening())
            {
                StickersDao stickersDao = ((BaseActivity) activity).getDaoSession().getStickersDao();
                stickersDao.deleteAll();
                for (EmojiSticker emojiSticker : stickers) {
                    stickersDao.insert(new StickerEntity(emojiSticker.getId(),
                            emojiSticker.getFileName(),
                            emojiSticker.getIsDeleted(),
                            emojiSticker.getCreated(),
                            emojiSticker.getUrl(),
                            emojiSticker.getOrganizationId(),
                            emojiSticker.getUsedTimes()));
                }
                return true;
            }
        } else{
            StickersDao stickersDao = ((BaseActivity) activity).getDaoSession().getStickersDao();
            // Counts every stored row, including any FAIL placeholders, by loading the whole
            // table.
            int size = stickersDao.queryBuilder().list().size();

            if(stickers != null){
                // Page already covered locally: for page 2 with 40 stored rows, 40 > 32, so stored
                // positions 32 to 39 are deleted and up to 16 new stickers are inserted.
                if(size > serverPage * 16) {
                    if(activity instanceof BaseChatActivity && ((BaseChatActivity)activity).isDrawerEmojiOpening())
                    {
                        // The query sets no order, so positions follow whatever order the database
                        // returns the rows in.
                        List<StickerEntity> storedEntities = stickersDao.queryBuilder().list();
                        // Bounded by both the page size and the received list; a position with no
                        // stored row is just inserted without a delete.
                        for(int i = 0; i < 16 && stickers.size() > i; i ++){
                            if(storedEntities.size() > serverPage * 16 + i)
                                stickersDao.delete(storedEntities.get(serverPage * 16 + i));
                            EmojiSticker emojiSticker = stickers.get(i);
                            stickersDao.insert(new StickerEntity(emojiSticker.getId(),
                                    emojiSticker.getFileName(),
                                    emojiSticker.getIsDeleted(),
                                    emojiSticker.getCreated(),
                                    emojiSticker.getUrl(),
                                    emojiSticker.getOrganizationId(),
                                    stickers.get(i).getUsedTimes()));
                        }
                        return true;
                    }
                } else {
                    // Page not yet covered locally: each sticker is upserted by id, so stickers
                    // already stored are updated in place and new ones are appended.
                    if(activity instanceof BaseChatActivity && ((BaseChatActivity)activity).isDrawerEmojiOpening())
                    {
                        for (EmojiSticker emojiSticker : stickers) {
                            StickerEntity stickerEntity = stickersDao.queryBuilder().where(
                                    StickersDao.Properties.Id.eq(emojiSticker.getId())
                            ).unique();
                            // unique() gives null when no row has this id, which selects the
                            // insert branch.
                            if (stickerEntity != null) {
                                stickerEntity.setFilename(emojiSticker.getFileName());
                                stickerEntity.setIs_deleted(emojiSticker.getIsDeleted());
                                stickerEntity.setCreated(emojiSticker.getCreated());
                                stickerEntity.setUrl(emojiSticker.getUrl());
                                stickerEntity.setOrganization_id(emojiSticker.getOrganizationId());
                                stickerEntity.setUsedTimes(emojiSticker.getUsedTimes());
                                stickersDao.update(stickerEntity);
                            } else {
                                stickersDao.insert(new StickerEntity(emojiSticker.getId(),
                                        emojiSticker.getFileName(),
                                        emojiSticker.getIsDeleted(),
                                        emojiSticker.getCreated(),
                                        emojiSticker.getUrl(),
                                        emojiSticker.getOrganizationId(),
                                        emojiSticker.getUsedTimes()));
                            }
                        }
                        return true;
                    }
                }
            }
            else
            {
                // An empty table leaves no sticker to copy placeholders from, so the page counts
                // as not written.
                if(size <= 0)
                    return false;
                if(activity instanceof BaseChatActivity && ((BaseChatActivity)activity).isDrawerEmojiOpening())
                {
                    // Add "FAIL" placeholder entries with negative ids, copied from the last stored sticker
                    StickerEntity stickerEntity = stickersDao.queryBuilder().list().get(size - 1);
                    // The last stored id is negated and pre-decremented: an id of 7 gives
                    // placeholder ids -8 down to -23, one for each of the 16 slots of the page.
                    long tempId = stickerEntity.getId() * -1;
                    for (int i = 0; i < 16; i ++){
                        stickersDao.insert(new StickerEntity(--tempId,
                                "FAIL",
                                stickerEntity.getIs_deleted(),
                                stickerEntity.getCreated(),
                                stickerEntity.getUrl(),
                                stickerEntity.getOrganization_id(),
                                stickerEntity.getUsedTimes()));
                    }
                    return true;
                }
            }
        }

        // Reached only for a BaseActivity when no write was made; the false result makes the sync
        // task report failure.
        execService.shutdownNow();
        execService = null;

        return false;
    }

    /**
     * Posts to the UI thread; a null listener is ignored, a failure calls onStickersLoadFailed and
     * a success passes finalResult to onStickersDBChanged.
     */
    private static void noticeOnDBChangeListener(final boolean isSuccess,
                                                 final Activity activity,
                                                 final StickersDBChangeListener onDBChangeListener,
                                                 final EmojiHolder finalResult){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (onDBChangeListener != null) {
                    if(!isSuccess) {
                        onDBChangeListener.onStickersLoadFailed();
                        return;
                    }
                    onDBChangeListener.onStickersDBChanged(finalResult);
                }
            }
        });
    }

    /**
     * Robospice request that makes no network call: loadDataFromNetwork starts the database merge
     * on its own thread and returns null at once, so the request completes before the merge ends.
     */
    private static class StickersSyncRequest extends BusinessChatSpiceRequest<Void> {
        private final Activity activity;
        private EmojiHolder stickersHolder;
        private final StickersDBChangeListener onDBChangeListener;
        private final int serverPage;

        public StickersSyncRequest(final Activity activity, final EmojiHolder stickersHolder, final StickersDBChangeListener onDBChangeListener, final int serverPage) {
            super(Void.class);
            this.activity = activity;
            this.stickersHolder = stickersHolder;
            this.onDBChangeListener = onDBChangeListener;
            this.serverPage = serverPage;
        }


        @Override
        public Void loadDataFromNetwork() {
            // Kept locally too: a task that writes nothing clears the shared field.
            final ExecutorService service = Executors.newSingleThreadExecutor();
            // Published before the task starts so handleNewData, running inside that task, can
            // reach this executor.
            execService = service;
            // The Runnable is wrapped with a fixed result of 0 that nothing reads; only its side
            // effects matter.
            FutureTask<Integer> futureTask =  new FutureTask<Integer>(new Runnable() {
                @Override
                public void run() {
                    try {
                        // An items_per_page of 0 selects full replacement and reports success
                        // whatever handleNewData returns.
                        if (stickersHolder != null && stickersHolder.items_per_page == 0) {
                            handleNewData(activity, stickersHolder.stickers, NOT_SERVER_PAGE);
                            noticeOnDBChangeListener(true, activity, onDBChangeListener, stickersHolder);
                            return;
                        }
                        boolean hasData;
                        // A missing holder or sticker list reaches handleNewData as null, which
                        // selects the FAIL placeholder branch for this page.
                        if(stickersHolder != null && stickersHolder.stickers != null){
                            hasData = handleNewData(activity, stickersHolder.stickers, serverPage);
                        }
                        else{
                            hasData = handleNewData(activity, null, serverPage);
                        }
                        if(hasData){
                            noticeOnDBChangeListener(true, activity, onDBChangeListener, stickersHolder);
                        }else {
                            noticeOnDBChangeListener(false, activity, onDBChangeListener, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        noticeOnDBChangeListener(false, activity, onDBChangeListener, null);
                    }
                }
            }, 0);
            service.execute(futureTask);
            // The queued task still runs to completion; shutdown only stops new tasks from being
            // accepted, so the thread ends after this one.
            service.shutdown();
            return null;
        }
    }

    /**
     * Both callbacks run on the UI thread because noticeOnDBChangeListener posts them with
     * runOnUiThread.
     */
    public interface StickersDBChangeListener
    {
        void onStickersDBChanged(final EmojiHolder finalResult);
        void onStickersLoadFailed();
    }

    /**
     * Called only when the sticker request returns code 2000, before the database merge is queued.
     */
    public interface StickersNetworkListener
    {
        void onStickersNetworkResult();
    }

}
