/*
 * Builds one website's key-value navigation database file. init records the site and connection,
 * inserts a Hot news pseudo doc type into the site's doc-type list, runs the external DbGen
 * command to create the empty file, and for ESUPPORT writes static template keys. Product events
 * then write machine and machine-model keys and, for ESUPPORT, record in prodSet which brand,
 * family, machine and model levels exist; document events write per-document keys and, for
 * INFOTIPS only, file each document's name under level keys in the shared Navgen.prodDocsMap.
 * finishDocs turns each level key that passes the prodSet filter into one page record and writes
 * the root last, and finishProcess uploads the file by FTP and stores the timestamp taken in init.
 * Each key this class writes goes through writeGdbm and the native writeDb, and init must run
 * first because it sets website, conn and dbFileName.
 */
package com.ibm.nzna.projects.batch.plugin;

import com.ibm.nzna.projects.batch.BatchInit;
import com.ibm.nzna.projects.batch.BrandFamily;
import com.ibm.nzna.projects.batch.CategoryRec;
import com.ibm.nzna.projects.batch.Constants;
import com.ibm.nzna.projects.batch.Navgen;
import com.ibm.nzna.projects.batch.ProductDate;
import com.ibm.nzna.projects.batch.WebSite;
import com.ibm.nzna.projects.batch.event.BatchEvent;
import com.ibm.nzna.projects.batch.event.BrandFamilyEvent;
import com.ibm.nzna.projects.batch.event.DocCategoryEvent;
import com.ibm.nzna.projects.batch.event.DocsEvent;
import com.ibm.nzna.projects.batch.event.MkEvent;
import com.ibm.nzna.projects.batch.event.ProdEvent;
import com.ibm.nzna.projects.batch.exception.BatchException;
import com.ibm.nzna.projects.batch.exception.CreateDbCommandException;
import com.ibm.nzna.projects.batch.exception.WriteGdbmException;
import com.ibm.nzna.projects.batch.intf.NavgenIntf;
import com.ibm.nzna.projects.batch.utils.BatchUtil;
import com.ibm.nzna.shared.batch.BatchListener;
import com.ibm.nzna.shared.ftp.FTP.Ftp;
import com.ibm.nzna.shared.util.CDate;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

/**
 * The BatchListener callbacks below have empty bodies, so this class only does work through the
 * NavgenIntf calls: init, brandFamilySet, docCategorySet, processProd, processMk, processDocs,
 * finishProd, finishDocs and finishProcess.
 */
public class BuildDb2 implements BatchListener, NavgenIntf {

    /**
     * Sentinel returned by findDocCatIndex when a name matches no category; being negative, it can
     * never be a real array position.
     */
    public static final int INDEX_NOT_FOUND = -100;
    /**
     * Category slot used in a DocTypeCatKey to hold a type's documents across every category; real
     * categories use their array positions, which start at 0.
     */
    public static final int ALL_CATEGORY = -1;
        /**
         * Doc-type index of the Hot news pseudo type that init inserts into allDocTypes;
         * processDocs and hotNewsKey pair it with ALL_CATEGORY.
         */
        public static final int HOTNEWS_DOCTYPE = -2;
        /**
         * Used as the pseudo type's display name, as the value compared during alphabetical
         * insertion, and in the "docs.Hot news" list key.
         */
        public static final String HOT_NEWS = "Hot news";
        public static final String FAQ = "Frequently asked questions";
        /**
         * Level keys (brand, brand-family, machine, model) that processProd has seen; created
         * empty only when init runs for ESUPPORT and otherwise null, in which case finishDocs
         * writes every level. Being static, it is shared by all instances.
         */
        private static TreeSet prodSet = null;
        /**
         * Holds the same two numbers as the key processDocs adds for hot-news documents, and
         * getDocTypeCat reads each level's hot-news list with it.
         */
        private static DocTypeCatKey hotNewsKey = new DocTypeCatKey(HOTNEWS_DOCTYPE, ALL_CATEGORY);
        /**
         * Filenames of hot-news documents shown on the root page; created only by init for
         * INFOTIPS and read by saveRoot. It is static and shared by all instances.
         */
        private static Vector rootHotnewsVec = null;
        private WebSite website = null;
        private Connection conn = null;
        private BrandFamily brandFamilies = null;
        /**
         * Replaced in init by the Vector that website.getDocTypes() returns, with Hot news
         * inserted; its order fixes the order of doc_types in every level value.
         */
        private Vector allDocTypes = new Vector();
        /**
         * Category names; a name's position in this array is the category index stored in
         * DocTypeCatKey when filing and when reading back.
         */
        private Object[] allDocCategories = null;
        private int prevDocInd = 0;
        /**
         * Machine of the last machine-only key written; only a change from it triggers another
         * write in processProd.
         */
        private String prevMachine = "";
        /**
         * Timestamp taken in init; finishProcess stores it under the site's TS_BUILDDB2 constant.
         */
        private String tmspBefore = null;
        /**
         * Full path of the db file passed to every writeDb call.
         */
        private String dbFileName = null;
        private int docIndCount = 0;
        /**
         * Filenames of documents rejected by classification; non-null for every site but INFOTIPS,
         * and used to drop those names from the doc lists written by buildDocString and saveRoot.
         */
        private TreeSet docLessSet = null;

    public BuildDb2() {
    }

    public void logError (String msga) {
    }
    public void logSevereError (String msga) {
    }

    public void logSevereError (Exception e) {
    }

    public void logProgress (String msga, int i, int j) {
    }

    public void batchStart() {
    }

    public void batchStop() {
    }


    //==================================================================
    // Specific functions used by NavgenIntf
    //==================================================================

    public void stopNavgen( int stopcode) throws BatchException{
        // Only logs the stop; stopcode is not used, and nothing written so far is undone.
        BatchUtil.logit("Navgen stopping for website " + website.getSiteName(),
                        Constants.INFORMATIONAL, 0);
    }

