// Stand-in for the Lotus word processor bean (lotus.wp.ifx.WPBaseObject): a named object of the document. Not the real bean.
package lotus.wp.ifx;

public interface WPBaseObject
{
	public String getName();
}
