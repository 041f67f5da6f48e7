/*
 * Static helpers for the chat screens: finding attachments, building request strings and JSON,
 * ordering and merging message lists by creation time, formatting timestamps and byte sizes,
 * mapping presence and reaction strings to drawable ids, opening mail or phone choosers, and
 * checking mentions. Most methods stand alone. convertTimeStamp depends on isNumeric and
 * formatDateToString, which in turn uses isSameYear and isSameDay(Date, Date). addNewMessage feeds
 * insertSorted, which reports every position it fills through BatchInsertListener. The only shared
 * state is the public pattern fields, which the date formatters read on each call.
 */
package jp.selrerex.msteam.presentation.ui.utils;

import android.text.format.DateFormat;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.RoundingMode;
import java.sql.Timestamp;
import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.selrerex.android.renew.addressbook.presentation.actions.ContactActions;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.businesschat.utils.SessionUtils;
import jp.selrerex.common.resources.AppResources;
import jp.selrerex.msteam.data.ChatChannel;
import jp.selrerex.msteam.repository.ChatUser;
import jp.selrerex.msteam.repository.MSTAttachmentRes;
import jp.selrerex.msteam.repository.MSTThreadMessage;
import jp.selrerex.msteam.repository.MentionInfo;
import jp.selrerex.msteam.repository.file.FileItem2;

import org.apache.commons.lang3.time.DateUtils;

