package com.ibm.nzna.projects.common.quest.product;

import com.ibm.nzna.projects.common.quest.Counter;
import com.ibm.nzna.projects.common.quest.LocaleRec;
import com.ibm.nzna.projects.common.quest.type.TypeCategory;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeGeoRec;
import com.ibm.nzna.projects.common.storedProc.StoredProcRec;
import com.ibm.nzna.projects.common.storedProc.StoredProcUtil;
import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.pom.POMUtil;
import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;
import com.ibm.nzna.projects.common.quest.type.TypeList;

/**
 *
 * A ProductDraft is a special work-in-progress version of a Product.  It will
 * contain all of the properties of a Product plus a new comment string and
 * an existing product indicator.
 *
 */

public class ProductDraft extends Product {

    static final long serialVersionUID = 1000001L;

    /**
     *
     * Various comments regarding the Draft
     */

    private ProductComment comment = null;

    /***
     *
     * Original Comments at creation time
     */
    private String originalComments = null;

	/**
	 *
	 * Property Change Indicators
	 */

    public static final int COMMENTS = 30;

    /**
     *
     * The Indicator for the Existing Product associated with this Draft
     */

    private int existingProductInd = 0;

    /**
     * Start Date
     */

    private String startDate = new CDate( CDate.DATE_STAMP ).today();

    /**
     *
     * Completion Date
     */

    private String stopDate = null;

    /**
     *
     * Misfit Indicators (IBM Specific)
     */

    private boolean misfit = false;

    /**
     *
     * Recycled indicator (not yet published, but working on it).
     */
    private boolean recycled = false;

    /**
     *
     * The Cancel Ind (tells that you cancelled something)
     */

    private int typeCancelInd = 0;

    /**
     *
     * Original product indicator
     */

    private int originalProductInd = 0;

	/**
	 *
	 * OPICM Key Free form text value describing the primary part number (if OPICM)
	 */

    private String opicmKey = null;

	protected boolean opicmKeyUpdated = false;

	/**
	 *
	 * Person who created this draft
	 */
	private String draftCreatedBy = null;

	/**
	 *
	 * Date Draft was created.
	 */

	private String draftCreatedOn = null;

    /***
     *
     * Work required indicator
     */

    private int workRequired = 1;

    /**
     *
     * Template indicator (IBM Specific)
     */

    private boolean template = false;

	/**
	 *
	 * OPIC/M derived objects
	 */

	private String opicmDescript = null;
	private TypeCategoryRec opicmBrand = null;
	private TypeCategoryRec opicmFamily = null;
	private TypeCategoryRec opicmSeries = null;
    private TypeCategoryRec opicmProject = null;
	private Vector opicmCountries = null;
	private Vector opicmGeographies = null;

    /**
     *
     * Ind if draft has been cancelled.
     */
    private boolean draftCancelled = false;

    /**
	 *
     * Empty Constructor for ProductDraft
     *
     */

    public ProductDraft() {
        super();
        workRequired = 1;
    }

	/***
	 *
     * Constructor for ProductDraft referencing a draft indicator.
     *
	 * @param productInd is an int that points to a Product Draft.
	 */

	public ProductDraft(int productInd) {
		super(productInd);
	}

    /***
     *
     * Create a copy of a Product Draft
     *
     * @param draft the ProductDraft to be copied. Generally used to create an
     *              Existing Product from a Product Draft.
     */

    public ProductDraft(ProductDraft draft) {
        super();

        // Copy all of the properties to this draft.
        initializeProperties(draft);

        existingProductInd = 0;
        template           = false;
		setProductInd( 0 );
        updateRecStatus( REC_NOCHANGE );
        updateRecStatus( REC_INSERT );
        setCreatedOn( new CDate( CDate.DATE_DATE ).today() );
    }

	/**
	 *
	 * Get The associated Comment with this Product
	 * @return a ProductComment object.
	 */

	public ProductComment getComment() {
		return comment;
	}

	/**
	 *
	 * Set the Product Comments as well as the Comment Received and CommentSentBy properties.
	 * By setting the comment string instead of using direct settors for comment objects
     * we enforce the comment history.
	 * @param comment the comment text.
	 */

	public void setComment(String comment) {
        this.comment = new ProductComment( getProductInd(),
                                           comment,
                                           new CDate( CDate.DATE_STAMP ).today(),
                                           getLastTouchedBy() );

        updateRecStatus( REC_UPDATE );

	    firePropertyChanged( COMMENTS );
    }

	/**
	 *
	 * Set the Comment object directly. This allows special comment classes defining the $toString()$
	 * method to set their own information without losing the relationship with this object.
	 * @param comment the ProductComment object.
	 */

	public void setComment( ProductComment comment ) {
        this.comment = comment;
        updateRecStatus( REC_UPDATE );
    }

    /***
     *
     * Get the indicator of the existing Product Information
     */

    public int getExistingProductInd() {
        return existingProductInd;
    }

    /***
     *
     * Set the existing indicator for the product.  An indicator of 0 resets
     * the work required to ADD.
     */

    protected void setExistingProductInd( int existingProductInd ) {
        this.existingProductInd = existingProductInd;

        if ( existingProductInd == 0 )
        	workRequired = 1;
		updateRecStatus( REC_UPDATE );
    }

	/***
	 *
	 * Return the start date of the Draft
	 */

	public String getStartDate() {
		return( startDate );
    }

	/**
	 *
	 * Set the start date for the product.
	 * A NULL start date causes an exception to be thrown!
	 * @param startDate the start date of the Product
	 */

	protected void setStartDate(String startDate) throws IllegalArgumentException {

	    if ( startDate != null )
	    	this.startDate = startDate;
	    else
	    	throw new IllegalArgumentException( "Start Date cannot be NULL" );

		updateRecStatus( REC_UPDATE );
    }

	/**
	 *
	 * Get the stop date
	 * @return the stop date
	 */
	public String getStopDate() {
		return( stopDate );
    }

	/**
	 *
	 * Set the stop date
	 * @param stopDate the stop date.
	 */
	public void setStopDate( String stopDate ) {
        this.stopDate = stopDate;
		updateRecStatus( REC_UPDATE );
    }

	/**
	 *
	 * Get the misfit indicator (IBM Specific)
	 * @return true if a misfit (IBM Specific)
	 */
	public boolean getMisfit() {
		return( misfit );
    }

	/**
	 *
	 * Set the misfit indicator (IBM Specific)
	 * @param misfit true if a misfit.
	 */
	public void setMisfit( boolean misfit ) {
        this.misfit = misfit;
		updateRecStatus( REC_UPDATE );
    }

    /***
     *
     * Get the recycled indiator.
     */

    public boolean getRecycled() {
        return( recycled );
    }

    /***
     *
     * Set the recycled indicator
     */

    public void setRecycled( boolean recycled ) {
        this.recycled = recycled;
		updateRecStatus( REC_UPDATE );
    }

    /***
     *
     * Get the product type cancel indicator
     */

    public int getTypeCancelInd() {
        return( typeCancelInd );
    }

    /***
     *
     * Set the type Cancel Ind
     */

    public void setTypeCancelInd( int typeCancelInd ) {
        this.typeCancelInd = typeCancelInd;
		updateRecStatus( REC_UPDATE );
    }

	/**
	 *
	 * Write a ProductDraft to the database.
	 * @return a SQL Code showing success (normally 0) or failure.
     * @see #publish
	 *
	 */

	public int writeToDatabase() {
		String sql = toSQL();
		int rc = 0;

		if ( sql != null && sql.length() > 0 ) {
			rc = SqlRunner.sqlRunnerCode( 1, sql );

			if ( rc == 0 ) {
				setLastTouchedOn( ProductSQL.getDBTimestampFromDatabase() );
				updateRecStatus( REC_NOCHANGE );
				resetUpdateVariables();
				opicmKeyUpdated = false;
			}
		}
		sql = null;
		return( rc );
	}

    /***
     *
     * Publish the product draft to the database. Publishing works like this.
     *
     * 1. Update the PRODRAFT.PRODUCT row and child tables corresponding to the
     *    a copy of this object.
     *
     * 2. If WorkRequired is ADD, then copy this Product Draft directly to the
     *    PRODUCT.PRODUCT row and child tables corresponding to product indicator
     *    of this ProductDraft.
     *
     * 3. If WorkRequired is EDIT, then copy the information to the associated
     *    ProductInd in the PRODUCT.PRODUCT row and child tables.
     *
     */
	public int publish() {
        return( publish( null ) );
	}

    /***
     *
     * Publish the product draft to the database.  Publishing works like this.
     *
     * 1. Update the PRODRAFT.PRODUCT row and child tables corresponding to the
     *    a copy of this object.
     *
     * 2. If WorkRequired is ADD, then copy this Product Draft directly to the
     *    PRODUCT.PRODUCT row and child tables corresponding to product indicator
     *    of this ProductDraft.
     *
     * 3. If WorkRequired is EDIT, then copy the information to the associated
     *    ProductInd in the PRODUCT.PRODUCT row and child tables.
     *
     */

