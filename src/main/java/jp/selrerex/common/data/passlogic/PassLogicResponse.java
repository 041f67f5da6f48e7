/*
 * Carries a parsed PassLogic reply: the account fields inherited from AccountResponse plus the
 * PassLogic password, auth keys, comment, three rand values, cookie and result code. The
 * error-type methods each parse the string result code to an int and map known codes to an
 * ERRORTYPE constant, returning ERRORTYPE_UNKNOWN for null or unlisted codes. isPassLogicError
 * classifies the same code by its suffix and two exact values.
 */
package jp.selrerex.common.data.passlogic;

import java.io.Serializable;

import jp.selrerex.common.data.account.AccountResponse;

public class PassLogicResponse extends AccountResponse implements Serializable {

  private static final long serialVersionUID = 1L;

  private String mAuthKey;
  /**
   * Result code from the passlogic/code element, which stays null until set. It must be numeric
   * for the error-type methods, because Integer.parseInt throws NumberFormatException otherwise.
   */
  protected String mPLCode;
  private String mPLPassword, mPLAuthKey, mPLComment, mPLRand1, mPLRand2, mPLRand3, mPLCookie;
  /**
   * Stays false until its setter is called, since convertTo never sets it.
   */
  private boolean mUseNonnumericStaticPassword = false;

  public PassLogicResponse() {
    super();
  }

  public void printA() {
  }

  public void printR() {
  }

  public void print() {
  }

  public String getAuthKey() {
    return mAuthKey;
  }

  public void setAuthKey(String authKey) {
    mAuthKey = authKey;
  }

  /**
   * Returned by every error-type method when the code is null or matches none of its cases.
   */
  public static final int ERRORTYPE_UNKNOWN = 0;

  // ReqKey
  public static final int ERRORTYPE_1_A = 1;
  public static final int ERRORTYPE_1_B = 2;
  public static final int ERRORTYPE_1_C = 3;

  /**
   * 21030301 gives ERRORTYPE_3_A (8), 21030316 gives ERRORTYPE_3_B (9), and any other code gives
   * ERRORTYPE_UNKNOWN.
   */
  public int getChgPass1ErrorType() {
    if (mPLCode == null) {
      return ERRORTYPE_UNKNOWN;
    }

    switch (Integer.parseInt(mPLCode)) {
      case 21030301:
        return ERRORTYPE_3_A;
      case 21030316:
        return ERRORTYPE_3_B;
    }

    return ERRORTYPE_UNKNOWN;
  }

  // GetUser
  public static final int ERRORTYPE_2_A = 4;
  public static final int ERRORTYPE_2_B = 5;
  public static final int ERRORTYPE_2_C = 6;
  public static final int ERRORTYPE_2_D = 7;

  /**
   * Maps codes to the ERRORTYPE_4 constants: 21030312 and 21030313 both give ERRORTYPE_4_D (13),
   * and 21030399 gives ERRORTYPE_4_B (11).
   */
  public int getChgPass2ErrorType() {
    if (mPLCode == null) {
      return ERRORTYPE_UNKNOWN;
    }

    switch (Integer.parseInt(mPLCode)) {
      case 21030301:
        return ERRORTYPE_4_A;
      case 21030302:
        return ERRORTYPE_4_E;
      case 21030311:
        return ERRORTYPE_4_C;
      case 21030312:
      case 21030313:
        return ERRORTYPE_4_D;
      case 21030399:
        return ERRORTYPE_4_B;
    }

    return ERRORTYPE_UNKNOWN;
  }

  // パスワード変更1
  public static final int ERRORTYPE_3_A = 8;
  public static final int ERRORTYPE_3_B = 9;

  /**
   * Maps codes to the ERRORTYPE_5 constants, and several codes share a result; e.g. 21030314 and
   * 21030320 both give ERRORTYPE_5_D (18).
   */
  public int getChgPass3ErrorType() {
    if (mPLCode == null) {
      return ERRORTYPE_UNKNOWN;
    }

    switch (Integer.parseInt(mPLCode)) {
      case 21030301:
      case 21030303:
        return ERRORTYPE_5_A;
      case 21030302:
      case 21030316:
      case 21030399:
        return ERRORTYPE_5_B;
      case 21030311:
        return ERRORTYPE_5_C;
      case 21030312:
      case 21030313:
      case 21030314:
      case 21030317:
      case 21030320:
        return ERRORTYPE_5_D;
    }

    return ERRORTYPE_UNKNOWN;
  }

  // パスワード変更2
  public static final int ERRORTYPE_4_A = 10;
  public static final int ERRORTYPE_4_B = 11;
  public static final int ERRORTYPE_4_C = 12;
  public static final int ERRORTYPE_4_D = 13;
  public static final int ERRORTYPE_4_E = 14;

