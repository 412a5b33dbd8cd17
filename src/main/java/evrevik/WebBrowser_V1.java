/*
 * Wraps the browser ActiveX control: the constructor creates the control and keeps it as an
 * IWebBrowser, and the synchronized methods forward property reads, writes and actions to it, one
 * caller at a time on this object. Events come from two sides, each with its own listener vector
 * and multicaster; add and remove methods edit the vector and hand it to the multicaster, and
 * enableEvents connects both multicasters to the control. After the first add or remove on a side,
 * this class and that multicaster hold the same Vector object, so listeners added later are seen
 * without reconnecting.
 */
package evrevik;

import com.ms.activeX.ActiveXControl;
import com.ms.com.ConnectionPointCookie;
import com.ms.com.Variant;

import java.util.Vector;

public class WebBrowser_V1 extends ActiveXControl
{

    public synchronized Object getContainer()
    {
        return _jcommem_ocx.getContainer();
    }

    public synchronized void enableEvents()
    {
        super.enableEvents();
        // Holds only the first failure; a second failure while connecting the other interface is
        // dropped.
        Throwable failure = null;
        try
        {
            // Connects the two multicasters to the control's two event interfaces. Each connection
            // is attempted even if the other fails; the first failure is then thrown to the caller.
            // The Class lookups are cached in static fields after their first
            // use.
            _jcommem_cookie2 = new ConnectionPointCookie(_jcommem_ocx, _jcommem_eventmulticaster2, dWebBrowserEvents2Class != null ? dWebBrowserEvents2Class : (dWebBrowserEvents2Class = classForName("evrevik.DWebBrowserEvents2")));
        }
        catch(Throwable t)
        {
            failure = t;
        }
        try
        {
            _jcommem_cookie3 = new ConnectionPointCookie(_jcommem_ocx, _jcommem_eventmulticaster3, dWebBrowserEventsClass != null ? dWebBrowserEventsClass : (dWebBrowserEventsClass = classForName("evrevik.DWebBrowserEvents")));
        }
        catch(Throwable t)
        {
            if(failure == null)
                failure = t;
        }
        // Errors, including the NoClassDefFoundError raised by classForName, and RuntimeExceptions
        // are rethrown as they are. Any other throwable becomes a RuntimeException carrying only
        // its toString text, so its stack trace is lost.
        if(failure instanceof Error)
            throw (Error)failure;
        if(failure instanceof RuntimeException)
            throw (RuntimeException)failure;
        if(failure != null)
            throw new RuntimeException(failure.toString());
    }

    public synchronized String getLocationURL()
    {
        return _jcommem_ocx.getLocationURL();
    }

    public synchronized boolean getBusy()
    {
        return _jcommem_ocx.getBusy();
    }

    public synchronized void Refresh()
    {
        _jcommem_ocx.Refresh();
    }

    /**
     * The vectors are created first and the multicasters after the try. A control that cannot be
     * created is reported by throwing from here.
     */
    public WebBrowser_V1()
    {
        _jcommem_listeners2 = new Vector();
        _jcommem_listeners3 = new Vector();
        try
        {
            createControl("{EAB22AC3-30C1-11CF-A7EB-0000C05BAE0B}");
            // A failed cast throws ClassCastException, which is an Exception, so it is rewrapped
            // below like any failure of createControl.
            _jcommem_ocx = (IWebBrowser)getObject();
        }
        catch(Exception e)
        {
            throw new RuntimeException(e.toString());
        }
        _jcommem_eventmulticaster2 = new DWebBrowserEvents2EventMulticaster();
        _jcommem_eventmulticaster3 = new WebBrowser_V1EventMulticaster();
    }

    public synchronized Object _getParent()
    {
        return _jcommem_ocx.getParent();
    }

    public synchronized void GoForward()
    {
        _jcommem_ocx.GoForward();
    }

    public synchronized Object getDocument()
    {
        return _jcommem_ocx.getDocument();
    }

    public synchronized void Stop()
    {
        _jcommem_ocx.Stop();
    }

    public synchronized String getLocationName()
    {
        return _jcommem_ocx.getLocationName();
    }

