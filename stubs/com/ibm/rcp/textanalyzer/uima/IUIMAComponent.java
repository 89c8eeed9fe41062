// Stand-in for the host platform's component interface; only what this plug-in calls.
package com.ibm.rcp.textanalyzer.uima;

import java.io.IOException;

import org.apache.uima.UIMAException;
import org.apache.uima.analysis_engine.AnalysisEngine;
import org.apache.uima.resource.ResourceManager;

public interface IUIMAComponent {

	/**
	 * @return The resource manager the engine is created with.
	 */
	ResourceManager getResourceManager();

	/**
	 * @return A new analysis engine that uses the component's resource manager.
	 */
	AnalysisEngine createAnalysisEngine() throws UIMAException, IOException;
}
