/*
 * Connects to a database and writes five new documents, each with a fixed title, user, four
 * categories, one geography, a large body and one file attachment, timing every write. The
 * constructor parses six arguments, opens the connection, initializes a TypeList once, then calls
 * newDoc five times; docInd only sets the range the loop counts over. updateDoc takes a Document,
 * appends to its title and writes it back, and printDocument prints a loaded Document's fields.
 */
package com.ibm.nzna.projects.common.quest.doc;

import com.ibm.nzna.projects.common.quest.LocaleRec;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.shared.db.DatabaseSystem;
import com.ibm.nzna.shared.util.LogSystem;

import java.util.Vector;

public class DocSaveTest {
	/**
	 * Sample HTML body of 113 copies of a 36-character sentence, 4068 characters in all; newDoc
	 * repeats it nine times to build a body longer than one storage chunk.
	 */
	private String docBody =
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body."+
	"This is a test <b>Document</b> Body.";


	private String databaseName = null;
	private String server = null;
	private String userId = null;
	private String password = null;
	private String portNumber = null;
	/**
	 * Starting indicator from the sixth argument; the loop runs from docInd through docInd + 4, so
	 * it fixes the number of writes at five.
	 */
	private int docInd = 0;

	public static void main(String[] args){
		new LogSystem(1, "DocSaveTest.out");

		DocSaveTest docReader = new DocSaveTest(args);
	}

	public DocSaveTest(String[] args){
		// Fewer than six arguments throws ArrayIndexOutOfBoundsException and a non-numeric sixth
		// one throws NumberFormatException; both land in the catch, which prints usage and exits
		// with status 0 before any connection is tried.
		try{
			databaseName    = args[0];
			server          = args[1];
			portNumber      = args[2];
			userId          = args[3];
			password        = args[4];
			docInd          = (new Integer(args[5])).intValue();
		}catch (Exception e){
			System.out.println("Usage:\njava com.ibm.nzna.projects.common.quest.doc.DocReader <databaseName> <serverName> <portNumber> <userId> <password> <doc indicator>");
			System.exit(0);
		}

		try{
			DatabaseSystem dbObj = new DatabaseSystem(false, null, false);
			if (DatabaseSystem.createConnection(1, databaseName, server, portNumber, userId, password)){
				System.out.println("Connected to database");
				com.ibm.nzna.projects.common.quest.type.TypeList typeListObj = new com.ibm.nzna.projects.common.quest.type.TypeList();
				// Set up once, only after the connection succeeds and before the first document is
				// built.
				typeListObj.initialize(false);
				for (int i = docInd; i < docInd + 5; i++){
					Document doc = new Document(i);
					long start = System.currentTimeMillis();
					// retCode is fixed at 0 here, so each of the five passes calls newDoc.
					int retCode = 0;
					if (retCode == 0){
						newDoc();
					}else if(retCode == 100){
						System.out.println("Could not find document For Updating");
					}else{
						System.out.println("Error");
					}
				}
			}else{
				System.out.println("Could not connect to " + databaseName + " on " + server + " on port " + portNumber);
			}
		}catch (Exception e){
			e.printStackTrace();
			System.out.println("Could not connect to " + databaseName + " on " + server + " on port " + portNumber);
		}
		// Ends the process with status 0 on both the success and the failure paths that reach this
		// line.
		System.exit(0);
	}

