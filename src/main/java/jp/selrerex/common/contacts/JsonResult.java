/*
 * Outcome of one request: a success flag, plus contacts JSON that only a successful import sets.
 */
package jp.selrerex.common.contacts;

public class JsonResult {
    public boolean result;
    public String json;

    JsonResult(boolean result) {
        this(result,null);
    }

    JsonResult(boolean result, String json) {
        this.result = result;
        this.json = json;
    }

}
