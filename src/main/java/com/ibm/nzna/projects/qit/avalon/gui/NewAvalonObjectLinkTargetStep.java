/*
 * A wizard step that collects a link target: a document number when type is 0 or an external URL
 * when type is 1, chosen through setType. Enter or Validate starts the check. For type 0 a
 * background thread named GETDOCTITLE reads the document and any existing link, then applies the
 * result on the event thread. For type 1 the URL is checked on the calling thread by fetching its
 * page title and looking for duplicates in two link tables. setValid updates the status label and
 * tells the wizard to advance when the target is valid, so setWizard must be called before any
 * valid result. saveInfo passes only when the target is valid and the field is not empty.
 */
package com.ibm.nzna.projects.qit.avalon.gui;

import com.ibm.nzna.projects.common.quest.doc.DocumentRow;
import com.ibm.nzna.projects.qit.Qit;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DateSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.avalon.base.AvalonConst;
import com.ibm.nzna.projects.qit.bookmark.Bookmark;
import com.ibm.nzna.projects.qit.doc.gui.SelectDocDlg;
import com.ibm.nzna.projects.qit.doc.gui.SelectDocListener;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.gui.wizard.Wizard;
import com.ibm.nzna.shared.gui.wizard.WizardStep;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.URLValidator;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

//
//	This is the wizard step for choosing the target of a new link
//

public class NewAvalonObjectLinkTargetStep  extends WizardStep
									implements Runnable, SelectDocListener, 
									ActionListener, AvalonConst, AppConst
{
    // Declare GUI components
	
	private final static String THREAD_GET_DOC_TITLE = "GETDOCTITLE";

	private JLabel st_HELP_TEXT = null;
	private JTextField ef_LINK = null;
	private DButton pb_BROWSE = null;
	private Wizard wizard = null;
	
	/**
	 * 0 selects a document target and 1 an external URL; any other value makes validation and
	 * browsing do nothing.
	 */
	private int type = 0;
	
	private JLabel st_VALID = null;
	private DButton pb_VALIDATE = null;
	/**
	 * Title of the linked document or page; it is null until a lookup succeeds, and getLinkTitle
	 * exposes it.
	 */
	private String title = null;
	private boolean valid = false;

	public NewAvalonObjectLinkTargetStep()
	{
		    // Create components

			st_HELP_TEXT = new JLabel(Str.getStr(STR_NEW_AVALON_OBJECT_TITLE_HELP));
			ef_LINK = new JTextField(new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, 1024), "", 0);
			pb_BROWSE = new DButton(Str.getStr(STR_BROWSE));
			st_VALID = new JLabel("");
			pb_VALIDATE = new DButton(Str.getStr(STR_VALIDATE));

			// Config components

			st_HELP_TEXT.setVerticalAlignment(JLabel.TOP);

			// Add listeners

			ef_LINK.addActionListener(this);
			pb_BROWSE.addActionListener(this);
			pb_VALIDATE.addActionListener(this);

			// Add components to panel

			setLayout(null);
			add(st_HELP_TEXT);
			add(ef_LINK);
			add(pb_BROWSE);
			add(pb_VALIDATE);
			add(st_VALID);
			
			// Calling setValid(false) never touches the wizard, so it is fine that the wizard is
			// still null here.
			setValid(false);
	}

/**
 * At 400x200 the help text fills the top 100 pixels; at y=102 the field runs from 15 to 260,
 * Browse from 265 to 315 and Validate from 325 to 375, and the status label sits one row lower.
 */
public void
doLayout()
{
		Dimension	d = getSize();
		int	rowHeight = GUISystem.getRowHeight();

		st_HELP_TEXT.setBounds(0, 0, d.width, d.height/2);
		ef_LINK.setBounds(15, d.height/2+2, d.width-155, rowHeight);
		pb_BROWSE.setBounds(d.width-135, d.height/2+2, 50, rowHeight);
		pb_VALIDATE.setBounds(d.width-75, d.height/2+2, 50, rowHeight);
		st_VALID.setBounds(15, d.height/2+2+rowHeight, d.width-60, rowHeight);
}

