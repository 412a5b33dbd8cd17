/*
 * A link-style button with a tooltip that keeps its foreground colour, icon and font in step with
 * application properties. The constructor registers it with PropertySystem for three properties
 * and calls propertyChanged itself for the colour and the skin, so the current values apply at
 * once. finalize undoes the registrations.
 */
package com.ibm.nzna.projects.qit.gui;

import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.PropertyListener;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.UIManager;

/** The action button that appears in the header panel
*/

public class ActionButton extends DButton implements PropertyListener {
	
	private static final Insets insets = new Insets(2, 2, 2, 2);
	
	/**
	 * Image index passed to ImageSystem on a skin change. Only a positive value reloads the icon,
	 * so at 0 a skin change leaves the icon alone.
	 */
	private int iconIndex = 0;

	public ActionButton(String str, ImageIcon icon, String tip){
		super(str, icon);
		try {
			PropertySystem.getBool(PropertySystem.PROPERTY_SHOWSKIN);
			PropertySystem.addPropertyListener(PropertySystem.PROPERTY_ACTIONBUTTONCOLOR, this);	
			PropertySystem.addPropertyListener(PropertySystem.PROPERTY_SKINNAME, this);	
			PropertySystem.addPropertyListener(PropertySystem.PROPERTY_BUTTONFONT, this);	
			// The current values are applied by hand because no change event has arrived yet; the
			// font is set directly below rather than through propertyChanged.
			this.propertyChanged(PropertySystem.PROPERTY_ACTIONBUTTONCOLOR, null);	
			this.propertyChanged(PropertySystem.PROPERTY_SKINNAME, null);	
			setToolTipText(tip);

			// default setup
			setBorderPainted(false);
			setFocusPainted(false);
			setFont((Font)UIManager.getDefaults().get("Button.font"));
			setOpaque(false);
			setContentAreaFilled(false);
			setHorizontalAlignment(4);
			// Only this later alignment call stays in effect.
			setHorizontalAlignment(10);
			setMargin(insets);
			actAsLink(true);
		}catch (Exception e){
			// Any failure is logged, and the button keeps whatever setup finished before it.
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}
	}
	
	public void setIcon(ImageIcon icon){
		super.setIcon(icon);
	}

	public void finalize(){
		try{
			// Drops all three registrations made in the constructor. Any Throwable, including one
			// from the superclass finalizer, is ignored.
			PropertySystem.removePropertyListener(PropertySystem.PROPERTY_ACTIONBUTTONCOLOR, this);	
			PropertySystem.removePropertyListener(PropertySystem.PROPERTY_SKINNAME, this);	
			PropertySystem.removePropertyListener(PropertySystem.PROPERTY_BUTTONFONT, this);	
			super.finalize();
		}catch(Throwable e){}
	}

	public void propertyChanged(int property, Object newValue){
		if((property == PropertySystem.PROPERTY_ACTIONBUTTONCOLOR)){
			// The colour is read from PropertySystem rather than from newValue, which is why the
			// constructor can pass null.
			this.setForeground((Color)PropertySystem.get(PropertySystem.PROPERTY_ACTIONBUTTONCOLOR));
		}else if(property == PropertySystem.PROPERTY_SKINNAME){
			if(iconIndex > 0)
				setIcon(ImageSystem.getImageIcon(this, iconIndex));
		}else if(property == PropertySystem.PROPERTY_BUTTONFONT){
			setFont((Font)UIManager.getDefaults().get("Button.font"));
		}
	}

}
