// Stand-in for the Microsoft Java VM COM bridge (com.ms.com.NoAutoScripting): a plain marker
// interface. Not the real COM runtime.
package com.ms.com;

public interface NoAutoScripting
{
}
