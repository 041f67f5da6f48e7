/*
 * Holds the fields of a matrix-based authentication reply on top of whatever AccountResponse
 * carries, and can be serialized. Almost every member is a plain getter or setter. The four
 * confirm-matrix lists grow only through their add methods, and their getters hand out the live
 * lists. Two predicates read the status string by exact comparison with fixed codes.
 */
package jp.selrerex.common.data.auth2;

import java.io.Serializable;
import java.util.Vector;

import jp.selrerex.common.data.account.AccountResponse;

public class SecureMatrixInfo extends AccountResponse implements Serializable {

    /**
     * Fixed identifier that Java serialization checks against a stream; changing it makes
     * previously serialized instances fail to deserialize with this class.
     */
    private static final long serialVersionUID = 7106326351509442592L;
    private String message;
    /**
     * Status code kept as text; isSMXStatusSuccess and isSMXStatusPaswordchangeRequired compare it
     * exactly, and it stays null until setSmxStatus is called.
     */
    private String smxStatus;
    private String confType;
    private String matrixSeed;
    /**
     * The matrixRand, matrix1Rand and matrix2Rand groups of four values are stored and returned
     * unchanged; this class never reads, checks or relates them to each other.
     */
    private String matrixRand1;
    private String matrixRand2;
    private String matrixRand3;
    private String matrixRand4;
    private String matrix1Rand1;
    private String matrix1Rand2;
    private String matrix1Rand3;
    private String matrix1Rand4;
    private String matrix2Rand1;
    private String matrix2Rand2;
    private String matrix2Rand3;
    private String matrix2Rand4;
    private String chance;
    private String secureMatrixSessionCookie;
    private String passwordInfo;
    private String charCheck;
    /**
     * The three flags start false and change only through their setters; nothing here derives them
     * from the matrix or confirm fields.
     */
    private boolean existMatrixElement = false;
    private boolean existMatrixOneElement = false;
    private boolean existConfirmMatrixElement = false;
    /**
     * Created empty and never reassigned, since there are no setters, so the getters never return
     * null; the lists accept duplicates and null entries.
     */
    private Vector<String> confirmMatrixRand1 = new Vector<String>();
    private Vector<String> confirmMatrixRand2 = new Vector<String>();
    private Vector<String> confirmMatrixRand3 = new Vector<String>();
    private Vector<String> confirmMatrixRand4 = new Vector<String>();

    /**
     * Appends to the end of the list; nothing keeps the four confirm lists the same length, so
     * callers that index them together must add to each in step.
     */
    public void addConfirmMatrixRand1(String value) {
        this.confirmMatrixRand1.add(value);
    }

    public void addConfirmMatrixRand2(String value) {
        this.confirmMatrixRand2.add(value);
    }

    public void addConfirmMatrixRand3(String value) {
        this.confirmMatrixRand3.add(value);
    }

    public void addConfirmMatrixRand4(String value) {
        this.confirmMatrixRand4.add(value);
    }

    public String getChance() {
        return this.chance;
    }

    public String getCharCheck() {
        return this.charCheck;
    }

    public String getConfType() {
        return this.confType;
    }

    /**
     * Returns the internal Vector itself, not a copy, so anything the caller adds or removes
     * changes this object's state.
     */
    public Vector<String> getConfirmMatrixRand1() {
        return this.confirmMatrixRand1;
    }

    public Vector<String> getConfirmMatrixRand2() {
        return this.confirmMatrixRand2;
    }

    public Vector<String> getConfirmMatrixRand3() {
        return this.confirmMatrixRand3;
    }

    public Vector<String> getConfirmMatrixRand4() {
        return this.confirmMatrixRand4;
    }

    public String getMatrix1Rand1() {
        return this.matrix1Rand1;
    }

    public String getMatrix1Rand2() {
        return this.matrix1Rand2;
    }

    public String getMatrix1Rand3() {
        return this.matrix1Rand3;
    }

    public String getMatrix1Rand4() {
        return this.matrix1Rand4;
    }

    public String getMatrix2Rand1() {
        return this.matrix2Rand1;
    }

    public String getMatrix2Rand2() {
        return this.matrix2Rand2;
    }

    public String getMatrix2Rand3() {
        return this.matrix2Rand3;
    }

