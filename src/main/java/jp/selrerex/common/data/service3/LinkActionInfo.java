/*
 * Holds the link action and provider number read from a web-link reply; -1 means the reply carried
 * no provider number.
 */
package jp.selrerex.common.data.service3;

public class LinkActionInfo {

    int providerNo = -1;
    LinkActionType linkactionType;

    public LinkActionInfo(LinkActionType type, int providerNo) {
        this.linkactionType = type;
        this.providerNo = providerNo;
    }

    public LinkActionType getLinkactionType() {
        return linkactionType;
    }

    public int getProviderNo() {
        return providerNo;
    }
}
