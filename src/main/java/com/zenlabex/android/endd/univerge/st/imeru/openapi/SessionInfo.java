package com.zenlabex.android.endd.univerge.st.imeru.openapi;

import android.os.RemoteCallbackList;

import java.util.List;

/** One client session: its API level, the events it asked for, its callbacks and a reserved consultation dial. */
public class SessionInfo {
    public String APILevel;
    public List<EventType> EventTypeList;
    public final RemoteCallbackList<ISTServiceCallback> callbackList = new RemoteCallbackList<>();
    public boolean mConsultationCall;
    public String mDialNumber = "";
}
