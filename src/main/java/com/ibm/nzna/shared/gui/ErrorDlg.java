package com.ibm.nzna.shared.gui;

import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.StringTokenizer;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * This class gives a general error message when an error has occured. 
 * this error message will probably not have much sence to many users.
 * this is mainly used for debugging and problem isolation.
 */


public class ErrorDlg extends JDialog implements ActionListener {
	
	// the display controls
	private JTextArea mle_ERROR = null;
	private JTextArea mle_OUTPUT = null;
	private JScrollPane scr_OUTPUT = null;
	
	private DButton pb_OK = null;
	private DButton pb_COPYTOCLIP = null;
	private DButton pb_SHOWDETAILS = null;

	private Exception e = null;
	private String methodName = "Unknown";
	private String className = "Unknown";
	private Frame parentFrame = null;

	private boolean showDetails = false;
	
	// ( Ctor )************************************************************
	public ErrorDlg(Exception e) {
		// The dialog is modal and init shows it, so the constructor returns only after the user
		// closes it. The new Frame is only an owner and is disposed at that point.
		super(new Frame() , "Error" , true);
		this.e = e;
		init();
	}		
	
	// ( Ctor )************************************************************
	public ErrorDlg(String className, String methodName, Exception e) {
		super(new Frame() , "Error" , true);
		this.e = e;
		this.methodName = methodName;
		this.className = className;
		init();
	}		
	
	// (<init> )**********************************************************
	private void init() {
		
		// store the parent frame so as it can be disposed after the 
		// message is seen.
		parentFrame = (Frame)this.getParent();
		
		// create the controls and objects
		createControls();
		
		// refresh the error display with the current details
		refreshData();
		
		// set the size 
		this.setSize(300, 150);
		
		// position the window 
		centerWindow();
		
		// set the resizable property
		setResizable(false);
		
		// turn the window on
		setVisible(true);
		
		// dispose of the temporary parent frame
		parentFrame.dispose();
		parentFrame = null;
	}

	//( c )********************************************************************
	// centers this error window in the screen center
	private void centerWindow() {
		int 		x = 0;
		int 		y = 0;
		Dimension scrSize = null;
		Dimension winSize = this.getSize();

		scrSize	= Toolkit.getDefaultToolkit().getScreenSize();

		// Centres on the screen: a 1024x768 screen and a 300x150 window give 362, 309.
		x = scrSize.width/2 - winSize.width/2;
		y = scrSize.height/2 - winSize.height/2;
		
		setLocation(x, y);
		}

	//( actionPerformed )***********************************************************
	public void actionPerformed(ActionEvent e) {

		if (e.getSource() == pb_OK) {
			// Close the dialog box
			dispose();

		} else if (e.getSource() == pb_SHOWDETAILS) {
			// show or hide the details
			if (!showDetails)
				// Show the details
				setSize(375, 300);
			else
				// Hide the details
				setSize(300, 150);

			// make sure everything is visible
			invalidate();
					
			// Centres again after the size change, since showing details enlarges the dialog to
			// 375x300.
			centerWindow();
			
			// The flag flips before doLayout so the layout sees the new state.
			showDetails = !showDetails;
			doLayout();
			setVisible(true);

		} else if (e.getSource() == pb_COPYTOCLIP) {
			// copy the details to the clipboard
			Clipboard cp = Toolkit.getDefaultToolkit().getSystemClipboard();
			
			// The button label reports whether the copy happened.
			if (cp != null) {
				StringSelection strSel = null;
				
				strSel = new StringSelection(mle_OUTPUT.getText());
				cp.setContents(strSel, strSel);			
				
				pb_COPYTOCLIP.setText("Details Copied");
			} else {
				pb_COPYTOCLIP.setText("Could not copy details!");
			}
		}
	}
	
	//( c )**********************************************************************
	// method to create all required display controls
	// these have to be added to the display once objects have been 
	// created
	private void createControls() {
		// A null layout leaves every position to doLayout.
		getContentPane().setLayout(null);
		
		// main tell user message
		getContentPane().add(mle_ERROR = new JTextArea("An error has occured in the" +
				" last action you took. Press 'Ok' to continue."));

		// some more controls
		getContentPane().add(pb_SHOWDETAILS = new DButton("Show Details"));
		getContentPane().add(pb_OK = new DButton("Ok"));
		getContentPane().add(pb_COPYTOCLIP = new DButton("Copy Details to Clipboard"));
			
		// add the output scroll
		mle_OUTPUT = new JTextArea("");
		getContentPane().add(scr_OUTPUT = new JScrollPane(mle_OUTPUT));
			
		WinUtil.setJTextAreaAsLabel(mle_ERROR);
		mle_ERROR.setFont(new Font("Helv", Font.PLAIN, 12));
		mle_ERROR.setForeground(Color.black);
		
		mle_OUTPUT.setFont(new Font("Courier", Font.PLAIN, 12));
		mle_OUTPUT.setEditable(false);
		
		pb_SHOWDETAILS.setMargin(new Insets(0, 0, 0, 0));
	
		pb_OK.addActionListener(this);
		pb_COPYTOCLIP.addActionListener(this);
		pb_SHOWDETAILS.addActionListener(this);
	}			
	
	//( c )**********************************************************************
	// method to refresh the display and show the parsed output
	// from the Exception passed
	private void refreshData() {
		StringWriter 	sw = new StringWriter();
		PrintWriter 	pw = new PrintWriter(sw);
	 	StringTokenizer strtok = null;
		String tempStr = "";

		// e must not be null; its stack trace is captured as text for the details area.
		e.printStackTrace(pw);

		mle_OUTPUT.setText("Class: " + className + "\n"+
					"Method: " + methodName + "\n\n" +
				" Exception:\n" + 
				"---------------------------------\n" +
				e.toString() + "\n" + 
				"\nStack:\n" + 
				"---------------------------------\n" +
				sw.toString());
	}

	// (doLayout )********************************************************
	// positions the controls within the dialog
	public void doLayout() {
		Dimension size = this.getSize();
		int		  x = 5;
		int		  y = 5;
		int		  width = size.width-x*2;
		int		  rowHeight = 21;
		
		super.doLayout();

		mle_ERROR.setBounds(x, y,
							size.width-x*2, rowHeight*3);

		// The message takes 3 rows of 21 pixels, so the details button sits at y 68 and the
		// details start at 88. At 375x300 the scroll pane is 360 wide and 152 high, and the bottom
		// buttons sit 55 pixels above the bottom edge.
		y += rowHeight*3;
		pb_SHOWDETAILS.setBounds(x, y, 100, 18);

		y += 20;
		if (showDetails) {
			scr_OUTPUT.setVisible(true);
			scr_OUTPUT.setBounds(x, y, width-x, size.height - y - 60);
		}	else
			scr_OUTPUT.setVisible(false);

		pb_OK.setBounds(x, size.height -55, 70, 25);
		pb_COPYTOCLIP.setBounds(x+75, size.height-55, 200, 25);
	}
}
