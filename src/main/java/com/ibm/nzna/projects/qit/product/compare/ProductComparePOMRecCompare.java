/*
 * Compares two products field by field, records for each field whether the two sides match, and
 * can then copy the differing values from one side onto the other. The constructor first snapshots
 * both products into paired L_/R_ fields (getValues) and then sets the public boolean flags from
 * those snapshots (recCompare). This order matters because the comparison reads only the
 * snapshots. leftMoveChanges copies left snapshot values onto the right product wherever a flag is
 * false, and rightMoveChanges does the reverse. The brand indicator decides whether machine and
 * model or family type and part number are read, and drafts add their own indicator, OPICM
 * description and start date.
 */
package com.ibm.nzna.projects.qit.product.compare;

import com.ibm.nzna.projects.common.quest.LocaleRec;
import com.ibm.nzna.projects.common.quest.product.Product;
import com.ibm.nzna.projects.common.quest.product.ProductDraft;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.shared.util.LogSystem;

import java.util.Vector;

/**
 * <p>Description: Compare product objects </p>
 */


public class ProductComparePOMRecCompare {

    /**
     * The two products under comparison. The move methods write into these same objects, so the
     * caller's products are changed in place.
     */
    private Product  leftProduct = null;
    private Product  rightProduct = null;

    /**
     * Per-field snapshots, with L_ for the left product and R_ for the right, filled once by
     * getValues. Fields that do not apply keep null or 0; for example, L_machine stays null when
     * the left brand is OPTION.
     */
    private String L_baseModel  = null;
    private String R_baseModel  = null;
    private TypeCategoryRec L_brand     = null;
    private TypeCategoryRec R_brand     = null;
    private String L_created            = null;
    private String R_created            = null;
    private String L_createdBy          = null;
    private String R_createdBy          = null;
    private int L_customer              = 0;
    private int R_customer              = 0;
    private Vector L_dates              = null;
    private Vector R_dates              = null;
    private TypeCategoryRec L_family    = null;
    private TypeCategoryRec R_family    = null;
    private TypeCategoryRec L_familyType = null;
    private TypeCategoryRec R_familyType = null;
    private String L_input              = null;
    private String R_input              = null;
    private String L_lastTouchedBy      = null;
    private String R_lastTouchedBy      = null;
    private String L_lastTouchedOn      = null;
    private String R_lastTouchedOn      = null;
    private TypeCategoryRec L_machine   = null;
    private TypeCategoryRec R_machine   = null;
    private TypeCategoryRec L_model     = null;
    private TypeCategoryRec R_model     = null;
    private int L_offering              = 0;
    private int R_offering              = 0;
    private TypeCategoryRec L_partNum   = null;
    private TypeCategoryRec R_partNum   = null;
    private int L_productInd            = 0;
    private int R_productInd            = 0;
    /**
     * Holds the draft's own indicator for a ProductDraft and stays 0 for a plain product, so two
     * plain products match on this field.
     */
    private int L_draftProductInd       = 0;
    private int R_draftProductInd       = 0;
    private TypeCategoryRec L_projectName = null;
    private TypeCategoryRec R_projectName = null;
    private String L_questDescript      = null;
    private String R_questDescript      = null;
    /**
     * Set only for drafts and null otherwise. stringCompare treats null as "", so two non-drafts
     * count as equal here.
     */
    private String L_opicmDescript      = null;
    private String R_opicmDescript      = null;
    private String L_source             = null;
    private String R_source             = null;
    private int L_warranty              = 0;
    private int R_warranty              = 0;
    private LocaleRec L_locale          = null;
    private LocaleRec R_locale          = null;
    private int L_brandInd              = 0;
    private int R_brandInd              = 0;
    private String L_draftCreatedOn     = null;
    private String R_draftCreatedOn     = null;
    private String L_prodNum            = null;
    private String R_prodNum            = null;


    /**
     * Brand indicator value that marks an OPTION brand; it switches which category fields are
     * compared and moved.
     */
    private static final int OPTION = 6;


