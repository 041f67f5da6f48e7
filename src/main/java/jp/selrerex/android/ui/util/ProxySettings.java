/*
 * Routes the app's WebView traffic through an HTTP proxy by reaching into platform internals
 * through reflection, and picks a technique by Android API level. setProxy and resetProxy run
 * under one shared lock and choose the path: on 2.3/3.x the proxy host is written into the webkit
 * request queue; on 4.0–4.3 a static proxy-changed message is sent to WebViewCore; on 4.4 and
 * later, proxy-change receivers registered in the app's LoadedApk get their onReceive called with
 * a built PROXY_CHANGE intent. Each successful setProxy bumps a counter and returns it as an id,
 * and resetProxy acts only for the current id or for null. The static proxyServiceClient that
 * startLocalProxy creates is shared with check and the header updates, which return -1 or do
 * nothing until it exists.
 */
package jp.selrerex.android.ui.util;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpHost;

import jp.co.allatro.android.httpproxyservice.ProxyServiceHelper;
import jp.co.allatro.android.localproxyservice.ProxyServiceClient;
import jp.co.allatro.android.localproxyservice.ProxyServiceClient.AttachCallback;
import jp.co.allatro.android.localproxyservice.ProxyServiceClient.ExecCallback;
import jp.co.allatro.android.localproxyservice.ProxyServiceFactory;
import jp.co.allatro.android.ssl.TrustSettings;
import jp.selrerex.android.certificate.ConnectionHeaders;
import jp.selrerex.android.data.state.ConnectionSettings;

public class ProxySettings {
	public static void appendQuote(StringBuilder sb) {
		// Only the first '=' counts, so "a=b" becomes a="b", and "a=b=c" becomes a="b=c". A
		// builder with no '=' or ending in '=' (e.g. "a=") is left unchanged.
		int i = sb.indexOf("=");
		if (i == -1 || i == sb.length() - 1) {
			return;
		}
		sb.insert(i + 1, '"');
		sb.append('"');
	}

	/**
	 * Returns 1 for null settings or when the new proxy implementation is off, and -1 when it is
	 * on but startLocalProxy has not created a client yet. Otherwise the client's own result is
	 * returned for the WebView proxy port (passed as a decimal string) and service URL.
	 */
	public static int check(ConnectionSettings connectionSettings) {
		if (connectionSettings == null) {
			return 1;
		}
		if (connectionSettings.useNewProxyImpl()) {
			if (proxyServiceClient == null) {
				return -1;
			}
			return proxyServiceClient.check(
					Integer.toString(connectionSettings.getProxySettingInfo()
							.getWebviewproxyPort()), connectionSettings
							.getProxySettingInfo().getServiceUrl());
		}
		return 1;
	}

	/**
	 * Builds an android.net.ProxyInfo through its (host, port, exclusion list) constructor, with
	 * no exclusion list. A null host returns null, which callers put into the intent as a null
	 * "proxy" extra to clear the proxy. It is used only on the Lollipop path.
	 */
	private static Object createProxyInfo(String proxyhost,
			int proxyport) throws ClassNotFoundException,
			IllegalAccessException, InstantiationException,
			NoSuchMethodException, InvocationTargetException {
		if (proxyhost == null) {
			return null;
		}
		Class<?> proxyinfoClass = Class.forName("android.net.ProxyInfo");
		Constructor<?>  c = proxyinfoClass.getConstructor(
				  String.class, Integer.TYPE, String.class);
		c.setAccessible(true);
		Object proxyinfo = c.newInstance(proxyhost, proxyport,null);
		return proxyinfo;
	}
	
	/**
	 * Same as createProxyInfo but for android.net.ProxyProperties, which the ICS/JB and KitKat
	 * paths send. A null host again yields null, meaning "no proxy".
	 */
	private static Object createProxyProperties(String proxyhost,
			int proxyport) throws ClassNotFoundException,
			IllegalAccessException, InstantiationException,
			NoSuchMethodException, InvocationTargetException {
		if (proxyhost == null) {
			return null;
		}
		Class<?> proxyPropertiesClass = Class.forName("android.net.ProxyProperties");
		Constructor<?>  c = proxyPropertiesClass.getConstructor(
				  String.class, Integer.TYPE, String.class);
		c.setAccessible(true);
		Object proxyProperties = c.newInstance(proxyhost, proxyport,null);
		return proxyProperties;
	}	

