package com.ibm.nzna.projects.qit.recyclebin;

import com.ibm.nzna.projects.qit.Qit;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.doc.gui.DocumentTable;
import com.ibm.nzna.projects.qit.gui.ActionButton;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.gui.JTitle;
import com.ibm.nzna.projects.qit.gui.NavPanel;
import com.ibm.nzna.projects.qit.gui.QuestPanel;
import com.ibm.nzna.projects.qit.print.Preview;
import com.ibm.nzna.projects.qit.print.PreviewPanel;
import com.ibm.nzna.projects.qit.print.Print;
import com.ibm.nzna.projects.qit.print.PrintPanel;
import com.ibm.nzna.projects.qit.product.gui.ProductTable;
import com.ibm.nzna.shared.gui.MultiList;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * This class provides RecycleBin functionality.
 *
 */
public class RecycleBinPanel extends JPanel implements PreviewPanel,
                                                   PrintPanel,
                                                   AppConst,
                                                   QuestPanel,
                                                   ActionListener {


	private static final String listTitle[] = {"", "", "", "", ""};


	//Private data memebers
	private RecycleBinNavPanel navPanel = null;

	private ActionButton pb_DELETE = null;

	private ActionButton pb_CLOSE = null;

	private ActionButton pb_RESTORE = null;

	private JTitle st_TITLE = null;

	private MultiList cnr_DATA = null;

	private DocumentTable documents = null;

	private ProductTable products = null;

	private boolean inThread = false;

	/**
	 * Title of the selected list. It is empty until a nav button is pressed, so refresh() then
	 * matches no branch and only removes the tables.
	 */
	private String recycleList = "";
	/**
	 * Initialize the panel
	 * @return  boolean  success flag
	 */
	public boolean initialize() {
		// Create the private data
		navPanel = new RecycleBinNavPanel(this);

		pb_RESTORE = new ActionButton(Str.getStr(STR_RESTORE), ImageSystem.getImageIcon(this, ImageSystem.SAVE), Str.getStr(STR_RESTORE_RECYCLED_ITEM));
		pb_DELETE  = new ActionButton(Str.getStr(STR_DELETE), ImageSystem.getImageIcon(this, ImageSystem.DELETE), Str.getStr(STR_DELETE_RECYCLED_ITEM));
		pb_CLOSE   = new ActionButton(Str.getStr(STR_CLOSE), ImageSystem.getImageIcon(this, ImageSystem.CLOSE), Str.getStr(STR_CLOSE_THIS_PANEL));

		st_TITLE   = new JTitle("");
		cnr_DATA   = new MultiList(GUISystem.getFontUtil());
		
		documents = new DocumentTable();
		products = new ProductTable();

		// Now set up the panel
		st_TITLE.setOpaque(false);
		this.setBackground(Color.white);

		pb_CLOSE.addActionListener(this);
		pb_RESTORE.addActionListener(this);
		pb_DELETE.addActionListener(this);

		// Place items on the panel
		this.setLayout(new BorderLayout());

		// Only the title is placed here; refresh() puts the table for the chosen list in CENTER.
		this.add(st_TITLE, BorderLayout.NORTH);

		return(true);
	}  /* End of initialize() */

	/* (non-Javadoc)
	 * @see com.ibm.nzna.projects.qit.print.PrintPanel#copyText()
	 */
	public boolean copyText() {
		return(false);
	}

	/* (non-Javadoc)
	 * @see com.ibm.nzna.projects.qit.print.PrintPanel#pasteText()
	 */
	public boolean pasteText() {
		return(false);
	}

	/* (non-Javadoc)
	 * @see com.ibm.nzna.projects.qit.print.PrintPanel#cutText()
	 */
	public boolean cutText() {
		return(false);
	}
	
	public void panelSelected() {}
	
	public void panelDeselected() {}


	/**
	 * Return the object to be displayed (this object).
	 *
	 * @return  JComponent  The panel to be displayed.
	 */
	public JComponent getJComponent() {
		return((JComponent)this);
	}  /* End of getJComponent() */


	/**
	 * Get the name for the panel.
	 * @return  String   The name of the panel.
	 */
	public String getName() {
		return(Str.getStr(STR_RECYCLE_BIN));
	}  /* End of getName() */

	/**
	 * Get this ones smal icon
	 *
	 * @return ImageIcon small icon
	 */
	public ImageIcon getIcon() {
		return(ImageSystem.getImageIcon(this, ImageSystem.SMALL_RECYCLE_BIN));
	}  /* End of getIcon() */


	/**
	 * Start this panel.
	 */
	public void start() {
		AppDefaultWin parentWin = GUISystem.getParentDefWin(this);

		// The buttons are registered with the parent window rather than added to this panel, so
		// start() needs the panel to already sit in that window.
		parentWin.addActionComponent(this, pb_CLOSE);

		parentWin.addActionComponent(this, pb_DELETE);

		parentWin.addActionComponent(this, pb_RESTORE);
	}  /* End of start() */


	/**
	 * Stop this panel
	 *
	 * @return boolean  success flag.  You will lose all your changes.
	 */
	public boolean stop() {
		// While Qit is disabled, during a restore or delete, the panel refuses to stop and keeps
		// its contents.
		if (Qit.getEnabled()) {
			this.removeAll();
			return(true);
		}
		else {
			return(false);
		}
	}  /* End of stop() */


	/**
	 * Shut down this panel
	 *
	 * @return boolean  success flag.  You will lose all your changes.
	 */
	public boolean shutdown() {
		// Shutdown is refused while input is disabled by restore() or delete().
		return(Qit.getEnabled());
	}  /* End of shutdown() */


	/**
	 * Get the default navigation panel.  Used when a new panel is created.
	 *
	 * @return NavPanel - The default panel.
	 * @see    com.ibm.nzna.projects.qit.gui.NavPanel
	 */
	public NavPanel getDefaultNavPanel() {
		return(navPanel);
	}  /* End of getDefaultNavPanel() */


	public void refresh() {
		Vector vec = null;

		// Status 14 is shown while the list loads and is cleared to null at the end of this
		// method.
		GUISystem.getParentDefWin(this).setStatus(STR_PLEASE_WAIT);

		// Both tables are taken out first so that only one ever sits in CENTER; removing a
		// component that is not a child does nothing in Swing.
		this.remove(documents);
		this.remove(products);



		if (recycleList.equals(Str.getStr(STR_PRODUCTS))){
			this.add(products, BorderLayout.CENTER);
			// cnr_DATA must point at the visible table, since restore() and delete() read the
			// selection from it.
			cnr_DATA = products;
			products.setProducts(RecycleSQL.readRecycledProducts());
		}
		else if (recycleList.equals(Str.getStr(STR_DOCUMENT))){
			this.add(documents, BorderLayout.CENTER);
			cnr_DATA = documents;
			documents.setDocuments(RecycleSQL.readRecycledDocuments());
		}
		else if (recycleList.equals(Str.getStr(STR_QUESTIONS))){
			// For these list types the rows are read into vec and only the column widths of the
			// current cnr_DATA are set, 15, 15, 100, 300 and 300 for columns 0 to 4.
			cnr_DATA.setColumnWidth(0, 15);
			cnr_DATA.setColumnWidth(1, 15);
			cnr_DATA.setColumnWidth(2, 100);
			cnr_DATA.setColumnWidth(3, 300);
			cnr_DATA.setColumnWidth(4, 300);
			vec = RecycleSQL.readRecycledQuestions();
		}
		else if (recycleList.equals(Str.getStr(STR_ACTIONS))){
			cnr_DATA.setColumnWidth(0, 15);
			cnr_DATA.setColumnWidth(1, 15);
			cnr_DATA.setColumnWidth(2, 100);
			cnr_DATA.setColumnWidth(3, 300);
			cnr_DATA.setColumnWidth(4, 300);
			vec = RecycleSQL.readRecycledActions();
		}
		else if (recycleList.equals(Str.getStr(STR_SYMPTOMS))){
			cnr_DATA.setColumnWidth(0, 15);
			cnr_DATA.setColumnWidth(1, 15);
			cnr_DATA.setColumnWidth(2, 100);
			cnr_DATA.setColumnWidth(3, 300);
			cnr_DATA.setColumnWidth(4, 300);
			vec = RecycleSQL.readRecycledSymptoms();
		}
		else if (recycleList.equals(Str.getStr(STR_LINKS))){
			cnr_DATA.setColumnWidth(0, 15);
			cnr_DATA.setColumnWidth(1, 15);
			cnr_DATA.setColumnWidth(2, 100);
			cnr_DATA.setColumnWidth(3, 300);
			cnr_DATA.setColumnWidth(4, 300);
			vec = RecycleSQL.readRecycledLinks();
		}
		else if (recycleList.equals(Str.getStr(STR_SYMPTOMS))){
			cnr_DATA.setColumnWidth(0, 15);
			cnr_DATA.setColumnWidth(1, 15);
			cnr_DATA.setColumnWidth(2, 100);
			cnr_DATA.setColumnWidth(3, 300);
			cnr_DATA.setColumnWidth(4, 300);
			vec = RecycleSQL.readRecycledSymptoms();
		}
		else if (recycleList.equals(Str.getStr(STR_LINK_GROUPS))){
			cnr_DATA.setColumnWidth(0, 15);
			cnr_DATA.setColumnWidth(1, 15);
			cnr_DATA.setColumnWidth(2, 100);
			cnr_DATA.setColumnWidth(3, 300);
			cnr_DATA.setColumnWidth(4, 300);
			vec = RecycleSQL.readRecycledLinkGroups();
		}
		// Marks the layout stale after the CENTER child has been swapped.
		this.invalidate();

		GUISystem.getParentDefWin(this).setStatus(null);

	}  /* End of refresh() */

	protected void setRecycleList(String title){
		// A list switch is ignored while input is disabled, so it cannot interleave with a restore
		// or delete.
		if(Qit.getEnabled()){
			st_TITLE.setText(title);
			recycleList = title;
			refresh();
		}
	}

	/**
	 * Handle any button events on this panel (close).
	 */
	public void actionPerformed(ActionEvent e) {
		// Has CLOSE been pressed
		if (Qit.getEnabled()) {
			// No button does anything while Qit is disabled.
			if (e.getSource() == pb_CLOSE) {

				GUISystem.getParentDefWin(this).closePanel(this, null);
			}
			else if (e.getSource() == pb_RESTORE){
				restore();
			}
			else if (e.getSource() == pb_DELETE){
				delete();
			}
		}
	}  /* End of actionPerformed() */

	private void restore(){
		// The selection comes from whichever table refresh() last placed in cnr_DATA.
		Vector vec = cnr_DATA.getSelection();
		// With nothing selected, message (7, 358) is shown and nothing is sent to the database.
		if(vec != null && vec.size() > 0){
			// Input stays disabled until the SQL call returns and is enabled again before
			// refresh() reloads the list.
			GUISystem.getParentDefWin(this).setStatus(STR_PLEASE_WAIT);

			//Stop all other user input
			Qit.setEnabled(false);

			// Only products and documents are restored; for any other list nothing is sent, but
			// the list is still refreshed.
			if (recycleList.equals(Str.getStr(STR_PRODUCTS))){
				RecycleSQL.restoreProducts(vec);
			}
			else if (recycleList.equals(Str.getStr(STR_DOCUMENT))){
				RecycleSQL.restoreDocuments(vec);
			}
			GUISystem.getParentDefWin(this).setStatus(null);
			Qit.setEnabled(true);
			refresh();
		}
		else{
			GUISystem.printBox(STR_INFO, STR_MUST_SELECT_ITEM);
		}
	}
	/**
	 * Follows the same steps as restore(): selection check, input lock, status and refresh, but
	 * calls the RecycleSQL delete methods.
	 */
	private void delete(){
		Vector vec = cnr_DATA.getSelection();
		if(vec != null && vec.size() > 0){
			GUISystem.getParentDefWin(this).setStatus(STR_PLEASE_WAIT);

			//Stop all other user input
			Qit.setEnabled(false);

			if (recycleList.equals(Str.getStr(STR_PRODUCTS))){
				RecycleSQL.deleteProducts(vec);
			}
			else if (recycleList.equals(Str.getStr(STR_DOCUMENT))){
				RecycleSQL.deleteDocuments(vec);
			}
			GUISystem.getParentDefWin(this).setStatus(null);
			Qit.setEnabled(true);
			refresh();
		}
		else{
			GUISystem.printBox(STR_INFO, STR_MUST_SELECT_ITEM);
		}


	}

	public boolean bookmark() {
		return(false);
	}

	public Object getPrintObject() {
		// Print and preview use a fixed title rather than a Str id.
		return(new Print(this, GUISystem.getParentDefWin(this), "Quest Recycle Bin"));
	}

	public Object getPreviewObject() {
		return(new Preview(this, GUISystem.getParentDefWin(this), "Quest Recycle Bin"));
	}

}
