/*
 * Linux implementation that getInstance loads by reflection when the os.name property is "Linux".
 */
package de.tum.in.net.authone.knowledgeagent.platform;

/**
 * Platform handler for Linux
 * 
 */
public class LinuxPlatformHandler extends PlatformHandler
{
	@Override
	public boolean isSuperUser()
	{
		// Compares the account name only, so a null user.name gives false.
		return "root".equals(System.getProperty("user.name"));
	}
	
	@Override
	public String getLocalNetworkInterfaceName()
	{
		return "lo";
	}
}
