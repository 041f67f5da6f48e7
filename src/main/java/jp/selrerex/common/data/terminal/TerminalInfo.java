package jp.selrerex.common.data.terminal;

import java.io.Serializable;

/**
 * 共有端末情報を保持するクラス。
 */
public class TerminalInfo implements Serializable {

	/** implements serializable UID */
	private static final long serialVersionUID = -6041698529376727455L;

	private boolean mUnregistered;
	private EnableState mStatus;
	private UsageType mUsageType;
	
	/** 共有端末情報が存在しない場合<br />
	 * {@link #mUnregistered} = 'true', {@link #mStatus} = {@link EnableState#UNKNOWN},
	 * mUsageType = {@link UsageType#UNKNOWN}
	 */
	public TerminalInfo() {
		super();
		
		//-- 共有端末情報が存在しない場合
		mUnregistered = true;
		mStatus = EnableState.UNKNOWN;
		mUsageType = UsageType.UNKNOWN;
	}

	/**
	 * 状態(ステータス)を返します。
	 * 
	 * @return mStatus 状態(ステータス)
	 */
	public EnableState getStatus() {
		return mStatus;
	}

	/**
	 * 使用タイプを返します。
	 * 
	 * @return mUsageType 使用タイプ
	 */
	public UsageType getUsageType() {
		return mUsageType;
	}

	/**
	 * 未登録の端末か否か返します。
	 * 
	 * @return mUnregistered 未登録の端末 (未登録の場合、true)
	 */
	public boolean isUnregistered() {
		return mUnregistered;
	}

	/**
	 * 状態(ステータス)を設定します。
	 * 
	 * @param status 状態(ステータス)
	 */
	public void setStatus(final EnableState status) {
		mStatus = status;
	}

	/**
	 * 未登録の端末の場合に設定します。
	 * 
	 * @param unregistered 未登録の端末 (未登録の場合、true)
	 */
	public void setUnregistered(final boolean unregistered) {
		mUnregistered = unregistered;
	}

	/**
	 * 使用タイプを設定します。
	 * 
	 * @param usageType 使用タイプ
	 */
	public void setUsageType(final UsageType usageType) {
		mUsageType = usageType;
	}
}