public boolean
saveInfo()
	{
		ef_LINK.requestFocus();
		// A document target with no title yet is rejected before the valid flag is checked.
		if(title==null && type==0)
		{
			return(false);
		}
		if(valid==true && ef_LINK.getText()!=null && ef_LINK.getText().length()>0)
		{
			return(true);
		}
		return(false);
	}

	public void
refreshInfo()
	{
		ef_LINK.requestFocus();
	}
	
	public String
getTarget()
	{
		return(ef_LINK.getText());
	}
	
	public void
setWizard(Wizard w)
	{
		wizard = w;
	}

	public void
actionPerformed(java.awt.event.ActionEvent e)
	{
		if (e.getSource() == ef_LINK || e.getSource() == pb_VALIDATE)
		{
			switch(type)
			{
				case 0:
					st_VALID.setForeground(Color.blue);
					st_VALID.setText(Str.getStr(STR_VALIDATING));
					// Title and valid are cleared before the thread starts, so an earlier result
					// cannot be saved while the lookup is running.
					title = null;
					setValid(false);
					new Thread(this, THREAD_GET_DOC_TITLE).start();
				break;
				
				case 1:
					// The URL check runs on the event thread and blocks the interface until
					// validateURL returns.
					setValid(validateURL(ef_LINK.getText()));
				break;
				
				default:
				break;
			}
		}
		else if(e.getSource()==pb_BROWSE && type==0)
		{
			SelectDocDlg sd = new SelectDocDlg(false);
			// The chosen item arrives later through selectDocComplete.
			sd.addSelectDocListener(this);
		}
	}

	/**
	 * Switching type clears the field and swaps its mask, numeric for document numbers and
	 * unrestricted for URLs; the help text and button states follow the type.
	 */
	protected void setType(int t)
	{
		type = t;
		switch(type)
		{
			case 0:
				st_HELP_TEXT.setText(Str.getStr(STR_NEW_AVALON_WIZARD_LINK_TARGET_QUEST));
				pb_BROWSE.setEnabled(true);
				pb_VALIDATE.setEnabled(true);
				ef_LINK.setText("");
				ef_LINK.setDocument(new MaskDocument(MaskDocument.MASKTYPE_NUMERIC, 8));
			break;
			
			case 1:
				st_HELP_TEXT.setText(Str.getStr(STR_NEW_AVALON_WIZARD_LINK_TARGET_EXTERNAL));
				pb_BROWSE.setEnabled(false);
				pb_VALIDATE.setEnabled(true);
				ef_LINK.setText("");
				ef_LINK.setDocument(new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, 1024));
			break;
			
			default:
			break;
		}
	}
	
	
	private boolean
validateURL(String url)
{
	boolean rc = false;

	// Validate and the whole application are disabled and a wait status is shown. Because
	// exceptions are caught below, the lines at the end always restore them.
	pb_VALIDATE.setEnabled(false);
	Qit.setEnabled(false);
	GUISystem.getParentDefWin(this).setStatus(STR_PLEASE_WAIT);
	try
	{
		title = URLValidator.getTitle(url);
		// A URL is valid only when a page title came back and checkDupURL finds no existing link.
		rc = (title!=null);
		
		if(rc)
		{
			rc = !checkDupURL(url);
			if(!rc)
			{
				GUISystem.printBox(WinUtil.getParentJDialog(this),
								STR_INFO, STR_DOC_LINK_ALREADY_EXISTS);
			}
		}
	}
	catch(Exception e)
	{
		// The failure is classified by substrings of the exception text; any other message shows
		// no box and leaves rc false.
		String msg = e.toString();
		if(msg.indexOf("Operation timed out")>=0)
		{
			GUISystem.printBox(WinUtil.getParentJDialog(this),
								STR_INFO, STR_URL_TIMED_OUT);
		}
		else if(msg.indexOf("UnknownHostException")>=0)
		{
			GUISystem.printBox(WinUtil.getParentJDialog(this),
								STR_INFO, STR_URL_NOT_FOUND);
		}
		else if(msg.indexOf("MalformedURLException: no protocol")>=0)
		{
			GUISystem.printBox(WinUtil.getParentJDialog(this),
								STR_INFO, STR_URL_NO_PROTOCOL);
		}
		else if(msg.indexOf("ConnectException: Connection refused")>=0)
		{
			GUISystem.printBox(WinUtil.getParentJDialog(this),
								STR_INFO, STR_URL_CONNECT_REFUSED);
		}
	}
	GUISystem.getParentDefWin(this).setStatus(null);
	Qit.setEnabled(true);
	pb_VALIDATE.setEnabled(true);
	return(rc);
}

