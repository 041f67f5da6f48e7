/*
 * Tracks certificate errors waiting for a user decision and turns that decision into rules in an
 * IgnoringRuleStore. reserveConfirmDialog files an SslErrorInfo under a new data id, and
 * createConfirmDialogFragment builds a dialog carrying the store id and that data id. The Callback
 * from getCallback lets the dialog fetch the info and report the button pressed. onClick then
 * removes the pending entry, records accept or deny in the store, and notifies the consumer
 * registered under the id. Pending entries and consumers share the errorCertificates lock.
 */
package jp.selrerex.common.ssl;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLException;

import jp.selrerex.android.certificate.SslErrorInfo;
import jp.selrerex.android.ui.fragment.CertificateDialogFragment;
import jp.selrerex.common.util.callback.Acceptor;

public class CertErrorManager
{
	private final IgnoringRuleStore ruleStore;
	private final String managerId;
	private int countForDataId;
	private final Map<String, SslErrorInfo> errorCertificates;
	private final Map<String, Acceptor<CertificateDialogFragment.ButtonEvent>> consumers;
	/**
	 * Errors the user may be offered to ignore; the constructor defaults it to every CertError
	 * except REVOKED when given null.
	 */
	private final EnumSet<CertError> ignorable;
	
	public CertErrorManager(IgnoringRuleStore ruleStore, EnumSet<CertError> ignorable) {
		super();
		this.ruleStore = ruleStore;
		this.managerId = ruleStore.getStoreId();
		this.countForDataId = 0;
		this.errorCertificates = new HashMap<>();
		this.consumers = new HashMap<>();
		if (ignorable == null) {
			ignorable = EnumSet.allOf(CertError.class);
			ignorable.remove(CertError.REVOKED);
		}
		this.ignorable = ignorable;
	}
	
	/**
	 * An SslErrorException already carries its info; otherwise a CertificateException cause
	 * supplies the error type and certificate, and any other cause gives UNKNOWN with no
	 * certificate.
	 */
	public static SslErrorInfo createErrorInfo(String host, SSLException ex) {
		if (ex instanceof SslErrorException) {
			return ((SslErrorException)ex).getErrorInfo();
		}
		
		CertificateInfo certificate = null;
		EnumSet<CertError> errors = EnumSet.of(CertError.UNKNOWN);
		
		Throwable cause = ex.getCause();
		if (cause instanceof CertificateException) {
			CertificateException ce = (CertificateException)cause;
			errors = EnumSet.of(CertificateErrors.getType(ce));
			X509Certificate x509Cert = CertificateErrors.getCertificate(ce);
			if (x509Cert != null) {
				certificate = new CertificateInfo(x509Cert);
			}
		}
		
		return new SslErrorInfo(host, certificate, errors);
	}
	
	private SslErrorInfo getErrorInfo(String dataId) {
		synchronized (this.errorCertificates) {
			return this.errorCertificates.get(dataId);
		}
	}
	
	/**
	 * Expects owner to be the String id; any other type throws ClassCastException.
	 */
	public static String getManagerId(Serializable owner) {
		return (String)owner;
	}
	
	/**
	 * Both must hold: the store has not marked this host and certificate invalid, and every error
	 * is in the ignorable set, so {EXPIRED, REVOKED} fails with the default set.
	 */
	private boolean isIgnorable(String host, CertificateInfo certificate, EnumSet<CertError> errors) {
		if (! this.ruleStore.isIgnorable(host, certificate)) {
			return false;
		}
		return this.ignorable.containsAll(errors);
	}
	
	/**
	 * True when the stored ignore set covers all errors; an empty error set is always covered.
	 */
	private boolean isIgnoring(String host, CertificateInfo certificate, EnumSet<CertError> errors) {
		EnumSet<CertError> set = IgnoringRuleStore.cloneIgnoring(this.ruleStore, host, certificate);
		return set.containsAll(errors);
	}
	
	private void onClick(String dataId, CertificateDialogFragment.ButtonEvent event) {
		synchronized (this.errorCertificates) {
			// Removing first makes a second click for the same id a no-op.
			SslErrorInfo errorInfo = this.errorCertificates.remove(dataId);
			if (errorInfo == null) {
				return;
			}
			
			switch (event) {
			case ACCEPT:
			case ACCEPT_TEMPORARY:
				this.ruleStore.addIgnoring(errorInfo.host, errorInfo.certificate, errorInfo.errors);
				break;
			case DENY:
			case DENY_TEMPORARY:
				this.ruleStore.setIsValid(errorInfo.host, errorInfo.certificate, false);
				break;
			default:
				break;
			}
			
			// The consumer runs while the lock is held, and it stays in the map after its entry is
			// removed.
			Acceptor<CertificateDialogFragment.ButtonEvent> cb = this.consumers.get(dataId);
			if (cb != null) {
				cb.accept(event);
			}
		}
	}
	
	public CertificateDialogFragment createConfirmDialogFragment(String dataId) {
		synchronized (this.errorCertificates) {
			return CertificateDialogFragment.newInstance(managerId, dataId);
		}
	}
	
	public CertificateDialogFragment.Callback getCallback(Serializable owner) {
		// Held weakly so the returned callback does not keep this manager reachable; once the
		// manager is collected, lookups return null and clicks are dropped.
		final WeakReference<CertErrorManager> ref = new WeakReference<>(this);
		return new CertificateDialogFragment.Callback() {
			
			private CertErrorManager getManager() {
				return ref.get();
			}
			
			@Override
			public SslErrorInfo getErrorInfo(String managerId, String dataId) {
				CertErrorManager manager = getManager();
				return (manager == null) ? null : manager.getErrorInfo(dataId);
			}
			
			@Override
			public void onClick(String managerId, String dataId, CertificateDialogFragment.ButtonEvent event) {
				CertErrorManager manager = getManager();
				if (manager != null) {
					manager.onClick(dataId, event);
				}
			}
		};
	}
	
	public IgnoringRuleStore getIgnoringRuleStore() {
		return this.ruleStore;
	}
	
	public String getManagerId() {
		return this.managerId;
	}
	
	public boolean isIgnorable(SslErrorInfo errorInfo) {
		return isIgnorable(errorInfo.host, errorInfo.certificate, errorInfo.errors);
	}
	
	public boolean isIgnoring(SslErrorInfo errorInfo) {
		return isIgnoring(errorInfo.host, errorInfo.certificate, errorInfo.errors);
	}
	
	/**
	 * Returns null without storing when a pending entry for the same target already covers all
	 * these errors, and passes null to the consumer; otherwise it stores the info and consumer
	 * under ids "d1", "d2" and so on.
	 */
	public String reserveConfirmDialog(SslErrorInfo errorInfo, Acceptor<CertificateDialogFragment.ButtonEvent> consumer) {
		synchronized (this.errorCertificates) {
			boolean allow = true;
			for (SslErrorInfo existingError : this.errorCertificates.values()) {
				if (existingError.hasSameTarget(errorInfo)) {
					// A later matching entry can reset allow, but the break stops at the first
					// entry that covers the errors.
					allow = !existingError.errors.containsAll(errorInfo.errors);
					if (! allow) {
						break;
					}
				}
			}
			
			String dataKey = null;
			if (allow) {
				dataKey = "d" + (++this.countForDataId);
				this.errorCertificates.put(dataKey, errorInfo);
				this.consumers.put(dataKey, consumer);
			}
			else if (consumer != null) {
				consumer.accept(null);
			}
			return dataKey;
		}
	}
}
