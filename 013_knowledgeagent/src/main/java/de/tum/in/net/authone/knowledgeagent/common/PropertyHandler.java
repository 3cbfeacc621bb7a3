package de.tum.in.net.authone.knowledgeagent.common;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Class for loading and handling of properties. It always loads a default
 * property file. If desired, custom properties can be loaded from an external
 * file named by a system property. Then values can be fetched by applying
 * the appropriate property identifier.
 *
 * Note that this property handle does not manage concurrent access.
 */
public class PropertyHandler {

	private static final Logger sLogger = Logger.getLogger(PropertyHandler.class);

	private static final String sDefaultPropertyFile = "de/tum/in/net/authone/knowledgeagent/config/default.properties";

	private final Properties mDefaultProperties;
	private final Properties mCustomProperties;

	public PropertyHandler() {
		mDefaultProperties = new Properties();
		try {
			// If the resource is missing, getResourceAsStream returns null and load throws a
			// NullPointerException, which this catch does not handle.
			mDefaultProperties.load(this.getClass().getClassLoader().getResourceAsStream(sDefaultPropertyFile));
		} catch (final IOException e) {
			sLogger.error("Could not load default properties", e);
		}
		// Stays empty when no custom file is given or it can't be read, so lookups fall through to
		// the defaults.
		mCustomProperties = new Properties();

		// Only a system property can name the custom file, never a property file.
		final String customPropertyFile = System.getProperty(PropertyIdentifier.pCustomPropertyFile);
		if (customPropertyFile != null) {
			sLogger.info("Loading custom properties from " + customPropertyFile);
			try {
				// FileReader reads with the platform charset and is never closed.
				mCustomProperties.load(new FileReader(customPropertyFile));
			} catch (final FileNotFoundException e) {
				sLogger.error("Could not find custom property file " + customPropertyFile, e);
			} catch (final IOException e) {
				sLogger.error("Could not read custom property file " + customPropertyFile, e);
			}
		}
	}

	/**
	 * Returns the property for the given identifier. If this property can't be
	 * found, the return value will be the given default value or null if no
	 * default value has been passed.
	 *
	 * Priorities the values to return:
	 * 1. System property
	 * 2. Custom property file
	 * 3. Property file default.properties
	 * 4. Return parameter default value or NULL
	 *
	 * @param identifier
	 *            The property identifier String
	 * @param defaultValue
	 *            The default value, NULL if no default value used
	 * @return The property value
	 */
	public String getProperty(final String identifier, final String defaultValue) {
		// containsKey is checked instead of the value, so a system property set to an empty string
		// still overrides the files.
		if (System.getProperties().containsKey(identifier)) {
			return System.getProperty(identifier);
		}
		if (mCustomProperties.containsKey(identifier)) {
			return mCustomProperties.getProperty(identifier);
		}
		// The default value is used only when none of the three sources has the key.
		return mDefaultProperties.getProperty(identifier, defaultValue);
	}

	/**
	 * Returns the property for the given identifier. This property is fetched
	 * from a custom property file that is currently loaded into this handler
	 * instance. If this property can't be found, the return value will be the
	 * given default value or null if no default value has been passed.
	 *
	 * @param identifier
	 *            The property identifier String
	 * @param defaultValue
	 *            The default value, NULL if no default value used
	 * @return The property value
	 */
	public String getCustomProperty(final String identifier, final String defaultValue) {
		return mCustomProperties.getProperty(identifier, defaultValue);
	}

	/**
	 * Returns the property for the given identifier. This property is fetched
	 * from the default property file. If this property can't be found, the
	 * return value will be the given default value or null if no default value
	 * has been passed.
	 *
	 * @param identifier
	 *            The property identifier String
	 * @param defaultValue
	 *            The default value, NULL if no default value used
	 * @return The property value
	 */
	public String getDefaultProperty(final String identifier, final String defaultValue) {
		return mDefaultProperties.getProperty(identifier, defaultValue);
	}
}
