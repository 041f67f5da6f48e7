/*
 * Maps the inherited PassLogic result code mPLCode to a numeric error type, with one mapping per
 * operation, and decides whether a reply counts as a PassLogic error. Each mapping returns 0 when
 * no code is set or when its switch does not list the code.
 */
package jp.selrerex.common.data.passlogic;

/**
 * PassLogicのレスポンスです。
 *
 */
public class PassLogicResult extends PassLogicResponse {

    /**
     * Constructor
     */
    public PassLogicResult() {

    }

    /**
     * Example: "200" gives 1, "210" gives 3 and "421" gives 2, while any unlisted number gives 0;
     * Integer.parseInt throws NumberFormatException if the code is not a decimal integer.
     */
    @Override
    public int getPasslogicReqKeyErrorType() {
        if (null == mPLCode) {
            return 0;
        }
        // PassLogicの結果コードをエラー種別に変換
        int retType = 0;
        switch (Integer.parseInt(mPLCode)) {
            case 200:
                retType = 1;
                break;
            case 210:
                retType = 3;
                break;
            case 420:
            case 421:
            case 422:
            case 430:
            case 490:
                retType = 2;
                break;
            default:
                break;
        }
        return retType;
    }

    /**
     * Only 200 (type 8) and 444 (type 9) are recognised for step 1.
     */
    @Override
    public int getChgPass1ErrorType() {
        if (null == mPLCode) {
            return 0;
        }
        // PassLogicの結果コードをエラー種別に変換
        int retType = 0;
        switch (Integer.parseInt(mPLCode)) {
            case 200:
                retType = 8;
                break;
            case 444:
                retType = 9;
                break;
            default:
                break;
        }
        return retType;
    }

    /**
     * 200 gives 10 and 444 gives 11, while 441 and 490 share type 13.
     */
    @Override
    public int getChgPass2ErrorType() {
        if (null == mPLCode) {
            return 0;
        }
        // PassLogicの結果コードをエラー種別に変換
        int retType = 0;
        switch (Integer.parseInt(mPLCode)) {
            case 200:
                retType = 10;
                break;
            case 444:
                retType = 11;
                break;
            case 441:
            case 490:
                retType = 13;
                break;
            default:
                break;
        }
        return retType;
    }

    /**
     * The five codes 440 to 445 except 444 collapse into 16, while 444 and 490 give 18 and 200
     * gives 15.
     */
    @Override
    public int getChgPass3ErrorType() {
        if (null == mPLCode) {
            return 0;
        }
        // PassLogicの結果コードをエラー種別に変換
        int retType = 0;
        switch (Integer.parseInt(mPLCode)) {
            case 200:
                retType = 15;
                break;
            case 440:
            case 441:
            case 442:
            case 443:
            case 445:
                retType = 16;
                break;
            case 444:
            case 490:
                retType = 18;
                break;
            default:
                break;
        }
        return retType;
    }

    /**
     * 200 gives 19, 444 and 450 both give 20, and 490 gives 22.
     */
    @Override
    public int getChgPass4ErrorType() {
        if (null == mPLCode) {
            return 0;
        }
        // PassLogicの結果コードをエラー種別に変換
        int retType = 0;
        switch (Integer.parseInt(mPLCode)) {
            case 200:
                retType = 19;
                break;
            case 444:
            case 450:
                retType = 20;
                break;
            case 490:
                retType = 22;
                break;
            default:
                break;
        }
        return retType;
    }

    /**
     * 200 gives 4, 423 gives 6 and 410 gives 7.
     */
    @Override
    public int getPasslogicGetUserErrorType() {
        if (null == mPLCode) {
            return 0;
        }
        // PassLogicの結果コードをエラー種別に変換
        int retType = 0;
        switch (Integer.parseInt(mPLCode)) {
            case 200:
                retType = 4;
                break;
            case 410:
                retType = 7;
                break;
            case 423:
                retType = 6;
                break;
            default:
                break;
        }
        return retType;
    }

    /**
     * PassLogicのエラーであるかを取得します。
     * PassLogic結果のコードが200で終わる場合はPassLogicエラーではないと判断しfalseを返します。
     * コードがない場合もfalseを返します。
     *
     * @return PassLogicエラーの場合はtrue
     */
    @Override
    public boolean isPassLogicError() {
        if (mPLCode == null) {
            return false;
        }
        // A suffix match on the text, not numeric equality: "200" and also "1200" count as
        // success, "444" counts as an error, and since nothing is parsed a non-numeric code
        // returns true instead of throwing.
        return !mPLCode.endsWith("200");
    }
}
