package de.tum.in.net.authone.knowledgeagent.common;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class NetworkUtil {

	/**
	 * @return The first IPv4 address of the given interface, or null if it has none
	 */
	public static Inet4Address getIPv4Address(final NetworkInterface iface){
		// Goes through the addresses in the order the interface reports them, so "first" follows
		// that order.
		final Enumeration<InetAddress> addresses = iface.getInetAddresses();
		while (addresses.hasMoreElements()){
			final InetAddress adress = addresses.nextElement();
			if (adress instanceof Inet4Address){
				return (Inet4Address)adress;
			}
		}
		return null;
	}
}
