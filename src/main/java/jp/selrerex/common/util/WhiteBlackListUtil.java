/*
 * Reports which apps named in a white list and a black list of AppFilterConfig rules disagree with
 * the device state. The device state is four snapshots passed in through the setters: installed
 * packages, running service names, application labels and task labels. Each public getErr method
 * pairs a rule list with a test (installed, not installed, or not running) and hands it to
 * gerErrList. gerErrList runs the test on each rule through checkWhiteBlackList and collects the
 * display names of the rules that hit. isExistPackage decides, rule by rule, whether the package
 * matcher or the label matcher is used.
 */
package jp.selrerex.common.util;

import android.content.pm.ApplicationInfo;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.config.AppFilterConfig;

public class WhiteBlackListUtil
{
	private static final String TAG = "WhiteBlackListUtil";

	/**
	 * Rule lists given at construction; either may be null, and each method here that walks them
	 * treats null as no rules.
	 */
	private List<AppFilterConfig> mWhiteList = null;
	private List<AppFilterConfig> mBlackList = null;

	/**
	 * Device-state snapshots read by the matchers at call time; while one is null or empty, its
	 * matcher reports no match.
	 */
	private List<ApplicationInfo> mInstalledApplications = null;
	private List<String> mWorkingServiceList = null;
	private List<String> mApplicationLabels = null;
	private List<String> mTaskLabels = null;

	/**
	 * Matches one rule against a snapshot; checkWhiteBlackList takes one matcher for package names
	 * and one for labels.
	 */
	interface ConfigChecker
	{
		boolean check(AppFilterConfig config);
	}

	/**
	 * Pairs a rule list with the per-rule test that decides whether gerErrList reports that rule.
	 */
	interface ConfigListSource extends ConfigChecker
	{
		List<AppFilterConfig> get();
	}

	public WhiteBlackListUtil(List<AppFilterConfig> whiteList, List<AppFilterConfig> blackList)
	{
		mWhiteList = whiteList;
		mBlackList = blackList;
	}

	public List<AppFilterConfig> getWhiteList()
	{
		return mWhiteList;
	}

	public List<AppFilterConfig> getBlackList()
	{
		return mBlackList;
	}
	public List<ApplicationInfo> getInstalledApplications()
	{
		return mInstalledApplications;
	}

	public List<String> getWorkingServiceList()
	{
		return mWorkingServiceList;
	}

	/**
	 * Variant with the running filter on; only isRunningApp uses it.
	 */
	private boolean checkRunnningWhiteBlackList(AppFilterConfig config,ConfigChecker checkPackage,ConfigChecker checkLabel)
	{
		return checkWhiteBlackList(config, checkPackage, checkLabel,true);
	}
	private boolean checkWhiteBlackList(AppFilterConfig config,ConfigChecker checkPackage,ConfigChecker checkLabel)
	{
		return checkWhiteBlackList(config, checkPackage, checkLabel,false);
	}
	// type 1: single application, 2: all sub-rules must match, 3: any sub-rule may match
	private boolean checkWhiteBlackList(AppFilterConfig config,ConfigChecker checkPackage,ConfigChecker checkLabel,boolean onlyConfirmAppRunning)
	{
		// Type 2 and type 3 rules look only one level down: each sub-rule goes straight to the
		// package or label matcher, with no recursion into nested rule types. Sub-rules left out
		// by the running filter are ignored, so a type 2 rule whose sub-rules are all filtered out
		// yields true. A null or empty sub-rule list, or any other type, yields false.
		switch (config.getType())
		{
			case 1:
				if ( !onlyConfirmAppRunning || (onlyConfirmAppRunning && config.getConfirmAppRunning()))
				{
					// A non-empty package name selects package matching; otherwise the rule is
					// matched by its app name against the label snapshot.
					if ( isExistPackage(config) )
					{
						return checkPackage.check(config);
					}
					return checkLabel.check(config);
				}
			case 2:
				List<AppFilterConfig> rules = config.getWhiteBlackListConfigs();
				if ( rules != null && rules.size() != 0 )
				{
					for (int i = 0; i < rules.size(); i++)
					{
						AppFilterConfig ruleConfig = rules.get(i);
						if ( !onlyConfirmAppRunning || (onlyConfirmAppRunning && ruleConfig.getConfirmAppRunning()))
						{
							if ( isExistPackage(ruleConfig) )
							{
								if ( !checkPackage.check(ruleConfig) )
								{
									return false;
								}
							}
							else
							{
								if ( !checkLabel.check(ruleConfig) )
								{
									return false;
								}
							}
						}
					}
					// Reached when no checked sub-rule failed, which includes the case where the
					// filter skipped every one.
					return true;
				}
				else
				{
					return false;
				}
			case 3:
				List<AppFilterConfig> orRules = config.getWhiteBlackListConfigs();
				if ( orRules != null && orRules.size() != 0 )
				{
					for (int i = 0; i < orRules.size(); i++)
					{
						AppFilterConfig ruleConfig = orRules.get(i);
						if ( !onlyConfirmAppRunning || (onlyConfirmAppRunning && ruleConfig.getConfirmAppRunning()))
						{
							if ( isExistPackage(ruleConfig) )
							{
								if ( checkPackage.check(ruleConfig) )
								{
									return true;
								}
							}
							else
							{
								if ( checkLabel.check(ruleConfig) )
								{
									return true;
								}
							}
						}
					}
					return false;
				}
				else
				{
					return false;
				}
		}
		return false;
	}

