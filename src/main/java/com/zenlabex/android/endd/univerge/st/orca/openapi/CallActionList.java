/*
 * Wraps a list of CallAction objects so the whole list can cross a process boundary as one
 * Parcelable. It is parceled as a typed list, the element count followed by each element, and is
 * rebuilt through CallAction.CREATOR.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CallActionList implements Parcelable {

	/**
	 * Marked transient, which affects only Java serialization; parceling writes the list
	 * explicitly in writeToParcel.
	 */
	public transient List<CallAction> mCallActionList;
	
	public CallActionList() {
		mCallActionList = new ArrayList<CallAction>();
	}

	private CallActionList(Parcel src) {
		mCallActionList = new ArrayList<CallAction>();
		src.readTypedList(mCallActionList, CallAction.CREATOR);
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(mCallActionList);
	}

	public static final Parcelable.Creator<CallActionList> CREATOR =
		new Parcelable.Creator<CallActionList>() {
			public CallActionList createFromParcel(Parcel in) {
				return new CallActionList(in);
			}

			public CallActionList[] newArray(int size) {
				return new CallActionList[size];
			}
	};
}
