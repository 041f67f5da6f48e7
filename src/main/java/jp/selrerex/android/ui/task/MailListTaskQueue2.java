/*
 * Splits the rest of a mail-list page into background requests once a first MailListResult has
 * been fetched, then patches each reply into that result and the list adapter on the UI thread.
 * initilizeCreateRequests reads the first result and resolves the service protocol from its URL.
 * Depending on the provider's paging settings, it either appends "now loading" placeholder rows
 * and asks for the missing rows by offset (step-by), or asks for the bodies of the rows already
 * shown by message ID (async body). It then builds a fresh ListEventListener bound to that result,
 * and createTask gives each new task that listener and a ListActionExecutor. The executor calls
 * getMailMulti off the UI thread, while the listener posts every event to the UI thread, where it
 * replaces, trims or marks rows.
 */
package jp.selrerex.android.ui.task;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.data.ServiceLocator;
import jp.selrerex.android.resource.AppResources.StringRes;
import jp.selrerex.android.ui.async.StatusMail;
import jp.selrerex.android.ui.async2.AsyncEventListener;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.view.MailListAdapter2;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MailListResult;
import jp.selrerex.common.data.mail.MailRequest;
import jp.selrerex.common.data.mail.MailService;
import jp.selrerex.common.data.mail.MessageIdListRequest;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.util.TimeZoneUtil;
import jp.selrerex.common.util.TimeZoneUtil2;

/**
 * Requests are MessageIdListRequest objects derived from an already fetched MailListResult; the
 * MailRequest entry point is not supported.
 */
public class MailListTaskQueue2 extends ListTaskLoader<MailRequest, MailListResult, MailListAdapter2, MessageIdListRequest, Void, MailListResult> {

    /**
     * The result last passed to initilizeCreateRequests; its mail list grows by the placeholder
     * rows appended there.
     */
    protected MailListResult	orgResponse	= null;
	/**
	 * Set again on each initilizeCreateRequests and read by ListActionExecutor only when a task
	 * runs, so a later initilizeCreateRequests call changes the service used by tasks that have
	 * not run yet.
	 */
	protected Class<?>			protocol	= null;
	/**
	 * Null until the first initilizeCreateRequests; createTask copies whatever it holds at that
	 * moment into the new task.
	 */
	protected ListEventListener	eventListner= null;

	private final Activity			activity;
    private final ServiceLocator	controller;

	/**
	 * Factory for callers outside the package and its subclasses, since the constructor is
	 * protected.
	 */
	public static MailListTaskQueue2 createTaskQueue(
	        Activity activity, ServiceLocator controller) {
		return new MailListTaskQueue2(activity, controller);
	}

	protected MailListTaskQueue2(Activity activity, ServiceLocator controller) {
		this.activity	= activity;
		this.controller	= controller;
	}

    @Override
    protected ExecutorTask2<MessageIdListRequest, Void, MailListResult> createTask() {
        final long					i = PerfTimer.start();
        ExecutorTask2<MessageIdListRequest, Void, MailListResult> rVal =
                new SimpleTask<MessageIdListRequest, Void, MailListResult>();
		// Each task gets its own executor but takes the current listener, so a task created before
		// initilizeCreateRequests gets null or the listener of the previous result.
		rVal.setActionExecutor(new ListActionExecutor());
		rVal.setOnGetTaskEventListner(this.eventListner);
        PerfTimer.end(i);
		return rVal;
    }

    /**
     * Provider, page number, count, session ID and folder ID must agree, while offset and message
     * IDs are not compared, so requests differing only in those count as equal; a null session or
     * folder ID on a throws NullPointerException.
     */
    @Override
    protected boolean equalsRequestObject(MessageIdListRequest a, MessageIdListRequest b) {
        final long	i = PerfTimer.start();
        boolean		r = a.getProviderNo() == b.getProviderNo()
                		&& a.getPageNo() == b.getPageNo()
                		&& a.getCount() == b.getCount()
                		&& a.getSessionId().equals(b.getSessionId())
                		&& a.getFolderId().equals(b.getFolderId());
        PerfTimer.debug("result:%s", r ? "true" : "false");
        PerfTimer.end(i);
        return r;
    }

