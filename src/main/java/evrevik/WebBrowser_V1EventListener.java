/*
 * Callbacks for the older browser event interface, one method per event. Implementations are
 * registered with WebBrowser_V1.addWebBrowser_V1EventListener, which stores them in the vector
 * given to that class's second multicaster.
 */
package evrevik;

import com.ms.com.Variant;

public interface WebBrowser_V1EventListener
{
    public abstract void TitleChange(String title);
    public abstract void WindowResize();
    public abstract void PropertyChange(String property);
    /**
     * The boolean array gives the implementation a slot it can write into, so its answer reaches
     * the code that passed the array in.
     */
    public abstract void BeforeNavigate(String url, int flags, String targetFrame, Variant postData, String headers, boolean cancel[]);
    public abstract void NavigateComplete(String url);
    public abstract void FrameBeforeNavigate(String url, int flags, String targetFrame, Variant postData, String headers, boolean cancel[]);
    public abstract void FrameNavigateComplete(String url);
    public abstract void StatusTextChange(String text);
    public abstract void DownloadComplete();
    public abstract void Quit(boolean cancel[]);
    public abstract void ProgressChange(int progress, int progressMax);
    public abstract void CommandStateChange(int command, boolean enabled);
    /**
     * Like cancel above, processed is an array so the implementation can write a result back to
     * the caller.
     */
    public abstract void NewWindow(String url, int flags, String targetFrame, Variant postData, String headers, boolean processed[]);
    public abstract void FrameNewWindow(String url, int flags, String targetFrame, Variant postData, String headers, boolean processed[]);
    public abstract void DownloadBegin();
    public abstract void WindowActivate();
    public abstract void WindowMove();
}
