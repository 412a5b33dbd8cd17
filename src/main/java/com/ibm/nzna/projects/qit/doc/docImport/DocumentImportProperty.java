package com.ibm.nzna.projects.qit.doc.docImport;

import com.ibm.nzna.projects.common.quest.doc.DocumentDraft;
import com.ibm.nzna.projects.common.quest.type.TypeLanguageRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.doc.docedit.DocumentEditor;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.LogSystem;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

/**
 * Holds the settings and running tallies for one document import. The same instance is handed to
 * DocumentFileStep, ProcessStep and DocumentImport, so they all see the same input files, source
 * panel, log file name and counts.
 */
public class DocumentImportProperty {

        // import statistics
        private int numParseSuccess = 0;
        /**
         * The four counters start at zero and are only ever incremented; nothing resets them, so
         * one instance should serve one import run. ProcessStep reports the total processed as
         * parse successes plus parse failures.
         */
        private int numParseFailure = 0;
        private int numImportSuccess = 0;
        private int numImportFailure = 0;
        /**
         * inputFiles is read when the source is SOURCE_DOCMAINTPANEL. The single inputFile is read
         * when the source is SOURCE_DOCUMENTEDITOR, as cleanupFiles in ProcessStep shows.
         */
        private File [] inputFiles = null;
        private String inputNames = null;
        private String dirName = null;
        private String logFileName = null;
        private String DTD = null;
        private DocumentImportData importData = null;
        private DocumentDraft doc = null;
        private DocumentEditor docEditor = null;
        /**
         * The default 0 matches neither SOURCE_ constant. ProcessStep then neither closes an
         * editor nor deletes any files.
         */
        private int source = 0;
        public static final int SOURCE_DOCUMENTEDITOR = 1;
        public static final int SOURCE_DOCMAINTPANEL = 2;

        public DocumentImportProperty(){
                // The default directory comes from property 95. ProcessStep compares it with the
                // home directory to decide whether to delete the working copies after the import.
                setDirName(PropertySystem.getString(PropertySystem.PROPERTY_IMPORT_DOCUMENT_DIR));
        }

        private File inputFile = null;

        /*******************************************************************************
        Method:        setInputFiles
        Return:        void
        Parameters:
                          - File [] file
        Description:  set the file(s) used for import
        *******************************************************************************/

        public void setInputFiles(File [] file){
                inputFiles = file;
        }

        /*******************************************************************************
        Method:        getInputFiles
        Return:         The File(s) used for import
        Parameters:   none
        Description:   returns the files used for import
        *******************************************************************************/

        public File[] getInputFiles(){
                return(inputFiles);
        }

        /*******************************************************************************
        Method:        setInputFile
        Return:        void
        Parameters:
                          - File file
        Description:  set the file used for import
        *******************************************************************************/

        public void setInputFile(File file){
                inputFile = file;
        }

        /*******************************************************************************
        Method:        getInputFile
        Return:         The File used for import
        Parameters:   none
        Description:   returns the file used for import
        *******************************************************************************/

        public File getInputFile(){
                return(inputFile);
        }

        /*******************************************************************************
        Method:        setInputNames
        Return:        void
        Parameters:
                          - String
        Description:  set the file names used for import
        *******************************************************************************/

        public void setInputNames(String name){
                inputNames = name;
        }

       /*******************************************************************************
        Method:        getInputNames
        Return:         The file names
        Parameters:   none
        Description:   returns the file names used for import
        *******************************************************************************/

        public String getInputNames(){
                return(inputNames);
        }

        /*******************************************************************************
        Method:        setDirName
        Return:        void
        Parameters:
                          - String
        Description:  set the directory name where the files to be imported are located
        *******************************************************************************/

        public void setDirName(String s){
                dirName = s;
        }

       /*******************************************************************************
        Method:        getDirName
        Return:         The directory name where the files to be imported are located
        Parameters:   none
        Description:   returns the directory name of the files used for import
        *******************************************************************************/

        public String getDirName(){
                return(dirName);
        }

        /*******************************************************************************
        Method:        getParseSuccess
        Return:        int
        Parameters:   none
        Description:  get the number of files successfully parsed
        *******************************************************************************/

        public int getParseSuccess(){
                return(numParseSuccess);
        }
        /*******************************************************************************
        Method:        getParseFail
        Return:        int
        Parameters:   none
        Description:  get the number of files that failed parsing
        *******************************************************************************/

        public int getParseFail(){
                return(numParseFailure);
        }
        /*******************************************************************************
        Method:        getImportSuccess
        Return:        int
        Parameters:   none
        Description:  get the number of files fully imported
        *******************************************************************************/

