/*
 * Holds two string lists for a move, both starting empty. The setters replace the list reference,
 * so a null argument makes the matching getter return null.
 */
package jp.selrerex.common.data.mail;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.ApiResponse;

public class MoveMailResult extends ApiResponse {

	private List<String> mMoveErrorList = new ArrayList<String>();
	private List<String> mMoveList = new ArrayList<String>();


	public List<String> getMoveErrorList() {
		return mMoveErrorList;
	}

	public List<String> getMoveList() {
		return mMoveList;
	}

	public void setMoveErrorList(List<String> mMoveErrorList) {
		this.mMoveErrorList = mMoveErrorList;
	}

	public void setMoveList(List<String> mMoveList) {
		this.mMoveList = mMoveList;
	}
}
