package com.ibm.nzna.projects.qit.app;

import java.io.Serializable;

/**
 * One user statistic kept by UserStatSystem (an id, its value for the day
 * and a description). Serialized with the others into quest.userstat.
 */
public class UserStatRec implements Serializable
{
	private int uid = 0;
	private int value = 0;
	private String description = null;

	public UserStatRec(int uid, int value, String description)
	{
		this.uid = uid;
		this.value = value;
		this.description = description;
	}

	public int getUID()
	{
		return uid;
	}

	public void setValue(int value)
	{
		this.value = value;
	}

	public void incrementValue()
	{
		value++;
	}
}
