package com.ibm.nzna.projects.qit.gui;

import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.quest.type.TypeOfferingRec;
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

/**
 * OfferingEntryPanel - enter or select an offering
 */

public class OfferingEntryPanel extends JPanel  implements ActionListener, Runnable, AppConst, ProductConst, DataLengths {

	private static final String THREAD_SEARCH = "SE";
	private static final String THREAD_FIRE_EVENT = "FE";

	private JTextField ef_OFFER = new JTextField();
	private DButton pb_SELECTOFFER = null;
	private Vector listeners = new Vector(1);
	private String lastOfferingSearch = "";
	private boolean inSearch = false;
	private Vector offeringVec = null;
	private TypeOfferingRec offeringRec = null;

	private boolean showFullName = true;

	private volatile boolean continueThread = true;
	private String curTempOffering = null;
	private boolean showManagerOnly = false;

	/**
	 * Constructor.
	 */
	public OfferingEntryPanel() {
		super();
		init();
	}


	/**
	 * Initializes this panel
	 */
	private void init() {
		createControls();
		if(TypeList.getInstance().getTypeList(TypeList.TYPE_OFFERING) != null) {
			// Works on a snapshot of type list 24. If that list is null, every lookup returns
			// null.
			offeringVec = (Vector)(TypeList.getInstance().getTypeList(TypeList.TYPE_OFFERING)).clone();
		}
		(new Thread(this, THREAD_SEARCH)).start();
	}

	/**
	 * Creates and sets up all the visual controls in this panel
	 */
	private void createControls() {
		setLayout(null);
		pb_SELECTOFFER = new DButton(ImageSystem.getImageIcon(this, ImageSystem.SMALL_PERSONEL));
		pb_SELECTOFFER.setFocusPainted(false);
		pb_SELECTOFFER.setBorderPainted(false);
		pb_SELECTOFFER.setBackground(Color.white);
		pb_SELECTOFFER.addActionListener(this);
		ef_OFFER.addActionListener(this);
		setLayout(new BorderLayout());
		add(ef_OFFER,BorderLayout.CENTER);
		add(pb_SELECTOFFER,BorderLayout.EAST);
	}

	/**
	 * getter of the text in the offering text field
	 * @return the text in the offering field
	 */
	public String getText() {
		return ef_OFFER.getText();
	}

	/**
	 * sets the text of the offering entry panel.  It will try to look up the name if it is known
	 * @param text - the offering
	 */
	public void setText(String text) {
		if(text != null && text.length() > 0) {
			curTempOffering = text;
			// An exact match is required here, so programmatic text never opens the choice dialog
			// through a prefix match.
			offeringRec = findOffering(text, true);
			refreshOfferingField();
		} else {
			ef_OFFER.setText("");
		}
	}


	/**
	 * showFullName - show full name in offering field
	 * @param sfn true to show the full name
	 */
	public void setShowFullName(boolean sfn) {
		showFullName = sfn;
		refreshOfferingField();
	}

	public boolean getShowFullName() {
		return showFullName;
	}

	/**
	 * Runs some operation in a thread.
	 */
	public void run() {
        String operation = Thread.currentThread().getName();
        if(operation.equals(THREAD_SEARCH)) {
			search();
        } else if(operation.equals(THREAD_FIRE_EVENT)) {
        	fireEvent();
        }
    }

