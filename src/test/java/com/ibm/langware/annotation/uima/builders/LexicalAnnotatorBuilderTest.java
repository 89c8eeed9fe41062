/*
 * Checks LexicalAnnotatorBuilder against three dictionaries that are written to a temporary folder
 * and installed once into the shared registry. us has both a -ts.xml and a .xml type system, gb
 * has an unparseable -ts.xml beside a valid .xml, and de has only a .xml. The engine test checks
 * the merged data path and the LexicalDicts value of each language group. The CAS test checks
 * which type file of each dictionary was used and that the failed parse was logged once.
 */
package com.ibm.langware.annotation.uima.builders;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.langware.annotation.uima.util.UimaLogger;
import com.ibm.rcp.textanalyzer.TextAnalyzerFactory;
import com.ibm.rcp.textanalyzer.uima.UIMAComponent;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.apache.uima.analysis_engine.AnalysisEngine;
import org.apache.uima.cas.TypeSystem;
import org.apache.uima.util.InvalidXMLException;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LexicalAnnotatorBuilderTest {
	@ClassRule
	public static final TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Held in a static field so the logger keeps its FINEST level and capturing handler, because
	 * java.util.logging otherwise holds loggers only weakly.
	 */
	private static final Logger logger = Logger.getLogger("com.ibm.langware.annotation.uima.builders");
	/**
	 * Shared by both tests, so the count checked in the CAS test also includes anything logged
	 * while the other test builds its engine, if that test runs first.
	 */
	private static final List<LogRecord> records = new ArrayList<LogRecord>();
	private static String us, gb, de;

	@BeforeClass
	public static void installDictionaries() throws Exception {
		logger.setLevel(Level.FINEST);
		logger.addHandler(new Handler() {
			public void publish(LogRecord record) {
				records.add(record);
			}
			public void flush() {
			}
			public void close() {
			}
		});
		// us gets both files, and the CAS test expects lexical.UsWord from us-ts.xml and no
		// lexical.UsPlain from us.xml.
		us = dictionary("us", "-ts.xml", typeSystem("lexical.UsWord"), ".xml", typeSystem("lexical.UsPlain"));
		// The truncated gb-ts.xml cannot be parsed, which is the InvalidXMLException expected in
		// the log, yet lexical.GbWord must still come from gb.xml.
		gb = dictionary("gb", "-ts.xml", "<typeSystemDescription", ".xml", typeSystem("lexical.GbWord"));
		de = dictionary("de", ".xml", typeSystem("lexical.DeWord"));
		// The install order us, gb, de is the order expected in the data path and in the en
		// group's LexicalDicts.
		install("UsDict", "en_US", us);
		install("GbDict", "en_GB", gb);
		install("DeDict", "de_DE", de);
	}

	@Test
	public void createsTheConfiguredEngine() throws Exception {
		UIMAComponent component = new UIMAComponent(UIMAComponent.LEXICAL_ANNOTATOR);
		// The component's own data path is expected to end up after the three dictionary paths.
		component.getResourceManager().setDataPath("own");
		AnalysisEngine engine = new LexicalAnnotatorBuilder().createAnalysisEngine(component);

		// The separator is ':' on Unix and ';' on Windows, so the expected value looks like
		// /tmp/x/us.dic:/tmp/x/gb.dic:/tmp/x/de.dic:own.
		char sep = File.pathSeparatorChar;
		assertEquals(us + sep + gb + sep + de + sep + "own", engine.getResourceManager().getDataPath());
		// en_US and en_GB share the en group, while de_DE gets a group of its own.
		assertArrayEquals(new String[] { "UsDict", "GbDict" }, (String[]) engine.getConfigParameterValue("en", "LexicalDicts"));
		assertArrayEquals(new String[] { "DeDict" }, (String[]) engine.getConfigParameterValue("de", "LexicalDicts"));
		// A null component yields null rather than an exception.
		assertNull(new LexicalAnnotatorBuilder().createAnalysisEngine(null));
	}

	@Test
	public void createsACasWithTheDictionaryTypes() throws Exception {
		LexicalAnnotatorBuilder builder = new LexicalAnnotatorBuilder();
		// A fresh component with no data path set, so this test does not depend on the other one.
		AnalysisEngine engine = builder.createAnalysisEngine(new UIMAComponent(UIMAComponent.LEXICAL_ANNOTATOR));
		TypeSystem typeSystem = builder.createCAS(engine).getTypeSystem();

		assertNotNull(typeSystem.getType("lexical.Token"));
		assertNotNull(typeSystem.getType("lexical.UsWord"));
		assertNull(typeSystem.getType("lexical.UsPlain"));
		assertNotNull(typeSystem.getType("lexical.GbWord"));
		assertNotNull(typeSystem.getType("lexical.DeWord"));

		assertEquals(1, records.size());
		assertEquals(Level.FINEST, records.get(0).getLevel());
		// getMessage gives the raw key, because logrb stores the bundle apart from the message and
		// leaves localization to the formatter.
		assertEquals(UimaLogger.FINEST__cannot_create_type_system_description, records.get(0).getMessage());
		assertTrue(records.get(0).getThrown() instanceof InvalidXMLException);
	}

	private static void install(String name, String locale, String filePath) {
		TextAnalyzerFactory.getDictionaryManager().installDictionary("com.ibm.langware.annotation.uima", name, locale, filePath);
	}

	/** Writes the type system files of a dictionary, as pairs of extension and content. */
	private static String dictionary(String name, String... files) throws Exception {
		// files must have an even length, since an odd one makes files[i + 1] throw
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < files.length; i += 2) {
			Files.write(new File(folder.getRoot(), name + files[i]).toPath(), files[i + 1].getBytes("UTF-8"));
		}
		// The .dic file itself is never written; its path only locates name-ts.xml and name.xml
		// beside it.
		return new File(folder.getRoot(), name + ".dic").getPath();
	}

	private static String typeSystem(String typeName) {
		// A minimal UIMA type system that declares one annotation type with the given name.
		return "<typeSystemDescription xmlns=\"http://uima.apache.org/resourceSpecifier\"><types><typeDescription><name>"
				+ typeName + "</name><supertypeName>uima.tcas.Annotation</supertypeName></typeDescription></types></typeSystemDescription>";
	}
}
