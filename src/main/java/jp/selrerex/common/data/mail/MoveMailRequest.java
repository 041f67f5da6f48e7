/*
 * A MailRequest for moving mail. It adds a destination folder id and keeps its own
 * read-receipt-on-remove flag, which is false until set.
 */
package jp.selrerex.common.data.mail;

import java.util.HashMap;

import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.util.StringUtil;

public class MoveMailRequest extends MailRequest {

	public static final String SUPPORTS_READ_RECEIPT_ON_REMOVE = "supportsReadReceiptOnRemove";
	public static final String DESTINATION_FOLDER_ID = "destinationFolderID";

	private boolean supportsReadReceiptOnRemoveValue;
	private String mDestinationFolderID;

	public MoveMailRequest(String folderName, int pageNo, FolderType type, String deviceId, int maxItems) {
		super(folderName, pageNo, type, deviceId, maxItems);
	}

	@Override
	public boolean getSupportsReadReceiptOnRemove() {
		return supportsReadReceiptOnRemoveValue;
	}

	@Override
	public void setSupportsReadReceiptOnRemove(boolean value) {
		supportsReadReceiptOnRemoveValue = value;
	}

	public String getDestinationFolderID() {
		return mDestinationFolderID;
	}

	public void setDestinationFolderID(String folderId) {
		// An id that StringUtil.isEmpty reports as empty is stored as null, so the request holds
		// either null or an id that passed that check.
		mDestinationFolderID = StringUtil.isEmpty(folderId) ? null : folderId;
	}

	@Override
	public void addReadSendingReadReceiptList(String mailId, boolean[] isSendingReadReceipts) {
		// The inherited map is created on first use. A repeated mailId replaces its earlier array,
		// and the array is stored by reference, not copied.
		if (readSendingReadReceiptList == null) {
			readSendingReadReceiptList = new HashMap<String, boolean[]>();
		}
		readSendingReadReceiptList.put(mailId, isSendingReadReceipts);
	}
}
