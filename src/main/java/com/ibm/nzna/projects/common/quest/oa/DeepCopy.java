/*
 * Redeclares clone as public so implementers can be copied through this type.
 */
package com.ibm.nzna.projects.common.quest.oa;

public interface DeepCopy extends Cloneable {

  public Object clone();

}
