package com.ibm.nzna.projects.qit.gui.popup;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

/**
 * This class provides the base pop up window.
 * It allows you to use many different edit components
 * and pass in your own object and retrieve it back when the window
 * is closed.
 * <P>
 * There are multiple pop up types which have been implemented, such as Entry Field, MLE's,
 * lists, and many more. The base popup uses a card layout, and that's what switches out with
 * the size of the window remaining the same. The pop ups information is stored in the base pop up class
 * so the individual pop up objects remain as light as possible. It also takes the organisation of the window 
 * and how it reacts to the size.
 * <P>
 * To use a pop up, you pass it an integer id to know where it came from, the panel type, data,
 * pop up type, title, description, and a listener.
 * The listener is called (PopUpListener.popupAction()) upon any action, and it's up to the GUI class to handle
 * it accordingly.<BR>
 * If you ever add another panel type to the list so it can be supported, add it above the previous
 * maximum (addition only), so it doesn't mess up any current panel type numbers.<BR>
 * The data is whatever you want to pass in (such as a list data, status data, description data, etc).<BR>
 * The pop up type is either a single pop up or a wizard.<BR>
 * Title is just the title name for the pop up window.<BR>
 * Description is the description to be viewed inside of the pop up.<BR>
 * The listener is of type PopUpListener found in this package.  Your listener is called on events, such as
 * OK/Cancel/Next/Back/Finish...<BR>
 * <P>
 * When you call this without a supported panel type, an error box is shown; add the panel type
 * to this dlg in setView() to support it.
 */
public class PopUpDlg extends JDialog implements PopUpConst, WindowListener, ActionListener, AppConst, Runnable {

	/**
	 * run() acts only when the current thread has this name, so only the focus thread started by
	 * refreshPopUp does any work.
	 */
	private static final String THREAD_SETFOCUS = "SetFocus";

	/**
	 * Wizard size, also the starting size. Wizard buttons sit at y = 375 - 56 = 319.
	 */
	private static final Dimension wizSize =  new Dimension(495, 375);
	/**
	 * Single pop up size. doLayout makes the window 400 x 310, adding 30 to the height.
	 */
	private static final Dimension prefSize = new Dimension(400, 280);

	public static final int PB_OK = 0;
	public static final int PB_FINISH = 1;
	public static final int PB_CANCEL = 2;
	public static final int PB_NEXT = 3;
	public static final int PB_BACK = 4;

	private DButton pb_OK = new DButton(Str.getStr(STR_OK));
	private DButton pb_CANCEL = new DButton(Str.getStr(STR_CANCEL));
	private DButton pb_BACK = new DButton(Str.getStr(STR_BACK));
	private DButton pb_FINISH = new DButton(Str.getStr(STR_FINISH));
	private DButton pb_NEXT = new DButton(Str.getStr(STR_NEXT));

	private JLabel st_WIZIMAGE = null;
	private JPanel pnl_COMPHOLD = new JPanel();
	private JPanel pnl_CARDLAYOUT = new JPanel();
	
	private int popupType = POPUP;
	private int panelType = -1;
	private Object data = null;
	private PopUpPanel curPanel = null;
	private String descript = "";
	/**
	 * Indexed directly by panel type in setView. Types 0 to 20 fit, so a new type above 20 needs a
	 * larger array.
	 */
	private PopUpPanel panelArray[] = new PopUpPanel[MAX_POPUP_PANELS];
	private boolean forceDestroy = false;
	/**
	 * Also the card name in pnl_CARDLAYOUT, as its decimal string.
	 */
	private int curPanelInd = 0;
	private int id = 0;
	private boolean firstRefresh = false;
	private boolean forceLayout = false;
	private Dimension prevSize = new Dimension(0,0);
	/**
	 * While false, the buttons, destroyWin and the close box do nothing.
	 */
	private boolean enabled = true;
	
