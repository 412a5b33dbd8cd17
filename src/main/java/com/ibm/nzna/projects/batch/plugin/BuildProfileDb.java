/*
 * Writes navigation data for a profile database as key-value records, each through
 * BuildDb2.writeGdbm to a file chosen at construction. The constructor fixes the connection, the
 * website and the file name, and fills a lookup of target brands from the fixed brand table.
 * saveBrandKeys walks sorted brand sets and maps keyed by BrandKey, BrandFamilyKey, BFMachineKey
 * and BFMModelKey. It writes one JavaScript-array record per family and one description record per
 * model, hands the options brand to saveOptionKeys, and ends with a single BRANDS record.
 * saveBrandDisplay separately writes each brand's display name under its brand name.
 */
package com.ibm.nzna.projects.batch.plugin;

import com.ibm.nzna.projects.batch.BatchInit;
import com.ibm.nzna.projects.batch.CategoryRec;
import com.ibm.nzna.projects.batch.exception.WriteGdbmException;
import com.ibm.nzna.projects.batch.intf.NavgenIntf;
import com.ibm.nzna.projects.batch.utils.BatchUtil;

import java.sql.Connection;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import com.ibm.nzna.projects.batch.Constants;

public class BuildProfileDb
{
  //+ static constants
  // some general constants
  static public final String OPTION_BRAND = "IBM Options";
  //- static constants

  //+ private vars
  private int website = 100;

  /**
   * Connection passed to every writeGdbm call; it stays null when the no-argument constructor is
   * used.
   */
  private Connection conn = null;
  private NavgenIntf navgen = null;

  /**
   * File that every record goes to, set once in the constructor: either the profile gdbm directory
   * from BatchInit plus the profile db file name, or the fallback.
   */
  private String dbFileName = null;

  /**
   * Each row is {brand name as matched against CategoryRec descriptions, display name}. Row order
   * fixes the order of the BRANDS array, and the first column decides which brands saveBrandKeys
   * writes.
   */
  private String [][] brandNameDefs = {    //brand name and display name
       {"IBM Aptiva", "Aptiva PS/1"},
       {"IBM PC", "Business PCs"},
       {"IBM ThinkPad", "Notebooks and PC Companions"},
       {"IBM PC Server", "Servers"},
       {"IBM IntelliStation","IntelliStation"},
       {"IBM Network Station","Network Station thin client"},
       {"IBM NetVista","NetVista"},
       {"IBM NetVista thin client","NetVista thin client"},
       {"Ambra","Ispirati"},
       {"IBM Monitors","Monitors"}
       };
  // hash of brands targeted for profile
  private Hashtable hProfileBrands = new Hashtable();
  //- private vars


  /*** Process data wrapper function ***/
  public void buildProfileBrandsTable()
  { // ie. brands for which profile data is generated
      BatchUtil.logit("Create profile Brands table for website " + website, Constants.INFORMATIONAL, 0);
      for (int i=0;i < brandNameDefs.length; i++){
	  // Keyed by brand name so saveBrandKeys can test membership with a single get; if a brand
	  // name appeared twice, the later display name would win.
	  hProfileBrands.put(new String(brandNameDefs[i][0]), new String(brandNameDefs[i][1]));
      }
  } 

  /*** Process data wrapper function ***/
  /* Create brand set as in brandNameDefs[][] */
  public void saveBrandDisplay() throws WriteGdbmException
  {
    BatchUtil.logit("Save brand display for website " + website, Constants.INFORMATIONAL, 0);

    for (int i=0;i < brandNameDefs.length; i++){
        // One record per table row: the key is the brand name and the value is its display name,
        // so with ten rows there are ten records.
        BuildDb2.writeGdbm(conn, brandNameDefs[i][0], brandNameDefs[i][1], dbFileName);
    }
  }

  /**
   * Builds a JavaScript statement of "name|display" strings in table order; rows {"A","a"} and
   * {"B","b"} give new Array("A|a","B|b");
   */
  private  String getBrandKeysAsArray() {
      String arr = "new Array(";
      for (int i = 0; i < brandNameDefs.length; i++) {
	  arr += "\"" +  brandNameDefs[i][0] + "|" + brandNameDefs[i][1] + "\"";
	  // A comma goes only between elements, so the last element has no trailing comma.
	  if (i < (brandNameDefs.length - 1)) {
		arr += ",";
	  }
      }
      arr += ");";

      return arr;
  }

  private String getSetAsArray(Collection set) {
      // Wraps the BatchUtil.getLists text, called with a double quote before and after each
      // element and commas between, in a new Array(...); statement.
      return "new Array(" + BatchUtil.getLists(set,"\"","\"", ",") + ");";
  }

