package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.quest.Counter;
import com.ibm.nzna.shared.pom.PersistentRec;
import com.ibm.nzna.shared.util.LogSystem;

import java.sql.Connection;
import java.util.Vector;

/**
 * An Edge Group contains the list of single Edges that lead from a head
 * Node to a tail Node.<p>
 *
 * Internally a Symptom contains a list of these.
 */
public class EdgeGroup extends PersistentRec
{
	static final long serialVersionUID = 1000000l;

	/**
	 * The unique database indicator of this Edge Group.
	 */
	private int edgeGroupInd_;
	/**
	 * The (internal use only) unique key of the Symptom that owns this Edge Group.
	 */
	private int	symptomInd_;
	/**
	 * A reference to the start Node. The public constructor requires a Question Node.
	 */
	private Node headNode_;
	/**
	 * A reference to the end Node.
	 */
	private Node tailNode_;
	/**
	 * A vector of Edges that actually form this Edge Group.
	 */
	private Vector	edges_;

	// GUI stuff
	/**
	 * The x position of this Edge Group.
	 */
	private int xPos_ = 0;
	/**
	 * The y position of this Edge Group.
	 */
	private	int yPos_ = 0;
	/**
	 * The cx (width) of this Edge Group.
	 */
	private	int cxPos_ = 0;
	/**
	 * The cy (height) of this Edge Group.
	 */
	private int cyPos_ = 0;

	/**
	 * The layer that this Edge Group is drawn on.
	 */
	private	int zOrder_ = 0;

	/**
	 * The user that this Edge Group belongs to.
	 */
	private String dbUser_ = null;
	/**
	 * The time (from the DB) that this Edge Group was last changed.
	 */
	private	String changedTime_ = null;

	/**
	 * Create a new Edge Group; it is marked for insert.
	 *
	 * @param headNode the <I>Node</I> the <I>Edges</I> come from; this must be
	 * a <I>Question Node</I>.
	 * @param tailNode the <I>Node</I> the <I>Edges</I> lead to.
	 */
	public EdgeGroup(Node headNode, Node tailNode)
	{
		// Only a Question Node (type 1) may be a head. A null headNode throws here.
		if(headNode.getNodeType() != 1)
		{
			throw new IllegalArgumentException("Invalid headNode -- it is not a Question Node");
		}
		headNode_			= headNode;
		tailNode_ 			= tailNode;
		// A new group is marked 2, so the writer emits an insert for it.
		updateRecStatus(REC_INSERT);
	}

	/**
	 * Constructor for an existing Edge Group read from the database.
	 */
	EdgeGroup(int edgeGroupInd, Node headNode, Node tailNode)
	{
		// Status is left as the superclass sets it; the reader sets 0 explicitly after loading.
		super();
		edgeGroupInd_ = edgeGroupInd;
		headNode_ = headNode;
		tailNode_ = tailNode;
	}

	/**
	 * The unique database indicator of this Edge Group.
	 */
	public int getInd()
	{
     return(edgeGroupInd_);
    }

	void setInd(int edgeGroupInd)
	{
		edgeGroupInd_ = edgeGroupInd;
	}

	/**
	 * Assign database keys to this Edge Group and then to its Edges,
	 * stopping at the first failure.
	 */
	boolean assignDatabaseKeys(boolean isDraft)
	{
		boolean success = false;

		// A group key obtained before an edge fails is kept. Edges after the failing one get no
		// key.
		if (assignDatabaseKey(isDraft))
		{
			success = true;
			Edge e;

			if (edges_ != null)
			{
				for (int i = 0; i < edges_.size() && success; i++)
				{
					e = (Edge)edges_.elementAt(i);
					success = e.assignDatabaseKeys(isDraft);
				}
			}
		}
	   	return(success);
	}

