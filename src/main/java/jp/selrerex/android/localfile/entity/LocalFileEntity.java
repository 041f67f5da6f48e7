/*
 * Holds the local-file rules the interactor uses. It reads per-provider settings from the account
 * list kept as a global application object and turns them into limits and dates. It also converts
 * between service items and stored offline-service records. Limits come from account properties
 * looked up by key, and missing or non-numeric values fall back to zero. A file expires at the
 * earlier of its own deadline and its service's due date, and validateRequest applies the size,
 * count and expiry limits in that order.
 */
package jp.selrerex.android.localfile.entity;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import jp.selrerex.android.appdata.AppDataAccess;
import jp.selrerex.android.appdata.DataAccess;
import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.file.FileItem2;
import jp.selrerex.common.data.file.LocalFileConstants;
import jp.selrerex.common.data.file.OfflineService;
import jp.selrerex.common.data.file.UploadRequest;
import jp.selrerex.common.data.preference.PropertyItem;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;

public class LocalFileEntity {

	/**
	 * Created on the first getInstance call and returned to every later caller, so all callers
	 * share one dataAccess.
	 */
	private static LocalFileEntity instance;
	private DataAccess dataAccess = new AppDataAccess();

	public static LocalFileEntity getInstance() {
		if (instance == null) {
			instance = new LocalFileEntity();
		}
		return instance;
	}

	/**
	 * Any text Integer.valueOf rejects, including null, empty or "12MB", becomes 0, so a malformed
	 * setting acts like a limit of zero.
	 */
	private Integer convInteger(String value) {
		try {
			return Integer.valueOf(value);
		} catch (NumberFormatException e){
			return 0;
		}
	}

	/**
	 * The global object stored under "AccountList" is cast unchecked; a value of another type
	 * would only fail when its elements are used.
	 */
	@SuppressWarnings("unchecked")
	private List<ServiceAccount> getAccountList() {
		return (List<ServiceAccount>) SelrerexApplication.getInstance().getGlobalObject("AccountList");
	}

	/**
	 * Returns the "viewTimeFile" property of the provider's account as a number of days, taking
	 * the first property with that key; no account, no such key or unparsable text give 0.
	 */
	private int getViewTimeFile(int providerNo) {
		ServiceAccount account;
		if ((account = ServiceFilters.getServiceAccount(getAccountList(), providerNo)) == null) {
			return 0;
		} else {
			for (PropertyItem property: account.getList()) {
				if (property != null &&
						property.getKey() != null && property.getKey().equals("viewTimeFile")) {
					return convInteger(property.getText());
				}
			}
		}
		return 0;
	}

	/**
	 * The "totalSizeFile" setting is in megabytes, so "5" yields 5 * 1024 * 1024 = 5242880 bytes.
	 * The long factors make the product long, so large settings do not wrap around int range.
	 */
	private long getTotalFileSize(int providerNo) {
		ServiceAccount account;
		if ((account = ServiceFilters.getServiceAccount(getAccountList(), providerNo)) == null) {
			return 0;
		} else {
			for (PropertyItem property: account.getList()) {
				if (property != null &&
						property.getKey() != null && property.getKey().equals("totalSizeFile")) {
					return convInteger(property.getText()) * 1024L * 1024L;
				}
			}
		}
		return 0;
	}

	/**
	 * Same lookup as getViewTimeFile, here for the "numberOfFile" setting, the file-count limit
	 * used by validateRequest.
	 */
	private int getLimitNumberFile(int providerNo) {
		ServiceAccount account;
		if ((account = ServiceFilters.getServiceAccount(getAccountList(), providerNo)) == null) {
			return 0;
		} else {
			for (PropertyItem property: account.getList()) {
				if (property != null &&
						property.getKey() != null && property.getKey().equals("numberOfFile")) {
					return convInteger(property.getText());
				}
			}
		}
		return 0;
	}

	/**
	 * Matches case-insensitively after lowering, so "Yes" and "T" are true while "2", "on" or an
	 * empty string are false.
	 */
	private boolean toBool(String value) {
		if (value == null) {
			return false;
		}
		switch (value.toLowerCase()) {
			case "true":
			case "yes":
			case "t":
			case "y":
			case "1":
				return true;
			default:
				return false;
		}
	}

	/***
	 * 現在日付を取得
	 * @return 現在日付
	 */
	public static Date getCurrentDate() {
		// A Date is an absolute instant, so the UTC zone does not alter the returned value; it
		// equals the current time in any zone.
		Calendar c = Calendar.getInstance();
		c.setTimeZone(TimeZone.getTimeZone("UTC"));
		return c.getTime();
	}

	/***
	 * ファイル有効期限切れの確認
	 * @param deadline 有効期限
	 * @return ture(true:切れている、false:切れていない)
	 */
	public boolean checkFileExpired(Date deadline) {
		// A missing deadline means the file never counts as expired.
		if (deadline == null) {
			return false;
		}
		Date current = LocalFileEntity.getCurrentDate();
		return current.after(deadline);
	}

