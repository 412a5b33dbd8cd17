package com.ibm.nzna.shared.gui;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The Tree Node that goes into the MultiTree.
 */
public class MutableTreeWrapper extends DefaultMutableTreeNode implements MultiListSort
{
	private Object dataObject = null;

	/**
	 * Creates a tree node.
	 * @param dataObject the object to put into the tree.  This is the data that will be displayed.
	 */
	public MutableTreeWrapper(Object dataObject)
	{
		super();
		setDataObject(dataObject);
	}

	public MutableTreeWrapper()
	{
		super();
	}

	/**
	 * Sets the data object for this node of the MultiTree.
	 * @param dataObject the object to put into this node of the tree.
	 */
	public void setDataObject(Object dataObject)
	{
		this.dataObject = dataObject;
	}

	/**
	 * Gets the data object in this node of the MultiTree.
	 * @return the data object in the MultiTree for this node.
	 */
	public Object getDataObject()
	{
		return dataObject;
	}

	/**
	 * Compares the wrapped data objects, unwrapping the other side when it is also a wrapper. A
	 * node whose data is not a MultiListSort always compares as equal (0).
	 */
	public int compareTo(MultiListSort sort, int column)
	{
		int ret = 0;

		if(dataObject instanceof MultiListSort)
		{
			if(sort instanceof MutableTreeWrapper)
			{
				ret = (((MultiListSort)dataObject).compareTo(
					(MultiListSort)((MutableTreeWrapper)sort).dataObject, column));
			}
			else
			{
				ret = (((MultiListSort)dataObject).compareTo(sort, column));
			}
		}

		return ret;
	}

	/**
	 * Only child nodes are removed; this node's data object stays.
	 */
	public void removeAll()
	{
		removeAllChildren();
	}
}
