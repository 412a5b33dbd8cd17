/*
 * Declares a COM collection of ISearch entries: a count, a default name, indexed lookup through
 * Item, and an enumerator returned as a plain IUnknown.
 */
package evrevik;

import com.ms.com.IUnknown;
import com.ms.com.Variant;
import com.ms.com._Guid;

public interface ISearches extends IUnknown
{
    _Guid iid = new _Guid(1204363938, (short) 15829, (short) 4562, (byte) -65, (byte) -117, (byte) 0, (byte) -64,
            (byte) 79, (byte) -71, (byte) 54, (byte) 97);
    
    IUnknown _NewEnum();
    
    String getDefault();
    
    int getCount();
    
    /**
     * index is a Variant, so the caller chooses what kind of value identifies the entry.
     */
    ISearch Item(Variant index);
}
