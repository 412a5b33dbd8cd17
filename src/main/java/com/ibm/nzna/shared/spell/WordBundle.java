package com.ibm.nzna.shared.spell;

/*	WordBundle

	This is a simple container for storing the words and additional
	information

*/

public class WordBundle {

	String word;
	String upperWord;
	int position;

	public WordBundle(String word, int position) {
		this.word = word;
		// Upper-cased once at construction; a null word throws here.
		this.upperWord = this.word.toUpperCase();
		this.position = position;
	}

	public String getUpperWord() {
		return upperWord;
	}

	public String getWord() {
		return word;
	}

	public int getPosition() {
		return position;
	}

}
