// Stand-in for the Lotus word processor bean (lotus.wp.ifx.Position): a place in the document that follows edits. Not the real bean.
package lotus.wp.ifx;

public interface Position
{
	/** moves this position onto the other one */
	public void gotoPosition(Position position);
}
