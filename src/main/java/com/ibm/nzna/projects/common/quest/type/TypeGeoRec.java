/*
 * Represents a geography and the country records belonging to it. The list is built lazily, either
 * by filtering the cached TypeList country list or by a join query over a caller's connection.
 * Both getters fill and return the same countryVec field, so the connection variant returns
 * whatever list is already cached. enhanceOutput changes only toString. clone copies the index,
 * description, cached list and flag.
 */
package com.ibm.nzna.projects.common.quest.type;

import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.Text;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class TypeGeoRec extends TypeRec {
    /**
     * Null until a getter builds it; copied shallowly by clone.
     */
    private Vector countryVec = null;
    private boolean enhanceOutput = false;

    public TypeGeoRec(int geoInd, String descript) {
        super(geoInd, descript);
    }

	/* getCountryVec -
	   This function returns a vector of the TypeCountryCodeRec entries
	   of the cached country code type list that belong to this geography.
	*/
    public Vector getCountryVec() {
        // An empty list counts as unbuilt, so a geography with no matching countries rescans the
        // whole type list on every call.
        if (countryVec == null || countryVec.size() == 0) {
            Vector typeCountryVec = TypeList.getInstance().getTypeList(TypeList.TYPE_COUNTRYCODE);
            int i = 0,
                length = 0;
            countryVec = new Vector(10);

            if (typeCountryVec != null) {
                length = typeCountryVec.size();
                for (; i < length; i++) {
                    // Every element must be a TypeCountryCodeRec or the cast fails. A country is
                    // kept when its geoInd equals this index, so geography 3 keeps countries with
                    // geoInd 3.
                    if ( ( (TypeCountryCodeRec) (typeCountryVec.elementAt(i))).getGeoInd() ==
                        this.getInd()) {
                        this.countryVec.addElement(typeCountryVec.elementAt(i));
                    }
                }
            }
        }
        return countryVec;
    }

    public Vector getCountryVec(Connection conn) throws SQLException {
        // Queries only when nothing is cached; an empty list from an earlier call is returned as
        // is.
        if (countryVec == null) {
            Statement stmt = conn.createStatement();
            try {

            // GEOIND is read from GEOCOUNTRY B, so membership comes from the join table. The
            // column order matches the long TypeCountryCodeRec constructor.
            ResultSet rs = stmt.executeQuery(
                "SELECT A.COUNTRYCODEIND," +
                "A.PHONECOUNTRYCODE," +
                "A.DESCRIPT," +
                "A.ZIPMASK," +
                "A.PHONEMASK," +
                "A.ZIPDIGITS," +
                "A.TIMEDIFF," +
                "A.MULTIZONE," +
                "A.USESDST," +
                "A.CURRENCY," +
                "A.CURRENCYMASK," +
                "A.LANG01," +
                "A.LANG02," +
                "A.LANG03," +
                "B.GEOIND," +
                "A.ISOCODE" +
                " FROM TIGRIS.TYPECOUNTRYCODE A, " +
                "TIGRIS.GEOCOUNTRY B WHERE " +
                "B.GEOIND = " +
                getInd() + " AND " +
                "A.COUNTRYCODEIND = " +
                "B.COUNTRYCODEIND"
                );

            countryVec = new Vector(10);
            while (rs.next()) {
                // Columns map one to one onto constructor arguments, with integer columns narrowed
                // to short.
                countryVec.addElement(new TypeCountryCodeRec(rs.getInt(1),
                    rs.getString(2),
                    rs.getString(3).trim(),
                    rs.getString(4),
                    rs.getString(5),
                    (short) rs.getInt(6),
                    rs.getString(7),
                    rs.getString(8),
                    rs.getString(9),
                    rs.getString(10),
                    rs.getString(11),
                    (short) rs.getInt(12),
                    (short) rs.getInt(13),
                    (short) rs.getInt(14),
                    (short) rs.getInt(15),
                    rs.getString(16)));
            }
            rs.close();
            } finally {
                // The statement is closed even when the query or a row conversion throws.
                stmt.close();
            }
        }
        return countryVec;
    }

    public void setEnhanceOutput( boolean enhanceOutput ) {
		this.enhanceOutput = enhanceOutput;
	}
    
    /**
     * With enhanceOutput on, "Europe" becomes "Europe (All Countries)".
     */
    public String toString() {
		
		if( enhanceOutput ) {
			return super.toString() + " (All Countries)";
		} else {
			return super.toString();
		}	
    }
    
	/**
	 * Status 1 rewrites DESCRIPT from getDescript() and stamps CHANGEDTIME. Returns 0, or the SQL
	 * error code after rollback.
	 */
	public int writeToDatabase() {
		int sqlCode = 0;
		SQLMethod sqlMethod = new SQLMethod(1,
		 "TypeGeoRec.writeToDatabase",5);
		try {
			Statement stmt = sqlMethod.createStatement();
			switch (getRecStatus()) {
				case REC_UPDATE: // update
					stmt.executeUpdate("UPDATE TIGRIS.TYPEGEOGRAPHY SET " +
										"CHANGEDTIME = CURRENT TIMESTAMP, " +
										"DESCRIPT = '" + 
										Text.cleanDBString(getDescript()) +"' " +
										"WHERE GEOIND = " + getInd());
					break;
					
				case REC_INSERT: // insert
					break;
					
				case REC_DELETE: // delete
					break;

			}
		} catch (SQLException e) {
			sqlCode = e.getErrorCode();
			sqlMethod.rollBack();
		}
		sqlMethod.close();
		return(sqlCode);
	}

    /**
     * The clone gets its own Vector, but a Vector clone is shallow, so both lists share the same
     * country record objects.
     */
    public Object clone() {
		TypeGeoRec geoRec = new TypeGeoRec(getInd(),getDescript());
		if( countryVec != null ) {
			geoRec.countryVec = (Vector)countryVec.clone(); 
		}
		geoRec.enhanceOutput = enhanceOutput;
		
		return geoRec;	
	}

}