	private transient PopUpListener listener = null;

/**
 * Standard Constructor.
 */
	public PopUpDlg(Frame parent) {
		// Non-modal, so refreshPopUp returns at once. Results reach the caller only through the
		// PopUpListener.
		super(parent, "", false);
		// The close box is handled in windowClosing, which ignores it while the dialog is
		// disabled.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		addWindowListener(this);
		try {
			// Path is skins, then the value of property 21, then setup_wizard.gif. Any load
			// failure is swallowed.
			st_WIZIMAGE = new JLabel(ImageSystem.getImageIcon(this, new StringBuffer("skins")
								.append(File.separator).append(PropertySystem.getString(PropertySystem.PROPERTY_SKINNAME))
								.append(File.separator).append("setup_wizard.gif").toString()));
			st_WIZIMAGE.setBorder(new BevelBorder(BevelBorder.LOWERED));
		} catch (Exception e) {
		}
		// Must run after the image label is created, because createControls adds st_WIZIMAGE.
		createControls();
		setSize(wizSize);		
		
		WinUtil.centerChildInParent(this, parent);
		setVisible(false);
	}

	/**
	 * Lays the controls out in the pop up.
	 * This sets the ok/cancel buttons on the bottom, and the multi-panel options,
	 * so you can switch views (pop up types) with no problems.
	 */
	public void createControls() {
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(pnl_COMPHOLD, BorderLayout.CENTER);
		// No layout manager, so doLayout must place every child by absolute bounds.
		pnl_COMPHOLD.setLayout(null);

		// Cards are added by setView under their panel index as a string.
		pnl_CARDLAYOUT.setLayout(new CardLayout());
		pnl_COMPHOLD.add(pnl_CARDLAYOUT);
		pnl_COMPHOLD.add(st_WIZIMAGE);
		pnl_COMPHOLD.add(pb_OK);
		pnl_COMPHOLD.add(pb_BACK);
		pnl_COMPHOLD.add(pb_NEXT);
		pnl_COMPHOLD.add(pb_FINISH);
		pnl_COMPHOLD.add(pb_CANCEL);

		pb_OK.addActionListener(this);
		pb_CANCEL.addActionListener(this);
		pb_NEXT.addActionListener(this);
		pb_FINISH.addActionListener(this);
		pb_BACK.addActionListener(this);
		// Back stays hidden until showBackButton(true).
		pb_BACK.setVisible(false);
	}