	public boolean checkResponse(int code) {
		boolean result = false;
		// Only exactly 200 counts as success; any other code, other 2xx codes included, is a
		// failure.
		if (code == 200) {
			result = true;
		}
		return result;
	}

	// 重複ファイル名エラーチェック
	public boolean checkSameName(List<FileItem2> fileItems) {
		boolean result = false;
		// Duplicate names collapse in the set, so fewer set entries than items means at least one
		// clash. Names are compared with ".pdf" removed, so "memo.pdf" and "memo" clash; an empty
		// list gives false.
		Set<String> set = new LinkedHashSet<>();
		for (int i = 0; i < fileItems.size(); i++) {
			set.add(getName(fileItems.get(i).getNewName()));
		}
		if (set.size() != fileItems.size()) {
			result = true;
		}
		return result;
	}

	// 拡張子.pdfを除いたファイル名
	public String getName(String fileName) {
		// The check is case-sensitive and strips only the last suffix: "a.pdf.pdf" becomes
		// "a.pdf", while "a.PDF" stays unchanged.
		if (fileName.endsWith(".pdf")) {
			fileName = fileName
					.substring(0,fileName.lastIndexOf("."));
		}
		return fileName;
	}

	// ファイル空白エラーチェック
	public boolean checkEmptyName(List<FileItem2> fileItems) {
		boolean result = false;
		// Stops at the first item whose new name is null or empty.
		for (int i = 0; i < fileItems.size(); i++) {
			if (TextUtils.isEmpty(fileItems.get(i).getNewName())) {
				result = true;
				break;
			}
		}
		return result;
	}

	public boolean isOfflineMode() {
		return dataAccess.isOfflineMode();
	}

	public void setOfflineMode(boolean data) {
		dataAccess.setOfflineMode(data);
	}

	/**
	 * Copies the service identity and visibility, and attaches the due date text, its zone id and
	 * the offline flag taken from account properties.
	 */
	public OfflineService convertToInfoModel(ServiceItem item, String duedate, String timezone, boolean mode) {
		OfflineService model = new OfflineService();
		model.setUri(item.getUri());
		model.setName(item.getName());
		model.setProviderNo(item.getProviderNo());
		model.setVisibleService(item.isVisibleService());
		model.setDuedateService(duedate);
		model.setDuedateServiceTimeZone(timezone);
		model.setOfflineMode(mode);
		return model;
	}

	/**
	 * Reverses convertToInfoModel for the identity and visibility fields only; the due date, zone
	 * and offline flag are dropped.
	 */
	public ServiceItem convertToServices(OfflineService model) {
		ServiceItem item = new ServiceItem(model.getUri(), model.getName(), model.getProviderNo());
		item.setVisibleService(model.isVisibleService());
		return item;
	}

	public List<ServiceItem> getLocalFileService() {
		List<ServiceItem> list = dataAccess.getServiceList();
		// Keeps only the services matching "LocalFile.do"; the interactor rebuilds its stored
		// offline-service records from this list.
		list = ServiceFilters.getServiceItems(list, "LocalFile.do");
		return list;
	}

	public Date getDueDate(int providerNo) {
		Calendar c = Calendar.getInstance();
		c.setTimeZone(TimeZone.getTimeZone("UTC"));
		// Shifts the current time by the viewTimeFile days and forces the seconds field to 59.
		// With 7 days and a current time of 10:15:03 UTC, the deadline is 10:15:59 UTC seven days
		// later; with 0 days it falls later in this same minute.
		c.add(Calendar.DATE, LocalFileEntity.getInstance().getViewTimeFile(providerNo));
		c.set(Calendar.SECOND, 59);
		return c.getTime();
	}

	public boolean getOfflineMode(int providerNo) {
		boolean result = false;
		ServiceAccount account = getServiceAccount(providerNo);
		if (account == null) {
			return result;
		} else {
			List<PropertyItem> propertyItemList = account.getList();
			if (propertyItemList != null) {
				for (Iterator<PropertyItem> iterator = propertyItemList.iterator(); iterator.hasNext(); ) {
					PropertyItem item = iterator.next();
					// Among "offlineMode" properties, the first value item marked checked decides
					// the result through toBool; when none is checked the loop goes on to later
					// properties and finally returns false.
					if (item.getKey().equals("offlineMode")) {
						List<PropertyItem.PropertyValueItem> valueList = item.getValueList();
						if (valueList != null) {
							for (Iterator<PropertyItem.PropertyValueItem> iterator1 = valueList.iterator(); iterator1.hasNext(); ) {
								PropertyItem.PropertyValueItem i = iterator1.next();
								if (i.isChecked()) {
									result = toBool(i.getValue());
									return result;
								}
							}
						}
					}
				}
			}
		}

		return result;
	}

