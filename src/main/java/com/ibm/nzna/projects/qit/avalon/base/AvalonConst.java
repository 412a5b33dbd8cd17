package com.ibm.nzna.projects.qit.avalon.base;

/**
 *	Constants shared by the Avalon classes.
 */

public interface AvalonConst
{
	////////////////////////////////////////////////////////////Aliases//
	/**
	 *	used to denote the use of edge objects to store questions.  "quest" lines
	 *	denote the "yes" and "no" answers.
	 */
	static final int QUEST_LINK = 0;


	/**
	 * indicates the use of edge objects to store flowchart links between symptoms
	 */
	static final int EXTERNAL_LINK = 1;
	
	/**
	 * value for questions that have no leaf nodes
	 */
	static final int STATUS_FLAWED = 3;


	//////////////// property constants /////////
	static final int PROPERTY_FLOWNODE_COLOR = 121;
	/**
	 * Property ids run consecutively from 121 to 140; a new property needs an unused value.
	 */
	static final int PROPERTY_VISIO_TEXT_LENGTH = 122;
	static final int PROPERTY_GRID_COLOR = 123;
	static final int PROPERTY_FLOWNODE_FOCUS_COLOR = 124;
	static final int PROPERTY_FLOWNODE_DEFAULT_SIZE = 125;
	static final int PROPERTY_FLOWNODE_ACTION_COLOR = 126;
	static final int PROPERTY_FLOW_FILTER = 127;
	static final int PROPERTY_CONTINUOUS_DRAW = 128;
	static final int PROPERTY_OANAV_SORT = 129;
	static final int PROPERTY_FLOWNODE_TEXT_COLOR = 130;
	static final int PROPERTY_FLOWNODE_FOCUS_TEXT_COLOR = 131;
	static final int PROPERTY_VALIDATOR_PRODUCT = 132;
	static final int PROPERTY_VALIDATOR_COUNTRY = 133;
	static final int PROPERTY_VALIDATOR_SITE = 134;
	static final int PROPERTY_EDGE_COLOR = 135;
	static final int PROPERTY_EDGE_RETURN_COLOR = 136;
	static final int PROPERTY_EDGE_FOCUS_COLOR = 137;
	static final int PROPERTY_FLOW_BACKGROUND_COLOR = 138;
	static final int PROPERTY_SEARCH_HISTORY = 139;
	static final int PROPERTY_VIEW_COUNTRY = 140;
	

	///////////// misc constants ////////////////
	/**
	 * the max length for OA titles
	 */
	static final int LENGTH_OA_TITLE = 1024;

// Object types
	static final int AVALON_QUESTION = 4;
	/**
	 * Object type codes are unique but not in declaration order. Each draft code is not the base
	 * code plus a fixed offset (question 4 to 7, action 3 to 9), so map them explicitly.
	 * STATUS_FLAWED shares the value 3 with AVALON_ACTION, so statuses and types must not be
	 * mixed.
	 */
	static final int AVALON_SYMPTOM = 5;
	static final int AVALON_ACTION = 3;
	static final int AVALON_LINK = 1;
	static final int AVALON_LINK_GROUP = 2;
	static final int AVALON_ANSWER = 6;
	static final int AVALON_QUESTION_DRAFT = 7;
	static final int AVALON_SYMPTOM_DRAFT = 8;
	static final int AVALON_ACTION_DRAFT = 9;
	static final int AVALON_LINK_DRAFT = 10;
	static final int AVALON_LINK_GROUP_DRAFT = 11;
	static final int AVALON_ANSWER_DRAFT = 12;
	static final int AVALON_PRODUCT = 13;
	
	static final int WIDTH_JTREE_TITLE = 300;

}
