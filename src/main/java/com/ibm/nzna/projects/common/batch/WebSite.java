package com.ibm.nzna.projects.common.batch;

import com.ibm.nzna.projects.batch.exception.BatchException;
import com.ibm.nzna.projects.common.batch.util.BatchUtil;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/**
 * This purpose of this class it to hold all the components that are needed to process the HTML files that
 * make up the individual websites in the system.
 *
 * The required read methods are invoked on construction and fill the Vectors that are contained
 * in the WebSite object.
 */
public class WebSite
{
    //WebSite siteType
    private int sitetype;
    //Stores the name of the website
    private String sitename;
    // Stores the timestamp of the last time the document generator was run.
    private String lastDocgenUpdate;
    // The language index of the website
    private int langInd;
    // Used to add the classification to the bottom of the HTML file
    private int miniclassification;


    //Holds the file location of the images for the current website in use.
    private String imageLoc;


    //Contains the templates for the ws
    private Vector templates = new Vector();
    //Contains the doctypes for the ws
    private Vector docTypes = new Vector();
    //Contains if categories in base docgen class are to be shown for website in use.
    private Vector showCat = new Vector();

    /**
     * Creates the website and loads its timestamp, templates, doctypes, classification and image location.
     */
    public WebSite(Connection conn, int sitetype, String sitename, int langid) throws BatchException
    {
        //Set the sitetype explicitly
        this.sitetype = sitetype;
        this.langInd = langid;
        this.sitename = sitename;

        // This is checked before any read, because every loader below uses conn.
        if (conn == null)
        {
            throw new BatchException("No connection(conn=null). Creating Website failed sitename=" + sitename + "  sitetype=" + sitetype, Constants.ERROR);
        }

        try
        {
            // Only the exact string "true" forces the fixed early timestamp. compareTo is
            // case-sensitive, so "TRUE" falls through to the stored value.
            if (BatchInit.getDocgenFullUpdate().compareTo("true") == 0 || BatchInit.getDocgenPublishNow().compareTo("true") == 0)
            {
                //set timestamp as new so we can write back to the table
                lastDocgenUpdate = "1980-01-01-00.00.00.000000";
            }
            else
            {
                lastDocgenUpdate = readLastDocgenUpdate(conn);
            }
        }
        catch (IOException e)
        {
            //couldn't get full update setting, use the last update from the db.
            BatchUtil.logit("Get full update failed. Using last update from db for " + sitename, Constants.INFORMATIONAL, 0);
            // An IOException from either setting falls back to the stored timestamp, as in the
            // normal path.
            lastDocgenUpdate = readLastDocgenUpdate(conn);
        }

        // The loaders do not stop at the first failure. Each one runs, and the results are checked
        // together below. templates, docTypes and showCat are filled in place.
        int rc1 = readDocTemplate(conn,sitetype, langid, templates);
        int rc2 = readDocTypes(conn, sitetype, docTypes, showCat);

        miniclassification = readMiniSiteClassification(conn, sitetype);

        imageLoc = readImageLocation(conn,sitetype, sitename);

        // Any failed load aborts construction with code 2004. When no image-location row exists,
        // imageLoc is an empty string, not null, so that case passes.
        if(lastDocgenUpdate == null || rc1 != 0 || rc2 != 0 || miniclassification == -1 || imageLoc == null)
        {
            throw new BatchException("Creating Website failed sitename=" + sitename + "  sitetype=" + sitetype, Constants.ERROR);
        }
    }

    /**
     * Returns a representation of the templates vector.
     */
    public Vector getTemplates()
    {
        // This returns the field itself, so changes made by callers change this site's templates.
        return templates;
    }

    /**
     * Returns a representation of the docTypes vector.
     */
    public Vector getDocTypes()
    {
        // This returns the field itself, not a copy.
        return docTypes;
    }

    public Vector getShowCat()
    {
        return showCat;
    }

    public String getTemplateDescript(int doctype)
    {
        return BatchUtil.findDescript(templates, doctype);
    }

    public String getDoctypeDescription(int doctype)
    {
        return BatchUtil.findDescript(docTypes, doctype);
    }

    /**
     * showCat records hold the showcat column text keyed by doctype, not a description.
     */
    public String getShowCatDescript(int doctype)
    {
        return BatchUtil.findDescript(showCat, doctype);
    }


    /**
     * Returns the image location of the website.
     */
    public String getImageLoc()
    {
        return imageLoc;
    }

    /**
     * Returns a representation of classification which is min ( docclassind) from sitedocclass.
     * This number will be used in new docgen for adding classification at the bottom of the html file.
     */
    public int getMiniClassification()
    {
        return miniclassification;
    }

