package com.ibm.nzna.projects.qit.admin.doc;

import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JTextArea;

/**
 * Used to read in a line break separated file of documents and add them to a vector
 */
public class ReadDocsSingleLine {
	
	/**
	 * Method to read in a line break separated file of documents
	 * 
	 * @param buffer The contents of the file
	 * @param output The output Box
	 * @return The list of Documents
	 */
	public static Vector read(String buffer, JTextArea output) {
		// Grows one slot at a time.
		Vector docVec = new Vector(1, 1);
		StringTokenizer strtok = null;
		String newToken = null, outputString = output.getText();
		
		if(buffer != null && buffer.length() > 0) {
			// Blank lines are skipped, and trim removes the '\r' left over from CRLF line endings.
			strtok = new StringTokenizer(buffer, "\n");
			
			while(strtok.hasMoreTokens()) {
				newToken = strtok.nextToken().trim();
				
				if(newToken != null && newToken.length() > 0) {
					// Trimming comes before the empty check, so a line of only spaces is
					// skipped.
					newToken = newToken.trim();
					
					if(newToken.length() < 12) {
						docVec.addElement(newToken);
						
					} else {
						outputString += "Cannot add line from file:" + newToken;
						output.setText(outputString);
					}
				}
			}
		}
		
		return docVec;
	}
}
