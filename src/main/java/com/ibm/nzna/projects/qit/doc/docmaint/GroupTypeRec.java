package com.ibm.nzna.projects.qit.doc.docmaint;

import com.ibm.nzna.projects.common.quest.type.TypeDocRec;
import com.ibm.nzna.projects.common.quest.type.TypeGroupRec;

////////////////////////////////////////////////////////////////////////////////
//
//  GroupTypeRec
//
//  Overview:
//      Holds the group and document type selected in the GroupTypeDlg.
//
////////////////////////////////////////////////////////////////////////////////
public class GroupTypeRec
        extends
            FilterReturnRec
{
        /**
         * Set only by the constructor. The getters dereference it without a null check.
         */
        private TypeGroupRec      typeGroupRec            = null;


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
        //  GroupTypeRec
        //
        //  Overview:
        //      This function is called to create this object, which is used to
        //  hold the group and document type.
        //
        ////////////////////////////////////////////////////////////////////////
        public GroupTypeRec(TypeGroupRec         groupRecIn, TypeDocRec docTypeRecIn)
        {
                typeGroupRec = groupRecIn;
                // The document type is kept by FilterReturnRec, not in a field of this class.
                setTypeDocRec(docTypeRecIn);
        }
}
