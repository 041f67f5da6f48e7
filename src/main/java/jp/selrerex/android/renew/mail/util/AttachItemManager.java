/*
 * Keeps the attachments of a mail being composed in one list and checks sizes against a limit read
 * from the application core, multiplied by 1024. Items enter through the insert methods and are
 * replaced or removed by index. An AttachFileInfo counts as the length of its send data when that
 * is non-empty, otherwise as its declared size. The total and the int size check both add up only
 * AttachFileInfo entries this way. filterAttachImages uses the int check to drop candidate files
 * that would bring the total to or past the limit.
 */
package jp.selrerex.android.renew.mail.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.ui.view.ZipAttachItem;
import jp.selrerex.common.data.mail.AttachFileInfo;
import jp.selrerex.common.data.mail.MailAttachment;

public class AttachItemManager {

    private static final int KB_TO_BYTES = 1024;
    private List<MailAttachment> attachItems = new ArrayList<>();

    /**
     * Indices at or past the end are ignored; a negative index reaches ArrayList.set, which
     * throws.
     */
    public void editAttachItem(int index, AttachFileInfo attachItem) {
        if (index < attachItems.size()) {
            attachItems.set(index, attachItem);
        }
    }

    public void filterAttachImages(List<AttachFileInfo> attachFiles) {
        Iterator attachFileIterator = attachFiles.iterator();
        // The first file is stepped over and never checked or removed.
        if (attachFileIterator.hasNext())
            attachFileIterator.next();
        while (attachFileIterator.hasNext()) {
            AttachFileInfo attach = (AttachFileInfo) attachFileIterator.next();
            int unitSize;
            if (attach.getSendData() == null) {
                unitSize = attach.getSize();
            } else {
                unitSize = attach.getSendData().length;
            }

            // Each file is checked alone against the stored list total; files kept earlier in this
            // loop are not added to it, so several may pass together.
            boolean isValid = isValidAttachSize(unitSize);
            if (!isValid) attachFileIterator.remove();
        }
    }

    public int getAttachEditCount() {
        int count = 0;
        for (MailAttachment attachItem : attachItems) {
            if (!(attachItem instanceof ZipAttachItem))
                count++;
        }
        return count;
    }

    public List<AttachFileInfo> getAttachEditItems() {
        List<AttachFileInfo> attachFileList = new ArrayList<>();
        for (MailAttachment attachItem : attachItems) {
            if (attachItem instanceof AttachFileInfo)
                attachFileList.add((AttachFileInfo) attachItem);
        }
        return attachFileList;
    }

    /**
     * Returns the live list, so changes the caller makes show up in every other method here.
     */
    public List<MailAttachment> getAttachItemList() {
        return attachItems;
    }

    public long getCurrentAttachSize() {
        int currentSize = 0;
        for (MailAttachment attachItem : attachItems) {
            if (!(attachItem instanceof AttachFileInfo)) {
                continue;
            }
            byte[] sendData = ((AttachFileInfo) attachItem).getSendData();
            if (sendData != null && sendData.length > 0) {
                currentSize += sendData.length;
            } else {
                currentSize += attachItem.getSize();
            }
        }
        return currentSize;
    }

    /**
     * Example: a max size of 2048 gives 2,097,152 bytes.
     */
    public long getLimitAttachSize() {
        return SelrerexRenewApplicationCore.getInstance().getLocalFileMaxSize() * 1024L;
    }

    public void insertAttachItem(MailAttachment attachItem) {
        attachItems.add(attachItem);
    }

    /**
     * Insert multiple attach file into list of attach files
     *
     * @param attachItems - attach files want to add to list of attach files
     */
    public void insertAttachItems(Collection<? extends MailAttachment> attachItems) {
        this.attachItems.addAll(attachItems);
    }

    public boolean isValidAttachSize(int unitSize) {
        SelrerexRenewApplicationCore app = SelrerexRenewApplicationCore.getInstance();
        int currentSize = 0;
        if (attachItems == null) {
            return unitSize < ((app.getLocalFileMaxSize() * 1024L));
        }

        for (MailAttachment attachItem : attachItems) {
            if (!(attachItem instanceof AttachFileInfo))
                continue;
            byte[] sendData = ((AttachFileInfo) attachItem).getSendData();
            if (sendData != null && sendData.length > 0) {
                currentSize += sendData.length;
            } else {
                currentSize += attachItem.getSize();
            }
        }

        // The total must stay strictly below the limit: with a limit of 1024 (1,048,576 bytes), a
        // total of 1,000,000 plus a unit of 48,576 lands exactly on it and fails.
        return (currentSize + unitSize) < (app.getLocalFileMaxSize() * 1024L);
    }

    /**
     * Pure comparison with caller-supplied values; the list is not read.
     */
    public boolean isValidAttachSize(long totalFileSize, long unitSize, long maxSize) {
        return totalFileSize + unitSize < maxSize;
    }

    public void removeAttachItem(int index) {
        if (index < attachItems.size()) {
            attachItems.remove(index);
        }
    }
}