    @Override
    protected MessageIdListRequest[] genericsParamsRequestArray() {
        return new MessageIdListRequest[] {};
    }

    @Override
    protected ArrayList<MessageIdListRequest> initilizeCreateRequests(MailRequest requestParam, MailListAdapter2 listAdapter) {
        // Throws unconditionally, because this loader builds its requests only from a fetched
        // MailListResult through the other overload.
        throw new RuntimeException();
    }

    @Override
    protected ArrayList<MessageIdListRequest> initilizeCreateRequests(MailListResult orgResponse, MailListAdapter2 listAdapter) {
        final long						i	= PerfTimer.start();

        // Kept on the queue as well as handed to the listener below, and the placeholder rows are
        // appended to this same object's list.
        this.orgResponse = orgResponse;

        ArrayList<MessageIdListRequest>	rVal = new ArrayList<MessageIdListRequest>();
        PagingSettings					ps	= PagingSettings.getInstance();

        final int						providerNo		= orgResponse.getProviderNo();
        // getPrev serves as the page index, so cntAtPage is the absolute position where this page
        // starts, for example 50 * 2 = 100.
        final int						pageNo			= orgResponse.getPrev();
        final int						pagingCount		= orgResponse.getPagingCount();
        final int						mailCount		= orgResponse.getMailItemList().size();
        // Chunk size for background requests, taken from the provider's paging settings.
        final int						splitBy			= ps.getPaging(providerNo, "mailListAsyncGetSize");
        final int						needMailToGet	= orgResponse.getTotalCount();
        final int						cntAtPage		= pagingCount * pageNo;
        // True when a full page would reach past the total: start 50, page size 50 and total 75
        // give 100 > 75, so only 25 rows exist on this page.
        final boolean					isLastRequest	= (cntAtPage + pagingCount) > needMailToGet;

        final String					sessionId		= orgResponse.getSessionId();
        final FolderType				menuId			= orgResponse.getMenuId();
        final String					folderId		= orgResponse.getFolderId();
        final MailType					mailType		= MailType.UNKNOWN;
        // A null protocol skips both modes, so no requests are built, but a new listener is still
        // created below.
        protocol = ServiceRegistry.getSupportedMailMultiProtocolWithAction(orgResponse.getUrl());

        List<MailItem>					targetList	= orgResponse.getMailItemList();

        if (protocol != null) {
            PerfTimer.debug("Service protocol is not null");
            boolean isAsyncBody = ps.isAsyncBodyWithProviderNo(providerNo);
            // Step-by is tested before async body, so a provider with both settings gets step-by
            // requests.
            if (ps.isStepbyWithProviderNo(providerNo, "mailListGettingType")) {
                PerfTimer.debug("step by mail list");
                String nowLoading = activity.getString(StringRes.NowLoading);

                // 非同期化対象外はブランクを生成.
                int setCount = 0;
                int loopCount = 0;
                int mailsToLoad = 0;
                int startOffset = 0;
                // Last page: the missing rows are the total minus the rows before the page and the
                // rows already fetched; pageNo 1, pagingCount 50, mailCount 10, total 75 and
                // splitBy 10 give mailsToLoad 15, loopCount 2, startOffset 10 and setCount 5.
                if (isLastRequest) {
                    mailsToLoad = needMailToGet
                            - (cntAtPage + mailCount);
                    loopCount = (int) Math.ceil((double) mailsToLoad / (double) splitBy);
                    startOffset = (loopCount - 1) * mailCount;
                } else {
                    // Full page: the rest of the page is missing; pagingCount 50, mailCount 10 and
                    // splitBy 10 give mailsToLoad 40, loopCount 4, startOffset 30 and setCount 10.
                    mailsToLoad = pagingCount - mailCount;
                    loopCount = (int) Math.ceil((double) mailsToLoad / (double) splitBy);
                    startOffset = (loopCount - 1) * splitBy;
                }

                // setCount is the size of the final chunk; when mailsToLoad is 0 or less,
                // loopCount is 0 or less and neither loop below runs.
                setCount = mailsToLoad - startOffset;

                // Placeholders go after the fetched rows, so their list positions line up with the
                // page-relative offsets the listener computes from each request.
                for (int j = 0; mailsToLoad > j; j++) {
                    StatusMail mail = new StatusMail();
                    mail.setMailStatus(512);		// ステップバイ列監視用
                    mail.setSubject(nowLoading);
                    orgResponse.addMailItem(mail);
                }

                // 生成したブランク列のうち、非同期化対象外を抽出した上で分割してセット.
                // インデックス0は既に通信済みなので除外.
                for (int j = 1; loopCount >= j; j++) {
                    MessageIdListRequest it = new MessageIdListRequest(sessionId, providerNo, folderId, menuId, mailType, null);
                    // Offsets advance by mailCount, the size of the first fetch, not by splitBy;
                    // in the full-page example they are 10, 20, 30 and 40 from the page start.
                    final int offset = cntAtPage + (j * mailCount);
                    PerfTimer.debug(
                            "offset:%d pagingCount:%d mailCount:%d", offset, pagingCount, mailCount);
                    it.setOffset(offset);
                    // Only the final request asks for the remainder; every earlier one asks for
                    // mailCount rows.
                    if (loopCount == j) {
                        it.setCount(setCount);
                    } else {
                        it.setCount(mailCount);
                    }

                    if (TimeZoneUtil2.checkMailTimeZone()) {
                        it.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
                    }

                    rVal.add(it);
                }
            } else if (isAsyncBody) {
                PerfTimer.debug("asyncBody by mail list");
                // If the first row lacks the async-body flag, nothing is requested and the method
                // returns before the listener is replaced, so eventListner keeps its previous
                // value.
                if ((targetList.size() > 0) && !targetList.get(0).isAsyncBody()) {
                    return rVal;
                }
                // Ceiling division: mailCount 25 with splitBy 10 gives 3 requests covering rows
                // 0-9, 10-19 and 20-24.
                int splitCount = mailCount / splitBy
                        + (mailCount % splitBy > 0 ? 1 : 0);

                for (int j = 0; splitCount > j; ++j) {
                    List<String> iDs = new ArrayList<String>();
                    // The size check stops the last chunk at the end of the list.
                    for (int k = j * splitBy; (j + 1) * splitBy > k
                            && targetList.size() > k; ++k) {
                        MailItem mailItem = targetList.get(k);
                        iDs.add(mailItem.getMessageId());
                        PerfTimer.debug("Mail ID:[%s]", mailItem.getMessageId());
                    }
                    MessageIdListRequest it = new MessageIdListRequest(sessionId, providerNo, folderId, menuId, mailType, null);
                    // The offset is the chunk's absolute start, but the count is the whole
                    // mailCount for every chunk, not the chunk size.
                    it.setOffset(cntAtPage + j * splitBy);
                    it.setCount(mailCount);
                    it.setMessageIds(iDs);


                    if (TimeZoneUtil2.checkMailTimeZone()) {
                        it.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
                    }
                    rVal.add(it);
                }
            } else {
                PerfTimer.debug("unknown type");
            }
        } else {
            PerfTimer.debug("Service protocol is null");
        }

        // A new listener per call ties events to this result; its index math reads the same page
        // fields of orgResponse used above.
        eventListner = new ListEventListener();
        eventListner.setOrgResponse(orgResponse);
        PerfTimer.end(i);
        return rVal;
    }

