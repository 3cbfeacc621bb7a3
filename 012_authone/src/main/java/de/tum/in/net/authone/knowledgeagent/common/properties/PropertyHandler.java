package de.tum.in.net.authone.knowledgeagent.common.properties;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Used to load and distribute configuration properties to other components. Method
 * used to access property files.
 * 
 * The property chain is as follows:
 * system parameters override custom properties which override internal default properties.
 * 
 * Getting access to the property file works like this:
 * 1. specify property at startup: -Dauthone.knowledgeagent.customproperties="<path to property file>"
 * 2. if nothing is defined then rely on defaults
 * 
 */
public class PropertyHandler {

	/** logging helper **/
	private static final Logger sLogger = Logger
			.getLogger(PropertyHandler.class);

	/** folder where example property files are located inside the jar file**/
	private static final String sConfigFolder = "de/tum/in/net/authone/knowledgeagent/config/";

	/** address of the default property file inside the jar file **/
	private static final String sDefaultPropertyFile = sConfigFolder + "default.properties";

	/** properties which have been set (including variable defaults) **/
	private final Properties mDefaultProperties;

	/** properties set by user in a property file **/
	private final Properties mCustomProperties;

	/** creates a new property manager and parses specified property file **/
	public PropertyHandler() {
		mDefaultProperties = new Properties();
		try {
			// getResourceAsStream returns null when the resource is missing, and Properties.load
			// on null throws NullPointerException, which this catch of IOException does not
			// handle.
			mDefaultProperties.load(getClass().getClassLoader()
					.getResourceAsStream(sDefaultPropertyFile));
		} catch (IOException e) {
			// A failed read leaves mDefaultProperties empty or partly filled, and the constructor
			// still completes.
			sLogger.error("Could not load default properties", e);
		}

		mCustomProperties = new Properties();

		// load custom properties if provided
		String customPropertyFile = System
				.getProperty(PropertyIdentifier.pCustomPropertyFile);
		// Without the system property no custom file is read and mCustomProperties stays empty, so
		// getProperty falls through to the defaults.
		if (customPropertyFile != null) {
			sLogger.info("Loading custom properties from " + customPropertyFile);
			try {
				// A missing or unreadable file is only logged; construction still succeeds and
				// every lookup falls back to the defaults. The reader is not closed here.
				mCustomProperties.load(new FileReader(customPropertyFile));
			} catch (FileNotFoundException e) {
				sLogger.error("Could not find custom property file "
						+ customPropertyFile, e);
			} catch (IOException e) {
				sLogger.error("Could not read custom property file "
						+ customPropertyFile, e);
			}
		}
	}

	/**
	 * Returns custom property set by the user.
	 * Returns defaultValue if not defined.
	 * Always preferable to use the getProperty().
	 * 
	 * @param identifier name of the property
	 * @param defaultValue value to take if property not specified
	 * @return property value
	 */
	public String getCustomProperty(String identifier, String defaultValue) {
		return mCustomProperties.getProperty(identifier, defaultValue);
	}
	
	/**
	 * Returns default property set internally.
	 * Always preferable to use the getProperty().
	 * 
	 * @param identifier name of the property
	 * @param defaultValue value to take if property not specified
	 * @return property value
	 */
	public String getDefaultProperty(String identifier, String defaultValue) {
		return mDefaultProperties.getProperty(identifier, defaultValue);
	}

	/**
	 * Returns property specified by identifier.  
	 * If property not found on the system, will include the custom properties, 
	 * and if still not set the internal defaults.
	 * 
	 * @param identifier property to retrieve value
	 * @param defaultValue value to take if property not specified anywhere
	 * @return property value
	 */
	public String getProperty(String identifier, String defaultValue) {

		// Uses containsKey rather than a null check, so a system property set to an empty string
		// still wins over custom and default values. The defaultValue argument only takes effect
		// when all three sources lack the key.
		if (System.getProperties().containsKey(identifier)) {
			// first search system parameters
			return System.getProperty(identifier);
		} else if (mCustomProperties.containsKey(identifier)) {
			// then in custom properties
			return mCustomProperties.getProperty(identifier);
		} else {
			// then in the set of default properties
			return mDefaultProperties.getProperty(identifier, defaultValue);
		}

	}

}
