/*
 * Builds XMLEvent objects from an XMLStreamReader's current state, either returning one event or
 * handing events to an XMLEventConsumer; newInstance yields another allocator.
 */
package javax.xml.stream.util;

import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.events.XMLEvent;

public interface XMLEventAllocator
{

    public abstract XMLEvent allocate(XMLStreamReader xmlstreamreader);

    public abstract void allocate(XMLStreamReader xmlstreamreader, XMLEventConsumer xmleventconsumer);

    public abstract XMLEventAllocator newInstance();
}
