/*
 * Modal dialog that lets the user pick items from a list held in a scroll pane. getResult shows
 * the dialog and blocks until it is disposed, then returns whatever okHit stored in selVec. The OK
 * button or a double-click copies the current selection into selVec. Cancel only disposes, so
 * selVec keeps its earlier value, null at first. There is no layout manager: doLayout places the
 * scroll pane and the buttons by fixed pixel offsets from the dialog size.
 */
package com.ibm.nzna.shared.gui;

import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * <p>
 * <p>A list dialog to display the list of objects which are passed in. Returned from getResult
 * is a vector of objects which were selected in the list.</p>
 *
 */

public class JListDlg
	extends JDialog
	implements MouseListener, ActionListener
{

	private static final String[] defaultTitle = { "" };

	private DButton pb_OK = null;
	private DButton pb_CANCEL = null;

	private JList list = null;
	private JScrollPane scrollPane = null;

	/**
	 * Stays null until okHit runs, so a cancelled or closed dialog returns null from getResult.
	 */
	private Vector selVec = null;

public JListDlg(Frame parent, String title, Vector dataList)
{
	// Modal is true, which is what makes setVisible in getResult block until the dialog is
	// disposed.
	super(parent, title, true);

	initialize(dataList);
}
// ------------------------------------------------------------------
public JListDlg(Dialog parent, String title, Vector dataList)
{
	super(parent, title, true);

	initialize(dataList);
}

public JListDlg(JDialog parent, String title, Vector dataList)
{
    super(parent, title, true);

    initialize(dataList);
}
// ------------------------------------------------------------------
private void initialize(Vector dataList)
{
	pb_OK = new DButton("Ok");
	pb_CANCEL = new DButton("Cancel");

    list = new JList();
    scrollPane = new JScrollPane(list);

	pb_OK.addActionListener(this);
	pb_CANCEL.addActionListener(this);
	list.addMouseListener(this);

	Container contentPane = this.getContentPane();

	// With a null layout nothing is positioned automatically; doLayout sets every bound.
	contentPane.setLayout(null);

	contentPane.add(pb_OK);
	contentPane.add(pb_CANCEL);
	contentPane.add(scrollPane);

	// Under the null layout these sizes do not place anything; the real button sizes come from
	// setBounds in doLayout.
	pb_OK.setPreferredSize(new Dimension(25,70));
	pb_CANCEL.setPreferredSize(new Dimension(25,80));
	pb_OK.setMinimumSize(new Dimension(25,70));
	pb_CANCEL.setMinimumSize(new Dimension(25,80));

    list.setListData(dataList);

	setSize(300,300);

	// Centering runs after setSize so it uses the final 300x300 size.
	WinUtil.centerWindow(this);
}
// ------------------------------------------------------------------
/**
 * getResult.
 * Shows the dialog, then when closed, returns the selected objects.
 */
public Vector getResult()
{
	// Blocks here while the modal dialog is showing and returns after OK, Cancel, a double-click
	// or closing the window.
	setVisible(true);

	return selVec;
}
// ------------------------------------------------------------------
public void actionPerformed(ActionEvent e)
{

	// Only the OK button stores a selection; any other source, such as Cancel, just disposes the
	// dialog.
	if (e.getSource()== pb_OK)
	{
		okHit();
	}

	super.dispose();
}
// ------------------------------------------------------------------
private void okHit()
{
	// JList returns an empty array when nothing is selected, so OK with no selection gives an
	// empty Vector rather than null.
	Object[] values = list.getSelectedValues();

	if (values != null)
	{
		selVec = new Vector(values.length);
		for (int i=0; i < values.length; i++)
		{
			selVec.addElement(values[i]);
		}
	}
	dispose();
}
// ------------------------------------------------------------------
public void setOkText(String text)
{
	pb_OK.setText(text);
}

// ------------------------------------------------------------------
public void setCancelText(String text)
{
	pb_CANCEL.setText(text);
}
// ------------------------------------------------------------------
public void doLayout()
{
	Dimension size = getSize();

	super.doLayout();

	// For the default 300x300 dialog the scroll pane is 285x220 at (5,5) and both buttons sit at
	// y=240, 25 pixels high.
	scrollPane.setBounds(5,5,size.width-15,size.height-80);

	pb_OK.setBounds(0, size.height-60, 70, 25);
	pb_CANCEL.setBounds(75, size.height-60, 80, 25);
}
// ------------------------------------------------------------------
public void mouseExited(MouseEvent e)
{
}
// ------------------------------------------------------------------
public void mouseEntered(MouseEvent e)
{
}

// ------------------------------------------------------------------
public void mouseReleased(MouseEvent e)
{
}

// ------------------------------------------------------------------
public void mousePressed(MouseEvent e)
{
}
// ------------------------------------------------------------------
public void mouseClicked(MouseEvent e)
{
	// A double-click accepts the selection just like OK; a single click only changes the
	// selection.
	if (e.getClickCount() > 1)
	{
		okHit();
	}
}
// ------------------------------------------------------------------
public void setSelectionMode(int mode)
{
    // Takes a ListSelectionModel mode constant, for example to restrict the list to a single
    // choice.
    list.setSelectionMode(mode);
}

}
