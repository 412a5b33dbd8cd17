package com.ibm.nzna.projects.qit.doc;

import com.ibm.nzna.projects.common.quest.type.TypeCategory;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.qit.app.PropertySystem;

import java.util.Vector;

/**
 * Implement useful methods used by Document module.
 */
public class DocUtil implements DocConst {

	public static Vector getPreviousDocCategories() {
		Vector previousCategories = (Vector)PropertySystem.get(PROPERTY_LAST_CATEGORY_SELECTION);
		Vector returnVec = new Vector(1);

		if(previousCategories != null && previousCategories.size() > 0) {
			int size = previousCategories.size();
			for(int i = 0; i < size; i++) {
				returnVec.addElement(TypeCategory.getCategory(((Integer)previousCategories.elementAt(i)).intValue()));
			}
			return returnVec;
		} else {
			return returnVec;
		}
	}

	public static Vector getPreviousOperatingSystem() {
		Vector previousOperatingSystem = (Vector)PropertySystem.get(PROPERTY_LAST_OS_SELECTION);
		Vector returnVec = new Vector(1);

		if(previousOperatingSystem != null && previousOperatingSystem.size() > 0) {
			int size = previousOperatingSystem.size();
			for(int i = 0; i < size; i++) {
				returnVec.addElement(TypeCategory.getCategory(((Integer)previousOperatingSystem.elementAt(i)).intValue()));
			}

			return returnVec;
		} else {
			return returnVec;
		}
	}

	public static void setPreviousDocCategories(Vector categoryVec) {
		Vector previousCategories = new Vector(1);

		if(categoryVec != null && categoryVec.size() > 0) {
			int size = categoryVec.size();
			for(int i = 0; i < size; i++) {
				previousCategories.addElement(new Integer(((TypeCategoryRec)categoryVec.elementAt(i)).getInd()));
			}
		}
		PropertySystem.put(PROPERTY_LAST_CATEGORY_SELECTION, previousCategories);
	}

	public static void setPreviousOperatingSystem(Vector operatingSystemVec) {
		Vector previousOperatingSystem = new Vector(1);

		if(operatingSystemVec != null && operatingSystemVec.size() > 0) {
			int size = operatingSystemVec.size();
			for(int i = 0; i < size; i++) {
				previousOperatingSystem.addElement(new Integer(((TypeCategoryRec)operatingSystemVec.elementAt(i)).getInd()));
			}
		}
		PropertySystem.put(PROPERTY_LAST_OS_SELECTION, previousOperatingSystem);
	}
}
