package evrevik;

import com.ms.com.IUnknown;
import com.ms.com._Guid;

public interface DShellWindowsEvents extends IUnknown
{
    public static final _Guid iid = new _Guid(-29292832, (short)14746, (short)4560, (byte)'\u00a4', (byte)'\u008c', (byte)'\u0000', (byte)'\u00a0', (byte)'\u00c9', (byte)'\n', (byte)'\u008f', (byte)'\u0039');

    public abstract void WindowRegistered(int i);

    public abstract void WindowRevoked(int i);
}
