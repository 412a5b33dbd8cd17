/*
 * Non-modal dialog with one tab per graphic group from StampedGraphicFactory; each tab is a
 * StampedGraphicPanel built with this dialog as its action listener. A button press other than
 * Cancel passes the button's label to the registered listener as the graphic name, and Cancel
 * closes the dialog. The constructor shows the dialog at once and starts a thread that revalidates
 * the tabs half a second later.
 */
package com.ibm.nzna.projects.qit.wordproc;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.StraightLayoutMgr;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JTabbedPane;

public class StampedGraphicDlg extends JDialog implements Runnable, ActionListener, AppConst
{
    private JTabbedPane pnl_NOTEBOOK = null;
    private DButton pb_CANCEL = null;
    /**
     * Receives stamp requests; when it is null, graphic button presses are ignored.
     */
    StampedGraphicDlgListener listener = null;


    public StampedGraphicDlg(Frame parent, StampedGraphicDlgListener listener)
    {

        super(parent, Str.getStr(STR_STAMPED_GRAPHIC), false);
        createControls();
        setListener(listener);
        setSize(300, 300);
        WinUtil.centerChildInParent(this, parent);
        setVisible(true);
        // Runs this dialog's run method on a new thread, which waits 500 ms and then revalidates
        // the tabs.
        new Thread(this).start();
    }

    public void setListener(StampedGraphicDlgListener listener)
    {
        this.listener = listener;
    }

    /**
     * Adds one tab per group returned by getStampedGroups, in the order returned.
     */
    public void createControls()
    {
        Container contentPane = getContentPane();
        ButtonPanel pnl_BUTTONHOLD = null;
        String groups[] = StampedGraphicFactory.getStampedGroups();
        int i = 0;

        pnl_NOTEBOOK = new JTabbedPane();
        pb_CANCEL = new DButton(Str.getStr(STR_CANCEL));
        pnl_BUTTONHOLD = new ButtonPanel();

        pb_CANCEL.setMinimumSize(new Dimension(75, 25));
        pb_CANCEL.addActionListener(this);
        while (i < groups.length)
        {
            addNotebookPage(groups[i]);
            i++;
        }
        contentPane.setLayout(new BorderLayout(5, 5));
        pnl_BUTTONHOLD.setLayout(new StraightLayoutMgr());
        pnl_BUTTONHOLD.add(pb_CANCEL);
        contentPane.add(pnl_NOTEBOOK, BorderLayout.CENTER);
        contentPane.add(pnl_BUTTONHOLD, BorderLayout.SOUTH);
        pnl_NOTEBOOK.revalidate();

    }

    /**
     * Any DButton other than Cancel counts as a graphic button, so its label is what reaches the
     * listener as the graphic name.
     */
    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == pb_CANCEL)
            dispose();
        else if (e.getSource() instanceof DButton)
        {
            DButton pb_GRAPHIC = (DButton) e.getSource();
            String graphicName = pb_GRAPHIC.getText();

            if (listener != null)
                listener.stampGraphic(graphicName);
        }
    }

    private void addNotebookPage(String group)
    {
        StampedGraphicPanel panel = new StampedGraphicPanel(group, this);
        pnl_NOTEBOOK.addTab(group, null, panel);
        pnl_NOTEBOOK.invalidate();
    }


    /**
     * Exceptions, including an interrupted sleep, are caught and ignored.
     */
    public void run()
    {
        try
        {
            Thread.sleep(500);
            pnl_NOTEBOOK.revalidate();
        } catch (Exception e)
        {

        }
    }
}