	void assignDatabaseKeys(Connection conn, boolean isDraft) throws Exception
	{
		// Unlike the boolean variant, this one does not check valid(), and it throws on failure
		// instead of returning false.
		assignDatabaseKey(conn, isDraft);
		if(edges_ != null)
		{
			Edge e;
			for(int i=0; i<edges_.size(); i++)
			{
				e = (Edge)edges_.elementAt(i);
				e.assignDatabaseKeys(conn, isDraft);
			}
		}
	}

	/**
	 * Get a new table indicator from the database Counter.
	 */
	private boolean assignDatabaseKey(boolean isDraft)
	{
		boolean success = true;
		String counterName;

		// Draft and live rows take keys from separate counters.
		if(isDraft)
		{
			counterName = "DEDGGRPIND";
		}
		else
		{
			counterName = "EDGEGRPIND";
		}
		// An existing key is never replaced. A counter result of 0 means failure and leaves the
		// indicator at 0, so a later call will try again.
		if(edgeGroupInd_ == 0 && valid())
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, "Getting database key for EdgeGroup: " + counterName);
			edgeGroupInd_ = Counter.getCounter(LogSystem.getInstance(), counterName);
			if(edgeGroupInd_ == 0)
			{
		   		LogSystem.log(LogSystem.LOG_SEVERE, "Failed to get database key for EdgeGroup");
				success = false;
			}
		}
	   	return(success);
	}

	private void assignDatabaseKey(Connection conn, boolean isDraft) throws Exception
	{
		String counterName;

		if(isDraft)
		{
			counterName = "DEDGGRPIND";
		}
		else
		{
			counterName = "EDGEGRPIND";
		}
		if(edgeGroupInd_ == 0)
		{
			edgeGroupInd_ = Counter.getCounter(conn, counterName);
			if(edgeGroupInd_ == 0)
			{
		   		throw new Exception("Failed to get database key for EdgeGroup");
			}
		}
	}

	/**
	 * Reset this object and any dependent objects as new; this
	 * is required if the item is saved two or more times under
	 * new differents keys/ids.
	 */
	public void resetNew()
	{
		// Zeroing the indicators makes the assignDatabaseKeys methods fetch fresh keys, and status
		// 2 makes the writer emit inserts.
		setInd(0);
		setSymptomInd(0);
		updateRecStatus(REC_NOCHANGE);
		updateRecStatus(REC_INSERT);
		if(edges_ != null)
		{
			Edge edge;
			for(int i=0; i<edges_.size(); i++)
			{
				edge = (Edge)edges_.elementAt(i);
				edge.resetNew();
			}
		}
	}

	/**
	 * Owning symptom indicator.
	 */
	int getSymptomInd()
	{
		return(symptomInd_);
	}

	void setSymptomInd(int symptomInd)
	{
		symptomInd_ = symptomInd;
	}

	/**
	 * A reference to the start Node.
	 */
   public int getHeadNodeInd()
	{
     	return(headNode_.getInd());
    }
	public Node getHeadNode()
	{
     	return(headNode_);
    }

	/**
	 * A reference to the end Node.
	 */
   public int getTailNodeInd()
	{
     	return(tailNode_.getInd());
    }
	public Node getTailNode()
	{
		return(tailNode_);
	}

	/**
	 * The actual edges that form this Edgegroup.
	 */
	public Vector getEdges()
	{
		return(edges_);
	}
	public void setEdges(Vector edges)
	{
		edges_ = edges;
	}

	/**
	 * Check to see if all of the GUI data for this Edge Group is set.
	 */
	public boolean isGuiDataValid()
	{
		boolean valid = false;

		// A value of 0 means unset, so a group placed at x or y 0 counts as invalid.
		if(	xPos_ != 0 &&
				yPos_ != 0 &&
				cxPos_ != 0 &&
				cyPos_ != 0 &&
				zOrder_ != 0)
		{
			valid = true;
		}

		return valid;
	}

	public int getXPos()
	{
		return xPos_;
	}

	public int getYPos()
	{
		return yPos_;
	}

	/**
	 * The cx (width) of this Edge Group.
	 */
	public int getcXPos()
	{
		return cxPos_;
	}

	/**
	 * The cy (height) of this Edge Group.
	 */
	public int getcYPos()
	{
		return cyPos_;
	}

	/**
	 * The layer that this Edge Group is drawn on.
	 */
	public int getZOrder()
	{
		return zOrder_;
	}

	public void setGuiData(int xPos, int yPos, int cxPos, int cyPos, int zOrder)
	{
		// The group is marked changed only when some value differs. Setting the same values leaves
		// the status alone.
		if(	xPos_ != xPos ||
				yPos_ != yPos ||
				cxPos_ != cxPos ||
				cyPos_ != cyPos ||
				zOrder_ != zOrder)
		{
			updateRecStatus(REC_UPDATE);
			xPos_ = xPos;
			yPos_ = yPos;
			cxPos_ = cxPos;
			cyPos_ = cyPos;
			zOrder_ = zOrder;
		}
	}

	/**
	 * The time (from the DB) that this Edge Group was last changed.
	 */
	public String getChangedTime()
	{
		return changedTime_;
	}

	void setChangedTime(String changedTime)
	{
		changedTime_ = changedTime;
	}


	/**
	 * The user that this Edge group belongs to.
	 */
	public String getDbUser()
	{
		return	dbUser_;
	}
	void setDbUser(String dbUser)
	{
		dbUser_ = dbUser;
	}

    /**
     * OVERRIDE Object.hashCode()
     */
	public int hashCode()
	{
		// A group without a key has no identity. hashCode and equals throw until a key is
		// assigned, so it cannot go into hashed collections before then.
		if(edgeGroupInd_ == 0)
		{
			throw new IllegalStateException("hashCode(): EdgeGroup is new");
		}

         return(getInd());
    }

	/**
	 * OVERRIDE Object.equals() -- check for the same indicator.
	 */
	public boolean equals(Object o)
	{
		if(edgeGroupInd_ == 0)
		{
			throw new IllegalStateException("equals(): EdgeGroup is new");
		}

		if(o instanceof EdgeGroup &&
			(((EdgeGroup)o).getInd() == getInd()))
		{
			return(true);
		}

		return(false);
    }

	/**
	 * The string representation of an Edge Group.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();

		sb.append("EdgeGroup ").append(edgeGroupInd_).append(": ");
		sb.append(Constants.NL);
		sb.append("\tHead Node = ").append(headNode_.getInd());
		sb.append(Constants.NL);
		sb.append("\tTail Node = ").append(tailNode_.getInd());
		sb.append(Constants.NL);
		sb.append("\tEdge Count = ");
		if(edges_ != null)
		{
			sb.append(edges_.size());
		}
		else
		{
			sb.append(0);
		}
		return(sb.toString());
	}

	/**
	 * Mark the record (and any subrecords) as no change -- this is
	 * used after a record sync to make sure that the recStatus
	 * is correctly set.
	 */
	void setRecNoChange()
	{
		updateRecStatus(REC_NOCHANGE);
		if(edges_ != null)
		{
			Edge e;
			for(int i=0; i<edges_.size(); i++)
			{
				e = (Edge)edges_.elementAt(i);
				e.setRecNoChange();
			}
		}
	}

	/**
	 * Find an EdgeGroup Object (indicator) in a Vector of EdgeGroup objects;
	 * if it is not there return null.
	 */
	public static EdgeGroup findEdgeGroupInVector(int ind, Vector v)
	{
		EdgeGroup foundGroup = null;
		EdgeGroup group;

		// v must be non-null; the first match is returned.
		for (int i = 0; foundGroup == null && i < v.size(); i++)
		{
			group = (EdgeGroup)v.elementAt(i);
			if (group.getInd() == ind)
			{
				foundGroup = group;
			}
		}
		return foundGroup;
	}
}
