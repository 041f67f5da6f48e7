/*
 * Reads per-account fetch settings, such as page sizes and whether lists are fetched in steps or
 * with bodies, from the account list held under "AccountList" in the application's global objects,
 * and applies them to outgoing requests. createInstance stores one shared instance, and
 * getInstance throws until it has been called. Each instance method passes the stored application
 * to the matching static method, and most calls are wrapped in PerfTimer start/end timing.
 */
package jp.selrerex.android.ui.task;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.data.state.ServiceAccountUtil;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.card.ContactQuery;
import jp.selrerex.common.data.mail.MailRequest;
import jp.selrerex.common.data.mss.ListQuery;
import jp.selrerex.common.data.preference.ServiceAccount;

public final class PagingSettings {
	/**
	 * The *_KEY constants are setting names looked up in an account's settings.
	 */
	public static final String MAIL_PAGING_KEY = "mailListAsyncGetSize";
	public static final String CARD_PAGING_KEY = "cardListAsyncGetSize";
	/**
	 * A type setting equal to this value means step-by-step fetching.
	 */
	public static final String COMMON_STEP = "step";
	/**
	 * A mail type setting equal to this value means mail bodies are fetched asynchronously.
	 */
	public static final String MAIL_ASYNC_BODY = "asyncBody";
	public static final String MAIL_ASYNC_TYPE_KEY = "mailListGettingType";

	public static final String CARD_ASYNC_TYPE_KEY = "cardListGettingType";

	/**
	 * Used when a paging setting is missing or not positive.
	 */
	public static int COMMON_PAGING_DEFAULT = 5;

	/**
	 * In step mode a mail request gets this count, whatever MAIL_PAGING_KEY holds.
	 */
	public static final int DEFAULT_MAIL_TO_GET_MAIL_BY_STEP_FOR_FIRST = 20;

	private static PagingSettings instance;

	private final SelrerexApplication application;

	public PagingSettings(SelrerexApplication application) {

		this.application = application;
	}

	/**
	 * Synchronized, so concurrent first calls create a single instance; once it exists, the
	 * application passed in later calls is ignored.
	 */
	public static synchronized PagingSettings createInstance(SelrerexApplication application) {
		if (instance == null) {
			instance = new PagingSettings(application);
		}

		return instance;
	}

	/**
	 * Throws until createInstance has run.
	 */
	public static PagingSettings getInstance() {
		PagingSettings settings = instance;
		if (settings == null) {
			throw new RuntimeException("instance is not create.");
		}

		return settings;
	}

	public int getPaging(int profileNo, String key) {
		return getPaging(application, profileNo, key);
	}

	/**
	 * Shortcut for the mail page size (MAIL_PAGING_KEY).
	 */
	public static int getPaging(SelrerexApplication application, int providerNo) {
		long startTime = PerfTimer.start();
		int paging = getPaging(application, providerNo, MAIL_PAGING_KEY);
		PerfTimer.end(startTime);
		return paging;
	}

	/**
	 * ServiceAccountUtil.getInt already falls back to the default; a stored zero or negative value
	 * is also replaced by the default: a stored 0 gives 5, a stored 30 gives 30.
	 */
	public static int getPaging(SelrerexApplication application, int providerNo, String key) {

		long startTime = PerfTimer.start();
		int paging = ServiceAccountUtil.getInt(getSaList(application), providerNo, key,
				COMMON_PAGING_DEFAULT);
		paging = (paging <= 0) ? COMMON_PAGING_DEFAULT : paging;
		PerfTimer.end(startTime);
		return paging;
	}

	/**
	 * Anything other than a List under "AccountList", including null, yields a new empty list, so
	 * callers never get null. The element type is not checked by the cast.
	 */
	public static List<ServiceAccount> getSaList(SelrerexApplication application) {
		long startTime = PerfTimer.start();
		List<ServiceAccount> saList = null;

		Object accountList = application.getGlobalObject("AccountList");

		if (accountList instanceof List) {
			saList = (List<ServiceAccount>) accountList;
		} else {
			PerfTimer.debug("DataConstants.ACCOUNT_LIST_KEY set object is unknown type.");
			saList = new ArrayList<ServiceAccount>();
		}

		PerfTimer.end(startTime);
		return saList;
	}