	/**
	 * This does the layout for the pop up window.
	 * It adjusts the picture left and somewhat the buttons for the wizards.
	 * It also lays out the base panel holder,
	 * which goes from the top, to above the buttons (not including this)
	 */
	public void doLayout() {
      // Size is read before super.doLayout.
      Dimension size = pnl_COMPHOLD.getSize();
		super.doLayout();
		// Set just before the test, so the branch always runs and buttons are repositioned on
		// every call.
		forceLayout = true;

		if ((prevSize.width != size.width) || (prevSize.height != size.height) || (forceLayout == true)) {
			forceLayout = false;
			prevSize = size;

			switch (popupType) {
				case POPUP:
					pb_OK.setVisible(true);
					pb_CANCEL.setVisible(true);
					st_WIZIMAGE.setVisible(false);
					// OK at (10, 250) and Cancel at (85, 250). The card area is 380 x 230.
					pb_OK.setBounds((10), (prefSize.height - 30), 70, 23);
					pb_CANCEL.setBounds((10+75), (prefSize.height - 30), 95, 23);
					pnl_CARDLAYOUT.setBounds(10, 10, (prefSize.width - 20), (prefSize.height - 50));
					setSize(prefSize.width, (prefSize.height + 30));
					break;
				case WIZARD:
					if (pb_NEXT.isVisible()) {
						// Next at x = 299. Back at x = 216 ends at 294, leaving a 5 pixel gap.
						pb_NEXT.setBounds((wizSize.width - 78 - 88 - 30), (wizSize.height - 56), 78, 23);
						if (pb_BACK.isVisible()) {
 	   	   		   	 	pb_BACK.setBounds((wizSize.width - 78 - 88 - 5 - 78 - 30), (wizSize.height - 56), 78, 23);
 	   	   		   	}
					} else {
						if (pb_BACK.isVisible()) {
							// With Next hidden, Back takes Next's slot at x = 299.
							pb_BACK.setBounds((wizSize.width - 78 - 88 - 30), (wizSize.height - 56), 78, 23);
						}
					}
					// Finish and Cancel share the same bounds at x = 392. showFinishButton shows
					// exactly one of them.
					pb_FINISH.setBounds((wizSize.width - 90 - 13), (wizSize.height - 56), 90, 23);
					pb_CANCEL.setBounds((wizSize.width - 90 - 13), (wizSize.height - 56), 90, 23);
					st_WIZIMAGE.setVisible(true);
					st_WIZIMAGE.setLocation(5, 15);
					st_WIZIMAGE.setSize(st_WIZIMAGE.getPreferredSize());
					// The card area is 335 x 247 at (145, 30), to the right of the wizard image.
					pnl_CARDLAYOUT.setBounds(145, 30, (wizSize.width - 160), (wizSize.height - 148 + 20));
					setSize(wizSize);
					break;
				default:
					break;
			}			
		}
    
	}

/**
 * This refreshes the pop up with all of the pop up type, panel type, data, descrption, etc.
 * The object is whatever may be needed depending on the pop up being shown.
 * The listener is the object who is to be told when certain events occur (mainly when OK/Cancel etc is hit).
 * The window is then shown and the current panel is returned.
 */
	public PopUpPanel refreshPopUp(int id_, int panelType_, Object data_, int popupType_, String title, String descript_, PopUpListener listener_) {
		// A change of pop up type changes the window size and buttons, so layout is forced below.
		boolean forceRefresh = popupType_ != popupType;

		id = id_;
		panelType = panelType_;
		data = data_;
		popupType = popupType_;
		setTitle(title);
		descript = descript_;
		listener = listener_;
		pb_OK.setText(Str.getStr(STR_OK));
		pb_CANCEL.setText(Str.getStr(STR_CANCEL));
		pb_BACK.setText(Str.getStr(STR_BACK));
		pb_NEXT.setText(Str.getStr(STR_NEXT));
		pb_FINISH.setText(Str.getStr(STR_FINISH));

		// For a type with no case in setView, curPanel is null and the panel is not touched.
		if ((setView(panelType_) == true) && (curPanel != null)) {
			curPanel.setDescript(descript);
			// Every refresh clears read-only. Callers wanting it must set it after this returns.
			curPanel.setReadOnly(false);
			curPanel.refreshData(data_);
		}

		// In a wizard, Next, Back and Finish are left as the show*Button calls set them.
		switch (popupType_) {
			case POPUP:
				getSize();
				pb_OK.setVisible(true);
				pb_NEXT.setVisible(false);
				pb_BACK.setVisible(false);
				break;
			case WIZARD:
				pb_OK.setVisible(false);
				break;
			default:
				break;
		}

		((CardLayout)(pnl_CARDLAYOUT.getLayout())).show(pnl_CARDLAYOUT, (""+curPanelInd));
		setVisible(true);
		requestFocus();

		if (forceRefresh) {
			firstRefresh = false;
			doLayout();
			pnl_COMPHOLD.revalidate();
		}
		(new Thread(this, THREAD_SETFOCUS)).start();

		// Null when the panel type has no case in setView.
		return curPanel;
	}

