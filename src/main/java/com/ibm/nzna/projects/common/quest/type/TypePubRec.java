/*
 * Type record built from a pub index and a description.
 */
package com.ibm.nzna.projects.common.quest.type;

public class TypePubRec extends TypeRec {
	public TypePubRec(int pubInd, String descript) {
		super(pubInd, descript) ;
	}
}