    /**
     * True means the two sides are equal. Every flag starts true, so a flag recCompare skips stays
     * true and the move methods leave that field alone; for example, PARTNUM stays true unless
     * both brands are OPTION.
     */
    public boolean BASE_MODEL           = true;
    public boolean BRAND                = true;
    public boolean CREATED              = true;
    public boolean CREATED_BY           = true;
    public boolean CUSTOMER             = true;
    public boolean DATES_FOR_COUNTRY    = true;
    public boolean FAMILY               = true;
    public boolean FAMILYTYPE           = true;
    public boolean INPUT                = true;
    public boolean LAST_TOUCHED_BY      = true;
    public boolean MACHINE              = true;
    public boolean MODEL                = true;
    public boolean OFFERING             = true;
    public boolean OPICM_DESCRIPT       = true;
    public boolean PARTNUM              = true;
    public boolean PRODUCT_DRAFT_IND    = true;
    public boolean PRODUCT_IND          = true;
    public boolean PROJECTNAME          = true;
    public boolean QUEST_DESCRIPT       = true;
    public boolean SOURCE               = true;
    public boolean WARRANTY             = true;
    public boolean LOCATION             = true;
    public boolean DRAFT_CREATED_ON     = true;
    public boolean LAST_TOUCHED_ON      = true;
    public boolean PROD_NUM             = true;






    /**
     * Both products and their brands must be non-null, because getValues dereferences them and
     * calls getInd on each brand. Logging brackets the work in one section.
     */
    public ProductComparePOMRecCompare(Product leftProduct, Product rightProduct){
        this.leftProduct = leftProduct;
        this.rightProduct = rightProduct;

        LogSystem.beginLogSection(LogSystem.LOG_INFORMATION,"Comparing Products...");
        getValues();
        recCompare();
        LogSystem.endLogSection(LogSystem.LOG_INFORMATION);
    }


    /**
     * Sets each flag from the snapshots. Example: left brand ind 6 and right ind 2 gives
     * MACHINE=false and MODEL=false, while PARTNUM and FAMILYTYPE keep their initial true.
     */
    private void recCompare(){
        LogSystem.log(LogSystem.LOG_INFORMATION,"Started: Comparing Values");
        BASE_MODEL =        stringCompare(L_baseModel, R_baseModel);
        BRAND =             typeCategoryRecCompare(L_brand, R_brand);
        //left product is not an OPTION brand
        if(L_brandInd != OPTION){
            // Both brands are non-OPTION, so machine and model are compared by description.
            if(R_brandInd != OPTION){
                    MACHINE             = typeCategoryRecCompare(L_machine, R_machine);
                    MODEL               = typeCategoryRecCompare(L_model, R_model);
            }
            //else it's different
            else if(R_brandInd == OPTION){
                    MACHINE             = false ;
                    MODEL               = false ;
            }
        }
        //Compare Family Type and PartNumber only if both are OPTION brands
        else{
            // Only when both sides are OPTION are part number and family type compared; MACHINE
            // and MODEL keep true because neither side has them.
            if(R_brandInd == OPTION){
                    PARTNUM             = typeCategoryRecCompare(L_partNum, R_partNum);
                    FAMILYTYPE          = typeCategoryRecCompare(L_familyType, R_familyType);
            }
            //brands differ, so machine and model are marked different
            else{
                    MACHINE             = false ;
                    MODEL               = false ;
            }
        }
        CREATED =           stringCompare(L_created, R_created);
        CREATED_BY =        stringCompare(L_createdBy, R_createdBy);
        CUSTOMER =          intCompare(L_customer, R_customer);
        // Dates are compared by their Vector text, so the same elements in a different order count
        // as different.
        DATES_FOR_COUNTRY = vectorCompare(L_dates, R_dates);
        FAMILY =            typeCategoryRecCompare(L_family, R_family);
        INPUT =             stringCompare(L_input, R_input);
        LAST_TOUCHED_BY =   stringCompare(L_lastTouchedBy, R_lastTouchedBy);
        LAST_TOUCHED_ON =   stringCompare(L_lastTouchedOn, R_lastTouchedOn);
        OFFERING =          intCompare(L_offering, R_offering);
        OPICM_DESCRIPT =    stringCompare(L_opicmDescript, R_opicmDescript);

        // For a draft this is the indicator of the existing product it points to, so a draft can
        // match the product it was made from.
        PRODUCT_IND=        intCompare(L_productInd, R_productInd);

        PROJECTNAME =       typeCategoryRecCompare(L_projectName, R_projectName);
        QUEST_DESCRIPT =    stringCompare(L_questDescript, R_questDescript);

        SOURCE =            stringCompare(L_source, R_source);

        WARRANTY =          intCompare(L_warranty, R_warranty);
        LOCATION =          localeRecCompare(L_locale, R_locale);
        DRAFT_CREATED_ON=   stringCompare(L_draftCreatedOn, R_draftCreatedOn);

        // 0 on a non-draft side, so a draft compared with a plain product differs unless the
        // draft's indicator is also 0.
        PRODUCT_DRAFT_IND = intCompare(L_draftProductInd, R_draftProductInd);
        PROD_NUM =          stringCompare(L_prodNum, R_prodNum);
        LogSystem.log(LogSystem.LOG_INFORMATION,"Finished: Comparing Values");
    }

