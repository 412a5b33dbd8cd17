package com.ibm.nzna.projects.qit.product.manager.masschange;

import com.ibm.nzna.projects.common.quest.product.ProductDraft;
import com.ibm.nzna.projects.common.quest.type.TypeCategory;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;

import java.util.Vector;
import com.ibm.nzna.projects.common.quest.type.TypeList;

/**
 * <p>Title: ProductProjectFieldChanger.java</p>
 * <p>Description: changes the Project of the product draft.</p>
 */

public class ProductProjectFieldChanger
		implements AppConst, ProductConst
{
    private boolean continueProcess=true;
    public ProductProjectFieldChanger()
    {
    }

  public void beginProcess(Vector pv, Object tc, String widget, String comment)
  {
       int arrayIndex = 0;
       int endArray = 0;
       int rowIndex = 0;
       ProductDraft product = null;
       TypeCategoryRec projectChanged = null;
       TypeCategoryRec firstLevelChanged = null;
       TypeCategoryRec secondLevelChanged = null;
       int status=0;
       endArray = pv.size();
       if (widget.equals(Str.getStr(STR_REPLACE)))
       {
           while(continueProcess && arrayIndex < endArray)
           {
               product = (ProductDraft)pv.elementAt(arrayIndex);
               //getting the Brand and Family from the product
               product.setBrand(product.getBrand());
               product.setFamily(product.getFamily());
               projectChanged = TypeCategory.getDraftCategoryFromDescription((String)tc,"project",product.getFamily().getInd());
               if( projectChanged == null)
               {
                   //we need a new product category.
                   projectChanged =TypeCategory.createDraftTypeCategory(product.getFamily().getInd(),(String)tc,"project","","",0,"N",UserSystem.getUserId());
               }
               //setting the project
               product.setProject(projectChanged);
               if( product.getProductType() == TypeList.PRODUCTTYPE_OPTION)
               {
                   //get SubCategory
                   firstLevelChanged=TypeCategory.getDraftCategoryFromDescription(product.getSubCategory().getDescript(),"subcategory",projectChanged.getInd());
                   if( firstLevelChanged==null)
                   {
                       //we need a new sub category
                       firstLevelChanged=TypeCategory.createDraftTypeCategory(projectChanged.getInd(),product.getSubCategory().getDescript(),"subcategory","","",0, "N", UserSystem.getUserId());
                   }
                   //Setting the Subcategory
                   product.setSubCategory(firstLevelChanged);
                   //Getting the Partnum
                   secondLevelChanged=TypeCategory.getDraftCategoryFromDescription(product.getPartNumber().getDescript(),"partnum",firstLevelChanged.getInd());
                   if( secondLevelChanged == null)
                   {
                       //We need a new part num
                       secondLevelChanged =TypeCategory.createDraftTypeCategory(firstLevelChanged.getInd(),product.getPartNumber().getDescript(),"partnum","","",0, "N", UserSystem.getUserId());
                   }
                   // setting the Partnum.
                   product.setPartNumber(secondLevelChanged);
               }// end of if
               else
               {
                   //getting the machine
                   firstLevelChanged=TypeCategory.getDraftCategoryFromDescription(product.getMachine().getDescript(),"machine",projectChanged.getInd());
                   if( firstLevelChanged == null)
                   {
                       //we need a machine category
                       firstLevelChanged = TypeCategory.createDraftTypeCategory(projectChanged.getInd(),product.getMachine().getDescript(),"machine","","",0, "N", UserSystem.getUserId());
                   }
                   //setting the machine category
                   product.setMachine(firstLevelChanged);
                   //getting the model
                   secondLevelChanged=TypeCategory.getDraftCategoryFromDescription(product.getModel().getDescript(),"model",firstLevelChanged.getInd());
                   if( secondLevelChanged == null)
                   {
                       //we need a new model category
                       secondLevelChanged = TypeCategory.createDraftTypeCategory(firstLevelChanged.getInd(),product.getModel().getDescript(),"model","","",0, "N", UserSystem.getUserId());
                   }
                   //setting the model category
                   product.setModel(secondLevelChanged);
               }// end of else
               //write all the above into the database.
               TypeCategory.writeToDatabase();
               //make sure to set the lastTouchedBy to the userName and set comment to the comment
              product.setLastTouchedBy(UserSystem.getUserId());
              product.setComment(Text.cleanDBString(comment));
              //Write to the database.
              if (product.writeToDatabase() != 0)
              {
                  boolean success = GUISystem.printBox(STR_QUESTION, STR_WIZARD_PROBLEM);
                  LogSystem.log(LogSystem.LOG_ALWAYS, "Could not able to set the project for  product  " + product.getProductInd());
                  if ( !success)
                  {
                      stopProcess();
                  }
              }
              arrayIndex++;
           }// end of loop
       }// end of if.
   }
  public void stopProcess()
 {
    continueProcess=false;
 }

}
