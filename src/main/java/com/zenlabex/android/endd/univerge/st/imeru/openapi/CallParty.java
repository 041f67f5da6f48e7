/*
 * The name and number of a call's other party; either may be null.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi;

public class CallParty {
    public String mName;
    public String mNumber;
}
