/*
 * Authentication types, each tied to the text that names it, with a lookup that turns such text
 * back into a constant.
 */
package jp.selrerex.android.ui.util;

public enum AuthType
{
    STANDARD("Standard"),
    NSAS("NSAS"),
    PASSLOGIC("PassLogic"),
    PASSLOGICENTERPRISE("PassLogicEnterprise"),
    SECUREMATRIX("SECUREMATRIX"),
    VPNSSO("VPNSSO"),
    MobileConnectMCOP("MobileConnectMCOP"),
    MobileConnectBasic("MobileConnectBasic"),
    MobileConnectMCOPTerm("MobileConnectMCOPTerm"),
    MobileConnectBasicTerm("MobileConnectBasicTerm"),
    MobileConnectTermAuth("MobileConnectTermAuth"),
    WEB("WEB"),
    NONE("");

    private final String value;
    
    AuthType(String _value) {
        
        this.value = _value;
    }
    
    /**
     * Compares lowercased text, so "passlogic" yields PASSLOGIC; text that matches nothing yields
     * NONE, and a null argument throws.
     */
    public static AuthType fromValue(String v) {
        for (AuthType c : AuthType.values()) {
            if (c.value.toLowerCase().equals(v.toLowerCase())) {
                
                return c;
            }
        }
        
        return NONE;
    }

    public String getValue() {
		return value;
	}
}
