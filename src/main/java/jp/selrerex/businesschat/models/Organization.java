/*
 * Organization record (id, name and a pin limit) that Jackson can fill; JSON properties with no
 * matching field are skipped instead of failing.
 */
package jp.selrerex.businesschat.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Organization implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;
	public String name;
	public int max_pin_chat;

	/**
	 * Identity is id plus name, with nulls matched only to nulls; max_pin_chat is ignored, so two
	 * organizations that differ only in that limit are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Organization other = (Organization) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		return true;
	}

	/**
	 * Mixes the same two fields as equals with the 31 multiplier, a null field adding 0, so equal
	 * objects get equal hashes.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		return result;
	}
}
