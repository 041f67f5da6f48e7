package jp.selrerex.common.data.mail;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.List;

import jp.selrerex.common.data.ApiResponse;

/**
 *  ZIPファイル等に関する情報
 */
public class ZipMailFile extends ApiResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Charset used to get back the raw bytes of entry names before they are decoded again.
	 */
	public static final String ISO_8859_1 = "ISO-8859-1";

	/**
	 * ZIPファイルを構成する各ファイルの情報
	 */
	public static class ZipEntryInfo implements Serializable {
		/**
		 * Serializable, so entries can travel inside the Serializable outer response.
		 */
		private static final long serialVersionUID = 1L;
		private boolean isDir;
		/** ZIPファイル中のエントリ名 */
		private String name;
		private long time;
		private long size;
		private long complessedSize;
		private boolean encrypted;
		private boolean convert;
		/** インデックス  */
		private int index;

		/** @return complessedSize */
		public long getComplessedSize() {
			return complessedSize;
		}

		/** @return index */
		public int getIndex() {
			return index;
		}

		/** @return name */
		public String getName() {
			return name;
		}

		/**
		 * 指定された文字コードでエントリ名を取得する
		 * ISO-8859-1のバイト表現から指定の文字コードでデコードしなおす
		 * @param charset
		 * @return
		 * @throws UnsupportedEncodingException
		 */
		public String getName(String charset) throws UnsupportedEncodingException {
			// The name is taken to hold raw bytes as ISO-8859-1 characters, which map one to one
			// onto byte values 0 to 255. Encoding gives those bytes back, and they are then
			// decoded with the given charset, so two such characters can become one double-byte
			// character. name must be set, and an unknown charset name throws
			// UnsupportedEncodingException.
			byte[] bytes = name.getBytes(ISO_8859_1);
			return new String(bytes,charset);
		}

		/** @return size */
		public long getSize() {
			return size;
		}

		/** @return time */
		public long getTime() {
			return time;
		}

		/** @return convert */
		public boolean isConvert() {
			return convert;
		}

		/** @return isDir */
		public boolean isDir() {
			return isDir;
		}

		/** @return encrypted */
		public boolean isEncrypted() {
			return encrypted;
		}

		/** @param complessedSize セットする complessedSize */
		public void setComplessedSize(long complessedSize) {
			this.complessedSize = complessedSize;
		}

		/** @param convert セットする convert */
		public void setConvert(boolean convert) {
			this.convert = convert;
		}

		/** @param isDir セットする isDir */
		public void setDir(boolean isDir) {
			this.isDir = isDir;
		}

		/** @param encrypted セットする encrypted */
		public void setEncrypted(boolean encrypted) {
			this.encrypted = encrypted;
		}

		/** @param index セットする index */
		public void setIndex(int index) {
			this.index = index;
		}

		/** @param name セットする name */
		public void setName(String name) {
			this.name = name;
		}

		/** @param size セットする size */
		public void setSize(long size) {
			this.size = size;
		}

		/** @param time セットする time */
		public void setTime(long time) {
			this.time = time;
		}
	}

	/** 取得時に指定したメッセージID */
	private String messageId;

	/** 取得時に指定したファイル ID */
	private String fileNo;

	/** 取得時に指定したメールタイプ */
	private String mailType;

	/** エントリ名に対応した文字コード */
	private String encodeCharset;

	/** Zipファイル内のエントリ情報 */
	private List<ZipEntryInfo> zipEntries;


	/** @return encodeCharset */
	public String getEncodeCharset() {
		// Null until set; getName(String) needs a non-null charset name.
		return encodeCharset;
	}

	/** @return fileNo */
	public String getFileNo() {
		return fileNo;
	}

	/** @return mailType */
	public String getMailType() {
		return mailType;
	}

	/** @return messageId */
	public String getMessageId() {
		return messageId;
	}

	/** @return zipEntries */
	public List<ZipEntryInfo> getZipEntries() {
		// Returns the stored list itself, not a copy; null until set.
		return zipEntries;
	}

	/** @param encodeCharset セットする encodeCharset */
	public void setEncodeCharset(String encodeCharset) {
		this.encodeCharset = encodeCharset;
	}
	/** @param fileNo セットする fileNo */
	public void setFileNo(String fileNo) {
		this.fileNo = fileNo;
	}

	/** @param mailType セットする mailType */
	public void setMailType(String mailType) {
		this.mailType = mailType;
	}

	/** @param messageId セットする messageId */
	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	/** @param zipEntries セットする zipEntries */
	public void setZipEntries(List<ZipEntryInfo> zipEntries) {
		// The list is stored as passed, not copied.
		this.zipEntries = zipEntries;
	}
}
