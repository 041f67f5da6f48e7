/*
 * Pairs a meeting message ID with a MeetingResponseType as one Serializable object. Both values
 * are set by the constructor, because there is no no-argument constructor, and can be replaced
 * later through the setters.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;

import jp.selrerex.common.data.mail.MeetingResponseType;

/**
 * 会議招集メールへの返答情報を保持するクラスです。<br>
 * 
 */
public class MeetingResponse implements Serializable {
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * コンストラクタ
	 * 
	 * @param meetingMessegeId
	 *            会議招集メールID
	 * @param reponseType
	 *            会議返答のタイプ
	 */
	public MeetingResponse(final String meetingMessegeId, final MeetingResponseType reponseType) {
		// Neither argument is checked, so either field may start as null.
		this.meetingMessegeId = meetingMessegeId;
		this.responseType = reponseType;
	}

	private String meetingMessegeId;
	private MeetingResponseType responseType;

	/**
	 * 会議招集メールIDを取得します。
	 * @return 会議招集メールID
	 */
	public String getMeetingMessegeId() {
		return this.meetingMessegeId;
	}

	/**
	 * 返答のタイプを取得します。
	 * @return 返答のタイプ
	 */
	public MeetingResponseType getResponseType() {
		return this.responseType;
	}

	/**
	 * 会議招集メールIDを設定します。
	 * @param meetingMessegeId 会議招集メールID
	 */
	public void setMeetingMessegeId(final String meetingMessegeId) {
		this.meetingMessegeId = meetingMessegeId;
	}

	/**
	 * 返答のタイプを設定します。
	 * @param responseType 返答のタイプ
	 */
	public void setResponseType(final MeetingResponseType responseType) {
		this.responseType = responseType;
	}

}
