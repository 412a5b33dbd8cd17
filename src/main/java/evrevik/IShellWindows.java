/*
 * Declares a COM collection of windows. Register and RegisterPending take an int[] plCookie that
 * the implementation can write into, and OnCreated, OnNavigate, OnActivated and Revoke each take
 * an int Cookie. getCount, Item and _NewEnum read the collection.
 */
package evrevik;

import com.ms.com.IUnknown;
import com.ms.com.Variant;
import com.ms.com._Guid;

public interface IShellWindows extends IUnknown
{
    _Guid iid = new _Guid(-2050266880, (short) 19861, (short) 4559, (byte) -106, (byte) 12, (byte) 0, (byte) -128,
            (byte) -57, (byte) -12, (byte) -18, (byte) -123);
    
    int getCount();
    
    Object Item(Variant index);
    
    void Revoke(int Cookie);
    
    /**
     * ppid is likewise an int array the implementation can write into, and the found window comes
     * back as a plain Object.
     */
    Object FindWindow(Variant SearchVt,
            Variant RootVt,
            int Type,
            int[] ppid,
            int Options);
    
    void OnActivated(int Cookie,
            boolean fActive);
    
    void ProcessAttachDetach(boolean fAttach);
    
    void RegisterPending(int lThreadId,
            Variant pvarLoc,
            Variant pvarRoot,
            int ClassType,
            int[] plCookie);
    
    void OnCreated(int Cookie,
            IUnknown punk);
    
    void OnNavigate(int Cookie,
            Variant pvarLoc);
    
    IUnknown _NewEnum();
    
    void Register(Object Disp,
            int HWND,
            int Type,
            int[] plCookie);
}
