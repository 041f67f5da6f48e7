package com.zenlabex.android.endd.univerge.st.imeru.service.main;

/** Times of the current call: when it was connected and when it was last held (ms). */
public class TalkState {
    public long talkTime;
    public long holdTime;
}
