/*
 * Declares a COM event interface whose one callback reports a selection as ints and strings, plus
 * a fixed GUID constant named iid.
 */
package evrevik;

import com.ms.com.IUnknown;
import com.ms.com._Guid;

public interface _ShellFavoritesNameSpaceEvents
	extends IUnknown
{
	public static final _Guid iid = new _Guid(0x55136806, (short)0xB2DE, (short)0x11D1, (byte)0xB9, (byte)0xF2, (byte)0x00, (byte)0xA0, (byte)0xC9, (byte)0x8B, (byte)0xC5, (byte)0x47);


	void FavoritesSelectionChange(int cItems, int hItem, String strName, String strUrl, int cVisits, String strDate, int nType);

}