    /**
     * Copies every compared value from both products into the snapshot fields. The brand
     * indicators must be read before the category fields, because they choose which of those
     * fields are fetched.
     */
    private void getValues(){
        LogSystem.log(LogSystem.LOG_INFORMATION,"Started:  Populating Product Values");
        L_baseModel             = this.leftProduct.getBaseModel();
        R_baseModel             = rightProduct.getBaseModel();

        L_brand                 = leftProduct.getBrand();
        R_brand                 = rightProduct.getBrand();

        L_created               = leftProduct.getCreatedOn();
        R_created               = rightProduct.getCreatedOn();

        L_createdBy             = leftProduct.getCreatedBy();
        R_createdBy             = rightProduct.getCreatedBy();

        L_customer              = leftProduct.getCustomer();
        R_customer              = rightProduct.getCustomer();

        L_dates                 = leftProduct.getDates();
        R_dates                 = rightProduct.getDates();

        L_family                = leftProduct.getFamily();
        R_family                = rightProduct.getFamily();

        L_input                 = leftProduct.getInput();
        R_input                 = rightProduct.getInput();

        L_lastTouchedBy         = leftProduct.getLastTouchedBy();
        R_lastTouchedBy         = rightProduct.getLastTouchedBy();

        L_lastTouchedOn         = leftProduct.getLastTouchedOn();
        R_lastTouchedOn         = rightProduct.getLastTouchedOn();

        L_offering              = leftProduct.getOffering();
        R_offering              = rightProduct.getOffering();

        L_projectName           = leftProduct.getProject();
        R_projectName           = rightProduct.getProject();

        L_questDescript         = leftProduct.getDescription();
        R_questDescript         = rightProduct.getDescription();
        L_source                = leftProduct.getSource();
        R_source                = rightProduct.getSource();

        L_warranty              = leftProduct.getWarranty();
        R_warranty              = rightProduct.getWarranty();

        L_locale                = leftProduct.getLocale();
        R_locale                = rightProduct.getLocale();

        L_prodNum               = leftProduct.getProdNum();
        R_prodNum               = rightProduct.getProdNum();

        // Needs non-null brands; the result is later compared with OPTION in recCompare and in
        // both move methods.
        L_brandInd              = L_brand.getInd();
        R_brandInd              = R_brand.getInd();
        //If L_brand is not an OPTION brand then store Machine and Model
        if(L_brandInd != OPTION){
            L_machine               = leftProduct.getMachine();
            L_model                 = leftProduct.getModel();
        }
        else{
            //If L_brand is an OPTION brand then L product has only family type and part number
            L_familyType            = leftProduct.getSubCategory();
            L_partNum               = leftProduct.getPartNumber();
        }

        if(R_brandInd != OPTION){
            R_machine               = rightProduct.getMachine();
            R_model                 = rightProduct.getModel();
        }
        else{
            //If R_brand is an OPTION brand then R product has only family type and part number
            R_familyType            = rightProduct.getSubCategory();
            R_partNum               = rightProduct.getPartNumber();
        }


        // A draft gives two indicators: its own (draft) and that of the existing product. A plain
        // product gives only its own, as the product indicator.
        if(leftProduct instanceof ProductDraft){
              L_draftProductInd = ((ProductDraft)leftProduct).getProductInd();
              L_productInd = ((ProductDraft)leftProduct).getExistingProductInd();
        }
        else{
              L_draftProductInd = 0;
              L_productInd = (leftProduct).getProductInd();
        }

        if(rightProduct instanceof ProductDraft){
              R_draftProductInd = ((ProductDraft)rightProduct).getProductInd();
              R_productInd = ((ProductDraft)rightProduct).getExistingProductInd();
        }
        else{
              R_draftProductInd = 0;
              R_productInd = (rightProduct).getProductInd();
        }

        // OPICM description and draft start date exist only on drafts, so the non-draft side keeps
        // null.
        if(leftProduct instanceof ProductDraft){
             L_opicmDescript = ((ProductDraft)leftProduct).getOPICMDescript();
             L_draftCreatedOn = ((ProductDraft)leftProduct).getStartDate();
        }
        if(rightProduct instanceof ProductDraft){
             R_opicmDescript = ((ProductDraft)rightProduct).getOPICMDescript();
             R_draftCreatedOn = ((ProductDraft)rightProduct).getStartDate();
        }
        LogSystem.log(LogSystem.LOG_INFORMATION,"Finished:  Product Values Populated");
    }




