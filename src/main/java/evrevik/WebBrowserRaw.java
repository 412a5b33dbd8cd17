/*
 * Exposes a browser COM object to Java: every browser method is declared native with no Java body,
 * so each call goes directly to the native side. Getter and setter pairs map the object's
 * properties, such as size, position and bar visibility, and the remaining methods map its
 * actions, such as navigating and refreshing. The class implements both browser interfaces, so one
 * instance can be used through IWebBrowser or IWebBrowser2. The static clsid identifies the COM
 * class the object is created from.
 */
package evrevik;

import com.ms.com.IUnknown;
import com.ms.com.NoAutoScripting;
import com.ms.com.Variant;
import com.ms.com._Guid;

public class WebBrowserRaw
    implements IUnknown, NoAutoScripting, IWebBrowser2, IWebBrowser
{
    public native Object getContainer();

    public native void GoForward();

    public native String getLocationName();

    public native Object getApplication();

    public native void Quit();

    public native boolean getFullScreen();

    public native void setFullScreen(boolean fullScreen);

    public native boolean getStatusBar();

    public native void setStatusBar(boolean statusBar);

    public native boolean getMenuBar();

    public native void GoBack();

    public native void setMenuBar(boolean menuBar);

    public native String getFullName();

    public native void Refresh2(Variant level);

    /**
     * Takes int arrays, so the native side can write results back into elements the caller owns.
     */
    public native void ClientToWindow(int width[], int height[]);

    public native int getHeight();

    public native void setHeight(int height);

    public native void GoSearch();

    /**
     * Unlike the boolean menu and status bar properties, the tool bar setting is an int, passed
     * through unchanged.
     */
    public native int getToolBar();

    public native void setToolBar(int toolBar);

    public native String getLocationURL();

    public native boolean getAddressBar();

    public native void setAddressBar(boolean addressBar);

    public native void Refresh();

    public native boolean getSilent();

    public native void setSilent(boolean silent);

    public native void Stop();

    public native boolean getRegisterAsBrowser();

    public native void setRegisterAsBrowser(boolean registerAsBrowser);

    public native void Navigate(String url, Variant flags, Variant targetFrame, Variant postData, Variant headers);

    public native int getReadyState();

    public native String getPath();

    public native String getType();

    public native void PutProperty(String property, Variant value);

    public native boolean getTopLevelContainer();

    public native Variant GetProperty(String property);

    public native String getName();

    public native int getWidth();

    public native void setWidth(int width);

    /**
     * Takes the URL as a Variant, while Navigate above takes it as a String; the other four
     * arguments match.
     */
    public native void Navigate2(Variant url, Variant flags, Variant targetFrame, Variant postData, Variant headers);

    public native boolean getBusy();

    public native boolean getRegisterAsDropTarget();

    public native void setRegisterAsDropTarget(boolean registerAsDropTarget);

    public native Object getParent();

    public native Object getDocument();

    public native boolean getTheaterMode();

    public native void setTheaterMode(boolean theaterMode);

    public native boolean getVisible();

    public native void setVisible(boolean visible);

    public native void ShowBrowserBar(Variant barId, Variant show, Variant size);

    public native int getTop();

    public native void setTop(int top);

    public native boolean getResizable();

    public native void setResizable(boolean resizable);

    public native int getLeft();

    public native void setLeft(int left);

    public native int getHWND();

    public native void GoHome();

    public native int QueryStatusWB(int command);

    /**
     * Both Variants are handed to the native side; whether output is filled in depends on that
     * side.
     */
    public native void ExecWB(int command, int options, Variant input, Variant output);

    public native boolean getOffline();

    public native void setOffline(boolean offline);

    public native String getStatusText();

    public native void setStatusText(String statusText);

    public WebBrowserRaw()
    {
    }

    /**
     * Class identifier built from a 32-bit value, two 16-bit values and eight bytes. Java bytes
     * are signed, so a byte written as a negative literal stands for an unsigned value of 128 or
     * more.
     */
    public static final _Guid clsid = new _Guid(0x8856F961, (short)13322, (short)4560, (byte)-87, (byte)107, (byte)0, (byte)-64, (byte)79, (byte)-41, (byte)5, (byte)-94);

}
