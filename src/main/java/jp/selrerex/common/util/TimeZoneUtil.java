/*
 * Builds and parses time-zone choices for a picker. It relies on PATTERN, getTimezoneId and
 * parseUtc from TimeZoneUtil2. getListModalSelectionTimeZone filters the platform's zone IDs
 * against a fixed set and labels each one with its display name, UTC offset and ID. It then sorts
 * the list and marks the entry whose label equals the given value. getTimeZoneList makes sure one
 * entry is checked. getTimeZone(String) turns an "offset ID" string back into a TimeZone.
 */
package jp.selrerex.common.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;

import jp.selrerex.android.ui.view.ChoiceItem;

public class TimeZoneUtil extends TimeZoneUtil2 {
	// 選択肢として表示するタイムゾーンID
	private static final HashSet<String> TIMEZONEID_WINDOWS = new HashSet<String>(){
		{
			add("Africa/Casablanca");
			add("Europe/London");
			add("Atlantic/Reykjavik");
			add("UTC+00:00 Etc/UTC");
			add("Europe/Berlin");
			add("Africa/Windhoek");
			add("Europe/Warsaw");
			add("Europe/Paris");
			add("Europe/Budapest");
			add("Africa/Lagos");
			add("Europe/Bucharest");
			add("Asia/Amman");
			add("Europe/Istanbul");
			add("Asia/Jerusalem");
			add("Africa/Cairo");
			add("Europe/Kaliningrad");
			add("Asia/Damascus");
			add("Africa/Tripoli");
			add("Africa/Johannesburg");
			add("Europe/Kiev");
			add("Asia/Beirut");
			add("Asia/Riyadh");
			add("Africa/Nairobi");
			add("Asia/Baghdad");
			add("Europe/Moscow");
			add("Asia/Tehran");
			add("Asia/Dubai");
			add("Asia/Yerevan");
			add("Asia/Tbilisi");
			add("Asia/Baku");
			add("Indian/Mauritius");
			add("Asia/Kabul");
			add("Asia/Tashkent");
			add("Asia/Karachi");
			add("Asia/Yekaterinburg");
			add("Asia/Colombo");
			add("Asia/Kolkata");
			add("Asia/Kathmandu");
			add("Asia/Almaty");
			add("Asia/Dhaka");
			add("Asia/Novosibirsk");
			add("Asia/Rangoon");
			add("Asia/Krasnoyarsk");
			add("Asia/Bangkok");
			add("Asia/Irkutsk");
			add("Asia/Ulaanbaatar");
			add("Asia/Singapore");
			add("Australia/Perth");
			add("Asia/Shanghai");
			add("Asia/Taipei");
			add("Asia/Seoul");
			add("Asia/Yakutsk");
			add("Asia/Tokyo");
			add("Australia/Adelaide");
			add("Australia/Darwin");
			add("Asia/Vladivostok");
			add("Australia/Sydney");
			add("Pacific/Port_Moresby");
			add("Australia/Brisbane");
			add("Australia/Hobart");
			add("Asia/Magadan");
			add("Pacific/Guadalcanal");
			add("Pacific/Auckland");
			add("Pacific/Fiji");
			add("Etc/GMT-12");
			add("Pacific/Apia");
			add("Pacific/Tongatapu");
			add("Atlantic/Azores");
			add("Atlantic/Cape_Verde");
			add("Etc/GMT+2");
			add("America/Cayenne");
			add("America/Godthab");
			add("America/Bahia");
			add("America/Argentina/Buenos_Aires");
			add("America/Sao_Paulo");
			add("America/Montevideo");
			add("America/St_Johns");
			add("America/Asuncion");
			add("America/Cuiaba");
			add("America/Santiago");
			add("America/La_Paz");
			add("America/Halifax");
			add("America/Caracas");
			add("America/Indiana/Indianapolis");
			add("America/Bogota");
			add("America/New_York");
			add("America/Mexico_City");
			add("America/Regina");
			add("America/Guatemala");
			add("America/Chicago");
			add("America/Phoenix");
			add("America/Chihuahua");
			add("America/Denver");
			add("America/Santa_Isabel");
			add("America/Los_Angeles");
			add("America/Anchorage");
			add("Pacific/Honolulu");
			add("Etc/GMT+11");
			add("Etc/GMT+12");
		}
	};

	public static String getDefaultTimeZone(){
		return getTimezoneId(TimeZone.getDefault());
	}