    /**
     * Null becomes "", so null and "" match. compareTo returns 0 only for identical character
     * sequences, so "Abc" and "abc" differ.
     */
    private boolean stringCompare(String x, String y){
        if(x == null)
            x = "";
        if(y == null)
            y = "";
        if(x.compareTo(y) == 0)
            return true;
        else
            return false;
    }

    private boolean intCompare(int x, int y){
        if(x == y)
            return true;
        else
            return false;
    }


    /**
     * Equality is judged only by descript, so two records with the same description but different
     * indicators count as equal. Both records must be non-null.
     */
    private boolean typeCategoryRecCompare(TypeCategoryRec x, TypeCategoryRec y){
        return stringCompare(x.getDescript(),y.getDescript());
    }

    /**
     * Locales match when their locale-list strings are identical.
     */
    private boolean localeRecCompare(LocaleRec x, LocaleRec y){
        return stringCompare(x.getLocaleList(), y.getLocaleList());
    }

    /**
     * Compares the Vectors' toString text. Example: [a, b] and [b, a] give different text and so
     * return false.
     */
    private boolean vectorCompare(Vector x, Vector y){
        return stringCompare(x.toString(), y.toString());
    }

    /*-------------------------------------------------------------------------------------------------------------------------------------------
    LEFT MOVE METHODS
     */

