/*
 * Reads a delimited text result into records and typed fields. setSQLBuffer cuts the text at the
 * first end-of-buffer character, takes the field count from the first character and splits the
 * rest into records at EOR characters. next walks the records one at a time, splitting the current
 * one at EOS characters into stringSet, and the read methods convert a field by index, falling
 * back to an empty string, false or 0. close, also run from finalize, drops all arrays.
 */
package com.ibm.nzna.shared.db;

import java.util.Arrays;
import java.util.StringTokenizer;

/**
 * Class to parse SQL Stream
 */
public class SQLParse
{
	/**
	 * Delimiter character codes: EOS ends a field, EOR ends a record and EOB ends the buffer.
	 */
	protected static final int EOS = 3; 
	protected static final int EOR = 4; 
	protected static final int EOB = 5;
	protected static final int BEGIN_DATA = 1;

	protected static final String EOR_STR = new Character((char)EOR).toString();
	protected static final String EOS_STR = new Character((char)EOS).toString();

	/**
	 * Index of the current record: -1 before the first next and again after reset.
	 */
	private int curSet = -1;
	private String[] records = null;
	private String[] stringSet = null;

	private int numOfRecs = 0;
	private int numOfStr = 0;

	private String SQLBuffer = null;

	/**
	 * Becomes true only through setSQLBuffer; while false, next returns false, getRecordCount
	 * returns 0 and the readers return their defaults.
	 */
	private boolean valid = false;



	public SQLParse()
	{
	}



	public SQLParse(String SQLBuffer)
	{
		// A null or one-character buffer leaves the parser invalid.
		if ((SQLBuffer != null) && (SQLBuffer.length() > 1))
		{
			setSQLBuffer(SQLBuffer);
		}
	}



	public void setSQLBuffer(String SQLBuffer)
	{
		// The buffer must be non-null, since trimBuffer wraps it in a StringBuffer. Trimming
		// before reading keeps anything after the end marker out of the records.
		this.SQLBuffer = SQLBuffer;
		trimBuffer();
		readBuffer();
		valid = true;
	}



	public void close()
	{
		int recLength = 0;
		int stringSetLength = 0;
		int i = 0;
		SQLBuffer = null;
		if (records != null)
			recLength = records.length;
		if (stringSet != null)
			stringSetLength = stringSet.length;
		
		for (i=0; i<recLength; i++)
			records[i] = null;
			
		for (i=0; i<stringSetLength; i++)
			stringSet[i] = null;

		records = null;
		stringSet = null;
	}

	


	private void readBuffer()
	{
		int bufLen = 0;
	    String tempBuf = null;
    	int recnum = 0;
    	int i = 0;
    	
		if ((SQLBuffer != null) && (SQLBuffer.length() > 2))
		{
	    	StringTokenizer token = null;
	    
	    	// The code of the first character is the number of fields per record, and stringSet is
	    	// sized from it.
	    	numOfStr = SQLBuffer.charAt(0);
			stringSet = new String[numOfStr];
			
			//take of leading Int
	    	SQLBuffer = SQLBuffer.substring(1,SQLBuffer.length()-1);
	    
	    	token = new StringTokenizer(SQLBuffer, EOR_STR);
	    	numOfRecs = token.countTokens();
			records = new String[numOfRecs];
			
	    	while(token.hasMoreTokens())
	    	{
	    		records[i++] = token.nextToken();
	    	}
		}
	}



	private void readRecord(int recNum)
	{
		try
		{
    		StringBuffer tempBuf = null;
			int i = 0;
            int bufLen = records[recNum].length();
            int strnum = 0;
            boolean cont = true;
            
            int start = 0;
            int end = 0;
            
        	// Clearing first keeps a short record from showing fields of the previous one.
        	// Delimiters come back as tokens, so each EOS moves to the next field and an empty
        	// field stays null: x, EOS, EOS, z puts x in field 0 and z in field 2. Fields past the
        	// count are dropped when the array end is hit.
        	Arrays.fill(stringSet, null);
        	StringTokenizer token = new StringTokenizer(records[recNum], EOS_STR, true);
        
        	while(token.hasMoreTokens())
        	{
        		String tok = token.nextToken();
        		if (tok.equals(EOS_STR))
        			i++;
        		else
        			stringSet[i] = tok;
        	}
		}
		catch (ArrayIndexOutOfBoundsException e) { }
	}



	public boolean next()
	{
		boolean ret = true;
		
		if (valid == true)
		{
			// Advances before reading, so the first call loads record 0; past the last record it
			// keeps returning false until reset.
			curSet++;
			if (curSet >= numOfRecs)
				ret = false;
			else
				readRecord(curSet);
		}
		else
			ret = false;
		
		return ret;
	}

	public void reset()
	{
		curSet = -1;
	}


	public String readString(int index)
	{
		// Missing, null or out-of-range fields give an empty string; other values are trimmed.
		if (valid == true)
			if (index < numOfStr)
				if (stringSet[index] != null)
				{
					return stringSet[index].trim();
				}
		return "";
	}



	public boolean readBoolean(int index)
	{
		// Only the exact text Y is true.
		boolean ret = false;
		
		if (valid == true)
			if (index < numOfStr)
				if (stringSet[index] != null)
					if (stringSet[index].equals("Y"))
						ret = true;
			
		return ret;
	}



	public short readShort(int index)
	{
		// Parse failures and null fields are swallowed, leaving 0; the same holds for readInt and
		// readDouble.
		short ret = 0;
		
		if (valid == true)
			if (index < numOfStr)
				try
				{
					ret = (new Short(stringSet[index])).shortValue();
				}
				catch (Exception e) {}
			
		return ret;
	}



	public int readInt(int index)
	{
		int ret = 0;
		
		if (valid == true)
			if (index < numOfStr)
				try
				{
					ret = (new Integer(stringSet[index])).intValue();
				}
				catch (Exception e) { }
			
		return ret;
	}



	public double readDouble(int index)
	{
		double ret = 0;
		
		if (valid == true)
			if (index < numOfStr)
				try
				{
					ret = (new Double(stringSet[index])).doubleValue();
				}
				catch (Exception e) {}
			
		return ret;
	}




	/**
	 * trim buffer - cuts the buffer off at the first EOB character.
	 */
	public void trimBuffer()
	{
		String eobStr = new Character((char)EOB).toString();
		StringBuffer tmpSQC = new StringBuffer(SQLBuffer);

   		// An EOB at index 0 is not cut, because only a positive index leads to the substring.
   		int eobIndex = SQLBuffer.indexOf(eobStr);
   		if (eobIndex > 0)
		{
			SQLBuffer = SQLBuffer.substring(0, eobIndex);
		}
	}


	public int getRecordCount()
	{
		if (valid == true)
			return numOfRecs;
		else
			return 0;
	}



	protected void finalize()
	{
		close();
	}
}