    public int publish( Product product ) {
        int rc = 0;

        int deleteMachineInd       = 0;
        int deleteProjectInd       = 0;
        int deleteProjectParentInd = 0;

        /***
         *
         * Step 0. Update the Product Stop Date.
         */

        setStopDate( new CDate( CDate.DATE_STAMP ).today() );

        /***
         *
         * Step 1a. Need to update the draft in the database.
         */

        rc = writeToDatabase();

        /***
         *
         * Step 2. If the write was successful AND the work required is "ADD"
         * then we've got to create the new object.
         */

        if ( rc == 0 ) {
            if ( product == null ) {
                if ( workRequired == 1 ) {
                    product = new Product();
                } else {
                    product = new Product( existingProductInd );
                    rc = product.readFromDatabase();

                    switch ( rc ) {
                        case 0 :
                        break;

                        case 100 :
                            log( "While publishing a ProductDraft with work required for EDIT, could not find existing product. Creating new product with existing Indicator of " +
                                 existingProductInd );
                            product = null;
                        break;

                        default:
                            log( "While publishing a ProductDraft with work required for EDIT, could not read Existing Product " + existingProductInd );
                            log( "Product.readFromDatabase returned a code of " + rc );

                            product = null;
                        break;
                    }
                }
            }

            if ( product != null ) {
                /***
                 *
                 * First see if the machine has changed from the original.
                 */

                if ( product.getSubCategory() != null || product.getMachine() != null ) {
                    int machineInd = product.isOption() ? product.getSubCategory().getInd() : product.getMachine().getInd();
                    int draftMachineInd = isOption() ? this.getSubCategory().getInd() : this.getMachine().getInd();

                    if ( machineInd != draftMachineInd ) {
                        /**
                         *
                         * If the old machine exists since we originated from it,
                         * then we will want to check to see if it is orphaned.
                         *
                         */
                        LogSystem.beginLogSection( LogSystem.LOG_INFORMATION, "Machine has Changed, handling Orphan Information" );
                        log( "Old  Machine indicator:" + machineInd + " Needed to check if it is orphaned" );

                        deleteMachineInd = machineInd;
                        LogSystem.endLogSection( LogSystem.LOG_INFORMATION );

                    }
                }

                /***
                 *
                 * See if the project has changed. If so, check to see if a project
                 * exists that isn't being used and get rid of it.
                 */

                if ( product.getProject() != null ) {
                    int projectInd = product.getProject().getInd();

                    if ( projectInd != getProject().getInd() ) {
						/***
						 *
						 * If the project is orphaned, then we will want to check
						 * to see if it is orphaned after the fact.
						 */

                        LogSystem.beginLogSection( LogSystem.LOG_INFORMATION, "Project Has Changed in publish. Handling orphans" );

                        if ( LogSystem.getInstance() != null )
                            LogSystem.log( LogSystem.LOG_INFORMATION, "Old project indicator:" + projectInd );

                        deleteProjectInd = projectInd;
                        deleteProjectParentInd = product.getProject().getParentCatInd();
                        product.setOldProject( product.getProject() );

                        LogSystem.endLogSection( LogSystem.LOG_INFORMATION );
                    }
                }

				/***
				 *
				 * If the work required is edit, then we update the productInd
				 * of the new Product to the $existingProductInd$. Then we update
				 * the properties and RECSTATUS.  If the work required is ADD
				 * then the $product$ passed in is NEW and has a ProductInd of
				 * 0.
				 */

                product.setProductInd( existingProductInd );
                product.initializeProperties( this );
                product.createCategoryFromDraft( this );

                /***
                 *
                 * A "Cancel" publication marks the product as deleted.
                 */
                if ( getWorkRequired() == TypeList.WORKREQ_DELETE )
                {
                    product.updateRecStatus( REC_NOCHANGE );
                    product.updateRecStatus( REC_DELETE );
                }

                /***
                 *
                 * Ok, we've reinitialized the properties of the new product
                 * to reflect the properties in the draft.  Check the $rc$ and
                 * if 0 write the new product to the database.
                 */

                if ( rc == 0 )
                    rc = product.writeToDatabase( );

                 /***
                  *
                  * The old machine should be checked to see if it is orphaned.
                  * a. Check for children of the machine.
                  * b. If 0 children, then  remove the machine.
                  */
                if ( deleteMachineInd > 0 ) {
                    try {
                        int childCount = ProductSQL.countMachineSubCategoryChildren( deleteMachineInd );

                        if ( childCount <= 0 ) {
                            LogSystem.beginLogSection( LogSystem.LOG_INFORMATION, "Deleting Orphan Machine " + deleteMachineInd );
                            deleteOrphan( deleteMachineInd );
                            LogSystem.endLogSection( LogSystem.LOG_INFORMATION );
                        }
                    } catch ( SQLException e ) {
                        LogSystem.log( LogSystem.LOG_SEVERE, e );
                    }
                }

                if ( deleteProjectInd > 0 ) {
                    try {
                        int parentCount = ProductSQL.countProjectParents( deleteProjectInd, deleteProjectParentInd );
                        LogSystem.beginLogSection( LogSystem.LOG_INFORMATION, "Deleting Project " + deleteProjectInd + " with Parent " + deleteProjectParentInd );
                        deleteOrphan( deleteProjectInd, deleteProjectParentInd, parentCount );
                        LogSystem.endLogSection( LogSystem.LOG_INFORMATION );
                    } catch ( SQLException e ) {
                        LogSystem.log( LogSystem.LOG_SEVERE, e );
                    }
                }
            }
        }

        return( rc );
    }

	/***
	 *
	 * Instantiate a ProductDraft from the database.  The object should be referenced
	 * with a productInd.  Unlike the Product object, the product draft object
	 * enforces the creation of TypeCategoryRecs (which the TypeCategory object
	 * creates if when requests are made for categories).
	 *
	 * Every other object works with "blank" values by including the DEFAULT values
	 * and relying on database defaults to set values.
	 *
	 * @see #getMachine
	 * @see #getModel
	 * @see #getSubCategory
	 * @see #getPartNumber
	 * @see #getProject
	 * @see #isOption
	 * @see #getProductType
	 * @return SQL Code from the read (0 if successful)
	 *
	 */
	public int readFromDatabase() {
    	String rtnName = "ProductDraft.readFromDatabase";
        SQLMethod sqlMethod = new SQLMethod( 1, rtnName, 5 );

        int rc = 0;

        if ( sqlMethod != null ) {
            try {
                CallableStatement stmt = sqlMethod.createStoredProc( "QUEST.ProDraftReader", 3 );

                /***
                 *
                 * A new empty product draft has a product indicator of 0.  This
                 * never reads from the database.  Always set it to -1 indicating
                 * that we are not an Existing Product
                 */

                if ( existingProductInd == 0 )
                    existingProductInd = -1;

                stmt.setInt( 1, getProductInd() );
                stmt.registerOutParameter( 2, java.sql.Types.LONGVARBINARY );
                stmt.registerOutParameter( 3, java.sql.Types.LONGVARBINARY );

                LogSystem.log( LogSystem.LOG_SEVERE, "Reading Product Draft:" + getProductInd() );

                /**
                 *
                 * Reset the Existing Product indicator back to 0 to use the standard
                 * meaning of "NO EXISTING PRODUCT".
                 */

                if ( existingProductInd == -1 )
                    existingProductInd = 0;

                stmt.execute();

                StoredProcRec retRec = (StoredProcRec) StoredProcUtil.getObjectFromStatement( stmt, 3 );

                /** Check for Error */
                if ( retRec != null && retRec.error ) {
                    LogSystem.beginLogSection( LogSystem.LOG_SEVERE, "ProductDraftReader Returned Error" );
                    LogSystem.log( LogSystem.LOG_SEVERE, "sqlCode:   " + retRec.sqlCode );
                    LogSystem.log( LogSystem.LOG_SEVERE, "userError: " + retRec.userError );
                    LogSystem.log( LogSystem.LOG_SEVERE, "errorStr:  " + retRec.errorStr );
                    LogSystem.log( LogSystem.LOG_SEVERE, "error:     " + retRec.error );
                    try {
                        rc = new Integer( retRec.sqlCode ).intValue();
                    } catch ( Exception e ) {
                        LogSystem.log( LogSystem.LOG_SEVERE, "Could not translate retRec.sqlCode to integer" );
                        rc = -1;
                    }
                    LogSystem.endLogSection( LogSystem.LOG_SEVERE );
                } else {
                    initializeProperties( (Product) StoredProcUtil.getObjectFromStatement( stmt, 2 ) );
                    forceRecStatus( REC_NOCHANGE );
                    rc = 0;
                }
            } catch ( Exception e ) {
                sqlMethod.rollBack();
                LogSystem.log( LogSystem.LOG_SEVERE, e, false );
                rc = -1;
            }
        }

        sqlMethod.close();

        return( rc );
    }

    /***
     *
     * Create a Product Draft for an existing Product.
     *
     * CreateProductDrafts works like this.
     *
     * 1. Does a draft product exist?
     *
     * 2. If the lookup failed, return a CreateProductDraft with no draft.
     *
     * 3. If no draft exists, create one (or, for system interfaces, copy it
     *    directly in the database and return only the new indicator).
     *
     * 4. If a draft exists, read it and pass it to the caller (or, for system
     *    interfaces, return only its indicator).
     *
     * 5. If I can't do one for some reason, return an error.
     */

    public static CreateProductDraft createProductDraft( Product product, boolean onlyReturnDraftInd, String checkedOutBy, String lastTouchedBy  ) {
        CreateProductDraft returnRec = null;
        ProductDraft draft = null;

        int newDraftInd = draftExists( product.getProductInd() );

        switch ( newDraftInd ) {
            case -1 :
                LogSystem.log( LogSystem.LOG_WARNING, "ProductDraft.createDraft ( " + product.getProductInd() + " ): Could not find Existing Product." );
                returnRec = new CreateProductDraft( 0, 0, null );
                draft = null;
            break;

            case 0 :
                if ( onlyReturnDraftInd ) {
                    int draftIndicator = createProductDraftDirect( product.getProductInd(), checkedOutBy, lastTouchedBy );
                    if ( draftIndicator != 0 )
                        returnRec = new CreateProductDraft( 4, 0, draftIndicator );
                    else
                        returnRec = new CreateProductDraft( 5, -1, null );
                } else {
                    draft = new ProductDraft();

                    /***
                     *
                     * Set the work required for 'OPIC/M' if there is an existing
                     * product since we give them some latitude in OPIC/M for
                     * creating information
                     */

                    draft.setWorkRequired( 2 );

                    /***
                     *
                     * Initialize the properties of the draft from the input product.
                     * and create an appropriate TypeCategory Objects from the
                     * existing category.
                     */

                    draft.initializeProperties( product );
                    draft.createCategoryFromExisting( );


    				/**
    				 *
    				 * Read a little bit of OPIC/M Information.
    				 */

    				draft.readOPICMInfo();

                    /***
                     *
                     * Since there is no draft, we return it to the UI with an indicator
                     * that the current opened draft is "NEW"
                     */

                    returnRec = new CreateProductDraft( 4, 0, draft );
                }
            break;

            default :
            {
                int draftRC = 0;

                /***
                 *
                 * For System interfaces, just return the new indicator
                 */
                if ( onlyReturnDraftInd ) {
                    returnRec = new CreateProductDraft( 4, 0, newDraftInd );
                } else {
                    draft = new ProductDraft( newDraftInd );
                    draftRC = draft.readFromDatabase();

                    switch ( draftRC ) {
                        case 0 :
                            draft.forceRecStatus( REC_NOCHANGE );

                            /***
                             *
                             * If the draft was already recycled, then we should have the UI
                             * tell the user that the draft is already recycled.
                             */
                            if ( draft.getRecycled() )
                                returnRec = new CreateProductDraft( 2, 0, draft );
                            else
                                returnRec = new CreateProductDraft( 1, 0, draft );
                        break;

                        case 100 :
                        {
                            LogSystem.log( LogSystem.LOG_SEVERE, "ProductDraft.createDraft ( " + product.getProductInd() + " ): Wierd, found draft " + newDraftInd + " for existing product, but can't read it! rc 100" );
                            draft = null;
                            returnRec = new CreateProductDraft( 0, 0, null );
                        }
                        break;

                        default:
                            LogSystem.log( LogSystem.LOG_SEVERE, "ProductDraft.createDraft ( " + product.getProductInd() + " ): Read Draft Product " + newDraftInd + ". rc:" + draftRC );
                            returnRec = new CreateProductDraft( 5, draftRC, null );
                            draft = null;
                        break;
                    }
                }
            }
            break;
        }

        /**
         *
         * Ok for whatever reason, if we've got no real quick return record then
         * we'll just create an error.
         */

        if ( returnRec == null ) {
            LogSystem.log( LogSystem.LOG_SEVERE, "ProductDraft.createDraft ( " + product.getProductInd() + " ) could not figure out what to do" );
            returnRec = new CreateProductDraft( 0, 0, null );
        }

        return returnRec;
    }

    /***
     *
     * Create a Product Draft from a product indicator.
     *
     * CreateProductDrafts works like this.
     *
     * 1. does the existing product exist?
     *    a. if so create a product draft for it
     *    b. if not found, look for a draft created for that indicator.
     */
    public static CreateProductDraft createProductDraft( int productInd, boolean onlyReturnDraftInd, String checkedOutBy, String lastTouchedBy ) {
        CreateProductDraft returnRec = null;
		Product product = new Product( productInd );
		int rc = 0;

		if ( !onlyReturnDraftInd )
			rc = product.readFromDatabase();

		switch( rc ) {
			case 0 :
                returnRec = createProductDraft( product, onlyReturnDraftInd, checkedOutBy, lastTouchedBy );
			break;

			case 100 : {
                /***
                 *
                 * Attempt to find a draft product for the provided productInd.
                 */
				try {
					int draftInd = ProductSQL.getDraftIndFromExistingInd( productInd );
					if ( draftInd != 0 ) {
                        ProductDraft draft = new ProductDraft( draftInd );
						draft.setExistingProductInd( productInd );
                        draft.setWorkRequired( 2 );
						rc = draft.readFromDatabase();

						switch( rc ) {
							case 0 :
                                returnRec = new CreateProductDraft( 6, 0, draft );
							break;

							default :
                                returnRec = new CreateProductDraft( 5, rc, null );
							break;
						}
					} else
                        returnRec = new CreateProductDraft( 5, -1, null );
				} catch ( SQLException e ) {
                    returnRec = new CreateProductDraft( 5, e.getErrorCode(), null );
				}
			}
			break;

			default :
                returnRec = new CreateProductDraft( 5, rc, null );
			break;
		}
		return( returnRec );
	}

