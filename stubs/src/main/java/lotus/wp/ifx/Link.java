// Stand-in for the Lotus word processor bean (lotus.wp.ifx.Link): a link (anchor with a destination) in the document. Not the real bean.
package lotus.wp.ifx;

public interface Link extends WPBaseObject
{
	public String getDestination();

	public void setDestination(String destination);
}
