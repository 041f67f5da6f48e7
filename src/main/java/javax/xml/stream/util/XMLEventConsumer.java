/*
 * Receives XMLEvent objects one at a time through add.
 */
package javax.xml.stream.util;

import javax.xml.stream.events.XMLEvent;

public interface XMLEventConsumer
{

    public abstract void add(XMLEvent xmlevent);
}
