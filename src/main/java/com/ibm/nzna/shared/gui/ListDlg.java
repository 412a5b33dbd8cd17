/*
 * Modal dialog that lists the given objects in a single-column MultiList and returns the user's
 * selection. The constructor builds the buttons and the list, runs QuickSort over the data and
 * adds it. getResult shows the dialog and blocks until actionPerformed disposes it. OK stores the
 * list's selection, and any other button stores an empty Vector. If the window is closed without a
 * button, selVec stays null.
 */
package com.ibm.nzna.shared.gui;

import com.ibm.nzna.shared.sort.QuickSort;
import com.ibm.nzna.shared.util.FontUtil;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JDialog;

/**
 * <p>
 * <p>A list dialog to display the list of objects which are passed in. Returned from getResult
 * is a vector of objects which were selected in the list.</p>
 *
 */

public class ListDlg
	extends JDialog
	implements ActionListener
{

	private static final String[] defaultTitle = { "" };

	private DButton pb_OK = null;
	private DButton pb_CANCEL = null;

	private MultiList cnr_DATA = null;

	private ButtonPanel	buttonPanel = null;

	private Vector selVec = null;

public ListDlg(Frame parent, String title, Vector dataList, FontUtil fontUtil)
{
	super(parent, title, true);

	pb_OK = new DButton("Ok");
	pb_CANCEL = new DButton("Cancel");

	cnr_DATA = new MultiList(fontUtil);
	buttonPanel = new ButtonPanel();

	// One column with a blank, hidden heading and a width of 300 makes the MultiList look like a
	// plain list.
	cnr_DATA.setColumnHeadings(defaultTitle);
	cnr_DATA.showColumnHeadings(false);
	cnr_DATA.setColumnWidth(0, 300);

	pb_OK.addActionListener(this);
	pb_CANCEL.addActionListener(this);

	Container contentPane = this.getContentPane();

	// The layout is null, so the BorderLayout constraints below have no effect and doLayout sets
	// the real bounds.
	contentPane.setLayout(null);

	buttonPanel.add(pb_OK);
	buttonPanel.add(pb_CANCEL);

	contentPane.add(cnr_DATA, BorderLayout.CENTER);
	contentPane.add(buttonPanel, BorderLayout.SOUTH);

	pb_OK.setMinimumSize(new Dimension(70,25));
	pb_CANCEL.setMinimumSize(new Dimension(80,25));

	// The QuickSort instance is thrown away, so anything it does to dataList happens in its
	// constructor, before the list is filled.
	new QuickSort(dataList);
	cnr_DATA.add(dataList);

	setSize(300,300);

	WinUtil.centerWindow(this);
}
// ------------------------------------------------------------------
/**
 * getResult.
 * Shows the dialog, then when closed, returns the selected objects.
 */
public Vector getResult()
{
	setVisible(true);

	return selVec;
}
// ------------------------------------------------------------------
public void actionPerformed(ActionEvent e)
{

	// Only OK reads the selection; Cancel yields an empty Vector, so callers see null only when
	// the window was closed some other way.
	if (e.getSource()== pb_OK)
	{
		selVec = cnr_DATA.getSelection();
	}
	else
	{
		selVec = new Vector();
	}

	super.dispose();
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

	cnr_DATA.setBounds(5,5,size.width-15,size.height-80);

	// The button panel spans the dialog width at 60 pixels above the bottom edge, which for
	// 300x300 means y=240.
	buttonPanel.setBounds(0, size.height-60, size.width-5, 25);
}

public DButton getOkButton()
{
	return pb_OK;
}

public DButton getCancelButton()
{
	return pb_CANCEL;
}

}
