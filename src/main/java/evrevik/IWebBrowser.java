/*
 * Declares the basic COM browser interface: navigation and refresh calls, Object getters for
 * related objects, and get/set pairs for position and size. IWebBrowserApp and IWebBrowser2
 * declare the same members again, but neither extends IWebBrowser, and InternetExplorer does not
 * implement it.
 */
package evrevik;

import com.ms.com.IUnknown;
import com.ms.com.Variant;
import com.ms.com._Guid;

public interface IWebBrowser extends IUnknown
{
    _Guid iid = new _Guid(-357422399, (short) 12481, (short) 4559, (byte) -89, (byte) -21, (byte) 0, (byte) 0,
            (byte) -64, (byte) 91, (byte) -82, (byte) 11);
    
    void GoBack();
    
    void GoForward();
    
    void GoHome();
    
    void GoSearch();
    
    /**
     * Only URL is a String; the other four options are Variants, so each can carry a value of any
     * Variant type.
     */
    void Navigate(String URL,
            Variant Flags,
            Variant TargetFrameName,
            Variant PostData,
            Variant Headers);
    
    void Refresh();
    
    void Refresh2(Variant Level);
    
    void Stop();
    
    /**
     * These four getters return untyped Object results, which callers must cast before using them.
     */
    Object getApplication();
    
    Object getParent();
    
    Object getContainer();
    
    Object getDocument();
    
    boolean getTopLevelContainer();
    
    String getType();
    
    int getLeft();
    
    void setLeft(int Left);
    
    int getTop();
    
    void setTop(int Top);
    
    int getWidth();
    
    void setWidth(int Width);
    
    int getHeight();
    
    void setHeight(int Height);
    
    String getLocationName();
    
    String getLocationURL();
    
    boolean getBusy();
}
