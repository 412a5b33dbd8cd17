/*
 * Loads one web site's settings from the database when a WebSite is constructed. The constructor
 * first sets the site type, language and name. It then picks the last docgen timestamp and calls
 * the static readers, which fill the template, doc type and show category vectors and return the
 * classification and image location. Each reader signals failure through a return code, -1 or
 * null, and the constructor turns any of these into a BatchException, so a built object holds a
 * full load. The description getters look up those CategoryRec vectors by index, and
 * updateDocgenTimestamp writes the site's timestamp row back.
 */
package com.ibm.nzna.projects.batch;

import com.ibm.nzna.projects.batch.exception.BatchException;
import com.ibm.nzna.projects.batch.utils.BatchUtil;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class WebSite {
    /**
     * sitetype and langInd come straight from the constructor; miniclassification is the smallest
     * class index found, Constants.UNCLASSIFIED when there is none, and never -1 on a constructed
     * object.
     */
    private int sitetype, langInd,miniclassification;
    private String sitename;
    /**
     * Holds either the fixed early timestamp or the value stored under TS_DOCGEN_ plus the site
     * name; the constructor rejects null, so it is set on any constructed object.
     */
    private String lastDocgenUpdate;
    private String imageLoc;
    
    /**
     * Each vector holds CategoryRec entries appended by the static readers during construction;
     * the getters return these same vectors, so a caller's change shows up in later lookups.
     */
    private Vector templates=new Vector();	
    private Vector docTypes=new Vector();
    private Vector showCat=new Vector();
    
    public Vector getTemplates(){
        return templates;
    }
    public Vector getDocTypes(){
        return docTypes;
    }
    public Vector getShowCat(){
        return showCat;
    }
    
    /**
     * docType is matched against the doctypeind each template record was built with in
     * readDocTemplate.
     */
    public String getTemplateDescript(int docType){
        return BatchUtil.findDescript(templates, docType);
    }
    /**
     * docTypes and showCat are filled in one loop, one entry each per row, so both hold the same
     * indexes in the same order.
     */
    public String getDoctypeDescription(int type){
        return BatchUtil.findDescript(docTypes,type);
    }
    public String getShowCatDescript(int showcat){
        return BatchUtil.findDescript(showCat,showcat);
    }
    public String getImageLoc(){
        return imageLoc;
    }
    public int getMiniClassification(){
        return  miniclassification;
    }
    public String getSiteName(){
      return sitename;
    }
    public String getLastDocgenUpdate(){
        return (lastDocgenUpdate);
    }
    /**
     * Needs sitename set, since it builds the key TS_DOCGEN_ plus the name. It returns null both
     * when no row matches and on SQLException, and the constructor treats null as a failure.
     */
    public String readLastDocgenUpdate(Connection conn){
        PreparedStatement stmt=null;
        ResultSet rs=null;
        String timestamp=null;
        try{
            stmt=conn.prepareStatement("SELECT strconst "+
                                  "FROM tigris.constants "+
                                  "WHERE constant = ? "+
                                  "FOR FETCH ONLY");
            stmt.setString(1, "TS_DOCGEN_"+sitename);
            rs= stmt.executeQuery();
            if(rs.next()){
                timestamp=rs.getString(1).trim();
            }else{
                BatchUtil.logit("Get last docgen update timestamp error. ", Constants.ERROR, 0);
            }
        }catch (SQLException e){
            BatchUtil.logit("Get last docgen update timestamp error. ", Constants.ERROR, 0);
            return (null);
        }finally{
            // The two closes sit in separate try blocks so an error closing the result set still
            // lets the statement close.
            try{
                if(rs != null) rs.close();
            }catch (SQLException e){
            }
            try{
                if(stmt != null) stmt.close();
            }catch (SQLException e){
            }
        }
        return (timestamp);
    }
    public int getLangInd(){
        return langInd;
    }
    public int getSiteType(){
        return sitetype;
    }
    
    
    //read doctypeheader and footer
    public static int readDocTemplate(Connection conn, int sitetypeind ,int languageInd,Vector teplates){
		
        // Header and footer start as empty strings, so a missing commonind row or a failed first
        // query leaves empty text for the markers and the templates still load. The two queries
        // run independently: an SQLException in either sets rc to 1, but the other still runs, and
        // new records are appended to the caller's vector without clearing it.
        String footer="";
        String header="";
        String template=null;
        Statement stmt;
        ResultSet rs;
        int typeInd;
        int rc=0;
		
        BatchUtil.logit("Load website template for website "+sitetypeind, Constants.DEBUG, 0);
        try{
            stmt=conn.createStatement();
            rs=stmt.executeQuery("SELECT commonind, template "+
                                 "FROM docgen.dochtmlcommon "+
                                 "WHERE siteind = "+Integer.toString(sitetypeind)+" "+
                                 "AND languageind = "+Integer.toString(languageInd)+" "+
                                 "FOR FETCH ONLY");
			
            while (rs.next())
            {
                // Only commonind 1 (header) and 2 (footer) are used and other values are skipped;
                // if two rows share a commonind, the last one read wins.
                switch(rs.getInt(1))
                {
                    case 1:
                        header=rs.getString(2).trim();
                        BatchUtil.logit("  Header templates loaded", Constants.DEBUG, 0);
                        break;
                    case 2:
                        footer=rs.getString(2).trim();
                        BatchUtil.logit("  Footer templates loaded", Constants.DEBUG, 0);
                        break;
                }
            }
            rs.close();
            stmt.close();
        } catch (SQLException e){
            rc=1;
            BatchUtil.logit("  Could not get footer or header", Constants.ERROR, 0);
        }
        try{
            stmt=conn.createStatement();
            rs=stmt.executeQuery("SELECT doctypeind, template "+
                                 "FROM docgen.dochtmltemp "+
                                 "WHERE siteind = "+Integer.toString(sitetypeind)+" "+
                                 "AND   languageind = "+Integer.toString(languageInd)+" "+
                                 "FOR FETCH ONLY");
			
            while (rs.next())
            {
                typeInd=rs.getInt(1);
                template=rs.getString(2).trim();
                // The header and footer must already be loaded, which is why the common query runs
                // first; each template is given both markers with their text before it is stored.
                template=BatchUtil.substitute(template, "###Common:HEADER###", header);
                template=BatchUtil.substitute(template, "###Common:FOOTER###", footer);
                // Each record is keyed by doctypeind with 0 as its third value, which is what
                // getTemplateDescript later searches by.
                teplates.add(new CategoryRec(typeInd, template, 0));
                BatchUtil.logit("  added header and footer for docType: "+typeInd, Constants.DEBUG, 0);
            }
            rs.close();
            stmt.close();
        } catch (SQLException e){
            rc=1;
            BatchUtil.logit("  Could not get doc template", Constants.ERROR, 0);
        }
        return rc;
    }
	
    /**
     * Runs one query ordered by the descript column and adds one record to doctypes and one to
     * showcat for each row, both keyed by doctypeind. It returns 0 on success and 1 on
     * SQLException.
     */
    public static int readDocTypes(Connection conn ,int sitetypeind, Vector doctypes, Vector showcat){
		
        Statement stmt=null;
        ResultSet rs;
        int rc=0;
		
        BatchUtil.logit("Load docTypes for site " +Integer.toString(sitetypeind), Constants.DEBUG, 0);
        try{
            stmt= conn.createStatement();
            rs=stmt.executeQuery("SELECT doctypeind, descript, showcat "+
                                 "FROM docgen.sitedoctype "+
                                 "WHERE siteind = "+sitetypeind+" "+
                                 "Order by 2 "+
                                 "FOR FETCH ONLY");
			
            while (rs.next()){
                doctypes.add(new CategoryRec(rs.getInt(1), rs.getString(2).trim(), 0));
                showcat.add(new CategoryRec(rs.getInt(1), rs.getString(3).trim(), 0));
                BatchUtil.logit("  added docTypes "+rs.getString(2).trim(), Constants.DEBUG, 0);
            }
            rs.close();
            stmt.close();
        } catch(SQLException e){
            rc=1;
            BatchUtil.logit("  Could not get doctypes ", Constants.ERROR, 0);
        }finally{
            try{
                // Runs even after the close in the try block; closing an already closed JDBC
                // Statement has no effect.
                if(stmt != null) stmt.close();
            }catch (SQLException e){
            }
        }
        return rc;
    }
	
    /**
     * Returns the smallest docclassind for the site, Constants.UNCLASSIFIED when none exists, or
     * -1 when the query fails.
     */
    public static int readMiniSiteClassification(Connection conn, int sitetypeind){
		
        Statement stmt;
        ResultSet rs;
        int classification=Constants.UNCLASSIFIED;
		
        BatchUtil.logit("Load classification for site "+sitetypeind, Constants.DEBUG, 0);
        try{
            stmt=conn.createStatement();
            rs=stmt.executeQuery("SELECT min(docclassind) "+
                                 "FROM docgen.sitedocclass "+
                                 "WHERE siteind = "+sitetypeind+" "+
                                 "FOR FETCH ONLY");
            // An aggregate query always yields one row. With no matching rows MIN is SQL NULL,
            // and unclassified (3) is kept.
            if(rs.next()){
                classification=rs.getInt(1);
                if(rs.wasNull())
                    classification=Constants.UNCLASSIFIED;
                BatchUtil.logit("  Classification for the site "+classification, Constants.DEBUG, 0);
            }else{
                BatchUtil.logit("  No miniclassification found, assuming unclassified ", Constants.DEBUG, 0);
            }
            rs.close();
            stmt.close();
        } catch (SQLException e){
            // -1 marks a query failure as distinct from unclassified, and the constructor rejects
            // it.
            classification=-1;
            BatchUtil.logit("  No miniclassification found, assuming unclassified "+e, Constants.DEBUG, 0);
        }
        return classification;
    }
	
    /**
     * Reads the constant IMAGELOC_ plus the site name. A missing row only logs a warning and
     * returns an empty string, which the constructor accepts; an SQLException returns null, which
     * makes construction fail.
     */
    public static String readImageLocation(Connection conn, int sitetypeind, String sitename){
		
        PreparedStatement stmt;
        ResultSet rs;
        String imagelocation=new String();
		
        BatchUtil.logit("Load image location for site "+sitetypeind, Constants.DEBUG, 0);
        try{
            stmt=conn.prepareStatement("SELECT strconst "+
                                 "FROM tigris.constants "+
                                 "WHERE constant = ? "+
                                 "FOR FETCH ONLY");
            stmt.setString(1, "IMAGELOC_"+sitename);
            rs=stmt.executeQuery();
			
            if(rs.next()){
                imagelocation=rs.getString(1).trim();
                BatchUtil.logit("  Image Location: "+imagelocation, Constants.DEBUG, 0);
            }else{
                BatchUtil.logit("  Image Location not found ", Constants.WARNING, 0);
            }
            rs.close();
            stmt.close();
        } catch (SQLException e){
            BatchUtil.logit("  Image Location not found "+e, Constants.WARNING, 0);
            return null;
        }
        return imagelocation;
    }
    
    /**
     * dateAndTime is joined into the SQL text while the key is bound, so the caller must pass it
     * as a complete SQL value, for example a quoted timestamp literal. It returns 0 even when no
     * row matches, since the update count is not checked, and 1 on SQLException.
     */
    public int updateDocgenTimestamp(Connection conn, String dateAndTime){
        PreparedStatement stmt;
        int rc=0;
        
        BatchUtil.logit("Update docgen timestamp for website: "+sitename, Constants.INFORMATIONAL, 0);
        try{
            stmt=conn.prepareStatement("UPDATE tigris.constants SET strconst = "+dateAndTime+" "+
                                 "WHERE  constant = ?");
            stmt.setString(1, "TS_DOCGEN_"+sitename);
            stmt.executeUpdate();
            stmt.close();
        } catch (SQLException e){
            rc=1;
            BatchUtil.logit("Update docgen timestamp error for website: "+sitename, Constants.WARNING, 0);
        }
        return (rc);
    }
    
    public WebSite(Connection conn, int type, String name, int languageind) throws BatchException{
        // Fields are set before anything else so the site name is available to
        // readLastDocgenUpdate and to the exception messages.
        sitetype=type;
        langInd=languageind;
        sitename=name;
        int rc1,rc2;
	
        if(conn == null){
            throw(new BatchException("No connection(conn=null). Creating Website failed sitename=" +sitename+"  sitetype=" +type, Constants.ERROR));
	}
	try{
            // Each flag must equal exactly "true" (the comparison is case sensitive), and either
            // one replaces the stored timestamp with the fixed early value. If reading the flags
            // throws IOException, the stored value is read instead.
            if(BatchInit.getDocgenFullUpdate().compareTo("true") == 0 || BatchInit.getDocgenPublishNow().compareTo("true") == 0){
                lastDocgenUpdate="1980-01-01-00.00.00.000000";
            }else{
		lastDocgenUpdate=readLastDocgenUpdate(conn);
            }
            }catch (IOException e){
                BatchUtil.logit("Get full update failed. Using last update from db for "+sitename, Constants.INFORMATIONAL, 0);
                lastDocgenUpdate=readLastDocgenUpdate(conn);
        }
        // All four loads run even after an earlier one fails, and their results are checked
        // together afterwards, so every failure is logged before the exception is thrown.
        rc1=readDocTemplate(conn, type,langInd, templates);
        rc2=readDocTypes(conn, type,docTypes, showCat);
        miniclassification=readMiniSiteClassification(conn, type);
        imageLoc=readImageLocation(conn, type,sitename);
                
        // An empty image location passes this check; only null fails it.
        if(lastDocgenUpdate == null || rc1 != 0 || rc2 != 0 || miniclassification == -1 || imageLoc == null){
            throw(new BatchException("Creating Website failed sitename=" +sitename+"  sitetype=" +type, Constants.ERROR));
        }
    }
}