    /***
     *
     * Create a Product Draft to Publish
     *
     * 1. First we check to see if the model exists
     * 2. If the model exist we create a product draft for the resulting productInd
     * 3. If the model does NOT exist we create an exception with a message that:
     *    "Cannot create product draft because model doesn't exist in PRODUCT.CATEGORY\nModel:<M>\nMachine:<Machine>\nFamily:<Family>"
     */
    public static CreateProductDraft createProductDraft( TypeCategoryRec family, String machine, String model ) throws Exception {
        TypeCategoryRec machineRec = TypeCategory.getCategoryFromDescriptionUnderParent( machine, "machine", family.getInd() );
        if ( machineRec == null )
            machineRec = TypeCategory.getDraftCategoryFromDescriptionUnderParent( machine, "machine", family.getInd() );

        if ( machineRec != null ) {
            TypeCategoryRec modelRec = machineRec.getIsDraft() ? TypeCategory.getDraftCategoryFromDescription( model, machineRec.getInd() ) : TypeCategory.getCategoryFromDescription( model, machineRec.getInd() );

            if ( modelRec != null ) {
                int productInd = modelRec.getIsDraft() ? ProductSQL.getDraftProductIndFromModel( modelRec ) : ProductSQL.getProductIndFromModel( modelRec );

                if ( productInd != 0 ) {
                    int existingProductInd = 0;
                    if ( modelRec.getIsDraft() )
                        existingProductInd = ProductSQL.getExistingProductInd( productInd );
                    else
                        existingProductInd = productInd;

                    return( createProductDraft( existingProductInd, false, null, null ) );
                } else
                    throw new Exception( "Cannot create product draft because model doesn't exist in PRODUCT.CATEGORY.\nModel:" + model + "\nMachine:" + machine + "\nFamily:" + family.toString() );
            } else
                throw new Exception( "Cannot create product draft for model that does not exist.\nModel:" + model + "\nMachine:" + machine + "\nFamily:" + family.toString() );
        } else
            throw new Exception( "Cannot create product draft for machine that does not exist.\nModel:" + model + "\nMachine:" + machine + "\nFamily:" + family.toString() );
    }

	/***
     *
     * Create a Product Draft to Publish if machine and model exists but is not
     * of the same typecatIndicator
     *
     * 1. First we check to see if the machine exists (active, then draft)
     * 2. If the machine exists we check to see if the model with parent as
     *    this machine exists (active, then draft)
     * 3. If the model exists we create a product draft for the
     *    resulting productInd
     * 4. If the machine or model does not exist throw an Exception.
     */
    public static CreateProductDraft createProductDraft( int machineInd, String model ) throws Exception {
        TypeCategoryRec machineRec = TypeCategory.getCategory( machineInd );
        TypeCategoryRec modelRec = null;
        if ( machineRec == null ) {
            System.out.println( "Machine is not active" );
            machineRec = TypeCategory.getDraftCategory( machineInd );
            if ( machineRec != null )
                System.out.println( "Draft Machine is: " + machineRec.getDescript() );
        }

        if ( machineRec != null && !machineRec.getIsDraft() ) {
            System.out.println( "Machine is Active" );
            modelRec = TypeCategory.getCategoryFromDescription( model, machineRec.getInd() );
            if ( modelRec == null ) {
                System.out.println( "No active model under active machine" );
                machineRec = TypeCategory.getDraftCategory( machineInd );
                if ( machineRec != null ) {
                    modelRec = TypeCategory.getDraftCategoryFromDescription( model, machineRec.getInd() );
                }
            }
        } else if ( machineRec != null && machineRec.getIsDraft() ) {
            modelRec = TypeCategory.getDraftCategoryFromDescription( model, machineRec.getInd() );
        } else if ( machineRec == null ) {
            throw new Exception( "Cannot create product draft because Machine doesn't exist."
                                 + "\nMachine TypeCatInd:" + machineInd + "\n" );
        }

        if ( modelRec != null ) {
            System.out.println( "Model is fine. Is draft: " + modelRec.getIsDraft() );
            int productInd = modelRec.getIsDraft() ? ProductSQL.getDraftProductIndFromModel( modelRec ) : ProductSQL.getProductIndFromModel( modelRec );
            System.out.println( "Product Indicator: " + productInd );
            if ( productInd != 0 ) {
                int existingProductInd = 0;
                if ( modelRec.getIsDraft() ) {
                    existingProductInd = ProductSQL.getExistingProductInd( productInd );
                    System.out.println( "Existing product indicator: " + existingProductInd );
                } else {
                    existingProductInd = productInd;
                    System.out.println( "Existing product indicator: " + existingProductInd );
                }

                return ( createProductDraft( existingProductInd, false, null, null ) );
            } else
                throw new Exception( "Cannot create product draft because model doesn't exist."
                                     + "\nModel:" + model + "\nMachine TypeCatInd:" + machineInd + "\n" );
        } else {
            throw new Exception( "Cannot create product draft because model doesn't exist."
                                 + "\nMachine TypeCatInd:" + machineInd + "\n" );
        }
    }

    /***
     *
     * Create a Product Draft to Publish
     *
     * 1. First we check to see if the part number exists in PRODUCT.CATEGORY
     * 2. If the part number exists, we create a product draft for the resulting productInd
     * 3. If the part number does NOT exist we create an exception with a message that:
     *    "Cannot create product draft because part number doesn't exist in PRODUCT.CATEGORY.\nPart Number:<PartNumber>"
     */
    public static CreateProductDraft createProductDraft( String partNumber ) throws Exception {
        TypeCategoryRec partNumberRec = TypeCategory.getCategoryFromDescription( partNumber, "partnum" );
        if ( partNumberRec != null ) {
            int productInd = ProductSQL.getProductIndFromModel( partNumberRec );

            if ( productInd != 0 )
                return( createProductDraft( productInd, false, null, null ) );
            else
                throw new Exception( "Cannot create product draft because part number doesn't exist in PRODUCT.CATEGORY.\nPart Number:" + partNumber );
        } else
            throw new Exception( "Cannot create draft from part number because part number doesn't exist.\nPart Number:" + partNumber );
    }

    /***
     *
     * Checkout a ProductDraft object for editing.
     */

    public void checkOut( String userId ) throws Exception {
        if ( getProductInd() != 0 ) {
            SQLMethod sqlMethod = new SQLMethod( 1, "checkOut ( " + userId + " )", 5 );

            try {
                Statement stmt = sqlMethod.createStatement();

                setCheckedOutBy( userId );

                if ( userId != null )
                    stmt.executeUpdate( "UPDATE PRODRAFT.PRODUCT SET CHECKEDOUTBY = '" + Text.cleanDBString( userId ) + "' where productInd = " + getProductInd() );
                else
                    stmt.executeUpdate( "UPDATE PRODRAFT.PRODUCT SET CHECKEDOUTBY = NULL where productInd = " + getProductInd() );
            } catch ( Exception e ) {
                sqlMethod.rollBack();
                LogSystem.log( LogSystem.LOG_SEVERE, e, false );
                sqlMethod.close();
                throw e;
            }
            sqlMethod.close();
        }
    }

	/***
	 *
	 * Get the work required indicator.
	 */

	public int getWorkRequired() {
		return( workRequired );
	}

	/***
	 *
	 * Set the work required indicator.
	 */

	public void setWorkRequired( int workInd ) {
		workRequired = workInd;
		updateRecStatus( REC_UPDATE );
	}

    /***
     *
     * Draftexists checks to see if a draft exists for a given indicator of
     * a product.  Returns the draft indicator, 0 if no draft exists or -1
     * if the lookup failed.
     */

     public static int draftExists( int existingProductInd ) {
         SQLMethod sqlMethod = new SQLMethod( 1, "draftExists (" + existingProductInd + ")", 5 );
         int returnInd = -1;

         try {
             Statement stmt = sqlMethod.createStatement();
             ResultSet rs = stmt.executeQuery( "SELECT PRODUCTIND FROM PRODRAFT.PRODUCT WHERE STOPDATE IS NULL AND " +
                                               "      EXISTINGPRODUCTIND = " + existingProductInd + " " +
                                               "FOR FETCH ONLY" );
             /**
              *
              * Read from the list of returned results.
              */
             if ( rs.next() )
                 returnInd = rs.getInt( 1 );
             else
                 returnInd = 0;

             rs.close();
             stmt.close();
         } catch ( Exception e ) {
             sqlMethod.rollBack();
             LogSystem.log( LogSystem.LOG_SEVERE, e, false );
         }
         sqlMethod.close();

         return( returnInd );
     }

	/**
	 *
	 * Initialize properties copies the properties of a Product.  For the
	 * category objects of a non-draft Product, we use their draft counterparts.
	 */

	public void initializeProperties( Product product ) {
        if ( product instanceof ProductDraft ) {
            ProductDraft draft = (ProductDraft) product;

            /**
             *
             * Set the indicator of the original existing product
             */
            super.setProductInd( draft.getProductInd() );
            existingProductInd = draft.existingProductInd;
            super.initializeProperties( product );

            /***
             *
             * Initialize Draft Specific properties now.
             */
            comment        = draft.comment;
            startDate      = draft.startDate;
            stopDate       = draft.stopDate;
            misfit         = draft.misfit;
            recycled       = draft.recycled;
            typeCancelInd  = draft.typeCancelInd;
            workRequired   = draft.workRequired;
            originalComments = draft.originalComments;
            originalProductInd = draft.originalProductInd;

            /**
             *
             * OPIC/M Specific properties
             */

            opicmDescript  = draft.opicmDescript;
            opicmBrand     = draft.opicmBrand;
            opicmFamily    = draft.opicmFamily;
            opicmSeries    = draft.opicmSeries;
            opicmProject   = draft.opicmProject;

            opicmKey        = draft.opicmKey;
            opicmKeyUpdated = draft.opicmKeyUpdated;
            draftCreatedOn  = draft.draftCreatedOn;
            draftCreatedBy  = draft.draftCreatedBy;

            if ( draft.opicmCountries != null )
                opicmCountries  = (Vector) draft.opicmCountries.clone();

            if ( draft.opicmGeographies != null )
                opicmGeographies = (Vector) draft.opicmGeographies.clone();
        } else {
            setProductInd( Counter.getCounter( LogSystem.getInstance(), "PRODRAFT" ) );

            existingProductInd = product.getProductInd();

            super.initializeProperties( product );

            /**
             *
             * The super object populated the category properties from the
             * existing product; replace them with their draft counterparts.
             */

            if ( product.getMachine() != null && !product.getMachine().getIsDraft() ) {
                TypeCategoryRec machine = TypeCategory.getDraftCategoryFromCategory( product.getMachine() );
                setMachine( machine );
            }

            if ( product.getSubCategory() != null && !product.getSubCategory().getIsDraft() ) {
                TypeCategoryRec subCategory = TypeCategory.getDraftCategoryFromCategory( product.getSubCategory() );
                setSubCategory( subCategory );
            }

            if ( product.getModel() != null && !product.getModel().getIsDraft() ) {
                TypeCategoryRec model = TypeCategory.getDraftCategoryFromCategory( product.getModel() );
                TypeCategoryRec machine = getProductType() == TypeList.PRODUCTTYPE_OPTION ? product.getSubCategory() : product.getMachine();
                model.setParentCatInd( machine.getInd() );
                setModel( model );
            }

            if ( product.getPartNumber() != null && !product.getPartNumber().getIsDraft() ) {
                TypeCategoryRec partnum = TypeCategory.getDraftCategoryFromCategory( product.getPartNumber() );
                TypeCategoryRec subcat = product.getSubCategory();
                partnum.setParentCatInd( subcat.getInd() );
                setPartNumber( partnum );
            }

            if ( product.getProject() != null && !product.getProject().getIsDraft() ) {
                TypeCategoryRec project = TypeCategory.getDraftCategoryFromCategoryUnderParent( product.getProject(), product.getProject().getParentCatInd() );
                TypeCategoryRec parent  = TypeCategory.getDraftCategoryFromCategory( (getProductType() == TypeList.PRODUCTTYPE_OPTION ? product.getPartNumber() : product.getModel()) );
                project.setParentCatInd( parent.getInd() );
                setProject( project );
            }
        }
    }

