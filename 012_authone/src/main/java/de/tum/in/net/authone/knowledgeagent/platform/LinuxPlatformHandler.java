/*
 * Linux platform hooks: super-user means the JVM user name is root, the loopback interface is lo,
 * and the system type is Unix.
 */
package de.tum.in.net.authone.knowledgeagent.platform;

public class LinuxPlatformHandler extends PlatformHandler
{
	
	@Override
	public boolean isSuperUser()
	{
		return "root".equals(System.getProperty("user.name"));
	}

	@Override
	public String getLocalNetworkInterfaceName()
	{
		return "lo";
	}

	@Override
	public String getSystemType()
	{
		return "Unix";
	}

}