	/**
	 * Recursive: type 1 needs a non-empty package name, type 2 needs at least one sub-rule and
	 * every sub-rule to qualify, and type 3 needs any sub-rule to qualify; other types give false.
	 * For example, a type 3 rule with sub-rules whose package names are "" and "a.b" qualifies.
	 */
	private boolean isExistPackage(AppFilterConfig config)
	{
		boolean ret = false;
		switch (config.getType())
		{
		case 1:
			String packageName = config.getPackageName();
			if ( packageName != null && packageName.length() > 0 ) 
			{
				ret = true;
			}
			break;
		case 2:
			{
				List<AppFilterConfig> rules = config.getWhiteBlackListConfigs();
				if ( rules != null && rules.size() != 0 )
				{
					for (int i = 0; i < rules.size(); i++)
					{
						if ( !isExistPackage(rules.get(i)) )
						{
							return false;
						}
					}
					ret = true;
				}
			}
			break;
		case 3:
			{
				List<AppFilterConfig> rules = config.getWhiteBlackListConfigs();
				for (int i = 0; rules != null && i < rules.size(); i++)
				{
					if ( isExistPackage(rules.get(i)) )
					{
						ret = true;
						break;
					}
				}
			}
			break;
		}
		return ret;
	}
	private boolean isInstalledApp(final AppFilterConfig config)
	{
		return checkWhiteBlackList(
			config,
			new ConfigChecker()
			{
				@Override
				public boolean check(AppFilterConfig config)
				{
					if ( mInstalledApplications != null )
					{
						for (ApplicationInfo info : mInstalledApplications)
						{
							String packageName = info.packageName;
							// Package names compare case-insensitively; a rule with a null package
							// name never matches.
							if ( config.getPackageName() != null ) {
								if ( packageName.toLowerCase().equals(config.getPackageName().toLowerCase()) )
								{
									return true;
								}
							}
						}
					}
					return false;
				}
			},
			new ConfigChecker()
			{
				@Override
				public boolean check(AppFilterConfig config)
				{
					if ( mApplicationLabels != null && mApplicationLabels.size() > 0 )
					{
						String labelStr = config.getAppName();
						if ( labelStr != null )
						{
							// Only the rule's name is lowercased, so a match needs the label
							// snapshot to hold lowercase entries.
							if ( mApplicationLabels.contains(labelStr.toLowerCase()) )
							{
								return true;
							}
						}
					}
					return false;
				}
			}
		);
	}
	private boolean isRunningApp(final AppFilterConfig config)
	{
		// With the running filter, a rule or sub-rule is matched against services and task labels
		// only when it is flagged confirmAppRunning.
		return checkRunnningWhiteBlackList(
			config,
			new ConfigChecker()
			{
				@Override
				public boolean check(AppFilterConfig config)
				{
					if ( mWorkingServiceList != null && mWorkingServiceList.size() > 0 )
					{
						for (int i = 0; i < mWorkingServiceList.size(); i++)
						{
							String service = mWorkingServiceList.get(i);
							String packageName = config.getPackageName();
							if (  packageName == null )
							{
								continue;
							}
							// Prefix match of the raw service string against the lowercased
							// package name: package "a.b" matches the service "a.b/.S", and also
							// "a.bc".
							if ( service.startsWith(packageName.toLowerCase()) )
							{
								return true;
							}
						}
					}
					return false;
				}
			},
			new ConfigChecker()
			{
				@Override
				public boolean check(AppFilterConfig config)
				{
					if ( mTaskLabels != null && mTaskLabels.size() > 0 )
					{
						String labelStr = config.getAppName();
						if ( labelStr != null )
						{
							// Same lowercase requirement as the installed-label check, here
							// against task labels.
							if ( mTaskLabels.contains(labelStr.toLowerCase()) )
							{
								return true;
							}
						}
					}
					return false;
				}
			}
		);
	}

