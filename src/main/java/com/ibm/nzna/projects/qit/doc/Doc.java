package com.ibm.nzna.projects.qit.doc;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Authority;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.QuestApplet;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.app.WindowSystem;
import com.ibm.nzna.projects.qit.customview.CustomView;
import com.ibm.nzna.projects.qit.customview.CustomViewDlg;
import com.ibm.nzna.projects.qit.customview.CustomViewDlgListener;
import com.ibm.nzna.projects.qit.doc.docedit.DocEditPanel;
import com.ibm.nzna.projects.qit.doc.docmaint.DocMaintPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * Document section of QuEST; manages menu items and startup tasks.
 */
public class Doc implements ActionListener, Serializable,
									DocConst, QuestApplet, AppConst, Authority,
									CustomViewDlgListener {
	private DocMaintPanel docMaintPanel = null;
	/**
	 * Static, so only the first Doc ever constructed adds the Create menu items. Later instances
	 * keep both menu fields null and so ignore menu events.
	 */
	private static boolean addedCreateDocument = false;
	private JMenuItem createDocMenuItem = null;
	private JMenuItem pb_CUSTOM_QUERY = null;

/**
 * Constructor - add create document menu item.
 */
public Doc() {
	// The flag is set before the authority check. A user without authority 4 at first construction
	// never gets these items, even if authority changes later.
	if (!addedCreateDocument) {
		addedCreateDocument = true;
		// Same level that getAuthority reports for this section.
		if (UserSystem.hasAuthority(AUTH_DOCMAINT)) {
			createDocMenuItem = new JMenuItem(Str.getStr(STR_DOCUMENT));
			createDocMenuItem.addActionListener(this);
			MainWindow.getInstance().getAppDefaultMenuBar().addCreateMenuItem(createDocMenuItem);
			
			// Add Custom View item to the create menu
			pb_CUSTOM_QUERY  = new JMenuItem(Str.getStr(STR_CUSTOM));
			pb_CUSTOM_QUERY.addActionListener(this);
			MainWindow.getInstance().getAppDefaultMenuBar().addCreateMenuItem(pb_CUSTOM_QUERY);
		}
	}
	
}
/**
 * @return the Custom View for this view panel.
 */
public CustomView getNewCustomView() {
    DocCustomView customView = new DocCustomView();
    customView.updateRecStatus(PersistentRec.REC_INSERT);
    return customView;
}
/**
 * @return the name
 */
public String getName() {
	return Str.getStr(STR_DOCUMENT);
}
/**
 * @return the description
 */
public String getDescription() {
	return Str.getStr(STR_DOCUMENT_DESCRIPT);
}
/**
 * @return it is possible to chat about documents
 */
public boolean canChat() {
	return true;
}
/**
 * @return the authority
 */
public int getAuthority() {
	return 4;
}
/**
 * no stopping task at this time
 */
public void stop() {
}
/**
 * Start doc tasks.
 */
public void start() {
	// Built only when getInstance returns null; the new instance is not kept here.
	if (DocTemplateSystem.getInstance() == null)
		new DocTemplateSystem(); // for templates
		
	// A stored 0 counts as never set, and then all three settings are rewritten. So a maximum of 0
	// cannot be kept, and both flags go back to false.
	if (PropertySystem.getInt(PROPERTY_MAX_DOCUMENT_RETURN) == 0) {
		PropertySystem.putInt(PROPERTY_MAX_DOCUMENT_RETURN, 150); // max show only 150 documents by default
		PropertySystem.putBool(PROPERTY_SHOW_MY_BRANDS_ONLY, false);
		PropertySystem.putBool(PROPERTY_DOCMAINT_PREVIEW, false);
	}
	
	// Called for its effect on PROPERTY_EDITOR_LAYOUT; the returned Vector is not used.
	createDefaultEditorLayout();

	// docMaintPanel is built in initialize(), so calling start() first passes null.
	WindowSystem.createPanel(docMaintPanel);
}
/**
 * set up windows etc.
 */
public boolean initialize() {
	docMaintPanel = new DocMaintPanel();

	return true;

}
/**
 * @return icon
 */
public ImageIcon getSmallIcon() {
	return ImageSystem.getImageIcon(this, ImageSystem.DOCUMENT_SMALL);
}
/**
 * @return icon
 */
public ImageIcon getIcon() {
	return ImageSystem.getImageIcon(this, ImageSystem.DOCUMENT_LARGE);
}
/**
 * The following method will be called directly, so it must
 * execute quickly, and start any long running jobs within a
 * separate thread.
 */
public void actionPerformed(ActionEvent e) {
	// Sources are compared by identity. On instances other than the first, both fields are null,
	// so neither branch matches a menu item.
	if (e.getSource() == createDocMenuItem) {
		DocMaintPanel.createNewDoc(MainWindow.getInstance(), null);
	}
	
	if (e.getSource() == pb_CUSTOM_QUERY ) { // custom view query
		CustomViewDlg customViewDlg = new CustomViewDlg(GUISystem.getParentDefWin(new JPanel()), this);
		customViewDlg.getResult();
	}
}

/**
 * Seeds or updates the editor form order read from PROPERTY_EDITOR_LAYOUT. The returned Vector
 * holds the default order only when nothing was stored. Otherwise it is empty, and the Vector from
 * PropertySystem.get is modified without being put back.
 */
public static Vector createDefaultEditorLayout() {
    Vector layout = new Vector();
    Vector propertyLayout = (Vector)PropertySystem.get(PROPERTY_EDITOR_LAYOUT);
    // Each offset counts from the end of the list as it grows, so the order of these inserts
    // matters. Example: with 16 stored forms lacking all four, ABSTRACT goes to index 14, OS to
    // 17-12=5, TASK to 18-10=8, then TOPIC directly after TASK at 9.
    if (propertyLayout != null) {
        //add abstract, OS, task and topic forms if they aren't already in the layout
        if (!propertyLayout.contains(DocEditPanel.FORM_ABSTRACT))
        	propertyLayout.insertElementAt(DocEditPanel.FORM_ABSTRACT, propertyLayout.size()-2);

        // insertElementAt throws on a negative index, so this step needs at least 12 entries and TASK
        // 10. TOPIC goes directly after TASK.
        if (!propertyLayout.contains(DocEditPanel.FORM_OS))
        	propertyLayout.insertElementAt(DocEditPanel.FORM_OS, propertyLayout.size()-12);
        if (!propertyLayout.contains(DocEditPanel.FORM_TASK))
        	propertyLayout.insertElementAt(DocEditPanel.FORM_TASK, propertyLayout.size()-10);
        if (!propertyLayout.contains(DocEditPanel.FORM_TOPIC))
        	propertyLayout.insertElementAt(DocEditPanel.FORM_TOPIC, propertyLayout.indexOf(DocEditPanel.FORM_TASK)+1);
        
        
    }
    // Reached only when nothing is stored. The 20-entry default is stored and returned as the same
    // Vector.
    if (propertyLayout == null) {
    	layout.addElement(DocEditPanel.FORM_TITLE);
    	layout.addElement(DocEditPanel.FORM_TYPE_CLASS);
		layout.addElement(DocEditPanel.FORM_DRAFT_INFO);
    	layout.addElement(DocEditPanel.FORM_COMMENT);
    	layout.addElement(DocEditPanel.FORM_COMMENT_HISTORY);
    	layout.addElement(DocEditPanel.FORM_PUBLISHING_OPTIONS);
    	layout.addElement(DocEditPanel.FORM_DOCUMENT_PRODUCTS);
        layout.addElement(DocEditPanel.FORM_CATEGORY);
        layout.addElement(DocEditPanel.FORM_OS);
        layout.addElement(DocEditPanel.FORM_TASK);
        layout.addElement(DocEditPanel.FORM_TOPIC);
        layout.addElement(DocEditPanel.FORM_DOCUMENT_LOCATION);
        layout.addElement(DocEditPanel.FORM_DOWNLOADABLE_FILE_INFO);
        layout.addElement(DocEditPanel.FORM_FILE_ATTACHMENTS);
        layout.addElement(DocEditPanel.FORM_PROACTIVE_EMAIL);
        layout.addElement(DocEditPanel.FORM_THIS_DOCUMENT_LINKS_TO);
        layout.addElement(DocEditPanel.FORM_DOCUMENTS_LINK_TO_THIS);
        layout.addElement(DocEditPanel.FORM_SEARCH_ENGINE_QUERY_INDEX);
    	
    	//add Quest doc info
    	layout.addElement(DocEditPanel.FORM_ABSTRACT);
    	layout.addElement(DocEditPanel.FORM_QUEST_DOCUMENT_INFO);
    	
    	PropertySystem.put(PROPERTY_EDITOR_LAYOUT, layout);
    }
    return layout;
}
}
