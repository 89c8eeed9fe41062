// Stand-in for the host platform's factory; only what this plug-in calls.
package com.ibm.rcp.textanalyzer;

import com.ibm.rcp.textanalyzer.dictionarymanager.DictionaryManager;

public class TextAnalyzerFactory {
	private static final DictionaryManager dictionaryManager = new DictionaryManager();

	/**
	 * @return The registry of the dictionaries installed on the host.
	 */
	public static DictionaryManager getDictionaryManager() {
		return dictionaryManager;
	}
}