	/**
	 * IDを取得.
	 * 例：UTC+05:30 Asia/Colombo → Asia/Colombo
	 * @param src IDとUTCからなる文字列
	 * @return ID
	 */
	public static String getID(String src) {
		// src must be non-null because it is trimmed first. The result is the second PATTERN
		// group, or null when the whole trimmed text does not match.
		final Matcher matcher = PATTERN.matcher(src.trim());
		return matcher.matches() && matcher.groupCount()==2?matcher.group(2):null;
	}
	public static ArrayList<ChoiceItem> getListModalSelectionTimeZone(String value) {
		Locale locale = Locale.getDefault();
		// Every ID the platform knows is examined, so the list size depends on the device's
		// time-zone data.
		final String ids[] = TimeZone.getAvailableIDs(); // 全てのタイムゾーンID
		final ArrayList<ChoiceItem> modalSelectionItems = new ArrayList<ChoiceItem>(ids.length);

		for (String id : ids) {
			final TimeZone timezone = TimeZone.getTimeZone(id);
			if (TIMEZONEID_WINDOWS.contains(timezone.getID())){
				// getUTC ends with a space, giving labels such as "Japan Standard Time (UTC+09:00
				// Asia/Tokyo)". The display name follows the default locale, so a saved value only
				// matches under the same locale.
				final String id1 = timezone.getDisplayName(locale)+" ("+getUTC(timezone)+timezone.getID()+")";
				final boolean checked = (value != null) && id1.equals(value);
				modalSelectionItems.add(new ChoiceItem(id1, getTimeZone(timezone), checked));
			}
		}
		// Ordering comes from TimeZoneOffsetComparator, not from getAvailableIDs.
		Collections.sort(modalSelectionItems, new TimeZoneOffsetComparator());
		
		return modalSelectionItems;
	}

	/**
	 * タイムゾーンからタイムゾーンIDを取得する
	 * @param tz
	 * @return
	 */
	public static String getTimeZone(final TimeZone tz) {
		return getTimezoneId(tz);
	}

	/**
	 * タイムゾーン文字列からTimeZoneを生成する
	 * @param src IDとUTCからなる文字列(getUTC() + getID())
	 * @return TimeZone 文字列が形式に合わない場合はnull
	 */
	public static TimeZone getTimeZone(final String src) {
		TimeZone ret = null;
		// Null or blank input returns null.
		if (src != null && !src.trim().equals("")) {
			final Matcher matcher = PATTERN.matcher(src.trim());
			if (matcher.matches() && matcher.groupCount()==2) {
				final String utc = matcher.group(1);
				final String id  = matcher.group(2);

				TimeZone timezone = TimeZone.getTimeZone(id);
				// TimeZone.getTimeZone returns GMT for an ID it does not know, so a mismatch means
				// the ID is unknown. That GMT zone is then renamed and given the raw offset parsed
				// from the UTC part. For a known ID, the UTC part is ignored and the zone's own
				// rules apply.
				if (!timezone.getID().equals(id)) {
					timezone.setID(id);
					timezone.setRawOffset(parseUtc(utc));
				}
				ret = timezone;
			}
		}
		return ret;
	}
	/**
	 * 初期選択されたタイムゾーンのリストを返す
	 * 
	 * @param timezone タイムゾーンID
	 * @return
	 */
	public static ArrayList<ChoiceItem> getTimeZoneList(String timezone){
		ArrayList<ChoiceItem> ci = getListModalSelectionTimeZone(timezone);
		boolean flag =false;
		for(ChoiceItem ci2 : ci){
			// Stops at the first checked item. More than one can be checked only if labels repeat.
			if (ci2.isChecked()) {
				flag = true;
				break;
			}
		}
		//選択されているタイムゾーンが0件の場合
		if(!flag){
			//未設定時表示-先頭を選択状態にする
			ChoiceItem ci2 = ci.get(0);
			ci2.setChecked(true);
			// ci2 is the same object already at index 0, so setChecked alone has already changed
			// the list.
			ci.set(0, ci2);
		}
		return ci;
	}
	public static String getUTC(String src){
		final Matcher matcher = PATTERN.matcher(src.trim());

		// Returns "UTC" followed by the first PATTERN group, or null when the trimmed text does
		// not match. src must be non-null.
		return (matcher.matches() && matcher.groupCount()==2)?
				"UTC"+matcher.group(1) : null;
	}
	/**
	 * UTC時間を取得.
	 * @param tz 対象とするTimeZone
	 */
	public static String getUTC(TimeZone tz){
		if(tz==null)return null;
		// Uses the raw offset, so daylight saving is ignored. For example, 19800000 ms gives 19800
		// s, which is 5 hours and 1800/60 = 30 minutes, so the result is "UTC+05:30 ". An offset
		// of -12600000 gives "UTC-03:30 ". The trailing space separates the offset from the ID in
		// labels.
		int offset_ = tz.getRawOffset(); // ミリ秒単位での基本オフセット
		return "UTC"+
				((offset_>=0)?"+":"-")+String.format("%02d",Math.abs(offset_)/1000/3600)+
				":"+
				String.format("%02d",Math.abs(offset_)/1000%3600/60)+
				" ";
	}

}
