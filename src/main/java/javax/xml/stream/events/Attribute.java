/*
 * StAX attribute event: its qualified name, value, DTD type and whether the document specified it.
 */
package javax.xml.stream.events;

import javax.xml.namespace.QName;

public interface Attribute
    extends XMLEvent
{

    public abstract QName getName();

    public abstract String getValue();

    public abstract String getDTDType();

    public abstract boolean isSpecified();
}
