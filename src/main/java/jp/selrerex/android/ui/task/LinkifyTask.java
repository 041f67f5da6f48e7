/*
 * Turns plain text into HTML in the background, wrapping URLs, mail addresses, file and folder
 * paths and, when the activity can place calls, phone numbers in anchor tags, escaping HTML
 * special characters and turning newlines into <br />. Each kind of link is found by TextReplacer
 * with a callback that builds the anchor from marker strings instead of real angle brackets and
 * quotes, so escaping leaves the tags intact before the markers are swapped back. Application
 * settings pick which kinds are linked and, for URLs and phone numbers, which form the link takes.
 * The result is stored in the RefreshRunner, which onPostExecute posts to the UI thread.
 */
package jp.selrerex.android.ui.task;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.util.MailAddrTransformFilter;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.helper.TextReplacer;
import jp.selrerex.common.helper.TextReplacer.ReplaceCallback;
import jp.selrerex.common.util.StringUtil;

public class LinkifyTask extends ProgressDialogTask<String,Object, Object>
{
	protected final RefreshRunner refrashRunner;
	protected final SelrerexApplication application;
	protected final BaseActivity activity;
	/**
	 * Read once in the constructor; the phone callback uses it to choose the 050 action link.
	 */
	private final boolean exists050Application;

	/**
	 * These markers stand in for <, > and the quote inside generated anchors so
	 * replaceSpecialCharacter does not escape them; replaceStrWithRegex turns them back into real
	 * characters at the end.
	 */
	public static final String ANCHOR_ST_TAG="#moco_anchor_st#";
	public static final String ANCHOR_ED_TAG="#moco_anchor_ed#";

	public static final String QUOT_STR="#moco_quot#";

	public LinkifyTask(final BaseActivity activity,final RefreshRunner refrashRunner)
	{
		super(activity);
		this.refrashRunner = refrashRunner;
		this.activity=activity;

		this.application=(SelrerexApplication) activity.getApplication();
		this.exists050Application=activity.exists050Application();;
	}

	private void updateToUI()
	{
		if(this.isCancelled())
		{
			return;
		}
		// Posts the runner, which already holds the converted text, to the UI thread; nothing is
		// posted once cancelled.
		this.activity.runOnUiThread(this.refrashRunner);
	}

	/**
	 * 処理本体
	 */
	@Override
	protected Object doInBackground(final String... beforeStr)
	{
		long start = PerfTimer.start();

		try
		{
			String buf="";
			String replaceStr="";

			// A null input is treated as an empty string.
			if(beforeStr[0]!=null)
			{
				buf=beforeStr[0];
			}

			if(!this.isCancelled())
			{
				replaceStr = makeStringToHtmlFormat(buf);
				// The result is handed over through the runner field rather than the return value,
				// which stays null.
				this.refrashRunner.replacingString = replaceStr;
			}
		}
		finally
		{
			if (this.dialog != null)
			{
				// In finally so the dialog is dismissed even if conversion throws.
				this.dialog.dismiss();
			}
		}

		PerfTimer.end(start);
		return null;
	}

	private final ReplaceCallback folderFileLinkCheckListner=new ReplaceCallback()
	{

		@Override
		public String getRelaceText(String text)
		{
			long start = PerfTimer.start();

			StringBuilder builder=new StringBuilder();

			// Example: \\srv\share has neither prefix, so its href becomes unc:\\srv\share while
			// the visible text stays \\srv\share.
			if(text.startsWith("smb:") || text.startsWith("file:"))
			{
				builder.append(ANCHOR_ST_TAG);
				builder.append("a href=");
				builder.append(QUOT_STR);
				builder.append(text);
				builder.append(QUOT_STR);

			}
			else
			{
				builder.append(ANCHOR_ST_TAG);
				builder.append("a href=");
				builder.append(QUOT_STR);
				// smb:/file: 以外のパスには unc: を付ける
				builder.append("unc:");
				builder.append(text);
				builder.append(QUOT_STR);
			}

			builder.append(ANCHOR_ED_TAG);
			builder.append(text);
			builder.append(ANCHOR_ST_TAG);
			builder.append("/a");
			builder.append(ANCHOR_ED_TAG);


			String result=builder.toString();
			PerfTimer.end(start);
			return result;
		}
	};