	private List<String> gerErrList(ConfigListSource source)
	{
		return gerErrList(source, false);
	}
	/**
	 * Returns a new list, which is empty when the source list is null. With onlyConfirmAppRunning
	 * set, only rules and sub-rules flagged confirmAppRunning add names.
	 */
	private List<String> gerErrList(ConfigListSource source, boolean onlyConfirmAppRunning)
	{
		List<String> outSideLis = new ArrayList<String>();

		List<AppFilterConfig> configList = source.get();
		if ( configList != null )
		{
			for (int i = 0; i < configList.size(); i++)
			{
				AppFilterConfig config = configList.get(i);
				if ( source.check(config) )
				{
					switch (config.getType())
					{
					case 1:
					{
						if ( !onlyConfirmAppRunning || (onlyConfirmAppRunning && config.getConfirmAppRunning()))
						{
							outSideLis.add(config.getAppName());
						}
						break;
					}
					// A matching type 2 or 3 rule adds the names of all its type 1 sub-rules, not
					// only the failing ones. For example, a white-list type 2 rule with A
					// installed and B missing fails the installed test, so both A and B are
					// reported.
					case 2:
					case 3:
					{
						List<AppFilterConfig> rules = config.getWhiteBlackListConfigs();
						if (rules != null)
						{
							for (int j = 0; j < rules.size(); j++)
							{
								AppFilterConfig ruleConfig = rules.get(j);

								boolean isApplicationConfig = (ruleConfig.getType() == 1);
								if (
									(!onlyConfirmAppRunning && isApplicationConfig)
									||
									(onlyConfirmAppRunning && ruleConfig.getConfirmAppRunning() && isApplicationConfig)
								   )
								   {
									   outSideLis.add(ruleConfig.getAppName());
								   }
							}
						}
						break;
					}
					}
				}
			}
		}
		return outSideLis;
	}

	//ホワイトリストまたはブラックリストが存在するかを確認します。
	// return true:リスト設定があるという場合。
	public boolean isWhiteBlackList()
	{
		if ( mWhiteList != null && mWhiteList.size() > 0 )
		{
			return true;
		}
		else if ( mBlackList != null && mBlackList.size() > 0 )
		{
			return true;
		}
		return false;
	}
	//ブラックリストが存在するをかをチェックします。
	// return true:存在していない
	public boolean isExistBlackListPackages()
	{
		if ( mBlackList == null )
		{
			return false;
		}
		// True as soon as one entry fails isExistPackage, for example a type 1 entry identified
		// only by label; an empty list gives false.
		for (int i = 0; i < mBlackList.size(); i++)
		{
			if ( !isExistPackage(mBlackList.get(i)) )
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Names from black-list rules found installed, by package or, for rules without a package, by
	 * label.
	 */
	public List<String> getErrBlackList()
	{
		return gerErrList(new ConfigListSource()
		{
			@Override
			public List<AppFilterConfig> get()
			{
				return mBlackList;
			}

			@Override
			public boolean check(AppFilterConfig config)
			{
				return isInstalledApp(config);
			}
		});
	}

	//ホワイトリストが存在するかをチェックします。
	// return true:存在していない
	public boolean isExistWhiteListPackages()
	{
		if ( mWhiteList == null )
		{
			return false;
		}
		// Same rule as the black-list check above.
		for (int i = 0; i < mWhiteList.size(); i++)
		{
			if ( !isExistPackage(mWhiteList.get(i)) )
			{
				return true;
			}
		}
		return false;
	}
	/**
	 * Names from white-list rules not found installed. With no snapshots set, every type 1 to 3
	 * entry counts as missing.
	 */
	public List<String> getErrWhiteList()
	{
		return gerErrList(new ConfigListSource()
		{
			@Override
			public List<AppFilterConfig> get()
			{
				return mWhiteList;
			}

			@Override
			public boolean check(AppFilterConfig config)
			{
				return !isInstalledApp(config);
			}
		});
	}

	/**
	 * Names from white-list rules flagged confirmAppRunning that are not found running; unflagged
	 * entries never add names.
	 */
	public List<String> getErrRunningWhiteList()
	{
		return getRunnnigErrList(new ConfigListSource()
		{
			@Override
			public List<AppFilterConfig> get()
			{
				return mWhiteList;
			}

			@Override
			public boolean check(AppFilterConfig config)
			{
				return !isRunningApp(config);
			}
		});
	}

	private List<String> getRunnnigErrList(ConfigListSource source)
	{
		return gerErrList(source, true);
	}

	/** インストール済アプリケーションリストを設定します。*/
	public void setInstalledApplications(List<ApplicationInfo> apps)
	{
		// Stores the given list reference; set snapshots before calling the getErr methods, since
		// the matchers read them at call time.
		mInstalledApplications = apps;
	}

	/** ワーキングサービスリストを設定します。*/
	public void setWorkingServiceList(List<String> services)
	{
		mWorkingServiceList = services;
	}

	/** アプリケーションラベルリストを設定します。*/
	public void setApplicationLabels(List<String> labels)
	{
		mApplicationLabels = labels;
	}

	/** タスクラベルリストを設定します。*/
	public void setTaskLabels(List<String> labels)
	{
		mTaskLabels = labels;
	}

}
