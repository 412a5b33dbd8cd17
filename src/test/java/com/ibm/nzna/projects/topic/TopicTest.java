package com.ibm.nzna.projects.topic;

import static com.ibm.nzna.tools.RunProgram.read;
import static com.ibm.nzna.tools.RunProgram.run;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Topic writes opicm.out from the OPICM views of database OPICMODS: the country solution summary,
 * then a row count for each view, fields separated by &!&.
 */
public class TopicTest {

	@Test
	public void writesReportOfTheViews() throws Exception {
		File dir = Files.createTempDirectory("topic").toFile();

		run(dir, "com.ibm.nzna.projects.topic.Topic");

		String out = read(new File(dir, "opicm.out"));
		assertTrue(out, out.contains("View: ES_COUNTRY_SOL (Solutions with Country associations)\nGeography&!&Country&!&Brand"));
		assertTrue(out, out.contains("View Counts\nView,Number of Rows\nES_COUNTRY_CPSL&!&0\nES_COUNTRY_SOL&!&0\nES_COUNTRY_CTO&!&0\n"));
	}
}
