/*
 * Six member permission flags, all true by default, whether built with the no-argument constructor
 * or with createDefault.
 */
package jp.selrerex.msteam.repository.settings;

import java.io.Serializable;

public class MemberPermissions implements Serializable {
	public boolean allowCreateUpdateChannels = true;
	public boolean allowCreatePrivateChannels = true;
	public boolean allowDeleteChannels = true;
	public boolean allowAddRemoveApps = true;
	public boolean allowCreateUpdateRemoveTabs = true;
	public boolean allowCreateUpdateRemoveConnectors = true;

	public MemberPermissions() {
	}

	/**
	 * Parameter order differs from field order: allowCreatePrivateChannels comes last, after the
	 * connectors flag. Positional calls must follow this signature, not the field list.
	 */
	public MemberPermissions(boolean allowCreateUpdateChannels, boolean allowDeleteChannels, boolean allowAddRemoveApps, boolean allowCreateUpdateRemoveTabs, boolean allowCreateUpdateRemoveConnectors, boolean allowCreatePrivateChannels) {
		this.allowCreateUpdateChannels = allowCreateUpdateChannels;
		this.allowDeleteChannels = allowDeleteChannels;
		this.allowAddRemoveApps = allowAddRemoveApps;
		this.allowCreateUpdateRemoveTabs = allowCreateUpdateRemoveTabs;
		this.allowCreateUpdateRemoveConnectors = allowCreateUpdateRemoveConnectors;
		this.allowCreatePrivateChannels = allowCreatePrivateChannels;
	}

	public static MemberPermissions createDefault() {
		// Gives the same all-true state as the no-argument constructor.
		return new MemberPermissions(true, true, true, true, true, true);
	}
}
