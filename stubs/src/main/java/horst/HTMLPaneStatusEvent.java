// Stand-in for the horst HTML pane library (horst.HTMLPaneStatusEvent): a loading state of an
// HTMLPane. Not the real library.
package horst;

import java.util.EventObject;

public class HTMLPaneStatusEvent extends EventObject
{
	/** the page is loading */
	public static final int LOADING = 4;
	/** the page is shown */
	public static final int DONE = 5;

	private final int id;

	public HTMLPaneStatusEvent(Object source, int id)
	{
		super(source);
		this.id = id;
	}

	public int getID()
	{
		return id;
	}
}
