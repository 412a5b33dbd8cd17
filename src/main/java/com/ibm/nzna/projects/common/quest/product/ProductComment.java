package com.ibm.nzna.projects.common.quest.product;

import com.ibm.nzna.shared.pom.PersistentRec;

import java.io.Serializable;

/**
 * ProductComment Rec for holding Comment data
 */
public class ProductComment extends PersistentRec implements Serializable
{
	/**
	 * A fixed serialVersionUID keeps serialized comments readable while it is unchanged.
	 */
	static final long serialVersionUID = 1000000;

	// References to the attributes comprising this Rec
	private int productInd = 0;
	private String comment = null;
	private String timestamp = null;
	private String userId = null;

	/**
	 *	Create a new ProductComment with the given data
	 *
	 */
	public ProductComment(int productInd, String comment, String timestamp, String userId)
	{
		this.productInd=productInd;
		this.comment=comment;
		this.timestamp=timestamp;
		this.userId=userId;
	}
	public String getComment()
	{
		return comment;
	}
	public int getProductInd()
	{
		return productInd;
	}
	/**
	 * Returns the comment text, so it is null when no comment was given or after free.
	 */
	public String toString()
	{
		return getComment();
	}
	public String getLastTouchedOn()
	{
		return timestamp;
	}
	public String getLastTouchedBy()
	{
		return userId;
	}

	/**
	 *	Releases the references held by this Rec.
	 */
	public void free()
	{
		// Clears the text fields so the getters return null. productInd is kept.
		comment = null;
		timestamp = null;
		userId = null;
	}
}