        public int getImportSuccess(){
                return(numImportSuccess);
        }
        /*******************************************************************************
       Method:        getImportFailure
       Return:        int
       Parameters:   none
       Description:  get the number of files failed during import
       *******************************************************************************/

       public int getImportFailure(){
               return(numImportFailure);
       }
        /*******************************************************************************
        Method:        incrementParseSuccess
        Return:        void
        Parameters:   none
        Description:  increment parse success count
        *******************************************************************************/

        public void incrementParseSuccess(){
                numParseSuccess ++;
        }
        /*******************************************************************************
        Method:        incrementParseFailure
        Return:        void
        Parameters:   none
        Description:  increment parse failure count
        *******************************************************************************/

        public void incrementParseFailure(){
                numParseFailure ++;
        }
        /*******************************************************************************
        Method:        incrementImportSuccess
        Return:        void
        Parameters:   none
        Description:  increment import success count
        *******************************************************************************/

        public void incrementImportSuccess(){
                numImportSuccess ++;
        }
        /*******************************************************************************
        Method:        incrementImportFailure
        Return:        void
        Parameters:   none
        Description:  increment import failure count
        *******************************************************************************/

        public void incrementImportFailure(){
                numImportFailure ++;
        }

        public void setDTD(String D){
                DTD = D;
        }

        /**
         * The DTD is rebuilt from the current language list on every call; the string passed to
         * setDTD is not used here.
         */
        public String getDTD(){
                StringBuffer langAttrValue = new StringBuffer("");
                // The lang attribute's allowed values are the ISO codes from type list 8, joined
                // by "|". Records with a null ISO code are skipped. For example, codes en, fr and
                // de give "en|fr|de", and the attribute line becomes "lang (en|fr|de) #IMPLIED".
                Vector list = TypeList.getInstance().getTypeList(TypeList.TYPE_LANGUAGE);
                for(int i=0; i < list.size();i++){
                        TypeLanguageRec langRec = (TypeLanguageRec) list.elementAt(i);
                        if(langRec.getISOCode()!=null){
                                // A separator is added before every code except the first one
                                // appended.
                                if(langAttrValue.length() > 0){
                                        langAttrValue.append("|");
                                }
                                langAttrValue.append(langRec.getISOCode());
                        }
                }
                StringBuffer dtd = new StringBuffer("");
                dtd.append("<!-- DTD for eSupport XML document  -->\n");
                dtd.append("<!ELEMENT title (#PCDATA)> \n");
                dtd.append("<!ELEMENT addinfo (#PCDATA)> \n");
                dtd.append("<!ELEMENT body (#PCDATA)> \n");
                dtd.append("<!ELEMENT doctype (#PCDATA)> \n");
                dtd.append("<!ELEMENT desc (#PCDATA)> \n");
                dtd.append("<!ELEMENT abstract (#PCDATA)> \n");
                dtd.append("<!ELEMENT keywords (#PCDATA)> \n");
                // This is a sequence, so all seven children are required and must appear in
                // exactly this order.
                dtd.append("<!ELEMENT document (title,body,addinfo,doctype,desc,abstract, keywords)> \n");
                // lang may be left out, but when it is present it must be one of the listed codes.
                dtd.append("<!ATTLIST document lang (").append(langAttrValue.toString()).append(") #IMPLIED > \n");
                dtd.append("<!ATTLIST document filename CDATA #REQUIRED > \n");
                // The root esupport element holds exactly one document, so each file carries a
                // single document.
                dtd.append("<!ELEMENT esupport (document)>");

                return(dtd.toString());
        }
        /*******************************************************************************
        * Method:        setSource
        * Return:        void
        * Parameters:   int - panel
        * Description:  set the Panel that initiated this import
        *******************************************************************************/

        public void setSource(int i){
                source = i;
        }

        /*******************************************************************************
         * Method:        getSource
         * Return:        int
         * Parameters:   none
         * Description:  get the Panel that initiated this import
         *******************************************************************************/

        public int getSource(){
                return(source);
        }

        /*******************************************************************************
        Method:        setData
        Return:        void
        Parameters:
                          - DocumentImportData - importData
        Description:  set the DocumentImportData
        *******************************************************************************/

        public void setData(DocumentImportData data){
                importData = data;
        }

        /*******************************************************************************
        Method:        getData
        Return:         DocumentImportData
        Parameters:   none
        Description:   returns the DocumentImportData
        *******************************************************************************/

        public DocumentImportData getData(){
                return(importData);
        }

