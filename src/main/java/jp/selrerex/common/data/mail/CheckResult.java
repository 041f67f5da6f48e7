package jp.selrerex.common.data.mail;

import java.io.Serializable;
import java.util.Map;

/**
 * Check result
 *
 */
public class CheckResult implements Serializable {
    /**
     * Keep this value fixed. Changing it makes earlier serialized CheckResult data fail to
     * deserialize.
     */
    private static final long serialVersionUID = -8280303096836731693L;

    /** Judgment result */
    public enum CheckStatus {
        /** Unjudged */
        NO_CHECK,
        /** OK */
        CHECK_OK,
        /** NG */
        CHECK_NG;
        /**
         * Compares against the constant's name. The match is case-sensitive, and a null value
         * gives false.
         */
        public boolean cmp(String value) {
            return toString().equals(value);
        }
    }

    /** Judgment item */
    public enum CheckType {
        /** Domain judgment result */
        CHECK_DOMAIN,
        /** Judgment result for encrypted file with no password */
        NO_CHECK_FILE_PASSWORD,
        /** Judgment result for file without encryption */
        NO_ENCRYPTED_FILE;
        /**
         * Same case-sensitive name match as CheckStatus.cmp; null gives false.
         */
        public boolean cmp(String value) {
            return toString().equals(value);
        }
    }

    /**
     * checkType and result are plain strings, so test them with the enums' cmp rather than ==.
     */
    private String checkType;
    private String result;
    private String message;
    private Map<String, String> checkItems;

    /**
     * Create a new instance of CheckResult
     */
    public CheckResult(String pCheckType,
                    String pResult,
                    String pMessage,
                    Map<String, String> pCheckFileList) {
        super();

        this.checkType = pCheckType;
        this.result = pResult;
        this.message = pMessage;
        // The map is stored by reference, not copied. For the object to serialize, it must itself
        // be serializable.
        this.checkItems = pCheckFileList;
    }

    /**
     * Get checkItems
     */
    public Map<String, String> getCheckItems() {
        return checkItems;
    }

    /**
     * Get checkType
     */
    public String getCheckType() {
        return checkType;
    }

    /**
     * Get message
     */
    public String getMessage() {
        return message;
    }

    /**
     * Get result
     */
    public String getResult() {
        return result;
    }

    /**
     * Set checkItems
     */
    public void setCheckItems(Map<String, String> pCheckFileList) {
        this.checkItems = pCheckFileList;
    }

    /**
     * Set checkType
     */
    public void setCheckType(String pCheckType) {
        this.checkType = pCheckType;
    }

    /**
     * Set message
     */
    public void setMessage(String pMessage) {
        this.message = pMessage;
    }

    /**
     * Set result
     */
    public void setResult(String pResult) {
        this.result = pResult;
    }
}
