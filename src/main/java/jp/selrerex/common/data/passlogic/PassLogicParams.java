/*
 * Names the request keys that PassLogicClient copies from this ApiRequest into each PassLogic
 * call, where each constant's value is the parameter name sent.
 */
package jp.selrerex.common.data.passlogic;

import jp.selrerex.common.data.ApiRequest;

public class PassLogicParams extends ApiRequest {
  public static final String USERNAME_KEY = "username";
  public static final String VERSION_KEY = "version";
  public static final String PASSWORD_KEY = "passlogic_pass";
  public static final String COOKIE_KEY = "passlogic_pl_cookie";
  public static final String AUTHKEY_KEY = "authKey";
  public static final String ISBULK_KEY = "isbulk";
  public static final String MOBILEID_KEY = "mobileID";
}
