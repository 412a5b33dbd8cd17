package com.ibm.nzna.projects.qit.sample;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.ActionButton;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.gui.NavPanel;
import com.ibm.nzna.projects.qit.gui.QuestPanel;
import com.ibm.nzna.projects.qit.gui.ToolBarButton;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.gui.MultiList;
import com.ibm.nzna.shared.gui.ToolBarSeparator;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

/**
 * This class provides functionality to access information
 * from the database
 *
 */
public class SamplePanel extends JPanel implements Runnable,
                                                            ActionListener,
                                                            AppConst,
                                                            QuestPanel {

  /**
   * Used as the thread name; run() reads the name back to pick its work, so both places must use
   * this constant.
   */
  private static String THREAD_REFRESH_DATA = "REFRESH_DATA";

	// Private members

	private String labelTitle[] = {Str.getStr(STR_INDICATOR),
	                               Str.getStr(STR_TITLE) };

	private MultiList documentList = null;

	private ActionButton pb_SAVE = null;

	private ActionButton pb_CLOSE = null;

	private ToolBarButton pb_PROPERTY = null;

	private JToolBar toolBar = null;

	private SampleNavPanel navPanel = null;

	private AppDefaultWin parentWin = null;

	/**
	 * Set up the panel.
	 */
	public boolean initialize() {
		boolean rc = false;

		navPanel = new SampleNavPanel(this);

		documentList = new MultiList(GUISystem.getFontUtil());

		pb_SAVE = new ActionButton(Str.getStr(STR_SAVE),
		                           ImageSystem.getImageIcon(this, ImageSystem.SAVE),
		                           Str.getStr(STR_SAVE));

		pb_CLOSE = new ActionButton(Str.getStr(STR_CLOSE),
		                            ImageSystem.getImageIcon(this, ImageSystem.CLOSE),
		                            Str.getStr(STR_CLOSE));

		pb_PROPERTY = new ToolBarButton(Str.getStr(STR_PROPERTY),
		                                ImageSystem.getImageIcon(this, ImageSystem.PROPERTY),
		                                Str.getStr(STR_PROPERTY));

		toolBar = new JToolBar();

		toolBar.setOpaque(false);
		toolBar.setBorder(GUISystem.emptyBorder);

		// Set the column headings and widths
		documentList.setColumnHeadings(labelTitle);
		// The widths match SampleRec's two columns: 150 for the index and 500 for the title.
		documentList.setColumnWidth(0, 150);
		documentList.setColumnWidth(1, 500);

		// Now add in the listeners
		pb_SAVE.addActionListener(this);
		pb_CLOSE.addActionListener(this);
		pb_PROPERTY.addActionListener(this);

		// Add the buttons to the toolbar and panel
		toolBar.add(pb_PROPERTY);
		// pb_SAVE and pb_CLOSE go to the parent window in start(); only pb_PROPERTY lives on this
		// toolbar.
		toolBar.add(new ToolBarSeparator());

		// Add these to the panel
		this.setLayout(new BorderLayout());

		this.add(documentList, BorderLayout.CENTER);

		rc = true;

		return(rc);
	}

	/**
	 * Start this panel
	 */
	public void start() {
		// Get the parent object and add the listeners for the toolbar
		parentWin = GUISystem.getParentDefWin(this);

		// parentWin is set here and is used by panelDeselected, showToolbar and the close action,
		// so start() must run before any of them.
		parentWin.addActionComponent(this, pb_CLOSE);
		parentWin.addActionComponent(this, pb_SAVE);

		this.showToolbar();
	}

	public void panelSelected() {
		this.showToolbar();
	}

	public void panelDeselected() {
		// Takes the toolbar out when another panel is chosen; panelSelected puts it back.
		parentWin.removeToolbarButton(toolBar);
	}

	/**
	 * Hook this panel's toolbar buttons into the toolbar
	 */
	private void showToolbar() {
		parentWin.addToolbarButton(toolBar, 2);
	}

	/**
	 * Get the title for this panel
	 *
	 * @return String - The name of the panel
	 */
	public String getName() {
	  return(Str.getStr(STR_SAMPLE));
	}

	public boolean bookmark() {
	  GUISystem.printBox("Hey Hey Hey", "This is a sample and doesn't support bookmarks!");
		return(false);
	}

	public void refresh() {
	  GUISystem.printBox("Hey Hey Hey", "You just selected 'Refresh' button! We will now put data in our list");

	  // The query runs off the calling thread; run() recognises the job by this thread name.
	  Thread refreshThread = new Thread(this, THREAD_REFRESH_DATA);
    refreshThread.start();
	}

	/**
	 * This panel does not support copying of text
	 * @return false (no copy)
	 */
	public boolean copyText() {
		return(false);
	}

	/**
	 * This panel does not support cutting of text
	 * @return false (no cut)
	 */
	public boolean cutText() {
		return(false);
	}

	/**
	 * This panel does not support pasting of text
	 * @return false (no paste)
	 */
	public boolean pasteText() {
		return(false);
	}

	/**
	 * Get the JComponent for this panel.
	 * We will use this panel
	 * @return JComponent
	 */
	public JComponent getJComponent() {
		return(this);
	}

	/**
	 * Is it okay to shutdown?
	 * Yes, for now
	 * @return true - you may logoff
	 */
	public boolean shutdown() {
		return(true);
	}

	public boolean stop() {
		return(true);
	}
	public NavPanel getDefaultNavPanel() {
		return(navPanel);
	}

	public ImageIcon getIcon() {
      return(ImageSystem.getImageIcon(this, ImageSystem.DOCUMENT_SMALL));
	}

	/**
	 * Action listener to handle any events on the toolbar buttons.
	 */
	public void actionPerformed(ActionEvent e) {
		// Has CLOSE been pressed
		if (e.getSource() == pb_CLOSE) {
			parentWin.closePanel(this, null);
		}
		else if(e.getSource() == pb_SAVE) {
			GUISystem.printBox("Hey Hey Hey", "You pushed the Save! Button!");
		}
		else if(e.getSource() == pb_PROPERTY) {
			GUISystem.printBox("Properties", "You just selected to show the properties of this thing!");
		}
	}

	public void run() {
	  // Dispatch is on the thread name; a thread with any other name does nothing.
	  String operation = Thread.currentThread().getName();

		if(operation.equals(THREAD_REFRESH_DATA)) {
	    refreshData();
		}
	}

	/**
	 * This method refresh the data in the list.
	 */
	private void refreshData() {
	  ResultSet rs = null;
		SQLMethod sqlMethod = new SQLMethod(1,
		                                          "refreshData",
		                                          5);
		try {
  		Statement stmt = sqlMethod.createStatement();
  		Vector dataVector = new Vector();

      // With no statement the query is skipped and the list keeps its current rows.
      if(stmt != null ) {
        rs=stmt.executeQuery("SELECT DOCIND, TITLE FROM TIGRIS.DOCUMENTS " +
                             "WHERE CHANGEDTIME > '2001-02-04-07.00.00.000000'");

        while(rs.next()) {
          // trim() drops padding from the title; a null title throws here and ends up in the catch
          // block.
          dataVector.addElement(new SampleRec(rs.getInt(1),
                                                    rs.getString(2).trim()));
        }

        rs.close();

        // The list is cleared only after every row has been read, so a query that fails keeps the
        // old rows.
        final Vector rows = dataVector;
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            documentList.removeAll();
            documentList.add(rows);
          }
        });
      }
		}
		catch(Exception e) {
			// On any failure the work is rolled back, the error is logged and message (7, 202) is
			// shown; close() below runs on both paths.
			sqlMethod.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		  GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
		}

		sqlMethod.close();
	}

} /* End of class SamplePanel */
