/*
 * Base row of the agenda list holding a title and a date. Both are written to a Parcel and read
 * back in the same order: title first, then dateTime as a Serializable.
 */
package jp.selrerex.android.renew.presentation.widget.agendaview.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.joda.time.DateTime;

/**
 * Row of the agenda list: a title and the date it stands for.
 */
public abstract class AgendaItemModel implements Parcelable {

    public String title;
    public DateTime dateTime;

    protected AgendaItemModel(String title, DateTime dateTime) {
        this.title = title;
        this.dateTime = dateTime;
    }

    protected AgendaItemModel(Parcel in) {
        title = in.readString();
        // Must read in the same order that writeToParcel writes, or each value is read from the
        // wrong slot.
        dateTime = (DateTime) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeSerializable(dateTime);
    }
}
