package com.ibm.nzna.projects.common.quest.doc;

import java.io.Serializable;

/**
 * A comment about a document.
 */
public class DocumentComment implements Serializable {
	/**
	 * No argument is checked, so any of these fields may be null.
	 */
	private int docDraftInd = 0;	// Could be docInd or DocDraftInd
	private String comment = null;
	private String userId = null;
	private String timestamp = null;

	/**
	 * Constructor for the Document Comment object
	 * @param docDraftInd The docInd of the document that the comment is being added to.
	 * @param comment The comment about the document.
	 * @param userId The user id of the person entering the commment.
	 * @param timestamp The time and date of the comment.
	 */
	public DocumentComment(int docDraftInd, String comment, String userId, String timestamp){
		super();
		this.docDraftInd = docDraftInd;
		this.comment = comment;
		this.userId = userId;
		this.timestamp = timestamp;
	}

	/**
	 * Get the comment that was entered against the Document
	 * @return The comment as a String
	 */
	public String getComment(){
		return comment;
	}

	/**
	 * Retrive the docInd that this comment was associated with.
	 * @return Document identifier of the document commented on
	 */
	public int getDocDraftInd(){
		return docDraftInd;
	}

	/**
	 * Get the person who added this comment
	 * @return String containing the users id
	 */
	public String getLastTouchedBy(){
		// Returns the user id that was passed to the constructor.
		return userId;
	}

	/**
	 * Get the timestamp that was attached to this comment.
	 * @return String containing the time and date of the comment.
	 */
	public String getLastTouchedOn(){
		// The timestamp is kept as the string passed in and is never parsed.
		return timestamp;
	}

	/**
	 * Just return the comment part of this object as a String.
	 * @see getComment()
	 * @return The comment as a string
	 */
	public String toString(){
		// Null if the comment was constructed as null.
		return comment;
	}
}
