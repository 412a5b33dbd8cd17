// Stand-in for the Lotus word processor bean (lotus.wp.ifx.TableCell): a cell of a table. Not the real bean.
package lotus.wp.ifx;

public interface TableCell extends WPBaseObject
{
	public Table getTable();

	public int getRowIndex();

	public int getColumnIndex();

	/** the column width in page units (a page is 624 wide) */
	public int getColumnWidth();
}
