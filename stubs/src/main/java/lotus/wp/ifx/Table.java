// Stand-in for the Lotus word processor bean (lotus.wp.ifx.Table): a table of the document. Not the real bean.
package lotus.wp.ifx;

public interface Table extends WPBaseObject
{
	/** 0: fit to the page; negative: percent of the page; positive: page units */
	public int getTableWidth();

	public int getRowCount();

	public int getColumnCount();

	/** "left", "center" or "right" */
	public String getAlignment();

	public int getBorderWidth();

	public void setBorderWidth(int borderWidth);

	public TableCell findTableCellByPosition(int row, int column);

	/** inserts an empty row before the row (at the end for the row count) */
	public void insertRow(int row);

	public void deleteRow(int row);

	/** inserts an empty column before the column (at the end for the column count) */
	public void insertColumn(int column);

	public void deleteColumn(int column);
}
