// Stand-in for the Lotus word processor bean (lotus.wp.ifx.WPEnumeration): the names of a kind of document object. Not the real bean.
package lotus.wp.ifx;

public interface WPEnumeration
{
	public boolean hasMoreNames();

	public String nextName();
}