	public String getServiceDuedate(int providerNo) {
		String result = null;
		ServiceAccount account = getServiceAccount(providerNo);
		if (account == null) {
			return result;
		} else {
			List<PropertyItem> propertyItemList = account.getList();
			if (propertyItemList != null) {
				for (Iterator<PropertyItem> iterator = propertyItemList.iterator(); iterator.hasNext(); ) {
					PropertyItem item = iterator.next();
					// Returns the text of the first "viewDueDate" property unchanged, or null when
					// the account or property is absent; getDueDateService parses it later.
					if (item.getKey().equals("viewDueDate")) {
						result = item.getText();
						return result;
					}
				}
			}
		}
		return result;
	}

	public String getServiceDuedateTimezone(int providerNo) {
		String result = null;
		ServiceAccount account = getServiceAccount(providerNo);
		if (account == null) {
			return result;
		} else {
			List<PropertyItem> propertyItemList = account.getList();
			if (propertyItemList != null) {
				for (Iterator<PropertyItem> iterator = propertyItemList.iterator(); iterator.hasNext(); ) {
					PropertyItem item = iterator.next();
					// The zone id paired with viewDueDate, stored alongside it and used when that
					// due date is parsed.
					if (item.getKey().equals("timeZone")) {
						result = item.getText();
						return result;
					}
				}
			}
		}
		return result;
	}

	private TimeZone getDuedateTimeZone(String timezone) {
		try {
			// TimeZone.getTimeZone throws NullPointerException for a null id, which lands here and
			// falls back to Asia/Tokyo; an unknown non-null id raises no exception and yields GMT.
			return TimeZone.getTimeZone(timezone);

		} catch (RuntimeException e) {
			return TimeZone.getTimeZone("Asia/Tokyo");
        }
	}

	public Date getDueDateService(OfflineService model) {
		String duedate = model.getDuedateService();
		if (duedate != null) {
			try {
				// The stored date text has the time digits "235959" appended before it is parsed
				// in the service's zone; a null or unparsable value yields null, which callers
				// treat as no service due date.
				SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddhhmmss", Locale.getDefault());
				fmt.setTimeZone(getDuedateTimeZone(model.getDuedateServiceTimeZone()));
				return fmt.parse(duedate + "235959");
			} catch (ParseException e) {
				return null;
			}
		} else {
			return null;
		}
	}

	/***
	 * 残り時間の取得
	 * @param deadline 有効期限
	 * @param serviceDueDate サービス有効期限
	 * @return 期限が早い方
	 */
	public static Date getRemainTime(Date deadline, Date serviceDueDate) {
		Date result = null;
		// Picks the earlier instant, and equal instants choose the service date. For a deadline
		// ten days away and a service due date three days away, the service date is returned.
		// Without a file deadline the current time is returned.
		if (deadline != null) {
			result = deadline;
			if(serviceDueDate != null) {
				long dDate = deadline.getTime();
				long sDate = serviceDueDate.getTime();
				if(dDate >= sDate) {
					result = serviceDueDate;
				}
			}
		} else {
			result = LocalFileEntity.getCurrentDate();
		}
		return result;
	}

	public String validateRequest(UploadRequest r, long total, int totalFile, Date duedate) {
		LocalFileConstants.LocalFileError err = null;
		long filesize = r.getData().length;
		int providerNo = r.getProviderNo();
		// Checks run in order and the first failure wins: first the total bytes after adding this
		// upload against the byte limit, then a file count already at or above the count limit,
		// then a passed service due date. With a limit of 0 from a missing setting, any non-empty
		// upload fails as OVER_SIZE.
		if (filesize + total > LocalFileEntity.getInstance().getTotalFileSize(providerNo)) {
			err = LocalFileConstants.LocalFileError.OVER_SIZE;
		} else if (totalFile >= LocalFileEntity.getInstance().getLimitNumberFile(providerNo)) {
			err = LocalFileConstants.LocalFileError.OVER_NUMBER;
		} else if (checkFileExpired(duedate)) {
			err = LocalFileConstants.LocalFileError.OVER_SERVICE;
		}
		// Returns the error's value text, or null when every check passes.
		return err != null ? err.value: null;
	}

	/**
	 * Returns the first account whose providerNo matches, or null when the global list is absent
	 * or has no match.
	 */
	private ServiceAccount getServiceAccount(int providerNo) {
		List<ServiceAccount> accounts = getAccountList();
		if (accounts == null) {
			return null;
		}
		for (Iterator<ServiceAccount> iterator = accounts.iterator(); iterator.hasNext(); ) {
			ServiceAccount account = iterator.next();
			if (account.getProviderNo() == providerNo) {
				return account;
			}
		}
		return null;
	}
}
