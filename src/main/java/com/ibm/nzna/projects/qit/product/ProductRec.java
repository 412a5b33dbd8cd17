/*
 * Holds one product row of the TIGRIS product tables in memory and moves it between the database,
 * edit forms and sortable list views. Fields are written through setFieldData. It keeps derived
 * values in step: the display user name, the pretty timestamp, the brand-group index on the
 * machine, an auto-built machine-model product number and the status history. It also marks the
 * record changed and, when listeners are registered, notifies them on a new thread per change.
 * Reads go through readFromDatabase, which loads the main row and then its status history and
 * locale; an edit is bracketed by readProductForEdit, which takes the MAINTLOCK flag, and
 * saveToDatabase, which optionally saves and then releases it. A save gathers the product row,
 * status history, locale and shared 'All' rows into one delimited SQL batch that QITSqlRunner runs
 * in one call, and records whose brand indicator is 6 are handled as options with their machine
 * text kept in TIGRIS.PRODMACHINEDESC.
 */
package com.ibm.nzna.projects.qit.product;

import com.ibm.nzna.projects.common.quest.Counter;
import com.ibm.nzna.projects.common.quest.LocaleRec;
import com.ibm.nzna.projects.common.quest.brand.Brands;
import com.ibm.nzna.projects.common.quest.type.TypeBrandRec;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeGeoRec;
import com.ibm.nzna.projects.common.quest.type.TypeGroupRec;
import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;
import com.ibm.nzna.projects.qit.Qit;
import com.ibm.nzna.projects.qit.app.AppSQL;
import com.ibm.nzna.projects.qit.app.DateSystem;
import com.ibm.nzna.projects.qit.app.FieldListener;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.QITRec;
import com.ibm.nzna.projects.qit.app.StatusRec;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserRec;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.doc.DocFamilyRec;
import com.ibm.nzna.projects.qit.storedProc.sqlRunner.QITSqlRunner;
import com.ibm.nzna.projects.qit.type.QITTypeList;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.db.SQLParse;
import com.ibm.nzna.shared.gui.ExtendedMultiListRow;
import com.ibm.nzna.shared.gui.MultiListSort;
import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.StoreUtil;
import com.ibm.nzna.shared.util.Text;

import java.awt.Graphics;
import java.io.Serializable;
import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Vector;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.common.quest.type.TypeList;

public final class ProductRec extends QITRec implements Serializable, MultiListSort, Runnable, ProductConstants, ExtendedMultiListRow
{
    /**
     * A fixed serialVersionUID keeps serialized records readable across builds whose computed
     * class hash would otherwise differ.
     */
    static final long serialVersionUID = 1000000L;

	/**
	 * For non-option records this is rebuilt as machine + '-' + model by autoSetProductNumber
	 * whenever machine or model changes.
	 */
	private String productNumber = null;
	private String model = null;
    /**
     * Created lazily by initializeMachineRec; carries the machine text and the brand-group index
     * that setFieldData stamps on it once both brand and group are known.
     */
    private MachineRec machineRec = null;
	/**
	 * User id from the DBUSER column; isLocked compares it with the current user, and
	 * saveToDatabase passes it to setProductLock when releasing the lock.
	 */
	private String dbUser = null;
	private String changedTime = null;
	private String descript = null;
	/**
	 * Holds 'Y' or 'N' as stored in MAINTLOCK; setFieldData also accepts a Boolean and maps it to
	 * these letters.
	 */
	private String maintLock = null;
    private TypeBrandRec brandRec = null;
	private TypeGroupRec groupRec = null;
	/**
	 * Current status; when a different status is set, this one moves into statusHistory.
	 */
	private ProdStatusRec statusRec = null;
	/**
	 * Vector of ProdStatusRec, rewritten wholesale into TIGRIS.PRODSTATUS on save.
	 */
	private Vector statusHistory = null;
    /**
     * Geographies and countries the product applies to, or the world-wide flag; while it is null a
     * save leaves the stored locale rows untouched.
     */
    private LocaleRec locRec = null;
	/**
	 * Internal key; 0 means none assigned yet, which makes the read methods fall back to the
	 * product number and makes setProductLock skip the database.
	 */
	private int prodInt = 0;
	private int graphicGrpInd = 0;
	private int multimediaGrpInd = 0;
    /**
     * Width last reported for the description column; refreshDescriptArray wraps the text at one
     * character per 6 pixels of it.
     */
    private int lastDescriptPixelWidth = 0;
    /**
     * Description wrapped into lines for the list column, rebuilt whenever the text or the column
     * width changes.
     */
    private String[] descriptArray = null;
	/**
	 * Set once readOptionInfo has loaded the option's machine text.
	 */
	private boolean optionInfoRead = false;

	/**
	 * Recycled records show who changed them and when in list columns 2 and 3 instead of status
	 * and status date.
	 */
	private boolean recycled = false;
    private String prettydbUser = null;
    private String prettyChangedTime = null;
	/**
	 * Derived in setFieldData from the brand: true only when the brand indicator is 6.
	 */
	private boolean isOption = false;
	/**
	 * Name given to listener notification threads; run only fires an event when it finds itself on
	 * a thread with this name.
	 */
	private static final String THREAD_FIREFIELDCHANGE = "FFC";
	/**
	 * Field listeners; null until the first addFieldListener, and cleared again by
	 * prepareForSerialize.
	 */
	private Vector listenerVec = null;
	/**
	 * Last field id passed to setFieldData with non-null data, read by run.
	 */
	private int changedField = 0;
	/**
	 * When false, machine and model changes no longer rewrite productNumber.
	 */
	private boolean autoSetProductNumber = true;
	/**
	 * Set by every non-null setFieldData; cleared after a batch that returns SQL code 0.
	 */
	private boolean hasChanged = false;

    public static final int LENGTH_MACHINE = 4;
    public static final int LENGTH_MODEL = 3;
    public static final int LENGTH_PRODDESC = 254;
	public static final int LENGTH_PRODNUM = 8;

