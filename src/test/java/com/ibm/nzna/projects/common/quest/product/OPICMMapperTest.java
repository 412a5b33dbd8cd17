package com.ibm.nzna.projects.common.quest.product;

import static com.ibm.nzna.tools.RunProgram.read;
import static com.ibm.nzna.tools.RunProgram.start;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The two OPICM mapping checks (common.quest.product and batch.prodgen OPICMMapper) as their users
 * run them against the DB2 stand-in (stubs/start-hosts.sh), each with its own login: they print the
 * Quest family and country that the seed maps the OPICM ones to (QUESTDEV-7-opicm.sql). Neither
 * ends by itself (the database idle thread runs on), so each is stopped once it has printed.
 */
public class OPICMMapperTest {

	@Test
	public void bothPrintTheMappedFamiliesAndCountry() throws Exception {
		for (String mapper : new String[] {"com.ibm.nzna.projects.common.quest.product.OPICMMapper",
				"com.ibm.nzna.projects.batch.prodgen.OPICMMapper"}) {
			File dir = Files.createTempDirectory("opicm").toFile();
			File out = new File(dir, "run.out");
			Process p = start(dir, out, mapper);
			for (int i = 0; i < 300 && !read(out).contains("United States"); i++) {
				Thread.sleep(100);
			}
			p.destroyForcibly();
			String printed = read(out);
			assertTrue(printed, printed.contains("OPICM Family 2:\nDefault Family\n\n\nCountry for OPICMCountry:\nUnited States"));
		}
	}
}
