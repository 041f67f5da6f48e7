/*
 * One upload destination, with a provider number kept as text and a service name.
 */
package jp.selrerex.common.data.fileedit;

import java.io.Serializable;

public class UploadService implements Serializable {

    private static final int DEFAULT_PROVIDER_NO = -1;

    private String providerNo;
    private String serviceName;

    /**
     * Parses the stored text on each call. "12" gives 12, while "", null or non-numeric text throw
     * and yield DEFAULT_PROVIDER_NO, which is -1.
     */
    public int getProviderNo() {
        try {
            return Integer.parseInt(providerNo);
        } catch (Exception e) {
            return DEFAULT_PROVIDER_NO;
        }
    }

    public String getServiceName() {
        return this.serviceName;
    }

    public void setProviderNo(String providerNo) {
        this.providerNo = providerNo;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
}
