/*
 * Declares a COM event interface with two callbacks, one taking an int and one taking nothing,
 * plus a fixed GUID constant named iid.
 */
package evrevik;

import com.ms.com.IUnknown;
import com.ms.com._Guid;

public interface _SearchAssistantEvents
	extends IUnknown
{
	public static final _Guid iid = new _Guid(0x1611FDDA, (short)0x445B, (short)0x11D2, (byte)0x85, (byte)0xDE, (byte)0x00, (byte)0xC0, (byte)0x4F, (byte)0xA3, (byte)0x5C, (byte)0x89);


	void OnNextMenuSelect(int iItem);

	void OnNewSearch();

}
