package de.tum.in.net.authone.knowledgeagent.platform;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;

import org.apache.log4j.Logger;

/**
 * This class provides different functionalities which might need platform specific implementations.
 */
public abstract class PlatformHandler
{
	/**
	 * Shared with subclasses so platform implementations log under one category.
	 */
	protected static Logger sLogger = Logger.getLogger(PlatformHandler.class);
	private static PlatformHandler instance = null;
	
	/**
	 * @return Returns the only instance of this class
	 */
	public static PlatformHandler getInstance()
	{
		if(instance == null)
		{
			// Spaces are stripped from os.name so it can form a class name, e.g. "Windows Vista"
			// gives WindowsVistaPlatformHandler.
			String platform = System.getProperty("os.name").replaceAll("\\s", "");
			
			try
			{
				// Subclasses must sit in this package and be named by the os.name value without
				// spaces plus PlatformHandler, with a public no-argument constructor.
				Class<?> c = Class.forName("de.tum.in.net.authone.knowledgeagent.platform." + platform + "PlatformHandler");
				instance = (PlatformHandler)c.newInstance();
				
			}
			catch(ClassNotFoundException e)
			{
				sLogger.fatal("Unsupported Platform: " + platform, e);
				// An unknown platform stops the whole process because nothing can run without a
				// handler.
				System.exit(1);
			}
			catch(InstantiationException e)
			{
				// On instantiation or access failure this returns null, and the lookup is tried
				// again on the next call.
				sLogger.error("Could not create implementation for platform handler: " + platform, e);
			}
			catch(IllegalAccessException e)
			{
				sLogger.error("Not authorized to create implementation for platform handler: " + platform, e);
			}
		}
		return instance;
	}
	
	/**
	 * @return Returns the hostname of the current machine, null if hostname could not be obtained
	 */
	public String getHostname()
	{
		try
		{
			return InetAddress.getLocalHost().getHostName();
		}
		catch(UnknownHostException e)
		{
			sLogger.error("Could not find hostname?!", e);
		}
		return null;
	}
	
	/**
	 * @return Returns true if we run with super user rights. On some platforms this value will always be true.
	 */
	abstract public boolean isSuperUser();
	
	/**
	 * Returns the name of the system type
	 */
	abstract public String getSystemType();
	
	/**
	 * @return Returnes the name of the local network interface of this platform (usualy <code>lo</code>). It will be used to send local broadcast messages to other local agents. Some platforms do not have such an interface and thus return any name to which broadcast messages will not work. It can be OK to return an interface which does not exist (i.e. windows).
	 */
	abstract public String getLocalNetworkInterfaceName();

	/**
	 * @param command The command to execute
	 */
	public String getOutput( String... command ) throws IOException
	{
		Process p = new ProcessBuilder( command ).start();
		InputStream in = p.getInputStream();
		
		// The output is read until the process closes its output stream.
		byte[] data = in.readAllBytes();

		// The process is destroyed once its output has been read to the end.
		p.destroy();

		// Bytes are decoded with the platform default charset.
		return new String(data);
	}
}
