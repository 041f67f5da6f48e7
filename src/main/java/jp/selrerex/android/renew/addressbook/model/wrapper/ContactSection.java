/*
 * Groups a list of contacts under a header and a string id, forming one section of a sectioned
 * list.
 */
package jp.selrerex.android.renew.addressbook.model.wrapper;

import java.util.List;

public class ContactSection<H, T> {
    private H header;
    private String id;
    private List<T> contactList;

    public ContactSection(String id, H header, List<T> contactList) {
        this.id = id;
        this.header = header;
        this.contactList = contactList;
    }

    /**
     * Two sections are equal when the other's id and header are non-null and equal this one's; the
     * contact list is ignored, so ("A","A",[x]) equals ("A","A",[]). A section with a null id or
     * header equals no section, itself included, and any non-section object falls back to
     * identity.
     */
    @Override
    public boolean equals(Object o) {
        final boolean isInstance = o instanceof ContactSection;
        if (isInstance) {
            final ContactSection<?, ?> section = (ContactSection<?, ?>) o;
            return section.getId() != null && section.getHeader() != null
                    && section.getId().equals(getId())
                    && section.getHeader().equals(getHeader());
        }
        return super.equals(o);
    }

    public List<T> getContactList() {
        return contactList;
    }

    public H getHeader() {
        return header;
    }

    public String getId() {
        return id;
    }

    public void setContactList(List<T> contactList) {
        this.contactList = contactList;
    }

    public void setHeader(H header) {
        this.header = header;
    }

    public void setId(String id) {
        this.id = id;
    }
}