	private final ReplaceCallback mailAddressCheckListner=new ReplaceCallback()
	{

		@Override
		public String getRelaceText(final String text)
		{
			long start = PerfTimer.start();
			String mailUri="mailto:" + text;

			StringBuilder builder=new StringBuilder();
			builder.append(ANCHOR_ST_TAG);
			builder.append("a href=");
			builder.append(QUOT_STR);
			builder.append(mailUri);
			builder.append(QUOT_STR);
			builder.append(ANCHOR_ED_TAG);
			builder.append(text);
			builder.append(ANCHOR_ST_TAG);
			builder.append("/a");
			builder.append(ANCHOR_ED_TAG);

			String result=builder.toString();

			PerfTimer.end(start);
			return result;
		}
	};

	private final ReplaceCallback urlCheckListner=new ReplaceCallback()
	{

		@Override
		public String getRelaceText(final String text)
		{
			String result=text;
			long start = PerfTimer.start();

			// An empty return drops the matched text when the task is cancelled mid-run; the phone
			// callback does the same.
			if(isCancelled())
			{
				PerfTimer.debug("Canceld");
				return "";
			}

			if(application.isMcfgwMode())
			{
				// Outside connections link every URL; otherwise only whitelisted URLs are linked
				// and the rest are returned unchanged.
				if(application.isOutsideConnection())
				{
					StringBuilder builder=new StringBuilder();
					builder.append(ANCHOR_ST_TAG);
					builder.append("a href=");
					builder.append(QUOT_STR);
					builder.append(text);
					builder.append(QUOT_STR);
					builder.append(ANCHOR_ED_TAG);
					builder.append(text);
					builder.append(ANCHOR_ST_TAG);
					builder.append("/a");
					builder.append(ANCHOR_ED_TAG);
					result=builder.toString();
				}
				else
				{
					for(String whitelistEntry:application.getWhitelists().split(","))
					{
						if (whitelistEntry.endsWith("/"))
						{
							whitelistEntry = whitelistEntry.substring(0, whitelistEntry.length() - 1);
						}
						Pattern pattern = Pattern.compile(whitelistEntry);
						Matcher matcher = pattern.matcher(text);
						boolean result_flag = false;
						while (matcher.find())
						{
							String groupString = matcher.group();
							PerfTimer.debug("groupString [%s] buf [%s]",groupString,text);
							// Only a match equal to the whole text counts; a partial match keeps
							// the search going.
							if (text.equals(groupString))
							{
								 result_flag = true;
								 break;
							}
							else
							{
								 result_flag = false;
							}
						}
						if (result_flag)
						{
							StringBuilder builder=new StringBuilder();
							builder.append(ANCHOR_ST_TAG);
							builder.append("a href=");
							builder.append(QUOT_STR);
							builder.append(text);
							builder.append(QUOT_STR);
							builder.append(ANCHOR_ED_TAG);
							builder.append(text);
							builder.append(ANCHOR_ST_TAG);
							builder.append("/a");
							builder.append(ANCHOR_ED_TAG);
							result=builder.toString();
						}
					}
				}

			}
			else
			{
				StringBuilder builder=new StringBuilder();
				builder.append(ANCHOR_ST_TAG);
				builder.append("a href=");
				builder.append(QUOT_STR);
				builder.append(text);
				builder.append(QUOT_STR);
				builder.append(ANCHOR_ED_TAG);
				builder.append(text);
				builder.append(ANCHOR_ST_TAG);
				builder.append("/a");
				builder.append(ANCHOR_ED_TAG);
				result=builder.toString();
			}

			PerfTimer.debug("replace:",result);

			PerfTimer.end(start);

			return result;
		}
	};

