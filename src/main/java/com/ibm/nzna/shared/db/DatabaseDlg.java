/*
 * A non-modal debug window that lists the open Database rows and the running SQLMethod rows in two
 * MultiList tables, each with a count label. It fills itself once from DatabaseSystem's active
 * lists and then stays current through the DatabaseSystemListener callbacks. Pressing Ok
 * unregisters the listener and disposes the dialog together with the hidden Frame created as its
 * owner.
 */
package com.ibm.nzna.shared.db;

import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.MultiList;
import com.ibm.nzna.shared.gui.MultiListRow;
import com.ibm.nzna.shared.util.FontUtil;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * Dialog Box to view the Database and SQL Method Log
 */
public class DatabaseDlg extends JDialog implements ActionListener, DatabaseSystemListener {

	private static final Color oddLinesColor = new Color(240, 240, 240);
	private static final FontUtil fontUtil  = new FontUtil();
	/**
	 * Six headings, one for each column 0 to 5 returned by Database.getColumnData; the first is
	 * blank because that column shows Connected or Disconnected and is set to width 20 below.
	 */
	private String[] databaseTitles = {"", "Name", "Server", "Port", "Busy", "Secondary"};
	private String[] methodTitles = {"Method Name", "Run Seconds"};

	private MultiList cnr_DATABASES = null;
	private MultiList cnr_METHODS = null;
	private JLabel st_DATABASES = null;
	private JLabel stt_DATABASES = null;
	private JLabel st_METHODS = null;
	private JLabel stt_METHODS = null;
	private DButton pb_OK = null;
	private Database selectedDatabase = null;
	private boolean disposed = false;

	public DatabaseDlg() {
		// A new, never-shown Frame is the owner, so the dialog needs no application window; false
		// makes it non-modal, so the constructor returns after setVisible.
		super(new Frame(), "Database Debug Window", false);
		Container contentPane = getContentPane();

		cnr_DATABASES = new MultiList(fontUtil);
		cnr_METHODS = new MultiList(fontUtil);
		st_DATABASES = new JLabel("Active Databases:");
		stt_DATABASES = new JLabel("0");
		st_METHODS = new JLabel("Active Methods:");
		stt_METHODS = new JLabel("0");
		pb_OK = new DButton("Ok");

		stt_DATABASES.setForeground(Color.blue);
		stt_METHODS.setForeground(Color.blue);

		cnr_DATABASES.setColumnHeadings(databaseTitles);
		cnr_METHODS.setColumnHeadings(methodTitles);
		cnr_DATABASES.setBackground(Color.white);
		cnr_DATABASES.setOddLinesColor(oddLinesColor);
		cnr_METHODS.setOddLinesColor(oddLinesColor);
		cnr_DATABASES.setColumnWidth(0, 20);

		// With no layout manager every component stays at zero size until doLayout sets its
		// bounds.
		contentPane.setLayout(null);

		contentPane.add(cnr_DATABASES);
		contentPane.add(st_DATABASES);
		contentPane.add(stt_DATABASES);
		contentPane.add(st_METHODS);
		contentPane.add(stt_METHODS);
		contentPane.add(cnr_METHODS);
		contentPane.add(pb_OK);

		// Registering before refreshData means a database or method added during the refresh still
		// reaches the tables through a callback.
		DatabaseSystem.addDatabaseSystemListener(this);
		pb_OK.addActionListener(this);

		setSize(400, 400);
		WinUtil.centerWindow(this);
		setVisible(true);
		refreshData();
	}

	/**
	 * Positions are fixed, using 18-pixel rows. At the initial 400 x 400 size: databases list at y
	 * 18, height 126; methods label at y 162; methods list at y 180, height 400 - 70 - 180 = 150;
	 * Ok button at y 345.
	 */
	public void doLayout() {
		Dimension size = getSize();
		int y = 0;
		int x = 0;
		int rowHeight = 18;	// Assume a rowheight of 18

		super.doLayout();

		st_DATABASES.setBounds(x, y, 150, rowHeight);
		stt_DATABASES.setBounds(x + 150, y, 50, rowHeight);
		y += rowHeight;

		cnr_DATABASES.setBounds(x, y, size.width - 13, rowHeight * 7);
		y += rowHeight * 8;

		st_METHODS.setBounds(x, y, 150, rowHeight);
		stt_METHODS.setBounds(x + 150, y, 50, rowHeight);
		y += rowHeight;

		cnr_METHODS.setBounds(x, y, size.width - 13, size.height - 70 - y);

		pb_OK.setBounds(x, size.height - 55, 70, 25);
	}

	/**
	 * Unregistering first stops further callbacks from updating components that are being
	 * disposed.
	 */
	public void actionPerformed(ActionEvent e) {
		DatabaseSystem.removeDatabaseSystemListener(this);
		setVisible(false);
		dispose();
		((Frame)getParent()).dispose();
	}

	/**
	 * When getActiveDatabases returns null nothing changes. Only the databases list is cleared
	 * before being refilled; active methods are appended to whatever the methods list already
	 * holds.
	 */
	private void refreshData() {
		Vector vec = DatabaseSystem.getActiveDatabases();
		if (vec != null) {
			cnr_DATABASES.removeAll();
			cnr_DATABASES.add(vec);
			stt_DATABASES.setText(new StringBuffer("").append(vec.size()).toString());
			cnr_METHODS.add(DatabaseSystem.getActiveMethods());
		}
	}

	/**
	 * The count is taken from the list itself; if getData fails, the label falls back to 0.
	 */
	public void methodAdded(Database database, SQLMethod method) {
		cnr_METHODS.add((MultiListRow)method);
		try {
			stt_METHODS.setText(new StringBuffer("").append(cnr_METHODS.getData().size()).toString());
		} catch (Exception e) {
			stt_METHODS.setText("0");
		}
		cnr_DATABASES.revalidate();
	}

	public void methodRemoved(Database database, SQLMethod method) {
		cnr_METHODS.remove(method);
		try {
			stt_METHODS.setText(new StringBuffer("").append(cnr_METHODS.getData().size()).toString());
		} catch (Exception e) {
			stt_METHODS.setText("0");
		}
		cnr_DATABASES.revalidate();
	}

	/**
	 * Unlike the method count, this count comes from DatabaseSystem's active vector, not from the
	 * rows in the table.
	 */
	public void databaseAdded(Database database) {
		cnr_DATABASES.add(database);
		stt_DATABASES.setText(new StringBuffer("").append(DatabaseSystem.getActiveDatabases().size()).toString());
	}

	public void databaseRemoved(Database database) {
		cnr_DATABASES.remove(database);
		stt_DATABASES.setText(new StringBuffer("").append(DatabaseSystem.getActiveDatabases().size()).toString());
	}

	/**
	 * The flag is set before super.dispose, so the nested call that comes back from disposing the
	 * owner Frame returns at once instead of repeating the work.
	 */
	public void dispose() {
		if (disposed) return;	// the owner's dispose() disposes this dialog again
		disposed = true;
		super.dispose();
		((Frame)getParent()).dispose();
	}

}
