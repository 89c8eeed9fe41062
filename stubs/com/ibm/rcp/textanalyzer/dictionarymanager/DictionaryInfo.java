// Stand-in for the host platform's record of one installed dictionary.
package com.ibm.rcp.textanalyzer.dictionarymanager;

public class DictionaryInfo {
	private final String dictionaryName;
	private final String locale;
	private final String filePath;

	public DictionaryInfo(String dictionaryName, String locale, String filePath) {
		this.dictionaryName = dictionaryName;
		this.locale = locale;
		this.filePath = filePath;
	}

	public String getDictionaryName() {
		return dictionaryName;
	}

	public String getLocale() {
		return locale;
	}

	public String getFilePath() {
		return filePath;
	}
}
