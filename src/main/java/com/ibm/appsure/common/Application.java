/*
 * Represents one row of APPSURE.APPLICATION together with its contacts, and shows it as a
 * three-column list row. readFromDatabase fills the fields and contacts from the tables keyed by
 * appCode, so appCode must be set first, for example through the one-argument constructor. Every
 * setter marks the record as updated through the inherited status. writeToDatabase picks UPDATE,
 * INSERT or a cascading DELETE from that status, rewrites the contacts of new or changed records,
 * and resets the status to no change. All SQL is built as text, with values passed through escape.
 */
package com.ibm.appsure.common;

import com.ibm.appsure.AppSureException;
import com.ibm.nzna.shared.gui.MultiListRow;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class Application extends DatabaseObject implements MultiListRow {
	private String name;
	private String appCode;
	private String about;
	private String runLocation;
	private boolean multipleInst;
	private String shortDescript;
	private int averageRunMin;
    /**
     * Holds Contact objects. Null means contacts were never read or set, and in that case
     * writeToDatabase leaves the CONTACT rows alone.
     */
    private Vector contacts;
	
	public Application() {
		this.name = null;
		this.appCode = null;	
		this.about = null;	
		this.runLocation = null;
		this.multipleInst = false;
		this.shortDescript = null;
		this.averageRunMin = 0;
		this.contacts = null;
	}

	public Application(String xAppCode) {
		this.name = null;
		this.appCode = xAppCode;	
		this.about = null;	
		this.runLocation = null;
		this.multipleInst = false;
		this.shortDescript = null;
		this.averageRunMin = 0;
		this.contacts = null;
	}

	// Escapes a value for use inside a quoted SQL string literal; null is written as "null"
	private static String escape(String value) {
		// Doubling each quote keeps the value inside its literal; for example, O'Neil becomes
		// O''Neil.
		return String.valueOf(value).replace("'", "''");
	}

	public String getName() {
		return name;
	}

	/**
	 * Like the other setters, this marks the record as updated, so values loaded through setters
	 * leave it dirty until the status is reset.
	 */
	public void setName(String string) {
		name = string;
        this.updateRecStatus(REC_UPDATE);
	}

   public void setShortDescript(String string) {
      shortDescript = string;
      this.updateRecStatus(REC_UPDATE);
   }
   
   public String getShortDescript() {
      return shortDescript;
   } 	

	public String getAppCode() {
		return appCode;
	}

	public void setAppCode(String string) {
		appCode = string;
        this.updateRecStatus(REC_UPDATE);
	}

	public String getAbout() {
		return about;
	}

	public void setAbout(String string) {
		about = string;
        this.updateRecStatus(REC_UPDATE);
	}

	public String getRunLocation() {
		return runLocation;
	}

	public void setRunLocation(String string) {
		runLocation = string;
        this.updateRecStatus(REC_UPDATE);
	}

    /**
     * Returns true only when an APPLICATION row matches appCode. Contacts are still loaded, and
     * they replace the current list even when no row matched, which can leave an empty list.
     */
    public boolean readFromDatabase(Connection conn) throws AppSureException {
        boolean rc = false;
        
        try {
	        Statement stmt = conn.createStatement();
	        Statement stmt2 = conn.createStatement();
	        ResultSet rs = null;
	        ResultSet rs2 = null;
	        
	        rs = stmt.executeQuery("SELECT NAME, ABOUT, RUNLOCATION, MULTIPLEINST, shortdescript, averageRunTimeMin FROM APPSURE.APPLICATION WHERE APPCODE = '" + escape(this.getAppCode()) + "'");
	        if (rs.next()) {
	            this.setName(rs.getString(1).trim());
	            this.setAbout(rs.getString(2));
	            this.setRunLocation(rs.getString(3).trim());
	            // MULTIPLEINST is compared as a one-character flag, and any value other than Y
	            // counts as false.
	            this.setMultipleInst(rs.getString(4).equals("Y"));
               this.setShortDescript(rs.getString(5));
               this.setAverageRunMin(rs.getInt(6));
	            // The status is reset after the setters above, which each marked the record
	            // updated, so a freshly read application is not treated as changed.
	            this.updateRecStatus(REC_NOCHANGE);
	            rc = true;
	        }
	        
			rs.close();
	        
	        // Joins each contact to its type row so the type description is carried alongside each
	        // contact.
	        rs2 = stmt2.executeQuery("SELECT A.APPCODE, A.PERSONINDEX, A.CONTACTTYPE, B.DESCRIPTION "+
	                                 "FROM APPSURE.CONTACT A, "+
	                                 "     APPSURE.CONTACTTYPE B "+
	                                 "WHERE A.APPCODE     = '"+escape(appCode)+"' AND "+
	                                 "      B.CONTACTTYPE = A.CONTACTTYPE FOR FETCH ONLY");
	        
	        contacts = new Vector(1);
	        while (rs2.next()) {
	       	    Contact contact = new Contact(rs2.getString(1).trim(),rs2.getInt(2), rs2.getInt(3));
	            System.out.println("Read in a contact, asking the contact to read now");
	       	    contact.contactDescription = rs2.getString(4).trim();
	       	    // Each contact then loads its own remaining details over the same connection
	       	    // before it joins the list.
	       	    contact.readFromDatabase(conn);
	       	    this.contacts.addElement(contact);
	        }
	        
	        stmt.close();
	        rs2.close();
	        stmt2.close();
        }
        catch (SQLException e) {
        	throw new AppSureException(e);
        }
        
        return rc;
    }
	   
	 /**
	  * Returns 0 after a successful write and rethrows any SQLException as AppSureException. The
	  * status is reset to no change only after all statements succeed, so a failed write leaves
	  * the status as it was.
	  */
	 public int writeToDatabase(Connection conn) throws AppSureException { 		   
        int i = 0;  
        int rc = 0;
        Statement stmt = null;
        try {
	        stmt = conn.createStatement();
	        
	        // record status: 0 = unmodified, 1 = modified, 2 = new, 3 = deleted
	        switch (this.getRecStatus()) {
	            case REC_UPDATE : {
	                stmt.executeUpdate("UPDATE APPSURE.APPLICATION "+
	                                   "SET NAME = '"+escape(name)+"', "+
	                                   "    ABOUT = '"+escape(about)+"', "+
	                                   "    RUNLOCATION = '"+escape(runLocation)+"',"+
	                                   "    MULTIPLEINST = '"+(multipleInst?"Y":"N")+"', "+
	                                   "    SHORTDESCRIPT = '"+escape(shortDescript)+"', "+
                                       "    AVERAGERUNTIMEMIN = "+averageRunMin+
                                       " WHERE APPCODE = '"+escape(appCode)+"' ");
	                break;
	            }
	            case REC_INSERT : {
	                stmt.executeUpdate("INSERT INTO APPSURE.APPLICATION values ( '"+escape(appCode)+"', "+
	                                   "  '"+escape(name)+"', "+
	                                   "  '"+escape(about)+"', "+
	                                   "  '"+escape(runLocation)+"',"+
	                                   "  '"+(multipleInst?"Y":"N")+"', "+
	                                   "  '"+escape(shortDescript)+"', "+
	                                   "   "+averageRunMin+") ");
	                break;
	            }
	            case REC_DELETE : {
	            	// Rows are removed children first: failures found through their logs, then
	            	// logs, processes, runtimes and contacts, and the application row last.
	            	stmt.executeUpdate("DELETE FROM APPSURE.FAILURE WHERE LOGINDEX IN (SELECT LOGINDEX FROM APPSURE.LOGS WHERE APPCODE = '"+escape(appCode)+"')");
	            	stmt.executeUpdate("DELETE FROM APPSURE.LOGS WHERE APPCODE = '"+escape(appCode)+"'");
	            	stmt.executeUpdate("DELETE FROM APPSURE.APPPROCESS WHERE APPCODE = '"+escape(appCode)+"'");
	            	stmt.executeUpdate("DELETE FROM APPSURE.RUNTIME WHERE APPCODE = '"+escape(appCode)+"'");
	            	stmt.executeUpdate("DELETE FROM APPSURE.CONTACT WHERE APPCODE = '"+escape(appCode)+"'");
	            	stmt.executeUpdate("DELETE FROM APPSURE.APPLICATION WHERE APPCODE = '"+escape(appCode)+"'");	            	
	                break;
	            }
	        }
	        
	        // Only new or modified records whose contacts were set, added or read rewrite them.
	        // Status 3 already removed them above.
	        if (getRecStatus() != REC_DELETE && getRecStatus() != REC_NOCHANGE && contacts != null) {
	            // Always remove all the contacts and re-write them
	            // contacts need not be complicated with their own states
	        	int size = contacts.size();
				Contact c;
		        // All existing contact rows are dropped and the list is re-inserted in order, so a
		        // contact removed from the list also disappears from the table.
		        stmt.executeUpdate("DELETE FROM APPSURE.CONTACT WHERE APPCODE = '"+escape(appCode)+"'");
				for( i = 0; i < size; i++) {
					c = (Contact) contacts.elementAt(i);
					// Each contact's status passes through no change and then insert before the
					// contact writes itself, matching the rows just deleted.
					c.updateRecStatus(REC_NOCHANGE);
					c.updateRecStatus(REC_INSERT);
					c.writeToDatabase(conn);
				}
	        }
	        
	       stmt.close();
	        
	       rc = 0;
	       // Marks the in-memory record as matching the database after the write.
	       this.updateRecStatus(REC_NOCHANGE);
        
        }
        catch (SQLException e) {
        	rc = e.getErrorCode();
        	throw new AppSureException(e);
        }
        finally {
        	if (stmt != null) {
        		try {
        			stmt.close();
        		}
        		catch (SQLException e) {
        		}
        	}
        }
       return rc;
	 }

	public void setMultipleInst(boolean b) {
		multipleInst = b;
        this.updateRecStatus(REC_UPDATE);
	}

	public boolean getMultipleInst() {
		return multipleInst;
	}

	public int getAverageRunMin() {
		return averageRunMin;
	}

	public void setAverageRunMin(int i) {
		averageRunMin = i;
        this.updateRecStatus(REC_UPDATE);
	}

    public Vector getContacts() {
        return contacts;
    }

    public void setContacts(Vector vector) {
        contacts = vector;
        this.updateRecStatus(REC_UPDATE);
    }

    /**
     * Creates the list on first use. An application whose contacts were never read therefore
     * starts a new list, and writeToDatabase will write it as the full contact set.
     */
    public void addContact(Contact contact ) {
        if (contacts == null) {
            contacts = new Vector(1);
        }
        contacts.addElement(contact);
        this.updateRecStatus(REC_UPDATE);
    }
    
    /**
     * Does nothing when no list exists, leaving the status unchanged.
     */
    public void removeContact(Contact contact ) {
        if (contacts != null) {
            contacts.removeElement(contact);
            this.updateRecStatus(REC_UPDATE);
        }
    }

    /**
     * Columns of the application list: code, name, short description.
     */
    public Object getColumnData(int column) {
        // Any index outside 0 to 2 yields null.
        switch (column) {
            case 0: return appCode;
            case 1: return name;
            case 2: return shortDescript;
        }
        return null;
    }
}
