package com.ibm.nzna.projects.qit.customview;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.MultiList;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class CustomViewTestDlg
    extends JDialog
    implements AppConst, ActionListener, Runnable
{    
    // components
    private JLabel st_RESULTS = null;
    private MultiList cnr_DATA = null;
    private DButton pb_OK = null;
    
    ///////////////////////////////////////////////////////////////////////////////
    // INTERNAL VARIABLES
	private CustomView customView = null;
	private Vector results = null;
    
    public CustomViewTestDlg(Dialog owner, CustomView customView) {
        super(owner, Str.getStr(STR_TEST), false);
        Container    contentPane = getContentPane();
		this.customView = customView;

        ///////////////////////////////////////////////////////////////////////////////
        // CREATE COMPONENTS
        st_RESULTS = new JLabel(Str.getStr(STR_RESULTS));
        cnr_DATA = new MultiList(GUISystem.getFontUtil());
        pb_OK    = new DButton(Str.getStr(STR_OK));
        
        // add components to the panel
        contentPane.setLayout(null);
        contentPane.add(st_RESULTS);
        contentPane.add(cnr_DATA);
        contentPane.add(pb_OK);
        
        GUISystem.setPropertiesOnPanel(contentPane);
        GUISystem.setPreferredButton(pb_OK);

		setTitles();

        // listen to the ok button and make the dialog visible
        pb_OK.addActionListener(this);
        
        setSize(400,300);
        WinUtil.centerWindow(this);
        setVisible(true);
        
        // set the status, then fill the list in the background
		st_RESULTS.setText(Str.getStr(STR_PLEASE_WAIT));
        st_RESULTS.setForeground(Color.blue);
        pb_OK.setEnabled(false);
        new Thread(this).start();
    }   
    
    /**
     * Method to bounds and layout the components
     */
    public void doLayout() {
        Dimension size = getSize();
        Dimension okPrefSize = pb_OK.getMinimumSize();
        int y = 5,x=5,rowHeight = GUISystem.getRowHeight();
        
        super.doLayout();
        
        // do the layout for the contents of the panel
        st_RESULTS.setBounds(x, y, size.width-(x*3), rowHeight);
        y+=rowHeight;
        cnr_DATA.setBounds(x, y, size.width-(x*3), size.height-55-y);
        pb_OK.setBounds(x, size.height-50, okPrefSize.width, okPrefSize.height);           
    }
    
    /**
     * Method to handle the actionPerformed method for the buttons
     */
    public void actionPerformed(ActionEvent e) {
        dispose();
    }    
    
    /**
     * Method to compile the list for testing
     */
    public void run() {
		// dig up the new results here, then show them on the event thread
		if (!SwingUtilities.isEventDispatchThread()) {
			results = customView.getResults();
			SwingUtilities.invokeLater(this);
			return;
		}

		// remove any of the old data first
		cnr_DATA.removeAll();

		cnr_DATA.add(results);

		// reenable the ok button and set the status
		pb_OK.setEnabled(true);
		st_RESULTS.setText(Str.getStr(STR_RESULTS));
        st_RESULTS.setForeground(Color.black);
    }
    
    /**
     * Method to set the column names for the results of the search
     */
    private void setTitles() {
		String[] titles = new String[customView.getColumnCount()];
		int[] colWidths = customView.getColumnWidths();

		// set the titles and the widths
		for (int i = 0; i < titles.length; i++)
			titles[i] = " ";
		

		// set the titles
		cnr_DATA.setColumnHeadings(titles);
        cnr_DATA.showColumnHeadings(false);
		for (int i = 0; i < colWidths.length; i++)
			cnr_DATA.setColumnWidth(i, colWidths[i]);
	}
    
} // end class
