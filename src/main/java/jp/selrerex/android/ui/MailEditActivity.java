/*
 * Runs the mail compose screen for new mail, replies, reply-all, forwards, meeting responses and
 * draft edits, seeded from intent extras and the global "MailList". Recipients live in mToList,
 * mCcList and mBccList, and showAddressListView mirrors each list as rows in a header container.
 * Local files arrive through AttachSizeTask, and JPEGs then go through ImageCompressTask. Send and
 * save build an OutgoingMail and call startNetAccess: doNetAccess picks the server call by status,
 * and postNetAccess finishes the screen or prompts. Sub-screens report back through
 * onActivityResult, keyed by request codes that encode list, row and address source.
 */
package jp.selrerex.android.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.core.app.ActivityCompat;

import jp.selrerex.android.data.error.AuthException;
import jp.selrerex.android.data.error.ClientException;
import jp.selrerex.android.data.error.ResponseException;
import jp.selrerex.android.data.error.SessionStateException;
import jp.selrerex.android.data.error.WebProviderException;
import jp.selrerex.android.data.file.FileUtils;
import jp.selrerex.android.data.file.UriFileHelper;
import jp.selrerex.android.data.params.MailReadStatusUpdater;
import jp.selrerex.android.data.state.MailComposeData;
import jp.selrerex.android.data.state.MeetingResponse;
import jp.selrerex.android.data.state.ServiceAccountUtil;
import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.ui.permission.PermissionHelper;
import jp.selrerex.android.ui.util.DeviceUtil;
import jp.selrerex.android.ui.util.GalleryImageManager;
import jp.selrerex.android.ui.util.LimitValidator;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.RequestCodes;
import jp.selrerex.android.ui.util.RequestParam;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.android.ui.util.VersionUtils;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.ActionSheetItem;
import jp.selrerex.android.ui.view.ChoiceItem;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.android.ui.view.OnActionFiredListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.android.ui.view.mail.AttachmentListAdapter;
import jp.selrerex.android.ui.view.mail.AttachmentRequestHandler;
import jp.selrerex.android.ui.view.mail.MailHeaderContainer;
import jp.selrerex.android.ui.view.mail.ObservableWebView;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.FunctionInfo;
import jp.selrerex.common.data.card.ContactListResult;
import jp.selrerex.common.data.config.DefaultMailConfig;
import jp.selrerex.common.data.mail.AttachFileInfo;
import jp.selrerex.common.data.mail.ExchangeService;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.ImapMailApi;
import jp.selrerex.common.data.mail.MailAttachment;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MailListResult;
import jp.selrerex.common.data.mail.MailListResult2;
import jp.selrerex.common.data.mail.MailService;
import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.data.mail.NewMailAction;
import jp.selrerex.common.data.mail.NotesService;
import jp.selrerex.common.data.mail.OutgoingMail;
import jp.selrerex.common.data.mail.PopActions;
import jp.selrerex.common.data.mail.SvgtMailConstants;
import jp.selrerex.common.data.preference.PropertyItem;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceApi;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.service.ServiceRequest;
import jp.selrerex.common.data.service.ServiceResponse;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.McopException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.util.StringUtil;
import jp.selrerex.common.util.TimeZoneUtil;

/**
 * Compose activity built on TimerBaseActivity. The three recipient lists, mAttachList, mSendMode
 * and mMailItem are the state that the other methods read, and the header rows and attachment list
 * view are rebuilt from them. The application also holds a save hook that points back at this
 * screen between internal_onCreate and the back, discard, success or destroy paths.
 */
public class MailEditActivity extends TimerBaseActivity {
    /**
     * Intent extra keys read in internal_onCreate. The three address-list keys carry Serializable
     * string lists, which are appended after the address under TO_ADDR_SINGLE. The other keys
     * carry flags, provider number, send mode and list position.
     */
    public static final String BCC_ADDR_LIST = "BccAddrArrayList";
    public static final String CC_ADDR_LIST = "CcAddrArrayList";
    public static final String CURRENT_INDEX_KEY = "CurrentIndex";
    public static final String DRAFT_LIST_KEY = "DraftList";
    public static final String FIX_FROMADDR_KEY = "FixFromAddr";
    public static final String FOLDER_DATA_KEY = "FolderResponse";
    public static final String FOLDER_ID_KEY = "FolderId";
    public static final String FROMDRAFTMAILLIST_KEY = "FromDraftMailList";
    public static final int KEYBOARD_HIDE_IN_MILLISEC = 5000;
    public static final String KEY_REQUESTING_READ_RECEIPT = "requestingReadReceipt";
    /**
     * Type codes 1, 2 and 3 for To, Cc and Bcc. showAddressListView, addAddressList,
     * deleteAddressFromList, showAttrActionSheet and onActivityResultForAddressList switch on
     * these values, and the code passes them as literals rather than by these names.
     */
    protected static final int LIST_MODE_BCC = 3;
    protected static final int LIST_MODE_CC = 2;
    protected static final int LIST_MODE_TO = 1;
    public static final String MAIL_BODY = "MailBody";
    /**
     * Row cap for the quote when lineRangeForLimit cuts it. The edit-quote confirmation passes the
     * same 3000 as a literal into its message format.
     */
    public static final int MAIL_BODY_MAX_ROW = 3000;
    public static final String MAIL_ITEM_KEY = "ReplyFwdMailItem";
    public static final String MAIL_PAGE_NO_KEY = "MailPageNo";
    public static final String MAIL_SUBJECT = "MailSubject";
    public static final String MEETINGRESPONSE_KEY = "MeetingResponse";
    public static final String MENU_ID_KEY = "MenuId";
    public static final String MESSAGEID_KEY = "MessageId";
    /**
     * Send modes. The quote variants (1101, 1151) and MODE_FORWARD make getInlineMode true when
     * the source mail has a text body. setNoInlineMode turns 1101 into 1100 and 1151 into 1150, so
     * once the quote is dropped, getBodyTextWithQuote and getSendFormat add no quote.
     */
    public static final int MODE_FORWARD = 1200;
    public static final int MODE_NORMAL = 1000;
    public static final int MODE_REPLY = 1100;
    public static final int MODE_REPLY_ALL = 1150;
    public static final int MODE_REPLY_ALL_QUOTE = 1151;
    public static final int MODE_REPLY_QUOTE = 1101;
    public static final String PROVIDER_NO_KEY = "TargetAccountProviderNo";
    public static final String REFRESH_LIST_KEY = "RefreshList";
    /**
     * Permission request codes checked in onRequestPermissionsResult. 402 is also the permission
     * code handed to the camera AttachmentRequestHandler, which gets that result back through
     * handlePermissionResult.
     */
    public static final int REQUEST_FOR_CAMERA = 402;
    public static final int REQUEST_FOR_CLEAN_GALLERY_PERMISSION = 404;
    public static final int REQUEST_FOR_STORAGE_PERMISSION = 403;
    /**
     * A save response with this code means the draft limit is reached. checkResponseCode returns
     * early for it. postNetAccess then asks whether to save by force, and the background auto-save
     * forces the save without asking.
     */
    protected static final int RESPONSE_CODE_MAX_DRAFT = 221;
    /**
     * Offsets added to 100, 200 or 300 by prepareAddressSelectorActionSheet to name the address
     * source. The 6000 offset is read through onActivityResultForAddressList rather than the main
     * chain. Example: a To address chosen from the card list comes back with 100 + 3000 = 3100,
     * and onActivityResult appends its "MailAddress" extra to mToList.
     */
    public static final int RESULT_FOR_ADDRESS_LIST_OFFSET = 6000;
    public static final int RESULT_FOR_BCC_BASE = 301;
    public static final int RESULT_FOR_BCC_MAX = 399;
    public static final int RESULT_FOR_BCC_NEW = 300;
    public static final int RESULT_FOR_BODY = 30;
    public static final int RESULT_FOR_CAPTURE = 400;
    public static final int RESULT_FOR_CARD_LIST_OFFSET = 3000;
    public static final int RESULT_FOR_CC_BASE = 201;
    public static final int RESULT_FOR_CC_MAX = 299;
    public static final int RESULT_FOR_CC_NEW = 200;
    public static final int RESULT_FOR_CONTACT_LIST_OFFSET = 2000;
    public static final int RESULT_FOR_DOCUMENT = 401;
    public static final int RESULT_FOR_FROM = 10;
    public static final int RESULT_FOR_GLOBAL_ADDRESS_OFFSET = 1000;
    public static final int RESULT_FOR_MSS_LIST_OFFSET = 4000;
    public static final int RESULT_FOR_NUDGESCREEN_RESULT = 5000;
    public static final int RESULT_FOR_SUBJECT = 20;
    /**
     * Row edit codes. addAddressList gives the row at index i the code base + i, so To row 0 uses
     * 101 and To row 98 uses 199, the top of the range that onActivityResult accepts for To edits.
     */
    public static final int RESULT_FOR_TO_BASE = 101;
    public static final int RESULT_FOR_TO_MAX = 199;
    public static final int RESULT_FOR_TO_NEW = 100;
    public static final String SEND_MODE_KEY = "ReplyFwdMode";
    public static final String SERVICEDRAFT_KEY = "ServiceDraft";
    /**
     * Status codes passed to startNetAccess. doNetAccess maps each one to a server call, and
     * postNetAccess branches on the same value when the response arrives. They are a separate
     * number space from request codes, so 201 here and RESULT_FOR_CC_BASE do not interact.
     */
    public static final int STATUS_FORWARD_MAIL = 150;
    public static final int STATUS_GET_AVAILABLEFUNCTIONS = 201;
    public static final int STATUS_GET_CONTACT_MENU = 200;
    public static final int STATUS_SAVE_MAIL = 10;
    public static final int STATUS_SAVE_MAILV1_1 = 11;
    public static final int STATUS_SAVE_MAIL_FORCE = 20;
    public static final int STATUS_SEND_MAIL = 100;
    public static final int STATUS_SEND_MEETINGRESPONSE = 110;
    public static final String TO_ADDR_LIST = "ToAddrArrayList";
    public static final String TO_ADDR_SINGLE = "ToAddrSingle";
    protected static final int UNDEFINED_PROVIDER_NO = -1;
    /**
     * Only permission the document picker checks; hasValidFeatureWithGrantedPermissions needs all
     * entries of this list granted.
     */
    private static final List<String> REQUIRED_PERMISSIONS = Collections.singletonList("android.permission.READ_EXTERNAL_STORAGE");
    /**
     * Flags 34 are Pattern.CASE_INSENSITIVE (2) plus Pattern.DOTALL (32), so the match spans line
     * breaks and ignores tag case. With matches() and lazy wildcards at both ends, any text that
     * contains a complete body element is accepted.
     */
    private static final Pattern BODY_PATTERN = Pattern.compile(".*?<body.*?>(.*?)</body>.*?", 34);
    /**
     * Set when a camera or document picker returns, even if it was cancelled. onResume clears it
     * and calls SelrerexApplication.getChangeToSelrerexFocus once.
     */
    private boolean mAttachedFile = false;
    protected TextView bccInput = null;
    protected TextView ccInput = null;
    protected TextView mBodyBtn = null;
    protected TextView mSubjectBtn = null;
    protected TextView toInput = null;
    protected ImageButton bccSelectBtn = null;
    protected ImageButton ccSelectBtn = null;
    protected ImageButton toSelectBtn = null;
    protected ImageButton mEditButton = null;
    protected ImageButton mDelButton = null;
    protected List<ServiceAccount> mAccountList = null;
    protected ViewGroup mBccAddrContainer = null;
    protected ViewGroup mCcAddrContainer = null;
    protected ViewGroup mToAddrContainer = null;
    protected MailHeaderContainer mMailHeaderContainer = null;
    protected ScrollView mHeaderView = null;
    protected TextView mFromAddr = null;
    protected ObservableWebView mBodyView = null;
    protected ViewGroup mEditButtons = null;
    protected ViewGroup mKeyBoardNavigation = null;
    protected LayoutInflater mInflater = null;
    protected MailItem mMailItem = null;
    protected View mHeaderPadding = null;
    protected View mVerticalScrollBarView = null;
    protected View mHorizentalScrollBarView = null;
    protected ProgressBar mProgressBar = null;
    protected int mRequestCode = 0;
    protected MailReadStatusUpdater mMailReadUpdater = null;
    protected MeetingResponse mMeetingResponseData = null;
    protected CheckBox mOwnBccCB = null;
    protected CheckBox mRequestingReadReceiptCB = null;
    protected CheckBox mReplyToAllCB = null;
    protected CheckBox mUseStoredRecipientsCB = null;
    protected FolderType mMenuId = null;
    protected String mFolderId = null;
    protected int mPageNo = 0;
    /**
     * Provider the mail is sent from. It is chosen in internal_onCreate and changed by the From
     * picker. setFromAddrText resets it to the first mail account when no account matches it.
     */
    protected int mTargetProviderNo;
    /**
     * Sender chosen at start. isEmptyData treats any later change of sender as content, so back
     * then offers the draft sheet.
     */
    protected int mInitProviderNo;
    /**
     * Provider number from the intent, -1 when absent. The reply-all and stored-recipient
     * checkboxes read its function list, and forward saves send it as the source provider.
     */
    protected int mFromProviderNo;
    private ListView mAttachListView = null;
    private AttachmentListAdapter mAttachAdapter = null;
    /**
     * Combined limit over To, Cc and Bcc. It is the service's max recipient count, or the
     * LimitValidator default for mail_address_max when there is no service item or it reports -1.
     * A From change recomputes it.
     */
    protected int sMaxAddrSize;
    protected boolean mFromDraftList = false;
    protected boolean mServiceDraft = false;
    protected boolean mFixFromAddr = false;
    /**
     * True when To held at least one address once setup finished; setUserStoredCheckboxVisible
     * shows its checkbox only then.
     */
    protected boolean isPassedMailTo = false;
    protected ArrayList<String> mToList = new ArrayList<>();
    protected ArrayList<String> mCcList = new ArrayList<>();
    protected ArrayList<String> mBccList = new ArrayList<>();
    protected ArrayList<AttachFileInfo> mAttachList = new ArrayList<>();
    protected int mSendMode = MODE_NORMAL;
    protected String mSubject = null;
    protected String mBody = null;
    /**
     * Position of the source mail in the global "MailList", or -1 for none. The discard action of
     * a service draft writes mMailItem back at this position.
     */
    protected int mIndex = 0;
    /**
     * True while the source mail is shown under the editor and appended as a quote. The delete and
     * edit buttons end it, and onRestoreInstanceState recomputes it.
     */
    protected boolean mInlineMode = false;
    /**
     * Whether the provider of the global MailList offers "HtmlMailSend". It decides between the
     * HTML and text bodies in getTextBody, setBody and getMailFormat.
     */
    protected boolean htmlMailSendFlag = false;
    /**
     * Lets doSave start the timeout auto-save only once. doSaveMail resets it after handing the
     * request to doSaveMailBackgroung.
     */
    private boolean mAutoSave = false;
    /**
     * The single attachment task in flight. A new attach or recompress cancels the previous one
     * first, and onSaveInstanceState cancels it as well.
     */
    private AsyncTask mAsyncTask = null;
    /**
     * Set by checkResponseCode when a response carries code 290. From then on, onResume no longer
     * requests the function list.
     */
    private boolean oautherror = false;
    /**
     * Camera handler created in startTakePicture. onActivityResult takes the image Uri from it and
     * sets it back to null, and MailComposeData carries it across recreation.
     */
    private AttachmentRequestHandler mFileChooserHandler = null;
    /**
     * Created only on the device model that DeviceUtil checks for. It records the newest gallery
     * image before capture so that onActivityResult can remove the gallery copy.
     */
    private GalleryImageManager galleryManager = null;

    /**
     * Handles results from screens started with the 6000 offset (address tree, modern card UI).
     * RequestCodes.getNetInterfaceId yields 6100, 6200 or 6300 for To, Cc or Bcc. The whole
     * "Result-List" extra is appended to that list without a limit or duplicate check.
     */
    private void onActivityResultForAddressList(int requestCode, int resultCode, Intent intent) {
        int netInterfaceId = RequestCodes.getNetInterfaceId(requestCode);
        if (resultCode == RESULT_OK && netInterfaceId >= 6100 && netInterfaceId <= 6300) {
            List resultList = (List) intent.getSerializableExtra("Result-List");
            int mode;
            if (netInterfaceId == 6100) {
                this.mToList.addAll(resultList);
                mode = 1;
            } else if (netInterfaceId == 6200) {
                this.mCcList.addAll(resultList);
                mode = 2;
            } else {
                // An id inside 6100..6300 that is not one of the three values, for example 6150,
                // changes nothing.
                if (netInterfaceId != 6300) {
                    return;
                }
                this.mBccList.addAll(resultList);
                mode = 3;
            }
            // Only the container of the changed list is rebuilt; mode equals the LIST_MODE value
            // of that list.
            showAddressListView(mode);
        }
    }

    /**
     * The sender can be switched only with two or more mail accounts and outside a meeting
     * response. The intent must not have fixed the sender. A forward also needs the
     * default-provider setting enabled. Otherwise the From button gets no click listener.
     */
    protected boolean enableFromAddressSelection() {
        if (this.mAccountList.size() < 2 || isMeetingResponseMail()) {
            return false;
        }
        if (!this.mApplication.getUserSettingConfig().isDefaultMailProviderNoEnable() && this.mSendMode == MODE_FORWARD) {
            return false;
        }
        return !this.mFixFromAddr;
    }

    /**
     * Marks the source mail read through the target provider's MailService, passing the global
     * "enableSetReadUnread" flag along. The local item is then flagged read. Nothing happens when
     * the target provider has no service item.
     */
    public void setReadStatus(MailItem item) {
        ServiceItem sItem = getServiceItem(this.mTargetProviderNo);
        if (sItem != null) {
            String uri = sItem.getUri();
            // The global value is turned into a string and parsed, so it must be present when this
            // runs.
            boolean enableSetRead = Boolean.valueOf(getGlobalObject("enableSetReadUnread").toString());
            MailService service = getMailService(uri);
            this.mMailReadUpdater.update(this.mApplication, service, getSessionId(), getServiceItem(this.mTargetProviderNo), enableSetRead, item);
            item.setRead(true);
        }
    }

