// Stand-in for the horst HTML pane library (horst.HTMLWindow): the scrolling window around an
// HTMLPane. Not the real library.
package horst;

import javax.swing.JScrollPane;

public class HTMLWindow extends JScrollPane
{
	public void setHTMLPane(HTMLPane pane)
	{
		setViewportView(pane);
	}
}