	/**
	 *
	 * This generates a SQL String that can be executed to update the database
	 * with the current object.
	 *
	 * @return The generated SQL String or "" if there is an error.
	 */

	public String toSQL() {
        String sql = "";

		if ( generateKeys( ) ) {

			String commentStr = originalComments;

            if ( commentStr == null ) {
                commentStr = "";
            }

			if ( comment != null )
				commentStr += "\n" + comment.toString();
            else
                commentStr += "\nN/A";

            if ( getStopDate() != null ) {
                commentStr += "\nBrand:  " + getBrand().getDescript()+
                              ", Family:  "  + getFamily().getDescript();

                  if(isOption())
                      commentStr+= ", SubCategory:  " + getSubCategory().getDescript()+
                                   ", PartNum:  "     + getPartNumber().getDescript();
                  else
                      commentStr+= ", Machine:  " + getMachine().getDescript()+
                                   ", Model:  "   + getModel().getDescript();

                  commentStr+=", Project:  " + getProject().getDescript();
			}

			commentStr = Text.cleanDBString( commentStr );

			switch ( getRecStatus() ) {
				case REC_UPDATE :

                    sql = "UPDATE PRODRAFT.PRODUCT SET " +
                          "PRODNUM            = '" + Text.cleanDBString( getProdNum() ) + "', " +
                          "    DESCRIPTION        = '" + Text.cleanDBString( getDescription() ) + "', " +
                          "    BASEMODEL          = '" + Text.cleanDBString( getBaseModel() ) + "', " +
                          "    TYPECUSTOMERIND    = " + getCustomer() + ", " +
                          "    TYPEPRODUCTIND     = " + getProductType() + ", " +
                          "    TYPEOFFERINGIND    = " + getOffering() + ", " +
                          "    TYPEWARRANTYIND    = " + getWarranty() + ", " +
                          "    INPUT              = '" + Text.cleanDBString( getInput() ) + "', " +
                          "    SOURCE             = '" + Text.cleanDBString( getSource() ) + "', " +
                          "    PUBLISH            = '" + (getPublish().equals( "Y" ) ? "Y" : "N" ) + "', " +
                          "    CHECKEDOUTBY       = " + Text.cleanNullableDBString( getCheckedOutBy() ) + ", " +
						  "    LASTTOUCHEDON      = CURRENT TIMESTAMP, " +
                          "    LASTTOUCHEDBY      = '" + Text.cleanDBString( getLastTouchedBy() ) + "', " +
                          "    EXISTINGPRODUCTIND = " + existingProductInd + ", " +
                          "    COMMENTS           = '" + commentStr + "', " +
                          "    MISFIT             = '" + Text.getYN( misfit ) + "', " +
                          "    TYPECANCELIND      = " + getTypeCancelInd() + ", " +
                          "    STARTDATE          = " + Text.cleanNullableDBString( startDate ) + ", " +
                          "    STOPDATE           = " + Text.cleanNullableDBString( stopDate ) + ", " +
                          "    WORKIND            = " + workRequired + ", " +
                          "    TEMPLATE           = '" + Text.getYN( template ) + "', " +
                          "    IMPORTOPICM        = '" + (getOPICMImport()?"Y":"N") + "', " +
                          "    ENDOFLIFE          = '" + (getEndOfLife()?"Y":"N") + "' " +
                          "WHERE PRODUCTIND = " + getProductInd();
                break;

                case REC_INSERT :

                    sql = "INSERT INTO PRODRAFT.PRODUCT ( PRODUCTIND, " +
                          "    PRODNUM, " +
                          "    DESCRIPTION, " +
                          "    BASEMODEL, " +
                          "    TYPECUSTOMERIND, " +
                          "    TYPEPRODUCTIND, " +
                          "    TYPEOFFERINGIND, " +
                          "    TYPEWARRANTYIND, " +
                          "    INPUT, " +
                          "    SOURCE, " +
                          "    PUBLISH, " +
                          "    CHECKEDOUTBY, " +
                          "    CREATEDON, " +
                          "    CREATEDBY, " +
                          "    LASTTOUCHEDON, " +
                          "    LASTTOUCHEDBY, " +
                          "    EXISTINGPRODUCTIND, " +
                          "    COMMENTS, " +
                          "    MISFIT, " +
                          "    TYPECANCELIND, " +
                          "    STARTDATE, " +
                          "    STOPDATE, " +
                          "    RECYCLED, " +
                          "    WORKIND, "  +
                          "    TEMPLATE, " +
                          "    IMPORTOPICM, "+
                          "    ENDOFLIFE )"+
                          " values (  " + getProductInd() + ", " +
                          " '" + Text.cleanDBString( getProdNum() ) + "', " +
                          " '" + Text.cleanDBString( getDescription() ) + "', " +
                          " " + Text.cleanNullableDBString( getBaseModel() ) + ", " +
                          " " + getCustomer() + ", " +
                          " " + getProductType() + ", " +
                          " " + getOffering() + ", " +
                          " " + getWarranty() + ", " +
                          " '" + Text.cleanDBString( getInput() ) + "', " +
                          " '" + Text.cleanDBString( getSource() ) + "', " +
						  " 'Y', " +
                          " NULL, " +
                          " CURRENT TIMESTAMP, " +
                          " '" + Text.cleanDBString( getLastTouchedBy() ) + "', " +
                          " CURRENT TIMESTAMP, " +
                          " '" + Text.cleanDBString( getLastTouchedBy() ) + "', " +
                          " " + getExistingProductInd() + ", " +
                          " '" + commentStr + "', " +
                          " '" + Text.getYN( misfit ) + "', " +
                          "  " + getTypeCancelInd() + ", " +
                          "  " + Text.cleanNullableDBString( getStartDate() ) + ", " +
                          "  " + Text.cleanNullableDBString( getStopDate() ) + ", " +
                          "  " + "'N', " +
                          "  " + workRequired + ", " +
                          "  '" + Text.getYN( template ) + "', " +
                          "  '" + (getOPICMImport()?"Y":"N") + "', " +
                          " '" + (getEndOfLife()?"Y":"N") + "')";
				break;

				case REC_DELETE :

					sql = "UPDATE PRODRAFT.PRODUCT SET " +
                          "RECYCLED = 'Y', " +
                          "   LASTTOUCHEDBY = '" + Text.cleanDBString( getLastTouchedBy() ) + "', " +
						  "   LASTTOUCHEDON = CURRENT TIMESTAMP " +
						  "WHERE PRODUCTIND = " + getProductInd();
				break;

				default :
				break;
			}

			/***
			 *
			 * Terminate the statement.
			 */

			if ( sql.length() > 0 )
				sql += SqlRunner.END_DELIM;

			/**
			 *
			 * Generate OPIC/M Information
			 */

			if ( opicmKeyUpdated )
				sql += opicmKeyToSQL();
			else
				sql += opicmDescriptToSQL();

			/***
			 *
			 * Add in the data from the other tables
			 */

			sql += datesToSQL();
			sql += xRefToSQL();
			sql += localeToSQL();
			sql += categoryToSQL();
        } else {
            String error = "Could not generate a Product Indicator. No INSERT can occur. Please check logs for more info";
            LogSystem.log( LogSystem.LOG_SEVERE, error );
        }

        return( sql );
    }

    protected boolean generateKeys() {
        /**
         *
         * If no productInd is set for the current object, then we create a new
         * indicator and generate SQL for the creation of the new object
         */

        if ( getProductIndNow() == 0 )
            setProductInd( Counter.getCounter( LogSystem.getInstance(), "PRODRAFT" ) );

        /**
         *
         * If no existing product exists, then we create a new existing product
         * for the draft.  This may be the first draft for a productInd
         */

        if ( existingProductInd == 0 )
            existingProductInd = Counter.getCounter( LogSystem.getInstance(), "PRODUCT" );

        if ( getProductIndNow() != 0 )
            return( true );

        return( false );
    }

    /***
     *
     * Generate the SQL to Update the Dates information.
     */
    protected String datesToSQL() {
		String sql = "";
        Vector dates = getDates();
        int size = dates.size();
        ProductDate date = null;

		sql = "DELETE FROM PRODRAFT.DATES WHERE PRODUCTIND = " + getProductInd() + SqlRunner.END_DELIM;

		for ( int i = 0; i < size; i++ ) {
			date = (ProductDate) dates.elementAt( i );
			date.setProductInd( getProductInd() );
			// Dates marked removed (removeDate) are not written back.
			if ( date.valid() )
				sql += date.toDraftSQL();
		}

		return( sql );
	}

    /***
     *
     * Generate the SQL to update the XRef Information
     */
    protected String xRefToSQL() {
		String sql = "";
        Vector xRef = getXRef();

        /**
         *
         * Check the xRef vector for modified information.
         */

		if ( POMUtil.vectorContainsChanges( xRef ) ) {

			int size = xRef.size();
			XRef xRefRec = null;

			for ( int i = 0; i < size; i++ ) {
				xRefRec = (XRef) xRef.elementAt( i );
				if ( xRefRec.modified() )
					sql += xRefRec.toDraftSQL();
			}
		} else
			return( sql );

		return( sql );
	}

