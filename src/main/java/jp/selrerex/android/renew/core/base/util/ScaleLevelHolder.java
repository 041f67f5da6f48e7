/*
 * Lazily created shared holder for the current text scale level, which stays null until
 * setScaleLevel is called.
 */
package jp.selrerex.android.renew.core.base.util;

import jp.selrerex.android.ui.util.TextScaler;

public class ScaleLevelHolder {
	
	private static ScaleLevelHolder instance;
	
	public static ScaleLevelHolder getInstance() {
		if(instance == null) {
			instance = new ScaleLevelHolder();
		}
		return instance;
	}
	
	private TextScaler.FontSize scaleLevel;

	public TextScaler.FontSize getScaleLevel() {
		return scaleLevel;
	}

	public void setScaleLevel(TextScaler.FontSize scaleLevel) {
		this.scaleLevel = scaleLevel;
	}

}
