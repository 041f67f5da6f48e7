/*
 * Describes one scanned card image: where the image file lives on disk, which side of the card it
 * shows, its status, a card id and any address list tied to it. The image bytes are not stored;
 * getBytes reads them from pathFile on each call, so the file must still exist when the bytes are
 * needed.
 */
package jp.selrerex.android.renew.addressbook.model;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;

import jp.selrerex.common.data.address2.AddressListResponse;

public class ScanCardChildModel implements Serializable{

    private AddressListResponse addresses;
    private String pathFile;
    /**
     * EditAddressUseCase treats sideCard 0 as the front side and any other value as the back.
     */
    private int sideCard, idCard;
    private int statusScanCard;

    /**
     * Leaves pathFile null, so getBytes returns null until setPathFile is called.
     */
    public ScanCardChildModel() {
    }

    public ScanCardChildModel(int statusScanCard, String pathFile, int sideCard) {
        this.statusScanCard = statusScanCard;
        this.pathFile = pathFile;
        this.sideCard = sideCard;
    }

    public AddressListResponse getAddresses() {
        return addresses;
    }

    /**
     * Returns null when pathFile is null, the file is missing, or opening or reading throws;
     * otherwise it allocates a buffer of the file's length cast to int and fills it with one read
     * call. Example: a 3000-byte file gives a 3000-element array.
     */
    public byte[] getBytes() {
        if (pathFile == null) {
            return null;
        } else {
            final File file = new File(pathFile);
            if (!file.exists()) {
                return null;
            }
            final int contentLength = (int) file.length();
            final byte[] response = new byte[contentLength];

            try {
                final BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(file));
                bufferedInputStream.read(response, 0, contentLength);
                bufferedInputStream.close();
                return response;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public int getIdCard() {
        return idCard;
    }

    public String getPathFile() {
        return pathFile;
    }

    public int getSideCard() {
        return sideCard;
    }

    public int getStatusScanCard() {
        return statusScanCard;
    }

    public void setAddresses(AddressListResponse addresses) {
        this.addresses = addresses;
    }

    public void setBytes(byte[] bytes) {
        // No-op: the bytes are always read from pathFile in getBytes().
    }

    public void setIdCard(int idCard) {
        this.idCard = idCard;
    }

    public void setPathFile(String pathFile) {
        this.pathFile = pathFile;
    }

    public void setSideCard(int sideCard) {
        this.sideCard = sideCard;
    }

    public void setStatusScanCard(int statusScanCard) {
        this.statusScanCard = statusScanCard;
    }
}
