// Stand-in for the Microsoft Java VM COM bridge (com.ms.com.ConnectionPointCookie): connects an
// event sink to a source object's events. The only sources are the stand-in controls of
// com.ms.activeX (ControlObject), which then call the sink's methods of the given event interface.
// Not the real COM runtime.
package com.ms.com;

import com.ms.activeX.ControlObject;

public class ConnectionPointCookie
{
	public ConnectionPointCookie(Object source, Object sink, Class eventInterface)
	{
		ControlObject control = ControlObject.of(source);

		if (control == null)
			throw new IllegalArgumentException("object has no connection point for " + eventInterface.getName());
		control.advise(sink, eventInterface);
	}
}
