/*
 * StAX end-tag event giving the element's qualified name and the namespaces going out of scope.
 */
package javax.xml.stream.events;

import java.util.Iterator;
import javax.xml.namespace.QName;

public interface EndElement
    extends XMLEvent
{

    public abstract QName getName();

    public abstract Iterator getNamespaces();
}
