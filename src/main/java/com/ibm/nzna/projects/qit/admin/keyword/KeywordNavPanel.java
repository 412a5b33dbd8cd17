/*
 * Builds the navigation list of keyword types and passes the user's choice to whichever panel
 * created it. Which constructor runs sets the mode. With a KeywordPanel, refreshList adds one
 * label per keyword type the user has authority for, and each label carries a ready KeywordList.
 * With a KeywordMaintPanel, it adds three fixed labels that carry Integer codes. initialize must
 * run before start, because refreshList fills the NavList that initialize creates. actionPerformed
 * then calls back into the owning panel with the clicked label's data.
 */
package com.ibm.nzna.projects.qit.admin.keyword;

import com.ibm.nzna.projects.qit.admin.AdminConst;
import com.ibm.nzna.projects.qit.admin.keyword.cancel.TypeCancelList;
import com.ibm.nzna.projects.qit.admin.keyword.country.TypeCountryList;
import com.ibm.nzna.projects.qit.admin.keyword.customer.TypeCustomerList;
import com.ibm.nzna.projects.qit.admin.keyword.date.TypeDateList;
import com.ibm.nzna.projects.qit.admin.keyword.doccat.TypeDocCategoryList;
import com.ibm.nzna.projects.qit.admin.keyword.geo.TypeGeographyList;
import com.ibm.nzna.projects.qit.admin.keyword.offering.TypeOfferingList;
import com.ibm.nzna.projects.qit.admin.keyword.opersystem.TypeOperSystemList;
import com.ibm.nzna.projects.qit.admin.keyword.product.TypeProductList;
import com.ibm.nzna.projects.qit.admin.keyword.severity.TypeSeverityList;
import com.ibm.nzna.projects.qit.admin.keyword.task.TypeTaskList;
import com.ibm.nzna.projects.qit.admin.keyword.topic.TypeTopicList;
import com.ibm.nzna.projects.qit.admin.keyword.warranty.TypeWarrantyList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Authority;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.gui.NavList;
import com.ibm.nzna.projects.qit.gui.NavPanel;
import com.ibm.nzna.shared.gui.HotLinkGroup;
import com.ibm.nzna.shared.gui.HotLinkLabel;
import com.ibm.nzna.shared.sort.QuickSort;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class KeywordNavPanel extends JPanel implements Authority, ActionListener, AppConst, AdminConst, NavPanel {
	
	
	/**
	 * Exactly one of these two fields is non-null, set by the constructor that was used;
	 * actionPerformed uses that to decide how to read a label's data.
	 */
	private KeywordPanel keywordPanel = null;
	private KeywordMaintPanel maintPanel = null;
	
	/**
	 * Created in initialize; stays null until then, so start before initialize would fail in
	 * refreshList.
	 */
	private NavList keywordList = null;	
			
	public KeywordNavPanel(KeywordPanel keywordPanel) {
		this.keywordPanel = keywordPanel;
	}

	/**
	 * The older keyword screen: its labels carry the TypeList code that setTypeList shows.
	 */
	public KeywordNavPanel(KeywordMaintPanel maintPanel) {
		this.maintPanel = maintPanel;
	}

	public void initialize(){
		JScrollPane scrollPane = null;
		
		keywordList = new NavList();
		
		setLayout(new BorderLayout());
		add(scrollPane = new JScrollPane(keywordList), BorderLayout.CENTER);
	}
	
	public void start() {
		refreshList();
	}
	
	public void stop() {
		// Drops the scroll pane along with the list, so initialize has to run again before the
		// list can be shown.
		removeAll();
	}
	
	public JComponent getJComponent() {
		return this;
	}
	
	public String getTitle() {
		return (Str.getStr(STR_KEYWORDS));
	}
		
	/**
	 * builds the sorted list of keyword types the user is authorized for
	 */
	private void refreshList() {
		// In maintenance mode the entries and their order are fixed; otherwise each entry appears
		// only if UserSystem grants its authority, so a user with no keyword authorities gets an
		// empty list.
		Vector list = new Vector(1);
	
		HotLinkGroup g = new HotLinkGroup();
		
		if (maintPanel != null) {
			// The TypeList codes KeywordEdit handles that TypeList serves: 3 country, 6 geography,
			// 10 document category (brands and families are kept in brand management)
			list.addElement(new HotLinkLabel(Str.getStr(STR_COUNTRY), 1, new Integer(3)));
			list.addElement(new HotLinkLabel(Str.getStr(STR_GEOGRAPHY), 1, new Integer(6)));
			list.addElement(new HotLinkLabel(Str.getStr(STR_DOCUMENT_CATEGORY), 1, new Integer(10)));
		} else {
		if (UserSystem.hasAuthority(AUTH_KEYWORD_TYPE_DATE)) {
			list.addElement(new HotLinkLabel(Str.getStr(STR_TYPE_DATE), 1, new TypeDateList()));
		}
		if (UserSystem.hasAuthority(AUTH_KEYWORD_TYPE_COUNTRY)) {
			list.addElement(new HotLinkLabel(Str.getStr(STR_COUNTRY), 1, new TypeCountryList()));
		}
		if (UserSystem.hasAuthority(AUTH_KEYWORD_TYPE_DOC_CATEGORY)) {
			// The document-category authority unlocks two entries: document category and operating
			// system.
			list.addElement(new HotLinkLabel(Str.getStr(STR_TYPE_DOC_CATEGORY), 1, new TypeDocCategoryList()));			
			list.addElement(new HotLinkLabel(Str.getStr(STR_TYPE_OPERATING_SYSTEM), 1, new TypeOperSystemList()));			
		}
		if (UserSystem.hasAuthority(AUTH_KEYWORD_TYPE_WARRANTY)) {
			list.addElement(new HotLinkLabel(Str.getStr(STR_TYPE_WARRANTY), 1, new TypeWarrantyList()));
		}
		if (UserSystem.hasAuthority(AUTH_KEYWORD_TYPE_GEOGRAPHY)) {
			list.addElement(new HotLinkLabel(Str.getStr(STR_GEOGRAPHY), 1, new TypeGeographyList()));
		}
		if (UserSystem.hasAuthority(AUTH_KEYWORD_TYPE_CANCEL)) {
			list.addElement(new HotLinkLabel(Str.getStr(STR_CANCEL), 1, new TypeCancelList()));
		}
		if (UserSystem.hasAuthority(AUTH_KEYWORD_TYPE_PRODUCT)) {
			list.addElement(new HotLinkLabel(Str.getStr(STR_TYPE_PRODUCT), 1, new TypeProductList()));
		}
		if (UserSystem.hasAuthority(AUTH_KEYWORD_TYPE_CUSTOMER)) {
			list.addElement(new HotLinkLabel(Str.getStr(STR_TYPE_CUSTOMER), 1, new TypeCustomerList()));
		}
		if (UserSystem.hasAuthority(AUTH_KEYWORD_TYPE_OFFERING)) {
			list.addElement(new HotLinkLabel(Str.getStr(STR_TYPE_OFFERING), 1, new TypeOfferingList()));
		}
		if (UserSystem.hasAuthority(AUTH_KEYWORD_TYPE_SEVERITY)) {
			list.addElement(new HotLinkLabel(Str.getStr(STR_SEVERITY), 1, new TypeSeverityList()));
		}
		if (UserSystem.hasAuthority(AUTH_KEYWORD_TYPE_TASK)) {
			list.addElement(new HotLinkLabel(Str.getStr(STR_TASK), 1, new TypeTaskList()));
		}
		if (UserSystem.hasAuthority(AUTH_KEYWORD_TYPE_TOPIC)) {
			list.addElement(new HotLinkLabel(Str.getStr(STR_TOPIC), 1, new TypeTopicList()));
		}
		}
		// The QuickSort object is not kept; the code relies on its constructor to order the label
		// vector in place before the labels are grouped and shown.
		QuickSort qs = new QuickSort(list);
		g.add(list);
		keywordList.add(list);
		// Clicks on any label come back to actionPerformed below.
		keywordList.addActionListener(this);		
		revalidate();
	}
	
	
	public void actionPerformed(ActionEvent e) {
		// The maintPanel test has to come first: in maintenance mode the label data is an Integer,
		// and the KeywordList cast in the next branch would throw on it.
		if (e.getSource() instanceof HotLinkLabel && maintPanel != null) {
			HotLinkLabel label = (HotLinkLabel)e.getSource();
			maintPanel.setTypeList(((Integer)label.getData()).intValue(), label.getText());
		} else if (e.getSource() instanceof HotLinkLabel) {	
			// In normal mode every label was built with a KeywordList as its data, so this cast
			// holds for these labels.
			keywordPanel.setKeywordList((KeywordList)((HotLinkLabel)e.getSource()).getData());
		}
	}
	
	
}
