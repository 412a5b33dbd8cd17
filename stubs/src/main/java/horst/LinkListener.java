// Stand-in for the horst HTML pane library (horst.LinkListener): told of the links under the mouse
// and of link clicks in an HTMLPane. Not the real library.
package horst;

public interface LinkListener
{
	public void mouseOverLink(LinkEvent e);

	/**
	 * Returns whether the pane may follow the link.
	 */
	public boolean mousePressedOverLink(LinkEvent e);
}
