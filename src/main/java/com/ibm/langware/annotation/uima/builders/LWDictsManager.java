package com.ibm.langware.annotation.uima.builders;

import com.ibm.langware.annotation.uima.util.UimaLogger;
import com.ibm.rcp.textanalyzer.TextAnalyzerFactory;
import com.ibm.rcp.textanalyzer.dictionarymanager.DictionaryInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.apache.uima.UIMAException;
import org.apache.uima.UIMAFramework;
import org.apache.uima.analysis_engine.AnalysisEngine;
import org.apache.uima.resource.metadata.MetaDataObject;
import org.apache.uima.resource.metadata.TypeSystemDescription;
import org.apache.uima.util.XMLInputSource;

/**
 * Keeps, per language, the dictionary names and type system descriptions of every dictionary
 * registered for the engine, plus a combined data path. Built once in the constructor; a later
 * call to initialize adds to the same maps and list again.
 */
public class LWDictsManager {
	// Constants
	private static final String PKG_NAME = LWDictsManager.class.getPackage()
			.getName();
	private static final String CLASS_NAME = LWDictsManager.class.getName();
	private static final String ENGINE_NAME = "com.ibm.langware.annotation.uima";
	/**
	 * Tried in this order, so a "-ts.xml" file wins over a plain ".xml" one when both exist.
	 */
	private static final String[] TS_FILE_EXT = { "-ts.xml", ".xml" };

	// Singleton instance
	private static LWDictsManager instance;

	// Fields
	private String uimaDataPath;
	private Collection<TypeSystemDescription> tsDescriptions = new ArrayList<TypeSystemDescription>();
	private Map<String /* Language */, Map<String /* Config param name */, List<String /* values */>>> dictsConfig = new Hashtable<String, Map<String, List<String>>>();

	/**
	 * Singleton instance getter.
	 * 
	 * @return The LWDictsManager instance.
	 */
	public static LWDictsManager getInstance() {
		// Unsynchronized lazy creation: two threads arriving together can each build an instance
		// and read the dictionary registry twice.
		if (instance == null) {
			instance = new LWDictsManager();
		}
		return instance;
	}

	/**
	 * Constructor
	 */
	private LWDictsManager() {
		super();

		initialize();
	}

	/**
	 * Initialize the dictionaries configuration.
	 */
	public void initialize() {

		StringBuffer sb = new StringBuffer();
		boolean isFirst = true;

		// Get the list of dictionaries registered for this engine
        DictionaryInfo[] dictionaryInfoArr = TextAnalyzerFactory.
        getDictionaryManager().getDictionaryInfoByEngine(ENGINE_NAME);
        // A null array from the dictionary manager counts as no dictionaries, leaving the data
        // path empty.
        int dictCount = (dictionaryInfoArr == null) ? 0 : dictionaryInfoArr.length;

        // Process each installed dictionary
		for (int i = 0; i < dictCount; i++) {

            // Add a separation character between dictionaries path values
			if (!isFirst) {
				// Separator goes before every entry but the first, e.g. "a.dic" and "b.dic" become
				// "a.dic:b.dic" on Unix and "a.dic;b.dic" on Windows.
				sb.append(File.pathSeparatorChar);
			}

			// Register the dictionary name in the runtime configuration
			// parameters
			addDictsConfig(dictionaryInfoArr[i]);

			// Parse the dictionary type system description
			addTSDescription(dictionaryInfoArr[i]);

			// Clear the first dictionary flag
			isFirst = false;

			// Append the dictionary file path to the full path buffer
			sb.append(dictionaryInfoArr[i].getFilePath());
		}

		// Set the full dictionaries path
		uimaDataPath = sb.toString();
	}

	/**
	 * The Dictionary configuration parameter names and values are contained
	 * in a Map section. The section key is the dictionary locale language code.
	 * 
	 * The Map section consist on array of list configuration parameters. The 
	 * parameter names are the Map keys, and each Map value is a list of 
	 * dictionary names that should be assigned to this configuration parameter.
	 * 
	 * @param di  The DictionaryInfo of the dictionary to be processed
	 */
	private void addDictsConfig(DictionaryInfo di) {
		
		// The configuration section name is based on the locale language code
		String localeKey = di.getLocale().substring(0, 2);
		
		// The dictionary name is used to set the confquration parameter value
		String dictionaryName = di.getDictionaryName();
		
		// Static configuration parameter name
		String lexicalDictsKey = "LexicalDicts";
			
		// Get the configuration section for the current dictionary locale
		Map<String, List<String>> configSection = dictsConfig.get(localeKey);
		// Sections are keyed by the first two characters of the locale, so "en_US" and "en_GB"
		// share the "en" section; a locale shorter than two characters throws here.
		if (configSection == null) {
			configSection = new Hashtable<String, List<String>>();
			dictsConfig.put(localeKey, configSection);
		}
		
		// Get the specified configuration parameter
		List<String> parameterValues = configSection.get(lexicalDictsKey);
		// Names are appended without checking, so the same dictionary registered twice is listed
		// twice.
		if (parameterValues == null) {
			parameterValues = new ArrayList<String>();
			configSection.put(lexicalDictsKey, parameterValues);
		}
		
		// Add the dictionary name to the list of configuration parameter
		// values.
		parameterValues.add(dictionaryName);
	}
	