private String
getDocTitle(int docInd)
{
	SQLMethod sqlMethod = new SQLMethod(1, "getDocTitle",
											5);
	String rc = null;

	// Runs on the background thread; the field and Browse stay disabled until the query ends and
	// are re-enabled on every path.
	ef_LINK.setEnabled(false);
	pb_BROWSE.setEnabled(false);
	title = null;
	try
	{
		Statement s = sqlMethod.createStatement();
		ResultSet rs = s.executeQuery(
					"SELECT TITLE, RECYCLED, PUBLISH, DBUSER, CHANGEDTIME FROM "+
						"TIGRIS.DOCUMENTS WHERE DOCIND = "+docInd+
						" FOR FETCH ONLY");
		if (rs.next())
		{
			String recycled = rs.getString(2).trim();
			String published = rs.getString(3).trim();
			String user = UserSystem.getNameFromUserId(rs.getString(4).trim());
			String timestamp = DateSystem.prettyDateFromStamp(rs.getString(5).trim());
			rc = rs.getString(1).trim();
			// A recycled or unpublished document cannot be linked; the message names the user and
			// time from the row.
			if ((recycled.equals("Y")) || (published.equals("N")))
			{
				rc = null;
				GUISystem.printBox(WinUtil.getParentJDialog(this),
								Str.getStr(STR_INFO),
								Str.getStr(STR_DOCUMENT_DELETED_BY)+" "+user+" "+
										Str.getStr(STR_ON)+" "+
										timestamp);
			}
		}
		else
		{
			GUISystem.printBox(WinUtil.getParentJDialog(this),
							STR_INFO, STR_DOCUMENT_NOT_FOUND);
		}
		rs.close();
		s.close();
	}
	catch(Exception e)
	{
		// On an error the work is rolled back and logged, and rc keeps whatever it held, usually
		// null.
		sqlMethod.rollBack();
		LogSystem.log(LogSystem.LOG_ALWAYS, e);
	}
	
	sqlMethod.close();
	pb_BROWSE.setEnabled(true);
	ef_LINK.setEnabled(true);
	return(rc);
}

public void
selectDocComplete(Vector	list)
{
	// Only the first selected item is used. A DocumentRow supplies both number and title directly;
	// a document bookmark supplies only the number, so its title is fetched by the background
	// lookup.
	if(list!=null && list.size()>0)
	{
		Object o = list.elementAt(0);
		if(o instanceof DocumentRow)
		{
			ef_LINK.setText(""+((DocumentRow)o).getDocumentInd());
			title = ((DocumentRow)o).getTitle();
		}
		else if(o instanceof Bookmark)
		{
			Bookmark b = (Bookmark)o;
			if(b.getBookmarkType()==BOOKMARK_DOCUMENT)
			{
				// A document bookmark holds the document index as an Integer.
				ef_LINK.setText(""+((Integer)b.getObject()).intValue());
				title = null;
				new Thread(this, THREAD_GET_DOC_TITLE).start();
			}
		}
	}
}

public String
getLinkTitle()
{
	return(title);
}

public boolean
getValid()
{
	return(valid);
}

/**
 * Besides updating the label, a true value makes the wizard move on at once, so wizard must be set
 * first.
 */
private void
setValid(boolean v)
{
	valid = v;
	if(valid==true)
	{
		st_VALID.setText(Str.getStr(STR_VALID));
		st_VALID.setForeground(Color.blue);
	}
	else
	{
		st_VALID.setText(Str.getStr(STR_INVALID));
		st_VALID.setForeground(Color.red);
	}
	if(valid == true)
	{
		wizard.processNext();
	}
}

