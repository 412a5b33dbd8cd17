/*
 * Modal dialog that lets the user pick countries from a tree grouped by geography. getResult shows
 * the dialog and blocks until OK or Cancel disposes it. refreshList builds the tree from the
 * TypeList geography and country-code lists, placing each country under the geo whose index equals
 * the country's geoInd. On OK, saveData turns the selected nodes into a Vector of country records
 * without duplicates, with selected geo nodes expanded into their countries through
 * copyCountryVec.
 */
package com.ibm.nzna.projects.qit.gui;

import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeGeoRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.StringTreeNode;
import com.ibm.nzna.shared.gui.StringTreeRenderer;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class CountrySelectDlg extends JDialog implements AppConst, ActionListener {
	
	private JScrollPane scr_COUNTRIES = null;
	private JTree countryTree = null;
	private DButton pb_OK = null;
	private DButton pb_CANCEL = null;
	private JLabel st_TITLE = null;
	private ButtonPanel buttonPanel = null;
	/**
	 * Stays null until OK is pressed. Cancel resets it to null, while OK always leaves a Vector,
	 * which may be empty.
	 */
	private Vector returnVec = null;
	
	
	/**
	 * Creates dialog to let the user select countries grouped by geo
	 *
	 * @param parent The parent frame for the dialog
	 */
	public CountrySelectDlg(Frame parent) {
		super(parent, Str.getStr(STR_SELECT_A_COUNTRY), true);
		initialize();
	}	
	
	/**
	 * Get return values from a modal dialog.
	 * 
	 * @return A vector of the selected records.
	 */
	public Vector getResult() {
		// Because the dialog is modal, setVisible blocks here until actionPerformed calls dispose.
		setVisible(true);
		return returnVec;
	}	
	

	/**
	 * Create the interface 
	 */
	private void initialize() {
		Container c = getContentPane();

		st_TITLE = new JLabel( Str.getStr(STR_SELECT_A_COUNTRY) );
		countryTree = new JTree();
		scr_COUNTRIES = new JScrollPane(countryTree);
		pb_OK = new DButton( Str.getStr(STR_OK) );
		pb_CANCEL = new DButton( Str.getStr(STR_CANCEL) );
		buttonPanel = new ButtonPanel();
		
		// UIManager defaults are application-wide, so these icons also apply to trees created
		// elsewhere after this point.
		UIManager.put("Tree.expandedIcon", ImageSystem.getImageIcon(this, ImageSystem.OPEN_TREE));
		UIManager.put("Tree.collapsedIcon", ImageSystem.getImageIcon(this, ImageSystem.CLOSE_TREE));
		
		buttonPanel.setArrowImage( ImageSystem.getImageIcon(this, ImageSystem.BUTTONPANEL_LEFT), ImageSystem.getImageIcon(this, ImageSystem.BUTTONPANEL_RIGHT) );
		scr_COUNTRIES.setBorder(GUISystem.loweredBorder);

		pb_OK.addActionListener(this);
		pb_CANCEL.addActionListener(this);
		
		c.setLayout(null);
		c.add(st_TITLE);
		c.add(scr_COUNTRIES);			
		c.add(buttonPanel);
		buttonPanel.add(pb_OK);
		buttonPanel.add(pb_CANCEL);
		
		// Applies the shared GUI properties to the children of the content pane.
		GUISystem.setPropertiesOnPanel(c);
		
		refreshList();
		
		setSize(300,300);
		WinUtil.centerChildInParent(this, WinUtil.getParentFrame(this));
	}
	
	/**
	 * perform the layout of the form
	 */
	public void doLayout() {
		Dimension size = getSize();
		int rowHeight = GUISystem.getRowHeight();
		int x = 5;
		int y = 0;
		
		super.doLayout();
		
		st_TITLE.setBounds(x, y, size.width-(2*x), rowHeight);
		y+= rowHeight+2;
		// The list gets the height minus 80. The button panel sits at height-55, so a 300-pixel
		// dialog has the list ending at 242 and the buttons starting at 245.
		scr_COUNTRIES.setBounds(x, y, size.width-(3*x), size.height-80);
		buttonPanel.setBounds(x, size.height-55, size.width, 25);
	}
	
	/**
	 * Perform actions when buttons are pressed
	 * 
	 * @param e The event to be acted upon
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == pb_CANCEL) {
			returnVec = null;
			dispose();
		}
		else if (e.getSource() == pb_OK) {
			saveData();
			dispose();	
		}
	}	
	
	
	/**
	 * Refresh the choice list.  
	 */
	private void refreshList() {
		// If geoVec is null, the tree shows only the root node. A null countryVec gives geos with
		// no children.
		Vector geoVec = TypeList.getInstance().getTypeList(TypeList.TYPE_GEOGRAPHY);
		Vector countryVec = TypeList.getInstance().getTypeList(TypeList.TYPE_COUNTRYCODE);
		StringTreeNode		root = new StringTreeNode( Str.getStr(STR_SUPPORTED_COUNTRIES) );
		DefaultTreeModel	model = new DefaultTreeModel(root);
		StringTreeNode		currentNode = null;
		StringTreeRenderer	treeRenderer = null;
		
		
		countryTree.setCellRenderer( treeRenderer = new StringTreeRenderer() );
		treeRenderer.setPreferredWidth( 200 );

		if (geoVec != null) {
			int geoSize = geoVec.size();
			int countryIndex = 0;
			int countrySize = (countryVec != null) ? countryVec.size() : 0;
			TypeCountryCodeRec countryRec = null;
			TypeGeoRec geoRec = null;
			
			// Each geo scans the whole country list. A country whose geoInd matches no geo index
			// never appears in the tree.
			for (int geoIndex = 0; geoIndex < geoSize; geoIndex++) {
				geoRec = (TypeGeoRec)geoVec.elementAt(geoIndex);
				currentNode = new StringTreeNode( geoRec.toString(), geoRec );
				root.add(currentNode);
				
				countryIndex = 0;
				if (countryVec != null) {						
					for (; countryIndex < countrySize; countryIndex++) {
						countryRec = (TypeCountryCodeRec)countryVec.elementAt(countryIndex);
						if (countryRec.geoInd != geoRec.getInd())
							continue;
						else 
							currentNode.add( new StringTreeNode( countryRec.toString(), countryRec ) );
					}
				}
			}
		}
				
			
		countryTree.setModel(model);
		// Expands only the root, so the geos are visible and their countries start collapsed.
		countryTree.expandRow(0);
	}
	
	private void saveData() {
		TreePath[] treePath = countryTree.getSelectionPaths();
	
		returnVec = new Vector(1, 10);
		
		if (treePath != null && treePath.length > 0) {
			for (int i = 0; i < treePath.length; i++) {
				// The root node was built with only a label, so its data matches neither branch
				// below and selecting it adds nothing.
				StringTreeNode treeNode = (StringTreeNode)treePath[i].getLastPathComponent();
				Object object = treeNode.getData();

				if (object instanceof TypeGeoRec) {
					TypeGeoRec geoRec = (TypeGeoRec)object;	
					
					/*global*/
					if (geoRec.getInd()==6) {
						// Setting i to the length ends the loop after this pass. Clearing the
						// vector then lets copyCountryVec with index 6 refill it with every
						// country once, whatever else was selected.
						i = treePath.length;
						returnVec.removeAllElements();
					}					
					// A selected geo adds all its countries. A country already in the result is
					// not added again.
					copyCountryVec(returnVec, geoRec.getInd());
					
				} else if (object instanceof TypeCountryCodeRec && !returnVec.contains(object)) {
					// The contains check keeps a country out of the result when it was already
					// added through its geo or an earlier selected row.
					returnVec.addElement(object);
				}
			}
		}
	}
	
	private void copyCountryVec(Vector countryVec, int geoInd) {
		Vector typeCountryVec = TypeList.getInstance().getTypeList(TypeList.TYPE_COUNTRYCODE);
		
		if (typeCountryVec != null && typeCountryVec.size() > 0) {
			int size = typeCountryVec.size();
			TypeCountryCodeRec countryRec = null;
			
			for (int i = 0; i < size; i++) {
				countryRec = (TypeCountryCodeRec)typeCountryVec.elementAt(i);
				
				// A geoInd of 6 matches every country. The contains test stops duplicates when a
				// geo and one of its own countries are both selected.
				if ((countryRec.geoInd == geoInd || geoInd == 6) && !countryVec.contains(countryRec))
					countryVec.addElement(countryRec);
			}		
		}
	}
}
