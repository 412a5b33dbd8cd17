/*
 * Draws each DocFileRec in a JList as a two-line cell showing the file name, description, size and
 * location. The list calls getListCellRendererComponent, which stores the record, the selection
 * flag and the row index in fields and returns this same component. The list then calls paint,
 * which reads those fields. Because one instance serves every row, the fields only hold the row
 * most recently configured.
 */
package com.ibm.nzna.projects.qit.gui.popup;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.doc.DocFileRec;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class FileRecRenderer extends Component implements ListCellRenderer, AppConst
{
	//formats
	public static Color lightBlue = new Color(209, 210, 249);
	public static Font boldFont = new Font("Sans Serif", Font.BOLD, 12);
	public static Font font = new Font("Sans Serif", Font.PLAIN, 12);
	/**
	 * Returned directly for both preferred and minimum size, so a caller that changes this shared
	 * object changes the size every renderer reports.
	 */
	public static Dimension prefSize = new Dimension(200, 42);

	//field
	private DocFileRec fileRec = null;

	private boolean isSelected = false;
	private int index = 0;

	/** required by the interface
	*/
	public Component getListCellRendererComponent(JList list, Object value, int index, 
		boolean isSelected, boolean cellHasFocus)
	{
		fileRec = (DocFileRec) value;
		this.isSelected = isSelected;
		this.index = index;

		return(this);
	}
	/** this is the actually paint of the item.
	*/
	public void paint(Graphics g)
	{
		Dimension d = getSize();

		// Integer division makes this true only for odd rows: index 3 gives 3/2*2 = 2, which
		// differs from 3, so the row is light blue, while index 4 stays white.
		if((index/2 * 2) != index)
			g.setColor(lightBlue);
		else
			g.setColor(Color.white);

		g.fillRect(0,0,d.width,d.height);
		g.setColor(Color.black);

		// Baselines at 12 and 25 fit both text lines inside the 42-pixel preferred height.
		g.drawString(fileRec.sFilename + " - " + fileRec.descript, 2,12);
		g.drawString(Str.getStr(STR_SIZE) + ": " + fileRec.fileSize + "   " + Str.getStr(STR_LOCATION) + ": " + fileRec.fileURL, 	2, 25);


		// The width-1 and height-1 keep the right and bottom edges of the outline inside the
		// component.
		if(isSelected)
			g.drawRect(0,0,d.width-1,d.height-1);
	}

	/** return the preferred size of this component.
	*/
	public Dimension getPreferredSize()
		{return(prefSize);}
	/** return the minimum size of this component.
	*/
	public Dimension getMinimumSize()
		{return(prefSize);}
}
