/*
 * Declares the most complete browser interface in the package. It extends IWebBrowserApp, repeats
 * all of its members with the same signatures, and adds Navigate2, QueryStatusWB, ExecWB,
 * ShowBrowserBar and getReadyState. It also adds get/set pairs for offline, silent, registration,
 * theater, address bar and resizable flags. InternetExplorer implements it, so its native methods
 * cover every member here.
 */
package evrevik;

import com.ms.com.Variant;
import com.ms.com._Guid;

public interface IWebBrowser2 extends IWebBrowserApp
{
    /**
     * Hides IWebBrowserApp.iid, so IWebBrowser2.iid and IWebBrowserApp.iid name different
     * identifiers.
     */
    _Guid iid = new _Guid(-754182559, (short) -12881, (short) 4560, (byte) -118, (byte) 62, (byte) 0, (byte) -64,
            (byte) 79, (byte) -55, (byte) -30, (byte) 110);
    
    /**
     * Every member from here through setFullScreen repeats an IWebBrowserApp declaration exactly,
     * so one implementation serves both interfaces.
     */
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
     * The int array parameters let the implementation write values back into the caller's arrays.
     */
    void ClientToWindow(int[] pcx,
            int[] pcy);
    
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
     * The toolbar value is an int, while the other bar flags are boolean.
     */
    int getToolBar();
    
    void setToolBar(int value);
    
    boolean getMenuBar();
    
    void setMenuBar(boolean pBool);
    
    boolean getFullScreen();
    
    void setFullScreen(boolean pbFullScreen);
    
    /**
     * Unlike Navigate, Navigate2 takes the URL itself as a Variant.
     */
    void Navigate2(Variant URL,
            Variant Flags,
            Variant TargetFrameName,
            Variant PostData,
            Variant Headers);
    
    /**
     * The int result can be tested bit by bit with the single-bit OLECMDF constants, for example
     * status & OLECMDF.OLECMDF_ENABLED is nonzero when that bit is set.
     */
    int QueryStatusWB(int OLECMDID);
    
    void ExecWB(int OLECMDID,
            int OLECMDEXECOPT,
            Variant pvaIn,
            Variant pvaOut);
    
    void ShowBrowserBar(Variant pvaClsid,
            Variant pvarShow,
            Variant pvarSize);
    
    int getReadyState();
    
    boolean getOffline();
    
    void setOffline(boolean pbOffline);
    
    boolean getSilent();
    
    void setSilent(boolean pbSilent);
    
    boolean getRegisterAsBrowser();
    
    void setRegisterAsBrowser(boolean pbRegister);
    
    boolean getRegisterAsDropTarget();
    
    void setRegisterAsDropTarget(boolean pbRegister);
    
    boolean getTheaterMode();
    
    void setTheaterMode(boolean pbRegister);
    
    boolean getAddressBar();
    
    void setAddressBar(boolean Value);
    
    boolean getResizable();
    
    void setResizable(boolean Value);
}
