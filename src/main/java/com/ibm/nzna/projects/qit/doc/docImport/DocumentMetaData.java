package com.ibm.nzna.projects.qit.doc.docImport;

/**
 * One meta data entry, made of a name, a scheme and a content string.
 */
public class DocumentMetaData{
        private String name = null;
        private String scheme = null;
        private String content = null;
        public static String KEYWORD = "Keywords";

        /**
         * The no-argument constructor leaves all three fields null. Only the setters map null to
         * "".
         */
        public DocumentMetaData(){
        }

        public DocumentMetaData(String n, String s, String c){

                setAttributeName(n);
                setAttributeScheme(s);
                setAttributeContent(c);
        }

    /**  Method:      	setAttributeName
    *    Return:        void
    *    Parameters:    String - n
    *    Description:   sets the meta data name of attribute name property
    */
        public void setAttributeName(String n){
                // A null argument is stored as "", so the getters never return null once a value
                // has been set. Scheme and content follow the same rule.
                if(n==null)
                        n="";

                name = n;
        }
        /**  Method:      	getAttributeName
         *    Return:        String - name
         *    Parameters:    none
         *    Description:   returns the meta data name attribute
         */
        public String getAttributeName(){
                return(name);
        }
        /**  Method:      	setAttributeScheme
         *    Return:        void
         *    Parameters:    String - s
         *    Description:   sets the meta data scheme attribute
         */
        public void setAttributeScheme(String s){
                if(s==null)
                        s="";

                scheme = s;
        }
        /**  Method:      	getAttributeScheme
         *    Return:        String - scheme
         *    Parameters:    none
         *    Description:   returns the meta data scheme attribute
         */
        public String getAttributeScheme(){
                return(scheme);
        }
        /**  Method:      	setAttributeContent
         *    Return:        void
         *    Parameters:    String - c
         *    Description:   sets the meta data content attribute
         */
        public void setAttributeContent(String c){
                if(c==null)
                        c="";

                content = c;
        }
        /**  Method:      	getAttributeContent
         *    Return:        String - content
         *    Parameters:    none
         *    Description:   returns the meta data content attribute
         */
        public String getAttributeContent(){
                return(content);
        }
}