	/**
	 * Try to parse the dictionary data file as a UIMA Language specific
	 * type system description.
	 * 
	 * @param di  The DictionaryInfo of the dictionary to be processed
	 */
	private void addTSDescription(DictionaryInfo di) {

		// The XML description file uses the dictionary file name with a modified 
		// extension.
		String dictFilePath = di.getFilePath();
		// With no '.' in the path this is -1 and the substring below throws.
		int extPos = dictFilePath.lastIndexOf('.');
		
		// Try  with each supported file extension
		for (int i = 0; i < TS_FILE_EXT.length; i++) {
			// For "/d/en.dic" this tries "/d/en-ts.xml" and then "/d/en.xml".
			String fileName = dictFilePath.substring(0, extPos) + TS_FILE_EXT[i];
			
			// Try to parse the XML description
			File tsDescriptorFile = new File(fileName);
			if (tsDescriptorFile.exists()) {
				// A file that fails to parse is only logged, and the next extension is tried; a
				// dictionary may end with no type system at all.
				try {
					XMLInputSource input = new XMLInputSource(tsDescriptorFile);
					TypeSystemDescription tsDescription = UIMAFramework.getXMLParser().parseTypeSystemDescription(input);
					tsDescriptions.add(tsDescription);
					// Stops after the first file that parses, so each dictionary adds at most one
					// description.
					break;
				} catch (Exception e) {
					UimaLogger.log(Level.FINEST, // Level
							PKG_NAME,  // Package
							CLASS_NAME, // SourceClass
							"addTSDescription", // SourceMethod
							UimaLogger.FINEST__cannot_create_type_system_description, // MessageKey
							e);
				}
			}
		}
	}

	/**
	 * @return The UIMA data path.
	 */
	public String getDataPath() {
		return uimaDataPath;
	}

	/**
	 * Update the AE runtime configuration with the collected dictionaries
	 * configuration. 
	 * 
	 * @param engine  The engine to be configured.
	 * @throws UIMAException
	 */
	public void setDictsConfig(AnalysisEngine engine) throws UIMAException {

		// Process each language section in the dictionary configuration
		for (Map.Entry<String, Map<String, List<String>>> configSectionEntry : dictsConfig.entrySet()) {
			
			// Language code, used as a subgroup name by the AE
            String langKey = configSectionEntry.getKey();

            // Get the configuration parameter list
            Map<String, List<String>> confParameters = configSectionEntry.getValue();
            
            // Process each configuration parameter
            for (Map.Entry<String, List<String>> confParametersEntry : confParameters.entrySet()) {
            	
            	// Configuration parameter name
            	String paramNameKey = confParametersEntry.getKey();
            	
            	// Configuration parameter value (String list)
            	List<String> paramListValue = confParametersEntry.getValue();
            	
            	// Convert the String list to a String array
            	String[] paramArrayValue = new String[paramListValue.size()];
            	// The array has the exact size, so toArray fills it in place and the return value
            	// can be ignored.
            	paramListValue.toArray(paramArrayValue);
            	
            	// Update the parameter value in the AE configuration
            	engine.setConfigParameterValue(langKey, paramNameKey, paramArrayValue);
            }
		}
		
		// Apply the configuration changes to the engine
		engine.reconfigure();
	}
	
	/**
	 * @return The list of analysis engine description, including the AE
	 *         metadata and the dictionaries type system descriptions.
	 */
	public Collection<MetaDataObject> getDescriptionsAndMetaData(AnalysisEngine engine) {
		// Engine metadata comes first, followed by the dictionary type systems, so the CAS holds
		// both the engine's types and the dictionary types.
		Collection<MetaDataObject> descriptors = new ArrayList<MetaDataObject>(tsDescriptions.size() + 1);
		descriptors.add(engine.getAnalysisEngineMetaData());
		descriptors.addAll(tsDescriptions);
		return descriptors;
	}
}
