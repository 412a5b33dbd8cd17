package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.quest.Counter;
import com.ibm.nzna.shared.pom.PersistentRec;
import com.ibm.nzna.shared.util.LogSystem;

import java.sql.Connection;

/**
 * EdgeObject: base class for the preconditions attached to an Edge
 *
 **/

public abstract class EdgeObject extends PersistentRec
{
	static final long serialVersionUID = 1000000L;

	private int indicator_ = 0;
	private int edgeInd_ = 0;


	/**
	 * These are the preanswerType column values that EdgeReader switches on to choose the
	 * subclass.
	 */
	public static final short EDGE_PREANSWER = 0;
	public static final short EDGE_ALIST = 1;
	public static final short EDGE_UNANSWER = 2;
	public static final short EDGE_RETURN = 3;

	public EdgeObject()
	{
		indicator_ = 0;
		edgeInd_ = 0;
	}

	public int getInd()
	{
		return(indicator_);
	}

	void setInd(int indicator)
	{
		indicator_ = indicator;
	}

	int getEdgeInd()
	{
		return(edgeInd_);
	}

	void setEdgeInd(int edgeInd)
	{
		edgeInd_ = edgeInd;
	}

 /**
  * assign a new database key to this EdgeObject
  *
  **/

  boolean assignDatabaseKey(
  		boolean isDraft
  	)
  {
  	String counterName;
  	boolean success = true;

  	// Draft and active records draw keys from separate counters.
  	if (isDraft)
  		counterName = "DEDGPREANS";
  	else counterName = "EDGEPREANS";

    // A key is requested only when none is set and the object is valid. Returns false only when
    // the counter yields 0.
    if (indicator_ == 0 && valid())
    {
      LogSystem.log(LogSystem.LOG_ALWAYS, "Getting database key for EdgeObject: " + counterName);
      indicator_ = Counter.getCounter(LogSystem.getInstance(), counterName);

      if (indicator_ == 0)
      {
				LogSystem.log(LogSystem.LOG_SEVERE, "Failed to get database key for EdgeObject");
				success = false;
      }
    }
    return(success);
  }


 /**
  * assign a database key to this EdgeObject
  * using the specified connection
  *
  **/

  void assignDatabaseKey(
  		Connection conn,
  		boolean isDraft
  	) throws Exception
  {
  	String counterName;

  	if (isDraft)
  		counterName = "DEDGPREANS";
  	else counterName = "EDGEPREANS";

  	// Unlike the other overload, this skips the valid() check and throws instead of returning
  	// false.
  	if (indicator_ == 0)
  	{
      indicator_ = Counter.getCounter(conn, counterName);
      if (indicator_ == 0)
    		throw(new Exception("Failed to get database key for EdgeObject"));
  	}
	}



  /**
   * reset this EdgeObject so that it will be saved as a new database record
   * Its databaseInd will be 0 when resetNew() returns
   *
   **/

  public void resetNew()
  {
    setInd(0);
    setEdgeInd(0);
    // Status is set to 0 and then 2, so the record ends marked for insert whatever it was before.
    // The edge link is cleared as well.
    updateRecStatus(REC_NOCHANGE);
    updateRecStatus(REC_INSERT);
  }
}