        /*******************************************************************************
        Method:        getExImLang
        Return:       Vector
        Parameters:   none
        Description:   returns Vector of TypeLangugageRecs which has an authority ind of
                                 61.
        *******************************************************************************/
        public static Vector getExImLang(){
                // Runs a database query on every call. It returns the language records for which
                // any of the current user's groups holds authority indicator 61. DISTINCT keeps
                // each language to one entry even when several groups grant it. On any exception
                // the error is logged, the work is rolled back, and the vector holds only the rows
                // read before the failure, possibly none.
                Vector eximLang = new Vector();
                TypeLanguageRec langRec = null;
                Statement stmt;
                int auth = 61;

                StringBuffer select = new StringBuffer();
                select.append("SELECT DISTINCT A.LANGUAGEIND FROM TIGRIS.USERGROUPAUTH A, ");
                select.append("TIGRIS.USERIDUSERGROUP B WHERE B.USERID = ? AND ");
                select.append("B.USERGROUP = A.USERGROUP AND ");
                // The authority value is a fixed int written into the SQL text. The user id is
                // passed through the ? parameter instead.
                select.append("A.AUTHIND = ").append(auth).append(" ");
                select.append("FOR FETCH ONLY");

                SQLMethod sqlMethod = new SQLMethod(1,"DocMaintPanel.getExImAuth", 5);

                try{
                        stmt = sqlMethod.createStatement();

                        PreparedStatement pstmt = stmt.getConnection().prepareStatement(select.toString());
                        pstmt.setString(1, String.valueOf(UserSystem.getUserId()));
                        ResultSet rs = pstmt.executeQuery();
                        while(rs.next()){
                                int val = rs.getInt(1);
                                // Each LANGUAGEIND from the query is turned into its record from
                                // type list 8 before it is stored.
                                eximLang.addElement(TypeList.getInstance().objectFromInd(val, TypeList.TYPE_LANGUAGE));
                        }
                        rs.close();
                        pstmt.close();
                        stmt = null;
                }catch(Exception e){
                        LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
                        sqlMethod.rollBack();
                }
                // close runs after both the normal path and a caught exception.
                sqlMethod.close();
                return(eximLang);
        }

/*******************************************************************************
        Method:        getLangIndFromISO
        Return:       int
        Parameters:   String - ISOCode
        Description:   returns the lang indicator for the given ISOCode
        *******************************************************************************/

       public static int getLangIndFromISO(String isoCode){
                // Returns 0 when no record matches, including when isoCode is null. The match uses
                // equals, so it is exact and case-sensitive, and the first matching record wins.
                int langInd = 0;
               Vector lang = TypeList.getInstance().getTypeList(TypeList.TYPE_LANGUAGE);
               TypeLanguageRec langRec = null;

               for(int i = 0; i < lang.size(); i++){
                   langRec = (TypeLanguageRec) lang.elementAt(i);
                   if(langRec.getISOCode() != null && langRec.getISOCode().equals(isoCode)){
                      langInd = langRec.getInd();
                      break;
                   }
               }
               return(langInd);
       }
        /*******************************************************************************
        Method:        setDocument
        Return:        void
        Parameters:
                          - DocumentDraft doc
        Description:  set the DocumentDraft
        *******************************************************************************/

        public void setDocument(DocumentDraft d){
                doc = d;
        }

        /*******************************************************************************
        Method:        getDocument
        Return:         DocumentDraft
        Parameters:   none
        Description:   returns the DocumentDraft
        *******************************************************************************/

        public DocumentDraft getDocument(){
                return(doc);
        }

        /*******************************************************************************
        Method:        setLogFileName
        Return:        void
        Parameters:
                          - String - logFileName
        Description:  set the logFileName
        *******************************************************************************/

        public void setLogFileName(String fileName){
                logFileName = fileName;
        }

        /*******************************************************************************
        Method:        getLogFileName
        Return:         String
        Parameters:   none
        Description:   returns the logFileName
        *******************************************************************************/

        public String getLogFileName(){
                return(logFileName);
        }

        /*******************************************************************************
         Method:        setDocEditor
         Return:        void
         Parameters:
                           - DocumentEditor docEditor
         Description:  set the DocumentEditor
         *******************************************************************************/

         public void setDocEditor(DocumentEditor d){
                 docEditor = d;
         }

         /*******************************************************************************
         Method:        getDocEditor
         Return:         DocumentEditor
         Parameters:   none
         Description:   returns the DocumentEditor
         *******************************************************************************/

         public DocumentEditor getDocEditor(){
                 return(docEditor);
         }
}
