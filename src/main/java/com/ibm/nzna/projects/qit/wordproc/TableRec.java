package com.ibm.nzna.projects.qit.wordproc;

/**
 * This class is a value object for the table information
 */
public class TableRec
{
	public int rows			= 0;
	public int cols			= 0;
	public boolean border	= false;
	public int borderWidth 	= 0;
	public String name			= "";
	public String alignment		= "center";

	public TableRec() {}

	public TableRec(String name, int rows, int cols, boolean border, String alignment)
	{
		setData(name, rows, cols, border, alignment);
	}
	/**
	 * setData leaves borderWidth unchanged.
	 */
	public void setData(String name, int rows, int cols, boolean border, String alignment)
	{
		this.name = name;
		this.rows = rows;
		this.cols = cols;
		this.border = border;
		this.alignment = alignment;
	}
	/**
	 * Method to display the name of the table
	 */
	public char[] getDisplayDescript(int column)
	{
		// The column argument is ignored; every column shows the name.
		return name.toCharArray();
	}
	public String toString() { return name; }
}
