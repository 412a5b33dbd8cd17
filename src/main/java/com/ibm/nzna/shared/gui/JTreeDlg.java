/*
 * Modal dialog that shows a tree with OK and Cancel buttons. The tree model is either passed in or
 * created with an empty-string StringTreeNode root. addChild appends a node under that root with
 * one leaf for each data object. getResult shows the dialog, blocks until it is disposed and
 * returns selVec. OK, Cancel and a double-click all just close the dialog. doLayout places the
 * components by pixel offsets because the content pane has no layout manager.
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
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

/**
 * <p>
 * <p>A modal dialog which shows a tree of nodes with OK and CANCEL buttons.</p>
 *
 */
public class JTreeDlg
	extends JDialog
    implements MouseListener, ActionListener
{

	private static final String[] defaultTitle = { "" };

	private DButton pb_OK = null;
	private DButton pb_CANCEL = null;

    private JTree tree = null;
	private JScrollPane scrollPane = null;

    private Vector selVec = null;

    /**
     * The root of a supplied model is cast to StringTreeNode, so a model with any other root type
     * throws ClassCastException in initialize.
     */
    private StringTreeNode rootNode = null;
    private DefaultTreeModel model = null;

public JTreeDlg(Frame parent, String title, DefaultTreeModel treeModel)
{
	super(parent, title, true);

	initialize(treeModel);
}
// ------------------------------------------------------------------
public JTreeDlg(Dialog parent, String title, DefaultTreeModel treeModel)
{
	super(parent, title, true);

	initialize(treeModel);
}

// ------------------------------------------------------------------
public JTreeDlg(Dialog parent, String title)
{
	super(parent, title, true);

	initialize(null);
}

// ------------------------------------------------------------------
public JTreeDlg(Frame parent, String title)
{
	super(parent, title, true);

	initialize(null);
}

// ------------------------------------------------------------------
private void initialize(DefaultTreeModel treeModel)
{
    if (treeModel == null)
    {
	    // With no model given, an empty-string root is created so that addChild has a parent to
	    // insert under.
	    model = new DefaultTreeModel(rootNode = new StringTreeNode(""));
    }
    else {
        model = treeModel;
        rootNode = (StringTreeNode)treeModel.getRoot();
    }

	pb_OK = new DButton("Ok");
	pb_CANCEL = new DButton("Cancel");

    tree = new JTree();
    scrollPane = new JScrollPane(tree);

	pb_OK.addActionListener(this);
	pb_CANCEL.addActionListener(this);
	tree.addMouseListener(this);

	Container contentPane = this.getContentPane();

	contentPane.setLayout(null);

	contentPane.add(pb_OK);
	contentPane.add(pb_CANCEL);
	contentPane.add(scrollPane);

	pb_OK.setPreferredSize(new Dimension(25,70));
	pb_CANCEL.setPreferredSize(new Dimension(25,80));
	pb_OK.setMinimumSize(new Dimension(25,70));
	pb_CANCEL.setMinimumSize(new Dimension(25,80));

    // This passes the argument, not the field model, so after the two-argument constructors the
    // tree only shows the built model once addChild calls setModel(model).
    tree.setModel(treeModel);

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

	// Both buttons end by disposing the dialog, which releases the blocked getResult call.
	if (e.getSource()== pb_OK)
	{
		okHit();
	}

	super.dispose();
}
// ------------------------------------------------------------------
private void okHit()
{
	// Closes the dialog and reads nothing from the tree.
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

	// Same fixed geometry as the list dialog: a 300x300 dialog gives a 285x220 scroll pane and
	// buttons at y=240.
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
	// A double-click anywhere on the tree closes the dialog the same way OK does.
	if (e.getClickCount() > 1)
	{
		okHit();
	}
}

// ------------------------------------------------------------------
/**
 * <p>
 * <p>Add a child to the tree.</p>
 *
 * @param   name String
 * @param   dataVec Vector
 * @return StringTreeNode
 */
public StringTreeNode addChild(String name, Vector dataVec)
{
    StringTreeNode node = new StringTreeNode(name);
    // Inserting at the current child count appends the node as the root's last child, and the
    // model fires the insert event.
    model.insertNodeInto(node, rootNode, model.getChildCount(rootNode));
    // A null or empty vector gives a child with no leaves.
    if (dataVec != null && dataVec.size() > 0) {
        int size = dataVec.size();
        StringTreeNode dataNode = null;
        Object object = null;

        for (int i=0; i < size; i++)
        {
            object = dataVec.elementAt(i);
            // Each leaf is labelled with its object's toString and also holds the object itself;
            // leaf i goes in at index i, which keeps the vector's order.
            model.insertNodeInto(new StringTreeNode(object.toString(), object), node, i);
        }
    }

    // Installs the field model on the tree, which matters when the constructor set the tree to a
    // null argument.
    tree.setModel(model);

    return node;
}
}
