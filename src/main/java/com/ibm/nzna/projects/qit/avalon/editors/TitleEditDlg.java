/*
 * Shows a non-modal dialog that wraps a TitleEditPanel built over the caller's title vector, with
 * Save and Cancel buttons. The constructor builds, sizes, centres and shows the dialog itself. A
 * listener set later with setTitleEditDlgListener is therefore only reached once the user acts.
 * Save, Cancel and the window's close button all go through actionPerformed, which saves the panel
 * if needed, reports to the listener and disposes the dialog.
 */
package com.ibm.nzna.projects.qit.avalon.editors;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.dbgui.CountrySelectPanel;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JDialog;

public class TitleEditDlg extends JDialog implements AppConst, ActionListener {

    private ButtonPanel buttonPanel = null;
    private DButton pb_SAVE = null;
    private DButton pb_CANCEL = null;

    private TitleEditPanel titleEditPanel = null;
    private boolean rc = false;
    private TitleEditDlgListener listener = null;
    private Vector titles = null;

    public TitleEditDlg(AppDefaultWin parent, Vector titles, int brandInd) {
        // Passing false makes the dialog non-modal, so the constructor returns while the dialog
        // stays open.
        super(parent, Str.getStr(STR_TITLES), false);

        Container contentPane = getContentPane();

        this.titles = titles;
        buttonPanel = new ButtonPanel();
        pb_SAVE = new DButton(Str.getStr(STR_SAVE));
        pb_CANCEL = new DButton(Str.getStr(STR_CANCEL));
        // The panel works on this same vector object. If titles is null, the panel creates its own
        // vector when a title is added, and this field stays null.
        titleEditPanel = new TitleEditPanel(brandInd, titles);

        pb_SAVE.addActionListener(this);
        pb_CANCEL.addActionListener(this);
        // The window's close button cancels, as pb_CANCEL does.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                actionPerformed(new ActionEvent(pb_CANCEL, ActionEvent.ACTION_PERFORMED, null));
            }
        });
        GUISystem.setPreferredButton(pb_SAVE);
        GUISystem.setPreferredButton(pb_CANCEL);

        titleEditPanel.setBorder(GUISystem.loweredBorder);

        // With a null layout, doLayout must place the children by hand.
        contentPane.setLayout(null);
        contentPane.add(titleEditPanel);
        contentPane.add(buttonPanel);
        buttonPanel.add(pb_SAVE);
        buttonPanel.add(pb_CANCEL);

        setSize(500, 440);
        WinUtil.centerWindow(this);
        setVisible(true);
    }

    public void setTitleEditDlgListener(TitleEditDlgListener listener) {
        this.listener = listener;
    }

    public void doLayout() {
        Dimension size = getSize();
        int x = 5;
        int y = 5;

        super.doLayout();
        // For the 500x440 size set below, the panel sits at (5,5) and is 485x382. The button panel
        // sits at y 390 and is 485x25.
        titleEditPanel.setBounds(x, y, size.width - (x * 3), size.height - 58);
        buttonPanel.setBounds(x, size.height - 50, size.width - (x * 3), 25);
    }

    public void actionPerformed(ActionEvent e) {
        // rc is true only for pb_SAVE. The window-closing path passes pb_CANCEL, so closing the
        // window counts as a cancel.
        rc = (e.getSource() == pb_SAVE);
        if (rc) {
            // Copies the panel's field values into the current title before the vector is handed
            // out.
            titleEditPanel.saveData();
        }
        if (listener != null) {
            // The listener receives the vector after a save and null after a cancel.
            listener.titleEditDlgClosed((rc==true) ? titles : null);
        }
        dispose();
    }

    protected void setJoinCountrySelectPanel(CountrySelectPanel countrySelectPanel) {
        // Links the panel's country selector to the given one. titleEditPanel is always built in
        // the constructor, so it is never null here.
        titleEditPanel.getCountrySelectPanel().joinCountrySelectPanel(countrySelectPanel);
    }
}
