/*
 * Plain Java callback interface with the same eighteen methods and signatures as
 * DWebBrowserEvents2, but it does not extend IUnknown. DWebBrowserEvents2EventMulticaster forwards
 * each DWebBrowserEvents2 call to the same-named method here, with the arguments unchanged.
 */
package evrevik;

import com.ms.com.Variant;

public interface DWebBrowserEvents2EventListener
{
    public abstract void StatusTextChange(String text);

    public abstract void ProgressChange(int progress, int progressMax);

    public abstract void CommandStateChange(int command, boolean enable);

    public abstract void DownloadBegin();

    public abstract void DownloadComplete();

    public abstract void TitleChange(String text);

    public abstract void PropertyChange(String szProperty);

    /**
     * The multicaster passes this same Cancel array to every listener, so a value written here is
     * seen by later listeners and by the caller.
     */
    public abstract void BeforeNavigate2(Object pDisp, Variant URL, Variant Flags, Variant TargetFrameName, Variant PostData, Variant Headers, boolean[] Cancel);

    public abstract void NewWindow2(Object[] ppDisp, boolean[] Cancel);

    public abstract void NavigateComplete2(Object pDisp, Variant URL);

    public abstract void DocumentComplete(Object pDisp, Variant URL);

    public abstract void OnQuit();

    public abstract void OnVisible(boolean visible);

    public abstract void OnToolBar(boolean toolBar);

    public abstract void OnMenuBar(boolean menuBar);

    public abstract void OnStatusBar(boolean statusBar);

    public abstract void OnFullScreen(boolean fullScreen);

    public abstract void OnTheaterMode(boolean theaterMode);
}
