/*
 * Reads copy-and-paste settings from two optional XML elements, each used only when its name
 * matches. They are returned as one value object whose control and external fields are final while
 * the disable flag stays public and writable.
 */
package jp.selrerex.common.data.config;

import jp.selrerex.common.data.xml.XmlElement;

public class CopyAndPasteConfig {
	public static final String ATTR_COPY_AND_PASTE_CONTROL = "copyandpasteControl";
	public static final String ATTR_COPY_AND_PASTE_FLG = "copyandpasteFlg";
	public static final String ATTR_FROM_EXTERNAL = "fromExternal";
	public static final String ELEMENT_NAME_COPY_AND_PASTE = "copyandpaste";
	public static final String ELEMENT_NAME_DEPRESSION_FLG = "depressionflg";
	public boolean isCopyAndPasteDisable;
	public final int copyAndPasteControl;
	public final boolean fromExternal;

	public CopyAndPasteConfig(boolean isCopyAndPasteDisable,
			int copyAndPasteControl, boolean fromExternal) {
		this.isCopyAndPasteDisable = isCopyAndPasteDisable;
		this.copyAndPasteControl = copyAndPasteControl;
		this.fromExternal = fromExternal;
	}

	/**
	 * CopyAndPasteConfigを作成する。
	 *
	 * @param depressionFlgElement
	 * @param copyAndPasteElement
	 * @return
	 */
	public static CopyAndPasteConfig parse(XmlElement depressionFlgElement,
			XmlElement copyAndPasteElement) {
		// An element whose name differs, ignoring case, is treated as absent, so its defaults
		// apply instead.
		if (depressionFlgElement != null
				&& !ELEMENT_NAME_DEPRESSION_FLG.equalsIgnoreCase(depressionFlgElement
						.getName())) {
			depressionFlgElement = null;
		}
		if (copyAndPasteElement != null
				&& !ELEMENT_NAME_COPY_AND_PASTE.equalsIgnoreCase(copyAndPasteElement.getName())) {
			copyAndPasteElement = null;
		}

		// Defaults used when an element is absent: copy and paste disabled, control 0, not from
		// external.
		boolean isCopyAndPasteDisable = true;
		int copyAndPasteControl = 0;
		boolean fromExternal = false;

		if (depressionFlgElement != null) {
			String copyAndPasteFlg = depressionFlgElement.getAttribute(ATTR_COPY_AND_PASTE_FLG);
			// When depressionflg is present, only the text "true" in any case keeps paste
			// disabled; a missing attribute or "false" enables it.
			isCopyAndPasteDisable = Boolean.parseBoolean(copyAndPasteFlg);
		}

		if (copyAndPasteElement != null) {
			String control = copyAndPasteElement.getAttribute(ATTR_COPY_AND_PASTE_CONTROL);
			// Integer.parseInt throws NumberFormatException when copyandpasteControl is missing or
			// not a decimal integer, so a present copyandpaste element must carry it.
			copyAndPasteControl = Integer.parseInt(control);
			String fromAttribute = copyAndPasteElement.getAttribute(ATTR_FROM_EXTERNAL);
			fromExternal = Boolean.parseBoolean(fromAttribute);
		}

		return new CopyAndPasteConfig(isCopyAndPasteDisable, copyAndPasteControl, fromExternal);
	}
}
