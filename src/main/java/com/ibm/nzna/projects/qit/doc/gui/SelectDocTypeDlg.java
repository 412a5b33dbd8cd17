package com.ibm.nzna.projects.qit.doc.gui;

import com.ibm.nzna.projects.common.quest.type.TypeDocRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/*
 * Class:			SelectDocTypeDlg
 *
 * Description:		Displays a list of document types for selection
 */


public class SelectDocTypeDlg extends JDialog implements MouseListener, Runnable, AppConst, ActionListener, ListSelectionListener
{
	/**
	 * Thread name that run() recognises.
	 */
	private static 		final	String 		THREAD_INITIALIZE		= "INIT";

						private JList		docTypes				= null;
						private	JLabel		st_SELECTDOCTYPE		= null;
						private	JTextArea	st_DESCRIPTION			= null;
						private DButton		pb_OK					= null;
						private DButton		pb_CANCEL				= null;
						private TypeDocRec	typeDocRec				= null;

	
	/*
	 * Method:			getTypeDocRec
	 * 
	 * Description:		This method initiates the show() method of the dialog. This method
	 * 					is used in the mode where the calling object has not provided a handler.
	 * 					This method will block while the dialog is visible and it will return the
	 * 					type record that was selected.
	 * 
	 * 					If the return value is null then the dialog was cancelled.
	 * 
	 * Parameters:		None
	 * 
	 * Return Values:	TypeDocRec	- The selected type
	 */																
	public TypeDocRec getTypeDocRec()
	{
		// Make the dialog visible, it will block until the dialog is hidden
		setVisible(true);
		// Only OK or a double-click set this field, and Cancel sets it back to null, so closing
		// the dialog without a choice returns null.
		return typeDocRec;
	}
 
	/*
	 * Method:			getTypeDocInd
	 * 
	 * Description:		This method initiates the show() method of the dialog. This method
	 * 					is used in the mode where the calling object has not provided a handler.
	 * 					This method will block while the dialog is visible and it will return the
	 * 					index of the type that was selected.
	 * 
	 * Parameters:		None
	 * 
	 * Return Values:	int		- The index of the selected type, 0 if none is selected
	 */																								
	public int getTypeDocInd()
	{
		// Unlike getTypeDocRec, this reads the list's current selection rather than typeDocRec, so
		// a row highlighted before Cancel still gives its index.
		TypeDocRec rec = null;
		int ind = 0;
		
		// Make the dialog visible, it will block until the dialog is hidden
		setVisible(true);

		// Get the selected item
		rec = (TypeDocRec)docTypes.getSelectedValue();

		// If not null then get the index of the selection
		if (rec != null)
			ind = rec.getInd();

		return ind;
	}

	/*
	 * Method:			createControls
	 * 
	 * Description:		This method create all the GUI Controls to be used in the dialog.
	 * 
	 * Parameters:		None
	 * 
	 * Returns:			Nothing
	 */																																	
	public void createControls()
	{
		Container cont = getContentPane();

		// Construct the controls
		docTypes			= new JList();
		// The label uses the same string as the dialog title.
		st_SELECTDOCTYPE	= new JLabel(Str.getStr(STR_SELECT_DOC_TYPE));
		st_DESCRIPTION		= new JTextArea("");
		pb_OK				= new DButton(Str.getStr(STR_OK));
		pb_CANCEL			= new DButton(Str.getStr(STR_CANCEL));

		// Set text area as label
		WinUtil.setJTextAreaAsLabel(st_DESCRIPTION);
		
		// Set default properties
		docTypes.setForeground(Color.black);
		st_DESCRIPTION.setFont(FontSystem.defaultFont);
		st_DESCRIPTION.setForeground(Color.black);
		st_DESCRIPTION.setBorder(GUISystem.loweredBorder);

		// Set layout
		cont.setLayout(null);

		// Add to the content pane
		cont.add(st_SELECTDOCTYPE);
		cont.add(docTypes);
		cont.add(st_DESCRIPTION);
		cont.add(pb_OK);
		cont.add(pb_CANCEL);

		// Initialize listeners
		docTypes.addMouseListener(this);
		// Each selection change rewrites the description text below the list.
		docTypes.addListSelectionListener(this);
		
		pb_OK.addActionListener(this);
		pb_CANCEL.addActionListener(this);

		// Set properties
		GUISystem.setPropertiesOnPanel(getContentPane());
	}
		
	/*
	 * Method:			doLayout
	 * 
	 * Description:		Adjusts the layout of the dialog
	 * 
	 * Parameters:		None
	 * 
	 * Returns:			Nothing
	 */ 														
	public void doLayout()
	{
		int left, top;
		Dimension dim = getSize();

		// Set the starting position for the controls
		left = 5;
		top = 5;

		// Must be called first
		super.doLayout();
		
		// Set the position of the list and label
		st_SELECTDOCTYPE.setBounds(left, top, dim.width - left * 3, 18);
		top += 18;
		// The 5 pixel gap before the description comes from adding 125 to top for a 120 high list.
		docTypes.setBounds(left, top, dim.width - left * 3, 120);
		top += 125;
		// With the 350 x 300 size set in the constructor, the description starts at 5 + 18 + 125 =
		// 148 and is 300 - 148 - 60 = 92 high, ending 5 pixels above the buttons at 245.
		st_DESCRIPTION.setBounds(left, top, dim.width - left * 3, dim.height - top - 60);

		top = dim.height - 55;
		pb_OK.setBounds(left, top, 70, 25);
		pb_CANCEL.setBounds(left + 75, top, 70, 25);		
	}