	public List<ServiceAccount> getSaList() {
		long startTime = PerfTimer.start();
		List<ServiceAccount> saList = getSaList(application);
		PerfTimer.end(startTime);
		return saList;
	}

	public String getType(int profileNo, String key) {
		long startTime = PerfTimer.start();

		String type = getType(application, profileNo, key);
		PerfTimer.end(startTime);
		return type;
	}

	public static String getType(SelrerexApplication context, int profileNo, String key) {
		long startTime = PerfTimer.start();
		String type = ServiceAccountUtil.getRadio(getSaList(context), profileNo, key);
		PerfTimer.end(startTime);
		return type;
	}

	public boolean isAsyncBodyWithProviderNo(int profileNo) {
		long startTime = PerfTimer.start();

		boolean isBody = isAsyncBodyWithProviderNo(application, profileNo);
		PerfTimer.end(startTime);
		return isBody;
	}

	public static boolean isAsyncBodyWithProviderNo(SelrerexApplication application, int profileNo) {
		long startTime = PerfTimer.start();

		String type = getType(application, profileNo, MAIL_ASYNC_TYPE_KEY);
		boolean isBody = isAsyncBodyWithTypeName(type);
		PerfTimer.end(startTime);
		return isBody;
	}

	/**
	 * equals is called on the constant, so a null type gives false instead of throwing.
	 */
	public static boolean isAsyncBodyWithTypeName(String type) {
		long startTime = PerfTimer.start();

		boolean isBody = MAIL_ASYNC_BODY.equals(type);
		PerfTimer.end(startTime);
		return isBody;
	}

	public boolean isStepbyWithProviderNo(int profileNo, String typeKey) {
		long startTime = PerfTimer.start();
		boolean isStepby = isStepbyWithProviderNo(application, profileNo, typeKey);
		PerfTimer.end(startTime);
		return isStepby;
	}

	public static boolean isStepbyWithProviderNo(SelrerexApplication application, int profileNo,
			String typeKey) {
		long startTime = PerfTimer.start();
		String type = getType(application, profileNo, typeKey);
		boolean isStepby = isStepbyWithTypeName(type);
		PerfTimer.end(startTime);
		return isStepby;
	}

	/**
	 * Null-safe in the same way as isAsyncBodyWithTypeName.
	 */
	public static boolean isStepbyWithTypeName(String type) {
		long startTime = PerfTimer.start();
		boolean isStepby = COMMON_STEP.equals(type);
		PerfTimer.end(startTime);
		return isStepby;
	}

	public void setStepByOption(ApiRequest request, int providerNo) {
		setStepByOption(application, request, providerNo);
	}

	/**
	 * Mail requests always get the async-body flag set, true or false, and in step mode a count of
	 * 20. Contact and list queries both read the card settings, and get the card page size only in
	 * step mode. Any other request type is left unchanged.
	 */
	public static void setStepByOption(SelrerexApplication application, ApiRequest request,
			int providerNo) {
		if (request instanceof MailRequest) {
			String type = getType(application, providerNo, MAIL_ASYNC_TYPE_KEY);
			MailRequest mailRequest = (MailRequest) request;
			boolean isAsyncBody = isAsyncBodyWithTypeName(type);
			mailRequest.setAsyncBody(isAsyncBody);
			if (isStepbyWithTypeName(type)) {
				mailRequest.setCount(DEFAULT_MAIL_TO_GET_MAIL_BY_STEP_FOR_FIRST);
			}
		}

		else if (request instanceof ContactQuery) {
			String type = getType(application, providerNo, CARD_ASYNC_TYPE_KEY);
			if (isStepbyWithTypeName(type)) {
				ContactQuery query = (ContactQuery) request;
				// For example, a card type of "step" with a stored page size of 0 sets the count
				// to 5.
				query.setCount(getPaging(application, providerNo, CARD_PAGING_KEY));
			}
		} else if (request instanceof ListQuery) {
			String type = getType(application, providerNo, CARD_ASYNC_TYPE_KEY);
			if (isStepbyWithTypeName(type)) {
				ListQuery query = (ListQuery) request;
				query.setCount(getPaging(application, providerNo, CARD_PAGING_KEY));
			}
		}
	}
}
