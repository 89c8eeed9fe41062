package com.ibm.langware.annotation.uima;

import com.ibm.rcp.textanalyzer.uima.IUIMAComponent;

import org.apache.uima.UIMAException;
import org.apache.uima.analysis_engine.AnalysisEngine;
import org.apache.uima.cas.CAS;

/**
 * Builds an analysis engine from a component handed in by the host, and a CAS for that engine.
 */
public interface IUIMAEngineBuilder {

	/**
	 * @param cAE  The component that owns the resource manager and creates the engine.
	 * @return The configured analysis engine.
	 * @throws UIMAException
	 */
	AnalysisEngine createAnalysisEngine(IUIMAComponent cAE) throws UIMAException;

	/**
	 * @param engine  The engine the CAS is created for.
	 * @return A CAS holding the types the engine works with.
	 * @throws UIMAException
	 */
	CAS createCAS(AnalysisEngine engine) throws UIMAException;
}
