package com.ibm.nzna.shared.gui;

import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * This dialog is used to show information to the user.
 */
public class InfoBoxDlg extends JDialog implements KeyListener, ActionListener, WindowListener {

	/**
	 * Values for getLastButtonHit. buttonPressed starts at -1 and keeps its value when the window
	 * is closed or Enter is pressed with no button focused.
	 */
	public final static int OK_HIT = 0;
	public final static int CANCEL_HIT = 1;
	public final static int YES_HIT = 2;
	public final static int NO_HIT = 3;

	private JLabel st_OUTPUT = new JLabel("");
	private JLabel st_ICON = new JLabel();
	private JButton pb_OK = new JButton("Ok");
	private JButton pb_CANCEL = new JButton("Cancel");
	private JButton pb_YES = new JButton("Yes");
	private JButton pb_NO = new JButton("No");
	private DCheckBox ck_NEVER_SHOW_AGAIN = new DCheckBox("Never show this message again");

	private int buttonPressed = -1;

// CONSTRUCTORS
	/** Constructor User provides FRAME  */
	public InfoBoxDlg (Frame parent, String s, String out) {
		super(parent, s, true);
		this.initialize();
		this.setDescription(out);
	} // constructor

	/** Constructor User provides DIALOG  */
	public InfoBoxDlg (Dialog parent, String s, String out) {
		super(parent, s, true);
		this.initialize();
		this.setDescription(out);
	} // constructor

	/** Constructor User provides FRAME  */
	public InfoBoxDlg (Frame parent, String s, String out, ImageIcon icon) {
		super(parent, s, true);
		this.initialize();
		this.setDescription(out);
		this.setImageIcon(icon);
	} // constructor

	/** Constructor User provides DIALOG  */
	public InfoBoxDlg (Dialog parent, String s, String out, ImageIcon icon) {
		super(parent, s, true);
		this.initialize();
		this.setDescription(out);
		this.setImageIcon(icon);
	} // constructor

	/**
	 * Blocks until a button, Enter or Escape hides this modal dialog. buttonPressed is not reset,
	 * so a reused dialog reports the earlier result until a new one is set.
	 */
	public void getResult(boolean bDispose) {
		this.setSize(350, 190);
		ck_NEVER_SHOW_AGAIN.setSelected(false);
		this.setVisible(true);

		if (bDispose) {
			dispose();
		}//endif
	} // getResult

	/** initialize <BR>
	 * This method puts our components into the contentPane, clears the content
	 * pane's layout manager and adds listeners.
	 */
	public void initialize() {

		Container contentPane = getContentPane();

		contentPane.setLayout(null);

		contentPane.add(st_ICON);
		contentPane.add(st_OUTPUT);
		contentPane.add(pb_OK);
		contentPane.add(pb_CANCEL);
		contentPane.add(pb_YES);
		contentPane.add(pb_NO);
		contentPane.add(ck_NEVER_SHOW_AGAIN);

		// Set vertical alignment of the label
		st_ICON.setVerticalAlignment(JLabel.TOP);
		st_OUTPUT.setVerticalAlignment(JLabel.TOP);

		// Add listeners
		this.addWindowListener(this);
		this.addKeyListener(this);
		pb_OK.addKeyListener(this);
		pb_CANCEL.addKeyListener(this);
		pb_NO.addKeyListener(this);
		pb_YES.addKeyListener(this);
		pb_OK.addActionListener(this);
		pb_CANCEL.addActionListener(this);
		pb_NO.addActionListener(this);
		pb_YES.addActionListener(this);

		this.setResizable(false);
	} // initialize

	/**
	 * s is inserted as HTML, so any markup in it is rendered.
	 */
	public void setDescription(String s) {
		StringBuffer sbBody = new StringBuffer();
		sbBody.append("<html><body>");
		sbBody.append("<font size=2 face=\"Arial, Helvetica\">");
		sbBody.append(s);
		sbBody.append("</body></html>");

		st_OUTPUT.setText(sbBody.toString());
	} // setDescription

	public void setImageIcon(ImageIcon image) {
		st_ICON.setIcon(image);
	} // setImageIcon

