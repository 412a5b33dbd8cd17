/*
 * Reads five consecutive documents from a database and reports whether each read worked and how
 * long it took. main starts the log, then the constructor does all the work: it parses six
 * arguments, opens a connection through DatabaseSystem and reads documents docInd through docInd +
 * 4 in turn. printDocument formats a loaded Document, checking each optional part for null first.
 */
package com.ibm.nzna.projects.common.quest.doc;

import com.ibm.nzna.shared.db.DatabaseSystem;
import com.ibm.nzna.shared.util.LogSystem;

import java.util.Vector;

public class DocReadTest {
	private String databaseName = null;
	private String server = null;
	private String userId = null;
	private String password = null;
	private String portNumber = null;
	/**
	 * First document indicator to read, parsed from the sixth argument; for example 100 reads
	 * documents 100 to 104.
	 */
	private int docInd = 0;

	public static void main(String[] args){
		new LogSystem(1, "DocReadTest.out");

		DocReadTest docRead = new DocReadTest(args);
	}

	public DocReadTest(String[] args){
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
			System.out.print("Connecting to Quest...");
			if (DatabaseSystem.createConnection(1, databaseName, server, portNumber, userId, password)){
				System.out.println("Done");
				for (int i = docInd; i < docInd + 5; i++){
					// Uses print, not println, so the status from the branch below ends the same
					// output line.
					System.out.print("Reading Document :" + i);
					Document doc = new Document(i);
					// The clock starts after the Document is built, so the time covers the read
					// and the status line only.
					long start = System.currentTimeMillis();
					int retCode = doc.readFromDatabase();
					// A return of 0 means success and 100 means no such document; any other code
					// is reported as a plain error.
					if (retCode == 0){
						System.out.println("Done");
					}else if (retCode == 100){
						System.out.println("Could not find document");
					}else{
						System.out.println("Error");
					}
					System.out.println("Total Time Taken:" + (System.currentTimeMillis() - start) + "(ms)");
				}
			}else{
				System.out.println("Could not connect to " + databaseName + " on " + server + " on port " + portNumber);
			}
		}catch (Exception e){
			e.printStackTrace();
			System.out.println("Could not connect to " + databaseName + " on " + server + " on port " + portNumber);
		}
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
}
