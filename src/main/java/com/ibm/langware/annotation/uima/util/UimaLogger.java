package com.ibm.langware.annotation.uima.util;

import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logs keyed messages through java.util.logging; the message texts are in the
 * UimaLogger.properties bundle beside this class.
 */
public class UimaLogger {
	// Message keys
	public static final String FINEST__cannot_create_type_system_description = "FINEST__cannot_create_type_system_description";

	/**
	 * The base name is the fully qualified class name, so UimaLogger.properties is found in this
	 * package.
	 */
	private static final String BUNDLE_NAME = UimaLogger.class.getName();

	/**
	 * Log a message of the bundle to the logger of the given package.
	 * 
	 * @param level  The message level
	 * @param packageName  The logger name
	 * @param sourceClass  The class that issued the message
	 * @param sourceMethod  The method that issued the message
	 * @param messageKey  The message key in the bundle
	 * @param thrown  The throwable associated with the message
	 */
	public static void log(Level level, String packageName, String sourceClass,
			String sourceMethod, String messageKey, Throwable thrown) {
		// The record keeps the key as its message. The bundle is looked up even when the level is
		// off, and a missing bundle throws MissingResourceException.
		Logger.getLogger(packageName).logrb(level, sourceClass, sourceMethod,
				ResourceBundle.getBundle(BUNDLE_NAME), messageKey, thrown);
	}
}