    public Product leftMoveChanges(){
        // Copies left values onto the right product for every false flag. It uses the values
        // captured at construction, not the products' current state, and it does not recompute the
        // flags. Fields such as created, createdBy, source, prodNum and the indicators are never
        // copied.
        LogSystem.beginLogSection(LogSystem.LOG_INFORMATION," LeftMoveChanges...");

        //Change Brand...Family Type and Part Number
        if(L_brandInd == OPTION || R_brandInd == OPTION){
            if(L_brandInd == OPTION && R_brandInd == OPTION){
                if(!FAMILYTYPE){
                    rightProduct.setSubCategory(L_familyType);
                }
                if(!PARTNUM){
                   rightProduct.setPartNumber(L_partNum);
                }
            }
        }
        //Change Machine and Model
        else{
            // Reached only when neither brand is OPTION, the one case where MACHINE and MODEL were
            // actually compared.
            if(!MACHINE){
                rightProduct.setMachine(L_machine);
            }
            if(!MODEL){
                rightProduct.setModel(L_model);
            }
        }

        // Copies the whole brand record, so the right product takes the left brand's indicator
        // too. L_machine or L_partNum may not have been copied with it.
        if(!BRAND){
            rightProduct.setBrand(L_brand);
        }
        if(!FAMILY){
            rightProduct.setFamily(L_family);
        }
        if(!PROJECTNAME){
            rightProduct.setProject(L_projectName);
        }
        if(!BASE_MODEL){
            rightProduct.setBaseModel(L_baseModel);
        }
        if(!CUSTOMER){
            rightProduct.setCustomer(L_customer);
        }
        if(!DATES_FOR_COUNTRY){
            rightProduct.setDates(L_dates);
        }
        if(!INPUT){
            rightProduct.setInput(L_input);
        }
        if(!OFFERING){
            rightProduct.setOffering(L_offering);
        }
        if(!PROJECTNAME){
            rightProduct.setProject(L_projectName);
        }
        if(!QUEST_DESCRIPT){
            rightProduct.setDescription(L_questDescript);
        }
        if(!WARRANTY){
            rightProduct.setWarranty(L_warranty);
        }
        if(!LOCATION){
            rightProduct.setLocale(L_locale);
        }
        LogSystem.log(LogSystem.LOG_INFORMATION,"MovedChanges");

        LogSystem.endLogSection(LogSystem.LOG_INFORMATION);
        // Returns the same right-hand object that was passed in, now changed in place.
        return rightProduct;
    }

    /* ----------------------------------------------------------------------------------------------------------------------------------------------------------------------
     *                                                             RIGHT MOVE CHANGES
     */

    public Product rightMoveChanges(){
        // Mirror of leftMoveChanges: right snapshot values are copied onto the left product for
        // each false flag, under the same OPTION rules and with the same fields left untouched.
        LogSystem.beginLogSection(LogSystem.LOG_INFORMATION," RightMoveChanges...");
        //Change Brand...Family Type and Part Number
        if(L_brandInd == OPTION || R_brandInd == OPTION){
            if(L_brandInd == OPTION && R_brandInd == OPTION){
                if(!FAMILYTYPE){
                    leftProduct.setSubCategory(R_familyType);
                }
                if(!PARTNUM){
                    leftProduct.setPartNumber(R_partNum);
                }
            }
        }
        //Change Machine and Model
        else{
            if(!MACHINE){
                leftProduct.setMachine(R_machine);
            }
            if(!MODEL){
                leftProduct.setModel(R_model);
            }
        }

        if(!BRAND){
            leftProduct.setBrand(R_brand);
        }
        if(!FAMILY){
            leftProduct.setFamily(R_family);
        }
        if(!PROJECTNAME){
            leftProduct.setProject(R_projectName);
        }
        if(!BASE_MODEL){
            leftProduct.setBaseModel(R_baseModel);
        }
        if(!CUSTOMER){
            leftProduct.setCustomer(R_customer);
        }
        if(!DATES_FOR_COUNTRY){
            leftProduct.setDates(R_dates);
        }
        // FAMILYTYPE can only be false when both brands are OPTION and their family types differ,
        // so in practice this repeats the copy made inside the OPTION branch above.
        if(!FAMILYTYPE){
            leftProduct.setSubCategory(R_familyType);
        }
        if(!INPUT){
            leftProduct.setInput(R_input);
        }
        if(!OFFERING){
            leftProduct.setOffering(R_offering);
        }
        if(!PROJECTNAME){
            leftProduct.setProject(R_projectName);
        }
        if(!QUEST_DESCRIPT){
            leftProduct.setDescription(R_questDescript);
        }
        if(!WARRANTY){
            leftProduct.setWarranty(R_warranty);
        }
        if(!LOCATION){
            leftProduct.setLocale(R_locale);
        }
        LogSystem.log(LogSystem.LOG_INFORMATION,"MovedChanges");

        LogSystem.endLogSection(LogSystem.LOG_INFORMATION);
        // Returns the left-hand object that was passed in, now changed in place.
        return leftProduct;
    }
}
