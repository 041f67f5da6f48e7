/*
 * Response object holding two presentation strings, a general one and one for the subject, each
 * null until its setter runs.
 */
package jp.selrerex.common.data.form;

import java.io.Serializable;

import jp.selrerex.common.data.ApiResponse;

public class PresentationInfo extends ApiResponse implements Serializable{

	private static final long serialVersionUID = 1L;
	private String mPresentation;
	private String mSubjectPresentation;
	
	/**
	 * Takes no arguments; both fields stay null until set.
	 */
	public PresentationInfo(){ }
	
	
	public String getPresentation(){
		return mPresentation;
	}
	public String getSubjectPresentation(){
		return mSubjectPresentation;
	}
	
	public void setPresentation( String presentation ){
		mPresentation = presentation;
	}
	public void setSubjectPresentation( String subjectPresentation ){
		mSubjectPresentation = subjectPresentation;
	}
	
	
}
