/*
 * StAX character-data event: the text, plus whether it is whitespace, ignorable whitespace or
 * CDATA.
 */
package javax.xml.stream.events;

public interface Characters
    extends XMLEvent
{

    public abstract String getData();

    public abstract boolean isWhiteSpace();

    public abstract boolean isCData();

    public abstract boolean isIgnorableWhiteSpace();
}
