/*
 * Declares a COM class answering to IUnknown and IShellWindows, with clsid as its class
 * identifier. Its native methods cover a collection read through getCount, Item and _NewEnum,
 * along with registration and notification calls.
 */
package evrevik;

import com.ms.com.IUnknown;
import com.ms.com.NoAutoScripting;
import com.ms.com.Variant;
import com.ms.com._Guid;

public class ShellWindows implements IUnknown, NoAutoScripting, IShellWindows {
	native public void Revoke(int arg1);
	native public void ProcessAttachDetach(boolean arg1);
	native public void OnActivated(int arg1, boolean arg2);
	native public IUnknown _NewEnum();
	native public void RegisterPending(int arg1, Variant arg2, Variant arg3, int arg4, int [] arg5);
	native public void OnNavigate(int arg1, Variant arg2);
	/**
	 * Register, RegisterPending and FindWindow each take an int array. That array is the one
	 * parameter through which the native side can hand an int back, since plain ints are passed by
	 * value.
	 */
	native public void Register(Object arg1, int arg2, int arg3, int [] arg4);
	native public void OnCreated(int arg1, IUnknown arg2);
	native public Object FindWindow(Variant arg1, Variant arg2, int arg3, int [] arg4, int arg5);
	native public int getCount();
	native public Object Item(Variant arg1);

	/** CLSID = {9BA05972-F6A8-11CF-A442-00A0C90A8F39} */
	public static final _Guid clsid = new _Guid(
		-1683990158, (short) -2392, (short) 4559, (byte) 164, (byte) 66, (byte) 0, (byte) 160, (byte) 201, (byte) 10, (byte) 143, (byte) 57
	);

}