    /**
     * Not synchronized on this; it relies on Vector's own locking. Removing a listener that was
     * never added leaves the vector as it is, and for a duplicate only the first occurrence goes.
     */
    public void removeDWebBrowserEvents2EventListener(DWebBrowserEvents2EventListener listener)
    {
        _jcommem_listeners2.removeElement(listener);
        // Reassigned on every call, though after the first call it is the same vector; this is
        // what makes the multicaster share this class's list.
        _jcommem_eventmulticaster2._jcommem_listeners = _jcommem_listeners2;
    }

    public synchronized int getTop()
    {
        return _jcommem_ocx.getTop();
    }

    public synchronized void setTop(int top)
    {
        _jcommem_ocx.setTop(top);
    }

    public synchronized Object getApplication()
    {
        return _jcommem_ocx.getApplication();
    }

    public synchronized void Refresh2(Variant level)
    {
        _jcommem_ocx.Refresh2(level);
    }

    public synchronized void Navigate(String url, Variant flags, Variant targetFrame, Variant postData, Variant headers)
    {
        _jcommem_ocx.Navigate(url, flags, targetFrame, postData, headers);
    }

    public synchronized int getLeft()
    {
        return _jcommem_ocx.getLeft();
    }

    public synchronized void setLeft(int left)
    {
        _jcommem_ocx.setLeft(left);
    }

    /**
     * Vector allows duplicates, so adding the same listener twice puts it in the list twice.
     */
    public void addDWebBrowserEvents2EventListener(DWebBrowserEvents2EventListener listener)
    {
        _jcommem_listeners2.addElement(listener);
        _jcommem_eventmulticaster2._jcommem_listeners = _jcommem_listeners2;
    }

    public void removeWebBrowser_V1EventListener(WebBrowser_V1EventListener listener)
    {
        _jcommem_listeners3.removeElement(listener);
        _jcommem_eventmulticaster3._jcommem_listeners = _jcommem_listeners3;
    }

    /**
     * Turns a missing class into NoClassDefFoundError, an Error, so enableEvents rethrows it
     * unwrapped instead of flattening it to text.
     */
    private static Class classForName(String name)
    {
        Class loaded;
        try
        {
            loaded = Class.forName(name);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
        return loaded;
    }

    public synchronized void GoHome()
    {
        _jcommem_ocx.GoHome();
    }

    public synchronized String getType()
    {
        return _jcommem_ocx.getType();
    }

    public synchronized boolean getTopLevelContainer()
    {
        return _jcommem_ocx.getTopLevelContainer();
    }

    public synchronized int getHeight()
    {
        return _jcommem_ocx.getHeight();
    }

    public synchronized void GoSearch()
    {
        _jcommem_ocx.GoSearch();
    }

    public synchronized void GoBack()
    {
        _jcommem_ocx.GoBack();
    }

    public synchronized void setHeight(int height)
    {
        _jcommem_ocx.setHeight(height);
    }

    public void addWebBrowser_V1EventListener(WebBrowser_V1EventListener listener)
    {
        _jcommem_listeners3.addElement(listener);
        _jcommem_eventmulticaster3._jcommem_listeners = _jcommem_listeners3;
    }

    public synchronized int getWidth()
    {
        return _jcommem_ocx.getWidth();
    }

    public synchronized void setWidth(int width)
    {
        _jcommem_ocx.setWidth(width);
    }

    /**
     * Both caches start empty and are filled on first use in enableEvents; each later call reuses
     * the stored Class.
     */
    static 
    {
        dWebBrowserEvents2Class = null;
        dWebBrowserEventsClass = null;
    }

    /**
     * Set only in the constructor, so it is non-null on any instance the constructor returned.
     */
    private IWebBrowser _jcommem_ocx;
    private Vector _jcommem_listeners2;
    private DWebBrowserEvents2EventMulticaster _jcommem_eventmulticaster2;
    private ConnectionPointCookie _jcommem_cookie2;
    private Vector _jcommem_listeners3;
    private WebBrowser_V1EventMulticaster _jcommem_eventmulticaster3;
    private ConnectionPointCookie _jcommem_cookie3;
    private static Class dWebBrowserEvents2Class;
    private static Class dWebBrowserEventsClass;
}
