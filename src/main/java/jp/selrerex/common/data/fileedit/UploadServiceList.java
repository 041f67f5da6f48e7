/*
 * Serializable wrapper around a list of UploadService entries that starts as an empty ArrayList;
 * the setter replaces the list reference.
 */
package jp.selrerex.common.data.fileedit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UploadServiceList implements Serializable {

    private List<UploadService> serviceItemList = new ArrayList<>();

    public List<UploadService> getServiceItemList() {
        return this.serviceItemList;
    }

    public void setServiceItemList(List<UploadService> list) {
        this.serviceItemList = list;
    }
}
