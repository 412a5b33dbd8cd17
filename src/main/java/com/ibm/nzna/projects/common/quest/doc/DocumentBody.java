package com.ibm.nzna.projects.common.quest.doc;

import com.ibm.nzna.shared.pom.PersistentRec;

import java.io.Serializable;
import java.util.Vector;

/**
 * The body of a document, stored in chunks of at most 32700 characters.
 */
public class DocumentBody extends PersistentRec implements Serializable {
	static final long serialVersionUID = 1000000;

	private Vector body = null;

	/**
	 * Constructor that initalises the body Object
	 * @param body The body of the document
	 * @exception IllegalArgumentException This exception is thrown if the Body String is NULL.
	 */
	public DocumentBody(String body) throws IllegalArgumentException{
		super();

		// Status 2 is set first. A successful setBody then calls updateRecStatus(1), while a null
		// body throws before that call.
		updateRecStatus(REC_INSERT);

		setBody(body);
	}

	/**
	 * This method allows you to set the body of the document. The said Body can not be a NULL String
	 * @param body the body of the document
	 * @exception IllegalArgumentException This exception is thrown if the body string is NULL
	 */
     public void setBody(String body) throws IllegalArgumentException{
		if (body != null){
			// Example: 70000 characters gives 70000 / 32700 = 2, plus 1, so 3 chunks of 32700,
			// 32700 and 4600. A body of 32700 characters or fewer stays a single chunk.
			int dbMaxLength = 32700;
			int length = body.length();
			int numChunks = body.length() / dbMaxLength;
			int i=0;
			int cLoc = 0;
			String bodyPart = null;

			// The existing Vector is cleared and reused, so a Vector obtained earlier from
			// getBodyChunks sees the new chunks.
			if (this.body != null){
				this.body.removeAllElements();
			}else{
				this.body = new Vector(10);
			}

			if (length > dbMaxLength){
				if (length % dbMaxLength != 0){
					numChunks++;
				}
				for (i=0; i < numChunks; i++){
					String strStmt = "";
					// When fewer than 32700 characters remain, the last chunk takes the rest.
					if (cLoc > (length - dbMaxLength)){
						bodyPart = body.substring(cLoc, body.length());
					}else{
						bodyPart = body.substring(cLoc, cLoc+dbMaxLength);
					}
					cLoc += dbMaxLength;
					this.body.addElement(bodyPart);
				}

			}else{
				this.body.addElement(body);
			}

			updateRecStatus(REC_UPDATE);
		}else{
			throw new IllegalArgumentException("BODY cannot be NULL");
		}
	}

	/**
	 * This method is used to return the Body of the document
	 * @return Returns a String containing the document's Body.
	 */
	public String getBody(){
		// Chunks are joined in their stored order. With no chunks, the result is "".
		String retStr = "";

		if (body != null){
			for (int i=0; i < body.size(); i++){
				retStr += body.elementAt(i);
			}
		}

		return retStr;
	}

	/**
	 * This method is used to return the body as a string, this function is just a wrapper to getBody()
	 * @return Returns a String containing the document's Body.
	 * @see getBody()
	 */
	public String toString(){
		return getBody();
	}

	/**
	 * Returns the stored body chunks.
	 */
	public Vector getBodyChunks(){
		// Returns the stored Vector itself, so changes made through it change this body.
		return body;
	}

	/**
	 * Appends a chunk to the body.
	 */
	public void addBodyChunk(String bodyChunk){
		// No length limit is applied and the record status is not updated here.
		if (body == null){
			body = new Vector(1);
		}
		body.addElement(bodyChunk);
	}

	/**
	* This method is used to make a deep copy of the object.
	*/
	public Object clone() {
		// The copy joins the chunks and splits them again at 32700, so its chunk boundaries can
		// differ from the source's.
		return(new DocumentBody(getBody()));
	}
}