  /**
   * Maps codes to the ERRORTYPE_6 constants; e.g. 21030315 gives ERRORTYPE_6_C (21) and 21030399
   * gives ERRORTYPE_6_B (20).
   */
  public int getChgPass4ErrorType() {
    if (mPLCode == null) {
      return ERRORTYPE_UNKNOWN;
    }

    switch (Integer.parseInt(mPLCode)) {
      case 21030301:
        return ERRORTYPE_6_A;
      case 21030302:
        return ERRORTYPE_6_E;
      case 21030311:
        return ERRORTYPE_6_D;
      case 21030315:
        return ERRORTYPE_6_C;
      case 21030399:
        return ERRORTYPE_6_B;
    }

    return ERRORTYPE_UNKNOWN;
  }

  // パスワード変更3
  public static final int ERRORTYPE_5_A = 15;
  public static final int ERRORTYPE_5_B = 16;
  public static final int ERRORTYPE_5_C = 17;
  public static final int ERRORTYPE_5_D = 18;

  /**
   * Maps the 210401xx codes to the ERRORTYPE_2 constants. 21040112, 21040113, 21040115 and
   * 21040117 through 21040119 all give ERRORTYPE_2_B (5).
   */
  public int getPasslogicGetUserErrorType() {
    if (mPLCode == null) {
      return ERRORTYPE_UNKNOWN;
    }

    switch (Integer.parseInt(mPLCode)) {
      case 21040101:
        return ERRORTYPE_2_A;
      case 21040111:
        return ERRORTYPE_2_C;
      case 21040112:
      case 21040113:
      case 21040115:
        return ERRORTYPE_2_B;
      case 21040114:
        return ERRORTYPE_2_D;
      case 21040117:
      case 21040118:
      case 21040119:
        return ERRORTYPE_2_B;
    }

    return ERRORTYPE_UNKNOWN;
  }

  // パスワード変更4
  public static final int ERRORTYPE_6_A = 19;
  public static final int ERRORTYPE_6_B = 20;
  public static final int ERRORTYPE_6_C = 21;
  public static final int ERRORTYPE_6_D = 22;
  public static final int ERRORTYPE_6_E = 23;

  /**
   * Maps the 210301xx codes to the ERRORTYPE_1 constants. 21030199 gives ERRORTYPE_1_B (2), the
   * same as 21030111 to 21030114 and 21030116.
   */
  public int getPasslogicReqKeyErrorType() {
    if (mPLCode == null) {
      return ERRORTYPE_UNKNOWN;
    }

    switch (Integer.parseInt(mPLCode)) {
      case 21030101:
      case 21030118:
        return ERRORTYPE_1_A;
      case 21030111:
      case 21030112:
      case 21030113:
      case 21030114:
      case 21030116:
        return ERRORTYPE_1_B;
      case 21030115:
        return ERRORTYPE_1_C;
      case 21030199:
        return ERRORTYPE_1_B;
    }

    return ERRORTYPE_UNKNOWN;
  }

  /**
   * A null code counts as no error. A code ending in 01 is not an error, and neither are 21030118
   * and 21030303, while every other code is. For example, 21040101 gives false and 21030302 gives
   * true.
   */
  public boolean isPassLogicError() {
    if (mPLCode == null) {
      return false;
    }

    boolean res = !mPLCode.endsWith("01");
    if (res) res = !mPLCode.equals("21030118");
    if (res) res = !mPLCode.equals("21030303");
    return res;
  }

  public String getPassLogicPassword() {
    return mPLPassword;
  }

  public String getPassLogicAuthKey() {
    return mPLAuthKey;
  }

  public String getPassLogicCode() {
    return mPLCode;
  }

  public String getComment() {
    return mPLComment;
  }

  public void setUseNonnumericStaticPassword(boolean useNonnumericStaticPassword) {
    mUseNonnumericStaticPassword = useNonnumericStaticPassword;
  }

  public boolean getUseNonnumericStaticPassword() {
    return mUseNonnumericStaticPassword;
  }

  public String getRand1() {
    return mPLRand1;
  }

  public String getRand2() {
    return mPLRand2;
  }

  public String getRand3() {
    return mPLRand3;
  }

  public String getCookie() {
    return mPLCookie;
  }

  public void setPassLogicPassword(String value) {
    mPLPassword = value;
  }

  public void setPassLogicAuthKey(String value) {
    mPLAuthKey = value;
  }

  public void setPassLogicCode(String value) {
    mPLCode = value;
  }

  public void setComment(String value) {
    mPLComment = value;
  }

  public void setRand1(String value) {
    mPLRand1 = value;
  }

  public void setRand2(String value) {
    mPLRand2 = value;
  }

  public void setRand3(String value) {
    mPLRand3 = value;
  }

  public void setCookie(String value) {
    mPLCookie = value;
  }
}
