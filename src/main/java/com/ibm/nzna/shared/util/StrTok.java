/*
 * Splits a string on a literal delimiter string once, at construction, into a vector of pieces,
 * then hands them out in order through a cursor. countTokens reports the total number of pieces,
 * not how many remain.
 */
package com.ibm.nzna.shared.util;

import java.util.Vector;

/**
 * A StrTok is an alternative to the StringTokenizer
 */
public class StrTok {
    private    String   string        = null;
    private String token = null;
    private int currentIndex = 0;
    private Vector tokens = null;

    public StrTok(String string, String token){
        this.string = string;
        this.token = token;
        tokenize();
    }
    private void tokenize(){

    	int nextIndex = string.indexOf(token);
    	int index = 0;
    	int tokenLength = token.length();
    	tokens = new Vector();

    	// go through and add all the tokenized elements to the vector
    	while ((nextIndex >= 0) && (index < string.length())){
    		// A piece is added only when it starts before the last delimiter-length of characters.
    		// So "a,,b" with "," gives "a", "" and "b", while "a,," gives only "a".
    		if (index < (string.length() - tokenLength)){
	    		String newTokenized = string.substring(index, nextIndex);
	    		tokens.addElement(newTokenized);
    		}
    		index = nextIndex + tokenLength;
    		nextIndex = string.indexOf(token, index);
    	}
    	// if there was more to the string
    	if (index < string.length()){
    		String lastToken = string.substring(index, string.length());
    		tokens.addElement(lastToken);
    	}
    }
    public Object nextToken(){
        return nextElement();
    }
    public Object nextElement(){
    	Object ret = null;
    	// Once the pieces run out, it returns null instead of throwing.
    	if (currentIndex < tokens.size()){
    		ret = tokens.elementAt(currentIndex);
    		currentIndex++;
    	}
        return ret;
    }
    public boolean hasMoreElements(){
        if (tokens != null){
            if ( tokens.size() > currentIndex) {

                return true;
            }
            else {
                return false;
            }
        }
        else {
            return false;
        }
    }
    public int countTokens(){
        if ( tokens != null) {
            return tokens.size();
        }
        else {
            return 0;
        }
    }
}
