/*
 * StAX start-tag event: the element's qualified name, iterators over its attributes and namespace
 * declarations, lookup of one attribute by QName, and prefix-to-URI resolution through its
 * namespace context.
 */
package javax.xml.stream.events;

import java.util.Iterator;
import javax.xml.namespace.NamespaceContext;
import javax.xml.namespace.QName;

public interface StartElement
    extends XMLEvent
{

    public abstract QName getName();

    public abstract Iterator getAttributes();

    public abstract Iterator getNamespaces();

    public abstract Attribute getAttributeByName(QName qname);

    public abstract NamespaceContext getNamespaceContext();

    public abstract String getNamespaceURI(String s);
}
