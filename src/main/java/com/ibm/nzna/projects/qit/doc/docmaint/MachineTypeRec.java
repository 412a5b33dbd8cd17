package com.ibm.nzna.projects.qit.doc.docmaint;

import com.ibm.nzna.projects.common.quest.type.TypeDocRec;

////////////////////////////////////////////////////////////////////////////////
//
//  MachineTypeRec
//
//  Overview:
//      Holds the machine type, option flag and document type selected in
//      the MachineTypeDlg.
//
////////////////////////////////////////////////////////////////////////////////
public class MachineTypeRec
        extends
            FilterReturnRec
{
        /**
         * The text as typed in the dialog. Which mask it went through depends on isOption.
         */
        private String                  machine                 = null;
        private boolean                 isOption                = false;


        ////////////////////////////////////////////////////////////////////////
        //  getMachineDescript
        //
        //  Overview:
        //      This function is called to return the machine type description.
        //
        ////////////////////////////////////////////////////////////////////////
        public String getMachineDescript()
        {
                return machine;
        }


        ////////////////////////////////////////////////////////////////////////
        //  getIsOption
        //
        //  Overview:
        //      This function is called to return whether the entry is an option.
        //
        ////////////////////////////////////////////////////////////////////////
        public boolean getIsOption()
        {
                // True when the option box was checked in the dialog, which also selected the
                // other input mask.
                return isOption;
        }


        ////////////////////////////////////////////////////////////////////////
        //  MachineTypeRec
        //
        //  Overview:
        //      This function is called to create this object, which is used to
        //  hold the machine type description.
        //
        ////////////////////////////////////////////////////////////////////////
        public MachineTypeRec(String          machineIn, boolean isOptionIn, TypeDocRec docTypeRecIn)
        {
                machine = machineIn;
                // The document type is kept by FilterReturnRec, not in a field of this class.
                setTypeDocRec(docTypeRecIn);
                isOption = isOptionIn;
        }
}
