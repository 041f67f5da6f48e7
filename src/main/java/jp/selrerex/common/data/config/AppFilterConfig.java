/*
 * Builds trees of app filter entries from XML list elements. A public parse method first checks
 * that the element has the expected list name. parse then walks its children through loop, which
 * hands each child to a ConfigCreator. getWhiteBlackListConfig turns an app, and, or or element
 * into an entry tagged with its type, and and/or entries get their own children parsed the same
 * way one level down. Lists come back unmodifiable, and null stands for a missing or mismatched
 * list element.
 */
package jp.selrerex.common.data.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.selrerex.common.data.xml.XmlElement;

/**
 * Each instance is one entry of a filter list: either a single app given by name and package, or a
 * group whose children are combined by and or or, as mType says.
 */
public class AppFilterConfig {

	private String mAppName;
    private String mPackageName;
    private boolean mConfirmAppRunning;
    /**
     * Children of an and/or entry; stays null for app entries and for any entry built below the
     * second level.
     */
    private List<AppFilterConfig> mWhiteBlackListConfigs;
    /**
     * Holds one of the *_TYPE constants, but only setType assigns it, so an instance made by the
     * constructor alone has 0, which equals ERR_TYPE.
     */
    private int mType;

    public static final int ERR_TYPE = 0;
    public static final int APP_TYPE = 1;
    public static final int CONJUNCTION_TYPE = 2; // and
    public static final int DISJUNCTION_TYPE = 3; // or

	public static final String ELEMENT_WHITELIST_NAME = "whiteList";
	public static final String ELEMENT_BLACKLIST_NAME = "blackList";
	public static final String ELEMENT_AND_NAME = "and";
	public static final String ELEMENT_OR_NAME = "or";
	public static final String ELEMENT_BLACKLISTAND_NAME = "blackListAnd";
	public static final String ELEMENT_WHITELISTOR_NAME = "whiteListOr";
	public static final String ELEMENT_APP_NAME = "app";
	public static final String ATTR_APP_NAME = "appName";
	public static final String ATTR_PACKAGE_NAME = "packageName";
	public static final String ATTR_CONFIRM_APP_RUNNING = "confirmAppRunning";


	private AppFilterConfig(String appName, String packageName, boolean confirmAppRunning) {
		mAppName = appName;
		mPackageName = packageName;
		mConfirmAppRunning = confirmAppRunning;
	}

	private static List<AppFilterConfig> parseWhiteBlackList(XmlElement fromElement, String listName) {
		String elementName = fromElement == null ? null : fromElement.getName();

		// The name comparison ignores case, so "WhiteList" matches "whiteList". Any other name, or
		// a null element, gives null rather than an empty list, which lets callers tell an absent
		// list from an empty one.
		if (fromElement != null && listName.equalsIgnoreCase(elementName)) {
			return parse(fromElement);
		}

		return null;
	}

	public static List<AppFilterConfig> parseWhiteList(XmlElement fromElement) {

		return parseWhiteBlackList(fromElement, ELEMENT_WHITELIST_NAME);
	}

	public static List<AppFilterConfig> parseBlackList(XmlElement fromElement) {

		List<AppFilterConfig> result = parseWhiteBlackList(fromElement, ELEMENT_BLACKLIST_NAME);

		return result;
	}

	public static List<AppFilterConfig> parseWhiteListOr(XmlElement fromElement) {

		List<AppFilterConfig> result = parseWhiteBlackList(fromElement, ELEMENT_WHITELISTOR_NAME);

		return result;
	}
	public static List<AppFilterConfig> parseBlackListAnd(XmlElement fromElement) {
		return parseWhiteBlackList(fromElement,ELEMENT_BLACKLISTAND_NAME);
	}

	private static AppFilterConfig getWhiteBlackListConfig(XmlElement fromElement) {
		String elementName = fromElement == null ? null : fromElement.getName();
		// Null and unrecognised names give ERR_TYPE, which makes the caller skip the element; this
		// check also means fromElement is non-null on every later line.
		int type = getWhiteBlackListType(elementName);

		if (type == ERR_TYPE) {
			return null;
		}

		// Attributes are read for every type, so an and/or entry keeps whatever appName and
		// packageName its element carries.
		String appName = fromElement.getAttribute(ATTR_APP_NAME);
		String packageName = fromElement.getAttribute(ATTR_PACKAGE_NAME);
		// Boolean.parseBoolean gives false for a missing attribute or any text other than "true"
		// in any letter case.
		boolean confirmAppRunning = Boolean.parseBoolean(
				fromElement.getAttribute(ATTR_CONFIRM_APP_RUNNING));

		AppFilterConfig result = new AppFilterConfig(appName, packageName, confirmAppRunning);

		result.setType(type);

		return result;
	}