	private void init()
	{
		// Every constructor except the copy constructor ends here, so machineRec is never null
		// afterwards even when no machine was supplied.
		initializeMachineRec();
	}
    /**
     * Copies another record's fields through setFieldData so each copy also updates derived values
     * (display user name, pretty time, brand-group index, product number) and fires listeners.
     * Null fields of the source are ignored by setFieldData and leave this record's value in
     * place. Any exception is logged and ends the copy early, keeping the fields copied so far.
     */
    public void setData(ProductRec rec)
    {
        try
        {
            if (rec != null)
            {
                setFieldData(PRODFIELD_PRODUCTNUMBER, rec.getFieldData(PRODFIELD_PRODUCTNUMBER));
                // MACHINE arrives as a MachineRec object, which setFieldData assigns directly, so
                // this record shares the source's MachineRec instance rather than a copy.
                setFieldData(PRODFIELD_MACHINE, rec.getFieldData(PRODFIELD_MACHINE));
                setFieldData(PRODFIELD_MODEL, rec.getFieldData(PRODFIELD_MODEL));
                setFieldData(PRODFIELD_DBUSER, rec.getFieldData(PRODFIELD_DBUSER));
                setFieldData(PRODFIELD_CHANGEDTIME, rec.getFieldData(PRODFIELD_CHANGEDTIME));
                setFieldData(PRODFIELD_MAINTLOCK, rec.getFieldData(PRODFIELD_MAINTLOCK));
                // Brand goes before family because the family case recomputes the brand-group
                // index only when a brand is already present.
                setFieldData(PRODFIELD_BRAND, rec.getFieldData(PRODFIELD_BRAND));
                setFieldData(PRODFIELD_FAMILY, rec.getFieldData(PRODFIELD_FAMILY));
                setFieldData(PRODFIELD_PRODINT, rec.getFieldData(PRODFIELD_PRODINT));
                // getFieldData returns null for the multimedia and graphic group indicators, so
                // these two calls change nothing.
                setFieldData(PRODFIELD_MULTIMEDIAGROUPIND, rec.getFieldData(PRODFIELD_MULTIMEDIAGROUPIND));
                setFieldData(PRODFIELD_GRAPHICGROUPIND, rec.getFieldData(PRODFIELD_GRAPHICGROUPIND));
                setFieldData(PRODFIELD_DESCRIPTION, rec.getFieldData(PRODFIELD_DESCRIPTION));
                // Locale and status are passed through clone() rather than handed over as the
                // source's own objects.
                if (rec.getFieldData(PRODFIELD_LOCALE) != null)
                {
                    setFieldData(PRODFIELD_LOCALE, ((LocaleRec) (rec.getFieldData(PRODFIELD_LOCALE))).clone());
                }
                if (rec.getFieldData(PRODFIELD_STATUS) != null)
                {
                    // The STATUS case rebuilds a ProdStatusRec from indicator and date and may
                    // push this record's previous status into its history.
                    setFieldData(PRODFIELD_STATUS, ((ProdStatusRec) (rec.getFieldData(PRODFIELD_STATUS))).clone());
                }
                // The history copy comes after the status so it replaces anything the status
                // change pushed into this record's history; each element is copied with the
                // ProdStatusRec copy constructor.
                if (rec.statusHistory != null)
                {
                    int vecCount = rec.statusHistory.size();
                    statusHistory = new Vector(rec.statusHistory.size());
                    for (int vecIndex = 0; vecIndex < vecCount; vecIndex++)
                    {
                        statusHistory.addElement(new ProdStatusRec((ProdStatusRec) (rec.statusHistory.elementAt(vecIndex))));
                    }
                }
                // These flags have no setFieldData case, so they are assigned directly.
                recycled = rec.recycled;
				optionInfoRead = rec.optionInfoRead;
            }
        }
        catch (Exception e)
        {
            LogSystem.log(LogSystem.LOG_ALWAYS, e);
        }
    }
    /**
     * Two products are equal when number, machine, model, brand indicator and group indicator all
     * match. If any of those is null on either side, the NullPointerException branch falls back to
     * comparing product numbers alone, giving false when either number is null. Other argument
     * types compare one facet: a DocFamilyRec by brand-group index, a MachineRec or TypeGroupRec
     * by delegating to this record's machine or group.
     */
    public boolean equals(Object obj)
    {
        boolean equalsValue = false;
        if (obj instanceof ProductRec)
        {
            ProductRec objProduct = ((ProductRec) obj);
            try
            {
                equalsValue = (productNumber.equals(objProduct.productNumber)) && (machineRec.equals(objProduct.machineRec)) &&
                    (model.equals(objProduct.model)) && (brandRec.getInd() == objProduct.brandRec.getInd()) &&
                    (groupRec.getInd() == objProduct.groupRec.getInd());
            }
            catch (NullPointerException e)
            {
                if ((productNumber != null) && (objProduct.productNumber != null))
                {
                    equalsValue = (productNumber.equals(objProduct.productNumber));
                }
            }
        }
        else if (obj instanceof DocFamilyRec)
        {
            equalsValue = ((DocFamilyRec) (obj)).getBrandGroupInd() == this.getBrandGroupInd();
        }
        else if (obj instanceof MachineRec)
        {
            equalsValue = machineRec.equals(obj);
        }
        else if (obj instanceof TypeGroupRec)
        {
            equalsValue = groupRec.equals(obj);
        }
        return equalsValue;
    }
    /**
     * List text for a column: 0 product number, 1 description, 2 and 3 status and status date (or
     * last user and change time for recycled records), 4 machine, 5 model, 6 user, 7 change time.
     * An exception such as a null machineRec is logged, and it, a null value or an unknown column
     * all yield an empty array.
     */
    public char [] getDisplayDescript(int column)
    {
            String tempValue = null;
            try
            {
                switch (column)
                {
                    case 0:
                        tempValue = (String) (getFieldData(PRODFIELD_PRODUCTNUMBER));
                        break;
                    case 1:
                        tempValue = (String) (getFieldData(PRODFIELD_DESCRIPTION));
                        break;
                    case 2:
                        if (recycled)
                        {
                            tempValue = (String) (getFieldData(PRODFIELD_PRETTYDBUSER));
                        }
                        else
                        {
                            if (statusRec != null)
                            {
                                tempValue = (getFieldData(PRODFIELD_STATUS).toString());
                            }
                        }
                        break;
                    case 3:
                        if (recycled)
                        {
                            tempValue = (String) (getFieldData(PRODFIELD_PRETTYCHANGEDTIME));
                        }
                        else
                        {
                            if (statusRec != null)
                            {
                                tempValue = (((ProdStatusRec) (getFieldData(PRODFIELD_STATUS))).getDate());
                            }
                        }
                        break;
                    case 7:
                        tempValue = (String) (getFieldData(PRODFIELD_PRETTYCHANGEDTIME));
                        break;
                    case 6:
                        tempValue = (String) (getFieldData(PRODFIELD_PRETTYDBUSER));
                        break;
                    case 4:
                        tempValue = (((MachineRec) (getFieldData(PRODFIELD_MACHINE))).getMachine());
                        break;
                    case 5:
                        tempValue = (String) (getFieldData(PRODFIELD_MODEL));
                        break;
                }
            }
            catch (Exception e)
            {
                LogSystem.log(LogSystem.LOG_ALWAYS, "getDisplayDescript ( " + column + " )");
                LogSystem.log(LogSystem.LOG_ALWAYS, e);
            }
            if (tempValue == null)
            {
                tempValue = "";
            }
        return tempValue.toCharArray();
    }
    public int columnCount()
    {
        return 5;
    }
    /**
     * Blanks the record's fields: strings become empty rather than null, so toString and
     * isAllModel still work, while object fields become null. Listeners, locale, the option flag,
     * maintenance of hasChanged and the list width are left as they are.
     */
    public void free()
    {
        productNumber = "";
        model = "";
        machineRec = null;
        dbUser = "";
        changedTime = "";
        descript = "";
        maintLock = "";
        brandRec = null;
        groupRec = null;
        statusRec = null;
        statusHistory = null;
        prodInt = 0;
        graphicGrpInd = 0;
        multimediaGrpInd = 0;
        recycled = false;
    }
    /**
     * Returns 0 when no history list has been created yet.
     */
    public int statusHistoryCount()
    {
        if (statusHistory != null)
        {
            return (statusHistory.size());
        }
        else
        {
            return 0;
        }
    }
    private static void setStatus(ProductRec rec, ProdStatusRec status)
    {
        try
        {
            if (rec.statusRec != null)
            {
                if (!(status.equals(rec.statusRec)))
                {
                    if (rec.statusHistory != null)
                    {
                        int histCount = rec.statusHistory.size();
                        ProdStatusRec thisRec = null;
                        boolean found = false;
                        for (int loop = 0; (loop < histCount) && (!found); loop++)
                        {
                            thisRec = (ProdStatusRec) (rec.statusHistory.elementAt(loop));
                            if (thisRec != null)
                            {
                                found = thisRec.equals(rec.statusRec);
                            }
                        }
                        if (!found)
                        {
                            rec.statusHistory.addElement(rec.statusRec);
                            rec.statusRec.updateRecStatus(REC_NOCHANGE);
                            rec.statusRec.updateRecStatus(REC_INSERT);
                        }
                        rec.statusRec = status;
                    }
                    else
                    {
                        rec.statusHistory = new Vector(1, 1);
                        rec.statusHistory.addElement(rec.statusRec);
                        rec.statusRec.updateRecStatus(REC_NOCHANGE);
                        rec.statusRec.updateRecStatus(REC_INSERT);
                        rec.statusRec = status;
                    }
                }
            }
            else
            {
                rec.statusRec = status;
            }
        }
        catch (Exception e)
        {
            LogSystem.log(LogSystem.LOG_ALWAYS, e);
        }
    }

