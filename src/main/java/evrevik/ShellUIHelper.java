/*
 * Declares a COM class answering to IUnknown and IShellUIHelper, with clsid as its class
 * identifier. Each method is native, with its body outside the VM.
 */
package evrevik;

import com.ms.com.IUnknown;
import com.ms.com.NoAutoScripting;
import com.ms.com.Variant;
import com.ms.com._Guid;

public class ShellUIHelper implements IUnknown, NoAutoScripting, IShellUIHelper {
	native public void RefreshOfflineDesktop();
	native public void NavigateAndFind(String arg1, String arg2, Variant arg3);
	native public void ResetFirstBootMode();
	native public void ResetSafeMode();
	/**
	 * IsSubscribed, which returns a boolean, and ShowBrowserUI, which returns a Variant, are the
	 * only methods here that return a value. All the others are void.
	 */
	native public boolean IsSubscribed(String arg1);
	native public void AutoScan(String arg1, String arg2, Variant arg3);
	native public void AutoCompleteSaveForm(Variant arg1);
	native public Variant ShowBrowserUI(String arg1, Variant arg2);
	native public void AddDesktopComponent(String arg1, String arg2, Variant arg3, Variant arg4, Variant arg5, Variant arg6);
	native public void ImportExportFavorites(boolean arg1, String arg2);
	native public void AutoCompleteAttach(Variant arg1);
	native public void AddFavorite(String arg1, Variant arg2);
	native public void AddChannel(String arg1);

	/** CLSID = {64AB4BB7-111E-11D1-8F79-00C04FC2FBE1} */
	public static final _Guid clsid = new _Guid(
		1688947639, (short) 4382, (short) 4561, (byte) 143, (byte) 121, (byte) 0, (byte) 192, (byte) 79, (byte) 194, (byte) 251, (byte) 225
	);

}
