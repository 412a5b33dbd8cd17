package evrevik;

import com.ms.com.IUnknown;
import com.ms.com.NoAutoScripting;
import com.ms.com._Guid;

public class CScriptErrorList implements IUnknown, NoAutoScripting, IScriptErrorList
{
    public static final _Guid clsid = new _Guid(-271576320, (short)5647, (short)4562, (byte)'\u00bb', (byte)'\u002e', (byte)'\u0000', (byte)'\u0080', (byte)'\u005f', (byte)'\u00f7', (byte)'\u00ef', (byte)'\u00ca');

    public native int canAdvanceError();

    public native void advanceError();

    public native int canRetreatError();

    public native void retreatError();

    public native int getDetailsPaneOpen();

    public native void setDetailsPaneOpen(int newVal);

    public native int getPerErrorDisplay();

    public native void setPerErrorDisplay(int newVal);

    public native int getAlwaysShowLockState();

    public native String getErrorUrl();

    public native int getErrorLine();

    public native int getErrorChar();

    public native int getErrorCode();

    public native String getErrorMsg();
}
