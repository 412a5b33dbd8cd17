package com.ibm.nzna.projects.qit.gui;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DataLengths;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.UserRec;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * This class is used to select a user.
 * This class can do either string based searching, or it can be set to use a
 * select dialog, to allow the user to select the user logon they wish.
 */
public class UserEntryPanel extends JPanel implements ActionListener, Runnable, AppConst, DataLengths {
	/**
	 * This constant refers to the string to use in the search loop.
	 */
	private final static String THREAD_SEARCH = "SE";

	/**
	 * This constant refers to the string to use in the fire event loop.
	 */
	private final static String THREAD_FIRE_EVENT = "FE";

	/**
	 * This is where the user types the value they wish to search against.
	 */
	private JTextField ef_USERID = new JTextField();

	/**
	 * This button brings up the select user dialog.
	 */
	private DButton pb_SELECTUSER = null;

	/**
	 * This is the vector of listeners for this panel.
	 */
	private Vector listeners = new Vector(1);

	/**
	 * This is the last userid that was searched for.
	 */
	private String lastUserSearch = "";

	/**
	 * This boolean is set to true, if we are in this current search.
	 */
	private boolean inSearch = false;

	/**
	 * This vector contains all users.
	 */
	private Vector userVec = null;

	/**
	 * This is the current user record found.
	 */
	private UserRec userRec = null;

	/**
	 * If this boolean is set to true, the full user name is shown, otherwise
	 * just the user id is shown in the field.
	 */
	private boolean showFullName = true;

	/**
	 * This boolean is set to false, when the thread's finished.
	 */
	private volatile boolean continueThread = true;

	/**
	 * This is the last user text passed to setText.
	 */
	private String curTempUser = null;

	/**
	 * This boolean tells we can only pick managers, or all users.
	 */
	private boolean showManagerOnly = false;

	/**
	 * This is the constructor.
	 */
	public UserEntryPanel() {
		init();
	}

	/**
	 * This is the initialization routine.
	 */
	private void init() {
		createControls();
		userVec = UserSystem.getAllUserVec();

		(new Thread(this, THREAD_SEARCH)).start();
	}

	/**
	 * This method is used to create the GUI controls.
	 */
	private void createControls() {
		setLayout(null);

		pb_SELECTUSER = new DButton(ImageSystem.getImageIcon(this, ImageSystem.SMALL_PERSONEL));
		pb_SELECTUSER.setFocusPainted(false);
		pb_SELECTUSER.setBorderPainted(false);

		// more borderless buttons
		pb_SELECTUSER.setBackground(Color.white);

		pb_SELECTUSER.addActionListener(this);
		ef_USERID.addActionListener(this);

		// Use a border layout manager
		setLayout(new BorderLayout());

		// Add the components..
		add(ef_USERID, BorderLayout.CENTER);
		add(pb_SELECTUSER, BorderLayout.EAST);
	}

	/**
	 * This is a convience method to retrieve the text from the text field.
	 */
	public String getText() {
		return ef_USERID.getText();
	}
	
	/**
	 * This is a convience method to set the text.
	 */
	public void setText(String text) {
		if ((text != null) && (text.length() > 0)) {
			curTempUser = text;
			userRec = findUser(text, true);
			refreshUserField();
		} else {
			ef_USERID.setText("");
		}
	}

	/**
	 * This method is used for setting whether the full name is shown, or just
	 * the user id.
	 */
	public void setShowFullName(boolean showFullName) {
		this.showFullName = showFullName;

		refreshUserField();
	}

	/**
	 * This method is used for getting whether the full name is shown, or just
	 * the user id.
	 */
	public boolean getShowFullName() {
		return showFullName;
	}

	/**
	 * This method is the shared thread method. Depending on the thread that
	 * has been fired off, that routine is implemented.
	 */
	public void run() {
		String operation = Thread.currentThread().getName();

		if (operation.equals(THREAD_SEARCH)) {
			search();
		} else if (operation.equals(THREAD_FIRE_EVENT)) {
			fireEvent();
		}
	}

