/*
 * Static helpers for the mail screens. They map a service action string such as "Imap.do" to a
 * service class and fetch its MailService, build mail-list requests, and query the global
 * "ServiceList" for per-provider features. They also parse and format yyyy/MM/dd text, check
 * addresses and style views. Avatar colors are shared state: setupAvatarForFrame keeps an
 * AddressToken-to-color map in MemoryCache under "mail_avatar_color_cache" and creates it on first
 * use. addAvatar fills that map, so each address/name pair keeps its first random color while the
 * cache lives. scrollToView sums child offsets up the view tree through getDeepChildOffset before
 * it scrolls.
 */
package jp.selrerex.android.renew.mail.util;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import jp.selrerex.android.data.file.UriFileHelper;
import jp.selrerex.android.data.params.MailListParams;
import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.locator.ServiceLocator;
import jp.selrerex.android.renew.mail.MailResources;
import jp.selrerex.android.renew.mail.data.cache.MemoryCache;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.address.AddressToken;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.util.LimitValidator;
import jp.selrerex.android.ui.util.RequestParam;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.filemanager.FileManagerFolderItem;
import jp.selrerex.common.data.mail.AttachFileInfo;
import jp.selrerex.common.data.mail.ExchangeService;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.ImapMailApi;
import jp.selrerex.common.data.mail.MailAttachment;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MailListResult;
import jp.selrerex.common.data.mail.MailRequest;
import jp.selrerex.common.data.mail.MailService;
import jp.selrerex.common.data.mail.NotesService;
import jp.selrerex.common.data.mail.PopActions;
import jp.selrerex.common.data.mail.SvgtMailConstants;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.service2.AnnounceApi;
import jp.selrerex.common.data.service2.ServiceActionUtil;
import jp.selrerex.common.util.StringUtil;
import jp.selrerex.common.util.TimeZoneUtil;
import jp.selrerex.common.util.TimeZoneUtil2;

import org.joda.time.DateTime;

public class MailUtils {

    /**
     * Picks a random entry from the default_avatar_color array resource and stores it for the
     * token built from address and displayName, replacing any earlier entry. An empty color array
     * makes nextInt throw IllegalArgumentException.
     */
    static int addAvatar(Context ctx, String address, String displayName, HashMap<AddressToken, Integer> addressColorMap) {
        AddressToken token = AddressToken.createAddressToken(address, displayName);
        int[] colorList = ctx.getResources().getIntArray(MailResources.MailArrayResources.default_avatar_color);
        int indexColor = new Random().nextInt(colorList.length);
        int colorResult = colorList[indexColor];
        addressColorMap.put(token, colorResult);
        return colorResult;
    }

    public static boolean calCallPhone(BaseActivity ba) {
        if (ba != null) {
            return ba.canCallPhone();
        } else
            return false;
    }

    /**
     * Returns true only when the target folder allows moving and the provider's entry in the
     * global "ServiceList" supports mail move. A null folder or a null application gives false.
     */
    public static boolean canMove(SelrerexApplication mApp, int provideNo, FolderItem toFolderItem) {
        if (toFolderItem != null && mApp != null) {
            boolean isMoveFromEnabled = toFolderItem.isMoveFromEnabled();
            List<ServiceItem> serviceList = (List<ServiceItem>) mApp.getGlobalObject("ServiceList");
            boolean result = ServiceFilters.isAvailableMailMove(serviceList, provideNo);
            return (result && isMoveFromEnabled);
        }
        return false;
    }

    public static boolean checkAnnounceService(MailListParams params) {
        if ("Announce.do".equals(params.getRootUri())) {
            return true;
        } else
            return false;
    }

