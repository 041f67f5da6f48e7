/*
 * Receives the selected link element from the controller to draw it or act on it.
 */
package jp.co.syvilor.element;

import jp.co.privivik.Painter;

public interface XLinkHandler {

	public abstract void draw(final SvgElement se, final Painter g, final int x, final int y);
	
	public abstract void action(final SvgElement se);

}