public class AttachmentUtils {
    /**
     * These fields are not final, so assigning a new pattern changes the output of
     * formatDateToString and convertTimeStamp for every later caller.
     */
    public static String KEY_FORMAT_YYYY_MM_DD = "yyyy/MM/dd";
    public static String KEY_FORMAT_MM_DD = "MM/dd";
    public static String KEY_FORMAT_HH_MM = "HH:mm";
    public static String KEY_FORMAT_DATE_TIME="dd/MM/yyyy HH:mm:ss";
    /**
     * Linear scan that returns the first attachment whose content id equals externalId, or null
     * when nothing matches or the list is empty; a null externalId matches nothing because equals
     * is called on the content id.
     */
    public static MSTAttachmentRes findAttachment(List<MSTAttachmentRes> attachments, String externalId){
        for (MSTAttachmentRes mstAttachmentRes : attachments) {
            if(mstAttachmentRes.getContent()!=null) {
                if (mstAttachmentRes.getContent() != null && mstAttachmentRes.getContent().getId().equals(externalId)) {
                    return mstAttachmentRes;
                }
            }
        }
        return null;
    }
    /**
     * 添付ファイルIDを正規化する。
     *
     * @param fileItems 添付ファイルリスト
     * @return 正規化後のID列
     */
    public static String normalizationAttachmentIds(List<FileItem2> fileItems) {
        // Builds each id as a quoted string and joins them with commas; ids a and b give "a","b"
        // with the quotes included, and an empty list gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (int i=0; i<fileItems.size(); i++) {
            sb.append("\"");
            sb.append(fileItems.get(i).fileId);
            sb.append("\"");
            // Adds the separator only between items, so the result never ends with a comma.
            if (i<fileItems.size()-1) sb.append(",");
        }
        return sb.toString();
    }

    /**
     * channelリストの内容をリクエスト形式に直す。
     *
     * @param newItems 変換対象のリスト
     * @return リクエスト形式に直した文字列
     */
    public static String normalizationChannelListRequest(List<ChatChannel> newItems) {
        // Produces
        // {"key":"channels","values":[{"id":rawChatId,"values":[{"key":"channelName","value":name},{"key":"channelNotification","value":"on"|"off"}]}]},
        // with one entry per channel in list order.
        JsonObject rootItem = new JsonObject();
        rootItem.addProperty("key", "channels");
        JsonArray newItemArray = new JsonArray();
        for(ChatChannel item: newItems) {
            JsonObject ci = new JsonObject();
            ci.addProperty("id", item.getRawChatId());
            JsonArray cio = new JsonArray();
            JsonObject nameEntry = new JsonObject();
            nameEntry.addProperty("key", "channelName");
            nameEntry.addProperty("value", item.getName());
            cio.add(nameEntry);
            JsonObject notificationEntry = new JsonObject();
            notificationEntry.addProperty("key", "channelNotification");
            notificationEntry.addProperty("value", item.isEnableNotification() ? "on" : "off");
            cio.add(notificationEntry);
            ci.add("values", cio);
            newItemArray.add(ci);
        }
        rootItem.add("values", newItemArray);

        Gson gson = new Gson();
        return gson.toJson(rootItem);
    }

    /**
     * Sorts messages by creation time, oldest first.
     *
     * @param list messages to sort
     * @return the sorted list
     */
    public static List<MSTThreadMessage> sortData(List<MSTThreadMessage> list) {
        // Sorts the given list in place and returns that same list; getCreated must hold a
        // millisecond count as digits, or Long.valueOf throws NumberFormatException out of the
        // sort.
        Collections.sort(list, new Comparator<MSTThreadMessage>() {
            @Override
            public int compare(MSTThreadMessage mstConversation, MSTThreadMessage other) {
                // Comparing the two Dates is the same as comparing the two millisecond values, and
                // Collections.sort is stable, so messages with equal times keep their input order.
                Date date1 = new Date(Long.valueOf(mstConversation.getCreated()));
                Date date2 = new Date(Long.valueOf(other.getCreated()));
                return date1.compareTo(date2);
            }
        });
        return list;
    }


    /**
     * @param millis time in milliseconds
     * @return date formatted as MM/dd/yyyy
     */
    public static String convertTime(long millis) {
        // Android's DateFormat renders the instant in the device's default time zone, so the same
        // millis can show as different days on different devices.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return DateFormat.format("MM/dd/yyyy", calendar).toString();
    }

    public static boolean isNumeric(String text) {
        if (text == null) {
            return false;
        }
        // Accepts an optional sign followed by one or more digits, so "" and "1.5" are rejected;
        // there is no range check, so a digit string too long for a long still returns true.
        return text.matches("[+-]?\\d+");
    }


    /**
     * Divides by 1024 until the value drops below 1024 and then picks bytes, KB, MB or GB;
     * rounding is UP to two decimals, so 1536 gives "1.5 KB" and 1025 (1.00097…) gives "1.01 KB".
     */
    public static String convertByte(long size) {
        DecimalFormat df = new DecimalFormat("#.##");
        df.setRoundingMode(RoundingMode.UP);
        StringBuilder sb = new StringBuilder();
        float result;
        // Negative sizes also take this branch and print as bytes.
        if (size < 1024) {
            result = size;
            sb.append(df.format(result));
            sb.append(" bytes");
            return sb.toString();
        } else {
            result = (float) size / 1024;
            if (result < 1024) {
                sb.append(df.format(result));
                sb.append(" KB");
                return sb.toString();
            } else {
                result = result / 1024;
                if (result < 1024) {
                    sb.append(df.format(result));
                    sb.append(" MB");
                    return sb.toString();
                } else {
                    result = result / 1024;
                    if (result < 1024) {
                        sb.append(df.format(result));
                        sb.append(" GB");
                        return sb.toString();
                    } else {
                        // Sizes of 1024 GB and above are printed as the GB-scale number with no
                        // unit suffix.
                        sb.append(df.format(result));
                        return sb.toString();
                    }
                }

            }
        }

    }


    /**
     * format must take two string arguments, loaded first and total second. The unit is chosen
     * from the total alone, and the loaded value is divided by the same factor, so both numbers
     * share one unit. For example, sizeLoad 512 with size 2048 gives format applied to "0.5" and
     * "2", followed by " KB".
     */
    public static String convertByteUpload(String format, int sizeLoad, long size) {
        String loadedText;
        String totalText;
        float loaded, total;
        DecimalFormat df = new DecimalFormat("#.##");
        df.setRoundingMode(RoundingMode.UP);
        if (size < 1024) {
                // Below 1024 bytes, both values are formatted unscaled.
                loadedText = df.format((float) sizeLoad);
                totalText = df.format((float) size);
                return String.format(format, loadedText, totalText) + " bytes";

        } else {
            total=(float)size/1024;
            loaded=(float)sizeLoad/1024;
            loadedText = df.format(loaded);
            totalText = df.format(total);
            if(total < 1024) {
                return String.format(format, loadedText, totalText) + " KB";
            }else{

                total=total/1024;
                loaded=loaded/1024;
                loadedText = df.format(loaded);
                totalText = df.format(total);
                if(total < 1024){
                    return String.format(format, loadedText, totalText) + " MB";
                }else{
                    total=total/1024;
                    loaded=loaded/1024;
                    loadedText = df.format(loaded);
                    totalText = df.format(total);
                    if(total < 1024){
                        return String.format(format, loadedText, totalText) + " GB";
                    }else{
                        // Unlike convertByte, this last branch divides once more before
                        // formatting, and it appends no unit.
                        total = total / 1024;
                        loaded = loaded / 1024;
                        loadedText = df.format(loaded);
                        totalText = df.format(total);
                        return String.format(format, loadedText, totalText);
                    }
                }
            }
        }

    }



    /**
     * Gets icon for status as string.
     *
     * @param presenceStatus presence status
     * @return icon resource id
     */
    public static int getPresenceIcon(String presenceStatus) {
        // A switch on a null String throws NullPointerException, so presenceStatus must be
        // non-null; matching is case-sensitive, and any unlisted status returns -1, which callers
        // must check before using it as a drawable id.
        switch (presenceStatus) {
            // Available
            case "Available":
                return AppResources.DrawableRes.ic_status_available;
            case "AvailableIdle":
                return AppResources.DrawableRes.ic_status_available_idle;
            // Busy
            case "Busy":
            case "InACall":
            case "InAConferenceCall":
            case "InAMeeting":
                return AppResources.DrawableRes.ic_status_busy;
            case "BusyIdle":
                return AppResources.DrawableRes.ic_status_busy_idle;
            // Do not disturb
            case "DoNotDisturb":
            case "Presenting":
            case "UrgentInterruptionsOnly":
                return AppResources.DrawableRes.ic_status_do_not_disturb;
            // Away
            case "Away":
            case "BeRightBack":
            case "Inactive":
                return AppResources.DrawableRes.ic_status_away;
            // Offline
            case "OffWork":
            case "Offline":
            case "OutOfOffice":
                return AppResources.DrawableRes.ic_status_offline;
            // Unknown
            case "PresenceUnknown":
                return AppResources.DrawableRes.ic_status_unknown;
        }
        return -1;
    }

    /**
     * Fetches reaction icon.
     *
     * @param reaction reaction type received from MST
     * @return icon that corresponds to reaction provided
     */
    public static int getReactionIcon(String reaction) {
        // Matching is case-sensitive, only the six listed names resolve, anything else returns -1,
        // and a null reaction throws NullPointerException from the switch.
        switch (reaction) {
            case "angry":
                return AppResources.DrawableRes.angry;
            case "heart":
                return AppResources.DrawableRes.heart;
            case "laugh":
                return AppResources.DrawableRes.laugh;
            case "like":
                return AppResources.DrawableRes.like;
            case "sad":
                return AppResources.DrawableRes.sad;
            case "surprised":
                return AppResources.DrawableRes.surprise;
        }
        return -1;
    }

    /**
     * Wraps the user's single email in a list and hands it to the contact chooser in mail mode,
     * along with the user's name and the id converted to text.
     */
    public static void gotoMailService(ChatUser model, TimerBaseActivity context) {
        List<String> list = new ArrayList<>();
        list.add(model.getEmail());

        ContactActions.showChooseInfoDialog(
                context, ContactActions.ActionType.mail, list, model.getName(), String.valueOf(model.getId()), -1);
    }

    /**
     * Same flow as gotoMailService, but with the phone number and the phone action type.
     */
    public static void gotoTelService(ChatUser model, TimerBaseActivity context) {
        List<String> list = new ArrayList<>();
        list.add(model.getPhone());
        ContactActions.showChooseInfoDialog(
                context, ContactActions.ActionType.phone, list, model.getName(), String.valueOf(model.getId()), -1);
    }


    /**
     * Returns "" for non-numeric input. Otherwise it renders the millis with KEY_FORMAT_DATE_TIME,
     * parses that text back into a Date (dropping the milliseconds), and passes the Date to
     * formatDateToString. If the parse fails, the stack trace is printed and "" is returned.
     */
    public static String convertTimeStamp(String timeStamp) {
        String result = "";
        if (!isNumeric(timeStamp)) {
            return "";
        }
        long millis = Long.parseLong(timeStamp);
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(millis);
        String dateString = DateFormat.format(KEY_FORMAT_DATE_TIME, calendar).toString();
        if (dateString != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(KEY_FORMAT_DATE_TIME, Locale.getDefault());
            try {
                result = formatDateToString(simpleDateFormat.parse(dateString));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static String formatDateToString(Date date) {
        SimpleDateFormat simpleDateFormat = null;
        // Both this check and the same-day check below compare against a fresh now, taken at the
        // moment of the call.
        boolean isSameYear = AttachmentUtils.isSameYear(date, new Date());

        // Today gives HH:mm (e.g. 14:07), another day this year gives MM/dd, and any other year
        // gives yyyy/MM/dd; the same-day test runs only once the years are known to match.
        if (isSameYear) {
            simpleDateFormat = new SimpleDateFormat(KEY_FORMAT_MM_DD, Locale.getDefault());
            boolean isSameDay = AttachmentUtils.isSameDay(date, new Date());
            if (isSameDay) {
                simpleDateFormat = new SimpleDateFormat(KEY_FORMAT_HH_MM, Locale.getDefault());
            }
        } else {
            simpleDateFormat = new SimpleDateFormat(KEY_FORMAT_YYYY_MM_DD, Locale.getDefault());
        }

        return simpleDateFormat.format(date);
    }

    /**
     * Both strings must be millisecond counts, or Long.valueOf throws NumberFormatException;
     * commons-lang compares era, year and day of year in the default time zone.
     */
    public static boolean isSameDay(String a, String b) {
        Date dateA = new Date(Long.valueOf(a));
        Date dateB = new Date(Long.valueOf(b));
        return DateUtils.isSameDay(dateA, dateB);
    }

    public static boolean isSameDay(Date date1, Date date2) {
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        calendar1.setTime(date1);
        calendar2.setTime(date2);
        // Requiring both day of year and year to match keeps the same calendar day in different
        // years from counting as equal.
        return calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR) && calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR);
    }

    public static final boolean isSameYear(Date date1, Date date2) {
        // Date.getYear returns the local year minus 1900; only equality is tested, so the offset
        // cancels out.
        int year1 = date1.getYear();
        int year2 = date2.getYear();
        return year1 == year2;
    }

    /**
     * Builds "Month d, h:mm AM/PM", with ", yyyy" inserted after the day only when the year
     * differs from the current one; 14:07 on a day this year gives "<Month> <d>, 2:07 PM". Month
     * names come from the default locale. Any exception, such as a null or non-numeric timestamp,
     * prints a stack trace and leaves the result as "".
     */
    public static String convertTimeCreated(String timeStamp) {
        String dateTime = "";
        try {
            Timestamp ts = new Timestamp(Long.valueOf(timeStamp));
            Date date = new Date(ts.getTime());
            Calendar now = Calendar.getInstance();
            int currentYear = now.get(Calendar.YEAR);

            Calendar day = Calendar.getInstance();
            day.setTime(date);

            String month = new DateFormatSymbols().getMonths()[day.get(Calendar.MONTH)];
            int dayOfMonth = day.get(Calendar.DATE);
            int year = day.get(Calendar.YEAR);

            dateTime = month + " " + dayOfMonth;
            dateTime += year == currentYear ? "" : ", " + year;
            // Calendar.HOUR gives 0 for both noon and midnight, and 0 is shown as 12, so 00:30
            // renders as "12:30 AM".
            int hour = day.get(Calendar.HOUR) == 0 ? 12 : day.get(Calendar.HOUR);
            int minute = day.get(Calendar.MINUTE);
            int a = day.get(Calendar.AM_PM);
            // Pads minutes to two digits, so 7 becomes "07".
            String minuteStr = (minute < 10 ) ? "0" + minute : minute + "";
            dateTime += ", " + hour + ":" + minuteStr + " " + (a == Calendar.AM ? "AM" : "PM");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateTime;
    }

    public static String getDayChatTimeLine(String timeStamp) {
        String dateTime = "";
        try {
            Timestamp ts = new Timestamp(Long.valueOf(timeStamp));
            Date date = new Date(ts.getTime());

            Calendar cStart = Calendar.getInstance();
            cStart.setTime(date);
            String month = new DateFormatSymbols().getMonths()[cStart.get(Calendar.MONTH)];
            // The weekday name uses the default locale in full form, so the result reads
            // "<Weekday>, <Month> <d>, <yyyy>".
            String dayL = cStart.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
            dateTime = dayL+ ", " + month +" "+ cStart.get(Calendar.DAY_OF_MONTH)+", "+cStart.get(Calendar.YEAR);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateTime;
    }
    /**
     * Produces "Month d, yyyy, H:mm" on a 24-hour clock, with the hour left unpadded: 9:05 and
     * 14:30.
     */
    public static String convertTimeChatTimeLine(String timeStamp) {
        String dateTime = "";
        try {
            Timestamp ts = new Timestamp(Long.valueOf(timeStamp));
            Date date = new Date(ts.getTime());

            Calendar cStart = Calendar.getInstance();
            cStart.setTime(date);
            String month = new DateFormatSymbols().getMonths()[cStart.get(Calendar.MONTH)];
            int dayOfMonth = cStart.get(Calendar.DATE);
            int year = cStart.get(Calendar.YEAR);

            dateTime = month + " " + dayOfMonth +", ";
            dateTime += year +", ";
            int hour = cStart.get(Calendar.HOUR_OF_DAY);
            int minute = cStart.get(Calendar.MINUTE);
            String minuteStr = (minute < 10 ) ? "0" + minute : minute + "";
            dateTime += hour + ":" + minuteStr;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateTime;
    }

    /**
     * The first list is the target and the second holds the incoming messages. The created strings
     * are compared as text, which matches numeric order only for digit strings of equal length.
     * The comparator never returns 0, so equal times count as greater.
     */
    public static void addNewMessage(List<MSTThreadMessage> lstNewMessage, List<MSTThreadMessage> mstThreadMessageRes, BatchInsertListener batchInsertListener){
        Comparator<MSTThreadMessage> comparator = new Comparator<MSTThreadMessage>() {
            @Override
            public int compare(MSTThreadMessage t1, MSTThreadMessage t2) {
                return t1.getCreated().compareTo(t2.getCreated())< 0? -1 : 1;
            }
        };
        insertSorted(lstNewMessage, mstThreadMessageRes, comparator, batchInsertListener);
    }
    /**
     * Inserts the new items into the sorted list and reports the inserted positions to the listener.
     */
    public static <T> void insertSorted(List<T> list, List<? extends T> newItems, Comparator<T> comparator, BatchInsertListener<T> batchInsertListener) {
        // Empty new items leave the list untouched and the listener is not called; an empty target
        // receives all new items, reported as one batch starting at 0.
        if (list.isEmpty() || newItems.isEmpty()) {
            if (!newItems.isEmpty()) {
                list.addAll(newItems);
                batchInsertListener.onItemBatchInsert(0, newItems.size());
            }
        } else if (comparator.compare(list.get(0), newItems.get(newItems.size() - 1)) >= 0) {
            list.addAll(0, newItems);
            batchInsertListener.onItemBatchInsert(0, newItems.size());
        } else if (comparator.compare(list.get(list.size() - 1), newItems.get(0)) <= 0) {
            list.addAll(newItems);
            batchInsertListener.onItemBatchInsert(list.size() - newItems.size(), newItems.size());
        } else {
            // fromIndex persists across new items, so each scan resumes at the previous insertion
            // point, which relies on newItems being sorted. index counts the new items placed so
            // far.
            int fromIndex = 0;
            int index = 0;

            for (T newItem : newItems) {
                boolean canBreak;
                for (canBreak = false; fromIndex < list.size(); ++fromIndex) {
                    // Each new item goes before the first existing item that is not below it, and
                    // each placement is reported singly. For example, list [1,3,5] with new [2,6]:
                    // 2 is inserted at 1, giving onItemInsert(1, 2).
                    if (comparator.compare(list.get(fromIndex), newItem) >= 0) {
                        ++index;
                        list.add(fromIndex, newItem);
                        batchInsertListener.onItemInsert(fromIndex, newItem);
                        canBreak = true;
                        break;
                    }
                }

                // When the scan reaches the end without a slot, every remaining new item belongs
                // after the tail. They are appended as one range and the loop stops; in the
                // example above, 6 is appended and reported as onItemBatchInsert(4, 1).
                if (!canBreak) {
                    int remainSize = newItems.size() - index;
                    list.addAll(newItems.subList(index, newItems.size()));
                    batchInsertListener.onItemBatchInsert(list.size() - remainSize, remainSize);
                    break;
                }
            }

        }
    }
    /**
     * True only for a non-null, non-empty phone number.
     */
    public static boolean telVisible(ChatUser user) {
        return user.getPhone() != null && !user.getPhone().isEmpty();
    }

    public static boolean mailVisible(ChatUser user, TimerBaseActivity context) {
        // Besides needing a non-empty email, this defers to ContactActions for whether mail can be
        // used from this context.
        return user.getEmail() != null && !user.getEmail().isEmpty() && ContactActions.isAvalableMail(context);
    }
    /**
     * True when any mention targets the signed-in user's id and has type "user", ignoring case. A
     * null or empty list, or mentions with a null id or type, give false.
     */
    public static boolean checkHaveUser(List<MentionInfo> mentionsInfo){
        boolean isHaveUser=false;
        if(mentionsInfo!=null && mentionsInfo.size()!=0){
            for (MentionInfo mentionInfo:mentionsInfo) {
                if(mentionInfo.getMentionId()!=null) {
                    if (mentionInfo.getMentionId().equals(SessionUtils.getUserId())) {
                        if(mentionInfo.getMentionType()!=null) {
                            if (mentionInfo.getMentionType().toLowerCase().equals("user")) {
                                isHaveUser = true;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return isHaveUser;
    }
    public static boolean checkHaveOtherType(List<MentionInfo> mentionsInfo, String type){
        boolean isHaveOtherType=false;
        if(mentionsInfo!=null && mentionsInfo.size()!=0){
            for (MentionInfo mentionInfo:mentionsInfo) {
                // Only the mention type is lowercased, so type must be passed in lowercase;
                // "Channel" would never match.
                if(mentionInfo.getMentionType()!=null && mentionInfo.getMentionType().toLowerCase().equals(type)){
                    isHaveOtherType = true;
                    break;
                }

            }
        }
        return isHaveOtherType;
    }
    /**
     * Receives positions in the list after the insertion has happened. onItemInsert is used for
     * single merged items, and onItemBatchInsert(start, count) for contiguous prepended or
     * appended ranges.
     */
    public interface BatchInsertListener<T> {
        void onItemInsert(int index, T item);

        void onItemBatchInsert(int startIndex, int itemCount);
    }

}
