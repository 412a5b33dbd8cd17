package com.ibm.nzna.projects.qit.product.manager;

import com.ibm.nzna.projects.common.quest.type.TypeCategory;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.gui.NavList;
import com.ibm.nzna.projects.qit.gui.NavListGroup;
import com.ibm.nzna.projects.qit.gui.NavPanel;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.shared.gui.HotLinkGroup;
import com.ibm.nzna.shared.gui.HotLinkLabel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/******************************************************************************
 * DESCRIPTION:  This is the panel added to the Product Management Panel
 * to display just the views for each BRAND, BPM Division, etc.
 *
 *****************************************************************************
 */
public class PMViewPanel extends JPanel implements ProductConst, NavPanel,
	AppConst, ActionListener
{
	private NavListGroup brandOpenDraft					= null;
	private NavListGroup brandOpenDraftType			= null;
	private NavListGroup brandExistingProduct			= null;
	private NavListGroup misfitOpicmProject			= null;
	private NavListGroup misfitADate					= null;

	private ProductManagementPanel 	productManagementPanel 	= null;
	private JComboBox 			cb_VIEWS 		= null;
	private NavList navList 					= null;
	private Vector customViewComponents 		= new Vector( 1, 1 );
	private JScrollPane scrollPane 				= null;
	/**
	 * Field initializer, so this copy exists before the constructor calls initialize. The
	 * preferred-brand loop and createMisfitViews both read it and cast every element to
	 * TypeCategoryRec.
	 */
	private Vector opicmBrand					= (Vector)(TypeCategory.getCategories("opicmbrand")).clone();
	private boolean misfitsViewSelected			= false;

	/**************************************************************************
	 * defining view constructor sets up combobox to the parent container.
	 *
	 * the brand name lists are obtained from the common module and added
	 * to the combobox. a MISFIT is also appended for misfit PMRs.
	 * by appending a String object to the combobox, we can
	 * distinquish the MISFIT from a TypeCategoryRec object.
	 **************************************************************************
	 */
	public PMViewPanel( ProductManagementPanel productManagementPanel )
	{
		this.productManagementPanel = productManagementPanel;
		initialize();
	}

	/**************************************************************************
	 * setup the component for display and add any event listeners
	 **************************************************************************
	 */
	public void initialize()
	{
		// The list is cloned because the view names are inserted at its front below, and inserting
		// into the vector returned by TypeCategory would change that vector itself.
		Vector views = (Vector) (TypeCategory.getCategories("brand")).clone();

		navList = new NavList();
		// Registered once here; the list outlives every rebuild of its views.
		navList.addActionListener( this );
		scrollPane  = new JScrollPane(navList);

		// Each entry goes in at index 0, so the final order reverses the insert order: All,
		// Misfits, then this mapping entry when the user has BPM authority, then the brands.
		if( UserSystem.hasBPMAuth() )
		{
			views.insertElementAt( Str.getStr( STR_DATA_MAPPING ), 0 );
		}

		//Resource: Misfits (Future BRAND Values)
		views.insertElementAt( Str.getStr( STR_MISFITS ), 0 );

		//Resource: All
		views.insertElementAt( Str.getStr( STR_SELECT_A_VIEW ), 0 );

		// Non-brand entries stay Strings on purpose, because actionPerformed and getBrand tell
		// them apart from brands with instanceof TypeCategoryRec.
		cb_VIEWS = new JComboBox( views );
		setOpaque( false );
		// The listener is added after the combo is built, so the initial selection of All fires no
		// event. Selections made below do reach actionPerformed.
		cb_VIEWS.addActionListener( this );
		// With a null layout the "North" and "Center" constraints below have no effect, and
		// positions come only from doLayout.
		setLayout( null );
		add( cb_VIEWS, "North" );
		add( scrollPane, "Center" );

		//set selected view based on recent user choice here
		if(	opicmBrand != null && opicmBrand.size() > 0 )
		{
			// The preferred brand is selected when it is non-zero and at least one opicmbrand
			// entry has a different ind. With no opicmbrand entries, or a single one equal to it,
			// nothing is selected. A non-editable combo box ignores an item that is not in its
			// list.
			for( int i = 0; i < opicmBrand.size(); i++ )
			{
				TypeCategoryRec opcmBrnd = (TypeCategoryRec)(opicmBrand.elementAt(i));

				if( PropertySystem.getPreferredBrand() != 0 )
				{
					if( PropertySystem.getPreferredBrand() != opcmBrnd.getInd() )
					{
						cb_VIEWS.setSelectedItem( TypeCategory.getCategory( PropertySystem.getPreferredBrand() ) );
					}
				}
			}
		}
	}

	//LAYOUT//////////////////////////////////////////////////////////////////

	/**************************************************************************
	 * doLayout assigns a layout to the comboBox and the scroll pane
	 **************************************************************************
	 */
	public void doLayout()
	{
		Dimension size = this.getSize();
		int x = 5;
		int y = 5;
		int rowHeight = GUISystem.getRowHeight();

		// Both children keep a 5 pixel margin on each side, and the combo is one pixel wider.
		// Example: width 200 and row height 20 give the combo 191 by 20 at (5,5), and the scroll
		// pane 190 wide from y 25 to the bottom.
		cb_VIEWS.setBounds( x, y, size.width - (2 * 5) + 1, rowHeight );
		y += rowHeight;

		scrollPane.setBounds( x, y, size.width - (2 * 5), size.height - y );
	}

	//PANEL INTERFACE/////////////////////////////////////////////////////////

	/**************************************************************************
	 * starting a specific view sets up the environment to view object
	 * information.
	 **************************************************************************
	 */
	public void start()
	{
		try
		{
			TypeCategoryRec brandRec;

			// Selecting the stored brand fires actionPerformed, which already sets the brand and
			// builds the brand views. The setBrand call after it repeats that.
			brandRec = TypeCategory.getCategory( PropertySystem.getInt( PropertySystem.PROPERTY_DEFAULT_BRAND ) );
			if( brandRec != null )
			{
				cb_VIEWS.setSelectedItem( brandRec );
				productManagementPanel.setBrand( brandRec );
			}
			else
			{
				// When the stored property does not resolve to a brand, the current item is cast.
				// A String entry such as All throws ClassCastException, which the empty catch
				// swallows, so the brand is left unchanged.
				productManagementPanel.setBrand((TypeCategoryRec)cb_VIEWS.getSelectedItem());
			}
		}
		catch( Exception ex )
		{
		}
	}

	/**************************************************************************
	 * stopping a specific view removes all child components.
	 **************************************************************************
	 */
	public void stop()
	{
		// This also removes the combo box and scroll pane. start does not add them back; only
		// initialize does.
		this.removeAll();
	}

	/**************************************************************************
	 * retrieve the description of this panel
	 **************************************************************************
	 */
	public String getTitle()
	{
		//Resource: BRAND
		return( Str.getStr( STR_PRODUCT_VIEWS ) );
	}

	/**************************************************************************
	 * retrieve the object to be added to the parent container.
	 **************************************************************************
	 */
	public JComponent getJComponent()
	{
		return( this );
	}

	//BRAND SPECIFIC VIEWS/////////////////////////////////////////////////////

	/**************************************************************************
	 * set up the default views for all brands
	 *
	 * creates new nodes in the navlist as well.
	 **************************************************************************
	 */
	private void createBrandViews()
	{
		HotLinkGroup buttonGroup = new HotLinkGroup();
		HotLinkLabel label = null;

		// Listeners on the previous groups are detached before the fields point at new groups.
		// Otherwise the old groups would stay unreachable but still call this panel.
		removeCurrentSubViews();

		//NEW PRODUCT (DRAFT):
		//Resource: Open
		brandOpenDraft = new NavListGroup( Str.getStr( STR_OPEN_DRAFTS ) );
		navList.add( brandOpenDraft );

		//Resource: 17051=Announce Date
		brandOpenDraft.add( label = new HotLinkLabel( Str.getStr( STR_BY ) + " " + Str.getStr( STR_ANNOUNCE_DATE ), null, "com.ibm.nzna.projects.qit.product.manager.views.ViewBrandDraftADate" ) );
		buttonGroup.add(label);

		//Resource: 17019 = Project Number
		brandOpenDraft.add( label = new HotLinkLabel( Str.getStr( STR_BY ) + " " + Str.getStr( STR_PROJECT ), null, "com.ibm.nzna.projects.qit.product.manager.views.ViewBrandDraftProject" ) );
		buttonGroup.add(label);

		brandOpenDraft.expand();

		//Resource: Type
		brandOpenDraftType = new NavListGroup( Str.getStr( STR_BY ) + " " + Str.getStr( STR_DRAFT_TYPE ) );
		// The type group is nested inside the open draft group rather than added to the list
		// directly.
		brandOpenDraft.add( brandOpenDraftType );

		//Resource: New
		brandOpenDraftType.add( label = new HotLinkLabel( Str.getStr( STR_NEW ), null, "com.ibm.nzna.projects.qit.product.manager.views.ViewBrandDraftNew" ) );
		buttonGroup.add(label);

		//Resource: Update
		brandOpenDraftType.add( label = new HotLinkLabel( Str.getStr( STR_UPDATE ), null, "com.ibm.nzna.projects.qit.product.manager.views.ViewBrandDraftUpdate" ) );
		buttonGroup.add(label);

		//Resource: Delete
		brandOpenDraftType.add( label = new HotLinkLabel( Str.getStr( STR_DELETE ), null, "com.ibm.nzna.projects.qit.product.manager.views.ViewBrandDraftDelete" ) );
		buttonGroup.add(label);

		brandOpenDraftType.expand();

		//EXISTING PRODUCT (ACTIVEDRAFT):
		//Resource: Existing Product
		brandExistingProduct = new NavListGroup( Str.getStr( STR_EXISTING_PRODUCTS ) );
		navList.add( brandExistingProduct );

		brandExistingProduct.add( label = new HotLinkLabel( Str.getStr( STR_BY ) + " " + Str.getStr( STR_FAMILY ), null, "com.ibm.nzna.projects.qit.product.manager.views.ViewBrandFamily" ) );
		buttonGroup.add(label);

		//Resource: Project Number
		brandExistingProduct.add( label = new HotLinkLabel( Str.getStr( STR_BY ) + " " + Str.getStr( STR_PROJECT ), null, "com.ibm.nzna.projects.qit.product.manager.views.ViewBrandProject" ) );
		buttonGroup.add(label);

		//Resource: Announce Date
		brandExistingProduct.add( label = new HotLinkLabel( Str.getStr( STR_BY ) + " " + Str.getStr( STR_ANNOUNCE_DATE ), null, "com.ibm.nzna.projects.qit.product.manager.views.ViewBrandADate" ) );
		buttonGroup.add(label);

		brandExistingProduct.expand();

		//set up listener
		brandOpenDraft.addActionListener( this );
		brandOpenDraftType.addActionListener( this );
		brandExistingProduct.addActionListener( this );
	}

	/**************************************************************************
	 * set up nodes for all opicmbrand values for the misfit views
	 *
	 * creates new nodes in the navlist as well.
	 **************************************************************************
	 */
	private void createMisfitViews()
	{
		HotLinkGroup buttonGroup = new HotLinkGroup();
		HotLinkLabel label = null;

		removeCurrentSubViews();

		//Resource: Invalid PMR Project Numbers
		misfitOpicmProject = new NavListGroup( Str.getStr( STR_BY_OPICM_PROJECT_NAME ) );
		navList.add( misfitOpicmProject );

		//Resource: Invalid PMR Announce Date
		misfitADate = new NavListGroup( Str.getStr( STR_BY_ANNOUNCE_DATE ) );
		navList.add( misfitADate );

		//add a button for each future opicm brand value
		if( opicmBrand != null && opicmBrand.size() > 0 )
		{
			for( int i = 0; i < opicmBrand.size(); i++ )
			{
				// Both groups get one label per opicmbrand entry, labelled with its description.
				// actionPerformed turns a clicked label's text back into a brand by description,
				// so descriptions should be distinct.
				misfitOpicmProject.add( label = new HotLinkLabel( (((TypeCategoryRec)(opicmBrand.elementAt(i))).getDescript() ), null, "com.ibm.nzna.projects.qit.product.manager.views.ViewMisfitOpicmProject" ) );
				buttonGroup.add(label);

				misfitADate.add( label = new HotLinkLabel( (((TypeCategoryRec)(opicmBrand.elementAt(i))).getDescript() ), null, "com.ibm.nzna.projects.qit.product.manager.views.ViewMisfitADate" ) );
				buttonGroup.add(label);
			}
		}

		//set up listeners
		misfitOpicmProject.addActionListener( this );
		misfitADate.addActionListener( this );
	}

	//BPM-ONLY VIEWS////////////////////////////////////////////////////////

	/**************************************************************************
	 * set up the BPM data mapping views
	 *
	 * creates new nodes in the navlist as well.
	 **************************************************************************
	 */
	private void createMappingViews()
	{
		HotLinkGroup buttonGroup = new HotLinkGroup();
		HotLinkLabel label = null;

		removeCurrentSubViews();

		//set up nodes
		label = new HotLinkLabel( Str.getStr( STR_BRAND_FAMILY_SERIES ), null, "com.ibm.nzna.projects.qit.product.manager.views.ViewDataMapBFS" );
		// These labels are added straight to the list, with no enclosing group.
		navList.add( label );
		buttonGroup.add(label);

		//Resource: General Configuration PMR Data & BPM Values
		label = new HotLinkLabel( Str.getStr( STR_GEOGRAPHY_COUNTRY ), null, "com.ibm.nzna.projects.qit.product.manager.views.ViewDataMapGC" );
		buttonGroup.add(label);
		navList.add( label );
	}

	//EVENT SPECIFIC///////////////////////////////////////////////////////

	/**************************************************************************
	 *
	 * This method handles events generated by any of the hotlinklabel buttons
	 * or by the combobox needed for selecting views
	 *
	 **************************************************************************
	 */
	public void actionPerformed( ActionEvent ae )
	{
		if( ae.getSource() instanceof HotLinkLabel )
		{
			String theCommand = ((HotLinkLabel)ae.getSource()).getActionCommand();
			String theDesc = ((HotLinkLabel)ae.getSource()).getText();

			//MISFIT - the brand matching the clicked label is passed to the views
			if( misfitsViewSelected )
			{
				// The brand is set before setView, so the view opens with the brand matching the
				// clicked misfit label.
				productManagementPanel.setBrand( TypeCategory.getCategoryFromDescription( theDesc ) );
			}
			
			productManagementPanel.setView( theCommand );
		}
		else
		if( ae.getSource() == cb_VIEWS ) //combox action listener
		{
			if( cb_VIEWS.getSelectedItem() instanceof TypeCategoryRec )
			{
				TypeCategoryRec brandRec = (TypeCategoryRec) cb_VIEWS.getSelectedItem();

				misfitsViewSelected = false;
				productManagementPanel.setBrand( brandRec );
				createBrandViews();

				revalidate();
			}
			else
			if( cb_VIEWS.getSelectedItem() instanceof String )
			{
				// Any other String, such as the All entry, matches neither test below and leaves
				// the list as it is.
				String selectedView = (String) cb_VIEWS.getSelectedItem();

				// Cleared before the tests, so moving from the misfit view to another string entry
				// stops label clicks from resolving a brand by description.
				misfitsViewSelected = false;

				//Resource: Misfits (Future BRAND Values)
				if( selectedView.equals( Str.getStr( STR_MISFITS ) ) )
				{
					// The misfit and mapping views are not tied to one brand, so the brand is
					// cleared first.
					productManagementPanel.setBrand( null );
					createMisfitViews();
					revalidate();
					misfitsViewSelected = true;
				}
				else
				if( selectedView.equals( Str.getStr( STR_DATA_MAPPING ) ) )
				{
					productManagementPanel.setBrand( null );
					createMappingViews();
					revalidate();
				}
			}
			else
			{
				// Reached when nothing is selected, since getSelectedItem then returns null.
				removeCurrentSubViews();
				revalidate();
			}
		}
	}

	//NAVLIST ADMIN///////////////////////////////////////////////////////////

	/**************************************************************************
	 * remove all current nodes from the navlist
	 **************************************************************************
	 */
	private void removeCurrentSubViews()
	{
		// The group fields keep the groups from the last build and are never reset. A later call
		// therefore detaches them again, even after other views have replaced them.
		navList.removeAll();

		if(brandOpenDraft != null)
		{
			brandOpenDraft.removeActionListener(this);
		}
		if(brandOpenDraftType != null)
		{
			brandOpenDraftType.removeActionListener(this);
		}
		if(brandExistingProduct != null)
		{
			brandExistingProduct.removeActionListener(this);
		}
		if(misfitOpicmProject != null)
		{
			misfitOpicmProject.removeActionListener(this);
		}
		if(misfitADate != null)
		{
			misfitADate.removeActionListener(this);
		}
	}

	//BPM/////////////////////////////////////////////////////////////////////

	/**************************************************************************
	 * return the TypeCategoryRec for the currently selected combobox item,
	 * or null if the selected item is not a brand.
	 **************************************************************************
	 */
	public TypeCategoryRec getBrand()
	{
		// Returns null for All, Misfits and the mapping entry, since they are Strings.
		if( cb_VIEWS.getSelectedItem() instanceof TypeCategoryRec )
		{
			return( (TypeCategoryRec) cb_VIEWS.getSelectedItem() );
		}
		else
		{
			return( null );
		}
	}
}
