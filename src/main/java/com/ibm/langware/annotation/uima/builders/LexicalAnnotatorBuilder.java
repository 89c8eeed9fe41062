package com.ibm.langware.annotation.uima.builders;

import com.ibm.langware.annotation.uima.IUIMAEngineBuilder;
import com.ibm.rcp.textanalyzer.uima.IUIMAComponent;

import java.io.File;
import java.io.IOException;
import java.util.Collection;

import org.apache.uima.UIMAException;
import org.apache.uima.analysis_engine.AnalysisEngine;
import org.apache.uima.cas.CAS;
import org.apache.uima.resource.ResourceManager;
import org.apache.uima.resource.metadata.MetaDataObject;
import org.apache.uima.util.CasCreationUtils;

/**
 * Builds a lexical annotator whose resource data path and configuration come from the shared
 * LWDictsManager.
 */
public class LexicalAnnotatorBuilder implements IUIMAEngineBuilder {
	// Field
	private static final LWDictsManager lwDictsMgr = LWDictsManager.getInstance();
	
	/**
	 * Create analysys engine instance.
	 * Before creation, the resource manager data path is prefixed with 
	 * the paths of all the installed dictionaries.
	 */
	@Override
	public AnalysisEngine createAnalysisEngine(IUIMAComponent cAE)
			throws UIMAException {

		// Returns null rather than an engine when no component is given or when no dictionaries
		// are installed.
		if (cAE == null) return null;

		// Get the data path of the available dictionaries.
		String dataPath = lwDictsMgr.getDataPath();
		if (dataPath == null || dataPath.length() == 0) return null;

		try {
			// Set the Data Path to LWDictsManager Data Path
			// plus the ResourceDataPath of this AE.
			ResourceManager resourceManager = cAE.getResourceManager();
			// Installed dictionary paths are placed ahead of the component's own path, so they are
			// searched first.
			String resourceDataPath = resourceManager.getDataPath();
			// Adds no trailing separator when the component has no data path of its own.
			if (resourceDataPath.length() > 0)
				dataPath += File.pathSeparatorChar;
			dataPath += resourceDataPath;
			resourceManager.setDataPath(dataPath);
			
			// Create the Annotator engine.
			AnalysisEngine ae = cAE.createAnalysisEngine();
			
			// Apply the dictionaries configuration to the engine
			if (ae != null) {
				// Per-language dictionary lists are set only once the engine exists, since
				// setConfigParameterValue needs the live engine.
				lwDictsMgr.setDictsConfig(ae);
			}
			return ae;
			
		} catch (IOException e) {
			// IOException from the resource manager is wrapped so callers only deal with
			// UIMAException.
			throw new UIMAException(e);
		}
	}

	@Override
	public CAS createCAS(AnalysisEngine engine) throws UIMAException {
		// Combines the engine metadata with the dictionary type systems; a CAS built from the
		// engine alone would be missing the dictionary types.
		Collection<MetaDataObject> descriptions = lwDictsMgr.getDescriptionsAndMetaData(engine);
		return CasCreationUtils.createCas(descriptions);
	}
}
