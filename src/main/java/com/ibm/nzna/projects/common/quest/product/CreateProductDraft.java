package com.ibm.nzna.projects.common.quest.product;

/**
 * This Class is used to return the result of a call to ProductDraft.createProductDraft()
 */
public class CreateProductDraft
{
	/**
	* Return code for when no Rec was found for this productInd.
	**/
	public static final int DRAFT_NONE = 0;
	/**
	* Return code for when a Rec for the given productInd already exisits.
	**/
	public static final int DRAFT_ALREADY_EXISTS = 1;
	/**
	* Return code for when a Rec for the given productInd already exisits, and was recycled.
	**/
	public static final int DRAFT_RECYCLED = 2;
	/** 
	* Return code for when the given productInd does not fit this Rec.
	**/
	public static final int DRAFT_MISFIT = 3;
	/** 
	* Return code for when a new Draft Rec was created.
	**/
	public static final int DRAFT_CREATED = 4;
	/** Return code for when an SQL Error Occurred.
	**/
	public static final int DRAFT_SQL_ERROR = 5;
	/** Return code for when no active product exists.
	**/
	public static final int DRAFT_NO_ACTIVE_PRODUCT = 6;

	/**
	 * Holds one of the DRAFT_ codes above; any other value is stored as given and is left unnamed
	 * by toOut.
	 */
	private int returnCode;
	private int sqlCode;
	/**
	 * Stays 0 when the first constructor is given a null draft.
	 */
	private int draftIndicator = 0;
	private ProductDraft productDraft = null;
	
	/**
	 *	If this Rec was found/created, then this is the rec found
	 *
	 */
	public CreateProductDraft(int returnCode, int sqlCode, ProductDraft productDraft)
	{
		this.returnCode=returnCode;
		this.sqlCode=sqlCode;
		this.productDraft=productDraft;
		if (productDraft!=null)
		{
			draftIndicator=productDraft.getProductInd();
		}
	}
	/** For when only the indicator of the Draft Rec is known.
	**/
	public CreateProductDraft(int returnCode, int sqlCode, int productDraftInd)
	{
		// The second constructor never sets productDraft, so getProductDraft returns null for
		// results built with it.
		this.returnCode=returnCode;
		this.sqlCode=sqlCode;
		this.draftIndicator=productDraftInd;
	}
	public ProductDraft getProductDraft()
	{
		return productDraft;
	}
	public int getSqlCode()
	{
		return sqlCode;
	}
	public int getReturnCode()
	{
		return returnCode;
	}
	/**
	 *	Returns a string representation of this class for output
	 *
	 */
	public String toOut()
	{
		String retStr="";
		retStr+="Contains Product Draft:"+(productDraft==null?"No":"Yes")+"\n";
		retStr+="sqlCode:               "+sqlCode+"\n";
		retStr+="returnCode:            ";
		// A code outside 0 to 6 matches no case, so the line ends after the label with no name.
		switch(returnCode)
		{
			case DRAFT_NONE:
				retStr+="DRAFT_NONE";
			break;
			case DRAFT_ALREADY_EXISTS:
				retStr+="DRAFT_ALREADY_EXISTS";
			break;
			case DRAFT_RECYCLED:
				retStr+="DRAFT_RECYCLED";
			break;
			case DRAFT_MISFIT:
				retStr+="DRAFT_MISFIT";
			break;
			case DRAFT_CREATED:
				retStr+="DRAFT_CREATED";
			break;
			case DRAFT_SQL_ERROR:
				retStr+="DRAFT_SQL_ERROR";
			break;
			case DRAFT_NO_ACTIVE_PRODUCT:
				retStr+="DRAFT_NO_ACTIVE_PRODUCT";
			break;
		}
		retStr+="\n";
		
			
		return retStr;
	}

	/**
	 *	Cleans up this class for GC
	 *
	 */
	public void free()
	{
		// Also frees the held draft. getProductDraftInd keeps its value afterwards.
		if (productDraft!=null)
			productDraft.free();
		productDraft=null;
	}

	public int getProductDraftInd()
	{
		return (draftIndicator);
	}
}
