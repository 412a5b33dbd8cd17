/*
 * Command-line job that connects to the quest database and copies a document class value onto edge
 * rows in two passes. The first pass takes the value from the answer each edge references; the
 * second, for edges with no answer, takes it from the symptom of the edge's group. Each pass reads
 * all matching edge and class pairs into memory through one SQL helper, closes it, then issues one
 * UPDATE per pair through a second helper. main sets up logging and connects before running the
 * passes, and exits the JVM when done.
 */
import com.ibm.nzna.shared.db.DatabaseSystem;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.LogSystem;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

public class changeComments 
{
    /**
     * Connection settings passed by connect to DatabaseSystem.createConnection.
     */
    private static String dbHost 		= "localhost";
    private static String dbName 		= "quest";
    private static String dbPort 		= "5703";
    private static String userId 		= "quest";
    private static String password 		= "PASSWORD";
    
    
    /**
     * LogSystem is constructed before connect, which passes LogSystem.getInstance() on. Both
     * passes run only after a successful connection, and each catches its own exceptions, so a
     * failure in the first does not stop the second.
     */
    public static void main(String[] args) 
    {
        new LogSystem(1, "changeComment.out");

        if (connect()) 
        {
            System.out.println("Connected to Quest!");
            runstuff();
            runstuff2();
        }
        System.exit(0);
    }
    
    /**
     * Returns false when createConnection reports failure or anything throws; the exception is
     * logged.
     */
    private static final boolean connect() 
    {
        boolean ret = false;
        try 
        {
            new DatabaseSystem(true, LogSystem.getInstance(), false);
            ret = DatabaseSystem.createConnection(1, dbName, dbHost, dbPort, userId, password);
        }
        catch (Exception e) 
        {
            LogSystem.log(LogSystem.LOG_ALWAYS, e);
        }
        return ret;
    }

    /**
     * The result set is fully read and the first helper closed before the second helper is opened
     * for the updates.
     */
    public static void runstuff()
    {
    	SQLMethod sm = new SQLMethod(1, "runstuff", 5);
    	SQLMethod sm2 = null;
    	try
    	{
	    	String query = "SELECT A.EDGEIND, B.DOCCLASSIND " +
	    					"FROM OA.EDGE A, OA.ANSWER B " +
	    					"WHERE A.ANSWERIND = B.ANSWERIND";
	    	ResultSet res = sm.createStatement().executeQuery(query);
	    	Vector changes = new Vector(1);
	    	int count = 0;
	    	// count ends equal to changes.size(); both appear in the progress line.
	    	while(res.next())
	    	{
	    		changes.addElement(new it(res.getInt(1), res.getInt(2)));
	    		count ++;
	    	}
	    	res = null;
	    	sm.close();
	    	sm = null;
	    	sm2 = new SQLMethod(1, "runstuff(2)", 5);
	    	int size = changes.size();
	    	it item = null;
	    	Statement updateStatement = sm2.createStatement();
	    	for(int x = 0; x < size; x++)
	    	{
	    		item = (it)changes.elementAt(x);
	    		System.out.println("Updaing "+x+" of "+count+"   Edge " + item.edgeInd + " With DocClass:" + item.docClassInd);
	    		// Both values are ints read from the result set, and each row gets its own
	    		// executeUpdate.
	    		String update = "UPDATE OA.EDGE SET DOCCLASSIND = " + item.docClassInd + " where edgeind = "+item.edgeInd;
	    		updateStatement.executeUpdate(update);
	    	}
	    	sm2.close();
	    	sm2 = null;
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	finally
    	{
    		// The null checks skip helpers that were already closed and nulled on the success
    		// path; close errors are printed.
    		try { if (sm != null) sm.close(); } catch(Exception e) { e.printStackTrace(); }
    		try { if (sm2 != null) sm2.close(); } catch(Exception e) { e.printStackTrace(); }
    	}
    }
    
    /**
     * Same read-then-update sequence as runstuff, but it selects edges whose ANSWERIND is null and
     * takes the class from the symptom linked through the edge group.
     */
    public static void runstuff2()
    {
    	SQLMethod sm = new SQLMethod(1, "runstuff", 5);
    	SQLMethod sm2 = null;
    	try
    	{
	    	String query = "SELECT A.EDGEIND, B.DOCCLASSIND FROM OA.EDGE A, OA.SYMPTOM B, OA.EDGEGROUP C " +
	    					"WHERE A.EDGEGROUPIND = C.EDGEGROUPIND AND A.ANSWERIND IS NULL AND C.SYMPTOMIND = B.SYMPTOMIND";
	    	ResultSet res = sm.createStatement().executeQuery(query);
	    	Vector changes = new Vector(1);
	    	int count= 0;
	    	while(res.next())
	    	{
	    		changes.addElement(new it(res.getInt(1), res.getInt(2)));
	    		count ++;
	    	}
	    	res = null;
	    	sm.close();
	    	sm = null;
	    	sm2 = new SQLMethod(1, "runstuff(2)", 5);
	    	int size = changes.size();
	    	it item = null;
	    	Statement updateStatement = sm2.createStatement();
	    	for(int x = 0; x < size; x++)
	    	{
	    		item = (it)changes.elementAt(x);
	    		System.out.println("Updaing Edge " + x + " of " + count+"  " + item.edgeInd + " With DocClass:" + item.docClassInd);
	    		String update = "UPDATE OA.EDGE SET DOCCLASSIND = " + item.docClassInd + " where edgeind = "+item.edgeInd;
	    		updateStatement.executeUpdate(update);
	    	}
	    	sm2.close();
	    	sm2 = null;
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	finally
    	{
    		try { if (sm != null) sm.close(); } catch(Exception e) { e.printStackTrace(); }
    		try { if (sm2 != null) sm2.close(); } catch(Exception e) { e.printStackTrace(); }
    	}
    }

}
