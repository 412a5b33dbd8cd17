// Stand-in for the horst HTML pane library (horst.LinkEvent): a link of an HTMLPane page. Not the
// real library.
package horst;

import java.util.EventObject;

public class LinkEvent extends EventObject
{
	private final String link;

	public LinkEvent(Object source, String link)
	{
		super(source);
		this.link = link;
	}

	/** the link's URL, resolved against the page */
	public String getLink()
	{
		return link;
	}
}
