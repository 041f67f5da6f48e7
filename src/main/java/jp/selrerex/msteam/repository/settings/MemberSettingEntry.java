/*
 * Pairs a setting name with a MemberPermissions value. createMemberSetting builds the entry named
 * "memberSettings" with every permission set to true.
 */
package jp.selrerex.msteam.repository.settings;

import java.io.Serializable;

public class MemberSettingEntry implements Serializable {
	public String settingName;
	public MemberPermissions settingValue;

	// constructor
	public MemberSettingEntry() {
	}

	public MemberSettingEntry(String settingName, MemberPermissions settingValue) {
		this.settingName = settingName;
		this.settingValue = settingValue;
	}

	public static MemberSettingEntry createMemberSetting() {
		return new MemberSettingEntry("memberSettings", MemberPermissions.createDefault());
	}
}