	/**
	 * Each attachment and graphic element is cast, so an element of another type throws
	 * ClassCastException; the body length comes from toString, which joins the stored chunks.
	 */
	private static void printDocument(Document doc){
		System.out.println("TITLE:         " + doc.getTitle());
		System.out.println("NOTES UID:     " + doc.getUniversalNotesId());
		if (doc.getDocumentBody() != null){
			System.out.println("BODY LENGTH:   " + doc.getDocumentBody().toString().length());
		}else{
			System.out.println("BODY LENGTH:   NO BODY");
		}
		System.out.println("DBUSER:        " + doc.getLastTouchedBy());
		System.out.println("CHANGEDTIME:   " + doc.getLastTouched());
		System.out.println("WEBABLE:       " + doc.getWebable());
		System.out.println("WEBONLY:       " + doc.getWebOnly());
		System.out.println("FAXABLE:       " + doc.getFaxable());
		System.out.println("EMAILABLE:     " + doc.getEMailable());
		System.out.println("EMAILABLEDATE: " + doc.getEMailableDate());
		if (doc.getCategory() != null){
			System.out.println("CATEGORIES:    " + doc.getCategory().size() + " Categories associated");
		}else{
			System.out.println("CATEGORIES:    NONE");
		}
		if (doc.getFileAttachments() != null){
			Vector fileVec = doc.getFileAttachments();
			System.out.println("FILE ATTACHMENTS:\n------------------\n");
			for (int i = 0; i < fileVec.size(); i++){
				System.out.println("File:" + ((DocumentFile)fileVec.elementAt(i)).getFilename() + "\n   Location:" + ((DocumentFile)fileVec.elementAt(i)).getLocation());
				System.out.println("   Size:" + ((DocumentFile)fileVec.elementAt(i)).getSize());
			}
			System.out.println("");
		}
		if (doc.getGraphics() != null){
			Vector fileVec = doc.getGraphics();
			System.out.println("GRAPHICS:\n------------------\n");
			for (int i = 0; i < fileVec.size(); i++){
				System.out.println("Filename:" + ((DocumentGraphic)fileVec.elementAt(i)).getFilename());
			}
			System.out.println("");
		}

	}

	/**
	 * Appends "Updated" to the current title with no space, so "New Document" becomes "New
	 * DocumentUpdated", then writes the document and times only the write; a nonzero return is
	 * printed as the SQL code.
	 */
	void updateDoc(Document doc){
		long start = 0;
        int retCode = 0;
		doc.setTitle(doc.getTitle() + "Updated");
		start = System.currentTimeMillis();
		retCode = doc.writeToDatabase();
		if (retCode == 0){
			System.out.println("Updated Document. Time Taken :" + (System.currentTimeMillis() - start) + "(ms)");
		}else{
			System.out.println("Could not save, SQL Code:" + retCode);
		}
	}

	/**
	 * Each call builds a fresh Document with the no-argument constructor, fills it and writes it,
	 * so five calls give five separate writes.
	 */
	void newDoc(){
		long start = 0;
		int retCode = 0;
		Document doc = new Document();
		Vector category = new Vector();
		LocaleRec locale = new LocaleRec();
		// Nine copies give 36612 characters; DocumentBody splits at 32700, so 36612 / 32700 = 1
		// plus one for the remainder makes two chunks, the second holding 3912 characters.
		DocumentBody body = new DocumentBody(docBody + docBody + docBody + docBody + docBody + docBody + docBody + docBody + docBody );
		DocumentFile file = new DocumentFile(21730, "ftp://ftp.docs.example/pub/servers/123.pdf");

       doc.setTitle("New Document");
       doc.setLastTouchedBy("TESTUSER");
       // Four category records are collected in one Vector and attached together by setCategory.
       category.addElement(new TypeCategoryRec(5));
       category.addElement(new TypeCategoryRec(6));
       category.addElement(new TypeCategoryRec(7));
       category.addElement(new TypeCategoryRec(8));
       doc.setCategory(category);
       locale.addGeography(4);
       doc.setLocale(locale);
       doc.setDocumentBody(body);
       file.setSymbolicLink("N");
       file.setHidden("N"); // a plain attachment, as FileAttachmentPanel makes it
       doc.addFileAttachment(file);

       // The clock starts after the document is fully built, so the time covers only
       // writeToDatabase.
       start = System.currentTimeMillis();
       retCode = doc.writeToDatabase();
	// A return of 0 means the write worked; getDocInd is read afterwards, so the printed indicator
	// is the one the write left on the document, while any other code is printed as the SQL code.
	if (retCode == 0){
		System.out.println("New Document Created. DocInd(" + doc.getDocInd() + ") Time Taken :" + (System.currentTimeMillis() - start) + "(ms)");
	}else{
		System.out.println("Could not save, SQL Code:" + retCode);
	}
	}


}
