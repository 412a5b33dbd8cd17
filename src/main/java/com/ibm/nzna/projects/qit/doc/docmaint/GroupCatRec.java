package com.ibm.nzna.projects.qit.doc.docmaint;

import com.ibm.nzna.projects.common.quest.type.TypeDocCatRec;
import com.ibm.nzna.projects.common.quest.type.TypeDocRec;
import com.ibm.nzna.projects.common.quest.type.TypeGroupRec;

////////////////////////////////////////////////////////////////////////////////
//
//  GroupCatRec
//
//  Overview:
//      Holds the group, document category and document type selected in
//      the GroupCatDlg.
//
////////////////////////////////////////////////////////////////////////////////
public class GroupCatRec
        extends
            FilterReturnRec
{
        /**
         * Set only by the constructor. The getters dereference it without a null check, and
         * GroupCatDlg passes it only after checking its selections.
         */
        private TypeGroupRec      typeGroupRec            = null;
        private TypeDocCatRec           typeCatRec                    = null;


        ////////////////////////////////////////////////////////////////////////
        //  getGroupInd
        //
        //  Overview:
        //      This function is called to return the index of the current
        //      task group.
        //
        ////////////////////////////////////////////////////////////////////////
        public int getGroupInd()
        {
                // Reads the ind field directly rather than calling getInd().
                return typeGroupRec.ind;
        }


        ////////////////////////////////////////////////////////////////////////
        //  getCategoryInd
        //
        //  Overview:
        //      This function is called to return the index of the current 
        //	document category.
        //
        ////////////////////////////////////////////////////////////////////////
        public int getCategoryInd()
        {
                // Throws NullPointerException if the record was built with a null category.
                return typeCatRec.ind;
        }


        ////////////////////////////////////////////////////////////////////////
        //  getGroupDescript
        //
        //  Overview:
        //      This function is called to return the group name, in a displayable
        //      format.
        //
        ////////////////////////////////////////////////////////////////////////
        public String getGroupDescript()
        {
                return typeGroupRec.toString();
        }


        ////////////////////////////////////////////////////////////////////////
        //  getBrandInd
        //
        //  Overview:
        //      This function is called to return the index of the current branding
        //  task.
        //
        ////////////////////////////////////////////////////////////////////////
        public int getBrandInd()
        {
                // The brand comes from the group record, not from the brand combo selection in the
                // dialog.
                return typeGroupRec.getBrandInd();
        }


        ////////////////////////////////////////////////////////////////////////
        //  getCategoryDescript
        //
        //  Overview:
        //      This function is called to return the document category description 
        //	for the current document category task.
        //
        ////////////////////////////////////////////////////////////////////////
        public String getCategoryDescript()
        {
                return typeCatRec.toString();
        }


        ////////////////////////////////////////////////////////////////////////
        //  GroupCatRec
        //
        //  Overview:
        //      This function is called to create this object, which is used to
        //  hold the group, document type and document category.
        //
        ////////////////////////////////////////////////////////////////////////
        public GroupCatRec(TypeGroupRec         groupRecIn, TypeDocRec docTypeRecIn, TypeDocCatRec catRecIn)
        {
                typeGroupRec = groupRecIn;
		typeCatRec = catRecIn;
                // The document type is kept by FilterReturnRec, not in a field of this class.
                setTypeDocRec(docTypeRecIn);
        }
}
