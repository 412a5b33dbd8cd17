/*
 * Holds up to four category records (brand, family, project and machine) through plain setters and
 * getters, with a check for whether the brand is set.
 */
package com.ibm.nzna.projects.qit.product.manager.masschange;

import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;

public class ProductBrandFPMObject
{

	private TypeCategoryRec brandRec = null;
	private TypeCategoryRec familyRec = null;
	private TypeCategoryRec projectRec = null;
	private TypeCategoryRec machineRec = null;


	public ProductBrandFPMObject()
	{
	}

	public void setBrandRec(TypeCategoryRec brandRec)
	{
		this.brandRec = brandRec;
	}

	public void setFamilyRec(TypeCategoryRec familyRec)
	{
		this.familyRec = familyRec;
	}

	public void setProjectRec(TypeCategoryRec projectRec)
	{
		this.projectRec = projectRec;
	}

	public void setMachineRec(TypeCategoryRec machineRec)
	{
		this.machineRec = machineRec;
	}

	public TypeCategoryRec getBrandRec()
	{
		return brandRec;
	}

	public TypeCategoryRec getFamilyRec()
	{
		return familyRec;
	}

	public TypeCategoryRec getProjectRec()
	{
		return projectRec;
	}

	public TypeCategoryRec getMachineRec()
	{
		return machineRec;
	}

	/**
	 * The result depends only on the brand record: true whenever it is null, whatever the family,
	 * project and machine records hold, and false otherwise.
	 */
	public boolean isNull()
	{
		if(getBrandRec() == null)
		{
			if(getFamilyRec() == null && getProjectRec() == null && getMachineRec() == null)
			{
				return true;
			}
			return true;
		}
		return false;
	}

}
