package com.ibm.langware.annotation.uima.builders;

import static org.junit.Assert.assertNull;

import com.ibm.rcp.textanalyzer.uima.UIMAComponent;

import org.junit.Test;

/** Runs in a JVM of its own, where no dictionary is installed before LWDictsManager reads them. */
public class NoDictionariesTest {

	/**
	 * The dictionaries of other tests stay in the static registry, so this needs its own JVM.
	 */
	@Test
	public void buildsNoEngineWithoutDictionaries() throws Exception {
		assertNull(new LexicalAnnotatorBuilder().createAnalysisEngine(new UIMAComponent(UIMAComponent.LEXICAL_ANNOTATOR)));
	}
}