	/**
	 * This routing searches while the user types a userid in the field.
	 * If all the stuff is entered correctly, then the default search is
	 * kicked off. If part is entered correctly, then the user select
	 * dialog is shown with just a list of those people. The fireEvent
	 * thread is fired off as well.
	 */
	private void search() {
		String curUser = null, curUser1 = null;

		while (continueThread) {
			// set a general 1.5 sec wait, so we make sure
			// the user doesn't type anything new in the field..
			try {
				Thread.sleep(1500);
			} catch (Exception e) {
			}

			curUser = ef_USERID.getText();

			if (((curUser != null) && (curUser.length() > 0)) && (lastUserSearch != null)) {
				// wait a bit, to make sure the same text is still displayed..
				try {
					Thread.sleep(300);
				} catch (Exception e) {
				}

				final String typedUser = curUser;
				try {
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							String text = ef_USERID.getText();

							if (text.equals(typedUser) && !text.equals(lastUserSearch)) {
								lastUserSearch = text;
								userRec = findUser(text);
								refreshUserField();

								// run the event, if the user record is found
								if (userRec != null) {
									(new Thread(UserEntryPanel.this, THREAD_FIRE_EVENT)).start();
								}
							}
						}
					});
				} catch (Exception e) {
				}
			} else {
				try {
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							// only if the field is still empty, not filled in the meantime
							if (ef_USERID.getText().length() == 0) {
								userRec = null;
							}
						}
					});
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * This method is used to search for a user record, based upon a partial,
	 * or entire userid is passed to it. If the string passed in matches one
	 * and only one record, then that record is returned. If several match,
	 * the user is asked to pick one. Otherwise, a NULL is returned.
	 */
	private UserRec findUser(String user) {
		return findUser(user, false);
	}

	/**
	 * This method is used to search for a user record, based upon a partial,
	 * or entire userid is passed to it. If the string passed in matches one
	 * and only one record, then that record is returned. If several match,
	 * the user is asked to pick one. Otherwise, a NULL is returned.
	 * If the exactMatch boolean is set to true, the userid or name must match
	 * exactly instead of by prefix.
	 */
	private UserRec findUser(String user, boolean exactMatch) {
		UserRec retRec = null;

		try {
			if ((user != null) && (userVec != null)) {
				int i, length = userVec.size();
				UserRec compareUserRec = null;
				Vector foundVec = new Vector(1, 10);

				// go through, looking for top matches
				user = user.toUpperCase();

				for (i = 0; i < length; i++) {
					compareUserRec = (UserRec)userVec.elementAt(i);

					if (compareUserRec != null) {
						try {
							if (exactMatch) {
								if ((compareUserRec.getUserId() != null) && compareUserRec.getUserId().toUpperCase().equals(user)) {
									foundVec.addElement(compareUserRec);
								} else if ((compareUserRec.getName() != null) && compareUserRec.getName().toUpperCase().equals(user)) {
									// match on the full name
									foundVec.addElement(compareUserRec);
								}
							} else {
								if ((compareUserRec.getUserId() != null) && compareUserRec.getUserId().toUpperCase().startsWith(user)) {
									foundVec.addElement(compareUserRec);
								} else if ((compareUserRec.getName() != null) && compareUserRec.getName().toUpperCase().startsWith(user)) {
									// if they've typed in a full name...
									foundVec.addElement(compareUserRec);
								}
							}
						} catch (Exception e) {
						}
					}
				}

				foundVec.trimToSize();

				if (foundVec.size() > 1) {
					Vector vec = (new SelectUserDlg(GUISystem.getParentFrame(this), foundVec, false, showManagerOnly)).getResult();

					if ((vec != null) && (vec.size() > 0)) {
						compareUserRec = (UserRec)vec.elementAt(0);
						userRec = compareUserRec;
						retRec = compareUserRec;
						refreshUserField();

						// run the event, if the user record is found
						if (userRec != null) {
							(new Thread(this, THREAD_FIRE_EVENT)).start();
						}
					}
				} else if (foundVec.size() == 1) {
					retRec = (UserRec)foundVec.elementAt(0);
				}
			}
		} catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			retRec = null;
		}

		return retRec;
	}

	
	/**
	 * This method is used to refresh the user field.
	 */
	private void refreshUserField() {
		if (userRec != null) {
			if (showFullName) {
				ef_USERID.setText(userRec.getName());
			} else {
				ef_USERID.setText(userRec.getUserId());
			}

			// Try to set a selection of sorts. This really isn't perfect.
			try {
				ef_USERID.setSelectionStart(lastUserSearch.length());
				ef_USERID.setSelectionEnd(ef_USERID.getText().length());
			} catch (Exception e) {
			}

			lastUserSearch = ef_USERID.getText();
		} else {
			ef_USERID.setText("");
		}
	}

	
	/**
	 * Perform the specified action.
	 */
	public void actionPerformed(ActionEvent e) {
		try {
			if (e.getSource() instanceof DButton) {
				DButton button = (DButton)e.getSource();

				if (pb_SELECTUSER == button) {
					Vector vec = null;

					vec = (new SelectUserDlg(GUISystem.getParentFrame(this), false, showManagerOnly)).getResult();

					if ((vec != null) && (vec.size() > 0)) {
						userRec = (UserRec)vec.elementAt(0);

						(new Thread(this, THREAD_FIRE_EVENT)).start();
					}

					// Refresh the user field, regardless, based upon what's been selected
					refreshUserField();
				}
			// this case only occurs if the ENTER key has been pressed
			} else if (e.getSource() instanceof JTextField) {
				String text = ef_USERID.getText();
				userRec = findUser(text);

				refreshUserField();

				// run the event, if the user record is found
				if (userRec != null) {
					(new Thread(this, THREAD_FIRE_EVENT)).start();
				}
			}
		} catch (Exception ex) {
			LogSystem.log(LogSystem.LOG_ALWAYS, ex);
		}
	}

	
	/**
	 * Stop the threads running.
	 */
	public void stop() {
		continueThread = false;
	}

	/**
	 * Return the name of the user currently being pointed to.
	 */
	public String getName() {
		String retStr = null;

		if (userRec != null) {
			retStr = userRec.getName();
		}

		return retStr;
	}

	/**
	 * Return the userRec currently being pointed to.
	 */
	public UserRec getUserRec() {
		// try to find the user rec, based upon contents in the text field
		// if no user record is currently set
		if (userRec == null) {
			userRec = findUser(ef_USERID.getText());
		}

		return userRec;
	}

	/**
	 * Return the userRec currently being pointed to, without looking up a user
	 * from the user text field. This is used, if for example, removing a user
	 * and we don't want to be able to get that user back from the ef_USERID
	 * field.
	 */
	public UserRec getUserRecNoLookup() {
		return userRec;
	}

	/**
	 * Return the userRec's userid currently being pointed to.
	 */
	public String getUserId() {
		String retStr = null;

		if (userRec != null) {
			retStr = userRec.getUserId();
		}

		return retStr;
	}

	/**
	 * This method "focusses" on this component.
	 */
	public void requestFocus() {
		ef_USERID.requestFocus();
	}

	/**
	 * This method determines whether just managers are listed, or all users.
	 * The text field is cleared.
	 */
	public void setShowManagerOnly(boolean showManagerOnly) {
		this.showManagerOnly = showManagerOnly;

		ef_USERID.setText("");
	}

	/**
	 * Maintain the enablement of some of the containing GUI components.
	 */
	public void setEnabled(boolean enable) {
		ef_USERID.setEnabled(enable);

		pb_SELECTUSER.setEnabled(enable);

		super.setEnabled(enable);
	}

	/**
	 * Add listener.
	 */
	public void addUserEntryPanelListener(UserEntryPanelListener listener) {
		listeners.addElement(listener);
	}

	/**
	 * Remove listener.
	 */
	public void removeUserEntryPanelListener(UserEntryPanelListener listener) {
		listeners.removeElement(listener);
	}

	/**
	 * Fire off events to those who are listening.
	 */
	private void fireEvent() {
		int i, size = listeners.size();

		for (i = 0; i < size; i++) {
			((UserEntryPanelListener)listeners.elementAt(i)).userSelected(userRec);
		}
	}

	
	/**
	 * Overide the addFocusListener method, so it adds to both of the inner components
	 */
	public void addFocusListener(FocusListener listener) {
		super.addFocusListener(listener);

		if (ef_USERID != null) {
			ef_USERID.addFocusListener(listener);
		}
	}

	/**
	 * This method allows us to add a standard listener (that is, a key listener, for example).
	 */
	 public JTextField getJTextField() {
		return ef_USERID;
	 }
}
