/*
 * A Swing panel that edits one link: either a link to an internal document, identified by a
 * numeric index, or an external URL link. Calling one of the two setLink overloads chooses the
 * mode, stores that draft in questLink or externalLink and clears the other, then fills and
 * enables the matching controls. After that, actionPerformed routes radio, button and Enter
 * events, and validateURL checks the URL and updates the status label. saveData writes the title
 * text and the configured language into the draft's first title, then either checks the document
 * index against the database or copies the URL into the draft.
 */
package com.ibm.nzna.projects.qit.avalon.editors;

import com.ibm.nzna.projects.common.quest.oa.ExternalLinkDraft;
import com.ibm.nzna.projects.common.quest.oa.LanguageText;
import com.ibm.nzna.projects.common.quest.oa.QuestLinkDraft;
import com.ibm.nzna.projects.common.quest.type.TypeLanguageRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.Qit;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DataLengths;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.doc.gui.SelectDocDlg;
import com.ibm.nzna.projects.qit.doc.gui.SelectDocListener;
import com.ibm.nzna.projects.qit.gui.ActionButton;
import com.ibm.nzna.projects.qit.gui.JTitle;
import com.ibm.nzna.projects.qit.gui.QuestPanel;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.gui.HotLinkButton;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.URLValidator;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class LinkEditPanel extends EditPanel
         implements DataLengths, KeyListener, SelectDocListener, ActionListener, AppConst
{
	private ActionButton		pb_CLOSE			= null;
	private ActionButton		pb_SAVE				= null;

	private JTitle				st_TITLE			= null;
	private JTextField			ef_TITLE			= null;

	private JRadioButton		rb_URL_LINK			= null;
	private JRadioButton		rb_QUEST_LINK		= null;

	private JTextField			ef_URL_LINK			= null;
	private JTextField			ef_QUEST_LINK		= null;

	private HotLinkButton		pb_VALIDATE			= null;
	private HotLinkButton		pb_BROWSE			= null;

	private JLabel				st_VALIDATED		= null;

	/**
	 * Before any setLink both are null; each setLink sets one of them and nulls the other, so at
	 * most one is non-null and it decides which branch saveData and setValidatedText take.
	 */
	private QuestLinkDraft		questLink			= null;
	private ExternalLinkDraft	externalLink		= null;

	private QuestPanel			previousPanel		= null;
	private boolean				saved				= false;

	public LinkEditPanel()
	{
		super( );
		initialize( );
	}
	
	private void initialize( )
	{
		ButtonGroup		buttonGroup = null;

		pb_CLOSE		= new ActionButton( Str.getStr( STR_CLOSE ), 
										ImageSystem.getImageIcon( this, ImageSystem.CLOSE ),
										Str.getStr( STR_CLOSE_THIS_PANEL ) );
		pb_SAVE			= new ActionButton( Str.getStr( STR_SAVE ), 
										ImageSystem.getImageIcon( this, ImageSystem.SAVE ),
										Str.getStr( STR_SAVE_LINK ) );

		st_TITLE		= new JTitle( Str.getStr( STR_TITLE ) );
		ef_TITLE		= new JTextField( new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN,
													254), "", 0 );

		ef_QUEST_LINK	= new JTextField( new MaskDocument(MaskDocument.MASKTYPE_NUMERIC,12),
												"", 0 );
		ef_URL_LINK		= new JTextField( new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN,1024),"", 0 );

		rb_QUEST_LINK	= new JRadioButton( Str.getStr( STR_QUEST_DOCUMENT_LINK ) );
		rb_URL_LINK		= new JRadioButton( Str.getStr( STR_URL_LINK ) );

		pb_VALIDATE		= new HotLinkButton( Str.getStr( STR_VALIDATE ), 
												ImageSystem.getImageIcon( this, ImageSystem.SMALL_CHECKBOOK ) );
		pb_BROWSE		= new HotLinkButton( Str.getStr( STR_BROWSE ), 
												ImageSystem.getImageIcon( this, ImageSystem.SEE_ALSO ) );
		
		st_VALIDATED	= new JLabel( );

		// Putting both radio buttons in one ButtonGroup means selecting one deselects the other.
		buttonGroup		= new ButtonGroup( );
		buttonGroup.add(rb_URL_LINK);
		buttonGroup.add(rb_QUEST_LINK);

		setBackground( Color.white );
		
		st_TITLE.setFont(FontSystem.smallTitleFont);
		st_VALIDATED.setOpaque( false );
		pb_VALIDATE.setOpaque( false );
		pb_BROWSE.setOpaque( false );
		rb_QUEST_LINK.setOpaque( false );
		rb_URL_LINK.setOpaque( false );
		st_TITLE.setOpaque( false );

		pb_SAVE.addActionListener(this);
		pb_CLOSE.addActionListener(this);
		
		rb_URL_LINK.addActionListener(this);
		pb_VALIDATE.addActionListener(this);
		pb_BROWSE.addActionListener(this);
		rb_QUEST_LINK.addActionListener(this);
		// A JTextField fires an action event when Enter is pressed, so Enter in either link field
		// does the same as the browse or validate button.
		ef_URL_LINK.addActionListener(this);
		ef_QUEST_LINK.addActionListener(this);
		// Only the title field gets the key listener, so only typing in the title fires a changed
		// event.
		ef_TITLE.addKeyListener( this );

		// With no layout manager, every child is placed by the absolute bounds set in doLayout.
		setLayout( null );
		
		add( st_TITLE );
		add( ef_TITLE );
		
		add( pb_BROWSE );
		add( rb_URL_LINK );
		add( ef_URL_LINK );
		add( rb_QUEST_LINK );
		add( ef_QUEST_LINK );
		add( pb_VALIDATE );
		add( st_VALIDATED );
	}

	/**
	 * Rows are stacked from y = 5, and each row adds its height plus a gap. For example, with
	 * rowHeight 20 the title label sits at y 5, the title field at 30, the document radio at 60,
	 * the document field and browse button at 80, the URL radio at 110, the URL field and validate
	 * button at 130, and the validated label at 160.
	 */
	public void doLayout( )
	{
		Dimension	size		= this.getSize( );
		int			rowHeight	= GUISystem.getRowHeight( );
		int			y			= 5;
		int			x			= 15;

		// The superclass layout runs first, so the bounds set below are the ones that last.
		super.doLayout( );
		
		st_TITLE.setBounds( x, y, size.width, rowHeight );
		y += rowHeight + 5;
		ef_TITLE.setBounds( x, y, size.width / 2, rowHeight );
		y += rowHeight + 10;

		rb_QUEST_LINK.setBounds( x, y, size.width, rowHeight );
		y += rowHeight;
		ef_QUEST_LINK.setBounds( x + 20, y, 150, rowHeight );
		pb_BROWSE.setBounds( x + 180, y, 150, rowHeight );
		y += rowHeight + 10;

		rb_URL_LINK.setBounds( x, y, size.width, rowHeight );
		y += rowHeight;

		ef_URL_LINK.setBounds( x + 20, y, 350, rowHeight );
		pb_VALIDATE.setBounds( x + 380, y, 150, rowHeight );

		y += rowHeight + 10;
		st_VALIDATED.setBounds( x + 20, y, 250, rowHeight );
	}

	/**
	 * Performs the save operation
	 */
	public boolean saveData( )
	{
		// Returns false when the title is empty (after showing a message and moving focus) or when
		// any exception is thrown (after logging it).
		boolean						rc			= false;
		String						titleStr	= ef_TITLE.getText( );

		try
		{
			if((titleStr != null) && (titleStr.length() > 0))
			{
					Vector			titles		= null;
					LanguageText	title		= null;

					// With no link set, titles stays null, so the next dereference throws and the
					// catch returns false.
					if(questLink != null)
						titles = questLink.getLinkTitles( );
					else if(externalLink != null)
						titles = externalLink.getLinkTitles( );

					// Set the title's language
					title = (LanguageText)titles.elementAt( 0 );
					title.setText( titleStr );
					// The language comes from the language property, looked up as an index in the
					// language type list.
					title.setLanguage(
						(TypeLanguageRec)TypeList.getInstance( ).objectFromInd(
										PropertySystem.getInt( PropertySystem.PROPERTY_LANGUAGE ),
										TypeList.TYPE_LANGUAGE ) );

					// The title and language are already written into the draft before this check
					// runs, even when the check then fails.
					if(questLink != null)
					{ 
						// Succeeds only if the entered index matches a document that is not
						// recycled and is published.
						if(validateQuestLink( ))
							rc = true;
					}
					else if(externalLink != null)
					{
						// setUrl clears the validated flag, so an unchanged URL keeps it.
						if(!ef_URL_LINK.getText( ).equals( externalLink.getUrl( ) ))
							externalLink.setUrl( ef_URL_LINK.getText( ) );
						// The external link is accepted without a new validation, so its stored
						// validity is whatever it was last set to.
						rc = true;
					}
			}
			else
			{
				GUISystem.printBox( STR_INFO, STR_MUST_ENTER_TITLE );
				ef_TITLE.requestFocus( );
			}
		}
		catch( Exception e )
		{
			rc = false;
			LogSystem.log( LogSystem.LOG_ALWAYS, e, false );
		}

		return rc;
	}

	/**
	 * Enables the entry fields
	 */
	private void enableEntryFields( )
	{
		// Each link field is enabled only while its own radio button is selected.
		ef_URL_LINK.setEnabled( rb_URL_LINK.isSelected( ) );
		ef_QUEST_LINK.setEnabled( rb_QUEST_LINK.isSelected( ) );
	}

	/**
	 * Listens to swing events
	 *
	 * @param       ae  a swing event
	 */
	 public void actionPerformed(ActionEvent ae)
	 {
	  if(ae.getSource() == rb_URL_LINK || ae.getSource() == rb_QUEST_LINK)
	   enableEntryFields();
	  else if(ae.getSource() == pb_BROWSE || ae.getSource() == ef_QUEST_LINK)
	   new SelectDocDlg( false ).addSelectDocListener(this);
	  else if(ae.getSource() == ef_URL_LINK || ae.getSource() == pb_VALIDATE)
	   validateURL();
	 }

	/**
	 * setSelected does not fire an action event, so enableEntryFields is not run here and the
	 * enabled states are set directly instead.
	 */
	public void setLink( QuestLinkDraft qLink )
	{
		questLink = qLink;
		externalLink = null;

		ef_TITLE.setEnabled( false );
		rb_URL_LINK.setEnabled( false );
		ef_URL_LINK.setEnabled( false );
		pb_VALIDATE.setEnabled( false );
		rb_QUEST_LINK.setSelected( true );
		// Concatenating with an empty string turns the numeric document index into the field's
		// text.
		ef_QUEST_LINK.setText( ""+qLink.getDocInd( ) );
		ef_TITLE.setText( qLink.getLinkTitles().elementAt( 0 ).toString() );
	}

	public void setLink( ExternalLinkDraft eLink )
	{
		externalLink = eLink;
		questLink = null;
		
		ef_TITLE.setEnabled( true );
		rb_QUEST_LINK.setEnabled( false );
		ef_QUEST_LINK.setEnabled( false );
		pb_BROWSE.setEnabled( false );
		rb_URL_LINK.setSelected( true );
		ef_URL_LINK.setText( eLink.getUrl( ) );
		// Shows the validity already stored on the draft, without checking the URL again.
		setValidatedText( );
		ef_TITLE.setText( eLink.getLinkTitles().elementAt( 0 ).toString() );
	}
	
	private void setValidatedText( )
	{
		if ( externalLink != null )
		{
			// A valid URL shows the validated text in blue; any other state shows the unknown text
			// in dark red.
			if ( externalLink.isUrlValid( ) )
			{
				st_VALIDATED.setForeground( Color.blue );
				st_VALIDATED.setText( Str.getStr( STR_VALIDATED ) );
			}
			else
			{
				st_VALIDATED.setForeground( new Color( 150, 0, 0 ) );
				st_VALIDATED.setText( Str.getStr( STR_UNKNOWN ) );
			}
		}
		else
			st_VALIDATED.setText( "" );
	}

	public void selectDocComplete( Vector docsSelected )
	{
		GUISystem.printBox( "Info", "Implmentation Changed" );
	}

	/**
	 * The button and the whole application are disabled, and a wait status is shown, before the
	 * check runs on the event thread. All of these are restored after both the normal path and the
	 * failure path.
	 */
	private void validateURL( )
	{
		pb_VALIDATE.setEnabled( false );
		Qit.setEnabled( false );
		GUISystem.getParentDefWin( this ).setStatus( STR_PLEASE_WAIT );
		
		try
		{
			// The URL is stored before its validity is set, so the flag applies to the new URL and
			// is not cleared afterwards by setUrl.
			externalLink.setUrl( ef_URL_LINK.getText( ) );
			externalLink.setUrlValid( URLValidator.validateUrl( ef_URL_LINK.getText( ) ) );
		}
		catch( Exception eEx )
		{
			String title = eEx.toString();
			
			// The failure is classified by matching text in the exception's string form. A message
			// that matches none of these shows no box but still marks the URL invalid.
			if(title.indexOf("Operation timed out") >= 0)
				GUISystem.printBox(STR_INFO, STR_URL_TIMED_OUT);
			else if(title.indexOf("UnknownHostException") >= 0)
				GUISystem.printBox(STR_INFO, STR_URL_NOT_FOUND);
			else if(title.indexOf("MalformedURLException: no protocol") >= 0)
				GUISystem.printBox(STR_INFO, STR_URL_NO_PROTOCOL);
			else if(title.indexOf("ConnectException: Connection refused") >= 0)
				GUISystem.printBox(STR_INFO, STR_URL_CONNECT_REFUSED);

			externalLink.setUrlValid( false );				
		}

		GUISystem.getParentDefWin( this ).setStatus( null );
		Qit.setEnabled( true );
		pb_VALIDATE.setEnabled( true );
		setValidatedText( );
	}

	/**
	 * Returns true only when the query finds a row; on any failure it rolls back, logs the error
	 * and returns false.
	 */
	private boolean validateQuestLink( )
	{
		SQLMethod	sqlMethod	= new SQLMethod( 1, "validateQuestLink", 5 );
		boolean		valid		= false;

		try
		{
			// Parsed as a number so only a document index goes into the query
			long		docInd		= Long.parseLong( ef_QUEST_LINK.getText( ) );
			Statement	stmt		= sqlMethod.createStatement( );
			ResultSet	rs			= stmt.executeQuery( "SELECT DOCIND FROM TIGRIS.DOCUMENTS WHERE DOCIND = " + docInd +
														" AND " +
														"      RECYCLED = 'N' AND " +
														"      PUBLISH  = 'Y'" );
			// next() is true when at least one matching row exists.
			valid = rs.next( );
			rs.close( );
			stmt.close( );
		}
		catch( Exception eEx )
		{
			sqlMethod.rollBack( );
			LogSystem.log( LogSystem.LOG_ALWAYS, eEx );
		}
		// Runs on both the success path and the failure path, so the SQL method is always closed.
		sqlMethod.close( );

		return valid;
	}

	public String getTitle( )
	{
		// Returns the live text in the field, which can differ from the title saved in the draft.
		return ef_TITLE.getText( );
	}

	/**
	 * Fires on every character typed into the title field.
	 */
	public void keyTyped(KeyEvent arg0) 
	{
		fireChangedEvent( );
	}

	public void keyPressed(KeyEvent arg0) { }
	public void keyReleased(KeyEvent arg0) { }
}
