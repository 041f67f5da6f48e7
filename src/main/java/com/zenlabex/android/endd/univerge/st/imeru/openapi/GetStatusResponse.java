/*
 * A result flag plus the events for a status query; the list starts empty.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi;

import java.util.ArrayList;
import java.util.List;

public class GetStatusResponse {
    public boolean mResult;
    public List<Event> mEventList = new ArrayList<>();
}
