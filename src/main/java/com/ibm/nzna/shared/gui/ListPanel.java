package com.ibm.nzna.shared.gui;

import java.awt.Color;

/**
 * A panel which lays out its children one below the other at the full
 * panel width, so its good for listbox displays.
 */

public class ListPanel
        extends DPanel
{

public ListPanel()
{
	super();

	setLayout(new ListLayoutMgr());
        setBackground(Color.white);
}
/**
 * This throws ClassCastException if the layout has been replaced. The new padding is applied at
 * the next layout pass.
 */
public void setPadding(int padding)
{
        ((ListLayoutMgr)getLayout()).setPadding(padding);
}

}
