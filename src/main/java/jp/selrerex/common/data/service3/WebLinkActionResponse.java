/*
 * Serializable reply to a web-link query: the common response fields plus a LinkActionInfo, which
 * stays null unless the reply code was 200 and the info elements were found.
 */
package jp.selrerex.common.data.service3;

import java.io.Serializable;

import jp.selrerex.common.data.ApiResponse;

public class WebLinkActionResponse extends ApiResponse implements Serializable {

    /**
     * シリアルバージョンUID
     */
    private static final long serialVersionUID = 1L;

    private LinkActionInfo weblinkactionInfo = null;

    public LinkActionInfo getWeblinkactionInfo() {
        return weblinkactionInfo;
    }

    public void setWeblinkactionInfo(LinkActionInfo info) {
        this.weblinkactionInfo = info;
    }
}
