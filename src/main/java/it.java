/**
 * Holds two public int fields, both set by its one constructor.
 */
class it
{
	public int edgeInd = 0;
	public int docClassInd = 0;

	public it (int edgeInd, int docClassInd)
	{
		this.edgeInd = edgeInd;
		this.docClassInd = docClassInd;
	}
}
