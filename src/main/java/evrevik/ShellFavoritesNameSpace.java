/*
 * Declares a COM class answering to IUnknown and IShellFavoritesNameSpace, with clsid as its class
 * identifier. All of its methods are native and it keeps no Java state.
 */
package evrevik;

import com.ms.com.IUnknown;
import com.ms.com.NoAutoScripting;
import com.ms.com._Guid;

public class ShellFavoritesNameSpace implements IUnknown, NoAutoScripting, IShellFavoritesNameSpace {
	native public void NewFolder();
	native public void MoveSelectionDown();
	native public void Synchronize();
	/**
	 * CreateSubscriptionForSelection and DeleteSubscriptionForSelection return a boolean. The
	 * other actions here return nothing.
	 */
	native public boolean CreateSubscriptionForSelection();
	native public void MoveSelectionTo();
	native public boolean getFOfflinePackInstalled();
	native public void ResetSort();
	native public void Import();
	native public void InvokeContextMenuCommand(String arg1);
	native public void Export();
	native public void SetRoot(String arg1);
	native public void MoveSelectionUp();
	native public boolean DeleteSubscriptionForSelection();

	/** CLSID = {55136805-B2DE-11D1-B9F2-00A0C98BC547} */
	public static final _Guid clsid = new _Guid(
		1427335173, (short) -19746, (short) 4561, (byte) 185, (byte) 242, (byte) 0, (byte) 160, (byte) 201, (byte) 139, (byte) 197, (byte) 71
	);

}
