/*
 * Declares the browser-application interface. It carries the navigation, object, position and size
 * members also found in IWebBrowser, plus Quit, ClientToWindow, PutProperty and GetProperty (a
 * String name with a Variant value), and name, window handle and path queries. It also has get/set
 * pairs for visibility, status bar, status text, toolbar, menu bar and full screen. IWebBrowser2
 * extends it and InternetExplorer implements it.
 */
package evrevik;

import com.ms.com.Variant;
import com.ms.com._Guid;

public interface IWebBrowserApp
{
    /**
     * IWebBrowser2 declares its own iid, so code working through IWebBrowser2 must write
     * IWebBrowserApp.iid to get this identifier.
     */
    _Guid iid = new _Guid(188165, (short) 0, (short) 0, (byte) -64, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0,
            (byte) 0, (byte) 70);
    
    void GoBack();
    
    void GoForward();
    
    void GoHome();
    
    void GoSearch();
    
    void Navigate(String URL,
            Variant Flags,
            Variant TargetFrameName,
            Variant PostData,
            Variant Headers);
    
    void Refresh();
    
    void Refresh2(Variant Level);
    
    void Stop();
    
    Object getApplication();
    
    Object getParent();
    
    Object getContainer();
    
    Object getDocument();
    
    boolean getTopLevelContainer();
    
    String getType();
    
    int getLeft();
    
    void setLeft(int pl);
    
    int getTop();
    
    void setTop(int pl);
    
    int getWidth();
    
    void setWidth(int pl);
    
    int getHeight();
    
    void setHeight(int pl);
    
    String getLocationName();
    
    String getLocationURL();
    
    boolean getBusy();
    
    void Quit();
    
    /**
     * pcx and pcy are int arrays, so values can be written back into the caller's arrays.
     */
    void ClientToWindow(int[] pcx,
            int[] pcy);
    
    /**
     * Pairs with GetProperty below: both use the same String name, and the value travels as a
     * Variant in each direction.
     */
    void PutProperty(String Property,
            Variant vtValue);
    
    Variant GetProperty(String Property);
    
    String getName();
    
    int getHWND();
    
    String getFullName();
    
    String getPath();
    
    boolean getVisible();
    
    void setVisible(boolean pBool);
    
    boolean getStatusBar();
    
    void setStatusBar(boolean pBool);
    
    String getStatusText();
    
    void setStatusText(String value);
    
    /**
     * The toolbar is set and read as an int, unlike the boolean status bar and menu bar.
     */
    int getToolBar();
    
    void setToolBar(int value);
    
    boolean getMenuBar();
    
    void setMenuBar(boolean pBool);
    
    boolean getFullScreen();
    
    void setFullScreen(boolean pbFullScreen);
}
