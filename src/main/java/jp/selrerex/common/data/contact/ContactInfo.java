/*
 * Holds one contact as a mutable, serializable bean with a provider id, contact id, message id,
 * name and phone number. Each field is read and written through plain accessors with no checks.
 */
package jp.selrerex.common.data.contact;

import java.io.Serializable;

public class ContactInfo implements Serializable {
	/**
	 * Java serialization compares this value when deserializing, and getSerialVersionUID simply
	 * returns it.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Stays 0 until setContactProviderId is called, while the string fields stay null until set.
	 */
	private int contactProviderId;
    private String contactId;
    private String messageId;
    private String name;
    private String phoneNumber;

    public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public String getContactId() {
        return contactId;
    }

    public int getContactProviderId() {
        return contactProviderId;
    }

    public String getMessageId() {
		return messageId;
	}

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setContactId(String id) {
        contactId = id;
    }

    public void setContactProviderId(int id) {
        contactProviderId = id;
    }

    public void setMessageId(String id) {
		messageId = id;
	}

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

}
