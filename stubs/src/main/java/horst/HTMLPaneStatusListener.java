// Stand-in for the horst HTML pane library (horst.HTMLPaneStatusListener): told of the loading
// states of an HTMLPane. Not the real library.
package horst;

public interface HTMLPaneStatusListener
{
	public boolean statusChanged(HTMLPaneStatusEvent e);
}
