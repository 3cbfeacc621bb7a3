/*
 * Windows Vista platform hooks: it always claims super-user rights, names the interface lo and the
 * system Windows.
 */
package de.tum.in.net.authone.knowledgeagent.platform;

public class WindowsVistaPlatformHandler extends PlatformHandler
{

	@Override
	public String getLocalNetworkInterfaceName()
	{
		return "lo";
	}

	@Override
	public boolean isSuperUser()
	{
		return true;
	}

	@Override
	public String getSystemType()
	{
		return "Windows";
	}

}
