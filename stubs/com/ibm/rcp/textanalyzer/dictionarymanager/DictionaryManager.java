// Stand-in for the host platform's registry of installed dictionaries.
package com.ibm.rcp.textanalyzer.dictionarymanager;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class DictionaryManager {
	private final Map<String /* Engine name */, List<DictionaryInfo>> dictionaries = new Hashtable<String, List<DictionaryInfo>>();

	/**
	 * Install a dictionary for an engine, after those already installed for it.
	 */
	public void installDictionary(String engineName, String dictionaryName, String locale, String filePath) {
		List<DictionaryInfo> infos = dictionaries.get(engineName);
		if (infos == null) {
			infos = new ArrayList<DictionaryInfo>();
			dictionaries.put(engineName, infos);
		}
		infos.add(new DictionaryInfo(dictionaryName, locale, filePath));
	}

	/**
	 * @param engineName  The engine the dictionaries are installed for.
	 * @return The dictionaries in install order, or null when none is installed.
	 */
	public DictionaryInfo[] getDictionaryInfoByEngine(String engineName) {
		List<DictionaryInfo> infos = dictionaries.get(engineName);
		return (infos == null) ? null : infos.toArray(new DictionaryInfo[infos.size()]);
	}
}
