package evrevik;

import com.ms.com.IUnknown;
import com.ms.com.Variant;
import com.ms.com._Guid;

public interface DWebBrowserEvents2 extends IUnknown
{
    public static final _Guid iid = new _Guid(883365280, (short)25991, (short)4560, (byte)'\u0092', (byte)'\u004a', (byte)'\u0000', (byte)'\u0020', (byte)'\u00af', (byte)'\u00c7', (byte)'\u00ac', (byte)'\u004d');

    public abstract void StatusTextChange(String text);

    public abstract void ProgressChange(int progress, int progressMax);

    public abstract void CommandStateChange(int command, boolean enable);

    public abstract void DownloadBegin();

    public abstract void DownloadComplete();

    public abstract void TitleChange(String text);

    public abstract void PropertyChange(String szProperty);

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
