// Stand-in for the Microsoft Java VM ActiveX host (com.ms.activeX.ActiveXComponent): an AWT
// panel that shows a stand-in control (ControlObject) and hands out the control's object. Not
// the real ActiveX host.
package com.ms.activeX;

import java.awt.BorderLayout;
import java.awt.Panel;

public class ActiveXComponent extends Panel
{
	ControlObject control;

	public ActiveXComponent()
	{
		super(new BorderLayout());
	}

	public Object getObject()
	{
		return (control == null) ? null : control.getObject();
	}
}
