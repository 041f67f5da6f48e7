/*
 * Dialer settings, a preset number and a dispatch type string, carried through Intent extras on
 * top of the provider number.
 */
package jp.selrerex.android.config;

import android.content.Intent;

import jp.selrerex.common.util.callback.Provider;

public class DialerConfig extends BaseConfig {
	
	public static enum DispatchType implements Provider<String> {
		DIALER("dialer"), CALL_HISTORY("callhistory"), ADDRESS("address"); 
		
		final String typeStr;
		
		DispatchType(String typeStr) {
			// Stored in lower case so getEnum can compare case-insensitively.
			this.typeStr = typeStr.toLowerCase();
		}
		
		/**
		 * Returns null when nothing matches, for example for "Dial"; a null argument throws on
		 * toLowerCase.
		 */
		public static DispatchType getEnum(String typeStr) {
			final String typeStr_lowerCase = typeStr.toLowerCase();
			for (DispatchType item : DispatchType.values()) {
				if (typeStr_lowerCase.equals(item.get())) {
					return item;
				}
			}
			return null; 
		}

		public String get() {
			return typeStr;
		}
	}
	
	public static final String DIAL_NO__KEY = "dialer:dialNo";
	public static final String DIAL_DISPATCH__KEY = "dialer:dispatchType";
	
	// 数値記号以外をfilterする
	private static final String REGEX_DIAL_NUMBER_INVALID = "[^0-9+*#]";
	
	public final String presetDialNumber;
	public final String dispatchType;
	
	protected DialerConfig(Intent intent) {
		super(intent);
		presetDialNumber = intent.getStringExtra(DIAL_NO__KEY);
		// Read as the raw string, so a value written by another sender is not lowercased or
		// checked against DispatchType.
		dispatchType = intent.getStringExtra(DIAL_DISPATCH__KEY);
	}
	
	public DialerConfig(Integer providerNo, String presetDialNumber) {
		this(providerNo, presetDialNumber, DispatchType.DIALER);
	}
	
	public DialerConfig(Integer providerNo, String presetDialNumber, DispatchType dispatchType) {
		// Set directly because this constructor uses the no-argument base constructor; a null
		// dispatchType throws on get().
		this.providerNo = providerNo;
		this.presetDialNumber = presetDialNumber;
		this.dispatchType = dispatchType.get();
	}
	
	public static DialerConfig createConfigWithUncheckedPresetDialNumber(String presetDialNumber, DispatchType dispatchType) {
		if (presetDialNumber != null) {
			// 数値記号以外をfilterする
			presetDialNumber = presetDialNumber.replaceAll(REGEX_DIAL_NUMBER_INVALID, "");
		}
		return new DialerConfig(null, presetDialNumber, dispatchType);
	}
	
	public static DialerConfig readFrom(Intent intent) {
		return new DialerConfig(intent);
	}
	
	public void writeTo(Intent intent) {
		super.writeTo(intent);
		if(presetDialNumber != null) {
			intent.putExtra(DIAL_NO__KEY, presetDialNumber);
		}
		// Null fields write no extra, matching the null that getStringExtra returns when reading
		// back.
		if(dispatchType != null) {
			intent.putExtra(DIAL_DISPATCH__KEY, dispatchType);
		}
	}
}
