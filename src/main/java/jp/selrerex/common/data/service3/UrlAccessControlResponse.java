/*
 * API response carrying a control type and a rule list. After a 200 reply,
 * UrlAccessControlClient.convertTo leaves either NONE with no list, or ALLOW or DENY with at least
 * one rule. Both fields are null until set.
 */
package jp.selrerex.common.data.service3;

import java.io.Serializable;
import java.util.List;

import jp.selrerex.common.data.ApiResponse;

public class UrlAccessControlResponse extends ApiResponse implements Serializable {
    private List<UrlAccessControlRule> controlRuleList;
    private UrlAccessControlType controlType;

    public List<UrlAccessControlRule> getControlRuleList() {
        return this.controlRuleList;
    }

    public UrlAccessControlType getControlType() {
        return this.controlType;
    }

    public void setControlRuleList(List<UrlAccessControlRule> aControlRuleList) {
        this.controlRuleList = aControlRuleList;
    }

    public void setControlType(UrlAccessControlType aControlType) {
        this.controlType = aControlType;
    }
}
