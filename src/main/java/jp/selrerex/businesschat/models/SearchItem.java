/*
 * One search hit that holds a user, a group or a chat, chosen by its numeric type code. The JSON
 * constructor reads the type first and then lets setModel turn the matching nested object into
 * that model with Jackson. Every accessor switches on the same code, so type and the filled field
 * must agree before one is called.
 */
package jp.selrerex.businesschat.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.json.JSONException;
import org.json.JSONObject;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchItem {
	public int type; // 1-user, 2-group, 3-chat
	public Chat chat;
	public Group group;
	public User user;
	/**
	 * Not compared in equals or hashCode, so two items that differ only in this flag are equal.
	 */
	public boolean isGlobalModel = true;

	private static final ObjectMapper mapper = new ObjectMapper();

	public SearchItem() {
	}

	/**
	 * Any JSONException is printed and swallowed; if "type" is missing, type stays 0, setModel is
	 * skipped, and the accessors return their defaults.
	 */
	public SearchItem(JSONObject json) {
		try {
			type = json.getInt("type");
			setModel(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Compares type and all three model fields, with nulls matched only to nulls.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		SearchItem other = (SearchItem) obj;
		if (chat == null) {
			if (other.chat != null)
				return false;
		} else if (!chat.equals(other.chat))
			return false;
		if (group == null) {
			if (other.group != null)
				return false;
		} else if (!group.equals(other.group))
			return false;
		if (type != other.type)
			return false;
		if (user == null) {
			if (other.user != null)
				return false;
		} else if (!user.equals(other.user))
			return false;
		return true;
	}

	/**
	 * Expects the model for the current type to be non-null; a type outside 1 to 3, such as 0,
	 * gives -1.
	 */
	public int getId() {
		switch (type) {
			case 1:
				return user.getId();
			case 2:
				return group.getId();
			case 3:
				return chat.getId();
		}
		return -1;
	}

	/**
	 * An unknown type gives an empty string, not null.
	 */
	public String getImageThumb() {
		switch (type) {
			case 1:
				return user.image_thumb;
			case 2:
				return group.image_thumb;
			case 3:
				return chat.image_thumb;
		}
		return "";
	}

	/**
	 * Returns the model as a plain Object, so callers cast it according to type; an unknown type
	 * gives null.
	 */
	public Object getModel() {
		switch (type) {
			case 1:
				return user;
			case 2:
				return group;
			case 3:
				return chat;
		}
		return null;
	}

	/**
	 * Users and groups expose selection through methods, but chats through a public field; an
	 * unknown type reads as unselected.
	 */
	public boolean getSelected() {
		switch (type) {
			case 1:
				return user.isSelected();
			case 2:
				return group.isSelected();
			case 3:
				return chat.isSelected;
		}
		return false;
	}

	/**
	 * Uses the same four fields as equals, so equal items hash alike.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((chat == null) ? 0 : chat.hashCode());
		result = prime * result + ((group == null) ? 0 : group.hashCode());
		result = prime * result + type;
		result = prime * result + ((user == null) ? 0 : user.hashCode());
		return result;
	}

	/**
	 * An unknown type reports false.
	 */
	public boolean isMember() {
		switch (type) {
			case 1:
				return user.isMember();
			case 2:
				return group.isMember();
			case 3:
				return chat.isMember();
		}
		return false;
	}

	/**
	 * Only the field matching type is filled; for example, with type 2 and no "group" key,
	 * getJSONObject throws, the exception is printed, and group stays null. Each call builds a new
	 * ObjectMapper from the nested object's JSON text.
	 */
	public void setModel(JSONObject json) {
		JSONObject nestedJson = new JSONObject();
		try {
			switch (type) {
				case 1:
					nestedJson = json.getJSONObject("user");
					user = new ObjectMapper().readValue(nestedJson.toString(), User.class);
					break;
				case 2:
					nestedJson = json.getJSONObject("group");
					group = new ObjectMapper().readValue(nestedJson.toString(), Group.class);
					break;
				case 3:
					nestedJson = json.getJSONObject("chat");
					chat = new ObjectMapper().readValue(nestedJson.toString(), Chat.class);
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes to the model for the current type; an unknown type changes nothing.
	 */
	public void setSelected(boolean selected) {
		switch (type) {
			case 1:
				user.setSelected(selected);
				break;
			case 2:
				group.setSelected(selected);
				break;
			case 3:
				chat.isSelected = selected;
				break;
		}
	}
}
