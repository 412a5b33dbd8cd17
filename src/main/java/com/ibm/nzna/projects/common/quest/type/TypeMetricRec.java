/*
 * Type record for a metric, built from an index and a description.
 */
package com.ibm.nzna.projects.common.quest.type;

public class TypeMetricRec extends TypeRec {
	public TypeMetricRec(int metricInd, String descript) {
		super(metricInd, descript) ;
	}
}
