/*
 * Plain Java callback interface that mirrors DWebBrowserEvents method for method but does not
 * extend IUnknown. Unlike DWebBrowserEvents2EventListener, its navigation methods take the URL,
 * frame name and headers as String and the flags as int, leaving only the post data as a Variant.
 */
package evrevik;

import com.ms.com.Variant;

public interface DWebBrowserEventsEventListener
{
    public abstract void TitleChange(String strText);

    public abstract void WindowResize();

    public abstract void PropertyChange(String szProperty);

    /**
     * Cancel is an array, so an implementation can hand a flag back to the caller by writing into
     * it.
     */
    public abstract void BeforeNavigate(String URL, int Flags, String targetFrameName, Variant postData, String Headers, boolean[] Cancel);

    public abstract void NavigateComplete(String URL);

    public abstract void FrameBeforeNavigate(String URL, int Flags, String targetFrameName, Variant postData, String Headers, boolean[] Cancel);

    public abstract void FrameNavigateComplete(String URL);

    public abstract void StatusTextChange(String Text);

    public abstract void DownloadComplete();

    public abstract void Quit(boolean[] Cancel);

    public abstract void ProgressChange(int Progress, int ProgressMax);

    public abstract void CommandStateChange(int Command, boolean Enable);

    /**
     * Processed is also an array, so an implementation can report a result back to the caller in
     * the same way.
     */
    public abstract void NewWindow(String URL, int Flags, String targetFrameName, Variant postData, String Headers, boolean[] Processed);

    public abstract void FrameNewWindow(String URL, int Flags, String targetFrameName, Variant postData, String Headers, boolean[] Processed);

    public abstract void DownloadBegin();

    public abstract void WindowActivate();

    public abstract void WindowMove();
}
