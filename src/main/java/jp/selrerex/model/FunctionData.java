/*
 * Holds a function name and copies it into a new FunctionInfo on convert; no other field of that
 * object is set here.
 */
package jp.selrerex.model;

import java.io.Serializable;

import jp.selrerex.common.data.FunctionInfo;

public class FunctionData implements Serializable {

    /** serialVersionUID. */
    private static final long serialVersionUID = 5748337634933041689L;

    /** 機能名. */
    private String mName;

    public FunctionInfo convert() {
        FunctionInfo result = new FunctionInfo();
        result.setName(mName);
        return result;
    }
}
