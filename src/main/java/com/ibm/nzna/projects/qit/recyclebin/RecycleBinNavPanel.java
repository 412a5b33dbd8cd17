package com.ibm.nzna.projects.qit.recyclebin;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.NavList;
import com.ibm.nzna.projects.qit.gui.NavPanel;
import com.ibm.nzna.shared.gui.DButton;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * This panel provides navigation for the Recycle Bin.
 *
 */
public class RecycleBinNavPanel extends JPanel implements NavPanel,
                                            AppConst,
                                            ActionListener {


	// Private data members
	private DButton pb_PRODUCTS 	  = null;
	private DButton pb_DOCS  	  = null;
	private DButton pb_QUESTIONS  = null;
	private DButton pb_ACTIONS    = null;
	private DButton pb_SYMPTOMS	  = null;
	private DButton pb_LINKS      = null;
	private DButton pb_LINKGROUPS = null;
	
	private RecycleBinPanel panel = null;


	/**
	 * Default Constructor for the panel.
	 */
	public RecycleBinNavPanel(RecycleBinPanel inPanel) {
		// The panel that receives the chosen list; it must be set before any button can be
		// pressed.
		panel  = inPanel;
	}  /* End of RecycleBinNavPanel() */


	/**
	 * Set up the panel.
	 */
	public void initialize() {
		NavList cnr_List = new NavList();
		
		// The button text doubles as the list key: RecycleBinPanel compares it with
		// Str.getStr(299) and Str.getStr(204), so these ids must stay in step with the ones there.
		cnr_List.add((pb_PRODUCTS = new DButton(Str.getStr(STR_PRODUCTS))));
		cnr_List.add((pb_DOCS = new DButton(Str.getStr(STR_DOCUMENT))));
		cnr_List.setOpaque(false);
		// One listener covers every button in the list; actionPerformed tells them apart by their
		// text, not by reference.
		cnr_List.addActionListener(this);

		this.setLayout(new BorderLayout());
		this.add(cnr_List, BorderLayout.CENTER);
	}  /* End of initialize() */


	/**
	 * Get the name of the panel.
	 *
	 * @return String  Panel name.
	 */
	public String getTitle() {
		return(Str.getStr(STR_FIELDS));
	}  /* End of getTitle() */


	/**
	 * Return the object to be displayed (this object).
	 *
	 * @return JComponent  The panel to be displayed.
	 */
	public JComponent getJComponent() {
		return((JComponent)this);
	}  /* End of getJComponent() */


	public void start() {
	}  /* End of start() */


	public void stop() {
		// Drops the list; initialize() has to run again before this panel shows any buttons.
		this.removeAll();
	}  /* End of stop() */


	/**
	 * Handle interaction with the buttons on this panel.
	 *
	 * @param ActionEvent e  The action event.
	 */
	public void actionPerformed(ActionEvent e) {
		// Events from anything but a DButton are ignored; the button's label is passed on as the
		// list selector.
		if(e.getSource() instanceof DButton) {
			// A selection was made in the list
			panel.setRecycleList(((DButton)e.getSource()).getText());
		}
	}  /* End of actionPerformed() */


}  /* End of Class RecycleBinNavPanel */
