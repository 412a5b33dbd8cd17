/*
 * Shows a modal error dialog for an exception, with a fixed message, a Show Details toggle, an Ok
 * button and a copy button. Each constructor stores the exception, and optionally class and method
 * names, then calls init. init builds the controls, fills the details text, sizes and centers the
 * dialog, and shows it. actionPerformed flips showDetails and resizes the dialog, and doLayout
 * reads that flag to show or hide the scrollable details.
 */
package com.ibm.appsure.app.shared.gui;

import com.ibm.nzna.shared.gui.DButton;
import com.ibm.appsure.app.shared.util.WinUtil;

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

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ErrorDlg extends JDialog implements ActionListener
{
	private JTextArea   mle_ERROR               = null;
	private JTextArea   mle_OUTPUT              = null;
    private JScrollPane scr_OUTPUT              = null;
	private DButton   	pb_OK					= null;
	private DButton     pb_COPYTOCLIP           = null;
	private DButton     pb_SHOWDETAILS          = null;
	/**
	 * Must be non-null before init runs, because refreshData calls printStackTrace and toString on
	 * it.
	 */
	private Exception   e                       = null;
	private String methodName                   = "Unknown";
	private String className                    = "Unknown";
	private Frame    parentFrame                = null;
    /**
     * Read by doLayout. True means the dialog is at its expanded 375x300 size with the details
     * pane visible.
     */
    private boolean  showDetails                = false;


	private final void init()
	{
		// The owner is the new Frame passed to super in each constructor. It is kept only so it
		// can be disposed once the dialog closes.
		parentFrame = (Frame ) this.getParent();

     	createControls();
		refreshData();
		setSize(300, 150);
		centerWindow();
		setResizable(false);
		// The dialog is modal, so this call blocks until Ok disposes it. The owner Frame is
		// disposed only after that.
		this.show();
		parentFrame.dispose();
		parentFrame = null;
	}
	/**
		centerWindow()
		<pre>
		center the dialog on the screen
		</pre>
		@param none
		@end
	*/
	private final void centerWindow()
	{
		Dimension d1 ,
				  d2 ;
		int 	  width = 0,
		                  height = 0;

		d2 = getSize();
		d1 = Toolkit.getDefaultToolkit().getScreenSize();

	// Uses the current size, so callers resize first. At 300x150 on a 1024x768 screen the dialog
	// lands at (362, 309).
	setLocation(((d1.width/2)-(d2.width/2)),
				((d1.height/2)-(d2.height/2)));
	}
	/**
		actionPerformed(ActionEvent ae)
		<pre>
		process button clicks
		</pre>
		@param ActionEvent ae
		@end
	*/
	public void actionPerformed(ActionEvent ae)
	{
		if(ae.getSource() == pb_OK)
		{
			dispose();
		}
	    else if(ae.getSource() == pb_SHOWDETAILS)
	    {
		// The size is picked from the state before the toggle. The flag is flipped just before
		// doLayout so the layout sees the new state.
		if(!showDetails)
		{
		    setSize(375, 300);
            }
		else
		{
		    setSize(300, 150);
		}
		invalidate();
		centerWindow();
		showDetails = !showDetails;
		doLayout();
		this.setVisible(true);
	    }
		else if(ae.getSource() == pb_COPYTOCLIP )
		{
			Clipboard clip      = null;
			StringSelection ss  = null;

			clip = Toolkit.getDefaultToolkit().getSystemClipboard();
			if (clip != null)
			{
			  // Copies the full details text, header and stack trace, whether or not the pane is
			  // showing. The selection serves as both the contents and the clipboard owner.
			  ss = new StringSelection (mle_OUTPUT.getText() );
			  clip.setContents (ss, ss);
			  pb_COPYTOCLIP.setText("Details Copied");
			}
			else
			{
			  pb_COPYTOCLIP.setText("Could not copy details!");
			}
		}

	}

	/**
		createControls()
		<pre>
		create the dialogs graphic objects
		</pre>
		@param none
		@end
	*/
	private final void createControls()
	{
		// With no layout manager, each control's position comes only from doLayout.
		this.getContentPane().setLayout(null);

		getContentPane().add(mle_ERROR  = new JTextArea("An error has occured in the last action you took. Press 'Ok' to continue."));

		getContentPane().add(pb_SHOWDETAILS = new DButton("Show Details"));
		getContentPane().add(pb_OK        = new DButton("Ok"));
		getContentPane().add(pb_COPYTOCLIP= new DButton("Copy Details to Clipboard"));

		mle_OUTPUT = new JTextArea("");
		getContentPane().add (scr_OUTPUT = new JScrollPane( mle_OUTPUT ));
		WinUtil.setJTextAreaAsLabel( mle_ERROR );
		mle_ERROR.setFont(new Font("Helv", Font.PLAIN, 12));
		mle_ERROR.setForeground(Color.black);
		mle_OUTPUT.setFont(new Font("Courier", Font.PLAIN, 12));
		mle_OUTPUT.setEditable( false );
		pb_SHOWDETAILS.setMargin(new Insets(0, 0, 0, 0));

		pb_OK.addActionListener(this);
		pb_COPYTOCLIP.addActionListener(this);
		pb_SHOWDETAILS.addActionListener(this);

	}
	/**
		refreshData()
		<pre>
		fill the details area with the exception and its stack trace
		</pre>
		@param none
		@end
	*/
	private final void refreshData()
   	{
		StringWriter sw = new StringWriter();
		PrintWriter  lpw = new PrintWriter(sw);
		String errMsg = null	;
		String header = "";
		// The trace goes into the in-memory writer so it can be shown as text.
		e.printStackTrace(lpw);
		mle_OUTPUT.setText("Class: " + className + "\nMethod: " + methodName + "\n\n" +
							" Exception:\n" + "---------------------------------\n" +
							e.toString() + "\n\nStack:\n" +
							"---------------------------------\n" + sw.toString());
	}

	public void doLayout()
	{
		Dimension d = getSize();
		int leftMargin = 5;
		int rightMargin = 5;
		int hEdge = leftMargin + rightMargin;
		int topMargin = 5;
		int vEdge = topMargin;
		int controlWidth = d.width - hEdge;
		    int baseCtrlHeight = 21;
		int ypos = vEdge + (baseCtrlHeight * 3);

		super.doLayout();

		// At 300x150 the message takes (5,5,290,63), Show Details sits at y 68, and Ok and Copy
		// sit at y 95. At 375x300 the details pane starts at y 88 and is 360 wide and 300-88-60 =
		// 152 high, with the buttons at y 245.
		mle_ERROR.setBounds(leftMargin, topMargin, d.width - hEdge, baseCtrlHeight * 3);
		ypos = topMargin + (baseCtrlHeight * 3);
		pb_SHOWDETAILS.setBounds(leftMargin, ypos, 100, 18);
		ypos += 20;

        if(showDetails)
        {
    		scr_OUTPUT.setVisible(true);
	        scr_OUTPUT.setBounds(leftMargin, ypos, (controlWidth - leftMargin), d.height - ypos - 60);
        }
        else
        {
		scr_OUTPUT.setVisible(false);
        }

		    pb_OK.setBounds(leftMargin, d.height - 55, 70, 25);
		    pb_COPYTOCLIP.setBounds(leftMargin + 75, d.height - 55, 200, 25);

	}
	/**
		ErrorDlg(Exception e)
		<pre>
		constructor
		</pre>
		@extends JDialog
		@param Exception e
		@end
	*/
	public ErrorDlg(Exception e)
	{
		// The dialog is modal and owned by a fresh Frame that init disposes after the dialog
		// closes.
		super(new Frame(), "Error", true);
		this.e = e;
		init();
	}
	/**
		ErrorDlg(String theClassName, String theMethodName, Exception theException)
		<pre>
		constructor
		</pre>
		@extends JDialog
		@param String theClassName
		@param String theMethodName
		@param Exception theException
		@end
	*/
	public ErrorDlg(String theClassName, String theMethodName, Exception theException)
	{
		super(new Frame(), "Error", true);
		// These fields are set before init because refreshData reads them. The one-argument
		// constructor leaves both names as "Unknown".
		e = theException;
		methodName = theMethodName;
		className = theClassName;
		init();
	}
}