  /**
   * Builds HTML option lines, one per model in set order. Each value is the model description and
   * each label is the model's toString followed by its description from descriptionsByModel. The
   * cast means models must be a TreeSet.
   */
  private String getOptionSelectionList(BFMachineKey key, Set models, TreeMap descriptionsByModel) {
      // A machine with exactly one model gets that option pre-selected; two or more models leave
      // every option unselected.
      boolean bSingleModel = ((models.size() == 1)? true : false);
      String strLst = "";
      for (Iterator it = ((TreeSet)models).iterator(); it.hasNext(); ) {
          CategoryRec model = (CategoryRec) it.next();
          // The lookup key reuses the machine key's brand, family and machine and adds the model
          // description, matching the four fields BFMModelKey compares on.
          BFMModelKey k = new BFMModelKey(key.brandInd, key.familyInd, key.machine, model.getDescript());
          if (bSingleModel) {
              strLst = strLst +  "<option value=\"" + model.getDescript() + "\" selected>" ;
          } else {
              strLst = strLst +  "<option value=\"" + model.getDescript() + "\">" ;
          }

          // If descriptionsByModel has no entry for this key, string concatenation puts the text
          // null into the label.
          strLst = strLst + model + "&nbsp;&nbsp;&nbsp; " +
                ((String)descriptionsByModel.get(k)) + "</option>\n";
      }
      return strLst;
  }

  /*** Process data wrapper function ***/
  public void saveBrandKeys(
          TreeSet brands,
          TreeMap familiesByBrand,
          TreeMap machinesByFamily,
          TreeMap modelsByMachine,
          TreeMap descriptionsByModel
	  ) throws WriteGdbmException
  {
    BatchUtil.logit("Save brand keys for website " + website, Constants.INFORMATIONAL, 0);
    // Holds one families["brand"] = ... line per target brand, built up over the whole loop and
    // emitted only in the closing BRANDS record.
    String families = "";
    String key = "";
    String value = "";
    for (Iterator itrBrands = brands.iterator();itrBrands.hasNext();) {
        CategoryRec brand = (CategoryRec) itrBrands.next();
	BatchUtil.logit("Saving for brand " + brand.getDescript(), Constants.DEBUG, 0);
        // The options brand is handed to saveOptionKeys before the target-brand filter, so it is
        // written whether or not it appears in brandNameDefs, and it adds nothing to families.
        if (brand.getDescript().compareTo(OPTION_BRAND) == 0) {
	    saveOptionKeys(brand, familiesByBrand, machinesByFamily, modelsByMachine, descriptionsByModel);
	    continue;
	}

	// limit profile db to brands in target brands table
	if (hProfileBrands.get(brand.getDescript()) == null ){
	    continue;
	}

        // TreeMap containsKey and get find entries by comparison, so a freshly built key with the
        // same indices matches the stored key.
        BrandKey brandKey = new BrandKey(brand.getInd());
        if (familiesByBrand.containsKey(brandKey)) {
            Set fml = (Set) familiesByBrand.get(brandKey);
	    families += "families[\"" + brand.getDescript() + "\"] = " + getSetAsArray((Collection) fml) + "\n";
            String machineStr = "";
            for (Iterator itrF = fml.iterator(); itrF.hasNext();) {
                CategoryRec family = (CategoryRec) itrF.next();
                BrandFamilyKey bfKey = new BrandFamilyKey(brand.getInd(), family.getInd());
                if (machinesByFamily.containsKey(bfKey)) {
                    Set machines = (Set) machinesByFamily.get(bfKey);
		    // Rebuilt for each family that has machines: it holds that family's machines array and
		    // declares an empty models array for the lines that follow.
		    machineStr = "var machines = " + getSetAsArray((Collection) machines) + "\n" + "var models = new Array();\n";
                    String modelStr = "";
                    for (Iterator itrM = machines.iterator(); itrM.hasNext(); ) {
                        CategoryRec machine = (CategoryRec)itrM.next();
                        BFMachineKey bfmKey = new BFMachineKey(brand.getInd(),family.getInd(), machine.getDescript());
                        // A machine with no model set adds no models line and no per-model
                        // records.
                        if (modelsByMachine.containsKey(bfmKey)) {
			    Set md = (Set) modelsByMachine.get(bfmKey);
			    modelStr += "models[\"" + machine.getDescript() + "\"] = " + getSetAsArray((Collection) md) + "\n";

			    // write the description of each model under its full key
                            for (Iterator itrMds = md.iterator(); itrMds.hasNext();) {
				CategoryRec model = (CategoryRec) itrMds.next();
				// Per-model key joins brand, family, machine and model with PIPESEP; for example
				// B, F, M1 and X give B|F|M1|X.
				key = brand.getDescript() + NavgenIntf.PIPESEP + family.getDescript() + NavgenIntf.PIPESEP + machine.getDescript() + NavgenIntf.PIPESEP + model.getDescript();
				// When no description is mapped for this model, value is null at the writeGdbm
				// call.
				value = (String)descriptionsByModel.get(new BFMModelKey(brand.getInd(), family.getInd(), machine.getDescript(), model.getDescript()));
				BuildDb2.writeGdbm(conn, key, value, dbFileName);
			    }
                        }
                    }
		    // Family key brand|family. Its value is JavaScript that defines machines and then
		    // fills models[machine] for each machine, and it is written after that family's
		    // per-model records.
		    key = brand.getDescript() + NavgenIntf.PIPESEP + family.getDescript();
		    value = machineStr + modelStr;

		    BuildDb2.writeGdbm(conn, key, value, dbFileName);
                }
            }
        }
    }

    // Written once, after every brand. The brands array comes from brandNameDefs, not from the
    // brands set, and families holds only the target brands handled above.
    key = "BRANDS";
    value = "var brands = " + getBrandKeysAsArray() + "\n" +
            "var families = new Array();\n" + families;

    BuildDb2.writeGdbm(conn, key, value, dbFileName);

  }