	/**
	 * This resets the screen and sets the style of the view of the card layout.
	 * Simply add a case inside of the case statement for the added view.
	 * Then in refreshPopUp, add the button and editing aspects to the pop up
	 * if required.
	 */
	public boolean setView(int panelInd) {
		int i = 0;
		int length = MAX_POPUP_PANELS;
		boolean rc = true;
		
		// The outgoing panel is told it is hiding before the view switches.
		if (panelArray[curPanelInd] != null) {
			panelArray[curPanelInd].hiding();	
		}

			// Each panel is built on first use, then reused on later refreshes. Types 5 and 17 are
			// separate PopUpDateRange instances. Types 4, 8, 12 to 14 and 19 have no panel.
			switch (panelInd) {
				case POPUP_ENTRYFIELD:
					if (panelArray[0] == null) {
						panelArray[0] = new PopUpEntryField(this);
						pnl_CARDLAYOUT.add(panelArray[0], (""+0));
						firstRefresh = false;
					}
					break;
				case POPUP_MLE:
					if (panelArray[1] == null) {
						panelArray[1] = new PopUpMLE(this);
						pnl_CARDLAYOUT.add(panelArray[1], (""+1));
						firstRefresh = false;
					}
					break;
				case POPUP_TYPELIST:
					if (panelArray[2] == null) {
						panelArray[2] = new PopUpTypeList(this);
						pnl_CARDLAYOUT.add(panelArray[2], (""+2));
						firstRefresh = false;
					}
					break;
				case POPUP_LOCALE:
					if (panelArray[3] == null) {
						panelArray[3] = new PopUpLocale(this);
						pnl_CARDLAYOUT.add(panelArray[3], (""+3));
						firstRefresh = false;
					}
					break;
				case 5:
					if (panelArray[5] == null) {
						panelArray[5] = new PopUpDateRange(this);
						pnl_CARDLAYOUT.add(panelArray[5], (""+5));
						firstRefresh = false;
					}
					break;
				case POPUP_LIST:
					if (panelArray[6] == null) {
						panelArray[6] = new PopUpList(this);
						pnl_CARDLAYOUT.add(panelArray[6], (""+6));
						firstRefresh = false;
					}
					break;
				case POPUP_CHECK:
					if (panelArray[7] == null) {
						panelArray[7] = new PopUpCheck(this);
						pnl_CARDLAYOUT.add(panelArray[7], (""+7));
						firstRefresh = false;
					}
					break;
				case POPUP_STATUS:
					if (panelArray[9] == null) {
						panelArray[9] = new PopUpStatus(this);
						pnl_CARDLAYOUT.add(panelArray[9], (""+9));
						firstRefresh = false;
					}
					break;
				case POPUP_DESCRIPT:
					if (panelArray[10] == null) {
						panelArray[10] = new PopUpDescript(this);
						pnl_CARDLAYOUT.add(panelArray[10], (""+10));
						firstRefresh = false;
					}
					break;
				case POPUP_PUBLICATION:
					if (panelArray[11] == null) {
						panelArray[11] = new PopUpPublication(this);
						pnl_CARDLAYOUT.add(panelArray[11], (""+11));
						firstRefresh = false;
					}
					break;
				case POPUP_BODYREPLACE:
					if (panelArray[panelInd] == null) {
						panelArray[panelInd] = new PopUpBodyReplace(this);
						pnl_CARDLAYOUT.add(panelArray[panelInd], (""+panelInd));
						firstRefresh = false;
					}
					break;
				case POPUP_SPLITTYPELIST:
					if (panelArray[20] == null) {
						panelArray[20] = new PopUpSplitTypeList(this);
						pnl_CARDLAYOUT.add(panelArray[20], (""+20));
						firstRefresh = false;
					}
					break;
				case POPUP_FIELDLIST:
					if (panelArray[16] == null) {
						panelArray[16] = new PopUpDocFieldList(this);
						pnl_CARDLAYOUT.add(panelArray[16], (""+16));
						firstRefresh = false;
					}
					break;
				case POPUP_USERIDENTRY:
					if (panelArray[18] == null) {
						panelArray[18] = new PopUpUserEntry(this);
						pnl_CARDLAYOUT.add(panelArray[18], (""+18));
						firstRefresh = false;
					}
					break;
				case POPUP_DATERANGE:
					if (panelArray[17] == null) {
						panelArray[17] = new PopUpDateRange(this);
						pnl_CARDLAYOUT.add(panelArray[17], (""+17));
						firstRefresh = false;
					}
					break;
				default:
					GUISystem.printBox("Programmer Error", (new StringBuffer("You passed an unsupported POPUP_XXX type of '")
														   .append(panelInd).append("'. Please see quest.base.Const.java for available ")
														   .append("panel types.")).toString());
					break;
			}

		// Runs after the default case too. An unlisted index from 0 to 20 leaves curPanel null.
		curPanel = panelArray[panelInd];
		curPanelInd = panelInd;
		
		return rc;
	}

	/**
	 * This method is called when a button is hit on the pop up window.
	 */
	public void actionPerformed(ActionEvent e) {
		boolean fireEvent = false;
		int command = 0;

		// Back notifies the listener here with no data. OK, Next, Finish and Cancel notify from
		// okHit or cancelHit instead.
		if (enabled) {
	/**
	 * This just makes the base call the individual classes so they can override
	 * the behaviour so the OK button and other components can be generic.
	 */
			if (e.getSource() == pb_FINISH) {
				okHit(PB_FINISH);
			} else if (e.getSource() == pb_NEXT) {
				okHit(PB_NEXT);
			} else if (e.getSource() == pb_OK) {
				okHit(PB_OK);
			} else if (e.getSource() == pb_BACK) {
				fireEvent = true;
				command = PB_BACK;
			} else if (e.getSource() == pb_CANCEL) {
		    	cancelHit();
			}

			if ((listener != null) && (fireEvent)) {
				listener.popupAction(id, this, command, null);
			}
		}
	}

