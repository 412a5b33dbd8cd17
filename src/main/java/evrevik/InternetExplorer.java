/*
 * Binds a COM class to Java. Every method is declared native, so its body is supplied outside Java
 * code rather than written here. The class implements IWebBrowser2 and IWebBrowserApp with one
 * method per member. Because IWebBrowser2 repeats IWebBrowserApp's signatures, each native method
 * satisfies both interfaces at once. The static clsid is its only field, so it keeps no instance
 * state of its own.
 */
package evrevik;

import com.ms.com.IUnknown;
import com.ms.com.NoAutoScripting;
import com.ms.com.Variant;
import com.ms.com._Guid;

/**
 * Instances can be used wherever IUnknown, IWebBrowser2 or IWebBrowserApp is expected, but not as
 * IWebBrowser, which it does not implement.
 */
public class InternetExplorer implements IUnknown, NoAutoScripting, IWebBrowser2, IWebBrowserApp
{
    /**
     * Class identifier that differs from IWebBrowserApp.iid only in its leading int; clsid names
     * this class, while the iid constants name interfaces.
     */
    public final static _Guid clsid = new _Guid(188161, (short) 0, (short) 0, (byte) -64, (byte) 0, (byte) 0, (byte) 0,
            (byte) 0, (byte) 0, (byte) 0, (byte) 70);
    
    /**
     * The Object getters return untyped results that callers cast to whatever interface they need.
     */
    public native Object getContainer();
    
    public native void GoForward();
    
    public native String getLocationName();
    
    public native Object getApplication();
    
    public native void Quit();
    
    public native boolean getFullScreen();
    
    public native void setFullScreen(boolean pbFullScreen);
    
    public native boolean getStatusBar();
    
    public native void setStatusBar(boolean pBool);
    
    public native boolean getMenuBar();
    
    public native void GoBack();
    
    public native void setMenuBar(boolean pBool);
    
    public native String getFullName();
    
    public native void Refresh2(Variant Level);
    
    /**
     * Takes int arrays so the native side can write results into the caller's arrays.
     */
    public native void ClientToWindow(int[] pcx,
            int[] pcy);
    
    public native int getHeight();
    
    public native void setHeight(int pl);
    
    public native void GoSearch();
    
    /**
     * Toolbar state is an int here, matching IWebBrowser2.
     */
    public native int getToolBar();
    
    public native void setToolBar(int value);
    
    public native String getLocationURL();
    
    public native boolean getAddressBar();
    
    public native void setAddressBar(boolean Value);
    
    public native void Refresh();
    
    public native boolean getSilent();
    
    public native void setSilent(boolean pbSilent);
    
    public native void Stop();
    
    public native boolean getRegisterAsBrowser();
    
    public native void setRegisterAsBrowser(boolean pbRegister);
    
    /**
     * Navigate takes the URL as a String and Navigate2 further down takes it as a Variant; both
     * pass the other four options as Variants.
     */
    public native void Navigate(String URL,
            Variant Flags,
            Variant TargetFrameName,
            Variant PostData,
            Variant Headers);
    
    public native int getReadyState();
    
    public native String getPath();
    
    public native String getType();
    
    public native void PutProperty(String Property,
            Variant vtValue);
    
    public native boolean getTopLevelContainer();
    
    /**
     * Returns a Variant for a String name, mirroring PutProperty just above.
     */
    public native Variant GetProperty(String Property);
    
    public native String getName();
    
    public native int getWidth();
    
    public native void setWidth(int pl);
    
    public native void Navigate2(Variant URL,
            Variant Flags,
            Variant TargetFrameName,
            Variant PostData,
            Variant Headers);
    
    public native boolean getBusy();
    
    public native boolean getRegisterAsDropTarget();
    
    public native void setRegisterAsDropTarget(boolean pbRegister);
    
    public native Object getParent();
    
    public native Object getDocument();
    
    public native boolean getTheaterMode();
    
    public native void setTheaterMode(boolean pbRegister);
    
    public native boolean getVisible();
    
    public native void setVisible(boolean pBool);
    
    public native void ShowBrowserBar(Variant pvaClsid,
            Variant pvarShow,
            Variant pvarSize);
    
    public native int getTop();
    
    public native void setTop(int pl);
    
    public native boolean getResizable();
    
    public native void setResizable(boolean Value);
    
    public native int getLeft();
    
    public native void setLeft(int pl);
    
    public native int getHWND();
    
    public native void GoHome();
    
    /**
     * Its int result can be tested against the OLECMDF bits.
     */
    public native int QueryStatusWB(int OLECMDID);
    
    /**
     * The second int parameter shares its name with the OLECMDEXECOPT constants interface in this
     * package.
     */
    public native void ExecWB(int OLECMDID,
            int OLECMDEXECOPT,
            Variant pvaIn,
            Variant pvaOut);
    
    public native boolean getOffline();
    
    public native void setOffline(boolean pbOffline);
    
    public native String getStatusText();
    
    public native void setStatusText(String value);
}