    /**
     * Must be called before any other NavgenIntf method, since the rest read website, conn,
     * allDocTypes and dbFileName. Failure to create the db file aborts here, before any key is
     * written.
     */
    public void init(WebSite site, Connection conn1) throws BatchException {
        Calendar cal;

        website = site;
        conn = conn1;
        allDocTypes = website.getDocTypes();

        // Insert Hot news at the right alphabetical position
        boolean isInserted = false;
        int size = allDocTypes.size();
        // Hot news goes in front of the first type whose name sorts after it by case-sensitive
        // String.compareTo; e.g. types "Drivers" and "Tips" give index 1, since "Hot news" sorts
        // after "Drivers" and before "Tips". The size is taken before the loop, and the break
        // stops the loop from walking the grown vector.
        for (int j=0; j<size; j++){
            if (HOT_NEWS.compareTo(((CategoryRec)allDocTypes.elementAt(j)).toString()) < 0){
                allDocTypes.insertElementAt(new CategoryRec(HOTNEWS_DOCTYPE, HOT_NEWS, 0), j);
                isInserted = true;
                break;
            }
        }

        // No existing type sorts after Hot news, e.g. all names begin with letters after H in
        // lower case, so it is appended at the end.
        if (! isInserted){
            allDocTypes.add(new CategoryRec(HOTNEWS_DOCTYPE, HOT_NEWS, 0));
        }

        // Set up the timestamp taken before the build
        cal = Calendar.getInstance();
        // Taken before any key is written, so the stored value marks when this build started
        // rather than when it ended.
        tmspBefore = BatchUtil.getDb2Timestamp(cal);

        try {
            // Directory for the site type joined to the common file name; any exception only logs
            // a warning and falls back to "./db" instead of aborting the build.
            dbFileName = BatchInit.getGdbmFile(website.getSiteType()) + BatchInit.getGdbmFileName();
        }
        catch (Exception e){
            BatchUtil.logit("Could not find db file name for websie " + website.getSiteName(),
                            Constants.WARNING, 0);
            dbFileName = "./db";
        }

        // Each init call creates one of the two collections: INFOTIPS gets the root hot-news list,
        // every other site gets the set of rejected documents.
        if (website.getSiteName().compareToIgnoreCase("INFOTIPS") != 0) {
            docLessSet = new TreeSet();
        }else {
            rootHotnewsVec = new Vector();// used for infotips only
        }

        // DbGen creates the site's empty db file that the keys are written into
        try {
            // A false return or an IOException from DbGen becomes a CreateDbCommandException, so
            // nothing is written into a file that was not created.
            if (!createDbFile(website.getSiteName()))
                throw new CreateDbCommandException("DbGen failed for website " + website.getSiteName(), Constants.ERROR);
        } catch (IOException e) {
            throw new CreateDbCommandException("Error in executing DbGen: " + e, Constants.ERROR);
        }

        // Save the static keys on ESUPPORT
        if (website.getSiteName().compareToIgnoreCase("ESUPPORT") == 0){
            BatchUtil.logit("Saving static key-val for website " +
                            website.getSiteName(), Constants.INFORMATIONAL, 0);
            defineStaticPages(conn);
            prodSet = new TreeSet();
        }
    }

    public void brandFamilySet(BatchEvent be) throws BatchException {
        // Must arrive before finishDocs and the INFOTIPS part of processDocs, which both read
        // brandFamilies.
        brandFamilies = ((BrandFamilyEvent)be).getBrandFamilies();
    }

    public  void docCategorySet(DocCategoryEvent dce) throws BatchException {
            // Copies the categories into an array once; this order defines the category indexes
            // used by findDocCatIndex and getDocTypeCat, so it must not change between filing
            // documents and building values.
            allDocCategories = dce.getDocCategory().toArray();
        if (Constants.debug){
        }
    }

    public void processMk(MkEvent me) throws BatchException {
        // Writes the key and value exactly as given; an event missing either one is skipped
        // without a log entry.
        if (me.mkKey != null && me.mkVal != null) {
            writeGdbm(conn, me.mkKey, me.mkVal, dbFileName);
        }
    }

    /**
     * Call after all documents are processed: it reads the levels and document lists that
     * processDocs built in Navgen.prodDocsMap and writes one value per level.
     */
    public void finishDocs() throws BatchException, IOException, SQLException  {
        BatchUtil.logit("Finished adding docs and start saving prod-docs for " +
                        website.getSiteName(), Constants.INFORMATIONAL, 0);

        Object nextKey;
        Iterator iter = Navgen.prodDocsMap.keySet().iterator();
        while (iter.hasNext()) {
            nextKey = iter.next();

            // Outside INFOTIPS, skip keys that have no product
            if (website.getSiteName().compareTo("INFOTIPS") != 0 &&
                prodSet != null && ! prodSet.contains(nextKey)){
                continue;
            }

            // The checks run from model down to brand and the first match decides which save
            // method writes the key.
            if (nextKey instanceof BFMModelKey) {
                BatchUtil.logit("Saving model key for " + website.getSiteName(),
                                Constants.DEBUG, 0);
                saveModel(conn, (BFMModelKey) nextKey);
            }else if (nextKey instanceof BFMachineKey) {
                BatchUtil.logit("Saving machine key for " + website.getSiteName(),
                                Constants.DEBUG, 0);
                saveMachine(conn, (BFMachineKey) nextKey);
            }else if (nextKey instanceof BrandFamilyKey) {
                BatchUtil.logit("Saving family key for " + website.getSiteName(),
                                Constants.DEBUG, 0);
                saveFamily(conn, (BrandFamilyKey) nextKey);
            }else if (nextKey instanceof BrandKey) {
                BatchUtil.logit("Saving brand key for " + website.getSiteName(),
                                Constants.DEBUG, 0);
                saveBrand(conn, (BrandKey) nextKey);
            }else {
                // we should never reach here
           BatchUtil.logit("The prodDocsMap key "
                           + nextKey.toString()
                           + " is not a bfmm type key. No action taken",
                           Constants.WARNING, 0);
            }
        }

        // Save the root key for the web site last
        BatchUtil.logit("Saving root key for " + website.getSiteName(),
                        Constants.DEBUG, 0);
        // The root is written after every level, and its children come from the brand set of
        // brandFamilies.
        saveRoot(conn, brandFamilies.getBrandSet());
    }

    /**
     * Linear scan with case-sensitive equality; the first matching position wins, and
     * INDEX_NOT_FOUND is returned when nothing matches. allDocCategories must already be set by
     * docCategorySet.
     */
    private int findDocCatIndex(String catName) {
        int i = 0;
        for (i=0; i<allDocCategories.length; i++){
            if (catName.compareTo((String)allDocCategories[i]) == 0) {
                return i;
            }
        }

        return INDEX_NOT_FOUND;
    }