	private final ReplaceCallback phoneStringCheckListner=new ReplaceCallback()
	{

		@Override
		public String getRelaceText(String text)
		{
			String result=text;
			long start = PerfTimer.start();

			if(isCancelled())
			{
				PerfTimer.debug("Canceld");
				return "";
			}

			// Keeps only the digits. Example: 03-1234-5678 gives 0312345678, ten digits, so it is
			// linked; 123-4567 gives seven digits and is returned unchanged.
			String buf[]=text.split("[^0-9]+");
			StringBuilder phoneBuilder=new StringBuilder();
			for(String cut:buf)
			{
				phoneBuilder.append(cut);
			}

			// Accepts 10 to 25 digits inclusive.
			if(phoneBuilder.length()>9&&phoneBuilder.length()<26)
			{
				if(application.isMcfgwMode())
				{
					String urlStr=application.getZero50plusActionUri();
					boolean bootMode=application.isAppBootMode();

					if(!StringUtil.isEmpty(urlStr))
					{
						// With an action URI configured, the 050 app gets that URI followed by
						// tel= and the digits; without the app a tel: link is made only in boot
						// mode, otherwise the text stays as is.
						if(exists050Application)
						{
							StringBuilder b=new StringBuilder(urlStr);
							b.append("tel=");
							b.append(phoneBuilder.toString());
							StringBuilder builder=new StringBuilder();
							builder.append(ANCHOR_ST_TAG);
							builder.append("a href=");
							builder.append(QUOT_STR);
							builder.append(b.toString());
							builder.append(QUOT_STR);
							builder.append(ANCHOR_ED_TAG);
							builder.append(text);
							builder.append(ANCHOR_ST_TAG);
							builder.append("/a");
							builder.append(ANCHOR_ED_TAG);
							result=builder.toString();
						}
						else
						{
							if(bootMode)
							{
								StringBuilder b=new StringBuilder("tel:");
								b.append(phoneBuilder.toString());
								StringBuilder builder=new StringBuilder();
								builder.append(ANCHOR_ST_TAG);
								builder.append("a href=");
								builder.append(b.toString());
								builder.append(ANCHOR_ED_TAG);
								builder.append(text);
								builder.append(ANCHOR_ST_TAG);
								builder.append("/a");
								builder.append(ANCHOR_ED_TAG);
								result=builder.toString();
							}
						}
					}
					else
					{
						// No action URI is configured, so a plain tel: link is used.
						StringBuilder b=new StringBuilder("tel:");
						b.append(phoneBuilder.toString());
						StringBuilder builder=new StringBuilder();
						builder.append(ANCHOR_ST_TAG);
						builder.append("a href=");
						builder.append(b.toString());
						builder.append(ANCHOR_ED_TAG);
						builder.append(text);
						builder.append(ANCHOR_ST_TAG);
						builder.append("/a");
						builder.append(ANCHOR_ED_TAG);
						result=builder.toString();
					}
				}
				else
				{
					StringBuilder b=new StringBuilder("tel:");
					b.append(phoneBuilder.toString());
					StringBuilder builder=new StringBuilder();
					builder.append(ANCHOR_ST_TAG);
					builder.append("a href=");
					builder.append(b.toString());
					builder.append(ANCHOR_ED_TAG);
					builder.append(text);
					builder.append(ANCHOR_ST_TAG);
					builder.append("/a");
					builder.append(ANCHOR_ED_TAG);
					result=builder.toString();
				}
			}

			PerfTimer.debug("replace:",result);
			PerfTimer.end(start);
			return result;
		}
	};

	protected String folderFileLinkCheck(final String string, final boolean replaceflag)
	{
		long start = PerfTimer.start();

		String replaceStr = TextReplacer.replaceTarget(TextReplacer.FILE_LINK, string, this.folderFileLinkCheckListner, replaceflag);

		PerfTimer.end(start);
		return replaceStr;
	}

