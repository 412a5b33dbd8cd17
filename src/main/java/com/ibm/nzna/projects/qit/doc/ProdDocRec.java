package com.ibm.nzna.projects.qit.doc;

import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.product.MachineRec;
import com.ibm.nzna.projects.qit.product.ProdSearchRec;
import com.ibm.nzna.projects.qit.product.ProductConstants;
import com.ibm.nzna.projects.qit.product.ProductRec;
import com.ibm.nzna.projects.qit.product.prodmaint.RefreshProdListThread;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.StoreUtil;

import java.io.Serializable;
import java.util.Vector;

/**
 * This class represents a set of data about the
 * product association for a document.  It is used
 * to store the families, machines and models so the user
 * can manipulate them, but no insert/update functions
 * are supported here.
 */
public class ProdDocRec implements Serializable, ProductConstants {
   private Vector assocFamilyVec=null;
   // used to store families where all machines are attached.
   private Vector assocFamilyAllVec=null;
   
   private Vector assocMachineVec=null;
   private Vector assocMachineAllVec=null;
   private Vector assocModelVec=null;


/**
 * Remove an association to a DocFamilyRec.java
 * Remove any item that is 'associated' using all machines in
 * that family (note item may belong multiple times!)
 * Also remove the family from master list.
 */
public void deAssociateFamily(DocFamilyRec pDocFamilyRec) {
   assocFamilyVec.removeElement(pDocFamilyRec);
   assocFamilyAllVec.removeElement(pDocFamilyRec);
   
   int arraySize;
   arraySize=assocMachineVec.size();
   for (int i=0; i<arraySize; i++) {
      // Whether a machine belongs to the family is decided by the machine's own equals, given the
      // DocFamilyRec.
      if (assocMachineVec.elementAt(i).equals(pDocFamilyRec)) {
         // After a removal the scan restarts at index 0 (i=-1, then i++). removeElement deletes
         // the first element equal to the found one, which may lie before i, and shifts the rest
         // left. With [A,B,A] and A matching, removing at 0 gives [B,A] with size 2. The restart
         // then finds A at 1, leaving [B].
         assocMachineVec.removeElement(assocMachineVec.elementAt(i));
         i=-1;
         arraySize--;
      }
   }   
   arraySize=assocMachineAllVec.size();
   for (int i=0; i<arraySize; i++) {
      if (assocMachineAllVec.elementAt(i).equals(pDocFamilyRec)) {
         assocMachineAllVec.removeElement(assocMachineAllVec.elementAt(i));
         i=-1;
         arraySize--;
      }
   }
      
   // if we remove all the machines, we should remove any model that
   // was associated by machine association
   arraySize=assocModelVec.size();
   for (int i=0; i<arraySize; i++) {
      // Models are matched against the family the same way, by the model's equals.
      if (assocModelVec.elementAt(i).equals(pDocFamilyRec)) {
         assocModelVec.removeElement(assocModelVec.elementAt(i));
         i=-1;
         arraySize--;
      }
   }   
}

/**
 * Remove an association to a Family where all machines
 * were assumed to be associated.
 */
public void deAssociateFamilyAll(DocFamilyRec pDocFamilyRec) {
   // The flag is only cleared when the family was in the 'all' list.
   if (StoreUtil.vectorContains(assocFamilyAllVec, pDocFamilyRec)) {
      assocFamilyAllVec.removeElement(pDocFamilyRec);
      pDocFamilyRec.setAll(false);
   }
}

/**
 * Remove an association to a ProductRec.
 */
public void deAssociateModel(ProductRec pProductRec) {
   assocModelVec.removeElement(pProductRec);
}
/**
 * Add an association to a DocFamilyRec.java where all
 * machines of the family are associated.
 */
public void addFamilyAllAssociation(DocFamilyRec pDocFamilyRec) {
   // need to remove any machines that are associated due to
   // the family already being associated via the
   // addMachineAssociation method for any individual machine.
   int arraySize;
   
   // Add the family to the vector.  All machines are associated
   // to the family as well.
   if (!StoreUtil.vectorContains(assocFamilyAllVec, pDocFamilyRec)) {
      assocFamilyAllVec.addElement(pDocFamilyRec);
   }
   
   // remove any family, all has been selected
   if (StoreUtil.vectorContains(assocFamilyVec, pDocFamilyRec)) {
      assocFamilyVec.removeElement(pDocFamilyRec);
   }
   // Once the family is mapped with 'all', its machines and models mapped on their own are dropped
   // below, since 'all' covers them.
   pDocFamilyRec.setAll(true);
   
   // lets remove all the machines and models that were
   // mapped for this family.
   
   // there may be special machines, we need to remove them.
   // dont remove using the vector enumeration since 1 or more
   // elements could be removed from the vector at a time.
   arraySize=assocMachineAllVec.size();
   for (int i=0; i<arraySize; i++) {
      if (assocMachineAllVec.elementAt(i).equals(pDocFamilyRec)) {
         assocMachineAllVec.removeElement(assocMachineAllVec.elementAt(i));
         i=-1;
         arraySize--;
      }
   }
   
   // remove the individually mapped machines of this family
   arraySize=assocMachineVec.size();
   for (int i=0; i<arraySize; i++) {
      if (assocMachineVec.elementAt(i).equals(pDocFamilyRec)) {
         assocMachineVec.removeElement(assocMachineVec.elementAt(i));
         i=-1;
         arraySize--;
      }
   }   
   
   // if we remove all machines, we should remove any model that
   // was associated by machine association
   arraySize=assocModelVec.size();
   for (int i=0; i<arraySize; i++) {
      if (assocModelVec.elementAt(i).equals(pDocFamilyRec)) {
         assocModelVec.removeElement(assocModelVec.elementAt(i));
         i=-1;
         arraySize--;
      }
   }   
}

/**
 * Add an association to a DocFamilyRec.java
 */
public void addFamilyAssociation(DocFamilyRec pDocFamilyRec) {
   // make sure we dont have an 'all' mapped for this. deAssociate
   // will remove it if its there.
   deAssociateFamilyAll(pDocFamilyRec);
     
   // The family's machines are only loaded when the family is newly added, so repeat calls do not
   // load them again. The flag is cleared in either case.
   if (!StoreUtil.vectorContains(assocFamilyVec, pDocFamilyRec)) {
      assocFamilyVec.addElement(pDocFamilyRec);
      
      // need to add each of the machines of the family
      // to the overall list.
      addMachinesFromFamily(pDocFamilyRec);
   }
   
   pDocFamilyRec.setAll(false);
}

/**
 * Search the machines of a family and add them to the machine list.
 */
private void addMachinesFromFamily(DocFamilyRec pFamilyRec) {
   ProdSearchRec prodSearchRec=new ProdSearchRec();
   RefreshProdListThread prodListThread=null;
   int arraySize=0;
   
   prodSearchRec.newSearch();
   prodSearchRec.searchType=6;
   prodSearchRec.intSearchArg=pFamilyRec.getBrandGroupInd();
   
   prodListThread=new RefreshProdListThread(prodSearchRec);
   // run() is called directly, so the search runs on this thread and resultVec is complete when
   // read below.
   prodListThread.run();
   
   // A null resultVec adds nothing.
   if (prodSearchRec.resultVec!=null) {
      arraySize=prodSearchRec.resultVec.size();
      for (int i=0; i<arraySize; i++) {
         if (prodSearchRec.resultVec.elementAt(i) instanceof MachineRec) {
            assocMachineVec.addElement(prodSearchRec.resultVec.elementAt(i));
         } else {
            // Every result must be a MachineRec. Machines added before a non-machine result stay
            // in assocMachineVec when this throws.
            throw new IllegalArgumentException("Cannot add class to machineFamilyList. " +
               "Object must be MachineRec.java");
         }
      }
   }
}

/**
 * Add an association to a MachineRec.java
 */
public void addMachineAssociation(MachineRec pMachineRec) {
   // see if there is a mapped family all, if there is, nothing is added.
   DocFamilyRec pFamilyRec=new DocFamilyRec(pMachineRec.getBrandGroupInd());
   // The family is found by building a DocFamilyRec from the machine's brand group indicator.
   // Under a family 'all' mapping nothing is recorded, and only the machine's flag is cleared
   // below.
   if (!StoreUtil.vectorContains(assocFamilyAllVec, pFamilyRec)) {
      if (!StoreUtil.vectorContains(assocMachineVec, pMachineRec)) {
         if (pMachineRec instanceof MachineRec) {
            assocMachineVec.addElement(pMachineRec);
         } else {
            throw new IllegalArgumentException("Cannot add class to machineFamilyList. " +
                  "Object must be MachineRec.java");
         }
      }
      
      // find the family for this machine and add it
      // if its not there already.
      if (!assocFamilyVec.contains(pFamilyRec)) {
         // For a new family this also loads every machine the search finds for that family into
         // assocMachineVec.
         addFamilyAssociation(pFamilyRec);   
      }
      
      // the user mapped this machine type, if there was a 'mapped all'
      // on this machine, then take it off.
      if (assocMachineAllVec.contains(pMachineRec)) {
         // An individual mapping replaces an 'all' mapping of the same machine.
         assocMachineAllVec.removeElement(pMachineRec);
      }
   }
   
   pMachineRec.setAll(false);
}

/**
 * Add an association to a MachineRec.java where all
 * models of the machine are associated.
 */
public void addMachineAllAssociation(MachineRec pMachineRec) {
   // remove any models that are associated due to
   // the machine already being associated via the
   // addModelAssociation method for any individual model.
   int arraySize;
   
   // see if there is a mapped family all, if there is, return out.
   DocFamilyRec pFamilyRec=new DocFamilyRec(pMachineRec.getBrandGroupInd());
   // Under a family 'all' mapping this returns with the machine's flag left unchanged.
   if (StoreUtil.vectorContains(assocFamilyAllVec, pFamilyRec)) {
      return;
   }
      
   // set the all field.
   pMachineRec.setAll(true);
   
   // check to see if the Machine Type already exists
   // if not, add it.
   if (!StoreUtil.vectorContains(assocMachineAllVec, pMachineRec)) {
      assocMachineAllVec.addElement(pMachineRec);
   }
   
   // add the family (if its not already added).
   if (!StoreUtil.vectorContains(assocFamilyVec, pFamilyRec)) {
      addFamilyAssociation(pFamilyRec);   
   }
   
   // the user mapped the individual machine, if this is an mapped all, the
   // individual category should be removed.
   if (StoreUtil.vectorContains(assocMachineVec, pMachineRec)) {
      // A machine is kept in only one of the individual and 'all' lists.
      assocMachineVec.removeElement(pMachineRec);
   }
   
   // by mapping all models on this machine, we should remove any
   // model that was mapped on an individual basis.
   arraySize=assocModelVec.size();
   for (int i=0; i<arraySize; i++) {
      // Models are matched against the machine by the model's equals.
      if (assocModelVec.elementAt(i).equals(pMachineRec)) {
         assocModelVec.removeElement(assocModelVec.elementAt(i));
         i=-1;
         arraySize--;
      }
   }

}

/**
 * Add an association to a ProductRec.java.
 * The model is not added when its family or machine is already
 * mapped with 'all'.  Otherwise the family and machine of the
 * model are added to the vectors as well.
 */
public void addModelAssociation(ProductRec pProductRec) {
   // The model itself is looked up in the machine 'all' list, as well as its family in the family
   // 'all' list.
   DocFamilyRec pFamilyRec=new DocFamilyRec(pProductRec.getBrandGroupInd());
   
   // if the mapped all exists for this family or machine, then dont add it.
   if (!StoreUtil.vectorContains(assocFamilyAllVec, pFamilyRec) &&
         !StoreUtil.vectorContains(assocMachineAllVec, pProductRec)) {
            
      if (!StoreUtil.vectorContains(assocModelVec, pProductRec)) {
         assocModelVec.addElement(pProductRec);
      }
      
      // find the family and machine for this model and add it
      if (!StoreUtil.vectorContains(assocFamilyVec, pFamilyRec)) {
         addFamilyAssociation(pFamilyRec);   
      }
           
      // the MachineRec of the model is added if it is not on the list.
      pProductRec.setFieldData(5, "");
      
      // Field 2 of the model is cast to MachineRec, so it must hold one. The machine is added
      // through addMachineAssociation, which applies that method's own family and 'all' checks.
      if (!StoreUtil.vectorContains(assocMachineVec, pProductRec.getFieldData(2))) {
         addMachineAssociation((MachineRec) pProductRec.getFieldData(2));
      }
   }
}

private Vector initializeVec(Vector pVector) {
   if (pVector==null) {
      // Initial capacity 10, growing by one element at a time.
      pVector=new Vector(10,1);
   }
   
   return pVector;
}

/**
 * Clone and return a new object.
 */
public Object clone() {
   ProdDocRec retval=new ProdDocRec();
   try {
      // Each vector is copied shallowly, so the records inside are shared with this object. If a
      // copy fails the error is logged, and the fields not yet copied keep the empty vectors from
      // the clone's constructor.
      retval.assocFamilyVec=(Vector) this.assocFamilyVec.clone();
      retval.assocFamilyAllVec=(Vector) this.assocFamilyAllVec.clone();
      retval.assocMachineVec=(Vector) this.assocMachineVec.clone();
      retval.assocMachineAllVec=(Vector) this.assocMachineAllVec.clone();
      retval.assocModelVec=(Vector) this.assocModelVec.clone();    
   } catch (Exception e) {
      LogSystem.log(1, e);
   }
   
   return retval;
}
	/**
	 * Return the families mapped with 'all' followed by the
	 * individually mapped families.
	 */
	public Vector getAssociatedFamilies() {
		// Families mapped with 'all' come first, then the individual ones, in a new vector that
		// shares the records.
		Vector tmpVec=(Vector) assocFamilyAllVec.clone();
		int arraySize=assocFamilyVec.size();
		
		for(int i=0; i<arraySize; i++) {
			tmpVec.addElement(assocFamilyVec.elementAt(i));
		}
		
	   return tmpVec;
	}
   