    /**
     * Writes three per-document keys for every site, then for INFOTIPS files the document's name
     * under each brand, family, machine and model level its classification touches, for each
     * type/category key.
     */
    public void processDocs(DocsEvent de) throws BatchException, SQLException {
        int count = 0;
        int docind;
        int docTypeInd;
        int docCatInd = INDEX_NOT_FOUND;

        // Skip documents classified below the site's minimum
        if(de.getDocClassind() < website.getMiniClassification())
        {
            BatchUtil.logit("Docind " + de.getDocind() + " classified for " +
                            website.getSiteName() + ". Not added",
                            Constants.INFORMATIONAL, 0);
            if (docLessSet != null) docLessSet.add(de.getFilename());
            return;
        }
        BatchUtil.logit("Saving doc-3 key for " + website.getSiteName(),
                        Constants.DEBUG, 0);
        // The three document keys are written in this order: filename plus .html with title and
        // flags, the bare filename, and the filename with hyphens removed.
        saveFileName(conn, de);

        BatchUtil.logit("Saving doc-4 key for " + website.getSiteName(),
                        Constants.DEBUG, 0);
        saveDocID(conn, de);

        BatchUtil.logit("Saving doc-5 key for " + website.getSiteName(),
                        Constants.DEBUG, 0);
        saveDocID2(conn, de);

        // Only INFOTIPS goes on to add the doc to the level keys
        if (website.getSiteName().compareToIgnoreCase("INFOTIPS") != 0) return;

        docind = de.getDocind();
        docTypeInd = de.getDocumentType();
        docIndCount = docind;

        Vector typevec = de.typevec;
        // The first doccategory entry whose description matches a known category sets the index;
        // e.g. entries "Unknown" then "Setup", with "Setup" at array position 2, give docCatInd 2.
        for (int i = 0; i < typevec.size(); i++) {
            CategoryRec cr = (CategoryRec) typevec.elementAt(i);

            // find the document category
            //
            if (cr.getCategoryLevel().compareToIgnoreCase("doccategory") == 0) {
                docCatInd = findDocCatIndex(cr.getDescript());
                if (docCatInd != INDEX_NOT_FOUND) break;
            }
        }

        String categoryLevel;
        int ind;
        CategoryRec brecord;

        BatchUtil.logit("Adding docind " + docind, Constants.INFORMATIONAL, 0);

        BatchUtil.logit("Obtained docCatInd " + docCatInd + " and docTypeInd "
                        + de.getDocumentType() + " for docind " + docind,
                        Constants.DEBUG, 0);

        // Both checks only log; the document is still filed under a key carrying -100 as category
        // or 0 as type.
        if (docCatInd == INDEX_NOT_FOUND) {
            BatchUtil.logit("Document catInd not found for docind " + docind, Constants.ERROR, 0);
        }

        else if (docTypeInd == 0) {
            BatchUtil.logit("Document typeInd not found for docind " + docind, Constants.ERROR, 0);
        }

        // Add the doc for all family and machine-based object
        BatchUtil.logit("    ", Constants.DEBUG, 0);
        BatchUtil.logit("Starting adding doc to all levels: docind " + docind + " . Size of typevec " + typevec.size(),
                Constants.DEBUG, 0);

        // Each document goes under its exact type and category, under the type's all-category
        // slot, and for hot news also under the hot-news key, at every level below.
        DocTypeCatKey key = new DocTypeCatKey(docTypeInd, docCatInd);
        DocTypeCatKey allKey = new DocTypeCatKey(docTypeInd, ALL_CATEGORY);
        Vector keys = new Vector();
        keys.add(key);
        keys.add(allKey);

        // Save to root and hotnews list if applicable
        // for infotips only
        if (de.getHotNews()){
            // rootHotnewsVec exists here because this code is reached only for INFOTIPS, the one
            // site for which init creates it.
            keys.add(new DocTypeCatKey(HOTNEWS_DOCTYPE, ALL_CATEGORY));
            rootHotnewsVec.add(de.getFilename());
        }

        String docId = de.getFilename();
        int size = typevec.size();
        for (int i=0; i<size; i++){
            CategoryRec rec = (CategoryRec)typevec.elementAt(i);
            categoryLevel = rec.getCategoryLevel();
            ind = rec.getInd();

            // A family entry's ind is a family index; its brand comes from brandFamilies, and the
            // document goes to the family, the brand, and every machine and model under the
            // family.
            if (categoryLevel.compareTo("family") == 0) {
                BatchUtil.logit("Adding family for docind " + docind, Constants.DEBUG, 0);
                brecord = brandFamilies.getBrandRec(ind); // find the brand for the family
                if (brecord != null) {
                    int bInd = brecord.getInd();
                    count += addLevelDoc(keys, new BrandFamilyKey(bInd, ind), de);
                    count += addLevelDoc(keys, new BrandKey(bInd), de);
                    count += addFamilyChildDoc(keys, bInd, ind, de);
                }else {
                    BatchUtil.logit("Brand not found for family " + ind +
                                    " while process doc " + docId,
                                    Constants.WARNING, 0);
                }
            }else if (categoryLevel.compareTo("machine") == 0 ||
                     categoryLevel.compareTo("subcategory") == 0) {
                BatchUtil.logit("Adding machine/family type for docind " + docind, Constants.DEBUG, 0);
                BrandFamilyKey bfKey = (BrandFamilyKey)Navgen.machineParentMap.get(new Integer(ind));
                if (bfKey != null) {
                    count += addLevelDoc(keys, new BFMachineKey(bfKey.brandInd, bfKey.familyInd, rec.getDescript()), de);
                    count += addLevelDoc(keys, bfKey, de);
                    count += addLevelDoc(keys, new BrandKey(bfKey.brandInd), de);
                    count += addMachineChildDoc(keys, bfKey.brandInd, bfKey.familyInd, rec.getDescript(), de);
                }else {
                    BatchUtil.logit("Brand, family not found for machine "
                                    + rec.getDescript() + " (" +
                                    ind + ") " +
                                    " while process doc " + docId,
                                    Constants.WARNING, 0);
                }
            }else if (categoryLevel.compareTo("model") == 0 ||
                     categoryLevel.compareTo("partnum") == 0) {
                BatchUtil.logit("Adding model/partnum for docind " + docind, Constants.DEBUG, 0);
                BFMachineKey bfmKey = (BFMachineKey)Navgen.modelParentMap.get(new Integer(ind));
                if (bfmKey != null) {
                    count += addLevelDoc(keys, new BFMModelKey(bfmKey.brandInd,
                                                               bfmKey.familyInd,
                                                               bfmKey.machine,
                                                               rec.getDescript()), de);
                    count += addLevelDoc(keys, bfmKey, de);
                    count += addLevelDoc(keys,
                        new BrandFamilyKey(bfmKey.brandInd, bfmKey.familyInd),
                                         de);
                    count += addLevelDoc(keys,
                           new BrandKey(bfmKey.brandInd), de);
                }else {
                    BatchUtil.logit("Brand, family, machine not found for model "
                                    + rec.getDescript() + " (" + ind + ") " +
                                    "while process doc " + docId,
                                    Constants.WARNING, 0);
                }
            }
        }
    }

    /**
     * Adds the filename to each type/category list of one level and returns how many keys were
     * handled: keys.size() when the level exists, else 0. It never creates a level entry, so only
     * levels already present in prodDocsMap can receive documents.
     */
    private int addLevelDoc(Vector keys, Object levelKey, DocsEvent de) throws BatchException{
        int count = 0;
        int i = 0;

        // Any level key whose string form contains "-All" gets no documents.
        if (levelKey.toString().indexOf("-All") != -1) {
            BatchUtil.logit("  The docId " +
                            de.getFilename() +  " not added because it has a level of All "
                            + levelKey.toString(), Constants.DEBUG, 0);

            return count;
        }


        // For a level, prodDocsMap holds a Hashtable from DocTypeCatKey to a Vector of filenames.
        Hashtable docsByKeyhash = (Hashtable)Navgen.prodDocsMap.get(levelKey);

        if (docsByKeyhash != null) {
            for (i=0; i<keys.size(); i++){
                count++;
                DocTypeCatKey key = (DocTypeCatKey)keys.elementAt(i);

                Vector currentDocs = (Vector)docsByKeyhash.get(key);
                // The first document for a key starts a new list; later ones are appended only
                // when not already present, so each filename appears once per list even when
                // several typevec entries reach the same level.
                if (currentDocs == null) {
                    Vector docs = new Vector();
                    docs.add(de.getFilename());
                    docsByKeyhash.put(key, docs);
                    docs = null;
                }else if (currentDocs.contains(de.getFilename()) == false) {
                    currentDocs.add(de.getFilename());
                }

                currentDocs = null;
            }
        }else {
            BatchUtil.logit("Document " + de.getFilename() +
                            " associated to the level " +
                            levelKey.toString() +
                            " having no corresponding product. Not added.",
                            Constants.WARNING, 0);
        }

        levelKey = null;
        docsByKeyhash = null;
        return count;
    }

