/*
 * Search-item list of viewers, with equality and hashing built on the base response's.
 */
package jp.selrerex.businesschat.models;

import java.util.List;

import jp.selrerex.businesschat.extendables.BaseResponse;

public class SeenByDataResponse extends BaseResponse {
	public List<SearchItem> members_result;

	/**
	 * Calls super.equals first, then compares the lists element by element through
	 * SearchItem.equals, treating two null lists as equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		if (!super.equals(o)) return false;

		SeenByDataResponse that = (SeenByDataResponse) o;

		if (members_result != null ? !members_result.equals(that.members_result) : that
				.members_result != null)
			return false;

		return true;
	}

	/**
	 * Starts from the base hash and folds in the list with the 31 multiplier, matching equals.
	 */
	@Override
	public int hashCode() {
		int result = super.hashCode();
		result = 31 * result + (members_result != null ? members_result.hashCode() : 0);
		return result;
	}

	/**
	 * Prints only the member list; base response fields are left out.
	 */
	@Override
	public String toString() {
		return "SeenByDataResponse{" +
				"members_result=" + members_result +
				'}';
	}
}
