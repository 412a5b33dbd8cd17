// Stand-in for the Microsoft Java VM ActiveX host (com.ms.activeX.ActiveXControl): creates the
// stand-in control registered for a CLSID (see ControlObject), shows it, and calls enableEvents()
// once, when the component is first added to a shown container. Not the real ActiveX host.
package com.ms.activeX;

import java.awt.BorderLayout;

public class ActiveXControl extends ActiveXComponent
{
	private boolean eventsEnabled = false;

	public void createControl(String clsid)
	{
		control = ControlObject.create(clsid);
		add(control.getView(), BorderLayout.CENTER);
	}

	/**
	 * Subclasses override this to connect their event sinks to the control's object.
	 */
	public void enableEvents()
	{
	}

	public void addNotify()
	{
		super.addNotify();

		if (!eventsEnabled)
		{
			eventsEnabled = true;
			enableEvents();
		}
	}
}