	/**
	 * Runs off the UI thread. It resolves the service from the protocol found while building
	 * requests, and wraps service errors in AsyncTaskException.
	 */
	private class ListActionExecutor implements
			ParamExecutable<MessageIdListRequest, Void, MailListResult> {

		@Override
		public MailListResult execute(MessageIdListRequest requestParams)
                throws AsyncTaskException {
            final long b = PerfTimer.start();
			MailService service =
                (MailService) controller.getInstance(protocol);
			try {
				return service.getMailMulti(requestParams);
            } catch (McopBaseException e) {
                PerfTimer.err(e);
				throw new AsyncTaskException(e);
            } finally {
                PerfTimer.end(b);
            }
		}
	}

    /**
     * Receives task events on whatever thread reports them and replays them on the UI thread
     * against the result given to setOrgResponse.
     */
    protected class ListEventListener implements AsyncEventListener<MessageIdListRequest, MailListResult> {

        /**
         * Shadows the queue's own orgResponse field, and code in EventRunnable reads this copy.
         */
        MailListResult		orgResponse;

        @Override
        public void onEvent(EventPhase event, MessageIdListRequest request, MailListResult response, Object... params) {
            final long						i = PerfTimer.start();
            // Captures the event arguments so the handling can run later on the UI thread.
            class EventRunnable implements Runnable {

                final EventPhase				event;
                final MessageIdListRequest		request;
                final MailListResult			response;
                final Object[]					params;

                EventRunnable(EventPhase event, MessageIdListRequest request, MailListResult response, Object... params) {
                    this.event	 = event;
                    this.request = request;
                    this.response= response;
                    this.params	 = params;
                }

                private void onStart() {
                    final long						i = PerfTimer.start();
                    int						providerNo			= request.getProviderNo();
                    PagingSettings			ps					= PagingSettings.getInstance();
                    boolean					isStepBy			= ps.isStepbyWithProviderNo(providerNo, "mailListGettingType");

                    List<MailItem>			targetList			= orgResponse.getMailItemList();

                    if (isStepBy) {
                        int pagingCount	= orgResponse.getPagingCount();
                        int pageNo		= orgResponse.getPrev();
                        int setCount	= pagingCount * pageNo;
                        // Turns the request's absolute offset into an index into this page's list
                        // by subtracting the rows before the page.
                        int offset		= request.getOffset() - setCount;
                        final int count	= ps.getPaging(providerNo, "mailListAsyncGetSize");
                        for (int pos = 0; count > pos; pos++) {
                            int targetPos = offset + pos;
                            if (targetPos >= targetList.size()) {
                                break;
                            }
                            MailItem targetMail = targetList.get(targetPos);
                            boolean isStatusMail = targetMail instanceof StatusMail;
                            offset++;
                        }
                    }

                    PerfTimer.end(i);
                }

                private void onSucessfull() {
                    final long						i = PerfTimer.start();
                    // リクエスト情報とレスポンス情報を変換してアダプタに設定する.
                    int						providerNo			= request.getProviderNo();
                    PagingSettings			ps					= PagingSettings.getInstance();
                    boolean					isAsyncBody			= ps.isAsyncBodyWithProviderNo(providerNo);
                    boolean					isStepBy			= ps.isStepbyWithProviderNo(providerNo, "mailListGettingType");

                    List<MailItem>			targetList			= orgResponse.getMailItemList();
                    List<MailItem>			sourceList			= response.getMailItemList();

                    // Async body is checked before step-by here, the reverse of the order used in
                    // initilizeCreateRequests.
                    if (isAsyncBody) {
                        // Each returned mail replaces the adapter row with the same message ID and
                        // keeps that row's read and selected flags; a mail with no match is
                        // dropped, and the search costs returned mails times adapter rows.
                        for (MailItem mail : sourceList) {
                            String messageId = mail.getMessageId();
                            for (int pos = 0; pos < adapter.getCount(); pos++) {
                                MailItem targetMail = adapter.getItem(pos);
                                if (targetMail.getMessageId().equals(messageId)) {
                                    mail.setRead(targetMail.isRead());
                                    mail.setSelected(targetMail.isSelected());
                                    adapter.put(pos, mail);
                                    break;
                                }
                            }
                        }

                    } else if (isStepBy) {
                        int pagingCount	= orgResponse.getPagingCount();
                        int pageNo		= orgResponse.getPrev();
                        int setCount	= pagingCount * pageNo;
                        // Request offset 60, pagingCount 50 and pageNo 1 give index 10, the first
                        // placeholder after ten fetched rows.
                        int offset		= request.getOffset() - setCount;

                        for (MailItem mail : sourceList) {
                            PerfTimer.warm("setCount:%d pagingCount:%d", offset, pagingCount);
                            // Status 256 removes every row from the current index to the end of
                            // orgResponse's list and ends the loop, so any later returned mails
                            // are ignored.
                            if (mail.getMailStatus() == 256) {
                                while (targetList.size() > offset) {
                                    targetList.remove(offset);
                                    PerfTimer.debug("Remove targetList. targetList.size():%d", targetList.size());
                                }
                                break;
                            }
                            // An index past the end of the list is only logged, and the mail is
                            // never added.
                            if (offset >= targetList.size()) {
                                PerfTimer.warm("index%d Subject:%s", offset, mail.getSubject());
                            } else {
                                // 置換モード
                                adapter.putWithTag(offset, mail);
                            }
                            offset++;
                        }
                    }
                    PerfTimer.end(i);
                }

                private void onError() {
                    final long						i = PerfTimer.start();
                    int						providerNo			= request.getProviderNo();
                    PagingSettings			ps					= PagingSettings.getInstance();
                    boolean					isAsyncBody			= ps.isAsyncBodyWithProviderNo(providerNo);
                    boolean					isStepBy			= ps.isStepbyWithProviderNo(providerNo, "mailListGettingType");

                    // 読み込み中の列に障害情報を設定
                    List<MailItem>			targetList			= orgResponse.getMailItemList();
                    String					failedToMail		= activity.getString(StringRes.FailedToMail);

                    if (isAsyncBody) {
                        List<String>	messageIds = request.getMessageIds();
                        for (String messageId : messageIds) {
                            for (int pos = 0; pos < targetList.size(); pos++) {
                                MailItem targetMail = targetList.get(pos);
                                if (targetMail.getMessageId().equals(messageId)) {
                                    break;
                                }
                            }
                        }

                    } else if (isStepBy) {
                        int pagingCount	= orgResponse.getPagingCount();
                        int pageNo		= orgResponse.getPrev();
                        // Same page-relative index as in onSucessfull.
                        int offset		= request.getOffset() - (pagingCount * pageNo);
                        final int setCount	= ps.getPaging(providerNo, "mailListAsyncGetSize");
                        // Marks up to mailListAsyncGetSize rows from that index, stopping at the
                        // end of the list; it writes the text body and leaves the subject
                        // unchanged.
                        for (int pos = 0; setCount > pos; pos++) {
                            int targetPos = offset + pos;
                            if (targetPos >= targetList.size()) {
                                break;
                            }
                            MailItem targetMail = targetList.get(targetPos);
                            targetMail.setTextBody(failedToMail);
                        }
                    }
                    PerfTimer.end(i);
                }

                @Override
                public void run() {
                    final long i = PerfTimer.start();
                    // Events that come with a null request are ignored entirely.
                    if (request != null) {
                        switch(event) {
                        case Start:
                            onStart();
                            break;
                        // Cancel, Finish and Unknown return before the adapter refresh, so the
                        // display is left as it was.
                        case Cancel:	// no break
                        case Finish:	// no break
                            return;
                        case Unknown:
                            return;
                        case Sucessfull:
                            onSucessfull();
                            break;
                        case Fatal:		// no break
                        case Error:
                            onError();
                            break;
                        default:
                            break;
                        }
                        // Every other event reaching this point, Start included, refreshes the
                        // adapter once after the list changes.
                        if (adapter != null) {
                            adapter.update();
                        }
                    }
                    PerfTimer.end(i);
                }
            }

            // All list and adapter changes happen on the UI thread; runOnUiThread runs the task at
            // once when called on that thread and queues it otherwise.
            activity.runOnUiThread(new EventRunnable(event, request, response, params));
            PerfTimer.end(i);
        }

        /**
         * The handlers read orgResponse without a null check, so it has to be set before a task
         * reports events.
         */
        public void setOrgResponse(MailListResult orgResponse) {
            this.orgResponse = orgResponse;
        }
    }
}
