/*
 * Declares a COM class whose instances answer to both IWebBrowser2 and IWebBrowserApp. Every
 * method is native, so Java holds only the signatures and the calls run outside the VM. The static
 * clsid gives its class identifier as a _Guid. It keeps no fields of its own, so each getter
 * returns what the native side reports, and each setX pairs with its getX.
 */
package evrevik;

import com.ms.com.IUnknown;
import com.ms.com.NoAutoScripting;
import com.ms.com.Variant;
import com.ms.com._Guid;

/**
 * One set of native methods satisfies both implemented interfaces, so an instance can be passed
 * wherever either one, or IUnknown, is expected.
 */
public class ShellBrowserWindow implements IUnknown, NoAutoScripting, IWebBrowser2, IWebBrowserApp {
	native public Object getContainer();
	native public void GoForward();
	native public String getLocationName();
	native public Object getApplication();
	native public void Quit();
	native public boolean getFullScreen();
	native public void setFullScreen(boolean arg1);
	native public boolean getStatusBar();
	native public void setStatusBar(boolean arg1);
	native public boolean getMenuBar();
	native public void GoBack();
	native public void setMenuBar(boolean arg1);
	native public String getFullName();
	native public void Refresh2(Variant arg1);
	/**
	 * Both parameters are int arrays because a void method can hand ints back to the caller only
	 * by writing into an array it was given. A plain int argument is passed by value.
	 */
	native public void ClientToWindow(int [] arg1, int [] arg2);
	native public int getHeight();
	native public void setHeight(int arg1);
	native public void GoSearch();
	native public int getToolBar();
	native public void setToolBar(int arg1);
	native public String getLocationURL();
	native public boolean getAddressBar();
	native public void setAddressBar(boolean arg1);
	native public void Refresh();
	native public boolean getSilent();
	native public void setSilent(boolean arg1);
	native public void Stop();
	native public boolean getRegisterAsBrowser();
	native public void setRegisterAsBrowser(boolean arg1);
	/**
	 * Navigate takes the URL as a String, while Navigate2 takes it as a Variant. WebBrowser names
	 * the remaining four Variants flags, targetFrame, postData and headers, and passes them
	 * through unchanged.
	 */
	native public void Navigate(String arg1, Variant arg2, Variant arg3, Variant arg4, Variant arg5);
	native public int getReadyState();
	native public String getPath();
	native public String getType();
	/**
	 * PutProperty stores a Variant under a String name, and GetProperty returns a Variant for a
	 * name.
	 */
	native public void PutProperty(String arg1, Variant arg2);
	native public boolean getTopLevelContainer();
	native public Variant GetProperty(String arg1);
	native public String getName();
	native public int getWidth();
	native public void setWidth(int arg1);
	native public void Navigate2(Variant arg1, Variant arg2, Variant arg3, Variant arg4, Variant arg5);
	native public boolean getBusy();
	native public boolean getRegisterAsDropTarget();
	native public void setRegisterAsDropTarget(boolean arg1);
	native public Object getParent();
	native public Object getDocument();
	native public boolean getTheaterMode();
	native public void setTheaterMode(boolean arg1);
	native public boolean getVisible();
	native public void setVisible(boolean arg1);
	native public void ShowBrowserBar(Variant arg1, Variant arg2, Variant arg3);
	native public int getTop();
	native public void setTop(int arg1);
	native public boolean getResizable();
	native public void setResizable(boolean arg1);
	native public int getLeft();
	native public void setLeft(int arg1);
	native public int getHWND();
	native public void GoHome();
	/**
	 * QueryStatusWB and ExecWB take an OLECMDID value as their first argument, for example 6 for
	 * OLECMDID_PRINT.
	 */
	native public int QueryStatusWB(int arg1);
	native public void ExecWB(int arg1, int arg2, Variant arg3, Variant arg4);
	native public boolean getOffline();
	native public void setOffline(boolean arg1);
	native public String getStatusText();
	native public void setStatusText(String arg1);

	/** CLSID = {C08AFD90-F2A1-11D1-8455-00A0C91F3880} */
	public static final _Guid clsid = new _Guid(
		-1064632944, (short) -3423, (short) 4561, (byte) 132, (byte) 85, (byte) 0, (byte) 160, (byte) 201, (byte) 31, (byte) 56, (byte) 128
	);

}
