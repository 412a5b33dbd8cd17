package com.ibm.nzna.projects.qit.admin.doc;

import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JTextArea;

/**
 * Used to read in a comma-separated file of documents and add them to a vector
 */
public class ReadDocsCSV {
	
	/**
	 * Method to read in a comma-separated file of documents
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
			// Line breaks do not split ids; a break at either end of a field is removed by trim,
			// e.g. "A1, B2\n,C3" gives A1, B2, C3.
			strtok = new StringTokenizer(buffer, ",");
			
			while(strtok.hasMoreTokens()) {
				newToken = strtok.nextToken();
				
				if(newToken != null && newToken.trim().length() > 0) {
					// The empty check ignores surrounding whitespace, so a field of only spaces is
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