    /**
     * Files the document under every machine that Navgen.familyChildMap lists for the family, and
     * under each model of those machines; a family with no entry only logs a warning.
     */
    private int addFamilyChildDoc(Vector keys, int bInd, int fInd, DocsEvent de) throws BatchException {
        int count = 0;

        BrandFamilyKey bfKey = new BrandFamilyKey(bInd, fInd);
        TreeSet machineSet = (TreeSet)Navgen.familyChildMap.get(bfKey);
        if (machineSet != null) {
            for (Iterator iter = machineSet.iterator(); iter.hasNext();) {
                Object nextKey = iter.next();

                // Entries of the child set are CategoryRec machines; the machine key uses the
                // description, and the model lookup uses the record's string form.
                CategoryRec rec = (CategoryRec)nextKey;
                BFMachineKey bfmKey = new BFMachineKey(bInd, fInd, rec.getDescript());
                count += addLevelDoc(keys, bfmKey, de);
                count += addMachineChildDoc(keys, bInd, fInd, rec.toString(), de);
            }
        }else {
            BatchUtil.logit("No child found in familyChildMap for bfKey " + bfKey.toString(), Constants.WARNING,0);
        }

        machineSet = null;
        bfKey = null;
        return count;
    }

    /**
     * Files the document under each model that Navgen.machineChildMap lists for the brand, family
     * and machine; with no entry it only logs a warning and returns 0.
     */
    private int addMachineChildDoc(Vector keys, int bInd, int fInd, String machine, DocsEvent de) throws BatchException {
        int count = 0;

        BFMachineKey bfmKey = new BFMachineKey(bInd, fInd, machine);
        TreeSet modelSet = (TreeSet)Navgen.machineChildMap.get(bfmKey);
        if (modelSet != null) {
            for (Iterator iter = modelSet.iterator(); iter.hasNext();) {
                Object nextKey = iter.next();

                CategoryRec rec = (CategoryRec)nextKey;
                count += addLevelDoc(keys, new BFMModelKey(bInd, fInd, machine, rec.getDescript()), de);
            }

            modelSet = null;
        }else {
            BatchUtil.logit("No child found in machineChildMap for bfmKey " + bfmKey.toString(), Constants.WARNING,0);
        }

        bfmKey = null;
        modelSet = null;
        return count;
    }

    /**
     * For ESUPPORT (exact case) it writes the profile keys through BuildProfileDb from the product
     * maps Navgen built, brand display first, then the brand tree keys.
     */
    public void finishProd() throws BatchException {
        BatchUtil.logit("Finishing process prod ", Constants.INFORMATIONAL, 0);

        // Save the profile keys for ESUPPORT only
        if (website.getSiteName().compareTo("ESUPPORT") == 0) {
            BatchUtil.logit("Start saving profile key-val ", Constants.INFORMATIONAL, 0);

            BuildProfileDb db = new BuildProfileDb(conn, Constants.ESUPPORT_PROFILE_TYPE, this);
            db.saveBrandDisplay();
            db.saveBrandKeys(Navgen.brandSet, Navgen.brandChildMap, Navgen.familyChildMap,
                                            Navgen.machineChildMap, Navgen.productMap);
        }
    }

    /**
     * INFOTIPS products always pass. Otherwise the first date record of type 2 with a real
     * announce date that is no later than tomorrow makes the product valid; a null date list or no
     * such record logs a warning and returns false.
     */
    public boolean isValid(WebSite site, ProdEvent pe) {
        // Check if the product is valid
        // INFOTIPS does not need this validation
        if (site.getSiteName().compareToIgnoreCase("INFOTIPS") == 0) return true;

        if (pe.datesvec != null) {
            // The product is valid when its announce date
            // is no later than tomorrow
            for (int i = 0; i < pe.datesvec.size(); i++) {
                // check for the announce date
                ProductDate pd = (ProductDate) pe.datesvec.elementAt(i);
                if (pd.typedateind == 2) {
                    BatchUtil.logit("actual anno=" + pd.actual_announce, Constants.DEBUG, 0);
                    // A record whose announce value is the text NULL, in any case, carries no date
                    // and is passed over.
                    if (pd.actual_announce.compareToIgnoreCase("NULL") != 0) {
                        CDate easyDate = new CDate();
                        if (CDate.compareDate(CDate.addDaysToDate(easyDate.getDate(CDate.DATE_DBDATE), 1, CDate.DATE_DBDATE), pd.actual_announce, CDate.DATE_DBDATE) >= 0) {
                            return true;
                        }
                    }
                }
            }
        }

        BatchUtil.logit("Can not find information to valid Product " + pe.getProductInd() + " for " + site.getSiteName()+ ". Not published", Constants.WARNING, 0);
        return false;
    }

    public void processProd(ProdEvent pe) throws BatchException {
        BatchUtil.logit("Processing product " + pe.getProductInd() + " for " + website.getSiteName(), Constants.INFORMATIONAL, 0);

        // Put all valid components into prodSet
        // for ESUPPORT
        if (prodSet != null &&
            website.getSiteName().compareTo("ESUPPORT") == 0){
            prodSet.add(new BrandKey(pe.brandInd));
            prodSet.add(new BrandFamilyKey(pe.brandInd, pe.familyInd));
            prodSet.add(new BFMachineKey(pe.brandInd, pe.familyInd, pe.machine));
            prodSet.add(new BFMModelKey(pe.brandInd, pe.familyInd,
                                        pe.machine, pe.model));
        }

        // No machine/model keys are written for IBM Options
        boolean isIbmOptions = false;
        // Brands whose name contains the fixed options marker get neither the machine-model key
        // nor the machine key.
        if (pe.brand.indexOf("IBM Options") != -1) isIbmOptions = true;

        // Writes a machine-model key unless either part is "All"; e.g. machine "1234" and model
        // "5AB" give key "1234-5AB", whose value points to brand|family|machine|model and names
        // the family.
        if (!"All".equals(pe.machine) &&
            !"All".equals(pe.model) && ! isIbmOptions){

            String key = pe.machine + '-' + pe.model;

            String value = "realpage" + "\\0" +
                    pe.brand + '|' + pe.family + '|' + pe.machine + '|' + pe.model + "\\0" +
                    "family" + "\\0" + pe.family + "\\0";

            writeGdbm(conn, key, value, dbFileName);
            key = null;
            value = null;
        }

        // Writes the machine-only key when the machine differs from the previous product's; e.g.
        // machines M1, M1, M2, M1 write M1, M2 and M1 again.
        if (!"All".equals(pe.machine) && ! isIbmOptions &&
           (prevMachine.length() == 0 ||
           prevMachine.compareTo(pe.machine) != 0)){
            String key = pe.machine;
            String value = "realpage" + "\\0" +
                    pe.brand  + '|' + pe.family + '|' +
                    pe.machine + "\\0";

            writeGdbm(conn, key, value, dbFileName);
            prevMachine = pe.machine;
            key = null;
            value = null;
        }
    }

