/*
 * Holds which certificate errors may be ignored, in two layers: global rules keyed only by
 * certificate, and per-host rules keyed by certificate that also carry a valid flag. cloneIgnoring
 * merges both layers into a fresh set, and getCertificateMap flattens them for export. A
 * read-write lock guards the host map and the global map, and each HostRules has its own lock for
 * its rule map; where both are held, as in getCertificateMap, the store lock comes first.
 */
package jp.selrerex.common.ssl;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class IgnoringRuleStore
{
	/**
	 * Called under the host read lock with the rule or null, so the returned value is copied while
	 * the rule cannot change.
	 */
	private interface RuleCopier<T> {
		T copyValue(IgnoringRule rule);
	}
	
	private final String storeId;
	/** ホスト別ルール */
	private final Map<String, HostRules> certHostRules;
	/** 全体基本ルール */
	private final Map<CertificateInfo, EnumSet<CertError>> certRules;
	/** フィールド全体に対するロック */
	private final ReadWriteLock wholeLock;
	
	public IgnoringRuleStore(String storeId) {
		this.storeId = storeId;
		this.certHostRules = new HashMap<>();
		this.certRules = new HashMap<>();
		this.wholeLock = new ReentrantReadWriteLock();
	}
	
	/**
	 * A null store, or no rule in either layer, gives an empty set, so callers can use contains
	 * without null checks.
	 */
	public static EnumSet<CertError> cloneIgnoring(IgnoringRuleStore store, String host, CertificateInfo cert) {
		EnumSet<CertError> ignoringSet = (store != null) ? store.cloneIgnoring(host, cert) : null;
		if (ignoringSet == null) {
			ignoringSet = EnumSet.noneOf(CertError.class);
		}
		return ignoringSet;
	}
	
	/**
	 * A host with no rules still calls the copier with null, letting it choose the default.
	 */
	private <T> T copyRuleProperty(String host, CertificateInfo cert, RuleCopier<T> copier) {
		HostRules hostRules = readRules(host);
		if (hostRules == null) {
			return copier.copyValue(null);
		}
		
		Lock hostLock = hostRules.hostLock.readLock();
		hostLock.lock();
		try {
			IgnoringRule rule = hostRules.rules.get(cert);
			return copier.copyValue(rule);
		}
		finally {
			hostLock.unlock();
		}
	}
	
	/**
	 * The returned store ignores every error for every host and certificate; cloneIgnoring never
	 * reads its stored rules.
	 */
	public static IgnoringRuleStore getInsecure(String storeId) {
		return new IgnoringRuleStore(storeId) {
			@Override
			public EnumSet<CertError> cloneIgnoring(String host, CertificateInfo cert) {
				return EnumSet.allOf(CertError.class);
			}
		};
	}
	
	private HostRules readRules(String host) {
		Lock lock = wholeLock.readLock();
		lock.lock();
		try {
			HostRules hostRules = certHostRules.get(host);
			return hostRules;
		}
		finally {
			lock.unlock();
		}
	}
	
	/**
	 * 指定されたサーバー証明書に対し指定されたエラーを無視することを登録します。
	 * @param host サーバーホスト名
	 * @param cert サーバー証明書
	 * @param ignoring 無視するエラー
	 */
	public void addIgnoring(String host, CertificateInfo cert, EnumSet<CertError> ignoring) {
		HostRules hostRules;
		IgnoringRule rule;
		
		// Starts with the read lock; on a missing host it swaps to the write lock, and the finally
		// releases whichever lock the variable then holds.
		Lock wholeLock = this.wholeLock.readLock();
		wholeLock.lock();
		try {
			hostRules = certHostRules.get(host);
			if (hostRules == null) {
				wholeLock.unlock();
				wholeLock = this.wholeLock.writeLock();
				wholeLock.lock();
				
				hostRules = new HostRules();
				certHostRules.put(host, hostRules);
			}
		}
		finally {
			wholeLock.unlock();
		}
		
		Lock lock = hostRules.hostLock.writeLock();
		lock.lock();
		try {
			rule = hostRules.rules.get(cert);
			if (rule == null) {
				// A new rule is valid only when ignoring is non-null.
				rule = new IgnoringRule(host, cert, ignoring != null);
				hostRules.rules.put(cert, rule);
			}
			// Errors are added only while the rule is valid, so a certificate set invalid through
			// setIsValid gathers no ignores.
			if (rule.valid) {
				rule.ignoring.addAll(ignoring);
			}
		}
		finally {
			lock.unlock();
		}
	}
	
	/**
	 * Returns null when neither layer has an entry; otherwise a new set holding the union, e.g.
	 * global {EXPIRED} and host {ID_MISMATCH} give {EXPIRED, ID_MISMATCH}.
	 */
	public EnumSet<CertError> cloneIgnoring(String host, CertificateInfo cert) {
		EnumSet<CertError> globalRule = null;
		Lock wholeLock = this.wholeLock.readLock();
		wholeLock.lock();
		try {
			EnumSet<CertError> src = certRules.get(cert);
			if (src != null) {
				globalRule = src.clone();
			}
		}
		finally {
			wholeLock.unlock();
		}
		
		EnumSet<CertError> hostRule = copyRuleProperty(host, cert, new RuleCopier<EnumSet<CertError>>() {
			@Override public EnumSet<CertError> copyValue(IgnoringRule rule) {
				return ((rule != null) && (rule.ignoring != null)) ? rule.ignoring.clone() : null;
			}
		});
		
		if ((globalRule == null) && (hostRule == null)) {
			return null;
		}
		EnumSet<CertError> set = EnumSet.noneOf(CertError.class);
		if (globalRule != null) {
			set.addAll(globalRule);
		}
		if (hostRule != null) {
			set.addAll(hostRule);
		}
		return set;
	}
	
	/**
	 * Each certificate maps to its global errors joined with those of every valid host rule for
	 * it, across all hosts. Invalid host rules are left out, so a certificate seen only in invalid
	 * rules appears only if it has a global entry.
	 */
	public Map<CertificateInfo, EnumSet<CertError>> getCertificateMap() {
		HashMap<CertificateInfo, EnumSet<CertError>> map = new HashMap<>();
		Lock wholeLock = this.wholeLock.readLock();
		wholeLock.lock();
		try {
			for (Map.Entry<CertificateInfo, EnumSet<CertError>> entry : this.certRules.entrySet()) {
				EnumSet<CertError> errors = entry.getValue().clone();
				map.put(entry.getKey(), errors);
			}
			for (HostRules hostRules : this.certHostRules.values()) {
				Lock lock = hostRules.hostLock.readLock();
				lock.lock();
				try {
					for (Map.Entry<CertificateInfo, IgnoringRule> entry : hostRules.rules.entrySet()) {
						CertificateInfo cert = entry.getKey();
						IgnoringRule rule = entry.getValue();
						if (rule.valid) {
							// 状態が有効な場合
							EnumSet<CertError> stored = rule.ignoring.clone();
							EnumSet<CertError> sameCert = map.get(cert);
							if (sameCert != null) {
								stored.addAll(sameCert);
							}
							
							map.put(entry.getKey(), stored);
						}
					}
				}
				finally {
					lock.unlock();
				}
			}
		}
		finally {
			wholeLock.unlock();
		}
		return map;
	}
	
	public String getStoreId() {
		return this.storeId;
	}
	
	public boolean hasRule(String host) {
		Lock wholeLock = this.wholeLock.readLock();
		wholeLock.lock();
		try {
			return this.certHostRules.containsKey(host);
		}
		finally {
			wholeLock.unlock();
		}
	}
	
	/**
	 * False only when a rule exists for this host and certificate and has been marked invalid.
	 */
	public boolean isIgnorable(String host, CertificateInfo cert) {
		Boolean result = copyRuleProperty(host, cert, new RuleCopier<Boolean>() {
			@Override
			public Boolean copyValue(IgnoringRule rule) {
				// ルールが見つからないときと valid フィールドが true のときは無視可能とする
				return (rule == null) || rule.valid;
			}
		});
		return (result == null) ? true : result;
	}
	
	/**
	 * 全証明書に適用される無視ルールを設定します。
	 * @param rules 設定するルール
	 */
	public void setCertRules(Map<CertificateInfo, EnumSet<CertError>> rules) {
		// Replaces the whole global layer under the write lock, so readers see either the old
		// rules or the new ones.
		Lock lock = wholeLock.writeLock();
		lock.lock();
		try {
			this.certRules.clear();
			this.certRules.putAll(rules);
		}
		finally {
			lock.unlock();
		}
	}
	
	/**
	 * 指定されたサーバー証明書を有効とすることを登録します。
	 * @param host サーバーホスト名
	 * @param cert サーバー証明書
	 * @param valid true で有効, false で無効
	 */
	public void setIsValid(String host, CertificateInfo cert, boolean valid) {
		HostRules hostRules;
		IgnoringRule rule;
		
		Lock wholeLock = this.wholeLock.readLock();
		wholeLock.lock();
		try {
			hostRules = certHostRules.get(host);
			if (hostRules == null) {
				wholeLock.unlock();
				wholeLock = this.wholeLock.writeLock();
				wholeLock.lock();
				
				hostRules = new HostRules();
				this.certHostRules.put(host, hostRules);
			}
		}
		finally {
			wholeLock.unlock();
		}
		
		Lock lock = hostRules.hostLock.writeLock();
		lock.lock();
		try {
			rule = hostRules.rules.get(cert);
			if (rule == null) {
				// A new rule takes the given flag with an empty ignore set; an existing rule keeps
				// its ignores and only its flag changes.
				rule = new IgnoringRule(host, cert, valid);
				hostRules.rules.put(cert, rule);
			}
			else {
				rule.valid = valid;
			}
		}
		finally {
			lock.unlock();
		}
	}
	
	/**
	 * One certificate's rule for one host; valid false, as set on a deny, stops addIgnoring from
	 * extending its ignore set.
	 */
	public static class IgnoringRule {
		final String host;
		CertificateInfo certificate;
		/** このルールの状態 */
		boolean valid;
		/** 無視するエラー */
		final EnumSet<CertError> ignoring;
		
		IgnoringRule(String host, CertificateInfo certificate, boolean valid) {
			this.host = host;
			this.certificate = certificate;
			this.valid = valid;
			this.ignoring = EnumSet.noneOf(CertError.class);
		}
	}
	
	/**
	 * Per-host rule map with its own lock, so once a HostRules is found, updates to one host do
	 * not block readers of another.
	 */
	private static class HostRules {
		/** ホスト名に対するロック */
		final ReadWriteLock hostLock;
		/** 証明書-無視ルール */
		final Map<CertificateInfo, IgnoringRule> rules;
		
		HostRules() {
			hostLock = new ReentrantReadWriteLock();
			rules = new HashMap<>();
		}
	}
}
