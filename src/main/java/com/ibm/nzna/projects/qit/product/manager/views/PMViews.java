/*
 * Resolves view identifiers, which are fully qualified class names, by creating an instance
 * reflectively through the no-argument constructor and casting it to PMNavView. The new instance
 * is then asked for a tree model or for its display names. Each call creates a fresh instance, so
 * nothing is cached between calls. Errors are logged rather than thrown: callers get null fields
 * or an empty string instead.
 */
package com.ibm.nzna.projects.qit.product.manager.views;

import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.shared.gui.StringTreeNode;
import com.ibm.nzna.shared.util.LogSystem;

import javax.swing.tree.DefaultTreeModel;

public class PMViews implements AppConst{
	public static final int DRAFT_PRODUCT = 1;
	public static final int EXISTING_PRODUCT = 2;
	public static final int DRAFT_BY_TYPE = 3;
	/**
	 * Each VIEW_ constant is passed to Class.forName, so moving or renaming a view class means
	 * updating its constant as well.
	 */
	public static final String VIEW_BRAND_DRAFT_ANNOUNCE_DATE =
		"com.ibm.nzna.projects.qit.product.manager.views.ViewBrandDraftADate";
	public static final String VIEW_BRAND_DRAFT_PROJECT =
		"com.ibm.nzna.projects.qit.product.manager.views.ViewBrandDraftProject";
	public static final String VIEW_BRAND_DRAFT_TYPE_NEW =
		"com.ibm.nzna.projects.qit.product.manager.views.ViewBrandDraftNew";
	public static final String VIEW_BRAND_DRAFT_TYPE_UPDATE =
		"com.ibm.nzna.projects.qit.product.manager.views.ViewBrandDraftUpdate";
	public static final String VIEW_BRAND_DRAFT_TYPE_DELETE =
		"com.ibm.nzna.projects.qit.product.manager.views.ViewBrandDraftDelete";
	public static final String VIEW_BRAND_PRODUCT_FAMILY =
		"com.ibm.nzna.projects.qit.product.manager.views.ViewBrandFamily";
	public static final String VIEW_BRAND_PRODUCT_PROJECT =
		"com.ibm.nzna.projects.qit.product.manager.views.ViewBrandProject";
	public static final String VIEW_BRAND_PRODUCT_ANNOUNCE_DATE =
		"com.ibm.nzna.projects.qit.product.manager.views.ViewBrandADate";
	public static final String VIEW_MISFIT_OPICM_PROJECT =
		"com.ibm.nzna.projects.qit.product.manager.views.ViewMisfitOpicmProject";
	public static final String VIEW_MISFIT_ANNOUNCE_DATE =
		"com.ibm.nzna.projects.qit.product.manager.views.ViewMisfitADate";
	public static final String VIEW_DATAMAP_BRAND_FAMILY_SERIES =
		"com.ibm.nzna.projects.qit.product.manager.views.ViewDataMapBFS";
	public static final String VIEW_DATAMAP_GEO_COUNTRY =
		"com.ibm.nzna.projects.qit.product.manager.views.ViewDataMapGC";
   private static DefaultTreeModel model = null;
   private static StringTreeNode root = null;

	// returns the tree model and the view instance for the given view class name
	public static PMViewModel getViewModel(String view,TypeCategoryRec typeCategoryRec){
		PMViewModel viewModel = new PMViewModel();
		// This local hides the static model field, so results go only into the returned
		// PMViewModel.
		DefaultTreeModel model = null;
		PMNavView navView = null;
		// A null view skips all work, and the returned holder has a null model and a null view.
		if(view != null){
			try{
				// When instantiation fails, the inner handler logs the error and navView stays
				// null. The setBrand call then throws, and the outer handler logs that too, so the
				// caller still gets a holder with null fields.
				try{
				    navView = (PMNavView)Class.forName(view).newInstance();
				}catch(Exception e){
					LogSystem.log(LogSystem.LOG_ALWAYS,e,false);
				}
				navView.setBrand(typeCategoryRec);
				model = navView.getJTreeModel();
			}catch(Exception e){
				LogSystem.log(LogSystem.LOG_ALWAYS,e);
			}
		}
		viewModel.treeModel = model;
		viewModel.pmView = navView;
		return viewModel;
	}
	/**
	 * Creates a throwaway instance only to read its display name. The method returns an empty
	 * string for a null view or for any failure.
	 */
	public static String getViewName(String view){
		String retStr = "";
		if(view != null){
			try{
				PMNavView navView = (PMNavView)Class.forName(view).newInstance();
				retStr = navView.getName();
			}catch(Exception e){
				LogSystem.log(LogSystem.LOG_ALWAYS,e);
			}
		}
		return retStr;
	}
	/**
	 * Works like getViewName but reads the short name; failures are logged with the same extra
	 * false argument used by the inner handler in getViewModel.
	 */
	public static String getViewShortName(String view){
		String retStr = "";
		if(view != null){
			try{
				PMNavView navView = (PMNavView)Class.forName(view).newInstance();
				retStr = navView.getShortName();
			}catch(Exception e){
				LogSystem.log(LogSystem.LOG_ALWAYS, e,false);
			}
		}
		return retStr;
	}

}
