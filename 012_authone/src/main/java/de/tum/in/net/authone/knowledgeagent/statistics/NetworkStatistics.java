package de.tum.in.net.authone.knowledgeagent.statistics;

import de.tum.in.net.authone.knowledgeagent.network.Networking;
import de.tum.in.net.authone.knowledgeagent.network.listener.INetworkListener;
import de.tum.in.net.authone.knowledgeagent.network.listener.RequestMarrow;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * This class is a singleton which gathers statistic data, but does not write it to the console
 * or to files. It only serves as a data provider.
 * 
 */
public class NetworkStatistics implements INetworkStatisticListener, INetworkListener
{

	/**
	 * Collects network statistics for other classes to read, and writes nothing itself.
	 */
	private final static Logger		sLogger		= Logger.getLogger(NetworkStatistics.class);
	/** The only instance of this class. */
	private static NetworkStatistics sInstance	= new NetworkStatistics();

	/**
	 * The instance is created eagerly when the class loads, so the null check only matters if
	 * sInstance is cleared.
	 */
	public static NetworkStatistics getInstance()
	{
		// create the instance if it does not exist yet
		if(sInstance == null)
			sInstance = new NetworkStatistics();

		return sInstance;
	}

	/** This list holds all marrows for grouping and analysing data */
	private final List<RequestMarrow> marrows;

	/**
	 * statistics data
	 */
	private long					dataReceived;
	private long					dataSent;

	/** Indicates if this object is activated(registered as a listener) */
	private boolean					active;

	/**
	 * Public, so further instances can exist next to the shared one returned by getInstance.
	 */
	public NetworkStatistics()
	{
		// initialise data
		marrows = new ArrayList<RequestMarrow>();
		dataReceived = 0;
		dataSent = 0;
		active = false;
	}

	/**
	 * Activates the listening of this class. This means it will add all listener methods
	 */
	public void activate()
	{
		// The active flag keeps the listener from being registered twice, so repeated calls do
		// nothing.
		if(!active)
		{
			if(sLogger.isDebugEnabled())
				sLogger.debug("Activating network statistics");
			Networking.getInstance().addListener(this);
			active = true;
		}
	}
	
	/**
	 * Deactivates the listening of this class. This means it will remove all listener methods
	 */
	public void deactivate()
	{
		// Only an active instance unregisters, so deactivating twice is harmless.
		if(active)
		{
			if(sLogger.isDebugEnabled())
				sLogger.debug("Deactivating network statistics");
			Networking.getInstance().removeListener(this);
			active = false;
		}
	}
	
	/**
	 * Clears all gathered data from all data holding objects
	 */
	public void clear()
	{
		if(sLogger.isDebugEnabled())
			sLogger.debug("Clearing network statistics");
		// Clearing does not change the active state, so listening goes on after a reset.
		marrows.clear();
		dataReceived = 0;
		dataSent = 0;
	}
	
	/**
	 * Listener callbacks are empty here, so activating gathers no data at the moment.
	 */
	@Override
	public void requestAdded(RequestMarrow marrow)
	{
	}

	@Override
	public void requestExecuted(RequestMarrow marrow)
	{
	}

	@Override
	public void requestMonitoringEnabled(boolean state)
	{
	}

	@Override
	public void updateHandledRequests(long amount)
	{
	}

	@Override
	public void updateQueueLoad(int size)
	{
	}

	@Override
	public void updateThreadCount(int number)
	{
	}
}
