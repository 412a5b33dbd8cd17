package com.ibm.nzna.projects.qit.doc.gui;

import com.ibm.nzna.projects.common.quest.doc.DocumentRow;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.projects.qit.doc.docedit.EditDocument;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * This class is the dialog that shows a list of documents
 */
public class DocumentDlg
	extends JDialog
	implements ActionListener, WindowListener, AppConst, DocConst
{
	private DocumentTable 		documentTable = null;
	private DButton				pb_OK = new DButton(Str.getStr(STR_OK));
	private Vector				documents = null;
	ButtonPanel					buttonBar = new ButtonPanel();
	
	// if this panel was opened from a parent application window,
	//  then we want to have an instance of it, so we can indicate
	//  to the parent window that we have started an edit session.
	// If it was not sent to us, then don't link the edit button.
	private AppDefaultWin 		parentWin = null;
	private DButton 			pb_EDIT = null;
	
	/**
	 * standard constructor
	 */
	public DocumentDlg(Frame parent, Vector documents)
	{
		// The Frame and JDialog versions are modal, so setVisible below does not return until the
		// dialog is closed.
		super(parent, Str.getStr(STR_DOCUMENTS), true);
		this.documents = documents;
		initialize();
		setVisible(true);
	}

	/**
	 * standard constructor, used if this window is based off of another 
	 * dialog/window, which is not a plain frame.
	 */
	public DocumentDlg(JDialog parent, Vector documents)
	{
		super(parent, Str.getStr(STR_DOCUMENTS), true);
		this.documents = documents;
		initialize();
		setVisible(true);
	}
	
	/**
	 * constructor used when the window is opened from a QIT window.
	 */
	public DocumentDlg(JFrame parent, Vector documents)
	{
		// This version is modeless with an Edit button, and the constructor returns as soon as the
		// dialog is shown.
		super(parent, Str.getStr(STR_DOCUMENTS), false);
		
		// parentWin is set only for an AppDefaultWin parent; otherwise Edit does nothing for a
		// selected row.
		if( parent instanceof AppDefaultWin )
			parentWin = (AppDefaultWin)parent;
		
		this.documents = documents;
		initialize();
		
		// when the doc dlg is opened from the QIT system,
		//  then we allow the user to edit the doc
		initializeEdit();
		// The Edit button is added before showing so that it is present on first display.
		setVisible(true);
	}
	
	/**
	 * same as the standard constructor, except allows the caller to indicate
	 * if the edit button is not to be shown. 
	 */
	public DocumentDlg(JFrame parent, Vector documents, 
									boolean modal, boolean showEdit)
	{
		super(parent, Str.getStr(STR_DOCUMENTS), modal);
		
		if( parent instanceof AppDefaultWin )
			parentWin = (AppDefaultWin)parent;
		
		this.documents = documents;
		initialize();
		
		// when the doc dlg is opened from the QIT system,
		//  then we allow the user to edit the doc
		if( showEdit )
			initializeEdit();
		
		setVisible(true);
	}
	
	/**
	 * sets up the components on the screen
	 */
	private void initialize()
	{
		documentTable = new DocumentTable(documents);
		pb_OK.addActionListener(this);
		addWindowListener(this);
		
		//set our properties
		getContentPane().setLayout(null);
		buttonBar.add(pb_OK);
		
		//add us to the content panel
		getContentPane().add(documentTable);
		// The content pane has a null layout, so SOUTH is ignored and the position comes from
		// doLayout.
		getContentPane().add(buttonBar, BorderLayout.SOUTH);
		
		//set the size of this panel, based on if it has
		//been opened before, or if it's new
		setSizeFromPrevious();
		
		//set the properties for this window
		GUISystem.setPropertiesOnPanel(getContentPane());
	}

	
	/**
	 * Retrieve the saved size from the application's property
	 * system. Use these values if they exist, else use defaults.
	 */
	private void setSizeFromPrevious()
	{
		Rectangle		oldSize = null;
		
		// Key 160 holds the bounds saved in windowClosing; it is the same key for every instance
		// of this dialog.
		oldSize = (Rectangle)PropertySystem.get(PROPERTY_DOCUMENT_DLG_POSITION);
		if( oldSize == null )
		{
			setSize(400, 300);
			WinUtil.centerWindow(this);
			oldSize = new Rectangle(getLocation().x,
									getLocation().y,
									400,
									300);
		}
		else
			setBounds(oldSize);
	}	
	
	
	/**
	 * Handle all of the actions on this panel
	 */
	public void actionPerformed(ActionEvent e)
	{
		DocumentRow 	docRow = null;
		
		if( e.getSource() == pb_OK )
		{
			// dispose() does not fire windowClosing, so closing with OK does not save the size.
			dispose();
		}
		else if( e.getSource() == pb_EDIT )
		{
			docRow = (DocumentRow)documentTable.getSelectedItem();
			
			// With no row selected, a message box is shown instead.
			if( docRow != null )
			{
				if( parentWin != null )
				{
					parentWin.setStatus(Str.getStr(STR_READING) + " " +
										docRow.getTitle());
					
					EditDocument.editDocument(docRow);
					
					parentWin.setStatus(null);
				}
			}
			else
				GUISystem.printBox(this, STR_INFO, STR_MUST_SELECT_ITEM);
		}
	}

	public void windowActivated(WindowEvent e)	{}
	public void windowDeactivated(WindowEvent e)	{}
	public void windowIconified(WindowEvent e)	{}
	public void windowDeiconified(WindowEvent e)	{}
	public void windowOpened(WindowEvent e)	{}
	
	
	/**
	 * Before we close this window, let's save
	 * the size of it for the next time we want to open it
	 */
	public void windowClosing(WindowEvent e)
	{
		PropertySystem.put(PROPERTY_DOCUMENT_DLG_POSITION, getBounds());
	}
	
	
	public void windowClosed(WindowEvent e)	{}
	
	
	/**
	 * lay out the elements on this panel
	 */
	public void doLayout()
	{
		Dimension			size = getSize();
		
		super.doLayout();
		
		// The sizes are taken from the whole dialog, frame included. At a height of 300, the table
		// spans 5 to 237 and the button bar spans 244 to 269.
		documentTable.setBounds(5, 5,
								size.width - 15,
								size.height - 68);
		
		buttonBar.setBounds(5, 
							size.height - 56,
							size.width - 15,
							25);
	}
	
	/**
	 * Add an Edit button to the window, so that the user 
	 *  can edit the document as well as view a list of them.
	 */
	public void initializeEdit()
	{
		pb_EDIT = new DButton(Str.getStr(STR_EDIT));
		pb_EDIT.addActionListener(this);
		// Calling this more than once adds another Edit button.
		buttonBar.add(pb_EDIT);
		
		//set the properties for this window
		GUISystem.setPropertiesOnPanel(getContentPane());
	}
}