    /**
     * Callback that setKeyboardListener calls only when the keyboard's open state flips, never
     * twice in a row with the same value.
     */
    public interface KeyboardVisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    /**
     * From KITKAT on, it uses OPEN_DOCUMENT limited to openable content of any type, and older
     * versions fall back to a PICK intent. The chosen Uri returns to onActivityResult under
     * RESULT_FOR_DOCUMENT.
     */
    private void startOpenDocumentActivity() {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent = new Intent("android.intent.action.OPEN_DOCUMENT");
            intent.addCategory("android.intent.category.OPENABLE");
            intent.setType("*/*");
        } else {
            intent = new Intent();
            intent.setType("*/*");
            intent.setAction("android.intent.action.PICK");
        }
        startActivityForResult(intent, RESULT_FOR_DOCUMENT);
    }

    /**
     * Starts the camera through an AttachmentRequestHandler with result code 400 and permission
     * code 402. The handler stays in mFileChooserHandler so that the permission and activity
     * results can reach it. Nothing happens when capture is not possible, and a missing camera
     * activity is swallowed without an alert.
     */
    private void startTakePicture() {
        if (!canImageCapture()) {
            return;
        }
        // On that device model, the newest gallery image id is recorded before capture so that the
        // matching gallery copy can be removed once the result arrives.
        if (DeviceUtil.isLenovoTB3601LV()) {
            this.galleryManager = new GalleryImageManager(this);
            this.galleryManager.saveLastImageIdInGallery();
        }
        this.mFileChooserHandler = UriFileHelper.createHandler(400, 402, "attach_camera");
        try {
            this.mFileChooserHandler.startActivity(this);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Builds a handler of the same camera kind only to clear its upload directory. It runs on a
     * fresh start, after each save result, after a plain send, and when the provider stops
     * allowing local attachments.
     */
    private void clearUploadDir() {
        AttachmentRequestHandler handler = UriFileHelper.createHandler(400, 402, "attach_camera");
        if (handler != null) {
            handler.clearUploadDir(this);
        }
    }

    /**
     * True only when every entry of REQUIRED_PERMISSIONS is in the given collection; an empty
     * collection fails.
     */
    public static boolean hasValidFeatureWithGrantedPermissions(Collection<String> grantedPermissions) {
        return grantedPermissions.containsAll(REQUIRED_PERMISSIONS);
    }

    /**
     * Extra permissions are needed for gallery cleanup only on that device model. Elsewhere the
     * empty list lets the camera item start capture without a permission request.
     */
    private List<String> getRequiredPermissionsForCleanGallery() {
        if (DeviceUtil.isLenovoTB3601LV()) {
            return GalleryImageManager.getRequiredPermissions();
        }
        return Collections.emptyList();
    }

    /**
     * Measures a picked file off the UI thread. On the UI thread it then either hands JPEGs to
     * ImageCompressTask or checks the size limit and appends the file. The dialog opened by
     * onActivityResult is dismissed here for other files, and by ImageCompressTask for JPEGs.
     */
    private class AttachSizeTask extends AsyncTask<Object, Integer, AttachFileInfo> {
        private Context context;

        public AttachSizeTask(Context context) {
            this.context = context;
        }

        @Override
        protected AttachFileInfo doInBackground(Object... params) {
            AttachFileInfo attachItem = (AttachFileInfo) params[0];
            // The size is the number of bytes read from the stream, and stays 0 if the Uri
            // cannot be opened or read.
            attachItem.setSize(UriFileHelper.getSize(MailEditActivity.this, attachItem.getUri()));
            // The file name is read again here, and it overwrites the one onActivityResult already
            // set from the same Uri.
            String filename = UriFileHelper.getFileName(this.context, attachItem.getUri());
            attachItem.setFilename(filename);
            return attachItem;
        }

        @Override
        protected void onCancelled() {
            // Clears the field so that mAsyncTask does not keep pointing at a cancelled task.
            MailEditActivity.this.mAsyncTask = null;
        }

        @Override
        protected void onPostExecute(AttachFileInfo resultData) {
            // Only the exact lowercase types "jpg" and "jpeg" go to compression. The camera path
            // always sets "jpg". Position -1 tells ImageCompressTask the item is new and must be
            // appended when a choice is made.
            String type = resultData.getFileType();
            if (type.equals("jpg") || type.equals("jpeg")) {
                MailEditActivity.this.mAsyncTask = new ImageCompressTask(this.context, resultData, -1);
                MailEditActivity.this.mAsyncTask.execute(resultData.getUri());
                return;
            }
            MailEditActivity.this.dismissNetDialog();
            // The check adds this file's size to the size of every existing attachment. Failing it
            // shows the size alert, and the file is not added.
            boolean f = MailEditActivity.this.isValidAttachSize(resultData.getSize());
            if (f) {
                MailEditActivity.this.mAttachList.add(resultData);
                MailEditActivity.this.showAttachListView();
                return;
            }
            MailEditActivity.this.showAttachSizeAlert();
        }
    }

    /**
     * Re-encodes a JPEG at two qualities and offers those and the original in an action sheet.
     * postion -1 means a new attachment that is appended on choice. Any other value means the item
     * is already in mAttachList, so only its send data changes and that row is left out of the
     * size check.
     */
    private class ImageCompressTask extends AsyncTask<Object, Integer, List<AttachFileInfo>> {
        /**
         * JPEG qualities in order: index 0 gets the small label, index 1 the middle label.
         */
        private int[] rate = {20, 50};
        private Context context;
        private AttachFileInfo item;
        private int postion;

        public ImageCompressTask(Context context, AttachFileInfo item, int postion) {
            this.context = context;
            this.item = item;
            this.postion = postion;
        }

        @Override
        protected List<AttachFileInfo> doInBackground(Object... params) {
            List<AttachFileInfo> result = new ArrayList<>();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // A bitmap that cannot be decoded returns null, and onPostExecute then offers only the
            // original size.
            Bitmap image = UriFileHelper.getBitmapData(this.context, this.item.getUri());
            if (image == null) {
                return null;
            }
            // Any other type returns an empty list, so only the original-size choice can appear.
            String type = this.item.getFileType().toLowerCase();
            if (type.equals("jpg") || type.equals("jpeg")) {
                // One ByteArrayOutputStream is reused. reset before each pass keeps the bytes of
                // the quality-20 pass out of the quality-50 array.
                for (int i = 0; i < this.rate.length; i++) {
                    AttachFileInfo compFile = new AttachFileInfo();
                    baos.reset();
                    image.compress(Bitmap.CompressFormat.JPEG, this.rate[i], baos);
                    compFile.setSendData(baos.toByteArray());
                    String name = null;
                    // Each label is the localized size name, a space, the human-readable byte
                    // count of the encoded data and "B".
                    if (i == 0) {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(MailEditActivity.this.getString(AppResources.StringRes.MailEdit_CompressSmall));
                        stringBuilder.append(" ");
                        stringBuilder.append(FileUtils.humanReadableByteCount(compFile.getSendData().length));
                        stringBuilder.append("B");
                        name = stringBuilder.toString();
                    } else if (i == 1) {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(MailEditActivity.this.getString(AppResources.StringRes.MailEdit_CompressMiddle));
                        stringBuilder.append(" ");
                        stringBuilder.append(FileUtils.humanReadableByteCount(compFile.getSendData().length));
                        stringBuilder.append("B");
                        name = stringBuilder.toString();
                    }
                    compFile.setFilename(name);
                    result.add(compFile);
                }
            }
            // The decoded bitmap is recycled after both encodings have been copied out as byte
            // arrays, which frees its pixel memory before the result is returned.
            if (image != null) {
                image.recycle();
            }
            try {
                baos.close();
                return result;
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onCancelled() {
            MailEditActivity.this.mAsyncTask = null;
        }

        @Override
        protected void onPostExecute(List<AttachFileInfo> resultData) {
            MailEditActivity.this.mAsyncTask = null;
            MailEditActivity.this.dismissNetDialog();
            ActionSheetDialog actionSheet = MailEditActivity.this.createActionSheet();
            List<ActionSheetItem> list = new ArrayList<>(3);
            if (resultData != null) {
                // Choices are offered in order, small then middle. The loop stops at the first one
                // over the limit, so when the small version does not fit the middle one is not
                // offered either.
                Iterator<AttachFileInfo> it = resultData.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    final AttachFileInfo attach = it.next();
                    // Example with a 1024 KB limit and an existing 600 KB attachment: a new image
                    // whose small version is 300 KB and middle version 500 KB gets only the small
                    // choice, because 600 + 500 exceeds 1024.
                    if (!MailEditActivity.this.isValidAttachSizeWithoutRow(this.postion, attach.getSendData().length)) {
                        break;
                    }
                    ActionSheetItem sheetItem = new ActionSheetItem(attach.getFilename());
                    sheetItem.setActinListener(new OnActionFiredListener() {
                        @Override
                        public void onActionFired() {
                            // Choosing a compressed version stores its bytes as send data, so
                            // setAttachData does not re-read the full file from the Uri at send
                            // time.
                            ImageCompressTask.this.item.setSendData(attach.getSendData());
                            if (ImageCompressTask.this.postion == -1) {
                                MailEditActivity.this.mAttachList.add(ImageCompressTask.this.item);
                            }
                            MailEditActivity.this.showAttachListView();
                        }
                    });
                    list.add(sheetItem);
                }
            }
            // The original-size choice uses the byte count measured by AttachSizeTask, checked
            // against the same limit.
            boolean isEnable = MailEditActivity.this.isValidAttachSizeWithoutRow(this.postion, this.item.getSize());
            if (isEnable) {
                ActionSheetItem originalSizeItem = new ActionSheetItem(MailEditActivity.this.getString(AppResources.StringRes.MailEdit_CompressOrg) + " " + FileUtils.humanReadableByteCount(this.item.getSize()) + "B");
                originalSizeItem.setActinListener(new OnActionFiredListener() {
                    @Override
                    public void onActionFired() {
                        // Null send data marks the original. setAttachData then reads the whole
                        // file from its Uri just before a send or save.
                        ImageCompressTask.this.item.setSendData(null);
                        if (ImageCompressTask.this.postion == -1) {
                            MailEditActivity.this.mAttachList.add(ImageCompressTask.this.item);
                        }
                        MailEditActivity.this.showAttachListView();
                    }
                });
                list.add(originalSizeItem);
            }
            // When no choice fits within the limit, the size alert is shown instead of an empty
            // sheet, and the image is not attached.
            if (list.size() > 0) {
                actionSheet.setActionSheetItems(list);
                actionSheet.setLogoutButtonEnable(false);
                // The toolbar is disabled while the sheet is open. Both the cancel and the dismiss
                // callbacks re-enable it, whichever way the sheet closes.
                actionSheet.setOnCancelActionListener(new OnActionFiredListener() {
                    @Override
                    public void onActionFired() {
                        MailEditActivity.this.enableToolbar();
                    }
                });
                actionSheet.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        MailEditActivity.this.enableToolbar();
                    }
                });
                MailEditActivity.this.disableToolbar();
                actionSheet.show();
                return;
            }
            MailEditActivity.this.showAttachSizeAlert();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The upload directory is cleared only on a fresh start. After recreation it may still
        // hold files that restored attachments refer to.
        super.onCreate(savedInstanceState);
        internal_onCreate();
        if (savedInstanceState == null) {
            clearUploadDir();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the save hook registered in internal_onCreate, so that a later timeout cannot
        // call doSave on a destroyed screen.
        this.mApplication.deleteDoSaveListener();
    }

    /**
     * Builds the screen in this order: layout and header views, intent extras, sender and
     * recipient limit, recipients by send mode, click handlers for each field, attachments, the
     * body web view and quote buttons, the initial body text, then the save hook.
     * setSupportHtmlMailFlag runs first because setBody and getInlineMode read htmlMailSendFlag.
     */
    @Override
    protected void internal_onCreate() {
        setContentView(AppResources.LayoutRes.mailedit);
        setInstanceDataName();
        setSupportHtmlMailFlag();
        this.mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mMailHeaderContainer = (MailHeaderContainer) findViewById(AppResources.IdRes.Mail_Header_Container);
        this.mHeaderView = (ScrollView) this.mMailHeaderContainer.findViewById(AppResources.IdRes.MailDetail_Header);
        LinearLayout headerContents = (LinearLayout) this.mInflater.inflate(AppResources.LayoutRes.mailedit_header_contents, null);
        this.mHeaderView.addView(headerContents);
        this.mHeaderPadding = this.mMailHeaderContainer.findViewById(AppResources.IdRes.MailEdit_HeaderPadding);
        // The header padding is hidden while the quote is inline, and setNoInlineMode shows it.
        this.mHeaderPadding.setVisibility(View.GONE);
        this.mVerticalScrollBarView = findViewById(AppResources.IdRes.Mail_ScrollBar).findViewById(AppResources.IdRes.Mail_VScrollBar);
        this.mHorizentalScrollBarView = findViewById(AppResources.IdRes.Mail_ScrollBar).findViewById(AppResources.IdRes.Mail_HScrollBar);
        this.mEditButtons = (ViewGroup) findViewById(AppResources.IdRes.MailEdit_Buttons);
        this.mEditButton = (ImageButton) findViewById(AppResources.IdRes.MailEdit_eButton);
        this.mDelButton = (ImageButton) findViewById(AppResources.IdRes.MailEdit_dButton);
        this.mKeyBoardNavigation = (ViewGroup) findViewById(AppResources.IdRes.TextBoxModal_Navigation);
        this.mKeyBoardNavigation.setVisibility(View.GONE);
        // Keeps only accounts whose services are mail services. Later code calls get(0) on this
        // list, so at least one mail account is expected.
        this.mAccountList = ServiceFilters.getMailServiceList(getAccountList(), getServiceList());
        this.mProgressBar = (ProgressBar) findViewById(AppResources.IdRes.MailEdit_Progressbar);
        Intent intent = getIntent();
        this.mPageNo = intent.getIntExtra(MAIL_PAGE_NO_KEY, -1);
        this.mFromDraftList = intent.getBooleanExtra(FROMDRAFTMAILLIST_KEY, false);
        this.mServiceDraft = intent.getBooleanExtra(SERVICEDRAFT_KEY, false);
        this.mFixFromAddr = intent.getBooleanExtra(FIX_FROMADDR_KEY, false);
        this.mMeetingResponseData = (MeetingResponse) intent.getSerializableExtra(MEETINGRESPONSE_KEY);
        // Without SEND_MODE_KEY the screen composes a plain new mail (MODE_NORMAL, 1000).
        this.mSendMode = intent.getIntExtra(SEND_MODE_KEY, 1000);
        this.mIndex = intent.getIntExtra(CURRENT_INDEX_KEY, -1);
        this.mFromProviderNo = intent.getIntExtra(PROVIDER_NO_KEY, -1);
        boolean hasFromProviderNo = this.mFromProviderNo > -1;
        final DefaultMailConfig userSetting = this.mApplication.getUserSettingConfig();
        boolean hasDefaultMailProvider = userSetting.getDefaultMailProviderNo() > -1;
        // The intent's provider wins when no default mail provider is set or when a draft is being
        // edited. Otherwise the default provider wins, and with neither the first mail account is
        // used. Example: intent provider 5 and default 2 give 2 for a reply but 5 for a draft.
        if ((hasFromProviderNo && !hasDefaultMailProvider) || (hasFromProviderNo && (this.mFromDraftList || this.mServiceDraft))) {
            this.mTargetProviderNo = this.mFromProviderNo;
        } else if (hasDefaultMailProvider) {
            this.mTargetProviderNo = userSetting.getDefaultMailProviderNo();
        } else {
            this.mTargetProviderNo = this.mAccountList.get(0).getProviderNo();
        }
        this.mInitProviderNo = this.mTargetProviderNo;
        // The read-status updater is bound to this session and the initial sender; a later From
        // change does not rebind it.
        this.mMailReadUpdater = MailReadStatusUpdater.getInstance(getSessionId(), this.mTargetProviderNo);
        ServiceItem serviceItem = getServiceItem(this.mTargetProviderNo);
        // Example: a service reporting 50 gives a limit of 50. A value of -1, or no service item,
        // falls back to the LimitValidator length for mail_address_max.
        this.sMaxAddrSize = (serviceItem == null || serviceItem.getMaxRecipient() == -1) ? LimitValidator.getMaxLength(RequestParam.mail_address_max) : serviceItem.getMaxRecipient();
        // The single To address comes first and the list extras are appended after it, without
        // removing duplicates or checking the limit.
        String single = intent.getStringExtra(TO_ADDR_SINGLE);
        if (!StringUtil.isEmpty(single)) {
            this.mToList.add(single);
        }
        List<String> intentToList = getAddrListFromIntent(intent, TO_ADDR_LIST);
        if (intentToList != null) {
            this.mToList.addAll(intentToList);
        }
        List<String> intentCcList = getAddrListFromIntent(intent, CC_ADDR_LIST);
        if (intentCcList != null) {
            this.mCcList.addAll(intentCcList);
        }
        List<String> intentBccList = getAddrListFromIntent(intent, BCC_ADDR_LIST);
        if (intentBccList != null) {
            this.mBccList.addAll(intentBccList);
        }
        MailListResult mailList = (MailListResult) getGlobalObject("MailList");
        // With mIndex 0 or more, the global "MailList" must exist and hold that index. The reply
        // and forward branches below read mMailItem without a null check, so they depend on it
        // being set.
        if (this.mIndex >= 0) {
            this.mMailItem = mailList.getMailItemList().get(this.mIndex);
        } else {
            this.mMailItem = null;
        }
        int sendMode = this.mSendMode;
        // Reply modes seed To from Reply-To, or from the sender when there is none. Reply-all then
        // adds the original To and Cc. It skips the user's own address and duplicates and stops at
        // the recipient limit.
        if (sendMode != MODE_NORMAL) {
            if (sendMode == MODE_REPLY || sendMode == MODE_REPLY_QUOTE) {
                setReplyTo();
            } else if (sendMode == MODE_REPLY_ALL_QUOTE || sendMode == MODE_REPLY_ALL) {
                ServiceItem fromService = getServiceItem(this.mTargetProviderNo);
                String ownAddress = fromService.getMailAddress();
                setReplyTo();
                // remove(Object) drops one occurrence per call, so the loop is needed to clear
                // every copy of the user's own address that setReplyTo added.
                while (this.mToList.contains(ownAddress)) {
                    this.mToList.remove(ownAddress);
                }
                StringBuilder alertAddress = new StringBuilder();
                String alertAddrMsg = getString(AppResources.StringRes.MailEdit_AddrSizeOverRemoveAddr);
                boolean isMax = false;
                List<MailItem.MailAddress> toAddrList = this.mMailItem.getToAddressList();
                if (toAddrList != null) {
                    // The limit is checked again before each address until it first fails, and
                    // isMax then stays true. Example: limit 3, one Reply-To address and four other
                    // To addresses. Two are added (1 < 3, 2 < 3), and the last two go into the
                    // alert text.
                    for (MailItem.MailAddress toAddr : toAddrList) {
                        if (!isMax) {
                            isMax = !isValidAddrSize();
                        }
                        if (isMax) {
                            alertAddress.append(String.format(alertAddrMsg, toAddr.getAddress()));
                        } else {
                            String address = toAddr.getAddress();
                            if (!address.equals(ownAddress) && !this.mToList.contains(address)) {
                                this.mToList.add(address);
                            }
                        }
                    }
                }
                List<MailItem.MailAddress> ccAddrList = this.mMailItem.getCcAddressList();
                if (ccAddrList != null) {
                    for (MailItem.MailAddress ccAddr : ccAddrList) {
                        if (!isMax) {
                            isMax = !isValidAddrSize();
                        }
                        if (isMax) {
                            alertAddress.append(String.format(alertAddrMsg, ccAddr.getAddress()));
                        } else {
                            String ccAddress = ccAddr.getAddress();
                            if (!ccAddress.equals(ownAddress) && !this.mCcList.contains(ccAddress)) {
                                this.mCcList.add(ccAddress);
                            }
                        }
                    }
                }
                // The alert lists each address that was left out, each passed through the format
                // string, after the general message.
                if (alertAddress.length() > 0) {
                    String alertTitle = getString(AppResources.StringRes.MailEdit_AddrSizeOverTitle);
                    String alertMsg = getString(AppResources.StringRes.MailEdit_AddrSizeOverRemove) + alertAddress.toString();
                    showAlert(alertTitle, alertMsg);
                }
            } else if (sendMode == MODE_FORWARD) {
                // Forward takes the menu id from the intent but the folder from the source mail,
                // not from FOLDER_ID_KEY.
                this.mMenuId = (FolderType) intent.getSerializableExtra(MENU_ID_KEY);
                this.mFolderId = this.mMailItem.getFolderId();
            }
        } else {
            // Normal mode takes both the menu id and the folder from the intent.
            this.mMenuId = (FolderType) intent.getSerializableExtra(MENU_ID_KEY);
            this.mFolderId = intent.getStringExtra(FOLDER_ID_KEY);
            MailItem mailItem = this.mMailItem;
            // In normal mode a source mail, such as a draft, contributes its To, Cc and Bcc as
            // stored, with no limit or duplicate check.
            if (mailItem != null) {
                List<MailItem.MailAddress> toList = mailItem.getToAddressList();
                if (toList != null) {
                    for (MailItem.MailAddress toAddr : toList) {
                        this.mToList.add(toAddr.getAddress());
                    }
                }
                List<MailItem.MailAddress> ccList = this.mMailItem.getCcAddressList();
                if (ccList != null) {
                    for (MailItem.MailAddress ccAddr : ccList) {
                        this.mCcList.add(ccAddr.getAddress());
                    }
                }
                List<MailItem.MailAddress> bccList = this.mMailItem.getBccAddressList();
                if (bccList != null) {
                    for (MailItem.MailAddress bccAddr : bccList) {
                        this.mBccList.add(bccAddr.getAddress());
                    }
                }
            }
        }
        ImageButton fromAttrBtn = (ImageButton) findViewById(AppResources.IdRes.MailEdit_FromAddr).findViewById(AppResources.IdRes.MailEditAddr_AttrBtn);
        fromAttrBtn.setImageResource(AppResources.DrawableRes.mail_from);
        fromAttrBtn.setFocusable(false);
        fromAttrBtn.setClickable(false);
        ImageButton fromSelectBtn = (ImageButton) findViewById(AppResources.IdRes.MailEdit_FromAddr).findViewById(AppResources.IdRes.MailEditAddr_SelectBtn);
        fromSelectBtn.setImageResource(AppResources.DrawableRes.ic_menu_more);
        // Without from-selection the button stays visible but only loses focus. No click listener
        // is attached, so tapping it does nothing.
        if (!enableFromAddressSelection()) {
            fromSelectBtn.setFocusable(false);
        } else {
            fromSelectBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each mail account becomes a choice. Its value is the provider number as a
                    // string, and its text is the service address plus the account name when the
                    // address is known. The current sender is pre-checked. The picker result
                    // returns under RESULT_FOR_FROM.
                    int elementCount = MailEditActivity.this.mAccountList.size();
                    ArrayList<ChoiceItem> choiceItemList = new ArrayList<>(elementCount);
                    for (ServiceAccount sa : MailEditActivity.this.mAccountList) {
                        boolean isChecked = sa.getProviderNo() == MailEditActivity.this.mTargetProviderNo;
                        String mailAddress = MailEditActivity.this.getServiceItem(sa.getProviderNo()).getMailAddress();
                        String text = mailAddress != null ? mailAddress + "\n" + sa.getName() : sa.getName();
                        ChoiceItem ci = new ChoiceItem(text, Integer.toString(sa.getProviderNo()), isChecked);
                        choiceItemList.add(ci);
                    }
                    // Focus moves to the body view before the keyboard is hidden. Most handlers
                    // that open a sub-screen or sheet repeat this pair first.
                    MailEditActivity.this.mBodyView.requestFocus();
                    MailEditActivity mailEditActivity = MailEditActivity.this;
                    mailEditActivity.dismissInputMethodKey(mailEditActivity.mBodyBtn);
                    boolean enableMailSetting = userSetting.isDefaultMailProviderNoEnable();
                    // The default-provider setting decides which of the two radio picker
                    // activities opens; both receive the same extras.
                    Class cls = enableMailSetting ? MailSettingRadioModalActivity.class : RadioModalActivity.class;
                    Intent selectorIntent = new Intent(MailEditActivity.this, cls);
                    selectorIntent.putExtra("Title", MailEditActivity.this.getString(AppResources.StringRes.MailEdit_FromLabel));
                    selectorIntent.putExtra("SelectItemList", choiceItemList);
                    selectorIntent.putExtra("moveCode", 1);
                    MailEditActivity.this.startActivityForResult(selectorIntent, RESULT_FOR_FROM);
                }
            });
        }
        this.mFromAddr = (TextView) findViewById(AppResources.IdRes.MailEdit_FromAddr).findViewById(AppResources.IdRes.MaileditAddr_InputBtn);
        this.mFromAddr.setFocusable(false);
        setFromAddrText();
        ImageButton toAttrBtn = (ImageButton) findViewById(AppResources.IdRes.MailEdit_ToAddr).findViewById(AppResources.IdRes.MailEditAddr_AttrBtn);
        toAttrBtn.setImageResource(AppResources.DrawableRes.mail_to);
        toAttrBtn.setFocusable(false);
        toAttrBtn.setClickable(false);
        this.toSelectBtn = (ImageButton) findViewById(AppResources.IdRes.MailEdit_ToAddr).findViewById(AppResources.IdRes.MailEditAddr_SelectBtn);
        this.toSelectBtn.setImageResource(AppResources.DrawableRes.ic_menu_add);
        this.toSelectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding is refused once the combined count of To, Cc and Bcc reaches
                // sMaxAddrSize.
                if (!MailEditActivity.this.isValidAddrSize()) {
                    MailEditActivity.this.showAddrSizeAlert();
                    return;
                }
                MailEditActivity.this.mBodyView.requestFocus();
                MailEditActivity mailEditActivity = MailEditActivity.this;
                mailEditActivity.dismissInputMethodKey(mailEditActivity.mBodyBtn);
                // Opens the address source sheet for a new To address with base 100, and each
                // source adds its offset.
                MailEditActivity.this.prepareAddressSelectorActionSheet(RESULT_FOR_TO_NEW);
            }
        });
        this.toInput = (TextView) findViewById(AppResources.IdRes.MailEdit_ToAddr).findViewById(AppResources.IdRes.MaileditAddr_InputBtn);
        this.toInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MailEditActivity.this.isValidAddrSize()) {
                    MailEditActivity.this.showAddrSizeAlert();
                    return;
                }
                MailEditActivity.this.mBodyView.requestFocus();
                MailEditActivity mailEditActivity = MailEditActivity.this;
                mailEditActivity.dismissInputMethodKey(mailEditActivity.mBodyBtn);
                // The free-text box opens empty. Its result returns under 100, and
                // onActivityResult appends it only if it is not empty.
                Intent toIntent = new Intent(MailEditActivity.this, TextBoxModalActivity.class);
                toIntent.putExtra("TitleLabel", MailEditActivity.this.getString(AppResources.StringRes.MailEdit_ToLabel));
                toIntent.putExtra("PropertyType", RequestParam.to);
                toIntent.putExtra("InitialValue", "");
                MailEditActivity.this.startActivityForResult(toIntent, RESULT_FOR_TO_NEW);
            }
        });
        this.mToAddrContainer = (ViewGroup) findViewById(AppResources.IdRes.MailEdit_ToContainer);
        // Fills the To container from mToList. It must follow the container lookup above, and Cc
        // and Bcc repeat the same order.
        showAddressListView(1);
        ImageButton ccAttrBtn = (ImageButton) findViewById(AppResources.IdRes.MailEdit_CcAddr).findViewById(AppResources.IdRes.MailEditAddr_AttrBtn);
        ccAttrBtn.setImageResource(AppResources.DrawableRes.mail_cc);
        ccAttrBtn.setFocusable(false);
        ccAttrBtn.setClickable(false);
        this.ccSelectBtn = (ImageButton) findViewById(AppResources.IdRes.MailEdit_CcAddr).findViewById(AppResources.IdRes.MailEditAddr_SelectBtn);
        this.ccSelectBtn.setImageResource(AppResources.DrawableRes.ic_menu_add);
        this.ccSelectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MailEditActivity.this.isValidAddrSize()) {
                    MailEditActivity.this.showAddrSizeAlert();
                    return;
                }
                MailEditActivity.this.mBodyView.requestFocus();
                MailEditActivity mailEditActivity = MailEditActivity.this;
                mailEditActivity.dismissInputMethodKey(mailEditActivity.mBodyBtn);
                MailEditActivity.this.prepareAddressSelectorActionSheet(RESULT_FOR_CC_NEW);
            }
        });
        this.mCcAddrContainer = (ViewGroup) findViewById(AppResources.IdRes.MailEdit_CcContainer);
        this.ccInput = (TextView) findViewById(AppResources.IdRes.MailEdit_CcAddr).findViewById(AppResources.IdRes.MaileditAddr_InputBtn);
        this.ccInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MailEditActivity.this.isValidAddrSize()) {
                    MailEditActivity.this.showAddrSizeAlert();
                    return;
                }
                MailEditActivity.this.mBodyView.requestFocus();
                MailEditActivity mailEditActivity = MailEditActivity.this;
                mailEditActivity.dismissInputMethodKey(mailEditActivity.mBodyBtn);
                Intent ccIntent = new Intent(MailEditActivity.this, TextBoxModalActivity.class);
                ccIntent.putExtra("TitleLabel", MailEditActivity.this.getString(AppResources.StringRes.MailEdit_CcLabel));
                ccIntent.putExtra("PropertyType", RequestParam.cc);
                ccIntent.putExtra("InitialValue", "");
                MailEditActivity.this.startActivityForResult(ccIntent, RESULT_FOR_CC_NEW);
            }
        });
        showAddressListView(2);
        ImageButton bccAttrBtn = (ImageButton) findViewById(AppResources.IdRes.MailEdit_BccAddr).findViewById(AppResources.IdRes.MailEditAddr_AttrBtn);
        bccAttrBtn.setImageResource(AppResources.DrawableRes.mail_bcc);
        bccAttrBtn.setFocusable(false);
        bccAttrBtn.setClickable(false);
        this.bccSelectBtn = (ImageButton) findViewById(AppResources.IdRes.MailEdit_BccAddr).findViewById(AppResources.IdRes.MailEditAddr_SelectBtn);
        this.bccSelectBtn.setImageResource(AppResources.DrawableRes.ic_menu_add);
        this.bccSelectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MailEditActivity.this.isValidAddrSize()) {
                    MailEditActivity.this.showAddrSizeAlert();
                    return;
                }
                MailEditActivity.this.mBodyView.requestFocus();
                MailEditActivity mailEditActivity = MailEditActivity.this;
                mailEditActivity.dismissInputMethodKey(mailEditActivity.mBodyBtn);
                MailEditActivity.this.prepareAddressSelectorActionSheet(RESULT_FOR_BCC_NEW);
            }
        });
        this.bccInput = (TextView) findViewById(AppResources.IdRes.MailEdit_BccAddr).findViewById(AppResources.IdRes.MaileditAddr_InputBtn);
        this.bccInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MailEditActivity.this.isValidAddrSize()) {
                    MailEditActivity.this.showAddrSizeAlert();
                    return;
                }
                MailEditActivity.this.mBodyView.requestFocus();
                MailEditActivity mailEditActivity = MailEditActivity.this;
                mailEditActivity.dismissInputMethodKey(mailEditActivity.mBodyBtn);
                Intent bccIntent = new Intent(MailEditActivity.this, TextBoxModalActivity.class);
                bccIntent.putExtra("TitleLabel", MailEditActivity.this.getString(AppResources.StringRes.MailEdit_BccLabel));
                bccIntent.putExtra("PropertyType", RequestParam.bcc);
                bccIntent.putExtra("InitialValue", "");
                MailEditActivity.this.startActivityForResult(bccIntent, RESULT_FOR_BCC_NEW);
            }
        });
        this.mBccAddrContainer = (ViewGroup) findViewById(AppResources.IdRes.MailEdit_BcccContainer);
        showAddressListView(3);
        this.mSubjectBtn = (TextView) findViewById(AppResources.IdRes.MailEdit_SubjectInput);
        this.mSubjectBtn.setHint(AppResources.StringRes.MailEdit_Subject);
        this.mSubjectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MailEditActivity.this.mBodyView.requestFocus();
                MailEditActivity mailEditActivity = MailEditActivity.this;
                mailEditActivity.dismissInputMethodKey(mailEditActivity.mBodyBtn);
                Intent openIntent = new Intent(MailEditActivity.this, TextBoxModalActivity.class);
                String title = MailEditActivity.this.getString(AppResources.StringRes.MailEdit_SubjectLabel);
                // The subject box opens with the current text. RESULT_FOR_SUBJECT stores the
                // result in both mSubject and the view.
                String subject = MailEditActivity.this.mSubjectBtn.getText().toString();
                openIntent.putExtra("TitleLabel", title);
                openIntent.putExtra("PropertyType", RequestParam.subject);
                openIntent.putExtra("InitialValue", subject);
                MailEditActivity.this.startActivityForResult(openIntent, RESULT_FOR_SUBJECT);
            }
        });
        ((ImageButton) findViewById(AppResources.IdRes.MailEdit_AttachBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The attach button is blocked when local attachments are not allowed or the count
                // has reached getLocalFileMaxCount.
                if (!MailEditActivity.this.isValidAttachCount()) {
                    MailEditActivity.this.showAttachCountAlert();
                    return;
                }
                MailEditActivity.this.mBodyView.requestFocus();
                MailEditActivity mailEditActivity = MailEditActivity.this;
                mailEditActivity.dismissInputMethodKey(mailEditActivity.mBodyBtn);
                MailEditActivity.this.prepareAttachSelectorActionSheet();
            }
        });
        // Hides the attach button and stretches the subject field when the target provider cannot
        // attach local files.
        switchAttachBtn();
        this.mRequestingReadReceiptCB = (CheckBox) findViewById(AppResources.IdRes.MailEdit_RequestReadReceipt);
        this.mRequestingReadReceiptCB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MailEditActivity.this.mBodyView.requestFocus();
                MailEditActivity mailEditActivity = MailEditActivity.this;
                mailEditActivity.dismissInputMethodKey(mailEditActivity.mBodyBtn);
            }
        });
        // The read-receipt box starts hidden or visible, and checked or not, from the account
        // property and the service's support.
        changeRequestingReceiptCheckboxStatus();
        this.mUseStoredRecipientsCB = (CheckBox) findViewById(AppResources.IdRes.MailEdit_UseStoredRecipient);
        this.mUseStoredRecipientsCB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MailEditActivity.this.mBodyView.requestFocus();
                MailEditActivity mailEditActivity = MailEditActivity.this;
                mailEditActivity.dismissInputMethodKey(mailEditActivity.mBodyBtn);
            }
        });
        // Checking "use stored recipients" disables editing of every recipient row; unchecking
        // enables it again. The reply-to-all box below does the same.
        this.mUseStoredRecipientsCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MailEditActivity.this.changeEditRecipientSectionStatus(isChecked);
            }
        });
        // This must run after the recipients are seeded and before setUserStoredCheckboxVisible,
        // which reads isPassedMailTo.
        if (this.mToList.size() > 0) {
            this.isPassedMailTo = true;
        }
        setUserStoredCheckboxVisible();
        this.mOwnBccCB = (CheckBox) findViewById(AppResources.IdRes.MailEdit_BccToMe);
        this.mOwnBccCB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MailEditActivity.this.mBodyView.requestFocus();
                MailEditActivity mailEditActivity = MailEditActivity.this;
                mailEditActivity.dismissInputMethodKey(mailEditActivity.mBodyBtn);
                MailEditActivity.this.showConfirmBccDialog();
            }
        });
        this.mReplyToAllCB = (CheckBox) findViewById(AppResources.IdRes.MailEdit_ReplyToAll);
        setReplyAllCheckboxVisible();
        this.mReplyToAllCB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MailEditActivity.this.mBodyView.requestFocus();
                MailEditActivity mailEditActivity = MailEditActivity.this;
                mailEditActivity.dismissInputMethodKey(mailEditActivity.mBodyBtn);
            }
        });
        this.mReplyToAllCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MailEditActivity.this.changeEditRecipientSectionStatus(isChecked);
            }
        });
        // The Bcc-to-me box starts from the saved "BccState" preference, which a Yes in
        // showConfirmBccDialog sets.
        boolean isEnable = this.mAppPrefs.getBoolean("BccState", false);
        this.mOwnBccCB.setChecked(isEnable);
        final MailEditActivity self = this;
        this.mAttachListView = (ListView) findViewById(AppResources.IdRes.MailEdit_AttachList);
        this.mAttachListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                List<MailAttachment> attachList;
                // Adapter rows list the source mail's attachments first, so their count is
                // subtracted to get the index into mAttachList. Example: with two forwarded
                // attachments, a tap on row 3 addresses mAttachList entry 1.
                int pos = position;
                if (MailEditActivity.this.isVisibleAttach() && (attachList = MailEditActivity.this.mMailItem.getAttachList()).size() > 0) {
                    pos -= attachList.size();
                }
                // A row tagged "1" reopens the size choices for that attachment, after cancelling
                // any running task. Any other tag removes the entry and refreshes the list.
                if (((String) view.getTag()).equals("1")) {
                    MailEditActivity mailEditActivity = MailEditActivity.this;
                    mailEditActivity.showNetDialog("", mailEditActivity.getString(AppResources.StringRes.MailEdit_DialogMessage_Compress), true);
                    AttachFileInfo attachItem = MailEditActivity.this.mAttachList.get(pos);
                    if (MailEditActivity.this.mAsyncTask != null) {
                        MailEditActivity.this.mAsyncTask.cancel(true);
                    }
                    MailEditActivity.this.mAsyncTask = new ImageCompressTask(self, attachItem, position);
                    MailEditActivity.this.mAsyncTask.execute(attachItem.getUri());
                    return;
                }
                MailEditActivity.this.mAttachList.remove(pos);
                MailEditActivity.this.showAttachListView();
            }
        });
        this.mAttachAdapter = new AttachmentListAdapter(this, getScaleLevel(), this.mApplication);
        this.mAttachListView.setAdapter(this.mAttachAdapter);
        showAttachListView();
        this.mBodyBtn = (TextView) findViewById(AppResources.IdRes.MailEdit_BodyInput);
        this.mBodyBtn.setHint(AppResources.StringRes.MailEdit_Body);
        this.mBodyView = (ObservableWebView) findViewById(AppResources.IdRes.MailEdit_Body);
        // An empty page with an initial-scale viewport is loaded first, so the view holds a
        // document before setBody replaces it in inline mode.
        this.mBodyView.loadDataWithBaseURL(null, "<html><head><meta name=\"viewport\" id=\"viewport\" content=\"initial-scale=1\"></head><body></body></html>", "text/html", "UTF-8", null);
        this.mBodyView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps taps on links from navigating inside the body preview.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The body's bottom margin is applied again after each page finishes loading.
                MailEditActivity.this.mBodyView.setMarginBottom();
            }
        });
        this.mBodyView.setOnScrollChangedCallback(new ObservableWebView.ScrollCallback() {
            @Override
            public void onScroll(int dx, int dy) {
            }

            @Override
            public void onScrollAmount(int dx, int dy) {
                // Any scroll amount closes the header; reaching the top toggles it between open
                // and closed.
                MailEditActivity.this.mMailHeaderContainer.closeHeader();
            }

            @Override
            public void onScrollTop(int dx, int dy) {
                if (!MailEditActivity.this.mMailHeaderContainer.isOpened()) {
                    MailEditActivity.this.mMailHeaderContainer.openHeader();
                } else {
                    MailEditActivity.this.mMailHeaderContainer.closeHeader();
                }
            }

            @Override
            public void onScrollBottom(int dx, int dy) {
            }
        });
        this.mBodyView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the web view's own long-press
                // handling does not run.
                return MailEditActivity.this.isEnableCopyAndPaste();
            }
        });
        this.mBodyView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MailEditActivity mailEditActivity = MailEditActivity.this;
                mailEditActivity.performOnLostFocus(mailEditActivity.mBodyBtn);
                // Returning false leaves the touch to the web view after the text box loses focus.
                return false;
            }
        });
        String bodyStr = intent.getStringExtra(MAIL_BODY);
        String subjectStr = intent.getStringExtra(MAIL_SUBJECT);
        this.mApplication.isMcForGwLanchMode();
        this.mApplication.getServerVersion();
        int sendModeForSubject = this.mSendMode;
        // Reply modes build the subject through getDefaultSubject, which uses the meeting response
        // name for meeting responses. Forward fills the forward format with the original subject.
        // Other modes prefer the source mail's subject over the intent extra. A null original
        // subject counts as empty.
        if (sendModeForSubject == MODE_REPLY || sendModeForSubject == MODE_REPLY_QUOTE || sendModeForSubject == MODE_REPLY_ALL || sendModeForSubject == MODE_REPLY_ALL_QUOTE) {
            String subject = this.mMailItem.getSubject();
            subjectStr = getDefaultSubject(subject == null ? "" : subject);
        } else if (sendModeForSubject == MODE_FORWARD) {
            String subject = this.mMailItem.getSubject();
            if (subject == null) {
                subject = "";
            }
            subjectStr = String.format(getString(AppResources.StringRes.MailEdit_ForwardSubject), subject);
        } else {
            MailItem mailItem = this.mMailItem;
            if (mailItem != null) {
                subjectStr = mailItem.getSubject();
            }
        }
        // An empty subject leaves the view and mSubject untouched, so mSubject can stay null.
        if (!StringUtil.isEmpty(subjectStr)) {
            this.mSubjectBtn.setText(subjectStr);
            this.mSubject = subjectStr;
        }
        // Inline mode holds only for quote modes and forward with a non-empty source body. Only
        // then are the edit and delete buttons wired, the source loaded into the body view, and
        // the button bar shown.
        this.mInlineMode = getInlineMode();
        if (this.mInlineMode) {
            this.mDelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MailEditActivity.this.mBodyView.requestFocus();
                    MailEditActivity mailEditActivity = MailEditActivity.this;
                    mailEditActivity.dismissInputMethodKey(mailEditActivity.mBodyBtn);
                    String title = MailEditActivity.this.getString(AppResources.StringRes.YesNo_NoticeTitle);
                    String message = MailEditActivity.this.getString(AppResources.StringRes.YesNo_QuoteDelete_ConfirmMessage);
                    BaseActivity.YesNoListener listener = new BaseActivity.YesNoListener() {
                        @Override
                        public void performYes() {
                            // Yes drops the quote: inline mode ends, and setNoInlineMode turns a
                            // quote mode into its plain reply mode, so no quote is added at send
                            // or save.
                            MailEditActivity.this.mInlineMode = false;
                            MailEditActivity.this.setNoInlineMode();
                        }

                        @Override
                        public void performNo() {
                        }
                    };
                    MailEditActivity.this.showYesNoDialog(title, message, listener);
                }
            });
            this.mEditButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MailEditActivity.this.mBodyView.requestFocus();
                    MailEditActivity mailEditActivity = MailEditActivity.this;
                    mailEditActivity.dismissInputMethodKey(mailEditActivity.mBodyBtn);
                    String title = MailEditActivity.this.getString(AppResources.StringRes.YesNo_NoticeTitle);
                    String message = String.format(MailEditActivity.this.getString(AppResources.StringRes.YesNo_QuoteEdit_ConfirmMessage), 3000);
                    BaseActivity.YesNoListener listener = new BaseActivity.YesNoListener() {
                        @Override
                        public void performYes() {
                            // Yes copies the typed text and the quote into the editable body, cut
                            // to 3000 rows by lineRangeForLimit. It then leaves inline mode so
                            // that the quote is not appended a second time.
                            MailEditActivity.this.mBodyBtn.setText(MailEditActivity.this.getTextValue(true));
                            MailEditActivity.this.mInlineMode = false;
                            MailEditActivity.this.setNoInlineMode();
                        }

                        @Override
                        public void performNo() {
                        }
                    };
                    MailEditActivity.this.showYesNoDialog(title, message, listener);
                }
            });
            MailItem mailItem = this.mMailItem;
            if (mailItem != null) {
                setBody(mailItem);
            }
            // mBody keeps the raw intent body, while the editable text is set further below.
            this.mBody = bodyStr;
            this.mBodyView.setEmbeddedProgressBar(this.mProgressBar);
            this.mBodyView.setEmbeddedTitleBar(this.mHeaderView);
            // One-shot layout listener. Once the edit buttons are measured, their height becomes
            // the body's top margin, and the listener removes itself, using the older method name
            // before JELLY_BEAN.
            this.mEditButtons.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        MailEditActivity.this.mEditButtons.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        MailEditActivity.this.mEditButtons.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                    MailEditActivity.this.mBodyView.setMarginTop(MailEditActivity.this.mEditButtons.getHeight());
                }
            });
            this.mBodyView.setEmbeddedScrollBar(this.mVerticalScrollBarView, this.mHorizentalScrollBarView);
            this.mEditButtons.setVisibility(View.VISIBLE);
        }
        // Showing the keyboard focuses the text box, shows the Done bar and lets the header fill
        // its parent. Hiding it hides the bar, removes focus unless an action sheet is open, and
        // lays the header out again for the current mode.
        setKeyboardListener(new KeyboardVisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                if (visible) {
                    MailEditActivity mailEditActivity = MailEditActivity.this;
                    mailEditActivity.performOnGetForcus(mailEditActivity.mBodyBtn);
                    MailEditActivity.this.mKeyBoardNavigation.setVisibility(View.VISIBLE);
                    MailEditActivity.this.mHeaderView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
                    return;
                }
                MailEditActivity.this.mKeyBoardNavigation.setVisibility(View.GONE);
                if (MailEditActivity.this.mActionSheet == null) {
                    MailEditActivity mailEditActivity = MailEditActivity.this;
                    mailEditActivity.performOnLostFocus(mailEditActivity.mBodyBtn);
                }
                MailEditActivity.this.mHeaderView.invalidate();
                if (MailEditActivity.this.mInlineMode) {
                    MailEditActivity.this.mMailHeaderContainer.resize();
                } else {
                    MailEditActivity.this.setNoInlineMode();
                }
            }
        });
        View navigator = findViewById(AppResources.IdRes.TextBoxModal_Navigation);
        Button button = (Button) navigator.findViewById(AppResources.IdRes.Navigation_BackBtn);
        button.setVisibility(View.GONE);
        Button closeButton = (Button) navigator.findViewById(AppResources.IdRes.Navigation_DoneBtn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MailEditActivity.this.dismissInputMethodKey(v);
            }
        });
        this.mBodyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MailEditActivity.this.performOnGetForcus(v);
            }
        });
        this.mBodyBtn.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Action id 6 is EditorInfo.IME_ACTION_DONE. Returning false for other actions
                // leaves them to the default handling.
                if (actionId != 6) {
                    return false;
                }
                MailEditActivity.this.performOnLostFocus(v);
                return true;
            }
        });
        setToolbarItem();
        // Drafts restore their stored text body and mark the mail read. Other modes start from the
        // intent body, with the signature after three line breaks when insert position 0 is set.
        // Position 1 is added at send time by getMailSignatureEnd.
        if (this.mServiceDraft || this.mFromDraftList) {
            MailItem mailItem = this.mMailItem;
            if (mailItem != null && mailItem.getTextBody() != null) {
                this.mBodyBtn.setText(this.mMailItem.getTextBody().toString());
                setReadStatus(this.mMailItem);
            }
        } else {
            boolean signatureEnabled = this.mApplication.getEnableFlag();
            int inPos = this.mApplication.getInsertPosition();
            if (bodyStr == null) {
                bodyStr = "";
            }
            if (signatureEnabled && inPos == 0) {
                this.mBodyBtn.setText(bodyStr + "\n\n\n" + this.mApplication.getSignature().toString());
            } else {
                this.mBodyBtn.setText(bodyStr);
            }
        }
        this.mMailHeaderContainer.setHeaderStateListener(new MailHeaderContainer.HeaderStateListener() {
            @Override
            public boolean isOpen() {
                // Reports the header as open to the container in every case.
                return true;
            }

            @Override
            public void open() {
                // While the header is open, the body and its buttons cannot take focus, so key
                // navigation stays in the header. close makes them focusable again.
                MailEditActivity.this.mBodyView.setFocusable(false);
                MailEditActivity.this.mEditButton.setFocusable(false);
                MailEditActivity.this.mDelButton.setFocusable(false);
            }

            @Override
            public void close() {
                MailEditActivity.this.mBodyView.setFocusable(true);
                MailEditActivity.this.mEditButton.setFocusable(true);
                MailEditActivity.this.mDelButton.setFocusable(true);
            }
        });
        this.mBodyView.setNextFocusRightId(AppResources.IdRes.MailDetail_ShowBtn);
        // The body and buttons start unfocusable, which matches the open-header rule above.
        this.mBodyView.setFocusable(false);
        this.mEditButton.setFocusable(false);
        this.mDelButton.setFocusable(false);
        // The application calls this hook, and doSave decides between auto-saving, logging out or
        // nothing. The back, discard and success paths remove it before finishing, and onDestroy
        // also removes it.
        this.mApplication.setDoSaveListener(new OnActionFiredListener() {
            @Override
            public void onActionFired() {
                MailEditActivity.this.doSave();
            }
        });
        this.mBodyView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Only a width change, such as a rotation, lays the header out again; height
                // changes from the keyboard do not.
                if (right != oldRight) {
                    MailEditActivity.this.resizeHeader();
                }
            }
        });
    }

    /**
     * Inline mode only resizes the header container. Otherwise setNoInlineMode lays out the
     * full-height header again.
     */
    private void resizeHeader() {
        if (this.mInlineMode) {
            this.mMailHeaderContainer.resize();
        } else {
            setNoInlineMode();
        }
    }

    /**
     * Fills in send data just before a send or save. Entries with no bytes but a positive measured
     * size are read from their Uri, and unreadable ones are removed. Iterating from the end keeps
     * a removal from shifting entries not yet visited. Entries of size 0 without bytes stay as
     * they are.
     */
    private void setAttachData() {
        List<AttachFileInfo> list = this.mAttachList;
        if (list != null) {
            for (int i = list.size() - 1; i >= 0; i--) {
                AttachFileInfo item = this.mAttachList.get(i);
                byte[] sendData = item.getSendData();
                if ((sendData == null || sendData.length == 0) && item.getSize() > 0) {
                    byte[] readData = UriFileHelper.getInputStream(this, item.getUri());
                    if (readData != null) {
                        item.setSendData(readData);
                    } else {
                        this.mAttachList.remove(item);
                    }
                }
            }
        }
    }

    /**
     * Removes entry pos from the list for type 1, 2 or 3 and rebuilds that container. The rebuild
     * drops the last row and rewrites the others, so row i still shows entry i and keeps its code
     * base + i. Other types do nothing.
     */
    private void deleteAddressFromList(int type, int pos) {
        List<String> addrList;
        if (type != 1) {
            if (type != 2) {
                if (type == 3) {
                    addrList = this.mBccList;
                } else {
                    return;
                }
            } else {
                addrList = this.mCcList;
            }
        } else {
            addrList = this.mToList;
        }
        addrList.remove(pos);
        showAddressListView(type);
    }

    private void setNoInlineMode() {
        int sendMode = this.mSendMode;
        // Quote modes fall back to their plain reply modes. MODE_FORWARD is left unchanged, and
        // for it the cleared mInlineMode alone stops the quote.
        if (sendMode == MODE_REPLY_QUOTE) {
            this.mSendMode = MODE_REPLY;
        } else if (sendMode == MODE_REPLY_ALL_QUOTE) {
            this.mSendMode = MODE_REPLY_ALL;
        }
        // The header is made full size and visible, the edit buttons are hidden and the padding
        // shown, and every focus target in the body area loses focus.
        this.mHeaderView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        this.mHeaderView.setVisibility(View.VISIBLE);
        this.mEditButtons.setVisibility(View.GONE);
        this.mHeaderPadding.setVisibility(View.VISIBLE);
        this.mDelButton.setFocusable(false);
        this.mEditButton.setFocusable(false);
        this.mBodyView.setFocusable(false);
        ((ImageButton) this.mMailHeaderContainer.findViewById(AppResources.IdRes.MailDetail_ShowBtn)).setFocusable(false);
    }

    /**
     * Asks the server for the target provider's function list. postNetAccess stores the list, then
     * re-evaluates the attachments and the read-receipt box.
     */
    private void doAvailableFunctions() {
        ServiceRequest request = new ServiceRequest(getSessionId());
        request.setmProviderNo(this.mTargetProviderNo);
        startNetAccess(STATUS_GET_AVAILABLEFUNCTIONS, request);
    }

    /**
     * Returns null when the extra is absent, and each caller checks for that.
     */
    protected List<String> getAddrListFromIntent(Intent intent, String addrList) {
        return (List) intent.getSerializableExtra(addrList);
    }

    /**
     * Turns plain text into HTML-safe markup for display; setBody wraps the result with
     * convHTMLBody.
     */
    protected String getReplacedBody(String body) {
        String bodyStr = body == null ? "" : body;
        // "&" must be escaped first. Otherwise the "&" inside "&lt;" and the other entities would
        // be escaped again. Example: "a<b & c" becomes "a&lt;b &amp; c".
        String result = bodyStr.replaceAll("&", "&amp;").replaceAll("'", "&#39;").replaceAll("<", "&lt;").replaceAll(">", "&gt;").replaceAll("\"", "&quot;");
        // Each line feed then becomes a <br /> element, so the web view shows the original line
        // breaks.
        return Pattern.compile("\n").matcher(result).replaceAll("<br />");
    }

    /**
     * Loads the source mail into the body view. With an HTML body and HTML send supported, that
     * body is shown with zoom on. Otherwise a text body is escaped and wrapped by convHTMLBody,
     * with zoom off. With neither body, the empty string from getTextBody is loaded as it is.
     */
    public void setBody(MailItem item) {
        this.mMailItem = item;
        String body = getTextBody(item);
        if (item.getHTMLBody() == null || !this.htmlMailSendFlag) {
            if (item.getTextBody() != null) {
                this.mBodyView.setZoomControll(false);
                body = getReplacedBody(body);
                body = convHTMLBody(body);
            }
        } else {
            this.mBodyView.setZoomControll(true);
        }
        showProgressBar(false);
        this.mBodyView.loadDataWithBaseURL(null, body, "text/html", "UTF-8", null);
    }

    /**
     * Wraps escaped text in a full page with a viewport and styles for word wrapping and pre-wrap
     * spacing.
     */
    protected String convHTMLBody(String body) {
        return "<html><head><meta name=\"viewport\" id=\"viewport\" content=\"initial-scale=1\"><style type=\"text/css\">body {font-family: Helvetica Neue;font-size: 17px;word-wrap: break-word;-webkit-text-size-adjust:none;-webkit-nbsp-mode: space;}.moco_text {font-family: Helvetica Neue;white-space: pre-wrap;}</style></head><body><div id='moco_text'>" + body + "</div></body></html>";
    }

    /**
     * Local attachments need the target service to allow them, and at least one of local files,
     * service files or camera enabled in the application.
     */
    private boolean isEnableAttachLocalFile() {
        return ServiceFilters.isAvailableAttachLocalFile(getServiceItem(this.mTargetProviderNo)) && (this.mApplication.getLocalFileEnable() || this.mApplication.getServiceFileEnable() || this.mApplication.getAttachFromCamera());
    }

    /**
     * True for a forward, or a service draft, whose source mail has attachments. Those attachments
     * are then listed before the local ones.
     */
    private boolean isVisibleAttach() {
        MailItem draftMail;
        MailItem forwardedMail;
        boolean ret1 = false;
        if (this.mSendMode == MODE_FORWARD && (forwardedMail = this.mMailItem) != null && forwardedMail.getAttach() > 0) {
            ret1 = true;
        }
        boolean ret2 = false;
        if (this.mServiceDraft && (draftMail = this.mMailItem) != null && draftMail.getAttach() > 0) {
            ret2 = true;
        }
        return ret1 | ret2;
    }

    /**
     * true disables editing: the add buttons, the input fields and every row of the three
     * containers lose focus and clicks; false restores them.
     */
    private void changeEditRecipientSectionStatus(boolean disable) {
        this.toInput.setFocusable(!disable);
        this.toSelectBtn.setFocusable(!disable);
        this.toSelectBtn.setClickable(!disable);
        this.ccInput.setFocusable(!disable);
        this.ccSelectBtn.setFocusable(!disable);
        this.ccSelectBtn.setClickable(!disable);
        this.bccInput.setFocusable(!disable);
        this.bccSelectBtn.setFocusable(!disable);
        this.bccSelectBtn.setClickable(!disable);
        changeMailEditContainerStatus(this.mToAddrContainer, !disable);
        changeMailEditContainerStatus(this.mCcAddrContainer, !disable);
        changeMailEditContainerStatus(this.mBccAddrContainer, !disable);
    }

    /**
     * Each child of the container is cast to ViewGroup and must contain both the input and the
     * select view.
     */
    private void changeMailEditContainerStatus(ViewGroup container, boolean enableFlag) {
        int n = container.getChildCount();
        for (int i = 0; i < n; i++) {
            ViewGroup addressContainer = (ViewGroup) container.getChildAt(i);
            TextView viewAddr = (TextView) addressContainer.findViewById(AppResources.IdRes.MaileditAddr_InputBtn);
            ImageView selectBtn = (ImageButton) addressContainer.findViewById(AppResources.IdRes.MailEditAddr_SelectBtn);
            viewAddr.setFocusable(enableFlag);
            viewAddr.setClickable(enableFlag);
            selectBtn.setFocusable(enableFlag);
            selectBtn.setClickable(enableFlag);
        }
    }

    private boolean isMeetingResponseMail() {
        return this.mMeetingResponseData != null;
    }

    /**
     * Acts only when the intent named a provider whose function list is non-empty, and only in
     * reply-all modes. With a "ReplyToAll" function the box shows and recipient editing is
     * disabled at once. Otherwise the box hides and editing is enabled.
     */
    private void setReplyAllCheckboxVisible() {
        boolean hasFromDraftProviderNo = this.mFromProviderNo > -1;
        if (!hasFromDraftProviderNo) {
            return;
        }
        List<FunctionInfo> classes = getServiceItem(this.mFromProviderNo).getAvailableFunctions();
        if (classes != null && !classes.isEmpty()) {
            int sendMode = this.mSendMode;
            if (sendMode == MODE_REPLY_ALL || sendMode == MODE_REPLY_ALL_QUOTE) {
                for (FunctionInfo info : classes) {
                    if ("ReplyToAll".equals(info.getName())) {
                        this.mReplyToAllCB.setVisibility(View.VISIBLE);
                        changeEditRecipientSectionStatus(true);
                        return;
                    }
                }
                this.mReplyToAllCB.setVisibility(View.GONE);
                changeEditRecipientSectionStatus(false);
            }
        }
    }

    /**
     * Needs the intent's provider, To addresses present at start, and a non-empty function list.
     * For drafts, the box shows and disables recipient editing when "UseStoredRecipients" is
     * listed, and hides otherwise. Non-draft screens leave it as laid out.
     */
    private void setUserStoredCheckboxVisible() {
        boolean hasFromProviderNo = this.mFromProviderNo > -1;
        if (!hasFromProviderNo || !this.isPassedMailTo) {
            return;
        }
        ServiceItem serviceItem = getServiceItem(this.mFromProviderNo);
        List<FunctionInfo> classes = serviceItem.getAvailableFunctions();
        if (classes == null || classes.isEmpty()) {
            return;
        }
        if (this.mFromDraftList || this.mServiceDraft) {
            boolean isEnable = false;
            Iterator<FunctionInfo> it = classes.iterator();
            while (it.hasNext()) {
                if ("UseStoredRecipients".equals(it.next().getName())) {
                    isEnable = true;
                }
            }
            if (isEnable) {
                this.mUseStoredRecipientsCB.setVisibility(View.VISIBLE);
                changeEditRecipientSectionStatus(true);
                return;
            }
            this.mUseStoredRecipientsCB.setVisibility(View.GONE);
        }
    }

    /**
     * Runs when the Bcc-to-me box is tapped. Only the first time it is found checked is the notice
     * shown, and "BccConfirm" is stored before the dialog opens so that it never shows again. Yes
     * stores "BccState" true so that later screens start checked. commit writes synchronously.
     */
    private void showConfirmBccDialog() {
        if (!this.mAppPrefs.getBoolean("BccConfirm", false) && this.mOwnBccCB.isChecked()) {
            SharedPreferences.Editor editor = this.mAppPrefs.edit();
            editor.putBoolean("BccConfirm", true);
            editor.commit();
            String title = getString(AppResources.StringRes.YesNo_NoticeTitle);
            String message = getString(AppResources.StringRes.YesNo_BccConfirmMessage);
            BaseActivity.YesNoListener listener = new BaseActivity.YesNoListener() {
                @Override
                public void performYes() {
                    SharedPreferences.Editor prefs = MailEditActivity.this.mAppPrefs.edit();
                    prefs.putBoolean("BccState", true);
                    prefs.commit();
                }

                @Override
                public void performNo() {
                }
            };
            showYesNoDialog(title, message, listener);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK. When there is content, the draft or discard sheet opens and
        // super is skipped, so the screen stays until a sheet action finishes it. Otherwise the
        // save hook is removed and the default back handling runs.
        if (4 == keyCode) {
            if (isShowDraftActionSheet()) {
                showDraftActionSheet();
                return false;
            } else if (isShowDiscardMeetingResponseMailActionSheet()) {
                showDiscardMeetingResponseMailActionSheet();
                return false;
            } else {
                this.mApplication.deleteDoSaveListener();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Same decision as the hardware back key, for the toolbar's back action.
     */
    @Override
    protected boolean onBackActionFired() {
        if (isShowDraftActionSheet()) {
            showDraftActionSheet();
            return false;
        } else if (isShowDiscardMeetingResponseMailActionSheet()) {
            showDiscardMeetingResponseMailActionSheet();
            return false;
        } else {
            this.mApplication.deleteDoSaveListener();
            return super.onBackActionFired();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After a configuration change the Done bar is hidden and the text box loses focus; the
        // keyboard listener restores them when it opens again.
        this.mHeaderView.invalidate();
        this.mKeyBoardNavigation.setVisibility(View.GONE);
        performOnLostFocus(this.mBodyBtn);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The storage code checks the current grants rather than the result arrays. The camera
        // code goes to mFileChooserHandler, which startTakePicture created. The gallery code
        // checks the result arrays. An unknown code throws only in debug mode.
        if (requestCode == REQUEST_FOR_STORAGE_PERMISSION) {
            if (hasValidFeatureWithGrantedPermissions(PermissionHelper.currentGrantedPermissions(this, REQUIRED_PERMISSIONS))) {
                startOpenDocumentActivity();
            }
        } else if (requestCode == REQUEST_FOR_CAMERA) {
            this.mFileChooserHandler.handlePermissionResult(this, requestCode);
        } else if (requestCode == REQUEST_FOR_CLEAN_GALLERY_PERMISSION) {
            if (PermissionHelper.grantedPermissionsFromResult(permissions, grantResults).containsAll(getRequiredPermissionsForCleanGallery())) {
                startTakePicture();
            }
        } else if (isDebugMode()) {
            throw new RuntimeException("program error");
        }
    }

    @Override
    protected void onResume() {
        // Runs before super.onResume: focus the text box, lay out the header, fetch missing
        // functions, then adjust spell-check suggestions.
        performOnGetForcus(this.mBodyBtn);
        resizeHeader();
        int providerNo = this.mTargetProviderNo;
        // Fetches only for provider numbers above 0 that have no function list yet, with no
        // request running, a server that supports the call, and no earlier response code 290.
        if (providerNo > 0 && getServiceItem(providerNo).getAvailableFunctions() == null && !getOnNetAccess() && this.mApplication.isAvailableFunciontsServer() && !this.oautherror) {
            doAvailableFunctions();
        }
        // A return from a picker triggers the application focus call once.
        if (this.mAttachedFile) {
            this.mAttachedFile = false;
            SelrerexApplication.getChangeToSelrerexFocus();
        }
        // The spell-check setting is applied to the text box on every resume, so a change made
        // elsewhere takes effect here.
        if (isSpellChecking()) {
            setNoSuggestion(this.mBodyBtn);
        } else {
            removeNoSuggestion(this.mBodyBtn);
        }
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // A running attachment task is cancelled first. Its onPostExecute then never runs, so that
        // file is not attached and must be picked again.
        AsyncTask asyncTask = this.mAsyncTask;
        if (asyncTask != null) {
            asyncTask.cancel(true);
        }
        MailComposeData curData = new MailComposeData();
        curData.setSendMode(this.mSendMode);
        curData.setTargetProviderNo(this.mTargetProviderNo);
        curData.setToList(this.mToList);
        curData.setCcList(this.mCcList);
        curData.setBccList(this.mBccList);
        curData.setAttachList(this.mAttachList);
        curData.setSubject(this.mSubject);
        // Both the edited text and the raw intent body are stored, because mBody is not what the
        // text box shows.
        curData.setEditingBody(this.mBodyBtn.getText().toString());
        curData.setBody(this.mBody);
        curData.setMenuId(this.mMenuId);
        curData.setMailItem(this.mMailItem);
        curData.setMeetingResponseData(this.mMeetingResponseData);
        curData.setFileChooserHandler(this.mFileChooserHandler);
        // Compose state is kept in the application, keyed by this class, rather than in the
        // Bundle; onRestoreInstanceState reads it back with the same key.
        this.mApplication.saveInstance(getClass(), curData);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle outState) {
        super.onRestoreInstanceState(outState);
        // Accounts are recomputed, the saved fields restored, and every derived view rebuilt.
        // mFromProviderNo, mInitProviderNo and mIndex are not in MailComposeData; they keep the
        // values internal_onCreate read again from the same intent.
        this.mAccountList = ServiceFilters.getMailServiceList(getAccountList(), getServiceList());
        MailComposeData mailComposeData = (MailComposeData) this.mApplication.restoreInstance(getClass());
        this.mSendMode = mailComposeData.getSendMode();
        this.mTargetProviderNo = mailComposeData.getTargetProviderNo();
        this.mToList = mailComposeData.getToList();
        this.mCcList = mailComposeData.getCcList();
        this.mBccList = mailComposeData.getBccList();
        this.mAttachList = mailComposeData.getAttachList();
        this.mSubject = mailComposeData.getSubject();
        this.mBody = mailComposeData.getBody();
        this.mMenuId = mailComposeData.getMenuId();
        this.mMailItem = mailComposeData.getMailItem();
        this.mMeetingResponseData = mailComposeData.getMeetingResponseData();
        this.mFileChooserHandler = mailComposeData.getFileChooserHandler();
        setFromAddrText();
        showAddressListView(1);
        showAddressListView(2);
        showAddressListView(3);
        showAttachListView();
        switchAttachBtn();
        setReplyAllCheckboxVisible();
        setUserStoredCheckboxVisible();
        this.mSubjectBtn.setText(this.mSubject);
        this.mBodyBtn.setText(mailComposeData.getEditingBody());
        // Inline mode is recomputed from the restored send mode and source mail, and the header is
        // switched accordingly.
        this.mInlineMode = getInlineMode();
        if (!this.mInlineMode) {
            setNoInlineMode();
        }
    }

    /**
     * Called by the application hook. It acts only after a timeout and only once. With content,
     * doSaveMail runs in auto-save mode, which saves in the background and then logs out. Without
     * content, it logs out directly. Returns true when it started either.
     */
    protected boolean doSave() {
        if (!isEmptyData() && this.mApplication.isTimeoutOccured() && !this.mAutoSave) {
            this.mAutoSave = true;
            doSaveMail(false);
            return true;
        }
        if (isEmptyData() && this.mApplication.isTimeoutOccured() && !this.mAutoSave) {
            this.mApplication.doLogoutBackground();
            return true;
        }
        return false;
    }

    @Override
    protected boolean postNetAccess(int status, ApiResponse response) {
        // When the base handling returns false, false is returned and nothing below runs.
        if (!super.postNetAccess(status, response)) {
            return false;
        }
        dismissNetDialog();
        if (status == STATUS_SAVE_MAIL || status == STATUS_SAVE_MAIL_FORCE || status == STATUS_SAVE_MAILV1_1) {
            // At the draft limit, Yes repeats the save with force, and No keeps the screen open
            // with its content.
            if (response.getCode() == RESPONSE_CODE_MAX_DRAFT) {
                String title = getString(AppResources.StringRes.YesNo_SaveMailForceTitle);
                String message = getString(AppResources.StringRes.YesNo_SaveMailForceMessage);
                BaseActivity.YesNoListener listener = new BaseActivity.YesNoListener() {
                    @Override
                    public void performYes() {
                        MailEditActivity.this.doSaveMail(true);
                    }

                    @Override
                    public void performNo() {
                    }
                };
                showYesNoDialog(title, message, listener);
            } else {
                // Otherwise the response is a MailListResult. From the draft list it is returned
                // as "DraftList" so the caller can refresh, and the screen closes.
                MailListResult result = (MailListResult) response;
                if (this.mFromDraftList) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("DraftList", result);
                    setResult(RESULT_OK, resultIntent);
                } else {
                    setResult(RESULT_OK);
                }
                this.mApplication.deleteDoSaveListener();
                finish();
            }
            // Runs after every save result, including the draft-limit prompt.
            clearUploadDir();
        } else if (status == STATUS_SEND_MAIL || status == STATUS_SEND_MEETINGRESPONSE || status == STATUS_FORWARD_MAIL) {
            // A meeting response asks the caller to refresh its list and names the answered
            // message id.
            if (status == STATUS_SEND_MEETINGRESPONSE) {
                Log.v(getClass().getSimpleName(), "STATUS_SEND_MEETINGRESPONSE");
                Log.v(getClass().getSimpleName(), "mRequestCode:" + this.mRequestCode);
                Intent resultIntent = new Intent();
                resultIntent.putExtra("RefreshList", true);
                resultIntent.putExtra("MessageId", this.mMailItem.getMessageId());
                setResult(RESULT_OK, resultIntent);
            } else if (response instanceof MailListResult2) {
                MailListResult2 post = (MailListResult2) response;
                // A mistransmission check map means the server wants confirmation. The nudge
                // screen opens and this screen stays; its result sends again without the check.
                if (post.getPreventMistransmissionCheckResultMap() != null) {
                    Intent nudgeScreen = new Intent(this, MailNudgeScreenActivity.class);
                    nudgeScreen.putExtra("NudgeScreenData", response);
                    startActivityForResult(nudgeScreen, RESULT_FOR_NUDGESCREEN_RESULT);
                    return true;
                }
                // A service draft returns the new list and the message id without clearing the
                // upload directory. Plain sends clear it.
                if (this.mServiceDraft) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("DraftList", post);
                    resultIntent.putExtra("MessageId", this.mMailItem.getMessageId());
                    setResult(RESULT_OK, resultIntent);
                } else {
                    clearUploadDir();
                    setResult(RESULT_OK);
                }
            } else {
                clearUploadDir();
                setResult(RESULT_OK);
            }
            finish();
        } else if (status == STATUS_GET_CONTACT_MENU) {
            MenuTree dest = (MenuTree) response;
            List<FolderItem> menuItems = dest.getMenus();
            // With the modern address UI and exactly one contact menu, the menu list is skipped
            // and that folder opens directly. mRequestCode is reused so that the chosen address
            // lands in the right list.
            if (getSelrerexApplication().isSettingAddressModernUI() && menuItems != null && menuItems.size() == 1) {
                int providerNo = dest.getProviderNo();
                FolderItem folderItem = menuItems.get(0);
                String folderId = folderItem.getFolderId();
                startCardModernUI(folderItem.getFolderType(), providerNo, folderId, folderItem.getName(), dest.getUrl(), "Select", this.mRequestCode);
                return true;
            }
            Intent contactMenuIntent = new Intent(this, ContactMenuListActivity.class);
            if (getSelrerexApplication().isSettingAddressModernUI()) {
                contactMenuIntent = new Intent(this, getSelrerexApplication().dispatchActivity(SelrerexApplication.ActivityDestination.CONTACT_MENU_LIST_ACTIVITY));
            }
            contactMenuIntent.putExtra(FOLDER_DATA_KEY, dest);
            startActivityForResult(contactMenuIntent, this.mRequestCode);
        } else if (status == STATUS_GET_AVAILABLEFUNCTIONS) {
            // The function list is stored on the service item even when null. Local attachments
            // are cleared if the new list forbids them. The read-receipt box and attach button
            // then follow the new list.
            ServiceItem serviceItem = getServiceItem(this.mTargetProviderNo);
            List<FunctionInfo> serviceFunctions = ((ServiceResponse) response).getAvailableFunctions();
            if (response != null && serviceFunctions != null) {
                setServiceAvailableFunctions(serviceItem.getProviderNo(), serviceFunctions);
            }
            serviceItem.setAvailableFunctions(serviceFunctions);
            if (!isEnableAttachLocalFile()) {
                clearUploadDir();
                this.mAttachList.clear();
                showAttachListView();
            }
            changeRequestingReceiptCheckboxStatus();
            switchAttachBtn();
        }
        return true;
    }

    /**
     * Shows the address UI warning when the interface type is 0.
     */
    protected void startAddressTree(Integer providerNo, int requestCode) {
        if (getSelrerexApplication().getUserInterfaceType() == 0) {
            showAlert(AppResources.StringRes.empty, AppResources.StringRes.Alert_AddressUISettingWarning);
        }
    }

    /**
     * Maps each status to one call. The three save variants, send, meeting response and forward go
     * to NewMailAction. The contact menu goes to the provider's service, and available functions
     * go to ServiceApi. Any other status goes to the base class.
     */
    @Override
    protected ApiResponse doNetAccess(int responseContext, ApiRequest request) throws McopBaseException {
        NewMailAction mailAction = (NewMailAction) getDataAccessInstance(NewMailAction.class);
        if (responseContext != STATUS_SAVE_MAIL) {
            if (responseContext != STATUS_SAVE_MAILV1_1) {
                if (responseContext != STATUS_SAVE_MAIL_FORCE) {
                    if (responseContext != STATUS_SEND_MAIL) {
                        if (responseContext == STATUS_SEND_MEETINGRESPONSE) {
                            return mailAction.sendMeetingResponse((OutgoingMail) request);
                        }
                        if (responseContext != STATUS_FORWARD_MAIL) {
                            if (responseContext != STATUS_GET_CONTACT_MENU) {
                                if (responseContext != STATUS_GET_AVAILABLEFUNCTIONS) {
                                    return super.doNetAccess(responseContext, request);
                                }
                                return getAvailableFunctions((ServiceRequest) request);
                            }
                            return getContactMenu((FolderSearchRequest) request);
                        }
                        return mailAction.forwardMail((OutgoingMail) request);
                    }
                    return mailAction.sendMail((OutgoingMail) request);
                }
                return mailAction.saveMailForce((OutgoingMail) request);
            }
            return mailAction.saveMailV1_1((OutgoingMail) request);
        }
        return mailAction.saveMail((OutgoingMail) request);
    }

    protected ServiceResponse getAvailableFunctions(ServiceRequest request) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        return ((ServiceApi) getDataAccessInstance(ServiceApi.class)).getAvailableFunctions(request);
    }

    /**
     * Picks the contact service from the target provider's URI. A missing service item, or any URI
     * other than the two handled, yields null.
     */
    private MenuTree getContactMenu(FolderSearchRequest request) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        MenuTree response = null;
        ServiceItem sItem = getServiceItem(this.mTargetProviderNo);
        if (sItem == null) {
            return null;
        }
        String sUri = sItem.getUri();
        if (sUri.equals("Exchange.do")) {
            ExchangeService exchangeService = (ExchangeService) getDataAccessInstance(ExchangeService.class);
            response = exchangeService.getContactMenu(request);
        } else if (sUri.equals("Notes.do")) {
            NotesService notesService = (NotesService) getDataAccessInstance(NotesService.class);
            response = notesService.getContactMenu(request);
        }
        return response;
    }

    /**
     * Alert helpers that pair a localized title with a message; each only shows the alert and
     * changes no state.
     */
    protected void showAddrSizeAlert() {
        String title = getString(AppResources.StringRes.MailEdit_AddrSizeOverTitle);
        String message = getString(AppResources.StringRes.MailEdit_AddrSizeOverMessage);
        showAlert(title, message);
    }

    protected void showAttachCountAlert() {
        String title = getString(AppResources.StringRes.MailEdit_AttachCountOverTitle);
        String message = getString(AppResources.StringRes.MailEdit_AttachCountOverMessage);
        showAlert(title, message);
    }

    protected void showFailedAttachAlert() {
        String title = getString(AppResources.StringRes.MailEdit_GetFileErrorTitle);
        String message = getString(AppResources.StringRes.MailEdit_GetFileErrorMessage);
        showAlert(title, message);
    }

    protected void showAttachUnsupportedAlert() {
        String title = getString(AppResources.StringRes.MailEdit_UnsupportedFileTitle);
        String message = getString(AppResources.StringRes.MailEdit_UnsupportedFileMessage);
        showAlert(title, message);
    }

    protected void showAttachSizeAlert() {
        String title = getString(AppResources.StringRes.MailEdit_AttachSizeOverTitle);
        String message = getString(AppResources.StringRes.MailEdit_AttachSizeOverMessage);
        showAlert(title, message);
    }

    /**
     * Checked before an address is added. Example: with limit 3, two addresses still allow a third
     * (2 < 3), and three refuse a fourth.
     */
    protected boolean isValidAddrSize() {
        int sum = this.mToList.size() + this.mCcList.size() + this.mBccList.size();
        return sum < this.sMaxAddrSize;
    }

    /**
     * Requires local attachments to be allowed and fewer than getLocalFileMaxCount entries already
     * in mAttachList.
     */
    protected boolean isValidAttachCount() {
        return isEnableAttachLocalFile() && this.mAttachList.size() < this.mApplication.getLocalFileMaxCount();
    }

    /**
     * Size check for a new file, which skips no existing row.
     */
    private boolean isValidAttachSize(int addItemSize) {
        return isValidAttachSizeWithoutRow(-1, addItemSize);
    }

    /**
     * The limit is getLocalFileMaxSize kilobytes times 1024, and the sum leaves out row postion.
     * Example: a limit of 1024 gives 1,048,576 bytes. An existing 600,000 plus a new 500,000
     * fails, but replacing that 600,000-byte row with 500,000 passes. False whenever local
     * attachments are disallowed.
     */
    private boolean isValidAttachSizeWithoutRow(int postion, int addItemSize) {
        if (!isEnableAttachLocalFile()) {
            return false;
        }
        long attachSize = getAttachSizeWithoutRow(postion);
        return attachSize + addItemSize <= this.mApplication.getLocalFileMaxSize() * 1024L;
    }

    /**
     * Offers the camera when the application allows it, and file picking when local files are
     * enabled. Each item asks for its permission first when needed and continues in
     * onRequestPermissionsResult. The sheet is shown even when neither item applies.
     */
    protected void prepareAttachSelectorActionSheet() {
        ActionSheetDialog actionSheet = createActionSheet();
        List<ActionSheetItem> list = new ArrayList<>(2);
        ActionSheetItem camera = new ActionSheetItem(getString(AppResources.StringRes.MailEdit_UseCamera));
        camera.setActinListener(new OnActionFiredListener() {
            @Override
            public void onActionFired() {
                MailEditActivity hostActivity = MailEditActivity.this;
                List<String> permissions = new ArrayList<>();
                permissions.addAll(MailEditActivity.this.getRequiredPermissionsForCleanGallery());
                // An empty permission list, true on devices other than that model, starts capture
                // at once.
                if (permissions.size() == 0 || PermissionHelper.hasPermissions(hostActivity, permissions)) {
                    MailEditActivity.this.startTakePicture();
                } else {
                    ActivityCompat.requestPermissions(hostActivity, permissions.toArray(new String[0]), MailEditActivity.REQUEST_FOR_CLEAN_GALLERY_PERMISSION);
                }
            }
        });
        if (this.mApplication.getAttachFromCamera()) {
            list.add(camera);
        }
        ActionSheetItem file = new ActionSheetItem(getString(AppResources.StringRes.MailEdit_AttachFire));
        file.setActinListener(new OnActionFiredListener() {
            @Override
            public void onActionFired() {
                // Starts the document picker directly when storage read is already granted;
                // otherwise the picker opens after the grant.
                if (MailEditActivity.hasValidFeatureWithGrantedPermissions(PermissionHelper.currentGrantedPermissions(MailEditActivity.this, MailEditActivity.REQUIRED_PERMISSIONS))) {
                    MailEditActivity.this.startOpenDocumentActivity();
                } else {
                    ActivityCompat.requestPermissions(MailEditActivity.this, MailEditActivity.REQUIRED_PERMISSIONS.toArray(new String[0]), MailEditActivity.REQUEST_FOR_STORAGE_PERMISSION);
                }
            }
        });
        if (this.mApplication.getLocalFileEnable()) {
            list.add(file);
        }
        actionSheet.setActionSheetItems(list);
        actionSheet.setLogoutButtonEnable(false);
        showActionSheet(actionSheet);
    }

    /**
     * Builds the address source sheet for base 100, 200 or 300. It adds one entry per address-list
     * service and per address service, global address and contact entries for the two mail URIs
     * handled, and the card list when "Card.do" is active. No sheet appears when nothing applies.
     */
    protected void prepareAddressSelectorActionSheet(final int requestCode) {
        boolean isExchange = false;
        boolean isNotes = false;
        final ServiceItem serviceItem = getServiceItem(this.mTargetProviderNo);
        // Both flags are set together, so a provider with either URI gets both the global address
        // entry and the contact list entry.
        if ("Exchange.do".equals(serviceItem.getUri()) || "Notes.do".equals(serviceItem.getUri())) {
            isExchange = true;
            isNotes = true;
        }
        boolean isCardEnable = isServiceActive("Card.do");
        ActionSheetDialog actionSheet = createActionSheet();
        List<ActionSheetItem> list = new ArrayList<>(3);
        for (ServiceItem service : getServiceList()) {
            if (service.getUri().equals("Mss.do")) {
                ActionSheetItem mss = new ActionSheetItem(getString(AppResources.StringRes.MailEdit_AddressListAction));
                // The address-list service reports back under base + 4000, for example 4100 for
                // To.
                final int addressRequestCode = requestCode + RESULT_FOR_MSS_LIST_OFFSET;
                mss.setActinListener(new OnActionFiredListener() {
                    @Override
                    public void onActionFired() {
                        Intent mssIntent = new Intent(MailEditActivity.this, MssHolderListActivity.class);
                        MailEditActivity.this.startActivityForResult(mssIntent, addressRequestCode);
                    }
                });
                list.add(mss);
            } else if (service.getUri().equals("Address.do")) {
                final Integer providerNo = service.getProviderNo();
                ActionSheetItem address = new ActionSheetItem(service.getName());
                address.setActinListener(new OnActionFiredListener() {
                    @Override
                    public void onActionFired() {
                        MailEditActivity.this.startAddressTree(providerNo, requestCode + RESULT_FOR_ADDRESS_LIST_OFFSET);
                        // Blocks focus in the header while the address tree is open.
                        MailEditActivity.this.mMailHeaderContainer.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                    }
                });
                list.add(address);
            }
        }
        if (isExchange) {
            ActionSheetItem global = new ActionSheetItem(getString(AppResources.StringRes.MailEdit_GlobalAddressAction));
            global.setActinListener(new OnActionFiredListener() {
                @Override
                public void onActionFired() {
                    // With the modern UI, the GALCONTACT folder opens in the card UI under base +
                    // 6000, which onActivityResultForAddressList handles. Otherwise an empty
                    // GALCONTACT ContactListResult goes to CardListActivity under base + 1000.
                    if (MailEditActivity.this.getSelrerexApplication().isSettingAddressModernUI()) {
                        int addressRequestCode = requestCode + RESULT_FOR_ADDRESS_LIST_OFFSET;
                        MailEditActivity.this.startCardModernUI(FolderType.GALCONTACT, serviceItem.getProviderNo(), "", null, serviceItem.getUri(), "Select", addressRequestCode);
                        return;
                    }
                    ContactListResult galResponse = new ContactListResult();
                    galResponse.setCardList(new ArrayList<>());
                    galResponse.setProviderNo(serviceItem.getProviderNo());
                    galResponse.setFolderId(null);
                    galResponse.setMenuId(FolderType.GALCONTACT);
                    galResponse.setUrl(serviceItem.getUri());
                    galResponse.setTotal(0);
                    Intent cardListIntent = new Intent(MailEditActivity.this, CardListActivity.class);
                    cardListIntent.putExtra("Mode", 3);
                    cardListIntent.putExtra("CardListResponse", galResponse);
                    cardListIntent.putExtra("AddressSelect", true);
                    MailEditActivity.this.startActivityForResult(cardListIntent, requestCode + RESULT_FOR_GLOBAL_ADDRESS_OFFSET);
                }
            });
            list.add(global);
        }
        if (isNotes) {
            ActionSheetItem contacts = new ActionSheetItem(getString(AppResources.StringRes.MailEdit_ContactListAction));
            contacts.setActinListener(new OnActionFiredListener() {
                @Override
                public void onActionFired() {
                    int addressOffset;
                    if (MailEditActivity.this.getSelrerexApplication().isSettingAddressModernUI()) {
                        addressOffset = RESULT_FOR_ADDRESS_LIST_OFFSET;
                    } else {
                        addressOffset = RESULT_FOR_CONTACT_LIST_OFFSET;
                    }
                    // The request code is kept in mRequestCode because the contact menu is fetched
                    // over the network first, and postNetAccess later opens the screen with it.
                    MailEditActivity.this.mRequestCode = requestCode + addressOffset;
                    FolderSearchRequest req = new FolderSearchRequest(MailEditActivity.this.getSessionId(), MailEditActivity.this.mTargetProviderNo);
                    MailEditActivity mailEditActivity = MailEditActivity.this;
                    mailEditActivity.showNetDialog(mailEditActivity.getString(AppResources.StringRes.NetDialog_GetContactMenu));
                    MailEditActivity.this.startNetAccess(MailEditActivity.STATUS_GET_CONTACT_MENU, req);
                }
            });
            list.add(contacts);
        }
        // The card list reports back under base + 3000, for example 3200 for Cc.
        if (isCardEnable) {
            ActionSheetItem card = new ActionSheetItem(getString(AppResources.StringRes.MailEdit_CardListAction));
            card.setActinListener(new OnActionFiredListener() {
                @Override
                public void onActionFired() {
                    Intent cardIntent = new Intent(MailEditActivity.this, CardListActivity.class);
                    cardIntent.putExtra("Mode", 1);
                    cardIntent.putExtra("AddressSelect", true);
                    MailEditActivity.this.startActivityForResult(cardIntent, requestCode + RESULT_FOR_CARD_LIST_OFFSET);
                }
            });
            list.add(card);
        }
        // Without any entry the method returns and no empty sheet is shown.
        if (list.size() <= 0) {
            return;
        }
        actionSheet.setActionSheetItems(list);
        actionSheet.setLogoutButtonEnable(false);
        showActionSheet(actionSheet);
    }

    /**
     * Inflates one address row for type 1, 2 or 3 and inserts it before the container's input row.
     * Its icon opens the move sheet, its text opens the edit box under base + index, and its
     * delete button removes that entry. Other types add nothing.
     */
    protected void addAddressList(final int type, ViewGroup container, String addr) {
        int hint;
        int iconResId;
        int resultBase;
        RequestParam paramType;
        List<String> list;
        if (type != 1) {
            if (type != 2) {
                if (type == 3) {
                    iconResId = AppResources.DrawableRes.mail_bcc;
                    hint = AppResources.StringRes.MailEdit_BccLabel;
                    resultBase = RESULT_FOR_BCC_BASE;
                    paramType = RequestParam.bcc;
                    list = this.mBccList;
                } else {
                    return;
                }
            } else {
                iconResId = AppResources.DrawableRes.mail_cc;
                hint = AppResources.StringRes.MailEdit_CcLabel;
                resultBase = RESULT_FOR_CC_BASE;
                paramType = RequestParam.cc;
                list = this.mCcList;
            }
        } else {
            iconResId = AppResources.DrawableRes.mail_to;
            hint = AppResources.StringRes.MailEdit_ToLabel;
            resultBase = RESULT_FOR_TO_BASE;
            paramType = RequestParam.to;
            list = this.mToList;
        }
        final List<String> toList = list;
        final RequestParam enumParam = paramType;
        final int titleResId = hint;
        // index equals the number of address rows present, because the last child is the input
        // row. Example: a To container with two address rows has three children, so the new row
        // gets index 2, code 101 + 2 = 103, and goes in before the input row.
        final int index = container.getChildCount() - 1;
        final int requestCode = resultBase + index;
        ViewGroup item = (ViewGroup) this.mInflater.inflate(AppResources.LayoutRes.mailedit_addr, container, false);
        ImageButton attribute = (ImageButton) item.findViewById(AppResources.IdRes.MailEditAddr_AttrBtn);
        attribute.setImageResource(iconResId);
        attribute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MailEditActivity.this.mBodyView.requestFocus();
                MailEditActivity mailEditActivity = MailEditActivity.this;
                mailEditActivity.dismissInputMethodKey(mailEditActivity.mBodyBtn);
                // The icon opens the sheet that moves this entry to another list.
                MailEditActivity.this.showAttrActionSheet(index, type);
            }
        });
        TextView address = (TextView) item.findViewById(AppResources.IdRes.MaileditAddr_InputBtn);
        address.setText(addr);
        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String initialAddress;
                MailEditActivity.this.mBodyView.requestFocus();
                MailEditActivity mailEditActivity = MailEditActivity.this;
                mailEditActivity.dismissInputMethodKey(mailEditActivity.mBodyBtn);
                // The list is read when the row is clicked, so the box opens with the current
                // address at that position, or empty if the list is now shorter.
                if (toList == null || toList.size() <= index) {
                    initialAddress = "";
                } else {
                    initialAddress = toList.get(index);
                }
                Intent textBoxIntent = new Intent(MailEditActivity.this, TextBoxModalActivity.class);
                textBoxIntent.putExtra("TitleLabel", MailEditActivity.this.getString(titleResId));
                textBoxIntent.putExtra("PropertyType", enumParam);
                textBoxIntent.putExtra("InitialValue", initialAddress);
                MailEditActivity.this.startActivityForResult(textBoxIntent, requestCode);
            }
        });
        ImageButton selectButton = (ImageButton) item.findViewById(AppResources.IdRes.MailEditAddr_SelectBtn);
        selectButton.setImageResource(AppResources.DrawableRes.ic_menu_delete);
        // The delete button keeps its own copies of type and index; these stay valid because rows
        // are only ever removed from the end.
        selectButton.setOnClickListener(new View.OnClickListener() {
            private int targetMode = type;
            private int targetIndex = index;

            @Override
            public void onClick(View v) {
                MailEditActivity.this.mBodyView.requestFocus();
                MailEditActivity mailEditActivity = MailEditActivity.this;
                mailEditActivity.dismissInputMethodKey(mailEditActivity.mBodyBtn);
                MailEditActivity.this.deleteAddressFromList(this.targetMode, this.targetIndex);
            }
        });
        // Scales the row's text to the user's level before it is inserted.
        TextScaler.setScalableViewSize(item, getScaleLevel());
        container.addView(item, index);
    }

    /**
     * Syncs a container with its list without rebuilding it. Existing rows get new texts, surplus
     * rows at the end are removed, and missing rows are appended. Example: three rows and one
     * address rewrites row 0 and removes rows 1 and 2; one row and three addresses rewrites row 0
     * and appends two.
     */
    protected void showAddressListView(int type) {
        ViewGroup container;
        List<String> addrList;
        if (type != 1) {
            if (type != 2) {
                if (type == 3) {
                    container = this.mBccAddrContainer;
                    addrList = this.mBccList;
                } else {
                    return;
                }
            } else {
                container = this.mCcAddrContainer;
                addrList = this.mCcList;
            }
        } else {
            container = this.mToAddrContainer;
            addrList = this.mToList;
        }
        // the last child of the container is the input row, not an address row
        int n = container.getChildCount() - 1;
        int cnt = addrList.size();
        int i;
        for (i = 0; i < cnt && i < n; i++) {
            TextView view = (TextView) ((ViewGroup) container.getChildAt(i)).findViewById(AppResources.IdRes.MaileditAddr_InputBtn);
            view.setText(addrList.get(i));
        }
        // Rows are removed or appended, never both, since the first loop stops at whichever count
        // is smaller.
        if (i < n) {
            container.removeViews(i, n - i);
        } else {
            for (; i < cnt; i++) {
                addAddressList(type, container, addrList.get(i));
            }
        }
        // In inline mode the header container is resized after its rows change.
        if (this.mInlineMode) {
            this.mMailHeaderContainer.resize();
        }
    }

    /**
     * The adapter data is the source mail's attachments followed by mAttachList, and the list
     * hides when both are empty. The item click handler's index arithmetic depends on this order.
     */
    protected void showAttachListView() {
        ArrayList container = new ArrayList<>();
        if (isVisibleAttach()) {
            List<MailAttachment> attachList = this.mMailItem.getAttachList();
            if (attachList.size() > 0) {
                container.addAll(attachList);
            }
        }
        container.addAll(this.mAttachList);
        if (container.size() > 0) {
            this.mAttachListView.setVisibility(View.VISIBLE);
        } else {
            this.mAttachListView.setVisibility(View.GONE);
        }
        this.mAttachAdapter.setData(container);
        if (this.mInlineMode) {
            this.mMailHeaderContainer.resize();
        }
    }

    /**
     * Offers to move the address at index to To, Cc or Bcc, and choosing the list it is already in
     * does nothing. An unknown mode or an out-of-range index shows no sheet. The address is
     * appended to the target, removed from the source, and both containers are rebuilt.
     */
    protected void showAttrActionSheet(final int index, final int mode) {
        List<String> addrList;
        ActionSheetDialog actionSheet = createActionSheet();
        List<ActionSheetItem> list = new ArrayList<>(3);
        if (mode != 1) {
            if (mode != 2) {
                if (mode != 3) {
                    addrList = null;
                } else {
                    addrList = this.mBccList;
                }
            } else {
                addrList = this.mCcList;
            }
        } else {
            addrList = this.mToList;
        }
        if (addrList == null || index < 0 || addrList.size() <= index) {
            return;
        }
        final List<String> originList = addrList;
        ActionSheetItem toItem = new ActionSheetItem(getString(AppResources.StringRes.MailEdit_ToAction));
        toItem.setActinListener(new OnActionFiredListener() {
            @Override
            public void onActionFired() {
                // Each action reads the entry when it fires, so the index must still point at the
                // same address then.
                if (mode == 1) {
                    return;
                }
                String address = originList.get(index);
                MailEditActivity.this.mToList.add(address);
                originList.remove(index);
                MailEditActivity.this.showAddressListView(1);
                MailEditActivity.this.showAddressListView(mode);
            }
        });
        list.add(toItem);
        String ccAction = getString(AppResources.StringRes.MailEdit_CcAction);
        ActionSheetItem ccItem = new ActionSheetItem(ccAction);
        ccItem.setActinListener(new OnActionFiredListener() {
            @Override
            public void onActionFired() {
                if (mode == 2) {
                    return;
                }
                String address = originList.get(index);
                MailEditActivity.this.mCcList.add(address);
                originList.remove(index);
                MailEditActivity.this.showAddressListView(2);
                MailEditActivity.this.showAddressListView(mode);
            }
        });
        list.add(ccItem);
        String bccAction = getString(AppResources.StringRes.MailEdit_BccAction);
        ActionSheetItem bccItem = new ActionSheetItem(bccAction);
        bccItem.setActinListener(new OnActionFiredListener() {
            @Override
            public void onActionFired() {
                if (mode == 3) {
                    return;
                }
                String address = originList.get(index);
                MailEditActivity.this.mBccList.add(address);
                originList.remove(index);
                MailEditActivity.this.showAddressListView(3);
                MailEditActivity.this.showAddressListView(mode);
            }
        });
        list.add(bccItem);
        actionSheet.setActionSheetItems(list);
        actionSheet.setLogoutButtonEnable(false);
        showActionSheet(actionSheet);
    }

    /**
     * Builds the HTML body for an inline HTML reply or forward: typed text, three breaks, the
     * escaped quote header, and the original inside a left-bordered blockquote, with the end
     * signature when configured. "¥n" marks line breaks until the last step turns each one into
     * CRLF.
     */
    private String convertSendHTML(String body) {
        String pad;
        String bod;
        String quoteHeader = getSendFormat();
        // Typed line feeds become "<br/>" plus the marker, and carriage returns are dropped, so
        // typed lines survive as HTML breaks.
        String typedText = this.mBodyBtn.getText().toString().replaceAll("\n", "<br/>¥n").replaceAll("\r", "");
        // The original's line feeds become the marker first, so the tag patterns, compiled without
        // DOTALL, can match body content that spans several lines.
        String originalBody = body.replaceAll("\r", "").replaceAll("\n", "¥n");
        Matcher htmlMatcher = matchesInString(originalBody, "html");
        // The quote header is plain text, so its angle brackets are escaped and its line feeds
        // become breaks with the marker.
        String convBody = quoteHeader.replaceAll("<", "&lt;").replaceAll(">", "&gt;").replaceAll("\n", "<br/>¥n");
        // When the original has an html element and a body element, only the body content is
        // quoted, and the text before and after the body element is kept. Without a body element,
        // or without html, the whole original goes into the blockquote of a new HTML document.
        if (htmlMatcher.find()) {
            Matcher bodyMatcher = matchesInString(originalBody, "body");
            if (bodyMatcher.find()) {
                String newBody = String.format("%1$s<br/>¥n<br/>¥n<br/>¥n%2$s<blockquote style='margin:0 0 0 .8ex;border-left:1px #ccc solid;padding-left:1ex'>%3$s</blockquote>", typedText, convBody, bodyMatcher.group(1));
                bod = originalBody.substring(0, bodyMatcher.start()) + "<body>¥n" + getMailSignatureEnd(newBody, "<br/>¥n") + "</body>¥n" + originalBody.substring(bodyMatcher.end(), originalBody.length());
            } else {
                bod = String.format("<HTML><BODY>%1$s</BODY></HTML>", getMailSignatureEnd(String.format("%1$s<br/>¥n<br/>¥n<br/>¥n%2$s<blockquote style='margin:0 0 0 .8ex;border-left:1px #ccc solid;padding-left:1ex'>%3$s</blockquote>", typedText, convBody, originalBody), "<br/>¥n"));
            }
            pad = bod;
        } else {
            pad = String.format("<HTML><BODY>%1$s</BODY></HTML>", getMailSignatureEnd(String.format("%1$s<br/>¥n<br/>¥n<br/>¥n%2$s<blockquote style='margin:0 0 0 .8ex;border-left:1px #ccc solid;padding-left:1ex'>%3$s</blockquote>", typedText, convBody, originalBody), "<br/>¥n"));
        }
        // Every marker, from the typed text, the original, the header and the signature, becomes
        // CRLF here.
        return pad.replaceAll("¥n", "\r\n");
    }

    /**
     * Quote header with an empty quote argument, for the HTML path, which quotes the source HTML
     * itself. It is empty for plain reply, reply-all and normal modes.
     */
    private String getSendFormat() {
        String mailSignature = "";
        int sendMode = this.mSendMode;
        if (sendMode == MODE_REPLY_QUOTE || sendMode == MODE_REPLY_ALL_QUOTE) {
            mailSignature = String.format(getString(AppResources.StringRes.MailEdit_ReplyBody), getReplyFormat(), "");
        } else if (sendMode == MODE_FORWARD) {
            mailSignature = String.format(getString(AppResources.StringRes.MailEdit_ForwardBody), getForwardFormat(), "");
        }
        return mailSignature;
    }

    /**
     * Returns the HTML body when HTML send is supported, wrapped in body tags unless it already
     * contains a body element. Otherwise it returns the text body, re-decoded through UTF-8 bytes
     * for servers that VersionUtils marks as UTF-8 capable. Returns an empty string when neither
     * applies.
     */
    private String getTextBody(MailItem mailItem) {
        String textBody = "";
        if (mailItem.getHTMLBody() != null && this.htmlMailSendFlag) {
            textBody = mailItem.getHTMLBody();
            if (!matchBody(textBody)) {
                textBody = "<body>" + textBody + "</body>";
            }
        } else if (mailItem.getTextBody() != null) {
            SelrerexApplication application = (SelrerexApplication) getApplication();
            boolean isMcForGwLanchMode = application.isMcForGwLanchMode();
            textBody = mailItem.getTextBody();
            if (VersionUtils.isUTF8CharsetSupportedServer(application.getServerVersion(), isMcForGwLanchMode)) {
                try {
                    // An encoding error is logged through PerfTimer and the text body is kept as
                    // read.
                    textBody = new String(textBody.getBytes("UTF-8"), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    PerfTimer.err(e);
                }
            }
        }
        return textBody;
    }

    /**
     * Forward header from the subject, the sent date and the From/To/Cc block of
     * createAddressString. A sent date longer than 16 characters keeps its first 16 with '-'
     * replaced by '/'; shorter dates are used as they are. The sent date must not be null.
     */
    private String getForwardFormat() {
        String subject = this.mMailItem.getSubject();
        if (subject == null) {
            subject = "";
        }
        String sentDate = this.mMailItem.getSentDate();
        if (16 < sentDate.length()) {
            sentDate = this.mMailItem.getSentDate().substring(0, 16).replace('-', '/');
        }
        String fromInfo = createAddressString(this.mMailItem);
        String forwardFormat = String.format(getString(AppResources.StringRes.MailEdit_ForwardFormat), subject, sentDate, fromInfo);
        return forwardFormat;
    }

    /**
     * Reply header from the trimmed sent date and the sender's name, or the sender's address when
     * the name is empty.
     */
    private String getReplyFormat() {
        String sentDate = this.mMailItem.getSentDate();
        if (16 < sentDate.length()) {
            sentDate = this.mMailItem.getSentDate().substring(0, 16).replace('-', '/');
        }
        String fromName = this.mMailItem.getFromAddress().getName();
        if (StringUtil.isEmpty(fromName)) {
            fromName = this.mMailItem.getFromAddress().getAddress();
        }
        String replyFormat = String.format(getString(AppResources.StringRes.MailEdit_ReplyFormat), sentDate, fromName);
        return replyFormat;
    }

    /**
     * Builds a From line, then To and Cc lines with comma-separated entries when those lists are
     * non-empty. Each line ends with a line feed, and each entry comes from addMailAddressString.
     */
    private String createAddressString(MailItem item) {
        StringBuilder sb = new StringBuilder();
        MailItem.MailAddress address = item.getFromAddress();
        List<MailItem.MailAddress> toAddressList = item.getToAddressList();
        List<MailItem.MailAddress> ccAddressList = item.getCcAddressList();
        sb.append("From:");
        addMailAddressString(sb, address);
        sb.append("\n");
        if (toAddressList != null && toAddressList.size() > 0) {
            sb.append("To:");
            addMailAddressString(sb, toAddressList.get(0));
            for (int i = 1; i < toAddressList.size(); i++) {
                sb.append(",");
                addMailAddressString(sb, toAddressList.get(i));
            }
            sb.append("\n");
        }
        if (ccAddressList != null && ccAddressList.size() > 0) {
            sb.append("Cc:");
            addMailAddressString(sb, ccAddressList.get(0));
            for (int i = 1; i < ccAddressList.size(); i++) {
                sb.append(",");
                addMailAddressString(sb, ccAddressList.get(i));
            }
            sb.append("\n");
        }
        return sb.toString();
    }

    /**
     * Appends " name" and " <address>" for whichever parts are non-empty, so an entry can be a
     * name alone, an address alone, or nothing.
     */
    protected void addMailAddressString(StringBuilder sb, MailItem.MailAddress addr) {
        String name = addr.getName();
        if (!StringUtil.isEmpty(name)) {
            sb.append(" ");
            sb.append(name);
        }
        String mailAddr = addr.getAddress();
        if (!StringUtil.isEmpty(mailAddr)) {
            sb.append(" <");
            sb.append(mailAddr);
            sb.append(">");
        }
    }

    /**
     * The HTML format quotes the source HTML body through convertSendHTML. The text format uses
     * the typed text plus any quote and appends the end signature with the platform line
     * separator.
     */
    private String getSendTextValue() {
        String text;
        String mformat = getMailFormat();
        if (mformat.equals("html")) {
            text = convertSendHTML(this.mMailItem.getHTMLBody());
        } else {
            text = getTextValue(false);
            text = getMailSignatureEnd(text, System.getProperty("line.separator"));
        }
        return text;
    }

    /**
     * Adds two line breaks and the signature only when signatures are enabled and the insert
     * position is 1. Position 0 was already placed at the top in internal_onCreate, so the two
     * positions never both apply.
     */
    private String getMailSignatureEnd(String baseBody, String newLine) {
        String mailbody = baseBody;
        if (this.mApplication.getEnableFlag() && this.mApplication.getInsertPosition() == 1) {
            StringBuilder sb = new StringBuilder();
            sb.append(mailbody);
            sb.append(newLine);
            sb.append(newLine);
            sb.append(getSignature());
            mailbody = sb.toString();
        }
        return mailbody;
    }

    /**
     * For HTML sends, signature line feeds become breaks with the marker and carriage returns are
     * dropped, matching convertSendHTML.
     */
    private String getSignature() {
        String mailSignature = this.mApplication.getSignature();
        String mformat = getMailFormat();
        if (mformat.equals("html")) {
            mailSignature = mailSignature.replaceAll("\n", "<br/>¥n").replaceAll("\r", "");
        }
        return mailSignature;
    }

    /**
     * "html" only for a source mail with a non-empty HTML body, while the quote is inline and HTML
     * send is supported; "text" in every other case.
     */
    private String getMailFormat() {
        String format = "text";
        MailItem mailItem = this.mMailItem;
        if (mailItem != null && mailItem.getHTMLBody() != null && this.mMailItem.getHTMLBody().length() > 0 && this.mInlineMode && this.htmlMailSendFlag) {
            format = "html";
        }
        return format;
    }

    /**
     * Inline mode appends three line feeds and the quote to the typed text. isCutOff applies
     * lineRangeForLimit, which is used when the quote is moved into the editable box.
     */
    private String getTextValue(boolean isCutOff) {
        String bodyText = this.mBodyBtn.getText().toString();
        if (this.mInlineMode) {
            String quoteText = getBodyTextWithQuote();
            StringBuilder sb = new StringBuilder();
            sb.append(bodyText);
            sb.append("\n\n\n");
            if (isCutOff) {
                quoteText = lineRangeForLimit(quoteText);
            }
            sb.append(quoteText);
            bodyText = sb.toString();
        }
        return bodyText;
    }

    /**
     * Plain reply modes quote nothing. Quote modes use the reply header and the text body, and
     * forward uses the forward header. Normal mode returns the source text body, or empty without
     * a source mail.
     */
    private String getBodyTextWithQuote() {
        MailItem mailItem = this.mMailItem;
        String noQuote = "";
        String body = (mailItem == null || mailItem.getTextBody() == null) ? noQuote : this.mMailItem.getTextBody();
        int sendMode = this.mSendMode;
        if (sendMode == MODE_REPLY || sendMode == MODE_REPLY_ALL) {
            return noQuote;
        }
        if (sendMode == MODE_REPLY_QUOTE || sendMode == MODE_REPLY_ALL_QUOTE) {
            return String.format(getString(AppResources.StringRes.MailEdit_ReplyBody), getReplyFormat(), body);
        }
        if (sendMode == MODE_FORWARD) {
            return String.format(getString(AppResources.StringRes.MailEdit_ForwardBody), getForwardFormat(), body);
        }
        if (this.mMailItem == null) {
            return noQuote;
        }
        return body;
    }

    // Wraps the quoted text at a fixed row width and stops after MAIL_BODY_MAX_ROW rows
    private String lineRangeForLimit(String text) {
        // The row width is 34 characters on phones and 59 on tablets.
        int MAX_ROW_LENGTH;
        if (!isTablet()) {
            MAX_ROW_LENGTH = 34;
        } else {
            MAX_ROW_LENGTH = 59;
        }
        String result = "";
        int rowCount = 0;
        String[] array = text.split("\n");
        // Stops once 3000 rows have been produced, even in the middle of a long line.
        for (int i = 0; i < array.length && rowCount != MAIL_BODY_MAX_ROW; i++) {
            String leaf = array[i];
            if (leaf.length() > MAX_ROW_LENGTH) {
                // Example with width 34: an 80-character line gives ceil(80/34) = 3 rows, covering
                // 0-34, 34-68 and 68-80. The last row ends 80 % 34 = 12 past its start. A
                // 68-character line gives two full rows, because 68 % 34 is 0.
                double loopCount = Math.ceil((double) leaf.length() / MAX_ROW_LENGTH);
                for (int j = 0; j < loopCount && rowCount != MAIL_BODY_MAX_ROW; j++) {
                    int start = j * MAX_ROW_LENGTH;
                    int end;
                    if (j == loopCount - 1.0d && leaf.length() % MAX_ROW_LENGTH != 0) {
                        end = leaf.length() % MAX_ROW_LENGTH + start;
                    } else {
                        end = start + MAX_ROW_LENGTH;
                    }
                    // Each row ends in a line feed, so the result ends with one. Blank lines
                    // inside the text stay as empty rows, while split drops trailing blank lines.
                    result = result + leaf.substring(start, end) + "\n";
                    rowCount++;
                }
            } else {
                result = result + leaf + "\n";
                rowCount++;
            }
        }
        return result;
    }

    /**
     * True when all three recipient lists are empty; doSendMail requires this to be false unless a
     * server-side recipient option is checked.
     */
    public boolean isEmptyMailList() {
        return this.mToList.isEmpty() && this.mCcList.isEmpty() && this.mBccList.isEmpty();
    }

    /**
     * True only when the sender is unchanged and recipients, subject, typed text and local
     * attachments are all empty. It decides whether back shows a sheet and whether a timeout saves
     * or logs out. Typed text counts, so a signature inserted at start makes the data non-empty.
     */
    private boolean isEmptyData() {
        if (this.mInitProviderNo != this.mTargetProviderNo) {
            return false;
        }
        List<String> toList = this.mToList;
        if (toList != null && toList.size() > 0) {
            return false;
        }
        List<String> ccList = this.mCcList;
        if (ccList != null && ccList.size() > 0) {
            return false;
        }
        List<String> bccList = this.mBccList;
        if (bccList != null && bccList.size() > 0) {
            return false;
        }
        String subject = this.mSubject;
        if (subject != null && !StringUtil.isEmpty(subject)) {
            return false;
        }
        String bodyText = this.mBodyBtn.getText().toString();
        if (bodyText != null && !StringUtil.isEmpty(bodyText)) {
            return false;
        }
        List<AttachFileInfo> attachList = this.mAttachList;
        return attachList == null || attachList.size() <= 0;
    }

    /**
     * Meeting responses never offer a draft; they use the discard sheet instead.
     */
    public boolean isShowDraftActionSheet() {
        if (isMeetingResponseMail()) {
            return false;
        }
        return !isEmptyData();
    }

    /**
     * Save stores the draft through doSaveMail, which closes the screen on success. Discard closes
     * the screen. For a service draft opened from a list position, it first writes mMailItem back
     * into the global "MailList" and returns that list as "DraftList".
     */
    private void showDraftActionSheet() {
        ActionSheetDialog actionSheet = createActionSheet();
        List<ActionSheetItem> list = new ArrayList<>(3);
        ActionSheetItem draft = new ActionSheetItem(getString(AppResources.StringRes.MailEdit_SaveDraftAction));
        draft.setActinListener(new OnActionFiredListener() {
            @Override
            public void onActionFired() {
                MailEditActivity.this.doSaveMail(false);
            }
        });
        list.add(draft);
        ActionSheetItem without = new ActionSheetItem(getString(AppResources.StringRes.MailEdit_WithoutSaveAction));
        without.setActinListener(new OnActionFiredListener() {
            @Override
            public void onActionFired() {
                if (MailEditActivity.this.mServiceDraft && MailEditActivity.this.mIndex >= 0) {
                    MailListResult mlr = (MailListResult) MailEditActivity.this.getGlobalObject("MailList");
                    mlr.setMailItem(MailEditActivity.this.mIndex, MailEditActivity.this.mMailItem);
                    Intent dropData = new Intent();
                    dropData.putExtra("DraftList", mlr);
                    MailEditActivity.this.setResult(RESULT_OK, dropData);
                }
                MailEditActivity.this.mApplication.deleteDoSaveListener();
                MailEditActivity.this.finish();
            }
        });
        list.add(without);
        actionSheet.setActionSheetItems(list);
        actionSheet.setLogoutButtonEnable(false);
        showActionSheet(actionSheet);
    }

    /**
     * Meeting responses with content get a discard-only sheet on back.
     */
    public boolean isShowDiscardMeetingResponseMailActionSheet() {
        return isMeetingResponseMail() && !isEmptyData();
    }

    private void showDiscardMeetingResponseMailActionSheet() {
        ActionSheetDialog actionSheet = createActionSheet();
        List<ActionSheetItem> list = new ArrayList<>(3);
        ActionSheetItem discardMail = new ActionSheetItem(getString(AppResources.StringRes.MailEdit_DisCardMailAction));
        discardMail.setActinListener(new OnActionFiredListener() {
            @Override
            public void onActionFired() {
                MailEditActivity.this.mApplication.deleteDoSaveListener();
                MailEditActivity.this.finish();
            }
        });
        list.add(discardMail);
        actionSheet.setActionSheetItems(list);
        actionSheet.setLogoutButtonEnable(false);
        showActionSheet(actionSheet);
    }

    /**
     * getTextBody is reached only in quote and forward modes, thanks to the short-circuit, and
     * mMailItem is set in those modes.
     */
    private boolean getInlineMode() {
        int sendMode = this.mSendMode;
        boolean mode = sendMode == MODE_REPLY_QUOTE || sendMode == MODE_REPLY_ALL_QUOTE || sendMode == MODE_FORWARD;
        return mode && !StringUtil.isEmpty(getTextBody(this.mMailItem));
    }

    /**
     * Reads "HtmlMailSend" from the provider of the global MailList, not from the target provider,
     * and publishes it as "html_mail_send". Without a MailList the flag stays false.
     */
    protected void setSupportHtmlMailFlag() {
        MailListResult mailList = (MailListResult) getGlobalObject("MailList");
        if (mailList != null) {
            this.htmlMailSendFlag = ServiceFilters.isAvailableFunction(getServiceItem(mailList.getProviderNo()), "HtmlMailSend");
            setGlobalObject("html_mail_send", this.htmlMailSendFlag);
        }
    }

    /**
     * The toolbar has three slots, and only the last is used, for Send. Confirming runs doSendMail
     * with the mistransmission check requested.
     */
    protected void setToolbarItem() {
        Drawable execIcon = getResources().getDrawable(AppResources.DrawableRes.toolbar_exec_sendmail);
        ToolbarItem actionButton = new ToolbarItem("Send", execIcon);
        ToolbarItem[] itemArray = {null, null, actionButton};
        actionButton.setActionListener(new ItemActionListener() {
            @Override
            public void onActionFired() {
                String title = MailEditActivity.this.getString(AppResources.StringRes.MailEdit_DialogTitle_SendMailConfirm);
                String message = MailEditActivity.this.getString(AppResources.StringRes.MailEdit_DialogMessage_SendMailConfirm);
                BaseActivity.YesNoListener listener = new BaseActivity.YesNoListener() {
                    @Override
                    public void performYes() {
                        MailEditActivity.this.doSendMail(true, false);
                    }

                    @Override
                    public void performNo() {
                    }
                };
                MailEditActivity.this.showYesNoDialog(title, message, listener);
            }
        });
        addToolbarItems(itemArray);
    }

    /**
     * flg true is the first send and asks the server for a mistransmission check. flg false comes
     * back from the nudge screen, where isMoveBcc moves every recipient into Bcc. A send needs an
     * address unless a visible reply-to-all or stored-recipients box is checked.
     */
    private void doSendMail(boolean flg, boolean isMoveBcc) {
        boolean isReplyToAll = this.mReplyToAllCB.getVisibility() == View.VISIBLE && this.mReplyToAllCB.isChecked();
        boolean isUseStoredRecipients = this.mUseStoredRecipientsCB.getVisibility() == View.VISIBLE && this.mUseStoredRecipientsCB.isChecked();
        if (isEmptyMailList() && !isReplyToAll && !isUseStoredRecipients) {
            String title = getString(AppResources.StringRes.Alert_InputErrorTitle);
            String message = getString(AppResources.StringRes.MailEdit_NoAddressSetting);
            showAlert(title, message);
            return;
        }
        String sessionId = getSessionId();
        String subject = this.mSubjectBtn.getText().toString();
        String body = getSendTextValue();
        boolean pushedBcc = this.mOwnBccCB.isChecked();
        MailItem mailItem = this.mMailItem;
        int mailSeq;
        String folderId;
        if (mailItem != null) {
            mailSeq = mailItem.getSeqNo();
            folderId = this.mMailItem.getFolderId();
        } else {
            folderId = null;
            mailSeq = -1;
        }
        ArrayList<String> toAddr = new ArrayList<>();
        ArrayList<String> ccAddr = new ArrayList<>();
        ArrayList<String> bccAddr = new ArrayList<>();
        // Only the nudge path copies addresses into new lists; otherwise the request gets the
        // activity's own list objects.
        if (!flg && isMoveBcc) {
            bccAddr.addAll(this.mToList);
            bccAddr.addAll(this.mCcList);
            bccAddr.addAll(this.mBccList);
        } else {
            toAddr = this.mToList;
            ccAddr = this.mCcList;
            bccAddr = this.mBccList;
        }
        int resId;
        int postStatus;
        OutgoingMail outMail;
        // Meeting responses carry the meeting message id and response type and use
        // STATUS_SEND_MEETINGRESPONSE. Other mails use STATUS_SEND_MAIL, which a forward switches
        // below.
        if (isMeetingResponseMail()) {
            String messageId = this.mMeetingResponseData.getMeetingMessegeId();
            String responseType = this.mMeetingResponseData.getResponseType().getType();
            outMail = new OutgoingMail(sessionId, this.mTargetProviderNo, subject, body, toAddr, ccAddr, bccAddr, pushedBcc, mailSeq, messageId, responseType, folderId);
            resId = AppResources.StringRes.NetDialog_RespondToMeetingRequestMail;
            postStatus = STATUS_SEND_MEETINGRESPONSE;
        } else {
            outMail = new OutgoingMail(sessionId, this.mTargetProviderNo, subject, body, toAddr, ccAddr, bccAddr, pushedBcc, mailSeq);
            resId = AppResources.StringRes.NetDialog_SendMail;
            postStatus = STATUS_SEND_MAIL;
        }
        // The device's default time zone is attached when checkMailTimeZone allows it.
        if (checkMailTimeZone()) {
            outMail.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
        }
        outMail.setBodyFormat(getMailFormat());
        // Attachment bytes are loaded only when attaching is allowed and the list is non-empty.
        // setAttachData may drop unreadable files before the list is attached.
        if (isEnableAttachLocalFile() && this.mAttachList.size() > 0) {
            setAttachData();
            outMail.setAttachList(this.mAttachList);
        }
        // "1" asks the server for the mistransmission check on this first attempt.
        if (flg) {
            outMail.setPreventMistransmissionSeq("1");
        }
        // The read-receipt flag is set only when the account has that property and the service
        // supports it. It follows the checkbox when visible and the account's stored default when
        // hidden.
        PropertyItem item = ServiceAccountUtil.getPropertyItem(this.mAccountList, this.mTargetProviderNo, KEY_REQUESTING_READ_RECEIPT);
        if (item != null && ServiceFilters.isAvailableRequestReadReceipt(getServiceItem(this.mTargetProviderNo))) {
            outMail.setRequestingReadReceipt(this.mRequestingReadReceiptCB.getVisibility() == View.VISIBLE ? this.mRequestingReadReceiptCB.isChecked() : item.isChecked());
        }
        int sendMode = this.mSendMode;
        // Replies name the source provider, folder and message, and flag reply-to-all when its
        // visible box is checked, plain reply otherwise.
        if (sendMode == MODE_REPLY_ALL_QUOTE || sendMode == MODE_REPLY_ALL || sendMode == MODE_REPLY || sendMode == MODE_REPLY_QUOTE) {
            outMail.setFromProviderNo(this.mMailItem.getProviderNo());
            outMail.setmSrcFolderId(this.mMailItem.getFolderId());
            outMail.setSrcMessageId(this.mMailItem.getMessageId());
            if (isReplyToAll) {
                outMail.setReplyToAll(true);
            } else {
                outMail.setReply(true);
            }
        }
        if (isUseStoredRecipients) {
            outMail.setUseStoredRecipients(true);
        }
        // Forwards name the source provider, folder, menu, mail type and message, and switch to
        // STATUS_FORWARD_MAIL with its own dialog text.
        if (this.mSendMode == MODE_FORWARD) {
            outMail.setFromProviderNo(this.mMailItem.getProviderNo());
            outMail.setFolderId(this.mMailItem.getFolderId());
            outMail.setMenuId(this.mMenuId);
            outMail.setMailType(this.mMailItem.getMailType());
            outMail.setMessageId(this.mMailItem.getMessageId());
            postStatus = STATUS_FORWARD_MAIL;
            resId = AppResources.StringRes.NetDialog_ForwardMail;
        } else {
            // The server is asked for a mail list only when a service draft with a message id is
            // sent from the draft list.
            boolean needMailList = false;
            if (this.mServiceDraft) {
                outMail.setMenuId(this.mMenuId);
                outMail.setFolderId(this.mFolderId);
                outMail.setPageNo(this.mPageNo);
                MailItem sourceMail = this.mMailItem;
                String messageId = sourceMail != null ? sourceMail.getMessageId() : null;
                outMail.setMessageId(messageId);
                boolean emptyMessageId = messageId == null || messageId.length() == 0;
                if (this.mFromDraftList && !emptyMessageId) {
                    needMailList = true;
                }
            }
            outMail.setNeedMailList(needMailList);
        }
        showNetDialog(getString(resId));
        startNetAccess(postStatus, outMail);
    }

    /**
     * Builds a draft request from the current fields. force picks STATUS_SAVE_MAIL_FORCE after the
     * draft-limit prompt. Service drafts update their folder and page, and forwards record the
     * source message. With the drafts interface 1.1, a new compose uses STATUS_SAVE_MAILV1_1 and
     * carries reply or forward source data.
     */
    private void doSaveMail(boolean force) {
        int postStatus = STATUS_SAVE_MAIL;
        if (force) {
            postStatus = STATUS_SAVE_MAIL_FORCE;
        }
        String sessionId = getSessionId();
        String subject = this.mSubjectBtn.getText().toString();
        // The saved body includes the quote in inline mode but never the end signature.
        String body = getTextValue(false);
        MailItem mailItem = this.mMailItem;
        int mailSeq = mailItem != null ? mailItem.getSeqNo() : -1;
        OutgoingMail outMail = new OutgoingMail(sessionId, this.mTargetProviderNo, subject, body, this.mToList, this.mCcList, this.mBccList, mailSeq);
        if (checkMailTimeZone()) {
            outMail.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
        }
        MailItem sourceMail = this.mMailItem;
        String messageId = sourceMail != null ? sourceMail.getMessageId() : null;
        // A service draft replaces its stored message in place through its message id, menu,
        // folder and page.
        if (this.mServiceDraft) {
            outMail.setDraftList(false);
            outMail.setMessageId(messageId);
            outMail.setMenuId(this.mMenuId);
            outMail.setFolderId(this.mFolderId);
            outMail.setPageNo(this.mPageNo);
        } else {
            boolean isReplyFwd = this.mSendMode == MODE_FORWARD;
            if (isReplyFwd) {
                outMail.setSrcMessageId(messageId);
            }
        }
        // Attachments go with a draft only when the service also has a drafts folder.
        if (isEnableAttachLocalFile() && ServiceFilters.isAvailableDraftsFolder(getServiceItem(this.mTargetProviderNo)) && this.mAttachList.size() > 0) {
            setAttachData();
            outMail.setAttachList(this.mAttachList);
        }
        // Forwards from a known provider tell the server whether the source mail had attachments.
        boolean isFwdMail = this.mFromProviderNo > -1 && this.mSendMode == MODE_FORWARD;
        if (isFwdMail) {
            List<MailAttachment> list = this.mMailItem.getAttachList();
            if (list != null && list.size() > 0) {
                outMail.setAttachExists(true);
            } else {
                outMail.setAttachExists(false);
            }
            outMail.setFromProviderNo(this.mFromProviderNo);
            outMail.setFolderId(this.mFolderId);
        }
        // True only for a compose that did not start from a draft; a forced save skips the 1.1
        // path.
        boolean isReply = !this.mFromDraftList && !this.mServiceDraft;
        if (hasDraftsInterfaceFunction() && isReply && !force) {
            postStatus = STATUS_SAVE_MAILV1_1;
            if (this.mSendMode != MODE_NORMAL) {
                outMail.setFolderId(this.mMailItem.getFolderId());
                outMail.setSrcMessageId(messageId);
                outMail.setFromProviderNo(this.mFromProviderNo);
                if (this.mReplyToAllCB.getVisibility() == View.VISIBLE && this.mReplyToAllCB.isChecked()) {
                    outMail.setReplyToAll(true);
                } else {
                    outMail.setReply(true);
                }
            }
            if (this.mSendMode == MODE_FORWARD) {
                outMail.setmForward(true);
            }
        }
        if (this.mUseStoredRecipientsCB.getVisibility() == View.VISIBLE && this.mUseStoredRecipientsCB.isChecked()) {
            outMail.setUseStoredRecipients(true);
        }
        outMail.setNeedMailList(this.mFromDraftList);
        // An auto-save skips the dialog and status handling and hands the request to
        // doSaveMailBackgroung; the flag is reset right after.
        if (this.mAutoSave) {
            doSaveMailBackgroung(outMail);
            this.mAutoSave = false;
            return;
        }
        showNetDialog(getString(AppResources.StringRes.NetDialog_SaveMail));
        startNetAccess(postStatus, outMail);
    }

    /**
     * True when the target provider's function list includes "DraftsInterface1.1"; false when
     * there is no list.
     */
    private boolean hasDraftsInterfaceFunction() {
        ServiceItem serviceItem = getServiceItem(this.mTargetProviderNo);
        List<FunctionInfo> classes = serviceItem.getAvailableFunctions();
        if (classes != null && !classes.isEmpty()) {
            for (FunctionInfo info : classes) {
                if ("DraftsInterface1.1".equals(info.getName())) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Saves on a new single-thread executor. On code 221 it saves again with force. It then logs
     * out in the background, whether the save worked or threw. The 0 is the FutureTask's unused
     * result value.
     */
    private void doSaveMailBackgroung(final OutgoingMail mailRequest) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        final NewMailAction mailAction = (NewMailAction) getDataAccessInstance(NewMailAction.class);
        FutureTask<Integer> future = new FutureTask<>(new Runnable() {
            @Override
            public void run() {
                try {
                    ApiResponse response = mailAction.saveMail(mailRequest);
                    if (response.getCode() == MailEditActivity.RESPONSE_CODE_MAX_DRAFT) {
                        mailAction.saveMailForce(mailRequest);
                    }
                    MailEditActivity.this.mApplication.doLogoutBackground();
                } catch (Exception e) {
                    Log.e(getClass().getSimpleName(), "Background SaveMail", e);
                    MailEditActivity.this.mApplication.doLogoutBackground();
                }
            }
        }, 0);
        executor.execute(future);
    }

    /**
     * Sums bytes for all attachments except index postion, using the send data length when present
     * and the measured size otherwise. -1 skips nothing.
     */
    private long getAttachSizeWithoutRow(int postion) {
        long size = 0L;
        for (int i = 0; i < this.mAttachList.size(); i++) {
            if (i != postion) {
                AttachFileInfo item = this.mAttachList.get(i);
                byte[] sendData = item.getSendData();
                size += (long) (sendData != null && sendData.length > 0 ? sendData.length : item.getSize());
            }
        }
        return size;
    }

    /**
     * Case-sensitive pattern without DOTALL for <tag ...>content</tag>, where group 1 is the
     * shortest content. Callers replace line feeds first so that it can span lines.
     */
    private Matcher matchesInString(String text, String tag) {
        return Pattern.compile("<" + tag + ".*?>(.*?)</" + tag + ">").matcher(text);
    }

    /**
     * Whole-string match against BODY_PATTERN, true when the text contains a complete body element
     * anywhere.
     */
    public boolean matchBody(String body) {
        return BODY_PATTERN.matcher(body).matches();
    }

    /**
     * Appends every Reply-To address, or the sender's address when there is none. It requires
     * mMailItem and does not remove duplicates.
     */
    private void setReplyTo() {
        List<MailItem.MailAddress> replyTo = this.mMailItem.getReplyTo();
        if (replyTo != null && replyTo.size() > 0) {
            for (int i = 0; i < replyTo.size(); i++) {
                MailItem.MailAddress addr = replyTo.get(i);
                this.mToList.add(addr.getAddress());
            }
        } else {
            this.mToList.add(this.mMailItem.getFromAddress().getAddress());
        }
    }

    /**
     * Verb 11 is RelativeLayout.ALIGN_PARENT_RIGHT. With attaching allowed, the subject drops that
     * rule and its margin so the button fits beside it. Otherwise the button hides and the subject
     * aligns right with a margin of 5 density units, for example 15 px at density 3.
     */
    private void switchAttachBtn() {
        ImageButton attachButton = (ImageButton) findViewById(AppResources.IdRes.MailEdit_AttachBtn);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.mSubjectBtn.getLayoutParams();
        if (isEnableAttachLocalFile()) {
            layoutParams.addRule(11, 0);
            layoutParams.rightMargin = 0;
            this.mSubjectBtn.setLayoutParams(layoutParams);
            attachButton.setVisibility(View.VISIBLE);
        } else {
            layoutParams.addRule(11, 1);
            layoutParams.rightMargin = (int) (getResources().getDisplayMetrics().density * 5.0F);
            this.mSubjectBtn.setLayoutParams(layoutParams);
            attachButton.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the box when the service supports read receipts and the account has the property,
     * unless the property is hidden. Visibility 0 is VISIBLE and 8 is GONE. The check state always
     * starts from the property, which overwrites any user choice when called again.
     */
    public void changeRequestingReceiptCheckboxStatus() {
        PropertyItem propertyItem = ServiceAccountUtil.getPropertyItem(this.mAccountList, this.mTargetProviderNo, KEY_REQUESTING_READ_RECEIPT);
        boolean availableRequestReadReceipt = ServiceFilters.isAvailableRequestReadReceipt(getServiceItem(this.mTargetProviderNo));
        if (availableRequestReadReceipt && propertyItem != null) {
            this.mRequestingReadReceiptCB.setVisibility(!propertyItem.isHide() ? 0 : 8);
            this.mRequestingReadReceiptCB.setChecked(propertyItem.isChecked());
        } else {
            this.mRequestingReadReceiptCB.setVisibility(View.GONE);
        }
    }

    @Override
    protected void checkResponseCode(ApiResponse response) throws AuthException, ClientException, ResponseException, WebProviderException, jp.selrerex.android.data.error.ServerException, jp.selrerex.common.exception.ApiException {
        if (response != null) {
            // The draft-limit code returns before the base check, so postNetAccess or the
            // background save handles it.
            if (response.getCode() == RESPONSE_CODE_MAX_DRAFT) {
                return;
            }
            // Code 290 sets oautherror and then still goes through the base check.
            if (response.getCode() == 290) {
                this.oautherror = true;
            }
        }
        super.checkResponseCode(response);
    }

    /**
     * Acts only on key-down and when the application's device-mode check passes. The event always
     * reaches super afterwards.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // hardware number keys zoom the body, the down key closes an open header
        if (this.mApplication.isGalaho() && event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_1) {
                this.mBodyView.zoomOut();
            } else if (keyCode == KeyEvent.KEYCODE_3) {
                this.mBodyView.zoomIn();
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && ((ImageButton) this.mMailHeaderContainer.findViewById(AppResources.IdRes.MailDetail_ShowBtn)).isFocused() && this.mMailHeaderContainer.isOpened()) {
                this.mMailHeaderContainer.closeHeader();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Meeting responses prefix the response type's display name and ": ". Other replies use the
     * localized reply-subject format.
     */
    public String getDefaultSubject(String subject) {
        if (isMeetingResponseMail()) {
            return this.mMeetingResponseData.getResponseType().getDisplayName() + ": " + subject;
        }
        return String.format(getString(AppResources.StringRes.MailEdit_ReplySubject), subject);
    }

    /**
     * Maps the five service URIs handled here to their MailService classes through
     * getDataAccessInstance, and any other URI returns null. The checks are independent, and at
     * most one can match.
     */
    @Override
    public MailService getMailService(String uri) {
        Class cls;
        if (uri.equals("Pop.do")) {
            cls = PopActions.class;
        } else {
            cls = null;
        }
        if (uri.equals("Exchange.do")) {
            cls = ExchangeService.class;
        }
        if (uri.equals("Imap.do")) {
            cls = ImapMailApi.class;
        }
        if (uri.equals("Notes.do")) {
            cls = NotesService.class;
        }
        if (uri.equals("Svgt.do")) {
            cls = SvgtMailConstants.class;
        }
        if (cls == null) {
            return null;
        }
        return (MailService) getDataAccessInstance(cls);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Both attachment codes set the flag even when the picker was cancelled.
        if (requestCode == RESULT_FOR_CAPTURE || requestCode == RESULT_FOR_DOCUMENT) {
            this.mAttachedFile = true;
        }
        // After a successful capture on that device model, with its permissions granted, the extra
        // gallery copy is removed.
        if (requestCode == RESULT_FOR_CAPTURE && resultCode == RESULT_OK && DeviceUtil.isLenovoTB3601LV() && this.galleryManager != null
                && PermissionHelper.hasPermissions(this, GalleryImageManager.getRequiredPermissions())) {
            this.galleryManager.deleteLastImageInGalleryIfNeeded();
        }
        if ((requestCode == RESULT_FOR_CAPTURE || requestCode == RESULT_FOR_DOCUMENT) && resultCode == RESULT_OK) {
            String fileType = null;
            Uri data;
            if (requestCode == RESULT_FOR_DOCUMENT) {
                // A document's type comes from its MIME type, and camera results are always
                // treated as "jpg". A null type shows the unsupported alert before the Uri check.
                data = intent.getData();
                fileType = UriFileHelper.getExtensionFromMimeType(this, data);
            } else {
                AttachmentRequestHandler handler = this.mFileChooserHandler;
                if (handler != null) {
                    // A handler that does not own this code yields no Uri and no type.
                    if (handler.isTargetRequest(requestCode)) {
                        data = this.mFileChooserHandler.handleResultUri(this, resultCode, intent);
                        // The handler is single-use: once it has produced the Uri, it is cleared.
                        this.mFileChooserHandler = null;
                        fileType = "jpg";
                    } else {
                        data = null;
                    }
                } else {
                    showFailedAttachAlert();
                    data = null;
                }
            }
            if (fileType == null) {
                showAttachUnsupportedAlert();
                return;
            }
            if (data == null) {
                showFailedAttachAlert();
                return;
            }
            AttachFileInfo attachItem = new AttachFileInfo();
            attachItem.setUri(data);
            attachItem.setFilename(UriFileHelper.getFileName(this, data));
            attachItem.setFileType(fileType);
            // The dialog stays up until AttachSizeTask or ImageCompressTask dismisses it.
            showNetDialog("", getString(AppResources.StringRes.MailEdit_DialogMessage_Compress), true);
            AsyncTask asyncTask = this.mAsyncTask;
            if (asyncTask != null) {
                asyncTask.cancel(true);
            }
            this.mAsyncTask = new AttachSizeTask(this);
            this.mAsyncTask.execute(attachItem);
        } else if (resultCode == RESULT_OK && requestCode != RESULT_FOR_RELOGIN) {
            // Request codes: x00 adds and x01..x99 edits an address; the thousands digit tells the source
            // (0 text box, 1000 global address, 2000 contacts, 3000 cards, 4000 address lists)
            if (requestCode == RESULT_FOR_FROM) {
                ChoiceItem choice = (ChoiceItem) intent.getSerializableExtra("ResultValue");
                int providerNo = StringUtil.toInt(choice.getValue(), -1);
                // A choice value that does not parse falls back to the first mail account.
                this.mTargetProviderNo = providerNo == -1 ? this.mAccountList.get(0).getProviderNo() : providerNo;
                setFromAddrText();
                switchAttachBtn();
                ServiceItem serviceItem = getServiceItem(this.mTargetProviderNo);
                // The recipient limit follows the new sender. Attachments are dropped only when
                // that sender's function list is known and forbids local files.
                this.sMaxAddrSize = (serviceItem != null && serviceItem.getMaxRecipient() != -1) ? serviceItem.getMaxRecipient() : LimitValidator.getMaxLength(RequestParam.mail_address_max);
                if (serviceItem.getAvailableFunctions() != null && !isEnableAttachLocalFile()) {
                    clearUploadDir();
                    this.mAttachList.clear();
                    showAttachListView();
                }
                changeRequestingReceiptCheckboxStatus();
            } else if (requestCode == RESULT_FOR_SUBJECT) {
                // The subject is stored even when empty; isEmptyData treats an empty string as no
                // subject.
                String subject = intent.getStringExtra("Result-String");
                this.mSubject = subject;
                this.mSubjectBtn.setText(subject);
            } else if (requestCode == RESULT_FOR_BODY) {
                String body = intent.getStringExtra("Result-String");
                this.mBody = body;
                this.mBodyBtn.setText(body);
            } else if (RESULT_FOR_TO_BASE <= requestCode && requestCode <= RESULT_FOR_TO_MAX) {
                // An emptied text box deletes the row's address; otherwise the address replaces
                // entry code minus 101.
                String address = intent.getStringExtra("Result-String");
                int pos = requestCode - RESULT_FOR_TO_BASE;
                if (StringUtil.isEmpty(address)) {
                    this.mToList.remove(pos);
                } else {
                    this.mToList.set(pos, address);
                }
                showAddressListView(1);
            } else if (3101 <= requestCode && requestCode <= 3199) {
                this.mToList.set(requestCode - 3101, intent.getStringExtra("MailAddress"));
                showAddressListView(1);
            } else if (2101 <= requestCode && requestCode <= 2199) {
                this.mToList.set(requestCode - 2101, intent.getStringExtra("SelectedMailAdress"));
                showAddressListView(1);
            } else if (1101 <= requestCode && requestCode <= 1199) {
                // Global address results prefer "SelectedMailAddress" and fall back to
                // "MailAddress".
                String address = intent.getStringExtra("SelectedMailAddress");
                if (StringUtil.isEmpty(address)) {
                    address = intent.getStringExtra("MailAddress");
                }
                this.mToList.set(requestCode - 1101, address);
                showAddressListView(1);
            } else if (4101 <= requestCode && requestCode <= 4199) {
                this.mToList.set(requestCode - 4101, intent.getStringExtra("SelectedMailAdress"));
                showAddressListView(1);
            } else if (requestCode == RESULT_FOR_TO_NEW) {
                // New text-box addresses are added only when non-empty; picker results are added
                // as returned, without the limit check.
                String address = intent.getStringExtra("Result-String");
                if (!StringUtil.isEmpty(address)) {
                    this.mToList.add(address);
                    showAddressListView(1);
                }
            } else if (requestCode == 3100) {
                this.mToList.add(intent.getStringExtra("MailAddress"));
                showAddressListView(1);
            } else if (requestCode == 2100) {
                this.mToList.add(intent.getStringExtra("SelectedMailAdress"));
                showAddressListView(1);
            } else if (requestCode == 1100) {
                String address = intent.getStringExtra("SelectedMailAddress");
                if (StringUtil.isEmpty(address)) {
                    address = intent.getStringExtra("MailAddress");
                }
                this.mToList.add(address);
                showAddressListView(1);
            } else if (requestCode == 4100) {
                this.mToList.add(intent.getStringExtra("SelectedMailAdress"));
                showAddressListView(1);
            } else if (RESULT_FOR_CC_BASE <= requestCode && requestCode <= RESULT_FOR_CC_MAX) {
                String address = intent.getStringExtra("Result-String");
                int pos = requestCode - RESULT_FOR_CC_BASE;
                if (!StringUtil.isEmpty(address)) {
                    this.mCcList.set(pos, address);
                } else {
                    this.mCcList.remove(pos);
                }
                showAddressListView(2);
            } else if (3201 <= requestCode && requestCode <= 3299) {
                this.mCcList.set(requestCode - 3201, intent.getStringExtra("MailAddress"));
                showAddressListView(2);
            } else if (2201 <= requestCode && requestCode <= 2299) {
                this.mCcList.set(requestCode - 2201, intent.getStringExtra("SelectedMailAdress"));
                showAddressListView(2);
            } else if (1201 <= requestCode && requestCode <= 1299) {
                String address = intent.getStringExtra("SelectedMailAddress");
                if (StringUtil.isEmpty(address)) {
                    address = intent.getStringExtra("MailAddress");
                }
                this.mCcList.set(requestCode - 1201, address);
                showAddressListView(2);
            } else if (4201 <= requestCode && requestCode <= 4299) {
                this.mCcList.set(requestCode - 4201, intent.getStringExtra("SelectedMailAdress"));
                showAddressListView(2);
            } else if (requestCode == RESULT_FOR_CC_NEW) {
                String address = intent.getStringExtra("Result-String");
                if (!StringUtil.isEmpty(address)) {
                    this.mCcList.add(address);
                    showAddressListView(2);
                }
            } else if (requestCode == 3200) {
                this.mCcList.add(intent.getStringExtra("MailAddress"));
                showAddressListView(2);
            } else if (requestCode == 2200) {
                this.mCcList.add(intent.getStringExtra("SelectedMailAdress"));
                showAddressListView(2);
            } else if (requestCode == 1200) {
                String address = intent.getStringExtra("SelectedMailAddress");
                if (StringUtil.isEmpty(address)) {
                    address = intent.getStringExtra("MailAddress");
                }
                this.mCcList.add(address);
                showAddressListView(2);
            } else if (requestCode == 4200) {
                this.mCcList.add(intent.getStringExtra("SelectedMailAdress"));
                showAddressListView(2);
            } else if (RESULT_FOR_BCC_BASE <= requestCode && requestCode <= RESULT_FOR_BCC_MAX) {
                String address = intent.getStringExtra("Result-String");
                int pos = requestCode - RESULT_FOR_BCC_BASE;
                if (StringUtil.isEmpty(address)) {
                    this.mBccList.remove(pos);
                } else {
                    this.mBccList.set(pos, address);
                }
                showAddressListView(3);
            } else if (3301 <= requestCode && requestCode <= 3399) {
                this.mBccList.set(requestCode - 3301, intent.getStringExtra("MailAddress"));
                showAddressListView(3);
            } else if (2301 <= requestCode && requestCode <= 2399) {
                this.mBccList.set(requestCode - 2301, intent.getStringExtra("SelectedMailAdress"));
                showAddressListView(3);
            } else if (1301 <= requestCode && requestCode <= 1399) {
                String address = intent.getStringExtra("SelectedMailAddress");
                if (StringUtil.isEmpty(address)) {
                    address = intent.getStringExtra("MailAddress");
                }
                this.mBccList.set(requestCode - 1301, address);
                showAddressListView(3);
            } else if (4301 <= requestCode && requestCode <= 4399) {
                this.mBccList.set(requestCode - 4301, intent.getStringExtra("SelectedMailAdress"));
                showAddressListView(3);
            } else if (requestCode == RESULT_FOR_BCC_NEW) {
                String address = intent.getStringExtra("Result-String");
                if (!StringUtil.isEmpty(address)) {
                    this.mBccList.add(address);
                    showAddressListView(3);
                }
            } else if (requestCode == 3300) {
                this.mBccList.add(intent.getStringExtra("MailAddress"));
                showAddressListView(3);
            } else if (requestCode == 2300) {
                this.mBccList.add(intent.getStringExtra("SelectedMailAdress"));
                showAddressListView(3);
            } else if (requestCode == 1300) {
                String address = intent.getStringExtra("SelectedMailAddress");
                if (StringUtil.isEmpty(address)) {
                    address = intent.getStringExtra("MailAddress");
                }
                this.mBccList.add(address);
                showAddressListView(3);
            } else if (requestCode == 4300) {
                this.mBccList.add(intent.getStringExtra("SelectedMailAdress"));
                showAddressListView(3);
            } else if (requestCode == RESULT_FOR_NUDGESCREEN_RESULT) {
                // Yes on the nudge screen sends again as the second pass, and may move every
                // recipient into Bcc; otherwise nothing is sent.
                boolean isSend = intent.getBooleanExtra("NudgeScreenResultIsSend", false);
                boolean isMoveBcc = intent.getBooleanExtra("NudgeScreenResultIsMoveBcc", false);
                if (isSend) {
                    doSendMail(false, isMoveBcc);
                }
            }
            // Runs for every successful result in this branch, including ones handled above. It
            // acts only on the 6100, 6200 and 6300 interface ids.
            onActivityResultForAddressList(requestCode, resultCode, intent);
        }
        // super receives every result, attachment results included.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Shows the sender's service address, or the account name when there is none. When no account
     * matches, the first mail account becomes the sender and its name is shown.
     */
    protected void setFromAddrText() {
        ServiceItem serviceItem = getServiceItem(this.mTargetProviderNo);
        boolean found = false;
        if (serviceItem != null) {
            String mailAddress = serviceItem.getMailAddress();
            for (ServiceAccount account : this.mAccountList) {
                if (account.getProviderNo() == this.mTargetProviderNo) {
                    found = true;
                    if (mailAddress != null) {
                        this.mFromAddr.setText(mailAddress);
                        // The loop does not break, so with duplicate provider numbers the last
                        // matching account sets the text.
                        continue;
                    }
                    this.mFromAddr.setText(account.getName());
                }
            }
        }
        // The fallback also runs when the target provider has no service item.
        if (!found) {
            List<ServiceAccount> accountList = this.mAccountList;
            if (accountList != null && accountList.size() > 0) {
                ServiceAccount account = this.mAccountList.get(0);
                this.mTargetProviderNo = account.getProviderNo();
                this.mFromAddr.setText(account.getName());
            }
        }
    }

    /**
     * Detects the soft keyboard from layout changes of the content root and reports only
     * transitions, through wasOpened. The listener is never removed, so it lives as long as that
     * view.
     */
    public final void setKeyboardListener(final KeyboardVisibilityListener listener) {
        final View activityRootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean wasOpened;
            private final Rect r = new Rect();

            private int getNavigationBarHeight() {
                // Returns 0 when the platform dimension is not defined.
                int identifier = MailEditActivity.this.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
                return identifier > 0 ? MailEditActivity.this.getResources().getDimensionPixelSize(identifier) : 0;
            }

            @Override
            public void onGlobalLayout() {
                // Example: root height 2000, visible frame height 1100, top 80 and a 130 px
                // navigation bar give 900 > 210, so the keyboard is open. A frame height of 1790
                // gives 210, which is not greater than 210, so it is closed.
                activityRootView.getWindowVisibleDisplayFrame(this.r);
                // the keyboard is open when the hidden area is larger than the status and navigation bars
                boolean isOpened = activityRootView.getRootView().getHeight() - this.r.height() > this.r.top + getNavigationBarHeight();
                // The same state as last time is ignored, so repeated layouts do not call the
                // listener.
                if (isOpened == this.wasOpened) {
                    return;
                }
                this.wasOpened = isOpened;
                listener.onVisibilityChanged(isOpened);
            }
        });
    }

    /**
     * Posts to the UI thread so that it can be called from any thread. 0 is VISIBLE and 8 is GONE.
     * Nothing happens before the bar is found.
     */
    protected void showProgressBar(final boolean flg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (MailEditActivity.this.mProgressBar != null) {
                    MailEditActivity.this.mProgressBar.setVisibility(flg ? 0 : 8);
                }
            }
        });
    }
}
