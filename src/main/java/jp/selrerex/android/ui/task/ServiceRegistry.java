/*
 * Holds fixed lookup tables that map service action strings, such as "Pop.do", and numeric service
 * IDs to service classes and to ServiceType values. The tables are built once in the static
 * initializer and wrapped as unmodifiable maps, and any lookup with an unknown key returns null.
 * getServiceInstance chains the lookups: action to class, class to an instance from the
 * ServiceLocator, then a filter through InstanceChecker.
 */
package jp.selrerex.android.ui.task;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.data.ServiceLocator;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.data.mail.ExchangeService;
import jp.selrerex.common.data.mail.ImapMailApi;
import jp.selrerex.common.data.mail.MailApi;
import jp.selrerex.common.data.mail.NotesService;
import jp.selrerex.common.data.mail.PopActions;
import jp.selrerex.common.data.mail.SvgtMailConstants;
import jp.selrerex.common.data.mss.MssService;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.service2.AnnounceApi;
import jp.selrerex.common.task.ServiceType;

/**
 * Maps service actions and service IDs to their service classes.
 * 
 */
public final class ServiceRegistry {
	/**
	 * Only static members are used, so no instance is needed.
	 */
	private ServiceRegistry() {
		// nop
	}
	/**
	 * The SID_* values are the keys of ServiceServiceIdMap.
	 */
	static final Integer SID_Pop = 1;
	static final Integer SID_Exchange = 2;
	static final Integer SID_Draft = 202;
	static final Integer SID_Notes = 300;
	static final Integer SID_Imap = 400;
	static final Integer SID_Svgt = 802;

	/**
	 * Package-private and read-only; calling put on any of these maps throws
	 * UnsupportedOperationException.
	 */
	final static Map<Integer, Class<?>> ServiceServiceIdMap;

	final static Map<String, Class<?>> ServiceActionMap;
	final static Map<String, Class<?>> ServiceSupportedMailMultiMap;
	final static Map<String, Class<?>> ServiceSupportedAddressMap;
	final static Map<String, Class<?>> ServiceSupportedGroupwareMap;
	final static Map<String, ServiceType> action2ServiceType;

	static {
		long _startTime = PerfTimer.start();
		Map<Integer, Class<?>> serviceIdMap = new HashMap<Integer, Class<?>>();

		serviceIdMap.put(SID_Exchange, ExchangeService.class);
		serviceIdMap.put(SID_Notes, NotesService.class);
		serviceIdMap.put(SID_Pop, PopActions.class);
		serviceIdMap.put(SID_Imap, ImapMailApi.class);
		serviceIdMap.put(SID_Draft, MailApi.class);
		serviceIdMap.put(SID_Svgt, SvgtMailConstants.class);

		ServiceServiceIdMap = Collections.unmodifiableMap(serviceIdMap);

		Map<String, Class<?>> actionMap = new HashMap<String, Class<?>>();
		actionMap.put("Exchange.do", ExchangeService.class);
		actionMap.put("Notes.do", NotesService.class);
		actionMap.put("Imap.do", ImapMailApi.class);
		actionMap.put("Pop.do", PopActions.class);
		actionMap.put("Draft.do", MailApi.class);
		actionMap.put("Svgt.do", SvgtMailConstants.class);

		ServiceActionMap = Collections.unmodifiableMap(actionMap);

		// Unlike ServiceActionMap, this map includes Announce.do but not Draft.do or Svgt.do.
		Map<String, Class<?>> mailMultiMap = new HashMap<String, Class<?>>();
		mailMultiMap.put("Exchange.do", ExchangeService.class);
		mailMultiMap.put("Notes.do", NotesService.class);
		mailMultiMap.put("Imap.do", ImapMailApi.class);
		mailMultiMap.put("Pop.do", PopActions.class);
		mailMultiMap.put("Announce.do", AnnounceApi.class);
		ServiceSupportedMailMultiMap = Collections.unmodifiableMap(mailMultiMap);

		// on address list
		Map<String, Class<?>> addressMap = new HashMap<String, Class<?>>();
		// Only Mss.do is supported for address lists.
		addressMap.put("Mss.do", MssService.class);

		ServiceSupportedAddressMap = Collections.unmodifiableMap(addressMap);

		// for supported groupware
		Map<String, Class<?>> groupwareMap = new HashMap<String, Class<?>>();
		// Only Exchange.do and Notes.do count as groupware.
		groupwareMap.put("Exchange.do", ExchangeService.class);
		groupwareMap.put("Notes.do", NotesService.class);

		ServiceSupportedGroupwareMap = Collections.unmodifiableMap(groupwareMap);

		PerfTimer.end(_startTime);

		{
			// Uses the same six action keys as ServiceActionMap.
			Map<String, ServiceType> tmp = new HashMap<String, ServiceType>();
			tmp.put("Pop.do", ServiceType.Pop);
			tmp.put("Exchange.do", ServiceType.Exchange);
			tmp.put("Draft.do", ServiceType.Draft);
			tmp.put("Notes.do", ServiceType.Notes);
			tmp.put("Imap.do", ServiceType.Imap);
			tmp.put("Svgt.do", ServiceType.Svgt);
			action2ServiceType = Collections.unmodifiableMap(tmp);
		}
	}