    /**
     * Builds a fresh record and copies through setData, so the clone has its own status history
     * list and no listeners but shares the MachineRec instance. Because setData writes through
     * setFieldData, the clone starts with hasChanged true.
     */
    public Object clone()
    {
        ProductRec newProduct = new ProductRec();
        newProduct.setData(this);
        return (newProduct);
    }
    /**
     * A record can be saved only with brand, group and status set; non-option records also need a
     * non-empty product number, which therefore must not be null here. saveProduct checks this
     * before building any SQL.
     */
    public boolean valid()
    {
        boolean validValue = false;
        if (!(isOption()))
        {
            validValue = (((productNumber.length() > 0) && (brandRec != null) &&
                (groupRec != null) && (statusRec != null)));
        }
        else
        {
            validValue = (brandRec != null && groupRec != null && statusRec != null);
        }
        return validValue;
    }
    public boolean isOption()
    {
        return isOption;
    }
    public void setRecycled(boolean recycled)
    {
        this.recycled = recycled;
    }
    public boolean getRecycled(boolean recycled)
    {
        return (this.recycled);
    }
    /**
     * Example: number 1234-567 with description Disk gives "1234-567, Disk"; an empty or null
     * description gives the number alone.
     */
    public String toString()
    {
        if ((descript != null) && (descript.length() > 0))
        {
            return productNumber + ", " + descript;
        }
        else
        {
            return productNumber;
        }
    }
    public boolean getOptionInfoRead()
    {
        return optionInfoRead;
    }
    public void setOptionInfoRead(boolean read)
    {
        optionInfoRead = read;
    }
	/**
	 * Rebuilds productNumber as machine + '-' + model, for example machine 1234 and model 567 give
	 * 1234-567. Nothing changes for options, when auto-setting is off, or while either part is
	 * null or empty, so a product number set first is kept until both parts arrive.
	 */
	public void autoSetProductNumber()
	{
		if (autoSetProductNumber && !isOption)
		{
		    initializeMachineRec();
			if ((machineRec.getMachine() != null) &&
				(machineRec.getMachine().length() > 0))
			{
				if ((model != null) && (model.length() > 0))
				{
					productNumber = machineRec.getMachine() + '-' + model;
				}
			}
		}
	}
    /**
     * Lazy creation shared by init, autoSetProductNumber and the MACHINE field so the machine text
     * has somewhere to go before any MachineRec is supplied.
     */
    private void initializeMachineRec()
    {
	    if (machineRec == null)
        {
            machineRec = new MachineRec();
        }
    }
    /**
     * Central setter: constructors, setData and the database readers all write through it, so the
     * side effects below apply to each of them. Null data is ignored entirely: no field changes,
     * no listener fires and hasChanged keeps its value. Non-null data for an id with no case still
     * records changedField, starts listener threads and sets hasChanged.
     */
    public void setFieldData(int fieldIndicator, Object data)
    {
        if (data != null)
        {
            switch (fieldIndicator)
            {
                case PRODFIELD_PRODINT:
                    // Expects an Integer; any other type throws ClassCastException out of this
                    // method.
                    prodInt = ((Integer) data).intValue();
                    break;
                case PRODFIELD_PRODUCTNUMBER:
                    // Non-String values are ignored for the product number but still count as a
                    // change below.
                    if (data instanceof String)
                    {
                        productNumber = (String) data;
                    }
                    break;
                case PRODFIELD_MODEL:
                    model = (String) data;
					autoSetProductNumber();
                    break;
                case PRODFIELD_BRAND:
                    brandRec = (TypeBrandRec) data;
                    if (brandRec != null)
                    {
                        // Brand indicator 6 marks an option; the flag changes how the product
                        // number, machine label, validity check and database reads behave.
                        isOption = (brandRec.getInd() == 6);
                    }

                    // The brand-group index on the machine can only be worked out once the group
                    // is known; when the family is set later, its case fills the index in instead.
                    if (groupRec != null)
                    {
                        machineRec.setBrandGroupInd(Brands.brandGroupIndFromBrandGroup(brandRec.getInd(), groupRec.getInd()));
                    }
                    break;
                case PRODFIELD_FAMILY:
                    groupRec = (TypeGroupRec) data;
                    // Recomputes the machine's brand-group index only when a brand and a
                    // MachineRec already exist; otherwise the MACHINE case does it when the
                    // machine text arrives.
                    if ((brandRec != null) && (machineRec != null))
                    {
                        machineRec.setBrandGroupInd(Brands.brandGroupIndFromBrandGroup(brandRec.getInd(), groupRec.getInd()));
                    }
                    break;
                case PRODFIELD_BRANDGROUPIND:
                    // Splits one combined index into brand and family. Brand is set first so that
                    // the family step, seeing the new brand, stamps the matching index on the
                    // machine.
                    int tempInt = ((Integer) data).intValue();
                    setFieldData(PRODFIELD_BRAND, Brands.brandRecFromBrandGroupInd(tempInt));
                    setFieldData(PRODFIELD_FAMILY, Brands.groupRecFromBrandGroupInd(tempInt));
                    break;
                case PRODFIELD_DESCRIPTION:
                    descript = (String) data;
					// Keeps the wrapped list lines in step with the text.
					refreshDescriptArray();
                    break;
                case PRODFIELD_DBUSER:
                    // Looks up the display name; an id with no user record is shown as the raw id.
                    UserRec tempUserRec = UserSystem.getUserRecFromUserId((String) data);
                    dbUser = (String) data;
                    if (tempUserRec != null)
                    {
                        prettydbUser = tempUserRec.getName();
                    }
                    else
                    {
                        prettydbUser = (String) data;
                    }
                    break;
                case PRODFIELD_CHANGEDTIME:
                    changedTime = (String) data;
                    // The raw timestamp is kept for sorting and for messages; the pretty form is
                    // for display.
                    prettyChangedTime = (DateSystem.prettyDateFromStamp(changedTime));
                    break;
                case PRODFIELD_STATUSHISTORY:
                    // Stores the caller's Vector itself, so later changes made through this record
                    // are visible to the caller too.
                    statusHistory = (Vector) data;
                    break;
                case PRODFIELD_STATUS:
					// Any StatusRec is accepted, but only its indicator and date are carried into
					// the new ProdStatusRec.
					ProdStatusRec tempRec = new ProdStatusRec (((StatusRec) data).getStatusInd(), ((StatusRec) data).getDate());
                    if (tempRec != null)
					{
						boolean changeStatus = false;
                        // An invalid status is dropped without a message, leaving the current
                        // status as it was.
                        if (tempRec.valid())
                        {
                            if (statusRec != null)
                            {
                                // An equal status only replaces the current object, so repeated
                                // sets do not grow the history. A different status, or the first
                                // one, pushes the old status to history, where addStatusToHistory
                                // drops a null old status. Example: current status 2, new status
                                // 3: status 2 is appended to history and 3 becomes current.
                                if (statusRec.equals(tempRec))	
								{
                                    statusRec = tempRec;
                                }
								else
								{
                                    changeStatus = true;
                                }
                            }
							else
							{
								changeStatus = true;
							}
							if (changeStatus)
							{
								addStatusToHistory(statusRec);
								statusRec = tempRec;
							}
                        }
                    }
                    break;
                case PRODFIELD_LOCALE:
                    locRec = (LocaleRec) data;	
                    break;
                case PRODFIELD_MACHINE:
                    // A String is taken as machine text: the existing or new MachineRec gets the
                    // brand-group index when brand and group are known, then the text. Any other
                    // value must be a MachineRec and replaces the current one.
                    if (data instanceof String)
                    {
                        initializeMachineRec();
                        if ((brandRec != null) && (groupRec != null))
                        {
                            machineRec.setBrandGroupInd(Brands.brandGroupIndFromBrandGroup(brandRec.getInd(), groupRec.getInd()));
                        }
                        machineRec.setMachine((String) (data));
                    }
                    else
                    {
                        machineRec = (MachineRec) (data);
                    }
					autoSetProductNumber();
                    break;
				case PRODFIELD_MAINTLOCK:
					if (data instanceof String)
					{
						maintLock = (String)data;
					}
					else if (data instanceof Boolean)
					{
						// true maps to "Y" and false to "N", the letters that isLocked and the
						// lock SQL compare against.
						maintLock = ((Boolean)data).booleanValue() ? "Y":"N";
					}
					break;
                
            }
            // Every non-null set is recorded and notified, even for an id with no case above.
            changedField = fieldIndicator;
            // Each change starts its own thread named THREAD_FIREFIELDCHANGE, so listeners run off
            // the caller's thread and separate changes may be delivered in any order.
            if (listenerVec != null)
            {
                // The id is copied into a final local so each notification thread reports its own
                // field, even if a later set changes changedField before the thread runs.
                final int firedField = fieldIndicator;
                (new Thread(new Runnable()
                {
                    public void run()
                    {
                        fireFieldEvent(firedField);
                    }
                }, THREAD_FIREFIELDCHANGE)).start();
            }
            hasChanged = true;
        }
    }
    /**
     * Returns the stored object for a field id, not a copy, so changing a returned MachineRec,
     * status or locale alters this record without going through setFieldData. Multimedia and
     * graphic group ids return null; an unsupported id shows a programmer-error box and also
     * returns null.
     */
    public Object getFieldData(int fieldIndicator)
    {
        Object data = null;
        switch (fieldIndicator)
        {
            case PRODFIELD_MACHINE:
                data = machineRec;
                break;
            case PRODFIELD_PRODINT:
                data = new Integer(prodInt);
                break;
            case PRODFIELD_MODEL:
                data = model;
                break;
            case PRODFIELD_PRODUCTNUMBER:
                data = productNumber;
                break;
            case PRODFIELD_BRAND:
                data = brandRec;
                break;
            case PRODFIELD_FAMILY:
                data = groupRec;
                break;
            case PRODFIELD_BRANDGROUPIND:

                // Computed on each call from brand and group, which must both be set or the call
                // throws NullPointerException.
                data = new Integer(Brands.brandGroupIndFromBrandGroup(brandRec.getInd(), groupRec.getInd()));
                break;
            case PRODFIELD_PRETTYDBUSER:
                data = prettydbUser;
                break;
            case PRODFIELD_PRETTYCHANGEDTIME:
                data = prettyChangedTime;
                break;
            case PRODFIELD_DBUSER:
                data = dbUser;
                break;
            case PRODFIELD_CHANGEDTIME:
                data = changedTime;
                break;
            case PRODFIELD_LOCALE:
                data = locRec;
                break;
            case PRODFIELD_DESCRIPTION:
                data = descript;
                break;
            case PRODFIELD_STATUS:
                data = statusRec;
                break;
            case PRODFIELD_STATUSHISTORY:
                data = statusHistory;
                break;
			case PRODFIELD_MAINTLOCK:
				data = maintLock;
				break;
            case PRODFIELD_MULTIMEDIAGROUPIND:
			case PRODFIELD_GRAPHICGROUPIND:
				break;
            default:
                GUISystem.printBox("Programmer Error", "You passed an unsupported field id of " + fieldIndicator + " to product rec's getFieldData ");
                break;
        }
        return (data);
    }
    /**
     * Localized caption for a field id. Machine and product number switch to option-specific
     * strings when isOption is true. Brand-group index and maintenance lock give empty strings,
     * the group indicators give null, and an unknown id shows a programmer-error box and gives
     * null.
     */
    public String getFieldDescription(int fieldIndicator)
    {
        String returnStr = null;
        switch (fieldIndicator)
        {
            case PRODFIELD_MACHINE:
                if (isOption())
                {
                    returnStr = Str.getStr(335);
                }
                else
                {
                    returnStr = Str.getStr(AppConst.STR_MACHINE);
                }
                break;
            case PRODFIELD_BRANDGROUPIND:
                returnStr = "";
                break;
            case PRODFIELD_MODEL:
                returnStr = Str.getStr(AppConst.STR_MODEL);
                break;
            case PRODFIELD_PRODUCTNUMBER:
                if (isOption())
                {
                    returnStr = Str.getStr(AppConst.STR_PART_NUMBER);
                }
                else
                {
                    returnStr = Str.getStr(AppConst.STR_PRODUCT_NUMBER);
                }
                break;
            case PRODFIELD_BRAND:
                returnStr = Str.getStr(AppConst.STR_BRAND);
                break;
            case PRODFIELD_FAMILY:
                returnStr = Str.getStr(AppConst.STR_FAMILY);
                break;
            case PRODFIELD_DBUSER:
                returnStr = Str.getStr(AppConst.STR_LAST_TOUCHED_BY);
                break;
            case PRODFIELD_CHANGEDTIME:
                returnStr = Str.getStr(AppConst.STR_LAST_TOUCHED_ON);
                break;
            case PRODFIELD_LOCALE:
                returnStr = Str.getStr(AppConst.STR_LOCALE);
                break;
            case PRODFIELD_DESCRIPTION:
                returnStr = Str.getStr(AppConst.STR_DESCRIPTION);
                break;
            case PRODFIELD_STATUS:
                returnStr = Str.getStr(AppConst.STR_STATUS);
                break;
            case PRODFIELD_STATUSHISTORY:
                returnStr = Str.getStr(337);
                break;
            case PRODFIELD_PRETTYCHANGEDTIME:
                returnStr = Str.getStr(AppConst.STR_LAST_TOUCHED_ON);
                break;
            case PRODFIELD_PRETTYDBUSER:
                returnStr = Str.getStr(AppConst.STR_LAST_TOUCHED_BY);
                break;
            case PRODFIELD_PRODINT:
                returnStr = Str.getStr(AppConst.STR_INTERNAL_NUM);
                break;
			case PRODFIELD_MAINTLOCK:
				returnStr = "";
				break;
            case PRODFIELD_PRODUCTINFO:
                returnStr = Str.getStr(336);
                break;
            case PRODFIELD_PRODUCTDATABASEINFO:
                returnStr = Str.getStr(AppConst.STR_DATABASE_INFO);
                break;
            case PRODFIELD_MULTIMEDIAGROUPIND:
            case PRODFIELD_GRAPHICGROUPIND:
                break;
            default:
                GUISystem.printBox("Programmer Error", "You passed an unsupported field id of " + fieldIndicator + " to product rec's getFieldDescript ");
                break;
        }
        return (returnStr);
    }
    /**
     * Reverse of getFieldDescription: compares the description with each localized caption in turn
     * and returns the numeric id of the first match, or -1 when none matches. Part-number and
     * product-number captions map to the same id, as do the option and machine captions, so either
     * form of a caption finds the field. The product-info and database-info group captions map to
     * 1000 and 1001. A null description throws NullPointerException.
     */
    public int getIdFromFieldDescription(String description)
    {
        int fieldInd = -1;
        if (description.equals(Str.getStr(AppConst.STR_PART_NUMBER)))
        {
            fieldInd = 4;
        }
        else if (description.equals(Str.getStr(AppConst.STR_PRODUCT_NUMBER)))
        {
            fieldInd = 4;
        }
        else if (description.equals(Str.getStr(335)))
        {
            fieldInd = 2;
        }
        else if (description.equals(Str.getStr(AppConst.STR_MACHINE)))
        {
            fieldInd = 2;
        }
        else if (description.equals(Str.getStr(AppConst.STR_MODEL)))
        {
            fieldInd = 3;
        }
        else if (description.equals(Str.getStr(AppConst.STR_STATUS)))
        {
            fieldInd = 6;
        }
        else if (description.equals(Str.getStr(AppConst.STR_DESCRIPTION)))
        {
            fieldInd = 5;
        }
        else if (description.equals(Str.getStr(AppConst.STR_LOCALE)))
        {
            fieldInd = 7;
        }
        else if (description.equals(Str.getStr(337)))
        {
            fieldInd = 8;
        }
        else if (description.equals(Str.getStr(AppConst.STR_LAST_TOUCHED_BY)))
        {
            fieldInd = 9;
        }
        else if (description.equals(Str.getStr(AppConst.STR_LAST_TOUCHED_ON)))
        {
            fieldInd = 10;
        }
        else if (description.equals(Str.getStr(AppConst.STR_BRAND)))
        {
            fieldInd = 0;
        }
        else if (description.equals(Str.getStr(AppConst.STR_FAMILY)))
        {
            fieldInd = 1;
        }
        else if (description.equals(Str.getStr(AppConst.STR_LAST_TOUCHED_BY)))
        {
            fieldInd = 15;
        }
        else if (description.equals(Str.getStr(AppConst.STR_LAST_TOUCHED_ON)))
        {
            fieldInd = 14;
        }
        else if (description.equals(Str.getStr(AppConst.STR_INTERNAL_NUM)))
        {
            fieldInd = 16;
        }
        else if (description.equals(Str.getStr(336)))
        {
            fieldInd = 1000;
        }
        else if (description.equals(Str.getStr(AppConst.STR_DATABASE_INFO)))
        {
            fieldInd = 1001;
        }
        return (fieldInd);
    }
    /**
     * Creates the list lazily with room for 10 and growth of 10; null or invalid statuses are not
     * added, though the list is still created.
     */
    private void addStatusToHistory(ProdStatusRec tempstatusRec)
    {
        if (statusHistory == null)
        {
            statusHistory = new Vector(10, 10);
        }
        if ((tempstatusRec != null) && (tempstatusRec.valid()))
        {
            statusHistory.addElement(tempstatusRec);
        }
    }
    /**
     * Draws the next value of the shared PRODIND counter; saveProduct treats a result of 0 or less
     * as failure.
     */
    private void createProdInt()
    {
        prodInt = Counter.getCounter(LogSystem.getInstance(), "PRODIND");
    }
    public int getProdInt()
    {
        return (prodInt);
    }
    /**
     * Locked means another user holds the maintenance lock: MAINTLOCK is Y and DBUSER differs from
     * the current user. A lock held by the current user, or a missing value, reports unlocked.
     * Uses the loaded fields; checkProductLock asks the database instead.
     */
    public boolean isLocked()
    {
        boolean lock = false;
        if ((dbUser != null) && (maintLock != null))
        {
            if (maintLock.equals("Y") && !(dbUser.equals(UserSystem.getUserId())))
            {
                lock = true;
            }
        }
        return(lock);
    }

