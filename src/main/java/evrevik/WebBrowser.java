/*
 * Hosts an ActiveX control created from a fixed CLSID string and exposes its IWebBrowser2
 * interface through synchronized methods. Each method forwards one call, with the same arguments,
 * to the interface pointer obtained in the constructor. Events flow the other way: two listener
 * Vectors feed two multicasters, which enableEvents connects to the control's DWebBrowserEvents2
 * and DWebBrowserEvents sources. Construction must come first, then enableEvents. Listeners can be
 * added before or after that call, because each add assigns the live Vector to its multicaster.
 */
package evrevik;

import com.ms.activeX.ActiveXComponent;
import com.ms.activeX.ActiveXControl;
import com.ms.com.ConnectionPointCookie;
import com.ms.com.Variant;

import java.util.Vector;

public class WebBrowser extends ActiveXControl {
    /**
     * Interface pointer to the created control, set once in the constructor. Every forwarding
     * method dereferences it, and enableEvents passes it as the event source for both connections.
     */
    private IWebBrowser2 _jcommem_ocx; 
    /**
     * Listeners for DWebBrowserEvents2 events. The add and remove methods do not lock the wrapper,
     * so the only guard on this list is Vector's own synchronized methods.
     */
    private Vector _jcommem_listeners2 = new Vector() ;
    /**
     * Sink handed to the DWebBrowserEvents2 connection in enableEvents. The add and remove methods
     * point its _jcommem_listeners field at _jcommem_listeners2, so both share one list.
     */
    private 
WebBrowserEventMulticaster
                _jcommem_eventmulticaster2; 
    /**
     * Holds the DWebBrowserEvents2 connection made by enableEvents. It stays null until a
     * connection succeeds, and a failed attempt leaves its previous value in place.
     */
    private 
ConnectionPointCookie
                  _jcommem_cookie2; 
    /**
     * Listeners for the DWebBrowserEvents source. This list is separate from _jcommem_listeners2
     * because the two listener interfaces are separate types.
     */
    private Vector _jcommem_listeners3 = new Vector() ;
    /**
     * Sink for DWebBrowserEvents, paired with _jcommem_listeners3 the same way
     * _jcommem_eventmulticaster2 is paired with its list.
     */
    private 
DWebBrowserEventsEventMulticaster
                _jcommem_eventmulticaster3; 
    /**
     * Connection for DWebBrowserEvents, with the same null and failure behaviour as
     * _jcommem_cookie2.
     */
    private 
ConnectionPointCookie
                  _jcommem_cookie3; 

/**
 * Each forwarding method holds this wrapper's lock for the whole native call, so threads sharing
 * one WebBrowser reach the control one call at a time. A call that takes long blocks every other
 * synchronized method on the instance until it returns.
 */
public synchronized Object getContainer () { 
		return _jcommem_ocx.getContainer(); 
	}

/**
 * A listener that is absent is ignored, since removeElement simply reports false. The field is
 * reassigned afterwards, so the multicaster stays on this same Vector.
 */
public void removeWebBrowserEventListener
	(WebBrowserEventListener listener) { 
		_jcommem_listeners2.removeElement(listener); 
		_jcommem_eventmulticaster2._jcommem_listeners =
			_jcommem_listeners2; 
	}

/**
 * Connects both multicasters to the control's event sources, and the cookies hold each connection.
 * Each connection is attempted even if the other fails; the first failure is then thrown.
 */
public synchronized void enableEvents() { 
		super.enableEvents();
		// Holds the first Throwable caught. A failure from the second connection is kept only when
		// the first one succeeded.
		Throwable failure = null;
		try { 
			_jcommem_cookie2 = new
				ConnectionPointCookie(_jcommem_ocx, 
				_jcommem_eventmulticaster2, DWebBrowserEvents2.class ); 
		} catch (Throwable th1) { failure = th1; } 
		try { 
			_jcommem_cookie3 = new
				ConnectionPointCookie(_jcommem_ocx, 
				_jcommem_eventmulticaster3, DWebBrowserEvents.class ); 
		} catch (Throwable th1) { if (failure == null) failure = th1; } 
		// Errors and RuntimeExceptions are rethrown unchanged, and any other Throwable becomes a
		// RuntimeException holding only its toString text. Example: if the first connection throws
		// IllegalStateException and the second throws OutOfMemoryError, neither cookie is assigned
		// and the caller sees the IllegalStateException.
		if (failure instanceof Error) throw (Error) failure;
		if (failure instanceof RuntimeException) throw (RuntimeException) failure;
		if (failure != null) throw new RuntimeException(failure.toString());
	}

public synchronized void GoForward () { 
		_jcommem_ocx.GoForward(); 
	}

public synchronized String getLocationName () { 
		return _jcommem_ocx.getLocationName(); 
	}

public synchronized Object getApplication () { 
		return _jcommem_ocx.getApplication(); 
	}

public synchronized void Quit () { 
		_jcommem_ocx.Quit(); 
	}

public synchronized boolean getFullScreen () { 
		return _jcommem_ocx.getFullScreen(); 
	}

public synchronized void setFullScreen
	(boolean fullScreen) { 
		_jcommem_ocx.setFullScreen(fullScreen); 
	}

public synchronized boolean getStatusBar () { 
		return _jcommem_ocx.getStatusBar(); 
	}

public synchronized void setStatusBar
	(boolean statusBar) { 
		_jcommem_ocx.setStatusBar(statusBar); 
	}

public synchronized boolean getMenuBar () { 
		return _jcommem_ocx.getMenuBar(); 
	}

public synchronized void GoBack () { 
		_jcommem_ocx.GoBack(); 
	}

public synchronized void setMenuBar
	(boolean menuBar) { 
		_jcommem_ocx.setMenuBar(menuBar); 
	}

/**
 * Vector keeps duplicates and accepts null, so adding the same listener twice registers it twice,
 * and one remove call drops only its first copy.
 */
public void addWebBrowserEventListener
	(WebBrowserEventListener listener) { 
		_jcommem_listeners2.addElement(listener); 
		_jcommem_eventmulticaster2._jcommem_listeners =
			_jcommem_listeners2; 
	}

public synchronized String getFullName () { 
		return _jcommem_ocx.getFullName(); 
	}

public synchronized void Refresh2 (Variant level) { 
		_jcommem_ocx.Refresh2(level); 
	}

/**
 * Same rules as removeWebBrowserEventListener, applied to _jcommem_listeners3: an absent listener
 * is ignored and a duplicate loses only its first copy.
 */
public void removeDWebBrowserEventsEventListener
	(DWebBrowserEventsEventListener listener) { 
		_jcommem_listeners3.removeElement(listener); 
		_jcommem_eventmulticaster3._jcommem_listeners =
			_jcommem_listeners3; 
	}

/**
 * pcx and pcy are read and written through element 0.
 */
public synchronized void ClientToWindow (int [] pcx, int [] pcy) { 
		_jcommem_ocx.ClientToWindow(pcx, pcy); 
	}

public synchronized int getHeight () { 
		return _jcommem_ocx.getHeight(); 
	}

public synchronized void setHeight
	(int height) { 
		_jcommem_ocx.setHeight(height); 
	}

public synchronized void GoSearch () { 
		_jcommem_ocx.GoSearch(); 
	}

public synchronized int getToolBar () { 
		return _jcommem_ocx.getToolBar(); 
	}

/**
 * The bar setters for status, menu and address take booleans, but the toolbar setting is an int
 * both ways.
 */
public synchronized void setToolBar
	(int toolBar) { 
		_jcommem_ocx.setToolBar(toolBar); 
	}

public synchronized String getLocationURL () { 
		return _jcommem_ocx.getLocationURL(); 
	}

public synchronized boolean getAddressBar () { 
		return _jcommem_ocx.getAddressBar(); 
	}

public synchronized void setAddressBar
	(boolean addressBar) { 
		_jcommem_ocx.setAddressBar(addressBar); 
	}

public synchronized void Refresh () { 
		_jcommem_ocx.Refresh(); 
	}

public synchronized boolean getSilent () { 
		return _jcommem_ocx.getSilent(); 
	}

public synchronized void setSilent
	(boolean silent) { 
		_jcommem_ocx.setSilent(silent); 
	}

public synchronized void Stop () { 
		_jcommem_ocx.Stop(); 
	}

public synchronized boolean getRegisterAsBrowser () { 
		return _jcommem_ocx.getRegisterAsBrowser(); 
	}

public synchronized void setRegisterAsBrowser
	(boolean registerAsBrowser) { 
		_jcommem_ocx.setRegisterAsBrowser(registerAsBrowser); 
	}

/**
 * Navigate passes the URL as a String, whereas Navigate2 wraps it in a Variant. The other four
 * Variants go to the control exactly as given.
 */
public synchronized void Navigate (String url, Variant flags, Variant targetFrame, Variant postData, Variant headers) { 
		_jcommem_ocx.Navigate(url, flags, targetFrame, postData, headers); 
	}

public synchronized int getReadyState () { 
		return _jcommem_ocx.getReadyState(); 
	}

public synchronized String getPath () { 
		return _jcommem_ocx.getPath(); 
	}

public synchronized String getType () { 
		return _jcommem_ocx.getType(); 
	}

public synchronized void PutProperty (String property, Variant value) { 
		_jcommem_ocx.PutProperty(property, value); 
	}

public synchronized boolean getTopLevelContainer () { 
		return _jcommem_ocx.getTopLevelContainer(); 
	}

public synchronized Variant GetProperty (String property) { 
		return _jcommem_ocx.GetProperty(property); 
	}

/**
 * Forwards to the control's getName under an underscore-prefixed name. _getParent and _setVisible
 * follow the same naming.
 */
public synchronized String _getName () { 
		return _jcommem_ocx.getName(); 
	}

/**
 * Adds to _jcommem_listeners3. Duplicates and null are kept, as with the DWebBrowserEvents2 list.
 */
public void addDWebBrowserEventsEventListener
	(DWebBrowserEventsEventListener listener) { 
		_jcommem_listeners3.addElement(listener); 
		_jcommem_eventmulticaster3._jcommem_listeners =
			_jcommem_listeners3; 
	}

public synchronized int getWidth () { 
		return _jcommem_ocx.getWidth(); 
	}

public synchronized void setWidth
	(int width) { 
		_jcommem_ocx.setWidth(width); 
	}

public synchronized void Navigate2 (Variant url, Variant flags, Variant targetFrame, Variant postData, Variant headers) { 
		_jcommem_ocx.Navigate2(url, flags, targetFrame, postData, headers); 
	}

public synchronized boolean getBusy () { 
		return _jcommem_ocx.getBusy(); 
	}

public synchronized boolean getRegisterAsDropTarget () { 
		return _jcommem_ocx.getRegisterAsDropTarget(); 
	}

public synchronized void setRegisterAsDropTarget
	(boolean registerAsDropTarget) { 
		_jcommem_ocx.setRegisterAsDropTarget(registerAsDropTarget); 
	}

/**
 * The multicasters are built after the try block, once the control has been created.
 * The add and remove methods dereference them.
 */
public WebBrowser() { 
		// Any Exception from creating the control or from the cast is rethrown as a
		// RuntimeException carrying only its toString text. That includes a ClassCastException
		// when the object is not an IWebBrowser2.
		try { 
			createControl("{8856F961-340A-11D0-A96B-00C04FD705A2}");
			_jcommem_ocx = (IWebBrowser2) ((ActiveXComponent) this).getObject(); 
		} catch (Exception E) { throw new RuntimeException(E.toString()); } 
		 _jcommem_eventmulticaster2 = new WebBrowserEventMulticaster();
		 _jcommem_eventmulticaster3 = new DWebBrowserEventsEventMulticaster();
	}

public synchronized Object _getParent () { 
		return _jcommem_ocx.getParent(); 
	}

public synchronized Object getDocument () { 
		return _jcommem_ocx.getDocument(); 
	}

public synchronized boolean getTheaterMode () { 
		return _jcommem_ocx.getTheaterMode(); 
	}

public synchronized void setTheaterMode
	(boolean theaterMode) { 
		_jcommem_ocx.setTheaterMode(theaterMode); 
	}

public synchronized boolean getVisible () { 
		return _jcommem_ocx.getVisible(); 
	}

public synchronized void _setVisible
	(boolean visible) { 
		_jcommem_ocx.setVisible(visible); 
	}

public synchronized void ShowBrowserBar (Variant clsid, Variant show, Variant size) { 
		_jcommem_ocx.ShowBrowserBar(clsid, show, size); 
	}

public synchronized int getTop () { 
		return _jcommem_ocx.getTop(); 
	}

public synchronized void setTop
	(int top) { 
		_jcommem_ocx.setTop(top); 
	}

public synchronized boolean getResizable () { 
		return _jcommem_ocx.getResizable(); 
	}

public synchronized void setResizable
	(boolean resizable) { 
		_jcommem_ocx.setResizable(resizable); 
	}

public synchronized int getLeft () { 
		return _jcommem_ocx.getLeft(); 
	}

public synchronized void setLeft
	(int left) { 
		_jcommem_ocx.setLeft(left); 
	}

public synchronized int getHWND () { 
		return _jcommem_ocx.getHWND(); 
	}

public synchronized void GoHome () { 
		_jcommem_ocx.GoHome(); 
	}

/**
 * cmdId is an OLECMDID value.
 */
public synchronized int QueryStatusWB (int cmdId) { 
		// Example: QueryStatusWB(OLECMDID.OLECMDID_PRINT) sends 6, and the int returned by the
		// control is passed back unchanged.
		return _jcommem_ocx.QueryStatusWB(cmdId); 
	}

/**
 * cmdId is an OLECMDID value. in and out carry the command's input and output.
 */
public synchronized void ExecWB (int cmdId, int execOpt, Variant in, Variant out) { 
		// Example: ExecWB(OLECMDID.OLECMDID_REFRESH, opt, in, out) sends 22 as cmdId, with execOpt
		// and both Variants forwarded untouched.
		_jcommem_ocx.ExecWB(cmdId, execOpt, in, out); 
	}

public synchronized boolean getOffline () { 
		return _jcommem_ocx.getOffline(); 
	}

public synchronized void setOffline
	(boolean offline) { 
		_jcommem_ocx.setOffline(offline); 
	}

/**
 * No property is cached in this class: every getter, down to getStatusText, asks the control
 * afresh, so its result reflects the control at the moment of the call.
 */
public synchronized String getStatusText () { 
		return _jcommem_ocx.getStatusText(); 
	}

public synchronized void setStatusText
	(String statusText) { 
		_jcommem_ocx.setStatusText(statusText); 
	}
}