	/**
	 * The item's URI is used as the action key; an unknown URI gives null, and a null item throws
	 * NullPointerException.
	 */
	public static ServiceType getServiceType(ServiceItem serviceItem) {
		return action2ServiceType.get(serviceItem.getUri());
	}

	/**
	 * Returns null both when the locator has no instance and when the checker rejects the
	 * instance; the checker is consulted only for a non-null instance.
	 */
	public static Object exchangeToServiceInstance(ServiceLocator locator,
			Class<?> serviceClass, InstanceChecker checker) {
		Object instance = locator.getInstance(serviceClass);
		if (instance != null && checker.checkInstance(instance) == false) {
			return null;
		}
		return instance;
	}

	/**
	 * Accepts an object only if it is an instance of one of the given classes.
	 * 
	 */
	public static class InstanceChecker {

		private List<Class<?>> klasses;

		public InstanceChecker(List<Class<?>> klasses) {
			this.klasses = klasses;
		}

		/**
		 * True as soon as candidate is an instance of any listed class. An empty list or a null candidate
		 * always gives false, since isInstance(null) is false.
		 */
		boolean checkInstance(Object candidate) {
			boolean res = false;

			for (Class<?> klass : klasses) {
				res = klass.isInstance(candidate);
				if (res) {
					break;
				}
			}

			return res;
		}
	}

	/**
	 * An unknown action returns null without asking the locator.
	 */
	public static Object getServiceInstance(ServiceLocator locator, String action,
			InstanceChecker checker) {
		Class<?> serviceClass = getProtocolWithAction(action);
		return (serviceClass != null) ? exchangeToServiceInstance(locator, serviceClass, checker)
				: null;
	}

	public static Class<?> getProtocolWithAction(String action) {
		long t = PerfTimer.start();
		Class<?> c = ServiceActionMap.get(action);
		PerfTimer.end(t);
		return c;
	}

	public static Class<?> getSupportedMailMultiProtocolWithAction(String action) {
		long t = PerfTimer.start();
		Class<?> c = ServiceSupportedMailMultiMap.get(action);
		PerfTimer.end(t);
		return c;
	}

	public static Class<?> getSupportedGroupwareInterfaceProtocolWithAction(String action) {
		long t = PerfTimer.start();
		Class<?> c = ServiceSupportedGroupwareMap.get(action);
		PerfTimer.end(t);
		return c;
	}

	public static Class<?> getSupportedAddressInterfaceListProtocolWithAction(String action) {
		long t = PerfTimer.start();
		Class<?> c = ServiceSupportedAddressMap.get(action);
		PerfTimer.end(t);
		return c;
	}

	public static Class<?> getProtocolWithServiceID(Integer serviceID) {
		long t = PerfTimer.start();
		Class<?> c = ServiceServiceIdMap.get(serviceID);
		PerfTimer.end(t);
		return c;
	}

}
