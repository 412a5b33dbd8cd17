/*
 * Modal three-choice dialog asking whether to save as a new template, update the existing one, or
 * cancel. getResult builds the controls, shows the dialog, blocks until a button disposes it, then
 * returns the chosen code. Components are placed by hand in doLayout because the content pane has
 * no layout manager.
 */
package com.ibm.nzna.projects.qit.doc.gui;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JTextArea;

public class SaveTemplateDlg extends JDialog implements AppConst, ActionListener, Runnable {
    private JTextArea 	st_HELP 			= new JTextArea(Str.getStr(STR_UPDATE_OR_NEW_TEMPLATE));
    private DButton 	pb_NEWTEMPLATE 		= new DButton(Str.getStr(STR_NEW_TEMPLATE));
    private DButton 	pb_UPDATETEMPLATE 	= new DButton(Str.getStr(STR_UPDATE_TEMPLATE));
    private DButton 	pb_CANCEL 			= new DButton(Str.getStr(STR_CANCEL));
    /**
     * 2 means new template, 1 means update, 0 means cancel; it stays 0 if the window is closed
     * without a button.
     */
    private int 		userAction 			= 0;

    public SaveTemplateDlg(JDialog parent) {
        super(parent, Str.getStr(STR_TEMPLATE), true);
        setResizable(false);
        setSize(300, 200);
        WinUtil.centerChildInParent(this, parent);
    }

    /**
     * setVisible blocks on this modal dialog until dispose or close, so userAction is read only
     * after the user chooses.
     */
    public int getResult() {
        run();
        setVisible(true);
        return userAction;
    }

    public void createControls() {
        Container 	contentPane 		= getContentPane();

        contentPane.setLayout(null);
        WinUtil.setJTextAreaAsLabel(st_HELP);
        st_HELP.setFont(FontSystem.defaultFont);
        contentPane.add(st_HELP);
        contentPane.add(pb_NEWTEMPLATE);
        contentPane.add(pb_UPDATETEMPLATE);
        contentPane.add(pb_CANCEL);
        pb_NEWTEMPLATE.addActionListener(this);
        pb_UPDATETEMPLATE.addActionListener(this);
        pb_CANCEL.addActionListener(this);
        GUISystem.setPropertiesOnPanel(getContentPane());
    }

    /**
     * Stacks from the top: help text 72 pixels high at y=5, then buttons at y=82, 112 and 142,
     * each 25 high and inset 20 pixels per side.
     */
    public void doLayout() {
        Dimension 	size 				= getSize();
        int 		rowHeight 			= 18;
        int 		y 					= 5;

        super.doLayout();

        // The null checks cover layout that runs during the JDialog constructor, before these
        // field initializers have run.
        if(st_HELP!=null)st_HELP.setBounds(		5, 	y, 	size.width-10, 	rowHeight*4);
        y += (rowHeight*4) + 5;

        if(pb_NEWTEMPLATE!=null)pb_NEWTEMPLATE.setBounds(		20, 	y, 	size.width-40, 	25);
        y += 30;

        if(pb_UPDATETEMPLATE!=null)pb_UPDATETEMPLATE.setBounds(		20, 	y, 	size.width-40, 	25);
        y += 30;

        if(pb_CANCEL!=null)pb_CANCEL.setBounds(		20, 	y, 	size.width-40, 	25);

    }

    public void actionPerformed(ActionEvent e) {

        if (e.getSource() == pb_NEWTEMPLATE) userAction = 2;
        else if (e.getSource() == pb_UPDATETEMPLATE) userAction = 1;
        else if (e.getSource() == pb_CANCEL) userAction = 0;

        // Disposing ends the blocking setVisible in getResult, which then returns the code set
        // above.
        dispose();

    }

    /**
     * Called directly from getResult rather than on a separate thread, so the controls exist
     * before the dialog is shown.
     */
    public void run() {
        createControls();
        // Hiding and showing the content pane makes the added controls appear.
        getContentPane().setVisible(false);
        getContentPane().invalidate();
        getContentPane().setVisible(true);

    }
}