    /***
     *
     * Generate the SQL to save the locale information to the database.
     */
    protected String localeToSQL() {
		String sql = "";

		LocaleRec locale = getLocale();

		if ( locale != null && locale.modified() ) {
			Vector countries = locale.getCountryList();
			Vector geos = locale.getGeoListContainingAll();

			sql  = "DELETE FROM PRODRAFT.GEO WHERE PRODUCTIND = " + getProductInd() + SqlRunner.END_DELIM;
			sql += "DELETE FROM PRODRAFT.COUNTRY WHERE PRODUCTIND = " + getProductInd() + SqlRunner.END_DELIM;

			if ( locale.isWorldWide() ) {
				sql += "INSERT INTO PRODRAFT.GEO ( PRODUCTIND, GEOIND ) values ( " + getProductInd() + ", " + 6 + " )" + SqlRunner.END_DELIM;
			} else {
				int size = 0;
				TypeCountryCodeRec country = null;
				TypeGeoRec			geo = null;

				if ( countries != null ) {
					size = countries.size();

					if ( size > 0 ) {
						for ( int i = 0; i < size; i++ ) {
							country = (TypeCountryCodeRec) countries.elementAt( i );
							sql += "INSERT INTO PRODRAFT.COUNTRY ( PRODUCTIND, COUNTRYCODEIND ) values ( " + getProductInd() + ", " + country.getInd() + " )" + SqlRunner.END_DELIM;
						}
					}
				}

				if ( geos != null ) {
					size = geos.size();

					if ( size > 0 ) {
						for ( int i = 0; i < size; i++ ) {
							geo = (TypeGeoRec) geos.elementAt( i );
							sql += "INSERT INTO PRODRAFT.GEO ( PRODUCTIND, GEOIND ) values ( " + getProductInd() + ", " + geo.getInd() + " )" + SqlRunner.END_DELIM;
						}
					}
				}
			}
		}
		return( sql );
	}

    /***
     *
     * Generate the SQL to Update the Category table
     */
    protected String categoryToSQL() {
		String sql = "";

		if ( brandUpdated ) {
			if ( getRecStatus() != REC_INSERT ) {
				sql += "DELETE FROM PRODRAFT.CATEGORY WHERE PRODUCTIND = " + getProductInd() + " AND " +
					   "      TYPECATIND = (select b.typecatind " +
					   "                    from prodraft.category a, " +
					   "                         prodraft.typecategory b " +
					   "                    where a.productInd      = " + getProductInd() + " and " +
					   "                          a.typecatind    = b.typecatind and " +
					   "                          b.categorylevel = 'brand')" + SqlRunner.END_DELIM;
			}

			sql += "INSERT INTO PRODRAFT.CATEGORY (PRODUCTIND, TYPECATIND) values (" + getProductInd() + ", " + getBrand().getInd() + " )" + SqlRunner.END_DELIM;
		}

		if ( familyUpdated ) {
			if ( getRecStatus() != REC_INSERT ) {
				sql += "DELETE FROM PRODRAFT.CATEGORY WHERE PRODUCTIND = " + getProductInd() + " AND " +
					   "      TYPECATIND = (select b.typecatind " +
					   "                    from prodraft.category a, " +
					   "                         prodraft.typecategory b " +
					   "                    where a.productInd      = " + getProductInd() + " and " +
					   "                          a.typecatind    = b.typecatind and " +
					   "                          b.categorylevel = 'family')" + SqlRunner.END_DELIM;
			}

			sql += "INSERT INTO PRODRAFT.CATEGORY (PRODUCTIND, TYPECATIND) values (" + getProductInd() + ", " + "" + getFamily().getInd() + " )" + SqlRunner.END_DELIM;
		}

		if ( machineUpdated ) {

			if ( isOption() )
				sql += getSubCategory().toDraftSQL();
			else
				sql += getMachine().toDraftSQL();

			/***
			 *
			 * Generate Delete SQL for existing Categories under the machine level.
			 */

			if ( getRecStatus() != REC_INSERT ) {
				sql += "DELETE FROM PRODRAFT.CATEGORY WHERE PRODUCTIND = " + getProductInd() + " AND " +
					   "      TYPECATIND = (select b.typecatind " +
					   "                    from prodraft.category a, " +
					   "                         prodraft.typecategory b " +
					   "                    where a.productInd      = " + getProductInd() + " and " +
					   "                          a.typecatind    = b.typecatind and " +
					   "                          b.categorylevel IN ('" + "machine" + "', '" + "subcategory" + "'))" + SqlRunner.END_DELIM;
			}

			if ( isOption() )
				sql += "INSERT INTO PRODRAFT.CATEGORY (PRODUCTIND, TYPECATIND) values (" + getProductInd() + ", " + "" + getSubCategory().getInd() + " )" + SqlRunner.END_DELIM;
			else
				sql += "INSERT INTO PRODRAFT.CATEGORY (PRODUCTIND, TYPECATIND) values (" + getProductInd() + ", " + "" + getMachine().getInd() + " )" + SqlRunner.END_DELIM;

		}

		/**
		 *
		 * Add in information about the partnumber if it changed.
		 */

		if ( partNumUpdated ) {
			if ( getPartNumber() != null ) {

				sql += getPartNumber().toDraftSQL();

				if ( getRecStatus() != REC_INSERT ) {
					int typecatind = ProductSQL.getTypecatIndForProduct( getProductInd(), "partnum" );

					/**
					 *
					 * Only bother to remove the old typecategory if we are changing the PRODUCT.CATEGORY
					 * properties
					 */

					if ( typecatind != 0 && getPartNumber().getInd() != typecatind ) {
						sql += "DELETE FROM PRODRAFT.TYPECATEGORY WHERE TYPECATIND = " + typecatind + SqlRunner.END_DELIM;
						sql += "DELETE FROM PRODRAFT.TYPECATCHILD WHERE TYPECATIND = " + typecatind + SqlRunner.END_DELIM;
					}

					sql += "DELETE FROM PRODRAFT.CATEGORY WHERE PRODUCTIND = " + getProductInd() + " AND TYPECATIND = " + typecatind + SqlRunner.END_DELIM;
					sql += "INSERT INTO PRODRAFT.CATEGORY (PRODUCTIND, TYPECATIND) values (" + getProductInd() + ", " + getPartNumber().getInd() + " )" + SqlRunner.END_DELIM;
				}

				if ( getRecStatus() == REC_INSERT ) {
					sql += "INSERT INTO PRODRAFT.CATEGORY (PRODUCTIND, TYPECATIND) values (" + getProductInd() + ", " + "" + getPartNumber().getInd() + " )" + SqlRunner.END_DELIM;
					sql += "INSERT INTO PRODRAFT.TYPECATCHILD SELECT PARENTCATIND, TYPECATIND " +
						   "  FROM PRODRAFT.TYPECATEGORY A " +
						   " WHERE NOT EXISTS (SELECT * FROM PRODRAFT.TYPECATCHILD WHERE PARENTCATIND = A.PARENTCATIND AND TYPECATIND = A.TYPECATIND) " +
						   " AND TYPECATIND = " + getPartNumber().getInd() + SqlRunner.END_DELIM;
					sql += "INSERT INTO PRODRAFT.TYPECATCHILD SELECT PARENTCATIND, " + getPartNumber().getInd() +
						   "  FROM PRODRAFT.TYPECATCHILD A " +
						   " WHERE NOT EXISTS (SELECT * FROM PRODRAFT.TYPECATCHILD WHERE PARENTCATIND = A.PARENTCATIND AND TYPECATIND = " + getPartNumber().getInd() + ") " +
						   " AND TYPECATIND = " + getPartNumber().getParentCatInd() + SqlRunner.END_DELIM;
				}
			} else {
				sql += "DELETE FROM PRODRAFT.CATEGORY WHERE PRODUCTIND = " + getProductInd() + " AND " +
					   "TYPECATIND IN (SELECT TYPECATIND FROM PRODRAFT.TYPECATEGORY WHERE CATEGORYLEVEL = '" + "partnum" + "')" + SqlRunner.END_DELIM;

			}
		}

		if ( modelUpdated ) {
			if ( getModel() != null ) {

				sql += getModel().toDraftSQL();

				if ( getRecStatus() != REC_INSERT ) {
					int typecatind = ProductSQL.getTypecatIndForProduct( getProductInd(), "model" );

					/**
					 *
					 * Only bother to remove the old typecategory if we are changing the PRODUCT.CATEGORY
					 * properties
					 */

					if ( typecatind != 0 && getModel().getInd() != typecatind ) {
						sql += "DELETE FROM PRODRAFT.TYPECATEGORY WHERE TYPECATIND = " + typecatind + SqlRunner.END_DELIM;
						sql += "DELETE FROM PRODRAFT.TYPECATCHILD WHERE TYPECATIND = " + typecatind + SqlRunner.END_DELIM;
					}

					sql += "DELETE FROM PRODRAFT.CATEGORY WHERE PRODUCTIND = " + getProductInd() + " AND TYPECATIND = " + typecatind + SqlRunner.END_DELIM;
					sql += "INSERT INTO PRODRAFT.CATEGORY (PRODUCTIND, TYPECATIND) values (" + getProductInd() + ", " + getModel().getInd() + " )" + SqlRunner.END_DELIM;
				}

				if ( getRecStatus() == REC_INSERT ) {
                    sql += "INSERT INTO PRODRAFT.CATEGORY (PRODUCTIND, TYPECATIND) values (" + getProductInd() + ", " + "" + getModel().getInd() + " )" + SqlRunner.END_DELIM;
					sql += "INSERT INTO PRODRAFT.TYPECATCHILD SELECT PARENTCATIND, TYPECATIND " +
						   "  FROM PRODRAFT.TYPECATEGORY A " +
						   " WHERE NOT EXISTS (SELECT * FROM PRODRAFT.TYPECATCHILD WHERE PARENTCATIND = A.PARENTCATIND AND TYPECATIND = A.TYPECATIND) " +
						   " AND TYPECATIND = " + getModel().getInd() + SqlRunner.END_DELIM;
					sql += "INSERT INTO PRODRAFT.TYPECATCHILD SELECT PARENTCATIND, " + getModel().getInd() +
						   "  FROM PRODRAFT.TYPECATCHILD A " +
						   " WHERE NOT EXISTS (SELECT * FROM PRODRAFT.TYPECATCHILD WHERE PARENTCATIND = A.PARENTCATIND AND TYPECATIND = " + getModel().getInd() + ") " +
						   " AND TYPECATIND = " + getModel().getParentCatInd() + SqlRunner.END_DELIM;
				}
			} else {
				sql += "DELETE FROM PRODRAFT.CATEGORY WHERE PRODUCTIND = " + getProductInd() + " AND " +
					   "TYPECATIND IN (SELECT TYPECATIND FROM PRODRAFT.TYPECATEGORY WHERE CATEGORYLEVEL = '" + "model" + "')" + SqlRunner.END_DELIM;
			}
		}

		if ( projectUpdated ) {
            TypeCategoryRec project = getProject();
			if ( project != null ) {

				/***
				 *
				 * If the project has been updated from an existing product we'll
				 * need to record THAT it was put in a general pool as no longer
				 * necessary.
				 */

				if ( oldProjInd != 0 ) {
					if ( project.getInd() != oldProjInd )
						sql += "UPDATE PRODRAFT.TYPECATEGORY SET VALID = 'N' WHERE TYPECATIND = " + oldProjInd + "   AND PARENTCATIND = " + oldProjParentInd + SqlRunner.END_DELIM;
				}

				if ( getRecStatus() != REC_INSERT ) {

					/***
					 *
					 * Prevent indefinite orphans here.
					 */

					if ( getRecStatus() == REC_DELETE ) {
						project.setStatusDelete();
						sql += "UPDATE PRODRAFT.TYPECATEGORY SET VALID = 'Y' WHERE VALID = 'N'   AND PARENTCATIND = " + project.getParentCatInd() + SqlRunner.END_DELIM;
					}

					sql += "DELETE FROM PRODRAFT.CATEGORY WHERE PRODUCTIND = " + getProductInd() + " " +
						   "AND TYPECATIND in (select b.typecatind " +
						   "from prodraft.category a, " +
						   "prodraft.typecategory b " +
						   "where A.productInd = " + getProductInd() + " and " +
						   "a.typecatind = b.typecatind and " +
						   "b.categorylevel = '" + "project" + "')" + SqlRunner.END_DELIM;
				}

				/***
				 *
				 * When not working with an IBM-project that is existing then we'll
				 * want to append the sql for the project generation.
				 *
				 */

				if ( project.getInd() != oldProjInd || getRecStatus() != REC_INSERT )
					sql += project.toDraftSQL();

				/***
				 *
				 * However if a project is existing, then we'll want to force the
				 * inclusion of the project if we have a parent relationship that
				 * doesn't exist.
				 */
				sql += "INSERT INTO PRODRAFT.CATEGORY (PRODUCTIND, TYPECATIND) values (" + getProductInd() + ", " + project.getInd() + " )" + SqlRunner.END_DELIM;

				resetOldProject();
			}
		}

        /***
     	 *
     	 * If this is a cancelled project, then we need to do a couple of things
     	 * with the database to save some health and stability.
         */

        if ( isDraftCancelled() ) {
             /** 1. If the parent project is not valid, add this project to it.
                    and don't delete the project
              */

             if ( ProductSQL.doesNonValidProjectExist( project.getParentCatInd() ) ) {
                  project.setStatusDelete();

                  sql += project.toDraftSQL();

                  /** Cut the old relationship **/

                  int prevProject = ProductSQL.getPreviousProjectInd( project.getParentCatInd() );

                  sql += "DELETE FROM PRODRAFT.TYPECATCHILD WHERE TYPECATIND=" + prevProject + " AND PARENTCATIND=" + project.getParentCatInd() + SqlRunner.END_DELIM;
                  sql += "INSERT INTO PRODRAFT.TYPECATCHILD VALUES (" + project.getParentCatInd() + "," + prevProject + ")" + SqlRunner.END_DELIM;
                  sql += "UPDATE PRODRAFT.TYPECATEGORY SET VALID = 'Y' WHERE VALID = 'N'   AND PARENTCATIND = " + project.getParentCatInd() + SqlRunner.END_DELIM;
             }

             /** Reset the name of the product (model or part number) to the
                 published name if it has been published. **/
             TypeCategoryRec publishedModel = TypeCategory.getCategory( (isOption() ? getPartNumber().getInd() : getModel().getInd()) );

             if ( publishedModel != null ) {
                 TypeCategoryRec model = (isOption() ? getPartNumber() : getModel());
                 model.setDescript( publishedModel.getDescript() );
                 model.setParentCatInd( publishedModel.getParentCatInd() );
                 sql += model.toDraftSQL();
             }

             /***
              *
              * If this is a cancel of an add, then we want to delete the
              * model and project information.
              */

              if ( getWorkRequired() == TypeList.WORKREQ_CREATE ) {
                  // Mark the part number or model as deleted.
                  if ( isOption() ) {
                      getPartNumber().setStatusDelete();
                      sql += getPartNumber().toDraftSQL();
                  } else {
                      getModel().setStatusDelete();
                      sql += getModel().toDraftSQL();
                  }

                  project.setStatusDelete();

                  sql += project.toDraftSQL();
              }
        }

        /***
         *
         * If the Stopdate is set, update the CATEGORY table to stopdate the
         * product.
         */
        if ( getStopDate() != null ){
            sql += "DELETE FROM PRODRAFT.CATEGORY WHERE PRODUCTIND = " + getProductInd() + SqlRunner.END_DELIM;
        }

		return( sql );
	}

