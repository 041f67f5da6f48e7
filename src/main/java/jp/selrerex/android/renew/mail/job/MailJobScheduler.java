/*
 * Declares operations that schedule mail jobs (sending read receipts, deleting, moving and
 * updating read status) for selected MailItem values. Each call is described by a JobInfo that
 * bundles the action URL, provider number, session ID, folder ID and job tag. Error listeners are
 * attached by job tag through registerErrorHandler.
 */
package jp.selrerex.android.renew.mail.job;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.MailItem;

public interface MailJobScheduler {
    void scheduleSendReadReceipt(List<? extends MailItem> selectedMail, JobInfo jobInfo, FolderType
            searchMode, int accountNumber, Map<String, boolean[]> mailFolderCount);

    void scheduleDeleteMail(List<? extends MailItem> selectedMail, JobInfo jobInfo, FolderType
            searchMode, int accountNumber, boolean isContinuousClick, Map<String, boolean[]>
                                    mailFolderCount, boolean onlyDeleteRegular);

    /**
     * Takes the same kind of tag that JobInfo.getJobTag returns, and the returned RxJava
     * Disposable is the handle for ending the registration.
     */
    Disposable registerErrorHandler(String jobTag, JobErrorListener jobErrorHandler);

    interface JobErrorListener {
        void onJobFailed(Throwable throwable);
    }

    void scheduleMoveMail(List<? extends MailItem> selectedMail, JobInfo jobInfo, String
            selectedBoxId, String selectedDestBoxId, Map<String, boolean[]> mailFolderCount,
                          boolean createTemplate);

    /**
     * Fields are set only by the constructor and there are no setters, so a JobInfo keeps its
     * values once built.
     */
    class JobInfo {
        private String actionUrl;
        private int providerNo;
        private String sessionId;
        private String folderId;
        private String jobTag;

        public JobInfo(String jobTag, String url, int providerNo, String sessionId, String
                folderId) {
            this.jobTag = jobTag;
            this.actionUrl = url;
            this.providerNo = providerNo;
            this.sessionId = sessionId;
            this.folderId = folderId;
        }

        public String getActionUrl() {
            return actionUrl;
        }

        public String getFolderId() {
            return folderId;
        }

        public String getJobTag() {
            return jobTag;
        }

        public int getProviderNo() {
            return providerNo;
        }

        public String getSessionId() {
            return sessionId;
        }

        @Override
        public String toString() {
            // Joins actionUrl, providerNo and folderId with underscores and leaves out jobTag and
            // sessionId, so "u", 3, "f" gives "u_3_f".
            return String.format(Locale.getDefault(), "%1$s_%2$d_%3$s", actionUrl, providerNo,
                    folderId);
        }
    }

    /**
     * Single-message overload that takes one boolean array, where the list overload below takes a
     * String-keyed map of arrays.
     */
    void scheduleUpdateMailReadStatus(MailItem msg, JobInfo jobInfo, FolderType
            searchMode, int accountNumber, boolean[] mailFolderCount);

    void scheduleUpdateMailReadStatus(List<? extends MailItem> selectedMail, JobInfo jobInfo,
                                      FolderType searchMode, int accountNumber, boolean
                                              isContinuousClick, Map<String, boolean[]>
                                              mailFolderCount);

}
