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
	
	private int iconIndex = 0;

	/**
	 * Registers for three property events and applies two of them at once, so the colour reflects
	 * current settings before any change event arrives. Any exception is logged and leaves the
	 * button partly configured.
	 */
	public ActionButton(String str, ImageIcon icon, String tip){
		super(str, icon);
		try {
			PropertySystem.getBool(9);
			PropertySystem.addPropertyListener(26, this);	
			PropertySystem.addPropertyListener(21, this);	
			PropertySystem.addPropertyListener(7, this);	
			// The handler reads the value from PropertySystem rather than newValue, so null is
			// fine here.
			this.propertyChanged(26, null);	
			this.propertyChanged(21, null);	
			setToolTipText(tip);

			// default setup
			setBorderPainted(false);
			setFocusPainted(false);
			setFont((Font)UIManager.getDefaults().get("Button.font"));
			setOpaque(false);
			setContentAreaFilled(false);
			setHorizontalAlignment(4);
			setHorizontalAlignment(10);
			setMargin(insets);
			actAsLink(true);
		}catch (Exception e){
			LogSystem.log(1, e);
		}
	}
	
	public void setIcon(ImageIcon icon){
		super.setIcon(icon);
	}

	/**
	 * Unregisters the same three properties added in the constructor. Every failure is swallowed.
	 */
	public void finalize(){
		try{
			PropertySystem.removePropertyListener(26, this);	
			PropertySystem.removePropertyListener(21, this);	
			PropertySystem.removePropertyListener(7, this);	
			super.finalize();
		}catch(Throwable e){}
	}

	public void propertyChanged(int property, Object newValue){
		if((property == 26)){
			this.setForeground((Color)PropertySystem.get(26));
		}else if(property == 21){
			// Reloads only for a positive iconIndex. At the initial 0, the constructor's icon is
			// kept.
			if(iconIndex > 0)
				setIcon(ImageSystem.getImageIcon(this, iconIndex));
		}else if(property == 7){
			setFont((Font)UIManager.getDefaults().get("Button.font"));
		}
	}

}
