// Stand-in for the Lotus word processor bean (lotus.wp.ifx.SearchOptions): the options of a text search. Not the real bean.
package lotus.wp.ifx;

public interface SearchOptions
{
	/** true: the case of the letters must match */
	public void setExactMatch(boolean exactMatch);
}
