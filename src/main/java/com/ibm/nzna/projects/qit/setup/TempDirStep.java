package com.ibm.nzna.projects.qit.setup;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertyListener;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.wizard.WizardStep;

import java.awt.Dimension;
import java.io.File;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

// -----------------------------------------------------------------------------------------------
// ---------- CLASS: TempDirStep  ----------
/**
 * Sets the temp directory.<br>
 */
public class TempDirStep extends WizardStep implements Runnable, AppConst, PropertyListener {
	// ---------- Private Instance Variables ----------
	private JLabel st_ENTERTEMPDIR = null;
	private JTextField ef_TEMPDIR = null;

	// ----------------------- PUBLIC METHODS BELOW -----------------------

	// ---------- Public Method: TempDirStep ----------
	public TempDirStep() {
		st_ENTERTEMPDIR = new JLabel("");
		ef_TEMPDIR = new JTextField("");
		st_ENTERTEMPDIR.setVerticalAlignment(SwingConstants.TOP);
		setText();	// Translate the string
		PropertySystem.addPropertyListener(PropertySystem.PROPERTY_LANGUAGE, this);
		this.setLayout(null);
		this.add(st_ENTERTEMPDIR);
		this.add(ef_TEMPDIR);
	}

	// ---------- Public Method: refreshInfo ----------
	public void refreshInfo() {
		// Each call queues run() on the event thread, which overwrites anything already typed in
		// the field.
		SwingUtilities.invokeLater(this);
	}

	// ---------- Public Method: doLayout ----------
	public void doLayout() {
		Dimension size = this.getSize();
        int textHeight = GUISystem.getRowHeight();
        // The label takes the top five rows and the field sits on the sixth, e.g. rows of 16 put
        // the field at y = 96.
        st_ENTERTEMPDIR.setBounds(0, 0, size.width, 5 * textHeight);
        ef_TEMPDIR.setBounds(10, 6 * textHeight, size.width - 20, textHeight);
	}

	// ---------- Public Method: saveInfo ----------
	public boolean saveInfo() {
		boolean rc = false;
		String tempDir = ef_TEMPDIR.getText();
		File tempDirFile = new File(tempDir);
		if(! tempDirFile.exists()) {
			// A missing directory is created only if the user accepts the prompt; declining
			// returns false and saves nothing.
			if(GUISystem.printBox(STR_QUESTION, STR_DIRECTORY_DOES_NOT_EXIST_CREATE)) {
				rc = tempDirFile.mkdirs();
			}
		} else {
			rc = true;	// Just continue on
		}
		// Property 30 is written only when the directory existed or was created at the user's request.
		if(rc) {
			// Now put the properties
			PropertySystem.put(PropertySystem.PROPERTY_TEMP_DIR, tempDir);
		}
		return rc;
	}

	// ---------- Public Method: close ----------
	public void close() {
	}

	// ---------- Public Method: propertyChanged ----------
	public void propertyChanged(int property, Object value) {
		switch(property) {
			case PropertySystem.PROPERTY_LANGUAGE:
				setText();
				break;
		}
	}

	// ----------------------- PRIVATE METHODS BELOW -----------------------

	// ---------- Private Method: setText ----------
	private void setText() {
		// Now translate the strings here
    	st_ENTERTEMPDIR.setText(Str.getStr(STR_ENTER_TEMP_DIR));
	}

	// ---------- Public Method: getTitle ----------
	public String getTitle() {
		return Str.getStr(STR_SETUP_TEMP_DIR_TITLE);
	}

	// ---------- Public Method: run ----------
	public void run() {
		String homeDir = PropertySystem.getString(PropertySystem.PROPERTY_HOMEDIR);
		// The default is the home directory property plus "temp_data", e.g. "/opt/app" gives
		// "/opt/app/temp_data".
		ef_TEMPDIR.setText(homeDir + File.separator + "temp_data");
		ef_TEMPDIR.requestFocus();
		this.invalidate();
	}

}

// ------------------- End TempDirStep -------------------
