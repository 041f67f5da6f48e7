/*
 * Returns a success flag and a list of Event objects in one Parcelable. The flag travels as a
 * one-element boolean array, and the events travel as a typed list decoded with Event.CREATOR.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GetStatusResponse implements Parcelable {

	public transient boolean mResult;
	public transient List<Event> mEventList;

	public GetStatusResponse() {
		mResult = false;
		mEventList = new ArrayList<Event>();
	}

	private GetStatusResponse(Parcel src) {
		// readBooleanArray needs an array of the written length, here 1, so the writer's array and
		// this one must stay the same size.
		boolean[] tmp = new boolean[1];
		src.readBooleanArray(tmp);
		mResult = tmp[0];
		mEventList = new ArrayList<Event>();
		src.readTypedList(mEventList, Event.CREATOR);
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		boolean[] tmp = new boolean[1];
		tmp[0] = mResult;
		dest.writeBooleanArray(tmp);
		dest.writeTypedList(mEventList);
	}

	public static final Parcelable.Creator<GetStatusResponse> CREATOR =
		new Parcelable.Creator<GetStatusResponse>() {
			public GetStatusResponse createFromParcel(Parcel in) {
				return new GetStatusResponse(in);
			}

			public GetStatusResponse[] newArray(int size) {
				return new GetStatusResponse[size];
			}
	};

}