    /**
     * Fills docTypes with the type names that have documents, in allDocTypes order; fills listMap
     * with "docs.<type>" mapped to "All" plus the categories holding documents; and fills docMap
     * with "docs.<type>.<cat>" and "docs.<type>.All" lists. It returns how many type/category
     * pairs had documents; hot news is never counted.
     */
    private int getDocTypeCat(Hashtable docsByKeyhash, Vector docTypes, TreeMap listMap, TreeMap docMap, Object levelKey){
        int count = 0;

        BatchUtil.logit("GetDocTypeCat(): level key is " + ((BrandKey)levelKey).toString(),
                        Constants.DEBUG, 0);
        BrandKey tmpKey = new BrandKey(((BrandKey)levelKey).brandInd);
        Vector docVector = null;
        Vector hotNewsDocVec = null;
        for (short indType = 0; indType < allDocTypes.size(); indType++) {
            CategoryRec catRec = (CategoryRec)allDocTypes.elementAt(indType);
            String typeName = catRec.toString();
            boolean isValidType = false;
            Vector catVector = null;

            // Skip HotNews as it is a special type
            if (typeName.compareTo(HOT_NEWS) != 0){
                catVector = new Vector();
                for (short indCat = 0; indCat < allDocCategories.length; indCat++) {
                    String catName = (String)allDocCategories[indCat];

                    // indCat is the position in allDocCategories, the same index findDocCatIndex
                    // returned when the document was filed; e.g. type 5 with documents only under
                    // category 1 "Usage" yields ["All", "Usage"] and a count of 1.
                    DocTypeCatKey typeCatKey = new DocTypeCatKey(catRec.getInd(), indCat);
                    docVector = (Vector)docsByKeyhash.get(typeCatKey);

                    if (docVector != null) {
                        isValidType = true;
                        catVector.add(catName);
                        docMap.put(new String ("docs." + typeName + "." + catName), docVector);
                        count++;
                    }

                    catName = null;
                    typeCatKey = null;
                }

                if (isValidType) docTypes.add(typeName);

                // "All" is prepended only for types with at least one category list, and its
                // document list comes from the type's all-category slot.
                if (catVector.size() > 0) {
                    catVector.add(0, "All");
                    docVector = (Vector)docsByKeyhash.get(new DocTypeCatKey(catRec.getInd(), ALL_CATEGORY));
                    if (docVector != null){
                        docMap.put(new String ("docs." + typeName + ".All"), docVector);
                    }
                    listMap.put(new String ("docs." + typeName), catVector);
                }

                typeName = null;
                catVector = null;
            }else { // Hot news
                // Hot news takes its alphabetical place in docTypes, but its list is stored under
                // "docs.Hot news" after the loop, since it holds filenames rather than categories.
                hotNewsDocVec = (Vector)docsByKeyhash.get(hotNewsKey);
                if (hotNewsDocVec != null) docTypes.add(typeName);
            }

            catVector = null;
            typeName = null;
        }

        // Hot news has a special structure
        if (hotNewsDocVec != null) listMap.put(new String ("docs." + HOT_NEWS), hotNewsDocVec);

        docVector = null;

        return count;
    }

    /**
     * Returns the document part of a level value, or "" when getDocTypeCat counts no type/category
     * pair; since hot news is not counted, a level with only hot-news documents also gets "".
     */
    private String buildDocString(TreeMap prodDocs, Object levelKey) {
        String docKey;
        Vector docLevelValVec = null;

        // Names of the doc types that have docs at this level
        Vector docsPerTypeVec = new Vector();

        // Category list per doc type, plus the hot news docs
        TreeMap docsPerTypeMap = new TreeMap();

        // Docs per docTypeName.catName
        TreeMap docsPerTypeCatMap = new TreeMap();

        // Get doc hash by macrokey
        Hashtable docsByKeyhash = (Hashtable)prodDocs.get(levelKey);
        String dsVal = "";
        if (getDocTypeCat(docsByKeyhash, docsPerTypeVec, docsPerTypeMap, docsPerTypeCatMap, levelKey) != 0) {

            // TreeMap keys come back in sorted string order, so the category lists, with the
            // hot-news list among them, are written sorted by key.
            Iterator iter = docsPerTypeMap.keySet().iterator();
            while (iter.hasNext()){
                docKey = (String) iter.next();
                docLevelValVec = (Vector)docsPerTypeMap.get(docKey);

                // Hot news holds documents rather than categories
                if (docKey.compareTo("docs." + HOT_NEWS) == 0) {
                    if (docLessSet != null)
                        dsVal += docKey + "\\0" + BatchUtil.getValidLists(docLevelValVec, docLessSet, "{", ".html}", " ") + "\\0";
                    else
                        dsVal += docKey + "\\0" + BatchUtil.getLists(docLevelValVec, "{", ".html}", " ") + "\\0";
                }else {
                    dsVal += docKey + "\\0" + BatchUtil.getLists(docLevelValVec, "{", "}", " ") + "\\0";
                }
            }

            // Add the doclistval to the database string
            iter = docsPerTypeCatMap.keySet().iterator();
            while (iter.hasNext()){
                docKey = (String) iter.next();
                docLevelValVec = (Vector)docsPerTypeCatMap.get(docKey);
                if (docLessSet != null)
                    dsVal += docKey + "\\0" + BatchUtil.getValidLists(docLevelValVec, docLessSet, "{", ".html}", " ") + "\\0";
                else
                    dsVal += docKey + "\\0" + BatchUtil.getLists(docLevelValVec, "{", ".html}", " ") + "\\0";
            }

            // Add the doclistkey and doclistval to the database string
            dsVal += "doc_types" + "\\0" + BatchUtil.getLists(docsPerTypeVec, "{", "}", " ") + "\\0";

        }else {
            BatchUtil.logit("No docs found for the levelKey " + levelKey.toString(),Constants.DEBUG, 0);
        }


        docKey = null;
        docLevelValVec = null;
        docsPerTypeVec = null;
        docsPerTypeMap = null;
        docsPerTypeCatMap = null;
        return dsVal;
    }

    // Use Type8 key
    public void saveBrand(Connection conn, BrandKey pk) throws WriteGdbmException {
        CategoryRec brand = brandFamilies.getBrand(pk.brandInd);
        TreeSet familiesSet = brandFamilies.getBrandFamilySet(pk.brandInd);
        if (brand != null) {
            String titleValue = brand.toString();
            // look strips the fixed prefix, turns spaces into hyphens and lowercases; e.g. "Home
            // Servers" gives "home-servers".
            String look = (BatchUtil.substitute(
                BatchUtil.substitute(titleValue, "IBM ", ""),
                " ",
                "-"))
               .toLowerCase();
            String listKeys = titleValue;

            String dsKeyVal = "title" + "\\0" + titleValue +
                       "\\0" + "template" + "\\0" + "techinfo" + "\\0" +
                       "look" + "\\0" + look + "\\0" +
                                   "brand" + "\\0" +
                       titleValue + "\\0" +
                                   "mktg_suffix" + "\\0" +
                       techtipsHack(titleValue) + "\\0";

            // condition for the children key
            if (familiesSet != null) {
                String childPrompt = "family";
                String children = BatchUtil.getLists(familiesSet, "{", "}", " ");
                dsKeyVal += "child_prompt" + "\\0" + childPrompt + "\\0" +
                          "children" + "\\0" + children + "\\0";
            }else {
                BatchUtil.logit("No family found for brand " + titleValue, Constants.WARNING, 0);
            }

            writeGdbm(conn, listKeys,
                      dsKeyVal + buildDocString(Navgen.prodDocsMap, pk),
                      dbFileName);
        }else {
            BatchUtil.logit(" No gdbm data written for Type8 key: no brand found for BrandKey " + pk.brandInd, Constants.WARNING,0);
        }
    }

