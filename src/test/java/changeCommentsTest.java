import static com.ibm.nzna.tools.RunProgram.run;
import static com.ibm.nzna.tools.RunProgram.sql;
import static com.ibm.nzna.tools.RunProgram.value;
import static org.junit.Assert.assertEquals;

import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

/**
 * changeComments gives each OA edge the document class of its answer, or, for an edge without an
 * answer, that of the symptom of its edge group (database quest on localhost:5703).
 */
public class changeCommentsTest {

	@Test
	public void copiesDocumentClassToEdges() throws Exception {
		sql("INSERT INTO OA.ANSWER (ANSWERIND, QUESTIONIND, SORTORDER, DOCCLASSIND) VALUES (884011, 884010, 1, 2)",
			"INSERT INTO OA.SYMPTOM (SYMPTOMIND, DOCCLASSIND, ARCHIVED) VALUES (884050, 3, 'N')",
			"INSERT INTO OA.EDGEGROUP (EDGEGROUPIND, SYMPTOMIND) VALUES (884060, 884050)",
			"INSERT INTO OA.EDGE (EDGEIND, EDGEGROUPIND, EDGETYPE, ANSWERIND, DOCCLASSIND) VALUES (884001, 884060, 1, 884011, 0), (884002, 884060, 0, NULL, 0)");

		run(Files.createTempDirectory("changecomments").toFile(), "changeComments");

		assertEquals("2", value("SELECT DOCCLASSIND FROM OA.EDGE WHERE EDGEIND = 884001"));
		assertEquals("3", value("SELECT DOCCLASSIND FROM OA.EDGE WHERE EDGEIND = 884002"));
	}

	@After
	public void tearDown() throws Exception {
		sql("DELETE FROM OA.EDGE WHERE EDGEIND IN (884001, 884002)", "DELETE FROM OA.EDGEGROUP WHERE EDGEGROUPIND = 884060",
			"DELETE FROM OA.SYMPTOM WHERE SYMPTOMIND = 884050", "DELETE FROM OA.ANSWER WHERE ANSWERIND = 884011");
	}
}
