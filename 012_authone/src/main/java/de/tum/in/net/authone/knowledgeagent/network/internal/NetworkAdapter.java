package de.tum.in.net.authone.knowledgeagent.network.internal;

import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * A helper class that adds more functionalities to the already defined network
 * interface.
 *
 */
public class NetworkAdapter {

    private static final Logger sLogger = Logger.getLogger(NetworkAdapter.class);

    private final NetworkInterface iface;

    /**
     * Creates a new network interface adapter.
     *
     * @param netIface
     *            The network interface
     */
    public NetworkAdapter(final NetworkInterface netIface) {
        this.iface = netIface;
        if (sLogger.isDebugEnabled()) {
            sLogger.debug("Initializing network adapter on " + netIface.getName());
        }

    }

    /**
     * Gets all broadcast addresses for this interface.
     *
     * @return The broadcast addresses
     */
    public List<InetAddress> getBroadcastAddresses() {
        // Interfaces with no broadcast address, such as IPv6 ones, give null and are skipped; the
        // list may be empty.
        final List<InetAddress> addresses = new ArrayList<InetAddress>();
        final List<InterfaceAddress> ifaceAddresses = this.iface.getInterfaceAddresses();
        for (final InterfaceAddress i : ifaceAddresses) {
            final InetAddress address = i.getBroadcast();
            if (address != null) {
                addresses.add(address);
            }
        }
        return addresses;
    }

    /**
     * Gets the interface for this adpater.
     *
     * @return {@link NetworkInterface}
     */
    public NetworkInterface getInterface() {
        return this.iface;
    }

    @Override
    public String toString() {
        return this.iface.getName();
    }

}