    // Use Type9 key
    // key := "brand|family"
    public void saveFamily(Connection conn, BrandFamilyKey pk) throws
        WriteGdbmException {
        CategoryRec brand = brandFamilies.getBrand(pk.brandInd);
        CategoryRec family = brandFamilies.getBrandFamily(pk.brandInd, pk.familyInd);

        if (brand != null) {
            String titleValue = brand.toString();
            String subTitleValue = family.toString();
            String look = (BatchUtil.substitute(
                BatchUtil.substitute(titleValue, "IBM ", ""),
                " ",
                "-"))
               .toLowerCase();
            String listKeys = titleValue + '|' + subTitleValue;

            String dsKeyVal = "title" + "\\0" + titleValue + "\\0" +
                                    "subtitle" + "\\0" + subTitleValue + "\\0" +
                                    "template" + "\\0" + "techinfo" + "\\0" +
                                    "look" + "\\0" + look + "\\0" +
                                    "brand" + "\\0" +
                                    titleValue + "\\0" + "mktg_suffix" + "\\0" +
                                    techtipsHack(titleValue) + "\\0";


            TreeSet treemapTmp = (TreeSet) Navgen.familyChildMap.get(pk);
            if (treemapTmp != null) {
                String childPrompt = "machine type";
                String children = BatchUtil.getLists(treemapTmp, "{", "}",
                    " ");

                dsKeyVal += "child_prompt" + "\\0" + childPrompt + "\\0" +
                    "children" + "\\0" + children + "\\0";

            }else {
                BatchUtil.logit("No machine child found for brand-family: " +
                                titleValue + "-" + subTitleValue,
                                Constants.WARNING, 0);
            }

            writeGdbm(conn, listKeys,
                      dsKeyVal + buildDocString(Navgen.prodDocsMap, pk),
                      dbFileName);
        }else {
            BatchUtil.logit(" No gdbm data written for Type9 key: no brand found for BrandKey " + pk.brandInd, Constants.WARNING,0);
        }
    }

    // Use Type10 key
    // key := brand|family|machine
    public void saveMachine(Connection conn, BFMachineKey pk) throws
        WriteGdbmException {
        CategoryRec brand = brandFamilies.getBrand(pk.brandInd);
        CategoryRec family = brandFamilies.getBrandFamily(pk.brandInd, pk.familyInd);
        String machine = pk.machine;

        if (brand != null) {
            String titleValue = brand.toString();
            String subTitleValue = family.toString();
            String look = (BatchUtil.substitute(
                BatchUtil.substitute(titleValue, "IBM ", ""),
                " ",
                "-"))
               .toLowerCase();

            String listKeys = titleValue + '|' + subTitleValue + '|' + machine;

            String dsVal = "title" + "\\0" + subTitleValue + "\\0" +
                                    "subtitle" + "\\0" + machine + "\\0" +
                                    "template" + "\\0" + "techinfo" + "\\0" +
                                    "look" + "\\0" + look + "\\0" +
                                    "brand" + "\\0" + titleValue + "\\0" +
                                    "mktg_suffix" + "\\0" + //NOTE: use brand name for mktg suffix
                                    techtipsHack(titleValue) + "\\0";


            TreeSet treemapTmp = (TreeSet) Navgen.machineChildMap.get(pk);
            if (treemapTmp != null) {
                String childPrompt = "model";
                String children = BatchUtil.getLists(treemapTmp, "{", "}",
                                                       " ");
                dsVal += "child_prompt" + "\\0" + childPrompt + "\\0" +
                    "children" + "\\0" + children + "\\0";
            }else {
                BatchUtil.logit("No model found for brand|family|machine: " +
                                titleValue + "|" + subTitleValue + "|" + machine,
                                Constants.WARNING, 0);
            }
            writeGdbm(conn, listKeys,
                      dsVal + buildDocString(Navgen.prodDocsMap, pk),
                      dbFileName);
        }else {
            BatchUtil.logit(" No gdbm data written for Type10 key: no brand found for BrandKey " + pk.brandInd, Constants.WARNING,0);
        }
    }

    // Use Type7 key
    // key := "brand|family|machine|model"
    public void saveModel(Connection conn, BFMModelKey pk) throws
        WriteGdbmException {
        CategoryRec brand = brandFamilies.getBrand(pk.brandInd);
        CategoryRec family = brandFamilies.getBrandFamily(pk.brandInd, pk.familyInd);
        String machine = pk.machine;
        String model = pk.model;

        if (brand != null) {
            String titleValue = family.toString();
            String subTitleValue = (String)Navgen.productMap.get(pk);
            String mmType = machine + "-" + model;
            String look = (BatchUtil.substitute(
                BatchUtil.substitute(brand.toString(), "IBM ", ""),
                " ",
                "-"))
               .toLowerCase();

            String listKeys = brand.toString() + '|' + family.toString() + '|' +
                    machine + '|' + model;

            String dsVal =
                "title" + "\\0" + titleValue + "\\0" +
                                "subtitle" + "\\0" + subTitleValue + "\\0" +
                                "mtmdl" + "\\0" + mmType + "\\0" +
                                "template" + "\\0" + "techinfo" + "\\0" +
                                "look" + "\\0" + look + "\\0" +
                                "brand" + "\\0" +
                                brand.toString() + "\\0" + "mktg_suffix" + "\\0" +
                                techtipsHack(brand.toString()) + "\\0";


            writeGdbm(conn, listKeys,
                      dsVal + buildDocString(Navgen.prodDocsMap, pk),
                      dbFileName);
        }else {
            BatchUtil.logit(" No gdbm data written for Type7 key: no brand found for BrandKey " + pk.brandInd, Constants.WARNING,0);
        }
    }

    // Use Type0 key
    // key := "root"
    public void saveRoot(Connection conn, TreeSet brandSet) throws
        WriteGdbmException {
        String children = BatchUtil.getLists(brandSet, "{", "}", " ");
        String listKeys = "root";

        String dsVal = "title" + "\\0" + "Welcome" + "\\0" +
                                "template" + "\\0" + "welcome" + "\\0" +
                                "child_prompt" + "\\0" + "brand" + "\\0" +
                                "look" + "\\0" + "welcome" + "\\0" +
                                "children" + "\\0" + children + "\\0";

        // The root's hot-news list is added only outside ESUPPORT and only when rootHotnewsVec
        // holds entries, which needs an INFOTIPS init.
        if (website.getSiteName().compareTo("ESUPPORT") != 0 && rootHotnewsVec != null && rootHotnewsVec.size()>0){
            if (docLessSet != null)
                dsVal += "doc_types" + "\\0" + "{" + HOT_NEWS + "}" + "\\0" + "docs." + HOT_NEWS + "\\0" + BatchUtil.getValidLists(rootHotnewsVec, docLessSet, "{", ".html}", " ") + "\\0";
            else
                dsVal += "doc_types" + "\\0" + "{" + HOT_NEWS + "}" + "\\0" + "docs." + HOT_NEWS + "\\0" + BatchUtil.getLists(rootHotnewsVec, "{", ".html}", " ") + "\\0";
        }

        writeGdbm(conn, listKeys, dsVal, dbFileName);
    }


