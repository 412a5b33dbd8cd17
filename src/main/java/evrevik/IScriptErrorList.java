/*
 * Declares a COM interface, derived from IUnknown, for reading the current script error and
 * stepping forward or back through a list of them.
 */
package evrevik;

import com.ms.com.IUnknown;
import com.ms.com._Guid;

public interface IScriptErrorList extends IUnknown
{
    /**
     * Identifier used to ask a COM object for this interface; it must not collide with another
     * interface's iid.
     */
    _Guid iid = new _Guid(-213446876, (short) 5629, (short) 4562, (byte) -69, (byte) 46, (byte) 0, (byte) -128,
            (byte) 95, (byte) -9, (byte) -17, (byte) -54);
    
    /**
     * The can-advance and can-retreat queries and several flags return int rather than boolean.
     */
    int getAlwaysShowLockState();
    
    int getDetailsPaneOpen();
    
    public void setDetailsPaneOpen(int pfDetailsPaneOpen);
    
    int getErrorCode();
    
    int canRetreatError();
    
    String getErrorUrl();
    
    int getErrorLine();
    
    int canAdvanceError();
    
    int getErrorChar();
    
    int getPerErrorDisplay();
    
    public void setPerErrorDisplay(int pfPerErrorDisplay);
    
    String getErrorMsg();
    
    void advanceError();
    
    void retreatError();
}
