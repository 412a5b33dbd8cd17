/*
 * Applies a template draft's brands, families, projects, machines and models to every English
 * draft in a list of document rows. Each draft is re-read from the database. When updateOnly is
 * false its product lists are cleared first, and the template's products are then merged in
 * through the add helpers. The helpers also move added items out of the applicable lists and drop
 * models and other children that fall under them. Each draft carries the change note in its own
 * comments and is written separately, and the run stops after the first write that returns
 * nonzero.
 */
package com.ibm.nzna.projects.qit.doc.fieldchanger;

import com.ibm.nzna.projects.common.quest.doc.DocumentDraft;
import com.ibm.nzna.projects.common.quest.doc.DocumentRow;
import com.ibm.nzna.projects.common.quest.type.TypeCategory;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.projects.qit.storedProc.sqlRunner.QITSqlRunner;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.StoreUtil;

import java.util.Vector;
import com.ibm.nzna.projects.common.quest.type.TypeList;

public class DocBFTMFieldChanger
	implements DocConst, FieldChanger, AppConst {

	/**
	 * Checked before each document. It is set false by stopProcess() or by a nonzero write result,
	 * and nothing resets it before the loop.
	 */
	private boolean continueProcess = true;


	/**
	 * data must be a DocumentDraft whose product lists act as the template. The method returns
	 * false if the run was stopped.
	 */
	public boolean beginProcess(Vector docList, Object data, boolean updateOnly, boolean modifyDate, DocFieldChangerPanel changerPanel) {
		boolean rc = false;
		int size = docList.size();
		StringBuffer sqlBuffer = new StringBuffer();
		DocumentDraft draft = null;
		String modifydateComment;

		// The template lists are read once and reused for every document in the list.
		Vector brands = ((DocumentDraft) data).getBrands();
		Vector families = ((DocumentDraft) data).getFamilies();
		Vector projects = ((DocumentDraft) data).getProjects();
		Vector machines = ((DocumentDraft) data).getMachines();
		Vector models = ((DocumentDraft) data).getModels();

		for (int i = 0; continueProcess && i < size; i++) {
			draft = FieldChangerUtil.getDraftFromRow( (DocumentRow)docList.elementAt(i));
			// Rows with no draft, or with a non-English draft, are skipped and never freed.
			if (draft != null && draft.getLanguageInd() == TypeList.LANGUAGE_ENGLISH) {
				changerPanel.setStatus( Str.getStr(STR_READING) +" "+ draft.getTitle());
				// A nonzero read result skips all changes to this document. The document is logged
				// and then freed below.
				if (draft.readFromDatabase() == 0) {
					// When updateOnly is false, all five product lists are cleared before the
					// template's brands, families, projects, machines and models are added.
					if( updateOnly == false) {
						draft.setBrands( (Vector) null);
						draft.setFamilies( (Vector) null);
						draft.setProjects( (Vector) null);
						draft.setModels( (Vector) null);
						draft.setMachines( (Vector) null);
					}

					// An empty or null template list leaves the draft's list for that category
					// unchanged, which in update-only mode means the existing entries are kept.
					if (brands != null && brands.size() > 0) {
						// A draft with no brand list gets a new Vector. StoreUtil.copyUniqueVector
						// copies the template brands into it before it is set back.
						Vector docBrands = (draft.getBrands() != null) ? draft.getBrands() : new Vector(1);
						StoreUtil.copyUniqueVector(brands, docBrands);
						draft.setBrands(docBrands);
					}
					if (families != null && families.size() > 0) {
						addFamilies(draft, families);
					}
					if (projects != null && projects.size() > 0) {
						addProjects(draft, projects);
					}
					if (machines != null && machines.size() > 0) {
						addMachines(draft, machines);
					}
					// Models go through the draft's own addProducts rather than through a helper
					// in this class.
					if (models != null && models.size() > 0) {
						draft.addProducts(models);
					}

					try {
						// The date flag is applied before the write, so the write itself decides
						// whether LASTMODIFIED moves.
						draft.updateModifiedDate( modifyDate);
						modifydateComment = "";
						if( modifyDate == false) {
							modifydateComment = "\n(LAST MODIFIED DATE NOT UPDATED)";
						}
						// Here the panel comments and date note go into the draft's comments, so
						// the write carries them; no UPDATE statement is added to sqlBuffer in
						// this class.
						draft.setComments( changerPanel.getComments() + modifydateComment);
						changerPanel.setStatus( Str.getStr(STR_SAVING) +" "+ draft.getTitle());
						// A nonzero write result stops the loop after this document. Only a
						// document written without error is marked as passed.
						continueProcess = draft.writeToDatabase() == 0;
						if (continueProcess)
							changerPanel.addPassedDocument( (DocumentRow)docList.elementAt(i));
					} catch (Exception e) {
						GUISystem.printBox(STR_ERROR, STR_ERROR_IN_LAST_ACTION);
						LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
					}
				}else {
					LogSystem.log(LogSystem.LOG_ALWAYS, "Could not read document for mass change. Doc Ind:" + ((DocumentRow)docList.elementAt(i)).getDocumentInd());
				}

				( (DocumentRow)docList.elementAt(i)).freeDocument();
			}
		}
		// The runner is called only if the run was not stopped; otherwise rc stays false.
		if (continueProcess)
			rc = QITSqlRunner.sqlRunner(sqlBuffer.toString());
		return rc;
	}

	public void stopProcess() {
		continueProcess = false;
	}


	/**
	 * Merges addMachines into the document's machines without adding duplicates. A machine found
	 * in the applicable machines is moved out of that list, and the models under it are removed.
	 */
	public void addMachines(DocumentDraft document, Vector addMachines) {
		TypeCategoryRec machine;
		Vector machines = document.getMachines();
		Vector applicableMachines = document.getApplicableMachines();


		// Property change events are turned off here and are not turned back on in this method.
		document.setPropertyChangeEnabled(false);

		// Missing lists are replaced by new Vectors so that the contains checks and the setters
		// below never see null.
		if (machines == null) {
			machines = new Vector(1);
		}
		if (applicableMachines == null) {
			applicableMachines = new Vector(1);
		}

		for (int i = 0; i < addMachines.size(); i++) {
			machine = (TypeCategoryRec) addMachines.elementAt(i);

			// add to the machines list.
			if (machines.contains(machine) == false)
				machines.addElement(machine);

			// remove from the applicableMachines list if it exists there.
			if (applicableMachines.contains(machine)) {
				applicableMachines.removeElement(machine);

				// remove any models associated with the machine.
				removeModelsFromParent(document, machine.getInd(), machine.getCategoryLevel() );
			}
		}

		document.setApplicableMachines(applicableMachines);
		document.setMachines(machines);
	}


	/**
	 * Does for projects what addMachines does for machines: it adds them without duplicates, moves
	 * any found in applicable projects out of that list, and removes that project's models. Events
	 * are left off.
	 */
	public void addProjects(DocumentDraft document, Vector addProjects, boolean Dave) {
		TypeCategoryRec project;
		Vector projects = document.getProjects();
		Vector applicableProjects = document.getApplicableProjects();


		document.setPropertyChangeEnabled(false);

		if (projects == null) {
			projects = new Vector(1);
		}
		if (applicableProjects == null) {
			applicableProjects = new Vector(1);
		}

		for (int i = 0; i < addProjects.size(); i++) {
			project = (TypeCategoryRec) addProjects.elementAt(i);

			// add to the projects list.
			if (projects.contains(project) == false)
				projects.addElement(project);

			// remove from the applicableProjects list if it exists there.
			if (applicableProjects.contains(project)) {
				applicableProjects.removeElement(project);

				// remove any models associated with the project.
				removeModelsFromProject(document, project.getInd() );
			}
		}

		document.setApplicableProjects(applicableProjects);
		document.setProjects(projects);
	}

	/**
	 * Removes every model whose ancestor at the given category level, found with
	 * TypeCategory.getParentCategory, has index parentInd. The list is then set back on the
	 * document.
	 */
	private void removeModelsFromParent(DocumentDraft document, int parentInd, String level) {
		int size;
		TypeCategoryRec parentRec;
		TypeCategoryRec model;
		Vector models = document.getModels();

		if (models != null && models.size() > 0) {
			size = models.size();

			// Setting i to -1 makes the loop's i++ restart at 0 with the reduced size. For
			// example, in [A, B, C] where B matches, B is removed at index 1, size becomes 2 and
			// the scan starts again at A.
			for (int i = 0; i < size; i++) {
				// get the parent record for the machine type/model.
				parentRec = TypeCategory.getParentCategory( (TypeCategoryRec) models.elementAt(i), level);

				if (parentRec != null && parentRec.getInd() == parentInd) {
					models.removeElementAt(i);
					size--;
					// restart the scan after a removal
					i = -1;
				}
			}
		}

		document.setModels(models);
	}

	/**
	 * Removes models that belong to the project with index projInd. The scan
	 * restarts at index 0 after each removal.
	 */
	private void removeModelsFromProject(DocumentDraft document, int projInd) {
		int size;
		TypeCategoryRec parentRec;
		TypeCategoryRec model;
		TypeCategoryRec project;
		Vector models = document.getModels();

		if (models != null && models.size() > 0) {
			size = models.size();

			for (int i = 0; i < size; i++) {
				model = (TypeCategoryRec) models.elementAt(i);

				// read the projects of this model.
				Vector projects = TypeCategory.readProjectsForModels("(" + model.getInd() + ")");
				project = null;
				// project ends up holding the last match. Only whether any project matched decides
				// the removal.
				for (int j = 0; projects != null && j < projects.size(); j++) {
					if (((TypeCategoryRec) projects.elementAt(j)).getInd() == projInd) {
						project = (TypeCategoryRec) projects.elementAt(j);
					}
				}

				if (project != null) {
					models.removeElementAt(i);
					size--;
					// restart the scan after a removal
					i = -1;
				}
			}
		}

		document.setModels(models);
	}

	/**
	 * Unlike the other overload, this one leaves a null applicableProjects as null and skips the
	 * applicable check for it. The project list is set with events off, and events are turned back
	 * on before the applicable list is set.
	 */
	public void addProjects(DocumentDraft document, Vector addProjects) {
		TypeCategoryRec project;
		Vector projects = document.getProjects();
		Vector addedProjects = new Vector(1);
		Vector applicableProjects = document.getApplicableProjects();

		if (projects == null) {
			projects = new Vector(1);
		}

		for (int i = 0; i < addProjects.size(); i++) {
			project = (TypeCategoryRec) addProjects.elementAt(i);

			// add to the projects list.
			if (projects.contains(project) == false) {
				projects.addElement(project);
				addedProjects.addElement(project);
			}

			// remove from the applicableProjects list if it exists there.
			if (applicableProjects != null && applicableProjects.contains(project)) {
				applicableProjects.removeElement(project);

				// remove any models associated with the project.
				removeModelsFromProject(document, project.getInd() );
			}
		}

			document.setPropertyChangeEnabled(false);
		document.setProjects(projects);
			document.setPropertyChangeEnabled(true);
		document.setApplicableProjects(applicableProjects);
	}


	/**
	 * Adds each family not already present and puts its brand, found as the parent at level
	 * "brand", into the applicable brands. A family found in the applicable families is removed
	 * from that list. Every project, applicable project, machine, applicable machine or model
	 * under that family is then removed in place. All lists are written back with events off, and
	 * events are turned on only for the final setApplicableFamilies.
	 */
	public void addFamilies(DocumentDraft document, Vector addFamilies) {
		TypeCategoryRec family;
		TypeCategoryRec brand;
		Vector families = document.getFamilies();
		Vector addedFamilies = new Vector(1);
		Vector applicableFamilies = document.getApplicableFamilies();
		Vector projects = document.getProjects();
		Vector applicableProjects = document.getApplicableProjects();
		Vector machines = document.getMachines();
		Vector applicableMachines = document.getApplicableMachines();
		Vector models = document.getModels();
		Vector applicableBrands = document.getApplicableBrands();


		if (families == null) {
			families = new Vector(1);
		}
		if (applicableBrands == null) {
			applicableBrands = new Vector(1);
		}

		for (int i = 0; i < addFamilies.size(); i++) {
			family = (TypeCategoryRec) addFamilies.elementAt(i);

			// get the brand this family belongs to
			brand = TypeCategory.getParentCategory(family, "brand");

			// add to the families list.
			if (families.contains(family) == false) {
				families.addElement(family);
				addedFamilies.addElement(family);
				// The brand is recorded only when the family is new to the document, and a brand
				// already in the list is not added twice.
				if (applicableBrands.contains(brand) == false) {
					applicableBrands.addElement(brand);
				}
			}

			// remove from the applicableFamilies list if it exists there.
			if (applicableFamilies != null && applicableFamilies.contains(family)) {
				// Children are removed only for families that were applicable. A family already in
				// the family list leaves its children untouched.
				applicableFamilies.removeElement(family);

				// drop the products that belong to this family
				deassociateFamilyChildren(family, projects);
				deassociateFamilyChildren(family, applicableProjects);
				deassociateFamilyChildren(family, machines);
				deassociateFamilyChildren(family, applicableMachines);
				deassociateFamilyChildren(family, models);
			}
		}

		// The lists changed in place above are set back on the document here so that it sees the
		// removals.
		document.setPropertyChangeEnabled(false);

		document.setApplicableBrands(applicableBrands);
		document.setModels(models);
		document.setMachines(machines);
		document.setApplicableMachines(applicableMachines);
		document.setProjects(projects);
		document.setApplicableProjects(applicableProjects);
		document.setFamilies(families);

			document.setPropertyChangeEnabled(true);
		document.setApplicableFamilies(applicableFamilies);
	}


	/**
	 * Removes in place from the given list every entry whose parent, at the family's category
	 * level, has the family's index. A null or empty list is left as is.
	 */
	private void deassociateFamilyChildren(TypeCategoryRec familyRec, Vector machines) {
		TypeCategoryRec parentRec;
		int size;

		if (machines == null || machines.size() <= 0) {
			return;
		}

		size = machines.size();
		for (int i = 0; i < size; i++) {
			// get the parent record for the machine type/model.
			parentRec = TypeCategory.getParentCategory( (TypeCategoryRec) machines.elementAt(i), familyRec.getCategoryLevel() );

			if (parentRec.getInd() == familyRec.getInd()) {
				// the parent is this family, so remove
				machines.removeElementAt(i--);
				size--;
			}
		}
	}
}
