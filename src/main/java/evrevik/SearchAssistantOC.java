/*
 * Declares a COM class through the com.ms.com bridge. It answers to IUnknown and
 * ISearchAssistantOC2, and the static clsid holds its class identifier as a _Guid. Every method is
 * native, so Java holds only the signatures and each call runs outside the VM.
 */
package evrevik;

import com.ms.com.IUnknown;
import com.ms.com.NoAutoScripting;
import com.ms.com._Guid;

/**
 * The class keeps no fields besides clsid, so getters such as getASProvider and getASSetting
 * return whatever the native side holds. Each one pairs by name with its setter.
 */
public class SearchAssistantOC implements IUnknown, NoAutoScripting, ISearchAssistantOC2 {
	native public void SetDefaultSearchUrl(String arg1);
	native public void FindComputer();
	native public ISearches getSearches();
	native public void setASProvider(String arg1);
	native public String getASProvider();
	native public void NavigateToDefaultSearch();
	native public void NETDetectNextNavigate();
	native public void FindFilesOrFolders();
	native public boolean getShellFeaturesEnabled();
	native public void setEventHandled(boolean arg1);
	native public void AddNextMenuItem(String arg1, int arg2);
	native public void setASSetting(int arg1);
	native public int getASSetting();
	native public boolean getSearchAssistantDefault();
	native public boolean getShowFindPrinter();
	native public int getVersion();
	native public void FindOnWeb();
	native public String EncodeString(String arg1, String arg2, boolean arg3);
	native public void PutFindText(String arg1);
	native public void FindPrinter();
	/**
	 * PutProperty takes the same leading boolean and String as GetProperty, plus a String value.
	 * GetProperty returns a String.
	 */
	native public void PutProperty(boolean arg1, String arg2, String arg3);
	native public boolean getInWebFolder();
	native public String GetProperty(boolean arg1, String arg2);
	native public String GetSearchAssistantURL(boolean arg1, boolean arg2);
	native public boolean IsRestricted(String arg1);
	native public void NotifySearchSettingsChanged();
	native public void ResetNextMenu();
	native public void FindPeople();

	/** CLSID = {B45FF030-4447-11D2-85DE-00C04FA35C89} */
	public static final _Guid clsid = new _Guid(
		-1268781008, (short) 17479, (short) 4562, (byte) 133, (byte) 222, (byte) 0, (byte) 192, (byte) 79, (byte) 163, (byte) 92, (byte) 137
	);

}
