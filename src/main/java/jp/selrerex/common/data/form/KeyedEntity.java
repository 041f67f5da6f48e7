/*
 * Request with only the name and code that ProviderRequest keeps.
 */
package jp.selrerex.common.data.form;

public class KeyedEntity extends ProviderRequest {

	public KeyedEntity(String name, int code) {
		super(name, code);
	}
}
