package de.tum.in.net.authone.knowledgeagent.platform;

import org.apache.log4j.Logger;

/**
 * Provides Java access to platform specific properties.
 * 
 */
public abstract class PlatformHandler
{
	protected static Logger sLogger = Logger.getLogger(PlatformHandler.class);
	
	private static PlatformHandler instance = null;
	
	/**
	 * Gives singleton instance to the implementation for the running
	 * platform.
	 * 
	 * @return instance, or null if no implementation could be found
	 */
	public static PlatformHandler getInstance()
	{
		// The null check is unsynchronized, so concurrent first calls may each create an instance.
		if (instance == null)
		{
			String platform = System.getProperty("os.name");
			try
			{
				// The class name is built from the raw "os.name" value, so only an implementation
				// named after it exactly, such as LinuxPlatformHandler for "Linux", is found.
				Class<?> c = Class.forName("de.tum.in.net.authone.knowledgeagent.platform." + platform
						+ "PlatformHandler");
				instance = (PlatformHandler)c.newInstance();
			}
			catch (ClassNotFoundException e)
			{				
				// On any failure the instance stays null and is returned as null, so every later
				// call tries the lookup again.
				sLogger.fatal("Unsupported Platform: " + platform, e);
			}
			catch (InstantiationException e)
			{
				sLogger.error("Could not create implementation for platform handler: " + platform, e);
			}
			catch (IllegalAccessException e)
			{
				sLogger.error("Not authorized to create implementation for platform handler: " + platform, e);
			}
		}
		return instance;
	}

	/**
	 * Returns true iff the current user has superuser rights.
	 * 
	 * @return true iff the current user has superuser rights
	 */
	public abstract boolean isSuperUser();
	
	/**
	 * Returns the system specific name for the local loopback interface, e.g.,
	 * "lo" on Linux.
	 * 
	 * @return the name of the local loopback interface
	 */
	public abstract String getLocalNetworkInterfaceName();
}
