/*
 * Edits a link group draft through a Swing panel that holds a title field and a list of links,
 * with add and remove buttons above the list. refresh loads the draft, filling the title from its
 * first title and the list from its links, and runs from the draft-taking constructor and from
 * setLinkGroup. Each key event in the title field copies the text into the draft's first title and
 * fires a changed event. Links reach the draft only when saveData runs. New links come from a
 * selection dialog that calls back selectOAComplete with the chosen rows.
 */
package com.ibm.nzna.projects.qit.avalon.editors;

import com.ibm.nzna.projects.common.quest.oa.LanguageText;
import com.ibm.nzna.projects.common.quest.oa.LinkGroupDraft;
import com.ibm.nzna.projects.common.quest.type.TypeLanguageRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.util.QuestUtil;
import com.ibm.nzna.projects.qit.avalon.base.AvalonConst;
import com.ibm.nzna.projects.qit.avalon.base.LinkDisplayRec;
import com.ibm.nzna.projects.qit.avalon.gui.SelectOADlg;
import com.ibm.nzna.projects.qit.avalon.gui.SelectOAListener;
import com.ibm.nzna.projects.qit.gui.ActionButton;
import com.ibm.nzna.projects.qit.gui.JTitle;
import com.ibm.nzna.projects.qit.gui.QuestPanel;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.HotLinkButton;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.gui.MultiList;
import com.ibm.nzna.shared.gui.MultiListRow;
import com.ibm.nzna.shared.gui.ToolBarSeparator;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.StoreUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JTextField;