    /**
     * Returns true whenever an active network exists, without checking that the network reaches
     * anything. A null context or a missing ConnectivityManager gives false.
     */
    public static boolean checkInterNetConnection(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                if (connectivityManager.getActiveNetworkInfo() != null) {
                    return true;
                } else
                    return false;
            } else
                return false;
        } else
            return false;
    }

    private static boolean checkUpload(FolderItem to) {
        boolean isReturn = false;
        // Only file-manager folders whose folder info allows copying count. The instanceof test
        // also makes a null folder false.
        if (to instanceof FileManagerFolderItem && ((FileManagerFolderItem) to).getFolderInfo().canCopyFrom()) {
            isReturn = true;
        }
        return isReturn;
    }

    /**
     * Unboxes each element in list order, so a null element throws NullPointerException.
     */
    public static int[] convertListIntegerToArray(List<Integer> arrayListFileNo) {
        int[] fileNoArr = new int[arrayListFileNo.size()];
        for (int i = 0; i < arrayListFileNo.size(); i++) {
            fileNoArr[i] = arrayListFileNo.get(i);
        }
        return fileNoArr;
    }

    /**
     * Joins the four values with '+' separators: token "t", action "Imap.do", provideNo 3 and type
     * "x" give "t+Imap.do+3+x". A null string shows up as "null".
     */
    public static String createZipPassKey(String token, String action, int provideNo, String providerType) {
        return token + "+" + action + "+" + provideNo + "+" + providerType;
    }

    public static boolean enableRead(FolderItem fi) {
        if (fi != null) {
            return fi.enableSetReadUnread;
        } else
            return false;
    }

    /**
     * Excludes the favourite-group folder type before the file-manager copy check. toFolderItem
     * must not be null because getFolderType is called on it first.
     */
    public static boolean folderUploadable(FolderItem toFolderItem) {
        return !FolderType.FILEMANAGER_FAVOLITE_GROUP.equals(toFolderItem.getFolderType()) && checkUpload(toFolderItem);
    }

    /**
     * month is 1-based, so 3 becomes Calendar index 2 and day 5 prints as yyyy/03/05. The default
     * lenient Calendar rolls out-of-range values over, so day 32 of month 1 becomes day 1 of month
     * 2.
     */
    public static String formatMailPickDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        Date date = calendar.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return simpleDateFormat.format(date);
    }

    /**
     * Concatenates To, then Cc, then Bcc addresses in that order. Null or empty lists are skipped
     * and duplicates are kept.
     */
    public static List<MailItem.MailAddress> getAddressList(MailItem item) {
        List<MailItem.MailAddress> result = new ArrayList<>();
        if (item.getToAddressList() != null && item.getToAddressList().size() > 0) {
            result.addAll(item.getToAddressList());
        }
        if (item.getCcAddressList() != null && item.getCcAddressList().size() > 0) {
            result.addAll(item.getCcAddressList());
        }
        if (item.getBccAddressList() != null && item.getBccAddressList().size() > 0) {
            result.addAll(item.getBccAddressList());
        }
        return result;
    }

    /**
     * On a parse failure the stack trace is printed and the current date and time come back
     * unchanged. For an end date the time moves to 23:59:59, so a range covers that whole day;
     * milliseconds stay 0 from the parse.
     */
    public static Calendar getCalendarFromText(String text, boolean isEndDate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        Calendar cal = Calendar.getInstance();
        try {
            Date fromDate = simpleDateFormat.parse(text);
            cal.setTime(fromDate);
            if (isEndDate) {
                cal.set(Calendar.HOUR_OF_DAY, 23);
                cal.set(Calendar.MINUTE, 59);
                cal.set(Calendar.SECOND, 59);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return cal;
    }

    /**
     * Uses the same action-to-class mapping as getMailService(String) and also accepts
     * "Announce.do". An unknown action yields null, and a null action throws NullPointerException
     * at equals.
     */
    private static Class<?> getClassByAction(String action) {
        Class<?> cls = null;
        if (action.equals("Pop.do")) {
            return PopActions.class;
        }
        if (action.equals("Exchange.do")) {
            return ExchangeService.class;
        }
        if (action.equals("Imap.do")) {
            return ImapMailApi.class;
        }
        if (action.equals("Notes.do")) {
            return NotesService.class;
        }
        if (action.equals("Svgt.do")) {
            return SvgtMailConstants.class;
        }
        if (action.equals("Announce.do")) {
            return AnnounceApi.class;
        }
        return cls;
    }

    /**
     * Truncates the current time to local midnight by clearing hour, minute, second and
     * millisecond.
     */
    private static Date getCurrentStartOfDate() {
        Date now = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        now = calendar.getTime();
        return now;
    }

    /**
     * The result is the parsed midnight. If parsing fails, the current time is returned.
     */
    public static DateTime getDateTimeFromPicker(String dateText) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        DateTime dt = new DateTime();
        try {
            Date fromDate = simpleDateFormat.parse(dateText);
            // withMillis keeps dt's default chronology and zone, so the result is the parsed day's
            // local midnight as a Joda DateTime.
            dt = dt.withMillis(fromDate.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dt;
    }

    /**
     * Walks up from child and adds each view's left and top, which are relative to its own parent,
     * until that parent is mainParent. The point then holds child's position inside mainParent.
     * child must lie under mainParent; otherwise the walk reaches a parent that is not a ViewGroup
     * and the cast throws.
     */
    private static void getDeepChildOffset(final ViewGroup mainParent, final ViewParent parent, final View child, final Point accumulatedOffset) {
        ViewGroup parentGroup = (ViewGroup) parent;
        accumulatedOffset.x += child.getLeft();
        accumulatedOffset.y += child.getTop();
        if (parentGroup.equals(mainParent)) {
            return;
        }
        getDeepChildOffset(mainParent, parentGroup.getParent(), parentGroup, accumulatedOffset);
    }

    /**
     * Prefers the service's mail address and falls back to its name when the address is empty. A
     * provider not found in listSvi yields an empty string.
     */
    public static String getDefaultAddressName(int provideNo, List<ServiceItem> listSvi) {
        String aName = "";
        ServiceItem si = ServiceFilters.getServiceItem(listSvi, provideNo);
        if (si != null) {
            aName = si.getMailAddress();
            if (StringUtil.isEmpty(aName)) {
                aName = si.getName();
            }
        }
        return aName;
    }

    /**
     * Only a null name falls back to the address; an empty name is returned as it is.
     */
    public static String getDisplayAddress(MailItem.MailAddress address) {
        return address.getName() == null ? address.getAddress() : address.getName();
    }

    /**
     * The default time zone is attached only when TimeZoneUtil2.checkMailTimeZone() returns true.
     */
    public static MailRequest getMailListRequest(int providerNo, int startIndex, FolderType folderType, String folderId, String token) {
        MailRequest request = new MailRequest(token, startIndex, folderType, folderId, providerNo);
        if (TimeZoneUtil2.checkMailTimeZone()) {
            request.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
        }
        return request;
    }

    /**
     * Resolves the service through ServiceLocator, while the overload below uses the application's
     * data access controller. Here "Announce.do" and any other unlisted action return null, and a
     * null action throws NullPointerException in the string switch.
     */
    public static MailService getMailService(String action) {
        Class<?> cls;
        switch (action) {
            case "Pop.do":
                cls = PopActions.class;
                break;
            case "Imap.do":
                cls = ImapMailApi.class;
                break;
            case "Svgt.do":
                cls = SvgtMailConstants.class;
                break;
            case "Exchange.do":
                cls = ExchangeService.class;
                break;
            case "Notes.do":
                cls = NotesService.class;
                break;
            default:
                return null;
        }
        return (MailService) ServiceLocator.getServiceByAction(cls);
    }

    /**
     * Delegates to getClassByAction, so "Announce.do" is accepted here too. The cast needs the
     * returned instance to implement MailService.
     */
    public static MailService getMailService(SelrerexApplication context, String action) {
        Class<?> cls = getClassByAction(action);
        return (MailService) context.getDataAccessController().getInstance(cls);
    }

    /**
     * Each address becomes its own "<address>" line ending in a newline, so tokens A and B give
     * "<A>\n<B>\n". An empty list gives an empty string.
     */
    public static String getMessageError(List<AddressToken> listError) {
        StringBuilder message = new StringBuilder();
        for (AddressToken token : listError) {
            message.append("<");
            message.append(token.getAddress());
            message.append(">");
            message.append("\n");
        }
        return message.toString();
    }

    public static boolean isDraftFolder(FolderType folderType) {
        return folderType == FolderType.DRAFT || folderType == FolderType.SERVICEDRAFT;
    }

    /**
     * Reads the global "ServiceList" and asks ServiceFilters whether this provider supports
     * message ids as list offsets. mApp must not be null.
     */
    public static boolean isSupportMailMessageIdAsOffset(int providerNo, SelrerexApplication mApp) {
        boolean result = false;
        List<ServiceItem> serviceList = (List<ServiceItem>) mApp.getGlobalObject("ServiceList");
        result = ServiceFilters.isAvailableMailMessageIdAsOffset(serviceList, providerNo);
        return result;
    }

    /**
     * Empty input returns INVALID_MAIL. If LimitValidator accepts the text for the "to" parameter,
     * it is VALID_MAIL with an '@' and LOST_DOMAIN_MAIL without one. If LimitValidator rejects it,
     * text flagged as a warning character still maps to LOST_DOMAIN_MAIL and anything else to
     * INVALID_MAIL.
     */
    public static AddressToken.MailStatus isValidMailAddress(String mailAddress, Context ctx) {
        if (StringUtil.isEmpty(mailAddress)) {
            return AddressToken.MailStatus.INVALID_MAIL;
        }
        RequestParam param = RequestParam.to;
        ctx.getResources().getString(MailResources.MailStringResources.default_encoding);
        boolean isValidEncode = LimitValidator.checkString(ctx, param, mailAddress);
        if (isValidEncode) {
            if (mailAddress.contains("@")) {
                return AddressToken.MailStatus.VALID_MAIL;
            } else
                return AddressToken.MailStatus.LOST_DOMAIN_MAIL;
        } else {
            if (LimitValidator.isWarningCharacter(mailAddress)) {
                return AddressToken.MailStatus.LOST_DOMAIN_MAIL;
            } else
                return AddressToken.MailStatus.INVALID_MAIL;
        }
    }

    public static void scrollToView(ScrollView scrollView, View view) {
        if (view != null && scrollView != null) {
            Point accumulatedOffset = new Point();
            MailUtils.getDeepChildOffset(scrollView, view.getParent(), view, accumulatedOffset);
            // Scrolls so the view's top sits 200 pixels below the scroll view's top edge; x is
            // always 0. smoothScrollTo clamps the target to the scrollable range, so a view near
            // the top scrolls to 0.
            scrollView.smoothScrollTo(0, accumulatedOffset.y - 200);
        }
    }

    /**
     * Returns false for a null result and for announcement URLs. Otherwise only the mail, sent,
     * draft, service-draft and trash menus allow deletion.
     */
    public static boolean serviceCanDelete(MailListResult mailListResult) {
        if (mailListResult != null) {
            boolean isAnnounce = ServiceActionUtil.isAnnounce(mailListResult.getUrl());
            if (!isAnnounce) {
                switch (mailListResult.getMenuId()) {
                    case MAIL:
                    case SENT:
                    case DRAFT:
                    case SERVICEDRAFT:
                    case TRASH:
                        return true;
                    default:
                        return false;
                }
            }
        }
        return false;
    }

    /**
     * For each attachment with a positive size but no send data, reads its bytes from its Uri. An
     * attachment whose data can't be read is removed from the list. Walking from the end keeps the
     * indices still to visit valid after a removal.
     */
    public static void setAttachData(List<AttachFileInfo> listAttach) {
        if (listAttach != null) {
            AttachFileInfo attachFileInfo;
            for (int i = listAttach.size() - 1; i >= 0; i--) {
                attachFileInfo = listAttach.get(i);
                if ((attachFileInfo.getSendData() == null || attachFileInfo.getSendData().length == 0) && attachFileInfo.getSize() > 0) {
                    byte[] getSendData = UriFileHelper.getInputStream(SelrerexRenewApplicationCore.getInstance(), attachFileInfo.getUri());
                    if (getSendData != null) {
                        attachFileInfo.setSendData(getSendData);
                    } else {
                        listAttach.remove(attachFileInfo);
                    }
                }
            }
        }
    }

    /**
     * Shows the first character upper-cased, or the default_avatar_name string when the name is
     * empty.
     */
    public static void setDefaultTextAvatarForUser(TextView tvAvatar, String myDisplayName, Context context) {
        String firstCharName;
        if (StringUtil.isEmpty(myDisplayName)) {
            firstCharName = context.getString(MailResources.MailStringResources.default_avatar_name);
        } else
            firstCharName = myDisplayName.substring(0, 1).toUpperCase();
        tvAvatar.setText(firstCharName);
    }

    /**
     * Reparses date from original_date_format into target_date_format. Any failure, a null date
     * included, hides the view with INVISIBLE, which keeps its space, instead of throwing.
     */
    public static void setDisplayDate(TextView textView, String date, Context context) {
        try {
            Date receivedDate = new SimpleDateFormat(context.getString(MailResources.MailStringResources.original_date_format), Locale.getDefault()).parse(date);
            String finalDate = new SimpleDateFormat(context.getResources().getString(MailResources.MailStringResources.target_date_format), Locale.getDefault()).format(receivedDate);
            textView.setText(finalDate);
        } catch (Exception e) {
            textView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Acts only when the provider's setting equals "send". It then queues this item's receipt
     * flags on the request under its message id and clears the item's requested flag. The setting
     * value must not be null.
     */
    public static void setReadReceiptRequested(SelrerexApplication mApp, MailRequest mReq, MailItem item) {
        String valueSendReading = mApp.getSendingReadReceiptValue(item.getProviderNo());
        if (valueSendReading.equals("send")) {
            boolean[] valueRequest = null;
            valueRequest = mApp.getValueReadSendingReadReceiptList(item);
            mReq.addReadSendingReadReceiptList(item.getMessageId(), valueRequest);
            item.setReadReceiptRequested(false);
        }
    }

    /**
     * On a cache hit the stored color is reused and the text avatar is shown in place of the
     * image. On a miss a new random color is stored and view visibility is left unchanged.
     */
    public static void setupAvatarForFrame(FrameLayout parent, String address, String displayName, Context ctx) {
        ImageView ivAvatar = (ImageView) parent.findViewById(MailResources.MailIdResources.address_avatar);
        TextView tvAvatar = (TextView) parent.findViewById(MailResources.MailIdResources.tv_avatar);
        GradientDrawable rectDrawable = (GradientDrawable) tvAvatar.getBackground();
        int resultColor;
        // The first call creates the shared map in MemoryCache, so later calls from any screen
        // reuse the same colors.
        if (MemoryCache.getInstance().getCacheForKey("mail_avatar_color_cache") != null) {
            HashMap<AddressToken, Integer> addressColorMap = (HashMap<AddressToken, Integer>) MemoryCache.getInstance().getCacheForKey("mail_avatar_color_cache");
            AddressToken addressToken = AddressToken.createAddressToken(address, displayName);
            if (addressColorMap.containsKey(addressToken)) {
                resultColor = addressColorMap.get(addressToken);
                rectDrawable.setColor(resultColor);
                tvAvatar.setVisibility(View.VISIBLE);
                ivAvatar.setVisibility(View.GONE);
            } else {
                resultColor = addAvatar(ctx, address, displayName, addressColorMap);
                rectDrawable.setColor(resultColor);
            }
        } else {
            HashMap<AddressToken, Integer> addressColorMap = new HashMap<>();
            MemoryCache.getInstance().put("mail_avatar_color_cache", addressColorMap);
            resultColor = addAvatar(ctx, address, displayName, addressColorMap);
            rectDrawable.setColor(resultColor);
        }
        // The avatar letter comes from the display name, or from the address when the name is
        // empty.
        String textDisplay = StringUtil.isEmpty(displayName) ? address : displayName;
        setDefaultTextAvatarForUser(tvAvatar, textDisplay, ctx);
    }

    /**
     * Marks only the first attachment whose filename and file number both match as uploaded; with
     * no match the list is unchanged. uploadedAttach's filename must not be null.
     */
    public static void updateIfUpLoaded(MailAttachment uploadedAttach, List<MailAttachment> listAttach) {
        for (int i = 0; i < listAttach.size(); i++) {
            MailAttachment mailAtttach = listAttach.get(i);
            if (uploadedAttach.getFilename().equals(mailAtttach.getFilename()) &&
                    uploadedAttach.getFileNo() == mailAtttach.getFileNo()) {
                mailAtttach.setUploaded(true);
                break;
            }
        }
    }
}
