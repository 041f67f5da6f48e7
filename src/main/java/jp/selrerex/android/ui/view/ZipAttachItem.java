/*
 * Attachment row for one entry inside a zip attachment. The constructor stores the parent's file
 * number and archive charset. refresh copies the entry's index, size and convert flag into the
 * attachment fields and decodes the entry name with a given charset, so calling it again with
 * another charset renames the row.
 */
package jp.selrerex.android.ui.view;

import android.util.Log;

import java.io.UnsupportedEncodingException;

import jp.selrerex.android.ui.util.LocalFileHelper;
import jp.selrerex.common.data.mail.MailAttachment;
import jp.selrerex.common.data.mail.ZipMailFile;
import jp.selrerex.common.data.mail.ZipMailFile.ZipEntryInfo;

public class ZipAttachItem extends MailAttachment {
	private static final long serialVersionUID = 1L;
	/**
	 * Character class of the four code points U+3099 to U+309C; refresh replaces each match with ?
	 * only when decoding as UTF-8.
	 */
	private static final String DAKUON = "[\u3099\u309a\u309b\u309c]";
	private int parentFileNo;
	private ZipEntryInfo zipEntry;
	private String encodeCharset;

	public ZipAttachItem(ZipMailFile parent, ZipEntryInfo zipEntry) {
		this.setParentFileNo(Integer.parseInt(parent.getFileNo()));
		this.setZipEntry(zipEntry);
		this.encodeCharset = parent.getEncodeCharset();
	}

	/**
	 * Returns the position of the archive charset in CHARSETS, ignoring case, or def when it is
	 * unset, empty or not listed; with {MS932, UTF-8} and utf-8 it returns 1.
	 */
	public int getDefaultEncodeCharsetIndex(String[] CHARSETS, int def) {
		if (this.encodeCharset == null || this.encodeCharset.isEmpty()) {
			return def;
		}
		for (int i = 0; i < CHARSETS.length; i++) {
			if (CHARSETS[i].equalsIgnoreCase(this.encodeCharset)) {
				return i;
			}
		}
		return def;
	}

	public String getEncodeCharset() {
		return this.encodeCharset;
	}

	public int getParentFileNo() {
		return parentFileNo;
	}

	public ZipEntryInfo getZipEntry() {
		return zipEntry;
	}

	public void refresh(String charsetName) {
		this.setAttachStatus(AttachStatus.NONE);
		// Entry index times 10000 plus the parent number, e.g. entry 3 of parent 7 gives 30007.
		this.setFileNo(zipEntry.getIndex() * 10000 + this.getParentFileNo());
		this.setSize((int) zipEntry.getSize());
		this.setConvert(zipEntry.isConvert());
		try {
			// The name is turned back into bytes with LocalFileHelper.DEFAULT_CHARSET and read
			// again as charsetName; an unsupported charset falls back to the stored name as is.
			String utf8 = new String(zipEntry.getName().getBytes(
					LocalFileHelper.DEFAULT_CHARSET), charsetName);
			if ("UTF-8".equals(charsetName)) {
				utf8 = utf8.replaceAll(DAKUON, "?");
			}
			this.setFilename(utf8);
		} catch (UnsupportedEncodingException ioe) {
			Log.w("ZipAttachItem", ioe);
			this.setFilename(zipEntry.getName());
		}
	}

	public void setParentFileNo(int parentFileNo) {
		this.parentFileNo = parentFileNo;
	}

	public void setZipEntry(ZipEntryInfo zipEntry) {
		this.zipEntry = zipEntry;
	}
}
