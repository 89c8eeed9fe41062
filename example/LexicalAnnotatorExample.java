/*
 * Runs the builder the way a host would. Each argument installs one dictionary into the shared
 * registry. A lexical annotator engine is then built from the stub descriptor. If one results, it
 * prints the engine's data path, the LexicalDicts value of each configuration group, and the CAS
 * types outside the uima namespace.
 */
import com.ibm.langware.annotation.uima.builders.LexicalAnnotatorBuilder;
import com.ibm.rcp.textanalyzer.TextAnalyzerFactory;
import com.ibm.rcp.textanalyzer.uima.UIMAComponent;

import java.util.Arrays;
import java.util.Iterator;

import org.apache.uima.analysis_engine.AnalysisEngine;
import org.apache.uima.cas.Type;
import org.apache.uima.resource.metadata.ConfigurationGroup;

/**
 * Does the host's part: installs the dictionaries given as "name,locale,filePath" arguments,
 * builds the lexical annotator and its CAS, and prints what the builder made of them.
 */
public class LexicalAnnotatorExample {

	public static void main(String[] args) throws Exception {
		for (String arg : args) {
			// The limit of 3 keeps commas inside the file path, so "a,b,c,d" gives name a, locale
			// b and path "c,d". An argument with fewer than two commas makes dict[2] throw
			// ArrayIndexOutOfBoundsException.
			String[] dict = arg.split(",", 3);
			TextAnalyzerFactory.getDictionaryManager().installDictionary(
					"com.ibm.langware.annotation.uima", dict[0], dict[1], dict[2]);
		}

		UIMAComponent component = new UIMAComponent(UIMAComponent.LEXICAL_ANNOTATOR);
		LexicalAnnotatorBuilder builder = new LexicalAnnotatorBuilder();
		AnalysisEngine engine = builder.createAnalysisEngine(component);
		// With no arguments nothing is installed, and the builder then gives null instead of an
		// engine.
		if (engine == null) {
			System.out.println("No engine was built: no dictionaries are installed.");
			return;
		}

		System.out.println("Data path: " + component.getResourceManager().getDataPath());
		for (ConfigurationGroup group : engine.getAnalysisEngineMetaData()
				.getConfigurationParameterDeclarations().getConfigurationGroups()) {
			for (String name : group.getNames()) {
				// Group names such as en or de are passed as the group argument. A group without a
				// LexicalDicts value prints as null, since Arrays.toString accepts a null array.
				Object dicts = engine.getConfigParameterValue(name, "LexicalDicts");
				System.out.println("Group " + name + " LexicalDicts: " + Arrays.toString((String[]) dicts));
			}
		}
		Iterator<Type> types = builder.createCAS(engine).getTypeSystem().getTypeIterator();
		while (types.hasNext()) {
			String name = types.next().getName();
			// Skips the built-in CAS types so only the types added by the descriptor and the
			// dictionaries are listed.
			if (!name.startsWith("uima.")) {
				System.out.println("Type: " + name);
			}
		}
	}
}
