/*
 * Holds the engine's telephone state as public fields: nineteen ints, four strings and the latest
 * ImHistory. It is the argument of IMainControllerCallback.onTelStateChange and the result of
 * IMainController.getTelephoneState.
 */
package com.zenlabex.android.endd.univerge.st.imeru.service.main;

/** The engine's whole telephone state; updateInfoType names the part that changed last. */
public class TelephoneState {
    public int updateInfoType;
    public int init;
    public int login_system;
    public int profile;
    public int callState;
    /**
     * The four strings start empty rather than null.
     */
    public String telNubmer = "";
    public String sipInfo = "";
    public String xRingerInfo = "";
    public String xUrlInfo = "";
    public int error;
    public int drop;
    public int statusCode;
    public int micMute;
    public int audioDevice;
    public int bluetooth;
    public int testRingtone;
    public int testVibrate;
    public int testLed;
    public int testHoldtone;
    public int im;
    public int imReceive;
    public int imUpdate;
    /**
     * Unlike the strings, imHistory starts as null.
     */
    public ImHistory imHistory;
    public int isMessageExists;
}
