/*
 * Mail list request extended with a list of message IDs, an offset and a count, each set only
 * through setters.
 */
package jp.selrerex.common.data.mail;

import java.util.List;

import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;

public class MessageIdListRequest extends MailListRequest{

	public static final String OFFSET_KEY = "offset";
	public static final String COUNT_KEY = "count";

	private List<String> mMessageIds;
	/**
	 * The offset and count both start at -1 until they are set.
	 */
	private int mOffset = -1;
	private int mCount = -1;

	public MessageIdListRequest(String url, int providerNo, String folderId,
			FolderType menuId, MailType mailType, String messageId) {
		// Passes -1 as the page number, the same value as UNDEFINED_PAGE_NO, because this
		// constructor takes no page argument.
		super(url, providerNo, folderId, menuId, mailType, messageId, -1);
	}
	
	public int getCount() {
		return mCount;
	}

	public List<String> getMessageIds() {
		return mMessageIds;
	}

	public int getOffset() {
		return mOffset;
	}

	public void setCount(int count) {
		this.mCount = count;
	}

	/**
	 * Stores the given list itself, not a copy.
	 */
	public void setMessageIds(List<String> messageIds) {
		this.mMessageIds = messageIds;
	}
	
	public void setOffset(int offset) {
		this.mOffset = offset;
	}
}
