/*
 * A warranty picker made of a text field and a button, looking records up in a copy of the
 * warranty type list. A background thread named THREAD_SEARCH polls the field. When the typed text
 * has stopped changing and differs from the last search, it runs a prefix lookup on the Swing
 * event thread, shows the result and starts a THREAD_FIRE_EVENT thread to notify listeners.
 * Pressing Enter also runs a prefix lookup, and the button opens SelectWarrantyDlg to choose from
 * the full list. Any lookup with several matches opens a selection dialog, and stop() ends the
 * polling loop.
 */
package com.ibm.nzna.projects.qit.gui;

import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.quest.type.TypeWarrantyRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DataLengths;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class WarrantyEntryPanel extends JPanel implements ActionListener, Runnable, AppConst, ProductConst, DataLengths {
	/**
	 * Thread names; run() reads the current thread's name to decide which job that thread
	 * performs.
	 */
	private static final String THREAD_SEARCH = "SE";
	private static final String THREAD_FIRE_EVENT = "FE";
	private JTextField ef_WARR = new JTextField();
	private DButton pb_SELECTWARR = null;
	private Vector listeners = new Vector(1);
	/**
	 * Text last searched or displayed; the poller skips text equal to it, and refreshWarrantyField
	 * uses its length as the start of the highlighted auto-completed tail.
	 */
	private String lastWarrantySearch = "";
	private boolean inSearch = false;
	private Vector warrantyVec = null;
	private TypeWarrantyRec warrantyRec = null;
	private boolean showFullName = true;
	/**
	 * Volatile so that stop(), called from another thread, is seen by the polling loop.
	 */
	private volatile boolean continueThread = true;
	private String curTempWarranty = null;
	private boolean showManagerOnly = false;

	public WarrantyEntryPanel() {
		init();
	}

	private void init() {
		createControls();

		warrantyVec = (Vector)TypeList.getInstance().getTypeList(TypeList.TYPE_WARRANTY).clone();
		// The polling thread starts as soon as the panel is built and runs until stop() is called.
		new Thread(this, THREAD_SEARCH).start();
	}

	private void createControls() {
		setLayout(null);
		// set warranty field
		pb_SELECTWARR = new DButton(ImageSystem.getImageIcon(this, ImageSystem.SMALL_PERSONEL));
		pb_SELECTWARR.setFocusPainted(false);
		pb_SELECTWARR.setBorderPainted(false);
		pb_SELECTWARR.setBackground(Color.white);
		pb_SELECTWARR.addActionListener(this);
		ef_WARR.addActionListener(this);
		this.setLayout(new BorderLayout());
		this.add(ef_WARR, BorderLayout.CENTER);
		this.add(pb_SELECTWARR, BorderLayout.EAST);
	}

	public String getText() {
		return ef_WARR.getText();
	}

	public void setText(String text) {
		// Non-empty text is matched exactly, not by prefix; empty text only clears the field, and
		// warrantyRec is then cleared later by the poller.
		if (text != null && text.length() > 0) {
			curTempWarranty = text;
			warrantyRec = findWarranty(text, true);
			refreshWarrantyField();
		} // if
		else {
			ef_WARR.setText("");
		} // else
	}
	
	public void setShowFullName(boolean showFullName) {
		this.showFullName = showFullName;
		refreshWarrantyField();
	}

	public boolean getShowFullName() {
		return showFullName;
	}

	public void run() {
		String operation = Thread.currentThread().getName();
		if (operation.equals(THREAD_SEARCH)) {
			search();
		} // if
		else if (operation.equals(THREAD_FIRE_EVENT)) {
			fireEvent();
		} // if
	} // run()

	private void search() {
		String curWarranty = null;
		String curWarranty1 = null;

		while (continueThread) {
			// Polls every 1.5 seconds, ignoring any exception thrown while sleeping.
			try {Thread.sleep(1500);} catch(Exception e) {}
			curWarranty = ef_WARR.getText();
			if (curWarranty != null && curWarranty.length() > 0 && lastWarrantySearch != null) {
				try {Thread.sleep(300);} catch(Exception e) {} // wait a little bit more to see if user is still typing.
				curWarranty1 = ef_WARR.getText();
				final String firstText = curWarranty;
				final String secondText = curWarranty1;
				// The field and warrantyRec are read and written on the event thread, and
				// invokeAndWait blocks the poller until that work, including any selection dialog,
				// has finished.
				runOnEventThread(new Runnable() {
					public void run() {
						// Searches only when the text was unchanged across the 300 ms recheck and
						// is new. Because refreshWarrantyField records the displayed full name in
						// lastWarrantySearch, an auto-filled name does not trigger another search.
						if (secondText.equals(firstText) && !secondText.equals(lastWarrantySearch)) {
							lastWarrantySearch = secondText;
							warrantyRec = findWarranty(secondText);
							refreshWarrantyField();
	
							if (warrantyRec != null) {
								// Listeners are called on a new thread rather than on the event
								// thread.
								new Thread(WarrantyEntryPanel.this, THREAD_FIRE_EVENT).start();
							} // if
						} // if
					}
				});
			} // if
			else {
				runOnEventThread(new Runnable() {
					public void run() {
						// only if the field is still empty, not filled in the meantime
						if (ef_WARR.getText().length() == 0) {
							warrantyRec = null;
						}
					}
				});
			} // else
		} // while
	} // search()

	private static void runOnEventThread(Runnable r) {
		try {
			// Failures, including interruption, are logged and swallowed, so the polling loop
			// keeps running.
			SwingUtilities.invokeAndWait(r);
		} catch(Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}
	} // runOnEventThread()

	private TypeWarrantyRec findWarranty(String warranty) {
		return findWarranty(warranty, false);
	} // findWarranty()

	/**
	 * Compares the upper-cased text against each record's upper-cased toString(), either by
	 * equality or by prefix. A null text or list, or no match, returns null, and one match returns
	 * that record.
	 */
	private TypeWarrantyRec findWarranty(String warranty, boolean exactMatch) {
		TypeWarrantyRec retRec = null;

		if (warranty != null && warrantyVec != null) {
			int length = warrantyVec.size();
			TypeWarrantyRec compareWarrantyRec = null;
			Vector foundVec = new Vector(1, 10);

			warranty = warranty.toUpperCase();

			for (int i = 0; i < length; i++) {
				compareWarrantyRec = (TypeWarrantyRec)warrantyVec.elementAt(i);
				if (compareWarrantyRec != null) {
					if (exactMatch) {
						if (compareWarrantyRec.toString().toUpperCase().equals(warranty)) {
							foundVec.addElement(compareWarrantyRec);
						} // if
					} // if
					else {
						if (compareWarrantyRec.toString().toUpperCase().startsWith(warranty)) {
							foundVec.addElement(compareWarrantyRec);
						} // if
					} // else

				} // if
			} // for
			foundVec.trimToSize();
			// For example, "ab" matching "ABC" and "ABD" opens SelectWarrantyDlg; its first chosen
			// record (or null if none) becomes warrantyRec, and the field is refreshed here as
			// well as being returned.
			if (foundVec.size() > 1) { // found many.
				Vector vec = null;
				compareWarrantyRec = null;
				vec = (new SelectWarrantyDlg(GUISystem.getParentFrame(this), foundVec, false)).getResult();
				if (vec != null && vec.size() > 0) {
					compareWarrantyRec = (TypeWarrantyRec)vec.elementAt(0);
				} // if
				warrantyRec = compareWarrantyRec;
				retRec = compareWarrantyRec;
				refreshWarrantyField();
			} // if
			else if (foundVec.size() == 1) {// found exact one
				retRec = (TypeWarrantyRec)foundVec.elementAt(0);
			} // else if
		} // if
		return retRec;
	} // findWarranty()

	/**
	 * With a record, shows its full name when showFullName is set and highlights the
	 * auto-completed part. For example, typed "AB" and record "ABC123" selects characters 2 to 6;
	 * without a record, the field is cleared.
	 */
	private void refreshWarrantyField() {
		if (warrantyRec != null) {
			if (showFullName) {
				ef_WARR.setText(warrantyRec.toString());
			} // if
			try {
				ef_WARR.setSelectionStart(lastWarrantySearch.length());
				ef_WARR.setSelectionEnd(ef_WARR.getText().length());
			} catch(Exception e) {}
			// Recorded so the poller treats the displayed text as already searched.
			lastWarrantySearch = ef_WARR.getText();
		} // if
		else {
			ef_WARR.setText("");
		} // else
	} // refreshWarrantyField()

	/**
	 * Sends whatever warrantyRec holds when this thread runs, which may differ from the record
	 * that started the thread.
	 */
	private void fireEvent() {
		int size = listeners.size();
		for (int i = 0; i < size; i++) {
			((WarrantyEntryPanelListener)listeners.elementAt(i)).warrantySelected(warrantyRec);
		} // for
	} // fireEvent()

	public void actionPerformed(ActionEvent e) {
		try {
			// The button path keeps the previous record if nothing is chosen in the dialog; the
			// Enter path replaces it with the prefix lookup's result, which may be null.
			if (e.getSource() instanceof DButton) {
				DButton button = (DButton)e.getSource();
				if (pb_SELECTWARR == button) {
					Vector vec = null;
					vec = (new SelectWarrantyDlg(GUISystem.getParentFrame(this), false)).getResult();
					if (vec != null && vec.size() > 0) {
						warrantyRec = (TypeWarrantyRec)vec.elementAt(0);
					} // if
					refreshWarrantyField();
				} // if
			} // if
			else if (e.getSource() instanceof JTextField) {
				String text = ef_WARR.getText();
				warrantyRec = findWarranty(text);
				refreshWarrantyField();
			} // else if
		} // try
		catch(Exception ex) {
			LogSystem.log(LogSystem.LOG_ALWAYS, ex);
		} // catch
	} // actionPerformed()

	/**
	 * The loop exits only after its current sleep ends.
	 */
	public void stop() {
		continueThread = false;
	} // stop()

	public String getName() {
		String retStr = null;
		if (warrantyRec != null) {
			retStr = warrantyRec.toString();
		} // if
		return retStr;
	} // getName()

	public TypeWarrantyRec getWarrantyRec() {
		// Lazily runs a prefix lookup on the current text, which can open a selection dialog when
		// several records match.
		if (warrantyRec == null) {
			warrantyRec = findWarranty(ef_WARR.getText());
		} // if
		return warrantyRec;
	} // getWarrantyRec


	public TypeWarrantyRec getWarrantyRecNoLookup() {
		return warrantyRec;
	} // getWarrantyRecNoLookup()

	public String getDescript() {
		String retStr = null;
		if (warrantyRec != null) {
			retStr = warrantyRec.toString();
		} // if
		return retStr;
	} // getDescript()

	public void requestFocus() {
		ef_WARR.requestFocus();
	} // requestFocus()

	/**
	 * Passes the enabled state to both child controls as well as the panel itself.
	 */
	public void setEnabled(boolean enable) {
		ef_WARR.setEnabled(enable);
		pb_SELECTWARR.setEnabled(enable);

		super.setEnabled(enable);
	} // setEnabled()

	public void addWarrantyEntryPanelListener(WarrantyEntryPanelListener listener) {
		listeners.addElement(listener);
	} // addWarrantyEntryPanelListener()

	public void removeWarrantyEntryPanelListener(WarrantyEntryPanelListener listener) {
		listeners.removeElement(listener);
	} // removeWarrantyEntryPanelListener()

} // WarrantyEntryPanel