	/**
	 * This is called whenever the cancel button is hit on the pop up.
	 * If you have a null or invalid value for this pop up, which is required to be filled in,
	 * you could override this to have a modified behaviour.  Just remember if you override this,
	 * your listener will always be notified if there is one.
	 */
	public void cancelHit() {
		// The listener is told before the window hides.
		if (listener != null) {
			listener.popupAction(id, this, PB_CANCEL, null);
		}
		
		setVisible(false);
	}

	/**
	 * This is called whenever an OK button is hit, which is any of: PB_NEXT, PB_OK, PB_FINISH
	 */	
	public void okHit(int command) {
		Object retObj = null;
		
		// Needs a current panel. A read-only panel skips saveData and reports null.
		if (curPanel.readOnly == false) {		
			retObj = curPanel.saveData();

			switch (command) {
				case PB_OK:
				case PB_FINISH:
					if (retObj == null) {
						if (curPanel.requireData == false) {
							// Only wizard OK or Next keeps the window open. Finish, or any single
							// pop up, hides it. Required data that is missing leaves it shown.
							setVisible((popupType == WIZARD) && (command != PB_FINISH));
			
						}						
					} else {
						setVisible((popupType == WIZARD) && (command != PB_FINISH));
					}
					break;
				case PB_CANCEL:
					setVisible(false);
					break;
				default:
					break;			
			}
		} else {
			setVisible((popupType == WIZARD) && (command != PB_FINISH));
		}
		
		
		// Reached on every path, including when required data was missing and the window stayed
		// open.
		if (listener != null) {
			listener.popupAction(id, this, command, retObj);
		}
	}

	/**
	 * This is necessary so the superclass of the popups
	 * can destroy me.
	 */	
	public boolean destroyWin() {
		// Cancels and reports forceDestroy, which starts false. While disabled it refuses without
		// cancelling.
		if (enabled) {
			cancelHit();
			return forceDestroy;
		} else {
			return false;
		}
	}

	public void showBackButton(boolean val) {
		pb_BACK.setVisible(val);
		// Re-laid out so Next moves into or out of the slot next to Back.
		doLayout();
	}

	public void showNextButton(boolean val) {
		pb_NEXT.setVisible(val);
		doLayout();
	}

	public void forceDestroy() {
	}

	public void showFinishButton(boolean val) {
		pb_FINISH.setVisible(val);
		// Finish and Cancel share one slot, so showing one hides the other.
		pb_CANCEL.setVisible(!val);
		doLayout();
	}

	public void run() {
		String name = Thread.currentThread().getName();

		if (name.equals(THREAD_SETFOCUS) && (curPanel != null)) {
			try {
				// An interrupted sleep still sets focus.
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
			curPanel.setFocus();
		}

	}

	/**
	 * Only the buttons and the enabled flag change. The dialog component itself is not disabled.
	 */
	public void setEnabled(boolean enable) {
		pb_OK.setEnabled(enable);
		pb_CANCEL.setEnabled(enable);
		pb_BACK.setEnabled(enable);
		pb_FINISH.setEnabled(enable);
		pb_NEXT.setEnabled(enable);
		enabled = enable;
	}

	public void windowOpened(WindowEvent e) {
	}
	
	/**
	 * Hides the pop up if the user closes it via the X in the top right.
	 */
	public void windowClosing(WindowEvent e) {
		if (enabled) {
			// Hides without notifying the listener, unlike cancelHit.
			setVisible(false);
		}
	}
	
	public void windowClosed(WindowEvent e) {
	}
	
	public void windowIconified(WindowEvent e) {
	}
	
	public void windowDeiconified(WindowEvent e) {
	}

	public void windowActivated(WindowEvent e) {
	}
	
	public void windowDeactivated(WindowEvent e) {
	}
}
