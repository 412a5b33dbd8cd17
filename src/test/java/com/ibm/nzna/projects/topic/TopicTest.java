package com.ibm.nzna.projects.topic;

import static com.ibm.nzna.tools.RunProgram.read;
import static com.ibm.nzna.tools.RunProgram.run;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Topic writes opicm.out from the OPICM objects of database OPICMODS: the country solution summary,
 * a row count for each object and their full pulls, fields separated by &!&, with the two seed rows
 * of each (src/main/resources/sql/OPICMODS.sql).
 */
public class TopicTest {

	@Test
	public void writesReportOfTheViews() throws Exception {
		File dir = Files.createTempDirectory("topic").toFile();

		run(dir, "com.ibm.nzna.projects.topic.Topic");

		String out = read(new File(dir, "opicm.out"));
		assertTrue(out, out.contains("Language (1=English)\nUS&!&United States&!&Notebooks&!&Notebook Family&!&Series 600"));
		assertTrue(out, out.contains("View Counts\nView&!&Number of Rows\nES_COUNTRY_CPSL&!&2\nES_COUNTRY_SOL&!&2\nES_COUNTRY_CTO&!&2\n"));
		assertTrue(out, out.contains("view ES_COUNTRY_CTO\nKEY&!&COFPNUMB&!&CCOSOLPNUMB&!&NLSID\nCC1&!&2675CTO&!&MOB2CTO&!&1\n"));
	}
}