	/**
	 * Changes only the in-memory flag; the stored lock is set through setProductLock.
	 */
	public void setLocked(boolean lock)
	{
		if (lock)
		{
			maintLock = "Y";
		}
		else
		{
			maintLock = "N";
		}
	}
    /**
     * Listeners are called on separate notification threads, not on the thread that made the
     * change.
     */
    public void addFieldListener(FieldListener listener)
    {
        initializeListenerVec();
        listenerVec.addElement(listener);
    }
    private void initializeListenerVec()
    {
        if (listenerVec == null)
        {
            listenerVec = new Vector(10, 10);
        }
    }
    /**
     * Calls fieldChanged on each listener whose isField accepts the field. A status change is
     * followed by a status-history event because setting a status can push the previous one into
     * history.
     */
    private void fireFieldEvent(int field)
    {
        if (listenerVec != null)
        {
            int eventSize = listenerVec.size();
            for (int count = 0; count < eventSize; count++)
            {
                if (((FieldListener) (listenerVec.elementAt(count))).isField(field))
                {
                    ((FieldListener) (listenerVec.elementAt(count))).fieldChanged(this, field);
					// a status change also changes the status history
					if (field == PRODFIELD_STATUS)
					{
					    fireFieldEvent(PRODFIELD_STATUSHISTORY);
					}
                }
            }
        }
    }
    public void removeFieldListener(FieldListener listener)
    {
        if (listenerVec != null)
        {
            listenerVec.removeElement(listener);
        }
    }
    /**
     * Fires an event for changedField, but only on a thread named THREAD_FIREFIELDCHANGE; on any
     * other thread it does nothing.
     */
    public void run()
    {
        if (Thread.currentThread().getName().equals(THREAD_FIREFIELDCHANGE))
        {
            fireFieldEvent(changedField);
        }
    }
    public void autoSetProductNumber(boolean autoSet)
	{
		autoSetProductNumber = autoSet;
	}
    /**
     * "All" marks the placeholder rows whose status saveProductSpecial keeps in step with the
     * individual models; needs a non-null model.
     */
    public boolean isAllModel()
    {
        return (model.equals("All"));
    }
    /**
     * Returns false when no MachineRec exists.
     */
    public boolean isAllMachine()
    {
		if (machineRec != null)
		{
		    return (machineRec.getMachine().equals("All"));
		}
		else
		{
			return false;
		}
    }
    /**
     * Used as the BRANDGROUPIND key in saves and to match a DocFamilyRec in equals; needs brand
     * and group set.
     */
    public int getBrandGroupInd()
    {
        return (Brands.brandGroupIndFromBrandGroup(brandRec.getInd(), groupRec.getInd()));
    }

    /**
     * Returns an empty string when no MachineRec exists.
     */
    public String getStrMachine()
    {
        try
        {
            return (machineRec.getMachine());
        }
        catch (NullPointerException e)
        {
            return ("");
        }
    }

