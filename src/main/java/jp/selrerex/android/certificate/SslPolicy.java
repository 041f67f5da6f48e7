/*
 * Holds how one named connection type handles certificate errors: whether server trust is checked,
 * whether the system policy is copied, which CertError kinds may be ignored, and the rule store
 * matching the trust setting. A policy is built either from explicit values or from a
 * CertificateConfig, and both paths finish in init.
 */
package jp.selrerex.android.certificate;

import java.util.EnumSet;

import jp.selrerex.common.data.config.CertificateConfig;
import jp.selrerex.common.ssl.CertError;
import jp.selrerex.common.ssl.IgnoringRuleStore;

/**
 * SSL証明書エラーに対する設定を保持するクラス。
 */
public class SslPolicy {

    public static final String TYPE_SECURE_BROWSER = "securebrowserservice";
    public static final String TYPE_SECURE_BROWSER_DIRECT = "securebrowserdirect";
    public static final String TYPE_SYSTEM = "system";
    public static final String TYPE_INVALID = "invalid";

    private final String type;
    private boolean checkServerTrust;
    private boolean copySystemPolicy;
    private EnumSet<CertError> ignorable;
    private IgnoringRuleStore ignoringRuleStore;

	/**
	 * The ignorable set must not be null, since init clones it.
	 */
	public SslPolicy(String type, boolean checkServerTrust, boolean copySystemPolicy, EnumSet<CertError> ignorable) {
		this.type = type;
		init(checkServerTrust, copySystemPolicy, ignorable);
	}

	/**
	 * config情報からSslPolicyを作成する。
	 */
	public SslPolicy(CertificateConfig config) {
        // A null or empty config name gives the type invalid.
        if(config.name != null && config.name.length() > 0){
            this.type = config.name;
        }else{
            this.type = TYPE_INVALID;
        }
        String certPolicy = "";
        if(config.certPolicy != null) {
            certPolicy = config.certPolicy;
        }

        boolean checkServerTrust, copySystemPolicy;
        // The policy text is matched case-insensitively; null, empty or unrecognised text falls to
        // the last branch, which equals allowValidOnly.
        if ("allowValidOnly".equalsIgnoreCase(certPolicy) == true){
            checkServerTrust = true;
            copySystemPolicy = false;
        } else if ("allowValidAndLoginCert".equalsIgnoreCase(certPolicy) == true){
            checkServerTrust = true;
            // For example, with allowValidAndLoginCert, a config named System gives
            // copySystemPolicy false, while one named securebrowserservice gives true;
            // checkServerTrust is true either way.
            copySystemPolicy = TYPE_SYSTEM.equalsIgnoreCase(type) != true;
        } else if ("allowAll".equalsIgnoreCase(certPolicy) == true){
            checkServerTrust = false;
            copySystemPolicy = false;
        } else {
            checkServerTrust = true;
            copySystemPolicy = false;
        }

        EnumSet<CertError> ignorableErrors;
        // With user confirmation every CertError kind except REVOKED may be ignored; without it
        // none may.
        if (config.userConfirm) {
            ignorableErrors = EnumSet.allOf(CertError.class);
            ignorableErrors.remove(CertError.REVOKED);
        } else {
            ignorableErrors = EnumSet.noneOf(CertError.class);
        }
		init(checkServerTrust, copySystemPolicy, ignorableErrors);
	}

	private void init(boolean checkServerTrust, boolean copySystemPolicy, EnumSet<CertError> ignorable){
		this.checkServerTrust = checkServerTrust;
		this.copySystemPolicy = copySystemPolicy;
		// Cloned here and again in getIgnorable, so neither the caller's set nor a returned set
		// can change the policy.
		this.ignorable = ignorable.clone();
		// Trust checking gets its own store for this type; without it the store comes from
		// getInsecure.
		this.ignoringRuleStore = checkServerTrust ? new IgnoringRuleStore(type) : IgnoringRuleStore.getInsecure(type);
	}

	public boolean checkServerTrust() {
		return checkServerTrust;
	}
	public boolean copySystemPolicy(){
		return copySystemPolicy;
	}
	public EnumSet<CertError> getIgnorable() {
		return ignorable.clone();
	}
	public IgnoringRuleStore getIgnoringRuleStore() {
		return ignoringRuleStore;
	}
	public String getType() {
		return type;
	}
}