   public boolean hasFamilies() {
      return (assocFamilyVec.size()>0 || assocFamilyAllVec.size()>0);
   }
   
   public boolean hasFamilyAll() {
      return (assocFamilyAllVec.size()>0);
   }
   
   public boolean hasModels() {
      return (assocModelVec.size()>0);
   }
   
   public boolean hasMachines() {
      return (assocMachineVec.size()>0 || assocMachineAllVec.size()>0);
   }
   
   public boolean hasMachineAll() {
      return (assocMachineAllVec.size()>0);
   }
   
   /**
    * Returns a new vector with the machine list.
    * It merges the list that has the 'all' indicator
    * with the explicity mapped list.  Each of the vectors individually
    * still have their original data.
    */
   public Vector getAssociatedMachines() {
      Vector tmpVec=(Vector) assocMachineAllVec.clone();
      
      int arraySize=assocMachineVec.size();
      for (int i=0; i<arraySize; i++) {
         tmpVec.addElement(assocMachineVec.elementAt(i));
      }
      
      return tmpVec;
   }
   
   public Vector getAssociatedModels() {
      return (Vector) assocModelVec.clone();
   }

public boolean userHasAuth() {
   boolean foundAuth=false;
   int arraySize;
   DocFamilyRec tmpFamilyRec=null;
   
   arraySize=assocFamilyVec.size();
   // Stops at the first family whose brand grants the user authority. With no families the result
   // is false. Each entry must be a DocFamilyRec.
   for (int i=0; i<arraySize && !foundAuth; i++) {
      tmpFamilyRec=(DocFamilyRec) assocFamilyVec.elementAt(i);
      
      foundAuth=UserSystem.hasAuthority(tmpFamilyRec.getTypeBrandRec().getAuthInd());
   }   
   
   arraySize=assocFamilyAllVec.size();
   for (int i=0; i<arraySize && !foundAuth; i++) {
      tmpFamilyRec=(DocFamilyRec) assocFamilyAllVec.elementAt(i);
      
      foundAuth=UserSystem.hasAuthority(tmpFamilyRec.getTypeBrandRec().getAuthInd());
   }
   
   return foundAuth;
}

/**
 * Return a vector of all the brands this doc is associated with.
 * No specific order.
 */
public Vector getDistinctBrands() {
   Vector brandVec=new Vector(1,1);
   
   int arraySize=assocFamilyVec.size();
   DocFamilyRec tmpFamilyRec=null;
   for (int i=0; i<arraySize; i++) {
      tmpFamilyRec=(DocFamilyRec) assocFamilyVec.elementAt(i);
      
      // A brand shared by several families is listed once.
      if (!StoreUtil.vectorContains(brandVec, tmpFamilyRec.getTypeBrandRec())) {
         brandVec.addElement(tmpFamilyRec.getTypeBrandRec());
      }
   }
   
   arraySize=assocFamilyAllVec.size();
   for (int i=0; i<arraySize; i++) {
      tmpFamilyRec=(DocFamilyRec) assocFamilyAllVec.elementAt(i);
      
      if (!StoreUtil.vectorContains(brandVec, tmpFamilyRec.getTypeBrandRec())) {
         brandVec.addElement(tmpFamilyRec.getTypeBrandRec());
      }
   }
   
   return brandVec;
}

public Vector getAssociatedMachinesAll() {
   return (Vector) assocMachineAllVec.clone();
}

public Vector getAssociatedFamiliesAll() {
   return (Vector) assocFamilyAllVec.clone();
}

/**
 * Return a single vector that contains the families mapped with 'all',
 * the machines mapped with 'all' and the individually mapped machines.
 */
public Vector getMachineFamilyList() {
   // The order is family 'all' entries, machine 'all' entries, then individual machines, so the
   // vector mixes families and machines.
   Vector tmpVec=(Vector) assocFamilyAllVec.clone();
   
   // add the all machines vector
   int arraySize=assocMachineAllVec.size();
   for (int i=0; i<arraySize; i++) {
      tmpVec.addElement(assocMachineAllVec.elementAt(i));
   }
   
   // add the machine list
   arraySize=assocMachineVec.size();
   for (int i=0; i<arraySize; i++) {
      tmpVec.addElement(assocMachineVec.elementAt(i));
   }
   
   return tmpVec;
}


/**
 * Prepare this object for saving to a binary format.  This
 * will call the same prepareForSerialize method in ProductRec
 * for each associated model.
 */
public void prepareForSerialize() {
	int modSize;

	// Every model entry must be a ProductRec or the cast fails.
	modSize=assocModelVec.size();
	for (int i=0; i<modSize; i++) {
   	((ProductRec) assocModelVec.elementAt(i)).prepareForSerialize();
	}
}

public ProdDocRec() {
   // All five vectors start empty here, so the other methods use them without null checks.
   assocFamilyVec=initializeVec(assocFamilyVec);
   assocFamilyAllVec=initializeVec(assocFamilyAllVec);
   assocModelVec=initializeVec(assocModelVec);
   assocMachineVec=initializeVec(assocMachineVec);
   assocMachineAllVec=initializeVec(assocMachineAllVec);
}
}