	private static int getWhiteBlackListType(String elementName) {
		if (elementName != null && ELEMENT_APP_NAME.equalsIgnoreCase(elementName)) {
			return APP_TYPE;
		} else if (elementName != null && ELEMENT_OR_NAME.equalsIgnoreCase(elementName)) {
			return DISJUNCTION_TYPE;
		} else if (elementName != null && ELEMENT_AND_NAME.equalsIgnoreCase(elementName)) {
			return CONJUNCTION_TYPE;
		}

		return ERR_TYPE;
	}

	private static List<AppFilterConfig> parse(XmlElement fromElement) {

		// The outer creator handles top-level children. For and/or it calls loop again on the same
		// element with a creator that only builds entries, so grandchildren get a type but never a
		// child list. Example: whiteList > or > and > app gives an or entry holding one and entry
		// whose getWhiteBlackListConfigs is null.
		List<AppFilterConfig> result = loop(fromElement, new ConfigCreator() {
			public AppFilterConfig createConfig(XmlElement fromElement) {
				AppFilterConfig wbl = getWhiteBlackListConfig(fromElement);

				if (wbl == null) {
					return null;
				}

				switch (wbl.getType()) {
				case CONJUNCTION_TYPE:
				case DISJUNCTION_TYPE:
					wbl.setWhiteBlackListConfigs(loop(fromElement, new ConfigCreator() {
							public AppFilterConfig createConfig(XmlElement fromElement) {
								return getWhiteBlackListConfig(fromElement);
							}
						}));
					break;
				}

				return wbl;
			}
		});

		return result;
	}

	private static List<AppFilterConfig> loop(XmlElement fromeElement, ConfigCreator creator) {
        List<AppFilterConfig> configs = new ArrayList<>();

        // Reads children by index from 0 until getElement returns null, so they must be reachable
        // at consecutive indexes. Null results from the creator are dropped, so unknown elements
        // disappear without leaving gaps.
        for (int i = 0; true; i++) {
            XmlElement xmle = fromeElement.getElement(i);

            if (xmle == null) {
                break;
            }

            AppFilterConfig c = creator.createConfig(xmle);

            if (c != null) {
                configs.add(c);
            }
        }

        // The returned list is read-only, so adding or removing entries throws
        // UnsupportedOperationException; setWhiteBlackListConfigs can still replace the whole
        // list.
        configs = Collections.unmodifiableList(configs);

        return configs;
	}

	/**
	 * Used by loop to turn one child element into an entry; returning null makes loop skip that
	 * child.
	 */
	interface ConfigCreator {
		AppFilterConfig createConfig(XmlElement fromeElement);
	}

	/**
	 * @return mAppName
	 */
	public String getAppName() {
		return mAppName;
	}

	/**
	 * @return mConfirmAppRunning
	 */
	public boolean getConfirmAppRunning() {
		return mConfirmAppRunning;
	}

	/**
	 * @return mPackageName
	 */
	public String getPackageName() {
		return mPackageName;
	}

	/**
	 * @return mType
	 */
	public int getType() {
		return mType;
	}

	/**
	 * @return mWhiteBlackListConfigs
	 */
	public List<AppFilterConfig> getWhiteBlackListConfigs() {
		return mWhiteBlackListConfigs;
	}

	/**
	 * @param mAppName セットする mAppName
	 */
	public void setAppName(String mAppName) {
		this.mAppName = mAppName;
	}

	/**
	 * @param mConfirmAppRunning セットする mConfirmAppRunning
	 */
	public void setConfirmAppRunning(boolean mConfirmAppRunning) {
		this.mConfirmAppRunning = mConfirmAppRunning;
	}

	/**
	 * @param mPackageName セットする mPackageName
	 */
	public void setPackageName(String mPackageName) {
		this.mPackageName = mPackageName;
	}

	/**
	 * @param mType セットする mType
	 */
	public void setType(int mType) {
		this.mType = mType;
	}

	/**
	 * @param mWhiteBlackListConfigs セットする mWhiteBlackListConfigs
	 */
	public void setWhiteBlackListConfigs(List<AppFilterConfig> mWhiteBlackListConfigs) {
		this.mWhiteBlackListConfigs = mWhiteBlackListConfigs;
	}
}
