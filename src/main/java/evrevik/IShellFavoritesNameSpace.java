/*
 * Declares a COM interface for a favorites tree. Its commands act on the current selection
 * (moving, subscribing, context-menu commands) or set up folders and the root, reset sorting, and
 * import or export.
 */
package evrevik;

import com.ms.com.IUnknown;
import com.ms.com._Guid;

public interface IShellFavoritesNameSpace extends IUnknown
{
    _Guid iid = new _Guid(1427335172, (short) -19746, (short) 4561, (byte) -71, (byte) -14, (byte) 0, (byte) -96,
            (byte) -55, (byte) -117, (byte) -59, (byte) 71);
    
    void NewFolder();
    
    void MoveSelectionDown();
    
    void Synchronize();
    
    /**
     * Only the two subscription calls return a boolean; the other commands return nothing.
     */
    boolean CreateSubscriptionForSelection();
    
    void MoveSelectionTo();
    
    boolean getFOfflinePackInstalled();
    
    void ResetSort();
    
    void Import();
    
    void InvokeContextMenuCommand(String strCommand);
    
    void Export();
    
    void SetRoot(String bstrFullPath);
    
    void MoveSelectionUp();
    
    boolean DeleteSubscriptionForSelection();
}
