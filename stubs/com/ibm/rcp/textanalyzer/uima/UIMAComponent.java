// Stand-in for the component the host platform hands to the builder, made from an analysis engine
// descriptor.
package com.ibm.rcp.textanalyzer.uima;

import java.io.File;
import java.io.IOException;

import org.apache.uima.UIMAException;
import org.apache.uima.UIMAFramework;
import org.apache.uima.analysis_engine.AnalysisEngine;
import org.apache.uima.resource.ResourceManager;
import org.apache.uima.resource.ResourceSpecifier;
import org.apache.uima.util.XMLInputSource;

public class UIMAComponent implements IUIMAComponent {
	/** The descriptor of the stand-in lexical annotator, from the project's folder. */
	public static final File LEXICAL_ANNOTATOR = new File("stubs/com/ibm/rcp/textanalyzer/uima/LexicalAnnotator.xml");

	private final File descriptor;
	private final ResourceManager resourceManager = UIMAFramework.newDefaultResourceManager();

	public UIMAComponent(File descriptor) {
		this.descriptor = descriptor;
	}

	public ResourceManager getResourceManager() {
		return resourceManager;
	}

	public AnalysisEngine createAnalysisEngine() throws UIMAException, IOException {
		ResourceSpecifier specifier = UIMAFramework.getXMLParser().parseResourceSpecifier(new XMLInputSource(descriptor));
		return UIMAFramework.produceAnalysisEngine(specifier, resourceManager, null);
	}
}
