/*
 * Describes one view returned by the service: entity, sub type, id, label, icon URL, workspace id,
 * a default flag and a ViewType. The type can be set either directly or from text.
 * getViewTypeFromString maps that text onto a ViewType constant, with UNKNOWN for anything
 * unmatched.
 */
package jp.selrerex.common.data.form;

import java.io.Serializable;

/**
 * サービスから取得できる画面の情報です
 */
public class ViewInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String mEntityId;
    private String mSubType;
    private ViewType mViewType;
    private String mId;
    private String mLabel;
    private String mIconUrl;
    /**
     * False until setDefault is called.
     */
    private boolean mIsDefault;
    /**
     * Plain text set by setWorkspaceId; it is not checked against anything here.
     */
    private String mWorkspaceId;

    public String getEntityId() {
        return mEntityId;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public String getId() {
        return mId;
    }

    public String getLabel() {
        return mLabel;
    }

    public String getSubType() {
        return mSubType;
    }

    public ViewType getViewType() {
        return mViewType;
    }

    /**
     * Lowercases the text, then compares it case-insensitively with each constant's toString in a
     * fixed order, returning the first match. A null argument throws NullPointerException from
     * toLowerCase; empty or unmatched text gives UNKNOWN.
     */
    private ViewType getViewTypeFromString(String type) {
        String toLower = type.toLowerCase();
        if (ViewType.LIST.toString().equalsIgnoreCase(toLower)) {
            return ViewType.LIST;
        } else if (ViewType.FORM.toString().equalsIgnoreCase(toLower)) {
            return ViewType.FORM;

        } else if (ViewType.CALENDAR.toString().equalsIgnoreCase(toLower)) {
            return ViewType.CALENDAR;

        } else if (ViewType.QUEUE.toString().equalsIgnoreCase(toLower)) {
            return ViewType.QUEUE;

        } else if (ViewType.KBARTICLE.toString().equalsIgnoreCase(toLower)) {
            return ViewType.KBARTICLE;

        } else if (ViewType.REPORT.toString().equalsIgnoreCase(toLower)) {
            return ViewType.REPORT;

        } else if (ViewType.NEWS.toString().equalsIgnoreCase(toLower)) {
            return ViewType.NEWS;
            // KB編集タイプ
        } else if (ViewType.MANAGEKB.toString().equalsIgnoreCase(toLower)) {
            return ViewType.MANAGEKB;

        } else if (ViewType.JOBSCHEDULE.toString().equalsIgnoreCase(toLower)) {
            return ViewType.JOBSCHEDULE;

        } else {
            return ViewType.UNKNOWN;
        }

    }

    public String getWorkspaceId() {
        return mWorkspaceId;
    }

    public boolean isDefault() {
        return this.mIsDefault;
    }

    public void setDefault(boolean isDafult) {
        this.mIsDefault = isDafult;
    }

    public void setEntityId(String entityId) {
        mEntityId = entityId;
    }

    public void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    public void setSubType(String subType) {
        mSubType = subType;
    }

    /**
     * Converts through getViewTypeFromString, so the text must be non-null; unrecognised text is
     * stored as UNKNOWN rather than rejected.
     */
    public void setViewType(String viewTypeStr) {
        mViewType = getViewTypeFromString(viewTypeStr);
    }

    /**
     * Stores the constant as given, including null, with no conversion.
     */
    public void setViewType(ViewType viewType) {
        mViewType = viewType;
    }

    public void setWorkspaceId(String workspaceId) {
        mWorkspaceId = workspaceId;
    }
}