    // Use brand Type4 key
    // Note: The key-val is very similar to saveDocID2.
    //          saveDocID keeps id as is while saveDocID2
    //          strips - from the id.
    public void saveDocID(Connection conn, DocsEvent de) throws
        WriteGdbmException {
        String listKeys = de.getFilename();
        String dsVal = "realpage" + "\\0" + listKeys + ".html" + "\\0";

        writeGdbm(conn, listKeys, dsVal, dbFileName);
    }

    // Key 5 is the doc filename with - being removed
    public void saveDocID2(Connection conn, DocsEvent de) throws
         WriteGdbmException {
         String listKeys = de.getFilename();
         String dsVal = "realpage" + "\\0" + listKeys + ".html" + "\\0";

         listKeys = BatchUtil.substitute(listKeys, "-", "");
         writeGdbm(conn, listKeys, dsVal, dbFileName);
    }

    // Use brand Type3 key
    // adds the filename.html entry to the db
    public void saveFileName(Connection conn, DocsEvent de) throws
        WriteGdbmException, SQLException {
        String releaseDate = de.getReleaseDate();
        String listKeys = de.getFilename() + ".html";

        writeGdbm(conn, listKeys,
                  "title" + "\\0" + de.getTitle() + "\\0" + "date" + "\\0" +
                  releaseDate + "\\0" +
                  "faq" + "\\0" + (de.getFaq() ? "Yes" : "No") + "\\0" +
                  "news" + "\\0" + (de.getHotNews() ? "Yes" : "No") + "\\0",
                  dbFileName);
    }

    /**
     * Runs DbGen for the site and returns true only on exit code 0. Any failure inside, including
     * IOException or an interrupted wait, is rethrown as CreateDbCommandException.
     */
    public boolean createDbFile(String siteName) throws BatchException, IOException{
        String cmdLine, cmdDir = "";

        try {
            Runtime rt = Runtime.getRuntime();
            // The command directory defaults to "./" and is joined to the command name with no
            // separator added.
            cmdDir = "./";
            if(BatchInit.getCommandDir().length() > 0)
                cmdDir = BatchInit.getCommandDir();

            // The password goes only into the executed command; the logged form masks it.
            cmdLine = cmdDir + BatchInit.getCreateDbCommand() + " -U " +
                BatchInit.getDbUserId() + " -P " + BatchInit.getDbUserPasswd()
                + " -D " + BatchInit.getDbName() +
                " -w " + siteName + " -O " + BatchInit.getGdbmFileOutPath(siteName);

            // Same command with the password masked, for the log
            String logCmdLine = cmdDir + BatchInit.getCreateDbCommand() + " -U " +
                BatchInit.getDbUserId() + " -P ****"
                + " -D " + BatchInit.getDbName() +
                " -w " + siteName + " -O " + BatchInit.getGdbmFileOutPath(siteName);

            BatchUtil.logit("Creating db file for website " + siteName,
                            Constants.INFORMATIONAL, 0);
            BatchUtil.logit("The command is " + logCmdLine, Constants.INFORMATIONAL, 0);

            // Runtime.exec(String) splits the command line on whitespace, so each option value
            // must be a single token.
            Process ps = rt.exec(cmdLine);
            ByteArrayOutputStream outBuf = new ByteArrayOutputStream();
            ByteArrayOutputStream errBuf = new ByteArrayOutputStream();
            // Both streams are read on their own threads while the process runs; a child whose
            // unread output pipe fills can block, and waitFor would then not return.
            Thread outThread = drainStream(ps.getInputStream(), outBuf);
            Thread errThread = drainStream(ps.getErrorStream(), errBuf);

            BatchUtil.logit("Waiting for the process to finish " + cmdDir +
                            BatchInit.getCreateDbCommand(),Constants.INFORMATIONAL,0);
            // Output is collected while the process runs, and only one read of up to
            // MAXBUFSIZE bytes is taken from each stream's collected output.
            int rc = ps.waitFor();
            // Joining the readers after waitFor makes sure every byte has been copied before the
            // buffers are read.
            outThread.join();
            errThread.join();
            String psError = "DbGen error log message: ";
            String psOutput = "DbGen log message: ";
            byte [] cbuf;
            int bytesRead, MAXBUFSIZE = 20480;
            cbuf = new byte[MAXBUFSIZE];
            // On success stdout is logged only when it is between 1 and 20479 bytes; e.g. 25000
            // bytes fills the 20480-byte buffer and is left out.
            if(rc == 0){

                // Output that fills the whole buffer is not logged
                if((bytesRead = new ByteArrayInputStream(outBuf.toByteArray()).read(cbuf)) > 0 &&
                                                   (bytesRead < MAXBUFSIZE)){
                    psOutput += new String(cbuf, 0, bytesRead);
                }
                BatchUtil.logit("DbGen finished normally. rc=" + rc + " \n" +
                                psOutput, Constants.INFORMATIONAL, 0);
                return true;
            }else {
                // On failure up to 20480 bytes of stderr are logged even when cut short, while
                // stdout follows the same size rule as on success.
                bytesRead = new ByteArrayInputStream(errBuf.toByteArray()).read(cbuf);
                if (bytesRead > 0)
                    psError += new String(cbuf, 0, bytesRead);

                if((bytesRead = new ByteArrayInputStream(outBuf.toByteArray()).read(cbuf)) > 0 &&
                                                   (bytesRead < MAXBUFSIZE))
                    psOutput += new String(cbuf, 0, bytesRead);

                BatchUtil.logit("DbGen erro: rc=" + rc + "\n" + psError + "\n" + psOutput,
                                Constants.ERROR, 0);
                return false;
            }

        } catch (Exception e) {
            throw new CreateDbCommandException("Error in executing DbGen: " + e, Constants.ERROR);
        }
    }

    /**
     * Copies one byte at a time until end of stream; an IOException just ends the copy. The thread
     * is already started when returned, so callers only join it.
     */
    private static Thread drainStream(final InputStream in, final ByteArrayOutputStream out) {
        Thread t = new Thread() {
            public void run() {
                int c;
                try {
                    while ((c = in.read()) != -1) out.write(c);
                } catch (IOException e) {
                }
            }
        };
        t.start();
        return t;
    }

