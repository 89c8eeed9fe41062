// Stand-in for the host platform's lexical annotator, which is not rebuilt: it annotates nothing.
package com.ibm.rcp.textanalyzer.uima;

import org.apache.uima.analysis_component.JCasAnnotator_ImplBase;
import org.apache.uima.jcas.JCas;

public class LexicalAnnotator extends JCasAnnotator_ImplBase {

	@Override
	public void process(JCas jcas) {
	}
}
