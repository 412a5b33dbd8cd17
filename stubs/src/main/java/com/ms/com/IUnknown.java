// Stand-in for the Microsoft Java VM COM bridge (com.ms.com.IUnknown): a plain marker
// interface, as the evrevik COM wrappers use it. Not the real COM runtime.
package com.ms.com;

public interface IUnknown
{
}