    public String getSiteName()
    {
        return sitename;
    }

    public String getLastDocgenUpdate()
    {
        return lastDocgenUpdate;
    }

    /**
     * Loads the timesamp of the last time the website document were updated by the docgen tool.
     */
    public String readLastDocgenUpdate(Connection conn)
    {
        String tStamp = "";
        try
        {
              PreparedStatement stmt = conn.prepareStatement("SELECT strconst FROM tigris.constants WHERE constant = ? FOR FETCH ONLY");
              // The key is "TS_DOCGEN_" plus the site name, for example "TS_DOCGEN_main" for a
              // site named main. updateDocgenTimestamp writes the same key.
              stmt.setString(1, "TS_DOCGEN_" + sitename);
              ResultSet rs = stmt.executeQuery();
              if (rs.next())
              {
                  // Only the first matching row is used.
                  tStamp = rs.getString(1).trim();

                  rs.close();
                  stmt.close();
                  return tStamp;
              }
              else
              {
                  // This will be the case if the record was not found in the database according rs.next().
                  BatchUtil.logit("Get last docgen update timestamp error. ", Constants.ERROR, 0);
                  // Returning null here makes the constructor throw.
                  rs.close();
                  stmt.close();
                  return null;
              }

          }
          catch (SQLException e)
          {
              BatchUtil.logit("Get last docgen update timestamp error. ", Constants.ERROR, 0);
              return null;
          }


    }

    /**
     * Returns the language index of the website.
     */
    public int getLangInd()
    {
        return langInd;
    }

    /**
     * Returns the siteType.
     */
    public int getSiteType()
    {
        return sitetype;
    }

    /**
     * Many static helper methods follow from this point on...
     */

    /**
     * Loads the website HTML templates.
     */
    public static int readDocTemplate(Connection conn, int sitetype, int langid, Vector templates)
    {
        BatchUtil.logit("Load website template for website " + sitetype, Constants.DEBUG, 0);

        int rc = 0;

        String header="";
        String footer="";

        // Read the headers and footers
        try
        {
              Statement stmt = conn.createStatement();

              // commonind 1 is the header and 2 is the footer. Other values are ignored, and a
              // later row with the same commonind overwrites an earlier one.
              ResultSet rs = stmt.executeQuery("SELECT commonind, template "+
                                               "FROM docgen.dochtmlcommon "+
                                               "WHERE siteind = " +
                                               Integer.toString(sitetype) + " "+
                                               "AND languageind = " +
                                               Integer.toString(langid) + " "+
                                               "FOR FETCH ONLY");

              while(rs.next())
              {
                  switch(rs.getInt(1))
                  {
                      case 1:
                        header = rs.getString(2).trim();
                        BatchUtil.logit("  Header templates loaded", Constants.DEBUG, 0);
                        break;
                      case 2:
                        footer = rs.getString(2).trim();
                        BatchUtil.logit("  Footer templates loaded", Constants.DEBUG, 0);
                        break;
                  }
              }
              rs.close();
              stmt.close();
        }
        catch(SQLException e)
        {
            // rc is set, but template loading still runs, with empty header and footer text.
            rc = 1;
            BatchUtil.logit("  Could not get footer or header", Constants.ERROR, 0);
        }


        try
        {
              Statement stmt = conn.createStatement();

              ResultSet rs = stmt.executeQuery("SELECT doctypeind, template "+
                                               "FROM docgen.dochtmltemp "+
                                               "WHERE siteind = " +
                                               Integer.toString(sitetype) + " "+
                                               "AND   languageind = " +
                                               Integer.toString(langid) + " "+
                                               "FOR FETCH ONLY");

              int docTypeInd;
              String src;
              while(rs.next())
              {
                  docTypeInd = rs.getInt(1);
                  src = rs.getString(2).trim();

                  // substitute the fields in the template
                  src = BatchUtil.substitute(src, "###Common:HEADER###",header);
                  // Each template receives the same header and footer. A template without the
                  // placeholders is kept unchanged.
                  src = BatchUtil.substitute(src, "###Common:FOOTER###",footer);

                  // Add to the Vector
                  templates.add(new CategoryRec(docTypeInd,src,0));
                  BatchUtil.logit ("  added header and footer for docType: " + docTypeInd, Constants.DEBUG, 0);
              }
              rs.close();
              stmt.close();
          }
          catch(SQLException e)
          {
              rc = 1;
              BatchUtil.logit("  Could not get doc template", Constants.ERROR, 0);
          }
          return rc;
    }