	public void valueChanged(ListSelectionEvent e)
	{
		if (e.getSource() == docTypes)
		{
			TypeDocRec rec = (TypeDocRec)docTypes.getSelectedValue();
			
			// Only type indexes 2, 3, 4, 8, 9 and 10 have a description; any other type clears the
			// text.
			switch (rec == null ? 0 : rec.getInd())
			{
				case 2:
					st_DESCRIPTION.setText(Str.getStr(STR_PARTS_INFO_DESCRIPT));
					break;
					
				case 3:
					st_DESCRIPTION.setText(Str.getStr(STR_PRODUCT_INFO_DESCRIPT));
					break;
					
				case 4:
					st_DESCRIPTION.setText(Str.getStr(STR_SERVICE_HT_DESCRIPT));
					break;

				case 8:
					st_DESCRIPTION.setText(Str.getStr(STR_SERVICE_PUB_DESCRIPT));
					break;

				case 9:
					st_DESCRIPTION.setText(Str.getStr(STR_SSD_DESCRIPT));
					break;

				case 10:
					st_DESCRIPTION.setText(Str.getStr(STR_PRELOADSOFT_DESCRIPT));
					break;
					
				default:
					st_DESCRIPTION.setText("");
					break;
			}
		}
	}

	/*
	 * Method:			actionPerformed
	 * 
	 * Description:		Handles the OK and Cancel buttons.
	 * 
	 * Parameters:		ActionEvent		- The event
	 * 
	 * Returns:			Nothing
	 */				
	public void actionPerformed(ActionEvent event)
	{
		if (event.getSource() == pb_OK)
		{
			// OK with nothing selected shows a message and leaves the dialog open, so typeDocRec
			// is never set to null by this path.
			if (docTypes.getSelectedValue() == null)
				GUISystem.printBox(STR_ERROR, STR_MUST_SELECT_ITEM);			
			else
			{				
				// Save the selected type
				typeDocRec = (TypeDocRec)docTypes.getSelectedValue();
				// dispose() ends the modal wait, so the blocked getter returns with the saved
				// record.
				dispose();
			}
		}
		
		else if (event.getSource() == pb_CANCEL)
		{
			// Clear the selected type
			typeDocRec = null;
			dispose();
		}
	}

	/*
	 * Method:				run
	 * 
	 * Description: 		This is the entry point for all threads
	 * 
	 * Parameters:			None
	 * 
	 * Returns:				Nothing
	 */																														
	public void run()
	{
		// initialize() runs here only on a thread named THREAD_INITIALIZE; any other thread name
		// does nothing. The constructor calls initialize() directly on the calling thread.
		if (Thread.currentThread().getName().equals(THREAD_INITIALIZE))	initialize();
	}

	/*
	 * Method:				initialize
	 * 
	 * Description: 		This is responsible for initializing the dialog
	 * 
	 * Parameters:			None
	 * 
	 * Returns:				Nothing
	 */																						
	private void initialize()
	{
		// Create all the controls in the window
		createControls();

		// Fill up the list
		TypeList.refreshList(docTypes, TypeList.TYPE_DOC, null);

		// Hide and show the content pane
		getContentPane().setVisible(false);
		// Hiding and reshowing the content pane makes the controls added after construction
		// appear.
		getContentPane().setVisible(true);
	}	

	/*
	 * Method:				mouseClicked
	 * 
	 * Description: 		Handles mouse click events
	 * 
	 * Parameters:			e		- The mouse click
	 * 					
	 * Returns:				Nothing
	 */																																	
	public void mouseClicked(MouseEvent e)
	{
		// A double-click acts like OK, with the same empty-selection check.
		if (e.getClickCount() > 1)
		{
			if (docTypes.getSelectedValue() == null)
				GUISystem.printBox(Str.getStr(STR_ERROR), Str.getStr(STR_MUST_SELECT_ITEM));
			else
			{				
				// Save the selected type
				typeDocRec = (TypeDocRec)docTypes.getSelectedValue();
				dispose();
			}
		}
	}

	/*
	 * Method:				mouseEntered
	 * 
	 * Description: 		Handles mouse enter events
	 * 
	 * Parameters:			e		- The mouse click
	 * 					
	 * Returns:				Nothing
	 */																																	
	public void mouseEntered(MouseEvent e)	{}

	/*
	 * Method:				mouseExited
	 * 
	 * Description: 		Handles mouse exit events
	 * 
	 * Parameters:			e		- The mouse click
	 * 					
	 * Returns:				Nothing
	 */																																	
	public void mouseExited(MouseEvent e)	{}

	/*
	 * Method:				mousePressed
	 * 
	 * Description: 		Handles mouse press events
	 * 
	 * Parameters:			e		- The mouse click
	 * 					
	 * Returns:				Nothing
	 */																																	
	public void mousePressed(MouseEvent e) {}

	/*
	 * Method:				mouseReleased
	 * 
	 * Description: 		Handles mouse release events
	 * 
	 * Parameters:			e		- The mouse click
	 * 					
	 * Returns:				Nothing
	 */																																	
	public void mouseReleased(MouseEvent e){}
	
	public SelectDocTypeDlg(Frame parent)
	{
		// The final true makes the dialog modal, which is what lets setVisible(true) in the
		// getters block until dispose() is called.
		super(parent, Str.getStr(STR_SELECT_DOC_TYPE), true);

		// Set the dialog properties
		setResizable(false);
		setSize(350, 300);
		
		// Center the dialog
		WinUtil.centerChildInParent(this, parent);

		// Initialize (creates and fills the document type list)
		initialize();
	}
}