    /**
     * Object form of the list columns: column 1 gives the wrapped description as a String array,
     * built on first use, while columns 0, 2 and 3 give strings with the same recycled/status
     * switch as getDisplayDescript. Any other column, or a missing status, gives an empty string.
     */
    public Object getColumnData(int column)
    {
        if (column == 0)
        {
            return (productNumber);
        }
        else if (column == 1)
        {
            if (descriptArray == null)
            {
                refreshDescriptArray();
            }
            return (descriptArray);
        }
        else if (column == 2)
        {
            if (recycled)
            {
                return ((String) (getFieldData(PRODFIELD_PRETTYDBUSER)));
            }
            else
            {
                if (statusRec != null)
                {
                    return (getFieldData(PRODFIELD_STATUS).toString());
                }
            }
        }
        else if (column == 3)
        {
            if (recycled)
            {
                return ((String) (getFieldData(PRODFIELD_PRETTYCHANGEDTIME)));
            }
            else
            {
                if (statusRec != null)
                {
                    return (((ProdStatusRec) (getFieldData(PRODFIELD_STATUS))).getDate());
                }
            }
        }
        return ("");
    }
    /**
     * Searches only the history, not the current status; false when no history exists.
     */
    public boolean hasStatus(ProdStatusRec tempRec)
    {
        boolean found = false;
        if (statusHistory != null)
        {
            found = (StoreUtil.vectorContains(statusHistory, tempRec));
        }
        return (found);
    }
    /**
     * Loads the row by prodInt when it is non-zero, otherwise by product number, then reads status
     * history and locale. Returns 0 on success, -3 with neither key, -4 when no row matches, -5
     * for a recycled product after telling the user who recycled it and when, -2 on a database
     * error, or the non-zero result of a later step. Options go to readFromDatabaseOption, which
     * joins the machine description table.
     */
    public int readFromDatabase()
    {
        int returnVal = -1;
        if (isOption())
        {
            returnVal = readFromDatabaseOption();
        }
        else
        {
            SQLMethod method = new SQLMethod(1, "ProductRec.readFromDatabase", 5);
            try
            {
                Statement select = method.createStatement();
                ResultSet result = null;
                String query = null;
                String queryValue = null;

                if (prodInt != 0)
                {
                    queryValue = "PRODINT = " + prodInt;
                }
                else if (productNumber != null)
                {
                    // Single quotes are doubled for the SQL literal, for example O'K becomes
                    // 'O''K'.
                    queryValue = "PRODNUM = '" + productNumber.replace("'", "''") + "'";
                }
                else
                {
                    method.close();
                    return (-3);
                }
                // FOR FETCH ONLY opens the cursor read-only.
                query = (
                "SELECT BRANDGROUPIND,    PRODINT,   MACHINE,    MODEL,     " +
                    "       PRODDESC,         STATUSIND, STATUSDATE, GRAPHICGRPIND, " +
                    "       MULTIMEDIAGRPIND, MAINTLOCK, DBUSER,     CHANGEDTIME, " +
                    "       RECYCLED " +
                    "FROM TIGRIS.PRODUCTS " +
                    "WHERE " + queryValue +
                    " FOR FETCH ONLY");

                result = select.executeQuery(query);

                if (result.next())
                {
                    // STATUSDATE comes back in database date form and is converted to the
                    // application date form before the status is built.
                    String temp = result.getString(7).trim();
                    String temp1 = CDate.convertDate(CDate.DATE_DBDATE, CDate.DATE_DATE, temp);
                    // Brand group goes first so the machine set next gets the brand-group index
                    // stamped on it.
                    setFieldData(PRODFIELD_BRANDGROUPIND, new Integer(result.getInt(1)));
                    setFieldData(PRODFIELD_PRODINT, new Integer(result.getInt(2)));
                    setFieldData(PRODFIELD_MACHINE, result.getString(3).trim());
                    setFieldData(PRODFIELD_MODEL, result.getString(4).trim());
                    setFieldData(PRODFIELD_DESCRIPTION, result.getString(5).trim());
                    setFieldData(PRODFIELD_STATUS, new ProdStatusRec( result.getInt(6), temp1 ) );
                    setFieldData(PRODFIELD_GRAPHICGROUPIND, new Integer(result.getInt(8)));
                    setFieldData(PRODFIELD_MULTIMEDIAGROUPIND, new Integer(result.getInt(9)));
                    setFieldData(PRODFIELD_MAINTLOCK, result.getString(10).trim());
                    setFieldData(PRODFIELD_DBUSER, result.getString(11).trim());
                    setFieldData(PRODFIELD_CHANGEDTIME, result.getString(12).trim());

                    // RECYCLED = 'Y' ends the load after the main fields are filled, so history
                    // and locale keep their earlier values.
                    if (result.getString(13).trim().equals("Y"))
                    {
                        GUISystem.printBox(Str.getStr(AppConst.STR_INFO), Str.getStr(1275) + " " + UserSystem.getNameFromUserId(dbUser) + Str.getStr(AppConst.STR_ON) + DateSystem.prettyDateFromStamp(changedTime));
                        returnVal = -5;
                    }
                    else
                    {
                        returnVal = 0;
                    }

                    result.close();

                    // The main query's connection is closed before the follow-up reads, which each
                    // open their own SQLMethod.
                    method.close();
                    if (returnVal == 0)
                    {
                        returnVal = readStatusHistory();
                    }
                    if (returnVal == 0)
                    {
                        returnVal = readProductLocale();
                    }

                }
                else
                {
                    returnVal = -4;
                }
            }
            catch (Exception e)
            {
                // Any failure, including a null column making trim throw, rolls back, logs and
                // tells the user.
                method.rollBack();
				LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
                GUISystem.printBox(AppConst.STR_INFO, 1274);
                returnVal = -2;
            }
            method.close();
        }
        return returnVal;
    }
    /**
     * Option form of readFromDatabase with the same return codes. Its machine text comes from
     * DESCRIPT in TIGRIS.PRODMACHINEDESC joined on PRODINT, so an option with no row there reads
     * as not found (-4). The status date is used as returned, without the conversion the
     * non-option read applies.
     */
    private int readFromDatabaseOption()
    {
        SQLMethod method = new SQLMethod(1, "ProductRec.readFromDatabaseOption", 5);
        int returnValue = -1;
        try
        {
            Statement select = method.createStatement();
            ResultSet result = null;
            String query = null;
            String queryValue = null;

            if (prodInt != 0)
            {
                // The A prefix is needed because both joined tables have a PRODINT column.
                queryValue = "A.PRODINT = " + prodInt;
            }
            else if (productNumber != null)
            {
                queryValue = "PRODNUM = '" + productNumber.replace("'", "''") + "'";
            }
            else
            {
                method.close();
                return(-3);
            }
            query = (
            "SELECT A.BRANDGROUPIND,    A.PRODINT,   B.DESCRIPT,   A.MODEL,     " +
                "       A.PRODDESC,         A.STATUSIND, A.STATUSDATE, A.GRAPHICGRPIND, " +
                "       A.MULTIMEDIAGRPIND, A.MAINTLOCK, A.DBUSER,     A.CHANGEDTIME, " +
                "       A.RECYCLED " +
                "FROM TIGRIS.PRODUCTS A, " +
                "     TIGRIS.PRODMACHINEDESC B " +
                "WHERE " + queryValue +
                " AND A.PRODINT = B.PRODINT FOR FETCH ONLY");

            LogSystem.log(LogSystem.LOG_ALWAYS, "Executing Query:" + query);
            result = select.executeQuery(query);
            if (result.next())
            {
                setFieldData(PRODFIELD_BRANDGROUPIND, new Integer(result.getInt(1)));
                setFieldData(PRODFIELD_PRODINT, new Integer(result.getInt(2)));
                setFieldData(PRODFIELD_MACHINE, result.getString(3).trim());
                setFieldData(PRODFIELD_MODEL, result.getString(4).trim());
                setFieldData(PRODFIELD_DESCRIPTION, result.getString(5).trim());
                setFieldData(PRODFIELD_STATUS, new ProdStatusRec(result.getInt(6), result.getString(7).trim()));
                setFieldData(PRODFIELD_GRAPHICGROUPIND, new Integer(result.getInt(8)));
                setFieldData(PRODFIELD_MULTIMEDIAGROUPIND, new Integer(result.getInt(9)));
                setFieldData(PRODFIELD_MAINTLOCK, result.getString(10).trim());
                setFieldData(PRODFIELD_DBUSER, result.getString(11).trim());
                setFieldData(PRODFIELD_CHANGEDTIME, result.getString(12).trim());
                if (result.getString(13).trim().equals("Y"))
                {
                    GUISystem.printBox(Str.getStr(AppConst.STR_INFO), Str.getStr(1275) + " " + UserSystem.getNameFromUserId(dbUser) + Str.getStr(AppConst.STR_ON) + DateSystem.prettyDateFromStamp(changedTime));
                    returnValue = -5;
                }
                else
                {
                    returnValue = 0;
                }
                result.close();
                method.close();
                if (returnValue == 0)
                {
                    returnValue = readStatusHistory();
                }
                if (returnValue == 0)
                {
                    returnValue = readProductLocale();
                }
            }
            else
            {
                returnValue = -4;
            }
        }
        catch (Exception e)
        {
            method.rollBack();
            LogSystem.log(LogSystem.LOG_ALWAYS , e , false );
            GUISystem.printBox(AppConst.STR_INFO, 1274);
            returnValue = -2;
        }
        method.close();
        return returnValue;
    }
    /**
     * Replaces the in-memory history with the TIGRIS.PRODSTATUS rows for prodInt, in the order the
     * database returns them; rows whose status is not valid are skipped by addStatusToHistory.
     * Returns 0, or -2 after a rollback on error, in which case the history may be only partly
     * filled.
     */
    private int readStatusHistory()
    {
        SQLMethod method = new SQLMethod(1, "ProductRec.readStatusHistory", 5);
        int returnValue = 0;
        try
        {
            Statement select = method.createStatement();
            ResultSet result = null;
            String query = null;

            query = (
            "SELECT STATUSIND, STATUSDATE " +
                "FROM TIGRIS.PRODSTATUS " +
                "WHERE PRODINT = " + prodInt);

            result = select.executeQuery(query);
            if (statusHistory != null)
            {
                statusHistory.removeAllElements();
            }
            while (result.next())
            {
                String temp = result.getString(2).trim();
                addStatusToHistory(new ProdStatusRec(result.getInt(1), temp));
            }
            result.close();
        }
        catch (Exception e)
        {
            returnValue = -2;
            method.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
        }
        method.close();
        return returnValue;
    }
    /**
     * Rebuilds locRec from TIGRIS.PRODGEO and, unless the product is world-wide,
     * TIGRIS.PRODCOUNTRY. Reading geographies stops at the first world-wide row, and geographies
     * added before it stay in locRec. Returns 0, or -2 after a rollback on error.
     */
    private int readProductLocale()
    {
        int returnValue = 0;
        SQLMethod method = new SQLMethod(1, "ProductRec.readProductLocale()", 5);
        try
        {
            Statement select = method.createStatement();
            ResultSet result = null;
            String query = (
            "SELECT GEOIND " +
                "FROM TIGRIS.PRODGEO " +
                "WHERE PRODINT = " + prodInt);
            result = select.executeQuery(query);
            locRec = new LocaleRec();
            while (result.next() && !locRec.isWorldWide())
            {
                // geography 6 stands for world wide
                if (result.getInt(1) != 6)
                {
                    locRec.addGeography(result.getInt(1));
                }
                else
                {
                    locRec.setWorldWide(true);
                }

            }
            result.close();
            // Country rows are only read when no world-wide geography was found.
            if (!locRec.isWorldWide())
                {
                    Statement select2 = method.createStatement();
                    ResultSet result2 = null;
                    String query2 = (
                    "SELECT COUNTRYCODEIND " +
                        "FROM TIGRIS.PRODCOUNTRY " +
                        "WHERE PRODINT = " + prodInt);
                    result2 = select2.executeQuery(query2);
                    while (result2.next() && !locRec.isWorldWide())
                    {
                        locRec.addCountry(result2.getInt(1));
                    }
                    result2.close();
                    select2.close();
                }
        }
        catch (Exception e)
        {
            method.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
            returnValue = -2;
        }
        method.close();
        return returnValue;
    }
    /**
     * Starts an edit: reloads the product and, only when that returns 0, sets the stored
     * maintenance lock. On any other result nothing is locked, the code is logged and false is
     * returned. Pair with saveToDatabase, which releases the lock.
     */
    public synchronized boolean readProductForEdit()
    {

        boolean successfulReset = false;
        int val = readFromDatabase();
        if (val == 0)
        {
            // dbUser only matters when unlocking; locking writes the current user.
            successfulReset = setProductLock(prodInt, true, dbUser);
        }
        else
        {
            LogSystem.log(LogSystem.LOG_ALWAYS, "readFromDatabase returned " + val);
        }
        return successfulReset;
    }
    private synchronized boolean readProductFromDatabase()
    {
        SQLMethod method = new SQLMethod(1, "readProductInfo", 5);
        boolean successfulReset = true;
        setStatus(Str.getStr(AppConst.STR_READING) + " " + prodInt);
        if (method != null)
        {
            try
            {
                CallableStatement callable = method.createStoredProc("product", 21);
                callable.setString(1, UserSystem.getUserId());
                callable.setString(2, "1");
                callable.setString(3, productNumber);
                callable.setString(4, "" + PropertySystem.getInt(PropertySystem.PROPERTY_COUNTRY));
                callable.setString(5, "N");
                callable.registerOutParameter(6, Types.LONGVARCHAR);
                callable.registerOutParameter(7, Types.LONGVARCHAR);
                callable.registerOutParameter(8, Types.LONGVARCHAR);
                callable.registerOutParameter(9, Types.LONGVARCHAR);
                callable.registerOutParameter(10, Types.LONGVARCHAR);
                callable.registerOutParameter(11, Types.LONGVARCHAR);
                callable.registerOutParameter(12, Types.LONGVARCHAR);
                callable.registerOutParameter(13, Types.LONGVARCHAR);
                callable.registerOutParameter(14, Types.LONGVARCHAR);
                callable.registerOutParameter(15, Types.LONGVARCHAR);
                callable.registerOutParameter(16, Types.LONGVARCHAR);
                callable.registerOutParameter(17, Types.LONGVARCHAR);
                callable.registerOutParameter(18, Types.LONGVARCHAR);
                callable.registerOutParameter(19, Types.LONGVARCHAR);
                callable.registerOutParameter(20, Types.LONGVARCHAR);
                callable.registerOutParameter(21, Types.INTEGER);
                callable.execute();
                if (callable.getInt(21) == 0)
                {
                    locRec = new LocaleRec();
                    SQLParse localeParse = new SQLParse(callable.getString(17));
                    while (localeParse.next())
                    {
                        if (localeParse.readInt(0) != 6)
                            locRec.addGeography(localeParse.readInt(0));
                        else
                            locRec.setWorldWide(true);
                    }
                    localeParse = new SQLParse(callable.getString(18));
                    while (localeParse.next() && !locRec.isWorldWide())
                        locRec.addCountry(localeParse.readInt(0));
                    setFieldData(PRODFIELD_BRANDGROUPIND, (new Integer(callable.getString(10))));
                    setFieldData(PRODFIELD_PRODINT, (new Integer(callable.getString(6))));
                    setFieldData(PRODFIELD_MACHINE, callable.getString(7));
                    setFieldData(PRODFIELD_MODEL, callable.getString(8));
                    setFieldData(PRODFIELD_DESCRIPTION, callable.getString(9));
                    setFieldData(PRODFIELD_STATUS,new ProdStatusRec(new Integer(callable.getString(11)).intValue(), callable.getString(12)));
                    setFieldData(PRODFIELD_GRAPHICGROUPIND, new Integer(callable.getString(13)));
                    setFieldData(PRODFIELD_MULTIMEDIAGROUPIND, new Integer(callable.getString(14)));
                    setFieldData(PRODFIELD_MAINTLOCK, callable.getString(15));
                    setFieldData(PRODFIELD_DBUSER, callable.getString(19));
                    setFieldData(PRODFIELD_CHANGEDTIME, callable.getString(20));
                    optionInfoRead = false;
                    String value1 = callable.getString(16);
                    if (statusHistory != null)
                    {
                        statusHistory.removeAllElements();
                    }
                    statusHistory = new Vector(10, 1);
                    if (value1.length() > 1)
                    {
                        SQLParse parse = new SQLParse(value1);
                        ProdStatusRec theStatusRec = null;
                        while (parse.next())
                        {
                            theStatusRec = new ProdStatusRec(parse.readShort(0), parse.readString(1));
                            theStatusRec.setCountry((TypeCountryCodeRec) (QITTypeList.getInstance().objectFromInd(parse.readInt(2), TypeList.TYPE_COUNTRYCODE)));
                            theStatusRec.setComment(parse.readString(3));
                            addStatusToHistory(theStatusRec);
                        }

                        parse.close();
                    }
                    successfulReset = true;
                }
                if (isOption() && !getOptionInfoRead())
				{
				    readOptionInfo();
				}

                hasChanged = false;
            }
            catch (Exception e)
            {
                method.rollBack();
                LogSystem.log(LogSystem.LOG_ALWAYS, e);
            }
        }
        method.close();
        setStatus(null);

        return (successfulReset);
    }
	/**
	 * Loads an option's machine text from TIGRIS.PRODMACHINEDESC into machineRec and marks the
	 * option info read. Success means the query ran; with no matching row it still returns true
	 * but leaves optionInfoRead unchanged.
	 */
	public boolean readOptionInfo()
	{
        String methName = "readOptionInfo (" + productNumber + ")";
		SQLMethod method = new SQLMethod(1, methName, 5);
		String query = "SELECT DESCRIPT FROM TIGRIS.PRODMACHINEDESC WHERE PRODINT = " +
			prodInt + " FOR FETCH ONLY";
		ResultSet result = null;
		boolean success = false;
		try
		{
			Statement select = method.createStatement();
			result = select.executeQuery(query);
			if (result.next())
			{
				machineRec.setMachine(result.getString(1).trim());
                setOptionInfoRead(true);
            }
			success = true;
		}
		catch (Exception e)
        {
			method.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}
		method.close();
		return success;
	}
    /**
     * Sets or clears MAINTLOCK in TIGRIS.PRODUCTS and shows progress in the status bar. Locking
     * matches only an unlocked row and records the current user as DBUSER; unlocking matches only
     * a row locked by the current user and writes recDBUser back as DBUSER. With prodInt 0 the
     * product has no stored row, so no SQL runs and true is returned. Otherwise true means the
     * update ran without an exception.
     */
    public static boolean setProductLock(int prodInt, boolean lock, String recDBUser)
    {
        String methName = "setProductLock ( " + prodInt + ", " + lock + " ) ";
        SQLMethod method = new SQLMethod(1, methName, 5);
        boolean successfulReset = false;
        String sqlQuery = "";
        if (lock)
        {
            setStatus(Str.getStr(338) + " " + prodInt);
        }
        else
        {
            setStatus(Str.getStr(339) + " " + prodInt);
        }
        if ((method != null) && (prodInt != 0))
        {
            try
            {
                Statement st = method.createStatement();
                if (lock)
                {
                    sqlQuery = "UPDATE TIGRIS.PRODUCTS SET MAINTLOCK = 'Y', " +
                        "DBUSER = '" + UserSystem.getUserId() + "' WHERE " + "PRODINT = " + prodInt + " AND MAINTLOCK = 'N'";


                }
                else
                {
                    sqlQuery = "UPDATE TIGRIS.PRODUCTS SET MAINTLOCK = 'N', dbuser = '" + recDBUser + "' " +
                        "WHERE PRODINT = " + prodInt + " AND MAINTLOCK='Y' AND DBUSER = '" + UserSystem.getUserId() + "'";

                }
                st.executeUpdate(sqlQuery);
                successfulReset = true;
            }
            catch (Exception e)
            {
                method.rollBack();
                LogSystem.log(LogSystem.LOG_ALWAYS, e);
            }
        }
        else
        {
            successfulReset = true;
        }
        method.close();
        setStatus(null);
        return successfulReset;
    }
    public boolean getHasChanged()
    {
        return(hasChanged);
    }
    /**
     * Builds the whole save as one SQL batch and runs it in a single QITSqlRunner call. The
     * product row comes first, as UPDATE or INSERT by record status, then status history, locale
     * and 'All'-row statements, each appended to the same buffer and ended with
     * SqlRunner.END_DELIM. Nothing runs when valid() fails or the record status is neither update
     * nor insert. Returns true only when the batch returns SQL code 0.
     */
    private boolean saveProduct()
    {
        boolean complete = false;
        StringBuffer sqlVal = new StringBuffer();
        String saveMachine = "";
        boolean doSql = false;
        MainWindow win = MainWindow.getInstance();
		LogSystem.beginLogSection(LogSystem.LOG_INFORMATION, "Saving Product Information");

        setStatus(Str.getStr(AppConst.STR_SAVING) + " " + productNumber);
        // Holds the status bar while saving so other messages do not replace the saving text; it
        // is released after the save whether or not it succeeded.
        if (win != null)
            win.setStatusLock(true);

        if (valid())
        {


            int brandGroupInd = Brands.brandGroupIndFromBrandGroup(brandRec.getInd(), groupRec.getInd());

			// Text fields are cleaned and written back, so the record itself holds the cleaned
			// values after a save.
			productNumber = Text.cleanDBString(productNumber);
			descript = Text.cleanDBString(descript);
            // String.valueOf turns a null machine into the text "null" before cleaning.
            String saveLevel1 = Text.cleanDBString(String.valueOf(machineRec.getMachine()));
            model = Text.cleanDBString(model);

			// For options the machine text goes to TIGRIS.PRODMACHINEDESC, PRODUCTS.MACHINE gets
			// the sub-machine, and the model is cleared.
			if (isOption())
			{
				saveMachine = saveLevel1;
				saveLevel1 = Text.cleanDBString(machineRec.getSubMachine());
				model = "";
			}

			LogSystem.log(LogSystem.LOG_ALWAYS, "Saving Product Number:" + productNumber);
			LogSystem.log(LogSystem.LOG_ALWAYS, "Brand Group Ind:" + brandGroupInd + "  Option:" + isOption());
			LogSystem.log(LogSystem.LOG_ALWAYS, "Machine/Model/OptMachine:" + saveLevel1 + "/" + model + "  Opt Machine:" + saveMachine);
			LogSystem.log(LogSystem.LOG_ALWAYS, "RecStatus:" + getRecStatus());


            try
            {
                switch (getRecStatus())
                {
                    case REC_UPDATE:
                        // Graphic and multimedia group indicators are written as null, lock and
                        // recycled flags reset to N, and DBUSER and CHANGEDTIME record this user
                        // and the database time.
                        sqlVal.append ( (
                            "UPDATE TIGRIS.PRODUCTS " +
                            "SET PRODNUM          = '" + productNumber + "', " +
                            "    MACHINE          = '" + saveLevel1 + "', " +
                            "    MODEL            = '" + model + "', " +
                            "    PRODDESC         = '" + descript + "', " +
                            "    BRANDGROUPIND    =  " + brandGroupInd + ", " +
                            "    STATUSIND        =  " + statusRec.getStatusInd() + ", " +
                            "    STATUSDATE       = '" + statusRec.getDate() + "', " +
                            "    GRAPHICGRPIND    = null, " +
                            "    MULTIMEDIAGRPIND = null, " +
                            "    MAINTLOCK        = 'N', " +
                            "    RECYCLED         = 'N', " +
                            "    DBUSER           = '" + UserSystem.getUserId() + "', " +
                            "    CHANGEDTIME      = CURRENT TIMESTAMP " +
                            "WHERE PRODINT        = " + prodInt  + "" +
                            SqlRunner.END_DELIM));
                        if (isOption())
						{
							sqlVal.append ((
								"UPDATE TIGRIS.PRODMACHINEDESC " +
								"SET DESCRIPT    = '" + saveMachine + "', " +
								"    DBUSER      = '" + UserSystem.getUserId() + "', " +
								"    CHANGEDTIME = CURRENT TIMESTAMP " +
								"WHERE PRODINT   = " + prodInt + "" +
								SqlRunner.END_DELIM));
						}
                        doSql = true;
                        break;
                    case REC_INSERT:
                        // A new PRODINT is drawn for each insert attempt; a value of 0 or less
                        // stops the save with a message and no SQL runs.
                        createProdInt();
                        if (prodInt > 0)
                        {
                            sqlVal.append ( (
                                "INSERT INTO TIGRIS.PRODUCTS " +
                                "( PRODINT,       PRODNUM,   MACHINE,    MODEL,         PRODDESC, " +
                                "  BRANDGROUPIND, STATUSIND, STATUSDATE, GRAPHICGRPIND, MULTIMEDIAGRPIND, " +
                                "  MAINTLOCK,     RECYCLED,  DBUSER,     CHANGEDTIME ) " +
                                "values " +
                                "(  " + prodInt + ", " +
                                "  '" + productNumber + "', " +
                                "  '" + saveLevel1 + "', " +
                                "  '" + model + "', " +
                                "  '" + descript + "', " +
                                "  " + brandGroupInd + ", " +
                                "  " + statusRec.getStatusInd() + ", " +
                                "  '" + statusRec.getDate() + "', " +
                                "  null, " +
                                "  null, " +
                                "  'N', " +
                                "  'N', " +
                                "  '" + UserSystem.getUserId() + "', " +
                                "  CURRENT TIMESTAMP )"+
                                SqlRunner.END_DELIM));
			                if (isOption())
							{
							    sqlVal.append ((
									"INSERT INTO TIGRIS.PRODMACHINEDESC " +
									" ( PRODINT, DESCRIPT, DBUSER, CHANGEDTIME ) " +
									"values " +
									"(  " + prodInt + ", " +
									"  '" + saveMachine + "', " +
									"  '" + UserSystem.getUserId() + "', " +
								    "  CURRENT TIMESTAMP )" +
									SqlRunner.END_DELIM));
							}
                            doSql = true;
                        }
                        else
                        {
				GUISystem.printBox(Str.getStr(AppConst.STR_ERROR) , Str.getStr(332) );
				LogSystem.log(LogSystem.LOG_ALWAYS, "Could not generate a PRODINT internal number. getCounter returned" + prodInt);
                        }
                        break;
                    default:
                        break;
                }



                LogSystem.log(LogSystem.LOG_ALWAYS, "Process After initial Product SQL:" + doSql);
                // Each later step runs only while SQL was built and the earlier steps reported
                // success.
                if (doSql)
                {
                    complete = saveProductStatusHistory(sqlVal);
                }
				LogSystem.log(LogSystem.LOG_ALWAYS, "RC After SaveProductStatusHistory rc:" + complete);
                if (complete && doSql)
                {
                    complete = saveProductLocale(sqlVal);
                }
				LogSystem.log(LogSystem.LOG_ALWAYS, "RC After saveProductLocale rc:" + complete);
                if (complete && doSql)
                {
                    complete = saveProductSpecial(sqlVal);
                }
				LogSystem.log(LogSystem.LOG_ALWAYS, "RC After saveProductSpecial rc:" + complete);
                if (complete && doSql)
                {
                    // Runs the batch; a duplicate key keeps hasChanged true so the edit stays
                    // marked unsaved, 0 marks the record saved, and any other code is logged and
                    // reported.
                    int sqlCode = QITSqlRunner.sqlRunnerCode(sqlVal.toString());
                    switch (sqlCode)
                    {
                        // duplicate key
                        case -803 :
						case 803  :
                            GUISystem.printBox(AppConst.STR_INFO, 333);
                            hasChanged = true;
                            complete = false;
                            break;
                        case 0 :
                            hasChanged = false;
                            complete = true;
                            updateRecStatus(REC_NOCHANGE);
                            updateRecStatus(REC_UPDATE);
                            break;
                        default :
                            LogSystem.log(LogSystem.LOG_ALWAYS, "SQLRunner returned SQL Code:" + sqlCode);
                            GUISystem.printBox(AppConst.STR_INFO, AppConst.STR_ERROR_IN_LAST_ACTION);
                            complete = false;
                            break;
                    }
                }
            }
            catch (Exception e)
            {
				// Exceptions from the helpers, such as an SQLException rethrown by
				// saveProductSpecial, are logged and reported here and stop the batch from being
				// run.
				LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
                GUISystem.printBox(AppConst.STR_INFO, AppConst.STR_ERROR_IN_LAST_ACTION);
            }
			LogSystem.endLogSection(LogSystem.LOG_INFORMATION);
        }

        if (win != null)
            win.setStatusLock(false);
        setStatus(null);
        return (complete);
    }
    /**
     * Appends a delete of every stored status row for prodInt followed by one insert per non-null
     * history entry, so the table ends up mirroring the in-memory list. Each row takes its country
     * from the user's country property and its cleaned comment as REFERENCE. Entries are marked
     * REC_NOCHANGE while the SQL is built, before the batch runs. With no history list nothing is
     * appended and stored rows stay. Always returns true.
     */
    private boolean saveProductStatusHistory(StringBuffer sqlString) throws Exception
    {
        int arraySize = 0;
        if (statusHistory != null)
        {
            arraySize = statusHistory.size();
            ProdStatusRec saveRec = null;
            sqlString.append ((
              "DELETE FROM TIGRIS.PRODSTATUS WHERE PRODINT = " + prodInt + "" +
              SqlRunner.END_DELIM));
            for (int loop = 0; loop < arraySize; loop++)
            {

                saveRec = ((ProdStatusRec) statusHistory.elementAt(loop));
                if (saveRec != null)
                {
					sqlString.append ((
					  "INSERT INTO TIGRIS.PRODSTATUS" +
					  " ( PRODINT, STATUSIND, COUNTRYCODEIND, STATUSDATE, REFERENCE, DBUSER, CHANGEDTIME ) " +
					  "VALUES " +
					  "(  " + prodInt + ", " +
					  "   " + saveRec.getStatusInd() + ", " +
					  "   " + PropertySystem.getInt(PropertySystem.PROPERTY_COUNTRY) + ", " +
					  "  '" + saveRec.getDate() + "', " +
					  "  '" + Text.cleanDBString(String.valueOf(saveRec.getComment())) + "', " +
					  "  '" + UserSystem.getUserId() + "', " +
					  "  CURRENT TIMESTAMP )" +
					  SqlRunner.END_DELIM));

					saveRec.updateRecStatus(REC_NOCHANGE);
                }
            }
            return true;
        }
        else
        {
            return true;
        }

    }
    /**
     * Appends deletes of the product's geography and country rows, then inserts either the single
     * world-wide geography row or the geographies from getGeoListContainingAll and the countries
     * from getSingleCountryList. With no locRec nothing is appended and stored rows stay. Always
     * returns true.
     */
    private boolean saveProductLocale(StringBuffer sqlString) throws Exception
    {
        boolean formValidate = false;
        if (locRec != null)
        {
            String geoTable = "TIGRIS.PRODGEO";
            String countryTable = "TIGRIS.PRODCOUNTRY";
            String tableUsed = geoTable;
            Vector tempVector = null, tempCountryVector = null;
            int loop = 0, count = 0;
            sqlString.append (( "DELETE FROM " + tableUsed + " WHERE PRODINT = " + prodInt + "" + SqlRunner.END_DELIM));
			sqlString.append (( "DELETE FROM " + countryTable + " WHERE PRODINT = " + prodInt + "" + SqlRunner.END_DELIM));
			if (locRec.isWorldWide())
			{
                sqlString.append (( "INSERT INTO " + geoTable + " " +
                  "( PRODINT, GEOIND, DBUSER, CHANGEDTIME )" +
                  "VALUES " +
                  " ( " + prodInt + ", " +
                  "   6, " +
                  "   '" + UserSystem.getUserId() + "', " +
                  "   CURRENT TIMESTAMP )" +
                  SqlRunner.END_DELIM));
			}
            else
            {
				tempCountryVector = locRec.getGeoListContainingAll();
				tempVector = locRec.getSingleCountryList();
                if ((tempCountryVector != null) && (tempCountryVector.size() > 0))
                {
                    count = tempCountryVector.size();
                    for (loop = 0; loop < count; loop++)
                    {
                        sqlString.append (( "INSERT INTO " + geoTable + " (PRODINT, GEOIND, DBUSER, CHANGEDTIME )" +
                            "VALUES ( " + prodInt + ", " +
                            "  " + ((TypeGeoRec) (tempCountryVector.elementAt(loop))).getInd() + ", " +
                            "  '" + UserSystem.getUserId() + "', " +
                            "  CURRENT TIMESTAMP )" +
                            SqlRunner.END_DELIM));
                    }
                }
                if ((tempVector != null) && (tempVector.size() > 0))
                {
                    count = tempVector.size();
                    for (loop = 0; loop < count; loop++)
                    {
                        sqlString.append (( "INSERT INTO " + countryTable + " (PRODINT, COUNTRYCODEIND, DBUSER, CHANGEDTIME )" +
                            "VALUES ( " + prodInt + ", " +
                            "  " + ((TypeCountryCodeRec) (tempVector.elementAt(loop))).getInd() + ", " +
                            "  '" + UserSystem.getUserId() + "', " +
                            "  CURRENT TIMESTAMP )" +
                            SqlRunner.END_DELIM));
                    }
                }
            }
            formValidate = true;
        }
        else
        {
            formValidate = true;
        }
        return (formValidate);
    }
    /**
     * Ends an edit: with save true the lock is released only after a successful save, so a failed
     * save keeps the lock for another attempt; with false the lock is released without saving.
     * Returns the unlock result, or false when the save fails.
     */
    public synchronized boolean saveToDatabase(boolean save)
    {
        boolean complete = false;
        if (save)
        {
            if (saveProduct())
            {
                complete = setProductLock(prodInt, false, dbUser);
            }
        }
        else
        {
            complete = setProductLock(prodInt, false, dbUser);
        }
        return (complete);
    }
    /**
     * Asks the database whether another user holds the maintenance lock, using the same rule as
     * isLocked on fresh values. The application is disabled while the query runs and enabled again
     * afterwards. A missing row or an SQLException gives false.
     */
    public boolean checkProductLock()
    {
        SQLMethod method = new SQLMethod(1, "checkProductLock", 5);
        String query = "SELECT MAINTLOCK, DBUSER FROM TIGRIS.PRODUCTS " +
                       "WHERE PRODINT = " + prodInt;
        boolean lock = false;
        Qit.setEnabled(false);
        ResultSet result = null;
        setStatus(Str.getStr(AppConst.STR_CHECKING_PRODUCT_LOCK));
        try
        {
            if (method != null)
            {
                Statement select = method.createStatement();
                result = select.executeQuery(query);
                if (result.next())
                {
                    lock = result.getString(1).equals("Y") && !result.getString(2).equals(UserSystem.getUserId());
                }
            }
        }
        catch (SQLException e)
        {
            method.rollBack();
            LogSystem.log(LogSystem.LOG_ALWAYS, e);
        }
        method.close();
        setStatus(null);
        Qit.setEnabled(true);
        return lock;
    }
    /**
     * Drops all listeners so they are not written out with the record; listeners must be added
     * again after deserializing.
     */
    public void prepareForSerialize()
    {
        if (listenerVec != null)
        {
            listenerVec.removeAllElements();
            listenerVec = null;
        }
    }
    /**
     * Keeps the 'All' placeholder rows of this brand group in step with the individual models. A
     * status of 0 is always copied to those rows; any other status is copied only when every
     * non-recycled model of the same machine already stores it. Example: stored models at 4 and 4
     * with this record at 4 append the update, while 4 and 2 do not; no models at all also counts
     * as agreement. Inserts first call AppSQL.getAllModelProdInt for the sub-machine and for
     * 'All'.
     */
    private boolean saveProductSpecial(StringBuffer sqlString) throws Exception
    {
        boolean resolutionComplete = false;

        // Deleted records need no adjustment and report success.
        if (getRecStatus() != REC_DELETE)
        {
            if (getRecStatus() == REC_INSERT)
            {
                AppSQL.getAllModelProdInt (	machineRec.getSubMachine (),
											getBrandGroupInd());
                AppSQL.getAllModelProdInt ("All", getBrandGroupInd() );
                resolutionComplete = true;
            }
            // Status 0 skips the agreement query.
            if ( statusRec.getStatusInd() == 0 )
            {
                sqlString.append ((
                    "UPDATE TIGRIS.PRODUCTS " +
                    "SET STATUSIND = 0, " +
					"    STATUSDATE = '" + statusRec.getDate() + "' " +
					"WHERE (MACHINE = 'All' or MODEL = 'All') AND " +
					"      BRANDGROUPIND = " + getBrandGroupInd() + "" +
                    SqlRunner.END_DELIM));
                resolutionComplete = true;
            }
			else
			{
				SQLMethod method = new SQLMethod ( 1, "ProductRec.saveProductSpecial", 5);
                try
                {
					Statement st = method.createStatement();
					String sql = "SELECT STATUSIND, MACHINE, MODEL FROM TIGRIS.PRODUCTS " +
					"WHERE MACHINE       = '" + Text.cleanDBString(String.valueOf(machineRec.getSubMachine())) + "' AND " +
					"      MODEL         <> 'All' AND " +
					"      BRANDGROUPIND = " + getBrandGroupInd() + " AND " +
					"      RECYCLED      = 'N' " +
					"FOR FETCH ONLY ";
					// The statuses read here are those stored before the batch runs.
					ResultSet res = st.executeQuery(sql);
					boolean equalCheck = true;
					while (res.next() && equalCheck)
					{
						if (res.getInt(1) != statusRec.getStatusInd())
						{
							equalCheck = false;
						}
					}
					res.close();


					// the 'All' entries only follow when every model shares the status
					if (equalCheck)
					{
						sqlString.append ( (
							"UPDATE TIGRIS.PRODUCTS " +
							"SET STATUSIND = " + statusRec.getStatusInd() + ", " +
							"    STATUSDATE = '" + statusRec.getDate() + "' " +
							"WHERE (MACHINE = 'All' or MODEL = 'All') AND " +
							"      BRANDGROUPIND = " + getBrandGroupInd() + "" +
                            SqlRunner.END_DELIM));
					}
					method.close();
					resolutionComplete = true;
				}
				catch (SQLException e)
				{
					method.close();
					// An error with code -99999 or SQL state 07005 is swallowed and returns false,
					// so saveProduct does not run the batch; any other SQLException is rethrown to
					// saveProduct.
					if ( (e.getErrorCode() != -99999) && (!"07005".equals(e.getSQLState())) )
					{
						throw e;
					}
				}
			}
        }
        else
        {
            resolutionComplete = true;
        }
        return (resolutionComplete);
    }
    /**
     * Skips the status bar when no MainWindow instance exists.
     */
    private static void setStatus(String status)
    {
        MainWindow win = MainWindow.getInstance();
        if (win != null)
        {
            win.setStatus(status);
        }
    }
    /**
     * Only the description column is wrapped over several lines. Example: a width of 300 pixels
     * gives lines of 50 characters.
     */
    public void columnSized(int column, int pixelWidth)
    {
        if (column == 1)
        {
            lastDescriptPixelWidth = pixelWidth;
            refreshDescriptArray();
        }
    }
    public void adjustColumnGraphics(int column, Graphics g)
    {
    }
    /**
     * A null description becomes one empty line so the column always has a row to draw.
     */
    private void refreshDescriptArray()
    {
        if (descript != null)
        {
            descriptArray = Text.formatStringLines(descript, (lastDescriptPixelWidth / 6));
        }
        else
        {
            descriptArray = new String[1];
            descriptArray[0] = new String("");
        }
    }
    public void setHasChanged(boolean changed)
    {
        hasChanged = changed;
    }
    /**
     * Sort order for the list by column method: 0 product number, 1 description, 2 status text or
     * last user for recycled records, 3 status date or change time for recycled records. A
     * non-product argument, another method number, or an exception such as a null field yields 0,
     * treating the pair as equal.
     */
    public int compareTo(MultiListSort obj, int method)
    {
        int retInd = 0;
        ProductRec product = null;
        if (obj instanceof ProductRec)
        {
            product = (ProductRec) obj;
        }
        try
        {
            if (product != null)
            {
                switch (method)
                {
                    case 0:
                        retInd = productNumber.compareTo(product.productNumber);
                        break;
                    case 1:
                        retInd = descript.compareTo(product.descript);
                        break;
                    case 2:
                        if (recycled)
                        {
                            retInd = dbUser.compareTo(product.dbUser);
                        }
                        else
                        {
                            retInd = statusRec.toString().compareTo(product.statusRec.toString());
                        }
                        break;
                    case 3:
                        if (recycled)
                        {
                            retInd = CDate.compareDate(changedTime, product.changedTime, CDate.DATE_STAMP);
                        }
                        else
                        {
                            retInd = CDate.compareDate(statusRec.getDate(), product.statusRec.getDate(), CDate.DATE_DATE);
                        }
                        break;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return (retInd);
    }


    /**
     * Empty record; only machineRec is created and every other field keeps its default.
     */
    public ProductRec()
    {
        init();
    }
	public ProductRec(int prodInt)
    {
		this.prodInt = prodInt;
        init();
    }
        /**
         * Splits a number of the form machine-model at its first dash, so 1234-567 gives machine
         * 1234 and model 567, and autoSetProductNumber then rebuilds the same number. The number
         * must contain a dash: without one, the machine substring ends at -1 and throws
         * StringIndexOutOfBoundsException.
         */
        public ProductRec(String productNumber)
        {
        setFieldData(PRODFIELD_PRODUCTNUMBER, productNumber);
        setFieldData(PRODFIELD_MODEL, productNumber.substring(productNumber.indexOf("-") + 1, productNumber.length()));
        setFieldData(PRODFIELD_MACHINE, productNumber.substring(0, productNumber.indexOf("-")));
        init();
        }
    /**
     * Machine is set before model; the given product number stays only until both parts are
     * present, after which autoSetProductNumber replaces it with machine-model.
     */
    public ProductRec(String productNumber, String machine, String model)
    {
        setFieldData(PRODFIELD_PRODUCTNUMBER, productNumber);
        setFieldData(PRODFIELD_MACHINE, machine);
        setFieldData(PRODFIELD_MODEL, model);
        init();
    }
    public ProductRec(int prodInt, String productNumber, String machine, String model)
    {
        this.prodInt = prodInt;
        setFieldData(PRODFIELD_PRODUCTNUMBER, productNumber);
        setFieldData(PRODFIELD_MACHINE, machine);
        setFieldData(PRODFIELD_MODEL, model);
        init();
    }
    /**
     * The brand-group index is set first so that the MACHINE step, finding brand and group
     * present, stamps the index on the new MachineRec.
     */
    public ProductRec(int prodInt, String productNumber, String machine, String model, int brandGroupInd)
    {
        this.prodInt = prodInt;
        setFieldData(PRODFIELD_BRANDGROUPIND, new Integer(brandGroupInd));
        setFieldData(PRODFIELD_PRODUCTNUMBER, productNumber);
        setFieldData(PRODFIELD_MACHINE, machine);
        setFieldData(PRODFIELD_MODEL, model);
        init();
    }
    public ProductRec(int prodInt, String productNumber)
    {
        this.prodInt = prodInt;
        setFieldData(PRODFIELD_PRODUCTNUMBER, productNumber);
        init();
    }
    public ProductRec(int prodInt, String productNumber, String machine, String model, String changedTime)
    {
        this.prodInt = prodInt;
        setFieldData(PRODFIELD_PRODUCTNUMBER, productNumber);
        setFieldData(PRODFIELD_MACHINE, machine);
        setFieldData(PRODFIELD_MODEL, model);
        // Setting the change time also fills the pretty display time.
        setFieldData(PRODFIELD_CHANGEDTIME, changedTime);
        init();
    }
    public ProductRec(int prodInt, String productNumber, String machine, String model, String changedTime,
                      String dbUser)
    {
        this.prodInt = prodInt;
        setFieldData(PRODFIELD_PRODUCTNUMBER, productNumber);
        setFieldData(PRODFIELD_MACHINE, machine);
        setFieldData(PRODFIELD_MODEL, model);
        setFieldData(PRODFIELD_CHANGEDTIME, changedTime);
        // Setting the user also resolves the display name.
        setFieldData(PRODFIELD_DBUSER, dbUser);
        init();
    }
    /**
     * Copy constructor without init: machineRec comes from the source's MACHINE field and stays
     * null only if the source has none.
     */
    public ProductRec(ProductRec toClone)
    {
        setData(toClone);
    }
}
