package com.ibm.nzna.projects.qit.product.manager;

import com.ibm.nzna.shared.gui.MultiListRow;
import com.ibm.nzna.shared.gui.MultiListSort;

/**
 *  Class:        SampleRec
 *  Description:  This is the class that contains the sample record data
 *                this is used when returning records for display from a query run.
 */
  
  
public class SampleRec implements MultiListRow, MultiListSort
{
  private int docInd = 0;
  private String title = null;

  
  public SampleRec(int docInd, String title)
  {
    setDocInd(docInd);
    setTitle(title);
  }
  
  
  
  /**
   *  Method:       getColumnData
   *  Description:  This method will return the data associated with the specified column.
   *                This method is implemented through MutliListRow
   *  Parameter:    int - column for data
   *  Returns:      Object - data requested for column.
   */
   
  public Object getColumnData(int column)
  {
    Object retObject = null;
    
    switch (column)
    {
      case 0:
        // Column 0 is returned as text for display, while sorting in compareTo uses the int, so 9
        // sorts before 10.
        retObject = ""+docInd;
        break;
      case 1:
        retObject = title;
        break;
    }
    return (retObject);
  }
  
  
  
  /**
   *  Method:       compareTo
   *  Description:  This method will compare the current sample record to 
   *                the record passed in for the column passed in.
   *  Parameters:   compareRec MultiListSort - record to be compared.
   *                int  -  column to compare on
   *  Returns:      int - returns the position of the comparison.  -1. 0, 1
   */
   
  public int compareTo(MultiListSort compareRec, int column)
  {
    // A record that is not a SampleRec, or a column other than 0 or 1, compares as equal (0).
    int rc = 0;
    if (compareRec instanceof SampleRec)
    {
      switch(column)
      {
        case 0:
          // Ascending by docInd. For example, this = 3 and other = 7 gives -1.
          if (((SampleRec)compareRec).getDocInd() > this.getDocInd())
          {
            rc = -1;
          }
          else if (((SampleRec)compareRec).getDocInd() < this.getDocInd())
          {
            rc = 1;
          }
          break;  
        case 1:
          // The operands are reversed (other.compareTo(this)), so titles sort descending. For
          // example, this "B" and other "A" gives a negative result, putting "B" first. A null
          // title on either record throws NullPointerException.
          rc = ((SampleRec)compareRec).getTitle().compareTo(this.getTitle());
          break;
      }
    }
    return (rc);
  }
  
  
  /**
   *  Method:       setTitle
   *  Description:  This method is used to set the current document title for the record.
   *  Parameter:    String - The title of the document.
   *  Returns:      NONE
   */
   
  public void setTitle(String title)
  {
    this.title = title;
  }
  
  
  
  /**
   *  Method:       setDocInd
   *  Description:  This method is used to set the current Document index for the record.
   *  Parameter:    int - The document index number for the document.
   *  Returns:      NONE
   */
   
  public void setDocInd(int docInd)
  {
    this.docInd = docInd;
  }
  
  
  
  /**
   *  Method:       getTitle
   *  Description:  This method is used to get the current document title for the record.
   *  Returns:      String - The title of the document.
   */
  
  public String getTitle()
  {
    return (title);
  }
  
  
  
  /**
   *  Method:       getDocInd
   *  Description:  This method is used to get the current Document index for the record.
   *  Returns:      int - The document index number for the document.
   */
  
  public int getDocInd()
  {
    return (docInd);
  }
  

}
