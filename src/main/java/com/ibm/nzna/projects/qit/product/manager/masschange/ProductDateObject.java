/*
 * Holds one product date choice: a key made of product index, date type and country code, plus
 * actual and target date strings. Only the key decides equality, so two objects with different
 * date strings still match.
 */
package com.ibm.nzna.projects.qit.product.manager.masschange;

public class ProductDateObject {

	/**
	 * Zero until it is set, either by the three-key constructor or by setProductInd.
	 */
	private int productInd = 0;
    private int dateTypeInd = 0;
    private int countryCodeInd = 0;
    private String actualDate = null;
    private String targetDate = null;
    
    public void setProductInd(int prodInd) {
    	productInd = prodInd;
    }
    
    public void setDateTypeInd(int dateType) {
    	dateTypeInd = dateType;
    }
    
    public void setCountryCodeInd(int countryCode) {
    	countryCodeInd = countryCode;
    }
    
    public void setActualDate(String aDate) {
    	actualDate = aDate;
    }
    
    public void setTargetDate(String tDate) {
    	targetDate = tDate;
    }
    
	public int getProductInd() {
		return productInd;
	}
	
	public int getDateTypeInd() {
		return dateTypeInd;
	}

	public int getCountryCodeInd() {
		return countryCodeInd;
	}

	public String getActualDate() {
		return actualDate;
	}

	public String getTargetDate() {
		return targetDate;
	}


	/**
	 * This overloads Object.equals rather than overriding it, so the key comparison applies only
	 * when the argument is typed ProductDateObject. hashCode is not redefined, and code that calls
	 * equals(Object) gets identity comparison instead.
	 */
	public boolean equals(ProductDateObject dateObj) {
		if (productInd==dateObj.productInd && dateTypeInd==dateObj.dateTypeInd && countryCodeInd==dateObj.countryCodeInd) {
			return true;
		}
		else {
			return false;
		}
	}

	//default constructor
	public ProductDateObject() {}
	
	
	
	public ProductDateObject(int productInd, int dateTypeInd, int countryCodeInd) {
		this.productInd = productInd;
		this.dateTypeInd = dateTypeInd;
		this.countryCodeInd = countryCodeInd;
	}

	/**
	 * Leaves productInd at 0; getUserDate sets it later, before the value is used as a product's
	 * date.
	 */
	public ProductDateObject(int dateTypeInd, int countryCodeInd, String actualDate, String targetDate) {
		this.dateTypeInd = dateTypeInd;
		this.countryCodeInd = countryCodeInd;
		this.actualDate = actualDate;
		this.targetDate = targetDate;
	}
	
}
