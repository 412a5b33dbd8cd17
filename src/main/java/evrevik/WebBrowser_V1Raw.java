/*
 * Stands for a browser object reached through COM, declared as IUnknown, IWebBrowser and
 * IWebBrowser2 at once. No method has a Java body: each is native, so navigation, window geometry,
 * toolbar flags and the property bag are all handled outside Java, and this class only fixes the
 * signatures. Properties come in get/set pairs, and the two navigation entry points differ in how
 * the URL is passed.
 */
package evrevik;

import com.ms.com.IUnknown;
import com.ms.com.NoAutoScripting;
import com.ms.com.Variant;
import com.ms.com._Guid;

public class WebBrowser_V1Raw implements IUnknown, NoAutoScripting, IWebBrowser, IWebBrowser2
{
	/**
	 * Fixed GUID built from its parts once and shared by every instance as a static final
	 * constant.
	 */
	public static final _Guid clsid = new _Guid(0xEAB22AC3, (short)0x30C1, (short)0x11CF, (byte)0xA7, (byte)0xEB, (byte)0x0, (byte)0x0, (byte)0xC0, (byte)0x5B, (byte)0xAE, (byte)0xB);

// IWebBrowser, IWebBrowser2
	 public native  Object getContainer();
	 public native  void GoForward();
	 public native  String getLocationName();
	 public native  Object getApplication();
	 public native  void Quit();
	 public native  boolean getFullScreen();
	 public native  void setFullScreen(boolean pbFullScreen);
	 public native  boolean getStatusBar();
	 public native  void setStatusBar(boolean pbStatusBar);
	 public native  boolean getMenuBar();
	 public native  void GoBack();
	 public native  void setMenuBar(boolean pbMenuBar);
	 public native  String getFullName();
	 public native  void Refresh2(Variant level);
	 /**
	  * Takes int arrays rather than ints, so the native side can write values back into the
	  * caller's arrays.
	  */
	 public native  void ClientToWindow(int pcx[], int pcy[]);
	 public native  int getHeight();
	 public native  void setHeight(int pHeight);
	 public native  void GoSearch();
	 public native  int getToolBar();
	 public native  void setToolBar(int pvToolBar);
	 public native  String getLocationURL();
	 public native  boolean getAddressBar();
	 public native  void setAddressBar(boolean pbAddressBar);
	 public native  void Refresh();
	 public native  boolean getSilent();
	 public native  void setSilent(boolean pbSilent);
	 public native  void Stop();
	 public native  boolean getRegisterAsBrowser();
	 public native  void setRegisterAsBrowser(boolean pbRegister);
	 /**
	  * Navigate takes the URL as a String, while Navigate2 takes it as a Variant; the remaining
	  * four arguments are Variants in both.
	  */
	 public native  void Navigate(String URL, Variant Flags, Variant TargetFrameName, Variant PostData, Variant Headers);
	 public native  int getReadyState();
	 public native  String getPath();
	 public native  String getType();
	 /**
	  * PutProperty and GetProperty pass a Variant under a String name to and from the native side;
	  * this class keeps no state of its own besides clsid.
	  */
	 public native  void PutProperty(String Property, Variant vtValue);
	 public native  boolean getTopLevelContainer();
	 public native  Variant GetProperty(String Property);
	 public native  String getName();
	 public native  int getWidth();
	 public native  void setWidth(int pWidth);
	 public native  void Navigate2(Variant URL, Variant Flags, Variant TargetFrameName, Variant PostData, Variant Headers);
	 public native  boolean getBusy();
	 public native  boolean getRegisterAsDropTarget();
	 public native  void setRegisterAsDropTarget(boolean pbRegister);
	 public native  Object getParent();
	 public native  Object getDocument();
	 public native  boolean getTheaterMode();
	 public native  void setTheaterMode(boolean pbTheaterMode);
	 public native  boolean getVisible();
	 public native  void setVisible(boolean pBool);
	 public native  void ShowBrowserBar(Variant pvaClsid, Variant pvaShow, Variant pvaSize);
	 public native  int getTop();
	 public native  void setTop(int pTop);
	 public native  boolean getResizable();
	 public native  void setResizable(boolean pbResizable);
	 public native  int getLeft();
	 public native  void setLeft(int pLeft);
	 public native  int getHWND();
	 public native  void GoHome();
	 public native  int QueryStatusWB(int cmdID);
	 public native  void ExecWB(int cmdID, int cmdexecopt, Variant pvaIn, Variant pvaOut);
	 public native  boolean getOffline();
	 public native  void setOffline(boolean pbOffline);
	 public native  String getStatusText();
	 public native  void setStatusText(String pbstr);
}