	/**
	 * Actually do the work of a search.
	 */
	private void search() {
		String curOffering = null;
		// Every 1.5 s the field is read, then read again 300 ms later. A search runs only if the
		// text did not change in between and differs from the last search. The loop runs on the
		// polling thread, the search on the event thread.
		while(continueThread) {
			// wait before checking the field again
			try { Thread.sleep(1500); } catch(Exception e){}
			curOffering = ef_OFFER.getText();
			if(curOffering != null && curOffering.length() > 0 && lastOfferingSearch != null){

				// make sure that user has paused for a little while before we search
				try { Thread.sleep(300); } catch(Exception e){}
				// The text is read again and searched on the event thread, in turn with Enter and the
				// select button, so an offering or text they set meanwhile is not overwritten.
				final String polled = curOffering;
				try {
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							String curOffering2 = ef_OFFER.getText();

							if(curOffering2.equals(polled)) {
								if(!curOffering2.equals(lastOfferingSearch)) {
									lastOfferingSearch = curOffering2;
									offeringRec = findOffering(curOffering2);
									refreshOfferingField();
									if(offeringRec != null) {
										(new Thread(OfferingEntryPanel.this, THREAD_FIRE_EVENT)).start();
									}
								}
							}
						}
					});
				} catch(Exception e) {
					LogSystem.log(LogSystem.LOG_ALWAYS, e);
				}
			} else {
				// An empty field clears the current offering without notifying listeners. This too runs
				// on the event thread, and only while the field is still empty.
				try {
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							if(ef_OFFER.getText().length() == 0) {
								offeringRec = null;
							}
						}
					});
				} catch(Exception e) {
					LogSystem.log(LogSystem.LOG_ALWAYS, e);
				}
			}
		}
	}


	/**
	 * Given an offering name or partial offering name,
	 * will search the list and try to find the entry.
	 *
	 * @param offering an offering name or part of one.
	 * @return the typeofferingrec based on offering
	 */
	private TypeOfferingRec findOffering(String offering) {
		return findOffering(offering, false);
	}


	/**
	 * Given an offering name or partial offering name,
	 * will search the list and try to find the entry.
	 *
	 * @param offering an offering name or part of one.
	 * @param exactOnly true to accept only exact matches
	 * @return the typeofferingrec based on offering
	 */
	private TypeOfferingRec findOffering(String offering, boolean exactOnly) {
		TypeOfferingRec retRec = null;
		if(offering != null){
			if(offeringVec != null){
				int length = offeringVec.size();
				TypeOfferingRec compareOfferingRec = null;
				Vector foundVec = new Vector(1,10);
				// Matching ignores case. An empty string prefix-matches every offering.
				offering = offering.toUpperCase();

				for(int i = 0; i < length; i++){
					compareOfferingRec = (TypeOfferingRec)offeringVec.elementAt(i);
					if(compareOfferingRec != null){
						if(exactOnly) {
							if(compareOfferingRec.toString().toUpperCase().equals(offering)) {
								foundVec.addElement(compareOfferingRec);
							}
						} else {
							if(compareOfferingRec.toString().toUpperCase().startsWith(offering)) {
								foundVec.addElement(compareOfferingRec);
							}
						}
					}
				}

				foundVec.trimToSize();

				// With several matches the user picks one in a dialog. This path sets offeringRec
				// and refreshes the field itself.
				if(foundVec.size() > 1) {
					Vector vec = null;
					compareOfferingRec = null;
					SelectOfferingDlg soDlg = new SelectOfferingDlg(GUISystem.getParentFrame(this), foundVec, false);
					vec = soDlg.getResult();
					if(vec != null && vec.size() > 0) {
						compareOfferingRec = (TypeOfferingRec)vec.elementAt(0);
					}
					offeringRec = compareOfferingRec;
					retRec = compareOfferingRec;
					refreshOfferingField();
					return retRec;
				} else if(foundVec.size() == 1) {
					retRec = (TypeOfferingRec)foundVec.elementAt(0);
				}

				return retRec;
			}
		}
		return retRec;
	}


	/**
     * refreshOfferingField
     *
     * shows the current offering in the text field, or clears it
     */
	private void refreshOfferingField() {
		if(offeringRec != null) {
			if(showFullName) {
				ef_OFFER.setText(offeringRec.toString());
			}
			// Selects the completed part past what was typed. For example, with "AB" typed and
			// "ABCD" found, "CD" is selected, so further typing replaces it.
			try {
				ef_OFFER.setSelectionStart(lastOfferingSearch.length());
				ef_OFFER.setSelectionEnd(ef_OFFER.getText().length());
			} catch (Exception e) {
			}
			// Recording the shown text stops the polling thread from searching its own completion
			// again.
			lastOfferingSearch = ef_OFFER.getText();
		} else {
			ef_OFFER.setText("");
		}
	}


	/**
	 * Fired when buttons or text field is hit/entered.
	 */
	public void actionPerformed(ActionEvent e) {
		try {
			if(e.getSource() instanceof DButton){
				DButton button = (DButton)e.getSource();
				if(pb_SELECTOFFER == button) {
					SelectOfferingDlg sODlg;
					Vector vec = null;
					sODlg = new SelectOfferingDlg(GUISystem.getParentFrame(this), false);
					vec = sODlg.getResult();

					if(vec != null && vec.size() > 0) {
						offeringRec = (TypeOfferingRec)vec.elementAt(0);
					}
					refreshOfferingField();
				}
			} else if(e.getSource() instanceof JTextField) {
				String text = ef_OFFER.getText();
				// Pressing Enter searches at once by prefix, which may open the choice dialog.
				offeringRec = findOffering(text);
				refreshOfferingField();
			}
		} catch (Exception ex) {
			LogSystem.log(LogSystem.LOG_ALWAYS, ex);
		}
	}

	public void stop() {
		continueThread = false;
	}

	/**
	 * get the TypeOfferingRec name.
	 *
	 * @return the offering name
	 */
	public String getName() {
		String retStr = null;
		if(offeringRec != null) {
			retStr = offeringRec.toString();
		}
		return retStr;
	}

	/**
	 * get the TypeOfferingRec, looking it up from the text field if not set.
	 */
	public TypeOfferingRec getOfferingRec() {
		if(offeringRec == null) {
			// May open the choice dialog when the field text prefix-matches several offerings.
			offeringRec = findOffering(ef_OFFER.getText());
		}
		return offeringRec;
	}


	/**
	 * get the TypeOfferingRec without looking it up.
	 */
	public TypeOfferingRec getOfferingRecNoLookup() {
		return offeringRec;
	}

	/**
	 * get the TypeOfferingRec descript.
	 */
	public String getDescript() {
		String retStr = null;
		if(offeringRec != null) {
			retStr = offeringRec.toString();
		}
		return retStr;
	}

	public void requestFocus() {
		ef_OFFER.requestFocus();
	}


	public void setEnabled(boolean enable) {
		ef_OFFER.setEnabled(enable);
		pb_SELECTOFFER.setEnabled(enable);
		super.setEnabled(enable);
	}

	/**
	 * Runs on its own thread and passes offeringRec as it is when the thread runs.
	 */
	private void fireEvent() {
		//notify the listeners
		int size = listeners.size();
		for(int i = 0; i < size; i++) {
			((OfferingEntryPanelListener)listeners.elementAt(i)).offeringSelected(offeringRec);
		}
	}

	public void addOfferingEntryPanelListener(OfferingEntryPanelListener listener) {
		listeners.addElement(listener);
	}

	public void removeOfferingEntryPanelListener(OfferingEntryPanelListener listener) {
		listeners.removeElement(listener);
	}

}
