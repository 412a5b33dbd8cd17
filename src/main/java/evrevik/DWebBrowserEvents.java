package evrevik;

import com.ms.com.IUnknown;
import com.ms.com.Variant;
import com.ms.com._Guid;

public interface DWebBrowserEvents extends IUnknown
{
    public static final _Guid iid = new _Guid(-357422398, (short)12481, (short)4559, (byte)'\u00a7', (byte)'\u00eb', (byte)'\u0000', (byte)'\u0000', (byte)'\u00c0', (byte)'\u005b', (byte)'\u00ae', (byte)'\u000b');

    public abstract void TitleChange(String strText);

    public abstract void WindowResize();

    public abstract void PropertyChange(String szProperty);

    public abstract void BeforeNavigate(String URL, int Flags, String targetFrameName, Variant postData, String Headers, boolean[] Cancel);

    public abstract void NavigateComplete(String URL);

    public abstract void FrameBeforeNavigate(String URL, int Flags, String targetFrameName, Variant postData, String Headers, boolean[] Cancel);

    public abstract void FrameNavigateComplete(String URL);

    public abstract void StatusTextChange(String Text);

    public abstract void DownloadComplete();

    public abstract void Quit(boolean[] Cancel);

    public abstract void ProgressChange(int Progress, int ProgressMax);

    public abstract void CommandStateChange(int Command, boolean Enable);

    public abstract void NewWindow(String URL, int Flags, String targetFrameName, Variant postData, String Headers, boolean[] Processed);

    public abstract void FrameNewWindow(String URL, int Flags, String targetFrameName, Variant postData, String Headers, boolean[] Processed);

    public abstract void DownloadBegin();

    public abstract void WindowActivate();

    public abstract void WindowMove();
}