    /**
     * Loads the doctypes for the supplied website.
     */
    public static int readDocTypes(Connection conn, int sitetype, Vector docType, Vector showcat)
    {
        BatchUtil.logit("Load docTypes for site " + Integer.toString(sitetype), Constants.DEBUG, 0);

        int rc = 0;

        Statement stmt = null;
        try
        {
              stmt = conn.createStatement();

              ResultSet rs;
              // "Order by 2" sorts by descript. docType and showcat are filled in step, so index i
              // in each refers to the same doctype.
              rs = stmt.executeQuery("SELECT doctypeind, descript, showcat FROM docgen.sitedoctype WHERE siteind = " + sitetype + " " + "Order by 2 " + "FOR FETCH ONLY");

              while(rs.next())
              {
                  docType.add(new CategoryRec(rs.getInt(1),rs.getString(2).trim(),0));
                  showcat.add(new CategoryRec(rs.getInt(1),rs.getString(3).trim(),0));
                  BatchUtil.logit("  added docTypes " + rs.getString(2).trim(), Constants.DEBUG, 0);
              }
              rs.close();
              stmt.close();
          }
          catch(SQLException e)
          {
              rc = 1;
              BatchUtil.logit("  Could not get doctypes ", Constants.ERROR, 0);
          }
          finally
          {
              if (stmt != null)
              {
                  try { stmt.close(); } catch (SQLException e) { }
              }
          }
          return rc;
    }

    /**
     * Read the mini site classification so that we can use it to print out classification
     * at the bottom of the HTML pages.
     */
    public static int readMiniSiteClassification(Connection conn, int sitetype)
    {
        BatchUtil.logit("Load classification for site " + sitetype, Constants.DEBUG, 0);
        // 3 is kept when no classification is found.
        int cf=Constants.UNCLASSIFIED;

        try
        {
              Statement stmt = conn.createStatement();

              ResultSet rs = stmt.executeQuery("SELECT min(docclassind) FROM docgen.sitedocclass WHERE siteind = " + sitetype + " " + "FOR FETCH ONLY");

              // Read classification from db.
              if(rs.next())
              {
                  // An aggregate without GROUP BY returns one row. When no rows match, min is SQL
                  // NULL and the default 3 is used.
                  cf = rs.getInt(1);
                  if (rs.wasNull())
                      cf = Constants.UNCLASSIFIED;
                  BatchUtil.logit("  Classification for the site " + cf, Constants.DEBUG, 0);
              }
              else
                  BatchUtil.logit("  No miniclassification found, assuming unclassified ", Constants.DEBUG, 0);
              rs.close();
              stmt.close();
        }
        catch(SQLException e)
        {
            // -1 makes the constructor throw.
            cf = -1;
            BatchUtil.logit("  No miniclassification found, assuming unclassified " + e, Constants.DEBUG, 0);
        }
        return cf;
    }

    /**
     * Loads the directory location for images for the selected website.
     */
    public static String readImageLocation(Connection conn, int sitetype, String siteName)
    {
        BatchUtil.logit("Load image location for site " + sitetype, Constants.DEBUG, 0);
        // This empty default is returned when no constant row exists. Only an SQLException gives
        // null.
        String imageLoc = new String();
        try
        {
              PreparedStatement stmt = conn.prepareStatement("SELECT strconst FROM tigris.constants WHERE constant = ? " + "FOR FETCH ONLY");
              stmt.setString(1, "IMAGELOC_" + siteName);

              ResultSet rs = stmt.executeQuery();

              // Read image location from db.
              if(rs.next())
              {
                  imageLoc = rs.getString(1).trim();
                  BatchUtil.logit("  Image Location: " + imageLoc, Constants.DEBUG, 0);
              }
              else
                  BatchUtil.logit("  Image Location not found ", Constants.WARNING, 0);
              rs.close();
              stmt.close();
              return imageLoc;
        }
        catch(SQLException e)
        {
            BatchUtil.logit("  Image Location not found " + e, Constants.WARNING, 0);
            return null;
        }
    }



    /**
     * Stores the new docgen timestamp for the website.
     */
    public int updateDocgenTimestamp(Connection conn, String tStamp)
    {
        BatchUtil.logit("Update docgen timestamp for website: "+sitename, Constants.INFORMATIONAL, 0);
        int rc = 0;

        try
        {
          PreparedStatement stmt = conn.prepareStatement("UPDATE tigris.constants SET strconst = " + tStamp + " "+
                                 "WHERE  constant = ?");
          stmt.setString(1, "TS_DOCGEN_" + sitename);

          // The row count is not checked. If no constant row exists, nothing is updated and rc
          // stays 0.
          stmt.executeUpdate();

          stmt.close();
      }
      catch(SQLException e)
      {
          rc = 1;
          BatchUtil.logit("Update docgen timestamp error for website: "+sitename, Constants.WARNING, 0);
      }
      return rc;
    }
}