	/**
	 * Text that needs more height grows the dialog and validates, which runs layout again.
	 * Components are placed only on a pass where the text fits. Example: label minimum 90 becomes
	 * 100; a dialog whose height minus 85 is less than that is resized to 100 plus insets plus 115.
	 */
	public void doLayout() {
		Dimension contentDim = getSize();
		Dimension outputDim = null;
		int iconW = 0;
		// With no icon this throws and the width stays 0.
		try { iconW = st_ICON.getIcon().getIconWidth(); } catch (Exception noIcon) {}

		super.doLayout();

		// Set the st_OUTPUT Size to the size it will need,
		st_OUTPUT.setSize(contentDim.width-20-iconW, 25);
		outputDim = st_OUTPUT.getMinimumSize();
		outputDim.height = outputDim.height + 10;

		// If there isn't enough height for the text.
		if (contentDim.height - 85 < outputDim.height) {
			this.setSize(contentDim.width, outputDim.height + getInsets().top + getInsets().bottom + 115);
			validate();

		// The height was fine, so set our positions.
		} else {
			// Our buttons are always on the bottom.
			int buttonX = 5;
			// Buttons sit 55 pixels above the bottom. A visible checkbox takes the row at 80, and
			// the text loses 20 pixels.
			int buttonY = contentDim.height - 55;

			st_ICON.setBounds(5, 5, iconW, contentDim.height-85);

			if (ck_NEVER_SHOW_AGAIN.isVisible()) {
				st_OUTPUT.setBounds(10+iconW, 5, contentDim.width-iconW-20, contentDim.height-85);
				ck_NEVER_SHOW_AGAIN.setBounds(5, contentDim.height-80, contentDim.width-10, 20);
			}else {
				st_OUTPUT.setBounds(10+iconW, 5, contentDim.width-iconW-20, contentDim.height-65);
			}

			// Buttons go left to right in the order OK, Cancel, Yes, No. Hidden ones take no
			// space, and each step leaves a 5 pixel gap.
			if (pb_OK.isVisible()) {
				pb_OK.setBounds(buttonX, buttonY, 75, 25);
				buttonX += 80;
			}

			if (pb_CANCEL.isVisible()) {
				pb_CANCEL.setBounds(buttonX, buttonY, 80, 25);
				buttonX += 85;
			}

			if (pb_YES.isVisible()) {
				pb_YES.setBounds(buttonX, buttonY, 75, 25);
				buttonX += 80;
			}

			if (pb_NO.isVisible()) {
				pb_NO.setBounds(buttonX, buttonY, 75, 25);
				buttonX += 80;
			}
		}

		// Centred over a visible parent only when the dialog fits inside it, otherwise on screen.
		// This runs on every layout.
		if (this.getParent().isVisible()) {
			Component parent = this.getParent();
			Dimension parentD = parent.getSize();

			if ((contentDim.width > parentD.width) || (contentDim.height > parentD.height)) {
				WinUtil.centerWindow(this);
			} else {
				WinUtil.centerChildInParent(this, parent);
			}
		} else {
			WinUtil.centerWindow(this);
		}

	} // doLayout

	public void setYes(String s) { pb_YES.setText(s); }

	public void setCancel(String s) { pb_CANCEL.setText(s); }

	public void setOk(String s) { pb_OK.setText(s); }

	public void setNo(String s) { pb_NO.setText(s); }

	public void actionPerformed(ActionEvent ev) {
		if (ev.getSource() == pb_OK) {
			buttonPressed = OK_HIT;
		} else if (ev.getSource() == pb_CANCEL) {
			buttonPressed = CANCEL_HIT;
		} else if (ev.getSource() == pb_YES) {
			buttonPressed = YES_HIT;
		} else if (ev.getSource() == pb_NO) {
			buttonPressed = NO_HIT;
		}
		setVisible(false);
	} // actionPerformed

	public int getLastButtonHit() {
		return buttonPressed;
	} // getLastButtonHit

	public boolean getNeverShowAgain() {
		return ck_NEVER_SHOW_AGAIN.isSelected();
	} // getNeverShowAgain

	public void showOk(boolean bShow) {
		pb_OK.setVisible(bShow);
	} // showOK

	public void showCancel(boolean bShow) {
		pb_CANCEL.setVisible(bShow);
	} // showCANCEL

	public void showYes(boolean bShow) {
		pb_YES.setVisible(bShow);
	} // showYes

	public void showNo(boolean bShow) {
		pb_NO.setVisible(bShow);
	} // showNo

	public void showNeverShowAgain(boolean bShow) {
		ck_NEVER_SHOW_AGAIN.setVisible(bShow);
	} // showNeverShowAgain

	/**
	 *  Implementation of WindowListener
	 */
	public void		windowClosing		(WindowEvent e) {}
	public void		windowClosed		(WindowEvent e) {}
	public void   windowIconified (WindowEvent e) {}
	public void   windowOpened (WindowEvent e) {
		setInitialFocus();
	}

		/**
		 * This is called everytime the frame is deiconified
		 */
		public void   windowDeiconified(WindowEvent e) {}

	/**
	 * This is called every time the dialog is activated, so the initial
	 * focus is set here.
	 */
	public void   windowActivated(WindowEvent e) {
		setInitialFocus();
	}

	 /**
		* This is called everytime the frame is deactivated
		*/
	 public void   windowDeactivated(WindowEvent e) {}

	/**
	 * Gives the initial focus to the OK button, or else to the No button
	 */
	private void setInitialFocus() {
		if (pb_OK.isVisible()) {
			pb_OK.requestFocus();
		} else if (pb_NO.isVisible()) {
			pb_NO.requestFocus();
		}
	} // setInitialFocus

	// KeyListener methods
	public void keyReleased(KeyEvent e) {
	} // keyReleased

	public void keyTyped(KeyEvent e) {
	} // keyTyped

	/**
	 * Enter reports whichever button has focus. Escape always reports Cancel, even when Cancel is
	 * hidden.
	 */
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			if (pb_OK.hasFocus()) {
				buttonPressed = OK_HIT;
			} else if (pb_YES.hasFocus()) {
				buttonPressed = YES_HIT;
			} else if (pb_CANCEL.hasFocus()) {
				buttonPressed = CANCEL_HIT;
			} else if (pb_NO.hasFocus()) {
				buttonPressed = NO_HIT;
			}//endif
			setVisible(false);
		} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			buttonPressed = CANCEL_HIT;
			setVisible(false);
		}
	} // keyPressed


} // class InfoBoxDlg