	/**
	 * Turns on two static debug-logging flags. Both writes share one try, so if the first class or
	 * field is missing, the second flag is not set either; the exception is only printed.
	 */
	public static void debugsetting() {
		try {
			// -- [ android ] --------------------------------------------------------
			// android.net.http.HttpLog.LOGV = true
			{
				setDeclaredField(Class.forName("android.net.http.HttpLog"),
						"LOGV", true);

			}

			// -- [ webkit ] ---------------------------------------------------------
			// android.webkit.DebugFlags.NETWORK = true
			{
				setDeclaredField(Class.forName("android.webkit.DebugFlags"),
						"NETWORK", true);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Logs the proxy host held by the webkit request queue, the platform notification ref count,
	 * the default proxy host, the net.gprs.http-proxy system property and both debug flags, each
	 * prefixed with id. Any exception stops the remaining dumps at that point, because every block
	 * shares the outer try.
	 */
	public static void dumpNetworkVar(String id) {
		try {

			Class<?> netclass;
			netclass = Class.forName("android.webkit.Network");

			{
				Object network = null;
				// Passing the Class makes getDeclaredField read a static field, here the singleton
				// instance, which is still null if the webkit network layer has not been created.
				network = getDeclaredField(netclass, "sNetwork");
				Log.v("ProxySetting", id + ":" + "networkfield:" + network);

				if (network != null)
				{
					Object requestQueue = null;
					requestQueue = getDeclaredField(network, "mRequestQueue");
					if(requestQueue!=null)
					{
						HttpHost httphost = null;
						httphost = (HttpHost) getDeclaredField(requestQueue,
								"mProxyHost");
						if (httphost == null) {
							Log.v("ProxySetting", id + ":"
									+ Thread.currentThread().getName()
									+ ":proxyhost is null");
						} else {

							Log.v("ProxySetting", id + ":"
									+ Thread.currentThread().getName()
									+ ":proxyhost:" + httphost.getHostName());
						}
					}
				}

			}
			{
				Object platformbool;
				platformbool = getDeclaredField(netclass,
						"sPlatformNotificationEnableRefCount");

				Log.v("ProxySetting",
						id + ":" + "sPlatformNotificationEnableRefCount:"
								+ platformbool);
			}
			{
				String platformbool;
				Class<?> proxyclass = Class.forName("android.net.Proxy");
				platformbool = (String) invokeMethod(proxyclass, "getDefaultHost",
						(Object[]) null);

				Log.v("ProxySetting", id + ":" + "getDefaultHost:"
						+ platformbool);
			}
			{
				String platformbool;
				Class<?> propertyClass = Class.forName("android.os.SystemProperties");
				platformbool = (String) invokeMethod(propertyClass, "get", new Object[]{"net.gprs.http-proxy"}, String.class);

				Log.v("ProxySetting", id + ":" + "net.gprs.http-proxy:propvalue:"
						+ platformbool);
			}
			{

				Object platformlogvbool;
				Class<?> httpLogClass = Class.forName("android.net.http.HttpLog");
				platformlogvbool = getDeclaredField(httpLogClass, "LOGV");

				Log.v("ProxySetting", id + ":" + "HttpLog.LOGV:"
						+ platformlogvbool);
			}
			{

				Object platformlogvbool;
				Class<?> debugFlagsclass = Class.forName("android.webkit.DebugFlags");
				platformlogvbool = getDeclaredField(debugFlagsclass, "NETWORK");

				Log.v("ProxySetting",
						id + ":" + "android.webkit.DebugFlags.NETWORK:"
								+ platformlogvbool);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Switches off platform notifications in the webkit network class and sets their ref count to
	 * -999. setProxyGINGERBREADorHONEYCOMB calls this before it fetches the request queue.
	 * Failures are printed and not rethrown.
	 */
	public static void editnetworkclass(Context applicationContext) {
		try {
			Class<?> netclass = getNetworkClass();
			{
				setDeclaredField(netclass, "sPlatformNotifications", false);
			}
			{
				setDeclaredField(netclass, "sPlatformNotificationEnableRefCount",
						-999);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Walks LoadedApk.mReceivers, a map whose values are maps keyed by registered
	 * BroadcastReceivers, and returns the first match. In each inner map it first looks for a
	 * receiver whose own class name contains ProxyChangeListener; failing that, it looks for a
	 * receiver with a public field of such a type. Which kind matched is stored in the shared flag
	 * (false for a direct match, true for a holder). If nothing matches, null is returned and the
	 * flag keeps its old value.
	 */
	private static Object findChromeReceiver(Application application) throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
		Context contextImpl = application.getApplicationContext();

		// getField only finds public fields, including inherited ones, and the value is read from
		// the application context object rather than the Application itself.
		Field field = application.getClass().getField("mLoadedApk");
		field.setAccessible(true);
		Object loadedApk = field.get(contextImpl);

		Class<?> loadedApkClass = Class.forName("android.app.LoadedApk") ;
		Field receiversField = loadedApkClass.getDeclaredField("mReceivers") ;
		receiversField.setAccessible(true);

		Collection<Map<?,?>> receivers = ((Map<?,Map<?,?>>)receiversField.get(loadedApk)).values();
		for(Map<?,?> receiver : receivers)  {
			Set<?> loggerMap = receiver.keySet();
			Object listener = findProxyChangeListener(loggerMap);
			if (listener != null) {
				isChromeReceiverObfuscated = false;
				return listener;
			}

			listener = findObjectHavingProxyChangeListener(loggerMap);
			if (listener != null) {
				isChromeReceiverObfuscated = true;
				return listener;
			}
		}
		return null;
	}

	/**
	 * Returns the holder object itself, not the listener in its field, so the caller later looks
	 * up onReceive on the holder's class. Only public fields are checked, including inherited
	 * ones, and the first holder in set order wins.
	 */
	private static Object findObjectHavingProxyChangeListener(Set<?> loggerMap) {
		boolean result = false;
		Field[] fields;
		for(Object block : loggerMap) {
			fields = block.getClass().getFields();
			for (Field field : fields) {
				result = isProxyChangeListerWithClass(field.getType());
				if (result == true) {
					Log.v(TAG, "findObjectHavingProxyChangeListener:true");
					return block;
				}
			}
		}
		Log.v(TAG, "findObjectHavingProxyChangeListener:false");
		return null;
	}

	/**
	 * Returns the first key in the set whose runtime class name contains ProxyChangeListener, or
	 * null after logging when none does.
	 */
	private static Object findProxyChangeListener(Set<?> loggerMap) {
		boolean result = false;
		for(Object block : loggerMap) {
			result = isProxyChangeLister(block);
			if (result == true) {
				Log.v(TAG, "findProxyChangeListener:true");
				return block;
			}
		}
		Log.v(TAG, "findProxyChangeListener:false");
		return null;
	}

	/**
	 * A Class argument reads a static field and any other object reads an instance field. Only
	 * fields declared directly on that exact class are found; inherited fields throw
	 * NoSuchFieldException. A null argument fails with a NullPointerException at getClass.
	 */
	public static Object getDeclaredField(Object classInstance,String fieldName) throws IllegalAccessException, NoSuchFieldException{
		Class<?> clazz;
		if(classInstance instanceof Class){
			clazz = (Class<?>)classInstance;
		}else{
			clazz = classInstance.getClass();
		}
		Field field = clazz.getDeclaredField(fieldName);

		field.setAccessible(true);
		Object clazzobj=null;
		// Always true for a non-null argument, so even for a Class the Class itself is passed;
		// Field.get ignores the receiver for static fields.
		if(classInstance instanceof Object)
		{
			clazzobj=classInstance;
		}
		return field.get(clazzobj);
	}


	public static Class getNetworkClass() throws ClassNotFoundException {
		return Class.forName("android.webkit.Network");
	}

	/**
	 * Calls the static getInstance(Context) of the webkit network class. That creates or returns
	 * its singleton, which the request-queue helpers then read fields from.
	 */
	public static Object getNetworkObject(Context ctx)
			throws ClassNotFoundException, IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {
		Class<?> network;
		network = getNetworkClass();

		if (network != null) {
			Object networkobj = invokeMethod(network, "getInstance",
					new Object[] { ctx }, Context.class);
			return networkobj;
		}
		return null;
	}

	/**
	 * Returns the queue's HttpHost proxy, or null if no network object exists. Because it goes
	 * through getRequestQueue, it also disables platform notifications as a side effect.
	 */
	public static Object getProxyHost(Context ctx)
			throws ClassNotFoundException, IllegalAccessException,
			NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
		Object requestqueObj=getRequestQueue(ctx);
		if (requestqueObj != null) {
			Object httpHost = getDeclaredField(requestqueObj, "mProxyHost");
			return httpHost;
		}
		return null;
	}

	/**
	 * Besides reading mRequestQueue, this also calls disablePlatformNotifications on the queue, so
	 * every caller, including getProxyHost, changes queue state.
	 */
	public static Object getRequestQueue(Context applicationContext)
			throws ClassNotFoundException, IllegalAccessException,
			NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
		Object requestqueObj = null;
		Object networkObj = getNetworkObject(applicationContext);
		if (networkObj != null) {
			requestqueObj = getDeclaredField(networkObj, "mRequestQueue");
			invokeMethod(requestqueObj, "disablePlatformNotifications",(Object[])null);
		}
		return requestqueObj;
	}

	/**
	 * Like getDeclaredField, a Class argument is used to find static methods on it, and any other
	 * object to find instance methods. getMethod sees only public methods, including inherited
	 * ones. Calling with no parameter types passes an empty varargs array, not null, so the first
	 * branch runs and matches the no-argument method.
	 */
	private static Object invokeMethod(Object classInstance, String methodName,
			Object[] args, Class<?>... parameterTypes)
			throws IllegalAccessException, NoSuchMethodException,
			InvocationTargetException {
		Class<?> clazz;
		if(classInstance instanceof Class){
			clazz = (Class<?>)classInstance;
		}else{
			clazz = classInstance.getClass();
		}

		Object clazzObj;
		if(parameterTypes!=null){
			Method method = clazz.getMethod(methodName,parameterTypes);
			clazzObj = method.invoke(classInstance, args);
		}else{
			Method method = clazz.getMethod(methodName);
			clazzObj = method.invoke(classInstance);
		}
		return clazzObj;
	}

	/**
	 * Runs findChromeReceiver at most once per process, under chromeflagsync, and then returns the
	 * cached flag. ischecked is set even when the search throws, so a failed first search leaves
	 * the default false for good.
	 */
	private static boolean isChromeReceiverObfuscated(Application application) {
		synchronized(chromeflagsync) {
			if (ischecked == false) {
				try {
					findChromeReceiver(application);
				} catch (Exception e) {
					e.printStackTrace();
				}
				ischecked = true;
			}
			return isChromeReceiverObfuscated;
		}
	}

	/**
	 * Accepts either a Class or an instance and tests the class name. getName is the fully
	 * qualified binary name, so nested classes such as Outer$ProxyChangeListener also match.
	 */
	private static boolean isProxyChangeLister(Object block) {
		if (block == null) return false;
		Class classobj = null;
		if (block instanceof Class) {
			classobj = (Class)block;
		} else {
			classobj = block.getClass();
		}
		return isProxyChangeListerWithClass(classobj);
	}

	private static boolean isProxyChangeListerWithClass(Class type) {
		if (type.getName().contains("ProxyChangeListener")) {
			return true;
		}
		return false;
	}

	/**
	 * Logs every receiver registered in LoadedApk.mReceivers through printclass, for diagnosis. An
	 * error on one receiver is printed and the loop goes on to the next.
	 */
	public static void printReceiver(Application application) throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
		Context contextImpl = application.getApplicationContext();

		Field field = application.getClass().getField("mLoadedApk");
		field.setAccessible(true);
		Object loadedApk = field.get(contextImpl);

		Class<?> loadedApkClass = Class.forName("android.app.LoadedApk") ;
		Field receiversField = loadedApkClass.getDeclaredField("mReceivers") ;
		receiversField.setAccessible(true);

		Collection<Map<?,?>> receivers = ((Map<?,Map<?,?>>)receiversField.get(loadedApk)).values();
		for(Map<?,?> receiver : receivers)  {
			Set<?> loggerMap = receiver.keySet();
			for(Object logger : loggerMap) {
				try {
					printclass(logger, "");
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * The depth check stops at any non-empty indent. So only the top-level object has its methods,
	 * parameter types, return types and fields listed, and each field value is logged by class
	 * name only with a maxdepth marker. Fields come from getDeclaredField, so only fields declared
	 * on the exact class are visited.
	 */
	private static void printclass(Object classObject, String indent) {
		Class<?> tmpclass = classObject.getClass();
		String classname = tmpclass.getName();

		if (indent.length() >= 1) { //check max depth
			Log.v("ProxySetting", indent + "ClassName:" + classname+":maxdepth");
			return;
		}
		Log.v("ProxySetting", indent + "ClassName:" + classname);

		for(Method method : tmpclass.getDeclaredMethods()) {
			Log.v("ProxySetting", indent + " method:"+method.getName());
			for(Class<?> methodinfo : method.getParameterTypes()) {
				Log.v("ProxySetting", indent + "  arg:"+methodinfo.getName());
			}
			Log.v("ProxySetting", indent + "  ret:"+method.getReturnType().getName());
		}
		for(Field field : tmpclass.getDeclaredFields()) {
			Log.v("ProxySetting", indent+" field:"+field.getName());
			try {
				printclass(getDeclaredField(classObject, field.getName()), indent +" ");
			} catch (Exception e) {
				Log.v("ProxySetting", indent+e.getMessage());
			} 
		}
	}

	/**
	 * Clears the WebView proxy only when proxyId is null or equals the id from the latest
	 * successful setProxy. With ids 1 and 2 issued, resetProxy(app, 1) only logs and returns
	 * false. The Integer is unboxed for the comparison, so values are compared, not references.
	 * currentProxyId is left unchanged, and the local proxy is stopped if it was started.
	 */
	public static boolean resetProxy(Application application, Integer proxyId) {
		synchronized (lock) {
			boolean success = false;
			if (proxyId == null || proxyId == currentProxyId) {
				try {

					if (isGINGERBREADorHONEYCOMB) {
						success = setProxyGINGERBREADorHONEYCOMB(application, null, -1);
					}
					else if (isICSorJB) {
						success = setProxyICSorJB(null, -1);
					}
					else if (isChromeReceiverObfuscated(application)) {
						Log.d("ProxySetting", "resetProxy:isChromeReceiverObfuscated:true");
						if (!isKitKat) {
							Log.d("ProxySetting", "resetProxy:LolipopOrHigher");
							success = setLolipopWebViewProxy(application, null, -1, null);
						}
						else {
							Log.d("ProxySetting", "resetProxy:isKitKat");
							success = setKitKatWebViewProxy(application, null, -1, null);
						}
					}
					else {
						Log.d("ProxySetting", "resetProxy:isChromeReceiverObfuscated:false");
						success = setKitKatWebViewProxy(application, null, -1, null);
					}
					if (localproxystarted) {
						stopLocalProxy();
					}
				}
				catch (Exception e) {
					Log.e("ProxySetting", "error setting up reset webkit proxying", e);
				}

			}
			else {
				Log.d("ProxySetting", "resetProxy: invalid proxyId (current=" + currentProxyId + ", target=" + proxyId + ")");
			}
			return success;
		}
	}

	public static void setAndroidSystemProperties(String proxyhost, int proxyport) {
		try {
			{
				Class<?> propertyClass = Class.forName("android.os.SystemProperties");
				invokeMethod(propertyClass, "set", new Object[]{"net.gprs.http-proxy","http://"+proxyhost+":"+proxyport}, String.class, String.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shared between setCookieHeader and updateCookieHeader. It holds the full header set that is
	 * sent to the local proxy client each time.
	 */
	private static Map<String, String> headers = new HashMap<String, String>();;

	/**
	 * Starts from an empty header map, so headers added earlier are dropped before the cookie is
	 * stored. The extra headers are then re-derived with force set to true.
	 */
	public static void setCookieHeader(String cookie, Context applicationContext) {
		headers = new HashMap<String, String>();
		updateCookieHeader(cookie, applicationContext, true);
	}

	/**
	 * A Class argument writes a static field (null receiver) and any other object writes an
	 * instance field. Lookup is limited to fields declared on that exact class.
	 */
	public static void setDeclaredField(Object classInstance,String fieldName, Object value) throws IllegalAccessException, NoSuchFieldException{
		Class<?> clazz;
		if(classInstance instanceof Class){
			clazz = (Class<?>)classInstance;
		}else{
			clazz = classInstance.getClass();
		}
		Field field = clazz.getDeclaredField(fieldName);
		field.setAccessible(true);
		Object clazzobj=null;
		if(!(classInstance instanceof Class))
		{
			clazzobj=classInstance;
		}
		field.set(clazzobj,value);
	}

	/**
	 * Synchronized on the class object, so it also excludes setLolipopWebViewProxy. It calls
	 * onReceive on every receiver whose class name contains ProxyChangeListener, passing a
	 * PROXY_CHANGE intent with a ProxyProperties extra, or null to clear. It returns true even
	 * when no receiver matched. The listed reflective exceptions are logged with their stack trace
	 * and give false.
	 */
	private synchronized static boolean setKitKatWebViewProxy(Application application, String proxyhost, int proxyport, ExecCallback execcallback) {
		Context contextImpl = application.getApplicationContext();
		try {
			Field field = application.getClass().getField("mLoadedApk");
			field.setAccessible(true);
			Object loadedApk = field.get(contextImpl);

			Class<?> loadedApkClass = Class.forName("android.app.LoadedApk") ;
			Field receiversField = loadedApkClass.getDeclaredField("mReceivers") ;
			receiversField.setAccessible(true);

			Collection<Map<?,?>> receivers = ((Map<?,Map<?,?>>)receiversField.get(loadedApk)).values();
			for(Map<?,?> receiver : receivers)  {
				Set<?> loggerMap = receiver.keySet();
				for(Object logger : loggerMap) {
					Class<?> klass = logger.getClass();
					if (klass.getName().contains("ProxyChangeListener")) {
						Method method = klass.getDeclaredMethod("onReceive", Context.class, Intent.class);

						Intent proxyReceiverIntent = new Intent("android.intent.action.PROXY_CHANGE");
						Object proxyprop = createProxyProperties(proxyhost,proxyport);
						proxyReceiverIntent.putExtra("proxy", (Parcelable)proxyprop);

						// The proxyHost and proxyPort system properties are set only around the
						// onReceive call and removed right after, so they are not left set once it
						// returns. A null host becomes "", and a port of 0 or less becomes "".
						System.setProperty("proxyHost", proxyhost == null ? "" : proxyhost);
						System.setProperty("proxyPort", proxyport <= 0 ? "" : "" + proxyport);

						method.invoke(logger, contextImpl, proxyReceiverIntent);
						System.getProperties().remove("proxyHost");
						System.getProperties().remove("proxyPort");

						Log.d("ProxySetting", "onReceiveMethod OK");
					}
				}
			}
			return true;
		} catch (ClassNotFoundException e) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			String text = sw.toString();
			Log.v(TAG, e.getMessage());
			Log.v(TAG, text);
		} catch (NoSuchFieldException e) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			String text = sw.toString();
			Log.v(TAG, e.getMessage());
			Log.v(TAG, text);
		} catch (IllegalAccessException e) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			String text = sw.toString();
			Log.v(TAG, e.getMessage());
			Log.v(TAG, text);
		} catch (IllegalArgumentException e) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			String text = sw.toString();
			Log.v(TAG, e.getMessage());
			Log.v(TAG, text);
		} catch (NoSuchMethodException e) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			String text = sw.toString();
			Log.v(TAG, e.getMessage());
			Log.v(TAG, text);
		} catch (InvocationTargetException e) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			String text = sw.toString();
			Log.v(TAG, e.getMessage());
			Log.v(TAG, text);
		} catch (InstantiationException e) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			String text = sw.toString();
			Log.v(TAG, e.getMessage());
			Log.v(TAG, text);
		}
		return false;
	}

	/**
	 * Unlike the KitKat path, only the single listener that findChromeReceiver returns is called,
	 * and it returns false when none is found. The search also refreshes the cached receiver flag.
	 * A ProxyInfo extra is sent instead of ProxyProperties.
	 */
	private synchronized static boolean setLolipopWebViewProxy(Application application, String proxyhost, int proxyport, ExecCallback execcallback) {
		Context contextImpl = application.getApplicationContext();
		Log.v(TAG, "setLolipopWebViewProxy");

		try {
			Object listener = findChromeReceiver(application);
			if (listener == null) {
				return false;
			}
			Method method = listener.getClass().getDeclaredMethod("onReceive", Context.class, Intent.class);
			Intent proxyReceiverIntent = new Intent("android.intent.action.PROXY_CHANGE");
			Object proxyprop = createProxyInfo(proxyhost,proxyport);
			proxyReceiverIntent.putExtra("proxy", (Parcelable)proxyprop);
			// Both the http. and https. host/port properties are set only for the duration of
			// onReceive and removed right after it returns. A null host or a non-positive port
			// becomes an empty string.
			System.setProperty("http.proxyHost", proxyhost == null ? "" : proxyhost);
			System.setProperty("http.proxyPort", proxyport <= 0 ? "" : "" + proxyport);
			System.setProperty("https.proxyHost", proxyhost == null ? "" : proxyhost);
			System.setProperty("https.proxyPort", proxyport <= 0 ? "" : "" + proxyport);

			method.invoke(listener, contextImpl, proxyReceiverIntent);
			System.getProperties().remove("http.proxyHost");
			System.getProperties().remove("http.proxyPort");
			System.getProperties().remove("https.proxyHost");
			System.getProperties().remove("https.proxyPort");
			Log.d("ProxySetting", "onReceiveMethod OK");
			return true;
		} catch (ClassNotFoundException e) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			String text = sw.toString();
			Log.v(TAG, e.getMessage());
			Log.v(TAG, text);
		} catch (NoSuchFieldException e) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			String text = sw.toString();
			Log.v(TAG, e.getMessage());
			Log.v(TAG, text);
		} catch (IllegalAccessException e) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			String text = sw.toString();
			Log.v(TAG, e.getMessage());
			Log.v(TAG, text);
		} catch (IllegalArgumentException e) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			String text = sw.toString();
			Log.v(TAG, e.getMessage());
			Log.v(TAG, text);
		} catch (NoSuchMethodException e) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			String text = sw.toString();
			Log.v(TAG, e.getMessage());
			Log.v(TAG, text);
		} catch (InvocationTargetException e) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			String text = sw.toString();
			Log.v(TAG, e.getMessage());
			Log.v(TAG, text);
		} catch (InstantiationException e) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			String text = sw.toString();
			Log.v(TAG, e.getMessage());
			Log.v(TAG, text);
		}
		return false;
	}

	/**
	 * Same as the full overload, with the system local proxy allowed.
	 */
	public static Integer setProxy(Application application, ProxySettingInfo proxyinfo, ExecCallback execcallback, AttachCallback attachCallback, TrustSettings trustSettings, boolean startflag) {
		return setProxy(application, proxyinfo, execcallback, attachCallback, trustSettings,true,startflag);
	}
	/**
	 * Under the shared lock, this applies the WebView proxy for the current API level and then
	 * handles the local proxy. It returns the incremented id on success, so the first success
	 * gives 1 and the next gives 2, or null on failure. Below Gingerbread no branch matches, so
	 * the result is null. proxyinfo is read for logging before the try, so a null proxyinfo throws
	 * out of the method.
	 */
	public static Integer setProxy(Application application, ProxySettingInfo proxyinfo, ExecCallback execcallback, AttachCallback attachCallback, TrustSettings trustSettings, boolean sytemLocalProxy, boolean startflag) {
		synchronized (lock) {
			boolean success = false;
			boolean startlocalproxy = false;
			if (sytemLocalProxy && ProxyPropertiesManager.useSessionImplLocalProxy(proxyinfo)) {
				startlocalproxy = true;
			}
			Log.d("ProxySetting", "setProxy host=" + proxyinfo.getWebviewproxyHost() + " port=" + proxyinfo.getWebviewproxyPort());
			try {
				if (isGINGERBREADorHONEYCOMB) {
					success = setProxyGINGERBREADorHONEYCOMB(application, proxyinfo.getWebviewproxyHost(), proxyinfo.getWebviewproxyPort());
				}
				else if (isICSorJB) {
					success = setProxyICSorJB(proxyinfo.getWebviewproxyHost(), proxyinfo.getWebviewproxyPort());
				}
				else if (isKitKat) {
					success = setKitKatWebViewProxy(application, proxyinfo.getWebviewproxyHost(), proxyinfo.getWebviewproxyPort(), execcallback);
				}
				else if(isLoliPop) {
					success = setLolipopWebViewProxy(application, proxyinfo.getWebviewproxyHost(), proxyinfo.getWebviewproxyPort(), execcallback);
				}
				Log.d("ProxySetting" ,"startlocalproxy:" + startlocalproxy + " :startflag:"+startflag);
				// With the local proxy enabled and startflag set, any running client is stopped
				// and a new one is started, so this is a restart. With startflag false, nothing is
				// started and execcallback is not called. Without a local proxy, the callback gets
				// 1 at once.
				if (startlocalproxy) {
					if (startflag == true) {
						stopLocalProxy();
						startLocalProxy(application, proxyinfo, execcallback, attachCallback, trustSettings);
					}
				} else {
					if (execcallback != null) {
						Log.d("ProxySetting" ,"load without statproxy.");
						execcallback.exec(1);
					}
				}

			}
			catch (Exception e) {
				Log.e("ProxySetting", "error setting up webkit proxying", e);
			}
			// success is set before the local-proxy step, so an exception thrown while starting
			// the local proxy is logged but still increments and returns an id.
			return success ? ++currentProxyId : null;
		}
	}

	/**
	 * Clears platform notifications first, then replaces the request queue's HttpHost with an
	 * "http" host, or with null to clear it. flag_proxy_configured is set when that field exists;
	 * any failure there is ignored, so the method still returns true. False is returned only when
	 * no request queue is available.
	 */
	private static boolean setProxyGINGERBREADorHONEYCOMB(Application application, String proxyhost, int proxyport) throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
		editnetworkclass(application.getApplicationContext());
		Object requestQueue = getRequestQueue(application.getApplicationContext());
		if (requestQueue != null) {
			Object httpHost = proxyhost != null ? new HttpHost(proxyhost, proxyport, "http") : null;
			setDeclaredField(requestQueue,"mProxyHost",	httpHost);
			try {
				setDeclaredField(requestQueue,"flag_proxy_configured",true);
			} catch (Throwable t) {
				// ignore
			}
			return true;
		}
		return false;
	}

	/**
	 * Sends PROXY_CHANGED through WebViewCore's private static sendStaticMessage, with a
	 * ProxyProperties object or null to clear. Class.forName throws rather than returning null
	 * when the class is absent, so a missing class surfaces as ClassNotFoundException.
	 */
	private static boolean setProxyICSorJB(String proxyhost, int proxyport) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
		Class<?> webviewcore = Class.forName("android.webkit.WebViewCore");
		if ( webviewcore != null) {
			Method method = webviewcore.getDeclaredMethod("sendStaticMessage", int.class, Object.class);
			method.setAccessible(true);
			Object proxyprop = createProxyProperties(proxyhost,proxyport);
			method.invoke(null,ProxySettings.PROXY_CHANGED, proxyprop);
			return true;
		}
		return false;
	}

	/**
	 * Unlike the temporary settings in the KitKat and Lollipop paths, these four properties stay
	 * set. System.setProperty rejects a null value with a NullPointerException, so proxyhost must
	 * not be null.
	 */
	public static void setSystemProperties(String proxyhost, int proxyport) {
		System.setProperty("http.proxyHost",proxyhost);
		System.setProperty("http.proxyPort", ""+proxyport);
		System.setProperty("https.proxyHost",proxyhost);
		System.setProperty("https.proxyPort", ""+proxyport);
	}

	/**
	 * A client is created, initialised with a ProxyServiceHelper and bound only when none exists.
	 * setProxy always stops first, so on that path a fresh client is bound on every start. The
	 * port is passed as a decimal string together with the service URL, callbacks and trust
	 * settings.
	 */
	private static void startLocalProxy(Application application, ProxySettingInfo proxyinfo, ExecCallback execcallback, AttachCallback attachCallback, TrustSettings trustSettings) {
		Log.d("ProxySetting","startLocalProxy");
		if (proxyServiceClient == null) {
			proxyServiceClient = ProxyServiceFactory.getProxyServiceClient();
			ProxyServiceHelper helper = new ProxyServiceHelper(application);
			proxyServiceClient.init(application,helper);

			boolean bindret = proxyServiceClient.bindService();
			Log.d("ProxySetting","startLocalProxy:bindService ret=" + bindret);
		}
		proxyServiceClient.start(Integer.toString(proxyinfo.getWebviewproxyPort()), proxyinfo.getServiceUrl(), execcallback ,attachCallback, trustSettings );
		localproxystarted = true;
	}

	/**
	 * Stops and unbinds the client and drops it, so check and the header updates see no client
	 * afterwards. localproxystarted is cleared only in this branch.
	 */
	private static void stopLocalProxy() {
		if (proxyServiceClient == null) {
			Log.d("ProxySetting","stopLocalProxy:proxyServiceClient == null");
		}	else {
			Log.d("ProxySetting","stopLocalProxy:proxyServiceClient != null");
			proxyServiceClient.stop();
			proxyServiceClient.unbindService();
			proxyServiceClient = null;
			localproxystarted = false;
		}
	}

	/**
	 * Non-forced update: keeps the existing header map and re-derives extra headers only when
	 * ConnectionHeaders decides they are needed.
	 */
	public static void updateCookieHeader(String cookie, Context applicationContext) {
		updateCookieHeader(cookie, applicationContext, false);
	}

	/**
	 * Does nothing, not even recording the cookie, until a local proxy client exists. A non-null
	 * cookie replaces the Cookie entry in the shared map. The whole map is pushed to the client
	 * when a cookie was given or ConnectionHeaders reports that it changed the extra headers.
	 */
	private static void updateCookieHeader(String cookie, Context applicationContext, boolean force) {
		if (proxyServiceClient == null) {
			return;
		}
		boolean change = false;
		if (cookie != null) {
			StringBuilder sb = new StringBuilder(cookie);
			headers.put("Cookie", sb.toString());
		}
		if (applicationContext != null) {
			change = ConnectionHeaders.setExtraHeaderIfNeed(headers, applicationContext, force);
		}
		if (cookie != null || change) {
			proxyServiceClient.setExtraHeader(headers);
		}
	}

	/**
	 * Message code passed as the first argument to WebViewCore.sendStaticMessage in
	 * setProxyICSorJB.
	 */
	static final int PROXY_CHANGED = 193;
	/**
	 * Serializes setProxy and resetProxy, and so guards currentProxyId and the local proxy start
	 * and stop they perform.
	 */
	private static final Object lock = new Object();
	private static final String TAG = "ProxySetting";
	/**
	 * API levels 8 and below. The version flags are public and not final, so other code could
	 * change which path setProxy and resetProxy take.
	 */
	public static boolean isLessThanFroyo = Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO;
	//Android2.3 & 3.x
	public static boolean isGINGERBREADorHONEYCOMB = Build.VERSION_CODES.GINGERBREAD <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2;
	//Android4 JellyBean & ICS
	public static boolean isICSorJB = Build.VERSION_CODES.ICE_CREAM_SANDWICH <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2;
	//Android KitKat
	public static boolean isKitKat =Build.VERSION_CODES.KITKAT<= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH;
	//Android Lolipop
	public static boolean isLoliPop = Build.VERSION_CODES.LOLLIPOP<= Build.VERSION.SDK_INT;

	/**
	 * Id of the latest successful setProxy. It starts at 0, so the first id returned is 1.
	 */
	private static int currentProxyId = 0;

	private static boolean localproxystarted = false;
	/**
	 * Shared by check, updateCookieHeader, startLocalProxy and stopLocalProxy. It is non-null only
	 * between a start and the next stop.
	 */
	static ProxyServiceClient proxyServiceClient = null;
	private static Object chromeflagsync = new Object();
	private static boolean ischecked = false;
    private static boolean isChromeReceiverObfuscated = false;
}
