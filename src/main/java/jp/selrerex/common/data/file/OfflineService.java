/*
 * Plain mutable bean for one service's offline settings: name, uri, provider number, offline and
 * visible flags, and a due date with its time zone, each a simple field with a getter and setter.
 */
package jp.selrerex.common.data.file;

public class OfflineService {
    /**
     * name and uri start as empty strings and providerNo as 0, so they read back non-null before
     * any setter runs; the due date fields start null and both flags false.
     */
    private String duedateService;
    private String duedateServiceTimeZone;
    private String name = "";
    private boolean offlineMode;
    private int providerNo = 0;
    private String uri = "";
    private boolean visibleService;

    public String getDuedateService() {
        return this.duedateService;
    }

    public String getDuedateServiceTimeZone() {
        return this.duedateServiceTimeZone;
    }

    public String getName() {
        return this.name;
    }

    public int getProviderNo() {
        return this.providerNo;
    }

    public String getUri() {
        return this.uri;
    }

    public boolean isOfflineMode() {
        return this.offlineMode;
    }

    public boolean isVisibleService() {
        return this.visibleService;
    }

    public void setDuedateService(String duedateService) {
        this.duedateService = duedateService;
    }

    public void setDuedateServiceTimeZone(String duedateServiceTimeZone) {
        this.duedateServiceTimeZone = duedateServiceTimeZone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOfflineMode(boolean offlineMode) {
        this.offlineMode = offlineMode;
    }

    public void setProviderNo(int providerNo) {
        this.providerNo = providerNo;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setVisibleService(boolean visibleService) {
        this.visibleService = visibleService;
    }
}