    public String getMatrix2Rand4() {
        return this.matrix2Rand4;
    }

    public String getMatrixRand1() {
        return this.matrixRand1;
    }

    public String getMatrixRand2() {
        return this.matrixRand2;
    }

    public String getMatrixRand3() {
        return this.matrixRand3;
    }

    public String getMatrixRand4() {
        return this.matrixRand4;
    }

    public String getMatrixSeed() {
        return this.matrixSeed;
    }

    public String getMessage() {
        return this.message;
    }

    public String getPasswordInfo() {
        return this.passwordInfo;
    }

    public String getSecureMatrixSessionCookie() {
        return this.secureMatrixSessionCookie;
    }

    public String getSmxStatus() {
        return this.smxStatus;
    }

    public boolean isExistConfirmMatrixElement() {
        return this.existConfirmMatrixElement;
    }

    public boolean isExistMatrixElement() {
        return this.existMatrixElement;
    }

    public boolean isExistMatrixOneElement() {
        return this.existMatrixOneElement;
    }

    /**
     * True only when smxStatus is exactly "7"; equals is called on the literal, so a null status
     * gives false instead of throwing, and text such as " 7" does not match.
     */
    public boolean isSMXStatusPaswordchangeRequired() {
        if ("7".equals(this.smxStatus)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only for exactly "0"; both predicates can be false at once, for example when the status
     * is null or "1".
     */
    public boolean isSMXStatusSuccess() {
        if ("0".equals(this.smxStatus)) {
            return true;
        } else {
            return false;
        }
    }

    public void setChance(String chance) {
        this.chance = chance;
    }

    public void setCharCheck(String charCheck) {
        this.charCheck = charCheck;
    }

    public void setConfType(String confType) {
        this.confType = confType;
    }

    public void setExistConfirmMatrixElement(boolean existConfirmMatrixElement) {
        this.existConfirmMatrixElement = existConfirmMatrixElement;
    }

    public void setExistMatrixElement(boolean existMatrixElement) {
        this.existMatrixElement = existMatrixElement;
    }

    public void setExistMatrixOneElement(boolean existMatrixOneElement) {
        this.existMatrixOneElement = existMatrixOneElement;
    }

    public void setMatrix1Rand1(String matrix1Rand1) {
        this.matrix1Rand1 = matrix1Rand1;
    }

    public void setMatrix1Rand2(String matrix1Rand2) {
        this.matrix1Rand2 = matrix1Rand2;
    }

    public void setMatrix1Rand3(String matrix1Rand3) {
        this.matrix1Rand3 = matrix1Rand3;
    }

    public void setMatrix1Rand4(String matrix1Rand4) {
        this.matrix1Rand4 = matrix1Rand4;
    }

    public void setMatrix2Rand1(String matrix2Rand1) {
        this.matrix2Rand1 = matrix2Rand1;
    }

    public void setMatrix2Rand2(String matrix2Rand2) {
        this.matrix2Rand2 = matrix2Rand2;
    }

    public void setMatrix2Rand3(String matrix2Rand3) {
        this.matrix2Rand3 = matrix2Rand3;
    }

    public void setMatrix2Rand4(String matrix2Rand4) {
        this.matrix2Rand4 = matrix2Rand4;
    }

    public void setMatrixRand1(String matrixRand1) {
        this.matrixRand1 = matrixRand1;
    }

    public void setMatrixRand2(String matrixRand2) {
        this.matrixRand2 = matrixRand2;
    }

    public void setMatrixRand3(String matrixRand3) {
        this.matrixRand3 = matrixRand3;
    }

    public void setMatrixRand4(String matrixRand4) {
        this.matrixRand4 = matrixRand4;
    }

    public void setMatrixSeed(String matrixSeed) {
        this.matrixSeed = matrixSeed;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPasswordInfo(String passwordInfo) {
        this.passwordInfo = passwordInfo;
    }

    public void setSecureMatrixSessionCookie(String secureMatrixSessionCookie) {
        this.secureMatrixSessionCookie = secureMatrixSessionCookie;
    }

    /**
     * Stores any string without validation; the status predicates rely on the exact text given
     * here.
     */
    public void setSmxStatus(String smxStatus) {
        this.smxStatus = smxStatus;
    }
}
