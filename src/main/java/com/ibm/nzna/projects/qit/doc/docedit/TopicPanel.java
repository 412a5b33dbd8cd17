/*
 * Shows a document's topics in a scrolling list with Add, Remove and Remove All buttons and keeps
 * the list and the document in step. setDocument registers the panel as a property listener on the
 * document and fills the list. The remove buttons change the document's topic vector through
 * setTopic and then refill the list, and documentChanged refills it on any topic change. Add opens
 * a topic dialog that reports its picks through docTopicDlgAdd. setDocument must run before those
 * paths, since they read the stored document.
 */
package com.ibm.nzna.projects.qit.doc.docedit;

import com.ibm.nzna.projects.common.quest.doc.Document;
import com.ibm.nzna.projects.common.quest.doc.DocumentPropertyListener;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.dbgui.DocTopicDlg;
import com.ibm.nzna.projects.qit.dbgui.DocTopicDlgListener;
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
 * The panel containing the topic information in the document header.
 *
 *
 */
public class TopicPanel extends DPanel implements DocumentPropertyListener,
	DocTopicDlgListener, ListSelectionListener, ActionListener,
	AppConst, DocConst {

	private static final String PRE_HTML = "<html><body><font size=2>";
	private static final String SUF_HTML = "</body></html>";

	private static final Dimension	prefSize 	= new Dimension( 100, 300 );

	private JList						topics 			= null;
	private DButton					addTopic 			= null;
	private DButton					removeTopic 		= null;
	private DButton					removeAll 			= null;
	private DefaultListModel		listModel 		= null;
	private JScrollPane				scrollPane 		= null;
	private ListPanel					buttonPanel		= null;
	private Document					document			= null;


	/**
	 * Remove and Remove All start disabled because no document is loaded yet; the list fills the
	 * centre and the buttons are stacked on the east.
	 */
	public TopicPanel() {

		this.topics = new JList();
		this.addTopic = new DButton( Str.getStr( STR_ADD ) );
		this.removeTopic = new DButton( Str.getStr( STR_REMOVE ) );
		this.removeAll = new DButton( Str.getStr( STR_REMOVE ) + " " +
			Str.getStr( STR_ALL ) );
		this.scrollPane = new JScrollPane( this.topics );
		this.buttonPanel = new ListPanel();

		this.topics.setModel( this.listModel = new DefaultListModel() );

		this.setBackground( Color.white );
		this.buttonPanel.setBackground( Color.white );

		this.removeAll.setEnabled( false );
		this.removeTopic.setEnabled( false );

		this.topics.addListSelectionListener( this );
		this.addTopic.addActionListener( this );
		this.removeTopic.addActionListener( this );
		this.removeAll.addActionListener( this );

		this.buttonPanel.add( this.addTopic );
		this.buttonPanel.add( this.removeTopic );
		this.buttonPanel.add( this.removeAll );
		this.buttonPanel.setPreferredSize( new Dimension( 90, 100 ) );

		this.setPreferredSize( new Dimension( 600, 150 ) );
		this.setLayout( new BorderLayout() );
		this.add( this.scrollPane, BorderLayout.CENTER );
		this.add( this.buttonPanel, BorderLayout.EAST );
	}	/* TopicPanel() */
	/**
	 * Moves the listener registration from any earlier document to the new one, so only the
	 * current document's topic changes refresh this panel. The argument must be non-null, as it is
	 * used at once. The same document again just refreshes the list.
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
	 * Refills the model from the document's topic vector. Remove All is enabled only when topics
	 * exist, and Remove is disabled because the refilled list has no selection.
	 */
	private void populateList() {

		Vector	topicList = null;

		if( this.document.getTopic() != null && this.document.getTopic().size() > 0 ) {
			topicList = prepareTopicList( this.document.getTopic() );
			WinUtil.setListData( topicList, this.listModel );
			this.removeAll.setEnabled( true );
		}
		else {
			this.listModel.removeAllElements();
			this.removeAll.setEnabled( false );
		}
		this.removeTopic.setEnabled( false );
		// An empty list shows an HTML String hint; since valueChanged never enables Remove for a
		// String entry, the hint can never be removed as a topic.
		if( this.listModel.size() == 0 ) {
			this.listModel.addElement( "<html><body><font size=1 face=\"Helvetica, Arial\">No Topics, press 'Add' to<br>add topics.</font></body></html>" );
		}
	}	/* populateList() */
	/**
	 * Remove is enabled only for a real, non-String selection, and only while the panel is
	 * enabled.
	 */
	public void valueChanged( ListSelectionEvent e ) {
		if( isEnabled() ) {
			this.removeTopic.setEnabled( ( this.topics.getSelectedValue() != null &&
			!( this.topics.getSelectedValue() instanceof String ) ) );
		}
	}	/* valueChanged() */
	public void actionPerformed( ActionEvent e ) {

		Object[]		values 			= null;
		Vector		oldTopics		= null;

		if( isEnabled() ) {
			if( e.getSource() == this.addTopic ) {
				DocTopicDlg dlg = new DocTopicDlg( WinUtil.getParentFrame( this ) );
				dlg.setDocTopicDlgListener( this );
				dlg.waitForUser();
			}
			else if( e.getSource() == this.removeTopic ) {
				// Selected topics are removed by equality from the document's own vector, which is
				// stored back with setTopic and redisplayed; with no selection nothing changes.
				values = this.topics.getSelectedValues();
				oldTopics = this.document.getTopic();
				if( values != null && values.length > 0 ) {
					for( int i=0; i<values.length; i++ ) {
						oldTopics.removeElement( values[i] );
					}
					this.document.setTopic( oldTopics );
					populateList();
				}
			}
			else if( e.getSource() == this.removeAll ) {
				// Remove All stores a fresh empty vector instead of clearing the current one.
				this.document.setTopic( new Vector( 1 ) );
				populateList();
			}
		}
	}	/* actionPerformed() */
	/**
	 * Adds the dialog's picks to the document's topics, skipping any already present by equals,
	 * and creates the vector when the document has none. For example, topics [X] and picks [X, Y]
	 * give [X, Y]. A null array changes nothing.
	 */
	public void docTopicDlgAdd( Object[] topics ) {

		Vector currentTopics = null;

		if( topics != null ) {
			currentTopics = this.document.getTopic();
			if( currentTopics == null ) {
				currentTopics = new Vector( topics.length );
			}
			for( int i=0; i<topics.length; i++ ) {
				if( currentTopics.contains( topics[i] ) == false ) {
					currentTopics.addElement( topics[i] );
				}
			}
			this.document.setTopic( currentTopics );
		}
	}	/* docTopicDlgAdd() */
	/**
	 * Sets all three buttons to the panel's state, regardless of selection or topic count.
	 */
	public void setEnabled( boolean enable ) {

		super.setEnabled( enable );
		this.addTopic.setEnabled( enable );
		this.removeTopic.setEnabled( enable );
		this.removeAll.setEnabled( enable );
	}	/* setEnabled() */
	public void documentChanged( Document document, int property ) {
		if( property == Document.TOPIC ) {
			// the topic property has changed, refresh the list
			populateList();
		}
	}	/* documentChanged() */

	/***	PRIVATE METHODS 	***/

	private Vector prepareTopicList( Vector topics ) {

		// Passes the document's own vector to QuickSort and returns that same vector when
		// non-empty; an empty input gives a new empty vector.
		Vector	returnList = new Vector();
		int		i = 0;
		int		size = topics.size();

		new QuickSort( topics );
		if( size > 0 ) {

			returnList = topics;
		}
		return( returnList );
	}	/* prepareTopicList() */
}	/* class TopicPanel */
