/*
 * Serializable holder for one form screen: the entity and object IDs, the form control for update,
 * and separate subject and body input controls. Every accessor stores or returns the reference as
 * given, with no copy or check. Fields stay null until their setters run.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;

import jp.selrerex.common.data.form.FormControl;
import jp.selrerex.common.data.form.InputAreaControl;
import jp.selrerex.common.data.form.InputControl;

public class EntityFormState implements Serializable {
    private static final long serialVersionUID = 1L;
	/** 選択されたworkspaceの種類 */
	private String mEntityId;
	/** 選択されたデータ */
	private String mObjectId;
	/** 詳細定義 */
	private FormControl mUpdateFormControl;
	
	/**
	 * The subject and body controls are kept apart from mUpdateFormControl, and nothing here keeps
	 * them in step with it; a caller that replaces the form control must also reset these if they
	 * belong to it.
	 */
	private InputControl mSubjectControl;
	private InputAreaControl mBodyControl;

    /**
	 * @return formObject
	 */
	public FormControl getUpdateFormControl() {
		return mUpdateFormControl;
	}
	/**
	 * @return objectCode
	 */
	public String getObjectId() {
		return mObjectId;
	}
    /**
     * @return crmCode
     */
    public String getEntityId() {
        return mEntityId;
    }
    
    /**
     * @param crmCode
     */
    public void setEntityId(String crmCode) {
        // The parameter name differs from the field, but the value goes straight into mEntityId
        // unchanged.
        mEntityId = crmCode;
    }
    /**
     * @param objectCode
     */
    public void setObjectId(String objectCode) {
        mObjectId = objectCode;
    }
	/**
	 * @param formObject セットする formObject
	 */
	public void setUpdateFormControl(FormControl formObject) {
		this.mUpdateFormControl = formObject;
	}
    /**
     * @return subjectControl
     */
    public InputControl getSubjectControl() {
        return mSubjectControl;
    }
    /**
     * @return bodyControl
     */
    public InputAreaControl getBodyControl() {
        return mBodyControl;
    }
    /**
     * @param subjectControl セットする subjectControl
     */
    public void setSubjectControl(InputControl subjectControl) {
        this.mSubjectControl = subjectControl;
    }
    /**
     * @param bodyControl セットする bodyControl
     */
    public void setBodyControl(InputAreaControl bodyControl) {
        this.mBodyControl = bodyControl;
    }
	
	

}