    /**
     * Counts the site's rows in navgen.gdbm and deletes them only when the count is positive; for
     * ESUPPORT_TYPE the same runs for siteind 9. Any SQLException becomes a BatchException, and
     * the finally block closes the result set and statement.
     */
    public void deleteGdbmEntries(Connection conn2, int siteInd) throws BatchException {
        ResultSet rs = null;
        Statement stmt = null;

        try {
                stmt = conn2.createStatement();
                rs = stmt.executeQuery("SELECT count(*) FROM navgen.gdbm g "+ "WHERE g.siteind = " + siteInd);
                if(rs.next()){
                    int res = rs.getInt(1);
                    if(res > 0){

                        BatchUtil.logit("There are " + res + " to delete for website " + siteInd, Constants.INFORMATIONAL, 0);
                        rs = stmt.executeQuery("DELETE FROM navgen.gdbm g " + "WHERE g.siteind = " + siteInd);
                    }else{
                        BatchUtil.logit("Nothing to delete for website " + siteInd, Constants.INFORMATIONAL, 0);
                    }
                }
            // The profile entries go with site 3
            if(siteInd == Constants.ESUPPORT_TYPE){
                rs = stmt.executeQuery("SELECT count(*) FROM navgen.gdbm g WHERE g.siteind = 9");
                if(rs.next()){
                    int res = rs.getInt(1);
                    if(res > 0){

                        BatchUtil.logit("There are " + res + " to delete for profile", Constants.INFORMATIONAL, 0);
                        rs = stmt.executeQuery("DELETE FROM navgen.gdbm g WHERE g.siteind = 9");
                    }else{
                        BatchUtil.logit("Nothing to delete for profile", Constants.INFORMATIONAL, 0);
                    }
                }
            }
            rs.close();
            stmt.close();

        }catch (SQLException sqle) {
            throw new BatchException("Failed to delete entries in navgen.gdbm " + "for website " + siteInd + sqle, Constants.WARNING);
        }finally {
            try {
                if (rs != null) rs.close();
            } catch (SQLException e) {
            }
            try {
                if (stmt != null) stmt.close();
            } catch (SQLException e) {
            }
        }


    }

    /**
     * Uploads one file in image mode to the same output path that DbGen was given with -O: the
     * profile db file for ESUPPORT_PROFILE, the gdbm file for every other name. The host,
     * directories and login are read per site name.
     */
    public void ftpDbFile(String siteName) throws BatchException, IOException{
        String ftpHost, ftpHostDir, ftpRemoteDir, ftpUserId, ftpUserPasswd;

        Ftp ftp = new Ftp();
        ftpHost = BatchInit.getFtpHost(siteName);
        ftpHostDir = BatchInit.getFtpHostDir(siteName);
        ftpRemoteDir = BatchInit.getGdbmFileOutPath(siteName);
        ftpUserId = BatchInit.getFtpUserId(siteName);
        ftpUserPasswd = BatchInit.getFtpPassword(siteName);


        BatchUtil.logit("Ftp db file at " + ftpRemoteDir, Constants.INFORMATIONAL, 0);

        Vector fileListToFtp = new Vector();
        if (siteName.compareTo("ESUPPORT_PROFILE") == 0){
            fileListToFtp.add(BatchInit.getProfileDbFileName());
        }else{
            fileListToFtp.add(BatchInit.getGdbmFileName());
        }

        BatchUtil.ftpFiles(ftpHost, ftpHostDir, ftpRemoteDir, ftpUserId, ftpUserPasswd, "image", "put", fileListToFtp);
    }

    /**
     * Uploads the site file, plus the profile file for ESUPPORT, before touching the timestamp, so
     * a failed upload throws and leaves the stored TS_BUILDDB2 value unchanged.
     */
    public void finishProcess(BatchEvent be) throws BatchException, IOException{
        // ****** Updating timestamps
        Statement stmt;
        String siteName = website.getSiteName();

        if(true) {
            ftpDbFile(siteName);

            if (siteName.compareTo("ESUPPORT") == 0) ftpDbFile("ESUPPORT_PROFILE");

            try {
                stmt = conn.createStatement();
                // Stores tmspBefore under TS_BUILDDB2_<site>; an SQLException becomes a
                // BatchException with WARNING level.
                stmt.executeQuery("UPDATE tigris.constants SET strconst = '" +
                    tmspBefore + "' " + " WHERE constant = 'TS_BUILDDB2_" +
                    siteName + "'").close();
                stmt.close();

            }
            catch (SQLException sqle) {
                throw new BatchException(
                    "Failed to update TS_BUILDDB2 constants for website " +
                    siteName + sqle, Constants.WARNING);
            }
        }else {
            BatchUtil.logit("Failed to create db file for " + website + ". Timestamp has not been updated", Constants.FATAL, 0);
        }
    }

    /**
     * Writes the 13 static page names, each as its own key with that name as template; e.g.
     * "search" gets a value naming template search.
     */
    public void defineStaticPages(Connection conn) throws WriteGdbmException {
        String values[] = {"buildhelp", "help", "profile", "search", "searchhelp", "submit_profile", "tmshelp", "hottips", "helpcenter", "logon", "resetpw", "submit_passwd", "helpwwhc"};
        int size = 13;
        String key, value;

        for (int i=0; i<size; i++) {
            key = values[i];
            value = "template" + "\\0" + values[i] + "\\0";
            writeGdbm(conn, key, value, dbFileName);
        }
    }



    /**
     * Maps seven exact, case-sensitive brand titles to short suffix codes for the mktg_suffix
     * field; any other title gives "".
     */
    public String techtipsHack(String titleValue) {

        if (titleValue.compareTo("IBM Aptiva") == 0)
            return "aptiva";
        else if (titleValue.compareTo("IBM Monitors") == 0)
            return "mon";
        else if (titleValue.compareTo("IBM Options") == 0)
            return "obi";
        else if (titleValue.compareTo("IBM PC") == 0)
            return "pc";
        else if (titleValue.compareTo("IBM PC Server") == 0)
            return "pcsrv";
        else if (titleValue.compareTo("IBM ThinkPad") == 0)
            return "tp";
        else if (titleValue.compareTo("Ambra") == 0)
            return "amb";
        else
            return "";
    }

    /**
     * Native writer for one key-value pair; writeGdbm treats any non-zero return as failure.
     */
    public static native int writeDb(String dbFile, String key, String value);
    static {
        // Runs once when the class is first used: it prints the library path and loads the writeDb
        // native library through System.loadLibrary. If loading fails, the class cannot initialise
        // and no key can be written.
        String libdir = System.getProperty("java.library.path");
        System.out.println("the libpath is " + libdir);
        BatchUtil.logit("Loading libwriteDb.so ", Constants.INFORMATIONAL, 0);
        System.loadLibrary("writeDb");
    }

    /**
     * The INSERT-style text is only logged at DEBUG; the pair is written by writeDb, and a
     * non-zero return becomes a WriteGdbmException that carries the key and value.
     */
    public static void writeGdbm (Connection conn, String key, String value, String dbFile) throws WriteGdbmException{
        int rc;
        String SQLGDBM = "INSERT INTO db file VALUES (" + "'" +  key + "',"
                         + dbFile + ",'" + value + "')";

        BatchUtil.logit(SQLGDBM, Constants.DEBUG, 0);
        if ((rc = writeDb(dbFile, key, value)) != 0) {
            throw new WriteGdbmException("rc = " + rc + ". Writing to db file " +
                                   dbFile + " failed " +
                                   " with \n\tkey: " + key + "\n\tvalue: " + value,
                                   0);
        }
    }

    private void logLargeDoc(String logMsg){
        if (docIndCount > 33000) {
            BatchUtil.logit(logMsg, Constants.INFORMATIONAL, 0);
        }
    }
}
