/*
 * Subclass of TerminalResponse that only adds a fixed serialVersionUID.
 */
package jp.selrerex.common.data.terminal;

public class SerializableTerminalData extends TerminalResponse {
	private static final long serialVersionUID = 4634235785223235292L;
}