	protected String mailAddressCheck(final String string, final boolean replaceflag)
	{
		long start = PerfTimer.start();

		String replaceStr = TextReplacer.replaceTarget(MailAddrTransformFilter.sMailAddrFilter, string, this.mailAddressCheckListner, replaceflag);

		PerfTimer.end(start);
		return replaceStr;
	}

	protected String phoneStringCheck(final String string, final boolean replaceflag)
	{
		long start = PerfTimer.start();

		String replaceStr = TextReplacer.replaceTarget(TextReplacer.PHONE_NUMBER, string, this.phoneStringCheckListner,
				replaceflag);

		PerfTimer.end(start);
		return replaceStr;
	}

	public String makeStringToHtmlFormat(final String string)
	{
		String replaceStr = "";
		// リンク文字列をアンカータグに変換し、HTML特殊文字をエスケープする
		replaceStr = replaceStrWithRegex(string);
		// 改行を<br />に変換する
		replaceStr = replaceNewLine(replaceStr);

		return replaceStr;
	}

	protected String replaceNewLine(String source)
	{
		// Only \n is matched, so a \r\n pair leaves the \r before the <br />.
		Pattern pattern = Pattern.compile("\n");
		Matcher matcher = pattern.matcher(source);
		// 改行→<br>に変換
		source = matcher.replaceAll("<br />");
		return source;
	}

	protected String replaceSpecialCharacter(String source)
	{
		// & is replaced first so the entities made by later steps are not escaped again. Example:
		// <a&b> becomes &lt;a&amp;b&gt;.
		source = source.replaceAll("&", "&amp;").replaceAll("\"", "&quot;").replaceAll("'", "&#39;").replaceAll("<", "&lt;").replaceAll(">",
				"&gt;");
		return source;
	}

	public String replaceStrWithRegex(final String before)
	{
		boolean mailLinkActionFlag=application.isMailLinkActionFlag();
		boolean linkActionFlag=application.isTelLinkActionFlag();
		boolean httpFlag=application.isUrlLinkActionFlag();
		boolean folderFileLinkActionFlag=application.isFolderFileLinkActionFlag();

		// Every # in the input becomes #A, so input that happens to spell a marker can no longer
		// match it; the last step undoes this, e.g. a#b becomes a#Ab and then a#b again.
		String buf=before.replaceAll("#", "#A");

		// With all four flags off no links are made, but escaping and newline handling still
		// apply.
		if(httpFlag||mailLinkActionFlag||linkActionFlag||folderFileLinkActionFlag)
		{
			// URLリンクチェック
			buf=urlStringCheck(buf,httpFlag);
			buf=mailAddressCheck(buf,mailLinkActionFlag);
			buf=folderFileLinkCheck(buf,folderFileLinkActionFlag);

			// Phone numbers are linked only when the activity reports it can place calls.
			if(activity.canCallPhone())
			{
				buf=phoneStringCheck(buf,linkActionFlag);
			}
		}
		buf=replaceSpecialCharacter(buf);

		// Markers become characters only after escaping, so generated tags survive while the
		// input's own <, > and quotes stay escaped.
		buf = buf.replaceAll(QUOT_STR, "\"");
		buf = buf.replaceAll(ANCHOR_ST_TAG, "<");
		buf = buf.replaceAll(ANCHOR_ED_TAG, ">");

		// 置換用の退避文字列を削除する。
		buf = buf.replaceAll("#moco_replace_st#", "");
		buf = buf.replaceAll("#moco_replace_ed#", "");

		buf=buf.replaceAll("#A", "#");

		return buf;
	}

	protected String urlStringCheck(final String string, final boolean replaceflag)
	{
		long start = PerfTimer.start();

		String replaceStr = TextReplacer.replaceTarget(TextReplacer.HTML_LINK, string, this.urlCheckListner, replaceflag);

		PerfTimer.end(start);
		return replaceStr;
	}

	@Override
	protected void onPostExecute(final Object result) 
	{
		// Runs on the UI thread after doInBackground has stored the converted text in the runner.
		updateToUI();
	}
}
