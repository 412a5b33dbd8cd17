/*
 * Lets the user choose a Swing look and feel and toggle MDI and anti-aliasing inside a wizard
 * step. setText fills the list with translated names plus a fixed Slick Metal entry, then calls
 * refreshData. refreshData selects the entry matching the stored look-and-feel class name and
 * loads both check boxes. saveInfo maps the selected name back to a class name and applies it
 * through GUISystem only when it differs from the stored one.
 */
package com.ibm.nzna.projects.qit.app.appProp;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.wizard.WizardStep;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingConstants;

/**
 * Look and Feel Set Properties
 */
public class LookFeelPage extends WizardStep implements ActionListener, AppConst {
	private JLabel st_LANDF = null;

	private JList lb_LANDF = null;
	private JCheckBox ck_MDI = null;
	private JCheckBox ck_ANTIALIAS = null;

	public LookFeelPage() {
		st_LANDF = new JLabel();
		lb_LANDF = new JList();
		ck_MDI = new JCheckBox();
		ck_ANTIALIAS = new JCheckBox();

		// init the fields
		st_LANDF.setVerticalAlignment(SwingConstants.TOP);
		lb_LANDF.setBorder(GUISystem.loweredBorder);
		// Only the anti-alias box has a listener, used to warn when it is turned on.
		ck_ANTIALIAS.addActionListener(this);

		// add
		setLayout(null);
		add(st_LANDF);
		add(lb_LANDF);
		add(ck_MDI);
		add(ck_ANTIALIAS);

		setText();
	}

	/** Set all the makeup text on the page
	 */
	public void setText() {
		Vector landfVec = new Vector(3, 1);
		landfVec.addElement(Str.getStr(STR_SOLARIS));
		landfVec.addElement(Str.getStr(STR_SWING));
		landfVec.addElement(Str.getStr(STR_WINDOWS));
		// Not translated, so saveInfo and refreshData match it by this literal text.
		landfVec.addElement("Slick Metal");

		st_LANDF.setText(Str.getStr(STR_LANDF_HELP));

		ck_MDI.setText(Str.getStr(STR_SHOWMDI));
		ck_ANTIALIAS.setText(Str.getStr(STR_ANTI_ALIAS));

		lb_LANDF.removeAll();
		lb_LANDF.setListData(landfVec);

		refreshData();
	}

	/** refresh the data in the controls
	 */
	private void refreshData() {
		try {
			String currentLF = PropertySystem.getString(PropertySystem.PROPERTY_LAF);

			// Matches by substring of the stored class name. For example,
			// javax.swing.plaf.metal.MetalLookAndFeel contains MetalLook and selects the Swing
			// entry; a name matching none of the checks leaves the list unselected.
			if(currentLF.indexOf("WindowsLook") >= 0) {
				lb_LANDF.setSelectedValue(Str.getStr(STR_WINDOWS), true);
			} else if(currentLF.indexOf("MacLook") >= 0) {
				lb_LANDF.setSelectedValue(Str.getStr(STR_MACINTOSH), true);
			} else if(currentLF.indexOf("MetalLook") >= 0) {
				lb_LANDF.setSelectedValue(Str.getStr(STR_SWING), true);
			} else if(currentLF.indexOf("Motif") >= 0) {
				lb_LANDF.setSelectedValue(Str.getStr(STR_SOLARIS), true);
			} else if(currentLF.indexOf("Slick Metal") >= 0) {
				lb_LANDF.setSelectedValue("Slick Metal", true);
			}
			// The check boxes are loaded even when no list entry matched; an exception on any read
			// skips the remaining lines and is logged.
			ck_MDI.setSelected(PropertySystem.getBool(PropertySystem.PROPERTY_MDI));
			ck_ANTIALIAS.setSelected(PropertySystem.getBool(PropertySystem.PROPERTY_ANTI_ALIAS));
		} catch(Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}
	}

	/**
	 * Layout the buttons and list
	 */
	public void doLayout() {
		Dimension size = getSize();
		int y = 5;

		super.doLayout();

		// Fixed stack: a 130 pixel help label, the list at y 135 and 150 high, then the two check
		// boxes at y 290 and y 313, each 21 high.
		st_LANDF.setBounds(5, y, size.width - 10, 130);
		y+= 130;

		lb_LANDF.setBounds(45, y, size.width - 90, 150);
		y+= 155;
		ck_MDI.setBounds(5, y, size.width - 10, 21);
		y+= 23;
		ck_ANTIALIAS.setBounds(5, y, size.width - 10, 21);
	}

	/** Save the info from the panel into the properties
	 */
	public boolean saveInfo() {
		String lookFeel = (String) lb_LANDF.getSelectedValue();

		try {
			String currentLF = PropertySystem.getString(PropertySystem.PROPERTY_LAF);
			boolean mdi = PropertySystem.getBool(PropertySystem.PROPERTY_MDI);

			if(lookFeel == null) {
				// no entry is selected, so the stored look and feel is kept
			} else if(lookFeel.equals(Str.getStr(STR_SWING)) && !currentLF.equals("javax.swing.plaf.metal.MetalLookAndFeel")) { // metal
				GUISystem.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
			} else if(lookFeel.equals(Str.getStr(STR_WINDOWS)) && !currentLF.equals("com.sun.java.swing.plaf.windows.WindowsLookAndFeel")) { // windows
				GUISystem.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
			} else if(lookFeel.equals(Str.getStr(STR_SOLARIS)) && !currentLF.equals("com.sun.java.swing.plaf.motif.MotifLookAndFeel")) { // motif
				GUISystem.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
			} else if(lookFeel.equals(Str.getStr(STR_MACINTOSH)) && !currentLF.equals("com.sun.java.swing.plaf.mac.MacLookAndFeel")) { // mac
				GUISystem.setLookAndFeel("com.sun.java.swing.plaf.mac.MacLookAndFeel");
			} else if(lookFeel.equals("Slick Metal") && !currentLF.equals("Slick Metal")) { // slick metal
				GUISystem.setLookAndFeel("Slick Metal");
			}

			// MDI is written only when it changed, while anti-aliasing below is written on every
			// save.
			if(mdi != ck_MDI.isSelected()) {
				PropertySystem.putBool(PropertySystem.PROPERTY_MDI, ck_MDI.isSelected());
			}

			PropertySystem.putBool(PropertySystem.PROPERTY_ANTI_ALIAS, ck_ANTIALIAS.isSelected());
		} catch(Exception e) {
		}

		// Returns true even if an exception stopped the save partway.
		return(true);
	}

	protected void free() {
	}

	public String getTitle() {
		return(Str.getStr(STR_LANDF_HELP_TITLE));
	}

	public void actionPerformed(ActionEvent e) {
		// The warning appears only when the box becomes checked, not when it is cleared.
		if(e.getSource() == ck_ANTIALIAS && ck_ANTIALIAS.isSelected()) {
			GUISystem.printBox(STR_INFO, STR_WARN_ANTI_ALIAS);
		}
	}
}
