/*
 * Collects schedule entries from an API response along with a sort attribute, a sort type and a
 * total count.
 */
package jp.selrerex.common.data.form;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.ApiResponse;

/**
 * アポイントメント一覧情報のデータクラス
 */
public class AppointmentList extends ApiResponse implements Serializable {

		private static final long serialVersionUID = 1L;
	private String mOrderAttr;
	private String mOrderType;
	/**
	 * Marks a total count that was never set; getTotalCount returns -1 until setTotalCount is
	 * called.
	 */
	public static final int UNDEFINED_TOTAL_COUNT = -1;
		private int mTotalCount = UNDEFINED_TOTAL_COUNT;
		private List<ActivityInfo2> mScheduleList;
		
		public AppointmentList() {
			mScheduleList = new Vector<>();
		}
		
		public void addAppointment(ActivityInfo2 appointment) {
			mScheduleList.add(appointment);
		}

		public String getOrderAttr() {
			return mOrderAttr;
		}
		public String getOrderType() {
			return mOrderType;
		}
		/**
		 * Returns the live list, so callers that add to it or clear it change this object; entries
		 * appear in the order addAppointment was called.
		 */
		public List<ActivityInfo2> getScheduleList() {
			return mScheduleList;
		}
		public int getTotalCount() {
			return mTotalCount;
		}
		public void setOrderAttr(String orderAttr) {
			this.mOrderAttr = orderAttr;
		}
		public void setOrderType(String orderType) {
			this.mOrderType = orderType;
		}
		public void setTotalCount(int totalCount) {
			this.mTotalCount = totalCount;
		}
		
}
