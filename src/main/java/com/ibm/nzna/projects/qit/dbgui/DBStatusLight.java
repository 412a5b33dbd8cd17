package com.ibm.nzna.projects.qit.dbgui;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.PropertyListener;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.shared.db.Database;
import com.ibm.nzna.shared.db.DatabaseStatusListener;
import com.ibm.nzna.shared.db.DatabaseSystem;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * This is the icon that tells a user the status of the database connection.
 * For every database status update the parent window's status bar is filled
 * in with the "pulse taken" text, or cleared.
 *
 */
public class DBStatusLight extends JComponent
	implements PropertyListener, AppConst, DatabaseStatusListener {

	private AppDefaultWin	parentWin	= null;
	/**
	 * Starts at 4, which uses refreshIcon's default icon and tooltip until database 1 is seen as
	 * connected.
	 */
	private int					status		= 4;
	private ImageIcon    	currentImage = null;

	public DBStatusLight() {
		DatabaseSystem.addStatusListener(this);
		if (DatabaseSystem.isDatabaseConnected(1)) {
			status = 2;
		}
		refreshIcon();
	}

	/**
	 * This is the call-back for the status change.  We change the status
	 * indicator and add a string to the parent status bar.
	 *
	 * @param statusType This is the type of the status change.
	 * @param database This is the database that is affected.
	 */
	public void databaseStatusChange(int statusType, Database database) {
		// Only the primary connection of database 1 changes the light. The status bar text still
		// follows every database's events: type 1 shows the text with the database name, and any
		// other type clears it.
		if (database.getDatabaseId() == 1 &&
			!database.getSecondaryConnection()) {
			status = statusType;
			refreshIcon();
		}
		switch (statusType) {
			case 1:
				setStatus(
					Str.getStr(STR_CONNECTING_DATABASE) + " " +
					database.getName());
			break;
			default:
				setStatus(null);
		}
	}

	private void setStatus(String status) {
		// The parent window is looked up until one is found, then kept. Without one, no status
		// text is shown.
		if (parentWin == null) {
			parentWin = GUISystem.getParentDefWin(this);
		}
		if (parentWin != null) {
			parentWin.setStatus(status);
		}
	}

	/**
	 * This is the call-back for a property change.  Any change refreshes the
	 * database indicator icon.
	 *
	 * @param property The property that changed.
	 * @param newValue The new value.
	 */
	public void propertyChanged(int property, Object newValue) {
		refreshIcon();
	}

	private void refreshIcon() {
		switch (status) {
			case 1:
				currentImage = ImageSystem.getImageIcon(
					this, ImageSystem.CONNECTING);
				setToolTipText(Str.getStr(STR_CONNECTING));
			break;
			case 2:
				currentImage = ImageSystem.getImageIcon(
					this, ImageSystem.CONNECTED);
				setToolTipText(Str.getStr(STR_CONNECTED));
			break;
			default:
				setToolTipText(Str.getStr(STR_DISCONNECTED));
				currentImage = ImageSystem.getImageIcon(
					this, ImageSystem.DISCONNECTED);
		}
		// the light is drawn again with the new icon
		repaint();
	}

	public void paintComponent(Graphics g) {
		Dimension	size = getSize();

		size.width--;
		size.height--;

		// The icon is drawn unscaled at a fixed 2px offset.
		g.drawImage(currentImage.getImage(), 2, 2, this);
	}
}
