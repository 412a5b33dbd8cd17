/*
 * Shows a document's tasks in a scrolling list with Add, Remove and Remove All buttons and keeps
 * the list and the document in step. setDocument registers the panel as a property listener on the
 * document and fills the list. The remove buttons change the document's task vector through
 * setTask and then refill the list, and documentChanged refills it on any task change. Add opens a
 * task dialog that hands its picks back through docTaskDlgAdd. setDocument must run before those
 * paths, since they read the stored document.
 */
package com.ibm.nzna.projects.qit.doc.docedit;

import com.ibm.nzna.projects.common.quest.doc.Document;
import com.ibm.nzna.projects.common.quest.doc.DocumentPropertyListener;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.dbgui.DocTaskDlg;
import com.ibm.nzna.projects.qit.dbgui.DocTaskDlgListener;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.DPanel;
import com.ibm.nzna.shared.gui.ListPanel;
import com.ibm.nzna.shared.sort.QuickSort;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The panel containing the task information in the document header.
 *
 *
 */
public class TaskPanel extends DPanel implements DocumentPropertyListener,
	DocTaskDlgListener, ListSelectionListener, ActionListener,
	AppConst, DocConst {

	private static final String PRE_HTML = "<html><body><font size=2>";
	private static final String SUF_HTML = "</body></html>";

	private static final Dimension	prefSize 	= new Dimension( 100, 300 );

	private JList						tasks 			= null;
	private DButton					addTask 			= null;
	private DButton					removeTask 	= null;
	private DButton					removeAll 		= null;
	private DefaultListModel		listModel 		= null;
	private JScrollPane				scrollPane 		= null;
	private ListPanel					buttonPanel		= null;
	private Document					document			= null;


	/**
	 * Remove and Remove All start disabled because no document is loaded yet; the list fills the
	 * centre and the buttons sit on the east side.
	 */
	public TaskPanel() {

		this.tasks = new JList();
		this.addTask = new DButton( Str.getStr( STR_ADD ) );
		this.removeTask = new DButton( Str.getStr( STR_REMOVE ) );
		this.removeAll = new DButton( Str.getStr( STR_REMOVE ) + " " +
			Str.getStr( STR_ALL ) );
		this.scrollPane = new JScrollPane( this.tasks );
		this.buttonPanel = new ListPanel();

		this.tasks.setModel( this.listModel = new DefaultListModel() );

		this.setBackground( Color.white );
		this.buttonPanel.setBackground( Color.white );

		this.removeAll.setEnabled( false );
		this.removeTask.setEnabled( false );

		this.tasks.addListSelectionListener( this );
		this.addTask.addActionListener( this );
		this.removeTask.addActionListener( this );
		this.removeAll.addActionListener( this );

		this.buttonPanel.add( this.addTask );
		this.buttonPanel.add( this.removeTask );
		this.buttonPanel.add( this.removeAll );
		this.buttonPanel.setPreferredSize( new Dimension( 90, 100 ) );

		this.setPreferredSize( new Dimension( 600, 150 ) );
		this.setLayout( new BorderLayout() );
		this.add( this.scrollPane, BorderLayout.CENTER );
		this.add( this.buttonPanel, BorderLayout.EAST );
	}	/* TaskPanel() */
	/**
	 * Moves the listener from any earlier document to the new one, so only the current document's
	 * changes refresh this panel. The argument must not be null, since it is used at once. Passing
	 * the same document again only refreshes the list.
	 */
	protected void setDocument( Document document ) {

		if( this.document != document ) {
			if( this.document != null ) {
				this.document.removeDocumentPropertyListener( this );
			}
			this.document = document;
			document.addDocumentPropertyListener( this );
			populateList();
		}
		else {
			populateList();
		}
	}	/* setDocument() */
	/**
	 * Rebuilds the model from the document's task vector. Remove All follows whether tasks exist,
	 * and Remove is turned off because the rebuilt list has no selection.
	 */
	private void populateList() {

		Vector	taskList = null;

		if( this.document.getTask() != null && this.document.getTask().size() > 0 ) {
			taskList = prepareTaskList( this.document.getTask() );
			WinUtil.setListData( taskList, this.listModel );
			this.removeAll.setEnabled( true );
		}
		else {
			this.listModel.removeAllElements();
			this.removeAll.setEnabled( false );
		}
		this.removeTask.setEnabled( false );
		// An empty list gets an HTML String placeholder; valueChanged never enables Remove for a
		// String entry, so this hint cannot be removed as a task.
		if( this.listModel.size() == 0 ) {
			this.listModel.addElement( "<html><body><font size=1 face=\"Helvetica, Arial\">No  Tasks, press 'Add' to<br>add tasks.</font></body></html>" );
		}
	}	/* populateList() */
	/**
	 * Remove is enabled only for a real, non-String selection, and only while the panel is
	 * enabled.
	 */
	public void valueChanged( ListSelectionEvent e ) {
		if( isEnabled() ) {
			this.removeTask.setEnabled( ( this.tasks.getSelectedValue() != null &&
			!( this.tasks.getSelectedValue() instanceof String ) ) );
		}
	}	/* valueChanged() */
	public void actionPerformed( ActionEvent e ) {

		Object[]		values 		= null;
		Vector		oldtasks		= null;

		if( isEnabled() ) {
			if( e.getSource() == this.addTask ) {
				DocTaskDlg dlg = new DocTaskDlg( WinUtil.getParentFrame( this ) );
				dlg.setDocTaskDlgListener( this );
				dlg.waitForUser();
			}
			else if( e.getSource() == this.removeTask ) {
				// Selected entries are removed by equality from the document's own vector, which
				// is stored back with setTask and redisplayed; with no selection nothing changes.
				values = this.tasks.getSelectedValues();
				oldtasks = this.document.getTask();
				if( values != null && values.length > 0 ) {
					for( int i=0; i<values.length; i++ ) {
						oldtasks.removeElement( values[i] );
					}
					this.document.setTask( oldtasks );
					populateList();
				}
			}
			else if( e.getSource() == this.removeAll ) {
				// Remove All stores a new empty vector rather than clearing the existing one.
				this.document.setTask( new Vector( 1 ) );
				populateList();
			}
		}
	}	/* actionPerformed() */
	/**
	 * Merges the dialog's picks into the document's tasks, skipping any already present by equals,
	 * and creates the vector when the document has none. For example, tasks [A, B] and picks [B,
	 * C] give [A, B, C]. A null array leaves the document unchanged.
	 */
	public void docTaskDlgAdd( Object[] tasks ) {

		Vector currentTasks = null;

		if( tasks != null ) {
			currentTasks = this.document.getTask();
			if( currentTasks == null ) {
				currentTasks = new Vector( tasks.length );
			}
			for( int i=0; i<tasks.length; i++ ) {
				if( currentTasks.contains( tasks[i] ) == false ) {
					currentTasks.addElement( tasks[i] );
				}
			}
			this.document.setTask( currentTasks );
		}
	}	/* docTaskDlgAdd() */
	/**
	 * Sets all three buttons to the panel's state, whether or not tasks exist or a row is
	 * selected.
	 */
	public void setEnabled( boolean enable ) {

		super.setEnabled( enable );
		this.addTask.setEnabled( enable );
		this.removeTask.setEnabled( enable );
		this.removeAll.setEnabled( enable );
	}	/* setEnabled() */
	public void documentChanged( Document document, int property ) {
		if( property == Document.TASK ) {
			// the task property has changed, refresh the list
			populateList();
		}
	}	/* documentChanged() */

	/***	PRIVATE METHODS 	***/

	private Vector prepareTaskList( Vector tasks ) {

		// Passes the document's own vector to QuickSort and returns that same vector when it has
		// elements; an empty input yields a new empty vector.
		Vector	returnList = new Vector();
		int		i = 0;
		int		size = tasks.size();

		new QuickSort( tasks );
		if( size > 0 ) {

			returnList = tasks;
		}
		return( returnList );
	}	/* prepareTaskList() */
}	/* class TaskPanel */
