/*
 * Holds a call's offered actions in a mutable list that starts empty.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi;

import java.util.ArrayList;
import java.util.List;

public class CallActionList {
    public List<CallAction> mCallActionList = new ArrayList<>();
}