public class LinkGroupEditPanel extends EditPanel implements KeyListener,
					 SelectOAListener, ActionListener, AvalonConst, AppConst {
   /**
    * Six blank headings, one per column whose width is set below; the headings are hidden, so only
    * the count matters.
    */
   private static final String[]  cnrTitles = 		{"","","","","",""};
	private ActionButton pb_CLOSE =				null; 
	private ActionButton pb_SAVE =				null; 
	private JTitle st_TITLE = 					null;
	private JTextField ef_TITLE = 				null;
	private MultiList cnr_LINKS = 				null;
	private HotLinkButton pb_ADD = 				null;
	private HotLinkButton pb_REMOVE = 			null;
	private ButtonPanel buttonPanel = 			null;
	private LinkGroupDraft linkGroup = 			null;
	private QuestPanel previousPanel = 			null;
	private boolean saved =								false;

	public LinkGroupEditPanel() {
		initialize();
	}

	/**
	 * initialize must run before refresh, because refresh writes into the title field and the list
	 * that initialize creates.
	 */
	public LinkGroupEditPanel(LinkGroupDraft linkGroup) {
		this.linkGroup =				linkGroup;
		initialize();
		refresh();
	}

	private void initialize() {
		pb_CLOSE = new ActionButton(Str.getStr(STR_CLOSE),ImageSystem.getImageIcon(this,ImageSystem.CLOSE),Str.getStr(STR_CLOSE_THIS_PANEL));
		pb_SAVE = new ActionButton(Str.getStr(STR_SAVE),ImageSystem.getImageIcon(this,ImageSystem.SAVE),Str.getStr(STR_SAVE_LINK_GROUP));
		st_TITLE = new JTitle(Str.getStr(STR_TITLE));
		ef_TITLE = new JTextField(new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN,LENGTH_OA_TITLE),"",0);
		cnr_LINKS = new MultiList(GUISystem.getFontUtil());
		pb_ADD = new HotLinkButton(Str.getStr(STR_ADD));
		pb_REMOVE = new HotLinkButton(Str.getStr(STR_REMOVE));
		buttonPanel = new ButtonPanel();

		setBackground(Color.white);
		st_TITLE.setFont(FontSystem.smallTitleFont);

		GUISystem.setPreferredButton(pb_ADD);
		GUISystem.setPreferredButton(pb_REMOVE);

		cnr_LINKS.setBorder(GUISystem.blackBorder);
		cnr_LINKS.setColumnHeadings(cnrTitles);
		cnr_LINKS.showColumnHeadings(false);
		// Widths apply to columns 0 through 5, matching the six headings; the two narrow leading
		// columns are 12 pixels each.
		cnr_LINKS.setColumnWidth(0,12);
		cnr_LINKS.setColumnWidth(1,12);
		cnr_LINKS.setColumnWidth(2,50);
		cnr_LINKS.setColumnWidth(3,250);
		cnr_LINKS.setColumnWidth(4,150);
		cnr_LINKS.setColumnWidth(5,150);

		buttonPanel.setBorder(GUISystem.grayBorder);
		buttonPanel.setBackground(new Color(230,230,230));
		buttonPanel.setArrowImage(ImageSystem.getImageIcon(this,ImageSystem.BUTTONPANEL_LEFT),ImageSystem.getImageIcon(this,ImageSystem.BUTTONPANEL_RIGHT));

		pb_ADD.addActionListener(this);
		pb_REMOVE.addActionListener(this);
		pb_SAVE.addActionListener(this);
		pb_CLOSE.addActionListener(this);
		// Listening on the field lets every keystroke copy the title into the draft, so the
		// draft's title is current even before saveData.
		ef_TITLE.addKeyListener(this);

		// layout components
		setLayout(null);
		buttonPanel.add(pb_ADD);
		buttonPanel.add(new ToolBarSeparator());
		buttonPanel.add(pb_REMOVE);
		buttonPanel.add(new ToolBarSeparator());

		add(st_TITLE);
		add(ef_TITLE);
		add(cnr_LINKS);
		add(buttonPanel);
	}

	/**
	 * Stacks the parts top to bottom inside a 5 pixel margin. With a row height of 20 and a panel
	 * height of 400, the title sits at y 5, the field at 25, the button panel at 65 after one
	 * blank row, and the list at 85 with height 400-85-5 = 310.
	 */
	public void doLayout() {
        Dimension				size;
		int						rowHeight = GUISystem.getRowHeight();
        int						y =5;
        int						x =5;

		super.doLayout();		

		size = getSize();
		
		st_TITLE.setBounds(x,y,size.width-(x*2),rowHeight);
		y+=rowHeight;
		ef_TITLE.setBounds(x,y,size.width-(x*2),rowHeight);
		y+=(rowHeight*2);
		buttonPanel.setBounds(x,y,size.width-(x*2),rowHeight);
		y+=rowHeight;
		cnr_LINKS.setBounds(x,y,size.width-(x*2),size.height-y-5);
	}

	/**
	 * Does nothing while the draft is null. If the draft has no titles, the field keeps whatever
	 * text it already had.
	 */
	public void refresh() {
		if(linkGroup != null) {
			Vector titleVec = linkGroup.getLinkGroupTitles();
			Vector linkVec = linkGroup.getLinks();
			// Clearing first keeps repeated refreshes from duplicating rows.
			cnr_LINKS.removeAll();

			if((titleVec != null) && (titleVec.size() > 0))
				ef_TITLE.setText(titleVec.elementAt(0).toString());		

			if(linkVec != null) {
				Vector displayVec = LinkDisplayRec.convert(linkVec);
				cnr_LINKS.add(displayVec);			
			}
		}
	}

	public void actionPerformed(ActionEvent e) {
       	if(e.getSource() == pb_ADD) {
			// Registering this panel as listener routes the dialog's selection to
			// selectOAComplete.
			SelectOADlg	selectDlg = (new SelectOADlg()).getInstance();
			selectDlg.setView(SelectOADlg.VIEW_LINK);
			selectDlg.addSelectOAListener(this);
		}
		else if(e.getSource() == pb_REMOVE) {
			// Removal changes only the list; the draft keeps its old links until saveData copies
			// the list over.
			cnr_LINKS.removeSelectedItems();
		}
	}

	/**
	 * Returns false without touching the links when the title is empty. It also returns false and
	 * shows a message when the list holds no links. Any exception is logged and also yields false.
	 */
	public boolean saveData() {
		int				rc =		0;
		boolean dataSaved =			false;
		// Rows are unwrapped from their display records before they are stored in the draft.
		Vector linkVec =			QuestUtil.getDataFromDisplay(cnr_LINKS.getData());

		try {
			if(saveTitle(true)) {
				if((linkVec != null) && (linkVec.size() > 0)) {
					linkGroup.setLinks(linkVec);

					dataSaved = true;
				}
				else
					GUISystem.printBox(GUISystem.getParentDefWin(this),STR_INFO,STR_LINK_GROUP_MUST_CONTAIN_LINK);
			}
		} catch(Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS,e);
			dataSaved = false;
		}

		return dataSaved;
	}

	/**
	 * Only the first title is written, either by editing it in place or by creating it when the
	 * draft has none. With reportErrors false, as the key handlers pass it, an empty field is
	 * ignored silently.
	 */
	private boolean saveTitle(boolean reportErrors) {
		String titleStr = ef_TITLE.getText();
		LanguageText title = null;
		Vector titles = linkGroup.getLinkGroupTitles();
		boolean saveData = false;

		if((titleStr != null) && (titleStr.length() > 0)) {
			if((titles == null) || (titles.size() == 0)) {
				title = new LanguageText(titleStr);
				// The language of a new title is looked up by the index held in the language
				// property.
				title.setLanguage((TypeLanguageRec)TypeList.getInstance().objectFromInd(PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE),TypeList.TYPE_LANGUAGE));
				titles  =		new Vector(1);
				titles.addElement(title);
				linkGroup.setLinkGroupTitles(titles);
			}
			else
				((LanguageText)titles.elementAt(0)).setText(titleStr);

			saveData = true;
		}
		else {
			if(reportErrors) {
				GUISystem.printBox(GUISystem.getParentDefWin(this),STR_INFO,STR_MUST_ENTER_VALUE);
				ef_TITLE.requestFocus();
			}
		}

		return saveData;
	}	

	/**
	 * A chosen row is added only if it is a LinkDisplayRec and not already in the list, so picking
	 * the same link twice leaves a single row.
	 */
	public void selectOAComplete(Vector vector) {
		if(vector != null) {
			Vector currentLinkVec =		cnr_LINKS.getData();

			// Incoming rows are added only when they are LinkDisplayRec and not already in the
			// list.
			if(currentLinkVec != null) {
				int vecSize = vector.size();
				for(int i=0;i<vecSize;i++) {
					// make sure the class is correct
					if((vector.elementAt(i) instanceof LinkDisplayRec) &&
							(!StoreUtil.vectorContains(currentLinkVec,vector.elementAt(i)))) {
						cnr_LINKS.add((MultiListRow)vector.elementAt(i));
					}
				}
			}
			else {
				int size = vector.size();
				for(int i=0;i<size;i++) {
				}
			}
		}
	}

	protected void setLinkGroup(LinkGroupDraft linkGroup) {
		this.linkGroup = linkGroup;
		refresh();
	}

	/**
	 * All three key callbacks do the same work, so one keystroke can fire up to three changed
	 * events.
	 */
	public void keyTyped(KeyEvent e) {
		saveTitle(false);
		fireChangedEvent();
	}

	public void keyPressed(KeyEvent e) {
		saveTitle(false);
		fireChangedEvent();
	}

	public void keyReleased(KeyEvent e) {
		saveTitle(false);
		fireChangedEvent();
	}
}