public void
run()
{
	// The thread name selects the work to do; only the document-title lookup is handled.
	String operation = Thread.currentThread().getName();
	if(operation.equals(THREAD_GET_DOC_TITLE))
	{
		String docIndStr = ef_LINK.getText();
		if(docIndStr!=null && docIndStr.length()>0)
		{
			// The type 0 numeric mask keeps the text parseable; a type 1 URL here would make new
			// Integer throw on this thread.
			final String docTitle = getDocTitle((new Integer(docIndStr)).intValue());
			// getLinkInd runs only when a title was found; a nonzero result, including -1 on
			// failure, counts as already linked.
			final boolean linked = (docTitle!=null && getLinkInd(docIndStr) != 0);
			// The results are applied on the event thread because they update Swing state and may
			// advance the wizard.
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					title = docTitle;
					// A null title leaves valid unchanged; getDocTitle has already told the user
					// why.
					if(title!=null)
					{
						if(!linked)
						{
							setValid(true);
						}
						else
						{
							setValid(false);
							title = null;
							GUISystem.printBox(WinUtil.getParentJDialog(NewAvalonObjectLinkTargetStep.this),
										STR_INFO, STR_DOC_LINK_ALREADY_EXISTS);
						}
					}
				}
			});
		}
	}
}

/**
 * Returns the LINKIND of an existing link to the document, 0 when there is none, or -1 when no
 * statement was available or the query failed.
 */
private int 
getLinkInd(String docInd)
{
	SQLMethod sqlMethod = new SQLMethod(1, "getLinkInd ( "+
										docInd+ ")",
										5);
	int rc = -1;

	try
	{
		Statement s = sqlMethod.createStatement();
		if (s != null)
		{
			ResultSet rs = s.executeQuery("SELECT LINKIND FROM "+
								"OA.LINK"
								+" WHERE DOCIND = "+docInd+" FOR FETCH ONLY");

			if (rs.next())
			{
				rc	= rs.getInt(1);
			}
			else	rc = 0;
			rs.close();
		}
	}
	catch (Exception e)
	{
		sqlMethod.close();
		LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		GUISystem.printBox(WinUtil.getParentJDialog(this),
					STR_INFO, STR_ERROR_IN_LAST_ACTION);
	}

	sqlMethod.close();
	return(rc);
}


public String
getTitle()
{
	return(Str.getStr(STR_LINK_DESTINATION));
}

/**
 * Returns true when the URL already exists, ignoring case: the URL is uppercased and compared with
 * translate(URL), which uppercases the stored value in DB2. Published links in OA.LINK are checked
 * first, then draft links in OADRAFT.LINK that are not recycled and have no stop date.
 */
private boolean 
checkDupURL(String URL)
{
	SQLMethod sqlMethod = new SQLMethod(1, "checkDupURL ( "+
										URL+
										" )",
										5);
	boolean rc = false;
	// quotes are doubled so the URL stays inside the SQL string literal
	String upperURL = URL.toUpperCase().replace("'", "''");

	try
	{
		Statement s = sqlMethod.createStatement();
		if (s != null)
		{
			ResultSet rs = s.executeQuery(
					"SELECT LINKIND FROM OA.LINK"+
						" WHERE translate(URL) = '"+upperURL+
						"' FOR FETCH ONLY");

			rc = rs.next();
			rs.close();
			s.close();
			// The draft table is queried only when no published link matched.
			if(rc==false)
			{
				s = sqlMethod.createStatement();
				rs = s.executeQuery(
					"SELECT LINKIND FROM OADRAFT.LINK "+
						"WHERE RECYCLED = 'N' AND "+
								"STOPDATE IS NULL AND "+
								"translate(URL) = '"+upperURL+
								"' FOR FETCH ONLY");

				rc = rs.next();
				rs.close();
			}
		}
		else
		{
			// No statement available: treat the URL as a duplicate
			rc = true;
		}
	}
	catch (Exception e)
	{
		// A failure counts as a duplicate, so validateURL reports the URL as not valid.
		rc = true;
		sqlMethod.rollBack();
		LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		GUISystem.printBox(WinUtil.getParentJDialog(this),
					STR_INFO, STR_ERROR_IN_LAST_ACTION);
	}

	sqlMethod.close();
	return(rc);
}
}