	/***
	 *
	 * Disclose object value to output stream.
	 */

	public String toOut() {
		LocaleRec localeRec = getLocale();
		Vector xRef = getXRef();
		String retStr = "";
        Vector commentHistory = getCommentHistory();

		retStr += "Product Ind:            " + getProductIndNow()        + "\n";
		retStr +=  "Existing Product Ind:   " + existingProductInd        + "\n";
		retStr +=  "Description:            " + getDescription()    + "\n";

		if ( getBrand() != null )
			retStr +=  "Brand:                  " + getBrand().toDebug()  + "\n";
		else
			retStr +=  "Brand:                  NONE\n";

		if ( getFamily() != null )
			retStr +=  "Family:                 " + getFamily().toDebug() + "\n";
		else
			retStr +=  "Family:                  NONE\n";

		if ( getProject() != null ) {
			if ( getProject().toString().equals( "" ) )
				retStr += "Project:                BLANK PROJECT\n";
			else
				retStr += "Project:                " +  getProject().toDebug()   + "\n";
		} else
			retStr += "Project:                NULL!\n";

		try {
			retStr +=  "Machine:                " + getMachine().toDebug() + "\n";
		} catch ( Exception e ) {
			retStr +=  "Machine:                NONE\n";
		}

		try {
			retStr +=  "Model:                  " + getModel().toDebug()   + "\n";
		} catch ( Exception e ) {
			retStr +=  "Model:                  NONE\n";
		}

		try {
			retStr +=  "Sub Category:           " + getSubCategory().toDebug()     + "\n";
		} catch ( Exception e ) {
			retStr +=  "Sub Category:           NONE\n";
		}

        try {
			retStr +=  "Part Number:            " + getPartNumber().toDebug()     + "\n";
        } catch ( Exception e ) {
			retStr +=  "Part Number:            NONE\n";
        }

        retStr +=  "publish:                " + getPublish()          + "\n";
		retStr +=  "Checked Out By:         " + getCheckedOutBy()     + "\n";

		retStr +=  "Source:                 " + getSource()           + "\n";
		retStr +=  "Offering:               " + getOffering()         + "\n";
		retStr +=  "Customer:               " + getCustomer()         + "\n";
		retStr +=  "Warranty:               " + getWarranty()         + "\n";
		retStr +=  "Import Opicm:           " + getOPICMImport()      + "\n";
		retStr +=  "End of Life:            " + getEndOfLife()        + "\n";

		if ( comment != null )
            retStr += "Comments:\n   " + comment.toString() + "\n\n";
        else
            retStr += "Comments:\n   NONE\n";

		retStr +=  "Start Date:             " + startDate + "\n";
		retStr +=  "Stop Date:              " + stopDate  + "\n";
		retStr +=  "Recycled:               " + recycled  + "\n";
		retStr +=  "Cancel Ind:             " + typeCancelInd + "\n";
		retStr +=  "Work Ind:               " + workRequired  + "\n";

		if ( xRef != null && xRef.size() > 0 ) {
			int size = xRef.size();
			for ( int i = 0; i < size; i++ )
				retStr += ((XRef) xRef.elementAt( i )).toOut() + "\n\n";
		} else
			retStr += "\nNo XRef Objects\n";

		if ( localeRec != null )
			retStr += localeRec.toOut() + "\n\n";
		else
			retStr += "No locale information\n\n";

        if ( commentHistory != null && commentHistory.size() > 0 ) {
            int size = commentHistory.size();

            for ( int i = 0; i < size; i++ )
                retStr += "   " + ((ProductComment) commentHistory.elementAt( i )).toString( ) + "\n-----------------------------------------\n";
        }
		return( retStr );
	}

	public static Product find( int productInd ) {
		ProductDraft productDraft = null;
        SQLMethod sqlMethod = new SQLMethod( 1, "ProductDraft.find ( " + productInd + " )", 5 );

        try {
            Statement stmt = sqlMethod.createStatement();

            ResultSet rs = stmt.executeQuery(
				"SELECT PRODUCTIND " +
				"FROM PRODRAFT.PRODUCT " +
				"WHERE PRODUCTIND = " + productInd + " FOR FETCH ONLY" );

			/**
			 *
			 * Read from the list of returned results.
			 */
			 if ( rs.next() )
			 	productDraft = new ProductDraft( productInd );

			 rs.close();
        } catch ( Exception e ) {
            sqlMethod.rollBack();
            LogSystem.log( LogSystem.LOG_SEVERE, e, false );
        }

        sqlMethod.close();

        return( productDraft );
    }

	public static Product findFromCategory( int brandInd, int familyInd, int machineInd, int modelInd ) {
		ProductDraft productDraft = null;
        SQLMethod sqlMethod = new SQLMethod( 1, "ProductDraft.find ( " + familyInd + ", " + machineInd + ", " + modelInd + " )", 5 );

        try {
            Statement stmt = sqlMethod.createStatement();

            ResultSet rs = stmt.executeQuery(
				"SELECT PRODUCTIND " +
				"FROM   PRODRAFT.PRODUCT " +
				"WHERE STOPDATE IS NULL AND " +
				"PRODUCTIND IN ( " +
				"    SELECT PRODUCTIND " +
				"    FROM   PRODRAFT.CATEGORY " +
				"    WHERE  TYPECATIND = " + familyInd + ") AND " +
				"PRODUCTIND IN ( " +
				"    SELECT PRODUCTIND " +
				"    FROM   PRODRAFT.CATEGORY " +
				"    WHERE  TYPECATIND = " + brandInd + ") AND " +
				"PRODUCTIND IN ( " +
				"    SELECT PRODUCTIND " +
				"    FROM   PRODRAFT.CATEGORY " +
				"    WHERE  TYPECATIND = " + machineInd + ") AND " +
				"PRODUCTIND IN ( " +
				"    SELECT PRODUCTIND " +
				"    FROM   PRODRAFT.CATEGORY " +
				"    WHERE  TYPECATIND = " + modelInd + ") " +
				"FOR FETCH ONLY " );

			/**
			 *
			 * Read from the list of returned results.
			 */
			 if ( rs.next() )
			 	productDraft = new ProductDraft( rs.getInt( 1 ) );

			 rs.close();
        } catch ( Exception e ) {
            sqlMethod.rollBack();
            LogSystem.log( LogSystem.LOG_SEVERE, e, false );
        }

        sqlMethod.close();

        return( productDraft );
	}

	public static Product findFromCategory( String brand, String family, String machine, String model ) {
		TypeCategoryRec brandRec  = TypeCategory.getCategory( brand, "brand" );
		TypeCategoryRec familyRec = TypeCategory.getCategory( family, "family" );
		TypeCategoryRec machineRec = TypeCategory.getDraftCategory( machine, "machine" );
		TypeCategoryRec modelRec = TypeCategory.getDraftCategory( model, "model" );

		if ( brandRec != null && familyRec != null && machineRec != null && modelRec != null )
			return( findFromCategory( brandRec.getInd(), familyRec.getInd(), machineRec.getInd(), modelRec.getInd() ) );

		return( null );
	}

