package com.ibm.nzna.projects.qit.product;

import com.ibm.nzna.projects.common.quest.brand.Brands;
import com.ibm.nzna.projects.common.quest.type.TypeBrandRec;
import com.ibm.nzna.projects.common.quest.type.TypeGroupRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.QITRec;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.doc.DocFamilyRec;
import com.ibm.nzna.shared.gui.MultiListRow;

import java.io.Serializable;

/**
 * a basic machine record, holding the machine type and its brand group
 */
public final class MachineRec extends QITRec implements MultiListRow, AppConst, Serializable, ProductConstants
{
	private String machine 	= "";
	private int brandGroupInd = 0;
	private boolean isAll = false;
	private boolean isOption = false;

	/**
	 * get number of columns in table
	 */
	public int columnCount()
	{
		return 1;
	}

	/**
	 * get the description for a column
	 */
	public char[] getDisplayDescript(int column)
	{
		try
		{
			// A null machine set through setMachine ends up here, and it is shown as "Unknown".
			return machine.toCharArray();						
		}
		catch(NullPointerException ne)
		{
			return (new String("Unknown")).toCharArray();
		}
	}

	/**
	 * return data for particular field
	 */
	public Object getColumnData(int column)
	{
		try
		{
			return machine.toString();										
		}
		catch(NullPointerException ne)
		{
			return new String("Unknown");
		}
	}

	/**
	 * overload equals
	 */
	public boolean equals(Object id)
	{
		boolean same = false;

		if(id instanceof ProductRec)
		{
			// For a ProductRec, field 2 is taken as its MachineRec. Machine and brand group are
			// compared untrimmed.
			MachineRec tempProductRec = (MachineRec)((ProductRec)id).getFieldData(PRODFIELD_MACHINE);
			same = ((tempProductRec.machine.equals(this.machine)) &&
					(tempProductRec.brandGroupInd == this.brandGroupInd));
		}
		else if(id instanceof DocFamilyRec)
		{
			// DocFamilyRec and TypeGroupRec compare by brand group only, so any machine in the
			// group matches.
			same = (((DocFamilyRec)id).getBrandGroupInd() == brandGroupInd);		
		}
		else if(id instanceof TypeGroupRec)
		{
			same = (((TypeGroupRec)id).getBrandGroupInd() == brandGroupInd);		
		}
		else if(id instanceof MachineRec)
		{
			MachineRec compare = ((MachineRec)id);
			// MachineRec comparison trims both sides, so "2658 " equals "2658".
			same = ((compare.machine.trim().equals(this.machine.trim())) &&
					 (compare.brandGroupInd == this.brandGroupInd));
		}	 

		return same;
	}

	public int getBrandGroupInd()
	{
		return brandGroupInd;
	}

	public void setBrandGroupInd(int value)
	{
		TypeBrandRec tempRec = Brands.brandRecFromBrandGroupInd(value);

		brandGroupInd = value;
		if(tempRec != null)
		{
			// Brand 6 marks an option machine. If the brand lookup returns null, isOption keeps
			// its previous value.
			if(tempRec.getInd() == 6)
			{
				isOption = true;
			}		
			else
			{
				isOption = false;
			}
		}
	}

	/**
	 * this is the 4 digit machine used in search
	 */
	public String getMachine()
	{
		// pass the entire string back for the options search
		// instead of just the first 4 digits

		if(isOption)
		{
			return machine;
		}
		else
		{
			// Non-option machines are cut to 4 characters, so "2658ABC" becomes "2658". Option
			// machines return the full string.
			if(machine.length() > 4)
			{
				return machine.substring(0, 4);
			}
			return machine;
		}
	}

	/**
	 * always the first 4 digits of the machine, also for options
	 */
	public String getSubMachine()
    {
		if(machine.length() > 4)
		{
			return machine.substring(0, 4);
		}
	
		return machine;
	}

	public void setMachine(String machine)
	{
		this.machine = machine;
	}

	public String toString()
	{
		if(isAll)
		{
			// The "all" entry appends string 218 in parentheses after the machine.
			return machine + "(" + Str.getStr(STR_ALL) + ")";			
		}					

		return machine;
	}

	public TypeGroupRec getTypeGroupRec()
	{
		return Brands.groupRecFromBrandGroupInd(brandGroupInd);
	}

	/**
	 * this function is to give a machine the ability to
	 * appear at the top of the list of machines with some 
	 * text like (All machines for brand XYZ)
	 */
	public void setAll(boolean value)
	{
		isAll = value;
	}

	public boolean getAll()
	{
		return isAll;
	}

	/**
	 * check to see if this Machine Record represents an option machine
	 */
	public boolean isOption()
	{
		return isOption;
	}

	public void setDescript(String value) { }

	public MachineRec(int bInd, String m)
	{
		setBrandGroupInd(bInd);
		setMachine(m);
	}

	public MachineRec() { }
}