    /*** Process data wrapper function ***/
    /* Write "IBM Options" navigation arrays. Two level nav: subcategory, option, option. */
  public void saveOptionKeys(
    CategoryRec brand,
    TreeMap familiesByBrand,
    TreeMap machinesByFamily,
    TreeMap modelsByMachine,
    TreeMap descriptionsByModel
  ) throws WriteGdbmException
  {
    BatchUtil.logit("Save option keys for website " + website, Constants.DEBUG, 0);
        // brand should be the "IBM Options" brand record
    String arrayStr = "";
    String machineStr = "";
    String modelStr = "";
    String key = "";
    String value = "";
    BrandKey brandKey = new BrandKey(brand.getInd());
    // If familiesByBrand has no entry for this brand, get returns null and the iterator call
    // throws NullPointerException before any record is written.
    Set fml = (Set) familiesByBrand.get(brandKey);  // categories
    for (Iterator itrF = fml.iterator(); itrF.hasNext();) {
        CategoryRec family = (CategoryRec) itrF.next();
        BrandFamilyKey bfKey = new BrandFamilyKey(brand.getInd(), family.getInd());
        if (machinesByFamily.containsKey(bfKey)) {
            Set machines = (Set) machinesByFamily.get(bfKey);
            arrayStr += "subcat[\"" + family.getDescript() + "\"] = " + getSetAsArray((Collection) machines) + "\n";
            for (Iterator itrM = machines.iterator(); itrM.hasNext(); ) {
		CategoryRec machine = (CategoryRec)itrM.next();
		BFMachineKey bfmKey = new BFMachineKey(brand.getInd(),family.getInd(), machine.getDescript());
		if (modelsByMachine.containsKey(bfmKey)) {
		    Set md = (Set)modelsByMachine.get(bfmKey);
		    // Machine key family|machine, with no brand prefix as in saveBrandKeys; its value is
		    // the HTML option list for that machine's models.
		    key = family.getDescript() + NavgenIntf.PIPESEP + machine.getDescript();
		    value = getOptionSelectionList(bfmKey, md, descriptionsByModel);
		    BuildDb2.writeGdbm(conn, key, value, dbFileName);

		    // individual models from now on
		    for (Iterator itrMds = md.iterator(); itrMds.hasNext();) {
			CategoryRec model = (CategoryRec) itrMds.next();
			key = family.getDescript() + NavgenIntf.PIPESEP + machine.getDescript() + NavgenIntf.PIPESEP + model.getDescript();
			value = (String)descriptionsByModel.get(new BFMModelKey(brand.getInd(), family.getInd(), machine.getDescript(), model.getDescript()));;
			BuildDb2.writeGdbm(conn, key, value,dbFileName);
		    }
		}
	    }
	}
    }

    // A single OPTIONS record: a categories array built from the brand's family set, then an empty
    // subcat declaration followed by every collected subcat line.
    key = "OPTIONS";
    value = "var categories = " + getSetAsArray((Collection) fml) + "\n" +
            "var subcat = new Array();\n" + arrayStr;;

    BuildDb2.writeGdbm(conn, key, value, dbFileName);

  }

    /**
     * Leaves conn and dbFileName null and hProfileBrands empty, with website at 100, so any write
     * or brand filter relies on those defaults.
     */
    public BuildProfileDb(){
    }

  /*** constructor ***/
  public BuildProfileDb(Connection conn_in, int i_website, NavgenIntf handle) {
    this.website = i_website;
    this.conn = conn_in;
    this.navgen = handle;

    try{
        // Any exception from BatchInit during lookup drops to the fallback file ./profile.db in
        // the working directory.
        dbFileName = BatchInit.getGdbmFile(Constants.ESUPPORT_PROFILE_TYPE) + BatchInit.getProfileDbFileName();
    } catch (Exception e) {
        BatchUtil.logit("Could not find db file name for profile. Use ./db.tmp ", Constants.INFORMATIONAL, 0);
        dbFileName = "./profile.db";
    }
    // Fills hProfileBrands so saveBrandKeys can filter; the no-argument constructor never does
    // this.
    buildProfileBrandsTable();
  }

}