	public void createCategoryFromExisting( ) {
		/**
		 *
		 * Loop through the Product categories looking for existing categories.
		 */

		TypeCategoryRec currentProject = getProject();
		TypeCategoryRec currentMachine = getMachine();
		TypeCategoryRec currentModel   = getModel();
		TypeCategoryRec currentSubCat  = getSubCategory();
		TypeCategoryRec currentPartNum = getPartNumber();
		TypeCategoryRec draftProject   = null;
		TypeCategoryRec draftMachine   = null;
		TypeCategoryRec draftModel     = null;
		TypeCategoryRec draftSubCat    = null;
		TypeCategoryRec draftPartNum   = null;

		/**
		 *
		 * Work on in the machine/model hierarchy.
		 */

        if ( currentMachine != null ) {
			/**
			 *
			 * Find the draft machine, or create a new one.
			 */
			draftMachine = TypeCategory.getDraftCategoryFromDescription( currentMachine.toString(), "machine", getFamily().getInd() );

			if ( draftMachine == null ) {
				draftMachine = TypeCategory.createDraftTypeCategory(
											getFamily().getInd(),
											currentMachine.toString(),
											"machine",
											"",
											"",
											currentMachine.getOrderNum(),
                                            currentMachine.getChildSort(),
                                            currentMachine.getOwner() );
			}
		}

		if ( draftMachine != null && currentModel != null ) {
			draftModel = TypeCategory.getDraftCategoryFromDescription( currentModel.toString(), "model", draftMachine.getInd() );

			if ( draftModel == null ) {
				draftModel = TypeCategory.createDraftTypeCategory(
											draftMachine.getInd(),
											currentModel.toString(),
											"model",
											"",
											"",
											currentModel.getOrderNum(),
                                            currentModel.getChildSort(),
                                            currentModel.getOwner() );
			}
		}

		/**
		 *
		 * Work on the project under the draft model.
		 */
		if ( draftModel != null ) {
			draftProject = TypeCategory.getDraftCategoryFromDescription( currentProject.toString(), "project", draftModel.getInd() );

			if ( draftProject == null ) {
				draftProject = TypeCategory.createDraftTypeCategory(
											draftModel.getInd(),
											currentProject.toString(),
											"project",
											"",
											"",
											currentProject.getOrderNum(),
                                            currentProject.getChildSort(),
                                            currentProject.getOwner() );
			}
		}

		/**
		 *
		 * Now do work on the optional category objects
		 */

		if ( currentSubCat != null ) {
			draftSubCat = TypeCategory.getDraftCategoryFromDescription( currentSubCat.toString(), "subcategory", getFamily().getInd() );

			if ( draftSubCat == null ) {
				draftSubCat = TypeCategory.createDraftTypeCategory(
											getFamily().getInd(),
											currentSubCat.toString(),
											"subcategory",
											"",
											"",
											currentSubCat.getOrderNum(),
                                            currentSubCat.getChildSort(),
                                            currentSubCat.getOwner() );
			}
		}

		/**
		 *
		 * Add in the part number information, if we can
		 */
		if ( draftSubCat != null && currentPartNum != null ) {

			draftPartNum = TypeCategory.getDraftCategoryFromDescription( currentPartNum.toString(), "partnum", draftSubCat.getInd() );

			if ( draftPartNum == null ) {
				draftPartNum = TypeCategory.createDraftTypeCategory(
											draftSubCat.getInd(),
											currentPartNum.toString(),
											"partnum",
											"",
											"",
											currentPartNum.getOrderNum(),
                                            currentPartNum.getChildSort(),
                                            currentPartNum.getOwner() );
			}
		}

		if ( draftPartNum != null ) {
			draftProject = TypeCategory.getDraftCategoryFromDescription( currentProject.toString(), "project", draftPartNum.getInd() );

			if ( draftProject == null ) {
				draftProject = TypeCategory.createDraftTypeCategory(
											draftPartNum.getInd(),
											currentProject.toString(),
											"project",
											"",
											"",
											currentProject.getOrderNum(),
                                            currentProject.getChildSort(),
                                            currentProject.getOwner() );
			}
		}

		/**
		 *
		 * Model and part number are hard set to suppress the update
		 * handling of the base class.
		 */

		if ( draftMachine != null )
			setMachine( draftMachine );

		if ( draftModel != null )
			hardSetModel( draftModel );

		if ( draftSubCat != null )
			setSubCategory( draftSubCat );

		if ( draftPartNum != null )
			hardSetPartNumber( draftPartNum );
	}

	/***
	 *
	 * Get the specified project.  If blank a default project is used.
	 */

	public TypeCategoryRec getProject() {
		/***
		 *
		 * Ok, if a project doesn't exist in the first place, then we'll create a default project.
         *
         */
        if ( project == null ) {
            if ( getModel() != null ) {
            	boolean writeToDatabase = false;

                TypeCategoryRec blankProject =
                    TypeCategory.getCategoryFromDescription( "Default", "project", getModel().getInd() );
                TypeCategoryRec blankDraftProject =
                    TypeCategory.getDraftCategoryFromDescription( "Default", "project", getModel().getInd() );

                if ( blankProject == null ) {
                    blankProject =
                        TypeCategory.createTypeCategory( getModel().getInd(),
                                                         "Default",
                                                         "project",
                                                         "",
                                                         "",
                                                         0,
                                                         "N",
                                                         "QUEST" );

                    writeToDatabase = true;
                }

                if ( blankDraftProject == null ){
                    blankDraftProject =
                        TypeCategory.createDraftTypeCategory( blankProject.getInd(),
                                                              getModel().getInd(),
                                                              "Default",
                                                              "project",
                                                              "",
                                                              "",
                                                              0,
                                                              "N",
                                                              "QUEST" );

                    writeToDatabase = true;
                }

                if ( writeToDatabase )
                	TypeCategory.writeToDatabase();

                projectUpdated = true;
                project = blankProject;
            } else if ( getPartNumber() != null ) {
            	boolean writeToDatabase = false;

                TypeCategoryRec blankProject =
                    TypeCategory.getCategoryFromDescription( "Default", "project", getPartNumber().getInd() );

                TypeCategoryRec blankDraftProject =
                    TypeCategory.getDraftCategoryFromDescription( "Default", "project", getPartNumber().getInd() );

                if ( blankProject == null ) {
                    blankProject =
                        TypeCategory.createTypeCategory( getPartNumber().getInd(),
                                                         "Default",
                                                         "project",
                                                         "",
                                                         "",
                                                         0,
                                                         "N",
                                                         "QUEST" );

                    writeToDatabase = true;
                }

                if ( blankDraftProject == null ) {
                    blankDraftProject =
                        TypeCategory.createDraftTypeCategory( blankProject.getInd(),
                                                              getPartNumber().getInd(),
                                                              "Default",
                                                              "project",
                                                              "",
                                                              "",
                                                              0,
                                                              "N",
                                                              "QUEST" );

                    writeToDatabase = true;
                }

                if ( writeToDatabase )
                	TypeCategory.writeToDatabase();

                projectUpdated = true;
                project = blankProject;
            }
        }

        return( project );
    }

	public void setOPICMBrand( TypeCategoryRec opicmBrand ) {
		this.opicmBrand = opicmBrand;
		updateRecStatus( REC_UPDATE );
	}

    public void setOPICMProject( TypeCategoryRec opicmProject ) {
        this.opicmProject = opicmProject;
        updateRecStatus( REC_UPDATE );
    }

    public TypeCategoryRec getOPICMProject() {
        return( this.opicmProject );
    }

	public void setOPICMFamily( TypeCategoryRec opicmFamily ) {
		this.opicmFamily = opicmFamily;
		updateRecStatus( REC_UPDATE );
	}

	public void setOPICMSeries( TypeCategoryRec opicmSeries ) {
		this.opicmSeries = opicmSeries;
		updateRecStatus( REC_UPDATE );
	}

	public TypeCategoryRec getOPICMBrand() {
		return( opicmBrand );
	}

	public TypeCategoryRec getOPICMFamily() {
		return( opicmFamily );
	}

	public TypeCategoryRec getOPICMSeries() {
		return( opicmSeries );
	}

	public Vector getOPICMCountries() {
		return( opicmCountries );
	}

	public Vector getOPICMGeographies() {
		return( opicmGeographies );
	}

	public void setOPICMCountries( Vector countries ) {
		opicmCountries = countries;
		updateRecStatus( REC_UPDATE );
	}

	public void setOPICMGeographies( Vector geos ) {
		opicmGeographies = geos;
		updateRecStatus( REC_UPDATE );
	}

	public String getOPICMDescript() {
		return( opicmDescript );
	}

	public void setOPICMDescript( String opicmDescript ) {
		this.opicmDescript = opicmDescript.trim();
	}

    public int getOriginalProductInd()
    {
        return originalProductInd;
    }

    public void setOriginalProductInd( int productInd )
    {

        originalProductInd = productInd;
    }

	public String getOPICMKey() {
		return( opicmKey) ;
	}

	public void setOPICMKey(String opicmKey )
    {
		if ( this.opicmKey == null )
		{
			this.opicmKeyUpdated = true;
			this.opicmKey = opicmKey;
		}
	}

    public boolean getTemplate() {
        return( template );
    }

    public void setTemplate( boolean template ) {
        this.template = template;
        hardSetModel( null );
        hardSetPartNumber( null );
    }

	public void setBrand(TypeCategoryRec brand) {
        if ( brand != null && !brand.getIsDraft() ) {
			brand = (TypeCategoryRec) brand.clone();
			brand.setIsDraft( true );
        }
		super.setBrand( brand );
    }

	public void setFamily(TypeCategoryRec family) {
        if ( family != null && !family.getIsDraft() ) {
			family = (TypeCategoryRec) family.clone();
			family.setIsDraft( true );
        }
		super.setFamily( family );
    }

	public void setModel(TypeCategoryRec model) {
        if ( model != null ) {
            if ( !model.getIsDraft() ) {
                if ( TypeCategory.getDraftCategory( model.getInd() ) != null )
                    model = (TypeCategoryRec) model.clone();
                else {
                    model = (TypeCategoryRec) model.clone();
                    model.updateRecStatus( REC_NOCHANGE );
                    model.updateRecStatus( REC_INSERT );
                }

                model.setIsDraft( true );
            }
            super.setModel( model );
        } else
            super.hardSetModel( null );
	}

	public void setProject(TypeCategoryRec project) {
        if ( project != null && !project.getIsDraft() ) {
			if ( TypeCategory.getDraftCategory( project.getInd(), project.getParentCatInd() ) != null )
				project = (TypeCategoryRec) project.clone();
			else {
				project = (TypeCategoryRec) project.clone();
				project.updateRecStatus( REC_NOCHANGE );
				project.updateRecStatus( REC_INSERT );
			}
			project.setIsDraft( true );
        }
		super.setProject( project );
    }

	public void setMachine(TypeCategoryRec machine) {
        if ( machine != null && !machine.getIsDraft() ) {
			if ( TypeCategory.getDraftCategory( machine.getInd() ) != null )
				machine = (TypeCategoryRec) machine.clone();
			else {
				machine = (TypeCategoryRec) machine.clone();
				machine.updateRecStatus( REC_NOCHANGE );
				machine.updateRecStatus( REC_INSERT );
			}
			machine.setIsDraft( true );
        }
		super.setMachine( machine );
    }

	public void setSubCategory(TypeCategoryRec subCategory) {
        if ( subCategory != null && !subCategory.getIsDraft() ) {
			if ( TypeCategory.getDraftCategory( subCategory.getInd() ) != null )
				subCategory = (TypeCategoryRec) subCategory.clone();
			else {
				subCategory = (TypeCategoryRec) subCategory.clone();
				subCategory.updateRecStatus( REC_NOCHANGE );
				subCategory.updateRecStatus( REC_INSERT );
			}
			subCategory.setIsDraft( true );
        }
		super.setSubCategory( subCategory );
    }

	public void setPartNumber(TypeCategoryRec partnumber )
	{
        if (partnumber != null && !partnumber.getIsDraft() ) {
			if ( TypeCategory.getDraftCategory(partnumber.getInd() ) != null )
				partnumber = (TypeCategoryRec) partnumber.clone();
			else {
				partnumber = (TypeCategoryRec) partnumber.clone();
				partnumber.updateRecStatus( REC_NOCHANGE );
				partnumber.updateRecStatus( REC_INSERT );
			}
			partnumber.setIsDraft( true );
        }
		super.setPartNumber( partnumber );
    }

    public ProductDraft createNew( TypeCategoryRec lowCategory ) {
        ProductDraft newDraft = new ProductDraft();

        newDraft.setWorkRequired( 1 );

        newDraft.setDescription( getDescription() );

        newDraft.setBrand( getBrand() );

        newDraft.setFamily( getFamily() );

        newDraft.setProject( getProject() );

        newDraft.setMachine( getMachine() );

        newDraft.setSubCategory( getSubCategory() );

        newDraft.setDates( getDates() );

        newDraft.setCustomer( getCustomer() );

        newDraft.setBaseModel( getBaseModel() );

        newDraft.setLocale( getLocale() );

        newDraft.setInput( getInput() );

        newDraft.setComment( getComment() );

        newDraft.setOffering( getOffering() );

        newDraft.setWarranty( getWarranty() );

        newDraft.setProductType( getProductType() );

        newDraft.setPublish( getPublish() );

        newDraft.setRecycled( getRecycled() );

        newDraft.setOriginalComments( getOriginalComments() );

        newDraft.setStartDate( new CDate( CDate.DATE_STAMP ).today() );

        newDraft.setXRef( getXRef() );

        newDraft.setSource( getSource() );

        if ( isOption() )
        	newDraft.setPartNumber( lowCategory );
		else
        	newDraft.setModel( lowCategory );

        LocaleRec locale = newDraft.getLocale();
        locale.updateRecStatus( REC_NOCHANGE );
        locale.updateRecStatus( REC_INSERT );

        newDraft.setLocale( locale );

        return( newDraft );
    }

    public boolean isOPICM() {
    	if ( getInput() != null )
    		return( getInput().equals( "OPIC/M" ) );

    	return( false );
    }

    public String getOriginalComments() {
		return( originalComments );
	}

	public void setOriginalComments( String comments ) {
		originalComments = comments;
	}

	private String opicmKeyToSQL()
	{
		String retStr = "";

		if ( opicmKeyUpdated )
		{
			retStr = "INSERT INTO OPICM.PRIMARYLINK ( KEY, PRODUCTIND, DESCRIPT ) VALUES (  '" +
					  Text.cleanDBString( opicmKey ) +"', " +
					  "  " + getProductInd() + ", " +
					  " '" + Text.cleanDBString( opicmDescript ) + "')" + SqlRunner.END_DELIM;
		}
		return( retStr );
	}

	private String opicmDescriptToSQL()
	{
		String retStr = "";

		if ( opicmKey != null && opicmKey.length() > 0 )
		{
			retStr = "UPDATE OPICM.PRIMARYLINK SET DESCRIPT = '" + Text.cleanDBString( opicmDescript ) + "', " +
					 "    KEY      = '" + Text.cleanDBString( opicmKey ) + "' " +
					 "WHERE PRODUCTIND = " + getProductInd() + SqlRunner.END_DELIM;
		}

		return( retStr );
	}

	public void setDraftCreatedBy( String userId ) {
		draftCreatedBy = userId;
	}

	public String getDraftCreatedBy() {
		return( draftCreatedBy );
	}

	public void setDraftCreatedOn( String timestamp ) {
		draftCreatedOn = timestamp;
	}

	public String getDraftCreatedOn() {
		return( draftCreatedOn );
	}

    /**
     *
     * Delete an orphaned category and all of its links
     */

    private static void deleteOrphan( int orphanInd ) {
        TypeCategoryRec categoryRec = TypeCategory.getCategory( orphanInd );

        String sql = "";
        sql += "DELETE FROM PRODUCT.TYPECATCHILD WHERE PARENTCATIND = " + orphanInd + SqlRunner.END_DELIM;
        sql += "DELETE FROM PRODUCT.TYPECATCHILD WHERE TYPECATIND   = " + orphanInd + SqlRunner.END_DELIM;
        sql += "DELETE FROM PRODUCT.CATEGORY     WHERE TYPECATIND   = " + orphanInd + SqlRunner.END_DELIM;
        sql += "DELETE FROM TIGRIS.CATEGORY      WHERE TYPECATIND   = " + orphanInd + SqlRunner.END_DELIM;
        sql += "DELETE FROM QUEST.CATEGORY       WHERE TYPECATIND   = " + orphanInd + SqlRunner.END_DELIM;
        sql += "DELETE FROM PRODUCT.TYPECATEGORY WHERE TYPECATIND   = " + orphanInd + SqlRunner.END_DELIM;

        int deleteRC = SqlRunner.runSQLOnClient( 1, sql );

        if ( categoryRec != null )
            TypeCategory.removeFromCache( categoryRec );

        if ( deleteRC != 0 && LogSystem.getInstance() != null )
            LogSystem.log( LogSystem.LOG_SEVERE, "Could not delete Old TypeCategory. SQL Code:" + deleteRC );
    }

    /**
     *
     * Delete a project under a given Parent
     */

	private static void deleteOrphan( int orphanInd, int orphanParentInd, int parentCount ) {
        TypeCategoryRec categoryRec = TypeCategory.getCategory( orphanInd, orphanParentInd );
        String sql = "";

        /***
         *
         * If the number of parents with this category is > 0.  Then we want
         * to delete the specific entry.
         */
        if ( parentCount == 0 )
            sql += "DELETE FROM PRODUCT.TYPECATCHILD WHERE TYPECATIND   = " + orphanInd + SqlRunner.END_DELIM;
		else
            sql += "DELETE FROM PRODUCT.TYPECATCHILD WHERE PARENTCATIND = " + orphanParentInd + "  AND TYPECATIND   = " + orphanInd + SqlRunner.END_DELIM;

        sql += "DELETE FROM PRODUCT.TYPECATEGORY WHERE TYPECATIND   = " + orphanInd + "  AND PARENTCATIND = " + orphanParentInd + SqlRunner.END_DELIM;

        int deleteRC = SqlRunner.runSQLOnClient( 1, sql );

        if ( categoryRec != null )
            TypeCategory.removeFromCache( categoryRec );

        if ( deleteRC != 0 && LogSystem.getInstance() != null )
            LogSystem.log( LogSystem.LOG_SEVERE, "Could not delete Old TypeCategory. SQL Code:" + deleteRC );

    }

	private static final void log( String log ) {
        if ( LogSystem.getInstance() != null )
            LogSystem.log( LogSystem.LOG_SEVERE, log );
    }

    private static final void log( Exception e ) {
        if ( LogSystem.getInstance() != null )
            LogSystem.log( LogSystem.LOG_SEVERE, e, false );
    }

	public void free() {
		super.free();

		if ( comment != null )
			comment.free();

        originalComments = null;

		startDate = null;
		stopDate = null;

		opicmKey = null;

		draftCreatedBy = null;
		draftCreatedOn = null;

		opicmDescript = null;

		opicmBrand    = null;
		opicmFamily   = null;
		opicmSeries   = null;

		if ( opicmCountries != null )
			opicmCountries.removeAllElements();

		opicmCountries = null;

		if ( opicmGeographies != null )
			opicmGeographies.removeAllElements();

		opicmGeographies = null;
	}

	private static int createProductDraftDirect( int existingProductInd, String checkedOutBy, String lastTouchedBy ) {
		StringBuffer sql = new StringBuffer();

		int newDraftInd = Counter.getCounter( LogSystem.getInstance(), "PRODRAFT" );

		int sqlCode = 0;

		/**
		 *
		 * Create the basic new Product Draft Object
		 */

		sql.append( "INSERT INTO PRODRAFT.PRODUCT " );
		sql.append( "( select " + newDraftInd + ",     " + existingProductInd +  ",  PRODNUM,           DESCRIPTION, ");
		sql.append( "         BASEMODEL,           TYPECUSTOMERIND,         TYPEPRODUCTIND,    TYPEOFFERINGIND, " );
		sql.append( "         TYPEWARRANTYIND,     '',                      INPUT,             SOURCE, " );
		sql.append( "         'Y',                 'N',                     '" + Text.cleanDBString( String.valueOf( checkedOutBy ) ) + "', " + 2 + ", " );
		sql.append( "         'N',                 IMPORTOPICM,             case when 1=1 then null else 1 end,                 'N', " );
		sql.append( "         CURRENT TIMESTAMP,   case when 1=1 then null else '01/01/1970' end,                       CREATEDON,         CREATEDBY, " );
		sql.append( "         CURRENT TIMESTAMP,  '" + Text.cleanDBString( String.valueOf( lastTouchedBy ) ) + "',         ENDOFLIFE " );
		sql.append( "from product.product where productInd = " + existingProductInd + ")" );
		sql.append( SqlRunner.END_DELIM );

		/***
		 *
		 * Copy the Category Information
		 */
		sql.append( "INSERT INTO PRODRAFT.CATEGORY  " );
		sql.append( "( select " + newDraftInd + ", TYPECATIND FROM PRODUCT.CATEGORY WHERE PRODUCTIND = " + existingProductInd + " )"  );
		sql.append( SqlRunner.END_DELIM );

		/**
		 *
		 * Copy the Locale Information
		 */
		sql.append( "INSERT INTO PRODRAFT.COUNTRY  " );
		sql.append( "( select " + newDraftInd + ", COUNTRYCODEIND FROM PRODUCT.COUNTRY WHERE PRODUCTIND = " + existingProductInd + " )"  );
		sql.append( SqlRunner.END_DELIM );

		sql.append( "INSERT INTO PRODRAFT.GEO  " );
		sql.append( "( select " + newDraftInd + ", GEOIND FROM PRODUCT.GEO WHERE PRODUCTIND = " + existingProductInd + " )"  );
		sql.append( SqlRunner.END_DELIM );

		/**
		 *
		 * Copy the XRef information
		 */

		sql.append( "INSERT INTO PRODRAFT.XREF  " );
		sql.append( "( select " + newDraftInd + ", TYPEXREFIND, NUMBER FROM PRODUCT.XREF WHERE PRODUCTIND = " + existingProductInd + " )"  );
		sql.append( SqlRunner.END_DELIM );

		/**
		 *
		 * Copy the Date Information
		 */

		sql.append( "INSERT INTO PRODRAFT.DATES " );
		sql.append( "( select " + newDraftInd + ", TYPEDATEIND, COUNTRYCODEIND, ACTUAL, TARGET FROM PRODUCT.DATES WHERE PRODUCTIND = " + existingProductInd + ")" );
		sql.append( SqlRunner.END_DELIM );

		sqlCode = SqlRunner.sqlRunnerCode( 1, sql.toString() );

        if (sqlCode != 0) {
        	LogSystem.log( LogSystem.LOG_SEVERE, "Cannot save draft directly. SQL Code " + sqlCode );
        	newDraftInd = 0;
        }

		return( newDraftInd );
	}

	public void readOPICMInfo() {

	   SQLMethod sqlMethod = new SQLMethod( 1, "readOPICMInfo", 5 );

	   try {
			ProductDraftReader.readOriginalProductInd( sqlMethod.getConnection(), this );
			ProductDraftReader.readOPICMInfo( sqlMethod.getConnection(), this );
       } catch ( Exception e ) {
           LogSystem.log( LogSystem.LOG_ALWAYS, e, false );
    	   sqlMethod.rollBack();
	   }

	   sqlMethod.close();
   }

   public boolean isDraftCancelled(){
   		return draftCancelled;
   }

   public void setDraftCancelled( boolean cancelInd ){
   		this.draftCancelled = cancelInd;
   }
}
